/*
 * Callbacks the ongoing-notification presenter uses to show or cancel the persistent weather
 * notification, stop its host, start location updates and restart the refresh timer.
 */
package com.obralix.weather.live.services.notifications.ongoing;

import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.MvpView;

public interface OngoingNotificationListener extends MvpView {
    public void showOngoingNotification(AppSettings settings, String addressName, WeatherEntity entity);

    public void cancelNotification();

    public void finish();

    public void startLocationService();

    public void scheduleRefresh();
}
