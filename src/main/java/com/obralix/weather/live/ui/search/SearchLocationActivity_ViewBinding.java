/*
 * Connects SearchLocationActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each view by id, assigns it to the activity field and attaches click
 * listeners. The three clickable views are kept so unbind can detach them. unbind clears all
 * fields and listeners, and can run only once.
 */
package com.obralix.weather.live.ui.search;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.TextViewLight;
import com.obralix.weather.live.ui.custom.TextViewRegular;

public class SearchLocationActivity_ViewBinding implements Unbinder {
  private SearchLocationActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewRecentAddressSearched;

  private View viewSearch;

  private View viewClose;

  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the layout lacks the id. A renamed
    // or removed view therefore breaks the screen at creation.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // This view serves both as a field and as a click target for onSearch.
    view = Utils.findRequiredView(source, R.id.tv_recent_address_searched, "field 'tvRecentAddressSearched' and method 'onSearch'");
    target.tvRecentAddressSearched = Utils.castView(view, R.id.tv_recent_address_searched, "field 'tvRecentAddressSearched'", TextViewRegular.class);
    viewRecentAddressSearched = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // onSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.tvLocalCities = Utils.findRequiredViewAsType(source, R.id.tv_local_cities, "field 'tvLocalCities'", TextViewRegular.class);
    target.rvLocalCities = Utils.findRequiredViewAsType(source, R.id.rv_local_cities, "field 'rvLocalCities'", RecyclerView.class);
    target.rvFamousCities = Utils.findRequiredViewAsType(source, R.id.rv_famous_cities, "field 'rvFamousCities'", RecyclerView.class);
    target.scrollFamousLocalCities = Utils.findRequiredViewAsType(source, R.id.scroll_famous_local_cities, "field 'scrollFamousLocalCities'", NestedScrollView.class);
    target.llAdsContainer = Utils.findRequiredViewAsType(source, R.id.ll_ads_container, "field 'llAdsContainer'", LinearLayout.class);
    target.tvNoAddressFound = Utils.findRequiredViewAsType(source, R.id.tv_no_address_found, "field 'tvNoAddressFound'", TextViewLight.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The search icon has no field. It only routes clicks to onSearch, like the recent label.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    // The close icon routes clicks to onClearTextSearch.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClearTextSearch'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearTextSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchLocationActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvRecentAddressSearched = null;
    target.rvAddress = null;
    target.tvLocalCities = null;
    target.rvLocalCities = null;
    target.rvFamousCities = null;
    target.scrollFamousLocalCities = null;
    target.llAdsContainer = null;
    target.tvNoAddressFound = null;
    target.progressBar = null;

    // Removing the listeners stops these views from referring to the activity through the
    // anonymous classes.
    viewRecentAddressSearched.setOnClickListener(null);
    viewRecentAddressSearched = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
