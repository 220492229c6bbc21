/*
 * Holds a latitude and longitude pair; unlike the other search models it is Serializable.
 */
package com.obralix.weather.live.ui.search.models;

import java.io.Serializable;

public class Location implements Serializable {
    public double lat;
    public double lng;
}
