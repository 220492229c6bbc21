/*
 * Sends HTTP GET requests through the application's shared Volley request queue and reports each
 * outcome to a ResponseCallback as a plain Object: a String body on success, or the VolleyError on
 * failure. executeRequest passes the body through WeatherUtils.decodeCompressed before handing it
 * over, while executeRawRequest delivers the body exactly as received. Both turn off response
 * caching and queue the request under a caller-supplied tag, and can first cancel queued requests
 * that carry the same tag. When BaseApplication has no instance, nothing is queued and the
 * callback is never called.
 */
package com.obralix.weather.live.data.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.obralix.weather.live.BaseApplication;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

public class HttpRequester {

    /**
     * Callers get one onResult call: a String ("" if decoding gives null) or a VolleyError, so
     * they must tell the two apart with instanceof before using the result.
     */
    public void executeRequest(final String requestUrl, String tag, boolean cancelAllPending, final ResponseCallback callback) {
        DebugLog.logn("URL: " + requestUrl);
        StringRequest strReq = new StringRequest(Request.Method.GET, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        // A null from decodeCompressed is replaced by "" below, so the success
                        // path never hands the callback a null String.
                        String result = WeatherUtils.decodeCompressed(response);
                        if (callback != null) {
                            callback.onResult(result == null ? "" : result);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.loge("VolleyError:\n" + error);
                if (callback != null) {
                    callback.onResult(error);
                }
            }
        }) {
            // The body bytes are always decoded as UTF-8 rather than with the charset named in the
            // response headers, which is what the stock StringRequest parsing would use.
            @SuppressWarnings("CharsetObjectCanBeUsed")
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, "UTF-8");
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                }
                catch (Exception e) {
                    return null;
                }
            }
        };

        // With caching off, every call goes to the network and a repeated URL never returns an
        // earlier stored body.
        strReq.setShouldCache(false);
        if (BaseApplication.getInstance() != null && BaseApplication.getInstance().getRequestQueue() != null) {
            // Cancelling happens before the new request is added, so only older requests with this
            // tag are dropped and the new one still runs.
            if (cancelAllPending)
                BaseApplication.getInstance().getRequestQueue().cancelAll(tag);
            BaseApplication.getInstance().addToRequestQueue(strReq, tag);
        }
    }

    /**
     * Same flow as executeRequest, but the body reaches the callback undecoded and errors are not
     * logged.
     */
    public void executeRawRequest(final String requestUrl, String tag, boolean cancelAllPending, final ResponseCallback callback) {
        DebugLog.logn("URL: " + requestUrl);
        StringRequest strReq = new StringRequest(Request.Method.GET, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        if (callback != null) {
                            callback.onResult(response == null ? "" : response);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onResult(error);
                }
            }
        }) {
            @SuppressWarnings("CharsetObjectCanBeUsed")
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, "UTF-8");
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                }
                catch (Exception e) {
                    return null;
                }
            }
        };

        strReq.setShouldCache(false);
        if (BaseApplication.getInstance() != null) {
            if (cancelAllPending)
                BaseApplication.getInstance().getRequestQueue().cancelAll(tag);
            BaseApplication.getInstance().addToRequestQueue(strReq, tag);
        }
    }
}
