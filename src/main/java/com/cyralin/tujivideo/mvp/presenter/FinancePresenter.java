/*
 * Refreshes the profile page. It fetches the user info on an io thread and saves it through
 * UserManager on the main thread. It then pushes UserManager's re-read copy into the fragment's
 * view model LiveData. Non-zero codes and transport errors get only RestObserver's default
 * handling: a toast of the server message, or a log entry.
 */
package com.cyralin.tujivideo.mvp.presenter;

import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.fragment.FinanceFragment;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.rest.RestObserver;
import com.cyralin.tujivideo.utils.ApplicationComponentHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的页：取用户信息（含金币），存入 UserManager 后交给页面
 */
public class FinancePresenter {
    private final FinanceFragment view;

    public FinancePresenter(FinanceFragment view) {
        this.view = view;
    }

    public void refresh() {
        ApplicationComponentHelper.getApplicationComponent().getUserRestClient().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RestObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        UserManager.saveUserInfo(userInfo);
                        // setValue must run on the main thread, which observeOn guarantees here.
                        // The value is re-read from preferences, so observers get the stored copy
                        // rather than the network object.
                        view.viewModel.getUserInfoLiveData().setValue(UserManager.getUserInfo());
                    }
                });
    }
}
