/*
 * Robolectric tests drive the phone-code login screen and the withdrawal code screen against the
 * stub server from TestEnv. Each test opens a screen, types into the phone and code fields, and
 * clicks through a helper that idles the main looper and asserts the view is clickable. It then
 * polls with TestEnv.waitFor until the asynchronous server round-trip shows in the UI. Sent codes
 * are read back from the shared server State, so a test can log in with the code the server
 * actually issued. The test instance is registered on the default EventBus for the length of each
 * test and records the flag of every LoginSuccessEvent.
 */
package com.cyralin.tujivideo.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.tujivideo.TestEnv;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.event.LoginSuccessEvent;
import com.cyralin.tujivideo.manager.UserManager;
import com.google.gson.Gson;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneCodeScreensTest {
    /**
     * Login flags gathered by on() in arrival order; logsInWithTheSentCode expects exactly one
     * entry, true.
     */
    private final List<Boolean> logins = new ArrayList<>();
    /**
     * Server-side state shared with the stub server; tests create users and read issued codes
     * through it.
     */
    private final State state = TestEnv.SERVER.state();
    private PhoneLoginActivity page;

    /**
     * Receives events only between setUp and tearDown, while this instance is registered.
     */
    @Subscribe
    public void on(LoginSuccessEvent event) {
        logins.add(event.login);
    }

    @Before
    public void setUp() {
        TestEnv.app();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without unregistering, this instance would keep collecting events posted by later tests
        // on the shared default bus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Makes the user current in the app by passing the server's JSON for it through Gson into the
     * app's UserInfo, so the app holds the same fields the server would send.
     */
    static void loginAs(State.User user) {
        UserManager.saveUserInfo(new Gson().fromJson(user.toJson(), UserInfo.class));
    }

    /**
     * Idling first runs pending main-thread work, such as re-enabling a button after a text
     * change. The assert matters because performClick still runs the listener of a view the UI has
     * made non-clickable.
     */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isClickable());
        view.performClick();
    }

    /**
     * A counting button shows digits followed by "s", for example "60s"; any other label means no
     * countdown is running.
     */
    static boolean counting(TextView button) {
        return button.getText().toString().matches("\\d+s");
    }

    /**
     * Checks that the route resolves to PhoneLoginActivity, then builds the activity from that
     * same intent so the route's extras reach it.
     */
    private void open() {
        ARouter.getInstance().build("/sys/login").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
    }

    /**
     * The countdown on the button shows that the send request was answered, and only then is the
     * server asked for the code it recorded for this number.
     */
    private String sendCode(String phone) {
        page.edtLoginUsername.setText(phone);
        click(page.tvPhoregisterRegetCode);
        TestEnv.waitFor(() -> counting(page.tvPhoregisterRegetCode));
        return state.code(phone);
    }

    private void logIn(String code) {
        page.edtLoginPsw.setText(code);
        click(page.btnRegisterNext);
        // A successful login closes the screen, so isFinishing marks the end of the request.
        TestEnv.waitFor(page::isFinishing);
    }

    @Test
    public void sendsLoginCode() {
        open();
        // Ten digits: the send button stays disabled until the number has eleven.
        page.edtLoginUsername.setText("2380000000");
        assertFalse(page.tvPhoregisterRegetCode.isClickable());
        page.edtLoginUsername.setText("23800000000");
        ConnectivityManager network = page.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network the click is refused with a toast before any request; the saved
        // network info is put back right after.
        shadowOf(network).setActiveNetworkInfo(null);
        click(page.tvPhoregisterRegetCode);
        assertEquals("网络状况不佳", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(connected);
        click(page.tvPhoregisterRegetCode);
        // Both numbers below have eleven digits, yet the screen rejects each of them with its own
        // toast.
        assertEquals("输入的手机号有误", ShadowToast.getTextOfLatestToast());
        page.edtLoginUsername.setText("12345678901");
        click(page.tvPhoregisterRegetCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // A valid number is sent successfully, and focus then moves to the code field.
        assertNotNull(sendCode("13800000001"));
        assertTrue(page.edtLoginPsw.isFocused());
    }

    @Test
    public void failedSendGivesTheButtonsBack() {
        // Nothing answers on loopback port 1, so the send request fails.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("base_url", "http://127.0.0.1:1/").commit();
        open();
        page.edtLoginUsername.setText("13800000003");
        click(page.tvPhoregisterRegetCode);
        // Both buttons are disabled while the request is in flight, and the wait below requires
        // both to come back after the failure.
        assertFalse(page.tvPhoregisterRegetCode.isClickable());
        assertFalse(page.btnRegisterNext.isClickable());
        TestEnv.waitFor(() -> page.tvPhoregisterRegetCode.isClickable() && page.btnRegisterNext.isClickable());
    }

    @Test
    public void logsInWithTheSentCode() {
        State.User visitor = state.visitor("visitor-4");
        loginAs(visitor);
        open();
        page.edtLoginUsername.setText("13800000004");
        // A three-character code keeps login disabled; four characters enable it.
        page.edtLoginPsw.setText("123");
        assertFalse(page.btnRegisterNext.isClickable());
        page.edtLoginPsw.setText("1234");
        click(page.btnRegisterNext);
        // Logging in before any code was sent is refused with a toast.
        assertEquals("请先发送验证码", ShadowToast.getTextOfLatestToast());

        String code = sendCode("13800000004");
        // Chooses a four-digit code that is sure to differ from the one the server sent.
        page.edtLoginPsw.setText(code.equals("1234") ? "4321" : "1234");
        click(page.btnRegisterNext);
        TestEnv.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the screen open.
        assertFalse(page.isFinishing());

        // Logging in as a visitor keeps the visitor's user id, raises its state to member and
        // binds the phone, with exactly one login event carrying true.
        logIn(code);
        UserInfo user = UserManager.getUserInfo();
        assertEquals(visitor.userId, user.getUserId());
        assertEquals(State.MEMBER, user.getState());
        assertEquals("13800000004", user.phoneNum);
        assertEquals(Collections.singletonList(true), logins);
    }

    @Test
    public void visitorIsWarnedBeforeTakingARegisteredNumber() {
        // The number already belongs to a member, so a visitor asking for a code for it is shown a
        // warning dialog first.
        State.User member = state.newUser(State.MEMBER);
        member.phoneNum = "13800000005";
        loginAs(state.visitor("visitor-5"));
        open();
        page.edtLoginUsername.setText("13800000005");
        click(page.tvPhoregisterRegetCode);
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.visitor_login_alert),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Cancelling sends no code, gives the send button back and keeps login disabled.
        click(alert.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(page.tvPhoregisterRegetCode.isClickable());
        assertFalse(page.btnRegisterNext.isClickable());
        assertNull(state.code("13800000005"));

        click(page.tvPhoregisterRegetCode);
        // Waits for a new dialog instance, not the one just dismissed.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != alert);
        // Confirming sends the code; logging in with it then makes the member's id current.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestEnv.waitFor(() -> counting(page.tvPhoregisterRegetCode));
        logIn(state.code("13800000005"));
        assertEquals(member.userId, UserManager.getUserId());
    }

    @Test
    public void withdrawalCodeGoesToTheUsersPhoneAndIsHandedBack() {
        State.User member = state.newUser(State.MEMBER);
        member.phoneNum = "13800000006";
        loginAs(member);
        // A bare Activity launches the route with request code 5, so the result can be read from
        // the code screen.
        Activity h5 = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/withdraw/phone/code").navigation(h5, 5);
        WithdrawPhoneCodeActivity codePage = Robolectric.buildActivity(WithdrawPhoneCodeActivity.class,
                shadowOf(h5).getNextStartedActivity()).setup().get();
        // The phone field is filled from the current user.
        assertEquals("13800000006", codePage.edtLoginUsername.getText().toString());
        click(codePage.tvPhoregisterRegetCode);
        TestEnv.waitFor(() -> counting(codePage.tvPhoregisterRegetCode));
        assertNotNull(state.code("13800000006"));
        codePage.edtLoginPsw.setText("123");
        assertFalse(codePage.btnRegisterNext.isClickable());
        // The typed "1234" is not the code the server sent, yet it is handed back unchanged with
        // result code 6 and the screen finishes.
        codePage.edtLoginPsw.setText("1234");
        click(codePage.btnRegisterNext);
        assertEquals(6, shadowOf(codePage).getResultCode());
        assertEquals("1234", shadowOf(codePage).getResultIntent().getStringExtra("code"));
        assertTrue(codePage.isFinishing());
    }
}
