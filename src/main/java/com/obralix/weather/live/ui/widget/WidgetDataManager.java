package com.obralix.weather.live.ui.widget;

import android.content.Context;

import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.utility.DebugLog;

import java.util.List;

public class WidgetDataManager {

    public WeatherEntity getWeatherEntity(Context context, String address_id) {
        return LocalDataStore.getWeatherData(context, address_id);
    }

    public AppSettings getSettings(Context context) {
        return LocalDataStore.getAppSettings(context);
    }


    /**
     * Selects an address to display based on the address_position cursor position
     *
     * @param address_position cursor position
     */
    public Address selectAddress(Context context, int address_position, int appWidgetId) {
        List<Address> addressList = LocalDataStore.getUserAddresses(context);

        if (!addressList.isEmpty()) {

            if (address_position < 0) {
                address_position = 0;
            }

            if (address_position >= addressList.size()) {
                address_position = addressList.size() - 1;
            }

            Address address = addressList.get(address_position);

            WidgetCache.saveWidgetState(context, appWidgetId, address.id, address_position);

            return address;

        } else {
            WidgetCache.saveWidgetState(context, appWidgetId, "", 0);

            return null;
        }
    }

    public void nextAddress(Context context, int appWidgetId) {
        List<Address> addressList = LocalDataStore.getUserAddresses(context);
        int posCurrentAddress = WidgetCache.getWidgetAddressPosition(context, appWidgetId);

        DebugLog.logd("[" + appWidgetId + "]: " + posCurrentAddress);

        if (!addressList.isEmpty()) {
            if (posCurrentAddress >= (addressList.size() - 1)) {
                WidgetCache.saveWidgetState(context, appWidgetId, addressList.get(0).id, 0);
            } else {
                String address_id = addressList.get(posCurrentAddress + 1).id;
                WidgetCache.saveWidgetState(context, appWidgetId, address_id, posCurrentAddress + 1);
            }
        }

        WeatherUtils.updateWidgets(context);

        DebugLog.logd("-> [" + appWidgetId + "]: " + WidgetCache.getWidgetAddressPosition(context, appWidgetId));
    }

    public void previousAddress(Context context, int appWidgetId) {
        List<Address> addressList = LocalDataStore.getUserAddresses(context);
        int posCurrentAddress = WidgetCache.getWidgetAddressPosition(context, appWidgetId);

        DebugLog.logd("[" + appWidgetId + "]: " + posCurrentAddress);

        if (!addressList.isEmpty()) {
            if (posCurrentAddress <= 0 || posCurrentAddress > (addressList.size() - 1)) {
                WidgetCache.saveWidgetState(context, appWidgetId, addressList.get(addressList.size() - 1).id, addressList.size() - 1);
            } else {
                WidgetCache.saveWidgetState(context, appWidgetId, addressList.get(posCurrentAddress - 1).id, posCurrentAddress - 1);
            }
        }

        WeatherUtils.updateWidgets(context);

        DebugLog.logd("-> [" + appWidgetId + "]: " + WidgetCache.getWidgetAddressPosition(context, appWidgetId));
    }
}
