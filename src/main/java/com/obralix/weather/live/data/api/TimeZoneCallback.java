package com.obralix.weather.live.data.api;

public interface TimeZoneCallback {
    void onTimeZone(String timeZone);
    void onTimeZoneError(String error);
}
