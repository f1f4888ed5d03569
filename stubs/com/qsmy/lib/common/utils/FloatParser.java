// Stand-in for the maker's common library (com.qsmy.lib): null-safe number parsing.
package com.qsmy.lib.common.utils;

public final class FloatParser {
    private FloatParser() {
    }

    /** The number in the text truncated to an int ("3", "3.7" -> 3); 0 for null or unparsable text. */
    public static int parse(String text) {
        if (text == null) {
            return 0;
        }
        String s = text.trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return (int) parseFloat(s);
        }
    }

    /** The float in the text; 0 for null, unparsable, NaN or infinite text. */
    public static float parseFloat(String text) {
        if (text == null) {
            return 0f;
        }
        try {
            float value = Float.parseFloat(text.trim());
            return Float.isNaN(value) || Float.isInfinite(value) ? 0f : value;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
