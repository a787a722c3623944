/*
 * Opens the settings screens as Robolectric activities and checks two outcomes for each: OK or a
 * pick stores the value in shared preferences and finishes the screen, while Back stores nothing.
 * Most tests then place a clock widget to show that the stored value reaches the drawing. open
 * runs the full create, start and resume setup before returning the activity. stored reads an int
 * with -1 as the mark of a key never written, which is how the tests tell that Back saved nothing.
 */
package com.dravevia.widget.pix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends WidgetTest {

    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private int stored(String file, String key) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, -1);
    }

    @Test
    public void colourScreensSaveOnOkAndTheWidgetDrawsWithThem() {
        prefs("Color_One").putInt("color_one", Color.BLUE).commit();
        ColorBg background = open(ColorBg.class);
        ColorPicker picker = background.findViewById(R.id.picker);
        // The background picker opens with alpha 0 even though color_one holds blue, so it does
        // not read that key.
        assertEquals(0, Color.alpha(picker.getColor()));
        picker.setColor(0xFF336699);
        background.findViewById(R.id.ok).performClick();
        assertTrue(background.isFinishing());

        ColorOne first = open(ColorOne.class);
        assertEquals(Color.BLUE, ((ColorPicker) first.findViewById(R.id.picker)).getColor());
        // OK with the unchanged blue rewrites color_one, which the widget's first line uses below.
        first.findViewById(R.id.ok).performClick();

        ColorTwo second = open(ColorTwo.class);
        ((ColorPicker) second.findViewById(R.id.picker)).setColor(Color.GREEN);
        // Back discards the green pick, so color_two stays absent and the second line draws in its
        // default white.
        second.onBackPressed();
        assertEquals(-1, stored("Color_Two", "color_two"));

        // The expected colour is whatever the picker reports after setColor, which is the value OK
        // stored under color_bg.
        int saved = picker.getColor();
        assertEquals(saved, stored("Color_One", "color_bg"));
        int widget = placeClock();
        // color_bg paints the whole widget view as a plain ColorDrawable.
        assertEquals(saved, ((ColorDrawable) home.getViewFor(widget).getBackground()).getColor());
        assertEquals(Color.BLUE, text(widget, R.id.textView).getCurrentTextColor());
        assertEquals(Color.WHITE, text(widget, R.id.textView2).getCurrentTextColor());
    }

    @Test
    public void sizeScreenSampleFollowsTheSeekBarAndOkSaves() {
        prefs("Size_logo").putInt("size_logo_tv1", 30).commit();
        DialogSizeTV1 screen = open(DialogSizeTV1.class);
        // The label and reference text show 28 while the sample shows the stored 30, so only the
        // sample follows the setting.
        assertEquals("Text size: 28", ((TextView) screen.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(28f, ((TextView) screen.findViewById(R.id.textView1)).getTextSize(), 0.01f);
        TextView sample = screen.findViewById(R.id.textView2);
        assertEquals(30f, sample.getTextSize(), 0.01f);

        ((DiscreteSeekBar) screen.findViewById(R.id.seekBar)).setProgress(40);
        assertEquals(40f, sample.getTextSize(), 0.01f);
        screen.findViewById(R.id.ok).performClick();

        assertEquals(40, stored("Size_logo", "size_logo_tv1"));
        // The widget's first line takes the saved size, 40, in the same units as the sample.
        assertEquals(40f, text(placeClock(), R.id.textView).getTextSize(), 0.01f);
    }

    @Test
    public void weatherIntervalScreenSavesOnOkAndTheAlarmFollows() {
        prefs("Update_Weather").putInt("update_weather", 45).commit();
        DialogUpdateWeather screen = open(DialogUpdateWeather.class);
        TextView minutes = screen.findViewById(R.id.textView1);
        // The interval is stored in minutes, and the number and the unit are shown in separate
        // views.
        assertEquals("45", minutes.getText().toString());
        assertEquals(" min", ((TextView) screen.findViewById(R.id.textView2)).getText().toString());
        DiscreteSeekBar seekBar = screen.findViewById(R.id.seekBar);
        seekBar.setProgress(60);
        assertEquals("60", minutes.getText().toString());
        // Back after moving the bar to 60 must leave the stored 45.
        screen.onBackPressed();
        assertEquals(45, stored("Update_Weather", "update_weather"));

        // A fresh screen, because Back has finished the first one.
        screen = open(DialogUpdateWeather.class);
        ((DiscreteSeekBar) screen.findViewById(R.id.seekBar)).setProgress(60);
        screen.findViewById(R.id.ok).performClick();
        assertEquals(60, stored("Update_Weather", "update_weather"));

        placeClock();
        // The repeating interval is the stored minutes times 60000 ms, so 60 minutes gives
        // 3,600,000.
        assertEquals(60 * 60000, nextAlarm().interval);
        // The alarm's operation starts UpdateTimeService with the UPDATE_TIME action, the intent
        // that alarmStart in WidgetTest replays.
        assertEquals(service(), shadowOf(nextAlarm().operation).getSavedIntent().getComponent());
        assertEquals(Widget4_1.UpdateTimeService.UPDATE_TIME, shadowOf(nextAlarm().operation).getSavedIntent().getAction());
    }

    @Test
    public void logoScreenOpensOnTheStoredChoiceAndAPickSavesIt() {
        prefs("Data_Format").putInt("selected_logo", 5).commit();
        Logo_Format_Dialog screen = open(Logo_Format_Dialog.class);
        // The stored choice 5 checks r5, and the screen stays open until a pick.
        assertTrue(((RadioButton) screen.findViewById(R.id.r5)).isChecked());
        assertFalse(screen.isFinishing());
        RadioButton r21 = screen.findViewById(R.id.r21);
        // Without prew_ads set to false, r21 is disabled and its label ends with the pro string.
        assertFalse(r21.isEnabled());
        assertTrue(r21.getText().toString().endsWith(" " + app.getString(R.string.pro)));

        // A click on a radio saves its number at once and finishes the screen, with no OK step.
        screen.findViewById(R.id.r23).performClick();
        assertEquals(23, stored("Data_Format", "selected_logo"));
        assertTrue(screen.isFinishing());
        assertEquals("widget_bg_20", background(placeClock(), R.id.button));
    }

    @Test
    public void timeLogosOpenOnlyWhenAdsAreOff() {
        // Setting prew_ads to false is what enables the time logos.
        prefs("Setting_Format").putBoolean("prew_ads", false).commit();
        long before = System.currentTimeMillis();
        Logo_Format_Dialog screen = open(Logo_Format_Dialog.class);
        RadioButton r21 = screen.findViewById(R.id.r21);
        assertTrue(r21.isEnabled());
        // Once enabled, r21's label is a live time sample in the a h:mm pattern, checked the same
        // way as the widget's text.
        assertNow("a h:mm", before, r21.getText());

        r21.performClick();
        assertEquals(21, stored("Data_Format", "selected_logo"));
        assertNow("a h:mm", before, text(placeClock(), R.id.clock_logo).getText());
    }
}
