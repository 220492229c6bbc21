package com.obralix.weather.live;

import android.content.Context;
import android.os.Looper;

import com.obralix.weather.live.data.api.TimeZoneCallback;
import com.obralix.weather.live.data.loader.WeatherLoader;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.util.WeatherUtils;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the local API server of stubs/ once and points this JVM's proxy settings at it. */
public final class TestServer {
    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer start() {
        if (server == null) {
            server = ApiServer.start(0);
            String port = String.valueOf(server.getPort());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", port);
        }
        return server;
    }

    /** Runs the main looper (50 ms of its clock a step) until the condition holds; the app's requests run on Volley's threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Adds Paris as a saved place and fetches its forecast from the server as the app does. */
    public static Address storePlaceWithWeather(final Context context) throws Exception {
        final Address address = WeatherUtils.createAddress("Paris, France", "France", 48.8566, 2.3522);
        LocalDataStore.addAddress(context, address);
        new WeatherLoader(new TimeZoneCallback() {
            @Override
            public void onWeatherLoaded(String timeZone) {
            }

            @Override
            public void onWeatherError(String error) {
            }
        }, null).loadWeather(context, address.id, address.latitude, address.longitude, false);
        waitFor(() -> LocalDataStore.getWeatherData(context, address.id) != null);
        return address;
    }
}
