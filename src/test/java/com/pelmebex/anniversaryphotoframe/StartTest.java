/*
 * Tests the home screen after a real splash run has filled Global from the local server, so Start
 * sees the settings that each test chooses. start serves those settings, runs the splash, discards
 * its intents and then builds Start. press clicks a button, runs the posted work and names the
 * target of the resulting intent.
 */
package com.pelmebex.anniversaryphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AdConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The home screen, after the splash has fetched these settings. */
    private Start start(String... settings) throws Exception {
        server = Helpers.serve(Helpers.sample(settings));
        // Robolectric records started intents app-wide, so the splash's own intent is dropped
        // here; otherwise Start's first read would return it.
        shadowOf(Helpers.splash()).clearNextStartedActivities();
        return Robolectric.buildActivity(Start.class).setup().get();
    }

    private static String press(Start start, int button) {
        start.findViewById(button).performClick();
        // Idling runs what the click posted, such as the interstitial's close callback, before the
        // intent is read.
        ShadowLooper.idleMainLooper();
        return Helpers.target(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void inPageAdIsShown() throws Exception {
        Start start = start("all_ad_status=1", "full_home_ad_stat=0", "in_page_ad_stat=1", "inpage=<b>In-page ad</b>");
        assertEquals("In-page ad", shadowOf((WebView) start.findViewById(R.id.innerweb)).getLastLoadData().data);
    }

    @Test
    public void buttonsShareOneCycleOfInterstitialFullScreenAdAndPlainOpen() throws Exception {
        Start start = start("all_ad_status=1", "full_home_ad_stat=0", "full_inner_ad_stat=1", "full_screen_inner=<b>Full</b>");

        // With an interstitial loaded, the first click only shows it, and MainActivity opens once
        // its close callback runs on the looper.
        start.findViewById(R.id.start).performClick();
        assertNull("MainActivity waits for the interstitial to close", shadowOf(start).peekNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), Helpers.target(shadowOf(start).getNextStartedActivity()));

        // The second click goes to Webact with proid "2" instead of opening About directly.
        start.findViewById(R.id.about).performClick();
        Intent webact = shadowOf(start).getNextStartedActivity();
        assertEquals(Webact.class.getName(), Helpers.target(webact));
        assertEquals("2", webact.getStringExtra("proid"));

        // The third click opens the policy address, which completes the cycle of interstitial,
        // full-screen ad and plain open.
        assertEquals(Helpers.PRIVACY_POLICY, press(start, R.id.privecy));
    }

    @Test
    public void withFullScreenAdOffTheSecondStepOpensItsDestination() throws Exception {
        Start start = start("all_ad_status=1", "full_home_ad_stat=0", "full_inner_ad_stat=0");
        // With full_inner_ad_stat=0 the second click skips Webact and opens About itself.
        assertEquals(MainActivity.class.getName(), press(start, R.id.start));
        assertEquals(About.class.getName(), press(start, R.id.about));
    }

    @Test
    public void backOpensExit() throws Exception {
        // No splash ran here, so Global is empty, and back must still open Exit.
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.onBackPressed();
        assertEquals(Exit.class.getName(), Helpers.target(shadowOf(start).getNextStartedActivity()));
    }
}
