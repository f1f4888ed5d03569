/*
 * Service that ends each start at once with stopSelf for that start id, asks not to be restarted,
 * and refuses binding by returning null.
 */
package com.cyralin.tuji.duoduo.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 更新弹窗打开时启动的下载服务；启动时没有要下载的内容，随即停止
 */
public class DownloadGameService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
