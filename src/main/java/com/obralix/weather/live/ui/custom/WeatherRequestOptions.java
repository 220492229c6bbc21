package com.obralix.weather.live.ui.custom;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class WeatherRequestOptions extends RequestOptions implements Cloneable {

    public final WeatherRequestOptions withFloat(float s) {
        return (WeatherRequestOptions) super.sizeMultiplier(s);
    }

    public final WeatherRequestOptions withDiskCacheStrategy(DiskCacheStrategy s) {
        return (WeatherRequestOptions) super.diskCacheStrategy(s);
    }

    public final WeatherRequestOptions withPriority(Priority s) {
        return (WeatherRequestOptions) super.priority(s);
    }

    public final WeatherRequestOptions withIntOption(int s) {
        return (WeatherRequestOptions) super.placeholder(s);
    }

    public final WeatherRequestOptions withIntAlt(int s) {
        return (WeatherRequestOptions) super.error(s);
    }

    public final WeatherRequestOptions withBoolean(boolean s) {
        return (WeatherRequestOptions) super.skipMemoryCache(s);
    }

    public final WeatherRequestOptions withOverrideSize(int s, int s1) {
        return (WeatherRequestOptions) super.override(s, s1);
    }

    public final WeatherRequestOptions withLoadOption(Key s) {
        return (WeatherRequestOptions) super.signature(s);
    }

    public final WeatherRequestOptions copyOptions() {
        return (WeatherRequestOptions) super.clone();
    }

    public final <T> WeatherRequestOptions withOption(Option<T> s, T s1) {
        return (WeatherRequestOptions) super.set(s, s1);
    }

    public final WeatherRequestOptions withResourceClass(Class<?> s) {
        return (WeatherRequestOptions) super.decode(s);
    }

    public final WeatherRequestOptions withTransition(DownsampleStrategy s) {
        return (WeatherRequestOptions) super.downsample(s);
    }

    public final WeatherRequestOptions optionDontAnimate() {
        return (WeatherRequestOptions) super.dontAnimate();
    }

    public final WeatherRequestOptions optionDontTransform() {
        return (WeatherRequestOptions) super.dontTransform();
    }

    public final WeatherRequestOptions optionOnlyRetrieveFromCache() {
        return (WeatherRequestOptions) super.onlyRetrieveFromCache(true);
    }

    public final WeatherRequestOptions optionSkipMemoryCache() {
        return (WeatherRequestOptions) super.skipMemoryCache(true);
    }

    public final WeatherRequestOptions withTransformation(Transformation<Bitmap> s) {
        return (WeatherRequestOptions) super.transform(s);
    }

    public final WeatherRequestOptions withTransformationSet(Transformation<Bitmap> s) {
        return (WeatherRequestOptions) super.optionalTransform(s);
    }

    public final <T> WeatherRequestOptions withTypedTransformation(Class<T> s,
                                                                   Transformation<T> s1) {
        return (WeatherRequestOptions) super.transform(s, s1);
    }

    public final WeatherRequestOptions withOptions(RequestOptions s) {
        return (WeatherRequestOptions) super.apply(s);
    }

    public final WeatherRequestOptions optionOnlyFromMemory() {
        return (WeatherRequestOptions) super.lock();
    }

    public final WeatherRequestOptions optionClone() {
        return (WeatherRequestOptions) super.autoClone();
    }

    @Override
    public RequestOptions sizeMultiplier(float s) {
        return withFloat(s);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy s) {
        return withDiskCacheStrategy(s);
    }

    @Override
    public RequestOptions priority(Priority s) {
        return withPriority(s);
    }

    @Override
    public RequestOptions placeholder(int s) {
        return withIntOption(s);
    }

    @Override
    public RequestOptions error(int s) {
        return withIntAlt(s);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean s) {
        return withBoolean(s);
    }

    @Override
    public RequestOptions override(int s, int s1) {
        return withOverrideSize(s, s1);
    }

    @Override
    public RequestOptions signature(Key s) {
        return withLoadOption(s);
    }

    @Override
    public RequestOptions clone() {
        return copyOptions();
    }

    @Override
    public <T> RequestOptions set(Option<T> s, T s1) {
        return withOption(s, s1);
    }

    @Override
    public RequestOptions decode(Class<?> s) {
        return withResourceClass(s);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy s) {
        return withTransition(s);
    }

    @Override
    public RequestOptions dontAnimate() {
        return optionDontAnimate();
    }

    @Override
    public RequestOptions dontTransform() {
        return optionDontTransform();
    }

    @Override
    public RequestOptions transform(Transformation<Bitmap> s) {
        return withTransformation(s);
    }

    @Override
    public RequestOptions optionalTransform(Transformation<Bitmap> s) {
        return withTransformationSet(s);
    }

    @Override
    public <T> RequestOptions transform(Class<T> s, Transformation<T> s1) {
        return withTypedTransformation(s, s1);
    }

    @Override
    public RequestOptions apply(RequestOptions s) {
        return withOptions(s);
    }

    @Override
    public RequestOptions lock() {
        return optionOnlyFromMemory();
    }

    @Override
    public RequestOptions autoClone() {
        return optionClone();
    }

}
