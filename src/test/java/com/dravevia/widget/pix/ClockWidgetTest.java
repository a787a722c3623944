/*
 * Drives the clock widget Widget4_1 through the home screen that WidgetTest plays. Each test
 * stores settings in shared preferences, places one or more widgets, then sends clicks, broadcasts
 * or the provider's disable intent and reads the resulting views. A redraw is seen only after
 * broadcast, which also runs the main looper, so settings must be committed before the broadcast
 * meant to pick them up. Time text is compared with assertNow, which accepts the pattern's text at
 * the step's start or end, so a minute that turns mid-test does not fail it.
 */
package com.dravevia.widget.pix;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ClockWidgetTest extends WidgetTest {

    @Test
    public void placedWidgetShowsItsSettings() {
        prefs("Data_Format").putInt("selected_tv1", 8).putInt("selected_tv2", 6).putInt("selected_logo", 20)
                .putBoolean("Data2", false).commit();
        prefs("Color_One").putInt("color_one", Color.RED).commit();
        prefs("Size_logo").putInt("size_logo_tv1", 20).commit();
        // Taken before placing, so assertNow can accept either this minute or the minute at the
        // check.
        long before = System.currentTimeMillis();
        int widget = placeClock();

        TextView line1 = text(widget, R.id.textView);
        assertNow("yyyy-MM-dd", before, line1.getText());
        assertEquals(Color.RED, line1.getCurrentTextColor());
        assertEquals(20f, line1.getTextSize(), 0.01f);
        assertNow("dd.MM.yy", before, text(widget, R.id.textView2).getText());
        // The second line is hidden with Data2 false, yet its text is still filled with the chosen
        // format.
        assertEquals(View.GONE, text(widget, R.id.textView2).getVisibility());
        assertNow("HH:mm", before, text(widget, R.id.clock_logo).getText());
        assertEquals("widget_bg_19", background(widget, R.id.button));
        // Placing is expected to request UpdateTimeService, and startService in later tests builds
        // the service from this very request, so a placement must come first.
        assertEquals(service(), shadowOf(app).getNextStartedService().getComponent());
    }

    @Test
    public void tapsOpenTheChosenAppAndFallBackToTheClockApp() {
        install("com.example.notes", "com.example.notes.Main");
        install("com.android.deskclock", "com.android.deskclock.AlarmClock");
        prefs("Data_Format").putInt("selected_none", 1).commit();
        prefs("Apps_select_none").putString("app_none", "com.example.notes").commit();
        int widget = placeClock();

        // rl_none is expected to launch the package stored under app_none, which install gave a
        // launcher activity.
        home.getViewFor(widget).findViewById(R.id.rl_none).performClick();
        assertEquals("com.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // no app stored under "app": the clock opens the first installed clock app
        home.getViewFor(widget).findViewById(R.id.clock).performClick();
        assertEquals("com.android.deskclock", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // and still does after a minute redraw, on a home screen that rebuilds from the last views
        home.setAlwaysRecreateViewsDuringUpdate(true);
        // The service is started from the request the placement left, so the tick below reaches a
        // running service.
        startService();
        broadcast(Intent.ACTION_TIME_TICK);
        home.getViewFor(widget).findViewById(R.id.clock).performClick();
        assertEquals("com.android.deskclock", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void forcedRefreshRedrawsEveryPlacedWidget() {
        int first = placeClock();
        int second = placeClock();
        // Committed after both placements, so the expected yyyy-MM-dd text can only come from the
        // forced redraw, and it must reach both ids, not just the last one.
        prefs("Data_Format").putInt("selected_tv1", 8).commit();
        long before = System.currentTimeMillis();

        broadcast(Widget4_1.FORCE_WIDGET_UPDATE);

        assertNow("yyyy-MM-dd", before, text(first, R.id.textView).getText());
        assertNow("yyyy-MM-dd", before, text(second, R.id.textView).getText());
    }

    @Test
    public void minuteTicksAndClockChangesRedrawFromTheSettings() {
        int widget = placeClock();
        // started with startForegroundService, the service has to go to the foreground
        assertNotNull(shadowOf(startService().get()).getLastForegroundNotification());
        // Each action gets a new colour written just before it, so a match shows that this action
        // alone redrew from the settings; the action string is the message that names the failing
        // one.
        String[] actions = {Intent.ACTION_TIME_TICK, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED};
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < actions.length; i++) {
            prefs("Color_Two").putInt("color_two", colours[i]).commit();
            broadcast(actions[i]);
            assertEquals(actions[i], colours[i], text(widget, R.id.textView2).getCurrentTextColor());
        }
    }

    @Test
    public void removingTheLastWidgetStopsTheServiceAndItsTicks() {
        int widget = placeClock();
        ServiceController<Widget4_1.UpdateTimeService> running = startService();

        // The disable broadcast, sent when the provider's last widget goes, is delivered straight
        // to a new provider instance.
        new Widget4_1().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(service(), shadowOf(app).getNextStoppedService().getComponent());
        // Destroying the controller runs onDestroy; after that a tick must leave the second line
        // at its default white, and no alarm may remain.
        running.destroy();

        prefs("Color_Two").putInt("color_two", Color.GREEN).commit();
        broadcast(Intent.ACTION_TIME_TICK);
        assertEquals(Color.WHITE, text(widget, R.id.textView2).getCurrentTextColor());
        assertNull(nextAlarm());
    }
}
