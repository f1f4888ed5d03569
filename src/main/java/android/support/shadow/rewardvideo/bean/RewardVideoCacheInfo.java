/*
 * Mutable holder filled by a requester; cacheTime is later passed to isValid.
 */
package android.support.shadow.rewardvideo.bean;

/**
 * 预加载好的激励视频：广告、平台类型、加载时间
 */
public class RewardVideoCacheInfo<T> {
    public T info;
    public String adType;
    public long cacheTime;
}
