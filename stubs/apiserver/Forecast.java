// Local API server (stand-in for the app's server, see ApiServer): weather computed from the coordinates
// and the time by fixed formulas (sun position, season, hour, a seeded smooth noise), in DarkSky's JSON shape
// and US units (°F, mph, inches/h, hPa, miles).
package apiserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Forecast {

    static final int HOURS = 49;
    static final int DAYS = 8;
    private static final long NEW_MOON_2000 = 947182440L; // 2000-01-06 18:14 UTC
    private static final double SYNODIC_DAYS = 29.530588853;

    static final class Point {
        long time;
        String summary;
        String icon;
        double precipIntensity;
        double precipProbability;
        String precipType;
        double temperature;
        double apparentTemperature;
        double dewPoint;
        double humidity;
        double pressure;
        double windSpeed;
        int windBearing;
        double cloudCover;
        double visibility;
        double ozone;
        int severity;
    }

    private final double lat;
    private final double lng;
    private final ZoneId zone;
    private final long seed;

    Forecast(double lat, double lng, ZoneId zone) {
        this.lat = lat;
        this.lng = lng;
        this.zone = zone;
        this.seed = 1000003L * Math.round(lat * 4) + Math.round(lng * 4);
    }

    // type 2: now, the next 48 hours and 8 days
    String forecast(long now, Object latitude, Object longitude) {
        ZonedDateTime local = Instant.ofEpochSecond(now).atZone(zone);
        long hourStart = local.withMinute(0).withSecond(0).withNano(0).toEpochSecond();
        List<Point> hours = new ArrayList<>();
        for (int i = 0; i < HOURS; i++)
            hours.add(at(hourStart + i * 3600L));
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < DAYS; i++)
            days.add(day(local.toLocalDate().plusDays(i)));
        return reply(now, latitude, longitude, at(now), hours, days, weekSummary(days));
    }

    // type 5: the local day holding the given time
    String timeMachine(long time, Object latitude, Object longitude) {
        LocalDate date = Instant.ofEpochSecond(time).atZone(zone).toLocalDate();
        List<Point> hours = new ArrayList<>();
        for (long t : hoursOf(date))
            hours.add(at(t));
        List<Object> days = new ArrayList<>();
        days.add(day(date));
        return reply(time, latitude, longitude, at(time), hours, days, null);
    }

    private String reply(long time, Object latitude, Object longitude, Point current, List<Point> hours,
                         List<Object> days, String weekSummary) {
        List<Object> hourly = new ArrayList<>();
        for (Point p : hours)
            hourly.add(pointJson(p));
        Point firstDay = dominant(hours.subList(0, Math.min(24, hours.size())));
        Map<String, Object> reply = Json.object(
                "latitude", latitude,
                "longitude", longitude,
                "timezone", zone.getId(),
                "offset", zone.getRules().getOffset(Instant.ofEpochSecond(time)).getTotalSeconds() / 3600.0,
                "currently", pointJson(current),
                "hourly", Json.object("summary", phrase(firstDay, hours.subList(0, Math.min(24, hours.size()))),
                        "icon", firstDay.icon, "data", hourly),
                "daily", Json.object("summary", weekSummary,
                        "icon", ((Map<?, ?>) days.get(0)).get("icon"), "data", days),
                "flags", Json.object("units", "us"));
        return Json.write(reply);
    }

    private List<Long> hoursOf(LocalDate date) {
        long start = date.atStartOfDay(zone).toEpochSecond();
        long end = date.plusDays(1).atStartOfDay(zone).toEpochSecond();
        List<Long> times = new ArrayList<>();
        for (long t = start; t < end; t += 3600)
            times.add(t);
        return times;
    }

    private Map<String, Object> day(LocalDate date) {
        List<Point> points = new ArrayList<>();
        List<Point> daytime = new ArrayList<>();
        for (long t : hoursOf(date)) {
            Point p = at(t);
            points.add(p);
            int hour = Instant.ofEpochSecond(t).atZone(zone).getHour();
            if (hour >= 7 && hour <= 21)
                daytime.add(p);
        }
        Point min = points.get(0), max = points.get(0), appMin = points.get(0), appMax = points.get(0), wettest = points.get(0);
        double intensity = 0, probability = 0, dew = 0, humidity = 0, pressure = 0, wind = 0, cloud = 0, visibility = 0, ozone = 0;
        for (Point p : points) {
            if (p.temperature < min.temperature) min = p;
            if (p.temperature > max.temperature) max = p;
            if (p.apparentTemperature < appMin.apparentTemperature) appMin = p;
            if (p.apparentTemperature > appMax.apparentTemperature) appMax = p;
            if (p.precipIntensity > wettest.precipIntensity) wettest = p;
            probability = Math.max(probability, p.precipProbability);
            intensity += p.precipIntensity;
            dew += p.dewPoint;
            humidity += p.humidity;
            pressure += p.pressure;
            wind += p.windSpeed;
            cloud += p.cloudCover;
            visibility += p.visibility;
            ozone += p.ozone;
        }
        int n = points.size();
        long noon = date.atTime(12, 0).atZone(zone).toEpochSecond();
        long[] sun = sunriseSunset(noon);
        Point main = dominant(daytime);
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("time", date.atStartOfDay(zone).toEpochSecond());
        day.put("summary", phrase(main, daytime));
        day.put("icon", main.icon.replace("-night", "-day"));
        day.put("sunriseTime", sun[0]);
        day.put("sunsetTime", sun[1]);
        day.put("moonPhase", round(moonPhase(noon), 2));
        day.put("precipIntensity", round(intensity / n, 4));
        day.put("precipIntensityMax", round(wettest.precipIntensity, 4));
        day.put("precipIntensityMaxTime", wettest.time);
        day.put("precipProbability", round(probability, 2));
        if (wettest.precipIntensity > 0)
            day.put("precipType", wettest.precipType);
        day.put("temperatureMin", min.temperature);
        day.put("temperatureMinTime", min.time);
        day.put("temperatureMax", max.temperature);
        day.put("temperatureMaxTime", max.time);
        day.put("apparentTemperatureMin", appMin.apparentTemperature);
        day.put("apparentTemperatureMinTime", appMin.time);
        day.put("apparentTemperatureMax", appMax.apparentTemperature);
        day.put("apparentTemperatureMaxTime", appMax.time);
        day.put("dewPoint", round(dew / n, 2));
        day.put("humidity", round(humidity / n, 2));
        day.put("pressure", round(pressure / n, 2));
        day.put("windSpeed", round(wind / n, 2));
        day.put("windBearing", at(noon).windBearing);
        day.put("cloudCover", round(cloud / n, 2));
        day.put("visibility", round(visibility / n, 2));
        day.put("ozone", round(ozone / n, 1));
        return day;
    }

    private static Map<String, Object> pointJson(Point p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", p.time);
        m.put("summary", p.summary);
        m.put("icon", p.icon);
        m.put("precipIntensity", p.precipIntensity);
        m.put("precipProbability", p.precipProbability);
        if (p.precipType != null)
            m.put("precipType", p.precipType);
        m.put("temperature", p.temperature);
        m.put("apparentTemperature", p.apparentTemperature);
        m.put("dewPoint", p.dewPoint);
        m.put("humidity", p.humidity);
        m.put("pressure", p.pressure);
        m.put("windSpeed", p.windSpeed);
        m.put("windBearing", p.windBearing);
        m.put("cloudCover", p.cloudCover);
        m.put("visibility", p.visibility);
        m.put("ozone", p.ozone);
        return m;
    }

    // The most severe of rain, snow, fog or wind holding for two hours or more, else the most frequent condition
    private static Point dominant(List<Point> points) {
        Point severe = null, frequent = null;
        int severeCount = 0, frequentCount = 0;
        for (Point p : points) {
            int count = 0;
            for (Point q : points) {
                if (q.summary.equals(p.summary)) count++;
            }
            if (p.severity >= 4 && count >= 2 && (severe == null || p.severity > severe.severity
                    || p.severity == severe.severity && count > severeCount)) {
                severe = p;
                severeCount = count;
            }
            if (count > frequentCount) {
                frequent = p;
                frequentCount = count;
            }
        }
        return severe != null ? severe : frequent;
    }

    private String phrase(Point main, List<Point> points) {
        int count = 0;
        Point first = null;
        for (Point p : points) {
            if (p.summary.equals(main.summary)) {
                count++;
                if (first == null) first = p;
            }
        }
        String text = main.summary.substring(0, 1) + main.summary.substring(1).toLowerCase();
        if (count * 3 >= points.size() * 2)
            return text + " throughout the day.";
        int hour = Instant.ofEpochSecond(first.time).atZone(zone).getHour();
        return text + (hour < 12 ? " in the morning." : hour < 17 ? " in the afternoon." : " in the evening.");
    }

    private String weekSummary(List<Object> days) {
        Map<?, ?> warmest = (Map<?, ?>) days.get(0);
        Map<String, Integer> counts = new LinkedHashMap<>();
        String common = null;
        for (Object o : days) {
            Map<?, ?> d = (Map<?, ?>) o;
            if ((Double) d.get("temperatureMax") > (Double) warmest.get("temperatureMax")) warmest = d;
            String condition = ((String) d.get("summary")).replaceAll(" (throughout|in) the .*", "");
            counts.put(condition, counts.containsKey(condition) ? counts.get(condition) + 1 : 1);
            if (common == null || counts.get(condition) > counts.get(common)) common = condition;
        }
        String weekday = Instant.ofEpochSecond((Long) warmest.get("time")).atZone(zone).getDayOfWeek().toString();
        return common + " this week, with high temperatures peaking at " + Math.round((Double) warmest.get("temperatureMax"))
                + "°F on " + weekday.charAt(0) + weekday.substring(1).toLowerCase() + ".";
    }

    Point at(long time) {
        double hours = time / 3600.0;
        double[] sun = solar(time);
        double elevation = sun[0];
        double solarHour = sun[1];
        double dayOfYear = sun[2];
        double absLat = Math.abs(lat);

        double mean = 81 - 0.009 * lat * lat;
        double seasonal = -0.28 * absLat * Math.cos(2 * Math.PI * (dayOfYear - 20) / 365.25) * (lat >= 0 ? 1 : -1);
        double diurnal = Math.cos(2 * Math.PI * (solarHour - 15) / 24);
        double cloud = clamp(0.45 + 0.5 * noise(1, hours, 7) + 0.2 * noise(2, hours, 31), 0, 1);
        double wet = noise(3, hours, 9);
        double probability = cloud > 0.55 ? clamp((wet - 0.05) * 1.5 * cloud, 0, 1) : 0;
        probability = round(probability, 2);
        double intensity = probability >= 0.2 ? 0.004 + 0.3 * (probability - 0.2) * (probability - 0.2) : 0;
        double temperature = mean + seasonal + 9 * (1 - 0.6 * cloud) * diurnal + 7 * noise(4, hours, 53) - 4 * probability;
        double humidity = clamp(0.6 + 0.2 * cloud + 0.25 * probability - 0.12 * diurnal + 0.1 * noise(5, hours, 13), 0.12, 1);
        double wind = Math.max(0.2, 6 + 0.08 * absLat + 5 * noise(6, hours, 11) + 10 * probability * Math.max(0, wet));
        double bearing = 225 + 160 * noise(7, hours, 29);
        double pressure = 1013 + 9 * noise(8, hours, 41) - 7 * probability;
        boolean fog = humidity >= 0.93 && wind < 5 && probability < 0.2;
        double visibility = fog ? 1.2 + 4 * (1 - humidity) : 10 - 6 * probability;

        Point p = new Point();
        p.time = time;
        p.temperature = round(temperature, 2);
        p.humidity = round(humidity, 2);
        p.windSpeed = round(wind, 2);
        p.windBearing = (int) (((bearing % 360) + 360) % 360);
        p.pressure = round(pressure, 2);
        p.cloudCover = round(cloud, 2);
        p.visibility = round(visibility, 2);
        p.ozone = round(300 + 25 * noise(9, hours, 67), 1);
        p.precipProbability = probability;
        p.precipIntensity = round(intensity, 4);
        if (p.precipIntensity > 0)
            p.precipType = temperature <= 32 ? "snow" : "rain";
        double c = (temperature - 32) / 1.8;
        double g = 17.27 * c / (237.7 + c) + Math.log(humidity);
        p.dewPoint = round(237.7 * g / (17.27 - g) * 1.8 + 32, 2);
        double apparent = temperature;
        if (temperature <= 50 && wind > 3) {
            double v = Math.pow(wind, 0.16);
            apparent = 35.74 + 0.6215 * temperature - 35.75 * v + 0.4275 * temperature * v;
        } else if (temperature >= 80) {
            apparent = temperature + (temperature - 80) * (humidity - 0.4) * 0.8;
        }
        p.apparentTemperature = round(apparent, 2);
        describe(p, elevation > -0.833, fog);
        return p;
    }

    private static void describe(Point p, boolean day, boolean fog) {
        boolean snow = "snow".equals(p.precipType);
        if (p.precipIntensity >= 0.02) {
            p.icon = snow ? "snow" : "rain";
            p.severity = 6;
            if (snow)
                p.summary = p.precipIntensity < 0.05 ? "Light Snow" : p.precipIntensity < 0.15 ? "Snow" : "Heavy Snow";
            else if (p.windSpeed >= 15)
                p.summary = "Rain and Breezy";
            else
                p.summary = p.precipIntensity < 0.05 ? "Light Rain" : p.precipIntensity < 0.15 ? "Rain" : "Heavy Rain";
        } else if (p.precipIntensity >= 0.007) {
            p.icon = snow ? "snow" : "rain";
            p.summary = snow ? "Flurries" : "Drizzle";
            p.severity = 5;
        } else if (fog) {
            p.icon = "fog";
            p.summary = "Foggy";
            p.severity = 4;
        } else if (p.windSpeed >= 20) {
            p.icon = "wind";
            p.summary = p.windSpeed >= 25 ? "Windy" : "Breezy";
            p.severity = 4;
        } else if (p.cloudCover < 0.25) {
            p.icon = day ? "clear-day" : "clear-night";
            p.summary = "Clear";
            p.severity = 0;
        } else if (p.cloudCover < 0.6) {
            p.icon = day ? "partly-cloudy-day" : "partly-cloudy-night";
            p.summary = "Partly Cloudy";
            p.severity = 1;
        } else if (p.cloudCover < 0.9) {
            p.icon = day ? "partly-cloudy-day" : "partly-cloudy-night";
            p.summary = "Mostly Cloudy";
            p.severity = 2;
        } else {
            p.icon = "cloudy";
            p.summary = "Overcast";
            p.severity = 3;
        }
    }

    // {sun elevation in degrees, local solar hour, day of the year} (NOAA's approximate formulas)
    private double[] solar(long time) {
        double dayOfYear = Instant.ofEpochSecond(time).atZone(ZoneId.of("UTC")).getDayOfYear()
                + (Math.floorMod(time, 86400L) / 86400.0);
        double g = 2 * Math.PI / 365 * (dayOfYear - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
                - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        double decl = declination(g);
        double minutes = Math.floorMod(time, 86400L) / 60.0 + eqTime + 4 * lng;
        double solarHour = ((minutes / 60) % 24 + 24) % 24;
        double hourAngle = Math.toRadians(solarHour * 15 - 180);
        double latR = Math.toRadians(lat);
        double cosZenith = Math.sin(latR) * Math.sin(decl) + Math.cos(latR) * Math.cos(decl) * Math.cos(hourAngle);
        double elevation = 90 - Math.toDegrees(Math.acos(clamp(cosZenith, -1, 1)));
        return new double[]{elevation, solarHour, dayOfYear};
    }

    // Sunrise and sunset (unix seconds) of the day holding the given local noon
    long[] sunriseSunset(long localNoon) {
        double dayOfYear = Instant.ofEpochSecond(localNoon).atZone(ZoneId.of("UTC")).getDayOfYear();
        double g = 2 * Math.PI / 365 * (dayOfYear - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
                - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        double decl = declination(g);
        double latR = Math.toRadians(lat);
        double cosHa = Math.cos(Math.toRadians(90.833)) / (Math.cos(latR) * Math.cos(decl)) - Math.tan(latR) * Math.tan(decl);
        double ha = Math.toDegrees(Math.acos(clamp(cosHa, -1, 1)));
        long utcDay = Math.floorDiv(localNoon, 86400L) * 86400L;
        long solarNoon = utcDay + Math.round((720 - 4 * lng - eqTime) * 60);
        while (solarNoon - localNoon > 43200) solarNoon -= 86400;
        while (localNoon - solarNoon > 43200) solarNoon += 86400;
        return new long[]{solarNoon - Math.round(ha * 4 * 60), solarNoon + Math.round(ha * 4 * 60)};
    }

    private static double declination(double g) {
        return 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
                + 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
    }

    // Fraction of the lunation: 0 new moon, 0.25 first quarter, 0.5 full moon, 0.75 last quarter
    static double moonPhase(long time) {
        double lunations = (time - NEW_MOON_2000) / 86400.0 / SYNODIC_DAYS;
        return lunations - Math.floor(lunations);
    }

    // Smooth value noise in [-1, 1] over time, seeded by the place and the channel
    private double noise(int channel, double hours, double periodHours) {
        double x = hours / periodHours;
        long i = (long) Math.floor(x);
        double f = x - i;
        double s = f * f * (3 - 2 * f);
        return hashUnit(seed * 31 + channel, i) * (1 - s) + hashUnit(seed * 31 + channel, i + 1) * s;
    }

    private static double hashUnit(long key, long i) {
        long z = key * 0x9E3779B97F4A7C15L + i * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z = z ^ (z >>> 31);
        return (z >>> 11) * 0x1.0p-53 * 2 - 1;
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    private static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }
}
