/*
 * Robolectric tests for the main tabbed activity, run against the in-process test server from
 * TestEnv. They cover tab switching, remote config driving the tabs, visitor login and the
 * new-user packet, the agreement dialog, push alias binding, the update dialog, permission
 * results, back-to-exit, the My tab and step-counter uploads. shown() finds the single visible
 * BaseFragment, dialogs() keeps only shown dialogs that belong to a given activity, and opened()
 * takes the next started intent and checks its class. Tests change the shared server State, and
 * restoreConfig puts it back after each one.
 */
package com.cyralin.tujivideo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyralin.tujivideo.TestEnv;
import com.cyralin.tujivideo.ad.utils.ADConstant;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.event.H5RefreshEvent;
import com.cyralin.tujivideo.event.LoginSuccessEvent;
import com.cyralin.tujivideo.event.NeedCallUdata;
import com.cyralin.tujivideo.event.VideoEvent;
import com.cyralin.tujivideo.fragment.BaseFragment;
import com.cyralin.tujivideo.fragment.FinanceFragment;
import com.cyralin.tujivideo.fragment.TaskFragment;
import com.cyralin.tujivideo.fragment.VideoFragment;
import com.cyralin.tujivideo.manager.AppConfig;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.qmtv.lib.util.PreferenceStore;
import com.zoubuting.server.State;
import com.zoubuting.zbt.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Collects the H5RefreshEvent and VideoEvent posts in arrival order, so a test can check the
     * n-th event by index.
     */
    public static class Events {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(H5RefreshEvent event) {
            seen.add(event);
        }

        @Subscribe
        public void on(VideoEvent event) {
            seen.add(event);
        }
    }

    private final State state = TestEnv.SERVER.state();
    /**
     * Captured when the test instance is built, before the test body runs, so restoreConfig can
     * put back whatever the test changes.
     */
    private final JsonElement hecha = state.config("hecha");

    @After
    public void restoreConfig() {
        state.setConfig("hecha", hecha);
        // Resets the version offer to code 1, name "1.0.0" and no forced update, so an update test
        // does not leave a newer version for later tests.
        state.latestVersionCode = 1;
        state.latestVersionName = "1.0.0";
        state.forceUpdate = false;
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted before the test asserts on its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && !fragment.isHidden()) {
                // Fails as soon as a second BaseFragment is visible, so a non-null result means
                // exactly one is shown.
                assertNull("one fragment shown", visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void tabsShowOnlyTheirFragment() {
        MainActivity main = TestEnv.startMain();
        Events events = new Events();
        EventBus.getDefault().register(events);

        click(main.findViewById(R.id.ll_task));
        assertTrue(shown(main) instanceof TaskFragment);
        assertEquals(main.getResources().getColor(R.color.color307EFF), ((TextView) main.findViewById(R.id.tv_task)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.color999999), ((TextView) main.findViewById(R.id.tv_step)).getCurrentTextColor());
        // Opening the task tab posts an H5RefreshEvent with isTaskPage "1".
        assertEquals("1", ((H5RefreshEvent) events.seen.get(0)).getIsTaskPage());

        // The video tab is tapped twice. The first tap posts a refresh with "0". After the second,
        // the video fragment is visible, the third event is a VideoEvent marked first, and its
        // WebView has been reloaded exactly once.
        click(main.findViewById(R.id.layout_video));
        assertEquals("0", ((H5RefreshEvent) events.seen.get(1)).getIsTaskPage());
        click(main.findViewById(R.id.layout_video));
        assertTrue(shown(main) instanceof VideoFragment);
        assertTrue(((VideoEvent) events.seen.get(2)).first);
        assertEquals(1, shadowOf((WebView) shown(main).getView()).getReloadInvocations());

        // A new intent with extra tab "2" switches the activity to the task fragment.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("tab", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof TaskFragment);
    }

    @Test
    public void recreatedMainKeepsOneSetOfTabs() {
        TestEnv.app();
        // Starts the real launch path: the welcome screen's next intent is what starts
        // MainActivity here.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().recreate().get();
        click(main.findViewById(R.id.ll_task));
        assertTrue(shown(main) instanceof TaskFragment);
        // Four BaseFragments after recreate() means recreating the activity did not add a second
        // set of tab fragments.
        assertEquals(4, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).count());
    }

    /** Taps 看看 and hands its feed an article link: the reading page that the tab starts. */
    public static Intent openArticle(MainActivity main, String url) {
        click(main.findViewById(R.id.layout_video));
        WebView feed = (WebView) shown(main).getView();
        // Returning true means the feed intercepts the article link instead of loading it. The
        // reading page it starts is returned for other tests to inspect.
        assertTrue(shadowOf(feed).getWebViewClient().shouldOverrideUrlLoading(feed, url));
        return opened(NewsDetailActivity.class);
    }

    @Test
    public void videoTabFeedOpensArticlesInTheReadingPage() {
        MainActivity main = TestEnv.startMain();
        click(main.findViewById(R.id.layout_video));
        WebView feed = (WebView) shown(main).getView();
        assertEquals("https://mini.eastday.com/", shadowOf(feed).getLastLoadedUrl());
        // A channel link on the same site returns false, so it stays inside the feed WebView.
        assertFalse(shadowOf(feed).getWebViewClient().shouldOverrideUrlLoading(feed, "https://mini.eastday.com/?qid=yule"));

        Intent article = openArticle(main, "https://mini.eastday.com/a/190101.html");
        assertEquals("https://mini.eastday.com/a/190101.html", article.getStringExtra("url"));
    }

    @Test
    public void remoteConfigIsStoredAndDrivesTheTabs() {
        // Config entries are key_word/value pairs: kankan "0" hides the video tab and zhuanqian
        // "1" shows the task tab.
        state.setConfig("hecha", JsonParser.parseString("[{\"key_word\":\"kankan\",\"value\":\"0\"},"
                + "{\"key_word\":\"zhuanqian\",\"value\":\"1\"},{\"key_word\":\"my_jinbi\",\"value\":\"1\"}]"));
        MainActivity main = TestEnv.startMain();
        // zhuanqianEnabled turning true marks the moment the fetched config has been applied.
        TestEnv.waitFor(() -> AppConfig.getInstance().zhuanqianEnabled);

        AppConfig config = AppConfig.getInstance();
        assertEquals(View.GONE, main.findViewById(R.id.layout_video).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_task).getVisibility());
        assertTrue(config.goldEnabled);
        assertFalse(config.kankanEnabled);
        // These values are not set in this test; they come from the rest of the test server's
        // config.
        assertEquals("500", config.bindPhoneCoin);
        assertEquals("5", config.packetConfig.getZhuanquan_time());
        assertEquals(3, config.coinRules.size());
        assertEquals(5, ADConstant.MAX_CLICK_AD_COUNT);
    }

    @Test
    public void failedConfigShowsAgreementTipAndIsFetchedAgainWhenNeeded() {
        TestEnv.app();
        // Port 1 refuses the request, so the config fetch fails, and the agreement dialog must
        // still appear.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("base_url", "http://127.0.0.1:1/").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_1));

        TestEnv.app();
        // The activity is registered by hand so that the posted NeedCallUdata reaches it. That
        // triggers a second fetch, which succeeds this time.
        EventBus.getDefault().register(main);
        EventBus.getDefault().post(new NeedCallUdata());
        TestEnv.waitFor(() -> AppConfig.getInstance().zhuanqianEnabled);
    }

    @Test
    public void visitorLoginThenNewUserPacket() {
        TestEnv.app();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The packet dialog and the agreement dialog both belong to the activity, so waiting for
        // two of them means startup has finished.
        TestEnv.waitFor(() -> dialogs(main).size() >= 2);
        assertEquals(State.VISITOR, UserManager.getUserInfo().getState());
        assertNotNull(agreement(main));

        Dialog packet = dialogs(main).get(0);
        assertEquals(View.VISIBLE, packet.findViewById(R.id.step_new_open).getVisibility());
        click(packet.findViewById(R.id.step_new_open));
        TestEnv.waitFor(() -> {
            Dialog last = dialogs(main).get(dialogs(main).size() - 1);
            return last.findViewById(R.id.step_new_has_open) != null;
        });
        Dialog opened = dialogs(main).get(dialogs(main).size() - 1);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.step_new_has_open).getVisibility());
        assertEquals(View.GONE, opened.findViewById(R.id.step_new_open).getVisibility());
        // Opening the packet reports the new-user reward with taskId "2".
        assertEquals("2", TestEnv.SERVER.last("task/report/newreward").param("taskId"));
    }

    @Test
    public void myTabEntriesAndAgreementLinksOpenTheirScreens() {
        MainActivity main = TestEnv.startMain();
        TestEnv.waitFor(() -> agreement(main) != null);
        click(agreement(main).findViewById(R.id.tv_agreement_1));
        assertEquals("服务协议", opened(WebViewActivity.class).getStringExtra("nav_title"));
        click(agreement(main).findViewById(R.id.tv_agreement_2));
        assertEquals("隐私条款", opened(WebViewActivity.class).getStringExtra("nav_title"));

        // Switches to the My tab. A visitor tapping the header gets the phone-login screen.
        click(main.findViewById(R.id.layout_finance));
        click(main.findViewById(R.id.iv_header));
        opened(PhoneLoginActivity.class);
        click(main.findViewById(R.id.my_bodydata_ll));
        opened(MyBodyDataActivity.class);
        click(main.findViewById(R.id.ll_setting));
        opened(SettingActivity.class);
        click(main.findViewById(R.id.ll_money_strategy));
        assertTrue(opened(WebViewActivity.class).getStringExtra("web_url").endsWith("/intro.html"));

        // After a user info with state 1 is saved, the same header opens the profile screen
        // instead.
        UserInfo member = new Gson().fromJson("{\"userId\":\"1\",\"state\":1}", UserInfo.class);
        UserManager.saveUserInfo(member);
        click(main.findViewById(R.id.iv_header));
        opened(UserInfoActivity.class);
        click(main.findViewById(R.id.tv_withdraw));
        assertEquals("提现页面", opened(WebViewActivity.class).getStringExtra("nav_title"));
    }

    /** The activity the app started last, checked to be of the given class. */
    private static Intent opened(Class<?> screen) {
        // Robolectric removes each intent it returns here, so calls must follow the order in which
        // activities were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<Dialog> dialogs(MainActivity owner) {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Unwraps ContextWrapper layers until the activity is reached. Dialogs of other
            // activities started in the same test are left out, while a dialog on a themed wrapper
            // around owner is kept.
            while (context instanceof ContextWrapper && context != owner) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == owner) found.add(dialog);
        }
        return found;
    }

    @Test
    public void agreementOkIsStoredCancelKeepsIt() {
        MainActivity main = TestEnv.startMain();
        TestEnv.waitFor(() -> agreement(main) != null);
        click(agreement(main).findViewById(R.id.btn_neg));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请您同意授权"));
        // Declining only shows the toast; the agreement flag stays unset until OK is pressed.
        assertFalse(PreferenceStore.getInstance().getBoolean("has_user_agreement_tip"));
        click(agreement(main).findViewById(R.id.btn_ok));
        assertTrue(PreferenceStore.getInstance().getBoolean("has_user_agreement_tip"));

        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        // Waiting for the new-user request and more than two shown dialogs lets the second
        // activity finish its startup dialogs before checking that it shows no agreement.
        TestEnv.waitFor(() -> TestEnv.SERVER.last("user/task/newuser") != null && ShadowDialog.getShownDialogs().size() > 2);
        assertNull(agreement(again));
    }

    /** The agreement dialog the activity shows, or null. */
    private static Dialog agreement(MainActivity owner) {
        for (Dialog dialog : dialogs(owner)) {
            if (dialog.findViewById(R.id.tv_agreement_1) != null) return dialog;
        }
        return null;
    }

    @Test
    public void pushAliasFollowsLoginAndLogout() {
        TestEnv.startMain();
        EventBus.getDefault().post(new LoginSuccessEvent(true));
        // After login the push alias equals the user id, and the bind request carries the push
        // client id as deviceid.
        TestEnv.waitFor(() -> UserManager.getUserId().equals(UserManager.pushAlias));
        assertEquals(PushManager.getInstance().getClientid(null), TestEnv.SERVER.last("user/getui/bind").param("deviceid"));

        EventBus.getDefault().post(new LoginSuccessEvent(false));
        // Logout clears the alias to "" and sends an unbind request.
        TestEnv.waitFor(() -> "".equals(UserManager.pushAlias));
        assertNotNull(TestEnv.SERVER.last("user/getui/unbind"));
    }

    @Test
    public void updateCheckShowsDialogOnlyForNewerVersion() {
        TestEnv.startMain();
        // The server offers code 1, which is not newer, so no update dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        state.latestVersionCode = 2;
        state.forceUpdate = true;
        TestEnv.startMain();
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A forced update hides the negative button, so the dialog cannot be dismissed without
        // updating.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // A one-element array lets the lambda keep the intent it polled; otherwise that intent
        // would be consumed and lost.
        Intent[] install = new Intent[1];
        TestEnv.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Accepting starts an install intent for an APK given as a content URI.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme());
    }

    @Test
    public void updateDialogNamesTheOfferAndIgnoringItLeavesNewerOnes() {
        AlertDialog shown = null;
        for (int code = 7; code <= 8; code++) {
            String offer = "1.0." + code;
            state.latestVersionCode = code;
            state.latestVersionName = offer;
            AlertDialog before = shown;
            TestEnv.startMain();
            // Each start is compared with the dialog from the previous round, so a stale dialog
            // cannot pass the wait.
            TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            shown = ShadowAlertDialog.getLatestAlertDialog();
            // The version text sits in the second child of the custom title view. For code 7 it
            // reads "是否升级到1.0.7版本？".
            TextView title = (TextView) ((ViewGroup) shadowOf(shown).getCustomTitleView()).getChildAt(1);
            assertEquals("是否升级到" + offer + "版本？", title.getText().toString());
            // The neutral button ignores the offer. Code 8 is still offered in the next round, so
            // ignoring 1.0.7 does not suppress newer versions.
            click(shown.getButton(DialogInterface.BUTTON_NEUTRAL));
        }
    }

    @Test
    public void calendarRequestAnsweredReportsTask10Only() {
        MainActivity main = TestEnv.startMain();
        Object asked = shadowOf(main).getLastRequestedPermission();
        int seen = TestEnv.SERVER.requests().size();
        // Answers request code 1 with no results. The last requested permission must stay the
        // same, so answering starts no new request.
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(asked, shadowOf(main).getLastRequestedPermission());
        // Only requests made after the answer are counted, and they must include a common task
        // report for taskId "10".
        TestEnv.waitFor(() -> TestEnv.SERVER.requests().stream().skip(seen)
                .anyMatch(r -> r.path.equals("activity/task/reportCommon") && "10".equals(r.param("taskId"))));
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = TestEnv.startMain();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the exit toast; the second, made right after, moves the
        // task to the back.
        assertEquals(main.getString(R.string.click_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void myTabShowsUserAndCopiesInviteCode() {
        MainActivity main = TestEnv.startMain();
        State.User user = state.visitor(com.qmtv.lib.util.DeviceUtils.getDeviceId());
        // The visitor for this device is the account the activity uses, so its coin count shows in
        // the gold field once loaded.
        user.coin = 1234;
        click(main.findViewById(R.id.layout_finance));
        assertTrue(shown(main) instanceof FinanceFragment);
        TestEnv.waitFor(() -> "1234".equals(text(main, R.id.tv_user_gold)));
        assertEquals(user.nickname, text(main, R.id.tv_login));
        assertEquals("邀请码：" + user.inviter, text(main, R.id.tv_code));

        click(main.findViewById(R.id.tv_code_copy));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.inviter, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制：" + user.inviter, ShadowToast.getTextOfLatestToast());
        // The copy tap also sends a tracking event with the user id, verify "my_03" and event id
        // "10000101".
        TestEnv.waitFor(() -> TestEnv.SERVER.requests().stream().anyMatch(r -> r.path.equals("buried/updata")
                && r.body.contains("\"uid\":\"" + user.userId + "\"") && r.body.contains("\"verify\":\"my_03\"")
                && r.body.contains("\"eventid\":\"10000101\"")));

        EventBus.getDefault().post(new LoginSuccessEvent(false));
        // Logging out resets the header to the login prompt and the gold field to "--".
        assertEquals("立即登录", text(main, R.id.tv_login));
        assertEquals("--", text(main, R.id.tv_user_gold));
    }

    @Test
    public void stepCounterReadingsBecomeTodaysStepsAndAreUploaded() {
        // These static counters are cleared first so step totals left by earlier tests do not
        // change the expected numbers.
        Constant.last_up_time = 0;
        Constant.last_passometer_step = 0;
        SensorManager sensors = (SensorManager) TestEnv.app().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        MainActivity main = TestEnv.startMain();

        for (float reading : new float[]{1000, 1500}) {
            // Two cumulative counter readings, 1000 then 1500, are delivered to every registered
            // listener.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{reading}).build());
        }
        assertEquals("580", text(main, R.id.tv_today_step));
        assertTrue(text(main, R.id.tv_step_info).startsWith("0.35公里"));
        TestEnv.waitFor(() -> TestEnv.SERVER.last("step/upload") != null);
        // The upload carries the same 580 that the screen shows.
        assertEquals(580, TestEnv.SERVER.last("step/upload").json().get("feet").getAsInt());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
