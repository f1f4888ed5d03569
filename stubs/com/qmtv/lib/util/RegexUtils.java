// Stand-in for the maker's utility library (com.qmtv.lib): phone-number checks by regex.
package com.qmtv.lib.util;

import java.util.regex.Pattern;

public final class RegexUtils {
    /** Any 11-digit number that starts with 1. */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    /** Mainland China carrier number segments (13x, 14x, 15x, 16x, 17x, 18x, 19x blocks in use). */
    private static final Pattern MOBILE_EXACT = Pattern.compile(
            "^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$");

    private RegexUtils() {
    }

    public static boolean isMobileNumber(CharSequence input) {
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }

    public static boolean isExactMobileNumber(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
