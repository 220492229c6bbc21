/*
 * Serializable pair of a formatted address string and a list of Components; both start null.
 */
package com.obralix.weather.live.data.models;

import com.obralix.weather.live.ui.search.models.Components;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressLocation implements Serializable {
    public String formatted_address;
    public ArrayList<Components> address_components;
}
