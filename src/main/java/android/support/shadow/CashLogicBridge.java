package android.support.shadow;

import android.content.Context;

import com.qsmy.business.BusinessSdk;

/**
 * 广告模块与宿主之间的桥
 */
public class CashLogicBridge {
    private static boolean testServer;

    public static void setServer(boolean test) {
        testServer = test;
    }

    public static Context getContext() {
        return BusinessSdk.getContext();
    }
}
