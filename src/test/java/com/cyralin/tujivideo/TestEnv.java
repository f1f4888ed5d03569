package com.cyralin.tujivideo;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.cyralin.tujivideo.activity.MainActivity;
import com.cyralin.tujivideo.activity.WelcomeActivity;
import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.manager.AppConfig;
import com.cyralin.tujivideo.manager.UserManager;
import com.qmtv.lib.util.ClickUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zoubuting.server.StubServer;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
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

    /**
     * Points the app at the server stand-in and grants the start-up permissions. Statics that a
     * real process would start afresh are reset: the event bus, the remote config, the
     * FileProvider's roots (each test has a new data dir).
     */
    public static Application app() {
        reset(EventBus.class, "defaultInstance", null);
        reset(AppConfig.class, "instance", null);
        reset(FileProvider.class, "sCache", new HashMap<>());
        UserManager.pushAlias = "";
        reset(ClickUtils.class, "sClicked", false);
        AppCallback.isBindingWechat = false;
        // An answer to an earlier test's request can reach the main looper while Robolectric makes
        // the next test's application; that test's screens are gone, so its errors are dropped.
        RxJavaPlugins.setErrorHandler(e -> {
            if (RuntimeEnvironment.getApplication() == null) return;
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
        });
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(app);
        // a new device for each test, so the server stand-in sees a new visitor
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", SERVER.baseUrl()).commit();
        // ButterKnife's click debounce is re-enabled by a post that a test's end may drop
        reset(DebouncingOnClickListener.class, "enabled", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION);
        return app;
    }

    private static void reset(Class<?> cls, String field, Object value) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's start: the welcome screen, then the main screen it opens. */
    public static MainActivity startMain() {
        app();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> AppConfig.getInstance().packetConfig != null);
        return main;
    }

    /** Puts WeChat on the device; the requests that the app sends it are kept in the list. */
    public static List<Object> installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        List<Object> sent = new ArrayList<>();
        AppCallback.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add(args[0]));
        return sent;
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(50);
        }
    }
}
