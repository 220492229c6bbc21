/*
 * Runs the settings screen. On creation it binds its views, creates a SettingsPresenter, attaches
 * itself as its SettingsView and asks it to load settings. The settings come back through
 * showSettings, which repaints every toggle and caches the values in settings. Every click handler
 * does nothing until that cache is set, and the unit handlers also ignore a tap on the option
 * already cached. Toggles that need a system permission act at once when it is held; otherwise
 * they start a request, and its outcome is handled in onActivityResult or
 * onRequestPermissionsResult by request code.
 */
package com.obralix.weather.live.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weather.live.R;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.services.notifications.ongoing.OngoingNotificationService;
import com.obralix.weather.live.ui.base.BaseActivity;
import com.obralix.weather.live.ui.notification.SettingDailyNotificationActivity;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.notifications.LockScreenController;
import com.obralix.weather.live.util.time.AdManager;
import com.obralix.weather.live.util.time.AdTargeting;
import com.obralix.weather.live.util.time.AdViewHolder;
import com.obralix.weather.live.util.time.AppPermissionHelper;

public class SettingsActivity extends BaseActivity implements SettingsView {
    @BindView(R.id.btn_temperature_f)
    TextView btnTemperatureF;
    @BindView(R.id.btn_temperature_c)
    TextView btnTemperatureC;
    @BindView(R.id.btn_wind_mph)
    TextView btnWindMph;
    @BindView(R.id.btn_wind_kmh)
    TextView btnWindKmh;
    @BindView(R.id.btn_time_12)
    TextView btnTime12;
    @BindView(R.id.btn_time_24)
    TextView btnTime24;
    @BindView(R.id.btn_using_gps)
    TextView btnUsingGPS;
    @BindView(R.id.btn_lock_screen)
    TextView btnLockScreen;
    @BindView(R.id.btn_live_wallpaper)
    TextView btnLiveWallpaper;
    @BindView(R.id.btn_ongoing_notification)
    TextView btnOngoingNotification;

    @BindView(R.id.ll_ads_container)
    LinearLayout llAdsContainer;

    private Context context;
    private SettingsPresenter presenter;

    /**
     * Assigned only in showSettings, so it stays null until settings are first delivered. The null
     * checks in the click handlers rely on that.
     */
    private AppSettings settings;

    /**
     * Parallel arrays: the label at index i in the lock-type dialog stands for the key at index i
     * that is saved through AppPreferences, so both must have the same length and order.
     */
    private String[] lockTypeLabels;
    private String[] lockTypeValues;
    /**
     * Index into both arrays. It persists between openings of the dialog: if the stored key
     * matches no entry, the dialog preselects whatever index was used last, which is 0 on the
     * first opening.
     */
    private int selectedLockType = 0;
    /**
     * Kept so that showLockTypeDialog can tell whether its previous dialog is still on screen.
     */
    private MaterialDialog lockTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // the click bindings for the handlers below are installed here too.
        ButterKnife.bind(this);
        context = this;

        lockTypeLabels = WeatherUtils.getUnlockHintLabels(context);
        lockTypeValues = WeatherUtils.getUnlockHintKeys();

        // Order matters: settings are requested only after this activity is attached as the view
        // that receives showSettings.
        presenter = new SettingsPresenter(context);
        presenter.attachView(this);
        presenter.loadSettings();
    }

    private void loadAds() {
        AdManager.attachBannerAd(llAdsContainer, AdViewHolder.bannerAdB);
    }

    @Override
    public void showSettings(AppSettings appSettings) {
        // Repaints every toggle from appSettings and caches it only afterwards. The unit strings
        // must not be null, because each setter calls equals on them.
        setTemperatureSelection(appSettings.temperature);
        setWindSelection(appSettings.windSpeed);
        setTimeFormatSelection(appSettings.timeFormat);
        setUsingGpsState(appSettings.isUsingGPS);
        setLockScreenState(appSettings.isLockScreen);
        setLiveWallpaperState(appSettings.isLiveWallpaper);
        setOngoingNotificationState(appSettings.isOngoingNotification);
        this.settings = appSettings;
    }

    //region Set State and Show dialogs
    private void setTemperatureSelection(String temperatureUnit) {
        // Clears both buttons, then highlights the one whose value matches exactly. The match is
        // case-sensitive, so a value other than "C" or "F" leaves neither button highlighted.
        btnTemperatureF.setBackground(null);
        btnTemperatureC.setBackground(null);

        if (temperatureUnit.equals("C")) {
            btnTemperatureC.setBackgroundResource(R.drawable.btn_on);
        }

        if (temperatureUnit.equals("F")) {
            btnTemperatureF.setBackgroundResource(R.drawable.btn_on);
        }
    }

    private void setWindSelection(String windUnit) {
        // Uses the same clear-then-highlight scheme, keyed on "Mph" and "Kmh".
        btnWindMph.setBackground(null);
        btnWindKmh.setBackground(null);

        if (windUnit.equals("Mph")) {
            btnWindMph.setBackgroundResource(R.drawable.btn_on);
        }
        if (windUnit.equals("Kmh")) {
            btnWindKmh.setBackgroundResource(R.drawable.btn_on);
        }
    }

    private void setTimeFormatSelection(String timeFormat) {
        // Uses the same clear-then-highlight scheme, keyed on "12h" and "24h".
        btnTime12.setBackground(null);
        btnTime24.setBackground(null);

        if (timeFormat.equals("12h")) {
            btnTime12.setBackgroundResource(R.drawable.btn_on);
        }

        if (timeFormat.equals("24h")) {
            btnTime24.setBackgroundResource(R.drawable.btn_on);
        }
    }

    private void setLockScreenState(boolean isLockScreen) {
        // Each on/off toggle sets both the background and the on/off label, so the text always
        // agrees with the drawable.
        if (isLockScreen) {
            btnLockScreen.setBackgroundResource(R.drawable.btn_on);
            btnLockScreen.setText(context.getString(R.string.lbl_on));
        } else {
            btnLockScreen.setBackgroundResource(R.drawable.btn_off);
            btnLockScreen.setText(context.getString(R.string.lbl_off));
        }
    }

    private void setUsingGpsState(boolean isUsingGPS) {
        if (isUsingGPS) {
            btnUsingGPS.setBackgroundResource(R.drawable.btn_on);
            btnUsingGPS.setText(context.getString(R.string.lbl_on));
        } else {
            btnUsingGPS.setBackgroundResource(R.drawable.btn_off);
            btnUsingGPS.setText(context.getString(R.string.lbl_off));
        }
    }

    private void setLiveWallpaperState(boolean isLiveWallpaper) {
        if (isLiveWallpaper) {
            btnLiveWallpaper.setBackgroundResource(R.drawable.btn_on);
            btnLiveWallpaper.setText(context.getString(R.string.lbl_on));
        } else {
            btnLiveWallpaper.setBackgroundResource(R.drawable.btn_off);
            btnLiveWallpaper.setText(context.getString(R.string.lbl_off));
        }
    }

    private void setOngoingNotificationState(boolean isOngoingNotification) {
        if (isOngoingNotification) {
            btnOngoingNotification.setBackgroundResource(R.drawable.btn_on);
            btnOngoingNotification.setText(context.getString(R.string.lbl_on));
        } else {
            btnOngoingNotification.setBackgroundResource(R.drawable.btn_off);
            btnOngoingNotification.setText(context.getString(R.string.lbl_off));
        }
    }

    private void showTurnOffLockScreenDialog() {
        // Builds and shows a new confirmation dialog on every call. The lock screen service is
        // stopped only from the dialog's button callback, never when the dialog merely opens.
        new MaterialDialog.Builder(context)
                .content(context.getString(R.string.lbl_confirm_turn_off_lock_screen))
                .negativeText(context.getString(R.string.lbl_keep_it))
                .positiveText(context.getString(R.string.lbl_turn_off))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        presenter.setLockScreenEnabled(false);
                        unregisterLockScreen();
                    }
                })
                .build().show();
    }

    private void showEnableNotificationDialog() {
        // Opening this prompt changes nothing. Its callback only starts the
        // notification-permission request, and the ongoing notification is not started from here.
        new MaterialDialog.Builder(context)
                .content(context.getString(R.string.lbl_require_notification_enable))
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_enable))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        AppPermissionHelper.getInstance().requestNotificationPermission(context);
                    }
                })
                .build().show();
    }

    private void showLockTypeDialog() {
        // Returns early while the previous dialog is still showing, so a double tap cannot stack
        // two dialogs.
        if (lockTypeDialog != null && lockTypeDialog.isShowing()) {
            return;
        }
        // Preselects the stored key's position. For example, with keys [k0, k1, k2] and k2 stored,
        // the loop stops at i = 2 and selectedLockType becomes 2. If nothing matches, the earlier
        // index is kept.
        String unlockHintKey = AppPreferences.getUnlockType(context);
        for (int i = 0; i < lockTypeValues.length; i++) {
            if (lockTypeValues[i].equals(unlockHintKey)) {
                selectedLockType = i;
                break;
            }
        }
        lockTypeDialog = new MaterialDialog.Builder(context)
                .items(lockTypeLabels)
                .itemsCallbackSingleChoice(selectedLockType, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        selectedLockType = position;
                        return true;
                    }
                })
                .alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_done))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Saves the key at the chosen index, so the stored unlock type is always
                        // one of lockTypeValues.
                        AppPreferences.setUnlockType(context, lockTypeValues[selectedLockType]);
                    }
                })
                .build();

        lockTypeDialog.show();
    }
    //endregion

    private void unregisterLockScreen() {
        LockScreenController.stopLockScreenService(context);
    }

    private void startOngoingNotification() {
        // Starts OngoingNotificationService with a plain explicit intent. If the service is
        // already running, Android delivers another start request to the same instance instead of
        // creating a second one.
        Intent intent = new Intent(context, OngoingNotificationService.class);
        startService(intent);
    }

    private void stopOngoingNotification() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the banner is attached again each time
        // the screen returns to the foreground.
        loadAds();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the activity is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 1002, resultCode is ignored and only the current overlay permission decides.
        // When it is held, the lock screen service starts, and device admin is requested next if
        // it is not already active. Otherwise only a toast is shown.
        if (requestCode == 1002) {
            if (AppPermissionHelper.getInstance().hasOverlayPermission(context)) {
                presenter.setLockScreenEnabled(true);

                // Turn on Lock screen
                LockScreenController.startLockScreenService(context);

                if (!AppPermissionHelper.getInstance().isDeviceAdminActive(context)) {
                    AppPermissionHelper.getInstance().requestDeviceAdmin(context);
                }
            } else {
                WeatherUtils.showToast(context, context.getString(R.string.lbl_alert_overlay_permission_denied));
            }
        }

        // Request 1009 follows the same pattern with notification permission: when it is held, the
        // ongoing notification service is started; otherwise a toast is shown.
        if (requestCode == 1009) {
            if (AppPermissionHelper.getInstance().hasNotificationPermission(this)) {
                presenter.setOngoingNotificationEnabled(true);
                startOngoingNotification();
            } else {
                WeatherUtils.showToast(this, this.getString(R.string.lbl_alert_push_notification_disable));
            }
        }

        // Passed on to super for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1004:
                // An empty grantResults counts as a denial; Android delivers an empty array when
                // the request is interrupted. On a grant, location detection starts at once if GPS
                // is on; otherwise the user is asked to enable GPS.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.setUsingGpsEnabled(true);
                    // We can now proceed with detect location
                    if (WeatherUtils.isGpsEnabled(context)) {
                        WeatherUtils.startLocationDetection(context);
                    } else {
                        // Ask user to enable GPS
                        AppPermissionHelper.getInstance().requestEnableGps(context);
                    }
                } else {
                    // Show alert
                    WeatherUtils.showToast(context, this.getApplicationContext().getString(R.string.lbl_alert_location_permission_denied));
                }
                break;
            case 1010:
                // Only a denial has a visible effect here, which is a toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // Show alert
                    WeatherUtils.showToast(context, this.getApplicationContext().getString(R.string.lbl_alert_phone_state_permission_denied));
                }
                break;
            default:
                break;
        }
        // Forwarded to super for every code, including the ones handled above and unknown ones.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // OnCLick events
    @OnClick(R.id.btn_back)
    void onBack() {
        this.finish();
    }

    @OnClick(R.id.btn_temperature_c)
    void onChangeTemperatureC() {
        // Ignored until settings have loaded, and when "C" is already the cached unit. settings is
        // not updated here, so later taps are compared against the values last passed to
        // showSettings. The same guard pattern is used by every unit handler below.
        if (settings != null && !settings.temperature.equals("C")) {
            btnTemperatureC.startAnimation(AdTargeting.fadeAnimation);

            presenter.setTemperature("C");

            // Update all widgets content
            WeatherUtils.updateWidgets(context);
        }
    }

    @OnClick(R.id.btn_temperature_f)
    void onChangeTemperatureF() {
        if (settings != null && !settings.temperature.equals("F")) {
            btnTemperatureF.startAnimation(AdTargeting.fadeAnimation);

            presenter.setTemperature("F");

            // Update all widgets content
            WeatherUtils.updateWidgets(context);
        }
    }

    @OnClick(R.id.btn_wind_mph)
    void onChangeWindSpeedMph() {
        // Uses the same guard keyed on windSpeed. Unlike the temperature handlers, no widget
        // refresh follows.
        if (settings != null && !settings.windSpeed.equals("Mph")) {
            btnWindMph.startAnimation(AdTargeting.fadeAnimation);

            presenter.setWindSpeed("Mph");
        }
    }

    @OnClick(R.id.btn_wind_kmh)
    void onChangeWindSpeedKmh() {
        if (settings != null && !settings.windSpeed.equals("Kmh")) {
            btnWindKmh.startAnimation(AdTargeting.fadeAnimation);

            presenter.setWindSpeed("Kmh");
        }
    }

    @OnClick(R.id.btn_time_12)
    void onTimeFormat12() {
        // Uses the same guard keyed on timeFormat, and widgets are refreshed afterwards.
        if (settings != null && !settings.timeFormat.equals("12h")) {
            btnTime12.startAnimation(AdTargeting.fadeAnimation);

            presenter.setTimeFormat("12h");

            // Update all widgets content
            WeatherUtils.updateWidgets(context);
        }
    }

    @OnClick(R.id.btn_time_24)
    void onTimeFormat24() {
        if (settings != null && !settings.timeFormat.equals("24h")) {
            btnTime24.startAnimation(AdTargeting.fadeAnimation);

            presenter.setTimeFormat("24h");

            // Update all widgets content
            WeatherUtils.updateWidgets(context);
        }
    }

    @OnClick(R.id.btn_lock_screen)
    void onLockScreenState() {
        // Turning the lock screen on needs overlay permission. With it, the service starts and a
        // toast confirms; without it, only a permission request is made and nothing else changes
        // here. Turning it off always goes through the confirmation dialog first.
        if (settings != null) {
            if (!settings.isLockScreen) {
                if (AppPermissionHelper.getInstance().hasOverlayPermission(context)) {
                    presenter.setLockScreenEnabled(true);

                    // Start Lock screen
                    LockScreenController.startLockScreenService(context);

                    Toast.makeText(getContext(), getContext().getString(R.string.msg_lock_screen_on), Toast.LENGTH_LONG).show();

                } else {
                    // Request overlay permission
                    AppPermissionHelper.getInstance().requestOverlayPermission(context);
                }
            } else {
                // Show Confirm dialog
                showTurnOffLockScreenDialog();
            }
        }
    }

    @OnClick(R.id.btn_using_gps)
    void onUsingGPSState() {
        // When the option is off and location permission is held, detection starts at once if GPS
        // is enabled; otherwise the user is asked to turn GPS on. Without the permission, only the
        // permission request is made.
        if (settings != null) {
            if (!settings.isUsingGPS) {
                if (AppPermissionHelper.getInstance().hasLocationPermission(context)) {
                    presenter.setUsingGpsEnabled(true);
                    // Start detect location
                    if (WeatherUtils.isGpsEnabled(context)) {
                        WeatherUtils.startLocationDetection(context);
                    } else {
                        // Ask user to enable GPS
                        AppPermissionHelper.getInstance().requestEnableGps(context);
                    }
                } else {
                    // Ask for location permission
                    AppPermissionHelper.getInstance().requestLocationPermission(context);
                }
            } else {
                presenter.setUsingGpsEnabled(false);
            }
        }
    }

    @OnClick(R.id.btn_ongoing_notification)
    void ongoingNotificationState() {
        // When the option is off and notification permission is held, the service starts right
        // away; without the permission, the user sees the enable prompt first.
        if (settings != null) {
            if (!settings.isOngoingNotification) {
                if (AppPermissionHelper.getInstance().hasNotificationPermission(context)) {
                    presenter.setOngoingNotificationEnabled(true);

                    startOngoingNotification();
                } else {
                    showEnableNotificationDialog();
                }
            } else {
                presenter.setOngoingNotificationEnabled(false);

                stopOngoingNotification();
            }
        }
    }

    @OnClick(R.id.btn_live_wallpaper)
    void onLiveWallpaperState() {
        if (settings != null) {
            // Whichever way the option flips, all widgets are refreshed afterwards.
            if (!settings.isLiveWallpaper) {
                presenter.setLiveWallpaper(true);
            } else {
                presenter.setLiveWallpaper(false);
            }

            // Update all widgets content
            WeatherUtils.updateWidgets(context);
        }
    }

    @OnClick(R.id.btn_daily_notification)
    void onDailyNotificationSettings() {
        // Opens the daily notification screen; no result is read back.
        Intent intent = new Intent(context, SettingDailyNotificationActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_setting_lock_screen_type)
    void onLockScreenUnlockTypeSettings() {
        // The guard against opening a second dialog lives inside showLockTypeDialog.
        showLockTypeDialog();
    }
}
