/*
 * Connects an AdapterWeatherDay.ViewHolder to the views of one daily row: the constructor finds
 * each view by its id in the row and stores it in the matching holder field, and unbind clears
 * those fields again.
 */
package com.obralix.weather.live.ui.main.fragments.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.TextViewLight;

public class AdapterWeatherDay$ViewHolder_ViewBinding implements Unbinder {
  private AdapterWeatherDay.ViewHolder target;

  public AdapterWeatherDay$ViewHolder_ViewBinding(AdapterWeatherDay.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is not found or the view has another type; the quoted field
    // name goes into that message.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day_item, "field 'tvDay'", TextViewLight.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_daily_item, "field 'ivIcon'", ImageView.class);
    target.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tv_mintemperature_daily_item, "field 'tvMinTemperature'", TextViewLight.class);
    target.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tv_maxtemperature_daily_item, "field 'tvMaxTemperature'", TextViewLight.class);
    target.viewDaily = Utils.findRequiredViewAsType(source, R.id.rl_day, "field 'viewDaily'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdapterWeatherDay.ViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.ivIcon = null;
    target.tvMinTemperature = null;
    target.tvMaxTemperature = null;
    target.viewDaily = null;
  }
}
