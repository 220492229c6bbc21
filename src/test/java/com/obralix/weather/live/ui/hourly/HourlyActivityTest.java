/*
 * Robolectric tests for the hourly screen, which opens in two ways. Opened for a place
 * (address_id), it lists the hourly part of that place's stored forecast. Opened for a day key
 * (hourly_data_id), it fetches that day's hours, keeps them under the key in LocalDataStore and
 * reuses them on the next opening. The apiserver.failTypes and apiserver.delayMillis system
 * properties make the shared test server fail or answer late, and they are cleared after each
 * test. Rows are read from the RecyclerView's laid-out children, so the tests wait until children
 * exist.
 */
package com.obralix.weather.live.ui.hourly;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obralix.weather.live.R;
import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.weather.DataDay;
import com.obralix.weather.live.data.models.weather.DataHour;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.TimeFormatter;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HourlyActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class. storePlaceWithWeather and the fetches in these tests depend
        // on it.
        TestServer.start();
    }

    @After
    public void serverAnswersAgain() {
        // Both properties are cleared so that a failing or slow server does not carry over into
        // the next test.
        System.clearProperty("apiserver.failTypes");
        System.clearProperty("apiserver.delayMillis");
    }

    /** The day key as the main screen's daily list builds it (AdapterWeatherDay) for the given day. */
    private static String dayKey(WeatherEntity weather, int day) {
        // Day index 3 picks the fourth daily entry. The same key is passed to openDay and to
        // getHourlyWeatherData, so both look at the same stored entry.
        return WeatherUtils.buildLocationKey(weather.daily.data.get(day).time, weather.latitude, weather.longitude);
    }

    /** As MainActivity.openHourly sends it. */
    private static HourlyActivity openPlace(Address address, WeatherEntity weather) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HourlyActivity.class);
        intent.putExtra("address_id", address.id);
        intent.putExtra("address_name", address.formattedAddress);
        intent.putExtra("time_zone", weather.timezone);
        final HourlyActivity hourly = Robolectric.buildActivity(HourlyActivity.class, intent).setup().get();
        // The list fills after a delay, so this waits for the first laid-out row before anyone
        // reads it.
        TestServer.waitFor(() -> list(hourly).getChildCount() > 0);
        return hourly;
    }

    /** As MainActivity.openHourlyFromData sends it. */
    private static HourlyActivity openDay(String key, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HourlyActivity.class);
        intent.putExtra("hourly_data_id", key);
        intent.putExtra("address_name", name);
        // The time zone is left empty here. The title checked below uses the timezone of the
        // fetched data instead.
        intent.putExtra("time_zone", "");
        return Robolectric.buildActivity(HourlyActivity.class, intent).setup().get();
    }

    private static RecyclerView list(HourlyActivity hourly) {
        // findViewById's generic return type is inferred as RecyclerView from the method's return
        // type.
        return hourly.findViewById(R.id.rv_hourly);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheHourlyForecastOfThePlaceInTheSetUnits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Address address = TestServer.storePlaceWithWeather(context);
        WeatherEntity weather = LocalDataStore.getWeatherData(context, address.id);

        HourlyActivity hourly = openPlace(address, weather);

        assertEquals("Paris, France", text(hourly.getWindow().getDecorView(), R.id.tv_address));
        assertEquals(hourly.getString(R.string.lbl_hourly_weather), text(hourly.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(weather.hourly.data.size(), list(hourly).getAdapter().getItemCount());
        assertEquals(View.GONE, hourly.findViewById(R.id.progress_bar).getVisibility());
        DataHour first = weather.hourly.data.get(0);
        View row = list(hourly).getChildAt(0);
        // Stored temperatures are in Fahrenheit, and the default unit is Celsius. For example, 50
        // °F gives (50 - 32) / 1.8 = 10, which shows as "10 °".
        assertEquals(Math.round((first.temperature - 32) / 1.8) + " °", text(row, R.id.tvTemperature));
        // The offset is a string of hours. For example, "5.5" gives 5.5 × 3,600,000 = 19,800,000
        // ms, which is then cast to int.
        int offsetMillis = (int) (Float.parseFloat(weather.offset) * 3600000);
        assertEquals(TimeFormatter.formatTimestamp(first.time * 1000L, offsetMillis, "HH:mm"), text(row, R.id.tvTimeHour));

        // rows follow the set units and twelve-hour time
        LocalDataStore.setTemperatureUnit(context, "F");
        LocalDataStore.setWindSpeedUnit(context, "Mph");
        LocalDataStore.setTimeFormat(context, "12h");
        // A fresh activity is opened so that its rows are bound with the new units.
        row = list(openPlace(address, weather)).getChildAt(0);
        assertEquals(Math.round(first.temperature) + " °", text(row, R.id.tvTemperature));
        // The "#0.0" pattern keeps one decimal. For example, 3.46 shows as "3.5" and 0.04 as
        // "0.0".
        assertEquals(new DecimalFormat("#0.0").format(first.windSpeed) + " mph", text(row, R.id.tvWidSpeed));
        // Precipitation is expected as the raw double followed by " in", with no rounding.
        assertEquals(first.precipIntensity + " in", text(row, R.id.tvPrecipitation));
        assertEquals(TimeFormatter.formatTimestamp(first.time * 1000L, offsetMillis, "hh:mm a"), text(row, R.id.tvTimeHour));

        // left within the 200 ms before its list loads
        Robolectric.buildActivity(HourlyActivity.class, hourly.getIntent()).setup().pause().stop().destroy();
        // Idling 300 ms runs the delayed load after the activity has been destroyed. The test
        // passes as long as nothing throws.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aDayFromTheListIsFetchedFromTheTimeMachineStoredAndShownAgainWithoutARequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Address address = TestServer.storePlaceWithWeather(context);
        WeatherEntity weather = LocalDataStore.getWeatherData(context, address.id);
        // The key and the day come from the same daily entry, so the fetched hours can be compared
        // with that day's time.
        String key = dayKey(weather, 3);
        DataDay day = weather.daily.data.get(3);

        final HourlyActivity hourly = openDay(key, address.formattedAddress);
        // The day's hours are fetched in the background, so this waits for rows to appear.
        TestServer.waitFor(() -> list(hourly).getChildCount() > 0);

        WeatherEntity stored = LocalDataStore.getHourlyWeatherData(context, key);
        assertNotNull(stored);
        // One day of hourly data is 24 entries.
        assertEquals(24, list(hourly).getAdapter().getItemCount());
        // The first fetched hour starts at the day's own timestamp.
        assertEquals(day.time, stored.hourly.data.get(0).time);
        String title = hourly.getString(R.string.lbl_hourly_weather) + " "
                + WeatherUtils.formatDateTime(context, day.time * 1000L, stored.timezone);
        assertEquals(title, text(hourly.getWindow().getDecorView(), R.id.tv_title));

        // Any request during the second opening would now fail and show a toast. No toast
        // therefore proves that the stored copy was used.
        System.setProperty("apiserver.failTypes", "5");
        final HourlyActivity again = openDay(key, address.formattedAddress);
        TestServer.waitFor(() -> list(again).getChildCount() > 0);
        assertEquals(24, list(again).getAdapter().getItemCount());
        assertEquals(title, text(again.getWindow().getDecorView(), R.id.tv_title));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aFailedTimeMachineRequestTellsTheUserAndStoresNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Address address = TestServer.storePlaceWithWeather(context);
        String key = dayKey(LocalDataStore.getWeatherData(context, address.id), 2);
        // Set before opening, so the very first fetch fails.
        System.setProperty("apiserver.failTypes", "5");

        final HourlyActivity hourly = openDay(key, address.formattedAddress);
        // The failure arrives asynchronously, so this waits for the toast instead of asserting at
        // once.
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(hourly.getString(R.string.lbl_get_hourly_data_by_time_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, hourly.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(0, list(hourly).getChildCount());
        // Nothing is stored on failure, so a later opening asks the server again instead of
        // showing a failed result.
        assertNull(LocalDataStore.getHourlyWeatherData(context, key));

        // an answer later than the ten-second timeout ends the same way
        System.clearProperty("apiserver.failTypes");
        // A 15,000 ms answer is later than the ten-second timeout, so the request ends as a
        // failure.
        System.setProperty("apiserver.delayMillis", "15000");
        // Clears the first toast so that the wait below only ends on a new one.
        ShadowToast.reset();
        // Day 4 has no stored hours, so this opening has to make a new request.
        openDay(dayKey(LocalDataStore.getWeatherData(context, address.id), 4), address.formattedAddress);
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(hourly.getString(R.string.lbl_get_hourly_data_by_time_failure), ShadowToast.getTextOfLatestToast());
    }
}
