/*
 * Sends a WeChat auth code to the bind-WeChat endpoint, but only while AppCallback marks a bind as
 * in progress. On success it stores the returned UserInfo and posts it on the default EventBus.
 */
package com.cyralin.tujivideo.utils;

import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.rest.RestObserver;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信授权码的去处
 */
public class WXLoginUtils {

    /**
     * 正在绑定微信时，把授权码绑到当前账号；成功后保存并发出新的 UserInfo
     */
    public static void getAccessToken(String code) {
        if (!AppCallback.isBindingWechat) {
            return;
        }
        // Cleared before the request, so a second code arriving meanwhile is ignored.
        AppCallback.isBindingWechat = false;
        // The call runs on the IO scheduler and its result is observed on the main thread, so
        // saving and posting happen there.
        ApplicationComponentHelper.getApplicationComponent().getUserRestClient().bindWechat(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RestObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        UserManager.saveUserInfo(userInfo);
                        // Subscribers to UserInfo, such as the account screen, update their bind
                        // state from this post.
                        EventBus.getDefault().post(userInfo);
                    }
                });
    }
}
