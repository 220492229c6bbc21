/*
 * Looks up places matching a text query by forward geocoding and reports parsed results or an
 * error to a SearchCallback. search starts a request tagged SEARCH_ADDRESS and a 10-second
 * timeout. The result callback clears searching and removes the timeout, and the timeout only acts
 * while searching is still set.
 */
package com.obralix.weather.live.data.loader;

import android.os.Handler;

import com.obralix.weather.live.BaseApplication;
import com.obralix.weather.live.data.api.HttpRequester;
import com.obralix.weather.live.data.api.ResponseCallback;
import com.obralix.weather.live.data.api.SearchCallback;
import com.obralix.weather.live.data.api.UrlBuilder;
import com.obralix.weather.live.ui.search.models.ResultSearch;
import com.obralix.weather.live.util.JsonUtils;
import com.utility.DebugLog;

public class LocationSearcher {

    private final SearchCallback listener;
    private volatile boolean searching = false;
    private Handler handler;
    /**
     * Each search overwrites this, so a timeout reports the most recent query rather than the one
     * the callback captured.
     */
    private String lastQuery = "";

    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // A result that already arrived has cleared searching, so the timeout then does
            // nothing.
            if (searching) {
                DebugLog.loge("Cancel search location");
                BaseApplication.getInstance().getRequestQueue()
                        .cancelAll("SEARCH_ADDRESS");

                if (listener != null) {
                    listener.onSearchError(lastQuery, "");
                }
            }
        }
    };

    public LocationSearcher(SearchCallback listener) {
        this.listener = listener;
    }

    public void search(String query) {
        lastQuery = query;
        searching = true;
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.executeRequest(UrlBuilder.buildGeocodeAddressUrl(query), "SEARCH_ADDRESS", true, new ResponseCallback() {

            @Override
            public void onResult(Object result) {
                searching = false;
                if (handler == null) {
                    handler = new Handler();
                }
                // Removing the timeout here keeps it from reporting an error after a result has
                // been delivered.
                handler.removeCallbacks(timeoutTask);

                if (result instanceof Exception) {
                    if (listener != null) {
                        listener.onSearchError(query, "");
                    }
                } else {
                    ResultSearch resultSearch = null;
                    String resultString = String.valueOf(result);
                    DebugLog.logd("resultString:\n" + resultString);
                    try {
                        resultSearch = JsonUtils.fromJson(resultString, ResultSearch.class);

                        // The parsed object is passed on as is; only an exception from parsing
                        // turns into an error.
                        if (listener != null) {
                            listener.onSearchResult(query, resultSearch);
                        }
                    } catch (Exception e) {
                        DebugLog.loge(e);
                        if (listener != null) {
                            listener.onSearchError(query, "");
                        }
                    }
                }
            }
        });
        if (handler == null) {
            handler = new Handler();
        }
        // Replaces any pending timeout, so overlapping searches share one timer that restarts with
        // each call.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 10 * 1000);
    }
}
