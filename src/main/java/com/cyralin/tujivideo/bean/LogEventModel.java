/*
 * Adds public string fields to the inherited BaseReportBean data; any field not assigned stays
 * null.
 */
package com.cyralin.tujivideo.bean;

/**
 * 用户行为数据
 */
public class LogEventModel extends BaseReportBean {

    public String carrier;
    public String zone;
    public String action;
    public String block;
    public String extra;
    public String preblock;
    public String verify;
}
