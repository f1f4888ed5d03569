/*
 * Holds the ad layer's shared settings as static members. These cover app and slot ids per ad
 * network, integer and string codes for networks and ad positions, DSP slot and download-status
 * codes, and base URLs. Nested classes group the control-config, DSP and URL values. Nearly all
 * members are compile-time constants. MAX_CLICK_AD_COUNT and clickAdCount are the mutable
 * exceptions, and every caller in the process shares them.
 */
package com.cyralin.tujivideo.ad.utils;

/**
 * The class is abstract but has no abstract methods, so it cannot be instantiated and only holds
 * its statics.
 */
public abstract class ADConstant {


    //广点通AppID
    public final static String GDT_APPID = "YOUR_GDT_APP_ID";

    //穿山甲AppID
    public final static String CSJ_APPID = "YOUR_CSJ_APP_ID";

    /**
     * Display labels for the two networks, kept apart from the numeric codes below.
     */
    public final static String GDT = "广点通";
    public final static String CSJ = "穿山甲";

    /**
     * Integer network codes; the three values are distinct, so each one identifies a single
     * source.
     */
    public final static int AD_DSP_TYPE = 0;
    public final static int AD_CSJ_TYPE = 1;
    public final static int AD_GDT_TYPE = 2;

    //控制广告的id
    public static class ADControlConfig {

        public static final String APPID_TEST = "YOUR_TEST_APP_ID";    // 测试
        public static final String APPID_REALEASH = "YOUR_RELEASE_APP_ID";    // 正式

        /**
         * String network codes from A0 to D0, one per source; being strings, they must be compared
         * with equals, not ==.
         */
        public final static String AD_CONTROL_DSP_TYPE = "A0";
        public final static String AD_CONTROL_API_TYPE = "B0";
        public final static String AD_CONTROL_GDT_TYPE = "C0";
        public final static String AD_CONTROL_CSJ_TYPE = "D0";

        /**
         * Ad position codes skip 1 and 2, so a loop from ADV_OPEN up to the highest value would
         * meet numbers with no constant.
         */
        public final static int ADV_OPEN = 0;
        public final static int ADV_POPUPS = 3;
        public final static int ADV_HOMEBANNER = 4;
        public final static int ADV_ZZ_STAGE_POPUPS = 5;
        public final static int ADV_ZZ_STAGE_REWARD = 6;
        public final static int ADV_ZZ_LUCKY_POPUPS = 7;
        public final static int ADV_ZZ_LUCKY_REWARD = 8;

        //信息流
        public final static int ADV_KK_LIST_INFORMATION = 9;
        //弹窗
        public final static int ADV_KK_COUNTDOWN_POPUPS = 10;
        //激励视频
        public final static int ADV_KK_COUNTDOWN_REWARD = 11;

        public final static int ADV_ZHZH_SIGN_POPUPS = 12;
        public final static int ADV_ZHZH_SIGN_REWARD = 13;
        public final static int ADV_ZHZH_VIDEO_POPUPS = 14;
        public final static int ADV_ZHZH_VIDEO_REWARD = 15;
        public final static int ADV_ZHZH_OTHER_POPUPS = 16;
        public final static int ADV_ZHZH_OTHER_REWARD = 17;
    }

    //点击广告次数上限
    public static int MAX_CLICK_AD_COUNT = 10;

    //累计点击次数
    public static int clickAdCount = 0;

    //广点通===================================================================================
    //开屏
    public final static String GDT_SPLASH_VID = "YOUR_GDT_SPLASH_VID";
    //插页banner
    public final static String GDT_SIGN_BANNER_VID = "YOUR_GDT_SIGN_BANNER_VID";   //签到
    /**
     * Each reward slot pairs with the banner slot on the line above it for the same screen, for
     * example the sign-in banner and sign-in reward.
     */
    public final static String GDT_SIGN_REWARD_VID = "YOUR_GDT_SIGN_REWARD_VID";   //签到激励
    public final static String GDT_STAGE_BANNER_VID = "YOUR_GDT_STAGE_BANNER_VID";  //综合资讯
    public final static String GDT_STAGE_REWARD_VID = "YOUR_GDT_STAGE_REWARD_VID";  //综合资讯激励
    public final static String GDT_LUCKY_BANNER_VID = "YOUR_GDT_LUCKY_BANNER_VID";  //幸运哇
    public final static String GDT_LUCKY_REWARD_VID = "YOUR_GDT_LUCKY_REWARD_VID";  //幸运哇激励
    public final static String GDT_VIDEO_BANNER_VID = "YOUR_GDT_VIDEO_BANNER_VID";  //短视频
    public final static String GDT_VIDEO_REWARD_VID = "YOUR_GDT_VIDEO_REWARD_VID";  //短视频激励
    public final static String GDT_LIST_BANNER_VID = "YOUR_GDT_LIST_BANNER_VID";   //金币清单
    /**
     * The countdown list has both a banner and a reward slot, while the plain list has only a
     * banner.
     */
    public final static String GDT_LIST_TIME_BANNER_VID = "YOUR_GDT_LIST_TIME_BANNER_VID";   //金币清单(倒计时)
    public final static String GDT_LIST_TIME_REWARD_VID = "YOUR_GDT_LIST_TIME_REWARD_VID";   //金币清单(倒计时)激励
    public final static String GDT_ME_BANNER_VID = "YOUR_GDT_ME_BANNER_VID";   //我的
    public final static String GDT_OTHER_BANNER_VID = "YOUR_GDT_OTHER_BANNER_VID";  //其他
    public final static String GDT_OTHER_REWARD_VID = "YOUR_GDT_OTHER_REWARD_VID";  //其他激励

    //CSJ===================================================================================
    public final static String CSJ_SPLASH_VID = "YOUR_CSJ_SPLASH_VID"; //开屏
    /**
     * These cover the same screens as the first network's slot ids, but in a different order, so a
     * lookup must match by screen and not by position in the list.
     */
    public final static String CSJ_SIGN_BANNER_VID = "YOUR_CSJ_SIGN_BANNER_VID";  //签到
    public final static String CSJ_SIGN_REWARD_VID = "YOUR_CSJ_SIGN_REWARD_VID";  //签到激励
    public final static String CSJ_STAGE_BANNER_VID = "YOUR_CSJ_STAGE_BANNER_VID"; //综合资讯
    public final static String CSJ_STAGE_REWARD_VID = "YOUR_CSJ_STAGE_REWARD_VID"; //综合资讯激励
    public final static String CSJ_LUCKY_BANNER_VID = "YOUR_CSJ_LUCKY_BANNER_VID"; //幸运哇
    public final static String CSJ_LUCKY_REWARD_VID = "YOUR_CSJ_LUCKY_REWARD_VID"; //幸运哇激励
    public final static String CSJ_VIDEO_BANNER_VID = "YOUR_CSJ_VIDEO_BANNER_VID"; //短视频
    public final static String CSJ_VIDEO_REWARD_VID = "YOUR_CSJ_VIDEO_REWARD_VID"; //短视频激励
    public final static String CSJ_OTHER_BANNER_VID = "YOUR_CSJ_OTHER_BANNER_VID"; //其他
    public final static String CSJ_OTHER_REWARD_VID = "YOUR_CSJ_OTHER_REWARD_VID"; //其他激励
    public final static String CSJ_LIST_BANNER_VID = "YOUR_CSJ_LIST_BANNER_VID";  //金币清单
    public final static String CSJ_LIST_TIME_BANNER_VID = "YOUR_CSJ_LIST_TIME_BANNER_VID";  //金币清单(倒计时)
    public final static String CSJ_LIST_TIME_REWARD_VID = "YOUR_CSJ_LIST_TIME_REWARD_VID";  //金币清单(倒计时)激励


    //DSP配置
    public static class DSPConfig {

        /**
         * Download and install progress codes run from 0 to 5, with 0 marking an unknown stage.
         */
        public final static int DOWNLOAD_UNKNOW = 0;
        public final static int DOWNLOAD_START = 1;                                  //'下载开始'
        public final static int DOWNLOAD_FINISH = 2;                                 //'下载完成'
        public final static int FINISH_INSTALL = 3;                                  //'安装完成'
        public final static int START_INSTALL = 4;

        public final static int APP_ACTIVITOR = 5;

        /**
         * Each slot type is paired with the page-type string and slot id below it; for example,
         * list uses 101, "list" and "ALIST".
         */
        public final static int SLOTTYPE_LIST = 101;

        public final static String PGTYPE_LIST = "list";
        public final static String SLOTID_LIST = "ALIST";

        /**
         * The reward slot uses 110 with page type "inspire" and slot id "AINSPIREVIDEO"; change
         * these three together.
         */
        public final static int SLOTTYPE_REWARD = 110;

        public final static String PGTYPE_REWARD = "inspire";
        public final static String SLOTID_REWARD = "AINSPIREVIDEO";

        public final static int SLOTTYPE_POP = 126;

        public final static String PGTYPE_POP = "popups";
        public final static String SLOTID_POP = "APOPUPS";

        public final static int SLOTTYPE_HOMEBANNER = 127;

        public final static String PGTYPE_HOMEBANNER = "homebanner";
        public final static String SLOTID_HOMEBANNER = "AHOMEBANNER";

        /**
         * Fixed identity strings for the app and API, kept as strings so that leading zeros such
         * as those in APP_VER survive.
         */
        public final static String API_VER = "3.0.1";
        public final static String APP_VER = "010805";
        public final static String APP_QID = "qid11399";
        public final static String SOFT_NAME = "zbtandroid";
        public final static String SOFT_TYPE = "zbt";
        public final static String APP_TYPE_ID = "100014";
        public final static String DSP_CHANNEL_ID = "dspdownload";
    }

    /**
     * Base URLs come in production and test pairs. Each ends with a slash, which Retrofit requires
     * of a base URL so that relative paths like admethod/appad append to it.
     */
    public static class ADUrl {

        public final static String AD_CONTROL_URL = "http://cloudcontrol.example/";
        public final static String AD_CONTROL_TEST_URL = "http://203.0.113.10/";

        public final static String AD_URL = "http://nativeadv.example/";
        public final static String ADTEST_URL = "http://test-nativeadv.example/";
    }
}
