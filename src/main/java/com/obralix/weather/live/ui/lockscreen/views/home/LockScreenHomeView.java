/*
 * Drives the lock screen's home page over a pre-inflated layout. It shows the clock and date, the
 * current conditions, temperatures, wind, a horizontal hourly list, and the unlock control chosen
 * in preferences. updateData stores the weather and settings, refreshes the clock, and then fills
 * the labels and rebuilds the hourly adapter through setDataTemperatureAndWindSpeed. A minute-tick
 * broadcast receiver keeps the clock current; it is registered two seconds after construction, and
 * only while the LockScreen service is running. Unlocking, the settings menu's three toggles
 * (reported when Done is pressed) and the app button all report back through the LockScreenView
 * callbacks. release unregisters the receiver and clears context, settings and weather.
 */
package com.obralix.weather.live.ui.lockscreen.views.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hanks.htextview.rainbow.RainbowTextView;
import com.obralix.weather.live.R;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.Currently;
import com.obralix.weather.live.data.models.weather.DataDay;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.base.BaseCustomView;
import com.obralix.weather.live.ui.custom.CustomScrollView;
import com.obralix.weather.live.ui.custom.UnlockBar;
import com.obralix.weather.live.ui.lockscreen.LockScreen;
import com.obralix.weather.live.ui.lockscreen.LockScreenView;
import com.obralix.weather.live.ui.main.fragments.adapters.AdapterWeatherHour;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AdManager;
import com.obralix.weather.live.util.time.AdViewHolder;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LockScreenHomeView extends BaseCustomView implements View.OnClickListener {
    /**
     * Working copies of the two notification toggles; they are seeded from settings each time the
     * menu opens and sent to the callbacks on Done.
     */
    private boolean ongoingNotificationEnabled;
    private boolean dailyNotificationEnabled;

    private Context context;
    private View rootView;
    private ImageView iconView, settingsButton, appButton;
    private ViewGroup adsContainer;
    private RainbowTextView slideUpwardText, slideRightText;
    private Dialog menuDialog;
    private CustomScrollView scrollView;
    private TextView addressText, hourText, dayText, typeText, tempText, maxTempText, minTempText, summaryText, windText;
    private UnlockBar unlockBar;
    private RecyclerView hourlyList;
    private LockScreenView callbacks;
    private AppSettings settings = new AppSettings();
    private WeatherEntity weather;
    /**
     * Starts true and is changed only by the lock-screen toggle's listener, never copied from
     * settings.
     */
    private boolean lockScreenEnabled = true;
    /**
     * The weather's hour offset converted to milliseconds; it is handed to the hourly adapter.
     */
    private int timeOffsetMillis = 0;
    /**
     * The default is replaced from preferences in the constructor before init, so setUnlockType
     * sees the stored choice.
     */
    private String unlockType = "unlockButton";
    /**
     * These three colours are handed to whichever sliding text view is shown.
     */
    private int[] textColors = {Color.parseColor("#FFFFFF"), Color.parseColor("#a4e8e8e0"), Color.parseColor("#7d7d7d")};

    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Runs on each minute tick; exceptions are logged so a failed refresh does not
                // escape the broadcast.
                updateTime();
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        }
    };

    public LockScreenHomeView(Context context, View rootView, LockScreenView callbacks) {
        super(context);
        this.context = context;
        this.rootView = rootView;
        this.callbacks = callbacks;
        // Must be read before init, because initViews calls setUnlockType, which branches on this
        // value.
        unlockType = AppPreferences.getUnlockType(this.context);
        init();
    }

    public void init() {
        initViews();
        settingsButton.setOnClickListener(this);
        appButton.setOnClickListener(this);
        // The Handler binds to the constructing thread's Looper, so this constructor must run on a
        // thread that has one; registration is delayed by 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                registerTimeReceiver();
            }
        }, 2000);


    }

    private void registerTimeReceiver() {
        // The receiver is registered only while the LockScreen service runs. It is unregistered
        // first, and a failure when it was not registered is ignored, so it is never registered
        // twice.
        if (WeatherUtils.isServiceRunning(context, LockScreen.class)) {
            try {
                context.unregisterReceiver(timeReceiver);
            } catch (Exception e) {

            }
            context.registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
    }

    public void updateData(AppSettings settings, WeatherEntity weather) {
        try {
            this.weather = weather;
            this.settings = settings;
            // The clock is refreshed before the null check, so it updates even without weather,
            // provided settings is non-null.
            updateTime();
            if (weather == null || settings == null) return;
            Currently data = weather.currently;
            addressText.setText(weather.addressFormatted);
            // The unlock bar is reset to its start state on every data update.
            unlockBar.reset();
            unlockBar.setContentDescription("Gif");
            summaryText.setText(WeatherUtils.translateWeatherSummary(data.summary, context));
            iconView.setImageResource(WeatherUtils.getWeatherIconRes(data.icon, true));
            setDataTemperatureAndWindSpeed(settings);
        } catch (Exception e) {

        }
    }

    public void setDataTemperatureAndWindSpeed(AppSettings settings) {
        // Returns early before the first data arrives and after release.
        if (settings == null || weather == null || context == null) return;
        this.settings = settings;
        // The offset string is read as hours, e.g. "-5.5" gives −5.5 × 3,600,000 = −19,800,000 ms.
        // On a parse failure the previous offset is kept and the error logged; the method returns
        // only if logging itself throws.
        try {
            // Offset is given in hours
            timeOffsetMillis = (int) (Float.parseFloat(weather.offset) * 60 * 60 * 1000);
        } catch (Exception ex) {
            try {
                DebugLog.loge(ex);
            } catch (Exception e) {
                return;
            }
        }
        try {
            Currently currentData = weather.currently;
            // The first daily entry supplies today's minimum and maximum.
            DataDay dailyData = weather.daily.data.get(0);
            // Gives one decimal place with at least one integer digit, e.g. 12.34 becomes "12.3"
            // and 0.5 stays "0.5".
            DecimalFormat df = new DecimalFormat("#0.0");
            // Wind speed is held in miles per hour; any setting other than "Kmh" shows it
            // unconverted as mi/h.
            if (settings.windSpeed.equals("Kmh")) {
                windText.setText(df.format(WeatherUtils.milesToKm(currentData.windSpeed)) + " km/h");
            } else {
                windText.setText(df.format(currentData.windSpeed) + " mi/h");
            }
            // Only "F" shows raw values; every other unit string converts to Celsius.
            if (settings.temperature.equals("F")) {
                tempText.setText(Math.round(currentData.temperature) + "°");
                minTempText.setText(context.getString(R.string.lbl_min) + " " + WeatherUtils.padTwoDigits(Math.round(dailyData.temperatureMin)));
                maxTempText.setText(context.getString(R.string.lbl_max) + " " + WeatherUtils.padTwoDigits(Math.round(dailyData.temperatureMax)));
            } else {
                tempText.setText(WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(currentData.temperature))) + "°");
                minTempText.setText(context.getString(R.string.lbl_min) + " " + WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(dailyData.temperatureMin))));
                maxTempText.setText(context.getString(R.string.lbl_max) + " " + WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(dailyData.temperatureMax))));
            }

            // A new list is built from the entity's hourly entries and handed to the adapter.
            ArrayList hourDataArray = new ArrayList<>(weather.hourly.data);


            // A new adapter and layout manager are created on every call, replacing the ones the
            // list had before.
            AdapterWeatherHour adapter = new AdapterWeatherHour(context, hourDataArray, weather.timezone, timeOffsetMillis, settings, null, callbacks, null, null);
            hourlyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            hourlyList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } catch (Exception ex) {
        }

    }

    @Override
    protected void initViews() {
        scrollView = rootView.findViewById(R.id.scroll_lock_screen);
        adsContainer = rootView.findViewById(R.id.ll_ads_lock_home);
        slideRightText = rootView.findViewById(R.id.tv_slide_right_to_unlock);
        slideUpwardText = rootView.findViewById(R.id.tv_slide_upward_to_unlock);
        addressText = rootView.findViewById(R.id.tv_title_address_lock_home);
        hourText = rootView.findViewById(R.id.tv_time_hour_lock_home);
        dayText = rootView.findViewById(R.id.tv_time_day_lock_home);
        summaryText = rootView.findViewById(R.id.tv_summary_lock_home);
        typeText = rootView.findViewById(R.id.tv_type_temperate_lock_home);
        tempText = rootView.findViewById(R.id.tv_temperature_lock_home);
        maxTempText = rootView.findViewById(R.id.tv_temperature_max_lock_home);
        minTempText = rootView.findViewById(R.id.tv_temperature_min_lock_home);
        windText = rootView.findViewById(R.id.tv_wind_speed_home);
        iconView = rootView.findViewById(R.id.iv_thumbnail_weather_home);
        settingsButton = rootView.findViewById(R.id.iv_setting_lock_home);
        appButton = rootView.findViewById(R.id.iv_application_lock_home);
        unlockBar = rootView.findViewById(R.id.iv_unlock_home);
        hourlyList = rootView.findViewById(R.id.rv_hour_weather_lock_home);
        // Both calls run only after every lookup above, because they use the found views.
        showAds();
        setUnlockType();
    }

    private void setUnlockType() {
        // All three unlock controls are hidden first, then only the one matching unlockType is
        // shown; an unrecognised value leaves none visible.
        unlockBar.setVisibility(View.GONE);
        slideRightText.setVisibility(View.GONE);
        slideUpwardText.setVisibility(View.GONE);

        if (unlockType.equals("unlockButton")) {
            unlockBar.setVisibility(View.VISIBLE);
            unlockBar.setOnUnlockListener(new UnlockBar.OnUnlockListener() {
                @Override
                public void onUnlock() {
                    // Completing the unlock bar's gesture asks the callbacks to end the lock
                    // screen.
                    callbacks.finishLockScreen();
                }
            });
            unlockBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Calls disallowTouchIntercept on every touch and returns false, so the bar's
                    // own touch handling still runs.
                    callbacks.disallowTouchIntercept();
                    return false;
                }
            });
        } else if (unlockType.equals("slideUpward")) {
            // In slide-upward mode the page's scroll view is disabled, so the page does not
            // scroll.
            scrollView.setEnableScrolling(false);
            slideUpwardText.setColors(textColors);
            slideUpwardText.setVisibility(View.VISIBLE);
        } else if (unlockType.equals("slideRight")) {
            slideRightText.setColors(textColors);
            slideRightText.setVisibility(View.VISIBLE);
        }
    }

    public void updateTime() {
        // Returns early after release or when no settings have arrived.
        if (settings == null) return;

        try {
            // set hour
            hourText.setText(UtilsLib.getDateTime(System.currentTimeMillis(), "HH:mm"));
            if (settings.timeFormat.equals("12h")) {
                hourText.setText(UtilsLib.getDateTime(System.currentTimeMillis(), "hh:mm a").toLowerCase());
            }

            // set day
            String datePattern = "EEE MM/dd/yyyy";
            // The pattern yields an abbreviated weekday followed by month/day/year.
            String currentDay = UtilsLib.getDateTime(System.currentTimeMillis(), datePattern);
            dayText.setText(currentDay);
        } catch (Exception ex) {
            DebugLog.loge(ex);
        }
    }

    public void showAds() {
        // Nothing is attached when no shared lock-screen ad exists.
        if (AdViewHolder.nativeAdLockScreen == null) return;
        AdManager.attachAd(adsContainer, AdViewHolder.nativeAdLockScreen);
    }

    private void showMenu() {
        try {
            // The dialog is built once and reused; a second open while it is showing returns at
            // once.
            if (menuDialog != null && menuDialog.isShowing()) return;
            if (context == null) return;
            if (menuDialog == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_menu_lock_screen, null);
                menuDialog = new Dialog(context);
                menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                menuDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                // A service context has no activity window token, so the dialog uses a system
                // alert window type.
                menuDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                menuDialog.setContentView(view);
                menuDialog.setCancelable(true);
                WeatherUtils.resizeView(context, view, 90, -1);
            }
            ToggleButton lockScreenToggle = menuDialog.findViewById(R.id.tg_lock_screen_menu);
            ToggleButton dailyNotificationToggle = menuDialog.findViewById(R.id.tg_notifi_screen_menu);
            ToggleButton ongoingNotificationToggle = menuDialog.findViewById(R.id.tg_ongoing_menu);


            lockScreenToggle.setChecked(settings.isLockScreen);
            dailyNotificationToggle.setChecked(settings.isDailyNotification);
            ongoingNotificationToggle.setChecked(settings.isOngoingNotification);

            // The flags are seeded from settings so that Done reports the unchanged values if the
            // toggles are not touched.
            ongoingNotificationEnabled = settings.isOngoingNotification;
            dailyNotificationEnabled = settings.isDailyNotification;

            // Listeners are attached again on each opening; they only update the working flags,
            // and nothing is reported until Done.
            lockScreenToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    lockScreenEnabled = isChecked;
                }
            });

            dailyNotificationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    dailyNotificationEnabled = isChecked;
                }
            });

            ongoingNotificationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ongoingNotificationEnabled = isChecked;
                }
            });
            TextView btnClose = menuDialog.findViewById(R.id.tv_done_lock);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Done reports all three flags, forwards the click and then dismisses;
                    // dismissing by back or an outside touch reports nothing.
                    callbacks.setLockEnabled(lockScreenEnabled);
                    callbacks.setDailyNotificationEnabled(dailyNotificationEnabled);
                    callbacks.setOngoingNotificationEnabled(ongoingNotificationEnabled);
                    callbacks.onViewClicked(v);
                    menuDialog.dismiss();
                }
            });

            menuDialog.show();
        } catch (Exception ex) {
        }

    }

    @Override
    public void release() {
        // The ads are detached and the receiver unregistered (a failure is ignored if it was never
        // registered) before the fields are cleared.
        adsContainer.removeAllViews();
        try {
            context.unregisterReceiver(timeReceiver);
        } catch (Exception ex) {
        }

        // With these cleared, updateTime and setDataTemperatureAndWindSpeed return early.
        context = null;
        settings = null;
        weather = null;
        super.release();
    }

    @Override
    public void onClick(View v) {
        // The settings button notifies the callbacks and then opens the menu; the app button only
        // notifies them.
        switch (v.getId()) {
            case R.id.iv_setting_lock_home: {
                if (callbacks != null) callbacks.onViewClicked(v);
                showMenu();
                break;
            }
            case R.id.iv_application_lock_home: {
                if (callbacks != null) callbacks.onViewClicked(v);

                break;
            }
        }
    }
}
