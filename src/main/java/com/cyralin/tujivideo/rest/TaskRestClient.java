/*
 * Retrofit endpoints for tasks and coins: event reporting, the coin count that NewsDetailPresenter
 * reads before the reading status, claiming the new-user reward, and doubling a task reward. The
 * methods that take a bean send it as the request body.
 */
package com.cyralin.tujivideo.rest;

import com.cyralin.tujivideo.bean.GeneralResponse;
import com.cyralin.tujivideo.bean.GoldCountBean;
import com.cyralin.tujivideo.bean.ReportNewRewardBean;
import com.cyralin.tujivideo.bean.TaskDoubleBean;
import com.cyralin.tujivideo.bean.UpDataRequest;
import com.cyralin.tujivideo.bean.UserTaskInfo;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface TaskRestClient {

    /**
     * 埋点上报
     */
    @POST("buried/updata")
    Observable<GeneralResponse<Object>> upData(@Body UpDataRequest request);

    /**
     * 金币数、昨日收益与余额
     */
    @GET("coin/gold/count")
    Observable<GeneralResponse<GoldCountBean>> getGoldCount();

    /**
     * 领取新人任务（taskId 2，xinrenrenwu）
     */
    @POST("task/report/newreward")
    Observable<GeneralResponse<ReportNewRewardBean>> reportNewReward(@Body UserTaskInfo info);

    /**
     * 看视频翻倍任务奖励（每个任务只能翻倍一次）
     */
    @POST("task/double/reward")
    Observable<GeneralResponse<TaskDoubleBean>> doubleTaskReward(@Body UserTaskInfo info);
}
