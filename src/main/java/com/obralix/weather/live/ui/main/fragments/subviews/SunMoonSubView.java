/*
 * Shows today's moon phase and sunrise and sunset times, and animates a 0–100 circular seek bar
 * toward a position computed from the current time and today's sun times. Data arrives through the
 * constructor or setWeatherEntity, which parses the hour offset, fills the moon and sun views and
 * computes targetProgress; setAppSettings only re-renders the sun times. animateTo starts a chain
 * of Handler messages, and each message advances the bar by one step and posts the next, until it
 * reaches targetProgress, and hadRunAnimation then makes later calls jump straight to the target.
 * release must cancel pending messages before unbinding, because a queued message would otherwise
 * write to a seek bar field that is already null.
 */
package com.obralix.weather.live.ui.main.fragments.subviews;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralix.weather.live.R;
import com.obralix.weather.live.util.time.TimeFormatter;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BaseCustomView;
import com.obralix.weather.live.ui.custom.CircularSeekBar;
import com.obralix.weather.live.ui.custom.TextViewLight;
import com.utility.DebugLog;

public class SunMoonSubView extends BaseCustomView implements Handler.Callback {

    @BindView(R.id.iv_waxing_address)
    ImageView ivWaxingAddress;
    @BindView(R.id.tv_waxing_address)
    TextViewLight tvWaxingAddress;

    @BindView(R.id.circularSeekBar)
    CircularSeekBar circularSeekBar;

    @BindView(R.id.tv_sunrise_address)
    TextViewLight tvSunriseAddress;
    @BindView(R.id.tv_sunset_address)
    TextViewLight tvSunsetAddress;

    private Unbinder unbinder;

    private Context context;
    private WeatherEntity weather;
    private View rootView;
    private AppSettings settings;

    /**
     * Seek bar position to animate to, on the 0–100 scale set in setupSeekBar; it stays at 100
     * until weather data is applied.
     */
    private int targetProgress = 100;
    /**
     * Location offset from UTC in milliseconds, passed to the time formatters; it stays 0 if the
     * offset cannot be parsed.
     */
    private int offsetMillis = 0;
    private boolean hadRunAnimation = false;
    private boolean animating = false;

    public SunMoonSubView(Context context, WeatherEntity weather, AppSettings settings) {
        super(context);
        this.context = context;
        this.weather = weather;
        this.settings = settings;
        initView();
    }

    public void initView() {
        // Inflated with no parent and then added, and the binding must come after inflation
        // because the fields are looked up inside rootView; the seek bar maximum is set before
        // updateWeatherData so targetProgress is read on the right scale.
        rootView = LayoutInflater.from(context).inflate(R.layout.subview_sun_moon_address, null);
        addView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        setupSeekBar();
        updateWeatherData();
    }

    @Override
    protected void setupSeekBar() {
        circularSeekBar.setMax(100);
    }

    private void updateWeatherData() {
        if (weather != null) {
            try {
                // offset is given in hours
                offsetMillis = (int) (Float.parseFloat(weather.offset) * 60 * 60 * 1000);
            } catch (Exception e) {
                DebugLog.loge(e);
            }

            // Every line below reads weather.daily.data.get(0), so the daily list must hold at
            // least one day.
            tvWaxingAddress.setText(WeatherUtils.getMoonPhaseName(weather.daily.data.get(0).moonPhase, context));
            ivWaxingAddress.setImageResource(WeatherUtils.getMoonPhaseIconRes(weather.daily.data.get(0).moonPhase));
            updateSunTimes();
            targetProgress = WeatherUtils.getPercent(weather.currently.time, weather.daily.data.get(0).sunsetTime, weather.daily.data.get(0).sunriseTime);
        }
    }

    private void updateSunTimes() {
        if (settings == null || weather == null) return;
        // Sun times are in seconds and are multiplied by 1000L to get milliseconds in long
        // arithmetic; the default format is written first and replaced only when timeFormat is
        // "12h".
        tvSunsetAddress.setText(WeatherUtils.formatTime(weather.daily.data.get(0).sunsetTime * 1000L, offsetMillis, true));
        tvSunriseAddress.setText(WeatherUtils.formatTime(weather.daily.data.get(0).sunriseTime * 1000L, offsetMillis, true));

        if (settings.timeFormat.equals("12h")) {
            tvSunsetAddress.setText(TimeFormatter.formatTimestamp(weather.daily.data.get(0).sunsetTime * 1000L, offsetMillis, "hh:mm a"));
            tvSunriseAddress.setText(TimeFormatter.formatTimestamp(weather.daily.data.get(0).sunriseTime * 1000L, offsetMillis, "hh:mm a"));
        }
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        this.weather = weatherEntity;
        updateWeatherData();
    }

    public void setAppSettings(AppSettings appSettings) {
        this.settings = appSettings;
        // Cập nhật cho đúng định dạng giờ
        updateSunTimes();
    }

    public boolean isIdle()
    {
        return !animating;
    }

    public void setHadRunAnimation(boolean animationStatus)
    {
        hadRunAnimation = animationStatus;
        animating = false;
        circularSeekBar.setProgress(targetProgress);
    }

    /**
     * animStart is the first frame drawn: the first message is posted 15 ms later and each message
     * then posts the next value, so animateTo(0) with targetProgress 40 draws 41 frames, 0 through
     * 40, over about 615 ms. new Handler(this) binds to the calling thread's Looper, so the first
     * call must come from a thread that has one.
     */
    public void animateTo(int animStart)
    {
        if (hadRunAnimation)
        {
            circularSeekBar.setProgress(targetProgress);
        } else {
            if (handler == null)
                handler = new Handler(this);
            animating = true;
            Bundle data = new Bundle();
            data.putInt("start", animStart);
            data.putInt("end", targetProgress);
            Message msg = new Message();
            msg.what = messageWhat;
            msg.setData(data);
            handler.sendMessageDelayed(msg, frameDelayMillis);
        }
    }

    private Handler handler;
    /**
     * messageWhat tags animation frames so cancelAnimation can remove only those; frameDelayMillis
     * is the pause before each one-step frame.
     */
    private final int messageWhat = 1;
    private final int frameDelayMillis = 15;

    public void cancelAnimation()
    {
        if (handler != null)
            handler.removeMessages(messageWhat);
    }

    @Override
    public void release()
    {
        // Pending frames are removed first so no queued message reaches circularSeekBar after
        // unbind sets it to null.
        cancelAnimation();
        unbinder.unbind();
        super.release();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what)
        {
            case messageWhat:
                int start = msg.getData().getInt("start");
                int end = msg.getData().getInt("end");

                // Frames below the target schedule the next value; the frame equal to the target
                // ends the run and marks the animation as done, so later animateTo calls jump
                // straight to the target.
                if (start < end)
                {
                    animateTo(start + 1);
                }
                if (start == end)
                {
                    hadRunAnimation = true;
                    animating = false;
                }
                circularSeekBar.setProgress(start);
                break;
            default:
                // do nothing
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well after this callback.
        return false;
    }
}
