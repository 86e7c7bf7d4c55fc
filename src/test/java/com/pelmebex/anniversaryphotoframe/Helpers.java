package com.pelmebex.anniversaryphotoframe;

import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share: the ad-config stand-in, and the splash that fetches from it. */
final class Helpers {
    /**
     * Tests expect the privacy button and proid 3 both to open this address.
     */
    static final String PRIVACY_POLICY = "http://policy.example/privacy-policy.html";

    /** The sample settings with these lines after them, which override its keys. */
    static String sample(String... lines) throws Exception {
        // The path is relative to the working directory, so tests must run from the project root.
        // Properties keep the last of repeated keys, so the lines given here override the
        // sample's.
        return new String(Files.readAllBytes(Paths.get("stubs/adconfig/sample.properties")), StandardCharsets.UTF_8)
                + "\n" + String.join("\n", lines);
    }

    /** The ad-config stand-in at the address that the adconfig.url setting gives the app. */
    static AdConfigServer serve(String settings) throws Exception {
        Path file = Files.createTempFile("adconfig", ".properties");
        Files.write(file, settings.getBytes(StandardCharsets.UTF_8));
        // Only the port of adconfig.url is used. The server binds loopback, so the URL's host must
        // be loopback too.
        return new AdConfigServer(new URL(System.getProperty("adconfig.url")).getPort(), file.toString());
    }

    /** Launches the splash and waits until it shows its web ad or opens its next screen. */
    static ActivitySplash splash() throws InterruptedException {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        WebView ad = (WebView) splash.findViewById(R.id.splashscrwebview);
        // After 60 s the splash is returned anyway, and the callers' assertions then fail.
        long deadline = System.currentTimeMillis() + 60000;
        while (!opensScreen(splash) && shadowOf(ad).getLastLoadData() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            // Each round runs the work posted to the main thread, such as the splash handling the
            // fetched settings.
            ShadowLooper.idleMainLooper();
        }
        return splash;
    }

    /** Whether the latest intent that the activity started opens a screen (its request for permissions does not). */
    static boolean opensScreen(Activity activity) {
        Intent latest = shadowOf(activity).peekNextStartedActivity();
        return latest != null && latest.getComponent() != null;
    }

    /** The screen's class that an intent opens, or the address that it views. */
    static String target(Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }
}
