/*
 * Declares the Retrofit calls of the DSP ad service. Each call returns an RxJava Single, and its
 * query map supplies every request parameter.
 */
package com.cyralin.tujivideo.ad.rest;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.cyralin.tujivideo.ad.model.ADDSPCacheResult;
import com.cyralin.tujivideo.ad.model.ADReportResult;

import io.reactivex.Single;

import java.util.Map;

public interface ADDSPRestClient {


    @GET("admethod/appad")
    Single<ADDSPCacheResult> getDSPAD(@QueryMap Map<String, String> params);

    @GET("admethod/appadcache")
    Single<ADDSPCacheResult> getDSPCacheAD(@QueryMap Map<String, String> params);

    /**
     * There is no fixed path here, so the full report address comes in as url.
     */
    @GET
    Single<ADReportResult> reportDSP(
            @Url String url,
            @QueryMap Map<String, String> params);
}
