/*
 * Retrofit endpoints for the account: remote config, new-user task checks, push binding, profile,
 * registration status, login and withdrawal codes, WeChat binding, and body data. Form-encoded
 * methods send each @Field as a form parameter. saveBodyInfo sends each map entry as one field, so
 * {"age": "30"} is sent as age=30.
 */
package com.cyralin.tujivideo.rest;

import com.cyralin.tujivideo.bean.BodyinfoBean;
import com.cyralin.tujivideo.bean.GeneralResponse;
import com.cyralin.tujivideo.bean.GetuiBindInfo;
import com.cyralin.tujivideo.bean.ModifyUDataInfo;
import com.cyralin.tujivideo.bean.MultiUDataBean;
import com.cyralin.tujivideo.bean.RegStatusBean;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.bean.UserTaskInfo;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit Observables are cold, so no request is sent until something subscribes, for example
 * through PhoneLoginPresenter.call.
 */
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

    /**
     * Binds with a GetuiBindInfo body; unbindGetui below takes the same body type.
     */
    @POST("user/getui/bind")
    Observable<GeneralResponse<Object>> bindGetui(@Body GetuiBindInfo info);

    @POST("user/getui/unbind")
    Observable<GeneralResponse<Object>> unbindGetui(@Body GetuiBindInfo info);

    /**
     * Returns the full user, which FinancePresenter stores through UserManager.saveUserInfo.
     */
    @GET("user/info")
    Observable<GeneralResponse<UserInfo>> getUserInfo();

    /**
     * 手机号是否已注册
     */
    @GET("user/reg/status")
    Observable<GeneralResponse<RegStatusBean>> getRegStatus(@Query("type") String type, @Query("phone") String phone);

    /**
     * 发登录验证码（游客绑定手机号也用它）
     */
    @FormUrlEncoded
    @POST("user/code/send")
    Observable<GeneralResponse<Object>> sendLoginCode(@Field("phone") String phone);

    /**
     * 验证码登录；游客登录未注册的手机号时绑定到游客账号
     */
    @FormUrlEncoded
    @POST("user/phone/login")
    Observable<GeneralResponse<UserInfo>> phoneLogin(@Field("phone") String phone, @Field("code") String code);

    /**
     * 提现验证码：发到账号绑定的手机号
     */
    @FormUrlEncoded
    @POST("withdraw/code/send")
    Observable<GeneralResponse<Object>> sendWithdrawCode(@Field("phone") String phone);

    /**
     * 把微信授权码绑定到当前账号
     */
    @FormUrlEncoded
    @POST("user/wechat/bind")
    Observable<GeneralResponse<UserInfo>> bindWechat(@Field("code") String code);

    /**
     * 身体数据
     */
    @GET("user/body/info")
    Observable<GeneralResponse<BodyinfoBean>> getBodyInfo();

    /**
     * 保存一项身体数据（age、height、weight、targetFeet 或 gender），返回保存后的全部数据
     */
    @FormUrlEncoded
    @POST("user/body/save")
    Observable<GeneralResponse<BodyinfoBean>> saveBodyInfo(@FieldMap Map<String, String> params);
}
