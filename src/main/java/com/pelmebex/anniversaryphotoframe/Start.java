/*
 * Shows the launch screen with a banner ad, a preloaded interstitial ad and, optionally, a
 * server-supplied HTML block. Its three buttons lead to MainActivity, About or an external privacy
 * page. All three buttons share one counter, clickcount, which cycles 0→1→2→0. On 0 the
 * interstitial is shown when it is loaded, and navigation waits until the ad closes. On 1 the
 * full-screen HTML page in Webact opens instead when both Global ad flags are "1". On 2 navigation
 * is direct. The ad flags and HTML strings are read once from the Global application object in
 * onCreate and captured by the listeners.
 */
package com.pelmebex.anniversaryphotoframe;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.rate_lib.AppRater;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Start extends Activity {
    Button button,button2,button3,skipweb;
    WebView mywebview;
    private InterstitialAd mInterstitialAd;

    Intent myIntent;
    private AdView mAdView;
    AdRequest adRequest;
    /**
     * When non-zero, onBackPressed restores mywebview and reopens the target named by buttonpress
     * instead of opening Exit; onBackPressed resets it to 0.
     */
    int myaddview =0;
    /**
     * Values 1, 2 and 3 pick MainActivity, About or the privacy page when Back is pressed with
     * myaddview set; any other value opens nothing.
     */
    int buttonpress =0;
    /**
     * Shared by all three buttons, so the cycle position carries over between them: tapping Start
     * and then About runs step 0 for Start and step 1 for About.
     */
    int clickcount = 0;
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        // The banner request is built once and kept in adRequest; the interstitial below uses its
        // own fresh requests.
        mAdView = (AdView) findViewById(R.id.adviewmain);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Registers this launch with the rating helper and passes the launcher icon;
        // AppRater.goes() is called after every navigation below.
        AppRater.app_launched(Start.this,getResources().getDrawable(R.drawable.ic_luncher));

        //InterstitialAD
        mInterstitialAd = new InterstitialAd(this);
        // Loads the interstitial at creation so it may be ready by the first tap; until it is,
        // isLoaded() is false and step 0 navigates straight away.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());



        button=(Button)findViewById(R.id.start);
        button2=(Button)findViewById(R.id.about);
        button3=(Button)findViewById(R.id.privecy);
        skipweb=(Button)findViewById(R.id.skipweb);

        // The cast requires the app's application class to be Global, or a ClassCastException is
        // thrown. The values are strings parsed later with Integer.valueOf, so non-numeric text
        // throws NumberFormatException once the null checks pass.
        final Global application = (Global) getApplicationContext();
        final String all_ad_status = application.getall_ad_status();
        final String full_inner_ad_stat = application.getfull_inner_ad_stat();
        final String full_screen_inner = application.getfull_screen_inner();
        String in_page_ad_stat = application.getin_page_ad_stat();
        String inpage = application.getinpage();

        // The inner HTML block is used only when all three values are non-null and both flags
        // parse to 1. For example, all_ad_status "1" with in_page_ad_stat "0" leaves innerweb with
        // its layout defaults.
        if (all_ad_status!=null) {
            if (in_page_ad_stat != null) {
                if (inpage != null) {
                    if(Integer.valueOf(all_ad_status)==1) {
                        if (Integer.valueOf(in_page_ad_stat) == 1) {
                            WebView webview = (WebView) findViewById(R.id.innerweb);

                            // Html.fromHtml followed by String.valueOf drops tags and decodes
                            // entities, so escaped markup such as "&lt;b&gt;" becomes "<b>" before
                            // loadData renders it as HTML.
                            webview.loadData(String.valueOf(Html.fromHtml(inpage)), "text/html", "UTF-8");

                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            // Fills the parent but stops above the view with id liner, so that
                            // view stays visible below the web content.
                            params.addRule(RelativeLayout.ABOVE, R.id.liner);
                            webview.getSettings().setJavaScriptEnabled(true);
                            webview.setLayoutParams(params);
                            webview.requestLayout();
                        }
                    }
                }
            }
        }


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 0 moves the counter on at once, so a second tap while the ad is open runs
                // step 1.
                if (clickcount == 0) {
                    clickcount = 1;
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // Navigation happens only in onAdClosed, so the target opens after the
                        // user dismisses the ad.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent1 = new Intent(Start.this,MainActivity.class);
                                startActivity(intent1);
                                // An interstitial is shown once per load, so a new one is
                                // requested for the next step 0.
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                AppRater.goes();							}
                        });

                    }else{

                        Intent intent = new Intent(Start.this,MainActivity.class);
                        startActivity(intent);
                        AppRater.goes();

                    }
                } else if (clickcount==1) {
                    // Step 1 sends the user to Webact only when all three values are non-null and
                    // both flags are 1. Every other combination falls through to a direct start of
                    // MainActivity.
                    clickcount =2;

                    if (all_ad_status != null) {
                        if (full_inner_ad_stat != null) {
                            if(full_screen_inner!=null){

                                if(Integer.valueOf(all_ad_status)==1) {
                                    if (Integer.valueOf(full_inner_ad_stat) == 1) {
                                        Intent intent = new Intent(Start.this, Webact.class);
                                        // "1" tells Webact to continue to MainActivity when
                                        // skipped or on Back.
                                        intent.putExtra("proid", "1");
                                        startActivity(intent);
                                        AppRater.goes();
                                    } else {
                                        Intent intent = new Intent(Start.this,MainActivity.class);
                                        startActivity(intent);
                                        AppRater.goes();

                                    }
                                }else {
                                    Intent intent = new Intent(Start.this,MainActivity.class);
                                    startActivity(intent);
                                    AppRater.goes();

                                }

                            }else {
                                Intent intent = new Intent(Start.this,MainActivity.class);
                                startActivity(intent);
                                AppRater.goes();
                            }
                        }else {
                            Intent intent = new Intent(Start.this,MainActivity.class);
                            startActivity(intent);
                            AppRater.goes();
                        }
                    }else {
                        Intent intent = new Intent(Start.this,MainActivity.class);
                        startActivity(intent);
                        AppRater.goes();


                    }
                }else if (clickcount==2) {
                    // Step 2 closes the cycle, so the next tap on any button starts again at step
                    // 0, for which a new interstitial is requested here.
                    clickcount =0;
                    Intent intent = new Intent(Start.this,MainActivity.class);
                    startActivity(intent);
                    AppRater.goes();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                }

            }
        });
        // Mirrors the start button's three-step cycle with About as the destination.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (clickcount == 0) {
                    clickcount = 1;
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Opens About only after the interstitial is dismissed, then
                                // requests a fresh ad for the next cycle.
                                Intent intent = new Intent(Start.this,About.class);
                                startActivity(intent);
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                AppRater.goes();							}
                        });

                    }else{

                        Intent intent = new Intent(Start.this,About.class);
                        startActivity(intent);
                        AppRater.goes();
                    }
                } else if (clickcount==1) {
                    clickcount =2;


                    if (all_ad_status != null) {
                        if (full_inner_ad_stat != null) {
                            if(full_screen_inner!=null){

                                if(Integer.valueOf(all_ad_status)==1) {
                                    if (Integer.valueOf(full_inner_ad_stat) == 1) {
                                        Intent intent = new Intent(Start.this, Webact.class);
                                        // "2" makes Webact continue to About.
                                        intent.putExtra("proid", "2");
                                        startActivity(intent);
                                        AppRater.goes();
                                    } else {
                                        Intent intent = new Intent(Start.this,About.class);
                                        startActivity(intent);
                                        AppRater.goes();

                                    }
                                }else {
                                    Intent intent = new Intent(Start.this,About.class);
                                    startActivity(intent);
                                    AppRater.goes();

                                }

                            }else {
                                Intent intent = new Intent(Start.this,About.class);
                                startActivity(intent);
                                AppRater.goes();
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        }else {
                            Intent intent = new Intent(Start.this,About.class);
                            startActivity(intent);
                            AppRater.goes();
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());

                        }
                    }else {
                        Intent intent = new Intent(Start.this,About.class);
                        startActivity(intent);
                        AppRater.goes();
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());



                    }
                }else if (clickcount==2) {
                    // Resets the shared cycle; no new interstitial is requested on this step.
                    clickcount =0;
                    Intent intent = new Intent(Start.this,About.class);
                    startActivity(intent);
                    AppRater.goes();


                }

            }
        });
        // Privacy policy button show ad
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-step cycle; the destination is an ACTION_VIEW intent, which the
                // system resolves to an app that handles web addresses rather than to an activity
                // of this app.
                if (clickcount == 0) {
                    clickcount = 1;
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy-policy.html")));
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                AppRater.goes();
                            }
                        });

                    }else{


                        Uri uri = Uri.parse("http://policy.example/privacy-policy.html");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        AppRater.goes();
                    }
                } else if (clickcount==1) {
                    clickcount =2;

                    if (all_ad_status != null) {
                        if (full_inner_ad_stat != null) {
                            if(full_screen_inner!=null){

                                if(Integer.valueOf(all_ad_status)==1) {
                                    if (Integer.valueOf(full_inner_ad_stat) == 1) {
                                        Intent intent = new Intent(Start.this, Webact.class);
                                        // "3" makes Webact open the same privacy page.
                                        intent.putExtra("proid", "3");
                                        startActivity(intent);
                                        AppRater.goes();
                                    } else {

                                        Uri uri = Uri.parse("http://policy.example/privacy-policy.html");
                                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                        AppRater.goes();
                                    }
                                }else {

                                    Uri uri = Uri.parse("http://policy.example/privacy-policy.html");
                                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    AppRater.goes();
                                }

                            }else {

                                Uri uri = Uri.parse("http://policy.example/privacy-policy.html");
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                AppRater.goes();
                            }
                        }else {

                            Uri uri = Uri.parse("http://policy.example/privacy-policy.html");
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            AppRater.goes();
                        }
                    }else {
                        Uri uri = Uri.parse("http://policy.example/privacy-policy.html");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        AppRater.goes();


                    }
                }else if (clickcount==2) {
                    // Resets the shared cycle and requests a fresh interstitial for the next step
                    // 0.
                    clickcount =0;
                    Uri uri = Uri.parse("http://policy.example/privacy-policy.html");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    AppRater.goes();

                }

            }

        });
    }

    /**
     * Overrides Back without calling super, so this screen is never finished here; either the
     * stored target is reopened or Exit is started on top.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onBackPressed() {
        if (myaddview !=0){

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            mywebview.setLayoutParams(params);
            mywebview.requestLayout();

            mywebview.getSettings().setJavaScriptEnabled(true);
            // buttonpress chooses which destination to reopen; several matches cannot occur
            // because it holds one value.
            if (buttonpress==1){
                startActivity(new Intent(Start.this,MainActivity.class));
            }
            if (buttonpress==2){
                startActivity(new Intent(Start.this,About.class));
            }
            if (buttonpress==3){
                Uri uri = Uri.parse("http://policy.example/privacy-policy.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            // Cleared so the next Back goes to Exit.
            myaddview = 0;


        }

        else
        {
            // With myaddview at 0, Back opens the Exit screen instead of leaving the app.
            startActivity(new Intent(Start.this,Exit.class));
        }




    }
}
