/*
 * Replacement for the Yahoo weather service that zh.wang.android.yweathergetter4a.YahooWeather
 * talks to: a small HTTP server on 127.0.0.1 that answers from the readings it is given
 * (place -> degrees Celsius and condition code). See YahooWeather for the two requests it serves.
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class WeatherServer {
    private final HttpServer server;
    private final Map<String, int[]> readings = new ConcurrentHashMap<>();

    /** Listens on 127.0.0.1 at the given port; 0 picks a free one. */
    public WeatherServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", exchange -> {
            Map<String, String> query = query(exchange);
            int[] reading = readings.get(String.valueOf(query.get("place")).toLowerCase(Locale.ROOT));
            if (reading == null) {
                send(exchange, 404, "unknown place".getBytes("UTF-8"));
                return;
            }
            long temp = "f".equals(query.get("unit")) ? Math.round(reading[0] * 9 / 5.0 + 32) : reading[0];
            send(exchange, 200, (reading[1] + " " + temp).getBytes("UTF-8"));
        });
        server.createContext("/icon", exchange -> {
            int code = Integer.parseInt(query(exchange).get("code"));
            BufferedImage icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++)
                for (int y = 0; y < 16; y++) icon.setRGB(x, y, Color.HSBtoRGB(code / 48f, 0.8f, 0.9f));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            send(exchange, 200, png.toByteArray());
        });
        server.start();
    }

    /** Sets a place's current reading: degrees Celsius and the condition code. */
    public void setReading(String place, int celsius, int code) {
        readings.put(place.toLowerCase(Locale.ROOT), new int[]{celsius, code});
    }

    /** The address for the client's "yweather.server" setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
