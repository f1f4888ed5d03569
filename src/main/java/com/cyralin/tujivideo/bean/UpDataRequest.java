/*
 * Envelope for a tracking upload: message metadata plus one BaseReportBean in data. It has setters
 * only and no getters.
 */
package com.cyralin.tujivideo.bean;

/**
 * 埋点上报请求
 */
public class UpDataRequest {
    private String uuid;
    private String product_name;
    private String product_version;
    private String msg_id;
    private String time;
    private BaseReportBean data;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_version(String product_version) {
        this.product_version = product_version;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Only the reference is kept, so changes made to the report after this call still appear in
     * the request.
     */
    public void setData(BaseReportBean data) {
        this.data = data;
    }
}
