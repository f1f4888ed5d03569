package com.cyralin.tujivideo;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zoubuting.server.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in for the whole test run, and the app pointed at it.
 */
public final class TestEnv {
    public static final StubServer SERVER = startServer();

    private TestEnv() {
    }

    private static StubServer startServer() {
        try {
            return new StubServer().start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the app at the server stand-in and grants the start-up permissions. */
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", SERVER.baseUrl()).commit();
        try {
            // ButterKnife's click debounce is re-enabled by a post that a test's end may drop
            java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return app;
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(50);
        }
    }
}
