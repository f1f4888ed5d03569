// Stand-in for the Geetest captcha SDK (com.geetest.sdk): the captcha callback base class; every
// callback has an empty default body.
package com.geetest.sdk;

public abstract class GT3Listener {
    public void onApi1Result(String result) {
    }

    public void onApi2Result(String result) {
    }

    public void onDialogReady(String duration) {
    }

    public void onStatistics(String result) {
    }

    public void onClosed(int num) {
    }

    public void onDialogResult(String result) {
    }

    public void onSuccess(String result) {
    }

    public void onFailed(GT3ErrorBean errorBean) {
    }

    public void onButtonClick() {
    }
}
