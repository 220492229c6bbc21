/*
 * Connects an AdapterWeatherHour.ViewHolder to the views of one hourly row: the constructor finds
 * each view by id in the row and stores it in the holder, and unbind clears those fields.
 */
package com.obralix.weather.live.ui.main.fragments.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.TextViewLight;

public class AdapterWeatherHour$ViewHolder_ViewBinding implements Unbinder {
  private AdapterWeatherHour.ViewHolder target;

  public AdapterWeatherHour$ViewHolder_ViewBinding(AdapterWeatherHour.ViewHolder target, View source) {
    this.target = target;

    // A lookup throws when its id is missing or the view has a different type, naming the quoted
    // field in the message.
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHourItem, "field 'tvHour'", TextViewLight.class);
    target.tvHourType = Utils.findRequiredViewAsType(source, R.id.tvHourTypeItem, "field 'tvHourType'", TextViewLight.class);
    target.ivIconHourly = Utils.findRequiredViewAsType(source, R.id.ivIconHourly, "field 'ivIconHourly'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextViewLight.class);
    target.llHour = Utils.findRequiredViewAsType(source, R.id.ll_hour, "field 'llHour'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterWeatherHour.ViewHolder target = this.target;
    // Since target is cleared on the first call, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHour = null;
    target.tvHourType = null;
    target.ivIconHourly = null;
    target.tvTemperature = null;
    target.llHour = null;
  }
}
