// Stand-in for the maker's analytics reporter (com.qsmy.business): logs each event to the
// Android log.
package com.qsmy.business.analytics.event;

import android.util.Log;

public final class EventReporter {
    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void report(String id, String type, String a, String b, String extra, String action) {
        Log.d(TAG, "id=" + id + " type=" + type + " a=" + a + " b=" + b
                + " extra=" + extra + " action=" + action);
    }
}
