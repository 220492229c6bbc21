/*
 * Holds one search result: a formatted address, coordinates under geometry.location, and a list of
 * named address parts. The two insert methods fill a result by hand, and each replaces any
 * existing geometry or part list instead of adding to it.
 */
package com.obralix.weather.live.ui.search.models;

import java.util.ArrayList;

public class AddressComponent {
    public String formatted_address;
    public Geometry geometry;
    public ArrayList<Components> address_components;

    public void insertLocation(double lat, double lng) {
        geometry = new Geometry();

        Location location = new Location();
        location.lat = lat;
        location.lng = lng;

        geometry.location = location;
    }

    public void insertComponents(String des) {
        address_components = new ArrayList<>();

        Components components = new Components();
        components.long_name = des;

        address_components.add(components);
    }
}
