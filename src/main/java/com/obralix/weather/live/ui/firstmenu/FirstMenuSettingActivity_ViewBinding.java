/*
 * Connects the first-run settings activity's fields to the views in its layout, and clears them
 * again. The constructor looks up each id in source, checks its class and assigns it directly to
 * the activity's package-visible field, throwing if a view is missing or of the wrong type. unbind
 * nulls the same fields and throws if called twice.
 */
package com.obralix.weather.live.ui.firstmenu;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;

public class FirstMenuSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private FirstMenuSettingActivity target;

  public FirstMenuSettingActivity_ViewBinding(FirstMenuSettingActivity target, View source) {
    this.target = target;

    // Each id must exist in source as a TextView or a subclass, or construction fails with a
    // message naming the field.
    target.tvTemperatureFSetting = Utils.findRequiredViewAsType(source, R.id.tv_temperature_f_settings, "field 'tvTemperatureFSetting'", TextView.class);
    target.tvTemperatureCSetting = Utils.findRequiredViewAsType(source, R.id.tv_temperature_c_setting, "field 'tvTemperatureCSetting'", TextView.class);
    target.tvWindSpeedMiSetting = Utils.findRequiredViewAsType(source, R.id.tv_wind_mph_setting, "field 'tvWindSpeedMiSetting'", TextView.class);
    target.tvWindSpeedKmSetting = Utils.findRequiredViewAsType(source, R.id.tv_wind_kmh_setting, "field 'tvWindSpeedKmSetting'", TextView.class);
    target.btnTime12 = Utils.findRequiredViewAsType(source, R.id.btn_time_12, "field 'btnTime12'", TextView.class);
    target.btnTime24 = Utils.findRequiredViewAsType(source, R.id.btn_time_24, "field 'btnTime24'", TextView.class);
    target.tgLockScreenSetting = Utils.findRequiredViewAsType(source, R.id.tg_lock_settings, "field 'tgLockScreenSetting'", ToggleButton.class);
    target.tgDailyNotificationSetting = Utils.findRequiredViewAsType(source, R.id.tg_daily_notification_settings, "field 'tgDailyNotificationSetting'", ToggleButton.class);
    target.tgOngoingSetting = Utils.findRequiredViewAsType(source, R.id.tg_ongoing_settings, "field 'tgOngoingSetting'", ToggleButton.class);
    target.tvDoneSetting = Utils.findRequiredViewAsType(source, R.id.tv_done_setting, "field 'tvDoneSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    FirstMenuSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTemperatureFSetting = null;
    target.tvTemperatureCSetting = null;
    target.tvWindSpeedMiSetting = null;
    target.tvWindSpeedKmSetting = null;
    target.btnTime12 = null;
    target.btnTime24 = null;
    target.tgLockScreenSetting = null;
    target.tgDailyNotificationSetting = null;
    target.tgOngoingSetting = null;
    target.tvDoneSetting = null;
  }
}
