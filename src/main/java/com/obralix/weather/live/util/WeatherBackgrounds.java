/*
 * Maps a weather icon id to one of five background drawables; the widget uses the same mapping.
 */
package com.obralix.weather.live.util;

import com.obralix.weather.live.R;

public class WeatherBackgrounds {

    // Background for a Dark Sky icon id; unknown or empty ids get the default background
    public static int getBackgroundResource(String icon) {
        // Null is checked first because a switch on a null String throws NullPointerException.
        if (icon == null)
            return R.drawable.background3;
        // Matching is exact and case-sensitive, so "Rain" falls to the default background3.
        switch (icon) {
            case "clear-day":
            case "partly-cloudy-day":
                return R.drawable.background1;
            case "clear-night":
            case "partly-cloudy-night":
                return R.drawable.background2;
            case "rain":
            case "snow":
            case "sleet":
                return R.drawable.background4;
            case "wind":
            case "fog":
            case "cloudy":
                return R.drawable.background5;
            default:
                return R.drawable.background3;
        }
    }

    public static int getWidgetBackgroundResource(String icon) {
        return getBackgroundResource(icon);
    }
}
