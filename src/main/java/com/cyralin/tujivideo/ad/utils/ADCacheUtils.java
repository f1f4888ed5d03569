/*
 * Supplies the app-specific download directory and sends download status reports for DSP ads
 * through CashLogicBridge.
 */
package com.cyralin.tujivideo.ad.utils;

import android.os.Environment;
import android.support.shadow.CashLogicBridge;

import com.cyralin.tujivideo.ad.model.ADDSPCacheResult;
import com.cyralin.tujivideo.application.AppCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告应用的下载目录与下载进度上报
 */
public class ADCacheUtils {

    public static File getDownloadDir() {
        // The directory lives under the app's external files area; mkdirs does nothing when it
        // already exists.
        File dir = AppCallback.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }

    /**
     * 把进度（ADConstant.DSPConfig 的下载、安装状态）报给广告的每个 downloadrep 地址
     */
    public static void reportDownload(ADDSPCacheResult.Data data, int statusCode, int position) {
        if (data.getDownloadrep() == null) {
            return;
        }
        // Each report URL gets the same three parameters as strings, e.g. position 2 is sent as
        // "2".
        Map<String, String> params = new HashMap<>();
        params.put("advid", String.valueOf(data.getAdv_id()));
        params.put("reqtype", String.valueOf(statusCode));
        params.put("position", String.valueOf(position));
        for (String url : data.getDownloadrep()) {
            CashLogicBridge.report(url, params);
        }
    }
}
