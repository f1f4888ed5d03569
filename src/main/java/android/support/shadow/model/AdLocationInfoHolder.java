package android.support.shadow.model;

import android.view.View;

/**
 * 广告视图的位置信息（点击坐标宏）的持有者
 */
public class AdLocationInfoHolder {
    private final View view;

    public AdLocationInfoHolder(View view) {
        this.view = view;
    }
}
