/*
 * Connects the settings screen to the local preference store. Each setter writes one preference
 * straight through to LocalDataStore. loadSettings and the event handler read the whole
 * AppSettings back and hand it to the view. The presenter registers on the default EventBus in its
 * constructor and unregisters in onDestroy, so while it lives, a DATA_CHANGED settings event
 * posted anywhere redraws the screen on the main thread.
 */
package com.obralix.weather.live.ui.settings;

import android.content.Context;

import com.obralix.weather.live.data.events.SettingsEvent;
import com.obralix.weather.live.data.events.SettingsEventType;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.ui.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsPresenter extends BasePresenter<SettingsView> {

    /**
     * Last snapshot read from the store. It is replaced on every load and on DATA_CHANGED; the
     * setters write to the store, not to this field.
     */
    private AppSettings settings;
    private Context context;

    public SettingsPresenter(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void loadSettings() {
        settings = LocalDataStore.getAppSettings(context);
        // Precondition: a view must already be attached, because getView() is used here without a
        // null check.
        getView().showSettings(settings);
    }

    public void setTemperature(String temperatureUnit) {
        LocalDataStore.setTemperatureUnit(context, temperatureUnit);
    }

    public void setTimeFormat(String timeFormat) {
        LocalDataStore.setTimeFormat(context, timeFormat);
    }

    public void setWindSpeed(String windSpeed) {
        LocalDataStore.setWindSpeedUnit(context, windSpeed);
    }

    public void setLiveWallpaper(boolean enable) {
        LocalDataStore.setLiveWallpaperEnabled(context, enable);
    }

    public void setOngoingNotificationEnabled(boolean enabled) {
        LocalDataStore.setOngoingNotificationEnabled(context, enabled);
    }

    public void setUsingGpsEnabled(boolean enabled) {
        LocalDataStore.setUsingGpsEnabled(context, enabled);
    }

    public void setLockScreenEnabled(boolean enable) {
        LocalDataStore.setLockScreenEnabled(context, enable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEvent event) {
        if (event.type == SettingsEventType.DATA_CHANGED) {
            // The bus can deliver an event while no view is attached, and then the event is
            // dropped instead of reloading.
            if (getView() != null) {
                settings = LocalDataStore.getAppSettings(context);
                getView().showSettings(settings);
            }
        }
    }

}
