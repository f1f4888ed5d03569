/*
 * Loads native ads from the TT SDK and wraps each one as a TTFeedAdNews tagged with the app id and
 * position id of the request. A single TTAdManager, shared through a static field, is created on
 * first use under a class lock; each request then sets the app name and id on it, creates an ad
 * loader, and loads ads for an AdSlot built from the request. Both outcomes are recorded through
 * the base class before the caller's callback runs.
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
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class TouTiaoAdRequester extends AbstractAdRequester<NewsEntity, TTNativeAd> {
    /**
     * Shared by every instance of this class and created only once.
     */
    static TTAdManager manager;

    @Override
    public void doRequest(final RequestInfo requestInfo, final RequestCallback<NewsEntity> callback) {
        super.doRequest(requestInfo, callback);

        // The outer check skips locking once the manager exists; the inner check stops two threads
        // that both saw null from each creating it.
        if (manager == null) {
            synchronized (TouTiaoAdRequester.class) {
                if (manager == null) {
                    // 初始化SDK
                    manager = TTAdManagerHolder.getInstance(CashLogicBridge.getContext());

                }
            }
        }

        // 创建广告请求参数AdSlot
        int acceptedWidth = 228;
        // Every request asks for images sized 228 by 150, whatever the slot.
        int acceptedHeight = 150;
        String applicationName = CashLogicBridge.getContext().getString(android.support.shadow.R.string.app_name);
        // Name and app id are set on the shared manager on every request, just before the loader
        // is created from it.
        manager
                .setName(applicationName)
                .setAppId(requestInfo.appid)
                .createAdNative(CashLogicBridge.getContext()) // 获得广告管理器
                .loadNativeAd(new AdSlot.Builder()
                        .setCodeId(requestInfo.posid)
                        .setNativeAdType(1)
                        .setImageAcceptedSize(acceptedWidth, acceptedHeight)
                        .setSupportDeepLink(true)
                        .setAdCount(requestInfo.count)
                        .build(), new TTAdNative.NativeAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        TouTiaoAdRequester.this.onFailed(requestInfo, code, message);
                        callback.onFail();
                    }

                    @Override
                    public void onNativeAdLoad(List<TTNativeAd> list) {

                        // A null list is recorded as 0 ads.
                        TouTiaoAdRequester.this.onSuccess(requestInfo, null == list ? 0 : list.size());
                        List<NewsEntity> newsEntities = TouTiaoAdRequester.this.natives2Wrappers(list, requestInfo);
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
    public NewsEntity native2Wrapper(TTNativeAd adNative, RequestInfo requestInfo) {
        // A null ad gives a null wrapper; otherwise the material is extracted from the ad and the
        // request is attached for later use.
        TTFeedAdNews ttFeedAdNews = null == adNative ? null : new TTFeedAdNews(adNative);
        if (null != ttFeedAdNews) {
            ttFeedAdNews.materialBean = CSJ2532_TTFeedAd.extract(adNative);
            ttFeedAdNews.requestInfo = requestInfo;
        }
        return ttFeedAdNews;
    }
}
