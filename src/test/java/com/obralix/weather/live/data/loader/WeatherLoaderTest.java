/*
 * Checks that WeatherLoader reports a server failure and a timed-out request both as the
 * weather-failure label, without calling the loaded callback or storing weather for the place.
 * Server behaviour is switched by system properties, which are cleared after each test.
 */
package com.obralix.weather.live.data.loader;

import android.content.Context;

import com.obralix.weather.live.R;
import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.api.TimeZoneCallback;
import com.obralix.weather.live.data.prefs.LocalDataStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeatherLoaderTest {

    /**
     * Coordinates of London, sent with each request.
     */
    private static final double LATITUDE = 51.5074;
    private static final double LONGITUDE = -0.1278;

    private final List<String> loaded = new ArrayList<>();
    /**
     * Collect callback results; each step waits until the error list reaches its expected size.
     */
    private final List<String> errors = new ArrayList<>();
    private final TimeZoneCallback listener = new TimeZoneCallback() {
        @Override
        public void onWeatherLoaded(String addressId) {
            loaded.add(addressId);
        }

        @Override
        public void onWeatherError(String error) {
            errors.add(error);
        }
    };

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void restoreServerSettings() {
        System.clearProperty("apiserver.failTypes");
        System.clearProperty("apiserver.delayMillis");
    }

    @Test
    public void failedOrTimedOutRequestReachesTheErrorCallback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String addressId = LocalDataStore.getCurrentAddress(context).id;
        String failure = context.getString(R.string.lbl_get_weather_data_failure);
        // null for the second argument; this test needs only the callback.
        WeatherLoader loader = new WeatherLoader(listener, null);

        System.setProperty("apiserver.failTypes", "2");
        loader.loadWeather(context, addressId, LATITUDE, LONGITUDE, false);
        TestServer.waitFor(() -> errors.size() == 1);

        System.clearProperty("apiserver.failTypes");
        System.setProperty("apiserver.delayMillis", "8000");
        // An 8 s server delay ends in the error callback, so it exceeds the loader's request
        // timeout.
        loader.loadWeather(context, addressId, LATITUDE, LONGITUDE, false);
        TestServer.waitFor(() -> errors.size() == 2);

        assertEquals(Arrays.asList(failure, failure), errors);
        assertTrue(loaded.isEmpty());
        // Neither failure leaves stored weather behind for this address id.
        assertNull(LocalDataStore.getWeatherData(context, addressId));
    }
}
