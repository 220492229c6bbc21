/*
 * Formats an epoch instant shifted by a fixed zone offset in a given pattern, either for a
 * supplied instant or for the present moment.
 */
package com.obralix.weather.live.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {

    // Formats the instant at UTC + offsetMillis, whatever the zone of the device
    public static String formatTimestamp(long epochMillis, int offsetMillis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // UTC keeps the device zone from shifting the result a second time; e.g. epoch 0 with
        // offset 3600000 and pattern HH:mm gives 01:00.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(epochMillis + offsetMillis));
    }

    public static String formatCurrentTime(int offsetMillis, String pattern) {
        return formatTimestamp(System.currentTimeMillis(), offsetMillis, pattern);
    }
}
