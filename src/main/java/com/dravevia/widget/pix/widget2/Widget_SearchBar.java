/*
 * Builds the search-bar app widget. For each widget id it inflates one RemoteViews layout, reads
 * on/off switches and click modes from the "Setting" preferences and image and background indexes
 * from "Fon_Format", and applies them to the logo, l, text and mic views. Three intents aimed at
 * the Google search app are built first, then shared by the three click slots. Each slot binds one
 * of them or the launch intent of a stored package name. The styled views are pushed to the
 * AppWidgetManager after each click binding and once more at the end of each pass.
 */
package com.dravevia.widget.pix.widget2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dravevia.widget.pix.R;

/**
 * Keeps no state between calls: every onUpdate rebuilds all views and click bindings from the
 * preferences, so a changed preference takes effect when onUpdate next runs for the widget.
 */
public class Widget_SearchBar extends AppWidgetProvider
{	
	
    /**
     * Reassigned for every widget id. intent_voice and google_now can be null after a failed
     * lookup, and a branch that uses them then hands that null to PendingIntent.getActivity inside
     * its try block.
     */
    Intent intent_text, intent_voice, google_now;
	/**
	 * sp holds the switches, click modes and stored package names; sp_logo holds the image and
	 * background indexes. Both are opened again for each widget id.
	 */
	SharedPreferences sp, sp_logo;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			 int[] appWidgetIds) {

		// An empty appWidgetIds array does no work. Each id gets its own RemoteViews, but all ids
		// read the same preferences, so every instance is styled and bound alike.
		for(int i = 0; i < appWidgetIds.length; i++) {
			
	        int currentWidgetId = appWidgetIds[i];
	        
	        // Each pass starts from the layout's own state, so anything left unset below, such as
	        // an out-of-range index, keeps the layout default.
	        final RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_search_bar);
	        
	        sp =  context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
	        sp_logo = context.getSharedPreferences("Fon_Format", Context.MODE_PRIVATE);          
	        
			// Because setClassName names the component, Android starts that activity directly
			// rather than resolving the action. NEW_TASK is added because the start comes from a
			// widget click rather than from an activity.
			intent_text=new Intent(Intent.ACTION_VOICE_ASSIST);
			intent_text.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent_text.setClassName("com.google.android.googlequicksearchbox","com.google.android.googlequicksearchbox.SearchActivity");
	        // Reset each pass so that, when the lookup below fails for this id, the previous id's
	        // value isn't kept.
	        intent_voice = null;
			try {
				// The lookup returns null when the package has no launch intent; addFlags then
				// throws and intent_voice stays null. On success the flagged launch intent is
				// replaced by a plain ACTION_VOICE_ASSIST intent with no component and no flags.
				intent_voice = context.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
				intent_voice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent_voice = new Intent(Intent.ACTION_VOICE_ASSIST);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Not wrapped in a try: null when the package has no launch intent, and used as-is by
			// click mode 2.
			google_now = context.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");

	        
			// All four switches default to true, so with no saved settings every view shows. False
			// uses GONE, which also gives the view's space back to the layout instead of leaving a
			// gap.
			boolean isSw_logo=sp.getBoolean("left", true);
			if (isSw_logo){
				mRemoteViews.setViewVisibility(R.id.logo, View.VISIBLE);
			}else{
				mRemoteViews.setViewVisibility(R.id.logo, View.GONE);
			}
			
			boolean isSw_part=sp.getBoolean("part", true);
			if (isSw_part){
				mRemoteViews.setViewVisibility(R.id.l, View.VISIBLE);
			}else{
				mRemoteViews.setViewVisibility(R.id.l, View.GONE);
			}

			boolean isSw_text=sp.getBoolean("centr", true);
			if (isSw_text){
				mRemoteViews.setViewVisibility(R.id.text, View.VISIBLE);
			}else{
				mRemoteViews.setViewVisibility(R.id.text, View.GONE);
			}

			boolean isSw_mic=sp.getBoolean("right", true);
			if (isSw_mic){
				mRemoteViews.setViewVisibility(R.id.mic, View.VISIBLE);
			}else{
				mRemoteViews.setViewVisibility(R.id.mic, View.GONE);
			}
			
			// Index 0..8 selects the left image, default 0 (google_logo). A value outside 0..8
			// matches no branch and the layout's image stays. setInt with a method name is how
			// RemoteViews calls setImageResource on the remote ImageView.
			int check_logo_left = sp_logo.getInt("selected_left", 0);
                if (check_logo_left == 0) {
                mRemoteViews.setInt(R.id.logo, "setImageResource", R.drawable.google_logo);}
                if (check_logo_left == 1) {
	            mRemoteViews.setInt(R.id.logo, "setImageResource", R.drawable.google_logo_white);}	  
                if (check_logo_left == 2) {
		        mRemoteViews.setInt(R.id.logo, "setImageResource", R.drawable.google_logo_black);}
                if (check_logo_left == 3) {
		        mRemoteViews.setInt(R.id.logo, "setImageResource", R.drawable.google_mic);}
                if (check_logo_left == 4) {
		        mRemoteViews.setInt(R.id.logo, "setImageResource", R.drawable.google_mic_white);}
                if (check_logo_left == 5) {
		        mRemoteViews.setInt(R.id.logo, "setImageResource", R.drawable.google_mic_black);}
                if (check_logo_left == 6) {
		        mRemoteViews.setInt(R.id.logo, "setImageResource", R.drawable.google_asis);}
                if (check_logo_left == 7) {
		        mRemoteViews.setInt(R.id.logo, "setImageResource", R.drawable.google_asis_white);}
                if (check_logo_left == 8) {
		        mRemoteViews.setInt(R.id.logo, "setImageResource", R.drawable.google_asis_black);}

			// Same 0..8 table as the left slot, applied to the mic view, but the default is 3,
			// which maps to google_mic.
			int check_logo_right = sp_logo.getInt("selected_right",3);
			if (check_logo_right == 0) {
				mRemoteViews.setInt(R.id.mic, "setImageResource", R.drawable.google_logo);}
			if (check_logo_right == 1) {
				mRemoteViews.setInt(R.id.mic, "setImageResource", R.drawable.google_logo_white);}
			if (check_logo_right == 2) {
				mRemoteViews.setInt(R.id.mic, "setImageResource", R.drawable.google_logo_black);}
			if (check_logo_right == 3) {
				mRemoteViews.setInt(R.id.mic, "setImageResource", R.drawable.google_mic);}
			if (check_logo_right == 4) {
				mRemoteViews.setInt(R.id.mic, "setImageResource", R.drawable.google_mic_white);}
			if (check_logo_right == 5) {
				mRemoteViews.setInt(R.id.mic, "setImageResource", R.drawable.google_mic_black);}
			if (check_logo_right == 6) {
				mRemoteViews.setInt(R.id.mic, "setImageResource", R.drawable.google_asis);}
			if (check_logo_right == 7) {
				mRemoteViews.setInt(R.id.mic, "setImageResource", R.drawable.google_asis_white);}
			if (check_logo_right == 8) {
				mRemoteViews.setInt(R.id.mic, "setImageResource", R.drawable.google_asis_black);}


				// Index 0..26 selects the text view's background, default 0. Values 0..5 use named
				// variants, 6..23 use circle_rl_1 to circle_rl_18 (value minus 5, so 10 gives
				// circle_rl_5), and 24..26 use the drawable with the same number. Any other value
				// leaves the layout's background.
				int check_logo = sp_logo.getInt("selected_fon", 0);
			 if (check_logo == 0) {
              mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl);}
			 if (check_logo == 1) {
             mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_white);}
			 if (check_logo == 2) {
             mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_grey);}
			 if (check_logo == 3) {
             mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_black80);}
			 if (check_logo == 4) {
             mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_black);}
			 if (check_logo == 5) {
             mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_black20);}

				if (check_logo == 6) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_1);}
				if (check_logo == 7) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_2);}
				if (check_logo == 8) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_3);}
				if (check_logo == 9) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_4);}
				if (check_logo == 10) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_5);}
				if (check_logo == 11) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_6);}
				if (check_logo == 12) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_7);}
				if (check_logo == 13) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_8);}
				if (check_logo == 14) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_9);}
				if (check_logo == 15) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_10);}
				if (check_logo == 16) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_11);}
				if (check_logo == 17) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_12);}
				if (check_logo == 18) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_13);}
				if (check_logo == 19) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_14);}
				if (check_logo == 20) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_15);}
				if (check_logo == 21) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_16);}
				if (check_logo == 22) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_17);}
				if (check_logo == 23) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_18);}

				// The numbering jumps here: 24 maps to circle_rl_24, not circle_rl_19.
				if (check_logo == 24) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_24);}
				if (check_logo == 25) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_25);}
				if (check_logo == 26) {
					mRemoteViews.setInt(R.id.text, "setBackgroundResource", R.drawable.circle_rl_26);}

			// Each click branch pushes the views to the launcher with everything set so far, and
			// the last push below the branches carries them even when every branch fails.
			int check0 = sp.getInt("sp_left", 2);
	   		// Left click mode, default 2: 0 binds intent_text, 1 intent_voice, 2 google_now, and 3
	   		// the launch intent of the package stored under app_left. Any other value binds no
	   		// click to the logo.
	   		if (check0==0){
	   		try {	
	   		 // Every PendingIntent here uses request code 0 and flags 0. Android treats
	   		 // PendingIntents with the same request code and equal intents as one, so slots set to
	   		 // the same mode share a single PendingIntent.
	   		 PendingIntent pending_text = PendingIntent.getActivity(context, 0, intent_text, 0);
	   	     mRemoteViews.setOnClickPendingIntent(R.id.logo, pending_text);
				appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
			} catch (Exception e) {
				// Any exception while building or binding lands here. The toast is shown, but the
				// views still reach the launcher through the final update.
				Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
			}}

            if (check0==1){
			try {	
	   		 PendingIntent pending_voice = PendingIntent.getActivity(context, 0, intent_voice, 0);
	   	     mRemoteViews.setOnClickPendingIntent(R.id.logo, pending_voice);
				appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
	   		} catch (Exception e) {
	   			Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
	   		}}

            if (check0==2){
			try {	
                PendingIntent pending_now= PendingIntent.getActivity(context, 0, google_now, 0);
                mRemoteViews.setOnClickPendingIntent(R.id.logo, pending_now);
				appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
			} catch (Exception e) {
				Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
			}}

            // Mode 3 looks up the stored package name for each update. An exception here is only
            // logged by printStackTrace, with no toast, unlike modes 0 to 2.
            if (check0==3){
	   		Intent intentapp;
	   		try {
				intentapp = context.getPackageManager().getLaunchIntentForPackage( sp.getString("app_left", "") );
					PendingIntent pendingIntentApp = PendingIntent.getActivity(context, 0, intentapp, 0);
					mRemoteViews.setOnClickPendingIntent(R.id.logo, pendingIntentApp);
					appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
		   		} catch (Exception e) {
					e.printStackTrace();
		 		}
			}
	   		
			// Centre click mode, default 0 (intent_text), with the same 0..3 meanings applied to
			// the text view and app_centr used for mode 3.
			int check1 = sp.getInt("sp_centr", 0);
			 if (check1==0){
     		try {	
     		 PendingIntent pending_text = PendingIntent.getActivity(context, 0, intent_text, 0);
     	     mRemoteViews.setOnClickPendingIntent(R.id.text, pending_text);
				appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
			} catch (Exception e) {
				Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();			
			}}
			 if (check1==1){
			try {	
	   		 PendingIntent pending_voice = PendingIntent.getActivity(context, 0, intent_voice, 0);
	   	     mRemoteViews.setOnClickPendingIntent(R.id.text, pending_voice);
				appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
	   		} catch (Exception e) {
	   			Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
	   		}}
            if (check1==2){
			try {
				PendingIntent pending_now = PendingIntent.getActivity(context, 0, google_now, 0);
				mRemoteViews.setOnClickPendingIntent(R.id.text, pending_now);
				appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
			} catch (Exception e) {
				Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
			}}
			if (check1==3){
				Intent intentapp;
				try {
					intentapp = context.getPackageManager().getLaunchIntentForPackage( sp.getString("app_centr", "") );
					PendingIntent pendingIntentApp = PendingIntent.getActivity(context, 0, intentapp, 0);
					mRemoteViews.setOnClickPendingIntent(R.id.text, pendingIntentApp);
					appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	   		

			// Right click mode, default 1 (intent_voice), applied to the mic view with app_right
			// used for mode 3. With all defaults the three slots bind different intents: left
			// google_now, centre intent_text, right intent_voice.
			int check2 = sp.getInt("sp_right", 1);
			if (check2==0){
			try {	
				PendingIntent pending_text = PendingIntent.getActivity(context, 0, intent_text, 0);
				mRemoteViews.setOnClickPendingIntent(R.id.mic, pending_text);
				appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
			} catch (Exception e) {
				Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
			}}
			if (check2==1){
			try {
	   		 PendingIntent pending_voice = PendingIntent.getActivity(context, 0, intent_voice, 0);
	   	     mRemoteViews.setOnClickPendingIntent(R.id.mic, pending_voice);
				appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
	   		} catch (Exception e) {
	   			Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
	   		}}
			if (check2==2){
				try {
					PendingIntent pending_now = PendingIntent.getActivity(context, 0, google_now, 0);
					mRemoteViews.setOnClickPendingIntent(R.id.mic, pending_now);
					appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
				} catch (Exception e) {
					Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
				}}
			if (check2==3){
				Intent intentapp;
				try {
					intentapp = context.getPackageManager().getLaunchIntentForPackage( sp.getString("app_right", "") );
					PendingIntent pendingIntentApp = PendingIntent.getActivity(context, 0, intentapp, 0);
					mRemoteViews.setOnClickPendingIntent(R.id.mic, pendingIntentApp);
					appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// This is the only push for this id when all three click modes lie outside 0..3, so
			// the visibility and image settings still reach the widget.
			appWidgetManager.updateAppWidget(currentWidgetId, mRemoteViews);
		}
			}
  }
