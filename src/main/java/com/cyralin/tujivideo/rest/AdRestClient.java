/*
 * Retrofit endpoints for visitor login and sign-in. Each one returns an RxJava Observable of
 * GeneralResponse that a RestObserver can consume.
 */
package com.cyralin.tujivideo.rest;

import com.cyralin.tujivideo.bean.GeneralResponse;
import com.cyralin.tujivideo.bean.UserInfo;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AdRestClient {

    /**
     * 游客登录：按设备建立（或取回）游客账号
     */
    @POST("user/visitor/login")
    Observable<GeneralResponse<UserInfo>> visitorLogin();

    /**
     * 签到
     */
    @POST("sign/sign")
    Observable<GeneralResponse<Object>> sign(@Query("type") String type, @Query("days") String days);
}
