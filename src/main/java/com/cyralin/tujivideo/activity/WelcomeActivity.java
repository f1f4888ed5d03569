/*
 * Shows the startup splash screen and decides when to open the main screen. Its view comes from a
 * SplashDelegate, for which this activity acts as the IOrigin callback, and onPause, onResume and
 * onDestroy are passed on to that delegate. Once permissions are granted, the startup requests run
 * and checkNewUserAdTime either goes straight to the main screen or asks the delegate for an ad.
 * When an ad ends, splashAdReady holds the navigation back until the next onResume; with no ad,
 * the main screen opens at once.
 */
package com.cyralin.tujivideo.activity;

import android.os.Bundle;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.splash.manager.SplashDelegate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qmtv.lib.util.PreferenceStore;
import com.reyun.tracking.sdk.Tracking;
import com.cyralin.tujivideo.ad.view.ADSplashLayout;
import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.bean.ModifyUDataInfo;
import com.cyralin.tujivideo.bean.MultiUDataBean;
import com.cyralin.tujivideo.rest.RestObserver;
import com.cyralin.tujivideo.utils.ApiRequestUtils;
import com.cyralin.tujivideo.utils.AppUtils;
import com.cyralin.tujivideo.utils.ApplicationComponentHelper;
import com.cyralin.tujivideo.utils.Utils;
import com.zoubuting.zbt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class WelcomeActivity extends CheckPermissionsActivity implements SplashDelegate.IOrigin {
    /**
     * 为 true 时，onResume() 直接进入首页
     */
    public boolean splashAdReady = false;
    /**
     * Created in onCreate. The null checks in the lifecycle methods cover calls that arrive before
     * it exists.
     */
    private SplashDelegate splashDelegate;
    ADSplashLayout mSplashLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        isFullScreen = true;
        super.onCreate(savedInstanceState);
        Utils.isLive = true;
        splashDelegate = new SplashDelegate(this, this, 0);
        // The content view comes from the delegate's view, not from getLayoutId.
        setContentView(splashDelegate.onCreateView());
    }


    @Override
    protected void hasGetAllPermissions() {
        // Startup order: hot-fix query, visitor login, tracking init, then the ad-time check. That
        // check may call navigateToMain, but finish() does not return early, so
        // BusinessHelper.init still runs after it.
        requestHotFix();

        ApiRequestUtils.visitorLogin();

        Tracking.initWithKeyAndChannelId(getApplication(), "YOUR_TRACKING_APP_KEY", AppCallback.getChannel());
        checkNewUserAdTime();
        com.cyralin.busniess.common.helper.BusinessHelper.init(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash;
    }

    @Override
    protected void init() {

    }

    /**
     * 进入首页
     */
    private void navigateToMain() {
        // Opens the main screen through the ARouter path. The finish() that follows removes the
        // splash from the back stack, so Back does not return to it.
        ARouter.getInstance().build("/main/mainactivity").navigation();
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (splashDelegate != null) {
            splashDelegate.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by onSplashFinish when an ad was shown. The first resume after that leaves for the
        // main screen instead of resuming the delegate.
        if (splashAdReady) {
            navigateToMain();
        } else if (splashDelegate != null) {
            splashDelegate.onResume();
        }
    }

    @Override
    public boolean shouldShowWarmSplashAd() {
        return false;
    }

    @Override
    public void onSplashAdPresent() {

    }

    /**
     * 广告展示结束
     */
    @Override
    public void onSplashFinish(NewsEntity adNews) {
        // Skips navigation when the activity is already destroyed, so a late callback cannot start
        // the main screen or finish a dead activity.
        if (!isDestroy()) {
            if (adNews != null) {//有广告的时候手动跳转Main
                splashAdReady = true;
            } else {//没有广告的时候直接进入首页
                navigateToMain();
            }
        }
    }


    /**
     * Queries the server config for the single category "hot_fix", tagged with app version,
     * channel and platform "android". Work runs on the IO scheduler, and results come back on the
     * main thread.
     */
    private void requestHotFix() {
        List<String> cates = new ArrayList<>();
        cates.add("hot_fix");
        ModifyUDataInfo modifyUDataInfo = new ModifyUDataInfo();
        modifyUDataInfo.setAppver(AppUtils.getVersionName(this));
        modifyUDataInfo.setCfrom(AppCallback.getChannel());
        modifyUDataInfo.setPlatform("android");
        modifyUDataInfo.setCates(cates);

        //请求热修复
        ApplicationComponentHelper.getApplicationComponent().getUserRestClient()
                .getMultiUData(modifyUDataInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RestObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        handleHotFix((MultiUDataBean) data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 检查热修复标志位
     *
     * @param multiUDataBean hot_fix标志位
     */
    private void handleHotFix(MultiUDataBean multiUDataBean) {
        // Guards against a null response, a missing list or an empty list. Only the first entry's
        // hasHotFix flag is read.
        if (multiUDataBean != null && multiUDataBean.hot_fix != null && multiUDataBean.hot_fix.size() > 0) {
            if (multiUDataBean.hot_fix.get(0).hasHotFix == 1) {
            }
        }
    }


    /**
     * 检查新用户广告时间判断
     */
    private void checkNewUserAdTime() {
        // A stored value of 0 marks a first run, and the current time is saved for later launches.
        // The comparison below still uses the value read here, not the one just stored.
        long time_new_user = PreferenceStore.getInstance().getLong("New_Ueser_AD_TIMEMILLIS");
        //第一次安装App
        if (time_new_user == 0) {
            PreferenceStore.getInstance().put("New_Ueser_AD_TIMEMILLIS", System.currentTimeMillis());
        }

        //3天内，不显示广告
        if (System.currentTimeMillis() - time_new_user > 259200000L) {
            if ("open".equals("open")) {
                navigateToMain();
            } else {
                splashDelegate.onCreate();//拉取开屏广告
            }
        } else {
            navigateToMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashDelegate != null) {
            splashDelegate.onDestroy();
        }
    }
}
