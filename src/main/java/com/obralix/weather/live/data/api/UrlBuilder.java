/*
 * Builds GET URLs for the weatherapi.example api.php endpoint, each carrying one encoded param
 * value. Every builder except buildIpFindUrlWithKey composes an inner query of version=1, a
 * numeric type, app_id and a request field holding the upstream service URL. That inner string
 * goes through WeatherUtils.encodeCompressed, and the result is appended after param=. The type
 * number differs by call: 1 for IP lookup, 2 for forecast, 3 for Flickr search, 4 for both geocode
 * calls and 5 for historical weather.
 */
package com.obralix.weather.live.data.api;

import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

import java.text.DecimalFormat;

public class UrlBuilder {

    /**
     * The only builder that targets ipfind.co directly, putting the given key in the auth query
     * parameter with no encoding step.
     */
    public static String buildIpFindUrlWithKey(String key){
        return "https://ipfind.co/me?auth="+key;
    }

    public static String buildIpFindUrl(){
        StringBuilder path = new StringBuilder("version=1&");
        path.append("type=1");
        path.append("&app_id=").append("YOUR_APP_ID");
        path.append("&request=https://ipfind.co/me?auth=TOH_KEY");
        String url = "http://weatherapi.example/api.php?param=" + WeatherUtils.encodeCompressed(path.toString());
        return url.trim();
    }

    public static String buildGeocodeLatLngUrl(double lat, double lng) {
        DecimalFormat df = new DecimalFormat("#.####");
        // the formatted values are not used; the raw coordinates are sent
        df.format(lat).replaceAll("\\,", ".");
        df.format(lng).replaceAll("\\,", ".");

        StringBuilder path = new StringBuilder("version=1&");
        path.append("type=4");
        path.append("&app_id=").append("YOUR_APP_ID");
        path.append("&request=https://maps.googleapis.com/maps/api/geocode/json?");
        // StringBuilder.append(double) uses Double.toString, so coordinates keep full precision
        // and always use a dot, whatever the locale: lat 21.0285 and lng 105.8542 give
        // "latlng=21.0285,105.8542".
        path.append("latlng=").append(lat).append(",").append(lng);
        path.append("&key=TOH_KEY");
        String url = "http://weatherapi.example/api.php?param=" + WeatherUtils.encodeCompressed(path.toString());
        return url.trim();
    }

    public static String buildGeocodeAddressUrl(String address) {
        StringBuilder path = new StringBuilder("version=1&");
        path.append("type=4");
        path.append("&app_id=").append("YOUR_APP_ID");
        path.append("&request=https://maps.googleapis.com/maps/api/geocode/json?");
        // The address is free text placed inside the upstream query, so it goes through
        // WeatherUtils.urlEncode, while numeric coordinates are appended as they are.
        path.append("address=").append(WeatherUtils.urlEncode(address));
        path.append("&key=TOH_KEY");
        String url = "http://weatherapi.example/api.php?param=" + WeatherUtils.encodeCompressed(path.toString());
        return url.trim();
    }

    public static String buildForecastUrl(double lat, double lng) {
        DecimalFormat df = new DecimalFormat("#.00");
        // the formatted values are not used; the raw coordinates are sent
        df.format(lat).replaceAll("\\,", ".");
        df.format(lng).replaceAll("\\,", ".");

        StringBuilder path = new StringBuilder("version=1&");
        path.append("type=2");
        path.append("&app_id=").append("YOUR_APP_ID");
        path.append("&request=https://api.forecast.io/forecast/TOH_KEY/");
        // Here the coordinates form a path segment of the upstream URL rather than a query
        // parameter.
        path.append(lat).append(",").append(lng);

        String url = "http://weatherapi.example/api.php?param=" + WeatherUtils.encodeCompressed(path.toString());
        return url.trim();
    }

    public static String buildHistoricalWeatherUrl(double lat, double lng, long fromDay) {
        StringBuilder path = new StringBuilder("version=1&");
        path.append("type=5");
        path.append("&app_id=").append("YOUR_APP_ID");
        path.append("&request=https://api.forecast.io/forecast/TOH_KEY/");
        path.append(lat).append(",").append(lng);
        // fromDay becomes a third comma-separated value in the same segment: lat 21.03, lng
        // 105.85, fromDay 1700000000 produce "21.03,105.85,1700000000".
        path.append(",").append(fromDay);

        String encodePath = WeatherUtils.encodeCompressed(path.toString());
        DebugLog.loge("URL: " + path.toString());
        String url = "http://weatherapi.example/api.php?param=" + encodePath;
        return url.trim();
    }

    public static String buildFlickrSearchUrl(String location, String tags, double lat, double lng) {
        StringBuilder path = new StringBuilder("version=1&");
        path.append("type=3");
        path.append("&app_id=").append("YOUR_APP_ID");
        path.append("&request=https://api.flickr.com/services/rest/?");
        path.append("method=").append("flickr.photos.search");
        path.append("&group_id=").append("1463451@N25");
        path.append("&text=").append(WeatherUtils.urlEncode(location));
        // tags is appended exactly as given, unlike location, so any URL encoding it needs must
        // already be done by the caller.
        path.append("&tags=").append(tags);
        path.append("&format=").append("json");
        path.append("&nojsoncallback=").append(1);
        // The coordinates are sent only when both are non-zero: a call with lat 0.0 and lng 32.5
        // yields a text-and-tags search with no lat or lon.
        if (lat != 0 && lng != 0) {
            path.append("&lat=").append(lat).append("&lon=").append(lng);
        }
        path.append("&api_key=TOH_KEY");
        String url = "http://weatherapi.example/api.php?param=" + WeatherUtils.encodeCompressed(path.toString());
        return url.trim();
    }
}
