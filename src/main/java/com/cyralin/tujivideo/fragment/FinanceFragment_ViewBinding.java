/*
 * Binds FinanceFragment's views to its fields and routes all their clicks to a single handler. The
 * constructor looks up each view in the inflated layout and casts it into the fragment field. For
 * clickable views it also keeps the view in a private field and attaches a debouncing listener
 * that forwards to target.onViewClicked(v). unbind reverses this: it clears the fragment fields,
 * then removes each listener and drops the kept views, and a second call throws.
 */
package com.cyralin.tujivideo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralin.tujivideo.ad.view.ADMeBottomLayout;
import com.zoubuting.zbt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FinanceFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private FinanceFragment target;
  /**
   * Clickable views are kept here, apart from the fragment fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View viewIvHeader;
  private View viewTvLogin;
  private View viewTvWithdraw;
  private View viewLlReceiveGold;
  private View viewLlMoneyStrategy;
  private View viewLlInviteFriend;
  private View viewLlFeetrecord;
  private View viewMyBodydataLl;
  private View viewTvCodeCopy;
  private View viewLlHead;
  private View viewLlSetting;
  private View viewLlUserAmount;
  private View viewLlMyPurse;

  @UiThread
  public FinanceFragment_ViewBinding(final FinanceFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps because the same view is used both as a typed field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    viewIvHeader = view;
    // DebouncingOnClickListener ignores a click that comes right after another debounced one, so a
    // quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view, so onViewClicked has to tell the sources apart
        // by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views need a single typed lookup and no listener; unbind only clears their
    // fields.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvUserGold = Utils.findRequiredViewAsType(source, R.id.tv_user_gold, "field 'tvUserGold'", TextView.class);
    target.tvUserAmount = Utils.findRequiredViewAsType(source, R.id.tv_user_amount, "field 'tvUserAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    viewTvWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive_gold, "field 'llReceiveGold' and method 'onViewClicked'");
    target.llReceiveGold = Utils.castView(view, R.id.ll_receive_gold, "field 'llReceiveGold'", LinearLayout.class);
    viewLlReceiveGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money_strategy, "field 'llMoneyStrategy' and method 'onViewClicked'");
    target.llMoneyStrategy = Utils.castView(view, R.id.ll_money_strategy, "field 'llMoneyStrategy'", LinearLayout.class);
    viewLlMoneyStrategy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_friend, "field 'llInviteFriend' and method 'onViewClicked'");
    target.llInviteFriend = Utils.castView(view, R.id.ll_invite_friend, "field 'llInviteFriend'", LinearLayout.class);
    viewLlInviteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTextLogin is a different view from tvLogin, and only tvLogin is clickable.
    target.mTextLogin = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'mTextLogin'", TextView.class);
    // The failure message names the field, mfftRecord, rather than the id, so a lookup error
    // points at the Java side.
    view = Utils.findRequiredView(source, R.id.ll_feetrecord, "field 'mfftRecord' and method 'onViewClicked'");
    target.mfftRecord = Utils.castView(view, R.id.ll_feetrecord, "field 'mfftRecord'", LinearLayout.class);
    viewLlFeetrecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_bodydata_ll, "field 'myBodyData' and method 'onViewClicked'");
    target.myBodyData = Utils.castView(view, R.id.my_bodydata_ll, "field 'myBodyData'", LinearLayout.class);
    viewMyBodydataLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLLCodeCopy is bound without a listener; the click target for copying is tv_code_copy, bound
    // below.
    target.mLLCodeCopy = Utils.findRequiredViewAsType(source, R.id.ll_code_copy, "field 'mLLCodeCopy'", LinearLayout.class);
    target.gvMyGold = Utils.findRequiredViewAsType(source, R.id.gv_my_gold, "field 'gvMyGold'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_code_copy, "field 'tvCodeCopy' and method 'onViewClicked'");
    target.tvCodeCopy = Utils.castView(view, R.id.tv_code_copy, "field 'tvCodeCopy'", TextView.class);
    viewTvCodeCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cast fails if ad_me_btm in the layout is not an ADMeBottomLayout.
    target.mAdMeBtm = Utils.findRequiredViewAsType(source, R.id.ad_me_btm, "field 'mAdMeBtm'", ADMeBottomLayout.class);
    // The last four views have a click handler but no fragment field, so the kept view field is
    // the only reference to each of them.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    viewLlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    viewLlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_amount, "method 'onViewClicked'");
    viewLlUserAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_purse, "method 'onViewClicked'");
    viewLlMyPurse = view;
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
    FinanceFragment target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared through a local copy, so the rest of the method still reaches the
    // fragment.
    this.target = null;

    // Nulling the fragment fields lets the views be collected after the view is destroyed, while
    // the fragment object itself may live on.
    target.ivHeader = null;
    target.tvLogin = null;
    target.tvCode = null;
    target.tvUserGold = null;
    target.tvUserAmount = null;
    target.tvWithdraw = null;
    target.llReceiveGold = null;
    target.llMoneyStrategy = null;
    target.llInviteFriend = null;
    target.mTextLogin = null;
    target.mfftRecord = null;
    target.myBodyData = null;
    target.mLLCodeCopy = null;
    target.gvMyGold = null;
    target.tvCodeCopy = null;
    target.mAdMeBtm = null;

    // Listeners are removed before their references are dropped, so detached views no longer call
    // back into the fragment.
    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvWithdraw.setOnClickListener(null);
    viewTvWithdraw = null;
    viewLlReceiveGold.setOnClickListener(null);
    viewLlReceiveGold = null;
    viewLlMoneyStrategy.setOnClickListener(null);
    viewLlMoneyStrategy = null;
    viewLlInviteFriend.setOnClickListener(null);
    viewLlInviteFriend = null;
    viewLlFeetrecord.setOnClickListener(null);
    viewLlFeetrecord = null;
    viewMyBodydataLl.setOnClickListener(null);
    viewMyBodydataLl = null;
    viewTvCodeCopy.setOnClickListener(null);
    viewTvCodeCopy = null;
    viewLlHead.setOnClickListener(null);
    viewLlHead = null;
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;
    viewLlUserAmount.setOnClickListener(null);
    viewLlUserAmount = null;
    viewLlMyPurse.setOnClickListener(null);
    viewLlMyPurse = null;
  }
}
