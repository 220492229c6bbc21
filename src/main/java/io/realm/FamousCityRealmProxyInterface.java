/*
 * Accessor contract Realm uses for a famous-city entry: search, address, city and country name
 * strings, latitude and longitude doubles, and a selected flag, each with a getter and setter of
 * the same type.
 */
package io.realm;

public interface FamousCityRealmProxyInterface {
    String realmGet$search_name();

    String realmGet$address_name();

    String realmGet$city_name();

    String realmGet$country_name();

    double realmGet$latitude();

    double realmGet$longitude();

    boolean realmGet$selected();

    void realmSet$search_name(String value);

    void realmSet$address_name(String value);

    void realmSet$city_name(String value);

    void realmSet$country_name(String value);

    void realmSet$latitude(double value);

    void realmSet$longitude(double value);

    void realmSet$selected(boolean value);
}
