package com.obralix.weather.live.ui.custom;

import android.content.Context;

import com.b.a.f_2;

public final class WeatherGlideModule extends com.b.a.e.a_2 {

    @Override
    public void a(Context context, f_2 options) {
        super.a(context, options);
    }

}
