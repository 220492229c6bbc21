package com.obralix.weather.live.radar;

import android.content.Context;

import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.radar.RadarType;

import java.util.List;

/**
 * Facade for working with different radar providers: Dark Sky and Windy.
 */

public class RadarProvider {
    public static boolean useWindyRadar = true;

    /**
     * Returns a list of possible radar types.
     *
     * @return List of possible radar types.
     */
    public static List<RadarType> getRadarTypes(Context context) {
        return useWindyRadar ?
                WindyRadarHelper.getRadarTypes(context) :
                RadarHelper.getRadarTypes(context);
    }

    /**
     * Builds a radar URL for a given radar page.
     *
     * @param radarType Type of the radar which is to be loaded.
     * @param latitude  Latitude coordinate of the user's current location.
     * @param longitude Longitude coordinate of the user's current location.
     * @param settings  Settings of the app.
     * @return A radar page URL.
     */
    public static String buildRadarUrl(String radarType, double latitude, double longitude,
                                       AppSettings settings) {
        if (useWindyRadar) {
            return WindyRadarHelper.buildWindyPage(WindyRadarHelper.toWindyParam(radarType),
                    latitude, longitude,
                    WindyRadarHelper.getUnitLabel(settings, radarType));
        } else {
            return RadarHelper.buildDarkSkyUrl(RadarHelper.toRadarParam(radarType),
                    latitude, longitude, RadarHelper.getUnitSuffix(settings, radarType));
        }
    }

    public static String buildWindyPageSmall(String radarType, double latitude, double longitude,
                                             AppSettings settings) {
        return WindyRadarHelper.buildWindyPageSmall(WindyRadarHelper.toWindyParam(radarType),
                latitude, longitude,
                WindyRadarHelper.getUnitLabel(settings, radarType));
    }
}
