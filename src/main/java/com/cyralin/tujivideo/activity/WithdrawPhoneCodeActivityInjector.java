package com.cyralin.tujivideo.activity;

import com.cyralin.tujivideo.mvp.presenter.WithdrawPhoneCodePresenter;

public final class WithdrawPhoneCodeActivityInjector {

    /**
     * Sets the field that onViewClicked uses; it must run before the resend link is clicked.
     */
    public static void injectPresenter(WithdrawPhoneCodeActivity activity, WithdrawPhoneCodePresenter presenter){
        activity.presenter = presenter;
    }
}
