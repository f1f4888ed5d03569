// Stand-in for the maker's utility library (com.qmtv.lib): device identity and build info. The id
// is Settings.Secure.ANDROID_ID, or a UUID generated once and kept in SharedPreferences.
package com.qmtv.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceUtils {
    private static final String PREFS = "qmtv_device";
    private static final String KEY_ID = "device_id";
    /** The id many old emulators and devices share; not usable as a device id. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private DeviceUtils() {
    }

    public static synchronized String getDeviceId() {
        Context ctx = Utils.getApp();
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id) || BROKEN_ANDROID_ID.equals(id)) {
            SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = prefs.getString(KEY_ID, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_ID, id).apply();
            }
        }
        return id;
    }

    /** The IMEI cannot be read by apps on current Android; the device id stands in for it. */
    public static String getImei() {
        return getDeviceId();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
