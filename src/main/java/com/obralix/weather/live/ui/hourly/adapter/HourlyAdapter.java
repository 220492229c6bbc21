/*
 * Renders each hour of a forecast as one row and converts units according to the app settings. The
 * adapter keeps the list it is given, not a copy, so the owner refills that list and calls
 * notifyDataSetChanged. setOffsetMillis redraws every row with a new time-zone offset. Each row is
 * inflated from one layout whose holder also holds ad containers, and bindHour empties and hides
 * the ad slot so that only weather info shows.
 */
package com.obralix.weather.live.ui.hourly.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.DataHour;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.TimeFormatter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class HourlyAdapter extends RecyclerView.Adapter {
    private Context context;
    private AppSettings settings;
    /**
     * The same list object the caller passed in; the caller's changes to it appear after a notify.
     */
    private ArrayList<DataHour> hours;
    /**
     * Milliseconds passed to the formatters with each hour's timestamp to produce the row's clock
     * time.
     */
    private int offsetMillis;
    /**
     * Time-zone name used only for the day text of each row.
     */
    private String timeZone;

    public HourlyAdapter(Context context, ArrayList<DataHour> hours, AppSettings settings, String timeZone, int offsetMillis) {
        this.context = context;
        this.hours = hours;
        this.settings = settings;
        this.timeZone = timeZone;
        this.offsetMillis = offsetMillis;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHourHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // Every holder comes from createHourHolder, so the cast to HourlyViewHolder matches.
        bindHour((HourlyViewHolder) holder, index);
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    public void setOffsetMillis(int offsetMillis) {
        this.offsetMillis = offsetMillis;
        // Every row shows a time that depends on the offset, so all rows are redrawn.
        notifyDataSetChanged();
    }

    // Views holder
    public class HourlyViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView dayText;
        public TextView humidityText;
        public TextView precipitationText;
        public TextView windSpeedText;
        public TextView feelsLikeText;
        public TextView dewPointText;
        public TextView cloudCoverText;
        public TextView pressureText;
        public TextView temperatureText;
        public TextView minTemperatureText;
        public TextView maxTemperatureText;
        public TextView windDirectionText;
        public TextView temperatureTypeText;
        public ImageView weatherIcon;

        /**
         * These ad containers belong to the row layout; bindHour clears and hides the ad slot on
         * each bind.
         */
        public ViewGroup nativeAdsLayout;
        public ViewGroup weatherInfoLayout;
        public ViewGroup adsContainer;

        public HourlyViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tvTimeHour);
            dayText = itemView.findViewById(R.id.tvDay);
            humidityText = itemView.findViewById(R.id.tvHumidity);
            precipitationText = itemView.findViewById(R.id.tvPrecipitation);
            windSpeedText = itemView.findViewById(R.id.tvWidSpeed);
            feelsLikeText = itemView.findViewById(R.id.tvWillChill);
            dewPointText = itemView.findViewById(R.id.tvDewPoint);
            cloudCoverText = itemView.findViewById(R.id.tvCloudCover);
            pressureText = itemView.findViewById(R.id.tvPressure);
            temperatureText = itemView.findViewById(R.id.tvTemperature);
            minTemperatureText = itemView.findViewById(R.id.tvMinTemperature);
            maxTemperatureText = itemView.findViewById(R.id.tvMaxTemperature);
            windDirectionText = itemView.findViewById(R.id.tvWindDrect);
            temperatureTypeText = itemView.findViewById(R.id.tvTypeTemperature);
            weatherIcon = itemView.findViewById(R.id.ivWeather);

            nativeAdsLayout = itemView.findViewById(R.id.native_ads_layout);
            weatherInfoLayout = itemView.findViewById(R.id.ll_weather_info);
            adsContainer = itemView.findViewById(R.id.ll_ads_container);
        }
    }

    // Create holder instance for hourly item
    public HourlyViewHolder createHourHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.adapter_hourly, parent, false);

        return new HourlyViewHolder(view);
    }

    // Binding hourly data to the item views
    public void bindHour(HourlyViewHolder holder, int index) {
        DataHour hour = hours.get(index);
        // Hide the native ad slot and show the weather info
        holder.nativeAdsLayout.removeAllViews();
        holder.nativeAdsLayout.setVisibility(View.GONE);
        holder.weatherInfoLayout.setVisibility(View.VISIBLE);

        // Values are shown as stored when the setting is "F" and are otherwise passed through
        // fahrenheitToCelsius. Math.round then gives whole degrees, so 71.6 shows as 72.
        if (settings.temperature.equals("F")) {
            holder.dewPointText.setText(Math.round(hour.dewPoint) + "");
            holder.feelsLikeText.setText(Math.round(hour.apparentTemperature) + "");
            holder.temperatureText.setText(Math.round(hour.temperature) + " °");
        } else {
            holder.dewPointText.setText(Math.round(WeatherUtils.fahrenheitToCelsius(hour.dewPoint)) + "");
            holder.feelsLikeText.setText(Math.round(WeatherUtils.fahrenheitToCelsius(hour.apparentTemperature)) + "");
            holder.temperatureText.setText(Math.round(WeatherUtils.fahrenheitToCelsius(hour.temperature)) + " °");
        }

        // "#0.0" keeps one decimal and at least one integer digit, so 3.46 gives "3.5" and 0.04
        // gives "0.0".
        NumberFormat formatter = new DecimalFormat("#0.0");
        // The "Kmh" setting also switches precipitation to millimetres. Any other value shows mph
        // and the raw intensity in inches.
        if (settings.windSpeed.equals("Kmh")) {
            holder.windSpeedText.setText(formatter.format(WeatherUtils.milesToKm(hour.windSpeed)) + " " + context.getString(R.string.lbl_kmh));
            holder.precipitationText.setText(WeatherUtils.formatMillimeters(hour.precipIntensity) + " mm");
        } else {
            holder.windSpeedText.setText(formatter.format(hour.windSpeed) + " " + context.getString(R.string.lbl_mph));
            holder.precipitationText.setText(hour.precipIntensity + " in");
        }

        // Times are in seconds, so multiplying by 1000 gives milliseconds. A default format is set
        // first and is replaced with "hh:mm a" when the setting is "12h", so 14:05 shows as 02:05
        // PM.
        holder.timeText.setText(WeatherUtils.formatTime(hour.time * 1000L, offsetMillis, true));
        if (settings.timeFormat.equals("12h")) {
            holder.timeText.setText(TimeFormatter.formatTimestamp(hour.time * 1000L, offsetMillis, "hh:mm a"));
        }
        holder.dayText.setText(WeatherUtils.formatDateTime(context, hour.time * 1000L, timeZone));
        // Humidity is a fraction, so 0.63 shows as "63 %".
        holder.humidityText.setText(Math.round(hour.humidity * 100.0) + " %");
        // Cloud cover is a fraction stored as text, so "0.5" shows as "50%". The int cast
        // truncates rather than rounds, unlike the Math.round used for humidity.
        holder.cloudCoverText.setText((int) (Float.parseFloat(hour.cloudCover) * 100) + "%");
        holder.pressureText.setText(Math.round(hour.pressure) + " " + context.getString(R.string.lbl_mbar));

        holder.weatherIcon.setImageResource(WeatherUtils.getWeatherIconRes(hour.icon, true));
        holder.windDirectionText.setText(WeatherUtils.getWindDirectionName(hour.windBearing, context));
    }


}
