/*
 * Serializable weather record tied to an address through address_id, holding coordinates, an
 * updated time, timezone and offset strings, a wallpaper URL, and current, hourly and daily blocks
 * that start null.
 */
package com.obralix.weather.live.data.models.weather;

import java.io.Serializable;

public class WeatherEntity implements Serializable {
    public String id = "";
    public String address_id = "";
    public String addressFormatted = "";
    public double latitude;
    public double longitude;
    public long updated;
    public String timezone = "";
    public String offset = "";
    public String wallpaper_url = "";
    public Currently currently;
    public Hourly hourly;
    public Daily daily;
}
