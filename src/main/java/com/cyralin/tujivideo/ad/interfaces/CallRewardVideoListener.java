/*
 * Callers implement both methods; which one fires depends on how playback ends.
 */
package com.cyralin.tujivideo.ad.interfaces;

/**
 * 激励视频的结果：出错，或看完关闭
 */
public interface CallRewardVideoListener {
    void error();

    void videoClose();
}
