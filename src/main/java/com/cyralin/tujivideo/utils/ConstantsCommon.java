/*
 * Groups constant strings: a preference file name, keys for the user page and for web pages opened
 * through ARouter, and fixed H5 page addresses.
 */
package com.cyralin.tujivideo.utils;

public class ConstantsCommon {

    public static final String PROJECT_NAME = "zoububao";

    /**
     * Names the PreferenceStore file in which CalendarPermissionUtil sets the :CHECK_REMINDER
     * flag.
     */
    public class SpNames {
        public static final String SHOWING = "com.tuji.duoduo_zbt";
    }

    public class USERPAGE {
        public static final String TAG_URI = ":uri";
        public static final String TAG_EDIT = ":ed";
    }

    public class ARouter {
        public static final String TAG_EDIT = "BigAvatar:edit";
        public static final String WEB_URL = "web_url";
        public static final String WEB_TITLE = "nav_title";
        public static final String WEB_TITLE_GONE = "nav_title_gone";
    }

    /**
     * A static nested class, while its siblings are inner classes; constant fields are read the
     * same way in both, as ConstantsCommon.X.NAME.
     */
    public static class H5_URL {
        public static final String CRASH_OUT_RECROD = "https://h5.app.example/web/m/cash-out.html"; //提现记录
        public static final String CRASH_OUT_RESULT = "https://h5.app.example/web/m/cash-show.html";//提现结果
        public static final String DOWNLOAD_APP = "https://h5.app.example/web/m/download.html";//下载app
        /**
         * SIGN_UP, MY_COIN and H5_MY_PURSE already carry hidestatusbar=1;
         * ApiUtil.parseUrlWithParams keeps that query and appends its own parameters after it.
         */
        public static final String SIGN_UP = "https://h5.app.example/web/m/daily-sign.html?hidestatusbar=1";//每日报到
        public static final String MY_COIN = "https://h5.app.example/web/m/my-coin.html?hidestatusbar=1";//我的金币
        public static final String H5_ABOUT_US = "https://h5.app.example/web/m/about.html";//关于我们
        public static final String H5_FAQ = "https://h5.app.example/web/m/faq.html";
        public static final String H5_WITHDRAW = "https://h5.app.example/web/m/withdraw.html";//提现
        public static final String H5_MY_PURSE = "https://h5.app.example/web/m/my-wallet.html?hidestatusbar=1";//我的钱包
        public static final String H5_INVITATION_CODE = "https://h5.app.example/web/m/invitation-code.html";//输入邀请码
        public static final String H5_INVITE_FRIEND = "https://h5.app.example/web/m/wx-invitation.html"; //邀请好友
        public static final String H5_MONEY_STRATEGY = "https://h5.app.example/web/m/intro.html";//赚钱攻略
        public static final String H5_Service_Agreement_URL = "https://www.app.example/articles/e24fb460-ee66-11e9-ad91-db1359011176";//用户服务协议
        public static final String H5_Privacy_Protocol_URL = "https://www.app.example/articles/b47aa710-ee67-11e9-ad91-db1359011176";//用户隐私协议

    }
}
