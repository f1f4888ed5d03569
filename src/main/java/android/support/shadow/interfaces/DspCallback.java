/*
 * Called on the fetching worker thread; switch to the main thread before touching views.
 */
package android.support.shadow.interfaces;

import android.support.shadow.bean.NewsEntity;

import java.util.List;

/**
 * DSP 请求的结果；null 或空表示没有广告或请求失败
 */
public interface DspCallback {
    void onComplete(List<NewsEntity> listNews);
}
