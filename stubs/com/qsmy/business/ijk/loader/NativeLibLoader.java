// Stand-in for the maker's ijkplayer wrapper (com.qsmy.business.ijk): loading the player's native
// libraries, which the stand-in player does not need, so it always succeeds.
package com.qsmy.business.ijk.loader;

import android.content.Context;

public final class NativeLibLoader {
    public interface LoadCallback {
        void onSuccess();

        void onError();
    }

    private NativeLibLoader() {
    }

    public static void loadLibs() {
    }

    public static void loadLibs(Context context, LoadCallback callback) {
        callback.onSuccess();
    }
}
