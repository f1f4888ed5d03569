/*
 * A WebView that forwards every scroll change to a listener. It additionally reports onPageTop
 * when the vertical offset is 0, or onPageEnd when the visible bottom reaches the scaled content
 * height.
 */
package com.cyralin.tujivideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 能报告滚动的 WebView：每次滚动都报 onScrollChanged，到顶、到底时另报 onPageTop / onPageEnd
 */
public class ScrollWebView extends WebView {

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener listener;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, only the default WebView scrolling runs.
        if (listener == null) {
            return;
        }
        listener.onScrollChanged(l, t, oldl, oldt);
        // The top check comes first, so a page shorter than the view only ever reports onPageTop
        // at t = 0.
        if (t == 0) {
            listener.onPageTop(l, t, oldl, oldt);
        } else if (getContentHeight() * getScale() <= getHeight() + t) {
            listener.onPageEnd(l, t, oldl, oldt);
        }
    }
}
