/*
 * Runs a settings screen for a daily notification with a morning and an afternoon slot, each with
 * a time and a set of locations, plus an on/off switch. On creation a presenter is attached and
 * asked to load the stored settings; the view methods here receive them, keep local copies and
 * refresh the labels. User actions flow the other way: picked times, chosen locations and the
 * on/off state are passed to the presenter. Both slots share one time picker and one location
 * dialog. The timeForMorning and locationForMorning flags, set by the button handlers just before
 * opening them, tell the dialog callbacks which slot they serve.
 */
package com.obralix.weather.live.ui.notification;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weather.live.R;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AdManager;
import com.obralix.weather.live.util.time.AdViewHolder;
import com.obralix.weather.live.util.time.AppPermissionHelper;
import com.obralix.weather.live.data.models.DailyNotification;
import com.obralix.weather.live.ui.base.BaseActivity;
import com.obralix.weather.live.ui.notification.model.LocationItem;
import com.obralix.weather.live.ui.notification.adapter.LocationSelectAdapter;

import java.util.ArrayList;

public class SettingDailyNotificationActivity extends BaseActivity implements SettingDailyNotificationView {
    private Context context;
    private NotificationSettingsPresenter presenter;

    /**
     * Starts true, and setNotificationEnabled repaints only on a change, so a first report of true
     * leaves the switch as the layout draws it.
     */
    private boolean notificationEnabled = true;
    private boolean timeForMorning = true;
    private boolean locationForMorning = true;
    /**
     * Picks the picker's clock style and whether time labels carry AM or PM.
     */
    private boolean is24Hour = false;

    private TimePickerDialog timePickerDialog;
    private MaterialDialog locationDialog;

    /**
     * Holds the times last shown, and the time picker opens at them.
     */
    private DailyNotification morningNotification = new DailyNotification();
    private DailyNotification afternoonNotification = new DailyNotification();

    private ArrayList<LocationItem> morningLocations = new ArrayList<>();
    private ArrayList<LocationItem> afternoonLocations = new ArrayList<>();

    private LocationSelectAdapter locationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_daily_notification);
        // Views are bound before the presenter loads settings, so the fields exist if it calls
        // back straight away.
        ButterKnife.bind(this);

        context = this;

        presenter = new NotificationSettingsPresenter(context);
        presenter.attachView(this);

        presenter.loadSettings();
    }

    /**
     * Runs on each resume. When a shared banner exists and is enabled, it is placed in the
     * container, and the scroll view gets a bottom margin equal to the banner's height.
     */
    private void updateAdsLayout() {
        if (AdViewHolder.bannerAdB != null && AdViewHolder.bannerAdB.isEnabled()) {
            AdManager.attachBannerAd(llAdsContainer, AdViewHolder.bannerAdB);
            LinearLayout.LayoutParams scrollViewLayoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            scrollViewLayoutParams.bottomMargin = AdViewHolder.bannerAdB.getHeight();
            scrollView.setLayoutParams(scrollViewLayoutParams);
        }
    }

    @BindView(R.id.btn_daily_notification_enable)
    TextView btnDailyNotificationEnable;
    @BindView(R.id.tv_morning_time)
    TextView tvMorningTime;
    @BindView(R.id.view_morning_disable)
    TextView viewMorningDisable;
    @BindView(R.id.tv_afternoon_time)
    TextView tvAfternoonTime;
    @BindView(R.id.view_afternoon_disable)
    TextView viewAfternoonDisable;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_ads_container)
    LinearLayout llAdsContainer;

    @OnClick(R.id.btn_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.btn_daily_notification_enable)
    void onDailyNotificationState() {
        // Only the off-to-on direction needs the permission. Without it the enable dialog opens
        // and the state is left unchanged; with it, scheduling is requested before the switch is
        // flipped.
        if (!notificationEnabled) {
            if (!AppPermissionHelper.getInstance().hasNotificationPermission(getContext())) {
                showEnableDialog();
                return;
            }
            presenter.scheduleDailyNotification();
        }
        // Asks for the opposite of the current local state; the local flag itself changes only
        // inside setNotificationEnabled.
        presenter.setNotificationEnabled(!notificationEnabled);
    }

    @OnClick(R.id.btn_setting_morning_time)
    void onMorningTimeSetting() {
        // Must be set before showTimePicker, because the time callback reads this flag rather than
        // the argument.
        timeForMorning = true;
        showTimePicker(morningNotification);
    }

    @OnClick(R.id.btn_setting_afternoon_time)
    void onAfternoonTimeSetting() {
        timeForMorning = false;
        showTimePicker(afternoonNotification);
    }

    @OnClick(R.id.btn_morning_location)
    void onMorningLocationSetting() {
        locationForMorning = true;
        showLocationPicker();
    }

    @OnClick(R.id.btn_afternoon_location)
    void onAfternoonLocationSetting() {
        locationForMorning = false;
        showLocationPicker();
    }

    private void showTimePicker(DailyNotification notification) {
        // Skipped while a picker is already showing, so a second tap does not stack another
        // dialog.
        if (timePickerDialog == null || !timePickerDialog.isShowing()) {
            timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    if (timeForMorning) {
                        // Morning times must be before noon. Picking 13:30 gives hourOfDay 13, so
                        // the alert is shown and nothing is saved; picking 09:15 is displayed and
                        // sent to the presenter.
                        if (hourOfDay >= 12) {
                            String msg = context.getString(R.string.lbl_alert_setting_morning_time);
                            if (!is24Hour) {
                                // In 12-hour mode the time bounds in the alert text get AM or PM
                                // markers; the escaped colons match plain colons in the regular
                                // expression.
                                msg = msg.replaceAll("00\\:00", "00:00 AM").replaceAll("11\\:59", "11:59 AM");
                            }
                            showMessage(msg);
                        } else {
                            showMorningTime(hourOfDay, minute);
                            presenter.setMorningTime(hourOfDay, minute);
                        }
                    } else {
                        // Afternoon times must be noon or later: 11:45 is rejected with an alert,
                        // while 12:00 onward is accepted.
                        if (hourOfDay < 12) {
                            String msg = context.getString(R.string.lbl_alert_setting_afternoon_time);
                            if (!is24Hour) {
                                msg = msg.replaceAll("12\\:00", "00:00 PM").replaceAll("23\\:59", "11:59 PM");
                            }
                            showMessage(msg);
                        } else {
                            showAfternoonTime(hourOfDay, minute);
                            presenter.setAfternoonTime(hourOfDay, minute);
                        }
                    }
                }
            }, notification.hours, notification.minutes, is24Hour);
            // The title is fixed from the flag when the dialog is created.
            timePickerDialog.setTitle(timeForMorning ? context.getString(R.string.lbl_morning) : context.getString(R.string.lbl_afternoon));
            timePickerDialog.show();
        }
    }

    private void showLocationPicker() {
        if (locationDialog == null || !locationDialog.isShowing()) {
            // The adapter is given the list for the slot being edited, and the positive button
            // saves that same list field.
            if (locationForMorning) {
                locationAdapter = new LocationSelectAdapter(context, morningLocations);
            } else {
                locationAdapter = new LocationSelectAdapter(context, afternoonLocations);
            }
            View contentView = LayoutInflater.from(context).inflate(R.layout.subview_select_locations, null);
            RecyclerView rvContent = contentView.findViewById(R.id.rv_select_locations);

            rvContent.setLayoutManager(new LinearLayoutManager(context));
            rvContent.setItemAnimator(new DefaultItemAnimator());
            rvContent.setAdapter(locationAdapter);

            StringBuilder sb = new StringBuilder(context.getString(R.string.lbl_set_locations));
            // The title reads as the set-locations label, a dash, then the slot name.
            sb.append(" - ").append(locationForMorning ? context.getString(R.string.lbl_morning) : context.getString(R.string.lbl_afternoon));

            locationDialog = new MaterialDialog.Builder(context)
                    .title(sb.toString().trim())
                    .customView(contentView, false)
                    .negativeText(context.getString(R.string.lbl_cancel))
                    .positiveText(context.getString(R.string.lbl_set))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (locationForMorning) {
                                // Saves the slot's list field as it is when the positive button is
                                // pressed.
                                presenter.saveMorningLocations(morningLocations);
                            } else {
                                presenter.saveAfternoonLocations(afternoonLocations);
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // the ticks go back to the stored places
                            presenter.loadSettings();
                        }
                    }).build();
            locationDialog.show();
        }
    }

    private void showEnableDialog() {
        new MaterialDialog.Builder(context)
                .content(context.getString(R.string.lbl_require_notification_enable))
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_enable))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only starts the permission request; notifications are not turned on
                        // here.
                        AppPermissionHelper.getInstance()
                                .requestNotificationPermission(SettingDailyNotificationActivity.this.context);
                    }
                }).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1009 the permission is checked again on return. If it is now held,
        // notifications are turned on and scheduled; otherwise the disabled-notification alert is
        // shown as a toast.
        if (requestCode == 1009) {
            if (AppPermissionHelper.getInstance().hasNotificationPermission(context)) {
                presenter.setNotificationEnabled(true);
                presenter.scheduleDailyNotification();
            } else {
                // Show warning
                WeatherUtils.showToast(context, context.getString(R.string.lbl_alert_push_notification_disable));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
        // Views change only when the value differs from the current flag; when off, the two
        // disable views are made visible.
        if (notificationEnabled != enabled) {
            notificationEnabled = enabled;
            if (notificationEnabled) {
                btnDailyNotificationEnable.setBackgroundResource(R.drawable.btn_on);
                btnDailyNotificationEnable.setText(context.getString(R.string.lbl_on));
                viewMorningDisable.setVisibility(View.GONE);
                viewAfternoonDisable.setVisibility(View.GONE);
            } else {
                btnDailyNotificationEnable.setBackgroundResource(R.drawable.btn_off);
                btnDailyNotificationEnable.setText(context.getString(R.string.lbl_off));
                viewMorningDisable.setVisibility(View.VISIBLE);
                viewAfternoonDisable.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setAfternoonLocations(ArrayList<LocationItem> locations) {
        // The list is cleared and refilled rather than reassigned, so the list object read by the
        // location dialog and its save callback stays the same.
        afternoonLocations.clear();
        afternoonLocations.addAll(locations);
    }

    @Override
    public void setMorningLocations(ArrayList<LocationItem> locations) {
        morningLocations.clear();
        morningLocations.addAll(locations);
    }

    @Override
    public void showMorningTime(int hours, int minutes) {
        morningNotification.hours = hours;
        morningNotification.minutes = minutes;
        StringBuilder sb = new StringBuilder();
        sb.append(WeatherUtils.padTwoDigits(hours)).append(":").append(WeatherUtils.padTwoDigits(minutes));
        if (!is24Hour) {
            sb.append(" AM");
        }
        tvMorningTime.setText(sb.toString().trim());
    }

    @Override
    public void showAfternoonTime(int hours, int minutes) {
        afternoonNotification.hours = hours;
        afternoonNotification.minutes = minutes;
        StringBuilder sb = new StringBuilder();
        // In 12-hour mode 12 is subtracted from the hour, so 15:30 displays as 03:30 PM; in
        // 24-hour mode it stays 15:30.
        sb.append(WeatherUtils.padTwoDigits(is24Hour ? hours : hours - 12)).append(":").append(WeatherUtils.padTwoDigits(minutes));
        if (!is24Hour) {
            sb.append(" PM");
        }
        tvAfternoonTime.setText(sb.toString().trim());
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateAdsLayout();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }
}
