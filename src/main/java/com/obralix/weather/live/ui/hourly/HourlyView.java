/*
 * Callbacks that HourlyPresenter uses to update the hourly screen. setOffsetMillis and
 * setupAdapter are sent before showHourlyData, which relies on the adapter already existing.
 */
package com.obralix.weather.live.ui.hourly;

import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.DataHour;
import com.obralix.weather.live.ui.base.BaseView;

import java.util.ArrayList;

public interface HourlyView extends BaseView {
    void setupAdapter(AppSettings settings);

    void setOffsetMillis(int offsetMillis);

    void showHourlyData(ArrayList<DataHour> hourlyData);

    void showBackgroundUrl(String imageUrl);

    void showBackgroundRes(int resource);

    void showTitle(String title);

    void showLoadError();
}
