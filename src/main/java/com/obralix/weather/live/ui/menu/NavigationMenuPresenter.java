/*
 * Listens on the default EventBus for settings events, and when the settings data has changed,
 * reloads app settings from local storage and hands them to the attached view. It registers in its
 * constructor and unregisters in detach, so it keeps receiving events until detach is called.
 * Handlers run on the main thread, so the view may update its widgets directly.
 */
package com.obralix.weather.live.ui.menu;

import android.content.Context;

import com.obralix.weather.live.data.events.SettingsEvent;
import com.obralix.weather.live.data.events.SettingsEventType;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.ui.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigationMenuPresenter extends BasePresenter<NavigationMenuView> {
    private Context context;

    public NavigationMenuPresenter(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
        super.detach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEvent event) {
        // Events that arrive while no view is attached are dropped without reading storage.
        if (getView() != null) {
            if (event.type == SettingsEventType.DATA_CHANGED) {
                AppSettings appSettings = LocalDataStore.getAppSettings(context);
                getView().onSettingsChanged(appSettings);
            }
        }
    }
}
