/*
 * Reports either a loaded address id or an error message.
 */
package com.obralix.weather.live.data.api;

public interface TimeZoneCallback {
    void onWeatherLoaded(String addressId);
    void onWeatherError(String error);
}
