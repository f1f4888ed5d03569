// Stand-in for the maker's utility library (com.qmtv.lib): holds the Application that the other
// com.qmtv.lib stand-ins use as their Context.
package com.qmtv.lib.util;

import android.app.Application;

public final class Utils {
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        if (sApp == null) {
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return sApp;
    }
}
