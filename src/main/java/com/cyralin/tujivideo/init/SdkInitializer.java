/*
 * Runs start-up setup in a fixed order: it gives BusinessSdk the Application and its context with
 * debug off, copies three string resources into BusinessParams, starts BusinessInitializer, and
 * finally sets CashLogicBridge's server flag to false.
 */
package com.cyralin.tujivideo.init;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.shadow.CashLogicBridge;

import com.qsmy.business.BusinessParams;
import com.qsmy.business.BusinessSdk;
import com.qsmy.business.app.init.BusinessInitializer;
import com.zoubuting.zbt.R;

/**
 * 第三方 SDK 及属性初始化类
 */
public class SdkInitializer {


    public static void init(Application application) {
        // The application-level context is what every call below receives, except
        // BusinessSdk.setApplication, which takes the Application itself.
        Context ctx = application.getApplicationContext();
        // init Sdks
        initSdks(application, ctx);
        // init business params
        initBusinessParams(ctx);
        //业务初始化
        BusinessInitializer.init(ctx, false);

        CashLogicBridge.setServer(false);

    }

    private static void initSdks(Application application, Context ctx) {
        BusinessSdk.setDebug(false);
        BusinessSdk.setApplication(application);
        BusinessSdk.setContext(ctx);
    }

    /**
     * The values come from string resources, so they can vary by build variant or resource
     * qualifier without code changes.
     */
    private static void initBusinessParams(Context ctx) {
        Resources resources = ctx.getResources();
        BusinessParams.setAppTypeId(resources.getString(R.string.apptypeid));
        BusinessParams.setVer(resources.getString(R.string.ver));
        BusinessParams.setAppVer(resources.getString(R.string.app_ver));
    }


}
