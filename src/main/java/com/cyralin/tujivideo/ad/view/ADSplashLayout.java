/*
 * A plain FrameLayout with only the code and XML constructors, giving the splash ad a typed
 * container in layouts.
 */
package com.cyralin.tujivideo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 开屏广告的容器
 */
public class ADSplashLayout extends FrameLayout {
    public ADSplashLayout(Context context) {
        super(context);
    }

    public ADSplashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
