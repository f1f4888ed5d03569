/*
 * Serializable holder of several config lists as public fields, with no response envelope around
 * each list; only hecha also has a getter and setter.
 */
package com.cyralin.tujivideo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 汇总内容bean
 */
public class MultiUDataBean implements Serializable {
    public List<GetPaoMaDengTime> paomadeng_time;
    public List<PacketConfigBean> hongbao_time;
    public List<CoinRuleBean> hongbao_coin;
    public List<HotBannerBean> hot_activity;
    public List<SwitchGroupBean> hecha;
    /**
     * hot_fix and stage_coin have no counterpart in MultiDataModel.
     */
    public List<HotfixBean> hot_fix;
    public List<StageGoldCoinNotice> stage_coin;

    public List<TaskSetBean> task_set;

    public List<SwitchGroupBean> getHecha() {
        return hecha;
    }

    public void setHecha(List<SwitchGroupBean> hecha) {
        this.hecha = hecha;
    }
}
