package android.support.shadow.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.utils.AdUtil;

import java.util.List;

/**
 * 广告返回后的统一处理：应用已装好的下载广告不再下载，改为打开落地页
 */
public class AdResponseInterceptor {
    private final Context context;

    private AdResponseInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdResponseInterceptor get(Context context) {
        return new AdResponseInterceptor(context);
    }

    public void intercept(List<NewsEntity> ads) {
        for (NewsEntity ad : ads) {
            if (AdUtil.isDspVideoDown(ad) && isInstalled(ad.getPackagename())) {
                ad.setIsdownload("0");
            }
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            return packageName != null && context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
