/*
 * Notified when a dialog appears and when it goes away.
 */
package android.support.shadow.rewardvideo.listener;

public interface ShowDismissCallBack {
    void dialogShow();

    void dialogDismiss();
}
