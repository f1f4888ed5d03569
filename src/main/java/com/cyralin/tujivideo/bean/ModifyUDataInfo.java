/*
 * Request body for fetching remote config, filled through setters only. The version, channel and
 * platform are plain text, and cates lists the categories to fetch.
 */
package com.cyralin.tujivideo.bean;

import java.util.List;

/**
 * 获取配置（udata）请求：版本、渠道、平台与要取的分类
 */
public class ModifyUDataInfo {
    private String appver;
    private String cfrom;
    private String platform;
    private List<String> cates;

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setCfrom(String cfrom) {
        this.cfrom = cfrom;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it also show up in
     * this request.
     */
    public void setCates(List<String> cates) {
        this.cates = cates;
    }
}
