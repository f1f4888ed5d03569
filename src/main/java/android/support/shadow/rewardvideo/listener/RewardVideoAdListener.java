package android.support.shadow.rewardvideo.listener;

/**
 * 宿主收到的激励视频结果
 */
public interface RewardVideoAdListener {
    void onError();

    /**
     * 广告关闭
     *
     * @param rewardVerify 是否看完（可发奖励）
     */
    void onRewardVerify(boolean rewardVerify);
}
