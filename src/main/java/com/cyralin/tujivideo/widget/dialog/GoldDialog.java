/*
 * A reward dialog from a fixed layout, not cancelable by back press. Callers set the click
 * listener, the double-button state with its ad info, and the amounts. showDialog then shows the
 * dialog and reports a show event with the source position, task name, ad position and whether the
 * double button is visible. setDoubleState has to come before showDialog for that report to carry
 * the ad position.
 */
package com.cyralin.tujivideo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyralin.tujivideo.bean.AdDotBean;
import com.qsmy.business.analytics.event.EventReporter;
import com.zoubuting.zbt.R;

/**
 * 获得金币弹窗：本次金币与余额，可看视频翻倍。关闭与翻倍的点击交给监听，弹窗自己不关闭
 */
public class GoldDialog extends Dialog {

    public interface OnDialogClickListener {
        void onClickView(View v);
    }

    /**
     * 来源：10 看资讯，12 签到翻倍后，14 福利视频任务，16 其他任务
     */
    private final int popupPosition;
    /**
     * Kept as a field because the listener, the visibility toggle and the show report all use it.
     */
    private final TextView tvGoldDouble;
    private AdDotBean adDotBean;

    public GoldDialog(Context context, int popupPosition) {
        super(context, R.style.AlertDialogStyle);
        this.popupPosition = popupPosition;
        setContentView(R.layout.dialog_gold);
        setCancelable(false);
        tvGoldDouble = findViewById(R.id.tv_gold_double);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        // The close and double views share one listener; callers tell them apart by the clicked
        // view's id.
        findViewById(R.id.rl_cancle).setOnClickListener(listener::onClickView);
        tvGoldDouble.setOnClickListener(listener::onClickView);
    }

    /**
     * 1 显示翻倍按钮，其他隐藏
     */
    public void setDoubleState(int state, AdDotBean adDotBean) {
        this.adDotBean = adDotBean;
        // Any state other than 1, e.g. 0, uses GONE, so the hidden button takes no space.
        tvGoldDouble.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * @param earned        本次获得的金币
     * @param balanceBefore 获得之前的金币余额
     */
    public void setGold(int earned, int balanceBefore) {
        ((TextView) findViewById(R.id.tv_gold_num)).setText("+" + earned + "金币");
        ((TextView) findViewById(R.id.tv_gold_total)).setText("我的金币：" + (earned + balanceBefore));
    }

    /**
     * @param taskName    任务名（"qd" 签到，"jbdjs" 资讯）
     * @param doubleFlag  调用方的翻倍标记；翻倍按钮是否显示由 setDoubleState 决定
     */
    public void showDialog(String taskName, boolean doubleFlag) {
        show();
        // Reported after show. A null ad bean sends an empty ad position, and the fifth argument
        // is "true" or "false" from the button's visibility.
        EventReporter.report(String.valueOf(popupPosition), "page", taskName,
                adDotBean == null ? "" : adDotBean.getAdposition(), String.valueOf(tvGoldDouble.getVisibility() == View.VISIBLE), "show");
    }
}
