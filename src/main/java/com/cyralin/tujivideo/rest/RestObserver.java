/*
 * A base RxJava observer for GeneralResponse calls. onNext branches on code: subclasses implement
 * onSuccess, and they may override isShowOtherTip to react to error codes and to decide whether
 * the message is toasted. Transport errors are only logged in onError, and subscription and
 * completion do nothing.
 */
package com.cyralin.tujivideo.rest;

import android.text.TextUtils;
import android.util.Log;

import com.cyralin.tujivideo.bean.GeneralResponse;
import com.qmtv.lib.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接口回调：code 为 0 时把 data 交给 onSuccess，否则提示服务端的 message
 */
public abstract class RestObserver<T> implements Observer<GeneralResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(GeneralResponse<T> response) {
        if (response.code == 0) {
            onSuccess(response.getData());
        } else if (isShowOtherTip(response.message) && !TextUtils.isEmpty(response.message)) {
            ToastUtils.show(response.message);
        }
    }

    public abstract void onSuccess(T data);

    /**
     * 接口返回错误码时调用，返回 true 则提示 message
     */
    public boolean isShowOtherTip(String message) {
        return true;
    }

    @Override
    public void onError(Throwable e) {
        // Subclasses that override onError and call super keep this log entry.
        Log.w("RestObserver", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
