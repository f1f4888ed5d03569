/*
 * Connects the WithdrawPhoneCodeActivity views and click handling for ButterKnife. The constructor
 * looks up each view by id, fills the activity's fields, and routes clicks on resend, next and
 * back to onViewClicked. It keeps its own references to the clicked views so that unbind can
 * detach their listeners and clear the activity's fields.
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

public class WithdrawPhoneCodeActivity_ViewBinding implements Unbinder {
    private WithdrawPhoneCodeActivity target;

    /**
     * Held only so unbind can remove the click listeners. The back view has no matching field on
     * the activity.
     */
    private View viewRegetCode;
    private View viewRegisterNext;
    private View viewBack;

    @UiThread
    public WithdrawPhoneCodeActivity_ViewBinding(WithdrawPhoneCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout.
        // The quoted text names the field or method in that error.
        target.edtLoginUsername = Utils.findRequiredViewAsType(source, R.id.edt_login_username, "field 'edtLoginUsername'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_phoregister_reget_code, "field 'tvPhoregisterRegetCode' and method 'onViewClicked'");
        target.tvPhoregisterRegetCode = Utils.castView(view, R.id.tv_phoregister_reget_code, "field 'tvPhoregisterRegetCode'", TextView.class);
        viewRegetCode = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one
        // is still being handled, so a double tap cannot send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edtLoginPsw = Utils.findRequiredViewAsType(source, R.id.edt_login_psw, "field 'edtLoginPsw'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_next, "field 'btnRegisterNext' and method 'onViewClicked'");
        target.btnRegisterNext = Utils.castView(view, R.id.btn_register_next, "field 'btnRegisterNext'", TextView.class);
        viewRegisterNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound only for its click. The activity has no field for the back button.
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
        WithdrawPhoneCodeActivity target = this.target;
        // A second unbind call throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the views, so a repeated call fails fast at the check
        // above.
        this.target = null;

        target.edtLoginUsername = null;
        target.tvPhoregisterRegetCode = null;
        target.edtLoginPsw = null;
        target.btnRegisterNext = null;

        // Listeners are detached so the views no longer hold references back to the activity after
        // unbinding.
        viewRegetCode.setOnClickListener(null);
        viewRegetCode = null;
        viewRegisterNext.setOnClickListener(null);
        viewRegisterNext = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
