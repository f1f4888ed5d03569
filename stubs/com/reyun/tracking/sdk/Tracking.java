// Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk): records that it was initialised.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

public final class Tracking {
    private static final String TAG = "Tracking";
    private static volatile boolean sInitialized;

    private Tracking() {
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        sInitialized = true;
        Log.i(TAG, "initialised, appKey=" + appKey + " channel=" + channelId);
    }
}
