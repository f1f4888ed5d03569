/*
 * Builds and uploads analytics reports. upLogEventClient packs click fields into a LogEventModel
 * and hands it to upData. upData wraps any BaseReportBean in an UpDataRequest, fills in device,
 * user, sensor, network, location and app details, tags ad and click reports with their event name
 * and id, and posts the request on an io thread. Results are ignored and failures only logged.
 * Each call also moves the gyroscope's stored last reading forward, so the order of reports
 * decides each one's laststat.
 */
package com.cyralin.tujivideo.utils;

import android.location.Location;

import com.qmtv.lib.util.DeviceUtils;
import com.qmtv.lib.util.NetworkUtils;
import com.cyralin.tujivideo.ad.model.AdDotModel;
import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.bean.BaseReportBean;
import com.cyralin.tujivideo.bean.LogEventModel;
import com.cyralin.tujivideo.bean.UpDataRequest;
import com.cyralin.tujivideo.manager.UserManager;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 埋点工具类
 */
public class BuriedPointUtils {

    /**
     * The pattern gives 17 digits, from year down to milliseconds, for the envelope time.
     */
    private static SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    //上传点击事件
    public static void upLogEventClient(String block, String zone, String carrier, String action, String extra, String verify){
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.block = block;
        logEventModel.zone = zone;
        logEventModel.carrier = carrier;
        logEventModel.action = action;
        logEventModel.extra = extra;
        logEventModel.verify = verify;
        upData(logEventModel);
    }

    /**
     * Null input is ignored. One Date feeds both the formatted envelope time and the report's
     * epoch-millisecond timestamp, so the two always describe the same instant.
     */
    public static void upData(BaseReportBean baseReportBean) {
        if(baseReportBean==null){
            return;
        }

        UpDataRequest upDataRequest = new UpDataRequest();
        upDataRequest.setUuid(UUID.randomUUID().toString());
        upDataRequest.setProduct_name("zoubuting");
        upDataRequest.setProduct_version(String.valueOf(AppUtils.getVersionName(AppCallback.getContext())));
        upDataRequest.setMsg_id("100001");
        Date date = new Date();
        upDataRequest.setTime(df.format(date));

        baseReportBean.setTimestamp(String.valueOf(date.getTime()));
        baseReportBean.setDevice(DeviceUtils.getDeviceId());
        baseReportBean.setImei(DeviceUtils.getImei());
        // A logged-out user is reported with uid and code both set to -1.
        baseReportBean.setUid(UserManager.isLogin()?UserManager.getUserId():"-1");
        baseReportBean.setCode(UserManager.isLogin()?UserManager.getUserInfo().inviter:"-1");
        baseReportBean.setIstourist(UserManager.isVisitor()?"1":"0");
        baseReportBean.setCqid(AppCallback.getChannelId());
        baseReportBean.setDevicebrand(DeviceUtils.getBrand());
        baseReportBean.setModel(DeviceUtils.getModel());
        baseReportBean.setClientos("android");
        baseReportBean.setOsversion(String.valueOf(DeviceUtils.getOsVersion()));
        baseReportBean.setBasestatid(String.valueOf(ScreenUtils.getCellIdentity()));
        // The stored reading is read before it is replaced. laststat gets the value saved by the
        // previous report and thisstat the current one; swapping these steps would make both
        // equal.
        baseReportBean.setLaststat(GyroscopeUtils.getInstance().getLastSensorEventXYZ());
        String currentSensorEventXYZ = GyroscopeUtils.getInstance().getSensorEventXYZ();
        GyroscopeUtils.getInstance().setLastSensorEventXYZ(currentSensorEventXYZ);
        baseReportBean.setThisstat(currentSensorEventXYZ);
        String networkState = NetworkUtils.getNetworkType();
        baseReportBean.setNetwork(StringUtils.isEmpty(networkState) ? "" : networkState.toLowerCase());
        Location location = LocationUtils.getInstance().getLocation();
        // With no location available, lat and lon keep whatever the bean already held.
        if (location != null) {
            baseReportBean.setLat(String.valueOf(location.getLatitude()));
            baseReportBean.setLon(String.valueOf(location.getLongitude()));
        }
        baseReportBean.setResolution(ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight());
        baseReportBean.setScreensize(String.valueOf(ScreenUtils.mInch));
        baseReportBean.setSoftid("100002");
        baseReportBean.setSoftname("zoubuting");
        baseReportBean.setSoftversion(String.valueOf(AppUtils.getVersionName(AppCallback.getContext())));
        baseReportBean.setIsyueyu("0");

        // Other BaseReportBean subtypes keep whatever event name and id they were given.
        if(baseReportBean instanceof AdDotModel){
            baseReportBean.setEventname("app_union");
            baseReportBean.setEventid("10000102");
        }else if(baseReportBean instanceof LogEventModel){
            baseReportBean.setEventname("app_click");
            baseReportBean.setEventid("10000101");
        }

        upDataRequest.setData(baseReportBean);
        ApplicationComponentHelper.getApplicationComponent().getTaskRestClient()
                .upData(upDataRequest)
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {} ,
                        t -> {LogUtils.d("upAdData", "Throwable" + t.getMessage());});
    }
}
