/*
 * Keeps a static handle to the running Application and one lazily built Volley RequestQueue shared
 * by every request added through it. The tag set in addToRequestQueue is what
 * cancelPendingRequests matches.
 */
package com.obralix.weather.live;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // The handle is set here and not earlier, so getInstance returns null until the framework
        // has called onCreate.
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Volley.newRequestQueue also names the Apache HTTP stack, which SDK 28+ no longer has
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // start launches the cache and network dispatcher threads; without it, requests would
            // queue but never run.
            requestQueue.start();
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // This replaces any tag already on the request, so a later cancelPendingRequests with that
        // same tag cancels it along with every other request that carries it.
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public void cancelPendingRequests(Object tag) {
        getRequestQueue().cancelAll(tag);
    }
}
