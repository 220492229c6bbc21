/*
 * The calls a weather page view must accept: settings, address and weather data to show, loading
 * and refreshing indicators, a background URL, a refresh scheduled after a delay in milliseconds,
 * and resume and pause notices.
 */
package com.obralix.weather.live.ui.main.fragments;

import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BaseView;

public interface WeatherFragmentView extends BaseView {
    void setCurrentLocationEnabled(boolean enabled);

    void requestLocationIfAllowed();

    void setSettings(AppSettings appSettings);

    void setAddress(Address address);

    void setLoadingText(String loadingText);

    void showLoading();

    void hideLoading();

    void setWeatherEntity(WeatherEntity weatherEntity);

    void scheduleRefresh(long millis);

    void showRefreshing();

    void hideRefreshing();

    void setBackground(String backgroundUrl);

    void onResumeView();

    void onPauseView();
}
