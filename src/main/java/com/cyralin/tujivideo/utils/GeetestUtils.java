/*
 * Supplies the fixed server endpoints for the captcha's first and second API steps.
 */
package com.cyralin.tujivideo.utils;

public class GeetestUtils {
    private static final String TAG = "GeetestUtils";

    public static String getCaptchaURL() {
        return "https://home.site.example/internal/jiyan/api1";
    }

    public static String getValidateURL() {
        return "https://home.site.example/internal/jiyan/api2";
    }
}
