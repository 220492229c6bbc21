/*
 * Receives either a found address string or an error message.
 */
package com.obralix.weather.live.data.api;

public interface LocationCallback {
    void onLocationFound(String address);
    void onLocationError(String error);
}
