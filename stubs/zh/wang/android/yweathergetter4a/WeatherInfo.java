/*
 * Replacement for the Yahoo weather client library, which is not served (see YahooWeather):
 * the current reading for a place, in the unit that was asked for.
 */
package zh.wang.android.yweathergetter4a;

import android.graphics.Bitmap;

public class WeatherInfo {
    private final int currentCode;
    private final int currentTemp;
    private final Bitmap currentConditionIcon;

    WeatherInfo(int currentCode, int currentTemp, Bitmap currentConditionIcon) {
        this.currentCode = currentCode;
        this.currentTemp = currentTemp;
        this.currentConditionIcon = currentConditionIcon;
    }

    public int getCurrentCode() {
        return currentCode;
    }

    public int getCurrentTemp() {
        return currentTemp;
    }

    /** The condition's icon, or null when icons were not asked for or could not be fetched. */
    public Bitmap getCurrentConditionIcon() {
        return currentConditionIcon;
    }
}
