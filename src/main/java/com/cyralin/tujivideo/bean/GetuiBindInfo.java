/*
 * Request body for an alias binding, filled through setters only. The device id, platform and
 * version are stored as given, without checks.
 */
package com.cyralin.tujivideo.bean;

/**
 * 个推别名绑定请求
 */
public class GetuiBindInfo {
    private String deviceid;
    private String platform;
    private String version;

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
