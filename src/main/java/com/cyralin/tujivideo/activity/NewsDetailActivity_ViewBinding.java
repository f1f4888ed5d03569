/*
 * Connects NewsDetailActivity's annotated fields to views found in the given layout and sends taps
 * on the gold ring and back button to the activity's onClick. It keeps the clickable views so
 * unbind can detach their listeners and clear every bound field.
 */
package com.cyralin.tujivideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralin.tujivideo.widget.CircleProgressView;
import com.cyralin.tujivideo.widget.ScrollWebView;
import com.zoubuting.zbt.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  private View viewRlGold;

  private View viewIvBack;

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mCpv = Utils.findRequiredViewAsType(source, R.id.cpv, "field 'mCpv'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.rl_gold, "field 'mRlGold' and method 'onClick'");
    target.mRlGold = Utils.castView(view, R.id.rl_gold, "field 'mRlGold'", RelativeLayout.class);
    viewRlGold = view;
    // DebouncingOnClickListener ignores a fast second tap before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvPacket = Utils.findRequiredViewAsType(source, R.id.iv_packet, "field 'mIvPacket'", ImageView.class);
    target.mWvNews = Utils.findRequiredViewAsType(source, R.id.wv_news, "field 'mWvNews'", ScrollWebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCpv = null;
    target.mRlGold = null;
    target.mIvPacket = null;
    target.mWvNews = null;

    viewRlGold.setOnClickListener(null);
    viewRlGold = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
