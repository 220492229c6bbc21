/*
 * Accessor contract Realm uses for the current-conditions record, each field with a getter and
 * setter of the same type. time is a long; temperature, apparent temperature, dew point, humidity,
 * pressure, wind speed, wind bearing and visibility are doubles; cloudCover, ozone and the
 * precipitation fields are strings.
 */
package io.realm;

public interface CurrentlyRealmProxyInterface {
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

    String realmGet$cloudCover();

    double realmGet$visibility();

    String realmGet$ozone();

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

    void realmSet$cloudCover(String value);

    void realmSet$visibility(double value);

    void realmSet$ozone(String value);

    /**
     * The precipitation accessors come after the rest, each getter next to its setter, and all
     * three are String-typed, so reading them as numbers needs a parse.
     */
    String realmGet$precipIntensity();

    void realmSet$precipIntensity(String value);

    String realmGet$precipProbability();

    void realmSet$precipProbability(String value);

    String realmGet$precipType();

    void realmSet$precipType(String value);
}
