/*
 * Requests DSP ads through a cache-backed background thread and relays the result to the caller's
 * callback, also recording success or failure through the base class. The request is normalised
 * before the thread starts: count is at least 1 and the type is folded to "dsp" with a version
 * number.
 */
package android.support.shadow.requester;

import android.support.shadow.bean.NewsEntity;
import android.support.shadow.interfaces.DspCallback;
import android.support.shadow.model.DspCachableThread;
import android.support.shadow.model.RequestInfo;

import java.util.List;

public class DspCacheServerApiAdRequester extends AbstractAdRequester<NewsEntity, NewsEntity> {
    @Override
    public void doRequest(final RequestInfo requestInfo, final RequestCallback<NewsEntity> callback) {
        super.doRequest(requestInfo, callback);
        // Zero or negative counts are raised to 1.
        if (requestInfo.count < 1) {
            requestInfo.count = 1;
        }
        // Must run before the type is overwritten: "dsp2" gives version 2, any other type gives 1,
        // and after this the version is the only trace of the difference.
        requestInfo.version = "dsp2".equals(requestInfo.type) ? 2 : 1;
        requestInfo.type = "dsp";
        // DSP缓存
        new DspCachableThread(requestInfo, new DspCallback() {
            @Override
            public void onComplete(List<NewsEntity> newsList) {
                // A null or empty list counts as failure and is recorded with code -1.
                if (newsList != null && !newsList.isEmpty()) {
                    callback.onSuccess(newsList);
                    DspCacheServerApiAdRequester.this.onSuccess(requestInfo, newsList.size());
                } else {
                    callback.onFail();
                    DspCacheServerApiAdRequester.this.onFailed(requestInfo, -1, "unknown");
                }
            }
        }).start();
    }

    @Override
    public NewsEntity native2Wrapper(NewsEntity entity, RequestInfo requestInfo) {
        // Results already arrive as NewsEntity, so no wrapping is needed.
        return entity;
    }
}
