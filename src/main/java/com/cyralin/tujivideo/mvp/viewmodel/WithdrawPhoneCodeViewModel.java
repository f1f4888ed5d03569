/*
 * Reuses the login model: getCheckResult returns loginButtonState itself, so both names share one
 * LiveData.
 */
package com.cyralin.tujivideo.mvp.viewmodel;

import android.arch.lifecycle.MutableLiveData;

public class WithdrawPhoneCodeViewModel extends PhoneLoginModel {

    public MutableLiveData<Boolean> getCheckResult() {
        return getLoginButtonState();
    }
}
