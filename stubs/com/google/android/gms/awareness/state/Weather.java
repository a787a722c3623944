/*
 * Stand-in for Google Play services' Awareness API (see Awareness): one weather reading, kept in
 * degrees Celsius and converted to Fahrenheit when asked. Conditions use Awareness' codes
 * (1 clear, 2 cloudy, 3 foggy, 4 hazy, 5 icy, 6 rainy, 7 snowy, 8 stormy, 9 windy).
 */
package com.google.android.gms.awareness.state;

public final class Weather {
    public static final int FAHRENHEIT = 1;
    public static final int CELSIUS = 2;

    private final float celsius;
    private final int[] conditions;

    public Weather(float celsius, int... conditions) {
        this.celsius = celsius;
        this.conditions = conditions;
    }

    public float getTemperature(int unit) {
        return unit == FAHRENHEIT ? celsius * 9 / 5 + 32 : celsius;
    }

    public int[] getConditions() {
        return conditions.clone();
    }
}
