/*
 * Runs the app's start under Robolectric and records it. It resets the app against the stub
 * server, builds the launcher activity, then follows each activity that one starts, up to five
 * screens. For each screen it prints the visible texts and saves a 720x1280 PNG. Once the visitor
 * login request has reached the server, it prints the texts of every dialog shown and every
 * request the server received.
 */
package com.cyralin.tujivideo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zoubuting.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): launches the manifest's launcher activity against the server
 * stand-in, follows each activity it starts, prints each screen's visible texts and saves a PNG
 * of it under target/screens. Not a test: run with `mvn -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = TestEnv.app();
        System.out.println("server stand-in at " + TestEnv.SERVER.baseUrl());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stops after five screens or when a screen starts nothing. getNextStartedActivity
        // consumes the intent, so each one is launched only once.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // Loads the class the intent names and narrows it to Activity, so Robolectric can
            // build it with that same intent.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs the main looper until at least one request has reached the server, so answers
            // to the first calls can land before the capture.
            TestEnv.waitFor(() -> TestEnv.SERVER.requests().size() > 0);
            show(screen, activity);
            intent = shadowOf(app).getNextStartedActivity();
        }
        // The dump waits for the visitor login request, so it covers the start up to that call.
        TestEnv.waitFor(() -> TestEnv.SERVER.last("user/visitor/login") != null);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("== dialog shown over it:");
            // A dialog's texts live in its own window's decor view, not in the activity's.
            printTexts(dialog.getWindow().getDecorView());
        }
        System.out.println("requests seen by the server stand-in:");
        for (StubServer.Request request : TestEnv.SERVER.requests()) {
            System.out.println("  " + request.method + " /" + request.path + " " + request.body);
        }
    }

    private static void show(int number, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + number + ": " + name);
        printTexts(root);
        // 720x1280 px matches the 360x640 dp at xhdpi (2x) set in the Config qualifiers. The root
        // is measured and laid out explicitly before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file name joins the screen number and the activity name, e.g. 1-WelcomeActivity.png,
        // so repeated runs overwrite the same files.
        File file = new File("target/screens/" + number + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void printTexts(View view) {
        // Hidden views skip their whole subtree. Empty TextViews print nothing, and buttons print
        // too, because Button extends TextView.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
