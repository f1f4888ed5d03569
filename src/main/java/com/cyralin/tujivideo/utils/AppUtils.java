package com.cyralin.tujivideo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本与设备信息
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
