/*
 * Declares getter and setter pairs for a searched address: latitude and longitude as doubles, and
 * country and address names as strings.
 */
package io.realm;

public interface SearchAddressEntityRealmProxyInterface {
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public String realmGet$country_name();
    public void realmSet$country_name(String value);
    public String realmGet$address_name();
    public void realmSet$address_name(String value);
}
