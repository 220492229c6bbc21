/*
 * Wires each view of a daily-forecast row to the holder's fields, and later clears them again. The
 * constructor looks up every view in the row by id, checks its type and stores it on the holder.
 * unbind nulls the same fields once and refuses a second call.
 */
package com.obralix.weather.live.ui.daily.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.TextViewLight;

public class DailyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private DailyAdapter.MyViewHolder target;

  public DailyAdapter$MyViewHolder_ViewBinding(DailyAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted string only names the field in that error message.
    target.tvTimeHour = Utils.findRequiredViewAsType(source, R.id.tvTimeHour, "field 'tvTimeHour'", TextViewLight.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextViewLight.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextViewLight.class);
    target.tvTypeTemperature = Utils.findRequiredViewAsType(source, R.id.tvTypeTemperature, "field 'tvTypeTemperature'", TextViewLight.class);
    target.llTemperature = Utils.findRequiredViewAsType(source, R.id.llTemperature, "field 'llTemperature'", LinearLayout.class);
    target.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tvMinTemperature, "field 'tvMinTemperature'", TextViewLight.class);
    target.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tvMaxTemperature, "field 'tvMaxTemperature'", TextViewLight.class);
    target.llMinMaxTemperature = Utils.findRequiredViewAsType(source, R.id.llMinMaxTemperature, "field 'llMinMaxTemperature'", LinearLayout.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'tvHumidity'", TextViewLight.class);
    target.tvPrecipitation = Utils.findRequiredViewAsType(source, R.id.tvPrecipitation, "field 'tvPrecipitation'", TextViewLight.class);
    target.tvWillChill = Utils.findRequiredViewAsType(source, R.id.tvWillChill, "field 'tvWillChill'", TextViewLight.class);
    // The layout id is spelled tvWidSpeed while the field is tvWindSpeed. Both must stay in step
    // with the matching @BindView in DailyAdapter.
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tvWidSpeed, "field 'tvWindSpeed'", TextViewLight.class);
    target.tvDewPoint = Utils.findRequiredViewAsType(source, R.id.tvDewPoint, "field 'tvDewPoint'", TextViewLight.class);
    target.tvCloudCover = Utils.findRequiredViewAsType(source, R.id.tvCloudCover, "field 'tvCloudCover'", TextViewLight.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tvPressure, "field 'tvPressure'", TextViewLight.class);
    target.tvWindDrect = Utils.findRequiredViewAsType(source, R.id.tvWindDrect, "field 'tvWindDrect'", TextViewLight.class);
    target.llWeatherInfo = Utils.findRequiredViewAsType(source, R.id.ll_weather_info, "field 'llWeatherInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DailyAdapter.MyViewHolder target = this.target;
    // Checking and clearing target before touching the fields makes a second unbind fail here
    // instead of nulling the holder's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removes the holder's references to the row's views. The holder object itself is not released
    // by this.
    target.tvTimeHour = null;
    target.tvDay = null;
    target.tvTemperature = null;
    target.tvTypeTemperature = null;
    target.llTemperature = null;
    target.tvMinTemperature = null;
    target.tvMaxTemperature = null;
    target.llMinMaxTemperature = null;
    target.ivWeather = null;
    target.tvHumidity = null;
    target.tvPrecipitation = null;
    target.tvWillChill = null;
    target.tvWindSpeed = null;
    target.tvDewPoint = null;
    target.tvCloudCover = null;
    target.tvPressure = null;
    target.tvWindDrect = null;
    target.llWeatherInfo = null;
  }
}
