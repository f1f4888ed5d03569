// Stand-in for the maker's business module (com.qsmy.business): holds the Context that the ad
// layer reads back.
package com.qsmy.business;

import android.app.Application;
import android.content.Context;

public final class BusinessSdk {
    private static Context sContext;

    private BusinessSdk() {
    }

    public static void setDebug(boolean debug) {
    }

    public static void setApplication(Application application) {
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
