/*
 * Shows one location's hourly forecast as a list over a weather background, acting as the view
 * that HourlyPresenter drives. onCreate binds the views, reads the intent extras and attaches a
 * presenter. Each onResume then schedules a load, by address id when one was passed and otherwise
 * by hourly-data id. The presenter answers through the HourlyView callbacks in a fixed order:
 * offset, then setupAdapter, then showHourlyData. That order means the adapter exists before the
 * list it shares with this activity is refilled. Detaching in onDestroy lets delayed loads and
 * loader callbacks see that the screen is gone.
 */
package com.obralix.weather.live.ui.hourly;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.DataHour;
import com.obralix.weather.live.ui.base.BaseActivity;
import com.obralix.weather.live.ui.custom.TextViewLight;
import com.obralix.weather.live.ui.hourly.adapter.HourlyAdapter;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AdManager;
import com.obralix.weather.live.util.time.AdViewHolder;
import com.utility.UtilsLib;

import java.util.ArrayList;

public class HourlyActivity extends BaseActivity implements HourlyView {

    private Context context;

    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_address)
    TextViewLight tvAddressName;
    @BindView(R.id.tv_title)
    TextViewLight tvTitle;
    @BindView(R.id.rv_hourly)
    RecyclerView rvHourly;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Filled from the intent extras; a missing key leaves the field null.
     */
    private String addressId;
    private String addressName;
    private String hourlyDataId;
    private String timeZone;
    /**
     * Time-zone offset in milliseconds, kept here so that an adapter built later starts with the
     * value the presenter already sent.
     */
    private int offsetMillis = 0;
    private HourlyAdapter adapter;
    private HourlyPresenter presenter;

    /**
     * This same list object is handed to the adapter, so refilling it and notifying the adapter
     * updates the screen without building a new adapter.
     */
    private ArrayList<DataHour> hourlyData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly);
        ButterKnife.bind(this);
        this.context = this;
        // Extras must be read before setupViews, which shows the address name.
        readIntentExtras();
        setupViews();
        // create and setup presenter
        presenter = new HourlyPresenter(context);
        presenter.attachView(this);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("address_id")) {
            addressId = bundle.getString("address_id");
        }
        if (bundle != null && bundle.containsKey("address_name")) {
            addressName = bundle.getString("address_name");
        }
        if (bundle != null && bundle.containsKey("hourly_data_id")) {
            hourlyDataId = bundle.getString("hourly_data_id");
        }
        if (bundle != null && bundle.containsKey("time_zone")) {
            timeZone = bundle.getString("time_zone");
        }
    }

    private void setupViews() {
        // The spinner stays visible until data arrives or loading fails.
        progressBar.setVisibility(View.VISIBLE);
        tvAddressName.setText(addressName == null ? "" : addressName);
    }

    private void loadAds() {
        // The banner is a shared static instance, and nothing is attached when none has been
        // loaded yet.
        if (AdViewHolder.bannerAdB != null) {
            AdManager.attachBannerAd((ViewGroup) findViewById(R.id.ll_ads_container), AdViewHolder.bannerAdB);
        }
    }

    @Override
    public void setupAdapter(AppSettings settings) {
        // A new adapter is built on every load, and it takes the offset that setOffsetMillis
        // already stored.
        adapter = new HourlyAdapter(context, hourlyData, settings, timeZone, offsetMillis);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvHourly.setLayoutManager(linearLayoutManager);
        rvHourly.setItemAnimator(new DefaultItemAnimator());
        rvHourly.setAdapter(adapter);

        // When an earlier load already filled the list, for example on a later resume, the spinner
        // is hidden at once.
        if (!hourlyData.isEmpty()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOffsetMillis(int offsetMillis) {
        this.offsetMillis = offsetMillis;
        // Before the first setupAdapter, only the field is stored.
        if (adapter != null) {
            adapter.setOffsetMillis(offsetMillis);
        }
    }

    @Override
    public void showHourlyData(ArrayList<DataHour> hourlyDataList) {
        hourlyData.clear();
        hourlyData.addAll(hourlyDataList);
        // Needs setupAdapter to have run first, because adapter is used here without a null check.
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showBackgroundUrl(String imageUrl) {
        // A null or empty URL leaves the current background unchanged.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            WeatherUtils.loadImage(context, ivBackground, imageUrl, WeatherUtils.backgroundRes);
        }
    }

    @Override
    public void showBackgroundRes(int resource) {
        WeatherUtils.loadImageRes(context, resource, ivBackground);
    }

    @Override
    public void showTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showLoadError() {
        UtilsLib.showToast(context, getString(R.string.lbl_get_hourly_data_by_time_failure));
        progressBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_back)
    void onBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAds();

        // The load runs 200 ms after the resume, when the activity may already be destroyed; the
        // getView check skips the load in that case.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter.getView() == null) return;
                // An address id takes precedence, and only without one is the hourly-data id used.
                // That id may itself be null, and the presenter ignores a null or empty id.
                if (addressId != null && !addressId.isEmpty()) {
                    presenter.loadByAddressId(addressId);
                } else {
                    presenter.loadByHourlyDataId(hourlyDataId);
                }
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        // Detached before super, so pending callbacks find no view.
        presenter.detachView();
        super.onDestroy();
    }
}
