/*
 * Dialog subclass whose only addition is setShowDismissCallBack, which forwards the dialog's show
 * and dismiss events to one callback.
 */
package android.support.shadow.rewardvideo.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.shadow.rewardvideo.listener.ShowDismissCallBack;
import android.support.shadow.rewardvideo.view.dialog.DownShowDialog;

/**
 * 激励视频的结尾卡片：与下载卡片一样不响应返回键，并告知显示与关闭
 */
public class DownBaseDialog extends DownShowDialog {

    public DownBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setShowDismissCallBack(final ShowDismissCallBack callBack) {
        // Dialog holds one show listener and one dismiss listener, so this replaces any set
        // earlier. callBack must be non-null or the first show throws.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                callBack.dialogShow();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callBack.dialogDismiss();
            }
        });
    }
}
