/*
 * Screen listing the day-by-day forecast for one address, driven by DailyPresenter. onCreate binds
 * the views, reads the address id, name and time zone from the intent and fills the header. Each
 * onResume attaches the shared banner ad and 200 ms later asks the presenter for the cached
 * weather, which calls back with a background, then the settings, then the days. showSettings
 * builds the adapter over the days list, so it must run before showDays, which refills that list
 * and notifies the adapter.
 */
package com.obralix.weather.live.ui.daily;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.DataDay;
import com.obralix.weather.live.ui.base.BaseActivity;
import com.obralix.weather.live.ui.custom.TextViewLight;
import com.obralix.weather.live.ui.daily.adapter.DailyAdapter;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AdManager;
import com.obralix.weather.live.util.time.AdViewHolder;

import java.util.ArrayList;

public class DailyActivity extends BaseActivity implements DailyView {
    private Context context;
    private DailyPresenter presenter;
    @BindView(R.id.iv_background) ImageView ivBackground;
    @BindView(R.id.tv_address) TextViewLight tvAddressName;
    @BindView(R.id.tv_title) TextViewLight tvTitle;
    @BindView(R.id.rv_hourly) RecyclerView rvDaily;
    @BindView(R.id.ll_ads_container) LinearLayout llAdsContainer;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    private DailyAdapter adapter;
    /**
     * Created once in the constructor and refilled in place by showDays, so it stays the same list
     * object that was handed to the adapter.
     */
    private ArrayList<DataDay> days;

    private String addressId;
    private String addressName;
    private String timeZone;

    public DailyActivity() {
        super();
        days = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_hourly layout; the bound ids such as rv_hourly come from it.
        setContentView(R.layout.activity_hourly);
        ButterKnife.bind(this);
        context = this;

        readIntentExtras();

        presenter = new DailyPresenter();
        presenter.attachView(this);

        bindHeader();
    }

    /**
     * Missing extras leave the fields null: a null address id makes the presenter skip loading,
     * and a null name shows as an empty header.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("address_id"))
            addressId = extras.getString("address_id");
        if (extras != null && extras.containsKey("address_name"))
            addressName = extras.getString("address_name");
        if (extras != null && extras.containsKey("time_zone"))
            timeZone = extras.getString("time_zone");
    }

    private void bindHeader() {
        tvAddressName.setText(addressName == null ? "" : addressName);
        tvTitle.setText(context.getString(R.string.lbl_daily_weather));
    }

    /**
     * Attaches only when the static AdViewHolder.bannerAdB is set; otherwise the container stays
     * empty.
     */
    private void loadAds() {
        if (AdViewHolder.bannerAdB != null)
            AdManager.attachBannerAd((ViewGroup) findViewById(R.id.ll_ads_container), AdViewHolder.bannerAdB);
    }

    @Override
    public void showSettings(AppSettings settings) {
        // Runs on every load, so each resume replaces the adapter; the time zone from the intent
        // is passed to it unchanged.
        adapter = new DailyAdapter(context, days, settings, timeZone);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvDaily.setLayoutManager(layoutManager);
        rvDaily.setItemAnimator(new DefaultItemAnimator());
        rvDaily.setAdapter(adapter);

        // On a repeat load the list can already hold days from the previous one, so the spinner is
        // hidden here before showDays runs.
        if (!days.isEmpty()) progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showDays(ArrayList<DataDay> days) {
        this.days.clear();
        this.days.addAll(days);
        // Requires showSettings to have run first; before that adapter is still null.
        adapter.notifyDataSetChanged();

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showBackgroundUrl(String url) {
        // A null or empty URL leaves the current background as it is.
        if (url != null && !url.isEmpty())
            WeatherUtils.loadImage(context, ivBackground, url, WeatherUtils.backgroundRes);
    }

    @Override
    public void showBackgroundResource(int backgroundResource) {
        WeatherUtils.loadImageRes(context, backgroundResource, ivBackground);
    }

    @OnClick(R.id.btn_back)
    void onBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAds();
        // The check skips the delayed load once the presenter has no view, so no view callbacks
        // reach a screen that was detached during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter.getView() == null) return;
                presenter.loadWeather(context, addressId);
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        // Detaching first means a load still pending from onResume finds no view.
        presenter.detachView();
        super.onDestroy();
    }
}
