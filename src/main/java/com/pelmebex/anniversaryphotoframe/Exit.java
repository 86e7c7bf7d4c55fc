package com.pelmebex.anniversaryphotoframe;

import android.app.Activity;
import android.os.Bundle;

/** Opened by Back on the home screen: closes the app, this screen and all beneath it. */
public class Exit extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set, because the screen closes as soon as it opens.
        finishAffinity();
    }
}
