/*
 * Binds WeatherDetailsView's thirty-four view fields from a source view and clears them again. The
 * constructor assigns each field from Utils.findRequiredViewAsType, passing the source, a layout id, a field label and a
 * class. unbind sets the same fields to null after clearing target. Adding or removing a bound
 * view means editing both lists and the layout together.
 */
package com.obralix.weather.live.ui.main.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.CustomScrollView;
import com.obralix.weather.live.ui.custom.TextViewLight;

public class WeatherDetailsView_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private WeatherDetailsView target;

    public WeatherDetailsView_ViewBinding(WeatherDetailsView target, View source) {
        this.target = target;

        target.frHourlyDaily = Utils.findRequiredViewAsType(source, R.id.fr_hourly_daily, "field 'frHourlyDaily'", FrameLayout.class);
        target.frDetails = Utils.findRequiredViewAsType(source, R.id.fr_details, "field 'frDetails'", FrameLayout.class);
        target.frMap = Utils.findRequiredViewAsType(source, R.id.fr_map, "field 'frMap'", FrameLayout.class);
        target.frPrecipitation = Utils.findRequiredViewAsType(source, R.id.fr_precipitation, "field 'frPrecipitation'", FrameLayout.class);
        target.frWindPressure = Utils.findRequiredViewAsType(source, R.id.fr_wind_pressure, "field 'frWindPressure'", FrameLayout.class);
        target.frSunMoon = Utils.findRequiredViewAsType(source, R.id.fr_sun_moon, "field 'frSunMoon'", FrameLayout.class);
        // Most text fields are declared as TextViewLight, but tvPaddingTop and tvPaddingBottom are
        // plain TextView, so their class argument differs.
        target.tvTitleAddress = Utils.findRequiredViewAsType(source, R.id.tv_title_address, "field 'tvTitleAddress'", TextViewLight.class);
        target.tvHourTimeAddress = Utils.findRequiredViewAsType(source, R.id.tv_hour_time_address, "field 'tvHourTimeAddress'", TextViewLight.class);
        target.tvLockAddress = Utils.findRequiredViewAsType(source, R.id.tv_lock_address, "field 'tvLockAddress'", TextViewLight.class);
        target.tvPaddingTop = Utils.findRequiredViewAsType(source, R.id.tv_padding_top, "field 'tvPaddingTop'", TextView.class);
        target.tvSummaryAddress = Utils.findRequiredViewAsType(source, R.id.tv_summary_address, "field 'tvSummaryAddress'", TextViewLight.class);
        target.tvMaxTemperatureAddress = Utils.findRequiredViewAsType(source, R.id.tv_max_temperature_address, "field 'tvMaxTemperatureAddress'", TextViewLight.class);
        target.tvMinTemperatureAddress = Utils.findRequiredViewAsType(source, R.id.tv_min_temperature_address, "field 'tvMinTemperatureAddress'", TextViewLight.class);
        target.tvTemperatureAddress = Utils.findRequiredViewAsType(source, R.id.tv_temperature_address, "field 'tvTemperatureAddress'", TextViewLight.class);
        target.tvPaddingBottom = Utils.findRequiredViewAsType(source, R.id.tv_padding_bottom, "field 'tvPaddingBottom'", TextView.class);
        // ivBackground and ivBackgroundClone are separate fields bound from different ids.
        target.ivBackgroundClone = Utils.findRequiredViewAsType(source, R.id.iv_background_clone, "field 'ivBackgroundClone'", ImageView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        // The field name ivLockScreen does not follow its id, iv_lock_address, so search by the id
        // when tracing it in the layout.
        target.ivLockScreen = Utils.findRequiredViewAsType(source, R.id.iv_lock_address, "field 'ivLockScreen'", ImageView.class);
        target.ivThumbnailAddress = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_address, "field 'ivThumbnailAddress'", ImageView.class);
        target.llNavigationMenu = Utils.findRequiredViewAsType(source, R.id.ll_navigation_menu, "field 'llNavigationMenu'", LinearLayout.class);
        target.llTitleAddress = Utils.findRequiredViewAsType(source, R.id.ll_title_address, "field 'llTitleAddress'", LinearLayout.class);
        // btnCurrentLocation and btnGiftAddress are LinearLayouts, not Button views, so the class
        // argument here is LinearLayout.
        target.btnCurrentLocation = Utils.findRequiredViewAsType(source, R.id.btn_current_location, "field 'btnCurrentLocation'", LinearLayout.class);
        target.btnGiftAddress = Utils.findRequiredViewAsType(source, R.id.btn_gift_address, "field 'btnGiftAddress'", LinearLayout.class);
        // llLockScreenAddress uses ll_lock_address and sits beside tvLockAddress and ivLockScreen
        // under matching lock ids.
        target.llLockScreenAddress = Utils.findRequiredViewAsType(source, R.id.ll_lock_address, "field 'llLockScreenAddress'", LinearLayout.class);
        target.llClickAddLocationAddress = Utils.findRequiredViewAsType(source, R.id.ll_click_location_address, "field 'llClickAddLocationAddress'", LinearLayout.class);
        // The two native-ad holders are declared as the general ViewGroup type rather than a
        // concrete layout class.
        target.viewNativeAdsPageAddress = Utils.findRequiredViewAsType(source, R.id.ll_native_page_address, "field 'viewNativeAdsPageAddress'", ViewGroup.class);
        target.viewNativeAdsAddress = Utils.findRequiredViewAsType(source, R.id.ll_native_address, "field 'viewNativeAdsAddress'", ViewGroup.class);
        // The rl_ prefix does not fix the class: viewMenuAddress is a RelativeLayout,
        // viewOptionAddress a FrameLayout and viewAdMobAddress a LinearLayout, each matching its
        // field type.
        target.viewMenuAddress = Utils.findRequiredViewAsType(source, R.id.rl_menu_address, "field 'viewMenuAddress'", RelativeLayout.class);
        target.viewOptionAddress = Utils.findRequiredViewAsType(source, R.id.rl_option_address, "field 'viewOptionAddress'", FrameLayout.class);
        target.viewAdMobAddress = Utils.findRequiredViewAsType(source, R.id.rl_admob_address, "field 'viewAdMobAddress'", LinearLayout.class);
        // scrollWeather is the custom CustomScrollView rather than the platform ScrollView.
        target.scrollWeather = Utils.findRequiredViewAsType(source, R.id.scroll_weather, "field 'scrollWeather'", CustomScrollView.class);
        target.swipeRefreshWeather = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_weather, "field 'swipeRefreshWeather'", SwipeRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.viewDetailsAddress = Utils.findRequiredViewAsType(source, R.id.rl_details_address, "field 'viewDetailsAddress'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WeatherDetailsView target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in the same order they were bound. A field left out here would stay
        // held by the target after unbind.
        target.frHourlyDaily = null;
        target.frDetails = null;
        target.frMap = null;
        target.frPrecipitation = null;
        target.frWindPressure = null;
        target.frSunMoon = null;
        target.tvTitleAddress = null;
        target.tvHourTimeAddress = null;
        target.tvLockAddress = null;
        target.tvPaddingTop = null;
        target.tvSummaryAddress = null;
        target.tvMaxTemperatureAddress = null;
        target.tvMinTemperatureAddress = null;
        target.tvTemperatureAddress = null;
        target.tvPaddingBottom = null;
        target.ivBackgroundClone = null;
        target.ivBackground = null;
        target.ivLockScreen = null;
        target.ivThumbnailAddress = null;
        target.llNavigationMenu = null;
        target.llTitleAddress = null;
        target.btnCurrentLocation = null;
        target.btnGiftAddress = null;
        target.llLockScreenAddress = null;
        target.llClickAddLocationAddress = null;
        target.viewNativeAdsPageAddress = null;
        target.viewNativeAdsAddress = null;
        target.viewMenuAddress = null;
        target.viewOptionAddress = null;
        target.viewAdMobAddress = null;
        target.scrollWeather = null;
        target.swipeRefreshWeather = null;
        target.progressBar = null;
        target.viewDetailsAddress = null;
    }
}
