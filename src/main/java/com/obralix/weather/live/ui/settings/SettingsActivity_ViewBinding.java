/*
 * Connects SettingsActivity to its layout. The constructor finds each required view in source,
 * stores the TextView and LinearLayout fields on the activity, keeps a private reference to every
 * clickable view, and installs a listener that forwards clicks to the matching handler. unbind
 * reverses all of this, nulling the activity's fields and removing every listener, and may be
 * called only once. The toggles are bound as both field and click, the ads container as a field
 * only, and the back, daily-notification and lock-type views as clicks only.
 */
package com.obralix.weather.live.ui.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null here means the bindings were already released.
   */
  private SettingsActivity target;

  /**
   * Each private View field keeps the exact view that received a listener, so unbind can detach it
   * after the activity's own fields are nulled. For the click-only views these are the only
   * references held.
   */
  private View temperatureFView;

  private View temperatureCView;

  private View windMphView;

  private View windKmhView;

  private View time12View;

  private View time24View;

  private View gpsView;

  private View lockScreenView;

  private View liveWallpaperView;

  private View ongoingNotificationView;

  private View backView;

  private View dailyNotificationView;

  private View lockScreenTypeView;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // missing view surfaces at bind time instead of as a later null.
    view = Utils.findRequiredView(source, R.id.btn_temperature_f, "field 'btnTemperatureF' and method 'onChangeTemperatureF'");
    target.btnTemperatureF = Utils.castView(view, R.id.btn_temperature_f, "field 'btnTemperatureF'", TextView.class);
    temperatureFView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap normally calls
    // the handler once. The anonymous class calls the constructor's target parameter, not
    // this.target, which is why unbind must detach listeners instead of relying on nulling the
    // field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeTemperatureF();
      }
    });
    // The same find, assign, remember and listen sequence repeats for each toggle below; only the
    // id, field, saved view and handler change.
    view = Utils.findRequiredView(source, R.id.btn_temperature_c, "field 'btnTemperatureC' and method 'onChangeTemperatureC'");
    target.btnTemperatureC = Utils.castView(view, R.id.btn_temperature_c, "field 'btnTemperatureC'", TextView.class);
    temperatureCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeTemperatureC();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wind_mph, "field 'btnWindMph' and method 'onChangeWindSpeedMph'");
    target.btnWindMph = Utils.castView(view, R.id.btn_wind_mph, "field 'btnWindMph'", TextView.class);
    windMphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeWindSpeedMph();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wind_kmh, "field 'btnWindKmh' and method 'onChangeWindSpeedKmh'");
    target.btnWindKmh = Utils.castView(view, R.id.btn_wind_kmh, "field 'btnWindKmh'", TextView.class);
    windKmhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeWindSpeedKmh();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_12, "field 'btnTime12' and method 'onTimeFormat12'");
    target.btnTime12 = Utils.castView(view, R.id.btn_time_12, "field 'btnTime12'", TextView.class);
    time12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeFormat12();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_24, "field 'btnTime24' and method 'onTimeFormat24'");
    target.btnTime24 = Utils.castView(view, R.id.btn_time_24, "field 'btnTime24'", TextView.class);
    time24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeFormat24();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_using_gps, "field 'btnUsingGPS' and method 'onUsingGPSState'");
    target.btnUsingGPS = Utils.castView(view, R.id.btn_using_gps, "field 'btnUsingGPS'", TextView.class);
    gpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUsingGPSState();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lock_screen, "field 'btnLockScreen' and method 'onLockScreenState'");
    target.btnLockScreen = Utils.castView(view, R.id.btn_lock_screen, "field 'btnLockScreen'", TextView.class);
    lockScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLockScreenState();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live_wallpaper, "field 'btnLiveWallpaper' and method 'onLiveWallpaperState'");
    target.btnLiveWallpaper = Utils.castView(view, R.id.btn_live_wallpaper, "field 'btnLiveWallpaper'", TextView.class);
    liveWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveWallpaperState();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ongoing_notification, "field 'btnOngoingNotification' and method 'ongoingNotificationState'");
    target.btnOngoingNotification = Utils.castView(view, R.id.btn_ongoing_notification, "field 'btnOngoingNotification'", TextView.class);
    ongoingNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ongoingNotificationState();
      }
    });
    // The ads container is bound as a field only and gets no listener, so unbind nulls it but has
    // nothing to detach.
    target.llAdsContainer = Utils.findRequiredViewAsType(source, R.id.ll_ads_container, "field 'llAdsContainer'", LinearLayout.class);
    // From here the views are click-only: no activity field is assigned, only the saved view and
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daily_notification, "method 'onDailyNotificationSettings'");
    dailyNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDailyNotificationSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_lock_screen_type, "method 'onLockScreenUnlockTypeSettings'");
    lockScreenTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLockScreenUnlockTypeSettings();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its bound views.
    target.btnTemperatureF = null;
    target.btnTemperatureC = null;
    target.btnWindMph = null;
    target.btnWindKmh = null;
    target.btnTime12 = null;
    target.btnTime24 = null;
    target.btnUsingGPS = null;
    target.btnLockScreen = null;
    target.btnLiveWallpaper = null;
    target.btnOngoingNotification = null;
    target.llAdsContainer = null;

    // Removing each listener breaks the path from the views back to the activity through the
    // captured target. The saved references are then dropped too; all of them are non-null here
    // because the constructor set every one.
    temperatureFView.setOnClickListener(null);
    temperatureFView = null;
    temperatureCView.setOnClickListener(null);
    temperatureCView = null;
    windMphView.setOnClickListener(null);
    windMphView = null;
    windKmhView.setOnClickListener(null);
    windKmhView = null;
    time12View.setOnClickListener(null);
    time12View = null;
    time24View.setOnClickListener(null);
    time24View = null;
    gpsView.setOnClickListener(null);
    gpsView = null;
    lockScreenView.setOnClickListener(null);
    lockScreenView = null;
    liveWallpaperView.setOnClickListener(null);
    liveWallpaperView = null;
    ongoingNotificationView.setOnClickListener(null);
    ongoingNotificationView = null;
    backView.setOnClickListener(null);
    backView = null;
    dailyNotificationView.setOnClickListener(null);
    dailyNotificationView = null;
    lockScreenTypeView.setOnClickListener(null);
    lockScreenTypeView = null;
  }
}
