/*
 * Serializable one-hour forecast entry with the same measures as Currently, except that
 * precipIntensity is a double here; precipProbability, cloudCover and ozone remain strings.
 */
package com.obralix.weather.live.data.models.weather;

import java.io.Serializable;

public class DataHour implements Serializable {
    public long time;
    public String summary;
    public String icon;
    public String precipProbability;
    public String precipType;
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
    public double precipIntensity;
}
