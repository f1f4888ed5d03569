/*
 * Base for per-platform reward requesters. doRequest reports through Callback. native2Wrapper
 * turns a platform-typed cache entry into the untyped RewardVideoCacheInfo that Callback.onSuccess
 * receives.
 */
package android.support.shadow.rewardvideo.requester;

import android.support.shadow.model.RequestInfo;
import android.support.shadow.rewardvideo.bean.RewardVideoCacheInfo;

/**
 * 某个平台的激励视频请求
 */
public abstract class RewardAdRequester<T> {

    public interface Callback {
        void onSuccess(RewardVideoCacheInfo cacheInfo);

        void onClose(boolean isFinish);

        void onFail();
    }

    public abstract void doRequest(RequestInfo requestInfo, Callback callback);

    public abstract RewardVideoCacheInfo native2Wrapper(RewardVideoCacheInfo<T> cacheInfo, RequestInfo requestInfo);
}
