/*
 * Stores resolved places and city lists. Places are kept in one JSON object string in shared
 * preferences, which is read, changed and written back whole on each save. City lists are parsed
 * from JSON, given a diacritic-free search_name, and handed to LocalDataStore.
 */
package com.obralix.weather.live.util;

import android.content.Context;

import com.google.gson.Gson;
import com.obralix.weather.live.data.models.FamousCity;
import com.obralix.weather.live.data.models.GeoPlace;
import com.obralix.weather.live.data.models.LocalCity;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.utility.DebugLog;
import com.utility.SharedPreference;

import org.json.JSONObject;

import java.util.List;

public class PlaceStorage {
    private static final String GEO_PLACES = "GEO_PLACES";

    private static String placeKey(String lat, String lng) {
        // Keys are the raw strings joined by an underscore, so lookups must pass lat and lng
        // formatted exactly as they were when saved; 10.1234 and 10.12340 give different keys.
        return lat + "_" + lng;
    }

    // Places are kept in a JSON object keyed by their 4-decimal lat/lng strings
    public static void savePlace(Context context, GeoPlace place) {
        if (context == null || place == null)
            return;
        try {
            // When nothing is stored yet, this starts from an empty object; saving under an
            // existing key replaces that entry.
            JSONObject places = new JSONObject(SharedPreference.getString(context, GEO_PLACES, "{}"));
            // The Gson output is parsed back into a JSONObject so it nests as an object and not as
            // an escaped string.
            places.put(placeKey(place.latitude, place.longitude), new JSONObject(new Gson().toJson(place)));
            SharedPreference.setString(context, GEO_PLACES, places.toString());
        } catch (Exception e) {
            // Any failure, such as stored text that cannot be parsed, is only logged, and the
            // stored map stays as it was.
            DebugLog.loge(e);
        }
    }

    public static GeoPlace getPlace(Context context, String lat, String lng) {
        if (context == null)
            return null;
        try {
            JSONObject places = new JSONObject(SharedPreference.getString(context, GEO_PLACES, "{}"));
            // optJSONObject returns null both for a missing key and for a value that is not an
            // object, so both cases fall through to null.
            JSONObject place = places.optJSONObject(placeKey(lat, lng));
            if (place != null)
                return JsonUtils.fromJson(place.toString(), GeoPlace.class);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return null;
    }

    // Loads assets/cities/<country>.txt into the local cities, unless that country is already loaded
    public static void ensureCitiesLoaded(Context context, String country) {
        if (context == null || country == null || country.isEmpty())
            return;
        List<LocalCity> loaded = LocalDataStore.getLocalCities(context);
        // Only the first stored city's country is compared, so the stored list is treated as
        // belonging to a single country.
        if (loaded != null && !loaded.isEmpty() && country.equals(loaded.get(0).country_name))
            return;
        // Empty or malformed file content makes fromJsonList return null, which leaves the stored
        // cities unchanged.
        List<LocalCity> cities = JsonUtils.fromJsonList(WeatherUtils.readCityFile(context, country), LocalCity.class);
        if (cities == null)
            return;
        for (LocalCity city : cities) {
            // search_name keeps the name without diacritics, for matching typed input.
            city.search_name = WeatherUtils.removeDiacritics(city.address_name);
        }
        LocalDataStore.saveLocalCities(context, cities);
    }

    public static void saveFamousCities(Context context, String content) {
        // Null, empty or malformed content returns early, and the previously stored cities stay in
        // place.
        List<FamousCity> cities = JsonUtils.fromJsonList(content, FamousCity.class);
        if (cities == null)
            return;
        for (FamousCity city : cities) {
            city.search_name = WeatherUtils.removeDiacritics(city.address_name);
        }
        LocalDataStore.saveFamousCities(context, cities);
    }
}
