/*
 * Picks the style at random, each of 1, 2 and 3 equally likely.
 */
package android.support.shadow.helper;

import android.support.shadow.utils.RandomUtils;

/**
 * 激励视频的样式（底部广告条与结尾卡片），1、2、3 轮流试
 */
public class StyleHelper {

    public static int getRewardVideoStyle() {
        return RandomUtils.randomInt(1, 3);
    }
}
