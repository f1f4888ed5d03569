// Stand-in for the maker's business module (com.qsmy.business): logs that the module has
// been initialised.
package com.qsmy.business.app.init;

import android.content.Context;
import android.util.Log;

public final class BusinessInitializer {
    private static final String TAG = "BusinessInitializer";

    private BusinessInitializer() {
    }

    public static void init(Context context, boolean debug) {
        Log.i(TAG, "business module initialised (debug=" + debug + ")");
    }
}
