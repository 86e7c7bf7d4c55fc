/*
 * Shows the full-screen HTML string from Global in a WebView and waits for the user to tap skip or
 * press Back. It then opens the destination chosen by the "proid" extra that Start sets — "1"
 * MainActivity, "2" About, "3" the privacy page in an external viewer — and finishes itself.
 */
package com.pelmebex.anniversaryphotoframe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class Webact extends AppCompatActivity {
    WebView mywebview;
    Button skipweb;
    /**
     * Read from the "proid" extra. It must be present: a missing extra leaves it null, and the
     * equals calls in the skip handler and onBackPressed would then throw.
     */
    String pro;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webactivity);
        mywebview = (WebView) findViewById(R.id.butonfull);

        skipweb = (Button) findViewById(R.id.skipweb);
        final Global application = (Global) getApplicationContext();
        String all_ad_status = application.getall_ad_status();
        String full_inner_ad_stat = application.getfull_inner_ad_stat();
        String full_screen_inner = application.getfull_screen_inner();

        // String.valueOf turns a null full_screen_inner into the text "null" instead of throwing.
        // fromHtml then decodes escaped markup before loadData renders it.
        mywebview.loadData(String.valueOf(Html.fromHtml(String.valueOf(full_screen_inner))), "text/html", "UTF-8");
        mywebview.requestLayout();
        mywebview.getSettings().setJavaScriptEnabled(true);
        Intent intent = getIntent();
        pro = intent.getStringExtra("proid");
        skipweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values other than "1", "2" or "3" do nothing, leaving this screen open.
                if(pro.equals("1")){

                    Intent intent1 = new Intent(Webact.this,MainActivity.class);
                    startActivity(intent1);
                    // Finishing removes this page from the back stack, so Back from the
                    // destination does not return here.
                    finish();
                }
                if(pro.equals("2")){
                    Intent intent1 = new Intent(Webact.this,About.class);
                    startActivity(intent1);
                    finish();
                }
                if(pro.equals("3")){

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy-policy.html")));
                    finish();
                }

            }
        });

    }
    @Override
    public void onBackPressed() {
        // Back behaves like skip and does not call super, so an unrecognised proid keeps the
        // activity open.
        if(pro.equals("1")){
            Intent intent1 = new Intent(Webact.this,MainActivity.class);
            startActivity(intent1);
            finish();
        }
        if(pro.equals("2")){
            Intent intent1 = new Intent(Webact.this,About.class);
            startActivity(intent1);
            finish();
        }
        if(pro.equals("3")){

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy-policy.html")));
            finish();
        }

    }
}
