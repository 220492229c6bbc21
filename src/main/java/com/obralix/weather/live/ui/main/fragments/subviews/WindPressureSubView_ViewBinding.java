/*
 * Binds a WindPressureSubView to its layout by looking up its two wind icons and the bearing,
 * speed and pressure texts by id and casting each to its field type. A missing id or wrong view
 * class makes the required lookup throw IllegalStateException. unbind nulls the five fields once;
 * calling it again throws because the target is already cleared.
 */
package com.obralix.weather.live.ui.main.fragments.subviews;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.TextViewLight;

public class WindPressureSubView_ViewBinding implements Unbinder {
  private WindPressureSubView target;

  public WindPressureSubView_ViewBinding(WindPressureSubView target, View source) {
    this.target = target;

    target.ivWindMini = Utils.findRequiredViewAsType(source, R.id.iv_wind_mini, "field 'ivWindMini'", ImageView.class);
    target.ivWindLarge = Utils.findRequiredViewAsType(source, R.id.iv_wind_large, "field 'ivWindLarge'", ImageView.class);
    target.tvWindBearingAddress = Utils.findRequiredViewAsType(source, R.id.tv_wind_bearing, "field 'tvWindBearingAddress'", TextViewLight.class);
    target.tvWindSpeedAddress = Utils.findRequiredViewAsType(source, R.id.tv_win_speed_address, "field 'tvWindSpeedAddress'", TextViewLight.class);
    target.tvPressureAddress = Utils.findRequiredViewAsType(source, R.id.tv_pressure_address, "field 'tvPressureAddress'", TextViewLight.class);
  }

  @Override
  public void unbind() {
    WindPressureSubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWindMini = null;
    target.ivWindLarge = null;
    target.tvWindBearingAddress = null;
    target.tvWindSpeedAddress = null;
    target.tvPressureAddress = null;
  }
}
