/*
 * Turns a latitude/longitude pair into a readable address by reverse geocoding. loadAddress sends
 * one request and handles the reply in its callback. The first result supplies three things: the
 * full address, a short "region, country" form built by formatLocality, and the country found by
 * findCountry. The coordinates and both names are stored as a place. On success the current
 * address is updated before the listener receives the address text; any other outcome ends in
 * onLocationError with an empty message.
 */
package com.obralix.weather.live.data.loader;

import android.content.Context;

import com.obralix.weather.live.data.api.HttpRequester;
import com.obralix.weather.live.data.api.LocationCallback;
import com.obralix.weather.live.data.api.ResponseCallback;
import com.obralix.weather.live.data.api.UrlBuilder;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.AddressLocation;
import com.obralix.weather.live.data.models.CurrentLocation;
import com.obralix.weather.live.data.models.GeoPlace;
import com.obralix.weather.live.ui.search.models.Components;
import com.obralix.weather.live.util.JsonUtils;
import com.obralix.weather.live.util.PlaceStorage;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AddressResolver {

  /**
   * May be null; every use checks it first, so a resolver without a listener still stores its
   * results.
   */
  private final LocationCallback listener;

  public AddressResolver(LocationCallback listener) {
    this.listener = listener;
  }

  public void loadAddress(Context context, double latitude, double longitude) {
    HttpRequester httpRequester = new HttpRequester();
    httpRequester.executeRequest(UrlBuilder.buildGeocodeLatLngUrl(latitude, longitude), "GET_ADDRESS_FROM_LAT_LNG", true, new ResponseCallback() {

      @Override
      public void onResult(Object result) {
        boolean isSuccess = false;
        String currentAddress = "";
        String country = "";

        if (!(result instanceof Exception)) {
          String resultString = String.valueOf(result);
          try {
            if (!resultString.isEmpty()) {
              CurrentLocation location = JsonUtils.fromJson(resultString, CurrentLocation.class);
              String shortAddress = "";

              if (location != null && location.results != null && !location.results.isEmpty()) {
                currentAddress = location.results.get(0).formatted_address;
                shortAddress = formatLocality(location.results.get(0));
                country = findCountry(location.results.get(0));

                // With GPS off, the short form replaces the full address, and that shorter text is
                // what gets stored and passed to the listener.
                if (!WeatherUtils.isGpsEnabled(context)) {
                  currentAddress = shortAddress;
                }

                isSuccess = true;
              }

              // Keeps at most four decimal places, so 21.028511 is stored as "21.0285"; the format
              // uses the default locale's symbols.
              DecimalFormat df = new DecimalFormat("#.####");
              GeoPlace geoPlace = new GeoPlace();
              geoPlace.latitude = df.format(latitude);
              geoPlace.longitude = df.format(longitude);
              geoPlace.full_address_name = currentAddress;
              geoPlace.short_address_name = shortAddress;
              // Runs whenever the body is non-empty and parsing did not throw, so a reply without
              // results still stores the coordinates with empty names.
              PlaceStorage.savePlace(context, geoPlace);
            }
          } catch (Exception e) {
          }
        }

        // An exception from savePlace is caught after isSuccess was already set, so the listener
        // still gets the address.
        if (isSuccess) {
          LocalDataStore.updateCurrentAddress(context, currentAddress, country, "", latitude, longitude, true);

          if (listener != null) {
            listener.onLocationFound(currentAddress);
          }
        } else {
          if (listener != null) {
            listener.onLocationError("");
          }
        }
      }
    });
  }

  /**
   * Joins the first-level administrative area and the country in component order, so "Hanoi" and
   * "Vietnam" give "Hanoi, Vietnam"; with only a country there is no leading comma. A missing
   * component list throws and falls back to the full formatted address.
   */
  private String formatLocality(AddressLocation addressLocation) {
    String address;
    try {
      StringBuilder location = new StringBuilder();

      ArrayList<Components> components = addressLocation.address_components;
      for (int i = 0; i < components.size(); i++) {
        if (components.get(i).types.contains("administrative_area_level_1")) {
          location.append(components.get(i).long_name);
        }
        if (components.get(i).types.contains("country")) {
          location.append(location.length() > 0 ? ", " : "").append(components.get(i).long_name);
        }
      }
      address = location.toString().trim();
    } catch (Exception e) {
      DebugLog.loge(e);
      address = addressLocation.formatted_address;
    }
    return address;
  }

  /**
   * Returns the long name of the first component typed as country, or the full formatted address
   * when none matches or the list is missing.
   */
  private String findCountry(AddressLocation addressLocation) {
    try {
      ArrayList<Components> components = addressLocation.address_components;
      for (int i = 0; i < components.size(); i++) {
        if (components.get(i).types.contains("country")) {
          return components.get(i).long_name;
        }
      }
    } catch (Exception e) {
      DebugLog.loge(e);
    }
    return addressLocation.formatted_address;
  }
}
