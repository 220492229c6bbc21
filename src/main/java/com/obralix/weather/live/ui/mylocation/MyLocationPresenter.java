/*
 * Loads the saved addresses and the current-location setting, hands them to the attached
 * MyLocationView, and writes deletions and setting changes to storage. The presenter registers on
 * the default EventBus when it is built and unregisters in detachView, so it must be detached when
 * the screen goes away. When an ADDRESS_LIST_CHANGED event arrives, it reloads the list and
 * refreshes the view.
 */
package com.obralix.weather.live.ui.mylocation;

import android.content.Context;

import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.events.WeatherEvent;
import com.obralix.weather.live.data.events.WeatherEventType;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLocationPresenter extends BasePresenter<MyLocationView> {

    private Context context;

    public MyLocationPresenter(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // Unregistering before the base detach stops events from being handled once the view is
        // gone.
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    public void loadData() {
        List<Address> addressList = LocalDataStore.loadAddresses(context);
        // The on/off state is sent before the list; the list is copied into a new ArrayList to
        // match the parameter type of showAddresses.
        getView().setCurrentLocationState(AppPreferences.isCurrentLocationEnabled(context));
        getView().showAddresses(new ArrayList<>(addressList));
        updateEmptyState(addressList);
    }

    public void deleteAddress(final Address address) {
        // The address's notification setting is removed by id before the address itself is
        // removed.
        AppPreferences.removeNotificationLocation(context, address.id);
        LocalDataStore.removeAddress(context, address);
    }

    public void deleteAddresses(List<String> selected) {
        AppPreferences.removeNotificationLocations(context, selected);
        LocalDataStore.removeAddresses(context, selected);
    }

    public void setCurrentLocationEnabled(boolean enabled) {
        // The view is updated first, and then the choice is saved.
        getView().setCurrentLocationState(enabled);
        AppPreferences.setCurrentLocationEnabled(context, enabled);
    }

    private void updateEmptyState(List<Address> addresses) {
        // A null or empty list hides the select-to-delete control; one or more addresses show it.
        if (addresses != null && addresses.size() > 0) {
            getView().setSelectToDeleteVisible(true);
        } else {
            getView().setSelectToDeleteVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherEvent event) {
        // Events that arrive while no view is attached are ignored.
        if (getView() == null) return;
        if (event.type == WeatherEventType.ADDRESS_LIST_CHANGED) {
            List<Address> addressList = LocalDataStore.loadAddresses(context);
            getView().showAddresses(new ArrayList<>(addressList));
            updateEmptyState(addressList);
        }
    }
}
