/*
 * Static gateway the ad code uses to reach the host app. It hands out the SDK context and a shared
 * main-thread handler, and loads images through Glide. It builds the DSP REST client from the
 * host's application component and starts the landing-page web activity and the download service.
 * The testServer flag set by setServer is read on every getDspRestClient call, so changing it
 * affects only clients created after the change. report and every other caller call
 * getDspRestClient again, which calls create again.
 */
package android.support.shadow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.vast.VastAd;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyralin.tujivideo.ad.rest.ADDSPRestClient;
import com.cyralin.tujivideo.ad.utils.ADConstant;
import com.cyralin.tujivideo.ad.utils.DLService;
import com.cyralin.tujivideo.ad.view.ADDSPWebViewActivity;
import com.cyralin.tujivideo.api.RestClientProviderImpl;
import com.cyralin.tujivideo.utils.ApplicationComponentHelper;
import com.qsmy.business.BusinessSdk;

import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * 广告模块与宿主之间的桥：上下文、主线程、图片、DSP 接口、落地页与下载
 */
public class CashLogicBridge {
    /**
     * Created when the class loads and bound to the main looper, so work posted to it runs on the
     * UI thread whichever thread called getMainHandler.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static boolean testServer;

    public static void setServer(boolean test) {
        testServer = test;
    }

    public static Context getContext() {
        return BusinessSdk.getContext();
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static void with(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void withCenterCrop(Context context, ImageView view, String url) {
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(view);
    }

    public static void withRoundedCorners(Context context, ImageView view, String url, int radiusPx) {
        // radiusPx is in pixels; callers that hold a dp value can convert it first with
        // AdUtil.dip2px.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radiusPx))).into(view);
    }

    /**
     * DSP 接口，走宿主的 OkHttpClient
     */
    public static ADDSPRestClient getDspRestClient() {
        // The cast needs the application component to be a RestClientProviderImpl, or it throws
        // ClassCastException. The base URL is the test one while testServer is true.
        return ((RestClientProviderImpl) ApplicationComponentHelper.getApplicationComponent())
                .create(ADDSPRestClient.class, testServer ? ADConstant.ADUrl.ADTEST_URL : ADConstant.ADUrl.AD_URL);
    }

    /**
     * 向监测/上报地址发一次请求，结果不管
     */
    public static void report(String url, Map<String, String> params) {
        // Subscribes on an io thread with empty success and error consumers, so the result is
        // dropped and a failure is swallowed instead of reaching RxJava's global error handler.
        getDspRestClient().reportDSP(url, params).subscribeOn(Schedulers.io()).subscribe(result -> {
        }, error -> {
        });
    }

    public static void startLandingPageActivity(Context context, String url, VastAd ad) {
        // Throws NullPointerException if the ad has no entity; only the entity's topic is passed
        // on, as the ad_topic extra.
        startLandingPageActivity(context, url, ad.getNewsEntity().getTopic());
    }

    public static void startLandingPageActivity(Context context, String url, String topic) {
        Intent intent = new Intent(context, ADDSPWebViewActivity.class).putExtra("ad_url", url).putExtra("ad_topic", topic);
        // Starting an activity from a non-Activity context, such as the application context or a
        // service, needs NEW_TASK or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 下载广告里的应用（DLService）
     */
    public static void startDownload(Context context, NewsEntity ad) {
        // The whole entity travels as a Serializable extra under ad_data, so it and every Image in
        // its lists must stay serializable.
        context.startService(new Intent(context, DLService.class).putExtra("ad_data", ad));
    }
}
