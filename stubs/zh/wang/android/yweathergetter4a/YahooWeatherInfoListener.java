/*
 * Replacement for the Yahoo weather client library, which is not served (see YahooWeather):
 * called on the main thread with a query's reading, or with null and why it failed.
 */
package zh.wang.android.yweathergetter4a;

public interface YahooWeatherInfoListener {
    void gotWeatherInfo(WeatherInfo weatherInfo, YahooWeather.ErrorType errorType);
}
