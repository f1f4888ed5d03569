/*
 * Binds WebViewActivity's four view fields and its back button to the inflated layout in
 * ButterKnife style, forwarding the back view's debounced click to onViewClicked. The back view is
 * kept so unbind can remove its listener. unbind throws on a second call because target is null by
 * then.
 */
package com.cyralin.tujivideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zoubuting.zbt.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View viewBack;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so all
    // four ids must exist in the bound layout.
    target.container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'container'", FrameLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.topbarnew = Utils.findRequiredViewAsType(source, R.id.topbarnew, "field 'topbarnew'", RelativeLayout.class);
    target.mLlWebview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'mLlWebview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_btn_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.txtTitle = null;
    target.topbarnew = null;
    target.mLlWebview = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
