/*
 * Shows current wind direction, wind speed and pressure, and spins two wind icons at a rate set by
 * the wind speed. The constructor inflates and binds the layout, then updateWeatherData writes the
 * texts and posts a Handler task that starts both rotations after the current message finishes.
 * Wind speed is kept as a rounded integer shared by startRotation and resumeAnimations, so a new
 * weather entity changes the spin rate. setAppSettings rewrites only the speed text, converting to
 * km/h when windSpeed is "Kmh" and otherwise showing the raw value in mph.
 */
package com.obralix.weather.live.ui.main.fragments.subviews;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralix.weather.live.R;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BaseCustomView;
import com.obralix.weather.live.ui.custom.TextViewLight;
import com.utility.DebugLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class WindPressureSubView extends BaseCustomView {

    @BindView(R.id.iv_wind_mini)
    ImageView ivWindMini;
    @BindView(R.id.iv_wind_large)
    ImageView ivWindLarge;
    @BindView(R.id.tv_wind_bearing)
    TextViewLight tvWindBearingAddress;
    @BindView(R.id.tv_win_speed_address)
    TextViewLight tvWindSpeedAddress;
    @BindView(R.id.tv_pressure_address)
    TextViewLight tvPressureAddress;

    private Unbinder unbinder;

    private Context context;
    private WeatherEntity weather;
    private AppSettings settings;
    private View rootView;
    /**
     * Milliseconds for one full turn at a wind speed of 1; the actual period is this divided by
     * windSpeed.
     */
    private int baseDuration = 25000;
    private int windSpeed = 1;
    private boolean animationPaused = false;

    public WindPressureSubView(Context context, WeatherEntity weather, AppSettings settings) {
        super(context);
        this.context = context;
        this.weather = weather;
        this.settings = settings;
        initView();
    }

    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.subview_wind_pressure_address, null);
        addView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        updateWeatherData();
    }

    private void updateWeatherData()
    {
        if (weather != null)
        {
            tvWindBearingAddress.setText(WeatherUtils.getWindDirectionName(weather.currently.windBearing, getContext()));
            // Pressure is rounded to a whole number before the mbar label is added, so 1013.6
            // shows as "1014".
            tvPressureAddress.setText(Math.round(weather.currently.pressure)+" " + context.getString(R.string.lbl_mbar));
            // A speed of 0.4 rounds to 0, which startRotation then raises to 1.
            windSpeed = (int) Math.round(weather.currently.windSpeed);

            // new Handler() uses the calling thread's Looper, so the rotations start on that
            // thread once the current work is done rather than inside this call.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    startRotation(ivWindLarge);
                    startRotation(ivWindMini);
                }
            });

            // "#0.0" always shows one decimal and at least one whole digit, so 3.46 is shown as
            // "3.5" and 0.04 as "0.0". settings must be non-null whenever weather is set.
            NumberFormat f = new DecimalFormat("#0.0");
            if (settings.windSpeed.equals("Kmh")) {
                tvWindSpeedAddress.setText(f.format(WeatherUtils.milesToKm(weather.currently.windSpeed)) + " " + context.getString(R.string.lbl_kmh));
            } else {
                tvWindSpeedAddress.setText(f.format(weather.currently.windSpeed) + " " + context.getString(R.string.lbl_mph));
            }
        }
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        this.weather = weatherEntity;
        updateWeatherData();
    }

    public void setAppSettings(AppSettings appSettings)
    {
        this.settings = appSettings;
        if (weather != null) {
            NumberFormat f = new DecimalFormat("#0.0");
            if (settings.windSpeed.equals("Kmh")) {
                tvWindSpeedAddress.setText(f.format(WeatherUtils.milesToKm(weather.currently.windSpeed)) + " " + context.getString(R.string.lbl_kmh));
            } else {
                tvWindSpeedAddress.setText(f.format(weather.currently.windSpeed) + " " + context.getString(R.string.lbl_mph));
            }
        }
    }

    private void startRotation(View v)
    {
        if (animationPaused) return;
        DebugLog.logd( "address: " + weather.addressFormatted );
        // A speed of zero or below is raised to 1 so the division cannot be by zero and the
        // slowest spin is one turn every 25,000 ms.
        if (windSpeed <= 0) windSpeed = 1;
        try {
            // faster wind spins the icon faster
            long duration = baseDuration / windSpeed;
            // Turns 0 to 360 degrees around the view's own centre; with infinite repeats and a
            // linear interpolator the spin is steady, and startAnimation replaces any animation
            // already running on that view.
            RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(duration);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            v.startAnimation(rotate);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void resumeAnimations()
    {
        // Restarts both icons with the current windSpeed, so the rate follows the latest weather
        // applied.
        startRotation(ivWindLarge);
        startRotation(ivWindMini);
    }

    @Override
    public void release() {
        // Unbinding nulls the image and text fields, so startRotation and the setters must not run
        // after release.
        unbinder.unbind();
        super.release();
    }
}
