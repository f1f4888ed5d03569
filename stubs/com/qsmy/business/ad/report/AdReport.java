// Stand-in for the maker's business module (com.qsmy.business): the H5 ad activity report. It
// posts the six fields to the report host; the app's base_url setting, read through the context
// the app hands BusinessSdk at start, replaces that host as it does for the app's own requests.
package com.qsmy.business.ad.report;

import android.preference.PreferenceManager;
import android.util.Log;

import com.qsmy.business.BusinessSdk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AdReport {
    private static final String HOST = "https://home.app.example/";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private AdReport() {
    }

    public static void uploadH5AdDot(String actentryid, String entrytype, String actid, String subactid, String materialid, String type) {
        String base = PreferenceManager.getDefaultSharedPreferences(BusinessSdk.getContext()).getString("base_url", HOST);
        FormBody body = new FormBody.Builder().add("actentryid", actentryid).add("entrytype", entrytype).add("actid", actid)
                .add("subactid", subactid).add("materialid", materialid).add("type", type).build();
        CLIENT.newCall(new Request.Builder().url(base + "ad/h5/report").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("AdReport", "report failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
