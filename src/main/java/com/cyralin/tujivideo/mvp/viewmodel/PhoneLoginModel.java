/*
 * Two Boolean LiveData fields for the login screen: loginButtonState holds the input check, and
 * sendCodeResult is set to true or false by SendObserver. Both start with no value, so observers
 * receive nothing until the first set.
 */
package com.cyralin.tujivideo.mvp.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/**
 * 发码前的校验结果与发码结果；值不为 null
 */
public class PhoneLoginModel extends ViewModel {
    private final MutableLiveData<Boolean> loginButtonState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sendCodeResult = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoginButtonState() {
        return loginButtonState;
    }

    public MutableLiveData<Boolean> getSendCodeResult() {
        return sendCodeResult;
    }
}
