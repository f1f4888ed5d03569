/*
 * Robolectric tests of the ad screens: the landing web page's back and close buttons, the download
 * service that fetches, reports and offers to install an ad's APK, and the banner on the "my" tab
 * together with the remote switch that turns it off. Each test uses the Application from
 * TestEnv.app(). The checks read what the activities started, the shadow WebView and
 * notifications, and the requests that TestEnv.SERVER recorded.
 */
package com.cyralin.tujivideo.ad;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyralin.tujivideo.TestEnv;
import com.cyralin.tujivideo.activity.MainActivity;
import com.cyralin.tujivideo.ad.model.ADDSPCacheResult;
import com.cyralin.tujivideo.ad.utils.ADCacheUtils;
import com.cyralin.tujivideo.ad.utils.DLService;
import com.cyralin.tujivideo.ad.view.ADDSPWebViewActivity;
import com.cyralin.tujivideo.ad.view.ADMeBottomLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.zoubuting.server.State;
import com.zoubuting.zbt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestEnv.app();
    }

    @Test
    public void landingPageWalksHistoryThenCloses() {
        // ADDSPWebViewActivity takes its title from ad_topic and the page to load from ad_url.
        Intent intent = new Intent(app, ADDSPWebViewActivity.class).putExtra("ad_topic", "应用推荐").putExtra("ad_url", "http://landing.example/a");
        ADDSPWebViewActivity page = Robolectric.buildActivity(ADDSPWebViewActivity.class, intent).setup().get();
        assertEquals("应用推荐", ((TextView) page.findViewById(R.id.title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.ad_dsp_web));
        assertEquals("http://landing.example/a", web.getLastLoadedUrl());

        // While the shadow WebView reports history, back calls goBack() once and keeps the page
        // open; without history, the same button finishes it.
        web.setCanGoBack(true);
        page.findViewById(R.id.iv_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        // Runs any main-thread work left by the first click before the second click.
        shadowOf(getMainLooper()).idle();
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        // A fresh page, so the close button is checked apart from the finished one; close finishes
        // without consulting history.
        ADDSPWebViewActivity other = Robolectric.buildActivity(ADDSPWebViewActivity.class, intent).setup().get();
        other.findViewById(R.id.iv_close).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void downloadRunsOnceNotifiesAndAsksToInstall() {
        // The download needs external storage, which the service must see as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 设备上 okdownload 的 provider 随应用启动；Robolectric 不创建清单里的 provider
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.zoubuting.zbt.com.liulishuo.okdownload");
        String base = TestEnv.SERVER.baseUrl() + "admethod/";
        // Gson's fromJson reads leniently, so unquoted keys and single quotes parse. downloadurl
        // points at the stub server's apk endpoint, and downloadrep lists one report URL.
        ADDSPCacheResult.Data data = new Gson().fromJson("{topic:'应用', position:2, downloadurl:'" + base + "apk?advid=dl-1',"
                + " downloadrep:['" + base + "report']}", ADDSPCacheResult.Data.class);
        Intent intent = new Intent(app, DLService.class).putExtra("ad_data", data);
        // Start ids 1 and 2 carry the same ad. The second finds the task already running and only
        // shows the "task exists" toast.
        ServiceController<DLService> service = Robolectric.buildService(DLService.class, intent).create().startCommand(0, 1);
        service.startCommand(0, 2);
        assertEquals("任务已存在", ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The service creates the notification channel "dspdownload" for its progress
        // notifications.
        assertNotNull(notifications.getNotificationChannel("dspdownload"));

        // The install prompt is started from the application context once the file is complete; it
        // is an ACTION_VIEW with the APK MIME type.
        TestEnv.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
        // The single report URL must be hit three times in all, at separate points of the
        // download.
        TestEnv.waitFor(() -> TestEnv.SERVER.requests().stream().filter(r -> r.path.equals("admethod/report")).count() == 3);
        File[] apks = ADCacheUtils.getDownloadDir().listFiles((dir, name) -> name.endsWith(".apk"));
        // Exactly one .apk file, longer than 2048 bytes, so the download wrote a non-empty body.
        assertTrue(apks.length == 1 && apks[0].length() > 2048);

        // the same ad tapped again once its APK is there: the install is offered again
        service.startCommand(0, 3);
        assertEquals("任务已存在", ShadowToast.getTextOfLatestToast());
        // A third start with the same ad offers the same file URI again and does not download a
        // second copy.
        assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());

        // the system restarts the sticky service without an intent
        assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 4));
    }

    @Test
    public void myTabBannerLoadsOpensLandingPageAndFollowsItsSwitch() {
        MainActivity main = TestEnv.startMain();
        // Switches MainActivity to the "my" tab, which holds the banner.
        main.findViewById(R.id.layout_finance).performClick();
        ADMeBottomLayout banner = main.findViewById(R.id.ad_me_btm);
        TestEnv.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // The banner asks appadcache with pgtype "wdbanner", and the stub answer's title contains
        // that name.
        assertEquals("wdbanner", TestEnv.SERVER.last("admethod/appadcache").query.get("pgtype"));
        String title = ((TextView) banner.findViewById(R.id.ad_title)).getText().toString();
        assertTrue(title.contains("wdbanner"));

        // Tapping the banner opens the landing page with the banner's title as its topic.
        banner.getChildAt(0).performClick();
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(ADDSPWebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(title, landing.getStringExtra("ad_topic"));

        // the remote config's my_guanggao switch turns the banner off
        State state = TestEnv.SERVER.state();
        JsonElement hecha = state.config("hecha");
        // A one-entry list setting my_guanggao to "0".
        state.setConfig("hecha", JsonParser.parseString("[{\"key_word\":\"my_guanggao\",\"value\":\"0\"}]"));
        try {
            MainActivity off = TestEnv.startMain();
            // Request count before the tab switch; skip(seen) then checks only the requests made
            // after it.
            int seen = TestEnv.SERVER.requests().size();
            off.findViewById(R.id.layout_finance).performClick();
            // Runs the tab's pending work before the banner state is checked.
            shadowOf(getMainLooper()).idle();
            assertEquals(View.GONE, off.findViewById(R.id.ad_me_btm).getVisibility());
            assertTrue(TestEnv.SERVER.requests().stream().skip(seen).noneMatch(r -> r.path.equals("admethod/appadcache")));
        } finally {
            state.setConfig("hecha", hecha);
        }
    }
}
