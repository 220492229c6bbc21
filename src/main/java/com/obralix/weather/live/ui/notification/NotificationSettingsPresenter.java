/*
 * Presenter for the daily-notification settings screen. loadSettings reads the stored app settings
 * and the morning and afternoon DailyNotification times into the view. It then builds two location
 * lists whose checkmarks come from the saved id lists. The save methods write back only the ids of
 * items whose selected flag is set. Time changes are always stored, but they reschedule the
 * notification only while daily notifications are on, judged from the settings field that
 * loadSettings caches and settings events refresh. The presenter registers with the default
 * EventBus when built, so onDestroy must run to unregister it.
 */
package com.obralix.weather.live.ui.notification;

import android.content.Context;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.events.SettingsEvent;
import com.obralix.weather.live.data.events.SettingsEventType;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.DailyNotification;
import com.obralix.weather.live.ui.base.BasePresenter;
import com.obralix.weather.live.ui.notification.model.LocationItem;
import com.obralix.weather.live.notifications.DailyNotificationScheduler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationSettingsPresenter extends BasePresenter<SettingDailyNotificationView> {

    /**
     * Null until loadSettings runs. setMorningTime and setAfternoonTime dereference it, so loadSettings
     * must be called before either of them.
     */
    private AppSettings settings;
    private Context context;

    public NotificationSettingsPresenter(Context context) {
        this.context = context;
        // From here on, SettingsEvent posts reach onMessageEventSettings, until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Without this the default bus keeps a reference to the presenter and keeps delivering
        // events after the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void loadSettings() {
        settings = LocalDataStore.getAppSettings(context);
        DailyNotification morningNotification = AppPreferences.getMorningNotification(context);
        DailyNotification afternoonNotification = AppPreferences.getAfternoonNotification(context);
        // The comparison is exact and case-sensitive: only "24h" selects 24-hour display, and
        // every other value means 12-hour.
        getMvpView().setIs24Hour(settings.timeFormat.equals("24h"));
        getMvpView().setNotificationEnabled(settings.isDailyNotification);
        getMvpView().showMorningTime(morningNotification.hours, morningNotification.minutes);
        getMvpView().showAfternoonTime(afternoonNotification.hours, afternoonNotification.minutes);
        loadLocations();
    }

    private void loadLocations() {
        List<Address> addresses = LocalDataStore.getUserAddresses(context);
        if (addresses != null && !addresses.isEmpty()) {
            // Each list gets its own LocationItem objects from a separate toLocationItems call,
            // because applying a selection flips flags on the items themselves. With one shared
            // set of items, a morning selection would also show as an afternoon one. With no
            // stored addresses, neither list is sent to the view.
            applyMorningLocations(toLocationItems(addresses));
            applyAfternoonLocations(toLocationItems(addresses));
        }
    }

    private void applyMorningLocations(ArrayList<LocationItem> items) {
        // The copy is a new list that holds the same item objects, so marking them below also
        // marks the items in the argument.
        ArrayList<LocationItem> clone = new ArrayList<>();
        clone.addAll(items);

        ArrayList<String> morningLocationIds = AppPreferences.getMorningNotificationLocations(context);
        for (LocationItem item : clone) {
            // Ids are matched by string equality, and saved ids that match no address are ignored.
            // For example, saved ids [a, c] with items a and b mark only a.
            for (String id : morningLocationIds) {
                if (item.id.equals(id)) {
                    item.selected = true;
                    break;
                }
            }
        }
        getMvpView().setMorningLocations(clone);
    }

    private void applyAfternoonLocations(ArrayList<LocationItem> items) {
        ArrayList<LocationItem> clone = new ArrayList<>();
        clone.addAll(items);

        // The same matching as the morning list, but against the saved afternoon ids.
        ArrayList<String> afternoonLocationIds = AppPreferences.getAfternoonNotificationLocations(context);
        for (LocationItem item : clone) {
            for (String id : afternoonLocationIds) {
                if (item.id.equals(id)) {
                    item.selected = true;
                    break;
                }
            }
        }
        getMvpView().setAfternoonLocations(clone);
    }

    private ArrayList<LocationItem> toLocationItems(List<Address> addresses) {
        ArrayList<LocationItem> locationItems;
        if (addresses != null && !addresses.isEmpty()) {
            locationItems = new ArrayList<>();
            for (Address address : addresses) {
                // Ad entries are skipped, so positions in the result need not line up with
                // positions in the address list.
                if (address.isAds == false) {
                    LocationItem locationItem = new LocationItem();
                    locationItem.address = address.formattedAddress;
                    if (address.isCurrentAddress) {
                        // The current-location entry shows a localized label in place of its
                        // formatted address. This requires an attached view, because getMvpView()
                        // is dereferenced here.
                        locationItem.address = getMvpView().getContext().getString(R.string.lbl_current_location);
                    }
                    locationItem.latitude = address.latitude;
                    locationItem.longitude = address.longitude;
                    locationItem.id = address.id;

                    locationItems.add(locationItem);
                }
            }
        } else {
            // Null or empty input gives an empty list, never null.
            locationItems = new ArrayList<>();
        }
        return locationItems;
    }

    public void saveMorningLocations(ArrayList<LocationItem> locationItems) {
        // Replaces the stored morning ids with exactly the selected ones. A list with nothing
        // selected stores an empty id list.
        AppPreferences.setMorningNotificationLocations(context, extractSelectedIds(locationItems));
    }

    public void saveAfternoonLocations(ArrayList<LocationItem> locationItems) {
        AppPreferences.setAfternoonNotificationLocations(context, extractSelectedIds(locationItems));
    }

    /**
     * The ids keep the order of the items in the list.
     */
    private ArrayList<String> extractSelectedIds(ArrayList<LocationItem> items) {
        ArrayList<String> selectedIds = new ArrayList<>();
        for (LocationItem item : items) {
            if (item.selected) {
                selectedIds.add(item.id);
            }
        }
        return selectedIds;
    }

    public void scheduleDailyNotification() {
        DailyNotificationScheduler.schedule(context);
    }

    public void setNotificationEnabled(boolean isEnable) {
        // This only stores the flag; it neither schedules nor cancels. Cancelling happens in
        // onMessageEventSettings when the enable event arrives.
        LocalDataStore.setDailyNotificationEnabled(context, isEnable);
    }

    public void setMorningTime(int hour, int minute) {
        AppPreferences.setMorningNotificationTime(context, hour, minute);
        // Uses the cached settings, so a flag change that was not followed by a settings event is
        // not seen here.
        if (settings.isDailyNotification) {
            scheduleDailyNotification();
        }
    }

    public void setAfternoonTime(int hour, int minute) {
        AppPreferences.setAfternoonNotificationTime(context, hour, minute);
        if (settings.isDailyNotification) {
            scheduleDailyNotification();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEvent event) {
        // Delivered on the main thread. Events that arrive with no attached view, or of any other
        // type, are ignored.
        if (getMvpView() != null && event.type == SettingsEventType.DAILY_NOTIFICATION_ENABLE) {
            // The settings are re-read so that later time changes test the new flag, and all
            // scheduled notifications are cancelled when it is now off.
            settings = LocalDataStore.getAppSettings(context);
            getMvpView().setNotificationEnabled(settings.isDailyNotification);
            if (!settings.isDailyNotification) {
                DailyNotificationScheduler.cancelAll(context);
            }
        }
    }
}
