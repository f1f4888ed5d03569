// Stand-in for the maker's utility library (com.qmtv.lib): guards against double taps.
package com.qmtv.lib.util;

import android.os.SystemClock;

public final class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static boolean sClicked;
    private static long sLastClick;

    private ClickUtils() {
    }

    /** True when called again within 500 ms of the last accepted click. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (sClicked && now - sLastClick < MIN_INTERVAL_MS) {
            return true;
        }
        sClicked = true;
        sLastClick = now;
        return false;
    }
}
