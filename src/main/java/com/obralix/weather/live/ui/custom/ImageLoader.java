/*
 * Returns Glide's request manager for a context as a WeatherRequestManager; the cast throws
 * ClassCastException if Glide produced any other manager type.
 */
package com.obralix.weather.live.ui.custom;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class ImageLoader {
    public static WeatherRequestManager with(Context context) {
        return (WeatherRequestManager) Glide.with(context);
    }
}
