/*
 * Draws each home-screen weather widget with RemoteViews and routes its button taps back to this
 * same provider as broadcasts. updateWidget gets the widget's address from WidgetDataManager,
 * copies units from the app settings, and fills the layout from cached weather. When there is no
 * weather it shows placeholders, and when there is no address it uses an empty layout. Missing or
 * stale weather, and a missing wallpaper url, are fetched by starting WidgetService with a command
 * extra, and the results appear only on a later redraw. Taps arrive in onReceive, which moves the
 * address cursor or marks the widget as refreshing before starting the service.
 */
package com.obralix.weather.live.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.obralix.weather.live.R;
import com.obralix.weather.live.util.WeatherBackgrounds;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.TimeFormatter;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.services.WidgetService;
import com.obralix.weather.live.ui.firstmenu.FirstMenuSettingActivity;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * Created lazily in onReceive and updateWidget, because the system builds a fresh receiver
     * instance for each broadcast; nothing durable is kept in these fields.
     */
    private WidgetDataManager dataManager;
    /**
     * These are defaults only. updateWidget overwrites all four from AppSettings before reading
     * them, and createEmptyViews relies on timeFormat having been set there.
     */
    private String temperatureUnit = "C", timeFormat = "24h", windSpeedUnit = "Kmh";
    private boolean liveWallpaper = false;

    //region Service
    public void startRefreshService(Context context, String addressId) {
        Intent intentService = new Intent(context, WidgetService.class);
        // The key of this extra tells WidgetService which job to do; its value just repeats the
        // key.
        intentService.putExtra("WIDGET_REFRESH", "WIDGET_REFRESH");
        intentService.putExtra("address_id", addressId);
        context.startService(intentService);
    }

    public void startWallpaperService(Context context, String addressId) {
        Intent intentService = new Intent(context, WidgetService.class);
        intentService.putExtra("WIDGET_GET_WALLPAPER", "WIDGET_GET_WALLPAPER");
        intentService.putExtra("address_id", addressId);
        context.startService(intentService);
    }

    //endregion

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        Intent intent = new Intent(context, WidgetService.class);
        // Started without a command extra, unlike the refresh and wallpaper starts.
        context.startService(intent);
    }

    @Override
    public void onDisabled(Context context) {
        // Runs when the last widget is removed. The stored widget-to-address map and the in-memory
        // caches are wiped before the service is stopped.
        WidgetCache.clearWidgetState(context);
        try {
            // Exceptions from the running check or from stopService are swallowed, so
            // super.onDisabled still runs.
            if (WeatherUtils.isServiceRunning(context, WidgetService.class)) {
                Intent intent = new Intent(context, WidgetService.class);
                context.stopService(intent);
            }
        } catch (Exception e) {

        }

        super.onDisabled(context);
    }

    /**
     * Redraws every given widget
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each widget is drawn inside its own try. A failure leaves that widget unchanged, because
        // updateAppWidget is never reached, and the loop goes on to the next widget.
        for (int appWidgetId : appWidgetIds) {
            try {
                updateWidget(context, appWidgetManager, appWidgetId);

            } catch (Exception ignored) {
            }
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Handles the next, previous and refresh buttons of a widget
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts such as updates. After that,
        // only intents carrying the custom action extra, which createActionIntent adds, are
        // handled here.
        super.onReceive(context, intent);
        if (intent == null || intent.getExtras() == null) return;

        Bundle intentBundle = intent.getExtras();

        String command = "";
        // Stays -1 when the id extra is absent; the stored-state lookups then find no entry for
        // it.
        int appWidgetId = -1;

        if (intentBundle.containsKey("com.obralix.weather.liveWIDGET_ACTION")) {
            command = intentBundle.getString("com.obralix.weather.liveWIDGET_ACTION", "");
        }

        if (intentBundle.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            appWidgetId = intentBundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (!command.isEmpty()) {
            DebugLog.loge("[" + appWidgetId + "]: " + command);

            if (dataManager == null) {
                dataManager = new WidgetDataManager();
            }

            // The three commands are tested separately, and at most one can match because the
            // strings differ.
            if (command.equals("WIDGET_NEXT")) {
                dataManager.nextAddress(context, appWidgetId);
            }

            if (command.equals("WIDGET_PREVIOUS")) {
                dataManager.previousAddress(context, appWidgetId);
            }

            if (command.equals("WIDGET_REFRESH")) {
                // Read from the persisted state, so this is the address the widget currently
                // shows, or empty if it has none.
                String addressID = WidgetCache.getWidgetAddressId(context, appWidgetId);
                // Once the id is dropped from loadingAddressIds, updateWidget no longer skips
                // starting a refresh for this address when it has no cached weather.
                if (WidgetCache.loadingAddressIds.contains(addressID)) {
                    WidgetCache.loadingAddressIds.remove(addressID);
                }
                // Marking the widget before the redraw makes that redraw show the refresh
                // animation instead of the button. It stays that way until clearRefreshingAddress
                // blanks the entry.
                WidgetCache.setRefreshingAddress(appWidgetId, addressID);
                WeatherUtils.updateWidgets(context);
                startRefreshService(context, addressID);
            }
        }
    }

    /**
     * Reloads all widget layout elements and their data values
     */
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        if (dataManager == null) {
            dataManager = new WidgetDataManager();
        }

        // A widget with no saved state reads -1 here; selectAddress clamps that to the first
        // address and saves it.
        int addressPosition = WidgetCache.getWidgetAddressPosition(context, appWidgetId);
        Address address = dataManager.selectAddress(context, addressPosition, appWidgetId);
        AppSettings appSettings = dataManager.getSettings(context);
        this.temperatureUnit = appSettings.temperature;
        this.timeFormat = appSettings.timeFormat;
        this.windSpeedUnit = appSettings.windSpeed;
        this.liveWallpaper = appSettings.isLiveWallpaper;

        // Swapped for the empty layout below when there is no address.
        RemoteViews widgetLayout = new RemoteViews(context.getPackageName(), R.layout.view_widget);

        if (address == null) {
            widgetLayout = createEmptyViews(context, appWidgetId);
        } else {

            WeatherEntity weatherEntity = dataManager.getWeatherEntity(context, address.id);

            // Device-zone time and date are only used when no weather is cached; otherwise both
            // are recomputed below in the address's own zone.
            String dayText = new SimpleDateFormat("EEE, dd MMMM").format(Calendar.getInstance().getTime());
            String timeText = UtilsLib.getDateTime(System.currentTimeMillis(), "HH:mm");
            if (timeFormat.equals("12h")) {
                timeText = UtilsLib.getDateTime(System.currentTimeMillis(), "hh:mm a");
            }

            widgetLayout.setTextViewText(R.id.tv_address_widget, address.formattedAddress);

            widgetLayout.setImageViewResource(R.id.iv_default_background_widget, WeatherUtils.backgroundRes);

            if (weatherEntity != null) {
                String addressTimeZone = weatherEntity.timezone;
                // Example: an offset of "5.5" gives 5.5 × 3,600,000 = 19,800,000 ms. An offset
                // that fails to parse is logged and leaves 0.
                int timeOffset = 0;
                try {
                    // The offset is in hours; in millis it gives the time of the address's zone, no matter the zone of the device
                    timeOffset = (int) (Float.parseFloat(weatherEntity.offset) * 60 * 60 * 1000);
                } catch (Exception e) {
                    DebugLog.loge(e);
                }
                timeText = TimeFormatter.formatCurrentTime(timeOffset, "HH:mm");
                if (timeFormat.equals("12h")) {
                    timeText = TimeFormatter.formatCurrentTime(timeOffset, "hh:mm a");
                }
                // The date comes from the first daily entry, formatted in the address's time zone,
                // so it can differ from the device's date. An empty daily list throws here, and
                // when called from onUpdate, this widget is then skipped.
                dayText = WeatherUtils.formatDateInZone(weatherEntity.daily.data.get(0).time, addressTimeZone, "EEE, dd MMMM");

                widgetLayout.setTextViewText(R.id.tv_address_widget, weatherEntity.addressFormatted);
                widgetLayout.setTextViewText(R.id.tv_summary_widget, WeatherUtils.translateWeatherSummary(weatherEntity.currently.summary, context));
                widgetLayout.setImageViewResource(R.id.iv_weather_status_widget, WeatherUtils.getWeatherIconRes(weatherEntity.currently.icon, false));
                widgetLayout.setImageViewResource(R.id.iv_default_background_widget, WeatherBackgrounds.getWidgetBackgroundResource(weatherEntity.currently.icon));

                // For "C", the cached temperature goes through fahrenheitToCelsius; otherwise it
                // is shown as stored. Both cases are rounded to whole degrees.
                if (temperatureUnit.equals("C")) {
                    widgetLayout.setTextViewText(R.id.tv_temperature_widget, "" +
                            Math.round(WeatherUtils.fahrenheitToCelsius(weatherEntity.currently.temperature)));
                    widgetLayout.setTextViewText(R.id.tv_temperature_type, "O C");
                } else {
                    widgetLayout.setTextViewText(R.id.tv_temperature_widget, "" + Math.round(weatherEntity.currently.temperature));
                    widgetLayout.setTextViewText(R.id.tv_temperature_type, "O F");
                }

                if (liveWallpaper) {
                    // Load the wallpaper if its url is known, else ask the service for one
                    if (!weatherEntity.wallpaper_url.isEmpty()) {
                        WidgetCache.loadWallpaper(context, appWidgetId, weatherEntity.wallpaper_url);

                    } else {
                        startWallpaperService(context, address.id);
                    }

                    // Reads the same widget-id-plus-url key that loadWallpaper writes. On the
                    // first draw the bitmap may be missing, and it appears once the finished
                    // download triggers another redraw.
                    widgetLayout.setImageViewBitmap(R.id.iv_background_widget, WidgetCache.getCachedBitmap(appWidgetId + weatherEntity.wallpaper_url));

                } else {
                    widgetLayout.setImageViewBitmap(R.id.iv_background_widget, null);
                }

                // Cached weather older than 30 minutes (1,800,000 ms) starts a background refresh,
                // while the old values stay on screen.
                long diff = System.currentTimeMillis() - weatherEntity.updated;
                if (diff >= 30 * 60 * 1000) {
                    startRefreshService(context, address.id);
                }

            } else {
                // Skipped while the address is in loadingAddressIds, so repeated redraws do not
                // start repeated refreshes.
                if (!WidgetCache.loadingAddressIds.contains(address.id)) {
                    // Mark the address as refreshing for the current widget and start the refresh service
                    WidgetCache.setRefreshingAddress(appWidgetId, address.id);
                    startRefreshService(context, address.id);
                }

                // Set default texts to placeholders
                widgetLayout.setTextViewText(R.id.tv_address_widget, "--");
                widgetLayout.setTextViewText(R.id.tv_summary_widget, "--");
                widgetLayout.setImageViewResource(R.id.iv_weather_status_widget, WeatherUtils.getWeatherIconRes("", false));
                widgetLayout.setImageViewResource(R.id.iv_default_background_widget, WeatherBackgrounds.getWidgetBackgroundResource(""));
                widgetLayout.setTextViewText(R.id.tv_temperature_widget, "");
                widgetLayout.setTextViewText(R.id.tv_temperature_type, "");
            }

            // Set time and day
            widgetLayout.setTextViewText(R.id.tv_date_time, timeText);
            widgetLayout.setTextViewText(R.id.tv_day_widget, dayText);

            // Next Intent
            PendingIntent pendingIntentNext = createActionIntent(context, appWidgetId, "WIDGET_NEXT");

            // Previous Intent
            PendingIntent pendingIntentPrevious = createActionIntent(context, appWidgetId, "WIDGET_PREVIOUS");

            // Refresh Intent
            PendingIntent pendingIntentRefresh = createActionIntent(context, appWidgetId, "WIDGET_REFRESH");

            // Set onClick intents to the widget's controls
            widgetLayout.setOnClickPendingIntent(R.id.iv_next_widget, pendingIntentNext);
            widgetLayout.setOnClickPendingIntent(R.id.iv_previous_widget, pendingIntentPrevious);
            widgetLayout.setOnClickPendingIntent(R.id.iv_refresh_widget, pendingIntentRefresh);

            // if only one record in database then hide Next, Previous button
            if (WeatherUtils.addressCount == 1) {
                widgetLayout.setViewVisibility(R.id.iv_next_widget, View.GONE);
                widgetLayout.setViewVisibility(R.id.iv_previous_widget, View.GONE);
            } else {
                widgetLayout.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                widgetLayout.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
            }

            DebugLog.loge("isWidgetRefreshing: " + WidgetCache.isRefreshing(appWidgetId));
            // The animation replaces the refresh button while refreshingAddresses holds a
            // non-empty id for this widget.
            if (WidgetCache.isRefreshing(appWidgetId)) {
                widgetLayout.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                widgetLayout.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            } else {
                widgetLayout.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE);
                widgetLayout.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE);
            }

            // ContentIntent
            Intent intentSettings = new Intent(context, FirstMenuSettingActivity.class);
            // Every widget uses request code 0 with FLAG_UPDATE_CURRENT, so a per-widget action is
            // what stops widgets from sharing, and overwriting, one settings PendingIntent.
            intentSettings.setAction(String.valueOf(appWidgetId));
            intentSettings.putExtra("address_name", address.formattedAddress);
            // CLEAR_TASK, which the empty layout's intent lacks, clears the existing task before
            // the settings screen starts.
            intentSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentSettings, PendingIntent.FLAG_UPDATE_CURRENT);

            widgetLayout.setOnClickPendingIntent(R.id.ll_widget, pendingIntent);
        }

        // Update the widget layout to that of the one currently being shown
        appWidgetManager.updateAppWidget(appWidgetId, widgetLayout);
    }

    public RemoteViews createEmptyViews(Context context, int appWidgetId) {
        // Shown when the user has no saved addresses. Time and date use the device's zone and the
        // timeFormat last read in updateWidget.
        RemoteViews widgetLayout = new RemoteViews(context.getPackageName(), R.layout.view_widget_empty);

        String dayText = UtilsLib.getDateTime(System.currentTimeMillis(), "EEE, dd MMMM");
        String timeText = UtilsLib.getDateTime(System.currentTimeMillis(), "HH:mm");
        if (timeFormat.equals("12h")) {
            timeText = UtilsLib.getDateTime(System.currentTimeMillis(), "hh:mm a");
        }

        widgetLayout.setTextViewText(R.id.tv_day_widget_empty, dayText);
        widgetLayout.setTextViewText(R.id.tv_time_widget_empty, timeText);

        // default background
        widgetLayout.setImageViewResource(R.id.iv_background_widget_empty, WeatherUtils.backgroundRes);

        // ContentIntent
        Intent intentSettings = new Intent(context, FirstMenuSettingActivity.class);
        intentSettings.setAction(String.valueOf(appWidgetId));
        // Carries the widget id as an extra, whereas the full layout's settings intent carries the
        // address name instead.
        intentSettings.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intentSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentSettings, PendingIntent.FLAG_UPDATE_CURRENT);

        widgetLayout.setOnClickPendingIntent(R.id.ll_widget_empty, pendingIntent);

        return widgetLayout;
    }

    private PendingIntent createActionIntent(Context context, int appWidgetId, String action) {
        // Targets this provider's own class, so taps come back into onReceive.
        Intent intent = new Intent(context, this.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra("com.obralix.weather.liveWIDGET_ACTION", action);

        // A unique action per widget keeps the PendingIntents of different widgets apart
        intent.setAction(action + String.valueOf(appWidgetId));

        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent instead of
        // keeping the old ones.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
