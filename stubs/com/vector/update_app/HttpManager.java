// Stand-in for the update_app library (com.vector.update_app): the HTTP layer the app supplies
// (its UpdateAppHttpUtil implements this).
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {

    void asyncPost(String url, Map<String, String> params, Callback callback);

    /** Downloads url into the file path/fileName. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /** progress from 0 to 1. */
        void onProgress(float progress);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
