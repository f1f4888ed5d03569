/*
 * A Butter Knife binding for ADDSPWebViewActivity. It looks up the title and WebView fields and
 * attaches debounced click listeners that call onClick and onCloseClick, and unbind reverses all
 * of this.
 */
package com.cyralin.tujivideo.ad.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qsmy.lib.R;

public class ADDSPWebViewActivity_ViewBinding implements Unbinder {
    private ADDSPWebViewActivity target;

    private View ivBack;
    private View ivClose;

    @UiThread
    public ADDSPWebViewActivity_ViewBinding(ADDSPWebViewActivity target) {
        // With no explicit root, the window's decor view is searched.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public ADDSPWebViewActivity_ViewBinding(final ADDSPWebViewActivity target, View source) {
        this.target = target;

        // The required lookups throw an exception if a view is missing or of the wrong type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'",TextView.class);
        target.mAdDspWeb = Utils.findRequiredViewAsType(source, com.zoubuting.zbt.R.id.ad_dsp_web, "field 'mAdDspWeb'",WebView.class);
        ivBack = Utils.findRequiredView(source, com.zoubuting.zbt.R.id.iv_back, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that follow too closely on one already handled.
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        ivClose = Utils.findRequiredView(source, com.qsmy.business.R.id.iv_close, "method 'onCloseClick'");
        ivClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ADDSPWebViewActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mAdDspWeb = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the activity.
        ivBack.setOnClickListener(null);
        ivBack = null;
        ivClose.setOnClickListener(null);
        ivClose = null;
    }
}
