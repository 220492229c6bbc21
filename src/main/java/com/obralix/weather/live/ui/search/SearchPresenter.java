/*
 * Drives the location search screen. Text from the view enters a PublishProcessor and is debounced
 * by 600 ms. A non-empty query is first looked up in locally stored results, and matches are shown
 * as cached results; only when there are none does search ask LocationSearcher to query online.
 * Online answers arrive through onSearchResult or onSearchError and are dropped unless they belong
 * to currentQuery. Kept answers are written to the local store, then read back from it and shown.
 * Lists handed to the view are capped at 50 entries.
 */
package com.obralix.weather.live.ui.search;

import android.content.Context;
import android.os.Handler;

import com.obralix.weather.live.data.api.SearchCallback;
import com.obralix.weather.live.data.loader.LocationSearcher;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.location.SearchAddress;
import com.obralix.weather.live.data.models.location.SearchAddressEntity;
import com.obralix.weather.live.ui.base.BasePresenter;
import com.obralix.weather.live.ui.search.models.AddressComponent;
import com.obralix.weather.live.ui.search.models.ResultSearch;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchPresenter extends BasePresenter<SearchView> implements SearchCallback {

    /**
     * Reports back to this presenter through the SearchCallback methods.
     */
    private LocationSearcher searchRepository;

    private PublishProcessor<String> queryProcessor;

    /**
     * Last query that passed the debounce. It is used to ignore online answers for older queries.
     */
    private String currentQuery;

    private Context context;

    public SearchPresenter(Context context) {
        super();
        this.context = context;
        initRepository();
    }

    @Override
    public void onDestroy() {
        // After this, queryChanged must not be called, since the processor is gone.
        queryProcessor.onComplete();
        queryProcessor = null;
        super.onDestroy();

    }

    private void initRepository() {
        searchRepository = new LocationSearcher(this);

        setupDebouncedSearch();
    }

    public void queryChanged(String query) {

        queryProcessor.onNext(query);
    }

    private void setupDebouncedSearch() {
        // push each query to a PublishProcessor; the search only runs
        // once no other query has come in for 600 ms

        queryProcessor = PublishProcessor.create();

        // Only the last value of a burst is emitted. Typing "par" then "paris" within 600 ms
        // searches just "paris". Emissions are handled on the main thread, so the view can be
        // updated directly.
        queryProcessor.debounce(600, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String query) {
                        onQueryChanged(query);
                    }

                    public void onQueryChanged(String query) {
                        // currentQuery is updated even for an empty query. Online answers still
                        // pending for an earlier query are therefore ignored once the field is
                        // cleared.
                        currentQuery = query;
                        if (currentQuery != null && !currentQuery.isEmpty() && getView() != null) {
                            searchAddresses();
                        }
                    }
                });
    }

    public void searchAddresses() {
        LocalDataStore.searchAddresses(context, currentQuery, new LocalDataStore.SearchCallback() {
            @Override
            public void onSearchResult(String query, List<AddressComponent> componentList) {
                ArrayList<AddressComponent> results = new ArrayList<>(componentList);
                DebugLog.loge("searchAddress: " + results.size());

                // More than 50 stored matches are cut to the first 50. For example, 73 matches
                // show items 0 to 49.
                if (results.size() > 50 && getView() != null) {
                    DebugLog.loge("subList: " + results.size());
                    getView().showCachedResults(new ArrayList<AddressComponent>(results.subList(0, 50)));
                } else {
                    if (getView() != null) {
                        getView().showCachedResults(results);
                    }

                    // Only an empty local result triggers the online search.
                    if (results.isEmpty() && getView() != null) {
                        search(query);
                    }

                }
            }
        });
    }

    public void search(String query) {
        // Requires an attached view. Its context is used for the connectivity check, and it is
        // called without a null check.
        if (UtilsLib.isNetworkConnect(getView().getContext())) {
            getView().showLoading();
            // The answer comes back through onSearchResult or onSearchError.
            searchRepository.search(query);
        } else {
            getView().showNoInternet();
        }
    }

    public void saveAddress(final Address address) {
        // An address whose formatted text is already stored is not added again. The write itself
        // runs 100 ms later through a Handler on the calling thread.
        if (!LocalDataStore.hasFormattedAddress(context, address.formattedAddress)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocalDataStore.addAddress(context, address);
                }
            }, 100);
        }
    }

    private void cacheResults(String query, ResultSearch resultSearch) {
        if (query != null && !query.isEmpty() && resultSearch != null && resultSearch.results != null) {

            SearchAddress searchAddress = new SearchAddress();
            // The query, with diacritics removed, becomes the key of this stored result set.
            searchAddress.key = WeatherUtils.removeDiacritics(query);
            List<SearchAddressEntity> searchAddressEntities = new ArrayList<>();
            for (int index = 0; index < resultSearch.results.size(); index++) {
                try {
                    // Each entry is keyed by its coordinates joined with "ll". For example, lat
                    // 48.85 and lng 2.35 give "48.85ll2.35".
                    StringBuilder key = new StringBuilder();
                    key.append(resultSearch.results.get(index).geometry.location.lat).append("ll").append(resultSearch.results.get(index).geometry.location.lng);
                    AddressComponent addressComponent = resultSearch.results.get(index);
                    SearchAddressEntity searchAddressEntity = new SearchAddressEntity();
                    searchAddressEntity.key = key.toString().trim();
                    searchAddressEntity.address_name = addressComponent.formatted_address;
                    searchAddressEntity.country_name = WeatherUtils.getCountryFromComponent(addressComponent);
                    searchAddressEntity.latitude = addressComponent.geometry.location.lat;
                    searchAddressEntity.longitude = addressComponent.geometry.location.lng;
                    searchAddressEntities.add(searchAddressEntity);
                } catch (Exception e) {
                    DebugLog.loge(e);
                }
            }
            searchAddress.results = searchAddressEntities;
            LocalDataStore.saveSearchResults(context, searchAddress);
        }
    }

    @Override
    public void onSearchResult(String query, ResultSearch resultSearch) {
        // Answers for any query other than the latest debounced one are discarded.
        if (query.equals(currentQuery)) {
            if (resultSearch.results != null && getView() != null) {

                // cache Results
                cacheResults(query, resultSearch);

                // Results are stored first and then read back through the same local lookup. The
                // list shown therefore matches what later cached searches return, and it is also
                // capped at 50.
                LocalDataStore.searchAddresses(context, query, new LocalDataStore.SearchCallback() {
                    @Override
                    public void onSearchResult(String query, List<AddressComponent> componentList) {
                        ArrayList<AddressComponent> results = new ArrayList<>(componentList);
                        DebugLog.loge("searchAddress: " + results.size());

                        if (results.size() > 50 && getView() != null) {
                            DebugLog.loge("subList: " + results.size());
                            getView().showResults(new ArrayList<AddressComponent>(results.subList(0, 50)));
                        } else {
                            if (getView() != null) {
                                getView().showResults(results);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSearchError(String query, String errorText) {
        if (query.equals(currentQuery) && getView() != null) {
            // An error shows an empty list, which makes the view show its no-address label if the
            // field has text.
            getView().showResults(new ArrayList<AddressComponent>());
        }
    }
}
