/*
 * Finds the device's location from its network address through a lookup service that needs a key
 * kept in AppPreferences. findLocation uses the stored key, or first calls fetchApiKey, which
 * saves a new key and calls findLocation again. When a lookup with a stored key gives no usable
 * coordinates, one key refresh is tried. apiKeyRequested limits this to a single refresh until a
 * lookup succeeds or the key fetch fails. Each request has a 10-second timeout task that reports
 * an error only while its loading flag is still set, and busy tells callers whether a request is
 * in flight.
 */
package com.obralix.weather.live.data.loader;

import android.content.Context;
import android.os.Handler;

import com.obralix.weather.live.BaseApplication;
import com.obralix.weather.live.R;
import com.obralix.weather.live.data.api.HttpRequester;
import com.obralix.weather.live.data.api.LocationCallback;
import com.obralix.weather.live.data.api.ResponseCallback;
import com.obralix.weather.live.data.api.UrlBuilder;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.util.JsonUtils;
import com.utility.DebugLog;

public class LocationFinder {

    /**
     * Shared by the result callbacks and both timeout tasks; each error path checks it for null.
     */
    private LocationCallback listener;
    /**
     * Kept so the timeout tasks, which have no context of their own, can load the error text; they
     * fall back to an empty message when it was never set.
     */
    private Context appContext;
    private Handler networkHandler;
    private Handler apiKeyHandler;

    /**
     * Set when a key fetch starts; cleared on a successful lookup, a failed key fetch or a key
     * timeout. Trace: the stored key gives no coordinates and the flag is false, so fetchApiKey
     * runs and sets it. If the retried lookup fails again, the flag blocks a second fetch and the
     * error is reported.
     */
    private boolean apiKeyRequested = false;

    /**
     * Written from callbacks and timeout runnables and read by callers, hence volatile.
     */
    public volatile boolean busy = false;

    public LocationFinder(LocationCallback listener) {
        this.listener = listener;
    }

    public void findLocation(Context context) {
        appContext = context;
        String apiKey = AppPreferences.getApiKey(context);
        // An empty stored key skips the lookup and goes straight to fetching a key, which calls
        // back into this method.
        if (apiKey.isEmpty()) {
            fetchApiKey(context);
        } else {
            busy = true;
            loadingNetwork = true;
            HttpRequester httpRequester = new HttpRequester();
            httpRequester.executeRawRequest(UrlBuilder.buildIpFindUrlWithKey(apiKey), "GET_ADDRESS_FROM_NETWORK", false, new ResponseCallback() {

                @Override
                public void onResult(Object result) {
                    // Clearing loadingNetwork first turns the still-posted timeout into a no-op
                    // when it fires later.
                    loadingNetwork = false;
                    busy = false;
                    boolean isSuccess = false;

                    // A transport failure reports the error without trying a new key.
                    if (result instanceof Exception) {
                        if (listener != null) {
                            listener.onLocationError(context.getString(R.string.lbl_location_not_found));
                        }
                    } else {
                        String resultString = String.valueOf(result);
                        Address address = null;
                        if (!resultString.isEmpty()) {
                            try {
                                address = JsonUtils.fromJson(resultString, Address.class);
                                // Zero in either coordinate counts as no position.
                                if (address != null && address.latitude != 0 && address.longitude != 0) {
                                    address.formattedAddress = formatAddress(address);
                                    isSuccess = true;
                                }
                            } catch (Exception e) {
                            }
                        }

                        if (isSuccess) {
                            // Resets the refresh guard so a later failed lookup may fetch a fresh
                            // key again.
                            apiKeyRequested = false;
                            LocalDataStore.updateCurrentAddress(context, address.formattedAddress, address.country, address.country_code, address.latitude, address.longitude, true);

                            if (listener != null) {
                                // The listener receives the id of the address just stored, read
                                // back from LocalDataStore, not the parsed object.
                                Address currentAddress = LocalDataStore.getCurrentAddress(context);
                                if (currentAddress != null) {
                                    listener.onLocationFound(currentAddress.id);
                                } else {
                                    listener.onLocationError(context.getString(R.string.lbl_location_not_found));
                                }
                            }
                        } else {
                            if (apiKeyRequested) {
                                if (listener != null) {
                                    listener.onLocationError(context.getString(R.string.lbl_location_not_found));
                                }
                                return;
                            }
                            fetchApiKey(context);
                        }
                    }
                }
            });

            // new Handler() binds to the Looper of the thread making this first call, so that
            // thread needs one, and the timeout runs there.
            if (networkHandler == null) {
                networkHandler = new Handler();
            }
            networkHandler.removeCallbacks(networkTimeoutTask);
            networkHandler.postDelayed(networkTimeoutTask, 10 * 1000);
        }
    }

    public volatile boolean loadingApiKey = false;
    public volatile boolean loadingNetwork = false;

    /**
     * Cancels requests tagged GET_ADDRESS_FROM_NETWORK and reports the error, but only if no
     * result has cleared loadingNetwork yet.
     */
    Runnable networkTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (loadingNetwork) {
                busy = false;
                DebugLog.loge("Cancel get location from network");
                BaseApplication.getInstance().getRequestQueue()
                        .cancelAll("GET_ADDRESS_FROM_NETWORK");

                if (listener != null) {
                    listener.onLocationError(appContext != null ? appContext.getString(R.string.lbl_location_not_found) : "");
                }
            }
        }
    };

    /**
     * Besides cancelling, it clears apiKeyRequested, so the next findLocation may try fetching a
     * key again.
     */
    Runnable apiKeyTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (loadingApiKey) {
                busy = false;
                apiKeyRequested = false;
                DebugLog.loge("Cancel get API key");
                BaseApplication.getInstance().getRequestQueue()
                        .cancelAll("GET_API_KEY");

                if (listener != null) {
                    listener.onLocationError(appContext != null ? appContext.getString(R.string.lbl_location_not_found) : "");
                }
            }
        }
    };

    //Get new API key
    private void fetchApiKey(Context context) {
        // A second fetch within one refresh cycle reports the error instead of requesting again,
        // which ends the findLocation/fetchApiKey loop.
        if (apiKeyRequested) {
            if (listener != null) {
                listener.onLocationError(context.getString(R.string.lbl_location_not_found));
            }
            return;
        }
        apiKeyRequested = true;
        busy = true;
        loadingApiKey = true;
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.executeRequest(UrlBuilder.buildIpFindUrl(), "GET_API_KEY", true, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                busy = false;
                loadingApiKey = false;
                if (result instanceof Exception) {
                    apiKeyRequested = false;
                    if (listener != null) {
                        listener.onLocationError(context.getString(R.string.lbl_location_not_found));
                    }
                } else {
                    try {
                        String resultString = String.valueOf(result);
                        if (!resultString.isEmpty()) {
                            // The whole response body is stored as the key.
                            AppPreferences.setApiKey(context, resultString);
                            //retry find location
                            findLocation(context);
                        } else {
                            apiKeyRequested = false;
                            if (listener != null) {
                                listener.onLocationError(context.getString(R.string.lbl_location_not_found));
                            }
                        }
                    } catch (Exception e) {
                        apiKeyRequested = false;
                        DebugLog.loge(e);
                        if (listener != null) {
                            listener.onLocationError(context.getString(R.string.lbl_location_not_found));
                        }
                    }
                }
            }
        });

        if (apiKeyHandler == null) {
            apiKeyHandler = new Handler();
        }
        // Same scheme as the network timeout: any pending timeout is replaced and the new one
        // fires after 10 seconds.
        apiKeyHandler.removeCallbacks(apiKeyTimeoutTask);
        apiKeyHandler.postDelayed(apiKeyTimeoutTask, 10 * 1000);
    }

    /**
     * Joins city and country with a comma, for example "Hanoi, Vietnam".
     */
    private String formatAddress(Address address) {
        StringBuilder location = new StringBuilder();
        location.append(address.city);
        location.append(", ").append(address.country);
        return location.toString().trim();
    }
}
