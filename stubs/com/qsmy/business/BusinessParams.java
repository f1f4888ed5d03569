// Stand-in for the maker's business module (com.qsmy.business): takes the app identity
// parameters, which nothing in this build reads back.
package com.qsmy.business;

public final class BusinessParams {

    private BusinessParams() {
    }

    public static void setAppTypeId(String appTypeId) {
    }

    public static void setVer(String ver) {
    }

    public static void setAppVer(String appVer) {
    }
}
