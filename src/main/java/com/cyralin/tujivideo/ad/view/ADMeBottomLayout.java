package com.cyralin.tujivideo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyralin.tujivideo.bean.AdDotBean;

/**
 * 我的页底部广告
 */
public class ADMeBottomLayout extends FrameLayout {
    public ADMeBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAD(AdDotBean adDotBean) {
    }

    public void disableAd() {
    }

    public void enableAd() {
    }
}
