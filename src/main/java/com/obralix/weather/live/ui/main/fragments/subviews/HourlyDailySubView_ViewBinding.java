/*
 * Assigns HourlyDailySubView's arrow, list and section fields from an inflated layout, and wires
 * the two section containers to showHourlyDetail and showDailyDetail. The section views are also
 * kept here, because unbind must remove their click listeners after the target's fields are
 * cleared. Every lookup throws with its quoted description if an id is missing or the view has the
 * wrong type.
 */
package com.obralix.weather.live.ui.main.fragments.subviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;

public class HourlyDailySubView_ViewBinding implements Unbinder {
    private HourlyDailySubView target;

    private View hourlyAddressView;
    private View dailyAddressView;

    public HourlyDailySubView_ViewBinding(final HourlyDailySubView target, View source) {
        this.target = target;

        target.ivHourlyArrow = Utils.findRequiredViewAsType(source, R.id.iv_hourly_arrow, "field 'ivHourlyArrow'", ImageView.class);
        target.rvHourlyWeatherAddress = Utils.findRequiredViewAsType(source, R.id.rv_hour_weather_address, "field 'rvHourlyWeatherAddress'", RecyclerView.class);
        View view;
        // One lookup serves both the field and the click handler, so its description names both
        // for the error message.
        view = Utils.findRequiredView(source, R.id.ll_hourly_address, "field 'llHourlyAddress' and method 'showHourlyDetail'");
        target.llHourlyAddress = Utils.castView(view, R.id.ll_hourly_address, "field 'llHourlyAddress'", LinearLayout.class);
        hourlyAddressView = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // first, so a fast double tap calls showHourlyDetail once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showHourlyDetail();
            }
        });
        target.ivDailyArrow = Utils.findRequiredViewAsType(source, R.id.iv_daily_arrow, "field 'ivDailyArrow'", ImageView.class);
        target.rvDailyWeatherAddress = Utils.findRequiredViewAsType(source, R.id.rv_day_weather_address, "field 'rvDailyWeatherAddress'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_daily_address, "field 'llDailyAddress' and method 'showDailyDetail'");
        target.llDailyAddress = Utils.castView(view, R.id.ll_daily_address, "field 'llDailyAddress'", LinearLayout.class);
        dailyAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showDailyDetail();
            }
        });
    }

    @Override
    public void unbind() {
        HourlyDailySubView target = this.target;
        // Clearing the target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHourlyArrow = null;
        target.rvHourlyWeatherAddress = null;
        target.llHourlyAddress = null;
        target.ivDailyArrow = null;
        target.rvDailyWeatherAddress = null;
        target.llDailyAddress = null;

        // Removing the listeners drops the anonymous listeners' hold on the target, so a late tap
        // cannot reach it.
        hourlyAddressView.setOnClickListener(null);
        hourlyAddressView = null;
        dailyAddressView.setOnClickListener(null);
        dailyAddressView = null;
    }
}
