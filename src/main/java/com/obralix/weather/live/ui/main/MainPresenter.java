/*
 * Drives the main screen: it loads saved addresses and settings into the view, decides whether
 * LocationFinder should look for the current position, and updates the view as results come in.
 * Location results arrive in onLocationFound and onLocationError, address-list changes arrive as
 * WeatherEvent messages in onMessageEvent, and intents carrying an action extra go to
 * handleLocationResult. The EventBus registration in the constructor is paired with the
 * unregister call in detachView.
 */
package com.obralix.weather.live.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.api.LocationCallback;
import com.obralix.weather.live.data.events.WeatherEvent;
import com.obralix.weather.live.data.events.WeatherEventType;
import com.obralix.weather.live.data.loader.LocationFinder;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.notifications.LockScreenController;
import com.obralix.weather.live.ui.base.BasePresenter;
import com.obralix.weather.live.util.PlaceStorage;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AppPermissionHelper;
import com.utility.DebugLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePresenter<MainView> implements LocationCallback {
    /**
     * Replaced by a fresh copy of the stored list on each reload rather than edited in place.
     */
    private ArrayList<Address> addresses = new ArrayList<>();
    private int selectedPosition = 0;
    private LocationFinder locationHelper;
    private Context context;

    public MainPresenter(Context context) {
        this.context = context;
        locationHelper = new LocationFinder(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // Runs before super.detachView and clears the same first-time preference that
        // isFirstTimeUse reads.
        clearFirstTimeUse();
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    public void loadWeather() {
        addresses = new ArrayList<>(LocalDataStore.getAddresses(context));
        applySettings();
        getView().showAddresses(addresses);

        if (AppPreferences.isCurrentLocationEnabled(context)) {
            Address address = LocalDataStore.getCurrentAddress(context);

            if (getView() != null) {
                getView().closeProgress();
            }

            // Force request current location
            if (getView().isNetworkConnected() && (address == null || (address.latitude == 0 && address.longitude == 0))) {
                requestNetworkLocation();
            }
            else if (!getView().isNetworkConnected()) {
                getView().onNoNetwork();
            }
        }
        // Read again after the branch, so PlaceStorage.ensureCitiesLoaded gets the stored country
        // even when the current-location preference is off.
        Address address = LocalDataStore.getCurrentAddress(context);
        if (address != null) {
            String country = address.country;
            PlaceStorage.ensureCitiesLoaded(getView().getContext(), country);
        }
        getView().hideProgress();
    }

    public boolean isLockScreenEnabled() {
        return LocalDataStore.getAppSettings(context).isLockScreen;
    }

    public void checkSpecialPermissions() {
        if (isLockScreenEnabled() && !AppPermissionHelper.getInstance().hasLockScreenPermission(context)) {
            AppPermissionHelper.getInstance().requestOverlayPermission(getView().getContext());
        }
    }

    public boolean isWifiEnabled() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public void reloadAddresses() {
        addresses = new ArrayList<>(LocalDataStore.getAddresses(context));
        if (getView() != null) {
            getView().showAddresses(addresses);
        }
    }

    private void applySettings() {
        AppSettings settings = LocalDataStore.getAppSettings(context);
        if (settings.isOngoingNotification) {
            getView().showOngoingNotification();
        }
        if (settings.isLockScreen) {
            LockScreenController.startLockScreenService(getView().getContext());
        }
    }

    public boolean isCurrentLocationEnabled() {
        return AppPreferences.isCurrentLocationEnabled(context);
    }

    public void requestNetworkLocation() {
        // Skipped while locationHelper.busy is set, so overlapping calls do not start a second
        // findLocation.
        if (isCurrentLocationEnabled() && !locationHelper.busy) {
            DebugLog.loge("getLocationFromNetwork");
            locationHelper.findLocation(context);
        }
    }

    public boolean isFirstTimeUse() {
        return AppPreferences.isFirstTimeUseApp(context);
    }

    public void clearPendingRequest() {
        if (AppPreferences.isShowDialogConfirmLocationCorrect(context)) {
            AppPreferences.setShowDialogConfirmLocationCorrect(context, false);
            if (getView() != null) {
            }
        }
    }

    public void clearFirstTimeUse() {
        AppPreferences.setFirstTimeUseApp(context, false);
    }

    public void setLockScreen(boolean isLockScreen) {
        LocalDataStore.setLockScreenEnabled(context, isLockScreen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherEvent event) {
        // Only ADDRESS_LIST_CHANGED is acted on. ThreadMode.MAIN delivers the event on the main
        // thread, where the view calls below have to run.
        if (event.type == WeatherEventType.ADDRESS_LIST_CHANGED) {
            DebugLog.loge("ADDRESS_LIST_CHANGED");
            addresses = new ArrayList<>(LocalDataStore.getAddresses(context));
            WeatherUtils.updateWidgets(context);
            getView().showAddresses(addresses);
            updateLockLabels();
        }
    }

    private void updateLockLabels() {
        // The pages hide their lock-screen label only when WeatherUtils.addressCount is at least 4.
        // WeatherPagerAdapter and AddressFragment use the same threshold for the label.
        if (WeatherUtils.addressCount >= 4) {
            getView().setLockLabelsHidden(true);
        } else {
            getView().setLockLabelsHidden(false);
        }
    }

    @Override
    public void onLocationFound(String address) {
        if (getView() != null) {
            getView().setLocationRequested(false);
            getView().showContent();
            getView().closeProgress();
            // The country comes from the stored current address; the string argument is not used.
            String country = LocalDataStore.getCurrentAddress(context).country;
            PlaceStorage.ensureCitiesLoaded(getView().getContext(), country);
        }
    }

    @Override
    public void onLocationError(String error) {
        if (getView() != null) {
            getView().setLocationRequested(false);
            getView().closeProgress();
            // The argument is passed on as the error text.
            getView().showMessage(error);
        }
    }

    public void handleLocationResult(Intent intent) {
        try {
            String action = intent.getExtras().getString("action");
            if (action != null) {
                DebugLog.loge("action: " + action);

                if (action.equals("CLOSE_PROGRESS") && getView() != null) {
                    getView().closeProgress();
                    getView().setLocationRequested(false);

                    // Content is shown only when a result extra exists and is true; a missing
                    // extra takes the failure branch.
                    if (intent.hasExtra("result") && intent.getBooleanExtra("result", true)) {
                        getView().showContent();
                    } else {
                        getView().onLocationFailed();
                        getView().showMessage(context.getString(R.string.lbl_location_not_found));
                    }
                }
            }
        } catch (Exception e) {
            // An intent without extras makes getExtras return null; that exception, like any other
            // here, is only logged.
            DebugLog.loge(e);
        }
    }
}
