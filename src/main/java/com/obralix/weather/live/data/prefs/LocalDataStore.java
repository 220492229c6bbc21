/*
 * Persists the app's addresses, per-address weather, hourly weather, settings, cached search
 * results and city lists as JSON strings in shared preferences, and posts EventBus events when
 * some of them change. Only user-added addresses are stored in the address list. getAddresses
 * builds the displayed list by putting the current-location address first (when enabled) and an
 * ads placeholder last; each of those two is kept under its own key and created on first read.
 * Weather entries live in one JSON object keyed by address id, and saving the current address also
 * rewrites that address's weather entry. Address search runs on an io thread, combines cached
 * searched places with stored city lists, and reports on the main thread through SearchCallback.
 */
package com.obralix.weather.live.data.prefs;

import android.content.Context;

import com.google.gson.Gson;
import com.obralix.weather.live.R;
import com.obralix.weather.live.util.JsonUtils;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.data.events.SettingsEvent;
import com.obralix.weather.live.data.events.SettingsEventType;
import com.obralix.weather.live.data.events.WeatherEvent;
import com.obralix.weather.live.data.events.WeatherEventType;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.FamousCity;
import com.obralix.weather.live.data.models.LocalCity;
import com.obralix.weather.live.data.models.location.SearchAddress;
import com.obralix.weather.live.data.models.location.SearchAddressEntity;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.search.models.AddressComponent;
import com.utility.DebugLog;
import com.utility.SharedPreference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalDataStore {
    /**
     * Preference keys, each naming one stored string or flag; changing a value makes data already
     * saved under the old key unreachable.
     */
    private static final String ADDRESS_LIST = "ADDRESS_LIST";
    private static final String WEATHER_DATA = "WEATHER_DATA";
    private static final String APP_SETTINGS = "APP_SETTINGS";
    private static final String CURRENT_ADDRESS = "CURRENT_ADDRESS";
    private static final String ADVERTISEMENT_PAGE = "ADVERTISEMENT_PAGE";
    private static final String HOURLY_WEATHER_DATA_BY_TIME = "HOURLY_WEATHER_DATA_BY_TIME";
    private static final String ADDRESS_SEARCHED = "ADDRESS_SEARCHED";
    private static final String ADDRESS_NAME_SEARCH = "ADDRESS_NAME_SEARCH";
    private static final String ADDRESS_KEY_SEARCH = "ADDRESS_KEY_SEARCH";
    /**
     * Read as a boolean in getAddresses with a default of true; no method in this class writes it.
     */
    private static final String CURRENT_LOCATION_ENABLE = "CURRENT_LOCATION_ENABLE";

    /**
     * These keys hold whole city lists, replaced in full on each save.
     */
    private static final String LOCAL_CITIES_DATA = "LOCAL_CITIES_DATA";
    private static final String FAMOUS_CITIES_DATA = "FAMOUS_CITIES_DATA";

    /**
     * Appends to the stored user list only, never to the current or ads entries. The id must be
     * non-null; an empty id is replaced with a random one.
     */
    public static void addAddress(Context context, Address address) {
        if (context == null || address == null) return;
        if (address.id.isEmpty()) {
            address.id = WeatherUtils.generateRandomId();
        }
        address.created = System.currentTimeMillis();
        address.updated = System.currentTimeMillis();

        // There is no duplicate check, so adding an address with an id already present stores a
        // second entry.
        List<Address> addresses = loadAddresses(context);
        addresses.add(address);
        // The list grows by one, so saveAddresses posts ADDRESS_LIST_CHANGED.
        saveAddresses(context, addresses);
    }

    /**
     * Replaces the stored user entry with the same id. When no user entry matches, it falls back
     * to the current-location address. An ads entry or unknown id is not saved.
     */
    public static void updateAddress(Context context, Address address) {
        if (context == null || address == null) return;
        List<Address> addresses = loadAddresses(context);

        for (int i = 0; i < addresses.size(); i++) {
            Address item = addresses.get(i);
            if (item.id.equals(address.id)) {
                addresses.set(i, address); // replace old with updated
                // The size is unchanged, so saveAddresses posts no ADDRESS_LIST_CHANGED for an
                // in-place update.
                saveAddresses(context, addresses);
                return;
            }
        }

        // getCurrentAddress creates and saves a default current address when none is stored, so
        // this lookup can itself write and post an event.
        Address current = getCurrentAddress(context);
        if (current.id.equals(address.id)) {
            // Forces the flag so the saved copy stays marked as the current location, whatever the
            // caller passed.
            address.isCurrentAddress = true;
            saveCurrentAddress(context, address);
            return;
        }
    }

    /**
     * Overwrites the whole stored list. An event is posted only when the count differs from what
     * was stored: removing one of three posts it, while replacing an entry in place does not.
     */
    public static void saveAddresses(Context context, List<Address> addresses) {
        if (context == null || addresses == null) return;
        // Must be read before the write below, otherwise both sizes would always be equal and no
        // event would ever fire.
        int lengthBefore = loadAddresses(context).size();
        String json = new Gson().toJson(addresses);
        SharedPreference.setString(context, ADDRESS_LIST, json);
        if (lengthBefore != addresses.size()) {
            EventBus.getDefault().post(new WeatherEvent(WeatherEventType.ADDRESS_LIST_CHANGED));
        }
    }

    /**
     * Accepts either an Address or any object whose String.valueOf gives the id. Only the first
     * entry with that id is removed.
     */
    public static void removeAddress(Context context, Object id) {
        if (context == null || id == null) return;
        String addressId = "";
        List<Address> addresses = loadAddresses(context);
        if (id instanceof Address) {
            addressId = ((Address) id).id;
        } else {
            addressId = String.valueOf(id);
        }
        for (int i = 0; i < addresses.size(); i++) {
            Address addr = addresses.get(i);
            if (addr.id.equals(addressId)) {
                addresses.remove(i);
                break;
            }
        }
        // Saves even when nothing matched; the size is then unchanged, so no event is posted.
        saveAddresses(context, addresses);
    }

    /**
     * Removes every stored entry whose id is in ids, then writes once, so at most one event is
     * posted for the whole batch.
     */
    public static void removeAddresses(Context context, List<String> ids) {
        if (context == null || ids == null) return;
        List<Address> addresses = loadAddresses(context);
        for (int i = 0; i < addresses.size(); i++) {
            Address addr = addresses.get(i);
            if (ids.contains(addr.id)) {
                addresses.remove(i);
                // Steps back so the element shifted into slot i is checked too. Example: ids {a,b}
                // on [a,b,c]: a is removed at 0, i goes to -1 then 0, and b is found there.
                i--;
            }
        }
        saveAddresses(context, addresses);
    }

    /**
     * Searches the assembled list, so it can also return the current-location or ads entry;
     * returns null when no id matches.
     */
    public static Address getAddress(Context context, String id) {
        List<Address> addresses = getAddresses(context);
        for (int i = 0; i < addresses.size(); i++) {
            Address addr = addresses.get(i);
            if (addr.id.equals(id)) return addr;
        }
        return null;
    }

    /**
     * Exact, case-sensitive comparison over user entries plus the current-location entry when it
     * is enabled; the ads entry is excluded.
     */
    public static boolean hasFormattedAddress(Context context, String formattedAddress) {
        List<Address> userAddresses = getUserAddresses(context);
        for (int i = 0; i < userAddresses.size(); i++) {
            if (userAddresses.get(i).formattedAddress.equals(formattedAddress)) {
                return true;
            }
        }
        return false;
    }

    // [current (if enabled) + userAddresses + adsPage]
    public static List<Address> getAddresses(Context context) {
        if (context == null) return new ArrayList<Address>();

        String json = SharedPreference.getString(context, ADDRESS_LIST, "");
        // When JsonUtils returns null, the empty list below is used, so a missing key gives just
        // the current and ads entries.
        List<Address> result = JsonUtils.fromJsonList(json, Address.class);

        if (result == null) {
            result = new ArrayList<>();
        }
        // The flag defaults to true, so the current address is included until something stores
        // false.
        if (SharedPreference.getBoolean(context, LocalDataStore.CURRENT_LOCATION_ENABLE, true))
            result.add(0, getCurrentAddress(context)); // add current address to first position

        result.add(getAdsAddress(context));
        // Counts every entry except the ads one. Example: two user addresses plus current plus ads
        // gives 4 entries, so the counter is 3.
        WeatherUtils.addressCount = result.size() - 1;
        return result;
    }

    /**
     * Returns the stored ads placeholder, or builds one on first call with the add-location label
     * and priority 3.
     */
    private static Address getAdsAddress(Context context) {
        if (context == null) return null;

        String json = SharedPreference.getString(context, ADVERTISEMENT_PAGE, "");
        Address address = JsonUtils.fromJson(json, Address.class);

        if (address == null) {
            // create new one
            address = new Address();
            address.id = WeatherUtils.generateRandomId();
            address.isAds = true;
            address.created = System.currentTimeMillis();
            address.updated = System.currentTimeMillis();
            address.formattedAddress = context.getString(R.string.lbl_add_location);
            address.priority = 3;

            // Persisting fixes the random id; without it each call would give the ads entry a new
            // id and lookups by id would fail.
            String addressJson = new Gson().toJson(address);
            if (addressJson != null)
                SharedPreference.setString(context, ADVERTISEMENT_PAGE, addressJson);
        }

        return address;
    }

    // only user data [userAddresses]
    public static List<Address> loadAddresses(Context context) {
        if (context == null) return new ArrayList<Address>();

        // Add, update and remove all start from this list, so the current and ads entries are
        // never written into ADDRESS_LIST.
        String json = SharedPreference.getString(context, ADDRESS_LIST, "");
        List<Address> result = JsonUtils.fromJsonList(json, Address.class);

        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    // getAddresses without the ads page
    public static List<Address> getUserAddresses(Context context) {
        if (context == null) return new ArrayList<Address>();
        List<Address> result = getAddresses(context);
        // Relies on getAddresses always appending the ads entry last; the current address, when
        // enabled, stays at index 0.
        result.remove(result.size() - 1); // remove ads at last position
        // Gives the same number getAddresses just set, e.g. 4 assembled entries become 3 here and
        // the counter stays 3.
        WeatherUtils.addressCount = result.size();
        return result;
    }


    /**
     * Writes the address, then syncs its weather entry, then posts CURRENT_LOCATION_DATA_CHANGED.
     * Subscribers therefore see any WEATHER_DATA_CHANGED for this id before the location event,
     * and the location event fires even if serialization gave null.
     */
    public static void saveCurrentAddress(Context context, Address address) {
        if (context == null || address == null) return;

        String json = new Gson().toJson(address);
        if (json != null) {
            SharedPreference.setString(context, CURRENT_ADDRESS, json);
            updateCurrentWeatherAddress(context, address);
        }
        EventBus.getDefault().post(new WeatherEvent(WeatherEventType.CURRENT_LOCATION_DATA_CHANGED));
    }

    /**
     * All string arguments must be non-null. The update is skipped when the new name is empty or
     * equal to the stored one. Empty country fields keep their old values.
     */
    public static void updateCurrentAddress(Context context, String formattedAddress, String country, String countryCode,
                                            double latitude, double longitude, boolean isForce) {
        if (context == null) return;

        Address currentAddress = getCurrentAddress(context);
        if (formattedAddress.isEmpty() || currentAddress.formattedAddress.equals(formattedAddress)) {
            return;
        }

        // Stored coordinates of (0,0) count as no fix yet, so a first real location with a new
        // name is written even when isForce is false; later changes need isForce.
        if (isForce || (currentAddress.latitude == 0 && currentAddress.longitude == 0)) {
            currentAddress.formattedAddress = formattedAddress;
            currentAddress.latitude = latitude;
            currentAddress.longitude = longitude;
            currentAddress.updated = System.currentTimeMillis();
            if (!country.isEmpty()) {
                currentAddress.country = country;
            }
            if (!countryCode.isEmpty()) {
                currentAddress.country_code = countryCode;
            }
            saveCurrentAddress(context, currentAddress);
        }
    }

    /**
     * Returns null only for a null context. On first use it builds a current-location entry with
     * priority 1 and saves it, which also posts CURRENT_LOCATION_DATA_CHANGED.
     */
    public static Address getCurrentAddress(Context context) {
        if (context == null) return null;

        String json = SharedPreference.getString(context, CURRENT_ADDRESS, "");
        Address address = JsonUtils.fromJson(json, Address.class);

        if (address == null) {
            // create new one
            address = new Address();
            address.id = WeatherUtils.generateRandomId();
            address.created = System.currentTimeMillis();
            address.updated = System.currentTimeMillis();
            address.isCurrentAddress = true;
            address.formattedAddress = context.getString(R.string.lbl_current_location);
            address.priority = 1;

            // Saving fixes the random id so later reads and weather entries share it; no weather
            // entry exists yet for a new id, so no weather write follows.
            saveCurrentAddress(context, address);
        }

        return address;
    }

    /**
     * Stores the entity under addressId in the single WEATHER_DATA object, replacing any earlier
     * entry for that id. id, address_id and addressFormatted must be non-null; empty ones are
     * filled in first.
     */
    public static void saveWeatherData(Context context, String addressId, WeatherEntity weatherEntity) {
        if (context == null || weatherEntity == null) return;
        JSONObject jsonObject = loadWeatherDataJson(context);
        try {
            if (weatherEntity.id.isEmpty())
                weatherEntity.id = WeatherUtils.generateRandomId();

            if (weatherEntity.address_id.isEmpty()) {
                weatherEntity.address_id = addressId;
            }
            if (weatherEntity.addressFormatted.isEmpty()) {
                // getAddress covers the current and ads entries too, so the current location also
                // gets its formatted name here.
                Address address = LocalDataStore.getAddress(context, addressId);
                if (address != null) weatherEntity.addressFormatted = address.formattedAddress;
            }
            // put address
            jsonObject.put(addressId, new JSONObject(new Gson().toJson(weatherEntity)));
            SharedPreference.setString(context, WEATHER_DATA, jsonObject.toString());
            WeatherEvent event = new WeatherEvent(WeatherEventType.WEATHER_DATA_CHANGED);
            event.setAddressId(addressId);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null context or id, a missing entry, or an entry that fails to parse.
     */
    public static WeatherEntity getWeatherData(Context context, String addressId) {
        if (context == null || addressId == null) return null;
        JSONObject jsonObject = loadWeatherDataJson(context);
        if (jsonObject.has(addressId)) {
            try {
                return JsonUtils.fromJson(String.valueOf(jsonObject.getJSONObject(addressId)), WeatherEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only runs when a weather entry already exists for the address id; otherwise nothing is
     * written.
     */
    private static void updateCurrentWeatherAddress(Context context, Address address) {
        if (context == null || address == null) return;
        WeatherEntity weatherEntity = getWeatherData(context, address.id);
        if (weatherEntity != null) {
            weatherEntity.addressFormatted = address.formattedAddress;
            // Coordinates are copied only when both are nonzero; a zero in either keeps the
            // entry's old position.
            if (address.latitude != 0 && address.longitude != 0) {
                //Check location changed
                DecimalFormat df = new DecimalFormat("#.00");
                if (!df.format(address.latitude).equals(df.format(weatherEntity.latitude)) ||
                        !df.format(address.longitude).equals(df.format(weatherEntity.longitude))) {
                    weatherEntity.updated = 0;
                }
                weatherEntity.latitude = address.latitude;
                weatherEntity.longitude = address.longitude;
            }
            // Goes through saveWeatherData, which posts WEATHER_DATA_CHANGED for this id.
            saveWeatherData(context, address.id, weatherEntity);
        }
    }

    /**
     * The "{}" default gives an empty map on first use. An unparsable stored string also yields an
     * empty object, and the next save then replaces all stored weather with a single entry.
     */
    private static JSONObject loadWeatherDataJson(Context context) {
        if (context == null) return new JSONObject();

        String json = SharedPreference.getString(context, WEATHER_DATA, "{}");
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Keyed by WeatherUtils.buildLocationKey of time and the entity's coordinates, so the same
     * place at different times keeps separate entries. This class never removes them. Errors are
     * logged and dropped, and no event is posted.
     */
    public static void saveHourlyWeatherData(Context context, long time, WeatherEntity weatherEntity) {
        if (context == null || weatherEntity == null) return;
        try {
            String json = SharedPreference.getString(context, HOURLY_WEATHER_DATA_BY_TIME, "{}");
            JSONObject jsonObject = new JSONObject(json);

            String addressJsonKey = WeatherUtils.buildLocationKey(time, weatherEntity.latitude, weatherEntity.longitude);
            DebugLog.logd("saveWeatherData: " + addressJsonKey);
            String jsonString = new Gson().toJson(weatherEntity);
            jsonObject.put(addressJsonKey, new JSONObject(jsonString));
            SharedPreference.setString(context, HOURLY_WEATHER_DATA_BY_TIME, jsonObject.toString());
        } catch (Exception ex) {
            DebugLog.loge(ex);
        }
    }

    /**
     * The key must be built the same way as in saveHourlyWeatherData. Returns null for a null
     * context, a missing key, or any failure.
     */
    public static WeatherEntity getHourlyWeatherData(Context context, String addressJsonKey) {
        try {
            if (context != null) {
                String json = SharedPreference.getString(context, HOURLY_WEATHER_DATA_BY_TIME, "{}");
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has(addressJsonKey)) {
                    DebugLog.logd("Exist data for: " + addressJsonKey);
                    return JsonUtils.fromJson(String.valueOf(jsonObject.get(addressJsonKey)), WeatherEntity.class);
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }


    /**
     * Sets the wallpaper on both the address and its weather entry. updateAddress persists it only
     * for a user or current-location entry.
     */
    public static void updateWallpaperUrl(Context context, String addressId, String wallpaperUrl) {
        if (context == null || addressId == null) return;
        Address address = getAddress(context, addressId);
        if (address != null) {
            address.wallpaper_url = wallpaperUrl;
            updateAddress(context, address);
        }
        WeatherEntity weatherEntity = getWeatherData(context, addressId);
        if (weatherEntity != null) {
            weatherEntity.wallpaper_url = wallpaperUrl;
            saveWeatherData(context, addressId, weatherEntity);
        }
    }


    /**
     * On first call, stores default settings, which posts DATA_CHANGED from inside this read.
     */
    public static AppSettings getAppSettings(Context context) {
        if (context == null) return new AppSettings();
        String json = SharedPreference.getString(context, APP_SETTINGS, "");
        if (json.isEmpty()) {
            AppSettings appSettings = new AppSettings();
            saveAppSettings(context, appSettings);
            return appSettings;
        }
        return JsonUtils.fromJson(json, AppSettings.class);
    }

    /**
     * Every save posts DATA_CHANGED, including the saves made by the specific setters below.
     */
    public static void saveAppSettings(Context context, AppSettings appSettings) {
        if (context == null || appSettings == null) return;

        String json = new Gson().toJson(appSettings);
        if (json != null) {
            SharedPreference.setString(context, APP_SETTINGS, json);
            EventBus.getDefault().post(new SettingsEvent(SettingsEventType.DATA_CHANGED));
        }
    }

    /**
     * Each setter below reads the settings, changes one field and saves. Subscribers therefore get
     * DATA_CHANGED first, then the field-specific event.
     */
    public static void setTemperatureUnit(Context context, String unit) {
        if (context == null || unit == null) return;

        AppSettings appSettings = getAppSettings(context);
        appSettings.temperature = unit;
        saveAppSettings(context, appSettings);
        EventBus.getDefault().post(new SettingsEvent(SettingsEventType.TEMPERATURE_UNIT_CHANGED));
    }

    public static void setWindSpeedUnit(Context context, String unit) {
        if (context == null || unit == null) return;

        AppSettings appSettings = getAppSettings(context);
        appSettings.windSpeed = unit;
        saveAppSettings(context, appSettings);
        EventBus.getDefault().post(new SettingsEvent(SettingsEventType.WIND_SPEED_UNIT_CHANGED));
    }

    public static void setTimeFormat(Context context, String format) {
        if (context == null || format == null) return;

        AppSettings appSettings = getAppSettings(context);
        appSettings.timeFormat = format;
        saveAppSettings(context, appSettings);
        EventBus.getDefault().post(new SettingsEvent(SettingsEventType.TIME_FORMAT_CHANGED));
    }

    /**
     * Same pattern for a flag; only the context is checked, since a primitive cannot be null.
     */
    public static void setLockScreenEnabled(Context context, boolean isLockScreen) {
        if (context == null) return;
        AppSettings appSettings = getAppSettings(context);
        appSettings.isLockScreen = isLockScreen;
        saveAppSettings(context, appSettings);
        EventBus.getDefault().post(new SettingsEvent(SettingsEventType.LOCK_SCREEN_ENABLE));
    }

    public static void setUsingGpsEnabled(Context context, boolean isUsingGPS) {
        if (context == null) return;
        AppSettings appSettings = getAppSettings(context);
        appSettings.isUsingGPS = isUsingGPS;
        saveAppSettings(context, appSettings);
        EventBus.getDefault().post(new SettingsEvent(SettingsEventType.USING_GPS_ENABLE));
    }

    public static void setOngoingNotificationEnabled(Context context, boolean isOngoingNotification) {
        if (context == null) return;
        AppSettings appSettings = getAppSettings(context);
        appSettings.isOngoingNotification = isOngoingNotification;
        saveAppSettings(context, appSettings);
        EventBus.getDefault().post(new SettingsEvent(SettingsEventType.ONGOING_NOTIFICATION_ENABLE));
    }

    public static void setDailyNotificationEnabled(Context context, boolean isDailyNotification) {
        if (context == null) return;
        AppSettings appSettings = getAppSettings(context);
        appSettings.isDailyNotification = isDailyNotification;
        saveAppSettings(context, appSettings);
        EventBus.getDefault().post(new SettingsEvent(SettingsEventType.DAILY_NOTIFICATION_ENABLE));
    }

    public static void setLiveWallpaperEnabled(Context context, boolean isLiveWallpaper) {
        if (context == null) return;
        AppSettings appSettings = getAppSettings(context);
        appSettings.isLiveWallpaper = isLiveWallpaper;
        saveAppSettings(context, appSettings);
        EventBus.getDefault().post(new SettingsEvent(SettingsEventType.LIVE_WALLPAPER_ENABLE));
    }

    /**
     * Keeps three maps. One maps a latitude-longitude key to the result JSON. One maps a
     * diacritic-free place name to that key. One maps the diacritic-free query to that key. A
     * failure anywhere is logged and nothing is written.
     */
    public static void saveSearchResults(Context context, SearchAddress addressData) {
        try {
            if (context != null && addressData != null && addressData.results != null) {
                String resultsStr = SharedPreference.getString(context, ADDRESS_SEARCHED, "{}");
                String nameStr = SharedPreference.getString(context, ADDRESS_NAME_SEARCH, "{}");
                String keyStr = SharedPreference.getString(context, ADDRESS_KEY_SEARCH, "{}");
                JSONObject rootData = new JSONObject(resultsStr);
                JSONObject mapAddressName = new JSONObject(nameStr);
                JSONObject mapKeySearch = new JSONObject(keyStr);
                for (int i = 0; i < addressData.results.size(); i++) {
                    String addressJson = new Gson().toJson(addressData.results.get(i));
                    String addressName = addressData.results.get(i).address_name;
                    // Builds the place key from the two coordinates joined by "ll". Example: 21.03
                    // and 105.85 give "21.03ll105.85".
                    String addressNameKey = new StringBuilder()
                            .append(addressData.results.get(i).latitude).append("ll")
                            .append(addressData.results.get(i).longitude).toString().trim();
                    // JSONObject.put replaces an existing key, so a later save of the same place,
                    // name or query overwrites the earlier mapping.
                    rootData.put(addressNameKey, new JSONObject(addressJson));
                    mapAddressName.put(WeatherUtils.removeDiacritics(addressName), addressNameKey);
                    mapKeySearch.put(WeatherUtils.removeDiacritics(addressData.key), addressNameKey);
                }
                DebugLog.logd("rootData: " + rootData);
                DebugLog.logd("mapAddressName: " + mapAddressName);
                DebugLog.logd("mapKeySearch: " + mapKeySearch);
                // All three maps are written together so a key found in the name or query maps has
                // an entity in the results map.
                SharedPreference.setString(context, ADDRESS_SEARCHED, rootData.toString());
                SharedPreference.setString(context, ADDRESS_NAME_SEARCH, mapAddressName.toString());
                SharedPreference.setString(context, ADDRESS_KEY_SEARCH, mapKeySearch.toString());
            }
        } catch (Exception ex) {
            DebugLog.loge(ex);
        }
    }

    /**
     * Returns an empty object for a null context or an unparsable stored string.
     */
    public static JSONObject getSearchedAddresses(Context context) {
        try {
            if (context != null) {
                String resultsStr = SharedPreference.getString(context, ADDRESS_SEARCHED, "{}");
                return new JSONObject(resultsStr);
            }
        } catch (Exception ignored) {

        }
        return new JSONObject();
    }


    public static void saveLocalCities(Context context, List<LocalCity> localCities) {
        if (context != null && localCities != null) {
            String json = new Gson().toJson(localCities);
            SharedPreference.setString(context, LOCAL_CITIES_DATA, json);
        }
    }

    public static void saveFamousCities(Context context, List<FamousCity> cities) {
        if (context != null && cities != null) {
            String json = new Gson().toJson(cities);
            SharedPreference.setString(context, FAMOUS_CITIES_DATA, json);
            DebugLog.logd("cities: " + cities.size());
        }
    }

    /**
     * Returns an empty list when nothing is stored or the context is null; otherwise it returns
     * whatever JsonUtils gives back.
     */
    public static List<LocalCity> getLocalCities(Context context) {
        if (context != null) {
            String json = SharedPreference.getString(context, LOCAL_CITIES_DATA, "");
            if (!json.isEmpty()) {
                return JsonUtils.fromJsonList(json, LocalCity.class);
            }
        }
        return new ArrayList<>();
    }

    public static List<FamousCity> getFamousCities(Context context) {
        if (context != null) {
            String json = SharedPreference.getString(context, FAMOUS_CITIES_DATA, "");
            if (!json.isEmpty()) {
                return JsonUtils.fromJsonList(json, FamousCity.class);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Subscribes at once. The search runs on an io thread and the callback runs on the main
     * thread. The query is passed back with the results so a caller can tell which search they
     * belong to.
     */
    public static void searchAddresses(final Context context, final String query, final SearchCallback callback) {
        // Tạo Observable tìm kiếm
        Observable<List<AddressComponent>> observable = createSearchObservable(context, query);

        // Observer: lắng nghe và xử lý kết quả
        observable
                .subscribeOn(Schedulers.io())               // chạy tìm kiếm ở luồng nền
                .observeOn(AndroidSchedulers.mainThread())  // trả kết quả về main thread
                .subscribe(new io.reactivex.functions.Consumer<List<AddressComponent>>() {
                    @Override
                    public void accept(List<AddressComponent> results) {
                        handleResults(results);
                    }

                    private void handleResults(List<AddressComponent> results) {
                        if (callback != null) {
                            callback.onSearchResult(query, results);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        handleError(error);
                    }

                    // A failed search still ends in exactly one callback, carrying an empty list.
                    private void handleError(Throwable error) {
                        if (callback != null) {
                            callback.onSearchResult(query, new ArrayList<>());
                        }
                    }
                });
    }

    /**
     * Tạo Observable phát một lần kết quả tìm trong:
     * - địa chỉ đã tìm trước đó
     * - thành phố nổi tiếng và thành phố địa phương
     */
    private static Observable<List<AddressComponent>> createSearchObservable(final Context context, final String query) {
        // The search runs inside subscribe, so each subscription runs it anew on the io scheduler.
        // Results come in order: cached searched places, then famous cities, then local cities,
        // with no deduplication across these three sources.
        return Observable.create(new ObservableOnSubscribe<List<AddressComponent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AddressComponent>> emitter) {
                List<AddressComponent> resultSearch = new ArrayList<>();
                collectSearchResults(context, query, resultSearch);
                List<FamousCity> famousCities = getFamousCities(context);
                List<LocalCity> localCities = getLocalCities(context);

                for (int i = 0; i < famousCities.size(); i++) {
                    // Only the query is passed through removeDiacritics; search_name is matched as
                    // stored.
                    if (matchesQuery(famousCities.get(i).search_name, WeatherUtils.removeDiacritics(query))) {
                        resultSearch.add(createCityComponent(famousCities.get(i).address_name, famousCities.get(i).country_name,
                                famousCities.get(i).latitude, famousCities.get(i).longitude));
                    }
                }

                for (int i = 0; i < localCities.size(); i++) {
                    if (matchesQuery(localCities.get(i).search_name, WeatherUtils.removeDiacritics(query))) {
                        resultSearch.add(createCityComponent(localCities.get(i).address_name, localCities.get(i).country_name,
                                localCities.get(i).latitude, localCities.get(i).longitude));
                    }
                }

                // Emits one list and completes, so the subscriber's success consumer runs exactly
                // once.
                emitter.onNext(resultSearch);
                emitter.onComplete();
            }
        });
    }

    // A stored city or searched place as a search result
    public static AddressComponent createCityComponent(String addressName, String countryName, double latitude, double longitude) {
        // Only the formatted address, the country name and the coordinates are set on the result.
        AddressComponent addressComponent = new AddressComponent();
        addressComponent.formatted_address = addressName;
        addressComponent.insertComponents(countryName);
        addressComponent.insertLocation(latitude, longitude);
        return addressComponent;
    }

    /**
     * Matches the query against stored names and past queries, gathers the matching place keys,
     * then loads each place's saved entity into resultSearch.
     */
    private static void collectSearchResults(Context context,
                                             String query,
                                             List<AddressComponent> resultSearch) {
        try {
            // Lấy dữ liệu từ local
            JSONObject localData = getSearchedAddresses(context);
            // The set keeps a place once even when both its name and an earlier query match; its
            // iteration order, and so result order, is unspecified.
            HashSet<String> hashSet = new HashSet<>();

            // Load JSON từ SharedPreferences
            String nameStr = SharedPreference.getString(context, ADDRESS_NAME_SEARCH, "{}");
            String keyStr = SharedPreference.getString(context, ADDRESS_KEY_SEARCH, "{}");
            JSONObject mapAddressName = new JSONObject(nameStr);
            JSONObject mapKeySearch = new JSONObject(keyStr);

            // Search trong mapAddressName
            Iterator<String> addressKeys = mapAddressName.keys();
            while (addressKeys.hasNext()) {
                String nameKey = addressKeys.next();
                if (matchesQuery(nameKey, WeatherUtils.removeDiacritics(query))) {
                    hashSet.add(mapAddressName.getString(nameKey));
                }
            }

            // Search trong mapKeySearch
            Iterator<String> searchKeys = mapKeySearch.keys();
            while (searchKeys.hasNext()) {
                String searchKey = searchKeys.next();
                if (matchesQuery(searchKey, WeatherUtils.removeDiacritics(query))) {
                    hashSet.add(mapKeySearch.getString(searchKey));
                }
            }

            DebugLog.loge("hashSet: " + hashSet);

            // Lấy kết quả từ hashSet
            for (String latlongKey : hashSet) {
                try {
                    // A key with no entity in the results map throws JSONException, which skips
                    // only that place.
                    SearchAddressEntity data = JsonUtils.fromJson(String.valueOf(localData.getJSONObject(latlongKey)), SearchAddressEntity.class);
                    resultSearch.add(createCityComponent(data.address_name, data.country_name, data.latitude, data.longitude));
                } catch (JSONException e) {
                    DebugLog.loge(e);
                }
            }

        } catch (Exception e) {
            // Any other failure stops collection but keeps the results already added.
            DebugLog.loge(e);
        }
    }

    /**
     * Prefixing both strings with a space makes the query match only at the start of a
     * space-separated word, ignoring case. Example: name "ha noi" matches query "noi" (" ha noi"
     * contains " noi") but not "oi". The query is trimmed and the name is not; an empty query
     * becomes " " and matches every name.
     */
    private static boolean matchesQuery(String name, String query) {
        String nameProcessing = " " + name.toLowerCase();
        String queryProcessing = " " + query.toLowerCase().trim();
        return nameProcessing.contains(queryProcessing);
    }

    /**
     * Called once per search on the main thread, with the original query and a non-null list,
     * empty on error.
     */
    public interface SearchCallback {
        void onSearchResult(String query, List<AddressComponent> results);
    }
}
