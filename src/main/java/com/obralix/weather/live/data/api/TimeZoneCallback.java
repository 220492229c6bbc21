package com.obralix.weather.live.data.api;

public interface TimeZoneCallback {
    void onTimeZone(String dataId);
    void onTimeZoneError(String error);
}
