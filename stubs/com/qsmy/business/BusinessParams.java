// Stand-in for the maker's business module (com.qsmy.business): app identity parameters.
package com.qsmy.business;

public final class BusinessParams {
    private static String sAppTypeId;
    private static String sVer;
    private static String sAppVer;

    private BusinessParams() {
    }

    public static void setAppTypeId(String appTypeId) {
        sAppTypeId = appTypeId;
    }

    public static void setVer(String ver) {
        sVer = ver;
    }

    public static void setAppVer(String appVer) {
        sAppVer = appVer;
    }
}
