/*
 * Runs ActivitySplash under Robolectric against the local ad-config server to check three things:
 * what lands in Global, what the splash shows, and which screen it opens next. Each test serves
 * the sample settings plus its own overrides, and the @After hook stops that server so the next
 * test can bind the same port. The cases are a home ad that waits for skip, the timer path when
 * there is no home ad, and back plus permission answers.
 */
package com.pelmebex.anniversaryphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {
    /**
     * Stays null when a case runs without a server; stopServer checks for that.
     */
    private AdConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void homeAdReachesGlobalAndSplashAndSkipOpensStart() throws Exception {
        // Later lines override same-named keys in the sample file, because Properties keeps the
        // last value loaded for a key.
        server = Helpers.serve(Helpers.sample("all_ad_status=1", "full_home_ad_stat=1", "home_full_ad=<b>Home ad</b>",
                "in_page_ad_stat=1", "inpage=<i>In-page ad</i>", "full_inner_ad_stat=0", "full_screen_inner=<u>Full ad</u>"));
        ActivitySplash splash = Helpers.splash();

        Global global = (Global) splash.getApplication();
        assertEquals("1", global.getall_ad_status());
        assertEquals("1", global.getin_page_ad_stat());
        assertEquals("<i>In-page ad</i>", global.getinpage());
        assertEquals("0", global.getfull_inner_ad_stat());
        assertEquals("<u>Full ad</u>", global.getfull_screen_inner());
        WebView ad = (WebView) splash.findViewById(R.id.splashscrwebview);
        // The splash WebView is expected to hold the home ad's text without its tags, so "<b>Home
        // ad</b>" is loaded as "Home ad".
        assertEquals("Home ad", shadowOf(ad).getLastLoadData().data);
        // While the home ad shows, no screen has been opened; only the skip button moves on.
        assertFalse(Helpers.opensScreen(splash));

        splash.findViewById(R.id.skipwebsplash).performClick();
        assertEquals(Start.class.getName(), Helpers.target(shadowOf(splash).getNextStartedActivity()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutHomeAdSplashOpensStartAfterItsTimer() throws Exception {
        // Three ways to have no home ad: no server at all, so the fetch fails; a bare master
        // switch with no placement flags; and the master switch "0" despite full_home_ad_stat=1.
        String[] answers = {null, "all_ad_status=1", Helpers.sample("all_ad_status=0", "full_home_ad_stat=1")};
        for (String settings : answers) {
            server = settings == null ? null : Helpers.serve(settings);
            ActivitySplash splash = Helpers.splash();
            // The settings string is the assertion message, so a failure names its case (null for
            // the no-server case).
            assertEquals(settings, Start.class.getName(), Helpers.target(shadowOf(splash).getNextStartedActivity()));
            assertNull(settings, shadowOf((WebView) splash.findViewById(R.id.splashscrwebview)).getLastLoadData());
            // Stops each case's server before the next iteration serves on the same port.
            stopServer();
        }
    }

    @Test
    public void backOpensStartOnceAndPermissionAnswersShowOnlyADenial() throws Exception {
        server = Helpers.serve(Helpers.sample());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        splash.onBackPressed(); // before the timer that opens Start fires
        long deadline = System.currentTimeMillis() + 60000; // until the settings arrive, then past the timer
        while (((Global) splash.getApplication()).getall_ad_status() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        // The extra sleep lets the splash timer's delay pass before the looper runs, so the back
        // press and the timer have both had their chance to open Start.
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
        int starts = 0;
        // Drains every recorded intent and counts those aimed at Start; a count of one shows that
        // back and the timer did not both open it.
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
            starts += Start.class.getName().equals(Helpers.target(intent)) ? 1 : 0;
        }
        assertEquals(1, starts);

        // The system answers each name that the splash asked for; the user allows every permission.
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Marks the three permissions as granted in the shadow, so checkSelfPermission reports
        // granted for each requested name.
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int[] answers = new int[request.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = splash.checkSelfPermission(request.requestedPermissions[i]);
        }
        // Feeding back the splash's own request code with all-granted results must produce no
        // toast.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());

        // A denied CAMERA answer under request code 200 must show the denial toast.
        splash.onRequestPermissionsResult(200, new String[] {"android.permission.CAMERA"},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("PERMISSIONS Denied", ShadowToast.getTextOfLatestToast());
    }
}
