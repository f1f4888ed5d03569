/*
 * Per-platform reward-video result: the cached ad once its video is downloaded, the close with its
 * finish flag, or an error code string.
 */
package android.support.shadow.rewardvideo.listener;

import android.support.shadow.rewardvideo.bean.RewardVideoCacheInfo;

public interface RewardVideoCallback<T> {
    void onVideoDownloadSuccess(RewardVideoCacheInfo<T> cacheInfo);

    /**
     * @param isFinish 是否看完
     */
    void onAdClose(boolean isFinish);

    void onError(String errorCode);
}
