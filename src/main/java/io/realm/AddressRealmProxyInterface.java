/*
 * Accessor contract Realm uses to read and write an address record, with one realmGet$ and one
 * realmSet$ of matching type for each of its 19 fields. created and updated are longs and priority
 * is an int; isActive, isCurrentAddress, isAds and fromLocationService are booleans; latitude and
 * longitude are doubles. Every other field, from id and formattedAddress through the country,
 * city, continent, currency, timezone and wallpaper URL fields, is a String.
 */
package io.realm;

public interface AddressRealmProxyInterface {
    long realmGet$created();

    long realmGet$updated();

    String realmGet$id();

    int realmGet$priority();

    boolean realmGet$isActive();

    boolean realmGet$isCurrentAddress();

    boolean realmGet$isAds();

    String realmGet$formattedAddress();

    double realmGet$latitude();

    double realmGet$longitude();

    String realmGet$country();

    String realmGet$city();

    String realmGet$continent();

    String realmGet$continent_code();

    String realmGet$country_code();

    String realmGet$currency();

    String realmGet$timezone();

    boolean realmGet$fromLocationService();

    String realmGet$wallpaper_url();

    void realmSet$created(long value);

    void realmSet$updated(long value);

    void realmSet$id(String value);

    void realmSet$priority(int value);

    void realmSet$isActive(boolean value);

    void realmSet$isCurrentAddress(boolean value);

    void realmSet$isAds(boolean value);

    void realmSet$formattedAddress(String value);

    void realmSet$latitude(double value);

    void realmSet$longitude(double value);

    void realmSet$country(String value);

    void realmSet$city(String value);

    void realmSet$continent(String value);

    void realmSet$continent_code(String value);

    void realmSet$country_code(String value);

    void realmSet$currency(String value);

    void realmSet$timezone(String value);

    void realmSet$fromLocationService(boolean value);

    void realmSet$wallpaper_url(String value);
}
