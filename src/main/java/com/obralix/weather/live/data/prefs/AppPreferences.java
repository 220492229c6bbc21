/*
 * Stores the app's settings through the SharedPreference helper, each under a fixed key, and reads
 * them back with built-in defaults. Simple flags and strings map to one value each, while
 * structured data is kept as JSON text: the last coordinates with a timestamp, one object holding
 * morning and afternoon notification times, and a separate address array for each of the two
 * notification slots. The notification time methods create the default object (8:00 and 18:00) on
 * first use. JSON errors are logged and swallowed, so readers fall back to defaults, empty lists
 * or null instead of throwing. Toggling current-location use also posts events on the default
 * EventBus.
 */
package com.obralix.weather.live.data.prefs;

import android.content.Context;

import com.obralix.weather.live.data.events.WeatherEvent;
import com.obralix.weather.live.data.events.WeatherEventType;
import com.obralix.weather.live.data.models.DailyNotification;
import com.utility.DebugLog;
import com.utility.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppPreferences {
    /**
     * These strings are the stored key names; changing one strands any value already saved under
     * the old name.
     */
    private static final String PREF_SCREEN_HEIGHT                 = "SCREEN_HEIGHT";
    private static final String PREF_FIRST_TIME_USER_APP           = "FIRST_TIME_USE_APP";
    private static final String PREF_API_KEY                       = "API_KEY";
    private static final String PREF_CURRENT_LAT_LNG               = "CURRENT_LAT_LNG";
    private static final String PREF_DAILY_NOTIFICATION_SETTINGS   = "DAILY_NOTIFICATION_SETTINGS";
    private static final String PREF_MORNING_NOTIFICATON_LOCATIONS   = "MORNING_NOTIFICATION_LOCATIONS";
    /**
     * The trailing space is part of the key under which afternoon lists are already saved, so
     * trimming it would make existing lists unreachable.
     */
    private static final String PREF_AFTERNOON_NOTIFICATON_LOCATIONS = "AFTERNOON_NOTIFICATION_LOCATIONS ";//no trim
    private static final String PREF_UNLOCK_TYPE                   = "UNLOCK_TYPE";
    private static final String PREF_RADAR_TYPE                    = "RADAR_TYPE";
    private static final String PREF_CURRENT_LOCATION_ENABLE       = "CURRENT_LOCATION_ENABLE";
    private static final String PREF_SHOW_DIALOG_CONFIRM_LOCATION_CORRECT= "SHOW_DIALOG_CONFIRM_LOCATION_CORRECT";
    private static final String PREF_FIRST_SETTINGS                = "FIRST_SETTINGS";

    public static void setScreenHeight(Context context, int screenHeight) {
        SharedPreference.setInt(context, PREF_SCREEN_HEIGHT, screenHeight);
    }

    /**
     * Reads true until setFirstTimeUseApp stores false.
     */
    public static boolean isFirstTimeUseApp(Context context) {
        return SharedPreference.getBoolean(context, PREF_FIRST_TIME_USER_APP, true);
    }

    public static boolean isShowDialogConfirmLocationCorrect(Context context) {
        return SharedPreference.getBoolean(context, PREF_SHOW_DIALOG_CONFIRM_LOCATION_CORRECT, true);
    }

    public static void setShowDialogConfirmLocationCorrect(Context context, boolean show) {
        SharedPreference.setBoolean(context, PREF_SHOW_DIALOG_CONFIRM_LOCATION_CORRECT, show);
    }

    public static void setFirstTimeUseApp(Context context, boolean use) {
        SharedPreference.setBoolean(context, PREF_FIRST_TIME_USER_APP, use);
    }

    public static void setFirstSettings(Context context, boolean first) {
        SharedPreference.setBoolean(context, PREF_FIRST_SETTINGS, first);
    }

    public static void setApiKey(Context context, String apiKey) {
        SharedPreference.setString(context, PREF_API_KEY, apiKey);
    }

    /**
     * Returns "" when no key has been saved.
     */
    public static String getApiKey(Context context) {
        return SharedPreference.getString(context, PREF_API_KEY, "");
    }

    public static void setUnlockType(Context context, String type) {
        SharedPreference.setString(context, PREF_UNLOCK_TYPE, type);
    }

    public static String getUnlockType(Context context) {
        // Falls back to "slideRight" when no unlock type has been stored.
        return SharedPreference.getString(context, PREF_UNLOCK_TYPE, "slideRight");
    }

    public static String getRadarType(Context context) {
        // Falls back to "TEMPERATURE" when unset.
        return SharedPreference.getString(context, PREF_RADAR_TYPE, "TEMPERATURE");
    }

    public static void setRadarType(Context context, String type) {
        SharedPreference.setString(context, PREF_RADAR_TYPE, type);
    }

    /**
     * Saved as one JSON string such as {"updated":<millis>,"lat":21.03,"lng":105.85}; a JSON
     * failure is logged and the previous value stays in place.
     */
    public static void saveCurrentLatLng(Context context, double lat, double lng) {
        try {
            JSONObject objLatLng = new JSONObject();
            objLatLng.put("updated", System.currentTimeMillis());
            objLatLng.put("lat", lat);
            objLatLng.put("lng", lng);
            SharedPreference.setString(context, PREF_CURRENT_LAT_LNG, objLatLng.toString());
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Returns {lat, lng}, or null when nothing was saved (the "{}" default has neither field) or
     * the stored text fails to parse, so callers must check for null.
     */
    public static double[] getCurrentLatLng(Context context) {
        try {
            String objLatLngText = SharedPreference.getString(context, PREF_CURRENT_LAT_LNG, "{}");
            JSONObject objLatLng = new JSONObject(objLatLngText);
            if (objLatLng.has("lat") && objLatLng.has("lng")) {
                double lat = objLatLng.getDouble("lat");
                double lng = objLatLng.getDouble("lng");
                return new double[]{lat, lng};
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return null;
    }

    /**
     * A null context returns null here. If parsing fails partway, the returned object keeps
     * whatever hours and minutes a new DailyNotification starts with.
     */
    public static DailyNotification getMorningNotification(Context context) {
        if (context == null) {
            return null;
        }
        DailyNotification notification = new DailyNotification();
        try {
            String data = SharedPreference.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            // The first read of an empty setting writes the defaults and reads them again, so the
            // parse below sees {"morning":{"hours":8,...},"afternoon":{"hours":18,...}}.
            if (data.isEmpty()) {
                setDefaultNotificationSettings(context);
                data = SharedPreference.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            }
            JSONObject json = new JSONObject(data);
            // json now points at the nested morning object, whose hours and minutes are read next.
            json = json.getJSONObject("morning");
            notification.hours = json.getInt("hours");
            notification.minutes = json.getInt("minutes");
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return notification;
    }

    /**
     * Same flow as getMorningNotification, but with no null-context guard.
     */
    public static DailyNotification getAfternoonNotification(Context context) {
        DailyNotification notification = new DailyNotification();
        try {
            String data = SharedPreference.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            if (data.isEmpty()) {
                setDefaultNotificationSettings(context);
                data = SharedPreference.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            }
            JSONObject json = new JSONObject(data);
            json = json.getJSONObject("afternoon");
            notification.hours = json.getInt("hours");
            notification.minutes = json.getInt("minutes");
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return notification;
    }

    /**
     * Read-modify-write of the whole settings object that leaves the afternoon entry untouched. On
     * the defaults, (7, 30) stores
     * {"morning":{"hours":7,"minutes":30},"afternoon":{"hours":18,"minutes":0}}. The values are
     * stored without range checks.
     */
    public static void setMorningNotificationTime(Context context, int hours, int minutes) {
        try {
            String data = SharedPreference.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            if (data.isEmpty()) {
                setDefaultNotificationSettings(context);
                data = SharedPreference.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            }
            JSONObject objNotification = new JSONObject(data);
            JSONObject objMorning = objNotification.getJSONObject("morning");
            objMorning.put("hours", hours);
            objMorning.put("minutes", minutes);
            objNotification.put("morning", objMorning);
            SharedPreference.setString(context, PREF_DAILY_NOTIFICATION_SETTINGS, objNotification.toString());
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Mirror of setMorningNotificationTime for the afternoon entry, and it keeps the morning
     * values.
     */
    public static void setAfternoonNotificationTime(Context context, int hours, int minutes) {
        try {
            String data = SharedPreference.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            if (data.isEmpty()) {
                setDefaultNotificationSettings(context);
                data = SharedPreference.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            }
            JSONObject objNotification = new JSONObject(data);
            JSONObject objAfternoon = objNotification.getJSONObject("afternoon");
            objAfternoon.put("hours", hours);
            objAfternoon.put("minutes", minutes);
            objNotification.put("afternoon", objAfternoon);
            SharedPreference.setString(context, PREF_DAILY_NOTIFICATION_SETTINGS, objNotification.toString());
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Overwrites the whole settings object with 8:00 and 18:00, so callers use it only when the
     * stored string is empty.
     */
    private static void setDefaultNotificationSettings(Context context) {
        try {
            JSONObject notificationSettings = new JSONObject();
            JSONObject objMorning = new JSONObject();
            JSONObject objAfternoon = new JSONObject();

            objMorning.put("hours", 8);
            objMorning.put("minutes", 0);

            objAfternoon.put("hours", 18);
            objAfternoon.put("minutes", 0);

            notificationSettings.put("morning", objMorning);
            notificationSettings.put("afternoon", objAfternoon);
            SharedPreference.setString(context, PREF_DAILY_NOTIFICATION_SETTINGS, notificationSettings.toString());
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Keeps stored order and duplicates. Unset or unparsable data gives an empty list, never null.
     */
    public static ArrayList<String> getMorningNotificationLocations(Context context) {
        ArrayList<String> list = new ArrayList<>();
        try {
            String datas = SharedPreference.getString(context, PREF_MORNING_NOTIFICATON_LOCATIONS, "[]");
            JSONArray array = new JSONArray(datas);
            for (int i = 0; i < array.length(); i++) {
                String address = array.getString(i);
                list.add(address);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return list;
    }

    /**
     * Same as the morning reader, using the afternoon key.
     */
    public static ArrayList<String> getAfternoonNotificationLocations(Context context) {
        ArrayList<String> list = new ArrayList<>();
        try {
            String datas = SharedPreference.getString(context, PREF_AFTERNOON_NOTIFICATON_LOCATIONS, "[]");
            JSONArray array = new JSONArray(datas);
            for (int i = 0; i < array.length(); i++) {
                String address = array.getString(i);
                list.add(address);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return list;
    }

    /**
     * Replaces the stored morning list with this one. A null list fails inside the try, and the
     * old value is kept.
     */
    public static void setMorningNotificationLocations(Context context, ArrayList<String> notificationLocations) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < notificationLocations.size(); i++) {
                array.put(notificationLocations.get(i));
            }
            SharedPreference.setString(context, PREF_MORNING_NOTIFICATON_LOCATIONS, array.toString());
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static void setAfternoonNotificationLocations(Context context, ArrayList<String> notificationLocations) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < notificationLocations.size(); i++) {
                array.put(notificationLocations.get(i));
            }
            SharedPreference.setString(context, PREF_AFTERNOON_NOTIFICATON_LOCATIONS, array.toString());
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Removes the address from both the morning and afternoon lists, using exact string equality.
     */
    public static void removeNotificationLocation(Context context, String address) {
        removeLocationFromPref(context, address, PREF_MORNING_NOTIFICATON_LOCATIONS);
        removeLocationFromPref(context, address, PREF_AFTERNOON_NOTIFICATON_LOCATIONS);
    }

    public static void removeNotificationLocations(Context context, List<String> addresses) {
        removeLocationsFromPref(context, addresses, PREF_MORNING_NOTIFICATON_LOCATIONS);
        removeLocationsFromPref(context, addresses, PREF_AFTERNOON_NOTIFICATON_LOCATIONS);
    }

    /**
     * Rebuilds the array without every element equal to address and writes it back. If there is no
     * match, the same list is rewritten unchanged.
     */
    private static void removeLocationFromPref(Context context, String address, String pref) {
        try {
            String datas = SharedPreference.getString(context, pref, "[]");
            JSONArray arrayOld = new JSONArray(datas);
            JSONArray arrayNew = new JSONArray();
            for (int i = 0; i < arrayOld.length(); i++) {
                if (!arrayOld.getString(i).equals(address))
                    arrayNew.put(arrayOld.getString(i));
            }
            SharedPreference.setString(context, pref, arrayNew.toString());
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Removes every element that appears in addresses, so stored ["A","B","A"] with addresses
     * ["A"] becomes ["B"].
     */
    private static void removeLocationsFromPref(Context context, List<String> addresses, String pref) {
        try {
            String datas = SharedPreference.getString(context, pref, "[]");
            JSONArray arrayOld = new JSONArray(datas);
            JSONArray arrayNew = new JSONArray();
            for (int i = 0; i < arrayOld.length(); i++) {
                String subAddress = arrayOld.getString(i);
                if (!addresses.contains(subAddress)) {
                    arrayNew.put(arrayOld.getString(i));
                }
            }
            SharedPreference.setString(context, pref, arrayNew.toString());
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * A null context counts as enabled, matching the stored default.
     */
    public static boolean isCurrentLocationEnabled(Context context) {
        if (context == null)
            return true;
        return SharedPreference.getBoolean(context, PREF_CURRENT_LOCATION_ENABLE, true);
    }

    /**
     * A null context writes nothing and posts no events.
     */
    public static void setCurrentLocationEnabled(Context context, boolean enabled) {
        if (context == null)
            return;
        SharedPreference.setBoolean(context, PREF_CURRENT_LOCATION_ENABLE, enabled);
        // Both events are posted only after the flag is written, and on every call, even when the
        // value did not change.
        EventBus.getDefault().post(new WeatherEvent(WeatherEventType.ADDRESS_LIST_CHANGED));
        EventBus.getDefault().post(new WeatherEvent(WeatherEventType.CURRENT_LOCATION_ENABLE));
    }
}
