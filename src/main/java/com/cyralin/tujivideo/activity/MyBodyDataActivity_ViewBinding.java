/*
 * Binds MyBodyDataActivity's toolbar, refresh layout, six data rows and their value labels, and
 * routes clicks on every row to target.onViewClicked. ROWS fixes the row order: the loop finds
 * each id and attaches a debouncing listener, and the casts afterwards read rows by index. That
 * ties index 0 to gender and index 5 to bmi. unbind nulls the target's fields, clears the row
 * listeners and may run once.
 */
package com.cyralin.tujivideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zoubuting.zbt.R;

/**
 * ButterKnife binding for MyBodyDataActivity. The six rows also send clicks to onViewClicked.
 */
public class MyBodyDataActivity_ViewBinding implements Unbinder {
  /**
   * Ids of the clickable rows; reordering them changes which field each rows[0..5] cast below
   * fills.
   */
  private static final int[] ROWS = {R.id.body_gender, R.id.body_age, R.id.body_height,
      R.id.body_weight, R.id.body_purpose, R.id.body_bmi};

  private MyBodyDataActivity target;

  /**
   * Same length as ROWS, filled slot by slot in the constructor.
   */
  private View[] rows = new View[ROWS.length];

  @UiThread
  public MyBodyDataActivity_ViewBinding(final MyBodyDataActivity target, View source) {
    this.target = target;

    target.ToolBarTitle = Utils.findRequiredViewAsType(source, R.id.include_toolbar_title, "field 'ToolBarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.body_data_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // Each found view is kept in rows so it can be cast to its field below and have its listener
    // removed in unbind.
    for (int i = 0; i < ROWS.length; i++) {
      rows[i] = Utils.findRequiredView(source, ROWS[i], "field and method 'onViewClicked'");
      rows[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    // Reuses the views found in the loop instead of a second lookup; indexes 0 to 5 follow the
    // ROWS order.
    target.gender = Utils.castView(rows[0], R.id.body_gender, "field 'gender'", RelativeLayout.class);
    target.age = Utils.castView(rows[1], R.id.body_age, "field 'age'", RelativeLayout.class);
    target.height = Utils.castView(rows[2], R.id.body_height, "field 'height'", RelativeLayout.class);
    target.weight = Utils.castView(rows[3], R.id.body_weight, "field 'weight'", RelativeLayout.class);
    target.purpose = Utils.castView(rows[4], R.id.body_purpose, "field 'purpose'", RelativeLayout.class);
    target.bmi = Utils.castView(rows[5], R.id.body_bmi, "field 'bmi'", RelativeLayout.class);
    target.gender_data = Utils.findRequiredViewAsType(source, R.id.body_gender_data, "field 'gender_data'", TextView.class);
    target.age_data = Utils.findRequiredViewAsType(source, R.id.body_age_data, "field 'age_data'", TextView.class);
    target.height_data = Utils.findRequiredViewAsType(source, R.id.body_height_data, "field 'height_data'", TextView.class);
    target.weight_data = Utils.findRequiredViewAsType(source, R.id.body_weight_data, "field 'weight_data'", TextView.class);
    target.purpose_data = Utils.findRequiredViewAsType(source, R.id.body_purpose_data, "field 'purpose_data'", TextView.class);
    target.bmi_data = Utils.findRequiredViewAsType(source, R.id.body_bmi_data, "field 'bmi_data'", TextView.class);
    target.bmi_type = Utils.findRequiredViewAsType(source, R.id.body_bmi_type, "field 'bmi_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBodyDataActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ToolBarTitle = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.gender = null;
    target.age = null;
    target.height = null;
    target.weight = null;
    target.purpose = null;
    target.bmi = null;
    target.gender_data = null;
    target.age_data = null;
    target.height_data = null;
    target.weight_data = null;
    target.purpose_data = null;
    target.bmi_data = null;
    target.bmi_type = null;

    // The constructor filled every slot, so no row is null here once binding has completed.
    for (View row : rows) {
      row.setOnClickListener(null);
    }
    rows = null;
  }
}
