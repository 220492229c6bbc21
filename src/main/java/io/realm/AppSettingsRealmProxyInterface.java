/*
 * Accessor contract Realm uses for the app settings record: a string id, five boolean switches for
 * live wallpaper, lock screen, ongoing notification, daily notification and GPS use, and three
 * string settings named timeFormat, temperature and windSpeed, each with a getter and a setter of
 * the same type.
 */
package io.realm;

public interface AppSettingsRealmProxyInterface {
    String realmGet$id();

    boolean realmGet$isLiveWallpaper();

    boolean realmGet$isLockScreen();

    boolean realmGet$isOngoingNotification();

    boolean realmGet$isDailyNotification();

    boolean realmGet$isUsingGPS();

    String realmGet$timeFormat();

    String realmGet$temperature();

    String realmGet$windSpeed();

    void realmSet$id(String value);

    void realmSet$isLiveWallpaper(boolean value);

    void realmSet$isLockScreen(boolean value);

    void realmSet$isOngoingNotification(boolean value);

    void realmSet$isDailyNotification(boolean value);

    void realmSet$isUsingGPS(boolean value);

    void realmSet$timeFormat(String value);

    void realmSet$temperature(String value);

    void realmSet$windSpeed(String value);
}
