/*
 * Robolectric tests that create the home-screen widget through ShadowAppWidgetManager and follow
 * it through a refresh. Creating the widget shows placeholders and a spinner and queues a
 * WidgetService start marked with WIDGET_REFRESH. The test finds that intent, runs the service
 * itself, and polls the widget's views until the fetched data appears. The first test then checks
 * the shown weather, the next-address button and the tap that opens the app. The second test
 * checks that a failed request or an offline refresh leaves the spinner hidden and starts no
 * further service.
 */
package com.obralix.weather.live.ui.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obralix.weather.live.R;
import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.services.WidgetService;
import com.obralix.weather.live.ui.firstmenu.FirstMenuSettingActivity;
import com.obralix.weather.live.util.WeatherUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    /**
     * Started once for the whole class, before any test makes a network request.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void widgetShowsPlaceWeatherAfterServiceRefreshAndNextAndTapWork() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // London becomes the current address, which the first refresh fetches; Hanoi is then saved
        // as a second address for the "next" button.
        LocalDataStore.updateCurrentAddress(app, "London, United Kingdom", "United Kingdom", "GB", 51.5074, -0.1278, true);
        Address hanoi = new Address();
        hanoi.formattedAddress = "Hanoi, Vietnam";
        hanoi.latitude = 21.0285;
        hanoi.longitude = 105.8542;
        LocalDataStore.addAddress(app, hanoi);
        // The refresh intent is expected to carry this id as `address_id`.
        final String londonId = LocalDataStore.getCurrentAddress(app).id;

        final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget runs the provider's update, which shows "--" and the refresh
        // animation before any data exists.
        final int id = widgets.createWidget(WidgetProvider.class, R.layout.view_widget);
        assertEquals("--", text(widgets, id, R.id.tv_address_widget));
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.iv_refresh_widget_animation).getVisibility());

        // Other services may be started first, so the queue is read until the intent carrying the
        // WIDGET_REFRESH extra turns up.
        Intent refresh = shadowOf(app).getNextStartedService();
        while (refresh != null && !refresh.hasExtra("WIDGET_REFRESH")) refresh = shadowOf(app).getNextStartedService();
        assertEquals(WidgetService.class.getName(), refresh.getComponent().getClassName());
        assertEquals(londonId, refresh.getStringExtra("address_id"));
        // Robolectric does not run services on `startService`, so the test builds WidgetService
        // with the captured intent itself; `startCommand(0, 1)` means no flags and start id 1.
        Robolectric.buildService(WidgetService.class, refresh).create().startCommand(0, 1);
        // The address text appears only after the service's request finishes, so the test polls
        // instead of asserting at once.
        TestServer.waitFor(() -> text(widgets, id, R.id.tv_address_widget).equals("London, United Kingdom"));

        WeatherEntity weather = LocalDataStore.getWeatherData(app, londonId);
        // The widget shows Celsius rounded to a whole number, so the stored value is converted the
        // same way; for example, a converted 10.6 shows as "11".
        assertEquals(String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(weather.currently.temperature))), text(widgets, id, R.id.tv_temperature_widget));
        assertEquals("O C", text(widgets, id, R.id.tv_temperature_type));
        SimpleDateFormat day = new SimpleDateFormat("EEE, dd MMMM", Locale.getDefault());
        // Day and time are expected in London's own zone, since that is the place the widget
        // shows.
        day.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        assertEquals(day.format(new Date()), text(widgets, id, R.id.tv_day_widget));
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        time.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        assertEquals(time.format(new Date()), text(widgets, id, R.id.tv_date_time));
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.iv_refresh_widget).getVisibility());

        // Next moves the widget to the second saved address. The address text resets to "--", and
        // WidgetCache records Hanoi's id for this widget id.
        widgets.getViewFor(id).findViewById(R.id.iv_next_widget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("--", text(widgets, id, R.id.tv_address_widget));
        assertEquals(hanoi.id, WidgetCache.getWidgetAddressId(app, id));

        // A tap on the widget body opens FirstMenuSettingActivity for the address the widget now
        // shows, passed as `address_name`.
        widgets.getViewFor(id).findViewById(R.id.ll_widget).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(FirstMenuSettingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Hanoi, Vietnam", open.getStringExtra("address_name"));
    }

    @Test
    public void aFailedOrOfflineRefreshStopsTheSpinnerWithoutStartingAnother() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalDataStore.updateCurrentAddress(app, "London, United Kingdom", "United Kingdom", "GB", 51.5074, -0.1278, true);
        final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        final int id = widgets.createWidget(WidgetProvider.class, R.layout.view_widget);
        Intent refresh = shadowOf(app).getNextStartedService();
        while (!refresh.hasExtra("WIDGET_REFRESH")) refresh = shadowOf(app).getNextStartedService();
        // Earlier starts are discarded so that the null checks below see only services started
        // from here on.
        shadowOf(app).clearStartedServices();

        // ApiServer reads this property on each request, and "2" is the forecast request kind,
        // which it then answers with HTTP 500.
        System.setProperty("apiserver.failTypes", "2");
        try {
            Robolectric.buildService(WidgetService.class, refresh).create().startCommand(0, 1);
            TestServer.waitFor(() -> widgets.getViewFor(id).findViewById(R.id.iv_refresh_widget_animation).getVisibility() == View.GONE);
        } finally {
            // Cleared in `finally` so that later tests do not inherit failing forecast requests.
            System.clearProperty("apiserver.failTypes");
        }
        assertEquals("--", text(widgets, id, R.id.tv_address_widget));
        // A null here means the failed refresh did not queue another WidgetService start.
        assertEquals(null, shadowOf(app).getNextStartedService());

        // offline, a tap on refresh: the service gives the refresh button back
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The click shows the spinner and queues a new service start, which is captured next.
        widgets.getViewFor(id).findViewById(R.id.iv_refresh_widget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.iv_refresh_widget_animation).getVisibility());
        refresh = shadowOf(app).getNextStartedService();
        shadowOf(app).clearStartedServices();
        // Run while offline, the service must put the refresh button back, hide the spinner and
        // start nothing else.
        Robolectric.buildService(WidgetService.class, refresh).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.iv_refresh_widget).getVisibility());
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.iv_refresh_widget_animation).getVisibility());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    /**
     * Reads the text of a view in the widget's current inflated layout; a fresh `getViewFor` is
     * used each time because updates replace the views.
     */
    static String text(ShadowAppWidgetManager widgets, int id, int viewId) {
        return ((TextView) widgets.getViewFor(id).findViewById(viewId)).getText().toString();
    }
}
