/*
 * Wraps a search result's coordinates under a single location field.
 */
package com.obralix.weather.live.ui.search.models;

public class Geometry {
    public Location location;
}
