package com.cyralin.tujivideo.rest;

import com.cyralin.tujivideo.bean.GeneralResponse;
import com.cyralin.tujivideo.bean.ModifyUDataInfo;
import com.cyralin.tujivideo.bean.MultiUDataBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserRestClient {

    /**
     * 按分类取远程配置
     */
    @POST("udata/multi")
    Observable<GeneralResponse<MultiUDataBean>> getMultiUData(@Body ModifyUDataInfo info);
}
