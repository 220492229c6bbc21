/*
 * Accessor contract Realm uses for one hour's forecast entry, with a getter and setter of
 * identical type per field. time is a long, and the weather measurements are doubles, including
 * precipIntensity, while cloudCover, ozone, precipProbability and precipType are strings.
 */
package io.realm;

public interface DataHourRealmProxyInterface {
    long realmGet$time();

    String realmGet$summary();

    String realmGet$icon();

    double realmGet$temperature();

    double realmGet$apparentTemperature();

    double realmGet$dewPoint();

    double realmGet$humidity();

    double realmGet$pressure();

    double realmGet$windSpeed();

    double realmGet$windBearing();

    double realmGet$visibility();

    String realmGet$cloudCover();

    String realmGet$ozone();

    /**
     * Unlike the current-conditions record, where precipIntensity is a String, here it is a
     * double.
     */
    double realmGet$precipIntensity();

    String realmGet$precipProbability();

    String realmGet$precipType();

    void realmSet$time(long value);

    void realmSet$summary(String value);

    void realmSet$icon(String value);

    void realmSet$temperature(double value);

    void realmSet$apparentTemperature(double value);

    void realmSet$dewPoint(double value);

    void realmSet$humidity(double value);

    void realmSet$pressure(double value);

    void realmSet$windSpeed(double value);

    void realmSet$windBearing(double value);

    void realmSet$visibility(double value);

    void realmSet$cloudCover(String value);

    void realmSet$ozone(String value);

    void realmSet$precipIntensity(double value);

    void realmSet$precipProbability(String value);

    void realmSet$precipType(String value);
}
