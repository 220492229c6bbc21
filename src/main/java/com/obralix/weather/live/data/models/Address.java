/*
 * Serializable record of a saved location: an id, a priority that defaults to 2, status flags, a
 * formatted name with country, continent, city, timezone and currency, coordinates, a wallpaper
 * URL and two long timestamps. Unset strings read as empty rather than null.
 */
package com.obralix.weather.live.data.models;

import java.io.Serializable;

public class Address implements Serializable {
    public String id = "";

    public int priority = 2;

    public boolean isActive = true;

    public boolean isCurrentAddress = false;

    public boolean isAds = false;

    public boolean fromLocationService = false;

    public String formattedAddress = "";

    public String country = "";

    public String country_code = "";

    public String continent = "";

    public String continent_code = "";

    public String city = "";

    public String timezone = "";

    public String currency = "";

    public double latitude = 0;

    public double longitude = 0;

    public String wallpaper_url = "";

    public long created;

    public long updated;
}
