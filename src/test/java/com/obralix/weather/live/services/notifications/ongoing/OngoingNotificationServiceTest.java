/*
 * Exercises the ongoing weather notification: with the setting on and London as the current place,
 * the service is started and the test waits for a real temperature to appear. The notification's
 * RemoteViews are inflated to read its text, which is compared with the stored weather converted
 * to Celsius. One test ages the stored weather and advances the main looper to drive the refresh
 * timer, then turns the setting off; the other moves the current place and expects the
 * notification to follow.
 */
package com.obralix.weather.live.services.notifications.ongoing;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obralix.weather.live.R;
import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.notifications.WeatherNotificationHelper;
import com.obralix.weather.live.util.WeatherUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OngoingNotificationServiceTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void showsCurrentPlacesWeatherRefreshesOnTimerAndGoesAwayWhenTurnedOff() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<OngoingNotificationService> controller = startForLondon(app, manager);
        final String addressId = LocalDataStore.getCurrentAddress(app).id;
        WeatherEntity weather = LocalDataStore.getWeatherData(app, addressId);
        assertEquals("London, United Kingdom", text(app, manager, R.id.tv_notification_address_name));
        // The app's temperature setting is Celsius while stored readings are Fahrenheit, so the
        // shown value is the rounded conversion.
        assertEquals("C", LocalDataStore.getAppSettings(app).temperature);
        assertEquals(String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(weather.currently.temperature))), text(app, manager, R.id.tv_notification_temperature));
        // FLAG_NO_CLEAR keeps the user from swiping it away.
        assertTrue((shadowOf(manager).getNotification(WeatherNotificationHelper.ongoingNotificationId).flags & Notification.FLAG_NO_CLEAR) != 0);

        // On its 30-minute timer the service loads weather again once the stored one is that old.
        final long aged = weather.updated - TimeUnit.MINUTES.toMillis(31);
        weather.updated = aged;
        LocalDataStore.saveWeatherData(app, addressId, weather);
        // Advances the main looper's clock by 30 minutes so the service's timer fires without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.MINUTES);
        TestServer.waitFor(() -> LocalDataStore.getWeatherData(app, addressId).updated > aged);

        LocalDataStore.setOngoingNotificationEnabled(app, false);
        // No wait before these checks: turning the setting off must cancel the notification and
        // stop the service at once.
        assertNull(shadowOf(manager).getNotification(WeatherNotificationHelper.ongoingNotificationId));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void followsTheCurrentPlaceWhenItMovesWithTheWeatherOfItsNewCoordinates() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<OngoingNotificationService> controller = startForLondon(app, manager);
        final String addressId = LocalDataStore.getCurrentAddress(app).id;

        // as LocationService stores a newly detected place
        LocalDataStore.updateCurrentAddress(app, "Cape Town, South Africa", "South Africa", "ZA", -33.9249, 18.4241, true);
        // The current place keeps its id, so the service must notice the move and load weather for
        // the new coordinates under that same id.
        TestServer.waitFor(() -> LocalDataStore.getWeatherData(app, addressId).updated > 0);
        WeatherEntity weather = LocalDataStore.getWeatherData(app, addressId);
        // The latitude in the stored weather proves it came from Cape Town's coordinates, not
        // London's.
        assertEquals(-33.9249, weather.latitude, 1e-4);
        assertEquals("Cape Town, South Africa", text(app, manager, R.id.tv_notification_address_name));
        assertEquals(String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(weather.currently.temperature))), text(app, manager, R.id.tv_notification_temperature));
        controller.destroy();
    }

    private static ServiceController<OngoingNotificationService> startForLondon(Application app, NotificationManager manager) throws Exception {
        LocalDataStore.setOngoingNotificationEnabled(app, true);
        LocalDataStore.updateCurrentAddress(app, "London, United Kingdom", "United Kingdom", "GB", 51.5074, -0.1278, true);
        ServiceController<OngoingNotificationService> controller = Robolectric.buildService(OngoingNotificationService.class).create().startCommand(0, 1);
        // The temperature view reads "--" until weather has loaded.
        TestServer.waitFor(() -> !text(app, manager, R.id.tv_notification_temperature).equals("--"));
        return controller;
    }

    private static String text(Context context, NotificationManager manager, int id) {
        Notification notification = shadowOf(manager).getNotification(WeatherNotificationHelper.ongoingNotificationId);
        // Returns "" while no notification exists, so polling in waitFor keeps going instead of
        // throwing.
        if (notification == null) return "";
        // Inflates the RemoteViews into a throwaway parent so their TextViews can be read.
        View view = notification.contentView.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
