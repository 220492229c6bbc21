package com.obralix.weather.live.ui.custom;

import android.content.Context;

import com.b.a.e_2;

public final class ImageLoader {
    public static WeatherRequestManager getRequestManager(Context context) {
        return (WeatherRequestManager) e_2.b(context);
    }
}
