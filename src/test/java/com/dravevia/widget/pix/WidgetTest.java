package com.dravevia.widget.pix;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen and device that the tests play: placed widgets, settings, the alarm, the clock. */
@RunWith(RobolectricTestRunner.class)
public abstract class WidgetTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));

    SharedPreferences.Editor prefs(String file) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
    }

    int placeClock() {
        return home.createWidget(Widget4_1.class, R.layout.widget4_1);
    }

    TextView text(int widget, int id) {
        return home.getViewFor(widget).findViewById(id);
    }

    String image(int widget, int id) {
        return name(home.getViewFor(widget), ((ImageView) home.getViewFor(widget).findViewById(id)).getDrawable());
    }

    String background(int widget, int id) {
        View view = home.getViewFor(widget).findViewById(id);
        return name(view, view.getBackground());
    }

    /** The resource a drawable came from, "colour" for a plain colour, "none" for no drawable. */
    static String name(View view, Drawable drawable) {
        int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return id > 0 ? view.getResources().getResourceEntryName(id) : drawable == null ? "none" : "colour";
    }

    /** Installs an app with a launcher activity. */
    ComponentName install(String packageName, String activity) {
        ComponentName component = new ComponentName(packageName, activity);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, launcher);
        return component;
    }

    /** The widget's weather alarm, or null when none is scheduled. */
    ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    /** The service start that the widget's repeating alarm makes. */
    void alarmStart() {
        Intent intent = shadowOf(nextAlarm().operation).getSavedIntent();
        idle();
        // called as Android's main thread does: Robolectric's startCommand would also run the
        // main looper, and with it a weather answer that the test waits for
        Robolectric.buildService(Widget4_1.UpdateTimeService.class, intent).create().get().onStartCommand(intent, 0, 1);
    }

    /** The plain service start that the widget asks for. */
    ServiceController<Widget4_1.UpdateTimeService> startService() {
        return Robolectric.buildService(Widget4_1.UpdateTimeService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
    }

    void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pattern's text at the start or the end of a step that may cross a minute. */
    static void assertNow(String pattern, long before, CharSequence actual) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        assertTrue(actual.toString(), Arrays.asList(format.format(new Date(before)), format.format(new Date()))
                .contains(actual.toString()));
    }

    static ComponentName service() {
        return new ComponentName(RuntimeEnvironment.getApplication(), Widget4_1.UpdateTimeService.class);
    }
}
