/*
 * Carries the fields of one ad tracking record on top of BaseReportBean. Callers fill it through
 * setters only; no getters are defined here, and each setter simply stores its argument.
 */
package com.cyralin.tujivideo.ad.model;

import com.cyralin.tujivideo.bean.BaseReportBean;

/**
 * 广告打点
 */
public class AdDotModel extends BaseReportBean {
    /**
     * Every field is a String, including values such as pgnum and adposition that look numeric, so
     * callers must format them before setting.
     */
    private String block;
    private String pgtype;
    private String newstype;
    private String pgnum;
    private String adposition;
    private String advid;
    private String isadvid;
    private String adtype;
    private String adplatform;
    private String actiontype;

    public void setBlock(String block) {
        this.block = block;
    }

    public void setPgtype(String pgtype) {
        this.pgtype = pgtype;
    }

    public void setNewstype(String newstype) {
        this.newstype = newstype;
    }

    public void setPgnum(String pgnum) {
        this.pgnum = pgnum;
    }

    public void setAdposition(String adposition) {
        this.adposition = adposition;
    }

    public void setAdvid(String advid) {
        this.advid = advid;
    }

    public void setIsadvid(String isadvid) {
        this.isadvid = isadvid;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public void setAdplatform(String adplatform) {
        this.adplatform = adplatform;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }
}
