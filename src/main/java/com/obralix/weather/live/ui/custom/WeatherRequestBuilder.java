package com.obralix.weather.live.ui.custom;

import com.b.a.e_2;
import com.b.a.g.d;
import com.b.a.k;
import com.b.a.l;

public class WeatherRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {
    @Override
    public k a(com.b.a.g.c c1) {
        return applyListener(c1);
    }

    @Override
    public k a(d d1) {
        return applyRequestOptions(d1);
    }

    @Override
    public k a(Object o) {
        return loadObject(o);
    }

    @Override
    public k a(String s) {
        return loadString(s);
    }

    @Override
    public k b() {
        return cloneBuilder();
    }

    @Override
    public Object clone() {
        return cloneBuilder();
    }

    WeatherRequestBuilder(e_2 glide, l requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    public WeatherRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (a() instanceof WeatherRequestOptions) {
            b = ((WeatherRequestOptions) a())
                    .withIntOption(resourceId);
        } else {
            b = new WeatherRequestOptions()
                    .withOptions(b)
                    .withIntOption(resourceId);
        }
        return this;
    }

    public WeatherRequestBuilder<TranscodeType> error(int resourceId) {
        if (a() instanceof WeatherRequestOptions) {
            b = ((WeatherRequestOptions) a())
                    .withIntAlt(resourceId);
        } else {
            b = new WeatherRequestOptions()
                    .withOptions(b)
                    .withIntAlt(resourceId);
        }
        return this;
    }

    public WeatherRequestBuilder<TranscodeType> dontTransition() {
        if (a() instanceof WeatherRequestOptions) {
            b = ((WeatherRequestOptions) a())
                    .optionDontTransform();
        } else {
            b = new WeatherRequestOptions()
                    .withOptions(b)
                    .optionDontTransform();
        }
        return this;
    }

    public WeatherRequestBuilder<TranscodeType> applyRequestOptions(d requestOptions) {
        return (WeatherRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public WeatherRequestBuilder<TranscodeType> applyListener(
            com.b.a.g.c<TranscodeType> requestListener) {
        return (WeatherRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    public WeatherRequestBuilder<TranscodeType> loadObject(Object object) {
        return (WeatherRequestBuilder<TranscodeType>) super.a(object);
    }

    public WeatherRequestBuilder<TranscodeType> loadString(String string) {
        return (WeatherRequestBuilder<TranscodeType>) super.a(string);
    }

    public WeatherRequestBuilder<TranscodeType> cloneBuilder() {
        return (WeatherRequestBuilder<TranscodeType>) super.b();
    }
}
