/*
 * Serializable user settings whose defaults are the "C", "Kmh" and "24h" unit strings with GPS on,
 * while lock screen, live wallpaper and both notification flags start off.
 */
package com.obralix.weather.live.data.models;

import java.io.Serializable;

public class AppSettings implements Serializable {
    public String temperature = "C";
    public String windSpeed = "Kmh";
    public String timeFormat = "24h";
    public boolean isUsingGPS = true;
    public boolean isLockScreen = false;
    public boolean isLiveWallpaper = false;
    public boolean isOngoingNotification = false;
    public boolean isDailyNotification = false;
}
