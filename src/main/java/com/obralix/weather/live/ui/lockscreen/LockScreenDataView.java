/*
 * Callbacks a presenter uses to push the active address, its weather and the app settings to the
 * lock screen, or to ask it to close.
 */
package com.obralix.weather.live.ui.lockscreen;

import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.MvpView;

public interface LockScreenDataView extends MvpView {

    void onAddressChanged(Address address);

    void onWeatherChanged(WeatherEntity weatherEntity);

    void onSettingsChanged(AppSettings settings);

    void stopLockScreen();
}
