/*
 * Serializable snapshot of current conditions: a long time, summary and icon, with temperatures,
 * dew point, humidity, pressure, wind and visibility as doubles, while precipitation, cloud cover
 * and ozone are strings that must be parsed before any arithmetic.
 */
package com.obralix.weather.live.data.models.weather;

import java.io.Serializable;

public class Currently implements Serializable {
    public long time;
    public String summary;
    public String icon;
    public String precipType;
    public String precipIntensity;
    public String precipProbability;
    public double temperature;
    public double apparentTemperature;
    public double dewPoint;
    public double humidity;
    public double pressure;
    public double windSpeed;
    public double windBearing;
    public String cloudCover;
    public double visibility;
    public String ozone;
}
