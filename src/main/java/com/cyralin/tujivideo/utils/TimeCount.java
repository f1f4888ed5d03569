package com.cyralin.tujivideo.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.zoubuting.zbt.R;

/**
 * 自定义的计时类，继承于CountDownTimer
 */
public class TimeCount extends CountDownTimer {

    private TextView tv;
    private TextView sendTv;
    private String phonenumber;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     * @param tv                TextView type of the text box, the incoming instance, prepare
     *                          to use TimeCount class
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
    }

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv, TextView sendTv) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        this.sendTv = sendTv;
        // The send view's text is captured here; onTick disables that view only while its text is
        // unchanged, and onFinish puts the captured text back. sendTv must not be null in this
        // constructor.
        phonenumber = sendTv.getText().toString();
    }

    @Override
    public void onTick(long millisUntilFinished) {// Called on each countdown tick
        if (sendTv != null) {
            if (sendTv.getText().toString().equals(phonenumber)) {
                sendTv.setEnabled(false);
            }
        }
        tv.setClickable(false);// Set not clickable
        // Integer division truncates: 59999 ms shows "59s".
        tv.setText(millisUntilFinished / 1000 + "s");// Set the text
        tv.setBackgroundResource(R.drawable.background_bind_next);
        tv.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onFinish() {// Restore the clickable state when finished
        tv.setClickable(true);
        tv.setText("获取验证码");
        tv.setBackgroundResource(R.drawable.background_bind_next_select);
        tv.setTextColor(Color.parseColor("#ffffff"));
        if (sendTv != null) {
            sendTv.setText(phonenumber);
            sendTv.setEnabled(true);
        }
    }
}
