/*
 * Serializable container in which each public field is its own GeneralResponse envelope around a
 * list of one config type, so every section carries separate response metadata.
 */
package com.cyralin.tujivideo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MultiDataModel implements Serializable {

    /**
     * Without SerializedName, Gson uses the field name as the JSON key, which here equals the key
     * the other fields spell out.
     */
    public GeneralResponse<List<GetPaoMaDengTime>> paomadeng_time;
    @SerializedName("hongbao_time")
    public GeneralResponse<List<PacketConfigBean>> hongbao_time;
    @SerializedName("hongbao_coin")
    public GeneralResponse<List<CoinRuleBean>> hongbao_coin;
    @SerializedName("hot_activity")
    public GeneralResponse<List<HotBannerBean>> hot_activity;
    @SerializedName("hecha")
    public GeneralResponse<List<SwitchGroupBean>> hecha;
    @SerializedName("task_set")
    public GeneralResponse<List<TaskSetBean>> task_set;

}
