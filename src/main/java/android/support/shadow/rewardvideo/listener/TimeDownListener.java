/*
 * Player code drives a countdown widget through these three calls without knowing its class.
 */
package android.support.shadow.rewardvideo.listener;

/**
 * 倒计时视图：总秒数与剩余秒数
 */
public interface TimeDownListener {
    void setMax(int max);

    void setOverage(int overage);

    void setVisibility(int visibility);
}
