/*
 * Connects MyLocationActivity's annotated fields and click handlers to the views in its layout.
 * The constructor looks up each view by id in source, casts it to the field's type and stores it
 * in the activity. Six of those views also get a click listener that calls the matching handler,
 * and they are kept here so unbind can remove their listeners. unbind clears every bound field and
 * listener, and it may run only once.
 */
package com.obralix.weather.live.ui.mylocation;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;

public class MyLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MyLocationActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View backView;

  private View addLocationView;

  private View currentLocationView;

  private View selectToDeleteView;

  private View selectAllView;

  private View deleteSelectedView;

  public MyLocationActivity_ViewBinding(final MyLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the given field and method if the layout has no
    // view with this id.
    view = Utils.findRequiredView(source, R.id.btn_back_my_location, "field 'btnBackMyLocation' and method 'onBack'");
    // castView checks that the found view fits the field's type and uses the same description in
    // its error.
    target.btnBackMyLocation = Utils.castView(view, R.id.btn_back_my_location, "field 'btnBackMyLocation'", LinearLayout.class);
    backView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // runs onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_my_location, "field 'llAddMyLocation' and method 'onAddLocation'");
    target.llAddMyLocation = Utils.castView(view, R.id.ll_add_my_location, "field 'llAddMyLocation'", LinearLayout.class);
    addLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_current_my_location, "field 'tvCurrentMyLocation' and method 'onChangeStateCurrentLocation'");
    target.tvCurrentMyLocation = Utils.castView(view, R.id.tv_current_my_location, "field 'tvCurrentMyLocation'", TextView.class);
    currentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeStateCurrentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_to_delete, "field 'ivSelectToDelete' and method 'onSelectToDelete'");
    target.ivSelectToDelete = Utils.castView(view, R.id.iv_select_to_delete, "field 'ivSelectToDelete'", AppCompatImageView.class);
    selectToDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectToDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'onSelectAllItem'");
    target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", AppCompatImageView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectAllItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_item_selected, "field 'ivDeleteItemSelected' and method 'onConfirmDeleteItemSelected'");
    target.ivDeleteItemSelected = Utils.castView(view, R.id.iv_delete_item_selected, "field 'ivDeleteItemSelected'", AppCompatImageView.class);
    deleteSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmDeleteItemSelected();
      }
    });
    // These two views have no click handler, so each is found and cast in one step and not kept
    // here.
    target.rvMyLocation = Utils.findRequiredViewAsType(source, R.id.rv_my_location, "field 'rvMyLocation'", RecyclerView.class);
    target.adsContainer = Utils.findRequiredViewAsType(source, R.id.ll_ads_container, "field 'adsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MyLocationActivity target = this.target;
    // A second call, or any call after clearing, throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared first, while the local copy is still used to reach the activity.
    this.target = null;

    target.btnBackMyLocation = null;
    target.llAddMyLocation = null;
    target.tvCurrentMyLocation = null;
    target.ivSelectToDelete = null;
    target.ivSelectAll = null;
    target.ivDeleteItemSelected = null;
    target.rvMyLocation = null;
    target.adsContainer = null;

    // Removing each listener drops the anonymous callback, which holds a reference back to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    addLocationView.setOnClickListener(null);
    addLocationView = null;
    currentLocationView.setOnClickListener(null);
    currentLocationView = null;
    selectToDeleteView.setOnClickListener(null);
    selectToDeleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteSelectedView.setOnClickListener(null);
    deleteSelectedView = null;
  }
}
