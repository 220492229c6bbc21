/*
 * Contract the radar presenter drives. It joins the MVP base view, navigation-menu callbacks and
 * radar-type callback with calls to show an address, switch add-location mode, load a page, show
 * settings and toggle next/previous buttons.
 */
package com.obralix.weather.live.ui.radar;

import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.ui.base.MvpView;
import com.obralix.weather.live.ui.menu.NavigationMenuListener;

public interface RadarView extends MvpView, NavigationMenuListener, RadarFragment{
    void showAddress(Address address);
    void setEmptyViewVisible(boolean isAdding);
    void loadRadarPage(String url);
    void showRadarSettings(AppSettings appSettings);
    void setAddressSwitchVisible(boolean isVisible);
}
