/*
 * Connects UserInfoActivity's annotated fields and its click handler to the inflated layout, in
 * the ButterKnife binding style. The constructor looks up each view in source and assigns it to
 * the matching field on target. For the five clickable views it installs a
 * DebouncingOnClickListener that forwards to target.onViewClicked. It keeps its own reference to
 * each of those five views so unbind can detach the listeners later. unbind works once: it clears
 * the target's fields and the listeners, and a second call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private UserInfoActivity target;

  private View viewBindPhone;

  private View viewBindWx;

  private View viewBack;

  private View viewModifyNickName;

  private View viewInvitationCode;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from source or the
   * view has another type. A layout change that drops or retypes one of these ids therefore breaks
   * this constructor.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
    target.tvBindPhoneActivity = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_activity, "field 'tvBindPhoneActivity'", TextView.class);
    target.tvBindPhoneStatus = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_status, "field 'tvBindPhoneStatus'", TextView.class);
    target.tvBindWxStatus = Utils.findRequiredViewAsType(source, R.id.tv_bind_wx_status, "field 'tvBindWxStatus'", TextView.class);
    target.ivBindPhoneRightEnter = Utils.findRequiredViewAsType(source, R.id.iv_bind_phone_right_enter, "field 'ivBindPhoneRightEnter'", ImageView.class);
    target.ivBindWxRightEnter = Utils.findRequiredViewAsType(source, R.id.iv_bind_wx_right_enter, "field 'ivBindWxRightEnter'", ImageView.class);
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", CircleImageView.class);
    // The two bind rows are both a field and a click target, so one lookup feeds the cast field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.ll_bind_phone, "field 'llBindPhone' and method 'onViewClicked'");
    target.llBindPhone = Utils.castView(view, R.id.ll_bind_phone, "field 'llBindPhone'", LinearLayout.class);
    viewBindPhone = view;
    // The debouncing listener ignores further clicks on debounced views until the current click
    // has been processed. This comes on top of the isFastClick check inside the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_wx, "field 'llBindWx' and method 'onViewClicked'");
    target.llBindWx = Utils.castView(view, R.id.ll_bind_wx, "field 'llBindWx'", LinearLayout.class);
    viewBindWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back, nickname and invitation views have no field, so only the stored view reference is
    // kept, for unbind to use.
    view = Utils.findRequiredView(source, R.id.txt_btn_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_nick_name, "method 'onViewClicked'");
    viewModifyNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invitation_code, "method 'onViewClicked'");
    viewInvitationCode = view;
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
    UserInfoActivity target = this.target;
    // Guards against a double unbind: after the first call target is null, and a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickName = null;
    target.tvInvitationCode = null;
    target.tvBindPhoneActivity = null;
    target.tvBindPhoneStatus = null;
    target.tvBindWxStatus = null;
    target.ivBindPhoneRightEnter = null;
    target.ivBindWxRightEnter = null;
    target.ivUserHeader = null;
    target.llBindPhone = null;
    target.llBindWx = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // target.
    viewBindPhone.setOnClickListener(null);
    viewBindPhone = null;
    viewBindWx.setOnClickListener(null);
    viewBindWx = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewModifyNickName.setOnClickListener(null);
    viewModifyNickName = null;
    viewInvitationCode.setOnClickListener(null);
    viewInvitationCode = null;
  }
}
