/*
 * Binds a SunMoonSubView to its layout: the constructor finds the moon icon and name, the circular
 * seek bar and the sunrise and sunset texts by id, casting each to its field type. ButterKnife's
 * required lookup throws IllegalStateException when an id is absent or has the wrong class. unbind
 * nulls all five fields, and a second call throws because the target reference is already cleared.
 */
package com.obralix.weather.live.ui.main.fragments.subviews;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.CircularSeekBar;
import com.obralix.weather.live.ui.custom.TextViewLight;

public class SunMoonSubView_ViewBinding implements Unbinder {
  private SunMoonSubView target;

  public SunMoonSubView_ViewBinding(SunMoonSubView target, View source) {
    this.target = target;

    target.ivWaxingAddress = Utils.findRequiredViewAsType(source, R.id.iv_waxing_address, "field 'ivWaxingAddress'", ImageView.class);
    target.tvWaxingAddress = Utils.findRequiredViewAsType(source, R.id.tv_waxing_address, "field 'tvWaxingAddress'", TextViewLight.class);
    target.circularSeekBar = Utils.findRequiredViewAsType(source, R.id.circularSeekBar, "field 'circularSeekBar'", CircularSeekBar.class);
    target.tvSunriseAddress = Utils.findRequiredViewAsType(source, R.id.tv_sunrise_address, "field 'tvSunriseAddress'", TextViewLight.class);
    target.tvSunsetAddress = Utils.findRequiredViewAsType(source, R.id.tv_sunset_address, "field 'tvSunsetAddress'", TextViewLight.class);
  }

  @Override
  public void unbind() {
    SunMoonSubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWaxingAddress = null;
    target.tvWaxingAddress = null;
    target.circularSeekBar = null;
    target.tvSunriseAddress = null;
    target.tvSunsetAddress = null;
  }
}
