/*
 * Application entry point that sets up SDKs, routing, the REST provider, the WeChat API and push
 * in onCreate, and keeps process-wide state. It is its own activity lifecycle callback and counts
 * started activities. When the count drops to zero it records the time. When the next activity
 * starts after at least WARM_SPLASH_INTERVAL, it opens WarmSplashActivity unless that activity
 * opts out. It also tracks the last resumed activity weakly and copies network availability into a
 * shared flag.
 */
package com.cyralin.tujivideo.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.shadow.splash.manager.SplashDelegate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.tujivideo.activity.WarmSplashActivity;
import com.cyralin.tujivideo.api.RestClientProviderImpl;
import com.cyralin.tujivideo.init.SdkInitializer;
import com.cyralin.tujivideo.utils.ApplicationComponentHelper;
import com.cyralin.tujivideo.utils.IUncaughtExceptionHandler;
import com.igexin.sdk.PushManager;
import com.network.state.monitor.NetworkStateMonitor;
import com.network.state.monitor.core.event.NetworkChangeEvent;
import com.qmtv.lib.util.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;

/**
 * 应用入口：进程内的上下文、渠道和当前页面，回到前台时的热启动开屏
 */
public class AppCallback extends Application implements Application.ActivityLifecycleCallbacks {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * 在后台停留超过这个时长再回到前台时展示热启动开屏
     */
    private static final long WARM_SPLASH_INTERVAL = 30 * 1000L;

    public static IWXAPI wxApi;
    public static boolean isBindingWechat;

    private static AppCallback instance;
    private static final String channel = "official";

    private WeakReference<Activity> currentActivity;
    private int startedCount;
    private long backgroundTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getContext works for the initializers below.
        instance = this;
        Utils.init(this);
        registerActivityLifecycleCallbacks(this);
        SdkInitializer.init(this);
        ARouter.init(this);
        RestClientProviderImpl provider = new RestClientProviderImpl();
        provider.setCallback(this);
        // The provider receives this as its context before it is published, because its rewrite
        // step reads preferences through it.
        ApplicationComponentHelper.setApplicationComponent(provider);
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        PushManager.getInstance().initialize(this);
        EventBus.getDefault().register(this);
        NetworkStateMonitor.getInstance().start(this);
        Thread.setDefaultUncaughtExceptionHandler(new IUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    /**
     * 先于页面收到网络变化，页面读到的 Utils.hasNetWork 已是最新
     */
    @Subscribe(priority = 1)
    public void onNetworkChange(NetworkChangeEvent event) {
        com.cyralin.tujivideo.utils.Utils.hasNetWork = event.isAvailable;
    }

    public static AppCallback getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * Returns the same constant as getChannel.
     */
    public static String getChannelId() {
        return channel;
    }

    public WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // backgroundTime stays 0 until the app first goes to the background, so a cold start never
        // shows the warm splash. Example: stopped at 100,000 ms elapsed and started again at
        // 131,000 ms gives 31,000 ≥ 30,000, so the splash opens; restarting at 120,000 ms would
        // not. An activity implementing IOrigin can decline through shouldShowWarmSplashAd; all
        // other activities get the splash. startedCount is incremented whether or not the
        // condition holds.
        if (startedCount++ == 0 && backgroundTime > 0
                && SystemClock.elapsedRealtime() - backgroundTime >= WARM_SPLASH_INTERVAL
                && (!(activity instanceof SplashDelegate.IOrigin)
                || ((SplashDelegate.IOrigin) activity).shouldShowWarmSplashAd())) {
            // WarmSplashActivity starts while the count is already above zero, so its own start
            // does not trigger another splash.
            activity.startActivity(new Intent(activity, WarmSplashActivity.class));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Weak so a finished activity can still be collected; the reference is replaced on every
        // resume and never cleared.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            // elapsedRealtime keeps counting during deep sleep and ignores wall-clock changes, so
            // the interval check cannot be skewed by the user changing the time.
            backgroundTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
