/*
 * Shows a weather radar map for one entity's coordinates in a WebView, with a placeholder image
 * and a progress bar while the page loads. loadRadarMap starts one load at a time. A 30-second
 * timeout on the handler stops a load that never finishes, and onPause cancels both. The
 * pageLoaded, radarLoading and paused flags, shared by these paths, decide whether a new load may
 * start and whether the placeholder gets hidden. Tapping the zoom or overlay control hands the
 * stored address to the listener.
 */
package com.obralix.weather.live.ui.main.fragments.subviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BaseCustomView;
import com.obralix.weather.live.ui.main.fragments.WeatherDayListener;
import com.obralix.weather.live.radar.RadarProvider;
import com.utility.DebugLog;

public class MapSubView extends BaseCustomView {

    @BindView(R.id.map_view_address)
    WebView mRadarMapView;
    @BindView(R.id.iv_default_radar_map)
    ImageView mIvDefaultRadarMap;
    @BindView(R.id.progress_bar_radar_address)
    ProgressBar mProgress;
    private View contentView;
    private Unbinder unbinder;
    private Context context;
    private WeatherDayListener listener;
    private WeatherEntity weatherEntity;
    /**
     * Set in onLoadData, from the entity given at construction or by setWeatherEntity.
     */
    private String addressId = "";
    /**
     * pageLoaded and radarLoading together block loadRadarMap; stopRadarMap resets both, a new entity pageLoaded.
     */
    private boolean pageLoaded = false, radarLoading = false, paused = false;
    private Handler handler;

    public MapSubView(Context context, WeatherDayListener listener, WeatherEntity weatherEntity) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.weatherEntity = weatherEntity;
        // Handler() binds to the Looper of the constructing thread, so the timeout runs on that
        // thread.
        this.handler = new Handler();

        initView();
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.subview_map_address, null);
        addView(contentView);
        unbinder = ButterKnife.bind(this, contentView);

        onLoadData();
    }

    @Override
    protected void onLoadData() {
        if (weatherEntity != null) {
            addressId = weatherEntity.address_id;
        }
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        this.weatherEntity = weatherEntity;
        onLoadData();
        pageLoaded = false;
    }

    public void loadRadarMap() {
        // A finished or running load is kept. To load again, stopRadarMap must first reset both
        // flags, either through the timeout or through onPause, or a new entity pageLoaded.
        if (pageLoaded || radarLoading) {
            return;
        }
        paused = false;
        if (weatherEntity != null) {
            DebugLog.loge("Start load radar map: " + weatherEntity.addressFormatted);
            radarLoading = true;
            pageLoaded = false;

            // Resumes the WebView in case an earlier stopRadarMap or onPause paused it.
            mRadarMapView.onResume();
            String radarUrl = RadarProvider.buildWindyPageSmall(AppPreferences
                            .getRadarType(getContext()),
                    weatherEntity.latitude,
                    weatherEntity.longitude, LocalDataStore.getAppSettings
                            (getContext()));
            mRadarMapView.getSettings().setJavaScriptEnabled(true);
            // The Windy path renders radarUrl as an HTML string with an empty base URL; the other
            // path navigates to it as a URL and enables zooming.
            if (RadarProvider.useWindyRadar) {
                mRadarMapView.loadDataWithBaseURL("", radarUrl, "text/html; " +
                        "charset=utf-8", "UTF-8", "");
                mRadarMapView.getSettings().setAppCacheEnabled(true);
            } else {
                mRadarMapView.loadUrl(radarUrl);
                mRadarMapView.getSettings().setBuiltInZoomControls(true);
                mRadarMapView.getSettings().setSupportZoom(true);
                mRadarMapView.getSettings().setAllowContentAccess(true);
            }
            mRadarMapView.setWebChromeClient(new WebChromeClient());
            mRadarMapView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap
                        favicon) {
                    super.onPageStarted(view, url, favicon);
                    mProgress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Cancelling the timeout here means a page that has finished is never stopped
                    // afterwards.
                    handler.removeCallbacks(timeoutTask);

                    // After onPause the placeholder stays visible, even if the page completes
                    // late; a page that finishes after a stop does not count as loaded.
                    if (!paused)
                        mIvDefaultRadarMap.setVisibility(GONE);
                    pageLoaded = radarLoading;
                    radarLoading = false;
                    if (mProgress != null) {
                        mProgress.setVisibility(View.GONE);
                    }
                }
            });
            // stop loading the radar page if it has not finished after 30 seconds
            handler.removeCallbacks(timeoutTask);
            // The removal just before keeps only one pending timeout, so each load gets a fresh
            // 30,000 ms.
            handler.postDelayed(timeoutTask, 30 * 1000);
        }
    }

    /**
     * Field initializers run before the constructor body, so this task exists before initView can
     * trigger a load.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Does nothing if the page already finished or a stop already ran.
            if (!pageLoaded && radarLoading) {
                stopRadarMap();
            }
        }
    };

    private void stopRadarMap() {
        try {
            if (mRadarMapView != null) {
                mRadarMapView.stopLoading();
                mRadarMapView.onPause();
                mRadarMapView.clearCache(true);
                radarLoading = false;
                pageLoaded = false;
                // Showing the placeholder again covers the stopped and cleared map.
                mIvDefaultRadarMap.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_zoom_map_address, R.id.btn_overlay_radar_map})
    void showMapAddress() {
        // A null or empty id means the tap is not forwarded.
        if (listener != null && addressId != null && !addressId.isEmpty()) {
            listener.openRadar(LocalDataStore.getAddress(getContext(), addressId));
        }
    }

    @Override
    public void onPause() {
        paused = true;
        // The timeout is cancelled before stopping, so a pending one cannot fire after the pause.
        handler.removeCallbacks(timeoutTask);
        stopRadarMap();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before unbind, because unbind sets mRadarMapView to null.
        if (mRadarMapView != null) {
            mRadarMapView.stopLoading();
            mRadarMapView.onPause();
            mRadarMapView.clearCache(true);
            mRadarMapView.destroy();
        }
        unbinder.unbind();
        super.onDestroyView();
    }
}
