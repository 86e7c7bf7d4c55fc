/*
 * Splash screen that asks for camera and storage permissions, downloads an ad configuration as
 * JSON on a background task, copies every value into the Global application object and then moves
 * on to Start. GetContacts1 fills the sixteen string fields from two JSON arrays, hands them to
 * Global and picks one of three routes. When a key value is missing, Start opens after one second.
 * When both status flags are 1, a WebView shows the home ad code with a skip button and a
 * 100-second timeout. Otherwise Start opens after one second. Back, the skip button and the timer
 * tasks all open Start and finish the splash.
 */
package com.pelmebex.anniversaryphotoframe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends AppCompatActivity {
    private String TAG = ActivitySplash.class.getSimpleName();
    /**
     * Delay in milliseconds (3 seconds) used when the permissions are granted.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    Handler handler = new Handler();
    /**
     * These fields hold the last values read from the "contacts" array; each stays null when the
     * request fails, the array is empty or parsing stops before its key.
     */
    String all_ad_status1 = null;
    String full_home_ad_stat1 = null;
    String home_half_ad_stat1 = null;
    String banner_ad_stat1 = null;
    String full_inner_ad_stat1 = null;
    String in_page_ad_stat1 = null;
    String exit_ad_stat1 = null;
    String Other_ad_stat1 = null;

    /**
     * These fields hold the last values read from the "contactscode" array, with the same null
     * cases.
     */
    String home_full_ad1 = null;
    String banner_ad1 = null;
    String full_screen_inner1 = null;
    String inpage1 = null;
    String other_code1 = null;
    String notification1 = null;
    String exit_ad1 = null;
    String home_half_ad1 = null;

    private ImageView mBellImageView;
    /**
     * One Timer carries every delayed move to Start; cancelling it in the skip handler drops the
     * pending task.
     */
    Timer timer = new Timer();
    Button skipwebsplash;
    Runnable Run;
    // The system property adconfig.url points the ad configuration at another server.
    private static String url1 = System.getProperty("adconfig.url", "https://api.adconfig.example/allcontacts.php?appid=YOUR_APP_ID&apikey=YOUR_API_KEY");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The download starts before the permission request, so the ad routing runs whether or not
        // the user answers the permission dialog.
        new GetContacts1().execute();
        if (shouldAskPermissions()) {
            askPermissions();
        }

        skipwebsplash = (Button) findViewById(R.id.skipwebsplash);
    }


    protected boolean shouldAskPermissions() {
        // True from API 23 (M) up, the first level with runtime permission requests.
        return (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @TargetApi(android.os.Build.VERSION_CODES.M)
    protected void askPermissions() {
        String[] permissions = {
                "android.permission.CAMERA",

                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        // Request code 200 is matched in onRequestPermissionsResult.
        int requestCode = 200;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                // Only the first result, for CAMERA, decides between the granted and denied
                // branches; the storage results are not checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");

                    handler.postDelayed(Run, SPLASH_DISPLAY_LENGTH);

                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    Toast.makeText(ActivitySplash.this, "PERMISSIONS Denied", Toast.LENGTH_LONG).show();

                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back skips the splash and goes straight to Start.
        Intent intent1 = new Intent(ActivitySplash.this, Start.class);
        startActivity(intent1);
        finish();
    }

    private class GetContacts1 extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url1);

            // A null response skips parsing, so every field stays null and the first route below
            // sends the user to Start.
            if (jsonStr != null) {

                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("contacts");
                    // Both arrays are fetched before either loop, so a missing "contactscode" key
                    // throws before any field is set.
                    JSONArray contacts1 = jsonObj.getJSONArray("contactscode");

                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        all_ad_status1 = c.getString("all_ad_status");
                        full_home_ad_stat1 = c.getString("full_home_ad_stat");
                        home_half_ad_stat1 = c.getString("home_half_ad_stat");
                        banner_ad_stat1 = c.getString("banner_ad_stat");
                        Other_ad_stat1 = c.getString("Other_ad_stat");
                        full_inner_ad_stat1 = c.getString("full_inner_ad_stat");
                        in_page_ad_stat1 = c.getString("in_page_ad_stat");
                        exit_ad_stat1 = c.getString("exit_ad_stat");
                    }
                    for (int j = 0; j < contacts1.length(); j++) {
                        JSONObject d = contacts1.getJSONObject(j);
                        home_full_ad1 = d.getString("home_full_ad");
                        banner_ad1 = d.getString("banner_ad");
                        full_screen_inner1 = d.getString("full_screen_inner");
                        inpage1 = d.getString("inpage");
                        other_code1 = d.getString("other_code");
                        notification1 = d.getString("notification");
                        exit_ad1 = d.getString("exit_ad");
                        home_half_ad1 = d.getString("home_half_ad");
                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());

                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");

            }

            // The cast needs the application class to be Global; nulls are passed on unchanged, so
            // Global can hold null for any of these values after a failed download.
            Global globalVariable = (Global) getApplicationContext();
            globalVariable.setall_ad_status(all_ad_status1);
            globalVariable.setfull_home_ad_stat(full_home_ad_stat1);
            globalVariable.sethome_half_ad_stat(home_half_ad_stat1);
            globalVariable.setbanner_ad_stat(banner_ad_stat1);
            globalVariable.setfull_inner_ad_stat(full_inner_ad_stat1);
            globalVariable.setin_page_ad_stat(in_page_ad_stat1);
            globalVariable.setexit_ad_stat(exit_ad_stat1);
            globalVariable.setOther_ad_stat(Other_ad_stat1);

            globalVariable.sethome_full_ad(home_full_ad1);
            globalVariable.setbanner_ad(banner_ad1);
            globalVariable.setfull_screen_inner(full_screen_inner1);
            globalVariable.setinpage(inpage1);
            globalVariable.setother_code(other_code1);
            globalVariable.setnotification(notification1);
            globalVariable.setexit_ad(exit_ad1);
            globalVariable.sethome_half_ad(home_half_ad1);

            // Only the three values the ad route needs are checked; the others may still be null.
            // Example: a failed download leaves all_ad_status1 null, so Start opens after 1000 ms.
            if ((all_ad_status1 == null) || (full_home_ad_stat1 == null) || (home_full_ad1 == null)) {
                mBellImageView = (ImageView) findViewById(R.id.image_view_bell);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (isFinishing()) return; // Back has opened Start already
                        Intent intent = new Intent(ActivitySplash.this, Start.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            } else {

                // Both flags are parsed with Integer.valueOf, which throws NumberFormatException
                // on non-numeric text. With "1" and "1" the WebView ad shows; with "0" and "1" the
                // user goes to Start after 1000 ms.
                if ((Integer.valueOf(all_ad_status1) == 1) && (Integer.valueOf(full_home_ad_stat1) == 1)) {
                    WebView mWebView = (WebView) findViewById(R.id.splashscrwebview);
                    // Doing the operation on UI thread
                    mWebView.post(new Runnable() {
                        @Override
                        @SuppressLint("SetJavaScriptEnabled")
                        public void run() {
                            // The stored ad code is run through Html.fromHtml, and its text form
                            // is loaded as an HTML page.
                            mWebView.loadData(String.valueOf(Html.fromHtml(String.valueOf(home_full_ad1))), "text/html", "UTF-8");
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            mWebView.setLayoutParams(params);
                            mWebView.requestLayout();
                            mWebView.getSettings().setJavaScriptEnabled(true);

                            // The skip listener is set only on this route; on the other routes
                            // this class gives the button no handler.
                            skipwebsplash.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stop the pending timer so Start is not opened a second time
                                    timer.cancel();
                                    Intent intent1 = new Intent(ActivitySplash.this, Start.class);
                                    startActivity(intent1);
                                    finish();

                                }
                            });

                            mBellImageView = (ImageView) findViewById(R.id.image_view_bell);
                            // Without a skip, Start opens after 100000 ms (100 seconds).
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (isFinishing()) return; // Back has opened Start already

                                    Intent intent = new Intent(ActivitySplash.this, Start.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 100000);
                        }
                    });
                } else {
                    mBellImageView = (ImageView) findViewById(R.id.image_view_bell);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (isFinishing()) return; // Back has opened Start already
                            Intent intent = new Intent(ActivitySplash.this, Start.class);
                            startActivity(intent);
                            finish();

                        }
                    }, 1000);
                }
            }
            return null;
        }
    }
}
