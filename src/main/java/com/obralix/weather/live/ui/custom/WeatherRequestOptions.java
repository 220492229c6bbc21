/*
 * RequestOptions subtype whose setters keep returning WeatherRequestOptions at run time. Each
 * named with or option method calls the matching base method through super and casts the result,
 * and each overridden base method just forwards to its named counterpart. Because the named
 * methods go through super rather than the overrides, the two layers never call each other in a
 * loop, and callers may use either spelling with the same effect. WeatherRequestBuilder and
 * WeatherRequestManager depend on this to keep their options in the subtype after every call.
 */
package com.obralix.weather.live.ui.custom;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Being final, no subclass can override one half of a forwarding pair and upset the super-based
 * routing.
 */
public final class WeatherRequestOptions extends RequestOptions implements Cloneable {

    /**
     * These casts rely on the base method returning these options or a clone of them; a clone
     * keeps this runtime class, so the cast holds, while any other return type would throw
     * ClassCastException.
     */
    public final WeatherRequestOptions withSizeMultiplier(float sizeMultiplier) {
        return (WeatherRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final WeatherRequestOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (WeatherRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final WeatherRequestOptions withPriority(Priority priority) {
        return (WeatherRequestOptions) super.priority(priority);
    }

    /**
     * Takes an Android drawable resource id; WeatherRequestBuilder.placeholder calls this on its
     * converted options.
     */
    public final WeatherRequestOptions withPlaceholder(int resourceId) {
        return (WeatherRequestOptions) super.placeholder(resourceId);
    }

    public final WeatherRequestOptions withError(int resourceId) {
        return (WeatherRequestOptions) super.error(resourceId);
    }

    public final WeatherRequestOptions withSkipMemoryCache(boolean skip) {
        return (WeatherRequestOptions) super.skipMemoryCache(skip);
    }

    public final WeatherRequestOptions withOverrideSize(int width, int height) {
        return (WeatherRequestOptions) super.override(width, height);
    }

    public final WeatherRequestOptions withSignature(Key signature) {
        return (WeatherRequestOptions) super.signature(signature);
    }

    /**
     * Goes through super.clone so the copy keeps this class; clone() below forwards here, so
     * base-class code that calls clone() also gets a WeatherRequestOptions.
     */
    public final WeatherRequestOptions copyOptions() {
        return (WeatherRequestOptions) super.clone();
    }

    public final <T> WeatherRequestOptions withOption(Option<T> option, T value) {
        return (WeatherRequestOptions) super.set(option, value);
    }

    public final WeatherRequestOptions withResourceClass(Class<?> resourceClass) {
        return (WeatherRequestOptions) super.decode(resourceClass);
    }

    public final WeatherRequestOptions withDownsample(DownsampleStrategy strategy) {
        return (WeatherRequestOptions) super.downsample(strategy);
    }

    public final WeatherRequestOptions optionDontAnimate() {
        return (WeatherRequestOptions) super.dontAnimate();
    }

    public final WeatherRequestOptions optionDontTransform() {
        return (WeatherRequestOptions) super.dontTransform();
    }

    /**
     * Always passes true; there is no parameter here to turn cache-only loading off again.
     */
    public final WeatherRequestOptions optionOnlyRetrieveFromCache() {
        return (WeatherRequestOptions) super.onlyRetrieveFromCache(true);
    }

    /**
     * Same effect as withSkipMemoryCache(true).
     */
    public final WeatherRequestOptions optionSkipMemoryCache() {
        return (WeatherRequestOptions) super.skipMemoryCache(true);
    }

    public final WeatherRequestOptions withTransformation(Transformation<Bitmap> transformation) {
        return (WeatherRequestOptions) super.transform(transformation);
    }

    public final WeatherRequestOptions withOptionalTransformation(Transformation<Bitmap> transformation) {
        return (WeatherRequestOptions) super.optionalTransform(transformation);
    }

    public final <T> WeatherRequestOptions withTypedTransformation(Class<T> resourceClass,
                                                                   Transformation<T> transformation) {
        return (WeatherRequestOptions) super.transform(resourceClass, transformation);
    }

    /**
     * Merges the settings made on other into these options; the builder and manager use it to turn
     * plain RequestOptions into this subtype without losing values.
     */
    public final WeatherRequestOptions withOptions(RequestOptions other) {
        return (WeatherRequestOptions) super.apply(other);
    }

    public final WeatherRequestOptions optionLock() {
        return (WeatherRequestOptions) super.lock();
    }

    public final WeatherRequestOptions optionAutoClone() {
        return (WeatherRequestOptions) super.autoClone();
    }

    /**
     * Each override from here on forwards to its named counterpart, so Glide code holding these as
     * plain RequestOptions reaches the same logic; the declared return type stays RequestOptions
     * but the object is a WeatherRequestOptions.
     */
    @Override
    public RequestOptions sizeMultiplier(float sizeMultiplier) {
        return withSizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public RequestOptions placeholder(int resourceId) {
        return withPlaceholder(resourceId);
    }

    @Override
    public RequestOptions error(int resourceId) {
        return withError(resourceId);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean skip) {
        return withSkipMemoryCache(skip);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return withOverrideSize(width, height);
    }

    @Override
    public RequestOptions signature(Key signature) {
        return withSignature(signature);
    }

    /**
     * Copies made anywhere through the base type therefore stay WeatherRequestOptions.
     */
    @Override
    public RequestOptions clone() {
        return copyOptions();
    }

    @Override
    public <T> RequestOptions set(Option<T> option, T value) {
        return withOption(option, value);
    }

    @Override
    public RequestOptions decode(Class<?> resourceClass) {
        return withResourceClass(resourceClass);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return withDownsample(strategy);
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
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        return withTransformation(transformation);
    }

    @Override
    public RequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return withOptionalTransformation(transformation);
    }

    @Override
    public <T> RequestOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
        return withTypedTransformation(resourceClass, transformation);
    }

    @Override
    public RequestOptions apply(RequestOptions other) {
        return withOptions(other);
    }

    @Override
    public RequestOptions lock() {
        return optionLock();
    }

    @Override
    public RequestOptions autoClone() {
        return optionAutoClone();
    }

}
