/*
 * Keeps home-screen widgets current. A Handler message repeats every 30 minutes and TIME_TICK
 * arrives every minute, and both redraw them. Start intents with WIDGET_REFRESH or
 * WIDGET_GET_WALLPAPER refresh one address's weather or wallpaper. A refresh needs network and an
 * interactive screen, reuses recent cached weather and otherwise loads it through WeatherLoader. A
 * current-location entry without coordinates is first located through LocationFinder and
 * LocationService. Loader outcomes return through the LocationCallback, LocationNameCallback and
 * TimeZoneCallback methods, which clear WidgetCache refreshing state and redraw widgets.
 */
package com.obralix.weather.live.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.obralix.weather.live.data.api.LocationCallback;
import com.obralix.weather.live.data.api.LocationNameCallback;
import com.obralix.weather.live.data.api.TimeZoneCallback;
import com.obralix.weather.live.data.loader.LocationFinder;
import com.obralix.weather.live.data.loader.WallpaperLoader;
import com.obralix.weather.live.data.loader.WeatherLoader;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.widget.WidgetCache;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AppPermissionHelper;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public class WidgetService extends Service implements Handler.Callback, LocationCallback, LocationNameCallback, TimeZoneCallback {
    private Context context;
    private LocationFinder locationFinder;

    /**
     * Message code of the periodic refresh; scheduleRefresh removes pending messages with this
     * code first, so only one is ever queued.
     */
    private final int refreshMessageId = 22;
    /**
     * Created lazily with this service as its callback, on the thread that first schedules a
     * refresh.
     */
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        locationFinder = new LocationFinder(this);

        // 1000 * 60 * 30 = 1,800,000 ms, i.e. 30 minutes until the first periodic redraw.
        long interval = 1000L * 60 * 30;
        
        scheduleRefresh(interval);

        try {
            // While registered, TIME_TICK arrives once a minute and keeps widget clocks current.
            registerReceiver(timeTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
        } catch (Exception exception) {
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            // Both keys may be present in one intent; the refresh runs first, then the wallpaper
            // fetch for the same address_id.
            if (extras.containsKey("WIDGET_REFRESH")) {
                String addressId = extras.getString("address_id");
                DebugLog.logd("WIDGET_REFRESH MANUAL: " + addressId);
                refreshWidget(addressId);
            }
            if (extras.containsKey("WIDGET_GET_WALLPAPER")) {
                String addressId = extras.getString("address_id");
                fetchWallpaper(addressId);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops the 30-minute chain, which handleMessage would otherwise keep rescheduling.
        cancelRefresh();
        try {
            unregisterReceiver(timeTickReceiver);
        } catch (Exception exception) {
        }
        super.onDestroy();

    }

    public void refreshWidget(final String addressId) {
        DebugLog.logd("address_id: " + addressId);
        if (UtilsLib.isNetworkConnect(context)) {
            boolean isScreenOn = true;
            try {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // isInteractive replaces isScreenOn from Lollipop on; if the lookup throws, the
                // screen counts as on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    isScreenOn = powerManager.isInteractive();
                } else {
                    isScreenOn = powerManager.isScreenOn();
                }
            } catch (Exception exception) {
            }
            if (isScreenOn) {
                if (!addressId.isEmpty()) {
                    Address address = LocalDataStore.getAddress(context, addressId);
                    if (address != null) {
                        // A current-location entry still at 0,0 has never been located, so
                        // LocationFinder looks it up, and with permission LocationService is also
                        // started as an explicit detect request.
                        if (address.longitude == 0 && address.latitude == 0 && address.isCurrentAddress) {
                            locationFinder.findLocation(context);
                            if (AppPermissionHelper.getInstance().hasLocationPermission(context)) {
                                Intent detectCurrent = new Intent(context, LocationService.class);
                                detectCurrent.setAction("DETECT_CURRENT_LOCATION");
                                context.startService(detectCurrent);
                            }
                        } else {
                            WeatherEntity data = LocalDataStore.getWeatherData(context, addressId);
                            // Both coordinates must be non-zero, so an address with either
                            // coordinate exactly 0 gets no weather load here.
                            if (address.latitude != 0 && address.longitude != 0) {
                                // Cached weather younger than 30 minutes is reused
                                if (data != null && (System.currentTimeMillis() - data.updated) < 1800000L) {
                                    // The refreshing marker is cleared and widgets redraw one
                                    // second later from the cached data; e.g. data updated 600000
                                    // ms ago is reused.
                                    WidgetCache.clearRefreshingAddress(addressId);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            WeatherUtils.updateWidgets(context);
                                        }
                                    }, 1000);
                                } else {
                                    // This service receives the loader's wallpaper and
                                    // weather callbacks.
                                    // A failed load is handed on with the address it was for, which
                                    // onWeatherError reads (the loader's own error text names none).
                                    WeatherLoader weatherLoader = new WeatherLoader(new TimeZoneCallback() {
                                        @Override
                                        public void onWeatherLoaded(String addressId) {
                                            WidgetService.this.onWeatherLoaded(addressId);
                                        }

                                        @Override
                                        public void onWeatherError(String error) {
                                            WidgetService.this.onWeatherError(addressId);
                                        }
                                    }, this);
                                    weatherLoader.loadWeatherCached(context, addressId, address.latitude, address.longitude);
                                }
                            }
                        }
                    }
                }
            }
        } else if (WidgetCache.isRefreshingAddress(addressId)) {
            // offline: the widget shows its stored weather with its refresh button back
            onWeatherError(addressId);
        }
    }

    private void fetchWallpaper(String addressId) {
        boolean isLiveWallpaper = LocalDataStore.getAppSettings(context).isLiveWallpaper;
        if (isLiveWallpaper) {
            if (UtilsLib.isNetworkConnect(context)) {
                DebugLog.loge("getWallpaper: " + addressId);
                WeatherEntity data = LocalDataStore.getWeatherData(context, addressId);
                if (data != null) {
                    // The hour of the current conditions in the address's own time zone selects
                    // the wallpaper, together with the summary and the country.
                    int time = WeatherUtils.getHourOfDay(data.currently.time, data.timezone, true);
                    WallpaperLoader wallpaperLoader = new WallpaperLoader(this);
                    wallpaperLoader.loadWallpaper(context, data.address_id, time, data.currently.summary, WeatherUtils.getCountryName(context, addressId), data.latitude, data.longitude);
                }
            }
        }
    }

    @Override
    public void onLocationFound(String addressId) {
        WeatherUtils.updateWidgets(context);
        // Once a location is found its addressId is refreshed, which can load weather for it.
        refreshWidget(addressId);
    }

    @Override
    public void onLocationError(String error) {

    }


    @Override
    public void onWallpaperUrl(String wallpaperUrl) {
        DebugLog.loge("url: " + wallpaperUrl);
        // Widgets redraw only for a non-empty URL.
        if (!wallpaperUrl.isEmpty()) {
            WeatherUtils.updateWidgets(context);
        }
    }


    @Override
    public void onWeatherLoaded(String addressId) {
        WidgetCache.clearRefreshingAddress(addressId);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WeatherUtils.updateWidgets(context);
            }
        }, 1000);
        // Drops the id from the loading set that onWeatherError may have added it to.
        if (WidgetCache.loadingAddressIds.contains(addressId)) WidgetCache.loadingAddressIds.remove(addressId);
    }

    @Override
    public void onWeatherError(String addressId) {
        WeatherEntity data = LocalDataStore.getWeatherData(context, addressId);
        if (data == null) {
            // Marks the id as loading only when there is no cached weather to show yet.
            WidgetCache.loadingAddressIds.add(addressId);
        }
        WidgetCache.clearRefreshingAddress(addressId);
        WeatherUtils.updateWidgets(context);
    }

    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.logd("Refresh clock");
            // Uses the service context rather than the receiver's argument.
            WeatherUtils.updateWidgets(WidgetService.this.context);
        }
    };


    public void scheduleRefresh(long interval) {
        if (handler == null) handler = new Handler(this);
        // Removing first keeps at most one refresh pending, so repeated calls reset the delay
        // instead of stacking.
        handler.removeMessages(refreshMessageId);
        Message message = new Message();
        message.what = refreshMessageId;
        handler.sendMessageDelayed(message, interval);
    }

    public void cancelRefresh() {
        if (handler != null) handler.removeMessages(refreshMessageId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case refreshMessageId:
                WeatherUtils.updateWidgets(context);
                // Reschedules 30 minutes ahead, forming a repeating chain that runs until
                // cancelRefresh.
                if (context != null) {
                    long interval = 1000L * 60 * 30;
                    scheduleRefresh(interval);
                }
                break;
        }
        // Returning false lets the Handler run its own handleMessage as well, which does nothing
        // for a plain Handler.
        return false;
    }

}
