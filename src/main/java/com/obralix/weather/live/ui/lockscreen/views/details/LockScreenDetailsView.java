/*
 * Drives the lock screen's details page over a layout inflated by the caller. The constructor
 * looks up every child view, hides the scroll content and both ad slots, and sizes a top spacer
 * from screen height, navigation bar and any visible banner. Each updateData call reveals the
 * content, attaches the large native ad, builds the five weather subviews on first use (later
 * calls pass them the new weather), fills the header and chooses a background. Temperatures are
 * formatted by setDataTemperatureAndWindSpeed, which needs the weather stored by updateData and
 * does nothing before the first update. release empties the ad containers, releases the subviews
 * and clears context and weather.
 */
package com.obralix.weather.live.ui.lockscreen.views.details;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BaseCustomView;
import com.obralix.weather.live.ui.custom.CustomScrollView;
import com.obralix.weather.live.ui.lockscreen.LockScreenView;
import com.obralix.weather.live.ui.main.fragments.subviews.DetailsSubView;
import com.obralix.weather.live.ui.main.fragments.subviews.HourlyDailySubView;
import com.obralix.weather.live.ui.main.fragments.subviews.PrecipitationSubview;
import com.obralix.weather.live.ui.main.fragments.subviews.SunMoonSubView;
import com.obralix.weather.live.ui.main.fragments.subviews.WindPressureSubView;
import com.obralix.weather.live.util.ScreenUtils;
import com.obralix.weather.live.util.WeatherBackgrounds;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AdManager;
import com.obralix.weather.live.util.time.AdViewHolder;
import com.utility.UtilsLib;

public class LockScreenDetailsView extends BaseCustomView {

    /**
     * Cleared by release; init and updateData test it, so a released view skips building and
     * updating.
     */
    private Context context;
    private View rootView;
    private ImageView thumbnailView;
    private TextView summaryText, maxTempText, minTempText, tempText;
    /**
     * Hidden in initViews and shown only once updateData has weather to display.
     */
    public CustomScrollView scrollView;
    private ImageView backgroundView;
    private FrameLayout windPressureContainer, precipitationContainer, hourlyContainer, detailsContainer, sunMoonContainer;
    private WeatherEntity weather;
    private TextView paddingView;
    /**
     * Measured once in initViews and reused by every spacer resize.
     */
    private int screenHeight = 0;
    /**
     * Stays 0 unless the device has a soft navigation bar, in which case it holds that bar's
     * height.
     */
    private int extraOffset = 0;
    private HourlyDailySubView hourlyView;
    private DetailsSubView detailsView;
    private PrecipitationSubview precipitationView;
    private WindPressureSubView windPressureView;
    private SunMoonSubView sunMoonView;
    private ViewGroup nativeAdContainer, bannerContainer;
    private TextView titleText;

    public LockScreenDetailsView(Context context, View rootView, LockScreenView callbacks) {
        super(context);
        this.context = context;
        this.rootView = rootView;
        // Runs immediately, so rootView must already contain every id that initViews looks up.
        init();
    }

    public void init() {
        if (context != null) initViews();
    }

    @Override
    protected void initViews() {
        hourlyContainer = rootView.findViewById(R.id.fr_hourly_daily_lock_screen);
        detailsContainer = rootView.findViewById(R.id.fr_details_lock_screen);
        precipitationContainer = rootView.findViewById(R.id.fr_precipitation_lock_screen);
        windPressureContainer = rootView.findViewById(R.id.fr_wind_pressure_lock_screen);
        sunMoonContainer = rootView.findViewById(R.id.fr_sun_moon_lock_screen);

        nativeAdContainer = rootView.findViewById(R.id.ll_native_details_lock);
        bannerContainer = rootView.findViewById(R.id.ll_view_banner_bottom);
        titleText = rootView.findViewById(R.id.tv_title_details_lock);
        // Selecting the title lets it scroll when the layout gives it marquee ellipsizing.
        titleText.setSelected(true);
        backgroundView = rootView.findViewById(R.id.iv_background);
        thumbnailView = rootView.findViewById(R.id.iv_thumbnail_address);
        paddingView = rootView.findViewById(R.id.tv_padding_top_lock);

        summaryText = rootView.findViewById(R.id.tv_summary_address);
        maxTempText = rootView.findViewById(R.id.tv_max_temperature_address);
        minTempText = rootView.findViewById(R.id.tv_min_temperature_address);
        tempText = rootView.findViewById(R.id.tv_temperature_address);

        scrollView = rootView.findViewById(R.id.scroll_weather);

        // The content and both ad slots start hidden, so an empty page shows nothing until data
        // arrives.
        scrollView.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
        nativeAdContainer.setVisibility(View.GONE);

        screenHeight = ScreenUtils.getScreenHeight(context);


        // Must run before setPaddingTop, because the offset is added into the spacer height.
        computeExtraOffset();

        // Sizes the spacer as if there were no banner; showBanner then recomputes it.
        setPaddingTop(0);

        showBanner();
    }

    public void showBanner() {
        // The banner is a shared static view; it is attached only when it exists and is visible,
        // and the spacer then shrinks by 50 dp so the header stays above the banner.
        if (AdViewHolder.bannerAd != null && AdViewHolder.bannerAd.getVisibility() == View.VISIBLE) {
            AdManager.attachAd(bannerContainer, AdViewHolder.bannerAd);
            setPaddingTop(UtilsLib.convertDPtoPixel(context, 50));
        } else {
            setPaddingTop(0);
        }
    }

    public void showNativeAd() {
        // Called on every updateData, so the shared large native ad is attached to this page again
        // on each refresh.
        AdManager.attachAd(nativeAdContainer, AdViewHolder.nativeAdPageLarge);
    }

    public void updateData(AppSettings settings, WeatherEntity weather) {
        // Leaves the views untouched when there is no weather or after release has cleared the
        // context.
        if (weather == null || context == null) return;
        this.weather = weather;
        // A missing settings object is replaced by a default AppSettings, so the subviews and the
        // formatting below always receive one.
        if (settings == null) settings = new AppSettings();
        showNativeAd();
        scrollView.setVisibility(View.VISIBLE);
        titleText.setText(weather.addressFormatted);
        // Each subview is created once and added to its container; later updates only hand over
        // new weather, so each container holds at most one subview.
        if (hourlyView == null) {
            hourlyView = new HourlyDailySubView(context, null, weather, settings);
            hourlyView.hideArrows();
            hourlyContainer.addView(hourlyView);
        } else {
            hourlyView.setWeatherEntity(weather);
        }

        if (detailsView == null) {
            detailsView = new DetailsSubView(context, weather, settings);
            detailsContainer.addView(detailsView);
        } else {
            detailsView.setWeatherEntity(weather);
        }


        if (precipitationView == null) {
            precipitationView = new PrecipitationSubview(context, weather);
            precipitationContainer.addView(precipitationView);
        } else {
            precipitationView.setWeatherEntity(weather);
        }


        if (windPressureView == null) {
            windPressureView = new WindPressureSubView(context, weather, settings);
            windPressureContainer.addView(windPressureView);
        } else {
            // This is the only subview that also receives the new settings on refresh; the others
            // keep the settings they were constructed with.
            windPressureView.setAppSettings(settings);
            windPressureView.setWeatherEntity(weather);
        }


        if (sunMoonView == null) {
            sunMoonView = new SunMoonSubView(context, weather, settings);
            sunMoonContainer.addView(sunMoonView);
        } else {
            sunMoonView.setWeatherEntity(weather);
        }
        summaryText.setText(WeatherUtils.translateWeatherSummary(weather.currently.summary, context));
        thumbnailView.setImageResource(WeatherUtils.getWeatherIconRes(weather.currently.icon, false));

        // Set again on every update; only the bottom callback does any work.
        scrollView.setOnBottomReachedListener(new CustomScrollView.OnBottomReachedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onBottomReached() {
                // The sun and moon animation starts only while that subview is idle, so repeated
                // bottom events during an animation do not restart it.
                if (sunMoonView != null && sunMoonView.isIdle()) {
                    sunMoonView.animateTo(0);
                }
            }

            @Override
            public void onTopReached() {

            }
        });


        setDataTemperatureAndWindSpeed(settings);

        // load image
        if (settings != null && settings.isLiveWallpaper) {

            // With live wallpaper on, the image comes from the weather's wallpaper_url, and the
            // icon-based background resource is passed in as well.
            WeatherUtils.loadImage(context, backgroundView, weather.wallpaper_url, WeatherBackgrounds.getBackgroundResource(weather.currently.icon));
        } else {
            // Otherwise only the bundled background chosen from the current icon is shown.
            WeatherUtils.loadImageRes(context, WeatherBackgrounds.getBackgroundResource(weather.currently.icon), backgroundView);
        }
    }

    private void setPaddingTop(int bannerHeight) {
        // The spacer fills whatever the screen leaves after the banner, a 60sdp header and a
        // 135sdp temperature block, plus any navigation bar; e.g. a screen of 1920 px, no banner,
        // 160 px header, 360 px block and a 144 px bar gives 1920 − 520 + 144 = 1544 px.
        int headerHeight = getResources().getDimensionPixelSize(R.dimen._60sdp);
        int viewTemperateHeight = getResources().getDimensionPixelSize(R.dimen._135sdp);
        int height = screenHeight - (bannerHeight + headerHeight + viewTemperateHeight) + extraOffset;
        paddingView.setHeight(height);
    }

    // Adds the navigation bar height when the device has a soft navigation bar
    private void computeExtraOffset() {
        Resources resources = context.getResources();
        if (WeatherUtils.hasSoftNavigationBar(resources)) {
            extraOffset = WeatherUtils.getNavigationBarHeight(context);
        }
    }

    public void setDataTemperatureAndWindSpeed(AppSettings settings) {
        // Does nothing until updateData has stored weather.
        if (weather == null || settings == null) return;
        long tempMax;
        long tempMin;
        long temperature;
        // Weather values are held in Fahrenheit, so the Celsius path converts and then rounds each
        // one; e.g. 50°F becomes 10°C, shown as "10°".
        if (settings.temperature.equals("C")) {
            temperature = Math.round(WeatherUtils.fahrenheitToCelsius(weather.currently.temperature));
            // The first daily entry supplies today's maximum and minimum.
            tempMax = Math.round(WeatherUtils.fahrenheitToCelsius(weather.daily.data.get(0).temperatureMax));
            tempMin = Math.round(WeatherUtils.fahrenheitToCelsius(weather.daily.data.get(0).temperatureMin));

            maxTempText.setText(WeatherUtils.padTwoDigits(tempMax) + "°");
            minTempText.setText(WeatherUtils.padTwoDigits(tempMin) + "°");
            tempText.setText(WeatherUtils.padTwoDigits(temperature) + "°");
        }
        // The Fahrenheit path only rounds; any unit string other than "C" or "F" leaves all three
        // labels unchanged.
        if (settings.temperature.equals("F")) {
            temperature = Math.round(weather.currently.temperature);
            tempMax = Math.round(weather.daily.data.get(0).temperatureMax);
            tempMin = Math.round(weather.daily.data.get(0).temperatureMin);
            maxTempText.setText(WeatherUtils.padTwoDigits(tempMax) + "°");
            minTempText.setText(WeatherUtils.padTwoDigits(tempMin) + "°");
            tempText.setText(WeatherUtils.padTwoDigits(temperature) + "°");
        }
    }

    @Override
    public void release() {
        // The shared ad views are detached first and the subviews released, before the context is
        // cleared.
        nativeAdContainer.removeAllViews();
        bannerContainer.removeAllViews();
        releaseSubviews();
        // With the context null, later init and updateData calls return early.
        context = null;
        weather = null;
        super.release();
    }

    private void releaseSubviews() {
        if (hourlyView != null) hourlyView.release();
        if (detailsView != null) detailsView.release();
        if (precipitationView != null) precipitationView.release();
        if (windPressureView != null) windPressureView.release();
        if (sunMoonView != null) sunMoonView.release();
    }


}
