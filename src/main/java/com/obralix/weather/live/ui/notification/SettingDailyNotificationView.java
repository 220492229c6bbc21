/*
 * Methods through which the notification settings screen receives its stored state: the on/off
 * switch, the locations and times for each slot, and the clock format.
 */
package com.obralix.weather.live.ui.notification;

import com.obralix.weather.live.ui.base.BaseView;
import com.obralix.weather.live.ui.notification.model.LocationItem;

import java.util.ArrayList;

public interface SettingDailyNotificationView extends BaseView {
    void setNotificationEnabled(boolean enabled);

    void setMorningLocations(ArrayList<LocationItem> locations);
    void setAfternoonLocations(ArrayList<LocationItem> locations);

    void showMorningTime(int hours, int minutes);
    void showAfternoonTime(int hours, int minutes);

    void setIs24Hour(boolean is24Hour);
}
