/*
 * Builds the server from the port of the adconfig.url property and stops it in the finally block,
 * even when opening a screen throws. Printing walks each visible view tree depth first and writes
 * one line per web ad, non-empty text, button or image. It also walks the latest dialog while that
 * dialog is still showing.
 */
package com.pelmebex.anniversaryphotoframe;

import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, with Robolectric as the app's host (not a test: the plain test run leaves it out).
 * Serves the ad configuration from the settings file -Dadconfig.settings, launches the manifest's
 * launcher activity, runs it until it opens its next screen, opens that screen, and prints what
 * each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        // Falls back to the sample settings when -Dadconfig.settings is not given; the port has to
        // be the one the app fetches from.
        AdConfigServer server = new AdConfigServer(new URL(System.getProperty("adconfig.url")).getPort(),
                System.getProperty("adconfig.settings", "stubs/adconfig/sample.properties"));
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Takes the launch intent from the package manager, so the manifest decides which
            // activity starts.
            Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            // Unlike Helpers.splash, this wait has no deadline, so a launcher that never opens a
            // screen keeps it looping.
            while (!Helpers.opensScreen(splash)) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            print(splash);
            // opensScreen only peeked at the intent, and getNextStartedActivity now consumes it to
            // open that screen.
            print(open(shadowOf(splash).getNextStartedActivity()));
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component. An unknown class throws ClassNotFoundException, and a class
        // that is not an Activity throws ClassCastException from asSubclass.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs what the screen posted while being created, so that output appears in the printout.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // WebView is tested before ViewGroup because it is a ViewGroup itself; its children are
        // never walked.
        if (view instanceof WebView) {
            if (shadowOf((WebView) view).getLastLoadData() != null) {
                System.out.println("   web: " + shadowOf((WebView) view).getLastLoadData().data.trim());
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Button extends TextView, so the label distinguishes them. An empty TextView matches
            // none of these branches and prints nothing.
            System.out.println((view instanceof Button ? "   button: " : "   text: ") + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("   image");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
