/*
 * Counts app launches in the "apprater" preferences and decides when to show a rate-this-app
 * dialog, built in code, whose three buttons record never, later or rate. app_launched is the
 * entry point: it stores the package name and the shared prefs and editor in static fields, which
 * showRateDialog and its button handlers then use. The dialog shows on the first launch and, while
 * "later" is set, on a cycle kept in act and gated by dialogCount, which only goes raises.
 */
package com.example.rate_lib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
	/**
	 * Package name used in the store link; only app_launched sets it.
	 */
	private static String APP_PNAME;
	 private static String APP_TITLE = "App Name";
	 public static SharedPreferences.Editor editor;
	 public static SharedPreferences prefs;
	 /**
	  * Position in the three-step "later" cycle; it is static, so it starts again at 0 whenever
	  * the process restarts.
	  */
	 public static int act = 0;
	 public static long c = 0;
	 /**
	  * Raised only by goes(); while it stays below 1, the "later" branch shows the dialog on every
	  * launch and the "never" check can return early.
	  */
	 private static int dialogCount=0;

	 @RequiresApi(api = Build.VERSION_CODES.M)
	 public static void app_launched(Context mContext, Drawable icon) {
		 APP_PNAME = mContext.getPackageName();
		 Log.e("PACKKK",APP_PNAME);
		 
		 prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		 // One editor is kept in the static field and reused by the dialog's buttons, so changes
		 // put here and not yet committed go out with their next commit.
		 editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		
		long lau_later = prefs.getLong("lau_later", 0) + 1;
		editor.putLong("lau_later", lau_later);
		// Both counters are committed here, before any early return below, so the launch count
		// grows on every call.
		editor.commit();
		
		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means the key was never written; the time stored here is committed only by the
		// commit at the end or by a later commit on the same editor.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		 Log.e("Luanch_count", launch_count+"::");
		// Show the dialog on the very first launch
		if (launch_count == 1) {
				showRateDialog(mContext, editor, icon);
		}

		// Trace with dialogCount at 0: act goes from 0 to 1, which is neither above 3 nor equal to
		// 3, so act is reset to 0 and the dialog shows on each launch. With dialogCount at 1 or
		// more, act runs 1, 2, 3 (the dialog shows), then 4 is turned into 1, so the dialog shows
		// every third launch.
		if (prefs.getBoolean("later", false)) {

			 Log.e("LAA","teer");
			act = act + 1;
			if (act > 3) {
				act = 1;
			} else if (act == 3) {
				showRateDialog(mContext, editor, icon);
			}else if (dialogCount < 1)

			{
			act=0;
				
				showRateDialog(mContext, editor, icon);
				
			}
			
		}

		// Returning here skips the final commit, so a first-launch time put above stays pending in
		// the shared editor.
		if (dialogCount < 1 && prefs.getBoolean("never", false)) {
			return; // the user asked never to see the dialog again
		}

		editor.commit();
	}
	 /**
	  * Counts dialogs as shown; the count lives only in memory and is read by app_launched.
	  */
	 public static void goes(){
		dialogCount=dialogCount+1; 
		 Log.e("IIIIII",dialogCount+":");
	 }

@RequiresApi(api = Build.VERSION_CODES.M)
public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor, Drawable icon) {

		// The dialog is not cancelable, so back or an outside touch cannot close it; only the
		// three buttons below dismiss it.
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate "+ APP_TITLE);
		dialog.setCancelable(false);
		LinearLayout ll1 = new LinearLayout(mContext);
		LinearLayout.LayoutParams linearLayoutParm1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ll1.setOrientation(LinearLayout.VERTICAL);
        
		// The icon row is a fixed 200 pixels high, with 40 above and 20 below, centered
		// horizontally.
		LinearLayout.LayoutParams linearLayoutParm2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,200);

		ll1.setGravity(Gravity.CENTER);
		ImageView iconImage=new ImageView(mContext);
		iconImage.setMaxHeight(100);
		iconImage.setMaxWidth(100);
		linearLayoutParm2.setMargins(0, 40, 0, 20);
		linearLayoutParm2.gravity=Gravity.CENTER;
		ll1.addView(iconImage,linearLayoutParm2);
		iconImage.setImageDrawable(icon);
		
		
		LinearLayout.LayoutParams linearLayoutParm3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView tv1 = new TextView(mContext);
		tv1.setText(R.string.title);
		tv1.setTextSize(20);
		tv1.setTextColor(Color.parseColor("#000000"));
		linearLayoutParm3.setMargins(15,20,15,0);
		ll1.addView(tv1,linearLayoutParm3);
		
		LinearLayout.LayoutParams linearLayoutParm4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView tv2 = new TextView(mContext);
		tv2.setTextSize(15);
		tv2.setText(R.string.Sub_title);
		linearLayoutParm4.setMargins(15,20,15,0);
		ll1.addView(tv2,linearLayoutParm4);
        
		LinearLayout ll2 = new LinearLayout(mContext);
		LinearLayout.LayoutParams linearLayoutParm5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll2.setLayoutParams(linearLayoutParm5);
		linearLayoutParm5.setMargins(0, 20, 0, 20);  
        ll2.setWeightSum(3f);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
		
        // getLayoutParams returns the same object as linearLayoutParm5, set just above, so the
        // three buttons and ll2 itself share one params object. Each button's weight of 1 against
        // the weight sum of 3 gives it a third of the row, and the 20-pixel top and bottom margins
        // apply to all of them.
        LinearLayout.LayoutParams linearLayoutParm6 = (LinearLayout.LayoutParams) ll2.getLayoutParams();
        linearLayoutParm6.weight = 1.0f;
        TextView tv3 = new TextView(mContext);
        tv3.setTextSize(18);
        tv3.setLayoutParams(linearLayoutParm6);
        tv3.setGravity(Gravity.CENTER);
        tv3.setPadding(15,15,15,15);
        tv3.setTextColor(Color.parseColor("#0076a3"));
        
        tv3.setText(R.string.never);
		tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button writes all three flags, so afterwards exactly one of never, later
				// and rate is true; app_launched reads never and later on the next launch.
				if (editor != null) {
					editor.putBoolean("never", true);
					editor.putBoolean("later", false);
					editor.putBoolean("rate", false);
					editor.commit();
				}
				dialog.dismiss();
				
			}
		});
        ll2.addView(tv3);
        
        
        LinearLayout.LayoutParams linearLayoutParm7 = (LinearLayout.LayoutParams) ll2.getLayoutParams();
        linearLayoutParm7.weight = 1.0f;
        TextView tv4 = new TextView(mContext);	
        tv4.setTextSize(18);
        tv4.setLayoutParams(linearLayoutParm7);
        tv4.setGravity(Gravity.CENTER);
        tv4.setPadding(15,15,15,15);
        tv4.setText(R.string.Later);
        tv4.setTextColor(Color.parseColor("#0076a3"));

		tv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				editor.putBoolean("never", false);
				editor.putBoolean("later", true);
				editor.putBoolean("rate", false);
				editor.commit();
				dialog.dismiss();
			}
		});
        ll2.addView(tv4);
        
        
        LinearLayout.LayoutParams linearLayoutParm8= (LinearLayout.LayoutParams) ll2.getLayoutParams();
        linearLayoutParm8.weight = 1.0f;
        TextView tv5=new TextView(mContext);
        tv5.setText(R.string.Rate);
        tv5.setTextSize(18);
        tv5.setGravity(Gravity.CENTER);
        tv5.setLayoutParams(linearLayoutParm8);
        tv5.setPadding(15,15,15,15);
        tv5.setTextColor(Color.parseColor("#0076a3"));
		
        tv5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The store link is built from APP_PNAME, which only app_launched sets, so that
				// method must have run first in this process.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				editor.putBoolean("rate", true);
				editor.putBoolean("never", false);
				editor.putBoolean("later", false);
				editor.commit();

				dialog.dismiss();
			}
		});
        ll2.addView(tv5);
        
        ll1.addView(ll2,linearLayoutParm5);
       
        dialog.setContentView(ll1, linearLayoutParm1);
        dialog.show();
    }
}
