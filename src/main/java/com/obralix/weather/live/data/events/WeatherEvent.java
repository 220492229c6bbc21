/*
 * Event carrying a fixed weather-change type and, optionally, the id of the address it concerns,
 * set after construction.
 */
package com.obralix.weather.live.data.events;

public class WeatherEvent {
    public final WeatherEventType type;
    public String addressId;

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public WeatherEvent(WeatherEventType type) {
        this.type = type;
    }
}
