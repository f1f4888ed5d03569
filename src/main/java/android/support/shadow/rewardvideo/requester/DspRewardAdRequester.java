/*
 * Loads a reward video ad for one request and passes its outcome to the requester's callback.
 * doRequest builds a DspRewardvideoAd from the request's scene info and type, then starts
 * preloading it. It maps the three preload events onto the callback: a finished download is
 * stamped by native2Wrapper and sent to onSuccess, a close passes on whether playback finished,
 * and an error becomes onFail without its error code.
 */
package android.support.shadow.rewardvideo.requester;

import android.support.shadow.model.RequestInfo;
import android.support.shadow.rewardvideo.bean.RewardVideoCacheInfo;
import android.support.shadow.rewardvideo.helper.DspRewardvideoAd;
import android.support.shadow.rewardvideo.listener.RewardVideoCallback;

public class DspRewardAdRequester extends RewardAdRequester<DspRewardvideoAd> {

    @Override
    public void doRequest(final RequestInfo requestInfo, final Callback callback) {
        DspRewardvideoAd ad = new DspRewardvideoAd(requestInfo.sceneInfo, requestInfo.type);
        ad.preLoadAd(new RewardVideoCallback<DspRewardvideoAd>() {
            @Override
            public void onVideoDownloadSuccess(RewardVideoCacheInfo<DspRewardvideoAd> cacheInfo) {
                // The entry is stamped even when no callback is set, because this step comes
                // before the null check.
                cacheInfo = native2Wrapper(cacheInfo, requestInfo);
                if(callback != null){
                    callback.onSuccess(cacheInfo);
                }
            }

            @Override
            public void onAdClose(boolean isFinish) {
                if(callback != null){
                    callback.onClose(isFinish);
                }
            }

            @Override
            public void onError(String errorCode) {
                if(callback != null){
                    callback.onFail();
                }
            }
        });

    }

    @Override
    public RewardVideoCacheInfo native2Wrapper(RewardVideoCacheInfo<DspRewardvideoAd> cacheInfo, RequestInfo requestInfo) {
        // cacheTime records, in epoch milliseconds, when the download finished. adType is "dsp"
        // for every entry from this requester. The same object is changed and returned, so the
        // argument and the result are one instance.
        cacheInfo.cacheTime = System.currentTimeMillis();
        cacheInfo.adType = "dsp";
        return cacheInfo;
    }
}
