package com.obralix.weather.live.ui.custom;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.b.a.d.h;
import com.b.a.d.m;
import com.b.a.e_2;
import com.b.a.g.d;
import com.b.a.k;
import com.b.a.l;

public class WeatherRequestManager extends l {
    @Override
    public k a(Class c1) {
        return asType(c1);
    }

    @Override
    public k a(Object o) {
        return loadObject(o);
    }

    @Override
    public k f() {
        return asBitmap();
    }

    @Override
    public k g() {
        return asDrawable();
    }

    public WeatherRequestManager(
            e_2 glide, h lifecycle,
            m treeNode) {
        super(glide, lifecycle, treeNode);
    }

    public <ResourceType> WeatherRequestBuilder<ResourceType> asType(
            Class<ResourceType> resourceClass) {
        return new WeatherRequestBuilder<ResourceType>(a, this, resourceClass);
    }

    public WeatherRequestBuilder<Bitmap> asBitmap() {
        return (WeatherRequestBuilder<Bitmap>) super.f();
    }

    public WeatherRequestBuilder<Drawable> asDrawable() {
        return (WeatherRequestBuilder<Drawable>) super.g();
    }

    public WeatherRequestBuilder<Drawable> loadObject(Object object) {
        return (WeatherRequestBuilder<Drawable>) super.a(object);
    }

    @Override
    protected void a(d toSet) {
        if (toSet instanceof WeatherRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new WeatherRequestOptions().withOptions(toSet));
        }
    }
}
