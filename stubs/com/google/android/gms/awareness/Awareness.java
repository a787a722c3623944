/*
 * Stand-in for Google Play services' Awareness API, which needs Play services on a device and is
 * not served. It reports the device's current weather once the device's side has set one with
 * setDeviceWeather, and answers with a failed status while the client isn't connected or no
 * reading is set.
 */
package com.google.android.gms.awareness;

import com.google.android.gms.awareness.snapshot.WeatherResult;
import com.google.android.gms.awareness.state.Weather;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Awareness {
    public static final Object API = new Object();
    private static Weather deviceWeather;

    private Awareness() {
    }

    /** The device's side: its current reading, or null when it has none. */
    public static void setDeviceWeather(Weather weather) {
        deviceWeather = weather;
    }

    public static final class SnapshotApi {
        public static PendingResult<WeatherResult> getWeather(GoogleApiClient client) {
            boolean ok = client.isConnected() && deviceWeather != null;
            return new PendingResult<>(new WeatherResult(new Status(ok), ok ? deviceWeather : null));
        }
    }
}
