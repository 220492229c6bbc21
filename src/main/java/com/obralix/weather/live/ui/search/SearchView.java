/*
 * Calls the search presenter makes to update the screen: loading, no connection, online results
 * and locally stored results.
 */
package com.obralix.weather.live.ui.search;

import com.obralix.weather.live.ui.base.BaseView;
import com.obralix.weather.live.ui.search.models.AddressComponent;

import java.util.ArrayList;

public interface SearchView extends BaseView {

    void showLoading();

    void showNoInternet();

    void showResults(ArrayList<AddressComponent> results);

    void showCachedResults(ArrayList<AddressComponent> results);
}
