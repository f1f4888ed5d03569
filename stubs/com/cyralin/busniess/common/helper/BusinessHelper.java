// Stand-in for the maker's business helper module (com.cyralin.busniess): logs that it was
// initialised.
package com.cyralin.busniess.common.helper;

import android.content.Context;
import android.util.Log;

public final class BusinessHelper {
    private static final String TAG = "BusinessHelper";

    private BusinessHelper() {
    }

    public static void init(Context context) {
        Log.i(TAG, "business helper initialised from " + context.getClass().getSimpleName());
    }
}
