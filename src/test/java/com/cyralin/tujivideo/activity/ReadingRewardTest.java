/*
 * Robolectric tests cover the coin ring on the article screen. Each test rewrites the
 * "hongbao_time" config on the stub server, resets the shared Constant.PROGRESS, notes the
 * server's request count, starts the main screen and opens an article from its feed. Page load is
 * simulated by reporting 100 percent progress to the page's chrome client. The tests then wait on
 * the ring's progress, toasts and GoldDialog, and compare the news/coin/get requests the page
 * sent. tearDown restores the original config and destroys the last article page.
 */
package com.cyralin.tujivideo.activity;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyralin.tujivideo.TestEnv;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.event.LoginSuccessEvent;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.utils.Constant;
import com.cyralin.tujivideo.widget.dialog.GoldDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zoubuting.server.State;
import com.zoubuting.server.StubServer;
import com.zoubuting.zbt.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingRewardTest {
    private static final String ARTICLE = "https://mini.eastday.com/a/190101.html";
    private final State state = TestEnv.SERVER.state();
    /**
     * The config value as it was before this test, put back in tearDown so other tests see it
     * unchanged.
     */
    private final JsonElement packet = state.config("hongbao_time");
    private MainActivity main;
    private ActivityController<NewsDetailActivity> controller;
    private NewsDetailActivity page;
    /**
     * Server request count when start() ran; claims() looks only at requests made after it.
     */
    private int seen;

    @After
    public void tearDown() {
        state.setConfig("hongbao_time", packet);
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The app's start with this reading config: tick (×10 ms), idle limit and stay limit (s), day cap. */
    private void start(int tick, int idle, int stay, int top) {
        // Builds the config with single quotes and unquoted keys, which Gson's lenient JsonParser
        // accepts; every value is sent as a string, and xinwen_leiji_time is fixed at 600.
        state.setConfig("hongbao_time", JsonParser.parseString(String.format("[{zhuanquan_time:'%d',"
                + "no_action_time:'%d',xinwen_time:'%d',coin_top:'%d',xinwen_leiji_time:'600'}]", tick, idle, stay, top)));
        // The static progress would otherwise carry the ring's state over from an earlier test.
        Constant.PROGRESS = 0;
        seen = TestEnv.SERVER.requests().size();
        main = TestEnv.startMain();
    }

    /** This test's coin claims as "rule/isDouble", oldest first. */
    private List<String> claims() {
        List<StubServer.Request> all = TestEnv.SERVER.requests();
        // Example: a request with num=1 and isDouble=0 becomes "1/0".
        return all.subList(seen, all.size()).stream().filter(r -> r.path.equals("news/coin/get"))
                .map(r -> r.param("num") + "/" + r.param("isDouble")).collect(Collectors.toList());
    }

    /** Opens an article from the 看看 tab's feed. */
    private void open() {
        // Destroys the previous article page so only one is alive when the next opens.
        if (controller != null) controller.pause().stop().destroy();
        Intent intent = MainActivityTest.openArticle(main, ARTICLE);
        controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        page = controller.get();
    }

    private void pageLoaded() {
        shadowOf(page.mWvNews).getWebChromeClient().onProgressChanged(page.mWvNews, 100);
    }

    /** Opens an article once the coin status is in, and lets it load. */
    private void read() {
        open();
        // The ring becomes visible once the coin status has arrived; the load is reported only
        // after that.
        TestEnv.waitFor(() -> page.mRlGold.getVisibility() == View.VISIBLE);
        pageLoaded();
    }

    /** The newest coins dialog of this page, once shown. */
    private GoldDialog goldDialog(GoldDialog after) {
        // Single-element array so the polling lambda can store its find.
        GoldDialog[] found = new GoldDialog[1];
        TestEnv.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dialogs belonging to other screens are skipped by comparing the dialog's base
                // context with this page; the last match in shown order wins.
                if (dialog instanceof GoldDialog && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == page) {
                    found[0] = (GoldDialog) dialog;
                }
            }
            // Passing an earlier dialog as after makes the wait hold until a different one
            // appears.
            return found[0] != null && found[0] != after;
        });
        return found[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void scrolledReadingFillsTheRingAndClaimsTheRule() {
        // Tick 2, idle limit 1 s, stay limit 60 s, day cap 10.
        start(2, 1, 60, 10);
        read();
        // The ring holds at 50 with nothing claimed yet; the scroll below counts as activity and
        // lets it finish.
        TestEnv.waitFor(() -> Constant.PROGRESS == 50);
        assertTrue(claims().isEmpty());
        page.mWvNews.scrollTo(0, 300);
        GoldDialog dialog = goldDialog(null);
        assertEquals(List.of("1/0"), claims());
        assertEquals("+10金币", text(dialog, R.id.tv_gold_num));
        assertEquals("我的金币：10", text(dialog, R.id.tv_gold_total));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_gold_double).getVisibility());

        // Closing the dialog once the cap is reached hides the ring and shows the coin-top toast.
        dialog.findViewById(R.id.rl_cancle).performClick();
        assertEquals(View.GONE, page.mRlGold.getVisibility());
        assertEquals(page.getString(R.string.kankan_coin_top), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // On a new article the cap toast appears again while the looper is stepped 100 ms at a
        // time, and the ring stays hidden even after the load.
        open();
        TestEnv.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowToast.showedToast(page.getString(R.string.kankan_coin_top));
        });
        pageLoaded();
        assertEquals(View.GONE, page.mRlGold.getVisibility());
    }

    @Test
    public void idleReadingStopsAndTheStayLimitEndsIt() {
        // A stay limit of 2 s ends reading at 50, with a single timeout toast and no claim.
        start(2, 1, 2, 100);
        read();
        TestEnv.waitFor(() -> ShadowToast.showedToast(page.getString(R.string.read_time_out)));
        assertEquals(50f, Constant.PROGRESS, 0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(claims().isEmpty());

        // Following another link inside the article hides the ring.
        shadowOf(page.mWvNews).getWebViewClient().shouldOverrideUrlLoading(page.mWvNews, "https://news.example/b.html");
        assertEquals(View.GONE, page.mRlGold.getVisibility());
    }

    @Test
    public void loggedOutFullRingAsksToLogInThenClaims() {
        start(1, 1, 2, 100);
        // An empty UserInfo leaves no user logged in.
        UserManager.saveUserInfo(new UserInfo());
        open();
        assertEquals(View.VISIBLE, page.mRlGold.getVisibility());
        pageLoaded();
        String tip = page.getString(R.string.login_get_coin);
        TestEnv.waitFor(() -> ShadowToast.showedToast(tip));
        // After the login tip the ring stays enabled, so it can be tapped to log in.
        assertTrue(page.mRlGold.isEnabled());
        ShadowToast.reset();
        TestEnv.waitFor(() -> ShadowToast.showedToast(page.getString(R.string.read_time_out)));
        assertEquals(1, ShadowToast.shownToastCount());

        // The tap opens login; the login event posted afterwards makes the page claim, and the
        // server credits 10 coins.
        page.mRlGold.performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        State.User member = state.newUser(State.MEMBER);
        PhoneCodeScreensTest.loginAs(member);
        EventBus.getDefault().post(new LoginSuccessEvent(true));
        GoldDialog dialog = goldDialog(null);
        assertEquals("+10金币", text(dialog, R.id.tv_gold_num));
        assertEquals(10, member.coin);
    }

    @Test
    public void doubleButtonPlaysTheVideoAndDoublesTheRule() {
        // Tick 1 with a 60 s stay limit fills the ring without any scrolling.
        start(1, 1, 60, 100);
        read();
        GoldDialog first = goldDialog(null);
        // The double button plays a video, after which the same rule is claimed again with
        // isDouble 1. The total reaches 20, and the second dialog has no double button.
        first.findViewById(R.id.tv_gold_double).performClick();
        WebBridgeTest.watchVideo(false);

        GoldDialog second = goldDialog(first);
        assertEquals(List.of("1/0", "1/1"), claims());
        assertEquals("+10金币", text(second, R.id.tv_gold_num));
        assertEquals("我的金币：20", text(second, R.id.tv_gold_total));
        assertEquals(View.GONE, second.findViewById(R.id.tv_gold_double).getVisibility());
    }
}
