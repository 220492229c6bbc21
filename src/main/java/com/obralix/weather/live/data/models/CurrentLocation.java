/*
 * Serializable wrapper holding a list of AddressLocation results, which starts null.
 */
package com.obralix.weather.live.data.models;

import java.io.Serializable;
import java.util.ArrayList;

public class CurrentLocation implements Serializable {
    public ArrayList<AddressLocation> results;
}
