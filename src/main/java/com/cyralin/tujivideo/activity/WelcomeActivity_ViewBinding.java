/*
 * Binds WelcomeActivity's splash layout from the given root view and clears it again on unbind.
 * Only one unbind is allowed, because the first call nulls the target and a second call then
 * throws.
 */
package com.cyralin.tujivideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyralin.tujivideo.ad.view.ADSplashLayout;
import com.zoubuting.zbt.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // ButterKnife throws an exception naming mSplashLayout if splash_layout is missing from the
    // source view.
    target.mSplashLayout = Utils.findRequiredViewAsType(source, R.id.splash_layout, "field 'mSplashLayout'", ADSplashLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashLayout = null;
  }
}
