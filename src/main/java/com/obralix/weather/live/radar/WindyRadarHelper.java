/*
 * Produces Windy map content for a WebView: the radar type list and labels, the mapping of the
 * app's type strings to Windy overlay names and units, and complete HTML pages that embed the map.
 * getRadarTypes stores each WindyRadarType name as the type string. toWindyParam turns that string
 * into an overlay name, and getUnitLabel picks the unit text from AppSettings. buildWindyPage and
 * buildWindyPageSmall put both, plus the coordinates, into a page script that sets the overlay,
 * metric and level. The two builders differ only in the map size read from the static fields and
 * in logging.
 */
package com.obralix.weather.live.radar;

import android.content.Context;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.radar.RadarType;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for managing radar data from Windy.com.
 */

public class WindyRadarHelper {
    /**
     * This is the map container size in CSS pixels for the full page. The field is public and
     * mutable and is read each time a page is built, so a change affects only pages built
     * afterwards.
     */
    public static int windyWidth = 360;
    public static int windyHeight = 560;

    /**
     * The compact page keeps the same width and uses a shorter height.
     */
    public static int windyWidthSmall = 360;
    public static int windyHeightSmall = 200;

    /**
     * The constant names, through toString(), are the stored type strings that toWindyParam,
     * getUnitLabel and getRadarLabel compare against.
     */
    enum WindyRadarType {
        WIND,
        RAIN_SNOW,
        TEMPERATURE,
        CLOUDS,
        HUMIDITY,
        PRESSURE,
        WAVES,
        CURRENTS
    }

    public static String toWindyParam(String radarType) {
        // WIND must match exactly, while the other types ignore case. Unknown strings fall back to
        // "temp", and a null radarType throws a NullPointerException.
        if (radarType.equals(WindyRadarType.WIND.toString())) {
            return "wind";
        } else if (radarType.equalsIgnoreCase(WindyRadarType.RAIN_SNOW.toString())) {
            return "rain";
        } else if (radarType.equalsIgnoreCase(WindyRadarType.TEMPERATURE.toString())) {
            return "temp";
        } else if (radarType.equalsIgnoreCase(WindyRadarType.CLOUDS.toString())) {
            return "clouds";
        } else if (radarType.equalsIgnoreCase(WindyRadarType.HUMIDITY.toString())) {
            // HUMIDITY becomes "rh", the value the page builders check when choosing the level.
            return "rh";
        } else if (radarType.equalsIgnoreCase(WindyRadarType.PRESSURE.toString())) {
            return "pressure";
        } else if (radarType.equalsIgnoreCase(WindyRadarType.WAVES.toString())) {
            return "waves";
        } else if (radarType.equalsIgnoreCase(WindyRadarType.CURRENTS.toString())) {
            return "currents";
        } else {
            return "temp";
        }
    }

    /**
     * This takes the raw stored type name, not the converted Windy parameter. Passing "temp"
     * instead of "TEMPERATURE" ends in the final else and gets "hPa".
     */
    public static String getUnitLabel(AppSettings settings, String radarType) {
        String result;

        // Unlike in toWindyParam, every comparison here ignores case, TEMPERATURE included.
        if (radarType.equalsIgnoreCase(WindyRadarType.TEMPERATURE.toString())) {
            result = settings.temperature.equalsIgnoreCase("F") ? "°F" : "°C";
        } else if (radarType.equalsIgnoreCase(WindyRadarType.WIND.toString())) {
            result = settings.windSpeed.equalsIgnoreCase("Mph") ? "mph" : "km/h";
        } else if (radarType.equalsIgnoreCase(WindyRadarType.PRESSURE.toString())) {
            // The pressure, cloud, rain and wave units all follow the wind-speed setting. "Mph"
            // gives the imperial labels "inHg", "in" and "ft", and anything else gives "hPa", "mm"
            // and "m".
            result = settings.windSpeed.equalsIgnoreCase("Mph") ? "inHg" : "hPa";
        } else if (radarType.equalsIgnoreCase(WindyRadarType.CLOUDS.toString())
                || radarType.equalsIgnoreCase(WindyRadarType.RAIN_SNOW.toString())) {
            result = settings.windSpeed.equalsIgnoreCase("Mph") ? "in" : "mm";
        } else if (radarType.equalsIgnoreCase(WindyRadarType.WAVES.toString())) {
            result = settings.windSpeed.equalsIgnoreCase("Mph") ? "ft" : "m";
        } else {
            // HUMIDITY, CURRENTS and unknown types all get "hPa".
            result = "hPa";
        }

        return result;
    }

    /**
     * Entries are added in enum order, and each stored type string is later passed to
     * toWindyParam, getUnitLabel and getRadarLabel.
     */
    public static List<RadarType> getRadarTypes(Context context) {
        List<RadarType> types = new ArrayList<>();

        types.add(new RadarType(context.getString(R.string.lbl_wind), WindyRadarType.WIND
                .toString(), R.drawable.ic_wind, R.drawable.ic_wind_active));
        types.add(new RadarType(context.getString(R.string.lbl_rain_snow),
                WindyRadarType.RAIN_SNOW.toString(), R.drawable.ic_rain, R.drawable.ic_rain_active));
        types.add(new RadarType(context.getString(R.string.lbl_temperature),
                WindyRadarType.TEMPERATURE.toString(), R.drawable.ic_temperature_radar, R
                .drawable.ic_temperature_radar_active));
        types.add(new RadarType(context.getString(R.string.lbl_clouds),
                WindyRadarType.CLOUDS.toString(),
                R.drawable.ic_clouds_radar, R.drawable.ic_clouds_radar_active));
        // The humidity label has its colons removed exactly as in getRadarLabel, so the list and
        // the label show the same text.
        types.add(new RadarType(
                context.getString(R.string.details_weather_humidity).replaceAll("\\:", ""),
                WindyRadarType.HUMIDITY.toString(), R.drawable.ic_humidity, R.drawable.ic_humidity_active));
        types.add(new RadarType(context.getString(R.string.lbl_pressure),
                WindyRadarType.PRESSURE.toString(), R.drawable.ic_perssure, R.drawable.ic_perssure_active));
        types.add(new RadarType(context.getString(R.string.lbl_waves),
                WindyRadarType.WAVES.toString(),
                R.drawable.ic_waves, R.drawable.ic_waves_active));
        types.add(new RadarType(context.getString(R.string.lbl_currents),
                WindyRadarType.CURRENTS.toString(), R.drawable.ic_currents, R
                .drawable.ic_currents_active));

        return types;
    }


    /**
     * This returns the same localized text that getRadarTypes puts in each entry, so a stored type
     * string can be turned back into its label.
     */
    public static String getRadarLabel(Context context, String radarType) {
        String result;

        if (radarType.equals(WindyRadarType.WIND.toString())) {
            result = context.getString(R.string.lbl_wind);
        } else if (radarType.equalsIgnoreCase(WindyRadarType.RAIN_SNOW.toString())) {
            result = context.getString(R.string.lbl_rain_snow);
        } else if (radarType.equalsIgnoreCase(WindyRadarType.TEMPERATURE.toString())) {
            result = context.getString(R.string.lbl_temperature);
        } else if (radarType.equalsIgnoreCase(WindyRadarType.CLOUDS.toString())) {
            result = context.getString(R.string.lbl_clouds);
        } else if (radarType.equalsIgnoreCase(WindyRadarType.HUMIDITY.toString())) {
            result = context.getString(R.string.details_weather_humidity).replaceAll("\\:", "");
        } else if (radarType.equalsIgnoreCase(WindyRadarType.PRESSURE.toString())) {
            result = context.getString(R.string.lbl_pressure);
        } else if (radarType.equalsIgnoreCase(WindyRadarType.WAVES.toString())) {
            result = context.getString(R.string.lbl_waves);
        } else if (radarType.equalsIgnoreCase(WindyRadarType.CURRENTS.toString())) {
            result = context.getString(R.string.lbl_currents);
        } else {
            // An unknown type yields an empty string rather than null, so callers can display the
            // result directly.
            result = "";
        }

        return result;
    }

    public static String buildWindyPage(String radarType, double latitude, double longitude,
                                        String units) {

        DebugLog.loge("radar_type: " + radarType);
        // Humidity ("rh") is shown at the "550h" level and every other overlay at "surface". The
        // check uses the converted parameter, so the raw "HUMIDITY" name would get "surface".
        String level = radarType.equals("rh") ? "550h" : "surface";

        // radarType and units are joined straight into JavaScript string literals and into the
        // property access W.overlays.<type>, so they must be plain values such as those from
        // toWindyParam and getUnitLabel. The negative 8px left and top margins cancel the default
        // 8px body margin, so the map reaches the page edge.
        return "<html>\n" +
                "  <head>\n" +
                "    <script src=\"https://cdnjs.cloudflare.com/ajax/libs/leaflet/0.7.7/leaflet.js\"></script>\n" +
                "    <style type=\"text/css\">\n" +
                "      #windyty {    height: " + windyHeight + "px; width: " + windyWidth + "px; \n" +
                "                    margin-left: -8px; margin-right: 8px;\n" +
                "                    position: relative;\n" +
                "                    margin-top: -8px; }\n" +
                "    </style>\n" +
                "  </head>\n" +
                "  <body>\n" +
                "    <div id=\"windyty\"></div>\n" +
                "    \n" +
                "    " +
                "<script type=\"text/javascript\">\n" +
                "          \n" +
                "      var windytyInit = {\n" +
                "        key: 'YOUR_WINDY_API_KEY',\n" +
                "        lat: " + latitude + ", lon: " + longitude + ", zoom: 7,\n" +
                "      }  \n" +
                "\n" +
                "      function windytyMain(map) {\n" +
                "\t  \n" +
                "\t\tW.setOverlay('" + radarType + "');\n" +
                "\t\tW.overlays." + radarType + ".setMetric('" + units + "');\n" +
                "\t\tW.setLevel('" + level + "');\n" +
                "        \n" +
                "      }\n" +
                "    </script>\n" +
                "    \n" +
                "\n" +
                "    <script async defer src=\"https://api.windytv.com/v2.3/boot.js\"></script> \n" +
                "  </body>\n" +
                "</html>";
    }

    /**
     * This page is identical to buildWindyPage except for the smaller size fields and the missing
     * log call, so any edit to the script must be made in both methods.
     */
    public static String buildWindyPageSmall(String radarType, double latitude, double longitude,
                                             String units) {

        // The same rule applies as in buildWindyPage: only "rh" uses the "550h" level.
        String level = radarType.equals("rh") ? "550h" : "surface";

        // The container size comes from windyWidthSmall and windyHeightSmall, which are read at
        // call time, so by default the map is 360 by 200 CSS pixels.
        return "<html>\n" +
                "  <head>\n" +
                "    <script src=\"https://cdnjs.cloudflare.com/ajax/libs/leaflet/0.7.7/leaflet.js\"></script>\n" +
                "    <style type=\"text/css\">\n" +
                "      #windyty {    height: " + windyHeightSmall + "px; width: " + windyWidthSmall
                + "px; \n" +
                "                    margin-left: -8px; margin-right: 8px;\n" +
                "                    position: relative;\n" +
                "                    margin-top: -8px; }\n" +
                "    </style>\n" +
                "  </head>\n" +
                "  <body>\n" +
                "    <div id=\"windyty\"></div>\n" +
                "    \n" +
                "    " +
                "<script type=\"text/javascript\">\n" +
                "          \n" +
                "      var windytyInit = {\n" +
                "        key: 'YOUR_WINDY_API_KEY',\n" +
                "        lat: " + latitude + ", lon: " + longitude + ", zoom: 7,\n" +
                "      }  \n" +
                "\n" +
                "      function windytyMain(map) {\n" +
                "\t  \n" +
                "\t\tW.setOverlay('" + radarType + "');\n" +
                "\t\tW.overlays." + radarType + ".setMetric('" + units + "');\n" +
                "\t\tW.setLevel('" + level + "');\n" +
                "        \n" +
                "      }\n" +
                "    </script>\n" +
                "    \n" +
                "\n" +
                "    <script async defer src=\"https://api.windytv.com/v2.3/boot.js\"></script> \n" +
                "  </body>\n" +
                "</html>";
    }
}
