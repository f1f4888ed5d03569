/*
 * Holds one read-reward coin rule as three text fields, read through getters.
 */
package com.cyralin.tujivideo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 阅读红包金币规则：第几次转满、金币数、是否可翻倍（"1"）
 */
public class CoinRuleBean implements Serializable {
    private String zhuanman_num;
    private String coin;
    /**
     * The JSON key double is a Java keyword, so Gson maps it onto doubleX through this annotation.
     */
    @SerializedName("double")
    private String doubleX;

    public String getZhuanman_num() {
        return zhuanman_num;
    }

    public String getCoin() {
        return coin;
    }

    public String getDoubleX() {
        return doubleX;
    }
}
