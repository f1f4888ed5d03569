/*
 * Requests ads from the union server API through a UnionApiExecutor and relays the result to the
 * caller's callback after recording it through the base class. The count is raised to at least 1
 * first. Unlike the DSP cache requester, a null or empty list still counts as success, recorded as
 * 0 ads.
 */
package android.support.shadow.requester;

import android.support.shadow.bean.NewsEntity;
import android.support.shadow.interfaces.UnionApiCallback;
import android.support.shadow.model.RequestInfo;
import android.support.shadow.model.UnionApiExecutor;

import java.util.List;

public class UnionServerApiAdRequester extends AbstractAdRequester<NewsEntity, NewsEntity> {
    @Override
    public void doRequest(final RequestInfo requestInfo, final RequestCallback<NewsEntity> callback) {
        super.doRequest(requestInfo, callback);
        if (requestInfo.count < 1) {
            requestInfo.count = 1;
        }
        new UnionApiExecutor(requestInfo, new UnionApiCallback() {
            @Override
            public void onSuccess(List<NewsEntity> newsList) {
                // Records before notifying the caller; a null list is recorded as 0 ads and still
                // passed on as success.
                UnionServerApiAdRequester.this.onSuccess(requestInfo, null == newsList ? 0 : newsList.size());
                callback.onSuccess(newsList);
            }

            @Override
            public void onError() {
                // The executor gives no error details, so failures are recorded with code -1 and
                // "unknown".
                UnionServerApiAdRequester.this.onFailed(requestInfo, -1, "unknown");
                callback.onFail();
            }

        }).execute();
    }

    @Override
    public NewsEntity native2Wrapper(NewsEntity entity, RequestInfo requestInfo) {
        return entity;
    }
}
