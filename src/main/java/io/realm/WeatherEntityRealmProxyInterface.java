/*
 * Declares paired getters and setters for a stored weather record: a string id, double
 * coordinates, a long updated value, timezone and offset text, nested Currently, Daily and Hourly
 * objects, address fields and a wallpaper URL string.
 */
package io.realm;

import com.obralix.weather.live.data.models.weather.Currently;
import com.obralix.weather.live.data.models.weather.Daily;
import com.obralix.weather.live.data.models.weather.Hourly;

public interface WeatherEntityRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public long realmGet$updated();
    public void realmSet$updated(long value);
    public String realmGet$timezone();
    public void realmSet$timezone(String value);
    /**
     * The offset is held as a String, not a number like the coordinates.
     */
    public String realmGet$offset();
    public void realmSet$offset(String value);
    public Currently realmGet$currently();
    public void realmSet$currently(Currently value);
    public Daily realmGet$daily();
    public void realmSet$daily(Daily value);
    public Hourly realmGet$hourly();
    public void realmSet$hourly(Hourly value);
    /**
     * The address is held twice: as an id string here and as formatted text below.
     */
    public String realmGet$address_id();
    public void realmSet$address_id(String value);
    public String realmGet$addressFormatted();
    public void realmSet$addressFormatted(String value);
    public String realmGet$wallpaper_url();
    public void realmSet$wallpaper_url(String value);
}
