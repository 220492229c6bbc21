/*
 * Kinds of weather or address change that a WeatherEvent can report.
 */
package com.obralix.weather.live.data.events;

public enum WeatherEventType {
    DATA_CHANGED,
    WEATHER_DATA_CHANGED,
    ADDRESS_LIST_CHANGED,
    CURRENT_LOCATION_DATA_CHANGED,
    CURRENT_LOCATION_ENABLE,
}
