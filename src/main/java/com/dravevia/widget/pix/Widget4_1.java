/*
 * Draws a home-screen app widget from values saved in SharedPreferences, and keeps it current
 * through a helper service declared in the same file. The provider's onUpdate builds one
 * RemoteViews for every placed instance, arms a repeating alarm aimed at the service, and starts
 * that service. The service redraws the same layout on every minute tick. When an alarm start
 * carries UPDATE_TIME, it fetches weather from either the Awareness snapshot API or the Yahoo
 * weather library. Readings are written to the Weather_temp and Weather_icon preference files,
 * which both drawing paths read back: the Awareness path then broadcasts FORCE_WIDGET_UPDATE to
 * return control to onUpdate, while the Yahoo path waits for the next tick. Preference file names
 * and keys are shared by both classes, so a key renamed in one must be renamed in the other.
 */
package com.dravevia.widget.pix;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.snapshot.WeatherResult;
import com.google.android.gms.awareness.state.Weather;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import zh.wang.android.yweathergetter4a.WeatherInfo;
import zh.wang.android.yweathergetter4a.YahooWeather;
import zh.wang.android.yweathergetter4a.YahooWeatherInfoListener;

/**
 * The system makes a new provider instance for each broadcast it delivers, so nothing here carries
 * over between callbacks. That is why onUpdate assigns all the SharedPreferences fields below
 * again at its start instead of relying on earlier values.
 */
public class Widget4_1 extends AppWidgetProvider {
    /**
     * Points at the Data_Format file, which holds the visibility toggles, the index choices for
     * both text lines, the logo, the click targets and the weather switches.
     */
    SharedPreferences sp;
    /**
     * Weather_temp and Weather_icon hold the last reading the service stored: a ready-to-show
     * temperature string and the name of a drawable.
     */
    SharedPreferences sp_weather;
    SharedPreferences sp_weather_icon;
    /**
     * Holds the weather fetch interval in minutes under update_weather; onUpdate turns it into
     * milliseconds for the alarm.
     */
    SharedPreferences sp_update_weather;
    SharedPreferences sp_size_logo;
    SharedPreferences sp1;
    /**
     * Reassigned three times in onUpdate, once for each color file, so after onUpdate it points at
     * Color_Two.
     */
    SharedPreferences sp_color;
    SharedPreferences sp_color_bg;
    SharedPreferences sp_app_start;
    /**
     * Apps_select_logo and Apps_select_none each hold one package name, launched from the logo or
     * from the rl_none area when the matching choice is set.
     */
    SharedPreferences sp_app_start_logo;
    SharedPreferences sp_app_start_none;
    /**
     * Action the service broadcasts after it stores an Awareness reading. onReceive matches it by
     * string equality and redraws every instance, so the sender and this constant must agree
     * exactly.
     */
    public static String FORCE_WIDGET_UPDATE = "com.dravevia.widget.pix.FORCE_WIDGET_UPDATE";
    /**
     * Replaced by a new formatter in every branch that formats. SimpleDateFormat built this way
     * uses the default locale, so month and weekday names follow the device language.
     */
    SimpleDateFormat df;
    /**
     * Only delegates. The alarm and the service are set up by onUpdate, which the system calls for
     * a newly placed widget.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * Runs only when the last instance of this provider is removed, so the service and the weather
     * alarm outlive single deletions until then.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Stopping the service runs its onDestroy, which unregisters the minute-tick receiver; the
        // foreground notification goes with the service.
        context.stopService(new Intent(context, UpdateTimeService.class));
        // The weather alarm goes too, and its PendingIntent with it, so that a widget placed later
        // fetches at once again.
        PendingIntent weather = PendingIntent.getService(context, 0, new Intent(context,
                UpdateTimeService.class).setAction(UpdateTimeService.UPDATE_TIME), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(weather);
        // The cancel above and this call only hit onUpdate's alarm because the intent has the same
        // component, the same UPDATE_TIME action and request code 0. A change to any of those must
        // be made in onUpdate, onDisabled and the service's action check together.
        weather.cancel();
    }


    /**
     * super.onReceive still routes the standard widget broadcasts to onUpdate, onDeleted,
     * onEnabled and onDisabled; this override only adds the custom redraw action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // FORCE_WIDGET_UPDATE carries no widget ids, so the ids are looked up from the component
        // before onUpdate is called.
        if(intent.getAction().equals(FORCE_WIDGET_UPDATE))
        {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            // Get all ids
            ComponentName thisWidget = new ComponentName(context,
                    Widget4_1.class);
            // Returns the ids of every placed instance of this provider. With none placed the
            // array is empty, and onUpdate pushes views to no widget, though it still re-arms the
            // alarm and starts the service.
            int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            onUpdate(context, appWidgetManager, allWidgetIds);
        }
    }

    /**
     * Only logs. Removing one of several instances leaves the shared alarm and service running,
     * and onDisabled does the cleanup after the last one goes.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Log.d("SSS","onDeleted");

    }

    /**
     * Reached from the system's update broadcast and from onReceive. The order is: read
     * preferences, re-arm the weather alarm, start the service, fill the RemoteViews field by
     * field, then push it. The service's updateTime repeats the drawing steps every minute, so any
     * change to the branch tables here must be made there as well.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // One RemoteViews object is pushed to all ids at the end, so every instance shows
        // identical text, colors and click targets.
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget4_1);
        sp1 = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        // A single Calendar read is used for every field in this pass, so the two text lines and a
        // logo clock always show the same instant.
        Calendar mCalendar = Calendar.getInstance();

        System.out.println("Current time => " + mCalendar.getTime());

        // The file names and keys must match the ones the settings screens and UpdateTimeService
        // use, or the defaults below take over silently.
        sp = context.getSharedPreferences("Data_Format", Context.MODE_PRIVATE);
        sp_weather = context.getSharedPreferences("Weather_temp", Context.MODE_PRIVATE);
        sp_weather_icon = context.getSharedPreferences("Weather_icon", Context.MODE_PRIVATE);
        sp_app_start_logo = context.getSharedPreferences("Apps_select_logo", Context.MODE_PRIVATE);
        sp_size_logo = context.getSharedPreferences("Size_logo", Context.MODE_PRIVATE);
        sp_app_start_none = context.getSharedPreferences("Apps_select_none", Context.MODE_PRIVATE);
        sp_update_weather = context.getSharedPreferences("Update_Weather", Context.MODE_PRIVATE);
        // Minutes become milliseconds in int arithmetic: the default 30 gives 30 × 60000 =
        // 1,800,000 ms. Stored values above 35791 minutes exceed Integer.MAX_VALUE and wrap
        // around.
        int timeUpdate = sp_update_weather.getInt("update_weather", 30) * 60000;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm starts the service with this action. onStartCommand treats only this action as
        // a request to fetch weather; a start without it just keeps the service alive.
        final Intent weather = new Intent(context, UpdateTimeService.class);
        weather.setAction(UpdateTimeService.UPDATE_TIME);
        // With no alarm armed yet, as when the widget is placed, the first fetch is due at once.
        // A later onUpdate, such as the forced one that each fetched reading sends, keeps the next
        // fetch a full interval away, or every fetch would start the next one at once.
        long firstUpdate = PendingIntent.getService(context, 0, weather, PendingIntent.FLAG_NO_CREATE) == null
                ? System.currentTimeMillis() : System.currentTimeMillis() + timeUpdate;
        // The FLAG_NO_CREATE lookup above has to run before this line. This call creates the
        // PendingIntent when it is missing, and after that the lookup would always find one and
        // push the first fetch a full interval away.
        final PendingIntent pendingIntent_weather = PendingIntent.getService(context, 0,
                weather, PendingIntent.FLAG_UPDATE_CURRENT);
        Log.e("SSS","onUpdate_AlarmManager");
        try {
            // RTC does not wake the device, and the inexact repeat lets the system batch
            // deliveries. The first trigger is firstUpdate. The alarm targets
            // UpdateTimeService with UPDATE_TIME, so each firing requests a weather fetch rather
            // than a redraw. With FLAG_UPDATE_CURRENT and request code 0, every onUpdate reuses
            // the same PendingIntent, so the alarm is replaced, not duplicated.
            am.setInexactRepeating(AlarmManager.RTC, firstUpdate, timeUpdate, pendingIntent_weather);
        } catch (Exception e) {
            // A failure here is only printed. The widget is still drawn and the service still
            // started, but no periodic weather fetch is scheduled.
            e.printStackTrace();
        }
        // The service must be running for its minute-tick receiver to exist. From API 26 a start
        // from the background has to use the foreground variant, which the service answers in
        // onCreate. This intent has no action, so it never causes a fetch on its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, UpdateTimeService.class));
        } else context.startService(new Intent(context, UpdateTimeService.class));

        // All three toggles default to true, so a fresh install shows the logo button, the logo
        // text and both text lines. Both branches set visibility, so turning a toggle off after it
        // was on takes effect on the next redraw.
        boolean isSw_logo = sp.getBoolean("Logo",true);
        if(isSw_logo){
            mRemoteViews.setViewVisibility(R.id.button, View.VISIBLE);
            mRemoteViews.setViewVisibility(R.id.clock_logo, View.VISIBLE);
        }else {
            mRemoteViews.setViewVisibility(R.id.button, View.GONE);
            mRemoteViews.setViewVisibility(R.id.clock_logo, View.GONE);
        }

        // Data1 also controls the weather icon when the first line shows weather, as in choice 12
        // below.
        boolean isSw_clock1 = sp.getBoolean("Data1",true);
        if (isSw_clock1) {
            mRemoteViews.setViewVisibility(R.id.textView, View.VISIBLE);

        }else {
            mRemoteViews.setViewVisibility(R.id.textView, View.GONE);

        }
        boolean isSw_clock2 = sp.getBoolean("Data2",true);
        if (isSw_clock2) {

            mRemoteViews.setViewVisibility(R.id.textView2, View.VISIBLE);

        }else {
            mRemoteViews.setViewVisibility(R.id.textView2, View.GONE);

        }

        // Each text color lives in its own file under its own key, and white is the default when
        // nothing has been saved.
        sp_color = context.getSharedPreferences("Color_Logo", Context.MODE_PRIVATE);
        int color_logo = sp_color.getInt("color_logo", Color.WHITE);
        mRemoteViews.setTextColor(R.id.clock_logo, color_logo);

        sp_color = context.getSharedPreferences("Color_One", Context.MODE_PRIVATE);
        int color_tv1 = sp_color.getInt("color_one", Color.WHITE);
        mRemoteViews.setTextColor(R.id.textView, color_tv1);

        // The background color is kept in the Color_One file under color_bg. The default 0 read as
        // an ARGB int is fully transparent, so an unset background shows the home screen through
        // the widget.
        sp_color_bg = context.getSharedPreferences("Color_One", Context.MODE_PRIVATE);
        int color_bg = sp_color_bg.getInt("color_bg", 0);
        // RemoteViews invokes setBackgroundColor on widget_bg by name through reflection. The
        // string must name a setter the framework accepts for remote calls, or the host fails to
        // apply the views.
        mRemoteViews.setInt(R.id.widget_bg,"setBackgroundColor",color_bg);

        sp_color = context.getSharedPreferences("Color_Two", Context.MODE_PRIVATE);
        int color_tv2 = sp_color.getInt("color_two", Color.WHITE);
        mRemoteViews.setTextColor(R.id.textView2, color_tv2);
        // Sizes are in scaled pixels, with defaults 50 for the logo, 38 for the first line and 18
        // for the second. setTextViewTextSize exists only from API 16, so on older devices the
        // sizes from the layout stay.
        int size = sp_size_logo.getInt("size_logo",50);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mRemoteViews.setTextViewTextSize(R.id.clock_logo,TypedValue.COMPLEX_UNIT_SP, size);
        }
        int size1 = sp_size_logo.getInt("size_logo_tv1",38);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mRemoteViews.setTextViewTextSize(R.id.textView,TypedValue.COMPLEX_UNIT_SP, size1);
        }
        int size2 = sp_size_logo.getInt("size_logo_tv2",18);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mRemoteViews.setTextViewTextSize(R.id.textView2,TypedValue.COMPLEX_UNIT_SP, size2);
        }

        // selected_tv1 indexes a fixed list shared with the settings screen: 0 to 11 and 14 are
        // date or time patterns, and 12 shows the stored weather. A value with no branch, such as
        // 13, sets no text here. Every branch builds its own formatter from the single Calendar
        // snapshot.
        int check = sp.getInt("selected_tv1",0);
        if (check == 0) {
            // Choice 0, d MMMM: day number without padding, then the full month name in the device
            // language.
            df = new SimpleDateFormat("d MMMM");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            // Each non-weather choice hides the icon, so only choice 12 can make it visible.
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        if (check == 1) {
            // Choice 1, MMMM d: the same two parts as choice 0 in the reverse order.
            df = new SimpleDateFormat("MMMM d");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        if (check == 2) {
            // Choice 2, d EEEE: day number, then the full weekday name.
            df = new SimpleDateFormat("d EEEE");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        if (check == 3) {
            // Choice 3, EEEE, d: full weekday name, a comma, then the day number.
            df = new SimpleDateFormat("EEEE, d");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        if (check == 4) {
            // Choice 4, EEEE, yyyy: full weekday and four-digit year, with no day or month.
            df = new SimpleDateFormat("EEEE, yyyy");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        if (check == 5) {
            // Choice 5, EEE, d MMM: abbreviated weekday and month names, whose exact forms depend
            // on the locale.
            df = new SimpleDateFormat("EEE, d MMM");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        if (check == 6) {
            // Choice 6, dd.MM.yy: day and month padded to two digits, and only the last two digits
            // of the year.
            df = new SimpleDateFormat("dd.MM.yy");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        if (check == 7) {
            // Choice 7, MM.dd.yy: month first, with the same padding as choice 6.
            df = new SimpleDateFormat("MM.dd.yy");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        if (check == 8) {
            // Choice 8, yyyy-MM-dd: year, month, day with zero padding, so field widths never
            // change.
            df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        if (check == 9) {
            // Choice 9, HH:mm: 24-hour clock with a leading zero, so 14:05 shows as 14:05 and 9:07
            // as 09:07. Like all time choices it refreshes only when the widget is redrawn, which
            // the service does each minute.
            df = new SimpleDateFormat("HH:mm");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        if (check == 10) {
            // Choice 10, a h:mm: the AM/PM marker comes first, so 14:05 shows as PM 2:05 in an
            // English locale.
            df = new SimpleDateFormat("a h:mm");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        if (check == 11) {
            // Choice 11, h:mm: 12-hour clock with no marker and no padding, so 14:05 shows as 2:05
            // and 00:30 as 12:30.
            df = new SimpleDateFormat("h:mm");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        if (check == 12) {
            // The icon follows the same Data1 toggle as the first line, so hiding that line also
            // hides the icon.
            boolean isSw_weather = sp.getBoolean("Data1",true);
            if (isSw_weather) {
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.VISIBLE);
            }else {
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            // The temperature text is shown exactly as the service stored it, including the
            // leading space that both weather sources put in front.
            mRemoteViews.setTextViewText(R.id.textView, sp_weather.getString("Weather_temp",""));
            String Weather_Icon = sp_weather_icon.getString("Weather_icon","?");
            // getIdentifier resolves the stored name to a drawable id at run time and returns 0
            // when no drawable has that name. The default "?" cannot be a resource name, so before
            // any reading the lookup finds nothing.
            mRemoteViews.setImageViewResource(R.id.wether_icon, context.getResources().getIdentifier(Weather_Icon, "drawable", context.getPackageName()));



        }
        if (check == 14) {
            // Choice 14 shows only the full weekday name.
            df = new SimpleDateFormat("EEEE");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView, formattedDate);
            mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
        }
        // selected_tv2 has its own list: 0 and 4 are swapped compared with the first line, and 12
        // and 13 are extra date patterns rather than weather. With nothing stored, the second line
        // shows weekday and year.
        int check1 = sp.getInt("selected_tv2",0);
        if (check1 == 0) {
            df = new SimpleDateFormat("EEEE, yyyy");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 1) {
            df = new SimpleDateFormat("MMMM d");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 2) {
            df = new SimpleDateFormat("d EEEE");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 3) {
            df = new SimpleDateFormat("EEEE, d");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 4) {
            df = new SimpleDateFormat("d MMMM");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 5) {
            df = new SimpleDateFormat("EEE, d MMM");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1== 6) {
            df = new SimpleDateFormat("dd.MM.yy");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 7) {
            df = new SimpleDateFormat("MM.dd.yy");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 8) {
            df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 9) {
            df = new SimpleDateFormat("HH:mm");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 10) {
            df = new SimpleDateFormat("a h:mm");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 11) {
            df = new SimpleDateFormat("h:mm");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 12) {
            // Choice 12 for the second line: full weekday, day number and full month name.
            df = new SimpleDateFormat("EEEE, d MMMM");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 13) {
            // Choice 13 for the second line: full weekday, then full month name and day number.
            df = new SimpleDateFormat("EEEE, MMMM d");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }
        if (check1 == 14) {
            df = new SimpleDateFormat("EEEE");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
        }

        // selected_logo picks the button background. Most choices set a drawable and clear the
        // logo text. Choices 20, 21 and 22 reuse widget_bg_19 and print the current time in the
        // logo view with the same patterns as choices 9 to 11 above.
        int logo = sp.getInt("selected_logo", 0);

        if (logo == 0) {


            // The drawable is applied by calling setBackgroundResource on the button through
            // reflection, in the same way as the background color above.
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg);
            // Passing null clears the logo text, so after a switch away from choices 20 to 22 the
            // last printed time does not stay on the logo.
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }

        if (logo == 1) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_1);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }

        // From here the index no longer matches the drawable suffix: 2 to 4 use widget_bg_10 to
        // widget_bg_12, then 5 to 12 use widget_bg_2 to widget_bg_9, and 13 to 19 match again.
        if (logo == 2) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_10);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 3) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_11);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 4) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_12);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 5) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_2);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 6) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_3);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 7) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_4);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 8) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_5);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 9) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_6);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 10) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_7);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 11) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_8);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 12) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_9);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 13) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_13);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 14) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_14);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 15) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_15);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 16) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_16);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 17) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_17);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 18) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_18);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 19) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_19);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 20) {
            // Choices 19 to 22 share one background; 20 to 22 differ only in the time pattern
            // written over it.
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_19);
            df = new SimpleDateFormat("HH:mm");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.clock_logo, formattedDate);
        }
        if (logo == 21) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_19);
            df = new SimpleDateFormat("a h:mm");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.clock_logo, formattedDate);
        }
        if (logo == 22) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_19);
            df = new SimpleDateFormat("h:mm");
            String formattedDate = df.format(mCalendar.getTime());
            mRemoteViews.setTextViewText(R.id.clock_logo, formattedDate);
        }
        // Choices 23 to 27 use widget_bg_20 to widget_bg_24, each three below its index.
        if (logo == 23) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_20);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 24) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_21);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 25) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_22);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 26) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_23);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        if (logo == 27) {
            mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_24);
            mRemoteViews.setTextViewText(R.id.clock_logo, null);
        }
        // selected_enter decides what a tap on the logo button and on the logo text starts. The
        // same set of branches is applied twice below, once per view, so both views always launch
        // the same thing. Every PendingIntent uses request code 0 and flags 0, so an existing
        // equal one is returned unchanged rather than updated.
        int check2 = sp.getInt("selected_enter", 0);

        if (check2 == 0) {
            // Choice 0 names an explicit activity in the package given here and sends it the
            // voice-assist action. Creating the PendingIntent does not check that the activity
            // exists, so a missing app only shows when the view is tapped.
            Intent intent = new Intent(Intent.ACTION_VOICE_ASSIST);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
            PendingIntent pending = PendingIntent
                    .getActivity(context, 0, intent, 0);

            mRemoteViews.setOnClickPendingIntent(R.id.button, pending);
        }
        if (check2 == 1) {
            try {
                // Choice 1: getLaunchIntentForPackage returns null when the package has no
                // launcher entry, and addFlags then throws into the catch, which shows a toast
                // instead of setting a click. When the lookup succeeds, the click fires a bare
                // ACTION_VOICE_ASSIST intent that the system resolves to whichever app handles
                // that action.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(Intent.ACTION_VOICE_ASSIST);
                PendingIntent pending = PendingIntent
                        .getActivity(context, 0, intent2, 0);

                mRemoteViews.setOnClickPendingIntent(R.id.button, pending);
            } catch (Exception e) {
                Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
            }

        }
        if (check2 == 2) {
            // Choice 2 starts a service in another package through getService, using an explicit
            // component and a custom action, so the tap starts a service and opens no screen of
            // its own.
            Intent intent = new Intent()
                    .setAction("com.dusiassistant.action.START_RECOGNITION")
                    .setComponent(new ComponentName("com.dusiassistant", "com.dusiassistant.DusiaService"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pending = PendingIntent
                    .getService(context, 0, intent, 0);

            mRemoteViews.setOnClickPendingIntent(R.id.button, pending);
        }

        if (check2 == 3) {
            try {
                // Choice 3 opens the package's launcher entry. When none exists, the null intent
                // makes PendingIntent.getActivity throw, and the catch shows the toast.
                Intent google_now = context.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
                PendingIntent pending = PendingIntent.getActivity(
                        context, 0, google_now, 0);
                mRemoteViews.setOnClickPendingIntent(R.id.button, pending);
            } catch (Exception e) {
                Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
            }

        }
        if (check2 == 5) {
            try {
                Intent intentapp = context.getPackageManager().getLaunchIntentForPackage(
                        sp_app_start_logo.getString("app_logo",""));
                PendingIntent pendingIntentApp = PendingIntent.getActivity(
                        context, 0, intentapp, 0);
                mRemoteViews.setOnClickPendingIntent(R.id.button, pendingIntentApp);
            } catch (Exception e) {
                e.printStackTrace();



            }
        }
        // Second pass, the same choices for clock_logo. The intents equal those of the first pass,
        // so each getActivity or getService call returns the PendingIntent already made for the
        // button.
        if (check2 == 0) {
            Intent intent = new Intent(Intent.ACTION_VOICE_ASSIST);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
            PendingIntent pending = PendingIntent
                    .getActivity(context, 0, intent, 0);

            mRemoteViews.setOnClickPendingIntent(R.id.clock_logo, pending);
        }
        if (check2 == 1) {
            try {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(Intent.ACTION_VOICE_ASSIST);
                PendingIntent pending = PendingIntent
                        .getActivity(context, 0, intent2, 0);

                mRemoteViews.setOnClickPendingIntent(R.id.clock_logo, pending);
            } catch (Exception e) {
                Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
            }


        }
        if (check2 == 2) {
            Intent intent = new Intent()
                    .setAction("com.dusiassistant.action.START_RECOGNITION")
                    .setComponent(new ComponentName("com.dusiassistant", "com.dusiassistant.DusiaService"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pending = PendingIntent
                    .getService(context, 0, intent, 0);

            mRemoteViews.setOnClickPendingIntent(R.id.clock_logo, pending);
        }
        if (check2 == 3) {
            try {
                Intent google_now = context.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
                PendingIntent pending = PendingIntent.getActivity(
                        context, 0, google_now, 0);
                mRemoteViews.setOnClickPendingIntent(R.id.clock_logo, pending);
            } catch (Exception e) {
                Toast.makeText(context.getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
            }

        }
        if (check2 == 5) {
            try {
                Intent intentapp = context.getPackageManager().getLaunchIntentForPackage(
                        sp_app_start_logo.getString("app_logo",""));
                PendingIntent pendingIntentApp = PendingIntent.getActivity(
                        context, 0, intentapp, 0);
                mRemoteViews.setOnClickPendingIntent(R.id.clock_logo, pendingIntentApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // selected_none controls taps on the rl_none area: 0 removes any click handler, and 1
        // launches the package stored under app_none in Apps_select_none.
        int check3 = sp.getInt("selected_none", 0);

        if (check3 == 0) {

            // A null PendingIntent clears a handler that an earlier choice of 1 may have set.
            mRemoteViews.setOnClickPendingIntent(R.id.rl_none, null);
        }
        if (check3 == 1) {
            try {
                Intent intentapp = context.getPackageManager().getLaunchIntentForPackage(
                        sp_app_start_none.getString("app_none",""));
                PendingIntent pendingIntentApp = PendingIntent.getActivity(
                        context, 0, intentapp, 0);
                mRemoteViews.setOnClickPendingIntent(R.id.rl_none, pendingIntentApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        sp_app_start = context.getSharedPreferences("Apps_select", Context.MODE_PRIVATE);
        // Start_Weather, default false, decides what the clock view opens. When true it is a
        // weather page reached through an explicit component and a custom URI; when false it is
        // the package stored under app in Apps_select.
        boolean isSw_start_weather = sp.getBoolean("Start_Weather",false);
        try {
            if(isSw_start_weather){
                Intent intentWeather = new Intent(Intent.ACTION_VIEW);
                intentWeather.setData(Uri.parse("dynact://velour/weather/ProxyActivity"));
                // An explicit component that is not installed does not make this line throw; only
                // a later tap fails. So the fallback below is never reached from this branch.
                intentWeather.setComponent(new ComponentName("com.google.android.googlequicksearchbox","com.google.android.apps.gsa.velour.DynamicActivityTrampoline"));
                PendingIntent pintentWeather = PendingIntent.getActivity(context, 0, intentWeather, 0);
                mRemoteViews.setOnClickPendingIntent(R.id.clock, pintentWeather);
            }else {
                // When the stored package has no launch intent, the null makes getActivity throw,
                // which sends control to the clock-app fallback in the catch.
                Intent intentapp = context.getPackageManager().getLaunchIntentForPackage(
                        sp_app_start.getString("app",""));
                PendingIntent pendingIntentApp = PendingIntent.getActivity(
                        context, 0, intentapp, 0);
                mRemoteViews.setOnClickPendingIntent(R.id.clock, pendingIntentApp);
            }



        } catch (Exception ex) {
            // The fallback tries a fixed list of clock apps. When none is installed, the clock
            // view gets no click handler in this pass.
            final Intent alarmClockIntent = getAlarmClockIntent(context);
            if (alarmClockIntent != null) {
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, alarmClockIntent, 0);
                mRemoteViews.setOnClickPendingIntent(R.id.clock, pendingIntent);
            }
        }
        // Pushes the finished views to exactly the ids passed in. The service's updateTime pushes
        // by component instead, which reaches every instance.
        appWidgetManager.updateAppWidget(appWidgetIds, mRemoteViews);
        Log.i("kkk", "сработал Обновление виджета");
        // A second start with no action. onStartCommand does nothing with it beyond returning
        // START_STICKY, so it never triggers a fetch.
        context.startService(new Intent(context, UpdateTimeService.class));
    }

    // Returns a launcher intent for the first known clock app that is installed, or null.
    private static Intent getAlarmClockIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Each row holds a label, a package and an activity class; only the package and class are
        // read. Rows are tried in order and the first installed one wins, so two rows for the same
        // package act as a first choice and a fallback activity.
        String[][] clockImpls = new String[][]{
                {"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
                {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
                {"Standar Alarm Clock2", "com.google.android.deskclock", "com.android.deskclock.AlarmClock"},
                {"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
                {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"},
                {"Samsung Galaxy Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage",},
                {"Samsung Galaxy Note Alarm", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm.Alarm"},
                {"Sony Ericsson Xperia Z", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer_WorldClock",},
                {"ASUS Tablets", "com.asus.deskclock", "com.asus.deskclock.DeskClock"}
        };
        for (int i = 0; i < clockImpls.length; i++) {
            String packageName = clockImpls[i][1];
            String className = clockImpls[i][2];
            try {
                final ComponentName cn = new ComponentName(packageName, className);
                // getActivityInfo serves only as an existence test. It throws
                // NameNotFoundException when the package or the activity is absent, and its return
                // value is ignored.
                packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
                // The result is a launcher-style main intent pinned to the component just found,
                // so the tap opens that exact activity.
                final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(cn);

                return intent;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed, try the next one
            }
        }
        // Reached only when no row matched. Both callers check for null before they build a
        // PendingIntent.
        return null;
    }


    /**
     * Long-running service behind the widget. A receiver registered in onCreate redraws on every
     * minute tick and clock change, while alarm starts that carry UPDATE_TIME fetch weather. It is
     * also the listener the Yahoo weather library calls back with its result.
     */
    public static final class UpdateTimeService extends Service implements YahooWeatherInfoListener {
        /**
         * Built once in the static block below and shared by every instance; it covers the minute
         * tick and also manual clock and time-zone changes, each of which triggers a redraw.
         */
        private final static IntentFilter mIntentFilter;


        Context context;
        private static final int REQUEST_PERMISSION_RESULT_CODE = 42;
        GoogleApiClient mGoogleApiClient;
        /**
         * The last Awareness reading. Only the callback in updateTimeFromServer writes and reads
         * it.
         */
        Weather weather;
        SharedPreferences sp;
        SharedPreferences sp_city;
        SharedPreferences sp_weather;
        SharedPreferences sp_weather_icon;
        SharedPreferences sp_color;
        SharedPreferences sp_size_logo;
        SharedPreferences sp_color_bg;
        SharedPreferences sp_app_start;
        SharedPreferences sp_app_start_logo;
        SharedPreferences sp_app_start_none;

        SimpleDateFormat df;
        /**
         * Package-visible so the provider can build alarm intents that onStartCommand recognises;
         * the text has to match in all three places that use it.
         */
        static final String UPDATE_TIME = "com.dravevia.widget.pix.action.UPDATE_TIME";
        static {
            mIntentFilter = new IntentFilter();
            // ACTION_TIME_TICK arrives once a minute and only to receivers registered in code,
            // which is why the service must stay alive for the displayed time to advance.
            mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
            mIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            mIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        }
        /**
         * Reused across ticks and reset to the current time at the start of each updateTime.
         */
        private Calendar mCalendar;
        /**
         * One library instance per service object; searchByPlaceName reconfigures it before each
         * query.
         */
        private YahooWeather mYahooWeather = YahooWeather.getInstance(5000,true);
        /**
         * Runs on the main thread for each matching broadcast; every call rebuilds and pushes the
         * whole widget, not just the time fields.
         */
        private final BroadcastReceiver mTimeChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateTime();
            }
        };

        @Override
        public void onCreate() {
            super.onCreate();

            mCalendar = Calendar.getInstance();
            // Registered here and unregistered in onDestroy. The pair must stay balanced, since
            // unregistering a receiver that was never registered throws IllegalArgumentException.
            registerReceiver(mTimeChangedReceiver, mIntentFilter);
            // From API 26 onUpdate starts this service with startForegroundService, which it has
            // to answer with startForeground within seconds, or the system ends the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(1, new Notification.Builder(this).setSmallIcon(R.drawable.widget_bg).build());
            }
            sp_weather = getSharedPreferences("Weather_temp", Context.MODE_PRIVATE);
            sp_weather_icon = getSharedPreferences("Weather_icon", Context.MODE_PRIVATE);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Without this, the receiver would keep a reference to a destroyed service and keep
            // calling updateTime on it.
            unregisterReceiver(mTimeChangedReceiver);
        }

        @Override
        public int onStartCommand(final Intent intent, int flags, int startId) {
            super.onStartCommand(intent, flags, startId);
            if (intent != null && UPDATE_TIME.equals(intent.getAction())) {
                updateTimeFromServer();
            }
            return Service.START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            // No binding is offered; the service is only ever started.
            return null;
        }

        /**
         * Redraws the widget from stored preferences each minute, repeating onUpdate's drawing
         * steps with the service as Context, but it never touches the alarm. Its branch tables for
         * text, logo and click targets must match onUpdate's, or the widget would switch between
         * two looks depending on which path drew last.
         */
        private void updateTime() {
            // Brings the reused Calendar to the tick's time before any field is formatted, so all
            // fields in this pass agree.
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            Log.e("SSS","updateTime");
            RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.widget4_1);
            sp = getSharedPreferences("Data_Format", Context.MODE_PRIVATE);
            sp_weather = getSharedPreferences("Weather_temp", Context.MODE_PRIVATE);
            sp_weather_icon = getSharedPreferences("Weather_icon", Context.MODE_PRIVATE);
            sp_size_logo = getSharedPreferences("Size_logo", Context.MODE_PRIVATE);
            sp_app_start_logo = getSharedPreferences("Apps_select_logo", Context.MODE_PRIVATE);
            sp_app_start_none = getSharedPreferences("Apps_select_none", Context.MODE_PRIVATE);
            sp_city = getSharedPreferences("City", Context.MODE_PRIVATE);
            boolean isSw_logo = sp.getBoolean("Logo",true);
            if(isSw_logo){
                mRemoteViews.setViewVisibility(R.id.button, View.VISIBLE);
                mRemoteViews.setViewVisibility(R.id.clock_logo, View.VISIBLE);
            }else {
                mRemoteViews.setViewVisibility(R.id.button, View.GONE);
                mRemoteViews.setViewVisibility(R.id.clock_logo, View.GONE);
            }
            boolean isSw_clock1 = sp.getBoolean("Data1",true);
            if (isSw_clock1) {
                mRemoteViews.setViewVisibility(R.id.textView, View.VISIBLE);

            }else {
                mRemoteViews.setViewVisibility(R.id.textView, View.GONE);

            }
            boolean isSw_clock2 = sp.getBoolean("Data2",true);
            if (isSw_clock2) {

                mRemoteViews.setViewVisibility(R.id.textView2, View.VISIBLE);

            }else {
                mRemoteViews.setViewVisibility(R.id.textView2, View.GONE);

            }
            sp_color = getSharedPreferences("Color_Logo", Context.MODE_PRIVATE);
            int color_logo = sp_color.getInt("color_logo", Color.WHITE);
            mRemoteViews.setTextColor(R.id.clock_logo, color_logo);

            sp_color = getSharedPreferences("Color_One", Context.MODE_PRIVATE);
            int color_tv1 = sp_color.getInt("color_one", Color.WHITE);
            mRemoteViews.setTextColor(R.id.textView, color_tv1);

            sp_color = getSharedPreferences("Color_Two", Context.MODE_PRIVATE);
            int color_tv2 = sp_color.getInt("color_two", Color.WHITE);
            mRemoteViews.setTextColor(R.id.textView2, color_tv2);

            sp_color_bg = getSharedPreferences("Color_One", Context.MODE_PRIVATE);
            int color_bg = sp_color_bg.getInt("color_bg", 0);
            mRemoteViews.setInt(R.id.widget_bg,"setBackgroundColor",color_bg);

            int size = sp_size_logo.getInt("size_logo",50);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                mRemoteViews.setTextViewTextSize(R.id.clock_logo,TypedValue.COMPLEX_UNIT_SP, size);
            }
            int size1 = sp_size_logo.getInt("size_logo_tv1",38);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                mRemoteViews.setTextViewTextSize(R.id.textView,TypedValue.COMPLEX_UNIT_SP, size1);
            }
            int size2 = sp_size_logo.getInt("size_logo_tv2",18);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                mRemoteViews.setTextViewTextSize(R.id.textView2,TypedValue.COMPLEX_UNIT_SP, size2);
            }
            // Same selected_tv1 table as in onUpdate, applied to the refreshed Calendar.
            int check = sp.getInt("selected_tv1",0);
            if (check == 0) {
                df = new SimpleDateFormat("d MMMM");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            if (check == 1) {
                df = new SimpleDateFormat("MMMM d");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            if (check == 2) {
                df = new SimpleDateFormat("d EEEE");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            if (check == 3) {
                df = new SimpleDateFormat("EEEE, d");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            if (check == 4) {
                df = new SimpleDateFormat("EEEE, yyyy");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            if (check == 5) {
                df = new SimpleDateFormat("EEE, d MMM");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            if (check == 6) {
                df = new SimpleDateFormat("dd.MM.yy");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            if (check == 7) {
                df = new SimpleDateFormat("MM.dd.yy");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            if (check == 8) {
                df = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            if (check == 9) {
                df = new SimpleDateFormat("HH:mm");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            if (check == 10) {
                df = new SimpleDateFormat("a h:mm");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            if (check == 11) {
                df = new SimpleDateFormat("h:mm");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }
            // Shows whatever the last fetch stored. Fetches happen only on alarm starts, so
            // between them this text and icon stay the same on every tick.
            if (check == 12) {
                boolean isSw_weather = sp.getBoolean("Data1",true);
                if (isSw_weather) {
                    mRemoteViews.setViewVisibility(R.id.wether_icon, View.VISIBLE);
                }else {
                    mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
                }
                mRemoteViews.setTextViewText(R.id.textView, sp_weather.getString("Weather_temp",""));
                String Weather_Icon = sp_weather_icon.getString("Weather_icon","?");
                mRemoteViews.setImageViewResource(R.id.wether_icon, getResources().getIdentifier(Weather_Icon, "drawable", getPackageName()));
                Log.e("SSSs", sp_weather.getString("Weather_temp","") + "\n" +Weather_Icon );


            }
            if (check == 14) {
                df = new SimpleDateFormat("EEEE");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView, formattedDate);
                mRemoteViews.setViewVisibility(R.id.wether_icon, View.GONE);
            }

            // Same selected_tv2 table as in onUpdate, with 0 and 4 swapped compared with the first
            // line.
            int check1 = sp.getInt("selected_tv2",0);
            if (check1 == 0) {
                df = new SimpleDateFormat("EEEE, yyyy");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1 == 1) {
                df = new SimpleDateFormat("MMMM d");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1 == 2) {
                df = new SimpleDateFormat("d EEEE");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1 == 3) {
                df = new SimpleDateFormat("EEEE, d");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1 == 4) {
                df = new SimpleDateFormat("d MMMM");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1 == 5) {
                df = new SimpleDateFormat("EEE, d MMM");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1== 6) {
                df = new SimpleDateFormat("dd.MM.yy");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1 == 7) {
                df = new SimpleDateFormat("MM.dd.yy");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1== 8) {
                df = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1 == 9) {
                df = new SimpleDateFormat("HH:mm");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1 == 10) {
                df = new SimpleDateFormat("a h:mm");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1 == 11) {
                df = new SimpleDateFormat("h:mm");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1 == 12) {
                df = new SimpleDateFormat("EEEE, d MMMM");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1 == 13) {
                df = new SimpleDateFormat("EEEE, MMMM d");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }
            if (check1 == 14) {
                df = new SimpleDateFormat("EEEE");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.textView2, formattedDate);
            }

            // Same logo table as in onUpdate. Choices 20 to 22 are the only ones whose logo text
            // changes from minute to minute.
            int logo = sp.getInt("selected_logo", 0);
            if (logo == 0) {


                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }

            if (logo == 1) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_1);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }

            if (logo == 2) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_10);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 3) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_11);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 4) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_12);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 5) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_2);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 6) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_3);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 7) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_4);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 8) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_5);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 9) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_6);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 10) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_7);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 11) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_8);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 12) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_9);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 13) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_13);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 14) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_14);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 15) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_15);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 16) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_16);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 17) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_17);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 18) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_18);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 19) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_19);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 20) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_19);
                df = new SimpleDateFormat("HH:mm");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.clock_logo, formattedDate);
            }
            if (logo == 21) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_19);
                df = new SimpleDateFormat("a h:mm");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.clock_logo, formattedDate);
            }
            if (logo == 22) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_19);
                df = new SimpleDateFormat("h:mm");
                String formattedDate = df.format(mCalendar.getTime());
                mRemoteViews.setTextViewText(R.id.clock_logo, formattedDate);
            }
            if (logo == 23) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_20);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 24) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_21);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 25) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_22);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 26) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_23);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            if (logo == 27) {
                mRemoteViews.setInt(R.id.button,"setBackgroundResource",R.drawable.widget_bg_24);
                mRemoteViews.setTextViewText(R.id.clock_logo, null);
            }
            // Choice 0 sits inside a try here, unlike in onUpdate. The intent and the
            // PendingIntent it yields are the same.
            int check2 = sp.getInt("selected_enter", 0);
            if (check2 == 0) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VOICE_ASSIST);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
                    PendingIntent pending = PendingIntent
                            .getActivity(this, 0, intent, 0);

                    mRemoteViews.setOnClickPendingIntent(R.id.button, pending);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // As in onUpdate, a package without a launch intent makes addFlags throw, and no click
            // handler is set for this choice.
            if (check2 == 1) {
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent intent2 = new Intent(Intent.ACTION_VOICE_ASSIST);
                    PendingIntent pending = PendingIntent
                            .getActivity(this, 0, intent2, 0);

                    mRemoteViews.setOnClickPendingIntent(R.id.button, pending);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
                }

            }
            if (check2 == 2) {
                Intent intent = new Intent()
                        .setAction("com.dusiassistant.action.START_RECOGNITION")
                        .setComponent(new ComponentName("com.dusiassistant", "com.dusiassistant.DusiaService"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pending = PendingIntent
                        .getService(this, 0, intent, 0);

                mRemoteViews.setOnClickPendingIntent(R.id.button, pending);
            }

            if (check2 == 3) {
                try {
                    Intent google_now = getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
                    PendingIntent pending = PendingIntent.getActivity(
                            this, 0, google_now, 0);
                    mRemoteViews.setOnClickPendingIntent(R.id.button, pending);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
                }

            }

            if (check2 == 5) {
                try {
                    Intent intentapp = getPackageManager().getLaunchIntentForPackage(
                            sp_app_start_logo.getString("app_logo",""));
                    PendingIntent pendingIntentApp = PendingIntent.getActivity(
                            this, 0, intentapp, 0);
                    mRemoteViews.setOnClickPendingIntent(R.id.button, pendingIntentApp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Second pass for clock_logo. Equal intents return the PendingIntents just made for
            // the button.
            if (check2 == 0) {
                Intent intent = new Intent(Intent.ACTION_VOICE_ASSIST);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
                PendingIntent pending = PendingIntent
                        .getActivity(this, 0, intent, 0);

                mRemoteViews.setOnClickPendingIntent(R.id.clock_logo, pending);
            }
            if (check2 == 1) {
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent intent2 = new Intent(Intent.ACTION_VOICE_ASSIST);
                    PendingIntent pending = PendingIntent
                            .getActivity(this, 0, intent2, 0);

                    mRemoteViews.setOnClickPendingIntent(R.id.clock_logo, pending);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
                }


            }
            if (check2 == 2) {
                Intent intent = new Intent()
                        .setAction("com.dusiassistant.action.START_RECOGNITION")
                        .setComponent(new ComponentName("com.dusiassistant", "com.dusiassistant.DusiaService"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pending = PendingIntent
                        .getService(this, 0, intent, 0);

                mRemoteViews.setOnClickPendingIntent(R.id.clock_logo, pending);
            }
            if (check2 == 3) {
                try {
                    Intent google_now = getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
                    PendingIntent pending = PendingIntent.getActivity(
                            this, 0, google_now, 0);
                    mRemoteViews.setOnClickPendingIntent(R.id.clock_logo, pending);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Google Now is not installed(((", Toast.LENGTH_LONG).show();
                }

            }
            if (check2 == 5) {
                try {
                    Intent intentapp = getPackageManager().getLaunchIntentForPackage(
                            sp_app_start_logo.getString("app_logo",""));
                    PendingIntent pendingIntentApp = PendingIntent.getActivity(
                            this, 0, intentapp, 0);
                    mRemoteViews.setOnClickPendingIntent(R.id.clock_logo, pendingIntentApp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Same rl_none rule as in onUpdate: 0 clears the click, and 1 launches the package
            // stored under app_none.
            int check3 = sp.getInt("selected_none", 0);
            if (check3 == 0) {

                mRemoteViews.setOnClickPendingIntent(R.id.rl_none, null);
            }
            if (check3 == 1) {
                try {
                    Intent intentapp = getPackageManager().getLaunchIntentForPackage(
                            sp_app_start_none.getString("app_none",""));
                    PendingIntent pendingIntentApp = PendingIntent.getActivity(
                            this, 0, intentapp, 0);
                    mRemoteViews.setOnClickPendingIntent(R.id.rl_none, pendingIntentApp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            sp_app_start = getSharedPreferences("Apps_select", Context.MODE_PRIVATE);
            // Same clock-view choice as in onUpdate, between the weather page and the stored app.
            boolean isSw_start_weather = sp.getBoolean("Start_Weather",false);
            try {
                if(isSw_start_weather){
                    Intent intentWeather = new Intent(Intent.ACTION_VIEW);
                    intentWeather.setData(Uri.parse("dynact://velour/weather/ProxyActivity"));
                    intentWeather.setComponent(new ComponentName("com.google.android.googlequicksearchbox","com.google.android.apps.gsa.velour.DynamicActivityTrampoline"));
                    PendingIntent pintentWeather = PendingIntent.getActivity(this, 0, intentWeather, 0);
                    mRemoteViews.setOnClickPendingIntent(R.id.clock, pintentWeather);
                }else {
                    Intent intentapp = getPackageManager().getLaunchIntentForPackage(
                            sp_app_start.getString("app",""));
                    PendingIntent pendingIntentApp = PendingIntent.getActivity(
                            this, 0, intentapp, 0);
                    mRemoteViews.setOnClickPendingIntent(R.id.clock, pendingIntentApp);
                }

            } catch (Exception ex) {
                // Same fallback as in onUpdate, passing the service as Context.
                final Intent alarmClockIntent = getAlarmClockIntent(this);
                if (alarmClockIntent != null) {
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, alarmClockIntent, 0);
                    mRemoteViews.setOnClickPendingIntent(R.id.clock, pendingIntent);
                }
            }
            // Starting the already running service again only delivers another onStartCommand
            // without an action, so no fetch follows.
            startService(new Intent(this, UpdateTimeService.class));
            ComponentName mComponentName = new ComponentName(this, Widget4_1.class);
            // Updating by ComponentName reaches every placed instance of the provider, including
            // ones added since the last onUpdate.
            AppWidgetManager.getInstance(this).updateAppWidget(mComponentName, mRemoteViews);


        }

        /**
         * Fetches only while the first text line is set to weather, choice 12; with any other
         * choice an alarm start does nothing. Yahoo_Weather, default false, selects the source:
         * the Awareness snapshot, which uses the device's location, or the Yahoo library with the
         * stored city.
         */
        private void updateTimeFromServer() {
            int check = getSharedPreferences("Data_Format", Context.MODE_PRIVATE).getInt("selected_tv1",0);
            if (check == 12) {
            boolean isSw_weather_yahoo = getSharedPreferences("Data_Format", Context.MODE_PRIVATE).getBoolean("Yahoo_Weather",false);
            if(!isSw_weather_yahoo) {
                // The previous firing's client has had its answer; it is let go before the next.
                if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
                // A new client is built for each fetch. connect returns at once and the connection
                // completes in the background.
                mGoogleApiClient = new GoogleApiClient.Builder(this)

                        .addApi(Awareness.API)

                        .build();
                mGoogleApiClient.connect();
                // The reading comes back later through this callback, not as a return value, so
                // nothing after this call can rely on it.
                Awareness.SnapshotApi.getWeather(mGoogleApiClient)
                        .setResultCallback(new ResultCallback<WeatherResult>() {
                            @Override
                            public void onResult(@NonNull WeatherResult weatherResult) {
                                // On failure only a log line is written. The stored temperature
                                // and icon keep their previous values, and no redraw is broadcast.
                                if (!weatherResult.getStatus().isSuccess()) {
                                    Log.e("EEE", "Could not get weather.");
                                } else try {

                                    weather = weatherResult.getWeather();
                                    SharedPreferences sp1_weather =
                                            getSharedPreferences("Weather_temp", Context.MODE_PRIVATE);
                                    SharedPreferences sp1_weather_icon =
                                            getSharedPreferences("Weather_icon", Context.MODE_PRIVATE);
                                    String temp1;
                                    // C_F, default true, chooses Celsius. The number is formatted
                                    // through the temp or temp_f string resource, so the unit text
                                    // comes from those resources.
                                    boolean isSw_celsius = getSharedPreferences("Data_Format", Context.MODE_PRIVATE).getBoolean("C_F", true);
                                    if (isSw_celsius) {
                                        temp1 = String.format(getString(R.string.temp),
                                                weather.getTemperature(Weather.CELSIUS));

                                    } else {
                                        temp1 = String.format(getString(R.string.temp_f),
                                                weather.getTemperature(Weather.FAHRENHEIT));


                                    }

                                    // The leading space is stored with the value, and both drawing
                                    // paths show the stored string unchanged.
                                    sp1_weather.edit().putString("Weather_temp", " " + temp1).apply();

                                    // Only the first entry of the conditions array is read. Code 1
                                    // alone depends on the hour: hours 7 to 18 store w1 and the
                                    // others w0, so 18:59 gives w1, while 19:00 and 6:30 give w0.
                                    // Codes 2 to 9 map to fixed names, with 9 sharing w4 with 4,
                                    // and any other code leaves the previous icon stored.
                                    if (weather.getConditions()[0] == 1) {
                                        Calendar calendar = Calendar.getInstance();
                                        if (calendar.get(Calendar.HOUR_OF_DAY) > 6 && calendar.get(Calendar.HOUR_OF_DAY) < 19) {
                                            sp1_weather_icon.edit().putString("Weather_icon", "w1").apply();

                                        } else sp1_weather_icon.edit().putString("Weather_icon", "w0").apply();

                                    }
                                    if (weather.getConditions()[0] == 2) {

                                        sp1_weather_icon.edit().putString("Weather_icon", "w2").apply();
                                    }

                                    if (weather.getConditions()[0] == 3) {

                                        sp1_weather_icon.edit().putString("Weather_icon", "w3").apply();

                                    }
                                    if (weather.getConditions()[0] == 4) {
                                        sp1_weather_icon.edit().putString("Weather_icon", "w4").apply();

                                    }
                                    if (weather.getConditions()[0] == 5) {
                                        sp1_weather_icon.edit().putString("Weather_icon", "w5").apply();

                                    }
                                    if (weather.getConditions()[0] == 6) {
                                        sp1_weather_icon.edit().putString("Weather_icon", "w6").apply();

                                    }
                                    if (weather.getConditions()[0] == 7) {
                                        sp1_weather_icon.edit().putString("Weather_icon", "w7").apply();
                                    }
                                    if (weather.getConditions()[0] == 8) {
                                        sp1_weather_icon.edit().putString("Weather_icon", "w8").apply();
                                    }
                                    if (weather.getConditions()[0] == 9) {
                                        sp1_weather_icon.edit().putString("Weather_icon", "w4").apply();

                                    }
                                    // The broadcast reaches the provider's onReceive, which
                                    // redraws every instance and, since the alarm now exists,
                                    // re-arms it a full interval ahead. apply() updates the
                                    // in-memory preferences at once, so that redraw already reads
                                    // the new values.
                                    Intent i = new Intent(Widget4_1.FORCE_WIDGET_UPDATE);
                                    sendBroadcast(i);
                                } catch (NullPointerException e) {

                                }
                            }
                        });
            }
                // The Yahoo path stores its result in gotWeatherInfo and broadcasts nothing, so
                // the new reading appears at the next minute tick.
                if (isSw_weather_yahoo) {
                    Yahoo();
                }
            }
        }

        /**
         * Entry point of the Yahoo path. The query runs asynchronously and its result arrives in
         * gotWeatherInfo.
         */
        public void Yahoo() {
            Обновить_погоду_при_запуске();
            Log.e("SSS","Обновился");
        }
        private void Обновить_погоду_при_запуске() {
            // With no stored city nothing is queried, and the previous reading stays on the
            // widget.
            String _location = getSharedPreferences("City", Context.MODE_PRIVATE).getString("city","");
            if(!TextUtils.isEmpty(_location)) {
                searchByPlaceName(_location);
                Log.e("SSS",_location);

            }
            }

        /**
         * Configures the shared YahooWeather instance on every call (icon download, unit from C_F,
         * search by place name) and then starts the query with this service as the listener. The
         * settings come before the query call so that they apply to it.
         */
        private void searchByPlaceName(String location){

            SharedPreferences sp1 = getSharedPreferences("Data_Format", Context.MODE_PRIVATE);

            SharedPreferences sp_city1 = getSharedPreferences("City", Context.MODE_PRIVATE);

            mYahooWeather.setNeedDownloadIcons(true);

            boolean isSw_celsius = sp1.getBoolean("C_F",true);

            if(isSw_celsius){
                mYahooWeather.setUnit(YahooWeather.UNIT.CELSIUS);

            }else {
                mYahooWeather.setUnit(YahooWeather.UNIT.FAHRENHEIT);

            }
            mYahooWeather.setSearchMode(YahooWeather.SEARCH_MODE.PLACE_NAME);
            mYahooWeather.queryYahooWeatherByPlaceName(getApplicationContext(), location, this);
            Log.e("city",location);
            // Writes the queried name back under the same key it was read from.
            sp_city1.edit().putString("city",location).apply();
        }
        /**
         * Maps the Yahoo current-condition code to a drawable name stored under Weather_icon. Many
         * codes share a name; for example 0, 2 and 23 all store w23. A code with no branch leaves
         * the previous icon stored, and each stored name must exist as a drawable, because the
         * drawing paths look it up by name.
         */
        private void icon(WeatherInfo weatherInfo) {
            SharedPreferences sp1_weather_icon =
                    getSharedPreferences("Weather_icon", Context.MODE_PRIVATE);
            if(weatherInfo.getCurrentCode() == 0){
                sp1_weather_icon.edit().putString("Weather_icon", "w23").apply();

            }
            if(weatherInfo.getCurrentCode() == 1){
                sp1_weather_icon.edit().putString("Weather_icon", "w10").apply();

            }
            if(weatherInfo.getCurrentCode() == 2){
                sp1_weather_icon.edit().putString("Weather_icon", "w23").apply();

            }
            if(weatherInfo.getCurrentCode() == 3){
                sp1_weather_icon.edit().putString("Weather_icon", "w10").apply();

            }
            if(weatherInfo.getCurrentCode() == 4){
                sp1_weather_icon.edit().putString("Weather_icon", "w10").apply();

            }
            if(weatherInfo.getCurrentCode() == 5){
                sp1_weather_icon.edit().putString("Weather_icon", "w5").apply();

            }
            if(weatherInfo.getCurrentCode() == 6){
                sp1_weather_icon.edit().putString("Weather_icon", "w5").apply();

            }
            if(weatherInfo.getCurrentCode() == 7){
                sp1_weather_icon.edit().putString("Weather_icon", "w5").apply();

            }
            if(weatherInfo.getCurrentCode() == 8){
                sp1_weather_icon.edit().putString("Weather_icon", "w6").apply();

            }
            if(weatherInfo.getCurrentCode() == 9){
                sp1_weather_icon.edit().putString("Weather_icon", "w6").apply();

            }
            if(weatherInfo.getCurrentCode() == 10){
                sp1_weather_icon.edit().putString("Weather_icon", "w6").apply();

            }
            if(weatherInfo.getCurrentCode() == 11){
                sp1_weather_icon.edit().putString("Weather_icon", "w6").apply();

            }
            if(weatherInfo.getCurrentCode() == 12){
                sp1_weather_icon.edit().putString("Weather_icon", "w6").apply();

            }
            if(weatherInfo.getCurrentCode() == 13){
                sp1_weather_icon.edit().putString("Weather_icon", "w7").apply();

            }
            if(weatherInfo.getCurrentCode() == 14){
                sp1_weather_icon.edit().putString("Weather_icon", "w7").apply();

            }
            if(weatherInfo.getCurrentCode() == 15){
                sp1_weather_icon.edit().putString("Weather_icon", "w7").apply();

            }
            if(weatherInfo.getCurrentCode() == 16){
                sp1_weather_icon.edit().putString("Weather_icon", "w7").apply();

            }
            if(weatherInfo.getCurrentCode() == 17){
                sp1_weather_icon.edit().putString("Weather_icon", "w13").apply();

            }
            if(weatherInfo.getCurrentCode() == 18){
                sp1_weather_icon.edit().putString("Weather_icon", "w6").apply();

            }
            if(weatherInfo.getCurrentCode() == 19){
                sp1_weather_icon.edit().putString("Weather_icon", "w3").apply();

            }
            if(weatherInfo.getCurrentCode() == 20){
                sp1_weather_icon.edit().putString("Weather_icon", "w4").apply();

            }
            if(weatherInfo.getCurrentCode() == 21){
                sp1_weather_icon.edit().putString("Weather_icon", "w3").apply();

            }
            if(weatherInfo.getCurrentCode() == 22){
                sp1_weather_icon.edit().putString("Weather_icon", "w4").apply();

            }
            if(weatherInfo.getCurrentCode() == 23){
                sp1_weather_icon.edit().putString("Weather_icon", "w23").apply();

            }
            if(weatherInfo.getCurrentCode() == 24){
                sp1_weather_icon.edit().putString("Weather_icon", "w4").apply();

            }
            if(weatherInfo.getCurrentCode() == 25){
                sp1_weather_icon.edit().putString("Weather_icon", "w14").apply();

            }
            if(weatherInfo.getCurrentCode() == 26){
                sp1_weather_icon.edit().putString("Weather_icon", "w2").apply();

            }
            if(weatherInfo.getCurrentCode() == 27){
                sp1_weather_icon.edit().putString("Weather_icon", "w12").apply();

            }
            if(weatherInfo.getCurrentCode() == 28){
                sp1_weather_icon.edit().putString("Weather_icon", "w11").apply();

            }
            if(weatherInfo.getCurrentCode() == 29){
                sp1_weather_icon.edit().putString("Weather_icon", "w0").apply();

            }
            if(weatherInfo.getCurrentCode() == 30){
                sp1_weather_icon.edit().putString("Weather_icon", "w1").apply();

            }
            if(weatherInfo.getCurrentCode() == 31){
                sp1_weather_icon.edit().putString("Weather_icon", "w0").apply();

            }
            if(weatherInfo.getCurrentCode() == 32){
                sp1_weather_icon.edit().putString("Weather_icon", "w1").apply();

            }
            if(weatherInfo.getCurrentCode() == 33){
                sp1_weather_icon.edit().putString("Weather_icon", "w0").apply();

            }
            if(weatherInfo.getCurrentCode() == 34){
                sp1_weather_icon.edit().putString("Weather_icon", "w1").apply();

            }
            if(weatherInfo.getCurrentCode() == 35){
                sp1_weather_icon.edit().putString("Weather_icon", "w6").apply();

            }
            if(weatherInfo.getCurrentCode() == 36){
                sp1_weather_icon.edit().putString("Weather_icon", "w1").apply();

            }
            if(weatherInfo.getCurrentCode() == 37){
                sp1_weather_icon.edit().putString("Weather_icon", "w10").apply();

            }
            if(weatherInfo.getCurrentCode() == 38){
                sp1_weather_icon.edit().putString("Weather_icon", "w10").apply();

            }
            if(weatherInfo.getCurrentCode() == 39){
                sp1_weather_icon.edit().putString("Weather_icon", "w6").apply();

            }
            if(weatherInfo.getCurrentCode() == 40){
                sp1_weather_icon.edit().putString("Weather_icon", "w5").apply();

            }
            if(weatherInfo.getCurrentCode() == 41){
                sp1_weather_icon.edit().putString("Weather_icon", "w7").apply();

            }
            if(weatherInfo.getCurrentCode() == 42){
                sp1_weather_icon.edit().putString("Weather_icon", "w7").apply();

            }
            if(weatherInfo.getCurrentCode() == 43){
                sp1_weather_icon.edit().putString("Weather_icon", "w7").apply();

            }
            if(weatherInfo.getCurrentCode() == 44){
                sp1_weather_icon.edit().putString("Weather_icon", "w2").apply();

            }
            if(weatherInfo.getCurrentCode() == 45){
                sp1_weather_icon.edit().putString("Weather_icon", "w10").apply();

            }
            if(weatherInfo.getCurrentCode() == 46){
                sp1_weather_icon.edit().putString("Weather_icon", "w7").apply();

            }
            if(weatherInfo.getCurrentCode() == 47){
                sp1_weather_icon.edit().putString("Weather_icon", "w10").apply();

            }
            // The only code outside 0 to 47 handled here; it stores w15.
            if(weatherInfo.getCurrentCode() == 3200){
                sp1_weather_icon.edit().putString("Weather_icon", "w15").apply();

            }

        }

        /**
         * Callback from the Yahoo library. A null result stores nothing, and errorType is not
         * read. The temperature text is the current value, a degree sign and C or F, so 21 in
         * Celsius is stored as " 21°C".
         */
        @Override
        public void gotWeatherInfo(WeatherInfo weatherInfo, YahooWeather.ErrorType errorType) {
            SharedPreferences sp1 = getSharedPreferences("Data_Format", Context.MODE_PRIVATE);
            SharedPreferences sp_weather_l =
            getSharedPreferences("Weather_temp", Context.MODE_PRIVATE);

            if(weatherInfo != null) {
                boolean isSw_celsius = sp1.getBoolean("C_F",true);
                if(isSw_celsius) {
                    sp_weather_l.edit().putString("Weather_temp", " "+weatherInfo.getCurrentTemp() + "\u00B0" + "C").apply();
                    Log.e("SSS",weatherInfo.getCurrentTemp() + "\u00B0" + "C");
                }else {

                    sp_weather_l.edit().putString("Weather_temp", " " + weatherInfo.getCurrentTemp() + "\u00B0" + "F").apply();
                    Log.e("SSS",weatherInfo.getCurrentTemp() + "\u00B0" + "F");
                }
                // The icon is replaced only when the library reports a condition icon and the
                // Yahoo source is still selected; otherwise the old icon stays next to the new
                // temperature.
                if (weatherInfo.getCurrentConditionIcon() != null) {
                    boolean isSw_weather_yahoo = sp1.getBoolean("Yahoo_Weather",false);
                    if(isSw_weather_yahoo){
                        icon(weatherInfo);
                    }
                }
            }

        }
    }

}
