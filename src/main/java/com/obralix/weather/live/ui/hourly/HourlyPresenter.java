/*
 * Gathers hourly forecast data for HourlyActivity, either from the stored weather of a saved
 * address or from a per-time cache keyed by an hourly-data id. Each load pushes the background,
 * the title when one is built, the time-zone offset, the adapter settings and the hour list to the
 * attached view, in that order. When the per-time cache has no hours, a WeatherLoader fetches them
 * with this presenter as its callback. onWeatherLoaded then runs the id-based load again, so the
 * newly cached data is read.
 */
package com.obralix.weather.live.ui.hourly;

import android.content.Context;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.api.TimeZoneCallback;
import com.obralix.weather.live.data.loader.WeatherLoader;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.DataHour;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BasePresenter;
import com.obralix.weather.live.util.WeatherBackgrounds;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

import java.util.ArrayList;

public class HourlyPresenter extends BasePresenter<HourlyView> implements TimeZoneCallback {
    private Context context;

    public HourlyPresenter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty id does nothing, which leaves the view's spinner showing.
     */
    public void loadByAddressId(String addressId) {
        if (addressId != null && !addressId.isEmpty()) {
            WeatherEntity weatherEntity = LocalDataStore.getWeatherData(context, addressId);
            AppSettings settings = LocalDataStore.getAppSettings(context);

            // Collect hourly data
            ArrayList<DataHour> hourlyData = new ArrayList<>();
            int offsetMillis = 0;
            // With no stored entity, the view still gets offset 0, the settings and an empty list,
            // and the background is left as it was.
            if (weatherEntity != null) {
                if (weatherEntity.hourly != null && weatherEntity.hourly.data != null) {
                    hourlyData.addAll(weatherEntity.hourly.data);
                }
                // Time zone offset in milliseconds
                try {
                    // The stored offset is in hours, as text: "5.5" gives 5.5 × 3,600,000 =
                    // 19,800,000 ms, and "-7" gives -25,200,000. Text that does not parse is
                    // logged and the offset stays 0.
                    float offset = Float.parseFloat(weatherEntity.offset) * 60 * 60 * 1000;
                    offsetMillis = (int) offset;
                } catch (Exception e) {
                    DebugLog.loge(e);
                }

                // Load wallpaper
                if (settings.isLiveWallpaper) {
                    // The URL is passed on as stored, and the view skips it when it is null or
                    // empty.
                    getView().showBackgroundUrl(weatherEntity.wallpaper_url);
                } else {
                    int background = WeatherBackgrounds.getBackgroundResource(weatherEntity.currently.icon);
                    getView().showBackgroundRes(background);
                }
            }
            getView().setOffsetMillis(offsetMillis);
            getView().setupAdapter(settings);
            getView().showHourlyData(hourlyData);
        }
    }

    public void loadByHourlyDataId(String hourlyDataId) {
        if (hourlyDataId != null && !hourlyDataId.isEmpty()) {
            WeatherEntity weatherEntity = LocalDataStore.getHourlyWeatherData(context, hourlyDataId);
            AppSettings settings = LocalDataStore.getAppSettings(context);

            // Collect hourly data
            ArrayList<DataHour> hourlyData = new ArrayList<>();

            // The key yields a long and two doubles. The long is passed to loadHourlyWeather and,
            // multiplied by 1000, formatted into the title, so it is read as seconds.
            Object[] params = WeatherUtils.parseLocationKey(hourlyDataId);

            // A missing or empty level of hourly data at any point counts as not cached.
            if (weatherEntity == null || weatherEntity.hourly == null || weatherEntity.hourly.data == null || weatherEntity.hourly.data.isEmpty()) {
                // Not cached: fetch hourly data for this time and location
                WeatherLoader weatherLoader = new WeatherLoader(this, null);
                weatherLoader.loadHourlyWeather(context, (long) params[0], (double) params[1], (double) params[2]);
            } else {
                int offsetMillis = 0;
                if (weatherEntity != null) {
                    if (weatherEntity.hourly != null && weatherEntity.hourly.data != null) {
                        hourlyData.addAll(weatherEntity.hourly.data);
                    }
                    // Time zone offset in milliseconds
                    try {
                        float offset = Float.parseFloat(weatherEntity.offset) * 60 * 60 * 1000;
                        offsetMillis = (int) offset;
                    } catch (Exception e) {
                        DebugLog.loge(e);
                    }
                    // Load wallpaper
                    if (settings.isLiveWallpaper) {
                        // Unlike the address path, an empty wallpaper URL here falls back to the
                        // icon-based background resource.
                        if (weatherEntity.wallpaper_url.isEmpty()) {
                            int background = WeatherBackgrounds.getBackgroundResource(weatherEntity.currently.icon);
                            getView().showBackgroundRes(background);
                        } else {
                            getView().showBackgroundUrl(weatherEntity.wallpaper_url);
                        }
                    } else {
                        int background = WeatherBackgrounds.getBackgroundResource(weatherEntity.currently.icon);
                        getView().showBackgroundRes(background);
                    }
                }
                // Update title
                StringBuilder builder = new StringBuilder();
                builder.append(getView().getContext().getString(R.string.lbl_hourly_weather));
                builder.append(" ").append(WeatherUtils.formatDateTime(getView().getContext(), (long) params[0] * 1000L, weatherEntity.timezone));
                // The title is the hourly label, a space, and the date and time formatted in the
                // entity's time zone; trim drops the space if the date part comes back empty.
                getView().showTitle(builder.toString().trim());
                // Update views
                getView().setOffsetMillis(offsetMillis);
                getView().setupAdapter(settings);
                getView().showHourlyData(hourlyData);
            }
        }
    }

    @Override
    public void onWeatherLoaded(String dataId) {
        // The loader may answer after the activity has detached, so results are dropped when no
        // view is attached.
        if (getView() != null) {
            loadByHourlyDataId(dataId);
        }
    }

    @Override
    public void onWeatherError(String error) {
        if (getView() != null) {
            getView().showLoadError();
        }
    }
}
