/*
 * Payload with a single boolean that stays false unless the response sets it.
 */
package com.cyralin.tujivideo.bean;

/**
 * 手机号注册状态
 */
public class RegStatusBean {
    private boolean regStatus;

    public boolean isRegStatus() {
        return regStatus;
    }
}
