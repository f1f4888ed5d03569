/*
 * Robolectric tests of the welcome and warm splash screens: a cold start logs in a visitor, a
 * logged-in user is not logged in again, the warm splash shows or skips its ad, and coming back
 * from the background reopens it. Each test starts the app through TestEnv.app() and registers a
 * fresh Logins on the process-wide default EventBus, so login events can be counted. Server-side
 * effects are checked through the requests that TestEnv.SERVER recorded.
 */
package com.cyralin.tujivideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyralin.tujivideo.TestEnv;
import com.cyralin.tujivideo.event.LoginSuccessEvent;
import com.cyralin.tujivideo.manager.UserManager;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * EventBus subscriber that keeps the login flag of each LoginSuccessEvent, in the order the
     * events were posted; a test reads the count and the first entry.
     */
    public static class Logins {
        final List<Boolean> seen = new ArrayList<>();

        @Subscribe
        public void on(LoginSuccessEvent event) {
            seen.add(event.login);
        }
    }

    private final Logins logins = new Logins();

    @Before
    public void setUp() {
        TestEnv.app();
        // Registered before the activity is built, so a login that happens during setup() is not
        // missed.
        EventBus.getDefault().register(logins);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test instance; without this, an earlier test's Logins would
        // stay subscribed and keep collecting events.
        EventBus.getDefault().unregister(logins);
    }

    @Test
    public void coldStartLogsInVisitorThenLeaves() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Masks the window flags down to the fullscreen bit; any non-zero result means the flag is
        // set.
        assertTrue((welcome.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(welcome.findViewById(R.id.splash_layout));

        // Login completes after setup() returns, so the user state is read only once the first
        // event has arrived.
        TestEnv.waitFor(() -> !logins.seen.isEmpty());
        assertEquals(State.VISITOR, UserManager.getUserInfo().getState());
        // The first event carries login == true.
        assertTrue(logins.seen.get(0));
        assertTrue(TestEnv.SERVER.last("udata/multi").body.contains("hot_fix"));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loggedInUserIsNotLoggedInAgain() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        TestEnv.waitFor(UserManager::isLogin);
        // Baseline request count. Waiting until the second screen has made at least one more
        // request shows that its startup ran, e.g. 4 requests before and a 5th after, while still
        // only one login event was seen.
        int visits = TestEnv.SERVER.requests().size();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        TestEnv.waitFor(() -> TestEnv.SERVER.requests().size() > visits);
        assertEquals(1, logins.seen.size());
    }

    @Test
    public void warmSplashShowsAdSwallowsBackAndClosesWhenAdEnds() {
        WarmSplashActivity splash = Robolectric.buildActivity(WarmSplashActivity.class).setup().get();
        ViewGroup layout = splash.findViewById(R.id.splash_layout);
        TestEnv.waitFor(() -> layout.getChildCount() == 1);
        assertEquals("open", TestEnv.SERVER.last("admethod/appad").query.get("pgtype"));
        // A true return means the back key was consumed, so the splash stays open while the ad
        // runs.
        assertTrue(splash.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        // Advances the main looper's clock by 3 s, enough for the ad to end and the splash to
        // close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void warmSplashClosesAtOnceWithoutAd() {
        // Points base_url at a local port with nothing serving, so the ad request fails; commit()
        // writes synchronously, before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("base_url", "http://127.0.0.1:1/").commit();
        WarmSplashActivity splash = Robolectric.buildActivity(WarmSplashActivity.class).setup().get();
        TestEnv.waitFor(splash::isFinishing);
        // No ad view was ever added to the layout.
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_layout)).getChildCount());
    }

    @Test
    public void returningFromBackgroundShowsWarmSplash() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // Five seconds in the background is too short: resuming starts no warm splash.
        page.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        page.restart().resume();
        assertFalse(isWarmSplash(shadowOf(page.get()).getNextStartedActivity()));
        page.pause().stop();
        // After 31 s in the background, restart() alone is enough to start the warm splash, so the
        // switch point lies between 5 and 31 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        page.restart();
        assertTrue(isWarmSplash(shadowOf(page.get()).getNextStartedActivity()));
    }

    private static boolean isWarmSplash(Intent intent) {
        // getNextStartedActivity() gives null when nothing was started; that case counts as no
        // warm splash.
        return intent != null && WarmSplashActivity.class.getName().equals(intent.getComponent().getClassName());
    }
}
