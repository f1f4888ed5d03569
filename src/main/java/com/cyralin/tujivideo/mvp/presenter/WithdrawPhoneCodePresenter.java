/*
 * Sends the withdrawal SMS code through UserRestClient.sendWithdrawCode, reusing
 * PhoneLoginPresenter's call helper and SendObserver. The activity's sendCodeResult gets true when
 * the code is sent and false on a rejection or failure. requestCode and requestSmsCode make the
 * same request.
 */
package com.cyralin.tujivideo.mvp.presenter;

import com.cyralin.tujivideo.activity.WithdrawPhoneCodeActivity;

/**
 * 提现前给账号绑定的手机发验证码；验证码由 H5 页面提交
 */
public class WithdrawPhoneCodePresenter {
    private final WithdrawPhoneCodeActivity activity;

    public WithdrawPhoneCodePresenter(WithdrawPhoneCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * 极验开关打开时的发码；本宿主没有极验 SDK，与短信发码相同
     */
    public void requestCode(String phone) {
        requestSmsCode(phone);
    }

    public void requestSmsCode(String phone) {
        PhoneLoginPresenter.call(PhoneLoginPresenter.client().sendWithdrawCode(phone),
                new PhoneLoginPresenter.SendObserver(activity.viewModel.getSendCodeResult()));
    }
}
