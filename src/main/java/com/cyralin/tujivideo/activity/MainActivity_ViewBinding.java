/*
 * Binds MainActivity's views from the inflated source view and routes clicks on four container
 * layouts (step, video, task, finance) to target.onViewClicked through ButterKnife's debouncing
 * listener. The constructor fills the target's eight icon and label fields plus two container
 * fields. unbind clears those fields and detaches the four click listeners. It can run only once:
 * a second call finds target already null and throws.
 */
package com.cyralin.tujivideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zoubuting.zbt.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private MainActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View viewStep;
  private View viewVideo;
  private View viewTask;
  private View viewFinance;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.ivStep = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'ivStep'", ImageView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.ivTask = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'ivTask'", ImageView.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.ivFinance = Utils.findRequiredViewAsType(source, R.id.iv_finance, "field 'ivFinance'", ImageView.class);
    target.tvFinance = Utils.findRequiredViewAsType(source, R.id.tv_finance, "field 'tvFinance'", TextView.class);
    // One lookup serves both the field and the listener; the description string is what the lookup
    // reports if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.layout_video, "field 'layout_video' and method 'onViewClicked'");
    target.layout_video = Utils.castView(view, R.id.layout_video, "field 'layout_video'", LinearLayout.class);
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_task, "field 'll_task' and method 'onViewClicked'");
    target.ll_task = Utils.castView(view, R.id.ll_task, "field 'll_task'", LinearLayout.class);
    viewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_step and layout_finance have no field on the target, so the found view is used only
    // for the listener.
    view = Utils.findRequiredView(source, R.id.layout_step, "method 'onViewClicked'");
    viewStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_finance, "method 'onViewClicked'");
    viewFinance = view;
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
    // Copied to a local before this.target is cleared so the target's fields can still be nulled
    // below.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStep = null;
    target.tvStep = null;
    target.ivVideo = null;
    target.tvVideo = null;
    target.ivTask = null;
    target.tvTask = null;
    target.ivFinance = null;
    target.tvFinance = null;
    target.layout_video = null;
    target.ll_task = null;

    // Removing the listeners drops the anonymous classes' reference to target, so views that
    // outlive the activity no longer hold it.
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewTask.setOnClickListener(null);
    viewTask = null;
    viewStep.setOnClickListener(null);
    viewStep = null;
    viewFinance.setOnClickListener(null);
    viewFinance = null;
  }
}
