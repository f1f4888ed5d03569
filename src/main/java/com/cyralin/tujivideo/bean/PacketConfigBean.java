/*
 * Holds the read-reward timing config as text, with getters only. Each caller parses a value and
 * applies its unit; for example, zhuanquan_time "300" means 300 × 10 = 3000 ms, while the other
 * durations are seconds as given.
 */
package com.cyralin.tujivideo.bean;

import java.io.Serializable;

/**
 * 阅读红包配置：转圈时长（×10 毫秒）、无操作时长、单篇时长、每日上限、累计时长（秒）
 */
public class PacketConfigBean implements Serializable {
    private String zhuanquan_time;
    private String no_action_time;
    private String xinwen_time;
    private String coin_top;
    private String xinwen_leiji_time;

    public String getZhuanquan_time() {
        return zhuanquan_time;
    }

    public String getNo_action_time() {
        return no_action_time;
    }

    public String getXinwen_time() {
        return xinwen_time;
    }

    public String getCoin_top() {
        return coin_top;
    }

    public String getXinwen_leiji_time() {
        return xinwen_leiji_time;
    }
}
