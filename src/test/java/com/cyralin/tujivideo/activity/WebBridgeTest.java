/*
 * Robolectric tests cover the JsInteraction bridge that WebViewFragment exposes to pages, both on
 * WebViewActivity and on the task tab of MainActivity. Tests fetch the bridge from the shadow
 * WebView under WebViewFragment.JS_NAME and call its methods with JSON strings, as a page would.
 * They then check the next started intent, the dialogs and toasts shown, the WebView's last loaded
 * URL or reload count, and the requests the stub server recorded. watchVideo is also used by
 * ReadingRewardTest to run a reward video to its end and close it.
 */
package com.cyralin.tujivideo.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.shadow.rewardvideo.view.activity.RewardVideoAdActivity;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyralin.tujivideo.TestEnv;
import com.cyralin.tujivideo.fragment.TaskFragment;
import com.cyralin.tujivideo.fragment.WebViewFragment;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.utils.JsInteraction;
import com.cyralin.tujivideo.widget.dialog.GoldDialog;
import com.cyralin.tujivideo.widget.dialog.SignUpDialog;
import com.qmtv.lib.util.DeviceUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.zoubuting.server.State;
import com.zoubuting.server.StubServer;
import com.zoubuting.zbt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private static final String PAGE = "https://h5.app.example/web/m/faq.html";
    private Application app;
    private final State state = TestEnv.SERVER.state();

    @Before
    public void setUp() {
        app = TestEnv.app();
    }

    /**
     * WebViewActivity.open starts the screen through the application, so the started intent is
     * taken and built into a live activity.
     */
    private WebViewActivity open(String url, String title) {
        WebViewActivity.open(url, title);
        return Robolectric.buildActivity(WebViewActivity.class, next()).setup().get();
    }

    /**
     * Pops the application's next started intent; null when there is none, which tests use to
     * prove nothing opened or to empty the queue.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static ShadowWebView page(Fragment web) {
        return shadowOf((WebView) web.getView());
    }

    private static JsInteraction js(Fragment web) {
        return (JsInteraction) page(web).getJavascriptInterface(WebViewFragment.JS_NAME);
    }

    /**
     * Returns the first child of the task tab's fragment, the web page; null when the main screen
     * has no TaskFragment.
     */
    private static Fragment taskPage(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TaskFragment) return fragment.getChildFragmentManager().getFragments().get(0);
        }
        return null;
    }

    /** Plays the reward video that was started to its end and closes it. */
    static void watchVideo(boolean serverDownAfter) {
        Application app = RuntimeEnvironment.getApplication();
        // The video activity is started by the code under test, so this waits until its intent
        // appears.
        TestEnv.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(RewardVideoAdActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Moves the main looper's clock 16 seconds forward before the close button is pressed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        // When serverDownAfter is true, the base URL is pointed at a port where nothing answers,
        // so the request made after the video fails.
        if (serverDownAfter) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", "http://127.0.0.1:1/").commit();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scans newest first, matching the exact class only and requiring the dialog to be
        // showing; shown(Dialog.class) therefore skips every Dialog subclass.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).getClass() == type && dialogs.get(i).isShowing()) return (T) dialogs.get(i);
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void webScreenLoadsPageAndHandsPhoneCodeToIt() {
        WebViewActivity web = open(PAGE, "常见问题");
        assertEquals("常见问题", ((TextView) web.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.topbarnew).getVisibility());
        // The loaded URL is PAGE plus a query that carries the device id.
        Uri loaded = Uri.parse(page(web.webFragment).getLastLoadedUrl());
        assertEquals(PAGE, loaded.buildUpon().clearQuery().build().toString());
        assertEquals(DeviceUtils.getDeviceId(), loaded.getQueryParameter("deviceId"));

        // openphonecode starts WithdrawPhoneCodeActivity with request code 5. Its result, code 6
        // with a "code" extra, is passed to the page as the script message2Scripe builds, loaded
        // as a URL.
        js(web.webFragment).openNative("{\"view\":\"openphonecode\"}");
        ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(5, request.requestCode);
        assertEquals(WithdrawPhoneCodeActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(web).receiveResult(request.intent, 6, new Intent().putExtra("code", "1234"));
        assertEquals(JsInteraction.message2Scripe("{\"code\":\"1234\"}"), page(web.webFragment).getLastLoadedUrl());

        web.findViewById(R.id.txt_btn_back).performClick();
        assertTrue(web.isFinishing());
        // With hidestatusbar=1 in the URL, the top bar is hidden.
        WebViewActivity bare = open("https://h5.app.example/web/m/my-coin.html?hidestatusbar=1", null);
        assertEquals(View.GONE, bare.findViewById(R.id.topbarnew).getVisibility());
    }

    @Test
    public void bridgeOpensWhatEachCommandNames() {
        WebViewActivity web = open(PAGE, null);
        JsInteraction js = js(web.webFragment);
        // While logged out, each of these commands opens the login screen instead.
        for (String view : new String[]{"invite", "dailyShare", "inviteCode", "withdraw"}) {
            js.openNative("{\"view\":\"" + view + "\"}");
            assertEquals(view, PhoneLoginActivity.class.getName(), next().getComponent().getClassName());
        }
        js.openLogin("");
        assertEquals(PhoneLoginActivity.class.getName(), next().getComponent().getClassName());

        PhoneCodeScreensTest.loginAs(state.newUser(State.MEMBER));
        // After login, each entry gives a command, the suffix of the web URL it opens and the
        // expected title; dailySign has no title.
        String[][] pages = {{"dailySign", "daily-sign.html?hidestatusbar=1", null},
                {"invite", "wx-invitation.html", "邀请好友"}, {"dailyShare", "wx-invitation.html", "邀请好友"},
                {"inviteCode", "invitation-code.html", "填写邀请码"}, {"withdraw", "withdraw.html", "提现"},
                {"withdrawRecord", "cash-out.html", "提现记录"}, {"eula", "e24fb460-ee66-11e9-ad91-db1359011176", "用户服务协议"},
                {"privacyPolicy", "b47aa710-ee67-11e9-ad91-db1359011176", "用户隐私协议"}, {"intro", "intro.html", "赚钱攻略"}};
        for (String[] page : pages) {
            js.openNative("{\"view\":\"" + page[0] + "\"}");
            Intent intent = next();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(page[0], intent.getStringExtra("web_url").endsWith(page[1]));
            assertEquals(page[2], intent.getStringExtra("nav_title"));
        }
        js.openNative("{\"view\":\"personas\"}");
        assertEquals(MyBodyDataActivity.class.getName(), next().getComponent().getClassName());
        js.openNative("{\"view\":\"zhuanzhuan\"}");
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // zhuanzhuan opens the main screen with tab "2".
        assertEquals("2", main.getStringExtra("tab"));

        js.openWebview("{\"url\":\"" + PAGE + "\",\"title\":\"常见问题\"}");
        Intent opened = next();
        assertEquals(PAGE, opened.getStringExtra("web_url"));
        // openWebview marks the nav title gone even though a title was given.
        assertTrue(opened.getBooleanExtra("nav_title_gone", false));
        // Empty, malformed and unknown commands start nothing, and neither does an empty
        // openWebview; the single null check below covers all four.
        for (String empty : new String[]{"", "oops", "{\"view\":\"nope\"}"}) {
            js.openNative(empty);
        }
        js.openWebview("");
        assertNull(next());

        assertEquals("1.0.0", js.getAppVersion());
        // The page id given by the page is stored on the hosting activity.
        js.setWebPageId("task_page_7");
        assertEquals("task_page_7", web.getPageId());
        js.closeWebview("");
        assertTrue(web.isFinishing());
    }

    @Test
    public void taskCoinsShowGoldDialogAndDoubleThem() {
        State.User user = state.newUser(State.MEMBER);
        PhoneCodeScreensTest.loginAs(user);
        // The server's coins are set after the user was saved locally.
        user.coin = 300;
        WebViewActivity web = open(PAGE, null);
        js(web.webFragment).popupGetCoinSuccess("{\"popupType\":\"1\",\"isDouble\":\"1\",\"coinNum\":\"100\",\"taskId\":\"7\",\"task_name\":\"看福利视频赚金币\"}");
        TestEnv.waitFor(() -> shown(GoldDialog.class) != null);
        GoldDialog first = shown(GoldDialog.class);
        // Before any doubling, the local user and the dialog both show the server's 300.
        assertEquals("300", UserManager.getUserInfo().getCoin());
        assertEquals("+100金币", text(first, R.id.tv_gold_num));
        assertEquals("我的金币：300", text(first, R.id.tv_gold_total));

        // Doubling sends task/double/reward with taskId 7. The server rises from 300 to 400, and
        // the new dialog shows +100, a total of 400 and no double button.
        first.findViewById(R.id.tv_gold_double).performClick();
        watchVideo(false);
        TestEnv.waitFor(() -> !first.isShowing() && shown(GoldDialog.class) != null);
        GoldDialog doubled = shown(GoldDialog.class);
        assertEquals("7", TestEnv.SERVER.last("task/double/reward").param("taskId"));
        assertEquals(400, user.coin);
        assertEquals("+100金币", text(doubled, R.id.tv_gold_num));
        assertEquals("我的金币：400", text(doubled, R.id.tv_gold_total));
        assertEquals(View.GONE, doubled.findViewById(R.id.tv_gold_double).getVisibility());
    }

    @Test
    public void signUpDialogOnlyOnTaskTabAndDoublesSignIn() {
        MainActivity main = TestEnv.startMain();
        JsInteraction js = js(taskPage(main));
        String sign = "{\"popupType\":\"2\",\"isDouble\":\"1\",\"continueDays\":\"3\",\"coinNum\":\"20\"}";
        // A sign-in popup is ignored while the task tab is not selected.
        js.popupGetCoinSuccess(sign);
        shadowOf(getMainLooper()).idle();
        assertNull(shown(SignUpDialog.class));

        // After the task tab is selected, the same popup shows the sign-in dialog with its day
        // count and coins.
        main.findViewById(R.id.ll_task).performClick();
        js.popupGetCoinSuccess(sign);
        shadowOf(getMainLooper()).idle();
        SignUpDialog dialog = shown(SignUpDialog.class);
        assertEquals("已连续签到3天", text(dialog, R.id.tv_sign_days));
        assertEquals("+20金币", text(dialog, R.id.tv_sign_gold));
        while (next() != null) ;
        dialog.findViewById(R.id.tv_gold_double).performClick();
        watchVideo(false);
        TestEnv.waitFor(() -> shown(GoldDialog.class) != null);
        assertFalse(dialog.isShowing());
        // The logged-out visitor, keyed by device id, is credited 20 coins.
        assertEquals(20, state.visitor(DeviceUtils.getDeviceId()).coin);
        assertEquals("我的金币：20", text(shown(GoldDialog.class), R.id.tv_gold_total));
    }

    @Test
    public void taskVideosReportOrRefreshAndFailedClaimToasts() {
        State.User user = state.newUser(State.MEMBER);
        PhoneCodeScreensTest.loginAs(user);
        WebViewActivity web = open(PAGE, null);
        JsInteraction js = js(web.webFragment);
        ShadowWebView page = page(web.webFragment);
        // Task 1 is reported through reportCommon after the video and the page reloads, giving the
        // user 100 coins.
        js.openNative("{\"view\":\"videoAd\",\"taskId\":\"1\",\"task_name\":\"看福利视频赚金币\"}");
        watchVideo(false);
        TestEnv.waitFor(() -> page.getReloadInvocations() == 1);
        assertEquals("1", TestEnv.SERVER.last("activity/task/reportCommon").param("taskId"));
        assertEquals(100, user.coin);

        // Task 5 only reloads the page; reportCommon is still sent exactly once.
        js.openNative("{\"view\":\"videoAd\",\"taskId\":\"5\",\"task_name\":\"每日分享\"}");
        watchVideo(false);
        TestEnv.waitFor(() -> page.getReloadInvocations() == 2);
        assertEquals(1, TestEnv.SERVER.requests().stream().filter(r -> r.path.equals("activity/task/reportCommon")).count());

        // With the server down after the video, doubleSign ends in an error toast, its progress
        // dialog closed and no coins added.
        js.openNative("{\"view\":\"videoAd\",\"taskType\":\"doubleSign\"}");
        watchVideo(true);
        TestEnv.waitFor(() -> "视频播放错误，请重新播放".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("progress closed", shown(Dialog.class));
        assertEquals(100, user.coin);
    }

    @Test
    public void welfareOnMainScreenShowsPacketAndReportsIt() {
        MainActivity main = TestEnv.startMain();
        ShadowWebView page = page(taskPage(main));
        js(taskPage(main)).openNative("{\"view\":\"welfare\"}");
        // The welfare packet reports newreward with taskId 2 and its slug, reloads the page and
        // credits the visitor 300.
        Dialog packet = ShadowDialog.getLatestDialog();
        packet.findViewById(R.id.step_new_open).performClick();
        TestEnv.waitFor(() -> page.getReloadInvocations() == 1);
        StubServer.Request report = TestEnv.SERVER.last("task/report/newreward");
        assertEquals("2", report.param("taskId"));
        assertEquals("xinrenrenwu", report.param("taskSlug"));
        assertEquals(300, state.visitor(DeviceUtils.getDeviceId()).coin);
    }

    @Test
    public void posterGoesToWeChatWhenInstalled() {
        JsInteraction js = js(open(PAGE, null).webFragment);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes an 8×4 PNG as a base64 data URL poster.
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String poster = "{\"posterUrl\":\"data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}";
        // Without WeChat installed, sharing only shows a toast.
        js.shareToWechat(poster);
        assertEquals(app.getString(R.string.no_install_wx), ShadowToast.getTextOfLatestToast());

        // The list collects the requests sent to the installed WeChat.
        List<Object> sent = TestEnv.installWeChat();
        js.shareToWechat(poster);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // The poster is sent to a chat session, and the image decodes back to 8×4.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
        Bitmap shared = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(8, shared.getWidth());
        assertEquals(4, shared.getHeight());
    }

    @Test
    public void pageAdActivityIsReported() {
        js(open(PAGE, null).webFragment).uploadAppAct("{\"actentryid\":\"e1\",\"entrytype\":\"banner\",\"actid\":\"3\","
                + "\"subactid\":\"4\",\"materialid\":\"m5\",\"type\":\"click\"}");
        TestEnv.waitFor(() -> TestEnv.SERVER.last("ad/h5/report") != null);
        StubServer.Request report = TestEnv.SERVER.last("ad/h5/report");
        String[] fields = {"actentryid", "e1", "entrytype", "banner", "actid", "3", "subactid", "4", "materialid", "m5", "type", "click"};
        // Fields hold name/value pairs; each field must reach ad/h5/report as a request parameter
        // unchanged.
        for (int i = 0; i < fields.length; i += 2) {
            assertEquals(fields[i + 1], report.param(fields[i]));
        }
    }
}
