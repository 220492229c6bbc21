/*
 * Reads the saved addresses, settings and cached weather from LocalDataStore, pushes them to the
 * attached view, and requests fresh weather only when no cache exists. Only the first saved
 * address is followed. It receives address-list, weather-data and settings events from the default
 * EventBus and serves as the callback for both the location finder and the weather loader. An
 * address without coordinates is located first, then reread so the weather cycle can continue.
 * When there are no addresses, or a weather error leaves no data, it asks the view to stop.
 */
package com.obralix.weather.live.ui.lockscreen;

import android.content.Context;

import com.obralix.weather.live.data.api.LocationCallback;
import com.obralix.weather.live.data.api.TimeZoneCallback;
import com.obralix.weather.live.data.loader.LocationFinder;
import com.obralix.weather.live.data.loader.WeatherLoader;
import com.obralix.weather.live.data.events.SettingsEvent;
import com.obralix.weather.live.data.events.SettingsEventType;
import com.obralix.weather.live.data.events.WeatherEvent;
import com.obralix.weather.live.data.events.WeatherEventType;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BasePresenter;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockScreenPresenter extends BasePresenter<LockScreenDataView> implements LocationCallback, TimeZoneCallback {

    private final WeatherLoader weatherLoader;
    private final LocationFinder locationFinder;

    private boolean loadingWeather = false;
    private Context context;

    private List<Address> addresses = new ArrayList<>();
    /**
     * Empty until loadData picks the first address; weather events are matched against this id.
     */
    private String currentAddressId = "";
    private WeatherEntity currentWeather;
    private Address currentAddress;
    private AppSettings settings;

    /**
     * Registers on the bus right away, so events can arrive before a view is attached; each
     * handler checks getView() first.
     */
    public LockScreenPresenter(final Context context) {
        this.context = context;
        weatherLoader = new WeatherLoader(this, null);
        locationFinder = new LocationFinder(this);

        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters before the base detach. Without this the bus keeps a strong reference to the
     * presenter and its context.
     */
    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);

        super.detachView();
    }

    /**
     * Settings go to the view before the address and weather. An empty address list makes the view
     * stop itself, and nothing happens without an attached view.
     */
    public void loadData() {
        addresses = LocalDataStore.getUserAddresses(context);
        settings = LocalDataStore.getAppSettings(context);

        if (getView() != null) {
            getView().onSettingsChanged(settings);

            if (addresses.size() > 0) {
                currentAddress = addresses.get(0);
                currentAddressId = currentAddress.id;
                getView().onAddressChanged(currentAddress);

                refreshOrLocate();
            } else {
                getView().stopLockScreen();
            }
        }
    }

    public void handleLocalAction(String action) {
        // Only "REFRESH_WEATHER_ENTITY" is recognized. It shows the cached weather first, then
        // requests a fresh load regardless of the cache.
        if (action != null && action.equals("REFRESH_WEATHER_ENTITY")) {
            refreshWeather();
            requestWeather();
        }
    }

    private void refreshWeather() {
        try {
            // If the store throws, the assignment is skipped and currentWeather keeps its previous
            // value. A null result is left in place for refreshOrLocate and onWeatherError to
            // test.
            currentWeather = LocalDataStore.getWeatherData(context, currentAddressId);
            if (currentWeather != null && getView() != null) {
                getView().onWeatherChanged(currentWeather);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherEvent event) {
        if (event.type == WeatherEventType.ADDRESS_LIST_CHANGED) {
            if (getView() != null) {
                addresses = LocalDataStore.getUserAddresses(context);

                if (addresses.size() > 0) {
                    // Weather is reloaded only when the first address actually changed, but the
                    // view is told about the first address on every list change, or about null
                    // when the list is empty.
                    if (!currentAddressId.equals(addresses.get(0).id)) {
                        currentAddress = addresses.get(0);
                        currentAddressId = currentAddress.id;
                        refreshOrLocate();
                    }

                    getView().onAddressChanged(addresses.get(0));
                } else {
                    getView().onAddressChanged(null);
                }
            }
        } else if (event.type == WeatherEventType.WEATHER_DATA_CHANGED) {
            // Events for other addresses are ignored. A missing cache for the current one triggers
            // a network request instead of a view update.
            if (event.addressId != null && event.addressId.equals(currentAddressId)) {
                if (getView() != null) {
                    currentWeather = LocalDataStore.getWeatherData(context, currentAddressId);

                    if (currentWeather == null) {
                        requestWeather();
                    } else {
                        getView().onWeatherChanged(currentWeather);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEvent event) {
        if (event.type == SettingsEventType.DATA_CHANGED) {
            if (getView() != null) {
                settings = LocalDataStore.getAppSettings(context);
                getView().onSettingsChanged(settings);
            }
        }
    }

    /**
     * These three setters only persist the flag; scheduling and services are handled by the
     * caller.
     */
    public void setLockEnabled(boolean isLockEnable) {
        LocalDataStore.setLockScreenEnabled(context, isLockEnable);
    }

    public void setDailyNotificationEnabled(boolean isDailyEnable) {
        LocalDataStore.setDailyNotificationEnabled(context, isDailyEnable);
    }

    public void setOngoingNotificationEnabled(boolean isOngoingEnable) {
        LocalDataStore.setOngoingNotificationEnabled(context, isOngoingEnable);
    }

    /**
     * Cache first, network only on a miss.
     */
    private void refreshOrLocate() {
        refreshWeather();

        if (currentWeather == null) {
            requestWeather();
        }
    }

    public void requestWeather() {
        DebugLog.loge("");
        if (currentAddress == null) {
            return;
        }
        loadingWeather = true;

        // An address without coordinates has to be located first
        if (currentAddress != null && currentAddress.longitude == 0 && currentAddress.latitude == 0) {
            locationFinder.findLocation(context);
        } else {
            weatherLoader.loadWeatherCached(context, currentAddressId, currentAddress.latitude, currentAddress.longitude);
        }
    }

    @Override
    public void onLocationFound(String id) {
        DebugLog.loge("Get location onSuccess");

        if (getView() != null) {
            // The id argument is ignored, and the address is reread by currentAddressId so that
            // the newly stored coordinates are picked up.
            currentAddress = LocalDataStore.getAddress(context, currentAddressId);

            if (currentAddress != null) {
                getView().onAddressChanged(currentAddress);

                refreshOrLocate();
            }
        }
    }

    @Override
    public void onLocationError(String err) {
        // Only logs; the view keeps whatever it last showed.
        DebugLog.loge("Get location onError");
    }

    @Override
    public void onWeatherLoaded(final String addressId) {
        DebugLog.loge("onGetWeatherSuccess");
        loadingWeather = false;

        refreshWeather();
    }

    @Override
    public void onWeatherError(final String err) {
        DebugLog.loge("onGetWeatherError");
        loadingWeather = false;

        // Falls back to the cache; when there is no cached weather either, the lock screen is
        // closed.
        refreshWeather();
        if (currentWeather == null && getView() != null) {
            getView().stopLockScreen();
        }
    }
}
