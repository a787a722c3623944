/*
 * Places the search bar widget with its segment, background and app settings stored in advance,
 * then checks which parts show, which drawables they use and where a tap leads. With part false
 * the l layout is expected hidden and the text segment shown. Drawables are compared by resource
 * entry name through WidgetTest.name. A tap on the text segment must open the notes activity that
 * install registered, matching the package stored under app_centr.
 */
package com.dravevia.widget.pix;

import android.content.ComponentName;
import android.view.View;

import com.dravevia.widget.pix.widget2.Widget_SearchBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchBarTest extends WidgetTest {

    @Test
    public void placedSearchBarShowsItsSegmentsImagesAndTaps() {
        ComponentName notes = install("com.example.notes", "com.example.notes.Main");
        prefs("Setting").putBoolean("part", false).putInt("sp_centr", 3).putString("app_centr", "com.example.notes").commit();
        prefs("Fon_Format").putInt("selected_left", 4).putInt("selected_fon", 10).commit();

        int widget = home.createWidget(Widget_SearchBar.class, R.layout.widget_search_bar);

        assertEquals(View.GONE, home.getViewFor(widget).findViewById(R.id.l).getVisibility());
        assertEquals(View.VISIBLE, home.getViewFor(widget).findViewById(R.id.text).getVisibility());
        assertEquals("google_mic_white", image(widget, R.id.logo));
        assertEquals("google_mic", image(widget, R.id.mic));
        assertEquals("circle_rl_5", background(widget, R.id.text));
        home.getViewFor(widget).findViewById(R.id.text).performClick();
        assertEquals(notes, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
