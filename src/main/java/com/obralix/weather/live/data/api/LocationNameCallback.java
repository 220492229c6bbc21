/*
 * Single-method callback that receives a wallpaper URL string.
 */
package com.obralix.weather.live.data.api;

public interface LocationNameCallback {
    void onWallpaperUrl(String wallpaperUrl);
}
