/*
 * Works through a queue of saved location ids and asks the attached view to post one daily weather
 * notification for each, for a morning or an afternoon slot. A send call first checks two things:
 * the current time must be within three minutes of the slot, and a per-slot flag in shared
 * preferences must not already hold today's date and slot time. It then writes that flag and fills
 * the queue. sendNextNotification takes one id at a time, and the weather callbacks show the
 * notification and call it again, so the chain runs until the queue is empty and the view is told
 * to finish. The constructor registers on the default EventBus, so detachView must be called to
 * remove that registration.
 */
package com.obralix.weather.live.services.notifications.daily;

import android.content.Context;

import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.DailyNotification;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.data.api.TimeZoneCallback;
import com.obralix.weather.live.data.loader.WeatherLoader;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.events.SettingsEvent;
import com.obralix.weather.live.data.events.SettingsEventType;
import com.obralix.weather.live.ui.base.BasePresenter;
import com.utility.DebugLog;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyNotificationScheduler extends BasePresenter<DailyNotificationListener> implements TimeZoneCallback {
    /**
     * Read once in the constructor; the settings-event handler reads fresh settings into a local
     * instead of updating this field.
     */
    private AppSettings settings;
    private WeatherLoader weatherLoader;
    /**
     * Pending location ids for the current run; the head is removed as each one starts.
     */
    private ArrayList<String> addressIds = new ArrayList<>();
    /**
     * Id and coordinates of the location being processed, kept so the error callback can retry the
     * same load.
     */
    private String addressId = "";
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Failed loads for the current location; reset to zero whenever a new location is taken from
     * the queue.
     */
    private int retryCount = 0;
    private Context context;
    /**
     * Copies of the persisted slot flags, re-read from shared preferences in isNotificationDue.
     */
    private String morningFlag = "";
    private String afternoonFlag = "";

    public DailyNotificationScheduler(Context context) {
        this.context = context;
        this.settings = LocalDataStore.getAppSettings(context);
        // This presenter is the loader's callback, so onWeatherLoaded and onWeatherError are what
        // continue the queue after a network load.
        weatherLoader = new WeatherLoader(this, null);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    public boolean isDailyNotificationEnabled() {
        return settings.isDailyNotification;
    }

    public void sendMorningNotification(Context context) {
        // Proceeds when the slot is due and also whenever no view is attached; otherwise the view
        // is told to finish without sending anything.
        if (isNotificationDue(context, true) || getView() == null) {
            // The flag is stored before any sending, so a second start inside the same
            // three-minute window finds it and finishes instead of posting twice.
            saveNotificationFlag(context, true);
            addressIds.clear();
            addressIds.addAll(AppPreferences.getMorningNotificationLocations(context));
            // With no locations chosen for this slot, the first saved address is used if there is
            // one; if storage is empty too, sendNextNotification finds an empty queue and
            // finishes.
            if (addressIds.isEmpty())
                addDefaultAddress(context);
            sendNextNotification(context);
        } else getView().finish();
    }

    /**
     * Same steps as the morning path, using the afternoon slot, location list and flag.
     */
    public void sendAfternoonNotification(Context context) {
        if (isNotificationDue(context, false) || getView() == null) {
            saveNotificationFlag(context, false);
            addressIds.clear();
            addressIds.addAll(AppPreferences.getAfternoonNotificationLocations(context));
            if (addressIds.isEmpty())
                addDefaultAddress(context);
            sendNextNotification(context);
        } else getView().finish();
    }

    /**
     * Adds only the first stored address; a null or empty list leaves the queue unchanged.
     */
    public void addDefaultAddress(Context context) {
        List<Address> addresses = LocalDataStore.getUserAddresses(context);
        if (addresses != null && !addresses.isEmpty()) {
            Address address = addresses.get(0);
            DebugLog.loge("address: " + address.formattedAddress);
            addressIds.add(address.id);
        }
    }

    private void saveNotificationFlag(Context context, boolean morning) {
        DailyNotification item = null;
        if (morning) {
            item = AppPreferences.getMorningNotification(context);
        } else {
            item = AppPreferences.getAfternoonNotification(context);
        }
        StringBuilder flag = new StringBuilder();
        // Flag text is the date plus the slot time with unpadded numbers, e.g. a 7:05 slot gives
        // "<today> 7:5"; isNotificationDue builds the same string to compare against.
        flag.append(UtilsLib.getDateTime(System.currentTimeMillis(), "yyyy-MM-dd")).append(" ").append(item.hours).append(":").append(item.minutes);
        if (morning) {
            morningFlag = flag.toString().trim();
            SharedPreference.setString(this.context, "DAILY_MORNING_NOTIFICATION_FLAG", morningFlag);
        } else {
            afternoonFlag = flag.toString().trim();
            SharedPreference.setString(this.context, "DAILY_AFTERNOON_NOTIFICATION_FLAG", afternoonFlag);
        }
        DebugLog.loge("FLAG: " + flag.toString());
    }

    /**
     * Takes the head of the queue and either shows it from stored weather or starts a load; the
     * callbacks re-enter this method, so each location is handled only after the previous one
     * finishes.
     */
    public void sendNextNotification(Context context) {
        if (!addressIds.isEmpty()) {
            retryCount = 0;
            addressId = addressIds.get(0);
            Address address = LocalDataStore.getAddress(context, addressId);
            // The id is removed before loading, so a location that keeps failing is not taken up
            // again in this run.
            addressIds.remove(0);
            if (address != null) {
                DebugLog.loge(address.formattedAddress);
                latitude = address.latitude;
                longitude = address.longitude;
                // A location with either coordinate exactly zero is skipped, as is an id with no
                // stored address; both cases recurse to the next id.
                if (latitude != 0 && longitude != 0) {
                    WeatherEntity weatherData = LocalDataStore.getWeatherData(context, addressId);
                    // Stored weather younger than 30 * 60 * 1000 = 1,800,000 ms is reused without
                    // a network load; for example, data updated 10 minutes ago makes
                    // onWeatherLoaded run at once.
                    if (weatherData != null && System.currentTimeMillis() - weatherData.updated < 30 * 60 * 1000) {
                        onWeatherLoaded(addressId);
                    } else {
                        weatherLoader.loadWeather(context, addressId, latitude, longitude, false);
                    }
                } else sendNextNotification(context);
            } else sendNextNotification(context);
        } else {
            // An empty queue ends the run by letting the view finish.
            if (getView() != null) getView().finish();
        }
    }

    // Due when within three minutes of the configured time and not yet sent for today's slot
    private boolean isNotificationDue(Context context, boolean morning) {
        DailyNotification item = null;
        if (morning) {
            item = AppPreferences.getMorningNotification(context);
        } else {
            item = AppPreferences.getAfternoonNotification(context);
        }
        int hours = Integer.parseInt(UtilsLib.getDateTime(System.currentTimeMillis(), "HH"));
        int minutes = Integer.parseInt(UtilsLib.getDateTime(System.currentTimeMillis(), "mm"));
        // Both times become milliseconds since midnight, e.g. a 7:30 slot is 27,000,000 and a
        // current time of 7:32 is 27,120,000, a difference of 120,000 ms.
        long timePush = timeToMillis(item.hours, item.minutes);
        long timeNow = timeToMillis(hours, minutes);
        long difference = Math.abs(timePush - timeNow);
        DebugLog.logd("different: " + difference);
        StringBuilder flag = new StringBuilder();
        flag.append(UtilsLib.getDateTime(System.currentTimeMillis(), "yyyy-MM-dd")).append(" ").append(item.hours).append(":").append(item.minutes);
        // Reloads both persisted flags so a scheduler created by a new service instance sees what
        // an earlier one wrote.
        morningFlag = SharedPreference.getString(this.context, "DAILY_MORNING_NOTIFICATION_FLAG", "");
        afternoonFlag = SharedPreference.getString(this.context, "DAILY_AFTERNOON_NOTIFICATION_FLAG", "");
        boolean notSentYet = false;
        if (morning) {
            DebugLog.loge("pushTime: " + flag.toString().trim());
            DebugLog.loge("previous push time: " + morningFlag);
            notSentYet = !morningFlag.equals(flag.toString().trim());
        } else {
            DebugLog.loge("pushTime: " + flag.toString().trim());
            DebugLog.loge("previous push time: " + afternoonFlag);
            notSentYet = !afternoonFlag.equals(flag.toString().trim());
        }
        // The 120,000 ms example is within the 180,000 ms limit, so that slot is due unless the
        // stored flag already equals today's flag string.
        return !(difference < 0 || difference > 3 * 60 * 1000) && notSentYet;
    }

    /**
     * The largest input, 23:59, gives 86,340,000, which fits in an int before being widened to
     * long.
     */
    private long timeToMillis(int hours, int minutes) {
        return hours * 60 * 60 * 1000 + minutes * 60 * 1000;
    }

    public WeatherEntity getWeatherEntity(Context context, String addressId) {
        return LocalDataStore.getWeatherData(context, addressId);
    }

    @Override
    public void onWeatherLoaded(String timezone) {
        if (getView() != null) {
            getView().showNotification(settings, getWeatherEntity(context, addressId));
            sendNextNotification(context);
        }
    }

    @Override
    public void onWeatherError(String error) {
        // Up to five retries of the same load, six attempts in all, before it stops trying for
        // fresh data.
        if (retryCount < 5) {
            retryCount++;
            weatherLoader.loadWeather(context, addressId, latitude, longitude, false);
        } else {
            // After the last retry the notification still goes out with whatever weather is stored
            // for this location, and the queue continues.
            if (getView() != null)
                getView().showNotification(settings, getWeatherEntity(context, addressId));
            sendNextNotification(context);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEvent event) {
        // Only the enable toggle is handled: if the stored settings now have daily notifications
        // off, the view is told to finish.
        if (event == null) return;
        if (event.type == SettingsEventType.DAILY_NOTIFICATION_ENABLE) {
            if (context != null) {
                if (getView() != null) {
                    AppSettings settings = LocalDataStore.getAppSettings(context);
                    if (!settings.isDailyNotification)
                        getView().finish();
                }
            }
        }
    }
}
