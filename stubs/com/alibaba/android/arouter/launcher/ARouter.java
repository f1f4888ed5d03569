// Stand-in for ARouter (com.alibaba:arouter-api). The real router finds its routes by scanning
// dex files, which this host has none of: this one reads the @Route path of each activity that
// the app's manifest declares. Navigation starts the activity (for a result when a request code
// is given); an unknown path is logged, as the real one does.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, Class<?>> routes = new HashMap<>();
    private static Context appContext;

    public static void init(Application application) {
        appContext = application;
        routes.clear();
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) return;
            for (ActivityInfo activity : info.activities) {
                try {
                    Class<?> cls = Class.forName(activity.name);
                    Route route = cls.getAnnotation(Route.class);
                    if (route != null) routes.put(route.path(), cls);
                } catch (ClassNotFoundException e) {
                    // an activity-alias: its target is listed on its own
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info", e);
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    public void inject(Object target) {
        try {
            Class<?> cls = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) cls.getConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            // nothing to inject
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void navigation(Context context, Postcard postcard, int requestCode) {
        Class<?> destination = routes.get(postcard.getPath());
        if (destination == null) {
            Log.w(TAG, "There is no route matched the path [" + postcard.getPath() + "]");
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, destination).putExtras(postcard.getExtras()), requestCode);
        } else {
            appContext.startActivity(new Intent(appContext, destination).putExtras(postcard.getExtras())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
