/*
 * Glide RequestManager subtype that hands out WeatherRequestBuilder instances. The overridden as()
 * creates them through asType, while asBitmap, asDrawable and load cast the base results and so
 * rely on the base class building them through that as(). setRequestOptions keeps the manager's
 * stored default options of the WeatherRequestOptions type.
 */
package com.obralix.weather.live.ui.custom;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class WeatherRequestManager extends RequestManager {
    @Override
    public <ResourceType> WeatherRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public WeatherRequestBuilder<Drawable> load(Object object) {
        return loadObject(object);
    }

    public WeatherRequestManager(
            Glide glide, Lifecycle lifecycle,
            RequestManagerTreeNode treeNode) {
        super(glide, lifecycle, treeNode);
    }

    /**
     * Creates a fresh builder on every call, tied to this manager and transcoding to
     * resourceClass.
     */
    public <ResourceType> WeatherRequestBuilder<ResourceType> asType(
            Class<ResourceType> resourceClass) {
        return new WeatherRequestBuilder<ResourceType>(glide, this, resourceClass);
    }

    @Override
    public WeatherRequestBuilder<Bitmap> asBitmap() {
        return (WeatherRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public WeatherRequestBuilder<Drawable> asDrawable() {
        return (WeatherRequestBuilder<Drawable>) super.asDrawable();
    }

    public WeatherRequestBuilder<Drawable> loadObject(Object object) {
        return (WeatherRequestBuilder<Drawable>) super.load(object);
    }

    /**
     * Options already of the subtype are stored as they are; any others are copied into a new
     * WeatherRequestOptions through withOptions, so their settings carry over.
     */
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof WeatherRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new WeatherRequestOptions().withOptions(toSet));
        }
    }
}
