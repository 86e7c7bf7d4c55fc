/*
 * Opens the simpler screens under Robolectric and checks what each one does on creation.
 */
package com.pelmebex.anniversaryphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that the home screen and the full-screen ad open. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static String title(Class<? extends Activity> screen) {
        // The first child of android.R.id.content is the layout's root, which the tests expect to
        // be the title TextView. Any other root type fails with ClassCastException.
        ViewGroup content = (ViewGroup) Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void mainActivityAndAboutShowTheirTitles() {
        assertEquals("Anniversary Photo Frame", title(MainActivity.class));
        assertEquals("About", title(About.class));
    }

    @Test
    public void exitClosesTheApp() {
        // Exit finishes inside onCreate, so the activity is already finishing once setup returns.
        assertTrue(Robolectric.buildActivity(Exit.class).setup().get().isFinishing());
    }
}
