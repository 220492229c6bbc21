/*
 * Receives an untyped result, which HttpRequester fills with a String or a VolleyError.
 */
package com.obralix.weather.live.data.api;

public interface ResponseCallback {
    void onResult(Object result);
}
