/*
 * ButterKnife binding for DailyActivity: the constructor looks up each required view by id,
 * assigns it to the activity's field and wires btn_back to onBack, and unbind reverses all of it.
 * Each lookup fails with an exception naming the field if the layout lacks that id or the view has
 * another type.
 */
package com.obralix.weather.live.ui.daily;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.TextViewLight;

public class DailyActivity_ViewBinding implements Unbinder {
  private DailyActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backView;

  public DailyActivity_ViewBinding(final DailyActivity target, View source) {
    this.target = target;

    View view;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddressName'", TextViewLight.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewLight.class);
    target.rvDaily = Utils.findRequiredViewAsType(source, R.id.rv_hourly, "field 'rvDaily'", RecyclerView.class);
    target.llAdsContainer = Utils.findRequiredViewAsType(source, R.id.ll_ads_container, "field 'llAdsContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    DailyActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.tvAddressName = null;
    target.tvTitle = null;
    target.rvDaily = null;
    target.llAdsContainer = null;
    target.progressBar = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
