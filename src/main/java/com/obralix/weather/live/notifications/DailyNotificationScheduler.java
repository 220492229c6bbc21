/*
 * Registers two repeating daily alarms, a morning one and an afternoon one, each starting
 * DailyNotificationService at the hour and minute stored in AppPreferences. schedule clears both
 * alarms through cancelAll, then setAlarm works out the next time each stored hour and minute
 * occurs and registers an inexact repeating wake-up alarm with a one-day interval. The two alarms
 * build the same intent and differ only by their PendingIntent request codes, 1122 and 1133.
 * cancelAll and cancelAlarm find the alarms again by those request codes.
 */
package com.obralix.weather.live.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.models.DailyNotification;
import com.obralix.weather.live.services.notifications.daily.DailyNotificationService;
import com.utility.DebugLog;

import java.util.Calendar;

/**
 * Scheduler class for daily notifications.
 */

public class DailyNotificationScheduler {
    /*
     * Public methods.
     */

    /**
     * Updates and resets all alarms.
     */
    public static void schedule(Context context) {
        // Both registrations are cleared before being set again, so the alarms that remain
        // afterwards come only from the stored times read below.
        cancelAll(context);

        DailyNotification morning = AppPreferences.getMorningNotification(context);
        // The request code 1122 is the only key to the morning alarm, and cancelAll must pass the
        // same value to remove it.
        setAlarm(context, 1122, morning.hours, morning.minutes);

        DailyNotification afternoon = AppPreferences.getAfternoonNotification(context);
        setAlarm(context, 1133, afternoon.hours, afternoon.minutes);
    }

    /*
     * Private methods.
     */

    /**
     * Sets a daily alarm with a specific time.
     *
     * @param hours   User defined hours for the alarm.
     * @param minutes User defined minutes for the alarm.
     */
    private static void setAlarm(Context context, int requestCode, int hours, int minutes) {
        DebugLog.loge(hours + ":" + minutes);
        cancelAlarm(context, requestCode);

        Intent alarmIntent = new Intent(context, DailyNotificationService.class);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With flags 0, a second request with the same request code and an equal intent returns
        // the existing PendingIntent. This is what lets cancelAlarm and cancelAll rebuild it and
        // cancel it.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, alarmIntent, 0);

        Calendar calendar = Calendar.getInstance();
        // Only the hour and minute are overwritten, so seconds and milliseconds keep their current
        // values. A stored 07:30 set at 09:12:42 first triggers at 07:30:42, not 07:30:00.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        // A time that has already passed today, or that is exactly now, moves to tomorrow. At
        // 09:00 a stored 08:15 becomes 08:15 the next day, while a stored 10:00 stays today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // RTC_WAKEUP follows wall-clock time and wakes the device. Inexact repeating lets the
        // system batch deliveries, so the service may start later than the set minute and then
        // roughly once every INTERVAL_DAY.
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /*
     * Cancel methods.
     */
    private static void cancelAlarm(Context context, int requestCode) {
        // Any exception is printed and swallowed, so a failed cancel never stops setAlarm from
        // registering the new alarm.
        try {
            Intent intent = new Intent(context, DailyNotificationService.class);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, 0);
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This rebuilds both PendingIntents with the request codes used in schedule.
     * AlarmManager.cancel removes any matching alarm and does nothing when none is registered.
     */
    public static void cancelAll(Context context) {
        Intent alarmIntent = new Intent(context, DailyNotificationService.class);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(PendingIntent.getService(context, 1122, alarmIntent, 0));
        manager.cancel(PendingIntent.getService(context, 1133, alarmIntent, 0));
    }
}
