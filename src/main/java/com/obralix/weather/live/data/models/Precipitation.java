/*
 * Pair of precipitation strings that is set only by the constructor; both fields are private and
 * this class exposes no getters.
 */
package com.obralix.weather.live.data.models;

public class Precipitation {

    private String numberPrecipitation;

    private String keyPrecipitation;

    public Precipitation(String numberPrecipitation,String keyPrecipitation) {
        this.numberPrecipitation=numberPrecipitation;
        this.keyPrecipitation=keyPrecipitation;
    }
}
