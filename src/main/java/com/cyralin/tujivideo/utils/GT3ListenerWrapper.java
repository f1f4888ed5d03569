package com.cyralin.tujivideo.utils;

import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3Listener;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Every override hands the call to inner through runOnUiThread instead of calling it directly, so
 * inner runs on that scheduler's thread rather than the SDK's calling thread. A null inner fails
 * only when a scheduled call runs.
 */
public class GT3ListenerWrapper extends GT3Listener {
    GT3Listener inner;

    public GT3ListenerWrapper(GT3Listener inner) {
        this.inner = inner;
    }

    @Override
    public void onApi1Result(String s) {
        runOnUiThread(() -> inner.onApi1Result(s));
    }

    @Override
    public void onApi2Result(String s) {
        runOnUiThread(() -> inner.onApi2Result(s));
    }

    @Override
    public void onDialogReady(String s) {
        runOnUiThread(() -> inner.onDialogReady(s));
    }

    @Override
    public void onStatistics(String s) {
        runOnUiThread(() -> inner.onStatistics(s));
    }

    @Override
    public void onClosed(int i) {
        runOnUiThread(() -> inner.onClosed(i));
    }

    @Override
    public void onDialogResult(String s) {
        runOnUiThread(() -> inner.onDialogResult(s));
    }

    @Override
    public void onSuccess(String s) {
        runOnUiThread(() -> inner.onSuccess(s));
    }

    @Override
    public void onFailed(GT3ErrorBean gt3ErrorBean) {
        runOnUiThread(() -> inner.onFailed(gt3ErrorBean));
    }

    @Override
    public void onButtonClick() {
        runOnUiThread(() -> inner.onButtonClick());
    }

    // Schedules the runnable on the main-thread scheduler's worker
    private void runOnUiThread(Runnable runnable) {
        AndroidSchedulers.mainThread().createWorker().schedule(runnable);
    }
}
