/*
 * Reports a search outcome with its search key: a ResultSearch or an error message.
 */
package com.obralix.weather.live.data.api;

import com.obralix.weather.live.ui.search.models.ResultSearch;

public interface SearchCallback {
    void onSearchResult(String searchKey, ResultSearch resultSearch);
    void onSearchError(String searchKey, String error);
}
