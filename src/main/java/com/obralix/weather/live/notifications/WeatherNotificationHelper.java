/*
 * Builds and posts two kinds of weather notification from a WeatherEntity and the user's
 * AppSettings. showOngoingNotification fills a custom RemoteViews layout with the address,
 * temperature, summary and two images. Without weather data it shows "--" placeholders and the
 * background from WeatherUtils.backgroundRes, and it posts under the fixed ongoingNotificationId,
 * so each call replaces the previous one. showDailyNotification posts a plain notification with
 * sound and vibration under an id chosen by the caller. Both methods convert temperatures to
 * Celsius when the settings require it, and both open MainActivity in a new, cleared task when
 * tapped.
 */
package com.obralix.weather.live.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.Currently;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.main.MainActivity;
import com.obralix.weather.live.util.WeatherBackgrounds;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

/**
 * Helper class for managing notifications of the weather reports.
 */

public class WeatherNotificationHelper {
    /**
     * Posting again with this id updates the existing ongoing notification instead of adding a
     * second one. The field is public and mutable, and its current value is read at each post.
     */
    public static int ongoingNotificationId = 112233;

    /**
     * Shows a custom notification
     */
    public static void showOngoingNotification(Context context, String address,
                                               AppSettings settings, WeatherEntity localWeather) {
        // With no context or no settings nothing can be built, so the method returns without
        // posting.
        if (context == null || settings == null) {
            return;
        }

        // The settings toggle is checked here, so callers need not check it before each call.
        if (!settings.isOngoingNotification) return;

        // A value of 0 means no background has been chosen yet. The no-weather branch below reads
        // WeatherUtils.backgroundRes for its image.
        if (WeatherUtils.backgroundRes == 0) {
            WeatherUtils.pickRandomBackground();
        }

        int iconLevel;
        String description;

        // Any exception while building or posting is logged and swallowed. notify is then never
        // reached and the last posted notification stays as it was.
        try {
            int currentTemperature;

            RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(),
                    R.layout.layout_custom_notification);

            // The address argument is only a first value; when weather data is present,
            // localWeather.addressFormatted overwrites it below.
            smallRemoteView.setTextViewText(R.id.tv_notification_address_name, address);
            smallRemoteView.setTextViewText(R.id.tv_notification_temperature_type, settings.temperature);

            Intent mainIntent = new Intent(context, MainActivity.class);

            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // This uses the same request code 0 and an equal intent as showDailyNotification, so
            // both methods resolve to one PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder builder = new Notification.Builder(context);

            builder.setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            builder.setContent(smallRemoteView);
            builder.setOngoing(true);

            if (localWeather != null) {
                Currently currently = localWeather.currently;
                // In the "F" branch currently.temperature is used as is, so source values are
                // treated as Fahrenheit; every other setting goes through fahrenheitToCelsius.
                description = WeatherUtils.translateWeatherSummary(currently.summary, context);

                // Negative temperatures are mapped to icon levels above the positive range
                if (settings.temperature.equals("F")) {
                    // Math.round on a double returns a long, hence the int cast. 71.6 becomes 72,
                    // and -4.5 rounds up to -4.
                    currentTemperature = (int) Math.round(currently.temperature);
                    iconLevel = currentTemperature;
                    if (currentTemperature < 0) {
                        // For example, -5°F gives level 145, while 45°F keeps level 45.
                        iconLevel = 140 - currentTemperature;
                    }
                } else {
                    currentTemperature = (int) Math.round(WeatherUtils.fahrenheitToCelsius(currently.temperature));
                    iconLevel = currentTemperature;
                    if (currentTemperature < 0) {
                        // For example, if the conversion rounds to -5, the level is 65; a positive
                        // 12 stays 12.
                        iconLevel = 60 - currentTemperature;
                    }
                }

                // setSmallIcon with a level picks a level within the same drawable. temp_image_f
                // is used for both units, and only the level formula differs.
                builder.setSmallIcon(R.drawable.temp_image_f, iconLevel);

                smallRemoteView.setTextViewText(R.id.tv_notification_weather_summary, description);
                smallRemoteView.setTextViewText(R.id.tv_notification_temperature, String.valueOf(currentTemperature));
                smallRemoteView.setTextViewText(R.id.tv_notification_address_name, localWeather.addressFormatted);
                smallRemoteView.setImageViewResource(R.id.iv_large_weather,
                        WeatherUtils.getWeatherIconRes(currently.icon, true));
                smallRemoteView.setImageViewResource(R.id.iv_notification_background,
                        WeatherBackgrounds.getBackgroundResource(localWeather.currently.icon));
            } else {
                // This fallback keeps the layout filled so the notification still shows when no
                // weather has been loaded yet.
                builder.setSmallIcon(R.drawable.cloudy_mini);
                smallRemoteView.setTextViewText(R.id.tv_notification_weather_summary, "--");
                smallRemoteView.setTextViewText(R.id.tv_notification_temperature, "--");
                smallRemoteView.setImageViewResource(R.id.iv_large_weather,
                        R.drawable.cloudy_detail);
                smallRemoteView.setImageViewResource(R.id.iv_notification_background,
                        WeatherUtils.backgroundRes);
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);

            Notification notification = builder.build();

            // FLAG_NO_CLEAR is added after build. Together with setOngoing, it keeps the
            // notification from being dismissed by the user until code replaces or cancels it.
            notification.flags |= Notification.FLAG_NO_CLEAR;

            notificationManager.notify(ongoingNotificationId, notification);

        } catch (Exception e) {
            DebugLog.loge(e);
        }

    }

    /**
     * Shows a daily notification.
     *
     * @param id       Custom ID for the notification
     * @param settings User settings.
     * @param weather  Weather data.
     */
    public static void showDailyNotification(Context context, int id, AppSettings settings,
                                             WeatherEntity weather) {
        // The settings toggle is checked here, so callers do not have to check it.
        if (context == null || settings == null || !settings.isDailyNotification) {
            return;
        }

        // Without weather data nothing is posted, so an empty daily notification never appears.
        if (weather == null) {
            return;
        }

        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String title, message;
        int icon;

        Currently currently = weather.currently;
        // The title starts in Fahrenheit and is rebuilt only when the setting equals exactly "C".
        // Any other value, lowercase "c" included, keeps °F. For example, 68.4 gives "68°F (" plus
        // the translated summary and ")".
        title = Math.round(currently.temperature) + "°F (" + WeatherUtils.translateWeatherSummary(currently.summary, context) + ")";

        if (settings.temperature.equals("C")) {
            title = Math.round(WeatherUtils.fahrenheitToCelsius(currently.temperature)) + "°C (" + WeatherUtils.translateWeatherSummary(currently.summary, context) + ")";
        }

        message = weather.addressFormatted;
        icon = WeatherUtils.getWeatherIconRes(currently.icon, false);

        // The address becomes the content title and the temperature string becomes the content
        // text.
        Notification.Builder builder = new Notification.Builder(context)
                .setContentIntent(contentIntent)
                .setContentTitle(message)
                .setContentText(title)
                .setSmallIcon(icon);

        Notification notification = builder.build();

        // Auto-cancel removes the notification when it is tapped. The sound and vibration defaults
        // are OR-ed onto whatever the builder already set.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        // The caller's id decides replacement. Reusing an id replaces an earlier daily
        // notification, and a new id adds another one.
        notificationManager.notify(id, notification);
    }
}
