package com.cyralin.tujivideo.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.cyralin.tujivideo.application.AppCallback;

/**
 * 屏幕尺寸
 */
public final class ScreenUtils {
    /**
     * 屏幕对角线英寸数，getScreenInch 之后有值
     */
    public static double mInch;

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return AppCallback.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppCallback.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static double getScreenInch(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        mInch = Math.round(Math.sqrt(width * width + height * height) * 10) / 10.0;
        return mInch;
    }
}
