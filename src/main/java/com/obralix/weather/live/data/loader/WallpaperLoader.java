/*
 * Picks a photo URL from a Flickr search to use as wallpaper for one stored address. The query
 * combines the weather summary, "day" or "night", and the country name. A random photo from the
 * results is stored through LocalDataStore and handed to the listener. An empty result list
 * triggers up to two retries, driven by retryCount and the retry coordinates that all calls on one
 * instance share.
 */
package com.obralix.weather.live.data.loader;

import android.content.Context;

import com.obralix.weather.live.data.api.HttpRequester;
import com.obralix.weather.live.data.api.LocationNameCallback;
import com.obralix.weather.live.data.api.ResponseCallback;
import com.obralix.weather.live.data.api.UrlBuilder;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.wallpaper.FlickrWallpaper;
import com.obralix.weather.live.data.models.wallpaper.Photo;
import com.obralix.weather.live.util.JsonUtils;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.Random;

public class WallpaperLoader {

    private final LocationNameCallback wallpaperListener;
    /**
     * Counts calls in the current attempt chain: 1 for the first request, 2 and 3 for the retries,
     * back to 0 after a photo is found or the third try comes back empty.
     */
    private int retryCount = 0;
    /**
     * Stay 0 for the first request; only the first retry sets them to the real coordinates, and
     * the second puts them back to 0.
     */
    private double retryLatitude = 0;
    private double retryLongitude = 0;

    public WallpaperLoader(LocationNameCallback wallpaperListener) {
        this.wallpaperListener = wallpaperListener;
    }

    public void loadWallpaper(Context context, String addressId, int hourOfDay, String weatherStatus, String countryName, double latitude, double longitude) {
        retryCount = retryCount + 1;
        HttpRequester httpRequester = new HttpRequester();
        // The request tag carries the address id, so requests for different addresses have
        // distinct tags.
        httpRequester.executeRequest(UrlBuilder.buildFlickrSearchUrl(buildQuery(weatherStatus, hourOfDay, countryName), getDayPart(hourOfDay), retryLatitude, retryLongitude), "GET_WALL_PAPER" + addressId, true, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof Exception) {
                    DebugLog.loge("Get wallpaper for " + countryName + " failure");
                } else {
                    FlickrWallpaper wallpaper = JsonUtils.fromJson(String.valueOf(result), FlickrWallpaper.class);
                    if (wallpaper != null && wallpaper.photos != null && wallpaper.photos.photo != null) {
                        ArrayList<Photo> photos = wallpaper.photos.photo;
                        if (!photos.isEmpty()) {
                            int index = 0;
                            // A single photo is taken directly; with two or more, any index from 0
                            // to size - 1 can be chosen.
                            if (photos.size() >= 2) {
                                index = new Random().nextInt(photos.size());
                            }

                            Photo photo = photos.get(index);
                            String wallpaperUrl = WeatherUtils.buildPhotoUrl(photo);
                            DebugLog.loge("wallpaper_url:\n" + wallpaperUrl);
                            LocalDataStore.updateWallpaperUrl(context, addressId, wallpaperUrl);
                            if (wallpaperListener != null) {
                                wallpaperListener.onWallpaperUrl(wallpaperUrl);
                            }
                            retryCount = 0;
                        } else {
                            // retry with the coordinates and no country, then without coordinates
                            if (retryCount == 1) {
                                retryLatitude = latitude;
                                retryLongitude = longitude;
                                loadWallpaper(context, addressId, hourOfDay, weatherStatus, "", latitude, longitude);
                            } else if (retryCount == 2) {
                                retryLatitude = 0;
                                retryLongitude = 0;
                                loadWallpaper(context, addressId, hourOfDay, weatherStatus, "", latitude, longitude);
                            } else {
                                DebugLog.loge("Get wallpaper for " + countryName + " failure");
                                retryCount = 0;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Joins the parts with spaces and trims, so "Rain", hour 20 and "" give "Rain night".
     */
    private String buildQuery(String weatherStatus, int hourOfDay, String countryName) {
        StringBuilder location = new StringBuilder();
        location.append(weatherStatus).append(" ");
        location.append(getDayPart(hourOfDay)).append(" ");
        location.append(countryName);
        return location.toString().trim();
    }

    /**
     * Hours 6 to 17 inclusive are "day", so 17 gives "day" while 18 or 5 give "night".
     */
    private String getDayPart(int hourOfDay) {
        StringBuilder part = new StringBuilder();
        if (hourOfDay >= 6 && hourOfDay <= 17) {
            part.append("day");
        } else {
            part.append("night");
        }
        return part.toString().trim();
    }


}
