/*
 * Robolectric tests that drive SettingsActivity through real clicks and then check three things:
 * what was persisted in AppSettings, what the buttons show, and which services or activities the
 * Application recorded as started or stopped. `open` builds a fully set-up activity, and each one
 * rereads stored settings, so a second `open` checks persistence. `click` runs the listener and
 * then drains the main looper, so work the activity posts has finished before any assertion.
 * Permission and system-settings round trips are finished by hand, through
 * `onRequestPermissionsResult` or `receiveResult`, after the test changes the shadowed system
 * state.
 */
package com.obralix.weather.live.ui.settings;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.services.LocationService;
import com.obralix.weather.live.services.LockScreenService;
import com.obralix.weather.live.services.notifications.ongoing.OngoingNotificationService;
import com.obralix.weather.live.ui.notification.SettingDailyNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The Robolectric application that the activities run in. `LocalDataStore` reads through it
     * see what the activity wrote, and `shadowOf(app)` holds the queues of started and stopped
     * services and activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * `setup()` takes the activity through create, start, postCreate, resume and visible, so its
     * views already show the stored settings when this returns.
     */
    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * `performClick` runs the click listener synchronously, and `idle()` then runs anything it
     * posted to the main looper; without it, posted updates would not be visible to the following
     * assertions.
     */
    private static void click(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast relies on every id passed here being a TextView or a subclass such as Button.
     */
    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the settings again from storage on each call, so assertions check what was persisted
     * and not only what the screen shows.
     */
    private AppSettings stored() {
        return LocalDataStore.getAppSettings(app);
    }

    /**
     * Choosing F, Mph and 12h must store the codes "F", "Mph" and "12h". A freshly opened activity
     * must then mark those buttons with the `btn_on` background and leave C and 24h with no
     * background.
     */
    @Test
    public void unitChoicesAreStoredAndShownAgainOnReopen() {
        SettingsActivity activity = open();
        click(activity, R.id.btn_temperature_f);
        click(activity, R.id.btn_wind_mph);
        click(activity, R.id.btn_time_12);

        AppSettings settings = stored();
        assertEquals("F", settings.temperature);
        assertEquals("Mph", settings.windSpeed);
        assertEquals("12h", settings.timeFormat);

        SettingsActivity again = open();
        // `getCreatedFromResId` gives the drawable resource the background was inflated from,
        // which is how the selected state is recognised here.
        assertEquals(R.drawable.btn_on, shadowOf(again.findViewById(R.id.btn_temperature_f).getBackground()).getCreatedFromResId());
        assertNull(again.findViewById(R.id.btn_temperature_c).getBackground());
        assertEquals(R.drawable.btn_on, shadowOf(again.findViewById(R.id.btn_wind_mph).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_on, shadowOf(again.findViewById(R.id.btn_time_12).getBackground()).getCreatedFromResId());
        assertNull(again.findViewById(R.id.btn_time_24).getBackground());
    }

    /**
     * With fine location granted and the GPS provider on, the first click turns GPS on. It stores
     * the flag, shows the "on" label and starts LocationService with action
     * DETECT_CURRENT_LOCATION; the second click turns it off again.
     */
    @Test
    public void gpsToggleWithPermissionStartsLocationDetectionAndTurnsOff() {
        // Starts from a stored "off" so that the first click is a turn-on.
        LocalDataStore.setUsingGpsEnabled(app, false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SettingsActivity activity = open();
        assertEquals(activity.getString(R.string.lbl_off), text(activity, R.id.btn_using_gps));

        click(activity, R.id.btn_using_gps);
        assertTrue(stored().isUsingGPS);
        assertEquals(activity.getString(R.string.lbl_on), text(activity, R.id.btn_using_gps));
        // `getNextStartedService` takes the oldest service intent still queued, so it is the first
        // one the activity started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        assertEquals("DETECT_CURRENT_LOCATION", started.getAction());

        click(activity, R.id.btn_using_gps);
        assertFalse(stored().isUsingGPS);
        assertEquals(activity.getString(R.string.lbl_off), text(activity, R.id.btn_using_gps));
    }

    /**
     * Without the permission, the click requests it with code 1004 and leaves GPS off. A denied
     * result, -1 or `PERMISSION_DENIED`, keeps it off and starts nothing; a granted result, 0 or
     * `PERMISSION_GRANTED`, turns it on and starts LocationService.
     */
    @Test
    public void gpsToggleWithoutPermissionAsksForItAndTurnsOnOnlyWhenGranted() {
        LocalDataStore.setUsingGpsEnabled(app, false);
        SettingsActivity activity = open();
        click(activity, R.id.btn_using_gps);

        assertEquals(1004, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(stored().isUsingGPS);

        // Robolectric shows no permission dialog, so the answer is delivered by calling the
        // callback directly with the same request code.
        activity.onRequestPermissionsResult(1004, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        assertFalse(stored().isUsingGPS);
        // A null here also shows that neither opening the activity nor the denial started any
        // service.
        assertNull(shadowOf(app).getNextStartedService());

        // As in the previous test, the GPS provider is enabled before the result that is expected
        // to turn GPS on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.onRequestPermissionsResult(1004, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertTrue(stored().isUsingGPS);
        assertEquals(activity.getString(R.string.lbl_on), text(activity, R.id.btn_using_gps));
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * With overlay permission, the first click turns the lock screen on and starts
     * LockScreenService. Once that service is reported as running, the second click asks for
     * confirmation, and only the dialog's positive button stores "off" and stops the service.
     */
    @Test
    public void lockScreenOnStartsItsServiceAndOffAfterConfirmStopsIt() {
        ShadowSettings.setCanDrawOverlays(true);
        SettingsActivity activity = open();
        click(activity, R.id.btn_lock_screen);

        assertTrue(stored().isLockScreen);
        assertEquals(activity.getString(R.string.lbl_on), text(activity, R.id.btn_lock_screen));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Makes the shadowed ActivityManager list LockScreenService among its running services
        // before the second click.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockScreenService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        click(activity, R.id.btn_lock_screen);
        // `getLatestDialog` returns the most recently shown dialog, which here is the confirmation
        // opened by the click.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.lbl_confirm_turn_off_lock_screen), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(stored().isLockScreen);
        assertEquals(activity.getString(R.string.lbl_off), text(activity, R.id.btn_lock_screen));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Without overlay permission, the click opens the overlay-permission screen for a result and
     * neither stores the flag nor starts the service. After permission is granted, even a result
     * code of 0, which is `RESULT_CANCELED`, turns the lock screen on, so the activity checks the
     * permission again rather than trusting the result code.
     */
    @Test
    public void lockScreenWithoutOverlayPermissionRequestsItAndStartsOnceGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity activity = open();
        click(activity, R.id.btn_lock_screen);

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertFalse(stored().isLockScreen);
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // `receiveResult` matches the intent to the request the activity started and calls its
        // `onActivityResult` with that request code.
        shadowOf(activity).receiveResult(request, 0, null);
        assertTrue(stored().isLockScreen);
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * The unlock-type dialog opens with the third item, index 2, selected. Choosing the first row
     * and confirming stores "unlockButton".
     */
    @Test
    public void unlockTypeChosenInTheDialogIsStored() {
        SettingsActivity activity = open();
        click(activity, R.id.btn_setting_lock_screen_type);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getSelectedIndex());

        android.support.v7.widget.RecyclerView list = dialog.getRecyclerView();
        // The dialog's RecyclerView creates view holders only after it is measured and laid out;
        // before that, `findViewHolderForAdapterPosition` returns null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unlockButton", AppPreferences.getUnlockType(app));
    }

    /**
     * Each click flips the live-wallpaper flag in storage and the button's on/off label together.
     */
    @Test
    public void liveWallpaperToggleIsStoredAndShown() {
        SettingsActivity activity = open();
        click(activity, R.id.btn_live_wallpaper);
        assertTrue(stored().isLiveWallpaper);
        assertEquals(activity.getString(R.string.lbl_on), text(activity, R.id.btn_live_wallpaper));

        click(activity, R.id.btn_live_wallpaper);
        assertFalse(stored().isLiveWallpaper);
        assertEquals(activity.getString(R.string.lbl_off), text(activity, R.id.btn_live_wallpaper));
    }

    /**
     * Turning the ongoing notification on stores the flag and starts OngoingNotificationService.
     * Turning it off is checked only through the flag and the label.
     */
    @Test
    public void ongoingNotificationOnStartsItsServiceAndOffClearsTheFlag() {
        SettingsActivity activity = open();
        click(activity, R.id.btn_ongoing_notification);
        assertTrue(stored().isOngoingNotification);
        assertEquals(OngoingNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(activity.getString(R.string.lbl_on), text(activity, R.id.btn_ongoing_notification));

        click(activity, R.id.btn_ongoing_notification);
        assertFalse(stored().isOngoingNotification);
        assertEquals(activity.getString(R.string.lbl_off), text(activity, R.id.btn_ongoing_notification));
    }

    /**
     * With notifications blocked, the click stores nothing, starts nothing and shows a dialog
     * whose positive button opens the app-notification settings for a result. Once notifications
     * are enabled, a result code of 0 still turns the feature on.
     */
    @Test
    public void ongoingNotificationWithNotificationsBlockedAsksToEnableThemFirst() {
        shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SettingsActivity activity = open();
        click(activity, R.id.btn_ongoing_notification);

        assertFalse(stored().isOngoingNotification);
        // A null here also confirms that opening the activity started no service.
        assertNull(shadowOf(app).getNextStartedService());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, request.getAction());

        shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        shadowOf(activity).receiveResult(request, 0, null);
        assertTrue(stored().isOngoingNotification);
        assertEquals(OngoingNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * The daily-notification row uses a plain `startActivity`, so the launch shows up in the
     * started-activities queue rather than among results.
     */
    @Test
    public void dailyNotificationRowOpensItsSettingsScreen() {
        SettingsActivity activity = open();
        click(activity, R.id.btn_daily_notification);
        assertEquals(SettingDailyNotificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
