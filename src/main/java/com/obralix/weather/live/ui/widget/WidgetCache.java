/*
 * Keeps widget state in static in-memory maps and persists each widget's chosen address in one
 * shared-preference string. That string is JSON keyed by widget id, holding an address id and a
 * list position. saveWidgetState merges entries into it and the two getters parse it, while
 * notifyWidgetsForAddress only searches its raw text. In memory, refreshingAddresses records which
 * address a widget is waiting on; the provider shows its refresh animation until
 * clearRefreshingAddress blanks that entry. bitmapCache keeps downloaded wallpapers keyed by
 * widget id plus url. The static maps are lost with the process, while the preference survives.
 */
package com.obralix.weather.live.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obralix.weather.live.R;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class WidgetCache {

    // WidgetProvider elements must persist across instances to retain some properties
    private static Map<String, Bitmap> bitmapCache = new HashMap<>();
    // WidgetProvider state variables
    // Address at the appWidgetId being refreshed, process is being done in the service
    private static Map<Integer, String> refreshingAddresses = new HashMap<>();
    // Address ids currently being refreshed
    public static List<String> loadingAddressIds = new ArrayList<>();

    /**
     * Callers pass the combined key that loadWallpaper builds (widget id followed by url), not a
     * bare url. The result is null until that download has finished.
     */
    public static Bitmap getCachedBitmap(String wallpaperUrl) {
        if (bitmapCache.containsKey(wallpaperUrl)) {
            return bitmapCache.get(wallpaperUrl);
        } else return null;
    }

    /**
     * An entry blanked to the empty string by clearRefreshingAddress counts as not refreshing, the
     * same as a missing entry.
     */
    public static boolean isRefreshing(int appWidgetId) {
        return refreshingAddresses.containsKey(appWidgetId)
                && !refreshingAddresses.get(appWidgetId).isEmpty();
    }

    /**
     * Removes this address from a "refreshing" state so as to enable it to be refreshed even if it was done for another id
     * On finding an id with an address that is similar to this, it returns from the loop & doesn't remove any otherAddresses
     */
    public static void clearRefreshingAddress(String addressId) {
        // Only the first matching widget, in HashMap iteration order, is blanked, and other
        // widgets waiting on the same address keep their marker. Replacing the value of an
        // existing key is not a structural change, so the loop over the live key set does not
        // fail.
        Set<Integer> keys = refreshingAddresses.keySet();
        for (int key : keys) {
            if (refreshingAddresses.get(key).equals(addressId)) {
                refreshingAddresses.put(key, "");
                break;
            }
        }
    }


    public static boolean isRefreshingAddress(String addressId) {
        // Searches every widget's entry, so this is true if any widget is still waiting on the
        // address.
        return refreshingAddresses.containsValue(addressId);
    }

    public static void setRefreshingAddress(int appWidgetId, String addressId) {
        refreshingAddresses.put(appWidgetId, addressId);
    }


    public static void loadWallpaper(final Context context, final int appWidgetId, final String url) {
        // Key example: widget 12 with url "a.jpg" is stored under "12a.jpg", so two widgets with
        // the same wallpaper each download and hold their own copy. A second call made before the
        // first download completes starts another load, since nothing is cached until
        // onResourceReady.
        if (!bitmapCache.containsKey(appWidgetId + url)) {
            WeatherUtils.loadBitmap(context, url, R.drawable.background1, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    // Redrawing every widget after caching lets updateWidget pick the bitmap up
                    // through getCachedBitmap.
                    bitmapCache.put(appWidgetId + url, resource);
                    WeatherUtils.updateWidgets(context);
                }
            });
        }
    }


    /**
     * Signals widgets for an address_id that their address has been updated by a service
     */
    public static void notifyWidgetsForAddress(Context context, String addressId) {
        if (context == null || addressId == null) return;

        String widgetStates = SharedPreference.getString(context, "com.obralix.weather.live.WIDGET_APP_IDS", "");
        // This is a substring test on the stored JSON text, not a parse. A match anywhere in the
        // text redraws every widget, not only the ones showing this address.
        if (widgetStates.contains(addressId)) {
            WeatherUtils.updateWidgets(context);
        }
    }

    /**
     * Clears widgetId cache for all current Widgets
     */
    public static void clearWidgetState(Context context) {
        try {
            SharedPreference.setString(context, "com.obralix.weather.live.WIDGET_APP_IDS", "");
            // Only the preference and these two maps are reset; loadingAddressIds is left as it
            // is.
            bitmapCache.clear();
            refreshingAddresses.clear();
        } catch (Exception e) {

        }
    }

    /**
     * {
     * <widget app id as key> {
     * "address_id" : <address_id>,
     * "address_position"  : <address cursor position>
     * }
     * }
     */
    public static void saveWidgetState(Context context, int appWidgetId, String addressId, int addressPosition) {
        try {
            String key = "com.obralix.weather.live.WIDGET_APP_IDS";
            String currentDataWidget = SharedPreference.getString(context, key, "");

            // An unset preference reads as empty text, which JSONObject cannot parse, so an empty
            // object is used in its place.
            if (currentDataWidget.isEmpty()) {
                currentDataWidget = "{}";
            }

            JSONObject jsonObjectData = new JSONObject(currentDataWidget);
            JSONObject jsonChild = new JSONObject();
            jsonChild.put("address_id", addressId);
            jsonChild.put("address_position", addressPosition);
            // Keys are widget ids as strings. Putting an existing id replaces that widget's whole
            // entry and keeps the other widgets' entries.
            jsonObjectData.put(String.valueOf(appWidgetId), jsonChild);

            SharedPreference.setString(context, key, jsonObjectData.toString());
        } catch (Exception e) {
        }
    }

    public static String getWidgetAddressId(Context context, int appWidgetId) {
        String addressId = "";

        try {
            String key = "com.obralix.weather.live.WIDGET_APP_IDS";
            String currentDataWidget = SharedPreference.getString(context, key, "");

            if (currentDataWidget.isEmpty()) {
                currentDataWidget = "{}";
            }

            JSONObject jsonObjectData = new JSONObject(currentDataWidget);
            // getJSONObject throws when the widget has no entry; the empty catch then returns the
            // default empty id.
            JSONObject jsonChild = jsonObjectData.getJSONObject(String.valueOf(appWidgetId));
            addressId = jsonChild.getString("address_id");

        } catch (Exception e) {
        }

        return addressId;
    }

    public static int getWidgetAddressPosition(Context context, int appWidgetId) {
        // -1 means no position is stored. selectAddress clamps it to 0, and nextAddress turns it
        // into index 0.
        int cursorPos = -1;

        try {
            String key = "com.obralix.weather.live.WIDGET_APP_IDS";
            String currentDataWidget = SharedPreference.getString(context, key, "");

            if (currentDataWidget.isEmpty()) {
                currentDataWidget = "{}";
            }

            JSONObject jsonObjectData = new JSONObject(currentDataWidget);
            JSONObject jsonChild = jsonObjectData.getJSONObject(String.valueOf(appWidgetId));
            cursorPos = jsonChild.getInt("address_position");
        } catch (Exception e) {
        }

        return cursorPos;
    }

}
