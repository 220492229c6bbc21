/*
 * Declares what MainPresenter calls on its screen: address list, progress, error and content
 * display, lock-label and location-request toggles, and a location-services check, plus the
 * inherited page and menu listener callbacks.
 */
package com.obralix.weather.live.ui.main;

import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.ui.base.BaseView;
import com.obralix.weather.live.ui.main.fragments.WeatherDayListener;
import com.obralix.weather.live.ui.menu.NavigationMenuListener;

import java.util.ArrayList;

public interface MainView extends BaseView, WeatherDayListener, NavigationMenuListener {
    @Override
    void onNoNetwork();

    void showAddresses(ArrayList<Address> addresses);

    void setLocationRequested(boolean requested);

    void showMessage(String message);

    void setLockLabelsHidden(boolean hidden);

    void showContent();

    void hideProgress();

    void closeProgress();

    void onLocationFailed();

    /**
     * loadWeather asks for a location fix only when this returns true.
     */
    boolean isNetworkConnected();

    void showOngoingNotification();
}
