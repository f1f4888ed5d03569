// Stand-in for the maker's utility library (com.qmtv.lib): size and clearing of the app's cache
// dirs (getCacheDir and getExternalCacheDir).
package com.qmtv.lib.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public final class CacheManager {
    private static final String[] UNITS = {"Byte", "KB", "MB", "GB", "TB"};

    private CacheManager() {
    }

    /** Total size of both cache dirs, formatted with one decimal, e.g. "0.0Byte", "12.3KB", "1.2MB". */
    public static String getTotalCacheSize() throws Exception {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return format(size);
    }

    /** Deletes the contents of both cache dirs; the dirs themselves stay. */
    public static void clearAllCache() {
        for (File dir : cacheDirs()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static File[] cacheDirs() {
        Context ctx = Utils.getApp();
        File internal = ctx.getCacheDir();
        File external = ctx.getExternalCacheDir();
        if (external == null || external.equals(internal)) {
            return internal == null ? new File[0] : new File[]{internal};
        }
        return internal == null ? new File[]{external} : new File[]{internal, external};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }

    private static String format(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        BigDecimal rounded = new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP);
        return rounded.toPlainString() + UNITS[unit];
    }
}
