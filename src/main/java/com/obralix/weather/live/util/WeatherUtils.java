/*
 * Shared static helpers for the weather screens, widgets and lock screen. The main groups are:
 * progress and OK dialogs, unit and time conversion, and mapping forecast values (icon codes,
 * summaries, moon phase, wind bearing, precipitation) to drawable or string resources. Other
 * helpers load images through ImageLoader, pack and unpack text with gzip plus Base64, build and
 * parse location keys, and check or start system services and widgets. Mutable state lives only in
 * static fields: one tracked progress dialog and the chosen background drawable. Pairs that work
 * together are showProgressDialog/dismissProgressDialog, encodeCompressed/decodeCompressed and
 * buildLocationKey/parseLocationKey.
 */
package com.obralix.weather.live.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obralix.weather.live.R;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.wallpaper.Photo;
import com.obralix.weather.live.data.models.weather.DataHour;
import com.obralix.weather.live.services.LocationService;
import com.obralix.weather.live.ui.custom.ImageLoader;
import com.obralix.weather.live.ui.lockscreen.LockScreen;
import com.obralix.weather.live.ui.search.models.AddressComponent;
import com.obralix.weather.live.ui.widget.WidgetProvider;
import com.obralix.weather.live.util.time.TimeFormatter;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Every member is static, so a value written to one of the public fields by any caller is seen by
 * all other callers in the process.
 */
public class WeatherUtils {
    public static String lastDisplayLanguage = "";
    /**
     * Starts as background3 and stays so until pickRandomBackground replaces it with one of the
     * five background drawables.
     */
    public static int backgroundRes = R.drawable.background3;
    /**
     * The only dialog tracked by showProgressDialog and dismissProgressDialog; the create* methods
     * return their own dialogs and never touch this field.
     */
    private static ProgressDialog progressDialog;
    public static int addressCount = 1;

    public static void showProgressDialog(Context context, String msgText) {
        // The previous dialog is closed first, so at most one tracked dialog is on screen and none
        // is left showing without a reference to dismiss it.
        dismissProgressDialog();
        // Building or showing a dialog can throw, for example when the context is an activity that
        // is no longer running. Such a failure is only logged, and the caller is not told.
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(msgText);
            progressDialog.show();
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // The reference is cleared even if the dialog was already hidden, so the next
                // showProgressDialog starts fresh and the old context is no longer held here.
                progressDialog = null;
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }

    }

    /**
     * Builds and shows a transparent-window progress dialog that uses the custom progress layout.
     * It can be cancelled with back but not by touching outside. Returns null if anything throws,
     * so callers must null-check before dismissing.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog;
        try {
            dialog = new ProgressDialog(context);
            // The window can be null before attachment; without this check the transparent
            // background call would throw and the method would return null.
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_progress_dialog);
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            dialog = null;
        }
        return dialog;
    }

    /**
     * Like createProgressDialog but with the stock layout and a text message; the dialog is shown
     * at once and null is returned on failure.
     */
    public static ProgressDialog createMessageProgressDialog(Context context, String message) {
        ProgressDialog dialog;
        try {
            dialog = new ProgressDialog(context);
            dialog.setMessage(message);
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            dialog = null;
        }
        return dialog;
    }

    /**
     * The OK dialog is built but not shown; the caller sets content and calls show. Returns null,
     * after logging, if the builder throws.
     */
    public static MaterialDialog createOkDialog(Context context) {
        MaterialDialog materialDialog;
        try {
            materialDialog = new MaterialDialog.Builder(context).cancelable(true).positiveText(context.getString(R.string.lbl_ok)).build();
        } catch (Exception e) {
            DebugLog.loge(e);
            materialDialog = null;
        }
        return materialDialog;
    }

    /**
     * Empty messages are skipped so no blank toast appears; a null message would throw on isEmpty.
     */
    public static void showToast(Context context, String message) {
        if (!message.isEmpty()) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            // The toast is centred horizontally and vertically and then moved by a fixed vertical
            // offset.
            toast.setGravity(Gravity.CENTER, 0, 230);
            toast.show();
        }
    }

    /**
     * Returns false in every case, so any branch a caller gates on this method never runs.
     */
    public static boolean isFeatureEnabled() {
        return false;
    }

    /**
     * The id is the current epoch milliseconds, an underscore and 20 characters drawn from 36
     * upper-case letters and digits, e.g. "<millis>_K3Z…". The timestamp prefix makes the ids sort
     * roughly by creation time.
     */
    public static String generateRandomId() {
        final String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        sb.append("_");
        for (int i = 0; i < 20; i++)
            sb.append(characters.charAt(new Random().nextInt(characters.length())));
        return sb.toString();
    }

    /**
     * Reports only whether the GPS provider is switched on, not whether a fix is available;
     * network-based location is not checked.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Joins the photo's farm, server, id and secret into a static photo host URL ending in ".jpg".
     * A null photo yields an empty string rather than null.
     */
    public static String buildPhotoUrl(Photo photo) {
        String url = "";
        if (photo == null)
            return url;
        StringBuilder builder = new StringBuilder();
        builder.append("https://farm").append(photo.farm);
        builder.append(".staticflickr.com/").append(photo.server);
        builder.append("/").append(photo.id);
        builder.append("_").append(photo.secret);
        builder.append(".jpg");
        url = builder.toString().trim();
        return url;
    }

    /**
     * Standard conversion, e.g. 212°F gives (212 − 32) / 1.8 = 100°C; celsiusToFahrenheit below is
     * its inverse.
     */
    public static double fahrenheitToCelsius(double degree) {
        return (degree - 32) / 1.8;
    }

    public static double celsiusToFahrenheit(double degree) {
        return (1.8 * degree) + 32;
    }

    /**
     * Divides by miles per kilometre, e.g. 10 miles / 0.62137 ≈ 16.09 km.
     */
    public static double milesToKm(double miles) {
        return (miles / 0.62137);
    }

    /**
     * Only the pattern is chosen here. "hh" gives a 1–12 hour with no AM/PM marker, and the offset
     * is passed unchanged to TimeFormatter.
     */
    public static String formatTime(long epochMillis, int offsetMillis, boolean is24hourFormat) {
        String formatStr = is24hourFormat ? "HH:mm" : "hh:mm";
        return TimeFormatter.formatTimestamp(epochMillis, offsetMillis, formatStr);
    }

    /**
     * Gives the hour at the given epoch seconds. In 24-hour mode 15:00 gives 15 and midnight gives
     * 0. In 12-hour mode they give 3 and 12, because "hh" runs 1–12.
     */
    public static int getHourOfDay(long seconds, String zone, boolean is24HourFormat) {
        SimpleDateFormat format = new SimpleDateFormat("HH");
        if (!is24HourFormat) format = new SimpleDateFormat("hh");
        if (zone != null)
            format.setTimeZone(TimeZone.getTimeZone(zone));
        // The input is in seconds, hence the ×1000 to get the milliseconds SimpleDateFormat
        // expects.
        return Integer.parseInt(format.format(seconds * 1000));
    }

    /**
     * A null zone leaves the device's default time zone in place; an id TimeZone does not
     * recognise falls back to GMT.
     */
    public static String formatDateMonthDay(long seconds, String zone) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        if (zone != null)
            format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(seconds * 1000);
    }

    /**
     * Formats epoch seconds with any SimpleDateFormat pattern in the given zone. The returned text
     * comes from the formatter applied to seconds × 1000.
     */
    public static String formatDateInZone(long seconds, String zone, String patternFormat) {
        Calendar calendar = new GregorianCalendar();
        if (zone != null)
            calendar = new GregorianCalendar(TimeZone.getTimeZone(zone));
        calendar.setTimeInMillis(seconds * 1000);
        SimpleDateFormat format = new SimpleDateFormat(patternFormat);
        if (zone != null)
            format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(seconds * 1000);
    }

    /**
     * Maps the weekday at the given epoch seconds to a localized name. The calendar takes the zone
     * so the day boundary follows that zone, not the device's.
     */
    public static String getDayOfWeekName(long seconds, String zone, Context context) {
        Calendar calendar = new GregorianCalendar();
        if (zone != null) {
            calendar = new GregorianCalendar(TimeZone.getTimeZone(zone));
        }
        calendar.setTimeInMillis(seconds * 1000);
        String dayName = "";
        // Calendar.DAY_OF_WEEK always returns one of the seven constants, so in practice the empty
        // default is not returned.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                dayName = context.getString(R.string.day_monday);
                break;
            case Calendar.TUESDAY:
                dayName = context.getString(R.string.day_tuesday);
                break;
            case Calendar.WEDNESDAY:
                dayName = context.getString(R.string.day_wednesday);
                break;
            case Calendar.THURSDAY:
                dayName = context.getString(R.string.day_thursday);
                break;
            case Calendar.FRIDAY:
                dayName = context.getString(R.string.day_friday);
                break;
            case Calendar.SATURDAY:
                dayName = context.getString(R.string.day_saturday);
                break;
            case Calendar.SUNDAY:
                dayName = context.getString(R.string.day_sunday);
                break;
        }
        return dayName;
    }

    /**
     * Maps a forecast icon code to a large (detail) or small (mini) drawable. Null or unknown
     * codes fall back to the cloudy icon of the requested size.
     */
    public static int getWeatherIconRes(String weatherIcon, boolean isLarge) {
        int iconRes = isLarge ? R.drawable.cloudy_detail : R.drawable.cloudy_mini;
        if (weatherIcon == null)
            return iconRes;

        switch (weatherIcon) {
            case "clear-day":
                iconRes = isLarge ? R.drawable.sun_detail : R.drawable.sun_mini;
                break;
            case "clear-night":
                iconRes = isLarge ? R.drawable.sleep_detail : R.drawable.sleep_mini;
                break;
            case "rain":
                iconRes = isLarge ? R.drawable.rain_detail : R.drawable.rain_mini;
                break;
            case "snow":
                iconRes = isLarge ? R.drawable.snow_detail : R.drawable.snow_mini;
                break;
            case "wind":
                iconRes = isLarge ? R.drawable.windy_detail : R.drawable.windy_mini;
                break;
            case "fog":
                iconRes = isLarge ? R.drawable.fog_detail : R.drawable.fog_mini;
                break;
            case "cloudy":
                iconRes = isLarge ? R.drawable.cloudy_detail : R.drawable.cloudy_mini;
                break;
            case "partly-cloudy-day":
                iconRes = isLarge ? R.drawable.partly_day_detail : R.drawable.partly_day_mini;
                break;
            case "partly-cloudy-night":
                iconRes = isLarge ? R.drawable.partly_night_detail : R.drawable.partly_night_mini;
                break;
            default:
                iconRes = isLarge ? R.drawable.cloudy_detail : R.drawable.cloudy_mini;
                break;
        }
        return iconRes;

    }

    /**
     * Returns a localized summary for nine known English summary texts. Any other text is returned
     * unchanged, null input gives "", and an exception while reading a resource gives "".
     */
    public static String translateWeatherSummary(String summaryText, Context context) {
        String normalizedText = "";

        if (context == null || summaryText == null)
            return normalizedText;
        normalizedText = summaryText;

        try {
            int summaryCode = -1;
            // The text is first turned into a code, then the code into a string resource. Code −1
            // (unmatched text) hits no case in the second switch, so normalizedText keeps the
            // original summary.
            switch (summaryText) {
                case "Partly Cloudy":
                    summaryCode = 0;
                    break;
                case "Overcast":
                    summaryCode = 1;
                    break;
                case "Clear":
                    summaryCode = 2;
                    break;
                case "Mostly Cloudy":
                    summaryCode = 3;
                    break;
                case "Drizzle":
                    summaryCode = 4;
                    break;
                case "Light Rain":
                    summaryCode = 5;
                    break;
                case "Heavy Rain":
                    summaryCode = 6;
                    break;
                case "Rain and Breezy":
                    summaryCode = 7;
                    break;
                case "Rain":
                    summaryCode = 8;
                    break;
            }
            switch (summaryCode) {
                case 0:
                    normalizedText = context.getString(R.string.txt_partly_cloudy);
                    break;
                case 1:
                    normalizedText = context.getString(R.string.txt_overcast);
                    break;
                case 2:
                    normalizedText = context.getString(R.string.txt_clear);
                    break;
                case 3:
                    normalizedText = context.getString(R.string.txt_mostly_cloudy);
                    break;
                case 4:
                    normalizedText = context.getString(R.string.txt_drizzle);
                    break;
                case 5:
                    normalizedText = context.getString(R.string.txt_light_rain);
                    break;
                case 6:
                    normalizedText = context.getString(R.string.heavy_rain);
                    break;
                case 7:
                    normalizedText = context.getString(R.string.txt_rain_breezy);
                    break;
                case 8:
                    normalizedText = context.getString(R.string.txt_rain);
                    break;
            }
        } catch (Exception e) {
            DebugLog.loge(e);
            normalizedText = "";
        }
        return normalizedText;
    }

    /**
     * The phase is a fraction of the lunar cycle. Exact quarter values get their own icon, and the
     * open intervals between them get the in-between icons; e.g. 0.3 falls in (0.25, 0.5) and
     * gives moon_1. Values below 0 or above 1 return 0, which is no resource.
     */
    public static int getMoonPhaseIconRes(double moonState) {
        int iconRes = 0;
        if (moonState == 0D) {
            iconRes = R.drawable.moon_8;
        } else if (moonState > 0D && moonState < 0.25) {
            iconRes = R.drawable.moon_3;
        } else if (moonState == 0.25) {
            iconRes = R.drawable.moon_2;
        } else if (moonState > 0.25 && moonState < 0.5) {
            iconRes = R.drawable.moon_1;
        } else if (moonState == 0.5) {
            iconRes = R.drawable.moon_4;
        } else if (moonState > 0.5 && moonState < 0.75) {
            iconRes = R.drawable.moon_7;
        } else if (moonState == 0.75) {
            iconRes = R.drawable.moon_6;
        } else if (moonState > 0.75 && moonState < 1D) {
            iconRes = R.drawable.moon_5;
        } else if (moonState == 1D) {
            iconRes = R.drawable.moon_8;
        }
        return iconRes;
    }

    /**
     * Uses the same intervals as getMoonPhaseIconRes: 0 is new, 0.25 first quarter, 0.5 full, 0.75
     * third quarter, and 1 gets its own dark-moon text. Values outside [0, 1] or a null context
     * give "".
     */
    public static String getMoonPhaseName(double moonState, Context context) {
        String moonStateSummary = "";
        if (context == null)
            return moonStateSummary;
        if (moonState == 0D) {
            moonStateSummary = context.getString(R.string.txt_new_moon);
        } else if (moonState > 0D && moonState < 0.25) {
            moonStateSummary = context.getString(R.string.txt_waxing_crescent);
        } else if (moonState == 0.25) {
            moonStateSummary = context.getString(R.string.txt_first_quarter);
        } else if (moonState > 0.25 && moonState < 0.5) {
            moonStateSummary = context.getString(R.string.txt_waxing_gibbous);
        } else if (moonState == 0.5) {
            moonStateSummary = context.getString(R.string.txt_full_moon);
        } else if (moonState > 0.5 && moonState < 0.75) {
            moonStateSummary = context.getString(R.string.txt_waning_gibbous);
        } else if (moonState == 0.75) {
            moonStateSummary = context.getString(R.string.txt_third_quarter);
        } else if (moonState > 0.75 && moonState < 1D) {
            moonStateSummary = context.getString(R.string.txt_waning_crescent);
        } else if (moonState == 1D) {
            moonStateSummary = context.getString(R.string.txt_dark_moon);
        }
        return moonStateSummary;
    }

    /**
     * Turns a bearing in degrees into one of 16 localized compass points, each covering 22.5°.
     */
    public static String getWindDirectionName(double bearing, Context context) {
        String windDirection = "";
        if (context == null)
            return windDirection;

        String[] directions = new String[]{context.getString(R.string.direction_north),//N - 0
                context.getString(R.string.direction_north_north_east),//NNE - 1
                context.getString(R.string.direction_north_east),//NE - 2
                context.getString(R.string.direction_east_north_east),//ENE - 3
                context.getString(R.string.direction_east),//E - 4
                context.getString(R.string.direction_east_south_east),//ESE - 5
                context.getString(R.string.direction_south_east),//SE - 6
                context.getString(R.string.direction_south_south_east),//SSE - 7
                context.getString(R.string.direction_south),//S - 8
                context.getString(R.string.direction_south_south_west),//SSW - 9
                context.getString(R.string.direction_south_west),//SW - 10
                context.getString(R.string.direction_west_south_west),//WSW - 11
                context.getString(R.string.direction_west),//W - 12
                context.getString(R.string.direction_west_north_west),//WNW - 13
                context.getString(R.string.direction_north_west),//NW - 14
                context.getString(R.string.direction_north_norh_west)};// NNW ---15 (start from 0)
        // Adding 11.25 (half a sector) centres each sector on its point, and % 16 wraps the top of
        // the circle back to north. E.g. 350° → 361.25 / 22.5 = 16.05 → 16 % 16 = 0 (N); 100° →
        // 111.25 / 22.5 = 4.94 → 4 (E).
        int index = (int) ((bearing + 11.25) / 22.5) % 16;
        windDirection = directions[index];
        return windDirection;
    }

    /**
     * Places value on the minValue..maxValue scale as a rounded percentage, capped at 100 when
     * value reaches or passes maxValue.
     */
    public static int getPercent(long value, long maxValue, long minValue) {
        if (value >= maxValue)
            return 100;
        // E.g. value 30, min 10, max 50: (30 − 10) / (40 / 100.0) = 50. Nothing clamps the lower
        // end, so a value under minValue gives a negative result.
        return (int) Math.round((value - minValue) / ((maxValue - minValue) / 100.0));
    }

    /**
     * Unlike the helpers above, updateTime is passed straight to the formatter, so it must already
     * be in milliseconds.
     */
    public static int getDayPeriodIndex(long updateTime, String zone) {
        int periodIndex = 0;
        SimpleDateFormat format = new SimpleDateFormat("HH");
        if (zone != null)
            format.setTimeZone(TimeZone.getTimeZone(zone));
        int hourOfDay = Integer.parseInt(format.format(updateTime));
        // Splits the day into six periods: 0–3 h → 0, 4–7 → 1, 8–12 → 2, 13–17 → 3, 18–20 → 4,
        // 21–23 → 5. For example, 13:00 gives 3. The earlier branches already rule out lower
        // hours, so the open checks such as hourOfDay <= 7 are enough.
        if (hourOfDay >= 0 && hourOfDay <= 3) {
            periodIndex = 0;
        } else if (hourOfDay <= 7) {
            periodIndex = 1;
        } else if (hourOfDay <= 12) {
            periodIndex = 2;
        } else if (hourOfDay > 12 && hourOfDay <= 17) {
            periodIndex = 3;
        } else if (hourOfDay > 17 && hourOfDay <= 20) {
            periodIndex = 4;
        } else if (hourOfDay > 20) {
            periodIndex = 5;
        }
        return periodIndex;
    }

    /**
     * Averages precipitation intensity over four blocks of four hours (indices 0–3, 4–7, 8–11,
     * 12–15) and returns them in that order. An empty list gives an empty result.
     */
    public static List<Double> computePrecipitationAverages(List<DataHour> dataHours) {
        List<Double> listPrecIntensity = new ArrayList<>();
        // When the list is non-empty it must hold at least 16 entries, because indices up to 15
        // are read without a size check.
        if (!dataHours.isEmpty()) {
            double overNightAverage = (dataHours.get(0).precipIntensity + dataHours.get(1).precipIntensity
                    + dataHours.get(2).precipIntensity
                    + dataHours.get(3).precipIntensity) / 4;
            double earlyAverage = (dataHours.get(4).precipIntensity + dataHours.get(5).precipIntensity
                    + dataHours.get(6).precipIntensity
                    + dataHours.get(7).precipIntensity) / 4;
            double forenoonAverage = (dataHours.get(8).precipIntensity + dataHours.get(9).precipIntensity
                    + dataHours.get(10).precipIntensity
                    + dataHours.get(11).precipIntensity) / 4;
            double afternoonAverage = (dataHours.get(12).precipIntensity + dataHours.get(13).precipIntensity
                    + dataHours.get(14).precipIntensity
                    + dataHours.get(15).precipIntensity) / 4;
            listPrecIntensity.add(overNightAverage);
            listPrecIntensity.add(earlyAverage);
            listPrecIntensity.add(forenoonAverage);
            listPrecIntensity.add(afternoonAverage);
        }
        return listPrecIntensity;
    }

    /**
     * Picks a water-level drawable in steps of 10 percent, each step including its upper bound.
     * E.g. 15 → water_10, 25 → water_20, 100 and above → water_100. The 90 step stops just below
     * 100, so exactly 100 reaches the final else.
     */
    public static int getPrecipIconRes(double percent) {
        int iconRes = 0;
        if (0 <= percent && percent <= 10)
            iconRes = R.drawable.water_0;
        else if (percent <= 20)
            iconRes = R.drawable.water_10;
        else if (20 < percent && percent <= 30)
            iconRes = R.drawable.water_20;
        else if (30 < percent && percent <= 40)
            iconRes = R.drawable.water_30;
        else if (40 < percent && percent <= 50)
            iconRes = R.drawable.water_40;
        else if (50 < percent && percent <= 60)
            iconRes = R.drawable.water_50;
        else if (60 < percent && percent <= 70)
            iconRes = R.drawable.water_60;
        else if (70 < percent && percent <= 80)
            iconRes = R.drawable.water_70;
        else if (80 < percent && percent <= 90)
            iconRes = R.drawable.water_80;
        else if (90 < percent && percent < 100)
            iconRes = R.drawable.water_90;
        else
            iconRes = R.drawable.water_100;
        return iconRes;
    }

    /**
     * Returns four localized period labels that start at the period holding updateTime and wrap
     * around the day. E.g. period 3 (afternoon) gives afternoon, evening, night, overnight.
     * updateTime is in milliseconds, as in getDayPeriodIndex.
     */
    public static String[] getDayPeriodLabels(long updateTime, String zone, Context context) {
        String[] hoursOfPeriod = new String[]{};

        int periodIndex = getDayPeriodIndex(updateTime, zone);
        switch (periodIndex) {
            case 0: // times from 12am - 3am
                hoursOfPeriod = new String[]{context.getString(R.string.txt_over_night), context.getString(R.string.txt_early_morning), context.getString(R.string.txt_morning), context.getString(R.string.txt_afternoon)};
                break;
            case 1: // times from 4am - 7am
                hoursOfPeriod = new String[]{context.getString(R.string.txt_early_morning), context.getString(R.string.txt_morning), context.getString(R.string.txt_afternoon), context.getString(R.string.txt_evening)};
                break;
            case 2: // times from 8am - 12pm
                hoursOfPeriod = new String[]{context.getString(R.string.txt_morning), context.getString(R.string.txt_afternoon), context.getString(R.string.txt_evening), context.getString(R.string.txt_night)};
                break;
            case 3: // times from 1pm - 5pm
                hoursOfPeriod = new String[]{context.getString(R.string.txt_afternoon), context.getString(R.string.txt_evening), context.getString(R.string.txt_night), context.getString(R.string.txt_over_night)};
                break;
            case 4: // times from 6pm - 8pm
                hoursOfPeriod = new String[]{context.getString(R.string.txt_evening), context.getString(R.string.txt_night), context.getString(R.string.txt_over_night), context.getString(R.string.txt_early_morning)};
                break;
            case 5: // times from 9pm - 11pm
                hoursOfPeriod = new String[]{context.getString(R.string.txt_night), context.getString(R.string.txt_over_night), context.getString(R.string.txt_early_morning), context.getString(R.string.txt_morning)};
                break;
            default:
                break;
        }
        return hoursOfPeriod;
    }

    public static Address createAddress(String city, String countryName, double lat, double lng) {
        Address address = new Address();
        // Each new address gets a fresh timestamp-plus-random id, so two addresses made for the
        // same city still have distinct ids.
        address.id = WeatherUtils.generateRandomId();
        address.formattedAddress = city;
        address.latitude = lat;
        address.longitude = lng;
        address.country = countryName;
        return address;
    }

    /**
     * Zero-pads only 0–9, e.g. 7 → "07". 12 stays "12", and negatives keep their sign without
     * padding (−3 → "-3").
     */
    public static String padTwoDigits(int value) {
        String paddedString = String.valueOf(value);
        if (value < 10 && value >= 0) {
            paddedString = "0" + value;
        }
        return paddedString;
    }

    /**
     * Long overload with the same rule as the int version.
     */
    public static String padTwoDigits(long value) {
        String paddedString = String.valueOf(value);
        if (value < 10 && value >= 0) {
            paddedString = "0" + value;
        }
        return paddedString;
    }

    /**
     * A null context reports no network instead of throwing.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isNetworkAvailable = false;
        if (context != null) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network is looked up twice; both calls must be non-null and connected for
            // the result to be true.
            isNetworkAvailable = connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isConnected();
        }
        return isNetworkAvailable;
    }

    /**
     * With a null or empty source, or a null context, the fallback drawable is shown through
     * loadImageRes instead. Otherwise the same drawable serves as placeholder and error image for
     * the remote load.
     */
    public static void loadImage(Context context, ImageView imageView, String mediaSrc, int drawable) {
        if (mediaSrc == null || mediaSrc.isEmpty() || context == null) {
            WeatherUtils.loadImageRes(context, drawable, imageView);
            return;
        }
        try {
            ImageLoader.with(context).load(mediaSrc).dontTransform().placeholder(drawable).error(drawable).into(imageView);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Loads a drawable resource into the view. The drawable also serves as its own placeholder and
     * error image, so the view never shows an empty frame for it.
     */
    public static void loadImageRes(Context context, int drawable, ImageView target) {
        if (context == null || target == null)
            return;
        try {
            ImageLoader.with(context).load(drawable).dontTransform().placeholder(drawable).error(drawable).into(target);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * The source is passed to load as given, and the listener receives the load's success and
     * failure callbacks. A null context or view makes the call a no-op.
     */
    public static void loadImageWithListener(Context context, Object mediaSrc, int placeholderRes, ImageView imageView, RequestListener listener) {
        if (context == null || imageView == null)
            return;
        try {
            ImageLoader.with(context).load(mediaSrc).dontTransform().placeholder(placeholderRes).error(placeholderRes).listener(listener).into(imageView);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }


    /**
     * Delivers the decoded bitmap to the target rather than into a view. Unlike loadImage, a
     * missing source or context does nothing, and the target is never called.
     */
    public static void loadBitmap(Context context, String mediaSrc, int placeholderRes, SimpleTarget<Bitmap> target) {
        if (mediaSrc == null || mediaSrc.isEmpty() || context == null)
            return;
        try {
            ImageLoader.with(context).asBitmap().load(mediaSrc).dontTransform().placeholder(placeholderRes).error(placeholderRes).into(target);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Uses form encoding in UTF-8, so spaces become "+". Null input or an encoding failure gives
     * "".
     */
    public static String urlEncode(String s) {
        String encodedStr = "";
        if (s != null) {
            try {
                encodedStr = URLEncoder.encode(s, "utf-8");
            } catch (Exception e) {
            }
        }
        return encodedStr;
    }

    /**
     * Inverse of urlEncode; "+" decodes to a space. Null input or malformed escapes give "".
     */
    public static String urlDecode(String encodedStr) {
        String decodedStr = "";
        if (encodedStr != null) {
            try {
                decodedStr = URLDecoder.decode(encodedStr, "utf-8");
            } catch (Exception e) {
            }
        }
        return decodedStr;
    }

    /**
     * Gzips the text, Base64-encodes it, and pads it with random characters: 5 inserted after the
     * 10th character, plus 5 at each end. It then removes line breaks and URL-encodes the result.
     * decodeCompressed removes the padding at the same positions.
     */
    public static String encodeCompressed(String plainText) {
        String encodedStr = null;
        byte[] compressedBytes = gzipCompress(plainText);
        // The DEFAULT flag wraps Base64 output with newlines, which are removed further down.
        String baseStr = Base64.encodeToString(compressedBytes, Base64.DEFAULT);
        // The five random characters go at index 10 of the Base64 text; decodeCompressed relies on
        // this offset and length.
        baseStr = baseStr.substring(0, 10) + randomString(5) + baseStr.substring(10);
        baseStr = randomString(5) + baseStr + randomString(5);
        // This must run after the padding steps, since it removes the newlines DEFAULT inserted
        // anywhere in the string.
        baseStr = baseStr.replace("\n", "");
        encodedStr = urlEncode(baseStr);
        return encodedStr;
    }

    /**
     * Reverses encodeCompressed's padding in reverse order: it drops the 5 characters at the end,
     * then the 5 at the start, then the 5 that were at index 10. It then Base64-decodes and
     * decompresses. Any failure, such as input too short for the substrings, returns null.
     */
    public static String decodeCompressed(String cipherText) {
        String decodedStr = null;
        if (cipherText != null && !cipherText.isEmpty()) {
            try {
                cipherText = cipherText.substring(0, cipherText.length() - 5);//trim end chars
                cipherText = cipherText.substring(5); // trim start chars
                cipherText = cipherText.substring(0, 10) + cipherText.substring(15);// trim extras
                // The padding positions only line up when cipherText is exactly what
                // encodeCompressed built before its URL-encoding step.
                byte[] bytes = Base64.decode(cipherText, Base64.DEFAULT);
                // The URL-decoding step runs on the decompressed text, not on the Base64 string.
                decodedStr = urlDecode(decompressToString(bytes));
            } catch (Exception e) {
            }
        }
        return decodedStr;
    }

    /**
     * Returns the gzip bytes of the UTF-8 text, or null if anything throws, for example when the
     * input is null.
     */
    private static byte[] gzipCompress(String plainString) {
        byte[] compressedBytes = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(plainString.length());
            GZIPOutputStream gzipOut = new GZIPOutputStream(baos);
            gzipOut.write(plainString.getBytes("UTF-8"));
            // The gzip stream must be closed before reading the buffer, because close writes the
            // final block and trailer; without it the bytes would be truncated.
            gzipOut.close();
            compressedBytes = baos.toByteArray();
            baos.close();
        } catch (Exception e) {
        }
        return compressedBytes;
    }

    /**
     * Empty or null input gives "". Data without the gzip header is decoded as plain text in the
     * platform charset. Any error also leaves "".
     */
    private static String decompressToString(byte[] compressedBytes) {
        String plainString = "";
        if (compressedBytes == null || compressedBytes.length == 0)
            return plainString;
        try {
            if (!isGzipped(compressedBytes)) {
                plainString = new String(compressedBytes);
            } else {
                GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(compressedBytes));
                BufferedReader bf = new BufferedReader(new InputStreamReader(gis, "UTF-8"));
                StringBuffer outStr = new StringBuffer();
                String line;
                // readLine drops line terminators, so a multi-line text comes back with its lines
                // joined and no separators.
                while ((line = bf.readLine()) != null) {
                    outStr.append(line);
                }
                plainString = outStr.toString();
            }
        } catch (Exception e) {

        }

        return plainString;
    }

    // Checks the two-byte GZIP magic header
    private static boolean isGzipped(byte[] compressedBytes) {
        return compressedBytes[0] == (byte) 0x1f && compressedBytes[1] == (byte) 0x8b;
    }

    /**
     * Builds a string of the given length from 62 letters and digits, using SecureRandom.
     */
    private static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        String source = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        for (int i = 0; i < length; i++) {
            int index = random.nextInt(source.length());
            sb.append(source.charAt(index));
        }
        return sb.toString();
    }

    /**
     * Compares the class name against every running service. A null context gives false, and an
     * exception from the system call is swallowed and also gives false.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        if (context == null)
            return false;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    DebugLog.loge(service.service.getClassName() + " is running");
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Stops the lock screen service only when it is found running; errors are ignored.
     */
    public static void stopLockScreenService(Context context) {
        try {
            if (isServiceRunning(context, LockScreen.class))
                context.stopService(new Intent(context, LockScreen.class));
        } catch (Exception e) {

        }
    }

    /**
     * Sets the view's width and/or height to a percentage of the screen size. A percentage of −1
     * leaves that dimension unchanged.
     */
    public static void resizeView(Context context, View view, int screenWidthPercent, int screenHeightPercent) {
        if (context == null || view == null)
            return;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        // The view must already have layout params, or this assignment throws. The caller still
        // has to re-apply or re-layout the view for the change to show.
        if (screenHeightPercent != -1) {
            // Integer math, e.g. 1920 px height × 40 / 100 = 768 px.
            int height = screenHeight * screenHeightPercent / 100;
            view.getLayoutParams().height = height;
        }
        if (screenWidthPercent != -1) {
            int width = screenWidth * screenWidthPercent / 100;
            view.getLayoutParams().width = width;
        }

    }

    /**
     * Offers to open the Wi-Fi settings. A new dialog is built only when the given dialog is null
     * or not showing, which keeps two prompts off the screen at once.
     */
    public static void showWifiDialog(final Context context, MaterialDialog alertCheckWifi) {
        if ((alertCheckWifi == null || !alertCheckWifi.isShowing()) && context != null) {
            MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                    .content(context.getString(R.string.lbl_alert_not_connect))
                    .negativeText(context.getString(R.string.lbl_cancel))
                    .positiveText(context.getString(R.string.lbl_turn_on))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            // Activities launch settings for a result with a fixed request code;
                            // any other context uses a plain startActivity.
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                activity.startActivityForResult(intent, 800);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    })
                    .build();
            try {
                materialDialog.show();
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        }
    }

    /**
     * Picks one of five background drawables uniformly at random and stores it in the shared
     * backgroundRes field.
     */
    public static void pickRandomBackground() {
        List<Integer> backgroundList = new ArrayList<>();
        backgroundList.add(R.drawable.background1);
        backgroundList.add(R.drawable.background2);
        backgroundList.add(R.drawable.background3);
        backgroundList.add(R.drawable.background4);
        backgroundList.add(R.drawable.background5);
        int backgroundIndex = new Random().nextInt(backgroundList.size());
        backgroundRes = backgroundList.get(backgroundIndex);
    }

    public static boolean hasSoftNavigationBar(Resources resources) {
        // The framework flag is looked up by name; id 0 means it does not exist, and that case
        // reports no soft navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Returns the framework's navigation bar height in pixels, or 0 when that dimension resource
     * is not defined.
     */
    @SuppressLint("NewApi")
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Asks every placed instance of WidgetProvider to refresh by broadcasting the standard update
     * action with all their ids.
     */
    public static void updateWidgets(Context context) {
        if (context == null)
            return;
        try {
            Intent intent = new Intent(context, WidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
            // With no widgets placed, no broadcast is sent at all.
            if (ids != null && ids.length > 0) {
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }

    }

    /**
     * Converts inches to millimetres, always with three decimals, e.g. 1 inch / 0.03937 ≈ 25.400.
     * The decimal separator follows the default locale.
     */
    public static String formatMillimeters(double inches) {
        String formatted = "#";
        double millimeters = inches / 0.03937;
        DecimalFormat decimalFormat = new DecimalFormat("#0.000");
        formatted = decimalFormat.format(millimeters);
        return formatted;
    }

    /**
     * Opens the store page through the market scheme first.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obralix.weather.livepro")));
        } catch (android.content.ActivityNotFoundException anfe) {
            // The browser URL is the fallback when no app handles the market scheme. If this
            // launch also fails, the exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obralix.weather.livepro")));
        }
    }

    /**
     * The labels are in the same order as getUnlockHintKeys, so index i of one array matches index
     * i of the other.
     */
    public static String[] getUnlockHintLabels(Context context) {
        return new String[]{context.getString(R.string.lbl_unlock_button),
                context.getString(R.string.lbl_slide_upward),
                context.getString(R.string.lbl_slide_right)};
    }

    /**
     * Fixed keys whose positions match the labels in getUnlockHintLabels.
     */
    public static String[] getUnlockHintKeys() {
        return new String[]{"unlockButton", "slideUpward", "slideRight"};
    }

    /**
     * Gives the stored country of the saved address. If that is empty, it gives the last
     * comma-separated part of the formatted address, untrimmed, so it may start with a space. A
     * missing address, or any exception such as a null field, gives "".
     */
    public static String getCountryName(Context context, String locationKey) {
        String countryName = "";
        try {
            Address address = LocalDataStore.getAddress(context, locationKey);
            if (address != null) {
                if (!address.country.isEmpty())
                    return address.country;
                // Without a comma there is no part to pick, so the method falls through and
                // returns "".
                if (address.formattedAddress.contains(",")) {
                    String[] formatted = address.formattedAddress.split("\\,");
                    return formatted[formatted.length - 1];
                }
            }
        } catch (Exception e) {

        }
        return countryName;
    }

    /**
     * Reads the asset file cities/<country>.txt and joins its lines without separators, then
     * trims. A missing or unreadable file gives "".
     */
    public static String readCityFile(Context context, String country) {
        String jsonStr = "";
        BufferedReader bufferedReader = null;
        try {
            // The country string goes into the asset path as given, so its exact spelling and case
            // must match the file name.
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(String.format("cities/%s.txt", country)), "UTF-8"));
            String line = "";
            StringBuilder sb = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            jsonStr = sb.toString();
            jsonStr = jsonStr.trim();
        } catch (IOException e) {
            DebugLog.loge(e);
            jsonStr = "";
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return jsonStr;
    }

    /**
     * Takes the long name of the last address component as the country. A null or empty component
     * list gives "".
     */
    public static String getCountryFromComponent(AddressComponent addressComponent) {
        String countryName = "";
        if (addressComponent.address_components != null && !addressComponent.address_components.isEmpty()) {
            countryName = addressComponent.address_components.get(addressComponent.address_components.size() - 1).long_name;
        }
        DebugLog.loge("countryName: " + countryName);
        return countryName;
    }


    /**
     * Starts LocationService with the detect-current-location action; the service decides how to
     * handle it.
     */
    public static void startLocationDetection(Context context) {
        Intent intent = new Intent(context, LocationService.class);
        intent.setAction("DETECT_CURRENT_LOCATION");
        context.startService(intent);
    }

    /**
     * Strips accents so names match plain ASCII text, e.g. "Hà Nội" → "Ha Noi". If anything
     * throws, for example on null input, the input is returned as given.
     */
    public static String removeDiacritics(String nameHasUnicode) {
        String result = nameHasUnicode;
        try {
            // NFD decomposition splits accented letters into a base letter plus combining marks,
            // which the later patterns remove.
            result = Normalizer.normalize(nameHasUnicode, Normalizer.Form.NFD);
            // đ and Đ do not decompose under NFD, so they are replaced here. This must happen
            // before the non-ASCII pass, or they would be dropped instead of becoming d and D.
            result = result.replaceAll("đ", "d");
            result = result.replaceAll("Đ", "D");
            // Remove all diacritical marks
            result = result.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
            // Remove all non-ASCII characters
            result = result.replaceAll("[^\\p{ASCII}]", "");
            // Remove all marks left
            result = result.replaceAll("\\p{M}", "");
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Builds "<gmtOffset>_<lat>_<lng>_", e.g. 25200, 21.03, 105.85 → "25200_21.03_105.85_".
     * parseLocationKey reads this format back.
     */
    public static String buildLocationKey(long gmtOffset, double latitude, double longitude){
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(gmtOffset).append("_");
        keyBuilder.append(latitude).append("_");
        keyBuilder.append(longitude).append("_");
        return keyBuilder.toString().trim();
    }

    /**
     * Returns {Long gmt, Double lat, Double lng} in that order. Parts that fail to parse are left
     * at 0.
     */
    public static Object[] parseLocationKey(String locationKey){
        Object[] params = new Object[3];
        long gmt = 0;
        double lat = 0;
        double lng = 0;

        try {
            // String.split drops the trailing empty string left by the final underscore, so a
            // well-formed key yields exactly three parts. A minus sign in a coordinate is fine,
            // since only the underscore splits.
            String[] splits = locationKey.split("\\_");
            gmt = Long.parseLong(splits[0]);
            lat = Double.parseDouble(splits[1]);
            lng = Double.parseDouble(splits[2]);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        // These assignments run even after an exception, so a bad key still returns three values:
        // any that parsed, and 0 for the rest.
        params[0] = gmt;
        params[1] = lat;
        params[2] = lng;

        return params;
    }

    /**
     * Formats utcTime as a date in the device's user-chosen short date format. An unknown zone id
     * or other error falls back to the "dd/MM/yyyy" pattern.
     */
    public static String formatDateTime(Context context, long utcTime, String gmtTimezone){
        String dateTime = null;
        try {
            DateTime obj = new DateTime(utcTime);
            // DateTimeZone.forID throws on an id it does not know, which sends control to the
            // fallback below.
            DateTime timeAtZone = obj.withZone(DateTimeZone.forID(gmtTimezone));
            // The application context is used here so the format follows the user's system date
            // setting rather than any activity's.
            java.text.DateFormat mediumDateFormat = DateFormat.getDateFormat(context.getApplicationContext());
            dateTime = mediumDateFormat.format(timeAtZone.getMillis());
        } catch (Exception ex){
            DebugLog.loge(ex);
            dateTime = UtilsLib.getDateTime(utcTime, "dd/MM/yyyy");
        }
        return dateTime;
    }

}
