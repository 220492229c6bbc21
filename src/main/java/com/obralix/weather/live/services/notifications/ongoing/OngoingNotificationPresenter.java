/*
 * Keeps one persistent notification in step with the weather of the first saved address.
 * initialize reads addresses and settings and shows that address. refreshWeather starts a location
 * lookup when the entry is the device's current place with no coordinates yet, and otherwise loads
 * weather; the load callback then redraws the notification. EventBus messages about weather data,
 * the address list and settings trigger redraws, rebuilds or finish. The view must be attached
 * before initialize, because loadCurrentAddress calls it directly, and detachView removes the
 * EventBus registration.
 */
package com.obralix.weather.live.services.notifications.ongoing;

import android.content.Context;

import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.data.api.LocationCallback;
import com.obralix.weather.live.data.api.TimeZoneCallback;
import com.obralix.weather.live.data.events.SettingsEvent;
import com.obralix.weather.live.data.events.SettingsEventType;
import com.obralix.weather.live.data.events.WeatherEvent;
import com.obralix.weather.live.data.events.WeatherEventType;
import com.obralix.weather.live.data.loader.LocationFinder;
import com.obralix.weather.live.data.loader.WeatherLoader;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OngoingNotificationPresenter extends BasePresenter<OngoingNotificationListener> implements LocationCallback, TimeZoneCallback {
    private Context context;
    private AppSettings settings;
    private WeatherEntity weatherEntity;
    private WeatherLoader weatherLoader;
    /**
     * Stored address list; only index 0 is ever shown.
     */
    private List<Address> addresses = new ArrayList<>();
    /**
     * True when the shown entry is the device's current place, which decides whether missing
     * coordinates start a location lookup.
     */
    private boolean isCurrentAddress = false;
    private String addressId = "", addressName = "";
    private double latitude = 0, longitude = 0;

    public OngoingNotificationPresenter(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    public void initialize() {
        addresses = LocalDataStore.getUserAddresses(context);
        settings = LocalDataStore.getAppSettings(context);
        // This presenter is the loader's callback; a new loader is made on every initialize,
        // including the one run after a location is found.
        weatherLoader = new WeatherLoader(this, null);
        loadCurrentAddress();
    }

    public void loadCurrentAddress() {
        // With no saved address the notification is cancelled and no refresh is scheduled.
        if (!addresses.isEmpty()) {
            Address item = addresses.get(0);
            addressId = item.id;
            addressName = item.formattedAddress;
            latitude = item.latitude;
            longitude = item.longitude;
            isCurrentAddress = item.isCurrentAddress;
            updateNotification();
            // Restarts the host's 30-minute refresh timer each time the shown address is loaded.
            getView().scheduleRefresh();
        } else getView().cancelNotification();
    }

    public void refreshWeather() {
        // Nothing is loaded until loadCurrentAddress has set an id.
        if (addressId.isEmpty()) return;
        // Both coordinates zero on a current-place entry means there is no fix yet: a lookup
        // starts, and onLocationFound later reruns initialize.
        if (latitude == 0 && longitude == 0 && isCurrentAddress) {
            LocationFinder locationFinder = new LocationFinder(this);
            locationFinder.findLocation(context);
            getView().startLocationService();
        } else {
            weatherLoader.loadWeatherCached(context, addressId, latitude, longitude);
        }
    }

    public void updateNotification() {
        // Returns early only when ongoing notifications are off and an address is set.
        if (!settings.isOngoingNotification && !addressId.isEmpty()) return;
        weatherEntity = LocalDataStore.getWeatherData(context, addressId);
        // Without stored weather a refresh starts, but the notification is still drawn now with
        // the null entity; the load callback redraws it later.
        if (weatherEntity == null) refreshWeather();
        if (getView() != null) {
            getView().showOngoingNotification(settings, addressName, weatherEntity);
        }
    }

    /**
     * Redraws from storage only; when no weather is stored nothing is shown, and the last
     * notification stays as it was.
     */
    public void reloadWeatherEntity() {
        weatherEntity = LocalDataStore.getWeatherData(context, addressId);
        if (weatherEntity != null) {
            getView().showOngoingNotification(settings, addressName, weatherEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherEvent event) {
        if (event.type == WeatherEventType.WEATHER_DATA_CHANGED) {
            // The entity is re-read for the shown address on any data change, but the notification
            // is redrawn only when the event names that address.
            weatherEntity = LocalDataStore.getWeatherData(context, addressId);
            if (event.addressId != null && event.addressId.equals(addressId)) {
                if (getView() != null) getView().showOngoingNotification(settings, addressName, weatherEntity);
            }
        } else if (event.type == WeatherEventType.ADDRESS_LIST_CHANGED || event.type == WeatherEventType.CURRENT_LOCATION_DATA_CHANGED) {
            // Changes to the address list or the current place rebuild from storage, so a
            // reordered list can switch which address is shown.
            addresses = LocalDataStore.getUserAddresses(context);
            loadCurrentAddress();
            // a moved current place needs the weather of its new coordinates
            if (event.type == WeatherEventType.CURRENT_LOCATION_DATA_CHANGED && weatherEntity != null) refreshWeather();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEvent event) {
        // Settings are re-read for every event before the type checks, so the unit-change redraw
        // uses the new unit.
        settings = LocalDataStore.getAppSettings(context);
        if (event.type == SettingsEventType.ONGOING_NOTIFICATION_ENABLE) {
            if (!settings.isOngoingNotification) {
                if (getView() != null) getView().finish();
            }
        } else if (event.type == SettingsEventType.TEMPERATURE_UNIT_CHANGED) {
            if (getView() != null)
                getView().showOngoingNotification(settings, addressName, weatherEntity);
        }
    }

    @Override
    public void onLocationFound(String addressId) {
        // A found location reruns the whole setup, reloading addresses and settings from storage.
        initialize();
    }

    @Override
    public void onLocationError(String error) {
    }

    @Override
    public void onWeatherLoaded(String addressId) {
        // The loaded id is not checked; the shown address is redrawn from storage.
        updateNotification();
    }

    @Override
    public void onWeatherError(String error) {
    }

}
