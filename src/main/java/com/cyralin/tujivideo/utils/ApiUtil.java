/*
 * Stateless static helpers: URL handling that either decorates a web address with device, user and
 * app query parameters or absorbs parse failures, null and blank defaults for strings and
 * integers, and an MD5 check of a file against an expected hex digest.
 */
package com.cyralin.tujivideo.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.qmtv.lib.util.DeviceUtils;
import com.qmtv.lib.util.NetworkUtils;
import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.manager.UserManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApiUtil {

    /**
     * True for empty text or an absolute http/https address; any other string, such as a relative
     * path or another scheme, gives false.
     */
    private static boolean notParse(String string) {
        return TextUtils.isEmpty(string) || string.startsWith("http://") || string.startsWith("https://");
    }

    /**
     * Any exception from parsing yields Uri.EMPTY instead of propagating, so the result is never
     * null.
     */
    public static Uri parseToUri(String string) {
        Uri uri;
        try {
            uri = Uri.parse(string);
        } catch (Exception e) {
            uri = Uri.EMPTY;
        }
        return uri;
    }

    /**
     * A null url gives an empty string. Parameters are appended after any existing query, so a key
     * already present appears twice; values are URL-encoded. The "" + prefix turns null into the
     * text null, so a null from gives from=null. The token goes out twice, as token and sid, and
     * lon, lat and debug are always empty, ending the URL with &lon=&lat=&debug=.
     */
    public static String parseUrlWithParams(String url, String from, Context context){
        if(null == url){
            return "";
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        builder.appendQueryParameter("deviceId", DeviceUtils.getDeviceId())
                .appendQueryParameter("imei", DeviceUtils.getImei())
                .appendQueryParameter("uid", "" + UserManager.getUserId())
                .appendQueryParameter("from", "" + from)
                .appendQueryParameter("chfrom", "" + AppCallback.getChannelId())
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("token", "" + UserManager.getToken())
                .appendQueryParameter("sid", "" + UserManager.getToken())
                .appendQueryParameter("model", "" + AppUtils.getPhoneModel())
                .appendQueryParameter("mnf", "" + AppUtils.getPhoneVendor())
                .appendQueryParameter("osversion", "" + AppUtils.getVersionRelease())
                .appendQueryParameter("network", "" + NetworkUtils.getNetworkType())
                .appendQueryParameter("version", "" + AppUtils.getVersionName(context))
                .appendQueryParameter("resolution", ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight())
                .appendQueryParameter("lon", "")
                .appendQueryParameter("lat", "")
                .appendQueryParameter("debug", "");

        uri = builder.build();
        return uri.toString();
    }

    /**
     * 判断是否为空字符串 或 全是空格
     *
     * @param cs 字符串
     * @return true为空
     */
    public static boolean isEmpty(CharSequence cs) {
        if (cs == null || cs.length() == 0)
            return true;
        for (int i = 0; i < cs.length(); i++) {
            if (cs.charAt(i) != ' ')
                return false;
        }
        return true;
    }

    public static int notNull(Integer integer) {
        if (integer == null) {
            return 0;
        }
        return integer.intValue();
    }

    /**
     * A null or missing file gives false. A null or empty expected hash gives true without reading
     * the file, and so does a device with no MD5 algorithm. Open or read failures give false;
     * otherwise the file is fed to the digest in 1024-byte chunks.
     */
    public static boolean checkMd5(File file, String verfiyMd5) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (verfiyMd5 != null && verfiyMd5.length() > 0) {
            MessageDigest digest = null;
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException ex) {
                return true;
            } catch (FileNotFoundException e) {
                return false;
            }
            byte[] buffer = new byte[1024];
            int len;
            try {
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } catch (Exception ex) {
                try {
                    in.close();
                } catch (IOException e) {

                }
                return false;
            }
            byte[] MD5MessageDigest = digest.digest();
            try {
                in.close();
            } catch (IOException e) {

            }
            // Signum 1 makes the 16 digest bytes unsigned, but toString(16) drops leading zeros. A
            // digest starting with byte 0x0a prints 31 characters, so the loop pads it back to 32.
            BigInteger bigInt = new BigInteger(1, MD5MessageDigest);
            String resultmd5 = bigInt.toString(16);

            while (resultmd5.length() < 32) {
                resultmd5 = "0" + resultmd5;
            }

            // Both sides are upper-cased, so the expected hash may use either case; an expected
            // value that is not exactly 32 hex digits never matches.
            return verfiyMd5.toUpperCase().equals(resultmd5.toUpperCase());
        }
        return true;
    }
}
