/*
 * Describes one named address part; its fields start as an empty string and an empty list instead
 * of null.
 */
package com.obralix.weather.live.ui.search.models;

import java.util.ArrayList;

public class Components {
    public String long_name = "";
    public String short_name = "";
    public ArrayList<String> types = new ArrayList<>();
}
