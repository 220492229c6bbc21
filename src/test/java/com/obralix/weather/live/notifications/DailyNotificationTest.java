/*
 * Follows the daily notification path end to end: two saved places are picked for both the morning
 * and afternoon slots, the scheduler sets alarms, and the first alarm's intent is fed to the
 * service, which loads weather from the local server and posts notifications. Titles must name
 * both places and each text must give a whole Celsius value, checked against the stored Fahrenheit
 * reading. Rescheduling then checks that every alarm lies in the future.
 */
package com.obralix.weather.live.notifications;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.services.notifications.daily.DailyNotificationService;
import com.obralix.weather.live.util.WeatherUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void alarmStartsServiceThatPostsOneNotificationPerSelectedPlace() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        LocalDataStore.setDailyNotificationEnabled(app, true);
        ArrayList<String> ids = new ArrayList<>(Arrays.asList(addPlace(app, "London, United Kingdom", 51.5074, -0.1278),
                addPlace(app, "Hanoi, Vietnam", 21.0285, 105.8542)));
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE);
        AppPreferences.setMorningNotificationTime(app, hour, minute);
        AppPreferences.setAfternoonNotificationTime(app, hour, minute);
        AppPreferences.setMorningNotificationLocations(app, ids);
        AppPreferences.setAfternoonNotificationLocations(app, ids);

        DailyNotificationScheduler.schedule(app);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // Two alarms for the two slots, each repeating every day.
        assertEquals(2, alarms.size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).interval);
        // The alarm's PendingIntent still holds the intent it was built from, which must target
        // the notification service.
        Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals(DailyNotificationService.class.getName(), fired.getComponent().getClassName());

        // Started directly with that intent, as the alarm would start it; its weather requests run
        // off the main thread, hence the wait.
        Robolectric.buildService(DailyNotificationService.class, fired).create().startCommand(0, 1);
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestServer.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2);

        Set<String> titles = new HashSet<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            titles.add(shadowOf(notification).getContentTitle().toString());
            String text = shadowOf(notification).getContentText().toString();
            // E.g. "-3°C (…)": an optional minus sign, digits, °C, then a non-empty part in
            // parentheses.
            assertTrue(text, text.matches("-?\\d+°C \\(.+\\)"));
        }
        assertEquals(new HashSet<>(Arrays.asList("London, United Kingdom", "Hanoi, Vietnam")), titles);
        double londonF = LocalDataStore.getWeatherData(app, ids.get(0)).currently.temperature;
        // Stored temperatures are Fahrenheit and the text is Celsius, e.g. 50 °F gives 10 °C;
        // matching "title: text" ties the value to London and not to Hanoi.
        assertTrue(contentTexts(manager).contains("London, United Kingdom: " + Math.round(WeatherUtils.fahrenheitToCelsius(londonF)) + "°C"));

        // a time already past today rings first tomorrow
        AppPreferences.setMorningNotificationTime(app, (hour + 23) % 24, minute);
        DailyNotificationScheduler.schedule(app);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        }
    }

    /**
     * One "title: text" line per posted notification, so a contains check can pair a title with
     * its own text.
     */
    private static String contentTexts(NotificationManager manager) {
        StringBuilder all = new StringBuilder();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            all.append(shadowOf(notification).getContentTitle()).append(": ").append(shadowOf(notification).getContentText()).append('\n');
        }
        return all.toString();
    }

    /**
     * Stores a place with only a name and coordinates and returns the id the Address carries.
     */
    static String addPlace(Context context, String name, double lat, double lng) {
        Address address = new Address();
        address.formattedAddress = name;
        address.latitude = lat;
        address.longitude = lng;
        LocalDataStore.addAddress(context, address);
        return address.id;
    }
}
