/*
 * Top-level search response holding the result list, which is null until assigned.
 */
package com.obralix.weather.live.ui.search.models;

import java.util.ArrayList;

public class ResultSearch {
    public ArrayList<AddressComponent> results;
}
