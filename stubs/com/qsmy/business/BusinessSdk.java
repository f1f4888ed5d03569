// Stand-in for the maker's business module (com.qsmy.business): holds the debug flag, the
// Application and the Context that the ad layer reads back.
package com.qsmy.business;

import android.app.Application;
import android.content.Context;

public final class BusinessSdk {
    private static boolean sDebug;
    private static Application sApplication;
    private static Context sContext;

    private BusinessSdk() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    /** The context set with setContext, else the Application. */
    public static Context getContext() {
        return sContext != null ? sContext : sApplication;
    }
}
