/*
 * Builds and caches one Retrofit service per interface class, all sharing a single lazily created
 * OkHttpClient. That client's interceptor rewrites each request's scheme, host and port to the
 * base_url preference when it parses. It also adds a deviceId header and, when a token exists, a
 * token header. setCallback must be called before the first request, because rewrite reads
 * preferences through that context. getClient and create are synchronized, so concurrent callers
 * get the same instances.
 */
package com.cyralin.tujivideo.api;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.rest.AdRestClient;
import com.cyralin.tujivideo.rest.NewsRestClient;
import com.cyralin.tujivideo.rest.ReportRestClient;
import com.cyralin.tujivideo.rest.TaskRestClient;
import com.cyralin.tujivideo.rest.UserRestClient;
import com.cyralin.tujivideo.utils.ApiConstant;
import com.qmtv.lib.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 各服务的 Retrofit 接口。默认设置里有 base_url 时，所有请求改发到它的协议、主机和端口
 */
public class RestClientProviderImpl implements RestClientProvider {
    /**
     * Keyed by service interface; the first baseUrl given for a class is used, and later ones are
     * ignored.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();
    private AppCallback callback;
    private OkHttpClient client;

    @Override
    public void setCallback(AppCallback callback) {
        this.callback = callback;
    }

    /**
     * 共用的 OkHttpClient：改写主机并带上设备与登录信息
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder().url(rewrite(request.url()))
                        .header("deviceId", DeviceUtils.getDeviceId());
                if (!TextUtils.isEmpty(UserManager.getToken())) {
                    // An empty or null token sends no token header.
                    builder.header("token", UserManager.getToken());
                }
                return chain.proceed(builder.build());
            }).build();
        }
        return client;
    }

    private HttpUrl rewrite(HttpUrl url) {
        // Read on every request, so a changed preference applies to the next call without
        // rebuilding the client.
        String base = PreferenceManager.getDefaultSharedPreferences(callback).getString(ApiConstant.BASE_RUL, null);
        HttpUrl target = base == null ? null : HttpUrl.parse(base);
        // A missing or unparseable preference leaves the URL unchanged.
        if (target == null) {
            return url;
        }
        // Only scheme, host and port change; the path and query are kept, so the same endpoint is
        // called on the other server.
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T create(Class<T> service, String baseUrl) {
        Object client = services.get(service);
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(service);
            services.put(service, client);
        }
        return (T) client;
    }

    @Override
    public AdRestClient getAdRestClient() {
        // Task and activity APIs share a base URL but still get separate cached services, because
        // the cache key is the class.
        return create(AdRestClient.class, ApiConstant.EX_TEST_URL);
    }

    @Override
    public ReportRestClient getReportRestClient() {
        return create(ReportRestClient.class, ApiConstant.FEET_TEST_URL);
    }

    @Override
    public TaskRestClient getTaskRestClient() {
        return create(TaskRestClient.class, ApiConstant.TASK_TEST_URL);
    }

    @Override
    public NewsRestClient getNewsRestClient() {
        return create(NewsRestClient.class, ApiConstant.NEWS_URL);
    }

    @Override
    public UserRestClient getUserRestClient() {
        return create(UserRestClient.class, ApiConstant.getApiUserUrl());
    }

    @Override
    public ActivityApi getActivityApi() {
        return create(ActivityApi.class, ApiConstant.TASK_TEST_URL);
    }
}
