/*
 * Drives one splash screen. onCreateView inflates the container, and onCreate starts a
 * DspInstantThread for one "open" ad whose result is posted to the main handler for show(). show
 * either finishes at once or fills the container with the first lbimg image and schedules finish
 * after SHOW_TIME. The finished flag limits onSplashFinish to one call and drops late results
 * after onDestroy.
 */
package android.support.shadow.splash.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.shadow.CashLogicBridge;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.R;
import android.support.shadow.model.DspInstantThread;
import android.support.shadow.model.RequestInfo;
import android.support.shadow.model.SceneInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 开屏：冷启动（0）与热启动（1）共用。onCreate() 拉取开屏广告，结束时回调 IOrigin
 */
public class SplashDelegate {
    /**
     * 开屏广告展示的时长
     */
    private static final long SHOW_TIME = 3000;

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
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by finish or onDestroy and never reset, so a delegate serves a single splash.
     */
    private boolean finished;
    private ViewGroup container;

    public SplashDelegate(Activity activity, IOrigin origin, int type) {
        this.activity = activity;
        this.origin = origin;
    }

    public View onCreateView() {
        // Inflated without a parent, so the root's own layout params are not applied; this must
        // run before a result arrives, because show adds to container.
        container = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.splash, null);
        return container;
    }

    /**
     * 拉取开屏广告
     */
    public void onCreate() {
        RequestInfo requestInfo = new RequestInfo.Builder().setType("dsp").setCount(1)
                .setSceneInfo(new SceneInfo("open", "null", "null", 1)).build();
        // The callback runs on the worker thread, so it posts to the main handler; a null or empty
        // list becomes a null ad, which show turns into an immediate finish.
        new DspInstantThread(requestInfo, ads -> handler.post(() -> show(ads == null || ads.isEmpty() ? null : ads.get(0)))).start();
    }

    /**
     * 有图的广告铺满开屏并展示 SHOW_TIME，点击打开落地页；没有广告时立即结束
     */
    private void show(NewsEntity ad) {
        // Drops a result that arrives after finish or onDestroy.
        if (finished) {
            return;
        }
        // An ad without a banner image cannot be drawn here, so it finishes with null as if no ad
        // came back.
        if (ad == null || ad.getLbimg() == null || ad.getLbimg().isEmpty()) {
            finish(null);
            return;
        }
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(v -> CashLogicBridge.startLandingPageActivity(activity, ad.getUrl(), ad.getTopic()));
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CashLogicBridge.with(activity, image, ad.getLbimg().get(0).getSrc());
        origin.onSplashAdPresent();
        // Posted on the same handler, so onDestroy's removal cancels it; finish then reports the
        // ad that was shown.
        handler.postDelayed(() -> finish(ad), SHOW_TIME);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        finished = true;
        // Drops a pending show and the delayed finish, so onSplashFinish is never called after
        // this.
        handler.removeCallbacksAndMessages(null);
    }

    private void finish(NewsEntity ad) {
        // Limits onSplashFinish to one call however many paths reach finish.
        if (!finished) {
            finished = true;
            origin.onSplashFinish(ad);
        }
    }
}
