/*
 * Every constructor chains to the three-argument one, which stores the context and then calls
 * initView, so subclasses build their views during construction.
 */
package com.cyralin.tujivideo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 广告条的基类：构造时调用 initView()
 */
public abstract class BaseADBannerLayout extends FrameLayout {
    protected Context mContext;

    public BaseADBannerLayout(Context context) {
        this(context, null);
    }

    public BaseADBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseADBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Runs before subclass field initializers, so initView must not rely on them.
        initView();
    }

    protected abstract void initView();
}
