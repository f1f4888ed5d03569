/*
 * Holds the profile user info in LiveData, so it survives configuration changes. FinancePresenter
 * sets it, and it stays null until the first refresh succeeds.
 */
package com.cyralin.tujivideo.mvp.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.cyralin.tujivideo.bean.UserInfo;

public class FinanceViewModel extends ViewModel {
    private final MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<UserInfo> getUserInfoLiveData() {
        return userInfoLiveData;
    }
}
