/*
 * Lists the actions a weather page reports upward: adding or selecting addresses, opening the menu
 * or settings, sharing, navigation, dialogs and load events. It extends Serializable, so
 * implementations are serializable types.
 */
package com.obralix.weather.live.ui.main.fragments;

import com.obralix.weather.live.data.models.Address;

import java.io.Serializable;

public interface WeatherDayListener extends Serializable {
    void onAddAddress();

    void onOpenMenu();

    void onOpenSettings();

    void onClosePage();

    void onAddressSelected(Address address);

    void onShareWeather(String title, String Sub, String thumbnailUrl);

    void onNavigate(String lat, String lng, String address);

    void onShowDialog(String title, String message, String negativeButton);

    void onNoNetwork();

    void onPageScrolled();

    void onWeatherLoaded();
}
