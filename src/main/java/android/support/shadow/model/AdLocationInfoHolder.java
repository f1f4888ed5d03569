/*
 * Built from an ad view; the constructor keeps no reference to it.
 */
package android.support.shadow.model;

import android.view.View;

/**
 * 广告视图的位置信息（点击坐标宏）的持有者
 */
public class AdLocationInfoHolder {
    public AdLocationInfoHolder(View view) {
    }
}
