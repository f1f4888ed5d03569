/*
 * Loads feed ads from the TT SDK and wraps each one as a TTFeedAdNews tagged with the request's
 * app id and position id. A static TTAdManager is created once on first use, then each request
 * sets the app name and id on it, creates a loader, and calls loadFeedAd with an AdSlot built from
 * the request. Success and failure are recorded through the base class and then passed to the
 * caller's callback.
 */
package android.support.shadow.requester;

import android.support.shadow.CashLogicBridge;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.bean.TTFeedAdNews;
import android.support.shadow.manager.TTAdManagerHolder;
import android.support.shadow.model.RequestInfo;
import android.support.shadow.utils.CSJ2532_TTFeedAd;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public class TouTiaoFeedAdRequester extends AbstractAdRequester<NewsEntity, TTFeedAd> {

    /**
     * Separate from the native requester's manager field, though both are built by
     * TTAdManagerHolder.
     */
    static TTAdManager manager;

    @Override
    public void doRequest(final RequestInfo requestInfo, final RequestCallback callback) {
        super.doRequest(requestInfo, callback);

        if (manager == null) {
            // Locks on TouTiaoAdRequester.class, the same monitor the native requester uses, while
            // assigning this class's own field.
            synchronized (TouTiaoAdRequester.class) {
                if (manager == null) {
                    // 初始化SDK
                    manager = TTAdManagerHolder.getInstance(CashLogicBridge.getContext());

                }
            }
        }

        // Same fixed 228 by 150 image size as the native requester; unlike it, no native ad type
        // is set on the slot.
        int acceptedWidth = 228;
        int acceptedHeight = 150;
        String applicationName = CashLogicBridge.getContext().getString(android.support.shadow.R.string.app_name);
        manager
                .setName(applicationName)
                .setAppId(requestInfo.appid)
                .createAdNative(CashLogicBridge.getContext()) // 获得广告管理器
                .loadFeedAd(new AdSlot.Builder()
                        .setCodeId(requestInfo.posid)
                        .setImageAcceptedSize(acceptedWidth, acceptedHeight)
                        .setSupportDeepLink(true)
                        .setAdCount(requestInfo.count)
                        .build(), new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        TouTiaoFeedAdRequester.this.onFailed(requestInfo, code, message);
                        callback.onFail();
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        // A null list is recorded as 0 ads.
                        TouTiaoFeedAdRequester.this.onSuccess(requestInfo, null == list ? 0 : list.size());

                        List<NewsEntity> newsEntities = TouTiaoFeedAdRequester.this.natives2Wrappers(list, requestInfo);
                        // 记录应用id和广告位id
                        for(NewsEntity entity : newsEntities) {
                            entity.setAppId(requestInfo.appid);
                            entity.setSlotidval(requestInfo.posid);
                        }

                        callback.onSuccess(newsEntities);
                    }
                });
    }

    @Override
    public NewsEntity native2Wrapper(TTFeedAd adNative, RequestInfo requestInfo) {
        // A null ad gives a null wrapper; otherwise material is extracted and the request
        // attached.
        TTFeedAdNews ttFeedAdNews = null == adNative ? null : new TTFeedAdNews(adNative);
        if (null != ttFeedAdNews) {
            ttFeedAdNews.materialBean = CSJ2532_TTFeedAd.extract(adNative);
            ttFeedAdNews.requestInfo = requestInfo;
        }
        return ttFeedAdNews;
    }
}
