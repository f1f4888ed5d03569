/*
 * Reads screen width and height from the application context's display metrics, and the diagonal
 * from an activity's metrics, keeping the last diagonal in mInch. getCellIdentity asks
 * TelephonyManager for all cells it sees and returns the id of the first LTE or GSM cell in list
 * order. It falls back to 0 when there is no such cell, no list or no permission.
 */
package com.cyralin.tujivideo.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cyralin.tujivideo.application.AppCallback;

import java.util.List;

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
        // Pixels divided by dots per inch gives the physical width in inches. xdpi and ydpi are
        // used separately because the two axes can differ.
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        // Rounds to one decimal, e.g. 3.0 by 5.0 inches gives sqrt(34) = 5.83; times 10 rounds to
        // 58, and 58 / 10.0 gives 5.8.
        mInch = Math.round(Math.sqrt(width * width + height * height) * 10) / 10.0;
        return mInch;
    }

    /**
     * 当前基站编号，取不到时为 0
     */
    @SuppressLint("MissingPermission")
    public static int getCellIdentity() {
        try {
            TelephonyManager manager = (TelephonyManager) AppCallback.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cells = manager.getAllCellInfo();
            if (cells != null) {
                // The first LTE or GSM entry wins; cells of any other radio type are passed over.
                for (CellInfo cell : cells) {
                    if (cell instanceof CellInfoLte) {
                        return ((CellInfoLte) cell).getCellIdentity().getCi();
                    }
                    if (cell instanceof CellInfoGsm) {
                        return ((CellInfoGsm) cell).getCellIdentity().getCid();
                    }
                }
            }
        } catch (SecurityException e) {
            // 没有定位权限
        }
        return 0;
    }
}
