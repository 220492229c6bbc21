/*
 * Opens the daily forecast screen for Paris, whose weather is first fetched from the local server
 * and stored, and checks the header and first row under imperial and then metric settings. Units
 * are read when the screen is created, so it is reopened after the settings change. A last step
 * leaves a screen before its delayed list load runs.
 */
package com.obralix.weather.live.ui.daily;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obralix.weather.live.R;
import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.weather.DataDay;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.util.WeatherUtils;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DailyActivityTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Builds the intent with the place id, name and forecast time zone, then waits until the list
     * has laid out a row.
     */
    private static DailyActivity openDaily(Address address, WeatherEntity weather) throws Exception {
        // as MainActivity.openDaily sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyActivity.class);
        intent.putExtra("address_id", address.id);
        intent.putExtra("address_name", address.formattedAddress);
        intent.putExtra("time_zone", weather.timezone);
        final DailyActivity daily = Robolectric.buildActivity(DailyActivity.class, intent).setup().get();
        TestServer.waitFor(() -> ((RecyclerView) daily.findViewById(R.id.rv_hourly)).getChildCount() > 0);
        return daily;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEightDayForecastOfThePlaceInTheSetUnits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Address address = TestServer.storePlaceWithWeather(context);
        LocalDataStore.setTemperatureUnit(context, "F");
        LocalDataStore.setWindSpeedUnit(context, "Mph");
        // The stored weather holds the values the rows are compared with.
        WeatherEntity weather = LocalDataStore.getWeatherData(context, address.id);

        DailyActivity daily = openDaily(address, weather);

        assertEquals("Paris, France", ((TextView) daily.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(daily.getString(R.string.lbl_daily_weather), ((TextView) daily.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = daily.findViewById(R.id.rv_hourly);
        // Eight daily entries, and the progress bar hidden once they have loaded.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(View.GONE, daily.findViewById(R.id.progress_bar).getVisibility());
        DataDay first = weather.daily.data.get(0);
        View row = list.getChildAt(0);
        // With "F" set, stored Fahrenheit values are shown rounded, e.g. 71.6 gives "72 °".
        assertEquals(Math.round(first.temperatureMax) + " °", text(row, R.id.tvMaxTemperature));
        assertEquals(Math.round(first.temperatureMin) + " °", text(row, R.id.tvMinTemperature));
        assertEquals(WeatherUtils.getDayOfWeekName(first.time, weather.timezone, daily), text(row, R.id.tvDay));
        assertTrue(text(row, R.id.tvWidSpeed).endsWith(" mph"));
        assertTrue(text(row, R.id.tvPrecipitation).endsWith(" in"));

        // metric units convert temperature, wind and rain
        LocalDataStore.setTemperatureUnit(context, "C");
        LocalDataStore.setWindSpeedUnit(context, "Kmh");
        row = ((RecyclerView) openDaily(address, weather).findViewById(R.id.rv_hourly)).getChildAt(0);
        // E.g. 68 °F gives (68 - 32) × 5 / 9 = 20 °.
        assertEquals(Math.round((first.temperatureMax - 32) * 5 / 9) + " °", text(row, R.id.tvMaxTemperature));
        // Wind is stored in mph: 10 mph × 1.609344 = 16.09, shown as "16.1 km/h".
        assertEquals(new DecimalFormat("#0.0").format(first.windSpeed * 1.609344) + " km/h", text(row, R.id.tvWidSpeed));
        assertTrue(text(row, R.id.tvPrecipitation).endsWith(" mm"));

        // left within the 200 ms before its list loads
        Robolectric.buildActivity(DailyActivity.class, daily.getIntent()).setup().pause().stop().destroy();
        // Idling 300 ms, past that 200 ms delay, lets the pending load run; the test passes if it
        // does not throw.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }
}
