/*
 * Drives one ad app download's progress notification and reports its milestones. initNotification
 * must run before the task starts, because the callbacks use the manager and builder it creates.
 * taskStart shows an indeterminate bar and reports the start, and progress turns byte offsets into
 * a 0–100 percentage. On completion, taskEnd finishes the notification, reports finish and install
 * start, and launches the installer. Otherwise it cancels the notification and removes the URL
 * from DLService.AD_DOWNLOAD. The notification id is the task id, so each task updates its own
 * entry.
 */
package com.cyralin.tujivideo.ad.interfaces;

import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.cyralin.tujivideo.ad.model.ADDSPCacheResult;
import com.cyralin.tujivideo.ad.utils.ADCacheUtils;
import com.cyralin.tujivideo.ad.utils.ADConstant;
import com.cyralin.tujivideo.ad.utils.DLService;
import com.cyralin.tujivideo.utils.AppUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.zoubuting.zbt.R;

/**
 * 广告应用的下载：通知栏进度（渠道 dspdownload），上报开始、完成与开始安装，完成后弹安装；
 * 失败时放开这条下载，可以重新开始
 */
public class NotificationSampleListener extends DownloadListener1 {
    private final Context context;
    private final ADDSPCacheResult.Data data;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;

    public NotificationSampleListener(Context context, ADDSPCacheResult.Data data) {
        // The application context is kept, so the listener holds no activity.
        this.context = context.getApplicationContext();
        this.data = data;
    }

    public void initNotification() {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // setOnlyAlertOnce stops the many notify calls made by progress from alerting each time.
        builder = new NotificationCompat.Builder(context, ADConstant.DSPConfig.DSP_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_ad_download)
                .setContentTitle(data.getTopic())
                .setOnlyAlertOnce(true);
    }

    @Override
    public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
        ADCacheUtils.reportDownload(data, ADConstant.DSPConfig.DOWNLOAD_START, data.getPosition());
        builder.setContentText("下载中").setProgress(0, 0, true);
        manager.notify(task.getId(), builder.build());
    }

    /**
     * Retries and connection events leave the notification as it is.
     */
    @Override
    public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
        // The percentage is computed in long before the cast, e.g. 3,000,000 of 12,000,000 bytes
        // gives 25. An unknown or zero total shows 0 instead of dividing by zero.
        builder.setProgress(100, totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0, false);
        manager.notify(task.getId(), builder.build());
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, Exception realCause,
                        @NonNull Listener1Assist.Listener1Model model) {
        // Every end cause other than COMPLETED takes the else branch.
        if (cause == EndCause.COMPLETED) {
            builder.setContentText("下载完成").setProgress(0, 0, false);
            manager.notify(task.getId(), builder.build());
            ADCacheUtils.reportDownload(data, ADConstant.DSPConfig.DOWNLOAD_FINISH, data.getPosition());
            ADCacheUtils.reportDownload(data, ADConstant.DSPConfig.START_INSTALL, data.getPosition());
            // Both reports are sent before the installer is started.
            AppUtils.installApp(context, task.getFile());
        } else {
            manager.cancel(task.getId());
            DLService.AD_DOWNLOAD.remove(data.getDownloadurl());
        }
    }
}
