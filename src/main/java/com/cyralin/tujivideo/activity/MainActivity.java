/*
 * Hosts a bottom bar of four tabs (step, video, task, finance) whose fragments are added once to
 * one container and then only shown or hidden. On startup, init builds the fragments, selects the
 * step tab and requests a batch of remote config categories. A successful config reply is stored
 * in AppConfig and announced with UDataSucessEvent, which this activity also receives; that
 * handler sets tab visibility and may start visitor login, then the new-user task check, then the
 * one-time agreement dialog. The static currentTab and tabPageSuffix drive page ids and per-tab
 * enter-time tracking.
 */
package com.cyralin.tujivideo.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.network.state.monitor.core.event.NetworkChangeEvent;
import com.qmtv.lib.util.PreferenceStore;
import com.qmtv.lib.util.ToastUtils;
import com.qmtv.lib.util.log.LogReporter;
import com.qsmy.business.analytics.event.EventReporter;
import com.qsmy.business.analytics.page.PageIdUtils;
import com.cyralin.tujivideo.ad.utils.ADConstant;
import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.bean.GetPaoMaDengTime;
import com.cyralin.tujivideo.bean.GetuiBindInfo;
import com.cyralin.tujivideo.bean.HotBannerBean;
import com.cyralin.tujivideo.bean.ModifyUDataInfo;
import com.cyralin.tujivideo.bean.MultiUDataBean;
import com.cyralin.tujivideo.bean.ReportNewRewardBean;
import com.cyralin.tujivideo.bean.SwitchGroupBean;
import com.cyralin.tujivideo.bean.TaskSetBean;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.bean.UserTaskInfo;
import com.cyralin.tujivideo.event.H5RefreshEvent;
import com.cyralin.tujivideo.event.LoginSuccessEvent;
import com.cyralin.tujivideo.event.NeedCallUdata;
import com.cyralin.tujivideo.event.UDataSucessEvent;
import com.cyralin.tujivideo.event.VideoEvent;
import com.cyralin.tujivideo.fragment.BaseFragment;
import com.cyralin.tujivideo.fragment.FinanceFragment;
import com.cyralin.tujivideo.fragment.StepFragment;
import com.cyralin.tujivideo.fragment.TaskFragment;
import com.cyralin.tujivideo.fragment.VideoFragment;
import com.cyralin.tujivideo.manager.AppConfig;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.mvp.presenter.MainPresenter;
import com.cyralin.tujivideo.rest.RestObserver;
import com.cyralin.tujivideo.utils.AppUtils;
import com.cyralin.tujivideo.utils.ApplicationComponentHelper;
import com.cyralin.tujivideo.utils.CalendarPermissionUtil;
import com.cyralin.tujivideo.utils.Constant;
import com.cyralin.tujivideo.utils.DialogUtils;
import com.cyralin.tujivideo.utils.GyroscopeUtils;
import com.cyralin.tujivideo.utils.LocationUtils;
import com.cyralin.tujivideo.utils.LogUtils;
import com.cyralin.tujivideo.utils.ScreenUtils;
import com.cyralin.tujivideo.utils.StringUtils;
import com.cyralin.tujivideo.utils.UpDateAppUtils;
import com.cyralin.tujivideo.utils.Utils;
import com.zoubuting.zbt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主activity 包含底部四个tab fragment
 */
@Route(path = "/main/mainactivity")
public class MainActivity extends CheckPermissionsActivity {
    /**
     * ButterKnife binds these icon and label pairs from the layout; selectTab recolors every pair
     * so only the selected tab is highlighted.
     */
    @BindView(R.id.iv_step)
    ImageView ivStep;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.iv_task)
    ImageView ivTask;
    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.iv_finance)
    ImageView ivFinance;
    @BindView(R.id.tv_finance)
    TextView tvFinance;

    /**
     * Clickable containers of the video and task tabs; onEvent(UDataSucessEvent) shows or hides
     * them from config flags.
     */
    @BindView(R.id.layout_video)
    LinearLayout layout_video;
    @BindView(R.id.ll_task)
    LinearLayout ll_task;

    /**
     * Kept as fields so selectTab can pass the exact instance to showOnlyFragment, which matches
     * fragments by identity, not by class.
     */
    private StepFragment stepFragment;
    private VideoFragment videoFragment;
    private TaskFragment taskFragment;
    private FinanceFragment financeFragment;


    /**
     * Order is step, video, task, finance, matching the currentTab values 0 to 3 that getEnterTime
     * and restartTabTimer use as indexes.
     */
    ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * 记录退出时间
     */
    private long lastBackPressTime;

    /**
     * Static, so it is shared by every instance and outlives a recreated activity; getPageId
     * appends it to the class name, for example "MainActivity_Walk".
     */
    private static String tabPageSuffix;

    /**
     * Static index of the visible tab; initFragments resets it to 0 and selectTab sets it for each
     * tab.
     */
    private static int currentTab = 0;

    /**
     * Makes the VideoEvent sent on the first re-tap of the visible video tab carry true, and every
     * later one false.
     */
    private boolean firstVideoEvent = true;

    /**
     * Several paths call showAgreementTip (visitor login, user task result, config failures, task
     * tab turned off); this flag lets only the first call per activity instance do anything.
     */
    private boolean agreementTipShown = false;

    /**
     * Becomes true only when a non-null config body arrives, so NeedCallUdata and network-change
     * events request config again only until one fetch succeeds.
     */
    private boolean multiDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the bus holds a reference to this
        // activity while registered.
        EventBus.getDefault().register(this);
        // Location and gyroscope singletons get the application context, not the activity; their
        // listeners are released in onDestroy.
        LocationUtils.getInstance().init(getApplicationContext());
        ScreenUtils.getScreenInch(this);
        GyroscopeUtils.getInstance().init(getApplicationContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void hasGetAllPermissions() {
    }

    MainPresenter mainPresenter;

    @Override
    protected void init() {
        initFragments();
        selectTab(TAB.STEP);
        fetchMultiUData();
        checkAppUpdate();
        initVideoTab();
        checkStepSensor();
    }

    private void initVideoTab() {
        setupVideoLayout();
    }

    private void checkStepSensor() {
        // Reports an event only on devices that lack a hardware step counter; nothing else
        // changes.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
            EventReporter.report("1000035", "entry", "", "", "", "show");
        }
    }

    private void setupVideoLayout() {
        if (!"open".equals("open")) {
            if ("open".equals("open")) {
                layout_video.setVisibility(View.VISIBLE);
                AppConfig.getInstance().setKankanEnabled(true);
            } else {
                layout_video.setVisibility(View.GONE);
            }
            checkVisitorLogin();
            ll_task.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A logged-in user skips visitor login and checks the new-user task only when UserManager asks
     * for it. Otherwise a visitor account is requested; on error only a log line is written, so
     * that path does not show the agreement dialog.
     */
    private void checkVisitorLogin() {
        if (UserManager.isLogin()) {
            if (UserManager.needCheckUserTask()) checkUserTask();
            return;
        }
        LogUtils.d("visitor_login");
        ApplicationComponentHelper.getApplicationComponent().getAdRestClient().visitorLogin().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RestObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onVisitorInfo((UserInfo) o);
                    }

                    void onVisitorInfo(UserInfo visitorInfo) {
                        LogUtils.d("visitor_login onSuccess");
                        // State 4 keeps the visitor as the current user: the info is saved,
                        // LoginSuccessEvent(true) reaches this activity's own handler and binds
                        // the push alias, and the new-user task is checked. Any other state goes
                        // straight to the agreement dialog.
                        if (visitorInfo.getState() == 4) {
                            UserManager.saveUserInfo(visitorInfo);
                            EventBus.getDefault().post(new LoginSuccessEvent(true));
                            checkUserTask();
                        } else {
                            showAgreementTip();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.d("visitor_login onError" + e.getMessage());
                    }
                });
    }

    /**
     * Asks the server whether a new-user reward task is pending. A true reply shows the reward
     * dialog and then still calls showAgreementTip, so both dialogs can appear; an error reports
     * an event and shows only the agreement dialog.
     */
    public void checkUserTask() {
        ApplicationComponentHelper.getApplicationComponent().getUserRestClient()
                .checkNewUserTask(new UserTaskInfo())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RestObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleNewUserTaskResult((Boolean) o);
                    }

                    private void handleNewUserTaskResult(Boolean hasNewUserTask) {
                        if(hasNewUserTask){
                            showNewRewardDialog();
                        }
                        showAgreementTip();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EventReporter.report("1000031", "page", "", "", "", "show");
                        showAgreementTip();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the visible tab's enter time, so time on that tab is counted from each resume
        // rather than from the first visit.
        restartTabTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void initFragments() {
        stepFragment = new StepFragment();
        videoFragment = new VideoFragment();
        taskFragment = new TaskFragment();
        financeFragment = new FinanceFragment();
        fragments.clear();
        fragments.add(stepFragment);
        fragments.add(videoFragment);
        fragments.add(taskFragment);
        fragments.add(financeFragment);
        // Resets the static tab state so page id and timing match the step tab shown below, even
        // if an earlier instance had left another tab selected.
        currentTab = 0;
        tabPageSuffix = "_Walk";
        // All four fragments are added once to the same container and then only shown or hidden.
        // Tabs that the fragment manager restored after a recreate are removed first.
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // change may then be lost.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only fragments held in the main_content container are removed; any other fragments the
        // manager holds are left alone.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.main_content) ft.remove(restored);
        }
        ft.add(R.id.main_content, stepFragment);
        ft.add(R.id.main_content, videoFragment);
        ft.add(R.id.main_content, taskFragment);
        ft.add(R.id.main_content, financeFragment);
        ft.show(stepFragment);
        // Stamped here because the step tab is visible from the start, before any selectTab call.
        stepFragment.setEnterTime(System.currentTimeMillis());
        ft.hide(videoFragment);
        ft.hide(taskFragment);
        ft.hide(financeFragment);
        ft.commitAllowingStateLoss();
    }

    @OnClick({R.id.layout_step, R.id.layout_video, R.id.ll_task, R.id.layout_finance})
    public void onViewClicked(View view) {
        H5RefreshEvent h5RefreshEvent = new H5RefreshEvent();
        switch (view.getId()) {
            case R.id.layout_step:
                selectTab(TAB.STEP);
                h5RefreshEvent.setIsTaskPage("0");
                EventBus.getDefault().post(h5RefreshEvent);
                break;
            case R.id.layout_video:
                // Checked before selectTab, so the VideoEvent is posted only when the video tab is
                // already visible and is tapped again; switching to it from another tab posts
                // none.
                if (getCurrentTab() == 1){
                    EventBus.getDefault().post(new VideoEvent(firstVideoEvent));
                    firstVideoEvent = false;
                }
                selectTab(TAB.VIDEO);
                h5RefreshEvent.setIsTaskPage("0");
                EventBus.getDefault().post(h5RefreshEvent);
                break;
            case R.id.ll_task:
                selectTab(TAB.TASK);
                h5RefreshEvent.setIsTaskPage("1");
                EventBus.getDefault().post(h5RefreshEvent);
                break;
            case R.id.layout_finance:
                selectTab(TAB.FINANCE);
                h5RefreshEvent.setIsTaskPage("0");
                EventBus.getDefault().post(h5RefreshEvent);
                break;

        }
    }

    /**
     * Updates every icon and label, then builds one transaction that shows the chosen fragment and
     * hides the rest. Selecting the tab that is already visible runs the whole sequence again,
     * including the click report and timer restart. It is also called from init and onNewIntent.
     */
    private void selectTab(TAB tab) {
        tvStep.setTextColor  ((tab == TAB.STEP) ? getResources().getColor(R.color.color307EFF) : getResources().getColor(R.color.color999999));
        tvVideo.setTextColor ((tab == TAB.VIDEO) ? getResources().getColor(R.color.color307EFF) : getResources().getColor(R.color.color999999));
        tvTask.setTextColor  ((tab == TAB.TASK) ? getResources().getColor(R.color.color307EFF) : getResources().getColor(R.color.color999999));
        tvFinance.setTextColor((tab == TAB.FINANCE) ? getResources().getColor(R.color.color307EFF) : getResources().getColor(R.color.color999999));
        ivStep.setImageResource((tab == TAB.STEP) ? R.mipmap.ic_zou_se : R.mipmap.ic_zou);
        ivVideo.setImageResource((tab == TAB.VIDEO) ? R.mipmap.ic_kan_se : R.mipmap.ic_kan);
        ivTask.setImageResource((tab == TAB.TASK) ? R.mipmap.ic_zuan_se : R.mipmap.ic_zuan);
        ivFinance.setImageResource((tab == TAB.FINANCE) ? R.mipmap.ic_me_se : R.mipmap.ic_me);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (tab) {
            case STEP:
                // Runs before currentTab and tabPageSuffix change, so at that moment getEnterTime
                // and getPageId still describe the tab being left.
                uploadOnlineLog();
                showOnlyFragment(stepFragment, ft);
                currentTab = 0;
                reportTabClick("1");

                // Called after currentTab is updated, so the newly shown fragment gets the fresh
                // enter time.
                restartTabTimer();
                tabPageSuffix = "_Walk";
                break;
            case VIDEO:
                uploadOnlineLog();
                showOnlyFragment(videoFragment, ft);
                currentTab = 1;
                reportTabClick("2");
                EventReporter.report("2000001", "page", "", "", "", "show");
                restartTabTimer();
                tabPageSuffix = "_Look";
                break;
            case TASK:
                uploadOnlineLog();
                showOnlyFragment(taskFragment, ft);
                currentTab = 2;
                reportTabClick("3");
                restartTabTimer();
                tabPageSuffix = "_MakeMoney";
                break;
            case FINANCE:
                uploadOnlineLog();
                showOnlyFragment(financeFragment, ft);
                currentTab = 3;
                reportTabClick("4");
                EventReporter.report("6000001", "page", "", "", "", "show");
                restartTabTimer();
                tabPageSuffix = "_Mine";
                break;
        }
        // Same commit style as initFragments: no exception after state is saved, but the show and
        // hide may then be lost.
        ft.commitAllowingStateLoss();
    }

    /**
     * Compares references, so passing a fragment that is not in the list hides all four.
     */
    private void showOnlyFragment(Fragment f, FragmentTransaction ft) {
        for (Fragment fragment : fragments) {
            if (fragment == f)
                ft.show(fragment);
            else
                ft.hide(fragment);
        }
    }

    /**
     * Internal selector only; selectTab maps each value to its currentTab index explicitly rather
     * than through the ordinal.
     */
    private enum TAB {
        STEP, VIDEO, TASK, FINANCE
    }

    private void showAgreementTip() {
        // The flag is set before the preference is read, so if the user has already accepted, this
        // call and every later one do nothing.
        if(!agreementTipShown){
            agreementTipShown = true;
            boolean agreementTip = PreferenceStore.getInstance().getBoolean("has_user_agreement_tip");
            if (!agreementTip) {
                // Only OK stores the preference; Cancel shows a toast and reports an event, and
                // the dialog returns the next time an activity instance reaches this point.
                DialogUtils.showAgreementDialog(this, new DialogUtils.DialogListener() {
                    @Override
                    public void onClickOk() {
                        PreferenceStore.getInstance().put("has_user_agreement_tip", true);
                        EventReporter.report("1000037", "entry", "", "", "", "click");
                    }

                    @Override
                    public void onClickCancel() {
                        ToastUtils.showToast("请您同意授权，否则将无法使用走不停APP功能");
                        EventReporter.report("1000038", "entry", "", "", "", "click");
                    }
                });
            }
        }
    }

    private void checkAppUpdate(){
        UpDateAppUtils.checkUpdate(this, false);
    }

    @Override
    public void onBackPressed() {
        handleBackExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed and returns true; all other keys and actions
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackExit();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * lastBackPressTime starts at 0, so the first press always shows the toast. Example: a press
     * at 10,000 ms records 10,000; a press at 11,500 is 1,500 ms later and sends the task to the
     * background; a press at 12,500 would be 2,500 ms later, so it shows the toast again and
     * records 12,500. The activity is moved back, not finished.
     */
    private void handleBackExit() {
        long currentBackPressTime = System.currentTimeMillis();
        if (currentBackPressTime - lastBackPressTime > 2000) {
            ToastUtils.showToast(getString(R.string.click_again_exit));
            lastBackPressTime = currentBackPressTime;
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Accepting the first dialog reports the new-user task with id "2" and the TASK_XINREN slug; a
     * success shows the same dialog in its second form (true, no listener).
     */
    private void showNewRewardDialog() {
        DialogUtils.showFirstNewReward(this, false, new DialogUtils.DialogListener2() {
            @Override
            public void onClickOk() {
                showProgressHUD();
                UserTaskInfo userTaskInfo = new UserTaskInfo();
                userTaskInfo.setTaskId(String.valueOf(2));
                userTaskInfo.setTaskSlug(Constant.TASK_XINREN);
                ApplicationComponentHelper.getApplicationComponent().getTaskRestClient()
                        .reportNewReward(userTaskInfo)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doAfterTerminate(new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {
                                dismissProgressHUD();
                            }
                        })
                        .subscribe(new RestObserver() {
                            @Override
                            public void onSuccess(Object o) {
                                handleRewardResult((ReportNewRewardBean) o);
                            }

                            private void handleRewardResult(ReportNewRewardBean reportNewRewardBean) {
                                DialogUtils.showFirstNewReward(MainActivity.this, true, null);
                            }
                        });
            }
        });
    }

    private void fetchMultiUData() {
        // Cleared at the start of every request and set again only in handleMultiData on a
        // non-null body.
        multiDataLoaded = false;
        List<String> cates = new ArrayList<>();
        cates.add("hot_activity");
        cates.add("sign_in");
        if ("open".equals("open")) {
            cates.add("hecha");
        }
        cates.add("version_upgrade");
        cates.add("task_set");
        cates.add("hongbao_time");
        cates.add("hongbao_coin");
        cates.add("paomadeng_time");
        ModifyUDataInfo modifyUDataInfo = new ModifyUDataInfo();
        modifyUDataInfo.setAppver(AppUtils.getVersionName(this));
        // The request carries app version, channel, platform and the category list above; each
        // category that comes back non-null in the reply is handled in handleMultiData.
        modifyUDataInfo.setCfrom(AppCallback.getChannel());
        modifyUDataInfo.setPlatform("android");
        modifyUDataInfo.setCates(cates);

        Log.i("---->", new Gson().toJson(modifyUDataInfo));
        ApplicationComponentHelper.getApplicationComponent().getUserRestClient()
                .getMultiUData(modifyUDataInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RestObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleMultiData((MultiUDataBean) o);
                    }

                    @Override
                    public boolean isShowOtherTip(String s) {
                        showAgreementTip();
                        return super.isShowOtherTip(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showAgreementTip();
                    }

                    // Each category is null-checked on its own, so a partial reply applies what it
                    // has. UDataSucessEvent is posted only for a non-null body; a null body is
                    // reported and falls back to the agreement dialog.
                    private void handleMultiData(MultiUDataBean multiUDataBean) {
                        Log.d("fragment", "获取111多个udata;" + multiUDataBean);
                        if (multiUDataBean != null) {
                            multiDataLoaded = true;
                            if (multiUDataBean.hecha != null) {
                                handleSwitchGroups(multiUDataBean.hecha);
                            }
                            if (multiUDataBean.hot_activity != null) {
                                saveHotBanners(multiUDataBean.hot_activity);
                            }
                            if (multiUDataBean.task_set != null) {
                                handleTaskSets(multiUDataBean.task_set);
                            }
                            // 保存红包时间
                            if (multiUDataBean.hongbao_time != null && multiUDataBean.hongbao_time.size() > 0) {
                                AppConfig.getInstance().setHongbaoTime(multiUDataBean.hongbao_time.get(0));
                            }
                            // 保存红包金币
                            if (multiUDataBean.hongbao_coin != null) {
                                AppConfig.getInstance().setHongbaoCoin(multiUDataBean.hongbao_coin);
                            }
                            // 跑马灯时间作为广告最大点击次数
                            if (multiUDataBean.paomadeng_time != null && multiUDataBean.paomadeng_time.size() > 0) {
                                GetPaoMaDengTime getPaoMaDengTime = multiUDataBean.paomadeng_time.get(0);
                                // Parsed only when StringUtils.checkNum accepts the string; for
                                // example "5" sets the static ADConstant.MAX_CLICK_AD_COUNT to 5
                                // for the whole process, and a rejected value leaves it unchanged.
                                if (StringUtils.checkNum(getPaoMaDengTime.getPaomadeng_time())) {
                                    ADConstant.MAX_CLICK_AD_COUNT = Integer.parseInt(getPaoMaDengTime.getPaomadeng_time());
                                    LogUtils.d(MainActivity.this.TAG, "MAX_CLICK_AD_COUNT: " + ADConstant.MAX_CLICK_AD_COUNT);
                                }
                            }
                            EventBus.getDefault().post(new UDataSucessEvent());
                        } else {
                            LogReporter.report("首页启动获取配置", "getUDataNew is null }");
                            showAgreementTip();
                        }
                    }
                });
    }

    private void saveHotBanners(List<HotBannerBean> hotActivity) {
        AppConfig.getInstance().setHotBanners(hotActivity);
    }

    /**
     * Switches arrive as key_word/value pairs and are indexed by key_word, so with duplicate keys
     * the later entry wins. A flag turns on only for the exact value "1", so "0", "true" or null
     * turn it off; a key missing from the reply leaves that AppConfig flag as it was.
     */
    private void handleSwitchGroups(List<SwitchGroupBean> swicthList) {
        if (swicthList == null || swicthList.isEmpty())
            return;
        try {
            Map<String, SwitchGroupBean> switchMap = new HashMap<String, SwitchGroupBean>();
            for (int j = 0; j < swicthList.size(); j++) {
                switchMap.put(swicthList.get(j).key_word, swicthList.get(j));
            }

            SwitchGroupBean myGuanggao = switchMap.get("my_guanggao");
            if (myGuanggao != null)
                AppConfig.getInstance().setMyGuanggaoEnabled("1".equals(myGuanggao.value));
            SwitchGroupBean zzBi = switchMap.get("zz_coin");
            if (zzBi != null)
                AppConfig.getInstance().setZzCoinEnabled("1".equals(zzBi.value));
            SwitchGroupBean geetest = switchMap.get("geetest");
            if (geetest != null)
                AppConfig.getInstance().setGeetestEnabled("1".equals(geetest.value));
            SwitchGroupBean myGonglue = switchMap.get("my_gonglue");
            if (myGonglue != null)
                AppConfig.getInstance().setMyGonglueEnabled("1".equals(myGonglue.value));
            SwitchGroupBean myYaoqing = switchMap.get("my_yaoqing");
            if (myYaoqing != null)
                AppConfig.getInstance().setMyYaoqingEnabled("1".equals(myYaoqing.value));
            SwitchGroupBean myJinbi = switchMap.get("my_jinbi");
            if (myJinbi != null)
                AppConfig.getInstance().setMyJinbiEnabled("1".equals(myJinbi.value));
            SwitchGroupBean zhuanqian = switchMap.get("zhuanqian");
            if (zhuanqian != null)
                AppConfig.getInstance().setZhuanqianEnabled("1".equals(zhuanqian.value));
            SwitchGroupBean kankan = switchMap.get("kankan");
            if (kankan != null)
                AppConfig.getInstance().setKankanEnabled("1".equals(kankan.value));
            SwitchGroupBean zzactivity = switchMap.get("zz_huodong");
            if (zzactivity != null)
                AppConfig.getInstance().setZzHuodongEnabled("1".equals(zzactivity.value));
            SwitchGroupBean zzyaoqing = switchMap.get("zz_yaoqing");
            if (zzyaoqing != null)
                AppConfig.getInstance().setZzYaoqingEnabled("1".equals(zzyaoqing.value));
            SwitchGroupBean openPic = switchMap.get("open_pic");
            if (openPic != null)
                AppConfig.getInstance().setOpenPicEnabled("1".equals(openPic.value));
        } catch (Exception e) {
            LogReporter.reportTagged(TAG, "首页启动获取配置", "HomePagePresenter $ getData() $ getMultiData() $ handleSwitchGroup()");
        }
    }

    /**
     * Indexed by task_slug with the later duplicate winning; only the bangdingshoujihao entry is
     * read, and its coin_num is stored in AppConfig. An empty list changes nothing.
     */
    private void handleTaskSets(List<TaskSetBean> taskSets) {
        Map<String, TaskSetBean> taskSetMap = new HashMap<String, TaskSetBean>();
        for (int j = 0; j < taskSets.size(); j++) {
            taskSetMap.put(taskSets.get(j).task_slug, taskSets.get(j));
        }
        TaskSetBean bindPhone = taskSetMap.get("bangdingshoujihao");
        if (bindPhone != null)
            AppConfig.getInstance().setBindPhoneCoin(bindPhone.coin_num);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        bindPushAlias(event.login);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UDataSucessEvent event) {
        if ("open".equals("open")) {
            if (AppConfig.getInstance().kankanEnabled) {
                layout_video.setVisibility(View.VISIBLE);
            }else {
                layout_video.setVisibility(View.GONE);
            }
            if (stepFragment != null)
                stepFragment.setZzCoinEnabled(AppConfig.getInstance().zzCoinEnabled);
            if (AppConfig.getInstance().zhuanqianEnabled) {
                checkVisitorLogin();
                ll_task.setVisibility(View.VISIBLE);
            }else {
                ll_task.setVisibility(View.GONE);
                showAgreementTip();
            }
        }
    }

    private void bindPushAlias(boolean isLogin) {
        // A null or empty client id from the push SDK is sent to the server as an empty device id.
        String cid = PushManager.getInstance().getClientid(this);
        final GetuiBindInfo bindInfo = new GetuiBindInfo();
        if (!TextUtils.isEmpty(cid)) {
            bindInfo.setDeviceid(cid);
        } else {
            bindInfo.setDeviceid("");
        }
        bindInfo.setPlatform("android");
        bindInfo.setVersion("1.1.0");
        // Login binds the current user id as the push alias and registers the device with the
        // server; logout unbinds the alias saved in UserManager.pushAlias. pushAlias changes only
        // after the server call succeeds.
        if (isLogin) {
            PushManager.getInstance().bindAlias(getApplicationContext(), UserManager.getUserId());
            ApplicationComponentHelper.getApplicationComponent().getUserRestClient()
                    .bindGetui(bindInfo)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new RestObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            UserManager.pushAlias = UserManager.getUserId();
                        }
                    });
        } else {
            PushManager.getInstance().unBindAlias(getApplicationContext(), UserManager.pushAlias, false);
            ApplicationComponentHelper.getApplicationComponent().getUserRestClient()
                    .unbindGetui(bindInfo)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new RestObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            UserManager.pushAlias = "";
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GyroscopeUtils.getInstance().unregisterListener();
        LocationUtils.getInstance().removeLocationUpdatesListener();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the only code handled; result turns false if any permission was
        // denied. An empty grantResults, as when the request is interrupted, leaves result true,
        // so reportTask still runs.
        if (requestCode == 1) {
            boolean result = true;
            //用户交互返回结果
            for (int i = 0; i < grantResults.length; i++) {
                //PERMISSION_DENIED == -1
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    result = false;
                    // 用户拒绝过这个权限了
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permissions[i])) {
                    }
                }
            }
            if (result) {
                CalendarPermissionUtil.reportTask();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent");
        if (intent != null) {
            if ("2".equals(intent.getStringExtra("tab"))) {
                selectTab(TAB.TASK);
            }
        }
    }

    /**
     * Returns the static index, so it reflects the last selection made by any instance.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NeedCallUdata event) {
        if(!multiDataLoaded)fetchMultiUData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent event) {
        // Reacts only when Utils.hasNetWork reports a connection, so losing the network triggers
        // nothing.
        if(Utils.hasNetWork){
            if(!multiDataLoaded)fetchMultiUData();
            if (!"open".equals("open") && UserManager.needCheckUserTask()) checkUserTask();
        }
    }

    /**
     * Tab ids "1" to "4" are currentTab + 1 for step, video, task and finance.
     */
    private void reportTabClick(String tabId) {
        EventReporter.report("1000002", "entry", "", "", tabId, "click");
    }

    @Override
    protected long getEnterTime() {
        return fragments.size() - 1 >= currentTab ? fragments.get(currentTab).getEnterTime() : stepFragment.getEnterTime();
    }

    private void restartTabTimer() {
        // Does nothing when currentTab is not a valid index into the list.
        if (fragments.size() - 1 >= currentTab) fragments.get(currentTab).setEnterTime(System.currentTimeMillis());
    }

    @Override
    protected String getPageId() {
        return PageIdUtils.getPageId(this, getClass().getSimpleName() + tabPageSuffix);
    }
}
