/*
 * Null-tolerant string checks, plus integer parsing that returns a default instead of throwing.
 */
package com.cyralin.tujivideo.utils;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * 空、空白或 "null"
     */
    public static boolean isNull(String text) {
        // Trims before both checks, so "   " and " NULL " both count as null, while an empty
        // string is caught by isEmpty.
        return text == null || text.trim().isEmpty() || "null".equalsIgnoreCase(text.trim());
    }

    /**
     * 是否为非负整数
     */
    public static boolean checkNum(String text) {
        // Only ASCII digits match, so "-1", "+5" and "" fail; a digit string longer than int range
        // still passes.
        return text != null && text.matches("\\d+");
    }

    public static int toInt(String text) {
        return toInt(text, 0);
    }

    public static int toInt(String text, int defaultValue) {
        try {
            // Catches NullPointerException from a null text as well as NumberFormatException. For
            // example " 42 " gives 42, while "4a", "99999999999" or null give the default.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
