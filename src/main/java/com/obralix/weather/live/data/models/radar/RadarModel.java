/*
 * Holds a minimum and maximum temperature as ints, both set together by the only constructor.
 */
package com.obralix.weather.live.data.models.radar;

public class RadarModel {
    public int minTemperature;
    public int maxTemperature;

    public RadarModel(int minTemperature, int maxTemperature) {
        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
    }
}
