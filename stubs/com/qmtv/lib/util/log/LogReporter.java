// Stand-in for the maker's utility library (com.qmtv.lib): error-log reporting, written to the
// Android log only.
package com.qmtv.lib.util.log;

import android.util.Log;

public final class LogReporter {
    private static final String TAG = "LogReporter";

    private LogReporter() {
    }

    public static void report(String title, String message) {
        Log.w(TAG, title + ": " + message);
    }

    public static void reportTagged(String tag, String title, String message) {
        Log.w(tag, title + ": " + message);
    }
}
