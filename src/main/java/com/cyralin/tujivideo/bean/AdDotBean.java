/*
 * Holds the data for one ad-slot tracking dot. Four text values are fixed at construction and read
 * back through getters; the five-argument constructor only delegates to the four-argument one.
 */
package com.cyralin.tujivideo.bean;

/**
 * 广告位打点：页面块、页面类型、新闻类型、广告位
 */
public class AdDotBean {
    private String block;
    private String pgtype;
    private String newstype;
    private String pgnum;
    private String adposition;

    /**
     * Each value is stored exactly as passed, so null or empty strings pass through unchecked.
     */
    public AdDotBean(String block, String pgtype, String newstype, String adposition) {
        this.block = block;
        this.pgtype = pgtype;
        this.newstype = newstype;
        this.adposition = adposition;
    }

    public AdDotBean(String block, String pgtype, String newstype, String adposition, boolean afterDouble) {
        this(block, pgtype, newstype, adposition);
    }

    public String getBlock() {
        return block;
    }

    public String getPgtype() {
        return pgtype;
    }

    public String getNewstype() {
        return newstype;
    }

    public String getPgnum() {
        return pgnum;
    }

    public String getAdposition() {
        return adposition;
    }
}
