/*
 * Lists the actions a weather page reports upward: opening the location list, the menu, the radar,
 * hourly and daily screens, the network dialog, the gift ad, current-location and lock-screen
 * requests. It extends Serializable, so implementations are serializable types.
 */
package com.obralix.weather.live.ui.main.fragments;

import com.obralix.weather.live.data.models.Address;

import java.io.Serializable;

public interface WeatherDayListener extends Serializable {
    void openMyLocation();

    void openDrawer();

    void openRadar(Address address);

    void openHourly(String addressId, String formattedAddress, String timezone);

    void openDaily(String addressId, String formattedAddress, String timezone);

    void onNoNetwork();

    void openHourlyFromData(String hourlyDataId, String formattedAddress, String timezone);

    void showGiftAd();

    void onCurrentLocationClick();

    void onLockScreenSelected();

    void disallowPagerIntercept();
}
