/*
 * Payload with one text field, the coin amount, returned unparsed.
 */
package com.cyralin.tujivideo.bean;

/**
 * 签到翻倍结果
 */
public class SignUpBean {
    private String coin;

    public String getCoin() {
        return coin;
    }
}
