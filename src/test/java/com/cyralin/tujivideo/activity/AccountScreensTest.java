/*
 * Robolectric tests of the account and settings screens, run against the State that the stub
 * server answers from. They cover the account info texts and invite-code copying, binding WeChat
 * through an auth answer, the settings screen's version, cache clearing, QQ group copying and
 * navigation, logging out, the update check, and the calendar sign-in reminder. Each test starts
 * from TestEnv.app() and registers itself on the new EventBus, so every event posted afterwards
 * lands in events. tearDown puts the server's latest version code back to 1. Screens open through
 * ARouter paths and are built from the intent that navigation records.
 */
package com.cyralin.tujivideo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.tuji.duoduo.wxapi.WXEntryActivity;
import com.cyralin.tujivideo.TestEnv;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.event.H5RefreshEvent;
import com.cyralin.tujivideo.event.LoginSuccessEvent;
import com.cyralin.tujivideo.manager.AppConfig;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.utils.CalendarReminderUtils;
import com.google.gson.Gson;
import com.qmtv.lib.util.PreferenceStore;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zoubuting.server.State;
import com.zoubuting.zbt.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.cyralin.tujivideo.activity.PhoneCodeScreensTest.click;
import static com.cyralin.tujivideo.activity.PhoneCodeScreensTest.loginAs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses Robolectric's Android. The state field is the server's live model, so a test changes users
 * and versions by editing it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Every event posted on the default bus during a test, in order, collected by on(Object).
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * The same State object the server reads when answering; assertions on a user's fields show
     * what the app's requests did on the server side.
     */
    private final State state = TestEnv.SERVER.state();
    private Application app;

    /** The calendar provider, which Robolectric lacks: calendars are made on demand, events kept. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Static so tests can read the rows inserted through the provider. The reminder test
         * clears it before use.
         */
        static final List<ContentValues> EVENTS = new CopyOnWriteArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        /**
         * Every query returns an empty cursor with the requested columns, whatever the selection.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(projection); }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts under /events are kept; calendar inserts are accepted and still get an
            // id.
            if (uri.getPath().startsWith("/events")) EVENTS.add(values);
            // The id is the event count after the insert, e.g. the first event gets 1, and a
            // calendar inserted before any event gets 0.
            return ContentUris.withAppendedId(uri, EVENTS.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes every event whose title equals the first selection argument. It returns 1 if
            // any matched, however many were removed.
            return EVENTS.removeIf(row -> args[0].equals(row.getAsString(CalendarContract.Events.TITLE))) ? 1 : 0;
        }
    }

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = TestEnv.app();
        // Registered after app(), which replaces the default bus, so this subscriber sits on the
        // instance the app now posts to.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The update test raises it to 2; restoring it keeps later tests on the already-latest
        // answer.
        state.latestVersionCode = 1;
    }

    private <T extends Activity> ActivityController<T> open(String path, Class<T> type) {
        // ARouter starts the activity through the app. Robolectric records that intent, and the
        // page is then built from it and taken through create, start and resume by setup.
        ARouter.getInstance().build(path).navigation();
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static int count(String path) {
        // Counts requests to this exact path across the whole server log, so a test can compare a
        // before and an after value.
        return (int) TestEnv.SERVER.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String clip(Activity page) {
        // Reads the text of the first clip item; the test fails with an exception if nothing was
        // copied.
        return page.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Presses OK on the confirm dialog just shown, after checking its message. */
    private static void confirm(String message) {
        // The cast makes the test fail if the newest dialog is not a support AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling runs the work posted by the click, such as the dismissal and the screen's
        // follow-up, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountInfoShowsTheUserAndCopiesTheInviteCode() {
        State.User user = state.newUser(State.MEMBER);
        loginAs(user);
        // The bind-phone reward is set before the page opens; the phone row then reads "绑定得500金币".
        AppConfig.getInstance().setBindPhoneCoin("500");
        ActivityController<UserInfoActivity> controller = open("/user/info", UserInfoActivity.class);
        UserInfoActivity page = controller.get();
        assertEquals(user.nickname, text(page, R.id.tv_nick_name));
        assertEquals("去绑定", text(page, R.id.tv_bind_wx_status));
        assertEquals(View.VISIBLE, page.ivBindWxRightEnter.getVisibility());
        assertEquals("绑定得500金币", text(page, R.id.tv_bind_phone_activity));

        // Gives the user a phone number, saves it and posts the updated UserInfo, checking that
        // the open page reacts to the event alone, without reopening.
        user.phoneNum = "13800000010";
        UserInfo bound = new Gson().fromJson(user.toJson(), UserInfo.class);
        UserManager.saveUserInfo(bound);
        EventBus.getDefault().post(bound);
        assertEquals("已绑定", text(page, R.id.tv_bind_phone_status));
        assertEquals(View.GONE, page.ivBindPhoneRightEnter.getVisibility());
        assertEquals(View.GONE, page.tvBindPhoneActivity.getVisibility());

        // Switches to a fresh unbound user with a zero reward, then pauses and resumes. The page
        // re-reads on resume, shows the unbound status again, and a 0 reward hides the reward
        // label.
        loginAs(state.newUser(State.MEMBER));
        AppConfig.getInstance().setBindPhoneCoin("0");
        controller.pause().resume();
        assertEquals("去绑定", text(page, R.id.tv_bind_phone_status));
        assertEquals(View.GONE, page.tvBindPhoneActivity.getVisibility());

        click(page.findViewById(R.id.ll_invitation_code));
        String code = UserManager.getUserInfo().inviter;
        assertEquals(code, clip(page));
        assertEquals("已复制：" + code, ShadowToast.getTextOfLatestToast());
        // Copying also sends a report whose body contains copy_invite. waitFor keeps the looper
        // running until that background request reaches the server.
        TestEnv.waitFor(() -> TestEnv.SERVER.requests().stream().anyMatch(r -> r.body.contains("copy_invite")));
    }

    private Intent fromWechat(BaseResp resp) {
        // Packs the SDK response into extras shaped like a callback from the com.tencent.mm
        // package, so WXEntryActivity handles it as an answer from WeChat.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(app, WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    @Test
    public void bindsWechatThroughTheAuthAnswer() {
        State.User user = state.newUser(State.MEMBER);
        loginAs(user);
        UserInfoActivity page = open("/user/info", UserInfoActivity.class).get();
        click(page.llBindWx);
        // WeChat is not installed yet, so the bind click only shows the not-installed toast.
        assertEquals(page.getString(R.string.no_install_wx), ShadowToast.getTextOfLatestToast());

        // The proxy captures each sendReq argument in sent instead of contacting WeChat.
        List<Object> sent = TestEnv.installWeChat();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(page.llBindWx);
        // The first captured request is an auth request asking for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "code-1";
        // Only create is run; the entry activity hands the code on and finishes itself at once.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat(auth)).create().get();
        assertTrue(entry.isFinishing());
        TestEnv.waitFor(() -> "已绑定".equals(text(page, R.id.tv_bind_wx_status)));
        // The server records the binding as wx_ followed by the code, and the local user reports
        // WeChat as bound.
        assertEquals("wx_code-1", user.wechat);
        assertTrue(UserManager.getUserInfo().isBindWechat());
        assertTrue(events.stream().anyMatch(e -> e instanceof UserInfo));

        // A share answer instead of an auth answer also finishes the entry activity, and leaves an
        // H5RefreshEvent as the latest event.
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat(new SendMessageToWX.Resp())).create().get();
        assertTrue(entry.isFinishing());
        assertTrue(events.get(events.size() - 1) instanceof H5RefreshEvent);
    }

    @Test
    public void settingsShowVersionClearCacheAndCopyTheQqGroup() throws Exception {
        // A 2,048-byte file in the cache dir makes the size read 2.0KB once the background size
        // count finishes.
        Files.write(new File(app.getCacheDir(), "x").toPath(), new byte[2048]);
        SettingActivity page = open("/user/setting", SettingActivity.class).get();
        assertEquals("V1.0.0", text(page, R.id.tv_version_code));
        TestEnv.waitFor(() -> "2.0KB".equals(text(page, R.id.tv_clear_cache_size)));
        click(page.findViewById(R.id.ll_clear_cache));
        confirm("确定清除缓存？");
        // After the confirmed clear, the label shows 0.0Byte and a completion toast appears.
        assertEquals("0.0Byte", text(page, R.id.tv_clear_cache_size));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());

        click(page.findViewById(R.id.ll_contact_me));
        assertEquals(text(page, R.id.tv_contact_me_qq), clip(page));
        assertEquals("QQ群号已复制", ShadowToast.getTextOfLatestToast());

        click(page.findViewById(R.id.ll_about_us));
        // The about and FAQ rows are told apart by the nav_title extra of the intent each one
        // starts.
        assertEquals("关于我们", shadowOf(app).getNextStartedActivity().getStringExtra("nav_title"));
        click(page.findViewById(R.id.ll_faq));
        assertEquals("常见问题", shadowOf(app).getNextStartedActivity().getStringExtra("nav_title"));

        // The user-info row opens the account page while a member is logged in, and the phone
        // login page after logout.
        loginAs(state.newUser(State.MEMBER));
        click(page.findViewById(R.id.ll_user_info));
        assertEquals(UserInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        UserManager.logout();
        click(page.findViewById(R.id.ll_user_info));
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAfterConfirmLeavesTheMyTabLoggedOut() {
        // Built without an intent; waitFor lets the visitor login finish before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(UserManager::isVisitor);
        click(main.findViewById(R.id.layout_finance));
        SettingActivity visitorPage = open("/user/setting", SettingActivity.class).get();
        click(visitorPage.mySettingLogout);
        // As a visitor, the logout click must show no AlertDialog owned by this page. A dialog's
        // context wraps the activity, so its base context is compared.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog
                && ((ContextWrapper) d.getContext()).getBaseContext() == visitorPage));

        State.User member = state.newUser(State.MEMBER);
        loginAs(member);
        // A posted login success leads the app to register the member's id as push alias. Waiting
        // on it means logout later has an alias to clear.
        EventBus.getDefault().post(new LoginSuccessEvent(true));
        TestEnv.waitFor(() -> member.userId.equals(UserManager.pushAlias));
        SettingActivity page = open("/user/setting", SettingActivity.class).get();
        assertEquals(View.VISIBLE, page.mySettingLogout.getVisibility());
        click(page.mySettingLogout);
        confirm("确定退出登录？");
        assertFalse(UserManager.isLogin());
        // Logout posts a LoginSuccessEvent with login false, hides the button, finishes the page
        // and resets the main tab's login text. It also clears the alias locally and the push
        // device on the server.
        assertTrue(events.stream().anyMatch(e -> e instanceof LoginSuccessEvent && !((LoginSuccessEvent) e).login));
        assertEquals(View.GONE, page.mySettingLogout.getVisibility());
        assertTrue(page.isFinishing());
        assertEquals("立即登录", text(main, R.id.tv_login));
        TestEnv.waitFor(() -> "".equals(UserManager.pushAlias));
        assertNull(member.pushDevice);
    }

    @Test
    public void checkUpdateShowsTheHudThenTheAnswer() {
        SettingActivity page = open("/user/setting", SettingActivity.class).get();
        click(page.findViewById(R.id.ll_check_update));
        // Right after the click, the latest dialog is the progress indicator; it must be gone once
        // the already-latest toast shows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestEnv.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A higher server version makes the second check end in an alert dialog instead of the
        // toast.
        state.latestVersionCode = 2;
        click(page.findViewById(R.id.ll_check_update));
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void signInReminderIsAddedOnceAndThePermissionResultReportsTask10() {
        // Registers the fake provider under the calendar authority for this test, then empties
        // rows left by earlier tests.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        CalendarProvider.EVENTS.clear();
        loginAs(state.newUser(State.MEMBER));
        SettingActivity page = open("/user/setting", SettingActivity.class).get();
        assertEquals(View.VISIBLE, page.llCheckReminder.getVisibility());
        click(page.settingCheckSwitch);
        // Without calendar permission, the switch requests it with request code 1.
        assertEquals(1, shadowOf(page).getLastRequestedPermission().requestCode);
        // Baseline for the report count; the switch click alone must not add a report.
        int reports = count("activity/task/reportCommon");

        String[] calendar = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        shadowOf(app).grantPermissions(calendar);
        click(page.settingCheckSwitch);
        assertEquals(View.GONE, page.llCheckReminder.getVisibility());
        // With permission, the choice is stored, the option row is hidden and exactly one event is
        // inserted.
        assertTrue(PreferenceStore.getInstance("com.tuji.duoduo_zbt").getBoolean(":CHECK_REMINDER"));
        TestEnv.waitFor(() -> CalendarProvider.EVENTS.size() == 1);
        ContentValues first = CalendarProvider.EVENTS.get(0);
        assertEquals("【走不停】签到啦，一大波金币在等你拿~", first.getAsString(CalendarContract.Events.TITLE));
        // The start time must equal the helper's tomorrow-at-eight value for argument 0.
        assertEquals(CalendarReminderUtils.getTomorrowEight(0), (long) first.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(reports, count("activity/task/reportCommon"));

        // Delivering a granted result replaces the event: there is still one row, but a new
        // object, and one more report is sent.
        page.onRequestPermissionsResult(1, calendar, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestEnv.waitFor(() -> CalendarProvider.EVENTS.size() == 1 && CalendarProvider.EVENTS.get(0) != first
                && count("activity/task/reportCommon") > reports);
        // The newest report carries taskId 10.
        assertEquals("10", TestEnv.SERVER.last("activity/task/reportCommon").param("taskId"));
    }
}
