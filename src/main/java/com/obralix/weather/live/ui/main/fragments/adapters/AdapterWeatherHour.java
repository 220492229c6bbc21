/*
 * Shows one row per hour of a forecast list: the time shifted by timeOffset, in the default format
 * or as hh:mm a when the setting is "12h", a weather icon and the rounded temperature in the
 * chosen unit. A tap on any row opens the hourly view for the address, and each touch first tells
 * the pager listener and the lock-screen overlay, where given, to stop intercepting.
 */
package com.obralix.weather.live.ui.main.fragments.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.DataHour;
import com.obralix.weather.live.ui.custom.TextViewLight;
import com.obralix.weather.live.ui.lockscreen.LockScreenView;
import com.obralix.weather.live.ui.main.fragments.WeatherDayListener;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.TimeFormatter;

import java.util.ArrayList;

public class AdapterWeatherHour extends RecyclerView.Adapter<AdapterWeatherHour.ViewHolder> {
    private ArrayList<DataHour> hours;
    private String timezone;
    private AppSettings settings;
    private WeatherDayListener listener;
    private String addressId, formattedAddress;
    /**
     * Passed with each hour's timestamp to both time formatters.
     */
    private int timeOffset = 0;
    /**
     * May be null; only used to pass touch notices on.
     */
    private LockScreenView overlayListener;

    public void setSettings(AppSettings settings) {
        this.settings = settings;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    /**
     * Unlike the other setters, this redraws every row at once, since the offset changes each
     * displayed time.
     */
    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
        notifyDataSetChanged();
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public AdapterWeatherHour(Context context, ArrayList<DataHour> hours, String timezone,
                              int timeOffset, AppSettings settings, WeatherDayListener listener,
                              LockScreenView overlayListener, String addressId, String formattedAddress) {
        this.timezone = timezone;
        this.timeOffset = timeOffset;
        this.hours = hours;
        this.settings = settings;
        this.listener = listener;
        this.overlayListener = overlayListener;
        this.addressId = addressId;
        this.formattedAddress = formattedAddress;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hourly_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DataHour hour = hours.get(position);

        // hour.time is in seconds and becomes milliseconds here: 1700000000 turns into
        // 1700000000000.
        String timeHour = WeatherUtils.formatTime(hour.time * 1000L, timeOffset, true);
        holder.tvHour.setText(timeHour);
        // Always cleared, so a recycled row never keeps an earlier label.
        holder.tvHourType.setText("");
        // A missing settings object is replaced by a default one and kept in the field, so later
        // binds reuse the same defaults.
        if (settings == null)
            settings = new AppSettings();
        // The 12-hour text overwrites the one set just above.
        if (settings != null && settings.timeFormat.equals("12h")) {
            timeHour = TimeFormatter.formatTimestamp(hour.time * 1000L, timeOffset, "hh:mm a");
            holder.tvHour.setText(timeHour);
        }
        holder.ivIconHourly.setImageResource(WeatherUtils
                .getWeatherIconRes(hour.icon, false));

        // Same unit rule as the daily list: stored values for "F", converted values otherwise,
        // with no degree sign here.
        if (settings.temperature.equals("F")) {
            holder.tvTemperature.setText(
                    "" + WeatherUtils.padTwoDigits(Math.round(hour.temperature)));
        } else {
            holder.tvTemperature.setText(
                    "" + WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(hour.temperature))));
        }
        holder.llHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.openHourly(addressId, formattedAddress, timezone);
            }
        });
        holder.llHour.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch reaches both listeners, where set, before any click is recognized.
                if(listener != null) listener.disallowPagerIntercept();
                if (overlayListener != null)
                    overlayListener.disallowTouchIntercept();
                // Returning false leaves the touch unconsumed, so the click listener above still
                // fires.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvHourItem)
        TextViewLight tvHour;
        @BindView(R.id.tvHourTypeItem)
        TextViewLight tvHourType;
        @BindView(R.id.ivIconHourly)
        ImageView ivIconHourly;
        @BindView(R.id.tvTemperature)
        TextViewLight tvTemperature;
        @BindView(R.id.ll_hour)
        LinearLayout llHour;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
