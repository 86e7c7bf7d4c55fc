/*
 * Checks the rate dialog that Start opens: its texts, and which flag each choice writes to the
 * "apprater" preferences. The two field initializers build a fresh Start and capture its dialog
 * for every test, and Robolectric resets preferences between tests, so each one begins as a first
 * launch. choose clicks a button, checks that the dialog closed and reports the three stored
 * flags.
 */
package com.pelmebex.anniversaryphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import com.example.rate_lib.AppRater;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The rate dialog, as the home screen shows it on the app's first launch. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    /**
     * Must be declared before the dialog field, because initializers run in order and the dialog
     * only exists once Start is set up.
     */
    private final Start start = Robolectric.buildActivity(Start.class).setup().get();
    private final Dialog dialog = ShadowDialog.getLatestDialog();

    /**
     * findViewsWithText matches substrings without regard to case, so the loop keeps only an exact
     * match. Otherwise "Rate" could return the "Rate this app" title.
     */
    private TextView find(String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("the dialog has no " + text);
    }

    /** Picks a choice and returns what it stored: never, later, rate. */
    private String choose(String choice) {
        find(choice).performClick();
        assertFalse(dialog.isShowing());
        SharedPreferences prefs = start.getSharedPreferences("apprater", 0);
        // Missing keys read as false, so "true false false" means only never was written.
        return prefs.getBoolean("never", false) + " " + prefs.getBoolean("later", false) + " " + prefs.getBoolean("rate", false);
    }

    @Test
    public void firstLaunchShowsTheDialogAndNeverKeepsItAway() {
        assertTrue(dialog.isShowing());
        find("Rate this app");
        find("If you enjoy it, please take a moment to rate it. Thanks for your support!");
        find("Later");
        find("Rate");
        assertEquals("true false false", choose("Never"));

        // dialogCount is static on AppRater, so without this reset the first launch's count would
        // stay in the field.
        ReflectionHelpers.setStaticField(AppRater.class, "dialogCount", 0); // as in a new process
        Robolectric.buildActivity(Start.class).setup();
        // The second launch shows nothing, which shows that the stored never keeps the dialog
        // away.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterStoresItself() {
        assertEquals("false true false", choose("Later"));
    }

    @Test
    public void rateStoresItselfAndOpensTheStorePage() {
        assertEquals("false false true", choose("Rate"));
        assertEquals("market://details?id=com.pelmebex.anniversaryphotoframe",
                shadowOf(start).getNextStartedActivity().getDataString());
    }
}
