/*
 * Drives one weather page. It reads the app settings, the address stored under addressKey and that
 * address's cached weather from LocalDataStore, and pushes them into the view. It then decides
 * whether to detect the location, show the cached data or fetch fresh weather. The presenter is
 * also the callback for its weather, wallpaper and location loaders, and its location and weather
 * callbacks hide the loading indicators and re-read what is stored. EventBus events keep the page
 * in step with weather and settings changes made elsewhere, while updateAddress caches the
 * coordinates and ad flag that the refresh logic reads.
 */
package com.obralix.weather.live.ui.main.fragments;

import android.content.Context;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.api.LocationCallback;
import com.obralix.weather.live.data.api.LocationNameCallback;
import com.obralix.weather.live.data.api.TimeZoneCallback;
import com.obralix.weather.live.data.events.SettingsEvent;
import com.obralix.weather.live.data.events.SettingsEventType;
import com.obralix.weather.live.data.events.WeatherEvent;
import com.obralix.weather.live.data.events.WeatherEventType;
import com.obralix.weather.live.data.loader.LocationFinder;
import com.obralix.weather.live.data.loader.WallpaperLoader;
import com.obralix.weather.live.data.loader.WeatherLoader;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BasePresenter;
import com.obralix.weather.live.ui.widget.WidgetCache;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherFragmentPresenter extends BasePresenter<WeatherFragmentView> implements
        LocationCallback, LocationNameCallback, TimeZoneCallback {
    private Context context;
    private final WeatherLoader weatherLoader;
    private final WallpaperLoader wallpaperLoader;
    private final LocationFinder locationHelper;

    private AppSettings appSettings;
    private Address address;
    private WeatherEntity weatherEntity;
    /**
     * Copied from the stored address's isAds flag; while it is true, loadAddress and
     * refreshWeather load no weather for this page.
     */
    public boolean adsPage = false;
    /**
     * While true, requestLocation returns at once, so this page never starts a location lookup.
     */
    public boolean clonePage = false;
    /**
     * Only used to tag log lines; it stays -1 until setPosition is called.
     */
    private int position = -1;

    /**
     * While this is empty, refreshWeather returns without doing anything.
     */
    private String addressKey = "";
    private String formattedAddress = "";
    /**
     * A current-location address with both coordinates at 0 is treated as having no fix yet and
     * triggers requestLocation.
     */
    private double latitude = 0;
    private double longitude = 0;

    public WeatherFragmentPresenter(Context context) {
        this.context = context;
        weatherLoader = new WeatherLoader(this, this);
        wallpaperLoader = new WallpaperLoader(this);
        locationHelper = new LocationFinder(this);
        // This registration must be matched by the unregister in onDestroy, or the bus keeps this
        // presenter and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    public void setAddressKey(String addressKey) {
        this.addressKey = addressKey;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Call after setAddressKey and only with the view attached, since getView() is used here
     * without a null check; it also fills appSettings, which the settings event handler reads
     * later.
     */
    public void initData() {
        appSettings = LocalDataStore.getAppSettings(context);
        getView().setCurrentLocationEnabled(AppPreferences.isCurrentLocationEnabled(context));
        getView().setSettings(appSettings);
        loadAddress();
    }

    /**
     * Does nothing when no address is stored under the key. For an ad page it only hands the
     * address to the view; otherwise it caches the coordinates and then either starts a location
     * lookup (current-location address at 0/0) or shows cached weather.
     */
    private void loadAddress() {
        address = LocalDataStore.getAddress(context, addressKey);
        if (address != null) {
            adsPage = address.isAds;
            if (getView() != null) {
                getView().setAddress(address);
            }
            if (!adsPage) {
                updateAddress(address);
                if (latitude == 0 && longitude == 0 && address.isCurrentAddress) {
                    requestLocation();
                } else {
                    loadWeatherFromDb();
                }
            }
        }
    }

    /**
     * If a lookup is already running, no second one is started and the spinner is hidden instead.
     */
    private void requestLocation() {
        if (clonePage) {
            return;
        }
        if (!locationHelper.busy) {
            getView().setLoadingText(getView().getContext().getString(R.string.lbl_detecting_location));
            // The loading text is set before showLoading so the spinner appears with the
            // detecting-location message.
            locationHelper.findLocation(context);
            getView().showLoading();
        } else {
            getView().hideLoading();
        }
    }

    // Called on the main thread when a weather event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherEvent event) {
        if (getView() != null) {
            if (event.type == WeatherEventType.WEATHER_DATA_CHANGED) {
                DebugLog.logd("weatherEntityChangeListener");
                // Events for other addresses are ignored, so each page reloads only its own
                // weather; a null addressId matches no page.
                if (event.addressId != null && event.addressId.equals(addressKey)) {
                    weatherEntity = LocalDataStore.getWeatherData(context, addressKey);
                    getView().setWeatherEntity(weatherEntity);
                }
            } else if (event.type == WeatherEventType.CURRENT_LOCATION_ENABLE) {
                getView().setCurrentLocationEnabled(AppPreferences.isCurrentLocationEnabled(context));
            }
        }
    }

    // Called on the main thread when a settings event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEvent settingsEvent) {
        if (getView() != null) {
            if (settingsEvent.type == SettingsEventType.DATA_CHANGED) {
                appSettings = LocalDataStore.getAppSettings(context);
                getView().setSettings(appSettings);
            }
            // Reads the cached appSettings rather than reloading it, so it relies on initData or
            // an earlier DATA_CHANGED event having stored the current value.
            if (settingsEvent.type == SettingsEventType.LIVE_WALLPAPER_ENABLE) {
                if (appSettings.isLiveWallpaper) {
                    updateWallpaper();
                }
            }
        }
    }

    /**
     * With a null address, the previous coordinates, ad flag and formatted address stay as they
     * were.
     */
    private void updateAddress(Address address) {
        if (address != null) {
            adsPage = address.isAds;
            latitude = address.latitude;
            longitude = address.longitude;
            formattedAddress = address.formattedAddress;
        }
    }

    /**
     * Re-reads the address on each call so coordinates saved since the last call are used. The
     * first branch needs a current-location address still at 0/0; the second needs both
     * coordinates non-zero and then shows cached weather before either rescheduling or fetching.
     */
    public void refreshWeather() {
        if (adsPage || getView() == null) {
            return;
        }
        if (addressKey.isEmpty()) {
            return;
        }
        Address address = LocalDataStore.getAddress(context, addressKey);
        updateAddress(address);

        if (latitude == 0 && longitude == 0 && address != null && address.isCurrentAddress) {
            requestLocation();
        } else if (address != null && latitude != 0 && longitude != 0) {
            loadWeatherFromDb();

            long timeRefresh = 30 * 60 * 1000; // 30 minutes

            // skip the request when the stored data is younger than 15 minutes
            if (weatherEntity != null && System.currentTimeMillis() - weatherEntity.updated < 15 * 60 * 1000L) {
                DebugLog.logd("[" + position + "]: \nRETURN WHEN request lower 30 minutes");
                // The next refresh is due 30 minutes after the last update: data updated 10
                // minutes ago gives a delay of 20 minutes.
                long refreshDelay = weatherEntity.updated + timeRefresh - System.currentTimeMillis();
                getView().scheduleRefresh(refreshDelay);
                getView().hideLoading();
                getView().hideRefreshing();
            } else {
                DebugLog.logd("[" + position + "]: refreshWeatherData" + "\n" + formattedAddress);
                getView().showRefreshing();
                // The next refresh is scheduled 30 minutes from now before the request starts,
                // whatever the request's outcome.
                getView().scheduleRefresh(timeRefresh);
                weatherLoader.loadWeather(context.getApplicationContext(), addressKey, latitude, longitude, false);
            }
        }
    }

    public void setLockScreenEnabled(boolean isEnabled) {
        LocalDataStore.setLockScreenEnabled(context, isEnabled);
    }

    /**
     * Stores its result in weatherEntity, which refreshWeather uses for its age check and
     * updateWallpaper for its request. A missing entry leaves the view as it was but sets
     * weatherEntity to null.
     */
    public void loadWeatherFromDb() {
        DebugLog.logd("[" + position + "]: getWeatherEntityInDB");

        weatherEntity = LocalDataStore.getWeatherData(context, addressKey);
        if (weatherEntity != null && getView() != null) {
            getView().setWeatherEntity(weatherEntity);
        }
    }

    public void updateWallpaper() {
        // A wallpaper is requested only when the stored weather has no wallpaper URL yet; the hour
        // is taken in the location's own timezone.
        if (weatherEntity != null && weatherEntity.wallpaper_url.isEmpty()) {
            wallpaperLoader.loadWallpaper(context, weatherEntity.address_id,
                    WeatherUtils.getHourOfDay(weatherEntity.currently.time, weatherEntity.timezone, true),
                    weatherEntity.currently.summary, getCountry(addressKey), weatherEntity.latitude,
                    weatherEntity.longitude);
        }
    }

    // Falls back to the last part of the formatted address when no country is stored
    private String getCountry(String addressKey) {
        String countryName = "";
        try {
            Address address = LocalDataStore.getAddress(context, addressKey);
            if (address != null) {
                if (!address.country.isEmpty()) {
                    return address.country;
                } else {
                    if (address.formattedAddress.contains(",")) {
                        // Example: "Springfield, Illinois, USA" gives " USA", including its
                        // leading space, since the parts are not trimmed.
                        String[] parts = address.formattedAddress.split("\\,");
                        return parts[parts.length - 1];
                    }
                }
            }
        } catch (Exception ex) {

        }
        return countryName;
    }

    @Override
    public void onLocationFound(String location) {
        WeatherUtils.dismissProgressDialog();
        if (getView() != null) {
            getView().hideLoading();
            getView().hideRefreshing();
            // loadAddress re-reads the address so coordinates stored for this key are picked up; a
            // fetch follows only when that produced no cached weather.
            loadAddress();
            if (weatherEntity == null) {
                refreshWeather();
            }
        }
    }

    @Override
    public void onLocationError(String location) {
        WeatherUtils.dismissProgressDialog();
        if (getView() != null) {
            getView().hideLoading();
            getView().hideRefreshing();
            loadWeatherFromDb();
        }
    }

    @Override
    public void onWeatherLoaded(String addressId) {
        WeatherUtils.dismissProgressDialog();
        if (getView() != null) {
            getView().hideLoading();
            getView().hideRefreshing();
            loadWeatherFromDb();
            // Uses the view's context, so widgets are notified only while the view is attached.
            WidgetCache.notifyWidgetsForAddress(getView().getContext(), addressId);
        }
    }

    @Override
    public void onWeatherError(String error) {
        WeatherUtils.dismissProgressDialog();
        if (getView() != null) {
            getView().hideLoading();
            getView().hideRefreshing();
            loadWeatherFromDb();
            // A null or empty message still reloads the stored data, just without a toast.
            if (error != null && !error.isEmpty()) {
                UtilsLib.showToast(context, error);
            }
        }
    }

    @Override
    public void onWallpaperUrl(String wallpaperUrl) {
        if (getView() != null) {
            // Widgets are updated before the page background switches to the new URL.
            WeatherUtils.updateWidgets(getView().getContext());
            getView().setBackground(wallpaperUrl);
        }
    }
}
