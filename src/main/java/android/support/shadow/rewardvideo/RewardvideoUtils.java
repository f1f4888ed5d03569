/*
 * Builds a dsp-type request whose scene page type is the action and hands it to
 * DspRewardAdRequester. The requester's callbacks are mapped onto the host listener: success shows
 * the ad if it is still valid, a finished close reports the reward, and every other outcome
 * becomes onError.
 */
package android.support.shadow.rewardvideo;

import android.app.Activity;
import android.support.shadow.model.RequestInfo;
import android.support.shadow.model.SceneInfo;
import android.support.shadow.rewardvideo.bean.RewardVideoCacheInfo;
import android.support.shadow.rewardvideo.helper.DspRewardvideoAd;
import android.support.shadow.rewardvideo.listener.RewardVideoAdListener;
import android.support.shadow.rewardvideo.requester.DspRewardAdRequester;
import android.support.shadow.rewardvideo.requester.RewardAdRequester;

/**
 * 激励视频入口：按广告位（action）拉一条 DSP 激励视频并播放；看完关闭回调 onRewardVerify，
 * 没看完（播放出错后关闭）回调 onError
 */
public class RewardvideoUtils {

    public static void loadAd(final Activity activity, String action, final RewardVideoAdListener listener) {
        // version and count stay 0, and the text "null" goes out as news type and source.
        RequestInfo requestInfo = new RequestInfo.Builder().setType("dsp")
                .setSceneInfo(new SceneInfo(action, "null", "null", 1)).build();
        new DspRewardAdRequester().doRequest(requestInfo, new RewardAdRequester.Callback() {
            @Override
            public void onSuccess(RewardVideoCacheInfo cacheInfo) {
                // The cast expects the dsp requester to deliver a DspRewardvideoAd; isValid is
                // given the time the ad was cached.
                DspRewardvideoAd ad = (DspRewardvideoAd) cacheInfo.info;
                if (ad.isValid(cacheInfo.cacheTime)) {
                    ad.showRewardVideo(activity);
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onClose(boolean isFinish) {
                // onRewardVerify is only ever called with true here; an unfinished close goes to
                // onError instead.
                if (isFinish) {
                    listener.onRewardVerify(true);
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onFail() {
                listener.onError();
            }
        });
    }
}
