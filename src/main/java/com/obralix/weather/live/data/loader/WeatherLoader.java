/*
 * Loads forecast data for stored addresses, and historical hourly data for a moment and place,
 * saving each through LocalDataStore and reporting to a TimeZoneCallback. loadWeather and
 * loadWeatherCached decide from the stored data's age whether a network fetch is needed.
 * fetchWeather performs it, stamps and saves the entity, notifies the listener, then may start a
 * WallpaperLoader. Forecast and hourly requests each have their own flag, handler and 10-second
 * timeout task, and a timeout only acts while its flag is still set. onWeatherError with an empty
 * message is also used for skipped or rejected calls, not only failures.
 */
package com.obralix.weather.live.data.loader;

import android.content.Context;
import android.os.Handler;

import com.obralix.weather.live.BaseApplication;
import com.obralix.weather.live.R;
import com.obralix.weather.live.data.api.HttpRequester;
import com.obralix.weather.live.data.api.LocationNameCallback;
import com.obralix.weather.live.data.api.ResponseCallback;
import com.obralix.weather.live.data.api.TimeZoneCallback;
import com.obralix.weather.live.data.api.UrlBuilder;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.util.JsonUtils;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

public class WeatherLoader {

    private final TimeZoneCallback weatherListener;
    private final LocationNameCallback wallpaperListener;
    /**
     * Read by the timeout runnable, hence volatile; fetchWeather sets it, and its result callback
     * or the timeout clears it.
     */
    private volatile boolean loading = false;
    private boolean hourlyLoading = false;
    /**
     * Holds the id of the latest fetch. The timeout uses it to cancel requests tagged
     * GET_WEATHER_DATA plus this id, so it targets only the newest request.
     */
    private volatile String addressId = "";

    /**
     * Set only by loadWeather, so loadWeatherCached reuses the text from the last loadWeather
     * call, or an empty string if none came first.
     */
    String errorMessage = "";

    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // The timeout clears loading itself, and cancelling is wrapped so a failure there
            // still lets the error reach the listener.
            if (loading) {
                loading = false;
                DebugLog.loge("Cancel get weather data");
                try {
                    BaseApplication.getInstance()
                            .cancelPendingRequests("GET_WEATHER_DATA" + addressId);
                } catch (Exception e) {
                }

                if (weatherListener != null) {
                    weatherListener.onWeatherError(errorMessage);
                }
            }
        }
    };

    Runnable hourlyTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Uses a fixed tag, so it cancels every hourly request in the queue.
            if (hourlyLoading) {
                hourlyLoading = false;
                DebugLog.loge("Cancel get weather data hourly");
                BaseApplication.getInstance().getRequestQueue()
                        .cancelAll("GET_WEATHER_DATA_HOURLY");

                if (weatherListener != null) {
                    weatherListener.onWeatherError("");
                }
            }
        }
    };
    private Handler handler;
    private Handler hourlyHandler;

    public WeatherLoader(TimeZoneCallback weatherListener, LocationNameCallback wallpaperListener) {
        this.weatherListener = weatherListener;
        this.wallpaperListener = wallpaperListener;
    }

    /**
     * With skipIfRecent, stored data newer than 15 minutes stops the call. For example, data
     * updated 10 minutes ago gives 600000 ms, below 900000, so no request is made and the listener
     * gets an empty error.
     */
    public void loadWeather(Context context, String addressId, double latitude, double longitude, boolean skipIfRecent) {

        errorMessage = context.getString(R.string.lbl_get_weather_data_failure);

        if (addressId == null) {
            if (weatherListener != null) {
                weatherListener.onWeatherError("");
            }
            return;
        }

        if (skipIfRecent) {
            WeatherEntity weatherEntity = LocalDataStore.getWeatherData(context, addressId);
            if (weatherEntity != null && System.currentTimeMillis() - weatherEntity.updated < (15 * 60 * 1000)) {
                // stored data is younger than 15 minutes, skip the request
                if (weatherListener != null) {
                    weatherListener.onWeatherError("");
                }
                return;
            }
        }

        fetchWeather(context, addressId, latitude, longitude);
    }

    /**
     * Serves stored data when it is under 30 minutes old and fetches otherwise; data exactly 30
     * minutes old (1800000 ms) is fetched again, and missing data is always fetched.
     */
    public void loadWeatherCached(Context context, String addressId, double latitude, double longitude) {

        if (addressId == null) {
            if (weatherListener != null) {
                weatherListener.onWeatherError("");
            }
            return;
        }

        WeatherEntity weatherEntity = LocalDataStore.getWeatherData(context, addressId);
        if (weatherEntity == null || System.currentTimeMillis() - weatherEntity.updated >= (30 * 60 * 1000)) {
            fetchWeather(context, addressId, latitude, longitude);
        } else {

            DebugLog.loge("\nRequest lower 30 minutes. Get data in local");

            if (weatherListener != null) {
                weatherListener.onWeatherLoaded(addressId);
            }
        }
    }

    /**
     * The timeout Handler is created on first use with the Looper of the calling thread, and the
     * timeout runs on that thread.
     */
    private void fetchWeather(Context context, String addressId, double latitude, double longitude) {
        this.addressId = addressId;
        DebugLog.loge("Get weather data");

        loading = true;
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.executeRequest(UrlBuilder.buildForecastUrl(latitude, longitude), "GET_WEATHER_DATA" + addressId, false, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                // Clearing loading and removing the timeout before parsing keeps a late timeout
                // from reporting a second error.
                loading = false;
                if (handler == null) {
                    handler = new Handler();
                }
                handler.removeCallbacks(timeoutTask);

                boolean isSuccess = false;
                WeatherEntity weatherEntity = null;

                String resultString = String.valueOf(result);

                // A failed request is not checked separately; its text counts as success only if
                // it parses into an entity with a currently block.
                try {
                    if (resultString != null && !resultString.isEmpty()) {
                        weatherEntity = JsonUtils.fromJson(resultString, WeatherEntity.class);
                        if (weatherEntity != null && weatherEntity.currently != null) {
                            // This stamp is what loadWeather and loadWeatherCached compare against
                            // their 15- and 30-minute limits.
                            weatherEntity.updated = System.currentTimeMillis();
                            weatherEntity.address_id = addressId;
                            isSuccess = true;
                        }
                    }

                    if (isSuccess) {
                        // Saving comes before notifying, so a listener reading LocalDataStore for
                        // this id finds the new data; the wallpaper lookup starts last.
                        LocalDataStore.saveWeatherData(context, addressId, weatherEntity);
                        if (weatherListener != null) {
                            weatherListener.onWeatherLoaded(addressId);
                        }
                        updateWallpaper(context, addressId, weatherEntity);

                    } else {
                        if (weatherListener != null) {
                            weatherListener.onWeatherError(errorMessage);
                        }
                    }
                } catch (Exception e) {
                    DebugLog.loge(e);
                    if (weatherListener != null) {
                        weatherListener.onWeatherError(errorMessage);
                    }
                }
            }
        });

        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 10 * 1000);
    }

    private void updateWallpaper(Context context, String addressId, WeatherEntity weatherEntity) {
        // Runs only with the live wallpaper setting on; each call makes a new WallpaperLoader, so
        // its retry count starts at zero.
        if (LocalDataStore.getAppSettings(context).isLiveWallpaper) {
            DebugLog.loge("getWallpaper: " + addressId);
            if (weatherEntity != null) {

                WallpaperLoader wallpaperLoader = new WallpaperLoader(wallpaperListener);
                wallpaperLoader.loadWallpaper(context,
                        weatherEntity.address_id,
                        WeatherUtils.getHourOfDay(weatherEntity.currently.time, weatherEntity.timezone, true),
                        weatherEntity.currently.summary,
                        WeatherUtils.getCountryName(context, addressId),
                        weatherEntity.latitude,
                        weatherEntity.longitude);
            }
        }
    }

    public void loadHourlyWeather(Context context, long timestamp, double latitude, double longitude) {
        // Only one hourly request may run at a time; a second call during one gets an empty error
        // at once and starts nothing.
        if (hourlyLoading) {
            //already run
            if (weatherListener != null) {
                weatherListener.onWeatherError("");
            }
            return;
        }

        hourlyLoading = true;
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.executeRequest(UrlBuilder.buildHistoricalWeatherUrl(latitude, longitude, timestamp), "GET_WEATHER_DATA_HOURLY", true, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                if (hourlyHandler == null) {
                    hourlyHandler = new Handler();
                }
                hourlyHandler.removeCallbacks(hourlyTimeoutTask);
                hourlyLoading = false;

                boolean isSuccess = false;
                WeatherEntity weatherEntity = null;

                String resultString = String.valueOf(result);

                try {
                    if (resultString != null && !resultString.isEmpty()) {
                        weatherEntity = JsonUtils.fromJson(resultString, WeatherEntity.class);
                        if (weatherEntity != null && weatherEntity.currently != null) {
                            // The id is built from the timestamp and coordinates and is what the
                            // listener receives, while the entity is saved under the timestamp.
                            weatherEntity.id = WeatherUtils.buildLocationKey(timestamp, latitude, longitude);
                            isSuccess = true;
                        }
                    }

                    if (isSuccess) {
                        LocalDataStore.saveHourlyWeatherData(context, timestamp, weatherEntity);

                        if (weatherListener != null) {
                            weatherListener.onWeatherLoaded(weatherEntity.id);
                        }

                    } else {
                        if (weatherListener != null) {
                            weatherListener.onWeatherError("");
                        }
                    }
                } catch (Exception e) {
                    if (weatherListener != null) {
                        weatherListener.onWeatherError("");
                    }
                }
            }
        });

        if (hourlyHandler == null) {
            hourlyHandler = new Handler();
        }
        hourlyHandler.removeCallbacks(hourlyTimeoutTask);
        hourlyHandler.postDelayed(hourlyTimeoutTask, 10 * 1000);

    }
}
