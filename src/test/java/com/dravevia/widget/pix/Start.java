package com.dravevia.widget.pix;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.dravevia.widget.pix.widget2.Widget_SearchBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/**
 * The start (README): does the home screen's part. It places both widgets, starts the service the
 * clock widget asks for, lets a minute tick pass and prints what each placed widget shows.
 * Run alone with mvn test -Dtest=Start; the normal test run leaves it out.
 */
public class Start extends WidgetTest {
    @Test
    public void start() {
        int clock = placeClock();
        int searchBar = home.createWidget(Widget_SearchBar.class, R.layout.widget_search_bar);
        startService();
        broadcast(Intent.ACTION_TIME_TICK);
        // The home screen's window holds the placed widgets' views, as a launcher's does.
        LinearLayout screen = new LinearLayout(app);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(home.getViewFor(clock));
        screen.addView(home.getViewFor(searchBar));
        ActivityController<Activity> window = Robolectric.buildActivity(Activity.class).create();
        window.get().setContentView(screen);
        window.start().resume().visible();
        // Robolectric's TextClock starts no ticker of its own: set the device's clock and let it
        // show the time once, as a device's would.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ((TextClock) screen.findViewById(R.id.clock)).refreshTime();
        System.out.println("Widget4_1 (clock), after a minute tick:");
        print(home.getViewFor(clock));
        System.out.println("Widget_SearchBar:");
        print(home.getViewFor(searchBar));
    }

    static void print(View view) {
        if (view.getId() != View.NO_ID) {
            StringBuilder line = new StringBuilder("  " + view.getResources().getResourceEntryName(view.getId()));
            line.append(view.isShown() ? " shown" : " hidden");
            if (view instanceof TextView) line.append(" text \"").append(((TextView) view).getText()).append('"');
            if (view instanceof ImageView) line.append(" image ").append(name(view, ((ImageView) view).getDrawable()));
            line.append(" background ").append(name(view, view.getBackground()));
            System.out.println(line);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
