/*
 * Decides which saved address a widget shows and steps that choice forward or back through the
 * user's address list, wrapping at both ends. Every choice is written to WidgetCache's persisted
 * state, so it outlives the short-lived provider instances. nextAddress and previousAddress then
 * redraw all widgets, so updateWidget reads the new position. Weather and settings are read
 * straight from LocalDataStore.
 */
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

    public WeatherEntity getWeatherEntity(Context context, String addressId) {
        return LocalDataStore.getWeatherData(context, addressId);
    }

    public AppSettings getSettings(Context context) {
        return LocalDataStore.getAppSettings(context);
    }


    /**
     * Selects an address to display based on the address_position cursor position
     *
     * @param addressPosition cursor position
     */
    public Address selectAddress(Context context, int addressPosition, int appWidgetId) {
        List<Address> addressList = LocalDataStore.getUserAddresses(context);

        if (!addressList.isEmpty()) {

            // Clamping example: with three addresses, a stored -1 becomes 0 and a stored 5 becomes
            // 2. The clamped value is saved back so later reads agree.
            if (addressPosition < 0) {
                addressPosition = 0;
            }

            if (addressPosition >= addressList.size()) {
                addressPosition = addressList.size() - 1;
            }

            Address address = addressList.get(addressPosition);

            WidgetCache.saveWidgetState(context, appWidgetId, address.id, addressPosition);

            return address;

        } else {
            // With no addresses, the widget's state is reset to an empty id at position 0, and the
            // caller shows the empty layout.
            WidgetCache.saveWidgetState(context, appWidgetId, "", 0);

            return null;
        }
    }

    public void nextAddress(Context context, int appWidgetId) {
        List<Address> addressList = LocalDataStore.getUserAddresses(context);
        int posCurrentAddress = WidgetCache.getWidgetAddressPosition(context, appWidgetId);

        DebugLog.logd("[" + appWidgetId + "]: " + posCurrentAddress);

        if (!addressList.isEmpty()) {
            // Wraps around: with three addresses, position 2 goes to 0. With no stored position
            // (-1), the else branch picks index 0, since -1 + 1 = 0.
            if (posCurrentAddress >= (addressList.size() - 1)) {
                WidgetCache.saveWidgetState(context, appWidgetId, addressList.get(0).id, 0);
            } else {
                String addressId = addressList.get(posCurrentAddress + 1).id;
                WidgetCache.saveWidgetState(context, appWidgetId, addressId, posCurrentAddress + 1);
            }
        }

        // Runs even when the list is empty, so the widgets still redraw.
        WeatherUtils.updateWidgets(context);

        DebugLog.logd("-> [" + appWidgetId + "]: " + WidgetCache.getWidgetAddressPosition(context, appWidgetId));
    }

    public void previousAddress(Context context, int appWidgetId) {
        List<Address> addressList = LocalDataStore.getUserAddresses(context);
        int posCurrentAddress = WidgetCache.getWidgetAddressPosition(context, appWidgetId);

        DebugLog.logd("[" + appWidgetId + "]: " + posCurrentAddress);

        if (!addressList.isEmpty()) {
            // Position 0, and any position beyond the end, wrap to the last address; with three
            // addresses, 0 goes to 2 and 2 goes to 1. A missing position (-1) also lands on the
            // last address.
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
