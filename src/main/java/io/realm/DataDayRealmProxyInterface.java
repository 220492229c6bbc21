/*
 * Accessor contract Realm uses for one day's forecast entry, each field with a getter and setter
 * of identical type. time, sunriseTime and sunsetTime are longs, but temperatureMinTime,
 * temperatureMaxTime and precipIntensityMaxTime are doubles, and the apparent-temperature minimum
 * and both apparent-temperature time fields are strings.
 */
package io.realm;

public interface DataDayRealmProxyInterface {
    long realmGet$time();

    long realmGet$sunriseTime();

    long realmGet$sunsetTime();

    String realmGet$summary();

    String realmGet$icon();

    double realmGet$moonPhase();

    double realmGet$windSpeed();

    double realmGet$windBearing();

    double realmGet$temperatureMax();

    double realmGet$temperatureMin();

    double realmGet$apparentTemperatureMax();

    /**
     * apparentTemperatureMin is a String while apparentTemperatureMax is a double, so the two need
     * different handling before they can be compared.
     */
    String realmGet$apparentTemperatureMin();

    double realmGet$dewPoint();

    double realmGet$humidity();

    double realmGet$pressure();

    double realmGet$visibility();

    String realmGet$ozone();

    double realmGet$temperatureMinTime();

    double realmGet$temperatureMaxTime();

    String realmGet$apparentTemperatureMinTime();

    String realmGet$apparentTemperatureMaxTime();

    double realmGet$precipIntensityMaxTime();

    void realmSet$time(long value);

    void realmSet$sunriseTime(long value);

    void realmSet$sunsetTime(long value);

    void realmSet$summary(String value);

    void realmSet$icon(String value);

    void realmSet$moonPhase(double value);

    void realmSet$windSpeed(double value);

    void realmSet$windBearing(double value);

    void realmSet$temperatureMax(double value);

    void realmSet$temperatureMin(double value);

    void realmSet$apparentTemperatureMax(double value);

    void realmSet$apparentTemperatureMin(String value);

    void realmSet$dewPoint(double value);

    void realmSet$humidity(double value);

    void realmSet$pressure(double value);

    void realmSet$visibility(double value);

    void realmSet$ozone(String value);

    void realmSet$temperatureMinTime(double value);

    void realmSet$temperatureMaxTime(double value);

    void realmSet$apparentTemperatureMinTime(String value);

    void realmSet$apparentTemperatureMaxTime(String value);

    void realmSet$precipIntensityMaxTime(double value);

    /**
     * The precipitation and cloud-cover accessors follow the rest, each getter beside its setter;
     * all five are strings, including precipIntensityMax, whose time field is a double.
     */
    String realmGet$precipIntensity();

    void realmSet$precipIntensity(String value);

    String realmGet$precipIntensityMax();

    void realmSet$precipIntensityMax(String value);

    String realmGet$precipProbability();

    void realmSet$precipProbability(String value);

    String realmGet$precipType();

    void realmSet$precipType(String value);

    String realmGet$cloudCover();

    void realmSet$cloudCover(String value);
}
