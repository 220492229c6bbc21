/*
 * Serializable one-day forecast entry. Time, sunrise and sunset are longs, but
 * precipIntensityMaxTime and the min and max temperature times are doubles. apparentTemperatureMin
 * and both apparent-temperature times are strings, even though apparentTemperatureMax is a double,
 * so each field has to be read with its own declared type and the min and max cannot be compared
 * without parsing.
 */
package com.obralix.weather.live.data.models.weather;

import java.io.Serializable;

public class DataDay implements Serializable {
    public long time;
    public String summary;
    public String icon;
    public long sunriseTime;
    public long sunsetTime;
    public double moonPhase;
    public String precipIntensity;
    public String precipIntensityMax;
    public double precipIntensityMaxTime;
    public String precipProbability;
    public String precipType;
    public double temperatureMin;
    public double temperatureMinTime;
    public double temperatureMax;
    public double temperatureMaxTime;
    public String apparentTemperatureMin;
    public String apparentTemperatureMinTime;
    public double apparentTemperatureMax;
    public String apparentTemperatureMaxTime;
    public double dewPoint;
    public double humidity;
    public double pressure;
    public double windSpeed;
    public double windBearing;
    public String cloudCover;
    public double visibility;
    public String ozone;
}
