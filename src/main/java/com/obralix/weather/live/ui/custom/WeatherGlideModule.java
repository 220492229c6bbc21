/*
 * Application-level Glide module whose applyOptions passes the builder straight to the base
 * implementation and adds no settings of its own.
 */
package com.obralix.weather.live.ui.custom;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public final class WeatherGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder options) {
        super.applyOptions(context, options);
    }

}
