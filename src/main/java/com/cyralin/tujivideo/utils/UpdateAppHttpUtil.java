/*
 * Adapts the update library's HttpManager to the app's OkHttpClient. asyncPost sends the params as
 * a form body and passes the response text to the callback; download streams the response into
 * path/fileName while reporting progress, then hands over the file. Both enqueue asynchronously,
 * so their result callbacks run on OkHttp's threads, not the caller's. The client is looked up
 * from the application component on each call.
 */
package com.cyralin.tujivideo.utils;

import com.cyralin.tujivideo.api.RestClientProviderImpl;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 升级检查与安装包下载，走应用的 OkHttpClient
 */
public class UpdateAppHttpUtil implements HttpManager {

    private static OkHttpClient client() {
        // The cast requires the application component to be a RestClientProviderImpl; any other
        // type throws ClassCastException.
        return ((RestClientProviderImpl) ApplicationComponentHelper.getApplicationComponent()).getClient();
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        // Every map entry becomes a form field; an empty map posts an empty form.
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private void enqueue(Request request, Callback callback) {
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status reaches this point, so the body of an error response is passed
                // on as text too. The try block closes the body after it is read.
                try (ResponseBody body = response.body()) {
                    callback.onResponse(body.string());
                }
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, FileCallback callback) {
        // onBefore runs synchronously on the calling thread, before the request is enqueued.
        callback.onBefore();
        client().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = new File(path, fileName);
                // Creates any missing directories so the FileOutputStream can open the file.
                file.getParentFile().mkdirs();
                try (ResponseBody body = response.body(); InputStream in = body.byteStream();
                     FileOutputStream out = new FileOutputStream(file)) {
                    // contentLength is -1 when the response declares no length; progress then
                    // stays at 0 for every chunk.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Reports a 0..1 fraction after each chunk, e.g. 4,096 of 16,384 bytes
                        // gives 0.25.
                        callback.onProgress(total > 0 ? done / (float) total : 0);
                    }
                }
                // Reached only after all bytes are copied and the streams are closed.
                callback.onResponse(file);
            }
        });
    }
}
