/*
 * Drives the settings screen: its init step fills in the cache size, version label, switch icons
 * and which rows are visible, and a single click handler routes every tapped view by id. The
 * calendar-reminder switch can turn on by two paths. It runs directly if both calendar permissions
 * are already granted, or through the permission request and onRequestPermissionsResult. Both
 * paths set the same stored flag and icon and replace the reminder event off the UI thread. Toggle
 * state is kept in a named PreferenceStore, while the test step counter uses the default store
 * together with the shared Constant.today_step value.
 */
package com.cyralin.tujivideo.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmtv.lib.util.CacheManager;
import com.qmtv.lib.util.PreferenceStore;
import com.qmtv.lib.util.ToastUtils;
import com.qsmy.business.analytics.event.EventReporter;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.event.StepEvent;
import com.cyralin.tujivideo.utils.AppUtils;
import com.cyralin.tujivideo.utils.CalendarPermissionUtil;
import com.cyralin.tujivideo.utils.CalendarReminderUtils;
import com.cyralin.tujivideo.utils.Constant;
import com.cyralin.tujivideo.utils.StepUtils;
import com.cyralin.tujivideo.utils.UpDateAppUtils;
import com.cyralin.tujivideo.widget.dialog.CommonAlertDialog;
import com.zoubuting.zbt.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through the ARouter path below; the layout and its clickable views are bound by
 * SettingActivity_ViewBinding, which calls onViewClicked for every id listed in the OnClick
 * annotation.
 */
@Route(path = "/user/setting")
public class SettingActivity extends CheckPermissionsActivity {

    @BindView(R.id.setting_check_switch)
    ImageView settingCheckSwitch;
    @BindView(R.id.tv_clear_cache_size)
    TextView tvClearCacheSize;
    @BindView(R.id.tv_contact_me_qq)
    TextView tvContactMeQq;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.my_setting_logout)
    TextView mySettingLogout;
    @BindView(R.id.ll_check_reminder)
    LinearLayout llCheckReminder;
    @BindView(R.id.iv_php_surroundings)
    ImageView ivPhpSurroundings;
    @BindView(R.id.iv_wind_control)
    ImageView ivWindControl;
    @BindView(R.id.ll_php_surroundings)
    LinearLayout llPhpSurroundings;
    @BindView(R.id.ll_wind_control)
    LinearLayout llWindControl;
    @BindView(R.id.ll_restart)
    LinearLayout llRestart;
    @BindView(R.id.ll_test_step_counter)
    LinearLayout ll_test_step_counter;
    @BindView(R.id.tv_test_step_jia)
    TextView tv_test_step_jia;
    @BindView(R.id.tv_test_step_jian)
    TextView tv_test_step_jian;
    /**
     * Written only by the clear-cache confirm handler; the initial size from loadCacheSize goes
     * straight to the TextView without being stored here.
     */
    private String cacheSize;
    /**
     * Starts as an empty string so the version label reads just "V" if the package lookup in init
     * fails.
     */
    private String versionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        // 加载缓存大小
        loadCacheSize();

        //第一步,先获取到packageManager
        PackageManager packageManager = getPackageManager();

        // Both toggles default to false when the key was never written, so a fresh install shows
        // the off icon.
        if (PreferenceStore.getInstance("com.tuji.duoduo_zbt").getBoolean(":PHP_SURROUNDINGS", false)) {
            ivPhpSurroundings.setImageResource(R.drawable.ic_switch_select);
        } else {
            ivPhpSurroundings.setImageResource(R.drawable.ic_switch);
        }

        if (PreferenceStore.getInstance("com.tuji.duoduo_zbt").getBoolean(":WIND_CONTROL", false)) {
            ivWindControl.setImageResource(R.drawable.ic_switch_select);
        } else {
            ivWindControl.setImageResource(R.drawable.ic_switch);
        }
        // The icons above are still set even though their rows are hidden here, so the stored
        // values stay readable if the rows are shown again.
        llRestart.setVisibility(View.GONE);
        llWindControl.setVisibility(View.GONE);
        llPhpSurroundings.setVisibility(View.GONE);

        /** 测试计步器 */
        ll_test_step_counter.setVisibility(View.GONE);
        // Resets the test step offset in the default store each time the screen opens; the minus
        // button subtracts only what the plus button added since that reset.
        PreferenceStore.getInstance().put("TEST_STEP_COUNT", 0);

        // Flags 0 ask only for basic package info, which is enough for versionName.
        try {
            // 获取应用版本号
            versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The logout button is shown only to a logged-in user, and the same "show" event is
        // reported with "1" or "0" to record which case applied.
        if (UserManager.isLogin()) {
            mySettingLogout.setVisibility(View.VISIBLE);
            EventReporter.report("6000034", "entry", "", "", "1", "show");
        } else {
            EventReporter.report("6000034", "entry", "", "", "0", "show");
            mySettingLogout.setVisibility(View.GONE);
        }
        tvVersionCode.setText("V" + versionName);

        //判断权限情况
        if (hasCalendarPermission()) {
            llCheckReminder.setVisibility(View.GONE);
        } else {
            llCheckReminder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires both read and write; holding only one of them counts as no permission.
     */
    private boolean hasCalendarPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Left empty; this screen asks for its calendar permissions itself and handles the answer in
     * onRequestPermissionsResult.
     */
    @Override
    protected void hasGetAllPermissions() {

    }

    @OnClick({R.id.setting_check_switch, R.id.ll_about_us, R.id.ll_check_update, R.id.ll_clear_cache,
            R.id.ll_contact_me, R.id.ll_faq, R.id.ll_restart, R.id.ll_user_info, R.id.my_setting_logout,
            R.id.iv_php_surroundings, R.id.iv_wind_control, R.id.txt_btn_back, R.id.tv_test_step_jia, R.id.tv_test_step_jian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Repeats the check in hasCalendarPermission inline; if both are granted the reminder
            // is enabled at once, otherwise a request goes out and the same work runs later in
            // onRequestPermissionsResult.
            case R.id.setting_check_switch:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    llCheckReminder.setVisibility(View.GONE);
                    PreferenceStore.getInstance("com.tuji.duoduo_zbt").put(":CHECK_REMINDER", true);
                    settingCheckSwitch.setImageResource(R.drawable.ic_switch_select);

                    // The calendar calls run on a plain background thread, off the UI thread;
                    // delete is called with the same title before add, so the two run in sequence
                    // on that one thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CalendarReminderUtils.deleteCalendarEvent(SettingActivity.this, "【走不停】签到啦，一大波金币在等你拿~");
                            CalendarReminderUtils.addCalendarEvent(SettingActivity.this, "【走不停】签到啦，一大波金币在等你拿~", "", CalendarReminderUtils.getTomorrowEight(0), 0);
                        }
                    }).start();
                    EventReporter.report("6000036", "entry", "", "", "0", "click");
                } else {
                    // Request code 1 is the only code onRequestPermissionsResult reacts to.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1);
                }
                break;
            case R.id.ll_about_us: // 关于我们
                // The current app version is appended as a query parameter on the page URL.
                ARouter.getInstance().build("/common/webview")
                        .withString("web_url", "https://h5.walkapp.example/m/about.html" + "?v=" + AppUtils.getVersionName(this))
                        .withString("nav_title", "关于我们")
                        .withBoolean("nav_title_gone", true)
                        .navigation();
                break;
            case R.id.ll_check_update: // 检查更新
                UpDateAppUtils.checkUpdate(this, true);
                break;

            case R.id.ll_clear_cache: // 清除缓存
                showDialog();
                break;
            case R.id.ll_contact_me: // 联系我
                try {
                    // Copies whatever text the contact TextView currently shows. Any exception is
                    // swallowed, so the event and toast happen only if the copy succeeded.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, tvContactMeQq.getText().toString()));
                    EventReporter.report("6000040", "entry", "", "", "", "click");
                    ToastUtils.show(this, "QQ群号已复制");
                } catch (Exception e) {

                }
                break;
            case R.id.ll_faq: // 常见问题
                ARouter.getInstance().build("/common/webview")
                        .withString("web_url", "https://h5.walkapp.example/m/faq.html")
                        .withString("nav_title", "常见问题")
                        .withBoolean("nav_title_gone", true)
                        .navigation();
                break;
            case R.id.ll_user_info: // 账号信息
                // Logged-in users go to their account page; everyone else is sent to the login
                // route instead.
                if (UserManager.isLogin()) {
                    ARouter.getInstance()
                            .build("/user/info")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/sys/login").navigation();
                }
                break;
            case R.id.ll_restart://重启app
                //退出账号
                UserManager.logout();

                // The launch intent is wrapped in a one-shot PendingIntent and scheduled on an RTC
                // alarm 1000 ms after now. The process then exits, so the alarm relaunches the app
                // and the break below is never reached.
                Intent launchIntent = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                PendingIntent restartIntent = PendingIntent.getActivity(
                        getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_ONE_SHOT);

                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
                System.exit(0);

                break;
            case R.id.tv_test_step_jia://测试步数++
                // Each tap adds 1000 both to the stored offset and to the shared step total, e.g.
                // two taps from a fresh screen give offset 2000 and today_step raised by 2000.
                // StepUtils is then run and a StepEvent is posted for listeners.
                int step = PreferenceStore.getInstance().getInt("TEST_STEP_COUNT") + 1000;
                PreferenceStore.getInstance().put("TEST_STEP_COUNT", step);
                Constant.today_step = Constant.today_step + 1000;
                StepUtils.upDataSteps();
                EventBus.getDefault().post(new StepEvent());
                ToastUtils.show("当前" + PreferenceStore.getInstance().getInt("TEST_STEP_COUNT"));
                break;
            case R.id.tv_test_step_jian://测试步数--

                // Undoes the plus taps by subtracting the stored offset, e.g. 2000, from the
                // shared total and then resetting the offset to 0, so the toast always shows 0.
                Constant.today_step -= PreferenceStore.getInstance().getInt("TEST_STEP_COUNT");
                StepUtils.upDataSteps();
                EventBus.getDefault().post(new StepEvent());
                PreferenceStore.getInstance().put("TEST_STEP_COUNT", 0);
                ToastUtils.show("归：" + PreferenceStore.getInstance().getInt("TEST_STEP_COUNT"));
                break;
            case R.id.my_setting_logout://账号登出
                // When isRealLogin() is false the click does nothing. The "show" stat is sent after
                // the dialog is shown.
                if (UserManager.isRealLogin()) {

                    // Confirm logs out, hides the button and closes the screen. Cancel only
                    // reports a close event, and the dialog closes in both cases through
                    // CommonAlertDialog.
                    new CommonAlertDialog(SettingActivity.this)
                            .build()
                            .setMessage("确定退出登录？")
                            .setPositiveButton("确认", view1 -> {
                                UserManager.logout();
                                mySettingLogout.setVisibility(View.GONE);
                                EventReporter.report("6000035", "page", "", "", "", "click");
                                finish();
                            })
                            .setNegativeButton("取消", view1 -> {
                                EventReporter.report("6000035", "page", "", "", "", "close");

                            })
                            .show();

                    EventReporter.report("6000035", "page", "", "", "", "show");
                }
                break;
            case R.id.iv_php_surroundings:// PHP环境开关
                // Each tap flips the stored boolean and swaps the icon to match; no other state is
                // changed here.
                if (PreferenceStore.getInstance("com.tuji.duoduo_zbt").getBoolean(":PHP_SURROUNDINGS", false)) {
                    PreferenceStore.getInstance("com.tuji.duoduo_zbt").put(":PHP_SURROUNDINGS", false);
                    ivPhpSurroundings.setImageResource(R.drawable.ic_switch);
                } else {
                    PreferenceStore.getInstance("com.tuji.duoduo_zbt").put(":PHP_SURROUNDINGS", true);
                    ivPhpSurroundings.setImageResource(R.drawable.ic_switch_select);
                }
                break;
            case R.id.iv_wind_control:// 风控开关
                if (PreferenceStore.getInstance("com.tuji.duoduo_zbt").getBoolean(":WIND_CONTROL", false)) {
                    PreferenceStore.getInstance("com.tuji.duoduo_zbt").put(":WIND_CONTROL", false);
                    ivWindControl.setImageResource(R.drawable.ic_switch);
                } else {
                    PreferenceStore.getInstance("com.tuji.duoduo_zbt").put(":WIND_CONTROL", true);
                    ivWindControl.setImageResource(R.drawable.ic_switch_select);
                }
                break;
            case R.id.txt_btn_back:
                finish();
                break;
        }
    }

    /**
     * Asks for confirmation before clearing; on confirm the size is recomputed on the main thread
     * right after clearing, and if that throws the old size text stays.
     */
    private void showDialog() {
        new CommonAlertDialog(SettingActivity.this)
                .build()
                .setMessage("确定清除缓存？")
                .setPositiveButton("确认", view -> {
                    CacheManager.clearAllCache();
                    try {
                        cacheSize = CacheManager.getTotalCacheSize();
                        tvClearCacheSize.setText(cacheSize);
                        ToastUtils.show(SettingActivity.this, "清理完成");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton("取消", view -> {

                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the WRITE_CALENDAR entry triggers the work, and only when READ_CALENDAR is also
        // held, so it runs once per result. A denial leaves the prompt row visible and the switch
        // icon unchanged.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(Manifest.permission.WRITE_CALENDAR) && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        llCheckReminder.setVisibility(View.GONE);
                        // Only reached on this path, not when the switch is tapped with
                        // permissions already granted.
                        CalendarPermissionUtil.reportTask();
                        PreferenceStore.getInstance("com.tuji.duoduo_zbt").put(":CHECK_REMINDER", true);
                        settingCheckSwitch.setImageResource(R.drawable.ic_switch_select);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CalendarReminderUtils.deleteCalendarEvent(SettingActivity.this, "【走不停】签到啦，一大波金币在等你拿~");
                                CalendarReminderUtils.addCalendarEvent(SettingActivity.this, "【走不停】签到啦，一大波金币在等你拿~", "", CalendarReminderUtils.getTomorrowEight(0), 0);
                            }
                        }).start();
                        EventReporter.report("6000036", "entry", "", "", "0", "click");
                    }

                }
            }
        }
    }

    /**
     * Observable.just(0) only seeds the chain. The size is computed on the io scheduler and set on
     * the main thread, and errors are dropped, leaving the TextView's existing text.
     */
    private void loadCacheSize() {
        // 在后台线程计算缓存大小，回到主线程显示
        Observable.just(0)
                .map(integer -> CacheManager.getTotalCacheSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        tvClearCacheSize.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
