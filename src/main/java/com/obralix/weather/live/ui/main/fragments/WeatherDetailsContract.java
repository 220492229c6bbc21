/*
 * Declares the updates a weather details page accepts on top of BaseView: update time, background
 * image, settings, night mode, loading indicator, weather data and address.
 */
package com.obralix.weather.live.ui.main.fragments;

import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BaseView;

public interface WeatherDetailsContract extends BaseView {
    void setUpdateTime(long millis);

    void setBackground(String thumbnailUrl);

    void applySettings(AppSettings settings);

    void setNightMode(boolean isNightMode);

    void showLoading();

    void hideLoading();

    void setWeatherEntity(WeatherEntity weatherEntity);

    void setAddress(Address address);
}
