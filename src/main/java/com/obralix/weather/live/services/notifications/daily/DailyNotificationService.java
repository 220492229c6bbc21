/*
 * Android service that hosts a daily-notification scheduler and posts the notifications it
 * produces. onCreate creates the scheduler and attaches this service as its view. Each start
 * command picks the morning slot before noon and the afternoon slot otherwise. The scheduler then
 * calls showNotification once per location and finish when done. Posted ids are kept so they can
 * be cancelled if the setting is turned off mid-run.
 */
package com.obralix.weather.live.services.notifications.daily;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;

import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.notifications.WeatherNotificationHelper;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.ArrayList;

public class DailyNotificationService extends Service implements DailyNotificationListener {
    private Context context;
    private DailyNotificationScheduler scheduler;
    private ArrayList<Integer> notificationIds = new ArrayList<>();
    private int notificationCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.logd("\n*************\nStart daily notification service\n*************");
        context = this;
        scheduler = new DailyNotificationScheduler(context);
        scheduler.attachView(this);
    }

    @Override
    public void showNotification(AppSettings settings, WeatherEntity weatherEntity) {
        if (notificationIds == null) notificationIds = new ArrayList<>();
        // When the passed settings have daily notifications off, every notification this instance
        // has posted is removed instead of a new one being added.
        if (settings != null && !settings.isDailyNotification)
            cancelNotifications();
        else {
            // Ids run 1, 2, 3 and so on within one service instance, so each location gets its own
            // notification rather than replacing the previous one.
            notificationCount++;
            notificationIds.add(notificationCount);
            WeatherNotificationHelper.showDailyNotification(context, notificationCount, settings, weatherEntity);
        }
    }

    @Override
    public void finish() {
        // Detaching also removes the scheduler's EventBus registration before the service stops
        // itself.
        scheduler.detachView();
        this.stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //send notification
        if (scheduler.isDailyNotificationEnabled()) {
            int hours = Integer.parseInt(UtilsLib.getDateTime(System.currentTimeMillis(), "HH"));
            // Hours 0 to 11 select the morning slot and 12 to 23 the afternoon, e.g. 11 gives
            // morning and 12 gives afternoon.
            if (hours < 12) {
                //morning
                scheduler.sendMorningNotification(context);
            } else {
                scheduler.sendAfternoonNotification(context);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void cancelNotifications() {
        if (notificationIds != null) {
            for (int i = 0; i < notificationIds.size(); i++) {
                try {
                    // Each cancel is wrapped on its own, so one failure does not stop the rest.
                    NotificationManagerCompat.from(this).cancel(notificationIds.get(i));
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaching here as well drops the EventBus registration even if finish never ran.
        scheduler.detachView();
        DebugLog.logd("\n*************\nDestroy daily notification service\n*************");
        super.onDestroy();
    }

}
