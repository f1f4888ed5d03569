/*
 * Modal error prompt whose close and retry buttons report through one optional listener. Callers
 * pass a running error count to show(int), which hides retry once the count passes MAX_RETRY; the
 * dialog keeps no count of its own.
 */
package android.support.shadow.rewardvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.shadow.R;
import android.view.View;

/**
 * 视频播放出错：重试或关闭。重试过 MAX_RETRY 次后只能关闭
 */
public class ErrorDialog extends Dialog {
    private static final int MAX_RETRY = 3;
    private OnBtnClickListener listener;

    public interface OnBtnClickListener {
        void onClickCloseBtn();

        void onClickTryBtn();
    }

    public ErrorDialog(Activity activity) {
        super(activity, R.style.defaultDialogTheme);
        setContentView(R.layout.dialog_reward_video_error);
        // The back key and outside touches do not dismiss it, so the user must press a button.
        setCancelable(false);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener can show the dialog again for the
                // next error.
                dismiss();
                if (listener != null) listener.onClickCloseBtn();
            }
        });
        findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClickTryBtn();
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param errorCount 第几次出错
     */
    public void show(int errorCount) {
        // The test is strictly greater: with MAX_RETRY 3, counts 1 to 3 show retry and count 4
        // hides it.
        findViewById(R.id.tv_retry).setVisibility(errorCount > MAX_RETRY ? View.GONE : View.VISIBLE);
        show();
    }
}
