// Stand-in for ARouter's SerializationService; the stand-in router provides none.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
