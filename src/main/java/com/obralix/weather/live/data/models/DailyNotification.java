/*
 * Serializable time of day as hours and minutes, defaulting to 6 and 0.
 */
package com.obralix.weather.live.data.models;

import java.io.Serializable;

public class DailyNotification implements Serializable {
    public int hours = 6;
    public int minutes = 0;
}
