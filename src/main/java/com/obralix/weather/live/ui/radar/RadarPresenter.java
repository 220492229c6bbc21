/*
 * Keeps the radar screen's selected saved address and its settings in step with the view.
 * loadAddresses reads the stored addresses and settings, then selects the address whose id was
 * passed to the constructor, or the first address when no id was given. Each selection copies that
 * address's coordinates and rebuilds the radar URL from them, and next/previous selection wraps
 * around the list. Event bus subscriptions reload the address list or the settings when they
 * change elsewhere, so onDestroy has to run to unregister. With no stored address and current
 * location enabled, it asks a LocationFinder for a fix, but both location callbacks are empty.
 */
package com.obralix.weather.live.ui.radar;

import android.content.Context;

import com.obralix.weather.live.data.api.LocationCallback;
import com.obralix.weather.live.data.loader.LocationFinder;
import com.obralix.weather.live.data.events.SettingsEvent;
import com.obralix.weather.live.data.events.SettingsEventType;
import com.obralix.weather.live.data.events.WeatherEvent;
import com.obralix.weather.live.data.events.WeatherEventType;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.ui.base.BasePresenter;
import com.obralix.weather.live.radar.RadarProvider;
import com.utility.DebugLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadarPresenter extends BasePresenter<RadarView> implements LocationCallback {

    /**
     * An empty id means no address is chosen yet; selectCurrentAddress overwrites it with the id
     * of the address it picks.
     */
    private String addressId = "";
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Position of the selected entry in addresses; next/previous move it and selectCurrentAddress
     * reads it.
     */
    private int addressIndex = 0;
    private List<Address> addresses;
    private AppSettings settings;
    private Context context;

    /**
     * Units seen at the last settings load, kept so that the settings handler reloads the radar
     * page only when one of them changes.
     */
    private String temperatureUnit = "";
    private String windSpeedUnit = "";
    private LocationFinder locationHelper;

    /**
     * Registering on the default bus here means the bus holds this presenter until onDestroy
     * unregisters it.
     */
    public RadarPresenter(Context context, String radarAddressId) {
        this.addressId = radarAddressId;
        this.context = context;
        locationHelper = new LocationFinder(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Until an address has been selected, latitude and longitude are still 0, so the URL is built
     * for those coordinates.
     */
    public void loadRadarPage() {
        String url = RadarProvider.buildRadarUrl(AppPreferences.getRadarType(context), latitude, longitude, settings);
        getView().loadRadarPage(url);
    }

    /**
     * loadSettings must run before updateView, because updateView may select an address, and that
     * builds a URL from settings. When a requested id matches no stored address, nothing is
     * selected, since updateView only auto-selects when the id is empty.
     */
    public void loadAddresses() {
        addresses = LocalDataStore.getUserAddresses(context);
        loadSettings();
        updateView();
        if (!addressId.isEmpty() && addresses != null) {
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).id.equals(addressId)) {
                    addressIndex = i;
                    selectCurrentAddress();
                    return;
                }
            }
        }
    }

    /**
     * With one or more addresses the empty view is hidden and the switch shows only for two or
     * more, e.g. 2 addresses show it and 1 hides it. A null or empty list shows the empty view
     * and, if current location is enabled, starts a location lookup.
     */
    public void updateView() {
        if (getView() != null) {
            if (addresses != null && !addresses.isEmpty()) {
                getView().setEmptyViewVisible(false);
                if (addressId.isEmpty()) {
                    addressIndex = 0;
                    selectCurrentAddress();
                }
                if (addresses.size() > 1) {
                    getView().setAddressSwitchVisible(true);
                } else {
                    getView().setAddressSwitchVisible(false);
                }
            } else {
                getView().setEmptyViewVisible(true);
                if (AppPreferences.isCurrentLocationEnabled(context)) {
                    requestLocationFromNetwork();
                }
            }
        }
    }

    /**
     * Needs a loaded, non-empty list; get(0) throws on an empty one.
     */
    public String getFirstFormattedAddress() {
        return addresses.get(0).formattedAddress;
    }

    public void selectCurrentAddress() {
        // An index outside the list throws at get before any field changes, and the catch swallows
        // it, so the previous selection and coordinates stay.
        try {
            Address address = addresses.get(addressIndex);
            this.addressId = address.id;
            this.latitude = address.latitude;
            this.longitude = address.longitude;
            loadRadarPage();
            if (getView() != null) {
                getView().showAddress(address);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The first entry whose formattedAddress equals the name exactly wins; no match leaves the
     * selection unchanged.
     */
    public void selectAddressByName(String addressName) {
        if (addresses != null && addressName != null && getView() != null) {
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).formattedAddress.equals(addressName)) {
                    addressIndex = i;
                    selectCurrentAddress();
                    return;
                }
            }
        }
    }

    /**
     * Wraps forward: with 3 addresses, index 2 goes to 0.
     */
    public void selectNextAddress() {
        if (addresses != null && !addresses.isEmpty() && getView() != null) {
            if (addressIndex < addresses.size() - 1) {
                addressIndex++;
            } else {
                addressIndex = 0;
            }
            selectCurrentAddress();
        }
    }

    /**
     * Wraps backward: with 3 addresses, index 0 goes to 2.
     */
    public void selectPreviousAddress() {
        if (addresses != null && !addresses.isEmpty() && getView() != null) {
            if (addressIndex > 0) {
                addressIndex--;
            } else {
                addressIndex = addresses.size() - 1;
            }
            selectCurrentAddress();
        }
    }

    /**
     * Records the current units as the baseline that onMessageEventSettings compares against.
     */
    private void loadSettings() {
        settings = LocalDataStore.getAppSettings(context);
        temperatureUnit = settings.temperature;
        windSpeedUnit = settings.windSpeed;
        getView().showRadarSettings(settings);
    }

    /**
     * Delivered on the main thread. With no selection yet, the first address is taken; otherwise
     * ensureSelectedAddress keeps the current one if it still exists. Unlike updateView, an empty
     * list here does not start a location lookup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherEvent event) {
        if (getView() != null) {
            if (event.type == WeatherEventType.ADDRESS_LIST_CHANGED) {
                addresses = LocalDataStore.getUserAddresses(context);
                if (addresses.isEmpty()) {
                    getView().setEmptyViewVisible(true);
                } else {
                    getView().setEmptyViewVisible(false);
                    if (this.addressId.isEmpty()) {
                        addressIndex = 0;
                        selectCurrentAddress();
                    } else {
                        ensureSelectedAddress();
                    }
                    if (addresses.size() > 1) {
                        getView().setAddressSwitchVisible(true);
                    } else {
                        getView().setAddressSwitchVisible(false);
                    }
                }
            }
        }
    }

    /**
     * The settings display is always refreshed, but the radar page is rebuilt only when the
     * temperature or wind-speed unit differs from the last recorded one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEvent event) {
        if (event.type == SettingsEventType.DATA_CHANGED && getView() != null) {
            settings = LocalDataStore.getAppSettings(context);
            getView().showRadarSettings(settings);

            if (!temperatureUnit.equals(settings.temperature) || !windSpeedUnit.equals(settings.windSpeed)) {
                temperatureUnit = settings.temperature;
                windSpeedUnit = settings.windSpeed;
                loadRadarPage();
            }
        }
    }

    /**
     * If the stored id is found, the index points at it and nothing is reloaded. If not, the old
     * index is kept, reset to 0 when past the end (index 4 in a 3-item list becomes 0), and that
     * entry is selected.
     */
    private void ensureSelectedAddress() {
        if (!addresses.isEmpty()) {
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).id.equals(addressId)) addressIndex = i;
            }
            if (addressIndex > addresses.size() - 1) {
                addressIndex = 0;
            }
            if (!addresses.get(addressIndex).id.equals(addressId)) {
                selectCurrentAddress();
            }
        }
    }

    public boolean isLocationEnabled() {
        return AppPreferences.isCurrentLocationEnabled(context);
    }

    /**
     * The busy check means repeated calls during a running lookup start no second one; the finder
     * gets the application context.
     */
    public void requestLocationFromNetwork() {
        if (isLocationEnabled()) {
            if (!locationHelper.busy) {
                DebugLog.loge("getLocationFromNetwork");
                locationHelper.findLocation(context.getApplicationContext());
            }
        }
    }

    /**
     * Both LocationCallback methods are empty, so a found location or an error changes nothing in
     * this presenter.
     */
    @Override
    public void onLocationFound(String addressIds) {
    }

    @Override
    public void onLocationError(String error) {
    }
}
