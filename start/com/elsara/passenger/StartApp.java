/*
 * Runs a single @Test that walks through launch, the permission request and the hand-off to the
 * next screen, printing each step to standard output.
 */
package com.elsara.passenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a phone does, with Robolectric as the host: the API server stand-in runs,
 * the launcher opens the app's launcher screen, the system grants what it asks for, and the looper
 * runs until the next screen is open. Prints that screen and the texts it shows. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Uses the launcher intent from the app's manifest, so the screen opened is whichever
        // activity the manifest marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            // Drops the dialog's intent so that the loop below sees only the screen the app itself
            // starts next.
            shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Calls back with every permission granted, as if the user had allowed all of them.
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }

        Intent next = null;
        // Lets up to 50 × 100 ms = 5 s of main-looper time pass. If no screen starts in that time,
        // next stays null and open fails on it.
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity screen = open(next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Screen open: " + screen.getClass().getSimpleName());
        if (!print(screen.getWindow().getDecorView())) {
            System.out.println("  (no text on this page)");
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class named in the intent must be an Activity; asSubclass throws otherwise.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Started " + screen.getSimpleName());
        return activity;
    }

    /**
     * Prints the texts the view shows; true when there was one.
     */
    private static boolean print(View view) {
        boolean printed = false;
        // A view that is not visible returns false at once, so nothing inside a hidden or gone
        // group is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
            printed = true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Uses |= rather than ||, so every child is still visited after one has printed.
                printed |= print(((ViewGroup) view).getChildAt(i));
            }
        }
        return printed;
    }
}
