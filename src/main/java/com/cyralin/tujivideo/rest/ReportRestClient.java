/*
 * A single Retrofit endpoint that posts a UserFeetInfo as the request body through Retrofit's
 * configured converter and returns a GeneralResponse with untyped data.
 */
package com.cyralin.tujivideo.rest;

import com.cyralin.tujivideo.bean.GeneralResponse;
import com.cyralin.tujivideo.bean.UserFeetInfo;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportRestClient {

    /**
     * 上报今日步数
     */
    @POST("step/upload")
    Observable<GeneralResponse<Object>> uploadFeetInfo(@Body UserFeetInfo info);
}
