/*
 * Holds one code string, set only in the constructor, with no setter afterwards.
 */
package com.cyralin.tujivideo.bean;

/**
 * 提现短信验证码，交给 H5：{"code":…}
 */
public class WithdrawPhoneCode {
    private String code;

    public WithdrawPhoneCode(String code) {
        this.code = code;
    }
}
