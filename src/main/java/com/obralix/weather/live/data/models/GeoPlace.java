/*
 * Serializable place whose latitude and longitude are kept as strings defaulting to "0", beside
 * full and short address names.
 */
package com.obralix.weather.live.data.models;

import java.io.Serializable;

public class GeoPlace implements Serializable {
    public String latitude = "0";

    public String longitude = "0";

    public String full_address_name = "";

    public String short_address_name = "";
}
