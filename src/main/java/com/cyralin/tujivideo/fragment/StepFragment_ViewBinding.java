/*
 * Binds StepFragment's two text views by id and clears them again on unbind; neither view gets a
 * listener. A missing id or wrong view type makes the constructor throw.
 */
package com.cyralin.tujivideo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zoubuting.zbt.R;

public class StepFragment_ViewBinding implements Unbinder {
  private StepFragment target;

  @UiThread
  public StepFragment_ViewBinding(StepFragment target, View source) {
    this.target = target;

    target.tvTodayStep = Utils.findRequiredViewAsType(source, R.id.tv_today_step, "field 'tvTodayStep'", TextView.class);
    target.tvStepInfo = Utils.findRequiredViewAsType(source, R.id.tv_step_info, "field 'tvStepInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTodayStep = null;
    target.tvStepInfo = null;
  }
}
