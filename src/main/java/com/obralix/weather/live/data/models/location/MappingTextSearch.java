/*
 * Links a search text to a searched-address key, with an updated time that starts at 0.
 */
package com.obralix.weather.live.data.models.location;

public class MappingTextSearch {
    public String textSearch = "";

    public String address_searched_key = "";

    public long updated = 0;
}
