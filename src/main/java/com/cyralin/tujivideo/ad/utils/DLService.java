/*
 * Downloads advertised APKs passed in by start intents and reports when an advertised app is
 * installed. onStartCommand records each new ad by download URL in AD_DOWNLOAD, stores its task in
 * AD_DOWNLOAD_TASK and queues it with a notification listener through ADGlobalTaskManager. A
 * repeat request for the same URL instead offers to install the file if the task has completed.
 * The receiver registered in onCreate and unregistered in onDestroy watches for package additions
 * and reports FINISH_INSTALL for matching ads. Both maps are static, so their entries are shared
 * across service instances.
 */
package com.cyralin.tujivideo.ad.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.Util;
import com.cyralin.tujivideo.ad.interfaces.NotificationSampleListener;
import com.cyralin.tujivideo.ad.model.ADDSPCacheResult;
import com.cyralin.tujivideo.utils.AppUtils;
import com.cyralin.tujivideo.utils.LogUtils;
import com.cyralin.tujivideo.utils.StringUtils;
import com.qmtv.lib.util.ToastUtils;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DLService extends Service {

    private InstallAppBroadcastReceiver mInstallAppBroadcastReceiver;
    private static final String TAG = "DLService";
    /**
     * Keyed by download URL; a present key means that URL was already queued, so a second request
     * does not start another download.
     */
    public static final ConcurrentHashMap<String, ADDSPCacheResult.Data> AD_DOWNLOAD = new ConcurrentHashMap<>(); //缓存当前正在下载的广告与任务
    /**
     * Holds the task for each URL in AD_DOWNLOAD, so a repeated request can check whether that
     * download has completed.
     */
    private static final ConcurrentHashMap<String, DownloadTask> AD_DOWNLOAD_TASK = new ConcurrentHashMap<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Util.enableConsoleLog();
        mInstallAppBroadcastReceiver = new InstallAppBroadcastReceiver();

        // Notification channels exist only from Android O on; IMPORTANCE_MIN keeps the download
        // notifications on this channel low-priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel for_download_channel
                    = new NotificationChannel(ADConstant.DSPConfig.DSP_CHANNEL_ID, "dspdownload", NotificationManager.IMPORTANCE_MIN);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(for_download_channel);
        }

        //注册安装监听广播
        IntentFilter install_intent_filter = new IntentFilter();
        install_intent_filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: URI, so without this scheme the filter would
        // match none of them.
        install_intent_filter.addDataScheme("package");
        registerReceiver(mInstallAppBroadcastReceiver, install_intent_filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart after the process was killed delivers no intent.
        ADDSPCacheResult.Data data = intent == null ? null : (ADDSPCacheResult.Data) intent.getSerializableExtra("ad_data");
        // Requests without ad data or without a download URL are ignored.
        if (data != null && !StringUtils.isNull(data.getDownloadurl())) {
            if (!AD_DOWNLOAD.containsKey(data.getDownloadurl())) {//该广告未在下载中
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//检测sd卡是否可用
                    ToastUtils.show(this, "SD不可用，稍后再试");
                    // Returns before the URL is recorded, so a later request for the same ad can
                    // still start the download.
                    return super.onStartCommand(intent, flags, startId);
                }
                // Recorded before enqueueing so that a quick second request already sees the
                // download as in progress.
                AD_DOWNLOAD.put(data.getDownloadurl(), data);

                DownloadTask.Builder builder = new DownloadTask.Builder(data.getDownloadurl(), ADCacheUtils.getDownloadDir());
                // A random name gives each download its own file; with
                // setPassIfAlreadyCompleted(false), an existing completed file is not reused.
                builder.setFilename(UUID.randomUUID() + ".apk");
                builder.setPassIfAlreadyCompleted(false);
                // Progress callbacks arrive at most once per second and run off the main thread.
                builder.setMinIntervalMillisCallbackProcess(1000);
                builder.setAutoCallbackToUIThread(false);

                DownloadTask task = builder.build();
                AD_DOWNLOAD_TASK.put(data.getDownloadurl(), task);

                NotificationSampleListener listener = new NotificationSampleListener(this, data);
                listener.initNotification();

                ADGlobalTaskManager.getImpl().attachListener(task, listener);
                // Listeners are detached automatically when the task ends, and enqueueTask then
                // starts it with the same listener.
                ADGlobalTaskManager.getImpl().addAutoRemoveListenersWhenTaskEnd(task.getId());
                ADGlobalTaskManager.getImpl().enqueueTask(task, listener);

            } else {//已经在下载中
                ToastUtils.show(this, "任务已存在");
                DownloadTask task = AD_DOWNLOAD_TASK.get(data.getDownloadurl());
                //检查下是否已经下载成功
                if (task != null && StatusUtil.isCompleted(task)) {
                    //弹安装提示
                    AppUtils.installApp(DLService.this, task.getFile());
                }
            }
        }
        // The default return value can lead to a sticky restart, which is why intent may be null
        // above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mInstallAppBroadcastReceiver);
    }

    /**
     * 广播接收器
     */
    private class InstallAppBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For a data URI such as "package:com.example.app", getSchemeSpecificPart yields
            // "com.example.app".
            if (intent != null && TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED) && intent.getData() != null) {
                String packageName = intent.getData().getSchemeSpecificPart();
                if (!StringUtils.isNull(packageName)) {
                    // Every recorded ad is checked, so several ads with the same package name each
                    // get reported, each with its own position.
                    for (ADDSPCacheResult.Data data : DLService.AD_DOWNLOAD.values()) {
                        if (data != null && packageName.equals(data.getPackagename())) {//判断是否有监控安装的广告，有则满足安装条件上报
                            ADCacheUtils.reportDownload(data, ADConstant.DSPConfig.FINISH_INSTALL, data.getPosition());
                        }
                    }
                }
                LogUtils.d(TAG, "安装的app的包名是-------->" + packageName);
            }
        }
    }
}
