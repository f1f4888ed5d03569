// Stand-in for the Geetest captcha SDK (com.geetest.sdk): the error passed to onFailed.
package com.geetest.sdk;

public class GT3ErrorBean {
}
