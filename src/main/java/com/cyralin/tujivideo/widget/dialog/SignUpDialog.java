/*
 * A daily sign-in dialog from a fixed layout, not cancelable by back press. setGold fills the
 * streak and coin texts, setDoubleState shows or hides the double button, and a single listener
 * receives both the close and the double clicks.
 */
package com.cyralin.tujivideo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyralin.tujivideo.bean.AdDotBean;
import com.zoubuting.zbt.R;

/**
 * 每日签到弹窗：连续天数与今天的金币，可看视频翻倍。关闭与翻倍的点击交给监听
 */
public class SignUpDialog extends Dialog {

    public interface OnDialogClickListener {
        void onClickView(View v);
    }

    private final TextView tvGoldDouble;

    public SignUpDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.dialog_sign_up);
        setCancelable(false);
        tvGoldDouble = findViewById(R.id.tv_gold_double);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        findViewById(R.id.iv_cancel).setOnClickListener(listener::onClickView);
        // Both views share the listener; callers tell them apart by the clicked view's id.
        tvGoldDouble.setOnClickListener(listener::onClickView);
    }

    /**
     * @param continueDays 连续签到天数
     * @param coin         今天签到得到的金币
     */
    public void setGold(int continueDays, int coin) {
        ((TextView) findViewById(R.id.tv_sign_days)).setText("已连续签到" + continueDays + "天");
        ((TextView) findViewById(R.id.tv_sign_gold)).setText("+" + coin + "金币");
    }

    /**
     * 1 显示翻倍按钮，其他隐藏
     */
    public void setDoubleState(int state, AdDotBean adDotBean) {
        // Only state 1 shows the button; other values use GONE so it takes no space.
        tvGoldDouble.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }
}
