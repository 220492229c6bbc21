/*
 * Serializable search result: a key plus a list of SearchAddressEntity matches, the list starting
 * null.
 */
package com.obralix.weather.live.data.models.location;

import java.io.Serializable;
import java.util.List;

public class SearchAddress implements Serializable {
    public String key = "";

    public List<SearchAddressEntity> results;

}
