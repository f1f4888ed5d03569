/*
 * Keeps at most one scale animator, so starting again cancels the previous pulse first. The
 * slide-in animation is started and not kept.
 */
package android.support.shadow.rewardvideo.helper;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 下载按钮的呼吸缩放与广告条的滑入
 */
public class AnimatorHelper {
    private ObjectAnimator scaleAnimator;

    public void startScaleAnimal(View view) {
        if (view == null) {
            return;
        }
        stopScaleAnimal();
        // Scales from 1.0 to 1.1 in 600 ms, then back, with no end; only stopScaleAnimal stops it.
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f));
        scaleAnimator.setDuration(600);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.start();
    }

    public void stopScaleAnimal() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
    }

    /**
     * @param isBottom 从下方滑入，否则从上方
     */
    public void startTranView(View view, boolean isBottom) {
        // Uses the view's current height, so the view must be laid out; at height 0 the start is 0
        // and nothing visibly moves.
        float from = isBottom ? view.getHeight() : -view.getHeight();
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 0f).setDuration(400).start();
    }
}
