/*
 * Glide RequestBuilder subtype that keeps fluent chains typed as WeatherRequestBuilder. The
 * overridden listener, apply, load and clone forward to public helpers, and each helper calls the
 * base method through super and casts the result back. The placeholder, error and dontTransform
 * shortcuts make the builder's requestOptions field hold a WeatherRequestOptions, converting plain
 * options on first use, before they set their value. The package-private constructor limits
 * creation to this package, where WeatherRequestManager.asType uses it.
 */
package com.obralix.weather.live.ui.custom;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class WeatherRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * The helper has to keep calling super.listener; calling listener on this would come straight
     * back here and recurse without end, and the same holds for the other four overrides.
     */
    @Override
    public WeatherRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return applyListener(requestListener);
    }

    @Override
    public WeatherRequestBuilder<TranscodeType> apply(RequestOptions options) {
        return applyRequestOptions(options);
    }

    @Override
    public WeatherRequestBuilder<TranscodeType> load(Object object) {
        return loadObject(object);
    }

    @Override
    public WeatherRequestBuilder<TranscodeType> load(String string) {
        return loadString(string);
    }

    @Override
    public WeatherRequestBuilder<TranscodeType> clone() {
        return cloneBuilder();
    }

    WeatherRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * If the mutable options are already WeatherRequestOptions, withPlaceholder is applied to
     * them; otherwise a new WeatherRequestOptions first takes over every setting of requestOptions
     * through withOptions, so nothing set earlier is lost. The returned object is stored back
     * rather than assumed to be changed in place.
     */
    public WeatherRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (getMutableOptions() instanceof WeatherRequestOptions) {
            requestOptions = ((WeatherRequestOptions) getMutableOptions())
                    .withPlaceholder(resourceId);
        } else {
            requestOptions = new WeatherRequestOptions()
                    .withOptions(requestOptions)
                    .withPlaceholder(resourceId);
        }
        return this;
    }

    /**
     * Same conversion as placeholder, then sets the error drawable resource.
     */
    public WeatherRequestBuilder<TranscodeType> error(int resourceId) {
        if (getMutableOptions() instanceof WeatherRequestOptions) {
            requestOptions = ((WeatherRequestOptions) getMutableOptions())
                    .withError(resourceId);
        } else {
            requestOptions = new WeatherRequestOptions()
                    .withOptions(requestOptions)
                    .withError(resourceId);
        }
        return this;
    }

    /**
     * Same conversion as placeholder, then turns transformations off through optionDontTransform.
     */
    public WeatherRequestBuilder<TranscodeType> dontTransform() {
        if (getMutableOptions() instanceof WeatherRequestOptions) {
            requestOptions = ((WeatherRequestOptions) getMutableOptions())
                    .optionDontTransform();
        } else {
            requestOptions = new WeatherRequestOptions()
                    .withOptions(requestOptions)
                    .optionDontTransform();
        }
        return this;
    }

    /**
     * The cast relies on the base method returning this builder, or for clone a copy of the same
     * runtime class; any other return would throw ClassCastException.
     */
    public WeatherRequestBuilder<TranscodeType> applyRequestOptions(RequestOptions requestOptions) {
        return (WeatherRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public WeatherRequestBuilder<TranscodeType> applyListener(
            RequestListener<TranscodeType> requestListener) {
        return (WeatherRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    public WeatherRequestBuilder<TranscodeType> loadObject(Object object) {
        return (WeatherRequestBuilder<TranscodeType>) super.load(object);
    }

    public WeatherRequestBuilder<TranscodeType> loadString(String string) {
        return (WeatherRequestBuilder<TranscodeType>) super.load(string);
    }

    public WeatherRequestBuilder<TranscodeType> cloneBuilder() {
        return (WeatherRequestBuilder<TranscodeType>) super.clone();
    }
}
