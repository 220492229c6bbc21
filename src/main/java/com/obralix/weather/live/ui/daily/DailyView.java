/*
 * Callbacks DailyPresenter uses to give the daily screen its background, settings and list of
 * days.
 */
package com.obralix.weather.live.ui.daily;

import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.DataDay;
import com.obralix.weather.live.ui.base.BaseView;

import java.util.ArrayList;

public interface DailyView extends BaseView {
    //SHOW DATA
    void showBackgroundResource(int backgroundResource);
    void showBackgroundUrl(String url);
    void showSettings(AppSettings appSettings);
    void showDays(ArrayList<DataDay> days);
}
