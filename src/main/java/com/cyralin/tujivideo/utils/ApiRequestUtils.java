/*
 * Performs a guest login only while no user is logged in. The request runs on an io thread, with
 * callbacks on the main thread; errors are only logged after the base observer's handling.
 */
package com.cyralin.tujivideo.utils;

import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.event.LoginSuccessEvent;
import com.cyralin.tujivideo.rest.RestObserver;
import com.cyralin.tujivideo.manager.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ApiRequestUtils {


    public static void visitorLogin() {

        // A logged-in user sends no request at all, so repeated calls after a login do nothing.
        if (!UserManager.isLogin()) {
            LogUtils.d("visitor_login");
            ApplicationComponentHelper.getApplicationComponent().getAdRestClient().visitorLogin()
			        .subscribeOn(Schedulers.io())
			        .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RestObserver<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            LogUtils.d("visitor_login onSuccess");
                            // State 4 is the only accepted value; any other state is dropped
                            // without saving or posting an event.
                            if (userInfo.getState() == 4) {
                                UserManager.saveUserInfo(userInfo);
                                EventBus.getDefault().post(new LoginSuccessEvent(true));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.d("visitor_login onError" + e.getMessage());
                        }
                    });
        }
    }
}
