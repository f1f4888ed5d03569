// Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk): logs that it was initialised.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

public final class Tracking {
    private static final String TAG = "Tracking";

    private Tracking() {
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        Log.i(TAG, "initialised, appKey=" + appKey + " channel=" + channelId);
    }
}
