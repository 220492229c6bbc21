/*
 * Links an address name to a searched-address key, with an updated time that starts at 0.
 */
package com.obralix.weather.live.data.models.location;

public class MappingAddressName {
    public String address_name = "";

    public String address_searched_key = "";

    public long updated = 0;
}
