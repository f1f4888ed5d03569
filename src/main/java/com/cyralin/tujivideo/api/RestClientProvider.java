/*
 * Single access point to the app's REST clients and the Retrofit ActivityApi, plus a setter for an
 * AppCallback; implementations decide how each client is built and whether instances are shared.
 */
package com.cyralin.tujivideo.api;

import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.rest.AdRestClient;
import com.cyralin.tujivideo.rest.NewsRestClient;
import com.cyralin.tujivideo.rest.ReportRestClient;
import com.cyralin.tujivideo.rest.TaskRestClient;
import com.cyralin.tujivideo.rest.UserRestClient;

public interface RestClientProvider {
    AdRestClient getAdRestClient();

    ReportRestClient getReportRestClient();

    TaskRestClient getTaskRestClient();

    NewsRestClient getNewsRestClient();

    UserRestClient getUserRestClient();

    ActivityApi getActivityApi();

    void setCallback(AppCallback callback);
}
