package com.obralix.weather.live.ui.custom;

import android.graphics.Bitmap;

import com.b.a.c.b.h;
import com.b.a.c.d.a.k;
import com.b.a.c.i;
import com.b.a.c.m;
import com.b.a.g.d;
import com.b.a.i_2;

public final class WeatherRequestOptions extends d implements Cloneable {

    public final WeatherRequestOptions withFloat(float s) {
        return (WeatherRequestOptions) super.a(s);
    }

    public final WeatherRequestOptions withDiskCacheStrategy(h s) {
        return (WeatherRequestOptions) super.b(s);
    }

    public final WeatherRequestOptions withPriority(i_2 s) {
        return (WeatherRequestOptions) super.a(s);
    }

    public final WeatherRequestOptions withIntOption(int s) {
        return (WeatherRequestOptions) super.a(s);
    }

    public final WeatherRequestOptions withIntAlt(int s) {
        return (WeatherRequestOptions) super.b(s);
    }

    public final WeatherRequestOptions withBoolean(boolean s) {
        return (WeatherRequestOptions) super.a(s);
    }

    public final WeatherRequestOptions withOverrideSize(int s, int s1) {
        return (WeatherRequestOptions) super.a(s, s1);
    }

    public final WeatherRequestOptions withLoadOption(com.b.a.c.h s) {
        return (WeatherRequestOptions) super.b(s);
    }

    public final WeatherRequestOptions copyOptions() {
        return (WeatherRequestOptions) super.a();
    }

    public final <T> WeatherRequestOptions withOption(i<T> s, T s1) {
        return (WeatherRequestOptions) super.a(s, s1);
    }

    public final WeatherRequestOptions withResourceClass(Class<?> s) {
        return (WeatherRequestOptions) super.b(s);
    }

    public final WeatherRequestOptions withTransition(k s) {
        return (WeatherRequestOptions) super.a(s);
    }

    public final WeatherRequestOptions optionDontAnimate() {
        return (WeatherRequestOptions) super.d();
    }

    public final WeatherRequestOptions optionDontTransform() {
        return (WeatherRequestOptions) super.e();
    }

    public final WeatherRequestOptions optionOnlyRetrieveFromCache() {
        return (WeatherRequestOptions) super.f();
    }

    public final WeatherRequestOptions optionSkipMemoryCache() {
        return (WeatherRequestOptions) super.g();
    }

    public final WeatherRequestOptions withTransformation(m<Bitmap> s) {
        return (WeatherRequestOptions) super.a(s);
    }

    public final WeatherRequestOptions withTransformationSet(m<Bitmap> s) {
        return (WeatherRequestOptions) super.b(s);
    }

    public final <T> WeatherRequestOptions withTypedTransformation(Class<T> s,
                                                                   m<T> s1) {
        return (WeatherRequestOptions) super.a(s, s1);
    }

    public final WeatherRequestOptions withOptions(d s) {
        return (WeatherRequestOptions) super.a(s);
    }

    public final WeatherRequestOptions optionOnlyFromMemory() {
        return (WeatherRequestOptions) super.h();
    }

    public final WeatherRequestOptions optionClone() {
        return (WeatherRequestOptions) super.i();
    }

    @Override
    public d a(float s) {
        return withFloat(s);
    }

    @Override
    public d b(h s) {
        return withDiskCacheStrategy(s);
    }

    @Override
    public d a(i_2 s) {
        return withPriority(s);
    }

    @Override
    public d a(int s) {
        return withIntOption(s);
    }

    @Override
    public d b(int s) {
        return withIntAlt(s);
    }

    @Override
    public d a(boolean s) {
        return withBoolean(s);
    }

    @Override
    public d a(int s, int s1) {
        return withOverrideSize(s, s1);
    }

    @Override
    public d b(com.b.a.c.h s) {
        return withLoadOption(s);
    }

    @Override
    public d a() {
        return copyOptions();
    }

    @Override
    public Object clone() {
        return copyOptions();
    }

    @Override
    public <T> d a(i<T> s, T s1) {
        return withOption(s, s1);
    }

    @Override
    public d b(Class<?> s) {
        return withResourceClass(s);
    }

    @Override
    public d a(k s) {
        return withTransition(s);
    }

    @Override
    public d d() {
        return optionDontAnimate();
    }

    @Override
    public d e() {
        return optionDontTransform();
    }

    @Override
    public d f() {
        return optionOnlyRetrieveFromCache();
    }

    @Override
    public d g() {
        return optionSkipMemoryCache();
    }

    @Override
    public d a(m<Bitmap> s) {
        return withTransformation(s);
    }

    @Override
    public d b(m<Bitmap> s) {
        return withTransformationSet(s);
    }

    @Override
    public <T> d a(Class<T> s, m<T> s1) {
        return withTypedTransformation(s, s1);
    }

    @Override
    public d a(d s) {
        return withOptions(s);
    }

    @Override
    public d h() {
        return optionOnlyFromMemory();
    }

    @Override
    public d i() {
        return optionClone();
    }

}
