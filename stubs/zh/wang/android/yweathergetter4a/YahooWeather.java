/*
 * Replacement for the Yahoo weather client library, which is not served, and for the Yahoo
 * weather service it used. Off the main thread and within the timeout, it asks the weather
 * server named by the system property "yweather.server" (for example http://127.0.0.1:8080;
 * weatherserver.WeatherServer answers it) for a place's current condition code and temperature:
 *   GET /weather?place=NAME&unit=c|f  answers "CODE TEMP", or 404 for a place it doesn't know
 *   GET /icon?code=CODE               answers the condition's icon as an image
 * and calls the listener back on the main thread with the reading, or with null and an ErrorType.
 */
package zh.wang.android.yweathergetter4a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class YahooWeather {
    public static final String SERVER_PROPERTY = "yweather.server";

    public enum UNIT { CELSIUS, FAHRENHEIT }

    public enum SEARCH_MODE { PLACE_NAME }

    public enum ErrorType { CONNECTION_FAILED, PLACE_NOT_FOUND, PARSING_FAILED }

    private static YahooWeather instance;

    private final int timeout;
    private boolean needDownloadIcons;
    private UNIT unit = UNIT.CELSIUS;

    private YahooWeather(int timeout) {
        this.timeout = timeout;
    }

    public static synchronized YahooWeather getInstance(int timeout, boolean isDebuggable) {
        if (instance == null) instance = new YahooWeather(timeout);
        return instance;
    }

    public void setNeedDownloadIcons(boolean needDownloadIcons) {
        this.needDownloadIcons = needDownloadIcons;
    }

    public void setUnit(UNIT unit) {
        this.unit = unit;
    }

    public void setSearchMode(SEARCH_MODE searchMode) {
    }

    public void queryYahooWeatherByPlaceName(Context context, final String place,
                                             final YahooWeatherInfoListener listener) {
        final String server = System.getProperty(SERVER_PROPERTY);
        final String unitParam = unit == UNIT.FAHRENHEIT ? "f" : "c";
        final boolean icons = needDownloadIcons;
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeatherInfo info = null;
                ErrorType error = null;
                try {
                    String[] answer = new String(get(server + "/weather?place="
                            + URLEncoder.encode(place, "UTF-8") + "&unit=" + unitParam), "UTF-8").trim().split(" ");
                    if (answer.length != 2) throw new NumberFormatException();
                    int code = Integer.parseInt(answer[0]);
                    int temp = Integer.parseInt(answer[1]);
                    Bitmap icon = null;
                    if (icons) {
                        byte[] image = get(server + "/icon?code=" + code);
                        icon = BitmapFactory.decodeByteArray(image, 0, image.length);
                    }
                    info = new WeatherInfo(code, temp, icon);
                } catch (FileNotFoundException e) {
                    error = ErrorType.PLACE_NOT_FOUND;
                } catch (NumberFormatException e) {
                    error = ErrorType.PARSING_FAILED;
                } catch (IOException e) {
                    error = ErrorType.CONNECTION_FAILED;
                }
                final WeatherInfo result = info;
                final ErrorType errorType = error;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.gotWeatherInfo(result, errorType);
                    }
                });
            }
        }).start();
    }

    /** The body of a GET; a 404 throws FileNotFoundException, other failures IOException. */
    private byte[] get(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            return body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
