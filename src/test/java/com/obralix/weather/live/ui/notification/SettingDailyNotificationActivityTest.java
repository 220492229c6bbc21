/*
 * Drives the daily notification settings screen under Robolectric and checks three results of each
 * action: what the preferences store, what the screen shows and which alarms AlarmManager holds.
 * Every action goes through click, pickTime or pressSet, and each idles the main looper so posted
 * work finishes before the asserts. Alarms are told apart by the request code of their
 * PendingIntent. The tests expect the morning alarm under 1122 and the afternoon alarm under 1133,
 * both aimed at DailyNotificationService. The location helpers read the latest MaterialDialog, so
 * each call must follow the click that opened that dialog.
 */
package com.obralix.weather.live.ui.notification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.DailyNotification;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.services.notifications.daily.DailyNotificationService;
import com.obralix.weather.live.util.WeatherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingDailyNotificationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SettingDailyNotificationActivity open() {
        // setup() takes the activity through create, start and resume, so its views are bound and
        // the stored state is shown before the test touches anything.
        return Robolectric.buildActivity(SettingDailyNotificationActivity.class).setup().get();
    }

    private static void click(SettingDailyNotificationActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread. Without it, the asserts could
        // still see the state from before the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Hour and minute of the alarm with this request code, or null when none is set. */
    private int[] alarmTime(int requestCode) {
        // Alarms are matched by their PendingIntent's request code, and the target is checked to
        // be DailyNotificationService before the time is read.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                assertEquals(DailyNotificationService.class.getName(),
                        shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
                // The trigger time is read in the default time zone, so an alarm set for 8:00
                // local time comes back as {8, 0}.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(alarm.triggerAtTime);
                return new int[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
            }
        }
        // A null here makes Arrays.equals return false, so a missing alarm fails the caller's
        // assertTrue.
        return null;
    }

    private static void pickTime(int hour, int minute) {
        // The cast assumes that the last dialog shown is the time picker opened by the preceding
        // click.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // The positive button passes the updated hour and minute to the picker's
        // OnTimeSetListener, as a user confirming the picker would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningOnSchedulesBothAlarmsAndTurningOffCancelsThem() {
        SettingDailyNotificationActivity activity = open();
        TextView button = activity.findViewById(R.id.btn_daily_notification_enable);
        // A fresh activity starts switched off with no alarms, and the later asserts are measured
        // against this state.
        assertEquals(activity.getString(R.string.lbl_off), button.getText().toString());
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        click(activity, R.id.btn_daily_notification_enable);
        assertTrue(LocalDataStore.getAppSettings(app).isDailyNotification);
        assertEquals(activity.getString(R.string.lbl_on), button.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.view_morning_disable).getVisibility());
        // The default times are 8:00 for the morning slot and 18:00 for the afternoon slot.
        assertTrue(Arrays.equals(new int[]{8, 0}, alarmTime(1122)));
        assertTrue(Arrays.equals(new int[]{18, 0}, alarmTime(1133)));

        click(activity, R.id.btn_daily_notification_enable);
        assertFalse(LocalDataStore.getAppSettings(app).isDailyNotification);
        assertEquals(activity.getString(R.string.lbl_off), button.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_morning_disable).getVisibility());
        // Turning off clears every alarm, not only the stored flag.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void turningOnWithNotificationsBlockedAsksToEnableThemFirst() {
        // Notifications are blocked before the activity opens, so the switch asks for them instead
        // of turning on.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SettingDailyNotificationActivity activity = open();
        click(activity, R.id.btn_daily_notification_enable);

        assertFalse(LocalDataStore.getAppSettings(app).isDailyNotification);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button must start the system notification settings for a result,
        // so that returning from them can resume the flow.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, request.getAction());

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        // The result code passed back is 0, so switching on after the return does not depend on a
        // success code.
        shadowOf(activity).receiveResult(request, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LocalDataStore.getAppSettings(app).isDailyNotification);
        // Both slots are scheduled once the return succeeds.
        assertEquals(2, alarms().getScheduledAlarms().size());
        assertEquals(activity.getString(R.string.lbl_on), ((TextView) activity.findViewById(R.id.btn_daily_notification_enable)).getText().toString());
    }

    @Test
    public void morningAndAfternoonTimesAreStoredShownAndRescheduled() {
        // The switch is turned on through the store first, so each accepted time should reschedule
        // its alarm straight away.
        LocalDataStore.setDailyNotificationEnabled(app, true);
        SettingDailyNotificationActivity activity = open();

        click(activity, R.id.btn_setting_morning_time);
        pickTime(7, 30);
        click(activity, R.id.btn_setting_afternoon_time);
        pickTime(19, 5);

        DailyNotification morning = AppPreferences.getMorningNotification(app);
        assertEquals(7, morning.hours);
        assertEquals(30, morning.minutes);
        assertEquals(19, AppPreferences.getAfternoonNotification(app).hours);
        // Times are zero-padded to two digits: hour 7 and minute 30 show as 07:30, and hour 19 and
        // minute 5 show as 19:05.
        assertEquals("07:30", ((TextView) activity.findViewById(R.id.tv_morning_time)).getText().toString());
        assertEquals("19:05", ((TextView) activity.findViewById(R.id.tv_afternoon_time)).getText().toString());
        assertTrue(Arrays.equals(new int[]{7, 30}, alarmTime(1122)));
        assertTrue(Arrays.equals(new int[]{19, 5}, alarmTime(1133)));

        // A second activity must read back the stored time and on state rather than the defaults.
        SettingDailyNotificationActivity again = open();
        assertEquals("07:30", ((TextView) again.findViewById(R.id.tv_morning_time)).getText().toString());
        assertEquals(again.getString(R.string.lbl_on), ((TextView) again.findViewById(R.id.btn_daily_notification_enable)).getText().toString());
    }

    @Test
    public void timesOutsideTheirHalfOfTheDayAreRefusedAndNothingIsScheduledWhileOff() {
        // The switch is left off, so accepted times are stored but schedule nothing.
        SettingDailyNotificationActivity activity = open();

        click(activity, R.id.btn_setting_morning_time);
        // 13:00 is refused for the morning and 9:00 for the afternoon. Each shows its own toast
        // and leaves the stored hour at its default of 8 or 18.
        pickTime(13, 0);
        assertEquals(activity.getString(R.string.lbl_alert_setting_morning_time), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.btn_setting_afternoon_time);
        pickTime(9, 0);
        assertEquals(activity.getString(R.string.lbl_alert_setting_afternoon_time), ShadowToast.getTextOfLatestToast());
        assertEquals(8, AppPreferences.getMorningNotification(app).hours);
        assertEquals(18, AppPreferences.getAfternoonNotification(app).hours);

        click(activity, R.id.btn_setting_morning_time);
        // 6:00 falls in the morning half, so it is stored even though it is earlier than the
        // default.
        pickTime(6, 0);
        assertEquals(6, AppPreferences.getMorningNotification(app).hours);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void locationsTickedForEachSlotAreStoredAsTheirIdsAndCancelKeepsThem() {
        // The dialog lists the current location at row 0 and then the stored places in the order
        // they were added, so row 1 is Paris and row 2 is Tokyo.
        Address paris = WeatherUtils.createAddress("Paris, France", "France", 48.85, 2.35);
        Address tokyo = WeatherUtils.createAddress("Tokyo, Japan", "Japan", 35.68, 139.69);
        LocalDataStore.addAddress(app, paris);
        LocalDataStore.addAddress(app, tokyo);
        SettingDailyNotificationActivity activity = open();

        click(activity, R.id.btn_morning_location);
        assertEquals(activity.getString(R.string.lbl_current_location),
                ((TextView) rows().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_location_name)).getText().toString());
        tickRow(2);
        pressSet();
        click(activity, R.id.btn_afternoon_location);
        // Rows 0 and 1 pick the current location and Paris, and the stored list keeps row order.
        tickRow(0);
        tickRow(1);
        pressSet();

        assertEquals(listOf(tokyo.id), AppPreferences.getMorningNotificationLocations(app));
        // The current location is stored as the id of LocalDataStore's current address, like any
        // other place.
        assertEquals(listOf(LocalDataStore.getCurrentAddress(app).id, paris.id), AppPreferences.getAfternoonNotificationLocations(app));

        SettingDailyNotificationActivity again = open();
        click(again, R.id.btn_morning_location);
        RecyclerView rows = rows();
        // On reopening, the dialog ticks rows from the stored ids.
        assertFalse(((CompoundButton) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_select)).isChecked());
        assertTrue(((CompoundButton) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_select)).isChecked());

        // Cancel leaves the places as they were
        tickRow(1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(again, R.id.btn_morning_location);
        // A tick made before Cancel is dropped, so the reopened dialog shows row 1 unticked again.
        assertFalse(((CompoundButton) rows().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_select)).isChecked());
        pressSet();
        assertEquals(listOf(tokyo.id), AppPreferences.getMorningNotificationLocations(app));
    }

    private static RecyclerView rows() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.getCustomView().findViewById(R.id.rv_select_locations);
        // Measuring and laying out the list creates its view holders, and without this
        // findViewHolderForAdapterPosition returns null. The raw 1000s carry no mode bits, so
        // MeasureSpec reads them as UNSPECIFIED.
        rows.measure(1000, 1000);
        rows.layout(0, 0, 1000, 1000);
        return rows;
    }

    private static void tickRow(int position) {
        // Tapping the name is what ticks a row here; the checkbox is only read.
        rows().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_location_name).performClick();
    }

    private static void pressSet() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> listOf(String... ids) {
        // Builds an ordered list to compare with the stored ids. List.equals checks order as well
        // as members, so the row order matters.
        return new ArrayList<>(Arrays.asList(ids));
    }
}
