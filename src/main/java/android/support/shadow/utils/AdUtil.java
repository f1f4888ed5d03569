/*
 * Null-tolerant checks on the isdownload string, plus dp-to-pixel conversion.
 */
package android.support.shadow.utils;

import android.support.shadow.CashLogicBridge;
import android.support.shadow.bean.NewsEntity;

/**
 * 广告工具。isdownload："1" 直接下载应用，"2" 在落地页下载
 */
public class AdUtil {

    public static boolean isDspVideoDown(NewsEntity ad) {
        return ad != null && "1".equals(ad.getIsdownload());
    }

    public static boolean isDspLandingDownload(NewsEntity ad) {
        return ad != null && "2".equals(ad.getIsdownload());
    }

    public static int dip2px(int dp) {
        // Adding 0.5 before truncation rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * CashLogicBridge.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
