/*
 * Reads the cached weather and settings for one address and pushes them to a DailyView.
 */
package com.obralix.weather.live.ui.daily;

import android.content.Context;

import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.DataDay;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BasePresenter;
import com.obralix.weather.live.util.WeatherBackgrounds;

import java.util.ArrayList;

public class DailyPresenter extends BasePresenter<DailyView> {

    public void loadWeather(Context context, String addressId) {
        // No id means no view calls at all, so the screen's progress bar stays visible.
        if (addressId == null || addressId.isEmpty()) return;

        WeatherEntity weatherEntity = LocalDataStore.getWeatherData(context, addressId);
        AppSettings settings = LocalDataStore.getAppSettings(context);

        ArrayList<DataDay> list = new ArrayList<>();
        // Without cached weather only the settings and an empty list are shown; missing daily data
        // also gives an empty list, but the background is still set.
        if (weatherEntity != null) {
            if(weatherEntity.daily != null && weatherEntity.daily.data != null){
                list.addAll(weatherEntity.daily.data);
            }

            // The live-wallpaper setting picks the stored URL; otherwise a bundled resource is
            // chosen from the current icon.
            if(settings.isLiveWallpaper) getView().showBackgroundUrl(weatherEntity.wallpaper_url);
            else getView().showBackgroundResource(WeatherBackgrounds.getBackgroundResource(weatherEntity.currently.icon));
        }
        // showSettings must come before showDays because the activity creates its adapter there.
        getView().showSettings(settings);
        getView().showDays(list);
    }
}
