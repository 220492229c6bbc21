/*
 * Shows precipitation for four periods of the day. Each period gets a label, a percentage and an
 * icon chosen by that percentage. The labels come from the entity's current time and timezone, and
 * the values from averages over its hourly data. The constructor binds the views and fills them at
 * once; setWeatherEntity replaces the entity and refills every view.
 */
package com.obralix.weather.live.ui.main.fragments.subviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BaseCustomView;
import com.obralix.weather.live.ui.custom.TextViewLight;
import com.obralix.weather.live.util.WeatherUtils;

import java.util.List;

public class PrecipitationSubview extends BaseCustomView {

    @BindView(R.id.tv_precipitation_first)
    TextViewLight tvPrecipitationFirst;
    @BindView(R.id.iv_precipitation_first)
    ImageView ivPrecipitationFirst;
    @BindView(R.id.tv_number_precipitation_first)
    TextViewLight tvNumberPrecipitationFirst;
    @BindView(R.id.tv_precipitation_second)
    TextViewLight tvPrecipitationSecond;
    @BindView(R.id.iv_precipitation_second)
    ImageView ivPrecipitationSecond;
    @BindView(R.id.tv_number_precipitation_second)
    TextViewLight tvNumberPrecipitationSecond;
    @BindView(R.id.tv_precipitation_third)
    TextViewLight tvPrecipitationThird;
    @BindView(R.id.iv_precipitation_third)
    ImageView ivPrecipitationThird;
    @BindView(R.id.tv_number_precipitation_third)
    TextViewLight tvNumberPrecipitationThird;
    @BindView(R.id.tv_precipitation_four)
    TextViewLight tvPrecipitationFour;
    @BindView(R.id.iv_precipitation_four)
    ImageView ivPrecipitationFour;
    @BindView(R.id.tv_number_precipitation_four)
    TextViewLight tvNumberPrecipitationFour;
    @BindView(R.id.ll_precipitation)
    LinearLayout llPrecipitation;
    private View contentView;
    private Unbinder unbinder;
    private Context context;
    private WeatherEntity weatherEntity;

    public PrecipitationSubview(Context context, WeatherEntity weatherEntity) {
        super(context);
        this.context = context;
        this.weatherEntity = weatherEntity;

        initView();
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.subview_precipitation_address, null);
        addView(contentView);
        unbinder = ButterKnife.bind(this, contentView);

        // This must follow bind, since updatePrecipitation writes to the bound fields.
        updatePrecipitation();
    }

    public void updatePrecipitation() {
        // Only the entity itself is checked for null. Its currently and hourly blocks are
        // required, as are at least four labels and four averages, or this throws.
        if (weatherEntity != null) {
            // The time is in seconds, and the long literal makes the product long, so
            // 1,700,000,000 seconds becomes 1,700,000,000,000 ms instead of overflowing an int.
            String[] dayPeriodLabels = WeatherUtils.getDayPeriodLabels(weatherEntity.currently.time *
                    1000L, weatherEntity.timezone, context);
            tvPrecipitationFirst.setText(dayPeriodLabels[0]);
            tvPrecipitationSecond.setText(dayPeriodLabels[1]);
            tvPrecipitationThird.setText(dayPeriodLabels[2]);
            tvPrecipitationFour.setText(dayPeriodLabels[3]);

            List<Double> precipAverages = WeatherUtils.computePrecipitationAverages(weatherEntity.hourly.data);

            // Each average is scaled by 1000 and rounded: 0.0452 becomes 45.2, then 45, and shows
            // as "45%".
            tvNumberPrecipitationFirst.setText(Math.round(precipAverages.get(0) * 1000) + "%");
            tvNumberPrecipitationSecond.setText(Math.round(precipAverages.get(1) * 1000) + "%");
            tvNumberPrecipitationThird.setText(Math.round(precipAverages.get(2) * 1000) + "%");
            tvNumberPrecipitationFour.setText(Math.round(precipAverages.get(3) * 1000) + "%");

            // The icon uses the same rounded value as the text, so an average of 0.0452 selects
            // the icon for 45.
            ivPrecipitationFirst.setImageResource(WeatherUtils.getPrecipIconRes(Math.round(precipAverages.get(0) * 1000)));
            ivPrecipitationSecond.setImageResource(WeatherUtils.getPrecipIconRes(Math.round(precipAverages.get(1) * 1000)));
            ivPrecipitationThird.setImageResource(WeatherUtils.getPrecipIconRes(Math.round(precipAverages.get(2) * 1000)));
            ivPrecipitationFour.setImageResource(WeatherUtils.getPrecipIconRes(Math.round(precipAverages.get(3) * 1000)));
        }
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        this.weatherEntity = weatherEntity;
        updatePrecipitation();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
