/*
 * Search screen where the user types a place name and picks an address. Each keystroke goes to
 * SearchPresenter, which debounces it and answers through the SearchView methods, first with
 * stored matches and, if there are none, with online results. The keyboard search key or the
 * search icon asks the presenter for an online search at once. While the field is empty, lists of
 * famous and local cities are shown instead of the result list. A pick from any of the three lists
 * goes through onAddressSelected, which saves it, refreshes widgets and closes the screen.
 */
package com.obralix.weather.live.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.FamousCity;
import com.obralix.weather.live.data.models.LocalCity;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.ui.base.BaseActivity;
import com.obralix.weather.live.ui.custom.TextViewLight;
import com.obralix.weather.live.ui.custom.TextViewRegular;
import com.obralix.weather.live.ui.search.adapter.AddressSearchAdapter;
import com.obralix.weather.live.ui.search.models.AddressComponent;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AdManager;
import com.obralix.weather.live.util.time.AdViewHolder;
import com.utility.UtilsLib;

import java.util.ArrayList;

public class SearchLocationActivity extends BaseActivity implements OnAddressSelectedListener, SearchView {

    /**
     * Handed to WeatherUtils.showWifiDialog when there is no connection.
     */
    public MaterialDialog dialog;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_recent_address_searched)
    TextViewRegular tvRecentAddressSearched;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.tv_local_cities)
    TextViewRegular tvLocalCities;
    @BindView(R.id.rv_local_cities)
    RecyclerView rvLocalCities;
    @BindView(R.id.rv_famous_cities)
    RecyclerView rvFamousCities;
    @BindView(R.id.scroll_famous_local_cities)
    NestedScrollView scrollFamousLocalCities;
    @BindView(R.id.ll_ads_container)
    LinearLayout llAdsContainer;
    @BindView(R.id.tv_no_address_found)
    TextViewLight tvNoAddressFound;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private AddressSearchAdapter adapter;
    /**
     * Backing list of the result adapter. showResults and showCachedResults change it in place, so
     * it must not be replaced with a new list, or the adapter would keep showing the old one.
     */
    private ArrayList<AddressComponent> addresses = new ArrayList<>();

    /**
     * Filled once in setupCityLists from LocalDataStore.
     */
    private ArrayList<FamousCity> famousCities = new ArrayList<>();
    private ArrayList<LocalCity> localCities = new ArrayList<>();

    private Context context;

    private SearchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        ButterKnife.bind(this);

        context = this;

        presenter = new SearchPresenter(context);
        // Attached before setupListeners registers the text watcher, so presenter callbacks find a
        // view to update.
        presenter.attachView(this);

        // setupRecyclerView hides tvLocalCities, so it must run before setupCityLists, which sets
        // that label from the local city count.
        setupRecyclerView();
        setupCityLists();
        setupListeners();

        // Opens the soft keyboard on the search field one second after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UtilsLib.showKeybroad(context, etSearch);
            }
        }, 1000);
    }

    private void setupRecyclerView() {
        // The adapter keeps a reference to addresses and reports taps back to this activity.
        adapter = new AddressSearchAdapter(context, addresses, this);
        rvAddress.setLayoutManager(new LinearLayoutManager(context));
        rvAddress.setItemAnimator(new DefaultItemAnimator());
        rvAddress.setAdapter(adapter);

        tvRecentAddressSearched.setVisibility(View.GONE);
        tvLocalCities.setVisibility(View.GONE);
    }

    private void setupCityLists() {
        // Each famous or local city is turned into an AddressComponent, so all three lists can
        // share AddressSearchAdapter and the same selection callback.
        famousCities.addAll(LocalDataStore.getFamousCities(context));
        localCities.addAll(LocalDataStore.getLocalCities(context));
        ArrayList<AddressComponent> famous = new ArrayList<>();
        for (FamousCity city : famousCities) {
            famous.add(LocalDataStore.createCityComponent(city.address_name, city.country_name, city.latitude, city.longitude));
        }
        ArrayList<AddressComponent> local = new ArrayList<>();
        for (LocalCity city : localCities) {
            local.add(LocalDataStore.createCityComponent(city.address_name, city.country_name, city.latitude, city.longitude));
        }
        rvFamousCities.setLayoutManager(new LinearLayoutManager(context));
        rvFamousCities.setAdapter(new AddressSearchAdapter(context, famous, this));
        rvLocalCities.setLayoutManager(new LinearLayoutManager(context));
        rvLocalCities.setAdapter(new AddressSearchAdapter(context, local, this));
        // The local cities heading appears only when at least one local city is stored.
        tvLocalCities.setVisibility(localCities.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void loadAds() {
        // Called from onResume, so the banner is attached again each time the screen returns to
        // the foreground.
        AdManager.attachBannerAd(llAdsContainer, AdViewHolder.bannerAdB);
    }

    private void setupListeners() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every change goes to the presenter. Its 600 ms debounce decides whether a search
                // actually runs.
                presenter.queryChanged(etSearch.getText().toString().trim());
                updateNoResultVisibility(false);
                // An empty field clears the results and brings back the famous and local city
                // lists. Any text hides those lists and shows the result list.
                if (etSearch.getText().toString().trim().isEmpty()) {
                    showResults(new ArrayList<AddressComponent>());
                    scrollFamousLocalCities.setVisibility(View.VISIBLE);
                    rvAddress.setVisibility(View.GONE);
                } else {
                    scrollFamousLocalCities.setVisibility(View.GONE);
                    rvAddress.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard search key starts an online search at once, skipping the debounce.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UtilsLib.hideKeyboard(context, etSearch);
                    if (presenter != null) {
                        presenter.search(etSearch.getText().toString().trim());
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Both the recent-results label and the search icon run the online search for the current
     * text.
     */
    @OnClick({R.id.tv_recent_address_searched, R.id.iv_search})
    void onSearch() {
        UtilsLib.hideKeyboard(context, etSearch);
        if (presenter != null) {
            presenter.search(etSearch.getText().toString().trim());
        }
    }

    @OnClick(R.id.iv_close)
    void onClearTextSearch() {
        // With no text, the close icon leaves the screen. With text, it only clears the field and
        // the results.
        if (etSearch.getText().toString().isEmpty()) {
            finish();
        } else {
            // Setting empty text also fires onTextChanged, which restores the city lists.
            etSearch.setText("");
            UtilsLib.hideKeyboard(context, etSearch);
            showResults(new ArrayList<AddressComponent>());
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        tvRecentAddressSearched.setVisibility(View.GONE);
    }

    /**
     * The no-address label is shown only when the field has text and isNoResult is true. For
     * example, "xyz" with an empty result shows it, while an empty field always hides it.
     */
    public void updateNoResultVisibility(boolean isNoResult) {

        if (etSearch.getText().toString().trim().isEmpty()) {
            tvNoAddressFound.setVisibility(View.GONE);
        } else if (isNoResult) {
            tvNoAddressFound.setVisibility(View.VISIBLE);
        } else {
            tvNoAddressFound.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoInternet() {
        WeatherUtils.showWifiDialog(context, dialog);
    }

    @Override
    public void showResults(ArrayList<AddressComponent> results) {
        progressBar.setVisibility(View.GONE);
        tvRecentAddressSearched.setVisibility(View.GONE);
        addresses.clear();
        addresses.addAll(results);
        adapter.notifyDataSetChanged();

        if (addresses.isEmpty()) {
            updateNoResultVisibility(true);
        } else {
            updateNoResultVisibility(false);
        }
    }

    @Override
    public void showCachedResults(ArrayList<AddressComponent> results) {
        progressBar.setVisibility(View.GONE);
        addresses.clear();
        addresses.addAll(results);
        adapter.notifyDataSetChanged();

        updateNoResultVisibility(false);

        if (addresses.isEmpty()) {
            tvRecentAddressSearched.setVisibility(View.GONE);
        } else {
            tvRecentAddressSearched.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAddressSelected(Address address) {
        // Without a connection nothing is saved and the screen stays open.
        if (!WeatherUtils.isNetworkAvailable(context)) {
            showNoInternet();
        } else {
            // The presenter saves after a 100 ms delay, while widgets are refreshed and the
            // activity finishes right away.
            presenter.saveAddress(address);
            //update widgets
            WeatherUtils.updateWidgets(this);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAds();
    }

    @Override
    protected void onDestroy() {
        // Completes the presenter's query stream before the activity is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }
}
