/*
 * Wraps a captcha SDK listener so that every callback is re-posted to the Android main thread
 * before it reaches the wrapped listener. The SDK sees an ordinary GT3Listener; each override
 * hands its arguments to runOnUiThread in a lambda.
 */
package com.cyralin.tujivideo.utils;

import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3Listener;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class GT3ListenerWrapper extends GT3Listener {
    /**
     * The listener that receives every forwarded callback; it must be non-null, since each lambda
     * calls it.
     */
    GT3Listener inner;

    public GT3ListenerWrapper(GT3Listener inner) {
        this.inner = inner;
    }

    @Override
    public void onApi1Result(String result) {
        runOnUiThread(() -> inner.onApi1Result(result));
    }

    @Override
    public void onApi2Result(String result) {
        runOnUiThread(() -> inner.onApi2Result(result));
    }

    @Override
    public void onDialogReady(String duration) {
        runOnUiThread(() -> inner.onDialogReady(duration));
    }

    @Override
    public void onStatistics(String result) {
        runOnUiThread(() -> inner.onStatistics(result));
    }

    @Override
    public void onClosed(int num) {
        runOnUiThread(() -> inner.onClosed(num));
    }

    @Override
    public void onDialogResult(String result) {
        runOnUiThread(() -> inner.onDialogResult(result));
    }

    @Override
    public void onSuccess(String result) {
        runOnUiThread(() -> inner.onSuccess(result));
    }

    @Override
    public void onFailed(GT3ErrorBean errorBean) {
        runOnUiThread(() -> inner.onFailed(errorBean));
    }

    @Override
    public void onButtonClick() {
        runOnUiThread(() -> inner.onButtonClick());
    }

    // Schedules the runnable on the main-thread scheduler's worker
    private void runOnUiThread(Runnable runnable) {
        // A fresh worker is created for each callback, and the runnable always runs later on the
        // main thread, even when the call already came from the main thread, so the wrapped
        // listener is called asynchronously.
        AndroidSchedulers.mainThread().createWorker().schedule(runnable);
    }
}
