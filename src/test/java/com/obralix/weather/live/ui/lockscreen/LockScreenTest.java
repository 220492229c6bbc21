/*
 * Robolectric tests for the weather lock screen. showOverlayOnScreenOff switches the lock screen
 * on and starts LockScreenService through LockScreenController, then runs it by hand. It checks
 * that a LockScreenReceiver listens for screen-off, broadcasts screen-off and builds the
 * LockScreen service that the broadcast asked for. Robolectric only queues started services, so
 * each step takes the next intent from the queue and creates that service itself. The overlay's
 * views are read back from the window manager's shadow, and the other helpers search those windows
 * by view id.
 */
package com.obralix.weather.live.ui.lockscreen;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obralix.weather.live.R;
import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.notifications.LockScreenController;
import com.obralix.weather.live.receivers.LockScreenReceiver;
import com.obralix.weather.live.services.LockScreenService;
import com.obralix.weather.live.services.notifications.ongoing.OngoingNotificationService;
import com.obralix.weather.live.ui.custom.UnlockBar;
import com.obralix.weather.live.util.WeatherUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class. The overlay's weather comes from it.
        TestServer.start();
    }

    @Test
    public void screenOffShowsWeatherOverlayAndUnlockBarRemovesIt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Returns the LockScreen service already created and started, with its overlay being
        // built.
        ServiceController<LockScreen> controller = showOverlayOnScreenOff(app);

        // This is the window manager from the service's own context, the one its overlay views are
        // added to.
        final WindowManager windowManager = (WindowManager) controller.get().getSystemService(Context.WINDOW_SERVICE);
        // An empty text means the weather has not arrived yet, so polling for a non-empty
        // temperature waits for it.
        TestServer.waitFor(() -> text(windowManager, R.id.tv_temperature_lock_home).length() > 0);
        String addressId = LocalDataStore.getCurrentAddress(app).id;
        WeatherEntity weather = LocalDataStore.getWeatherData(app, addressId);
        assertEquals("London, United Kingdom", text(windowManager, R.id.tv_title_address_lock_home));
        // The stored temperature is in Fahrenheit. The overlay is expected to show it converted to
        // Celsius, rounded, passed through padTwoDigits and followed by a degree sign.
        String temperature = WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(weather.currently.temperature))) + "°";
        assertEquals(temperature, text(windowManager, R.id.tv_temperature_lock_home));
        assertEquals(WeatherUtils.translateWeatherSummary(weather.currently.summary, app), text(windowManager, R.id.tv_summary_lock_home));
        // The second page holds the details of the same weather.
        assertEquals("London, United Kingdom", text(windowManager, R.id.tv_title_details_lock));
        assertEquals(temperature, text(windowManager, R.id.tv_temperature_address));

        // Taking the root view keeps the lookup inside the overlay window that holds the unlock
        // bar.
        View root = find(windowManager, R.id.iv_unlock_home).getRootView();
        UnlockBar bar = (UnlockBar) root.findViewById(R.id.iv_unlock_home);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Without a layout the bar has zero width, so the drag coordinates below would mean
        // nothing. This gives it 600 × 100 pixels.
        bar.layout(0, 0, 600, 100);
        // Drags from x = 50 to x = 590, which is almost the full 600-pixel width of the bar.
        drag(bar, 50, 590);
        // isStoppedBySelf is true only if the service called stopSelf.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        // Destroying the service must remove every view it added to the window manager.
        assertTrue(views(windowManager).isEmpty());
    }

    @Test
    public void quickTogglesSwitchOngoingNotificationOnAndLockScreenOff() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ServiceController<LockScreen> controller = showOverlayOnScreenOff(app);
        WindowManager windowManager = (WindowManager) controller.get().getSystemService(Context.WINDOW_SERVICE);
        // Runs the posted setup, so the overlay's views and click listeners exist before the
        // settings icon is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        find(windowManager, R.id.iv_setting_lock_home).performClick();
        // The latest dialog is the quick settings menu that the click opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ToggleButton) menu.findViewById(R.id.tg_ongoing_menu)).setChecked(true);
        ((ToggleButton) menu.findViewById(R.id.tg_lock_screen_menu)).setChecked(false);
        menu.findViewById(R.id.tv_done_lock).performClick();

        assertTrue(LocalDataStore.getAppSettings(app).isOngoingNotification);
        assertFalse(LocalDataStore.getAppSettings(app).isLockScreen);
        // The helper has already taken the two intents it checked off the queue, so the next one
        // is expected to come from the done click.
        assertEquals(OngoingNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    private static ServiceController<LockScreen> showOverlayOnScreenOff(Application app) {
        // The overlay permission is granted, so the service may add overlay views.
        ShadowSettings.setCanDrawOverlays(true);
        LocalDataStore.setLockScreenEnabled(app, true);
        // The test expects this unlock type to show the UnlockBar that the first test drags.
        AppPreferences.setUnlockType(app, "unlockButton");
        LocalDataStore.updateCurrentAddress(app, "London, United Kingdom", "United Kingdom", "GB", 51.5074, -0.1278, true);

        LockScreenController.startLockScreenService(app);
        // The first queued service must be LockScreenService; nothing else has started one yet.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) means flags 0 and start id 1.
        Robolectric.buildService(LockScreenService.class, start).create().startCommand(0, 1);
        // The service must have registered a LockScreenReceiver for screen-off. Otherwise the
        // broadcast below would reach nothing.
        assertTrue(hasReceiverFor(app, Intent.ACTION_SCREEN_OFF));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered on the main looper, so idling is what runs the receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent overlay = shadowOf(app).getNextStartedService();
        assertEquals(LockScreen.class.getName(), overlay.getComponent().getClassName());
        return Robolectric.buildService(LockScreen.class, overlay).create().startCommand(0, 1);

    }

    @Test
    public void screenOnReloadsStaleWeatherAndACallClosesTheOverlay() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ServiceController<LockScreen> controller = showOverlayOnScreenOff(app);
        final String addressId = LocalDataStore.getCurrentAddress(app).id;
        // Waits until the overlay's weather fetch has stored a forecast for the current address.
        TestServer.waitFor(() -> LocalDataStore.getWeatherData(app, addressId) != null);
        WeatherEntity weather = LocalDataStore.getWeatherData(app, addressId);
        // Moves the stored time back 31 minutes, which the test expects to count as stale weather.
        final long aged = weather.updated - 31 * 60 * 1000L;
        weather.updated = aged;
        LocalDataStore.saveWeatherData(app, addressId, weather);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The stored time grows past the aged value only once screen-on has fetched the weather
        // again.
        TestServer.waitFor(() -> LocalDataStore.getWeatherData(app, addressId).updated > aged);

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockScreen.class);
        // Makes the activity manager report LockScreen as running, so a check of running services
        // finds it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Sets the phone to ringing before the phone-state broadcast is sent.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStoppedService records stopService calls, so this proves the call stopped
        // LockScreen.
        assertEquals(LockScreen.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    private static void drag(View view, float from, float to) {
        // All three events share t as their down time, with event times t, t + 10 and t + 20. y =
        // 50 lies inside the 100-pixel height.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 50, 0));
    }

    static boolean hasReceiverFor(Application app, String action) {
        // Returns true only for a LockScreenReceiver whose filter has the action, so other
        // receivers do not count.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof LockScreenReceiver && wrapper.intentFilter.hasAction(action)) return true;
        }
        return false;
    }

    static List<View> views(WindowManager windowManager) {
        // getViews lists the views added to this window manager and not yet removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    static View find(WindowManager windowManager, int id) {
        // Returns the first match across all added windows, or null if no window has the id.
        for (View view : views(windowManager)) {
            View found = view.findViewById(id);
            if (found != null) return found;
        }
        return null;
    }

    static String text(WindowManager windowManager, int id) {
        View view = find(windowManager, id);
        // Returns an empty string when the view is missing, so polling before the overlay exists
        // does not throw.
        return view == null ? "" : ((TextView) view).getText().toString();
    }
}
