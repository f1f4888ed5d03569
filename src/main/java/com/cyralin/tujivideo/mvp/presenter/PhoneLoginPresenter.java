/*
 * Handles phone-code login and also holds two package-level helpers that other presenters reuse.
 * client() fetches UserRestClient from the application component. call() subscribes a
 * GeneralResponse request on the io scheduler and delivers the result to a RestObserver on the
 * main thread. sendCode reports through SendObserver into the activity view model's
 * sendCodeResult. login saves the returned user, posts LoginSuccessEvent(true) and finishes the
 * activity.
 */
package com.cyralin.tujivideo.mvp.presenter;

import android.arch.lifecycle.MutableLiveData;

import com.cyralin.tujivideo.activity.PhoneLoginActivity;
import com.cyralin.tujivideo.bean.GeneralResponse;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.event.LoginSuccessEvent;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.rest.RestObserver;
import com.cyralin.tujivideo.rest.UserRestClient;
import com.cyralin.tujivideo.utils.ApplicationComponentHelper;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 手机号登录：发验证码、验证码登录
 */
public class PhoneLoginPresenter {
    private final PhoneLoginActivity activity;

    public PhoneLoginPresenter(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    static UserRestClient client() {
        return ApplicationComponentHelper.getApplicationComponent().getUserRestClient();
    }

    /**
     * Main-thread delivery matters because the observers call LiveData.setValue and touch the
     * activity.
     */
    static <T> void call(Observable<GeneralResponse<T>> request, RestObserver<T> observer) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void sendCode() {
        // The number is trimmed first, so "  123 " is sent as "123".
        call(client().sendLoginCode(activity.getUsername().trim()), new SendObserver(activity.viewModel.getSendCodeResult()));
    }

    /**
     * 游客绑定手机号用同一个验证码，游客身份由请求头的 token 带上
     */
    public void sendVisitorCode() {
        sendCode();
    }

    /**
     * 成功后保存用户、通知登录并关闭页面；验证码不对时提示服务端的 message
     */
    public void login() {
        call(client().phoneLogin(activity.getUsername().trim(), activity.getVerifyCode().trim()), new RestObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user) {
                // The user is saved before the event is posted, so receivers that read UserManager
                // already see the new user.
                UserManager.saveUserInfo(user);
                EventBus.getDefault().post(new LoginSuccessEvent(true));
                // On a non-zero code this method is skipped and the activity stays open while
                // RestObserver toasts the message.
                activity.finish();
            }
        });
    }

    /**
     * 发码结果：发出为 true，被拒或请求失败为 false
     */
    static class SendObserver extends RestObserver<Object> {
        private final MutableLiveData<Boolean> result;

        SendObserver(MutableLiveData<Boolean> result) {
            this.result = result;
        }

        @Override
        public void onSuccess(Object data) {
            // setValue rather than postValue is valid here because call() delivers on the main
            // thread.
            result.setValue(true);
        }

        @Override
        public boolean isShowOtherTip(String message) {
            // Returns true so the server's message is still toasted as well.
            result.setValue(false);
            return true;
        }

        @Override
        public void onError(Throwable e) {
            // A transport failure is logged by super first and then reported as false, the same as
            // a rejection.
            super.onError(e);
            result.setValue(false);
        }
    }
}
