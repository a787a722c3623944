/*
 * Stand-in for Google Play services' Awareness API (see Awareness): a weather request's answer.
 */
package com.google.android.gms.awareness.snapshot;

import com.google.android.gms.awareness.state.Weather;
import com.google.android.gms.common.api.Status;

public final class WeatherResult {
    private final Status status;
    private final Weather weather;

    public WeatherResult(Status status, Weather weather) {
        this.status = status;
        this.weather = weather;
    }

    public Status getStatus() {
        return status;
    }

    public Weather getWeather() {
        return weather;
    }
}
