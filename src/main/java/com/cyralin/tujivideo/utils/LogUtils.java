/*
 * Wraps android.util.Log in static methods that log only when isDebug is true. isDebug starts
 * false and nothing here changes it, so every call here writes nothing. The single-argument forms
 * use the fixed tag ZOUBUTING.
 */
package com.cyralin.tujivideo.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "ZOUBUTING";
    private static boolean isDebug = false;//是否需要打印日志

    /**
     * Throws, so the class cannot be instantiated even through reflection.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    /**
     * These overloads take the caller's tag instead of the fixed one.
     */
    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, msg);
    }

}
