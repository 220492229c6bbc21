/*
 * Shows the current conditions of one WeatherEntity in an inflated layout: temperature, humidity,
 * cloud cover, ozone and a condition icon. The constructor inflates and binds the views, then
 * fills them at once. setWeatherEntity and setAppSettings each swap one input and refill every
 * view, so callers never need a separate refresh call. onDestroyView releases the bindings and
 * must be the last call, because the bound fields are null after it.
 */
package com.obralix.weather.live.ui.main.fragments.subviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BaseCustomView;
import com.obralix.weather.live.ui.custom.TextViewLight;
import com.obralix.weather.live.util.WeatherUtils;

public class DetailsSubView extends BaseCustomView {

    @BindView(R.id.iv_thumbnail_details)
    ImageView ivThumbnailDetails;
    @BindView(R.id.tv_temperature_details)
    TextViewLight tvTemperatureDetails;
    @BindView(R.id.tv_humidity_details)
    TextViewLight tvHumidityDetails;
    @BindView(R.id.tv_cloud_cover_details)
    TextViewLight tvCloudCoverDetails;
    @BindView(R.id.tv_ozone_details)
    TextViewLight tvOzoneDetails;
    private View contentView;
    private Unbinder unbinder;
    private Context context;
    private WeatherEntity weatherEntity;
    /**
     * This default is replaced by the constructor argument before any view is filled.
     */
    private AppSettings appSettings = new AppSettings();

    public DetailsSubView(Context context, WeatherEntity weatherEntity, AppSettings appSettings) {
        super(context);
        this.context = context;
        this.weatherEntity = weatherEntity;
        this.appSettings = appSettings;

        initView();
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.subview_details_address, null);
        addView(contentView);
        // Binding must come before onLoadData, because the view fields stay null until ButterKnife
        // assigns them.
        unbinder = ButterKnife.bind(this, contentView);

        onLoadData();
    }

    @Override
    protected void onLoadData() {
        updateWeatherViews();
    }

    private void updateWeatherViews() {
        // With no entity, or no current block, nothing is written, so the views keep whatever they
        // showed before.
        if (weatherEntity != null && weatherEntity.currently != null) {
            tvOzoneDetails.setText(weatherEntity.currently.ozone);
            // Humidity is a fraction: 0.634 becomes 63.4, rounds to 63 and shows as "63%".
            tvHumidityDetails.setText(Math.round(weatherEntity.currently.humidity * 100.0) + "%");

            ivThumbnailDetails.setImageResource(WeatherUtils.getWeatherIconRes(weatherEntity.currently.icon, true));

            // The entity temperature is taken as Fahrenheit. Only the "C" setting converts it; any
            // other value shows it rounded as is, so 71.6 is shown from 72.
            if (appSettings.temperature.equals("C")) {
                long celsiusTemperature = Math.round(
                        WeatherUtils.fahrenheitToCelsius(weatherEntity.currently.temperature));
                tvTemperatureDetails.setText(WeatherUtils.padTwoDigits(celsiusTemperature) + "°");
            } else {
                long fahrenheitTemperature = Math.round(weatherEntity.currently.temperature);
                tvTemperatureDetails.setText(WeatherUtils.padTwoDigits(fahrenheitTemperature) + "°");
            }

            try {
                // The cast truncates rather than rounds, so "0.759" gives 75.9, then 75, shown as
                // "75%". A null or non-numeric cloudCover throws, and the catch then shows a fixed
                // "10%".
                tvCloudCoverDetails.setText((int) (Float.parseFloat(weatherEntity.currently.cloudCover) * 100) + "%");
            } catch (Exception e) {
                tvCloudCoverDetails.setText("10%");
            }
        }
    }

    public void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
        updateWeatherViews();
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        this.weatherEntity = weatherEntity;
        updateWeatherViews();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
