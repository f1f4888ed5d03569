package com.cyralin.tujivideo.api;

import com.qsmy.lib.retrofit2.http.Body;
import com.qsmy.lib.retrofit2.http.POST;
import com.cyralin.tujivideo.bean.GeneralResponse;
import com.cyralin.tujivideo.bean.SignUpBean;
import com.cyralin.tujivideo.bean.UserTaskInfo;

import io.reactivex.q;

public interface ActivityApi {

    /**
     * The body is typed Object, so callers get no parsed fields from this report.
     */
    @POST("activity/task/reportCommon")
    q<GeneralResponse<Object>> reportTask(@Body UserTaskInfo userTaskInfo);

    /**
     * Sends a POST with no body; this method passes no parameters.
     */
    @POST("sign/double")
    q<GeneralResponse<SignUpBean>> signDouble();

}
