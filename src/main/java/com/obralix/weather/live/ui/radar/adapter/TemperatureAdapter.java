/*
 * Fills the temperature legend with one row per RadarModel, each showing a minimum, a maximum and
 * a coloured bar. When the settings unit is "C" in any case, values are shown as stored. Otherwise
 * they go through WeatherUtils.celsiusToFahrenheit, are rounded and padded to two digits. The bar
 * colour depends only on the row's position, in fixed bands.
 */
package com.obralix.weather.live.ui.radar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.radar.RadarModel;
import com.obralix.weather.live.util.WeatherUtils;

import java.util.List;

public class TemperatureAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RadarModel> radarModels;
    /**
     * Only the temperature field is read, and it is read at every bind.
     */
    private AppSettings settings;

    public TemperatureAdapter(Context context, List<RadarModel> radarModels, AppSettings settings) {
        this.context = context;
        this.radarModels = radarModels;
        this.settings = settings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTemperatureViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTemperatureViewHolder((TemperatureViewHolder) holder, position);
    }

    /**
     * The list is the reference passed in, not a copy, so the row count follows whatever that list
     * holds.
     */
    @Override
    public int getItemCount() {
        return radarModels.size();
    }

    public TemperatureAdapter.TemperatureViewHolder createTemperatureViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart, parent, false);
        return new TemperatureViewHolder(itemView);
    }

    public void bindTemperatureViewHolder(final TemperatureViewHolder holder, final int position) {
        // Any unit other than "C", such as "F" or an empty string, takes the converting branch.
        // There Math.round gives a whole number, e.g. 71.6 becomes 72 and 71.5 becomes 72.
        if (settings.temperature.equalsIgnoreCase("C")) {
            holder.minTemperatureView.setText(radarModels.get(position).minTemperature + "");
            holder.maxTemperatureView.setText(radarModels.get(position).maxTemperature + "");
        } else {
            long minTemperature = Math.round(WeatherUtils.celsiusToFahrenheit(radarModels.get(position).minTemperature));
            long maxTemperature = Math.round(WeatherUtils.celsiusToFahrenheit(radarModels.get(position).maxTemperature));
            holder.minTemperatureView.setText(WeatherUtils.padTwoDigits(minTemperature));
            holder.maxTemperatureView.setText(WeatherUtils.padTwoDigits(maxTemperature));
        }
        // Bands by position: 0–2 color3, 3–5 color5, 6–8 color7, 9–11 color9, 12–14 color11, 15–17
        // color13, 18–19 color15, 20–22 color16, 23–25 color17, 26–30 color18. Positions above 30
        // match no band and set no colour.
        if(position >= 0 && position < 3){
            holder.chartBar.setBackgroundColor(context.getResources().getColor(R.color.color3));
        } else if(position < 6){
            holder.chartBar.setBackgroundColor(context.getResources().getColor(R.color.color5));
        } else if(position < 9){
            holder.chartBar.setBackgroundColor(context.getResources().getColor(R.color.color7));
        } else if(position < 12){
            holder.chartBar.setBackgroundColor(context.getResources().getColor(R.color.color9));
        } else if(position < 15){
            holder.chartBar.setBackgroundColor(context.getResources().getColor(R.color.color11));
        } else if(position < 18){
            holder.chartBar.setBackgroundColor(context.getResources().getColor(R.color.color13));
        } else if(position < 20){
            holder.chartBar.setBackgroundColor(context.getResources().getColor(R.color.color15));
        } else if(position < 23){
            holder.chartBar.setBackgroundColor(context.getResources().getColor(R.color.color16));
        } else if(position < 26){
            holder.chartBar.setBackgroundColor(context.getResources().getColor(R.color.color17));
        } else if(position <= 30){
            holder.chartBar.setBackgroundColor(context.getResources().getColor(R.color.color18));
        }
    }

    public class TemperatureViewHolder extends RecyclerView.ViewHolder {
        TextView minTemperatureView;
        TextView maxTemperatureView;
        LinearLayout chartBar;

        public TemperatureViewHolder(View itemView) {
            super(itemView);
            minTemperatureView = itemView.findViewById(R.id.tv_temperature_chart_left);
            maxTemperatureView = itemView.findViewById(R.id.tv_temperature_chart_right);
            chartBar = itemView.findViewById(R.id.ll_temperature_chart);
        }
    }
}
