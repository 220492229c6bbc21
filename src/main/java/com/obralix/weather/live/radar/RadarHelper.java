/*
 * Maps the app's Dark Sky radar type names to map field parameters, labels, unit suffixes and a
 * map URL. getRadarTypes lists every DarkSkyRadarType with a label and a normal and active icon,
 * and stores the enum name as the type string. toRadarParam and getUnitSuffix later turn that same
 * string into a lowercase field name and a units code taken from AppSettings. buildDarkSkyUrl
 * joins these with the coordinates into one address. getRadarModels returns fixed 5-unit ranges
 * from -50 to 50.
 */
package com.obralix.weather.live.radar;

import android.content.Context;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.radar.RadarModel;
import com.obralix.weather.live.data.models.radar.RadarType;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for managing radar data from Dark Sky.
 */

public class RadarHelper {

    /**
     * Different Dark Sky radar types.
     */
    enum DarkSkyRadarType {
        /**
         * The constant names, through toString(), are the type strings stored in RadarType and
         * compared in every method below, so renaming a constant changes which stored strings
         * match.
         */
        TEMPERATURE,
        APPARENT_TEMPERATURE,
        RADAR,
        PRECIPITATION_RATE,
        WIND_SPEED,
        WIND_GUST,
        DEW_POINT,
        UV_INDEX,
        SEA_LEVEL_PRESSURE,
        OZONE,
        EMOJI
    }

    /**
     * Converts some known parameters to dark sky parameters.
     *
     * @param radarType Current type of the radar.
     * @return The converted parameter.
     */
    public static String toRadarParam(String radarType) {
        // TEMPERATURE must match exactly, while every later type ignores case. A lowercase
        // "temperature" matches nothing, but it still ends in the final else and gets the same
        // result. A null radarType throws a NullPointerException.
        if (radarType.equals(DarkSkyRadarType.TEMPERATURE.toString()))
            return "temperature";
        else if (radarType.equalsIgnoreCase(DarkSkyRadarType.APPARENT_TEMPERATURE.toString()))
            return "apparent_temperature";
        else if (radarType.equalsIgnoreCase(DarkSkyRadarType.RADAR.toString()))
            return "radar";
        else if (radarType.equalsIgnoreCase(DarkSkyRadarType.PRECIPITATION_RATE.toString()))
            return "precipitation_rate";
        else if (radarType.equalsIgnoreCase(DarkSkyRadarType.WIND_SPEED.toString()))
            return "wind_speed";
        else if (radarType.equalsIgnoreCase(DarkSkyRadarType.WIND_GUST.toString()))
            return "wind_gust";
        else if (radarType.equalsIgnoreCase(DarkSkyRadarType.DEW_POINT.toString()))
            return "dew_point";
        else if (radarType.equalsIgnoreCase(DarkSkyRadarType.UV_INDEX.toString()))
            return "uv_index";
        else if (radarType.equalsIgnoreCase(DarkSkyRadarType.SEA_LEVEL_PRESSURE.toString()))
            return "sea_level_pressure";
        else if (radarType.equalsIgnoreCase(DarkSkyRadarType.OZONE.toString()))
            return "ozone";
        else if (radarType.equalsIgnoreCase(DarkSkyRadarType.EMOJI.toString()))
            return "emoji";
        else
            return "temperature";
    }

    /**
     * Returns a list of different radar types.
     */
    public static List<RadarType> getRadarTypes(Context context) {
        // Entries are added in enum order. Each type string stored here is what later reaches
        // toRadarParam and getUnitSuffix. RADAR and PRECIPITATION_RATE share the rain icons.
        List<RadarType> types = new ArrayList<>();

        types.add(new RadarType(context.getString(R.string.lbl_temperature),
                DarkSkyRadarType.TEMPERATURE.toString(), R.drawable.ic_temperature_radar,
                R.drawable.ic_temperature_radar_active));
        types.add(new RadarType(context.getString(R.string.lbl_fell_live),
                DarkSkyRadarType.APPARENT_TEMPERATURE.toString(),
                R.drawable.ic_fell_like, R.drawable.ic_fell_like_active));
        types.add(new RadarType(context.getString(R.string.lbl_radar),
                DarkSkyRadarType.RADAR.toString(),
                R.drawable.ic_rain, R.drawable.ic_rain_active));
        types.add(new RadarType(context.getString(R.string.lbl_forecast),
                DarkSkyRadarType.PRECIPITATION_RATE.toString(),
                R.drawable.ic_rain, R.drawable.ic_rain_active));
        types.add(new RadarType(context.getString(R.string.lbl_wind_speed),
                DarkSkyRadarType.WIND_SPEED.toString(),
                R.drawable.ic_wind, R.drawable.ic_wind_active));
        types.add(new RadarType(context.getString(R.string.lbl_wind_gust),
                DarkSkyRadarType.WIND_GUST.toString(),
                R.drawable.ic_wind_gusts, R.drawable.ic_wind_gusts_active));
        types.add(new RadarType(context.getString(R.string.lbl_dew_point),
                DarkSkyRadarType.DEW_POINT.toString(),
                R.drawable.ic_swell, R.drawable.ic_swell_active));
        types.add(new RadarType(context.getString(R.string.lbl_index_uv),
                DarkSkyRadarType.UV_INDEX.toString(),
                R.drawable.ic_uv_index, R.drawable.ic_uv_index_active));
        types.add(new RadarType(context.getString(R.string.lbl_msl_pressure),
                DarkSkyRadarType.SEA_LEVEL_PRESSURE.toString(),
                R.drawable.ic_perssure, R.drawable.ic_perssure_active));
        // replaceAll takes a regular expression, and the escaped colon matches a literal ':', so
        // every colon is removed from the ozone label.
        types.add(new RadarType(context.getString(R.string.lbl_ozone).replaceAll("\\:", ""),
                DarkSkyRadarType.OZONE.toString(), R.drawable.ic_ozone, R.drawable.ic_ozone_active));
        types.add(new RadarType(context.getString(R.string.lbl_emoji),
                DarkSkyRadarType.EMOJI.toString(),
                R.drawable.ic_low_cloud, R.drawable.ic_low_cloud_active));

        return types;
    }

    /**
     * Get the unit of the radar data from its type.
     *
     * @param type Type of the radar.
     * @return A suffix to be appended to the radar url.
     */
    public static String getUnitSuffix(AppSettings settings, String type) {
        // "_hpa" remains for every type not handled below: UV_INDEX, SEA_LEVEL_PRESSURE, OZONE,
        // EMOJI and any unknown string.
        String suffix = "_hpa";

        if (type.equalsIgnoreCase(DarkSkyRadarType.TEMPERATURE.toString())
                || type.equalsIgnoreCase(DarkSkyRadarType.APPARENT_TEMPERATURE.toString())
                || type.equalsIgnoreCase(DarkSkyRadarType.DEW_POINT.toString())) {
            // Any temperature setting other than "F" (case ignored) gives the Celsius suffix.
            if (settings.temperature.equalsIgnoreCase("F"))
                suffix = "_f";
            else
                suffix = "_c";
        } else if (type.equalsIgnoreCase(DarkSkyRadarType.WIND_SPEED.toString())
                || type.equalsIgnoreCase(DarkSkyRadarType.WIND_GUST.toString())) {
            if (settings.windSpeed.equalsIgnoreCase("Mph"))
                suffix = "_mph";
            else
                suffix = "_kmph";
        } else if (type.equalsIgnoreCase(DarkSkyRadarType.RADAR.toString())
                || type.equalsIgnoreCase(DarkSkyRadarType.PRECIPITATION_RATE.toString())) {
            // Precipitation units follow the wind-speed setting, not a separate one: "Mph" gives
            // "_inph", and anything else gives "_mmph".
            if (settings.windSpeed.equalsIgnoreCase("Mph"))
                suffix = "_inph";
            else
                suffix = "_mmph";
        }

        return suffix;
    }

    /**
     * Builds a list of radar models.
     *
     * @return List of radar's models.
     */
    public static List<RadarModel> getRadarModels() {
        List<RadarModel> radars = new ArrayList<>();

        // i takes the values -50, -45, …, 45, which yields 20 models from (-50, -45) up to (45,
        // 50), with each range's end equal to the next range's start.
        for (int i = -50; i < 50; i += 5) {
            radars.add(new RadarModel(i, i + 5));
        }

        return radars;
    }

    /**
     * From a radar template build a full URL for Dark Sky Radar.
     *
     * @return A full URL which is to be loaded in a WebView.
     */
    public static String buildDarkSkyUrl(String radarType, double latitude, double longitude,
                                         String unitSuffix) {
        // The result has the form "@" type "," latitude "," longitude ",7.js", followed by the
        // query. For example, "radar", 40.5, -3.7 and "_mmph" end with
        // "defaultField=radar&defaultUnits=_mmph".
        StringBuilder builder = new StringBuilder("https://maps.darksky.net/");

        try {
            builder.append("@").append(radarType);
            // Doubles are appended through Double.toString, so a coordinate below 0.001 in
            // magnitude appears in exponent form, such as 1.0E-4. No value is URL-encoded.
            builder.append(",").append(latitude);
            builder.append(",").append(longitude);
            builder.append(",").append("7.js");

            builder.append("?embed=true&timeControl=false&fieldControl=false");

            builder.append("&defaultField=").append(radarType);
            builder.append("&defaultUnits=").append(unitSuffix);
        } catch (Exception e) {
            //Do nothing.
        }

        // trim removes only leading and trailing whitespace, which can come only from the
        // unitSuffix or radarType text.
        return builder.toString().trim();
    }
}
