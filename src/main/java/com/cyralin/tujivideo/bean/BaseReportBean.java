/*
 * Holds the common fields of one tracking report, such as device, user, network, position, screen,
 * app and event data, all as plain text. Every field has only a setter and the class has no
 * getters, so a caller fills an instance field by field and then hands it whole to
 * UpDataRequest.setData. No setter checks or converts its argument, so null and empty strings are
 * kept as given.
 */
package com.cyralin.tujivideo.bean;

/**
 * 埋点公共字段：设备、用户、网络、位置、屏幕与事件
 */
public class BaseReportBean {
    /**
     * The event time is stored as text; no format is imposed here, so the caller decides how it is
     * written.
     */
    private String timestamp;
    private String device;
    private String imei;
    private String uid;
    private String code;
    private String istourist;
    private String cqid;
    private String devicebrand;
    private String model;
    private String clientos;
    private String osversion;
    private String basestatid;
    /**
     * The previous and current stat ids sit side by side, and nothing here checks whether they
     * differ.
     */
    private String laststat;
    private String thisstat;
    private String network;
    /**
     * Latitude and longitude stay strings, so any number format the caller produces goes through
     * unchanged.
     */
    private String lat;
    private String lon;
    /**
     * Resolution and screen size are free text as well, with no pixel or inch parsing done here.
     */
    private String resolution;
    private String screensize;
    private String softid;
    private String softname;
    private String softversion;
    private String isyueyu;
    private String eventname;
    private String eventid;

    /**
     * Each setter overwrites its field, so calling one twice keeps only the last value.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIstourist(String istourist) {
        this.istourist = istourist;
    }

    public void setCqid(String cqid) {
        this.cqid = cqid;
    }

    public void setDevicebrand(String devicebrand) {
        this.devicebrand = devicebrand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setClientos(String clientos) {
        this.clientos = clientos;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public void setBasestatid(String basestatid) {
        this.basestatid = basestatid;
    }

    public void setLaststat(String laststat) {
        this.laststat = laststat;
    }

    public void setThisstat(String thisstat) {
        this.thisstat = thisstat;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setScreensize(String screensize) {
        this.screensize = screensize;
    }

    public void setSoftid(String softid) {
        this.softid = softid;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public void setIsyueyu(String isyueyu) {
        this.isyueyu = isyueyu;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }
}
