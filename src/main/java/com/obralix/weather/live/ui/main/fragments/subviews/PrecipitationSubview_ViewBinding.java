/*
 * Binds a PrecipitationSubview to the views of an inflated layout, using ButterKnife's Utils
 * helpers to find each one by id and cast it to the field's type. The constructor fills thirteen
 * fields on the target: four groups, each a text label, an icon and a number text, plus the
 * LinearLayout that holds them. The binding keeps the target until unbind() clears every field, so
 * the subview must not touch those views after unbinding.
 */
package com.obralix.weather.live.ui.main.fragments.subviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.TextViewLight;

public class PrecipitationSubview_ViewBinding implements Unbinder {
  private PrecipitationSubview target;

  /**
   * Each lookup is required, so findRequiredViewAsType throws IllegalStateException if an id is
   * missing from source or the view is not of the stated class; the quoted field name in the
   * message says which one failed. The lookups run in order, so a failure partway leaves the
   * earlier fields already set on the target.
   */
  public PrecipitationSubview_ViewBinding(PrecipitationSubview target, View source) {
    this.target = target;

    target.tvPrecipitationFirst = Utils.findRequiredViewAsType(source, R.id.tv_precipitation_first, "field 'tvPrecipitationFirst'", TextViewLight.class);
    target.ivPrecipitationFirst = Utils.findRequiredViewAsType(source, R.id.iv_precipitation_first, "field 'ivPrecipitationFirst'", ImageView.class);
    target.tvNumberPrecipitationFirst = Utils.findRequiredViewAsType(source, R.id.tv_number_precipitation_first, "field 'tvNumberPrecipitationFirst'", TextViewLight.class);
    target.tvPrecipitationSecond = Utils.findRequiredViewAsType(source, R.id.tv_precipitation_second, "field 'tvPrecipitationSecond'", TextViewLight.class);
    target.ivPrecipitationSecond = Utils.findRequiredViewAsType(source, R.id.iv_precipitation_second, "field 'ivPrecipitationSecond'", ImageView.class);
    target.tvNumberPrecipitationSecond = Utils.findRequiredViewAsType(source, R.id.tv_number_precipitation_second, "field 'tvNumberPrecipitationSecond'", TextViewLight.class);
    target.tvPrecipitationThird = Utils.findRequiredViewAsType(source, R.id.tv_precipitation_third, "field 'tvPrecipitationThird'", TextViewLight.class);
    target.ivPrecipitationThird = Utils.findRequiredViewAsType(source, R.id.iv_precipitation_third, "field 'ivPrecipitationThird'", ImageView.class);
    target.tvNumberPrecipitationThird = Utils.findRequiredViewAsType(source, R.id.tv_number_precipitation_third, "field 'tvNumberPrecipitationThird'", TextViewLight.class);
    target.tvPrecipitationFour = Utils.findRequiredViewAsType(source, R.id.tv_precipitation_four, "field 'tvPrecipitationFour'", TextViewLight.class);
    target.ivPrecipitationFour = Utils.findRequiredViewAsType(source, R.id.iv_precipitation_four, "field 'ivPrecipitationFour'", ImageView.class);
    target.tvNumberPrecipitationFour = Utils.findRequiredViewAsType(source, R.id.tv_number_precipitation_four, "field 'tvNumberPrecipitationFour'", TextViewLight.class);
    target.llPrecipitation = Utils.findRequiredViewAsType(source, R.id.ll_precipitation, "field 'llPrecipitation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrecipitationSubview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrecipitationFirst = null;
    target.ivPrecipitationFirst = null;
    target.tvNumberPrecipitationFirst = null;
    target.tvPrecipitationSecond = null;
    target.ivPrecipitationSecond = null;
    target.tvNumberPrecipitationSecond = null;
    target.tvPrecipitationThird = null;
    target.ivPrecipitationThird = null;
    target.tvNumberPrecipitationThird = null;
    target.tvPrecipitationFour = null;
    target.ivPrecipitationFour = null;
    target.tvNumberPrecipitationFour = null;
    target.llPrecipitation = null;
  }
}
