/*
 * Shows hourly forecasts in a horizontal list and daily forecasts in a vertical list for one
 * address, and routes taps on the two sections to a WeatherDayListener. The constructor binds the
 * views. onLoadData then builds both adapters over empty lists, and setWeatherEntity fills those
 * same lists in place and notifies the adapters. The address id, formatted address, settings and
 * time offset are kept here and pushed into both adapters whenever they change.
 */
package com.obralix.weather.live.ui.main.fragments.subviews;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.DataDay;
import com.obralix.weather.live.data.models.weather.DataHour;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BaseCustomView;
import com.obralix.weather.live.ui.main.fragments.WeatherDayListener;
import com.obralix.weather.live.ui.main.fragments.adapters.AdapterWeatherDay;
import com.obralix.weather.live.ui.main.fragments.adapters.AdapterWeatherHour;
import com.utility.DebugLog;

import java.util.ArrayList;

public class HourlyDailySubView extends BaseCustomView {

    @BindView(R.id.iv_hourly_arrow)
    ImageView ivHourlyArrow;
    @BindView(R.id.rv_hour_weather_address)
    RecyclerView rvHourlyWeatherAddress;
    @BindView(R.id.ll_hourly_address)
    LinearLayout llHourlyAddress;
    @BindView(R.id.iv_daily_arrow)
    ImageView ivDailyArrow;
    @BindView(R.id.rv_day_weather_address)
    RecyclerView rvDailyWeatherAddress;
    @BindView(R.id.ll_daily_address)
    LinearLayout llDailyAddress;
    private View contentView;
    private Unbinder unbinder;
    private WeatherDayListener listener;
    /**
     * Both start empty until an entity supplies them; showDailyDetail and showHourlyDetail pass
     * them on as they stand.
     */
    private String addressId = "", addressFormatted = "";
    private Context context;
    private WeatherEntity weatherEntity;
    private AppSettings appSettings = new AppSettings();

    private AdapterWeatherDay dailyAdapter;
    private AdapterWeatherHour hourlyAdapter;

    /**
     * These list objects are created once and never replaced; each refresh clears and refills
     * them.
     */
    private ArrayList<DataDay> dailyData = new ArrayList<>();
    private ArrayList<DataHour> hourlyData = new ArrayList<>();
    /**
     * The location's offset from UTC in milliseconds; it stays 0 until an offset parses.
     */
    private int timeOffset = 0;

    public HourlyDailySubView(Context context, WeatherDayListener listener, WeatherEntity weatherEntity, AppSettings
            appSettings) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.weatherEntity = weatherEntity;
        this.appSettings = appSettings;

        initView();
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.subview_hourly_daily, null);
        addView(contentView);
        unbinder = ButterKnife.bind(this, contentView);

        onLoadData();
        // onLoadData must run first so the adapters exist. Reversed, setWeatherEntity would hit
        // null adapters inside its catch-all block and leave both lists unshown.
        setWeatherEntity(weatherEntity);
    }

    @Override
    protected void onLoadData() {
        if (weatherEntity != null) {
            addressId = weatherEntity.address_id;
            addressFormatted = weatherEntity.addressFormatted;
        }

        rvHourlyWeatherAddress.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false));
        rvHourlyWeatherAddress.setItemAnimator(new DefaultItemAnimator());
        rvDailyWeatherAddress.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager
                .VERTICAL, false));
        // With nested scrolling off, the daily list takes no part in nested scrolling and moves
        // with its scrolling parent.
        rvDailyWeatherAddress.setNestedScrollingEnabled(false);

        dailyAdapter = new AdapterWeatherDay(getContext(), dailyData, "", appSettings, listener, addressId,
                addressFormatted, weatherEntity != null ? weatherEntity.latitude : 0, weatherEntity != null ? weatherEntity.longitude : 0);
        rvDailyWeatherAddress.setAdapter(dailyAdapter);

        hourlyAdapter = new AdapterWeatherHour(getContext(), hourlyData, "", timeOffset, appSettings, listener,
                null, addressId, addressFormatted);
        rvHourlyWeatherAddress.setAdapter(hourlyAdapter);
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        if (weatherEntity != null) {
            try {
                // The offset is a string of hours and may be fractional: "7" gives 25,200,000 ms
                // and "-5.5" gives -19,800,000 ms. If it does not parse, the previous value is
                // kept and the error is only logged.
                timeOffset = (int) (Float.parseFloat(weatherEntity.offset) * 60 * 60 * 1000);
            } catch (Exception e) {
                DebugLog.loge(e);
            }

            // Any exception here stops the remaining steps and is logged. For example, a null daily
            // block leaves the daily list emptied (and notified), and the hourly part untouched.
            try {
                this.weatherEntity = weatherEntity;
                addressFormatted = weatherEntity.addressFormatted;
                updateAddress(weatherEntity.address_id, weatherEntity.timezone);

                dailyData.clear();
                dailyData.addAll(new ArrayList<>(weatherEntity.daily.data));
                dailyAdapter.setSettings(appSettings);
                dailyAdapter.setFormattedAddress(addressFormatted);
                dailyAdapter.notifyDataSetChanged();

                hourlyData.clear();
                hourlyData.addAll(new ArrayList<>(weatherEntity.hourly.data));
                hourlyAdapter.setSettings(appSettings);
                hourlyAdapter.setTimeOffset(timeOffset);
                hourlyAdapter.setFormattedAddress(addressFormatted);
                hourlyAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                DebugLog.loge(e);
                dailyAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;

        // The null checks let settings arrive before onLoadData has created the adapters.
        if (dailyAdapter != null) {
            dailyAdapter.setSettings(appSettings);
            dailyAdapter.notifyDataSetChanged();
        }

        if (hourlyAdapter != null) {
            hourlyAdapter.setSettings(appSettings);
            hourlyAdapter.notifyDataSetChanged();
        }
    }

    public void updateAddress(String addressId, String timezone) {
        this.addressId = addressId;
        // Without adapters, only the stored id changes. The timezone is not kept here; taps read
        // it from the entity instead.
        if (dailyAdapter != null) {
            dailyAdapter.setAddressId(addressId);
            dailyAdapter.setTimezone(timezone);
        }
        if (hourlyAdapter != null) {
            hourlyAdapter.setAddressId(addressId);
            hourlyAdapter.setTimezone(timezone);
        }
    }

    public void hideArrows() {
        // GONE removes the arrows from the layout rather than only hiding them, so the rows
        // reclaim their space.
        ivHourlyArrow.setVisibility(View.GONE);
        ivDailyArrow.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_daily_address)
    void showDailyDetail() {
        // Taps are ignored until both an entity and a listener are present. The daily section
        // calls openDaily with the current address id, the formatted address and the entity's
        // timezone.
        if (weatherEntity != null && listener != null)
            listener.openDaily(addressId, addressFormatted, weatherEntity.timezone);
    }

    @OnClick(R.id.ll_hourly_address)
    void showHourlyDetail() {
        // The hourly section calls openHourly with the same three values.
        if (weatherEntity != null && listener != null)
            listener.openHourly(addressId, addressFormatted, weatherEntity.timezone);
    }

    @Override
    public void onDestroyView() {
        // unbind also detaches both section click listeners, so later taps no longer reach this
        // view.
        unbinder.unbind();
        super.onDestroyView();
    }
}
