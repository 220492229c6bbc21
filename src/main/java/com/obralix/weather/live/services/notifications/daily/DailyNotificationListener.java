/*
 * Callbacks a daily-notification presenter uses to drive its host: post one weather notification
 * per location, then finish when its queue is done.
 */
package com.obralix.weather.live.services.notifications.daily;

import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.MvpView;

public interface DailyNotificationListener extends MvpView {
    public void showNotification(AppSettings settings, WeatherEntity weatherEntity);

    public void finish();

}
