/*
 * Shows one saved location's weather page: a header with address, local time, temperatures, icon
 * and background, plus a scrolling stack of sub-views placed in frame containers, or an ad variant
 * when the presenter marks the page as an ads page. loadAddress creates the presenter once and
 * hands it this view; data then comes back through the WeatherFragmentView methods setAddress,
 * setWeatherEntity and setSettings. A WeatherEntity is applied only when its updated stamp is
 * newer than the last one applied, and setWeatherData then builds the sub-views on first use and
 * updates them afterwards. onResumeView starts a once-a-minute clock receiver and a 30-minute
 * refresh timer; onPauseView and onDestroyView stop them and release the sub-views. The fields
 * appSettings, weatherEntity, timeOffset and the sun/moon flags are shared by these paths.
 */
package com.obralix.weather.live.ui.main.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obralix.weather.live.R;
import com.obralix.weather.live.notifications.LockScreenController;
import com.obralix.weather.live.util.ScreenUtils;
import com.obralix.weather.live.util.WeatherBackgrounds;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AdManager;
import com.obralix.weather.live.util.time.AdViewHolder;
import com.obralix.weather.live.util.time.AppPermissionHelper;
import com.obralix.weather.live.util.time.TimeFormatter;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.services.notifications.ongoing.OngoingNotificationService;
import com.obralix.weather.live.ui.base.BaseCustomView;
import com.obralix.weather.live.ui.custom.CustomScrollView;
import com.obralix.weather.live.ui.custom.TextViewLight;
import com.obralix.weather.live.ui.main.fragments.subviews.DetailsSubView;
import com.obralix.weather.live.ui.main.fragments.subviews.HourlyDailySubView;
import com.obralix.weather.live.ui.main.fragments.subviews.MapSubView;
import com.obralix.weather.live.ui.main.fragments.subviews.PrecipitationSubview;
import com.obralix.weather.live.ui.main.fragments.subviews.SunMoonSubView;
import com.obralix.weather.live.ui.main.fragments.subviews.WindPressureSubView;
import com.utility.DebugLog;
import com.utility.UtilsLib;

/**
 * Compound view for a single page. It is its own Handler.Callback for the periodic refresh message
 * and its own click listener for the header buttons.
 */
public class WeatherDetailsView extends BaseCustomView implements Handler.Callback, View.OnClickListener, WeatherFragmentView {
    @BindView(R.id.fr_details)
    FrameLayout frDetails;
    @BindView(R.id.fr_hourly_daily)
    FrameLayout frHourlyDaily;
    @BindView(R.id.fr_wind_pressure)
    FrameLayout frWindPressure;
    @BindView(R.id.fr_map)
    FrameLayout frMap;
    @BindView(R.id.fr_precipitation)
    FrameLayout frPrecipitation;
    @BindView(R.id.fr_sun_moon)
    FrameLayout frSunMoon;
    @BindView(R.id.iv_background_clone)
    ImageView ivBackgroundClone;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.ll_title_address)
    LinearLayout llTitleAddress;
    @BindView(R.id.tv_temperature_address)
    TextViewLight tvTemperatureAddress;
    @BindView(R.id.tv_hour_time_address)
    TextViewLight tvHourTimeAddress;
    @BindView(R.id.rl_admob_address)
    LinearLayout viewAdMobAddress;
    @BindView(R.id.tv_title_address)
    TextViewLight tvTitleAddress;
    @BindView(R.id.tv_summary_address)
    TextViewLight tvSummaryAddress;
    @BindView(R.id.rl_option_address)
    FrameLayout viewOptionAddress;
    @BindView(R.id.iv_thumbnail_address)
    ImageView ivThumbnailAddress;
    @BindView(R.id.tv_max_temperature_address)
    TextViewLight tvMaxTemperatureAddress;
    @BindView(R.id.tv_min_temperature_address)
    TextViewLight tvMinTemperatureAddress;
    @BindView(R.id.ll_lock_address)
    LinearLayout llLockScreenAddress;
    @BindView(R.id.iv_lock_address)
    ImageView ivLockScreen;
    @BindView(R.id.tv_lock_address)
    TextViewLight tvLockAddress;
    @BindView(R.id.ll_click_location_address)
    LinearLayout llClickAddLocationAddress;
    @BindView(R.id.ll_native_page_address)
    ViewGroup viewNativeAdsPageAddress;
    @BindView(R.id.ll_native_address)
    ViewGroup viewNativeAdsAddress;
    @BindView(R.id.ll_navigation_menu)
    LinearLayout llNavigationMenu;
    @BindView(R.id.rl_menu_address)
    RelativeLayout viewMenuAddress;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_padding_top)
    TextView tvPaddingTop;
    @BindView(R.id.tv_padding_bottom)
    TextView tvPaddingBottom;
    @BindView(R.id.btn_gift_address)
    LinearLayout btnGiftAddress;
    @BindView(R.id.btn_current_location)
    LinearLayout btnCurrentLocation;
    @BindView(R.id.swipe_refresh_weather)
    SwipeRefreshLayout swipeRefreshWeather;
    @BindView(R.id.rl_details_address)
    RelativeLayout viewDetailsAddress;

    /**
     * Sub-views are created lazily, and null means not built yet or torn down by onPauseView or
     * resetSubViews. Code that uses them checks for null first.
     */
    private PrecipitationSubview precipitationView;
    private WindPressureSubView windPressureView;
    private SunMoonSubView sunMoonView;
    private HourlyDailySubView hourlyDailyView;
    private DetailsSubView detailsView;
    private MapSubView mapView;

    /**
     * Screen height in pixels, read once in initView. A container whose top on-screen y is below
     * this value counts as visible for the sun/moon animation and the radar map.
     */
    private int screenHeight;
    private View contentView;
    private Unbinder unbinder;
    private Context context;
    private int position;
    private String addressId;
    private WeatherEntity weatherEntity;
    private WeatherFragmentPresenter presenter;
    private WeatherDayListener listener;
    /**
     * Updated stamp of the last entity applied. Setting it to 0 makes the next non-null entity
     * pass the newer-than check in setWeatherEntity.
     */
    private long lastUpdated = 0;
    private AppSettings appSettings = new AppSettings();
    /**
     * Units used for the last temperature render. setSettings compares against these so it redraws
     * only when the temperature or wind unit changes.
     */
    private String lastTemperatureUnit = "";
    private String lastWindSpeedUnit = "";
    /**
     * Last non-empty wallpaper URL. setSettings reuses it when live wallpaper is switched on
     * without a new entity.
     */
    private String backgroundUrl = "";
    private String loadingText;
    /**
     * Location's UTC offset in milliseconds, derived from the entity's offset string in
     * setWeatherData and used for the header clock.
     */
    private int timeOffset = 0;
    /**
     * Set by resetSubViews and cleared at the end of setWeatherData. While it is set,
     * refreshWeather forces the next entity to be reapplied and showSunMoonAnimation is allowed to
     * run.
     */
    private boolean pendingSunMoonLayout = false;
    private boolean sunMoonAnimated = false;
    private boolean clonePage = false;
    private Handler handler;
    @BindView(R.id.scroll_weather)
    CustomScrollView scrollWeather;

    public WeatherDetailsView(Context context, WeatherDayListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // initView must run here because every other method reads the bound views.
        initView();
    }

    public String getAddressId() {
        return addressId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFragmentListener(WeatherDayListener listener) {
        this.listener = listener;
    }

    /**
     * Also copied into the presenter by loadAddress, so this may be called before or after the
     * presenter exists.
     */
    public void setClonePage(boolean clonePage) {
        this.clonePage = clonePage;
        if (presenter != null) {
            presenter.clonePage = this.clonePage;
        }
    }

    /**
     * One presenter is kept per view and re-keyed for each new address rather than recreated.
     * updateNativeAds reads presenter.adsPage, so it can only run after the presenter exists,
     * which this method guarantees.
     */
    public void loadAddress(int position, String addressId) {
        this.position = position;
        this.addressId = addressId;
        if (presenter == null) {
            presenter = new WeatherFragmentPresenter(context);
            presenter.setView(this);
        }

        presenter.clonePage = this.clonePage;
        presenter.setAddressKey(addressId);
        presenter.setPosition(position);
        presenter.initData();
        updateNativeAds();
    }

    @SuppressLint("InflateParams")
    public void initView() {
        // Inflated with no parent and then added, so the layout root takes its parameters from
        // addView.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_weather_details, null);
        addView(contentView);
        // Binding has to come before setupViews and the click listeners, which use the bound
        // fields.
        unbinder = ButterKnife.bind(this, contentView);
        screenHeight = ScreenUtils.getScreenHeight(context);

        setupViews();

        btnCurrentLocation.setOnClickListener(this);
        btnGiftAddress.setOnClickListener(this);
        llNavigationMenu.setOnClickListener(this);
        llLockScreenAddress.setOnClickListener(this);
        llTitleAddress.setOnClickListener(this);
        llClickAddLocationAddress.setOnClickListener(this);
    }

    /**
     * ACTION_TIME_TICK is delivered once a minute and keeps the header clock current. A
     * registration failure is logged and the clock simply stops ticking.
     */
    private void registerTimeTickReceiver() {
        try {
            context.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTimeText();
        }
    };

    /**
     * The content stays hidden until address or weather data arrives. The gift button shows only
     * when the shared interstitial is already loaded.
     */
    @Override
    protected void setupViews() {
        tvTitleAddress.setSelected(true);
        scrollWeather.setVisibility(GONE);
        viewAdMobAddress.setVisibility(GONE);
        viewDetailsAddress.setVisibility(GONE);
        if (AdViewHolder.giftInterstitialAd != null && AdViewHolder.giftInterstitialAd.isLoaded()) {
            btnGiftAddress.setVisibility(VISIBLE);
        } else {
            btnGiftAddress.setVisibility(GONE);
        }
        WeatherUtils.loadImageRes(context, WeatherUtils.backgroundRes, ivBackgroundClone);
        // With four or more saved addresses the lock label is hidden; with three it stays visible.
        setLockLabelHidden(WeatherUtils.addressCount >= 4);
        setBottomPadding(0);
        updateBottomMargin();
        swipeRefreshWeather.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network connection the spinner is stopped right away and the listener
                // is told, so the pull never hangs.
                if (UtilsLib.isNetworkConnect(context))
                    refreshWeather();
                else {
                    hideRefreshing();
                    listener.onNoNetwork();
                }
            }
        });
    }

    public void setGiftButtonVisible(boolean visible) {
        try {
            if (visible)
                btnGiftAddress.setVisibility(VISIBLE);
            else
                btnGiftAddress.setVisibility(GONE);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Sizes the top spacer so the header sits near the bottom of the first screen. The spacer gets
     * the screen height minus the status bar, menu bar, option bar, bottom padding and a fixed
     * blank. For example, 1920 − (72 + 150 + 200 + 0 + 400) = 1098 px. Any exception, such as
     * missing layout params, leaves the heights unchanged.
     */
    private void setBottomPadding(int bottomPadding) {
        try {
            int blankHeight = context.getResources().getDimensionPixelSize(R.dimen._135sdp);
            int bottomViewHeight = ScreenUtils.getStatusBarHeight(context) + viewMenuAddress.getLayoutParams().height + viewOptionAddress.getLayoutParams().height + bottomPadding + blankHeight;
            int distance = ScreenUtils.getScreenHeight(context) - bottomViewHeight;
            tvPaddingTop.setHeight(distance);
            tvPaddingBottom.setHeight(bottomPadding);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Ad pages put the secondary native ad in the full-page container. Normal pages use the large
     * main ad and then re-measure the bottom margin around the banner.
     */
    public void updateNativeAds() {
        if (presenter.adsPage) {
            AdManager.attachNativeAd(viewNativeAdsPageAddress, AdViewHolder.nativeAdSecondary);
        } else {
            AdManager.attachNativeAd(viewNativeAdsAddress, AdViewHolder.nativeAdMainLarge);
            updateBottomMargin();
        }
    }

    private void updateBottomMargin() {
        // When the banner is visible, 50 dp is reserved below the refresh layout and added as
        // bottom padding. Otherwise the margin is 1 px and the padding is 0.
        if (AdViewHolder.bannerAdA != null && AdViewHolder.bannerAdA.getVisibility() == VISIBLE) {
            int currentHeightBannerBottom = UtilsLib.convertDPtoPixel(getContext(), 50);
            setMarginBottomLayout(currentHeightBannerBottom);
            setBottomPadding(currentHeightBannerBottom);
        } else {
            int currentHeightBannerBottom = 1;
            setMarginBottomLayout(currentHeightBannerBottom);
            setBottomPadding(0);
        }
    }

    private void setMarginBottomLayout(int margin) {
        // The cast requires the refresh layout's parent to be a RelativeLayout; any other parent
        // type throws ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) swipeRefreshWeather.getLayoutParams();
        lp.bottomMargin = margin;
        swipeRefreshWeather.setLayoutParams(lp);
    }

    /**
     * A null address changes nothing. An ad page shows the add-location label instead of details.
     * A normal page shows the clock, the details and the scroll view, and passes the address id
     * and timezone to the hourly/daily view if it exists.
     */
    private void setDataAddress(Address address) {
        if (address != null) {
            progressBar.setVisibility(GONE);
            tvTitleAddress.setVisibility(VISIBLE);
            if (presenter.adsPage) {
                tvHourTimeAddress.setVisibility(GONE);
                viewAdMobAddress.setVisibility(VISIBLE);
                viewDetailsAddress.setVisibility(GONE);
                tvTitleAddress.setText(context.getString(R.string.lbl_add_location));
            } else {
                tvHourTimeAddress.setVisibility(VISIBLE);
                viewAdMobAddress.setVisibility(GONE);
                viewDetailsAddress.setVisibility(VISIBLE);
                scrollWeather.setVisibility(VISIBLE);
                // The title is rewritten only when the trimmed text differs, so an unchanged title
                // is not reset.
                if (!tvTitleAddress.getText().toString().trim().equals(address.formattedAddress.trim())) {
                    tvTitleAddress.setText(address.formattedAddress);
                }
                if (null != hourlyDailyView) {
                    hourlyDailyView.updateAddress(address.id, address.timezone);
                }
            }

        }
    }

    private void setWeatherData(WeatherEntity entity) {
        DebugLog.logd("[" + position + "]: setWeatherData");
        if (entity != null) {
            try {
                // The offset is hours stored as text and is converted to milliseconds. For
                // example, "5.5" becomes 5.5 × 3,600,000 = 19,800,000. A parse failure is logged
                // and the previous offset stays in use.
                timeOffset = (int) (Float.parseFloat(entity.offset) * 60f * 60f * 1000f);
            } catch (Exception e) {
                DebugLog.loge(e);
            }

            try {
                // The ongoing-notification service is started on every data update while that
                // setting is on.
                if (appSettings.isOngoingNotification)
                    context.startService(new Intent(context, OngoingNotificationService.class));
                if (null != entity.addressFormatted && !entity.addressFormatted.isEmpty()) {
                    if (!tvTitleAddress.getText().toString().trim().equals(entity.addressFormatted.trim())) {
                        tvTitleAddress.setText(entity.addressFormatted);
                    }
                }
                updateTimeText();
                tvSummaryAddress.setText(WeatherUtils.translateWeatherSummary(entity.currently.summary, context));
                ivThumbnailAddress.setImageResource(WeatherUtils.getWeatherIconRes(entity.currently.icon, false));

                // With live wallpaper off, a static drawable chosen by the weather icon goes into
                // the clone image and the main image is cleared. With it on, the entity's
                // wallpaper URL is loaded.
                if (!appSettings.isLiveWallpaper) {
                    WeatherUtils.loadImageRes(context, WeatherBackgrounds.getBackgroundResource(entity.currently.icon), ivBackgroundClone);
                    ivBackground.setImageDrawable(null);
                } else {
                    setBackground(entity.wallpaper_url);
                }

                // Each sub-view is built on the first call and updated afterwards. The
                // wind/pressure view is built later, in setDataTemperatureAndWindSpeed, because it
                // also needs the settings.
                if (hourlyDailyView == null) {
                    hourlyDailyView = new HourlyDailySubView(context, listener, entity, appSettings);
                    frHourlyDaily.addView(hourlyDailyView);
                } else {
                    hourlyDailyView.setWeatherEntity(entity);
                }

                if (detailsView == null) {
                    detailsView = new DetailsSubView(context, entity, appSettings);
                    frDetails.addView(detailsView);
                } else {
                    detailsView.setWeatherEntity(entity);
                }

                if (mapView == null) {
                    mapView = new MapSubView(context, listener, entity);
                    frMap.addView(mapView);
                } else {
                    mapView.setWeatherEntity(entity);
                }

                if (precipitationView == null) {
                    precipitationView = new PrecipitationSubview(context, entity);
                    frPrecipitation.addView(precipitationView);
                } else {
                    precipitationView.setWeatherEntity(entity);
                }

                if (sunMoonView == null) {
                    sunMoonView = new SunMoonSubView(context, entity, appSettings);
                    frSunMoon.addView(sunMoonView);
                } else {
                    sunMoonView.setWeatherEntity(entity);
                }

                if (windPressureView != null) {
                    windPressureView.setWeatherEntity(entity);
                }

                // This runs before pendingSunMoonLayout is cleared at the end, so a page just
                // rebuilt by resetSubViews still gets its animation check.
                showSunMoonAnimation();

                onDataUpdated();
                setDataTemperatureAndWindSpeed(appSettings);
                updateLockIcon(appSettings);

                scrollWeather.setVisibility(VISIBLE);
                // Reaching the bottom starts the sun/moon animation if that view is idle. Any
                // scroll change re-checks whether the radar map has come on screen.
                scrollWeather.setOnBottomReachedListener(new CustomScrollView.OnBottomReachedListener() {
                    @Override
                    public void onBottomReached() {
                        if (null != sunMoonView && sunMoonView.isIdle()) {
                            sunMoonAnimated = true;
                            sunMoonView.animateTo(0);
                        }
                    }

                    @Override
                    public void onBottomLeft() {
                    }

                    @Override
                    public void onScrollChanged(int top, int bottom, int oldtop, int oldbottom) {
                        refreshMapView();
                    }
                });

            } catch (Exception e) {
                DebugLog.loge(e);
            }
            // Cleared even when the try block failed part way, so a failed rebuild does not keep
            // forcing reapplies.
            pendingSunMoonLayout = false;
        }
    }

    /**
     * Runs only after resetSubViews and never on ad pages. It fires when the frame's top is above
     * the screen bottom. If the animation already ran once, the view is only marked as done, so it
     * does not replay.
     */
    public void showSunMoonAnimation() {
        if (pendingSunMoonLayout && !presenter.adsPage) {
            int[] location = new int[]{0, 0};
            frSunMoon.getLocationOnScreen(location);
            if (location[1] < screenHeight) {
                if (sunMoonAnimated) {
                    sunMoonView.setHadRunAnimation(true);
                } else {
                    sunMoonAnimated = true;
                    sunMoonView.animateTo(0);
                }
            }
        }
    }

    /**
     * Skipped on ad pages and for address ids containing "first_" or "last_". addressId must be
     * non-null here. The map loads after 500 ms. If the map view was released, for example by
     * onPauseView, it is rebuilt from the current entity before loading.
     */
    public void refreshMapView() {
        if (!presenter.adsPage && !addressId.contains("first_") && !addressId.contains("last_")) {
            int[] location = new int[]{0, 0};
            frMap.getLocationOnScreen(location);
            if (location[1] < screenHeight && weatherEntity != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mapView != null) {
                            mapView.loadRadarMap();
                        } else {
                            if (mapView == null && weatherEntity != null) {
                                mapView = new MapSubView(context, listener, weatherEntity);
                                frMap.removeAllViews();
                                frMap.addView(mapView);
                                mapView.loadRadarMap();
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * The 24-hour text is set first and replaced by the 12-hour form when the setting is "12h".
     * Both are shifted by timeOffset, so a +5.5 h location shows its own local time.
     */
    private void updateTimeText() {
        if (appSettings != null && weatherEntity != null) {
            tvHourTimeAddress.setText(TimeFormatter.formatCurrentTime(timeOffset, "HH:mm"));
            if (appSettings.timeFormat.equals("12h")) {
                tvHourTimeAddress.setText(TimeFormatter.formatCurrentTime(timeOffset, "hh:mm a"));
            }
        }
    }

    /**
     * Records the units used so setSettings can detect a change. The wind/pressure view is created
     * here on first render. Temperatures come from the current reading and the first daily entry,
     * which must exist.
     */
    private void setDataTemperatureAndWindSpeed(AppSettings appSettings) {
        if (weatherEntity != null && appSettings != null) {
            lastTemperatureUnit = appSettings.temperature;
            lastWindSpeedUnit = appSettings.windSpeed;

            if (null != detailsView) {
                detailsView.setAppSettings(appSettings);
            }

            if (windPressureView == null) {
                windPressureView = new WindPressureSubView(context, weatherEntity, appSettings);
                frWindPressure.addView(windPressureView);
            } else {
                windPressureView.setAppSettings(appSettings);
            }

            long temperature;
            long minTemperature;
            long maxTemperature;
            // Values are converted only for "C"; any other unit shows them as stored. Math.round
            // rounds half up, so 72.5 shows as 73.
            if (appSettings.temperature.equals("C")) {
                temperature = Math.round(WeatherUtils.fahrenheitToCelsius(weatherEntity.currently.temperature));
                maxTemperature = Math.round(WeatherUtils.fahrenheitToCelsius(weatherEntity.daily.data.get(0).temperatureMax));
                minTemperature = Math.round(WeatherUtils.fahrenheitToCelsius(weatherEntity.daily.data.get(0).temperatureMin));

                tvMaxTemperatureAddress.setText(WeatherUtils.padTwoDigits(maxTemperature) + "°");
                tvMinTemperatureAddress.setText(WeatherUtils.padTwoDigits(minTemperature) + "°");
                tvTemperatureAddress.setText(WeatherUtils.padTwoDigits(temperature) + "°");
            } else {
                temperature = Math.round(weatherEntity.currently.temperature);
                maxTemperature = Math.round(weatherEntity.daily.data.get(0).temperatureMax);
                minTemperature = Math.round(weatherEntity.daily.data.get(0).temperatureMin);

                tvMaxTemperatureAddress.setText(WeatherUtils.padTwoDigits(maxTemperature) + "°");
                tvMinTemperatureAddress.setText(WeatherUtils.padTwoDigits(minTemperature) + "°");
                tvTemperatureAddress.setText(WeatherUtils.padTwoDigits(temperature) + "°");
            }
        }
    }

    private void updateLockIcon(AppSettings appSettings) {
        if (appSettings != null) {
            if (!appSettings.isLockScreen) {
                ivLockScreen.setImageResource(R.drawable.ic_unlock);
            } else {
                ivLockScreen.setImageResource(R.drawable.ic_lock);
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must choose. Keep has no
     * listener and only closes the dialog.
     */
    private void showTurnOffLockDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(R.string.lbl_confirm_turn_off_lock_screen);
        dialog.setPositiveButton(context.getString(R.string.txt_turn_off), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                turnOffLockScreen();
            }
        });
        dialog.setNegativeButton(context.getString(R.string.txt_keep), null);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The presenter's setting and the running lock screen service are changed together so they
     * stay in step.
     */
    private void turnOffLockScreen() {
        presenter.setLockScreenEnabled(false);
        LockScreenController.stopLockScreenService(context);
    }

    private void turnOnLockScreen() {
        presenter.setLockScreenEnabled(true);
        LockScreenController.startLockScreenService(context);
    }

    /**
     * addressId must be non-null. With an empty id or no network the spinner just stops. After
     * resetSubViews, lastUpdated is zeroed so the next entity is applied even if its stamp is
     * unchanged, which rebuilds the cleared sub-views.
     */
    public void refreshWeather() {
        if (!addressId.isEmpty() && WeatherUtils.isNetworkAvailable(context)) {
            if (pendingSunMoonLayout && weatherEntity != null) {
                lastUpdated = 0;
            }
            if (presenter != null) {
                presenter.refreshWeather();
            }
            refreshMapView();
        } else {
            hideRefreshing();
        }
    }

    public void pauseMapView() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the header layout does not shift.
     */
    @Override
    public void setCurrentLocationEnabled(boolean visible) {
        if (visible) {
            btnCurrentLocation.setVisibility(View.VISIBLE);
        } else {
            btnCurrentLocation.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void requestLocationIfAllowed() {
        // Nothing happens while GPS is off.
        if (WeatherUtils.isGpsEnabled(context)) {
            listener.onCurrentLocationClick();
        }
    }

    public void setLockLabelHidden(boolean hidden) {
        if (!hidden) {
            tvLockAddress.setVisibility(View.VISIBLE);
        } else {
            tvLockAddress.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty URL is ignored and the previous URL is kept. Loading happens only with live
     * wallpaper on. The placeholder is the static background for the current icon, or the default
     * one.
     */
    @Override
    public void setBackground(String backgroundUrl) {
        if (backgroundUrl != null && !backgroundUrl.isEmpty()) {
            this.backgroundUrl = backgroundUrl;
            if (appSettings.isLiveWallpaper) {
                int placeholderRes = WeatherUtils.backgroundRes;
                if (weatherEntity != null && weatherEntity.currently != null && weatherEntity.currently.icon != null) {
                    placeholderRes = WeatherBackgrounds.getBackgroundResource(weatherEntity.currently.icon);
                }
                // A final copy is needed because the anonymous listener below cannot capture
                // placeholderRes, which is reassigned above.
                final int placeholderRes1 = placeholderRes;
                WeatherUtils.loadImageWithListener(context, this.backgroundUrl, placeholderRes, ivBackground, new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // once the main background is loaded, mirror it into the clone image
                        if (appSettings.isLiveWallpaper) {
                            WeatherUtils.loadImageWithListener(context, WeatherDetailsView.this.backgroundUrl, placeholderRes1, ivBackgroundClone, null);
                        }
                        // Returning false lets Glide still place the image into ivBackground.
                        return false;
                    }
                });

            }
        }
    }

    /**
     * Reads presenter.adsPage, so loadAddress must have run first. Temperatures are redrawn only
     * when a unit changed and the page is not an ad page. The background is then re-applied for
     * the new wallpaper mode.
     */
    @Override
    public void setSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
        if (!presenter.adsPage) {
            updateTimeText();
            if (null != hourlyDailyView) {
                hourlyDailyView.setAppSettings(appSettings);
            }
            if (null != sunMoonView) {
                sunMoonView.setAppSettings(appSettings);
            }
        }

        if (!appSettings.temperature.equals(lastTemperatureUnit) || !appSettings.windSpeed.equals(lastWindSpeedUnit)) {
            if (!presenter.adsPage) {
                setDataTemperatureAndWindSpeed(appSettings);
            }
        }

        if (!appSettings.isLiveWallpaper) {
            if (weatherEntity != null) {
                WeatherUtils.loadImageRes(context, WeatherBackgrounds.getBackgroundResource(weatherEntity.currently.icon), ivBackgroundClone);
            } else {
                WeatherUtils.loadImageRes(context, WeatherUtils.backgroundRes, ivBackgroundClone);
            }
            ivBackground.setImageDrawable(null);
        } else {
            setBackground(backgroundUrl);
        }

        updateLockIcon(appSettings);
    }

    @Override
    public void setAddress(Address address) {
        DebugLog.logd("[" + position + "]: setAddress");
        setDataAddress(address);
    }

    /**
     * A null entity resets lastUpdated, hides the content, reloads from the database and starts a
     * network refresh. A non-null entity always updates the background. Its data is applied only
     * if it is newer: with lastUpdated 1000 and updated 1000, only the title is refreshed.
     */
    @Override
    public void setWeatherEntity(WeatherEntity weatherEntity) {
        if (weatherEntity == null) {
            lastUpdated = 0;
            scrollWeather.setVisibility(GONE);
            presenter.loadWeatherFromDb();
            refreshWeather();
        } else {
            DebugLog.logd("[" + position + "]: setWeatherEntity");
            setBackground(weatherEntity.wallpaper_url);
            if (lastUpdated < weatherEntity.updated) {
                lastUpdated = weatherEntity.updated;
                this.weatherEntity = weatherEntity;
                setWeatherData(weatherEntity);
                onDataUpdated();
            } else {
                if (null != weatherEntity.addressFormatted && !weatherEntity.addressFormatted.isEmpty()) {
                    if (!weatherEntity.addressFormatted.equals(tvTitleAddress.getText().toString().trim())) {
                        tvTitleAddress.setText(weatherEntity.addressFormatted);
                    }
                }
            }
        }
    }

    @Override
    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    @Override
    public void showLoading() {
        WeatherUtils.showProgressDialog(context, loadingText);
    }

    @Override
    public void hideLoading() {
        WeatherUtils.dismissProgressDialog();
    }

    @Override
    public void showRefreshing() {
        swipeRefreshWeather.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        if (swipeRefreshWeather != null && swipeRefreshWeather.isRefreshing()) {
            swipeRefreshWeather.setRefreshing(false);
        }
    }

    /**
     * The timer is re-armed each time, and scheduleRefresh first drops any pending refresh, so
     * repeated resumes leave one timer.
     */
    @Override
    public void onResumeView() {
        registerTimeTickReceiver();
        if (windPressureView != null) {
            windPressureView.resumeAnimations();
        }
        // refresh every 30 minutes
        scheduleRefresh(1800000L);
    }

    @Override
    public void onPauseView() {
        // The map is released, not just paused. refreshMapView rebuilds it when it scrolls back
        // into view.
        if (mapView != null) {
            frMap.removeAllViews();
            mapView.release();
            mapView = null;
        }

        if (handler != null) {
            handler.removeMessages(22);
        }

        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is swallowed here.
        try {
            context.unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * The presenter is shut down first, then animations and the timer stop, sub-views are
     * released, and bindings are dropped before the receiver is unregistered.
     */
    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        pauseSubViews();
        releaseSubViews();
        unbinder.unbind();
        try {
            context.unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            // do nothing
        }
        super.onDestroyView();
    }

    private void releaseSubViews() {
        if (hourlyDailyView != null) {
            hourlyDailyView.release();
            hourlyDailyView = null;
        }
        if (detailsView != null) {
            detailsView.release();
            detailsView = null;
        }
        if (mapView != null) {
            mapView.release();
            mapView = null;
        }
        if (precipitationView != null) {
            precipitationView.release();
            precipitationView = null;
        }
        if (windPressureView != null) {
            windPressureView.release();
            windPressureView = null;
        }
        if (sunMoonView != null) {
            sunMoonView.release();
        }
    }

    /**
     * The title and the add-location area both open the location screen. The lock row enables the
     * lock screen at once when the permission is already held; otherwise it asks the listener.
     * When the lock screen is on, it confirms before turning it off.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_navigation_menu:
                if (null != listener) {
                    listener.openDrawer();
                }
                break;
            case R.id.ll_click_location_address:
            case R.id.ll_title_address:
                if (null != listener) {
                    listener.openMyLocation();
                }
                break;
            case R.id.btn_gift_address:
                if (null != listener) {
                    listener.showGiftAd();
                }
                break;
            case R.id.btn_current_location:
                if (null != listener) {
                    listener.onCurrentLocationClick();
                }
                break;
            case R.id.ll_lock_address:
                if (appSettings != null) {
                    if (!appSettings.isLockScreen) {
                        if (!AppPermissionHelper.getInstance().hasLockScreenPermission(context)) {
                            listener.onLockScreenSelected();
                        } else {
                            Toast.makeText(context, context.getString(R.string.msg_lock_screen_on), Toast.LENGTH_LONG).show();
                            turnOnLockScreen();
                        }
                    } else {
                        showTurnOffLockDialog();
                    }
                }
                break;
        }
    }

    /**
     * The handler is created on first use with the calling thread's looper. Removing message 22
     * first keeps at most one refresh pending. For example, 1800000 ms is 30 minutes.
     */
    @Override
    public void scheduleRefresh(long millis) {
        if (handler == null) {
            handler = new Handler(this);
        }
        handler.removeMessages(22);
        Message msg = new Message();
        msg.what = 22;
        handler.sendMessageDelayed(msg, millis);
    }

    public void pauseSubViews() {
        if (sunMoonView != null) {
            sunMoonView.cancelAnimation();
        }
        if (handler != null) {
            handler.removeMessages(22);
        }
    }

    /**
     * Glide requires clearMemory to be called on the main thread.
     */
    public void releaseCache() {
        Glide.get(context).clearMemory();
    }

    /**
     * Each refresh re-arms the next one, so it repeats every 30 minutes until onPauseView,
     * pauseSubViews or onDestroyView removes message 22. Returning false reports the message as
     * not handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 22:
                refreshWeather();
                if (context != null) {
                    scheduleRefresh(1800000L);
                }
                break;
        }
        return false;
    }

    /**
     * Tears down the map, precipitation, wind/pressure and sun/moon views and marks the layout
     * pending. setWeatherData rebuilds precipitation and sun/moon, setDataTemperatureAndWindSpeed
     * rebuilds wind/pressure, and refreshMapView rebuilds the map.
     */
    public void resetSubViews() {
        pendingSunMoonLayout = true;

        if (mapView != null) {
            frMap.removeAllViews();
            mapView.release();
            mapView = null;
        }
        if (precipitationView != null) {
            frPrecipitation.removeAllViews();
            precipitationView.release();
            precipitationView = null;
        }
        if (windPressureView != null) {
            frWindPressure.removeAllViews();
            windPressureView.release();
            windPressureView = null;
        }
        if (sunMoonView != null) {
            frSunMoon.removeAllViews();
            sunMoonView.release();
            sunMoonView = null;
        }
    }
}
