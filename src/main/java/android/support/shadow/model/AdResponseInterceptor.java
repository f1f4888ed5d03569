/*
 * get() builds a new instance on each call, holding only the application context. intercept
 * changes the given entities in place, returns nothing, and throws on a null list.
 */
package android.support.shadow.model;

import android.content.Context;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.utils.AdUtil;

import com.cyralin.tujivideo.utils.AppUtils;

import java.util.List;

/**
 * 广告返回后的统一处理：应用已装好的下载广告不再下载，改为打开落地页
 */
public class AdResponseInterceptor {
    private final Context context;

    private AdResponseInterceptor(Context context) {
        // Keeps the application context so the interceptor holds no activity.
        this.context = context.getApplicationContext();
    }

    public static AdResponseInterceptor get(Context context) {
        return new AdResponseInterceptor(context);
    }

    public void intercept(List<NewsEntity> ads) {
        for (NewsEntity ad : ads) {
            // The null check keeps the installed-app lookup away from ads without a package; "0"
            // then makes isDspVideoDown false for this ad.
            if (AdUtil.isDspVideoDown(ad) && ad.getPackagename() != null && AppUtils.isAppInstalled(context, ad.getPackagename())) {
                ad.setIsdownload("0");
            }
        }
    }
}
