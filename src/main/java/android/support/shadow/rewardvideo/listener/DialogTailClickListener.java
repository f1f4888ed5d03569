/*
 * OK hands over the click's location holder; close carries no data.
 */
package android.support.shadow.rewardvideo.listener;

import android.support.shadow.model.AdLocationInfoHolder;

/**
 * 结尾卡片的点击
 */
public interface DialogTailClickListener {
    void onClickOkButton(AdLocationInfoHolder holder);

    void onClickCLoseButton();
}
