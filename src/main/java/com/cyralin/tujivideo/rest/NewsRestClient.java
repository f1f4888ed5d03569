/*
 * Retrofit endpoints for the reading reward: a GET for today's claim status and a form-encoded
 * POST that claims coins. The POST sends num as an int field and isDouble as a string.
 * NewsDetailPresenter calls both.
 */
package com.cyralin.tujivideo.rest;

import com.cyralin.tujivideo.bean.GeneralResponse;
import com.cyralin.tujivideo.mvp.model.GetCoinResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface NewsRestClient {

    /**
     * 今日阅读金币的领取情况
     */
    @GET("news/coin/status")
    Observable<GeneralResponse<GetCoinResult>> getReadCoinStatus();

    /**
     * 领第 num 次转满的阅读金币，isDouble 为 "1" 时翻倍；返回 "0" 表示还可以翻倍
     */
    @FormUrlEncoded
    @POST("news/coin/get")
    Observable<GeneralResponse<String>> claimReadCoin(@Field("num") int num, @Field("isDouble") String isDouble);
}
