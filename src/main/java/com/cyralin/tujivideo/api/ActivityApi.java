/*
 * Retrofit service for activity endpoints; each method returns an RxJava Observable that sends its
 * POST when subscribed and delivers the body wrapped in GeneralResponse.
 */
package com.cyralin.tujivideo.api;

import com.cyralin.tujivideo.bean.GeneralResponse;
import com.cyralin.tujivideo.bean.SignUpBean;
import com.cyralin.tujivideo.bean.UserTaskInfo;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ActivityApi {

    @POST("activity/task/reportCommon")
    Observable<GeneralResponse<Object>> reportTask(@Body UserTaskInfo userTaskInfo);

    @POST("sign/double")
    Observable<GeneralResponse<SignUpBean>> signDouble();

}
