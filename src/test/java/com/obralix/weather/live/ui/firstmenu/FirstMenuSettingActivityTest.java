/*
 * Robolectric tests for the first-run settings screen. Each test builds the activity against the
 * shared test server and drives its unit buttons and toggles by clicking. It then checks what was
 * saved through LocalDataStore, which services and alarms were started, and which screen opens
 * next. Clicks are followed by a main-looper idle so that posted work has run before any
 * assertion. The apiserver.ipCity system property steers the located city in one test and is
 * cleared after every test, so the other tests see London.
 */
package com.obralix.weather.live.ui.firstmenu;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ToggleButton;

import com.obralix.weather.live.R;
import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.services.LockScreenService;
import com.obralix.weather.live.services.notifications.ongoing.OngoingNotificationService;
import com.obralix.weather.live.ui.main.MainActivity;
import com.utility.SharedPreference;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstMenuSettingActivityTest {

    /**
     * The Robolectric application, which is the same Context the activity saves into, so
     * LocalDataStore reads here see the screen's writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Started once for the class. Every test below relies on it for location and weather
        // answers.
        TestServer.start();
    }

    @After
    public void resetCity() {
        // Cleared after each test so a New York override cannot leak into the next test run in the
        // same JVM.
        System.clearProperty("apiserver.ipCity");
    }

    private static void click(FirstMenuSettingActivity activity, int id) {
        // performClick runs the listener at once, but anything it posts to the main looper only
        // runs on the idle below.
        activity.findViewById(id).performClick();
        // idle runs the tasks that are already due on the main looper. Delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForLocatedAddress(final String name) throws Exception {
        // Polls until the address the activity located has been stored. startsWith lets "London"
        // match a formatted address that also carries the country.
        TestServer.waitFor(() -> LocalDataStore.getCurrentAddress(app).formattedAddress.startsWith(name));
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent intent;
        // Each call pops one intent and returns null once the queue is empty, so this loop drains
        // it. A later call only sees services started after this one.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void firstRunChoicesAreStoredAndDoneOpensTheMainScreen() throws Exception {
        // The overlay permission is granted here, so ticking the lock screen toggle saves it
        // directly instead of opening the permission screen (compare the last test).
        ShadowSettings.setCanDrawOverlays(true);
        FirstMenuSettingActivity activity = Robolectric.buildActivity(FirstMenuSettingActivity.class).setup().get();
        // Waits for the location first, because a located country also sets the units (see
        // unitsFollowTheLocatedCountry). A late answer could otherwise overwrite the clicks below.
        waitForLocatedAddress("London");

        click(activity, R.id.tv_temperature_f_settings);
        click(activity, R.id.tv_wind_kmh_setting);
        click(activity, R.id.btn_time_12);
        click(activity, R.id.tg_lock_settings);
        click(activity, R.id.tg_daily_notification_settings);
        click(activity, R.id.tg_ongoing_settings);
        // getCreatedFromResId reports the drawable resource the background came from. btn_on marks
        // the 12-hour button as the chosen one.
        assertEquals(R.drawable.btn_on, shadowOf(activity.findViewById(R.id.btn_time_12).getBackground()).getCreatedFromResId());
        click(activity, R.id.tv_done_setting);

        AppSettings settings = LocalDataStore.getAppSettings(app);
        assertEquals("F", settings.temperature);
        assertEquals("Kmh", settings.windSpeed);
        assertEquals("12h", settings.timeFormat);
        assertTrue(settings.isLockScreen);
        assertTrue(settings.isDailyNotification);
        assertTrue(settings.isOngoingNotification);
        // The default is true, so a flag that was never written would fail this check.
        assertFalse(SharedPreference.getBoolean(app, "FIRST_SETTINGS", true));
        List<String> services = startedServices();
        assertTrue(services.contains(LockScreenService.class.getName()));
        assertTrue(services.contains(OngoingNotificationService.class.getName()));
        // Exactly two alarms are expected to be scheduled once these choices are saved.
        assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The activity is expected to finish itself after starting the main screen, so it is not
        // left on the back stack.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartsSkipToTheMainScreenWithTheExtrasAndCurrentLocationUseOn() {
        // Marks the first-run settings as done, so the activity does not show its form.
        AppPreferences.setFirstSettings(app, false);
        // GPS use is switched off beforehand, so the last assertion proves that the activity
        // switched it back on.
        LocalDataStore.setUsingGpsEnabled(app, false);
        // The address_name extra is expected to pass through to MainActivity unchanged.
        Intent fromWidget = new Intent(app, FirstMenuSettingActivity.class).putExtra("address_name", "Paris, France");
        FirstMenuSettingActivity activity = Robolectric.buildActivity(FirstMenuSettingActivity.class, fromWidget).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Paris, France", next.getStringExtra("address_name"));
        assertTrue(activity.isFinishing());
        assertTrue(LocalDataStore.getAppSettings(app).isUsingGPS);
    }

    @Test
    public void unitsFollowTheLocatedCountry() throws Exception {
        // The test expects this property to make the located city New York, a country where
        // Fahrenheit and mph apply.
        System.setProperty("apiserver.ipCity", "New York");
        FirstMenuSettingActivity activity = Robolectric.buildActivity(FirstMenuSettingActivity.class).setup().get();
        waitForLocatedAddress("New York");
        // The units are written after the address, so this waits for them separately instead of
        // asserting straight after the address appears.
        TestServer.waitFor(() -> "F".equals(LocalDataStore.getAppSettings(app).temperature));

        assertEquals("Mph", LocalDataStore.getAppSettings(app).windSpeed);
        // The unit buttons must show the located country's choice as selected, not only the stored
        // values.
        assertEquals(R.drawable.btn_on, shadowOf(activity.findViewById(R.id.tv_temperature_f_settings).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_on, shadowOf(activity.findViewById(R.id.tv_wind_mph_setting).getBackground()).getCreatedFromResId());
    }

    @Test
    public void lockScreenWithoutOverlayPermissionAsksForItAndUnticksWhenDenied() {
        // Without overlay permission, ticking the lock screen toggle must ask for the permission
        // first.
        ShadowSettings.setCanDrawOverlays(false);
        FirstMenuSettingActivity activity = Robolectric.buildActivity(FirstMenuSettingActivity.class).setup().get();
        click(activity, R.id.tg_lock_settings);

        // getNextStartedActivityForResult returns the request intent together with its request
        // code. receiveResult then replays a result for that same request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        // Result code 0 (Activity.RESULT_CANCELED) with no data stands for the user declining the
        // permission.
        shadowOf(activity).receiveResult(request, 0, null);

        assertFalse(((ToggleButton) activity.findViewById(R.id.tg_lock_settings)).isChecked());
        assertFalse(LocalDataStore.getAppSettings(app).isLockScreen);
        // Draining the started services shows that LockScreenService was never started.
        assertFalse(startedServices().contains(LockScreenService.class.getName()));
    }
}
