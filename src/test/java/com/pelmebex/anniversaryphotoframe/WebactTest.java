/*
 * Checks that Webact shows the full-screen ad from Global, and that both skip and back open the
 * destination picked by its proid and finish the activity.
 */
package com.pelmebex.anniversaryphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebactTest {
    @Test
    public void showsFullScreenAdAndSkipOrBackGoesOnToTheProidsDestination() throws Exception {
        // Only the splash needs the server; once Global holds the settings, the server can stop.
        AdConfigServer server = Helpers.serve(Helpers.sample("full_home_ad_stat=0", "full_screen_inner=<b>Full-screen ad</b>"));
        try {
            Helpers.splash();
        } finally {
            server.stop();
        }
        // Indexed by proid - 1, so 1 opens MainActivity, 2 About and 3 the policy address.
        String[] destinations = {MainActivity.class.getName(), About.class.getName(), Helpers.PRIVACY_POLICY};
        for (int proid = 1; proid <= 3; proid++) {
            for (boolean back : new boolean[] {false, true}) {
                // proid travels as a string extra, the same form Start sends.
                Intent intent = new Intent().putExtra("proid", String.valueOf(proid));
                Webact webact = Robolectric.buildActivity(Webact.class, intent).setup().get();
                WebView ad = (WebView) webact.findViewById(R.id.butonfull);
                assertEquals("Full-screen ad", shadowOf(ad).getLastLoadData().data);

                if (back) {
                    webact.onBackPressed();
                } else {
                    webact.findViewById(R.id.skipweb).performClick();
                }
                assertEquals(destinations[proid - 1], Helpers.target(shadowOf(webact).getNextStartedActivity()));
                assertTrue(webact.isFinishing());
            }
        }
    }
}
