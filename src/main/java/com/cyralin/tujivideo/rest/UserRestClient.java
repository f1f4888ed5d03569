package com.cyralin.tujivideo.rest;

import com.cyralin.tujivideo.bean.GeneralResponse;
import com.cyralin.tujivideo.bean.GetuiBindInfo;
import com.cyralin.tujivideo.bean.ModifyUDataInfo;
import com.cyralin.tujivideo.bean.MultiUDataBean;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.bean.UserTaskInfo;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserRestClient {

    /**
     * 按分类取远程配置
     */
    @POST("udata/multi")
    Observable<GeneralResponse<MultiUDataBean>> getMultiUData(@Body ModifyUDataInfo info);

    /**
     * 新用户任务是否还能领
     */
    @POST("user/task/newuser")
    Observable<GeneralResponse<Boolean>> checkNewUserTask(@Body UserTaskInfo info);

    @POST("user/getui/bind")
    Observable<GeneralResponse<Object>> bindGetui(@Body GetuiBindInfo info);

    @POST("user/getui/unbind")
    Observable<GeneralResponse<Object>> unbindGetui(@Body GetuiBindInfo info);

    @GET("user/info")
    Observable<GeneralResponse<UserInfo>> getUserInfo();
}
