/*
 * Serializable single match carrying a key, address and country names, and coordinates that
 * default to 0.
 */
package com.obralix.weather.live.data.models.location;

import java.io.Serializable;

public class SearchAddressEntity implements Serializable {
    public String key = "";

    public String address_name = "";

    public String country_name = "";

    public double latitude = 0;

    public double longitude = 0;
}
