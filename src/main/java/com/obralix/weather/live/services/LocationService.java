/*
 * Keeps the device's current location resolved to an address for the app's current-place entry and
 * its widgets. Each start reconnects a GoogleApiClient, which requests one high-accuracy fix. The
 * fix is stored and handed to FetchAddressIntentService, whose reply arrives in
 * LocationResultReceiver, and empty or failed replies fall back to AddressResolver. addressPending
 * records that a lookup is wanted so it can be retried after connecting. detectRequested makes
 * exactly one CLOSE_PROGRESS broadcast answer a DETECT_CURRENT_LOCATION request, and provider
 * changes either reconnect or reuse the last known coordinates.
 */
package com.obralix.weather.live.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.LocationSource;
import com.obralix.weather.live.data.api.LocationCallback;
import com.obralix.weather.live.data.loader.AddressResolver;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.ui.widget.WidgetCache;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AppPermissionHelper;
import com.utility.DebugLog;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, LocationSource.OnLocationChangedListener,
        LocationCallback {
    private Context context;
    /**
     * Created with a Handler in onCreate, so geocoding replies are delivered on the main thread.
     */
    private LocationResultReceiver resultReceiver;
    /**
     * Wall-clock milliseconds of the latest fix, written in onLocationChanged.
     */
    protected long lastUpdateTime = 0;
    /**
     * Once set it is never cleared; a lookup only starts when it is set, so LocationResultReceiver
     * reads its coordinates without a null check.
     */
    protected Location lastLocation;
    /**
     * Set by a DETECT_CURRENT_LOCATION start and cleared after the single CLOSE_PROGRESS broadcast
     * it triggers.
     */
    protected boolean detectRequested = false;
    /**
     * True from the moment a lookup is requested until a geocoding reply or an AddressResolver
     * outcome arrives; onConnected uses it to retry a lookup asked for before any fix existed.
     */
    protected boolean addressPending = false;

    private GoogleApiClient apiClient;
    private Runnable emptyTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        resultReceiver = new LocationResultReceiver(new Handler());
        buildApiClient();

        IntentFilter intentFilter = new IntentFilter(
                "android.location.PROVIDERS_CHANGED");
        IntentFilter serviceIntentFilter = new IntentFilter(
                "RECEIVER_SERVICE");

        // Provider changes such as GPS being toggled are handled by locationChangeReceiver; both
        // receivers are unregistered in onDestroy.
        registerReceiver(locationChangeReceiver, intentFilter);
        registerReceiver(serviceReceiver, serviceIntentFilter);
    }


    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the LocationServices API.
     */
    protected synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private void connectApiClient() {
        DebugLog.logd("connectGoogleApiClient");
        // Disconnecting first forces a fresh connect, so every start or provider change leads to a
        // new onConnected and a new location request.
        disconnectApiClient();
        if (apiClient == null) {
            buildApiClient();
        }
        apiClient.connect();
    }

    private void disconnectApiClient() {
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                apiClient.disconnect();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action is read before connecting, so detectRequested is already set when the fix and
        // its address arrive.
        handleAction(intent);

        connectApiClient();
        // With no fix yet this only marks addressPending; the lookup then starts from
        // onLocationChanged.
        requestAddressLookup();
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleAction(Intent intent) {
        try {
            // A null intent makes getAction throw; the exception is swallowed and the start
            // proceeds as a plain refresh.
            if (intent.getAction() != null) {
                String action = intent.getAction();
                DebugLog.loge("action: " + action);
                if (action.equals("DETECT_CURRENT_LOCATION")) {
                    detectRequested = true;
                }
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(locationChangeReceiver);
        unregisterReceiver(serviceReceiver);
        disconnectApiClient();
        super.onDestroy();
    }

    /**
     * Implementation of ConnectionCallbacks
     */
    @Override
    public void onConnected(Bundle bundle) {
        DebugLog.logi("onConnected");
        // Without location permission no update is requested, and a lookup can only use an already
        // cached lastLocation.
        if (AppPermissionHelper.getInstance().hasLocationPermission(context)) {
            LocationRequest locationRequest = LocationRequest.create();
            // Interval of 10000 ms with a fastest interval of 5000 ms; setNumUpdates(1) makes the
            // request one-shot, so each connect yields at most one onLocationChanged.
            long updateInterval = 10 * 1000;
            locationRequest.setInterval(updateInterval);
            locationRequest.setFastestInterval(updateInterval / 2);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setNumUpdates(1);
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        } else {
            DebugLog.loge("Location permission not granted");
        }
        // Retries a lookup requested while disconnected; it still starts only if lastLocation is
        // set.
        if (addressPending) {
            requestAddressLookup();
        }
    }

    /**
     * Implementation of ConnectionCallbacks
     */
    @Override
    public void onConnectionSuspended(int cause) {
        DebugLog.loge("Connection suspended");
        apiClient.connect();
    }

    /**
     * Implementation of OnConnectionFailedListener
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        DebugLog.loge("Connection failed: ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());
        disconnectApiClient();
    }

    /**
     * Implementation of LocationListener
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            lastLocation = location;
            StringBuilder builder = new StringBuilder();
            builder.append("onLocationChanged:");
            builder.append("\nLatitude: " + location.getLatitude());
            builder.append("\nLongitude: " + location.getLongitude());
            DebugLog.logd(builder.toString().trim());

            lastUpdateTime = System.currentTimeMillis();
            // Persisted so updateFromCachedLocation can still resolve an address after the service
            // is recreated and lastLocation is empty.
            AppPreferences.saveCurrentLatLng(context, location.getLatitude(), location.getLongitude());

            requestAddressLookup();
        }
    }

    private void fetchAddressFromLatLng(double lat, double lng) {
        DebugLog.logi("getAddressFromLatLng");
        AddressResolver loader = new AddressResolver(this);
        // The service itself is handed to the resolver; its onLocationFound and onLocationError
        // handlers clear addressPending and close the progress.
        loader.loadAddress(context, lat, lng);
    }

    private void sendCloseProgress(boolean result) {
        // Broadcasts only for an explicit detect request, then resets the flag so later background
        // lookups stay silent.
        if (detectRequested) {
            Intent closeProgress = new Intent();
            closeProgress.setAction("RECEIVER_APPLICATION");
            closeProgress.putExtra("action", "CLOSE_PROGRESS");
            closeProgress.putExtra("result", result);
            sendBroadcast(closeProgress);
            detectRequested = false;
        }
    }

    @Override
    public void onLocationFound(String addressName) {
        addressPending = false;
        sendCloseProgress(true);
        Address address = LocalDataStore.getCurrentAddress(context);
        if (address != null) {
            // Widgets tied to the stored current address id are refreshed.
            WidgetCache.notifyWidgetsForAddress(context, address.id);
        }
    }

    @Override
    public void onLocationError(String error) {
        DebugLog.loge("onError: " + error);
        addressPending = false;
        sendCloseProgress(false);
    }

    BroadcastReceiver locationChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // GPS switched on reconnects for a fresh fix; GPS switched off resolves the last known
            // position instead.
            if (WeatherUtils.isGpsEnabled(context)) {
                connectApiClient();
            } else {
                updateFromCachedLocation();
            }
        }
    };

    BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };


    private void updateFromCachedLocation() {
        double[] latlng = AppPreferences.getCurrentLatLng(context);
        // An in-memory fix goes through the geocoding service; otherwise the coordinates saved in
        // preferences go to AddressResolver, read as latitude at index 0 and longitude at index 1.
        if (lastLocation != null) {
            requestAddressLookup();
        } else if (latlng != null && latlng.length > 0) {
            fetchAddressFromLatLng(latlng[0], latlng[1]);
        }
    }

    public void requestAddressLookup() {
        // Marked before the check so a lookup asked for without a fix is remembered for
        // onConnected and onLocationChanged.
        addressPending = true;
        if (lastLocation != null) {
            startFetchService();
        }
    }

    protected void startFetchService() {
        // The geocoding service starts only when the app's use-GPS setting is on; otherwise
        // addressPending stays true and no reply comes.
        boolean isUsingGPS = LocalDataStore.getAppSettings(context).isUsingGPS;
        if (isUsingGPS) {
            Intent fetchService = new Intent(this, FetchAddressIntentService.class);
            fetchService.putExtra("com.obralix.weather.live.RECEIVER", resultReceiver);
            fetchService.putExtra("com.obralix.weather.live.LOCATION_DATA_EXTRA", lastLocation);
            startService(fetchService);
        }
    }


    class LocationResultReceiver extends ResultReceiver {
        public LocationResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            addressPending = false;
            // FetchAddressIntentService sends code 0 with a geocoded or stored name, and code 1
            // when none was found.
            String lastAddress = resultData.getString("com.obralix.weather.live.RESULT_DATA_KEY");

            if (resultCode == 0) {
                // A non-empty name becomes the current address with the last fix's coordinates; an
                // empty one, such as the short name of an address with fewer than three lines,
                // falls back to AddressResolver.
                if (lastAddress != null && !lastAddress.isEmpty()) {
                    Address address = LocalDataStore.getCurrentAddress(context);
                    if (address != null) {
                        WidgetCache.notifyWidgetsForAddress(context, address.id);
                    }

                    LocalDataStore.updateCurrentAddress(context,
                            lastAddress, "", "",
                            lastLocation.getLatitude(),
                            lastLocation.getLongitude(),
                            true);

                    sendCloseProgress(true);
                    WeatherUtils.updateWidgets(context);
                } else {
                    fetchAddressFromLatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                }
            } else {
                DebugLog.loge("ERROR: " + lastAddress);
                // Code 1 also falls back to AddressResolver with the same fix.
                fetchAddressFromLatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            }

        }
    }
}
