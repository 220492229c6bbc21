// Local API server (stand-in for the app's server, see ApiServer): the city table (cities.tsv) and the
// geocode replies in Google's shape made from it.
package apiserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class Places {

    static final double REVERSE_RADIUS_KM = 300;
    static final double ZONE_RADIUS_KM = 250;

    static final class City {
        String name;
        List<String> otherNames = new ArrayList<>();
        String region;
        String country;
        String countryCode;
        String continentCode;
        double latitude;
        double longitude;
        String timezone;
    }

    final List<City> cities = new ArrayList<>();

    static Places load(File file) throws IOException {
        Places places = new Places();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#"))
                continue;
            String[] f = line.split("\t", -1);
            City city = new City();
            city.name = f[0];
            for (String other : f[1].split(",")) {
                if (!other.trim().isEmpty())
                    city.otherNames.add(other.trim());
            }
            city.region = f[2];
            city.country = f[3];
            city.countryCode = f[4];
            city.continentCode = f[5];
            city.latitude = Double.parseDouble(f[6]);
            city.longitude = Double.parseDouble(f[7]);
            city.timezone = f[8];
            places.cities.add(city);
        }
        return places;
    }

    City find(String name) {
        String key = normalize(name);
        for (City city : cities) {
            if (normalize(city.name).equals(key))
                return city;
            for (String other : city.otherNames) {
                if (normalize(other).equals(key))
                    return city;
            }
        }
        return null;
    }

    City nearest(double lat, double lng, double radiusKm) {
        City best = null;
        double bestKm = radiusKm;
        for (City city : cities) {
            double km = distanceKm(lat, lng, city.latitude, city.longitude);
            if (km <= bestKm) {
                best = city;
                bestKm = km;
            }
        }
        return best;
    }

    // The time zone of the nearest table city, else a whole-hour zone from the longitude
    ZoneId zoneFor(double lat, double lng) {
        City city = nearest(lat, lng, ZONE_RADIUS_KM);
        if (city != null)
            return ZoneId.of(city.timezone);
        int hours = (int) Math.round(lng / 15.0);
        return ZoneId.of(hours == 0 ? "Etc/GMT" : "Etc/GMT" + (hours > 0 ? "-" : "+") + Math.abs(hours));
    }

    String reverseGeocode(double lat, double lng) {
        List<Object> results = new ArrayList<>();
        // At most one locality result comes back, the nearest table city within 300 km, whereas
        // Google's reverse geocoding returns several results, from street address up to country.
        City city = nearest(lat, lng, REVERSE_RADIUS_KM);
        if (city != null)
            results.add(result(city, city.name));
        return reply(results);
    }

    // Cities where every word of the query starts a word of one of its names, its region or its country
    String forwardGeocode(String query) {
        // Only the city table is searched, by word prefixes, so streets, landmarks or places
        // outside the table give ZERO_RESULTS where Google's geocoder would find matches.
        List<String> words = words(query);
        List<Object> first = new ArrayList<>();
        List<Object> rest = new ArrayList<>();
        if (!words.isEmpty()) {
            for (City city : cities) {
                List<String> names = new ArrayList<>();
                names.add(city.name);
                names.addAll(city.otherNames);
                String matched = null;
                for (String name : names) {
                    if (matchesAll(words, name + " " + city.region + " " + city.country + " " + city.countryCode)) {
                        matched = name;
                        break;
                    }
                }
                if (matched == null)
                    continue;
                if (words(matched).get(0).startsWith(words.get(0)))
                    first.add(result(city, matched));
                else
                    rest.add(result(city, matched));
            }
        }
        first.addAll(rest);
        return reply(first);
    }

    private static String reply(List<Object> results) {
        // Status is only ever OK or ZERO_RESULTS; Google's geocoder also answers with statuses
        // such as OVER_QUERY_LIMIT or REQUEST_DENIED, which never come from here.
        return Json.write(Json.object("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK"));
    }

    private static Map<String, Object> result(City city, String name) {
        List<Object> components = new ArrayList<>();
        components.add(component(name, name, "locality", "political"));
        if (!city.region.isEmpty())
            components.add(component(city.region, city.region, "administrative_area_level_1", "political"));
        components.add(component(city.country, city.countryCode, "country", "political"));
        StringBuilder formatted = new StringBuilder(name);
        if (!city.region.isEmpty() && !normalize(city.region).equals(normalize(name)))
            formatted.append(", ").append(city.region);
        formatted.append(", ").append(city.country);
        // Each result carries only these four fields, with location_type always APPROXIMATE;
        // Google's results also hold fields such as place_id and a geometry viewport.
        return Json.object(
                "address_components", components,
                "formatted_address", formatted.toString(),
                "geometry", Json.object(
                        "location", Json.object("lat", city.latitude, "lng", city.longitude),
                        "location_type", "APPROXIMATE"),
                "types", Arrays.asList("locality", "political"));
    }

    private static Map<String, Object> component(String longName, String shortName, String... types) {
        return Json.object("long_name", longName, "short_name", shortName, "types", Arrays.asList(types));
    }

    private static boolean matchesAll(List<String> queryWords, String text) {
        List<String> textWords = words(text);
        for (String q : queryWords) {
            boolean found = false;
            for (String t : textWords) {
                if (t.startsWith(q)) {
                    found = true;
                    break;
                }
            }
            if (!found)
                return false;
        }
        return true;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String w : normalize(text).split("[^a-z0-9]+")) {
            if (!w.isEmpty())
                words.add(w);
        }
        return words;
    }

    static String normalize(String text) {
        String s = Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return s.replace('đ', 'd').replace('Đ', 'D').toLowerCase().trim();
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
