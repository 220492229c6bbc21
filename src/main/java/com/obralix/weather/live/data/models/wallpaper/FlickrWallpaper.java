/*
 * Top-level wrapper whose only field is a Photos page object.
 */
package com.obralix.weather.live.data.models.wallpaper;

public class FlickrWallpaper {
    public Photos photos;
}
