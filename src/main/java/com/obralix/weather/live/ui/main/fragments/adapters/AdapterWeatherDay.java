/*
 * Shows one row per day of a forecast list in a RecyclerView: the day name in the location's
 * timezone, a weather icon, and rounded minimum and maximum temperatures in the unit chosen in the
 * settings. When a WeatherDayListener is given, the day name is underlined; a tap on the row opens
 * the daily view and a tap on the day name opens the hourly view for that day.
 */
package com.obralix.weather.live.ui.main.fragments.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.DataDay;
import com.obralix.weather.live.ui.custom.TextViewLight;
import com.obralix.weather.live.ui.main.fragments.WeatherDayListener;
import com.obralix.weather.live.util.WeatherUtils;

import java.util.ArrayList;

public class AdapterWeatherDay extends RecyclerView.Adapter<AdapterWeatherDay.ViewHolder> {
    protected Context context;
    /**
     * Kept by reference; getItemCount and onBindViewHolder read it each time, so changes to the
     * same list show once the adapter is notified.
     */
    private ArrayList<DataDay> days;
    private AppSettings settings;
    private String timezone;
    private WeatherDayListener listener;
    private String addressId, formattedAddress;
    /**
     * Set only in the constructor; used with a day's time to build the key for the hourly view.
     */
    private double latitude, longitude;

    /**
     * None of these setters notify the adapter, so rows already bound keep their old values until
     * they are bound again.
     */
    public void setSettings(AppSettings settings) {
        this.settings = settings;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public AdapterWeatherDay(Context context, ArrayList<DataDay> items, String timezone,
                             AppSettings settings, WeatherDayListener listener, String addressId, String formattedAddress,
                             double latitude, double longitude) {
        this.context = context;
        this.days = items;
        this.timezone = timezone;
        this.settings = settings;
        this.listener = listener;
        this.addressId = addressId;
        this.formattedAddress = formattedAddress;
        this.latitude = latitude;
        this.longitude = longitude;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DataDay day = days.get(position);

        String textDayOfWeek = WeatherUtils.getDayOfWeekName(day.time, timezone, context);

        // The underline signals that the day name is tappable, which only does something when a
        // listener exists.
        if (listener != null) {
            // API 24 and up take the mode flag; older versions only offer the one-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= 24)
                holder.tvDay.setText(Html.fromHtml("<u>" + textDayOfWeek + "</u>", Html.FROM_HTML_MODE_LEGACY));
            else
                holder.tvDay.setText(Html.fromHtml("<u>" + textDayOfWeek + "</u>"));
        } else
            holder.tvDay.setText(textDayOfWeek);

        holder.ivIcon.setImageResource(WeatherUtils.getWeatherIconRes(day.icon, false));

        // Settings must be non-null here. Values are shown as stored when the unit is "F" and
        // converted otherwise, so any other value, such as "C", takes the conversion branch;
        // Math.round rounds halves up, so 20.5 shows as 21 and -0.5 as 0.
        if (settings.temperature.equals("F")) {
            long min = Math.round(day.temperatureMin);
            long max = Math.round(day.temperatureMax);

            holder.tvMinTemperature.setText(WeatherUtils.padTwoDigits(min) + " °");
            holder.tvMaxTemperature.setText(WeatherUtils.padTwoDigits(max) + " °");
        } else {
            long min = Math.round(WeatherUtils.fahrenheitToCelsius(day.temperatureMin));
            long max = Math.round(WeatherUtils.fahrenheitToCelsius(day.temperatureMax));

            holder.tvMinTemperature.setText(WeatherUtils.padTwoDigits(min) + " °");
            holder.tvMaxTemperature.setText(WeatherUtils.padTwoDigits(max) + " °");
        }
        // Listeners are set again on every bind, so the day-name listener always captures the day
        // the recycled holder now shows.
        holder.viewDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the daily view for the whole address; the tapped position is not passed
                // on.
                if (listener != null)
                    listener.openDaily(addressId, formattedAddress, timezone);
            }
        });
        holder.tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The key combines this day's time with the coordinates fixed at construction.
                    String timeKey = WeatherUtils.buildLocationKey(day.time, latitude, longitude);
                    listener.openHourlyFromData(timeKey, formattedAddress, timezone);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return days.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day_item)
        TextViewLight tvDay;
        @BindView(R.id.iv_thumbnail_daily_item)
        ImageView ivIcon;
        @BindView(R.id.tv_mintemperature_daily_item)
        TextViewLight tvMinTemperature;
        @BindView(R.id.tv_maxtemperature_daily_item)
        TextViewLight tvMaxTemperature;
        @BindView(R.id.rl_day)
        RelativeLayout viewDaily;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
