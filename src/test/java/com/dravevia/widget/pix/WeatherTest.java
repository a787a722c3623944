/*
 * Checks the clock widget's weather line from two sources: the device reading reported through
 * Awareness, and a city lookup through YahooWeather against a local WeatherServer whose address is
 * passed in a system property. Before each test the first line is set to the weather format and
 * any device reading is cleared. A fetch runs only when alarmStart replays the alarm's service
 * start. For city lookups, answered polls until the reply is posted to the main looper and runs
 * it, so the stored Weather_temp and Weather_icon can be asserted.
 */
package com.dravevia.widget.pix;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.state.Weather;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Calendar;

import weatherserver.WeatherServer;
import zh.wang.android.yweathergetter4a.YahooWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeatherTest extends WidgetTest {
    private WeatherServer server;

    @Before
    public void weatherOnTheFirstLine() {
        prefs("Data_Format").putInt("selected_tv1", 12).commit();
        // The reading lives in a static field, so it is cleared here; a test that sets none then
        // gets a failed answer.
        Awareness.setDeviceWeather(null);
    }

    @After
    public void stopServer() {
        // Only the city tests start a server, so in the other tests this field is still null.
        if (server != null) server.stop();
    }

    private String stored(String file) {
        // Each weather value is kept in a preferences file under a key with the file's own name.
        return app.getSharedPreferences(file, 0).getString(file, null);
    }

    @Test
    public void deviceReadingReachesTheWidget() {
        Awareness.setDeviceWeather(new Weather(21f, 6));
        int widget = placeClock();
        // Read after placing, so the bound below counts from a time later than the placement's own
        // scheduling.
        long before = System.currentTimeMillis();

        alarmStart();
        idle();
        // the redraw that the reading sends keeps the next fetch a full interval away
        assertTrue(nextAlarm().triggerAtTime >= before + 30 * 60000);

        // The stored text carries a leading space and the unit, so 21 Celsius gives " 21°C".
        assertEquals(" 21°C", stored("Weather_temp"));
        assertEquals(" 21°C", text(widget, R.id.textView).getText().toString());
        assertEquals("w6", image(widget, R.id.wether_icon));
        assertEquals(View.VISIBLE, home.getViewFor(widget).findViewById(R.id.wether_icon).getVisibility());
    }

    @Test
    public void deviceReadingInFahrenheitByConditionAndFailedReadingKeepsTheLast() {
        placeClock();
        // C_F false selects Fahrenheit: 21 × 9 / 5 + 32 = 69.8, stored as " 70°F", so the value is
        // rounded rather than truncated.
        prefs("Data_Format").putBoolean("C_F", false).commit();
        Awareness.setDeviceWeather(new Weather(21f, 9));
        alarmStart();
        assertEquals(" 70°F", stored("Weather_temp"));
        assertEquals("w4", stored("Weather_icon"));

        Awareness.setDeviceWeather(new Weather(21f, 1));
        // A clear reading picks a day or a night icon by the hour, so the expectation uses the
        // same hours: from 7:00 to 18:59 it is w1, otherwise w0.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        alarmStart();
        assertEquals(hour > 6 && hour < 19 ? "w1" : "w0", stored("Weather_icon"));

        // A null reading makes the answer fail, and the last stored temperature must survive.
        Awareness.setDeviceWeather(null);
        alarmStart();
        assertEquals(" 70°F", stored("Weather_temp"));
    }

    @Test
    public void onlyTheAlarmFetchesAndOnlyForTheWeatherLine() {
        Awareness.setDeviceWeather(new Weather(21f, 6));
        placeClock();
        // Neither placing nor a plain service start fetches weather; only the alarm's start does.
        startService();
        assertNull(stored("Weather_temp"));

        // With format 0 on the first line, even the alarm's start fetches nothing.
        prefs("Data_Format").putInt("selected_tv1", 0).commit();
        alarmStart();
        assertNull(stored("Weather_temp"));
    }

    @Test
    public void cityReadingShowsAtTheNextMinute() throws Exception {
        startServer().setReading("Oslo", 21, 32);
        prefs("Data_Format").putBoolean("Yahoo_Weather", true).commit();
        int widget = placeClock();

        fetchFor("Oslo");
        assertEquals(" 21°C", stored("Weather_temp"));
        assertEquals("w1", stored("Weather_icon"));

        // The fetch only stores the values; the widget shows them at the next minute tick.
        broadcast(Intent.ACTION_TIME_TICK);
        assertEquals(" 21°C", text(widget, R.id.textView).getText().toString());
        assertEquals("w1", image(widget, R.id.wether_icon));
    }

    @Test
    public void cityReadingInFahrenheitAndFailedLookupsKeepTheLast() throws Exception {
        startServer().setReading("Oslo", 21, 0);
        prefs("Data_Format").putBoolean("Yahoo_Weather", true).putBoolean("C_F", false).commit();
        placeClock();
        fetchFor("Oslo");
        assertEquals(" 70°F", stored("Weather_temp"));
        assertEquals("w23", stored("Weather_icon"));

        fetchFor("Atlantis");
        // A loopback socket is bound and closed at once, which leaves a port with nothing
        // listening for the client to fail against.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(YahooWeather.SERVER_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        // fetchFor still requires an answer for both failures, and neither one may overwrite the
        // Oslo values.
        fetchFor("Oslo");
        assertEquals(" 70°F", stored("Weather_temp"));
        assertEquals("w23", stored("Weather_icon"));

        prefs("City").putString("city", "").commit();
        alarmStart();
        // An empty city must send no query, so nothing reaches the main looper within 500 ms.
        assertFalse("no city, no query", answered(500));
    }

    private WeatherServer startServer() throws Exception {
        // Port 0 lets the server pick a free port, and address() gives the URL the client is
        // pointed at.
        server = new WeatherServer(0);
        System.setProperty(YahooWeather.SERVER_PROPERTY, server.address());
        return server;
    }

    /** The alarm's fetch for a stored city, once the weather client has answered. */
    private void fetchFor(String city) throws InterruptedException {
        prefs("City").putString("city", city).commit();
        alarmStart();
        assertTrue(answered(5000));
    }

    /** Waits for the weather client's answer on the main thread and runs it. */
    private boolean answered(long millis) throws InterruptedException {
        // Polls every 20 ms until the deadline; a main looper that is not idle means the client's
        // reply has been posted to it.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                // Runs the reply now so that its stored values are visible to the caller.
                idle();
                return true;
            }
        }
        return false;
    }
}
