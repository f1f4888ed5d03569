/*
 * Connects the login activity's views to its fields and click handler in the ButterKnife binding
 * pattern. The constructor looks up each required view in source and casts the two edit texts and
 * two text views into the target's fields. It attaches a DebouncingOnClickListener to send-code,
 * next and back, each forwarding to onViewClicked. The three clickable views are kept so that
 * unbind can detach their listeners.
 */
package com.cyralin.tujivideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zoubuting.zbt.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  /**
   * Held only so unbind can clear their click listeners.
   */
  private View viewRegetCode;
  private View viewRegisterNext;
  private View viewBack;

  @UiThread public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtLoginUsername = Utils.findRequiredViewAsType(source, R.id.edt_login_username,
        "field 'edtLoginUsername'", EditText.class);
    target.edtLoginPsw =
        Utils.findRequiredViewAsType(source, R.id.edt_login_psw, "field 'edtLoginPsw'",
            EditText.class);
    // The description string is passed for the error raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.tv_phoregister_reget_code,
        "field 'tvPhoregisterRegetCode' and method 'onViewClicked'");
    target.tvPhoregisterRegetCode =
        Utils.castView(view, R.id.tv_phoregister_reget_code, "field 'tvPhoregisterRegetCode'",
            TextView.class);
    viewRegetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_next,
        "field 'btnRegisterNext' and method 'onViewClicked'");
    target.btnRegisterNext =
        Utils.castView(view, R.id.btn_register_next, "field 'btnRegisterNext'", TextView.class);
    viewRegisterNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back view is bound for its click only and fills no field.
    view = Utils.findRequiredView(source, R.id.txt_btn_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    PhoneLoginActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled and listeners detached so that neither the views nor the activity stay
    // referenced after unbinding.
    target.edtLoginUsername = null;
    target.edtLoginPsw = null;
    target.tvPhoregisterRegetCode = null;
    target.btnRegisterNext = null;

    viewRegetCode.setOnClickListener(null);
    viewRegetCode = null;
    viewRegisterNext.setOnClickListener(null);
    viewRegisterNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
