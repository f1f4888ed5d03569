package android.support.shadow.splash.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.R;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 开屏：冷启动（0）与热启动（1）共用。onCreate() 拉取开屏广告，结束时回调 IOrigin
 */
public class SplashDelegate {

    public interface IOrigin {
        void onSplashAdPresent();

        /**
         * @param ad 展示过的广告，没有广告时为 null
         */
        void onSplashFinish(NewsEntity ad);

        /**
         * 回到前台时当前页面是否要展示热启动开屏
         */
        default boolean shouldShowWarmSplashAd() {
            return false;
        }
    }

    private final Activity activity;
    private final IOrigin origin;
    private final int type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean finished;

    public SplashDelegate(Activity activity, IOrigin origin, int type) {
        this.activity = activity;
        this.origin = origin;
        this.type = type;
    }

    public View onCreateView() {
        return LayoutInflater.from(activity).inflate(R.layout.splash, null);
    }

    /**
     * 拉取开屏广告
     */
    public void onCreate() {
        handler.post(() -> finish(null));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void finish(NewsEntity ad) {
        if (!finished) {
            finished = true;
            origin.onSplashFinish(ad);
        }
    }
}
