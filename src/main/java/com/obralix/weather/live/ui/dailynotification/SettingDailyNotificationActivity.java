/*
 * Lets the user set up a daily notification with a morning and an afternoon slot, each with its
 * own time and list of locations, plus a master on/off switch. The activity is the view of a
 * DailyNotificationPresenter: the presenter loads stored settings and pushes them in through the
 * set... callbacks, while the pickers and dialogs hand the user's choices back to its save
 * methods. Buttons record which slot they target in isMorning or isMorningLocation, and the dialog
 * callbacks read those flags later. Turning the feature on first needs system notification
 * permission, which a dialog requests and onActivityResult rechecks.
 */
package com.obralix.weather.live.ui.dailynotification;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weather.live.R;
import com.obralix.weather.live.utils.AdsHolder;
import com.obralix.weather.live.utils.AdsUtils;
import com.obralix.weather.live.utils.IdGenerator;
import com.obralix.weather.live.utils.NotificationHelper;
import com.obralix.weather.live.utils.SettingsManager;
import com.obralix.weather.live.data.models.DailyNotification;
import com.obralix.weather.live.ui.base.BaseActivity;
import com.obralix.weather.live.ui.dailynotification.adapter.LocationsAdapter;
import com.obralix.weather.live.ui.dailynotification.model.LocationItem;

import java.util.ArrayList;

/**
 * Setting Daily Notification Activity
 */

public class SettingDailyNotificationActivity extends BaseActivity implements View.OnClickListener, DailyNotificationView {
    //UI
    private Context context;
    /**
     * The two disable views are shown while the feature is off; onClick does nothing for them, but
     * registering the listener makes them clickable, so they consume taps.
     */
    private View backButton, morningTimeButton, afternoonTimeButton,
            morningLocationButton, afternoonLocationButton, morningDisableView, afternoonDisableView;
    private TextView morningTimeText, afternoonTimeText, enableButton;
    private ScrollView scrollView;

    //variables
    private DailyNotificationPresenter presenter;
    private LocationsAdapter adapter;
    private TimePickerDialog timePickerDialog;

    /**
     * Starts true, and setEnabled does nothing when given the current value, so a loaded true
     * leaves the views as inflated and only false restyles them.
     */
    private boolean enabled = true;
    /**
     * Which slot the open time picker edits; set by the time buttons and read inside onTimeSet,
     * which runs later.
     */
    private boolean isMorning = true;
    /**
     * Which slot's list the locations dialog shows and saves; read again when the Set button
     * fires.
     */
    private boolean isMorningLocation = true;
    /**
     * Pushed in by the presenter; picks the picker's 12/24-hour mode and the AM/PM display, but
     * times already shown are not redrawn when it changes.
     */
    private boolean is24HourFormat = false;

    /**
     * Hold each slot's current hours and minutes so the time picker opens at the last value set or
     * loaded.
     */
    private DailyNotification morningNotification = new DailyNotification();
    private DailyNotification afternoonNotification = new DailyNotification();

    /**
     * These list objects stay the same for the activity's life: the setters copy into them, the
     * adapter is built on them and the Set button saves them, so the adapter and the save work on
     * one list.
     */
    private ArrayList<LocationItem> morningLocations = new ArrayList<>();
    private ArrayList<LocationItem> afternoonLocations = new ArrayList<>();

    /**
     * Kept so a second tap while the dialog is up does not open another one.
     */
    private MaterialDialog locationsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_daily_notification);
        context = this;

        // Attached before loadSettings so the presenter has a view to report to.
        presenter = new DailyNotificationPresenter();
        presenter.attachView(this);

        bindViews();
        // Views must be bound first, since the presenter's callbacks write into the time text
        // views and the enable button.
        presenter.loadSettings();

        backButton.setOnClickListener(this);
        morningTimeButton.setOnClickListener(this);
        afternoonTimeButton.setOnClickListener(this);
        enableButton.setOnClickListener(this);
        morningLocationButton.setOnClickListener(this);
        afternoonLocationButton.setOnClickListener(this);
        morningDisableView.setOnClickListener(this);
        afternoonDisableView.setOnClickListener(this);
    }

    @Override
    public void setMorningTime(int hours, int minutes) {
        morningNotification.hours = hours;
        morningNotification.minutes = minutes;

        StringBuilder builder = new StringBuilder();
        builder.append(IdGenerator.formatNumber(hours)).append(":").append(IdGenerator.formatNumber(minutes));

        if (!is24HourFormat) {
            builder.append(" AM");
        }

        morningTimeText.setText(builder.toString().trim());
    }

    @Override
    public void setAfternoonTime(int hours, int minutes) {
        afternoonNotification.hours = hours;
        afternoonNotification.minutes = minutes;

        StringBuilder builder = new StringBuilder();
        builder.append(IdGenerator.formatNumber(!is24HourFormat ? hours - 12 : hours)).append(":").append(IdGenerator.formatNumber(minutes));

        if (!is24HourFormat) {
            builder.append(" PM");
        }

        afternoonTimeText.setText(builder.toString().trim());
    }

    @Override
    public void scheduleNotification(int type, int hours, int minutes) {
        // Passes the presenter's request straight to NotificationHelper with this activity as the
        // context.
        NotificationHelper.scheduleNotification(context, type, hours, minutes);
    }

    @Override
    public void setMorningLocations(ArrayList<LocationItem> locations) {
        // Copies into the existing list rather than replacing it, so an adapter or save callback
        // already holding morningLocations sees the new items.
        morningLocations.clear();
        morningLocations.addAll(locations);
    }

    @Override
    public void setAfternoonLocations(ArrayList<LocationItem> locations) {
        // Same in-place copy for the afternoon list.
        afternoonLocations.clear();
        afternoonLocations.addAll(locations);
    }

    @Override
    public void set24HourFormat(boolean format) {
        this.is24HourFormat = format;
    }

    @Override
    public void setEnabled(boolean enable) {
        // Restyles the toggle between the on and off drawables and labels, and shows or hides both
        // disable views; a call with the current value changes nothing.
        if (this.enabled != enable) {
            this.enabled = enable;

            if (enable) {
                enableButton.setBackgroundResource(R.drawable.btn_on);
                enableButton.setText(context.getString(R.string.lbl_on));
                morningDisableView.setVisibility(View.GONE);
                afternoonDisableView.setVisibility(View.GONE);
            } else {
                enableButton.setBackgroundResource(R.drawable.btn_off);
                enableButton.setText(context.getString(R.string.lbl_off));
                morningDisableView.setVisibility(View.VISIBLE);
                afternoonDisableView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void openNotificationSettings() {
        NotificationHelper.openNotificationSettings(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1009 is handled: if notifications are now allowed, the feature is
        // switched on and notifications refreshed; otherwise a toast says push notifications are
        // off. The superclass still gets every result.
        if (requestCode == 1009) {
            if (SettingsManager.getInstance().isNotificationEnabled(context)) {
                presenter.setNotificationEnabled(true);
                presenter.refreshNotifications();
            } else {
                IdGenerator.showToast(context, context.getString(R.string.lbl_alert_push_notification_disable));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up every view the listeners and setters use; it must run before any of them, or those
     * fields are null.
     */
    private void bindViews() {
        backButton = findViewById(R.id.btn_back);
        morningTimeButton = findViewById(R.id.btn_setting_morning_time);
        afternoonTimeButton = findViewById(R.id.btn_setting_afternoon_time);
        morningLocationButton = findViewById(R.id.btn_morning_location);
        afternoonLocationButton = findViewById(R.id.btn_afternoon_location);
        morningDisableView = findViewById(R.id.view_morning_disable);
        afternoonDisableView = findViewById(R.id.view_afternoon_disable);

        morningTimeText = (TextView) findViewById(R.id.tv_morning_time);
        afternoonTimeText = (TextView) findViewById(R.id.tv_afternoon_time);

        enableButton = (TextView) findViewById(R.id.btn_daily_notification_enable);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_setting_morning_time:
                isMorning = true;
                showTimePicker(morningNotification);
                break;
            case R.id.btn_setting_afternoon_time:
                isMorning = false;
                showTimePicker(afternoonNotification);
                break;
            // Toggle: turning on requires system notification permission and refreshes
            // notifications first, while turning off just asks the presenter; the local enabled
            // flag is not flipped here, only through setEnabled.
            case R.id.btn_daily_notification_enable:
                // Check for daily notification feature is on or off
                if (!enabled) {
                    // Push notifications must be enabled before turning the feature on
                    if (!SettingsManager.getInstance().isNotificationEnabled(getContext())) {
                        showEnableNotificationDialog();
                        // Stops here, leaving the feature off; the permission dialog takes over.
                        return;
                    }

                    presenter.refreshNotifications();
                }

                // Update daily notification on or off
                presenter.setNotificationEnabled(!enabled);
                break;
            case R.id.btn_morning_location:
                isMorningLocation = true;
                showLocationsDialog();
                break;
            case R.id.btn_afternoon_location:
                isMorningLocation = false;
                showLocationsDialog();
                break;
            // No action: the overlays only need a listener to be clickable.
            case R.id.view_morning_disable:
            case R.id.view_afternoon_disable:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's reference to this activity before it is destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner check and layout adjustment repeat each time the
        // screen comes back.
        showAds();
    }

    /**
     * Uses the shared banner from AdsHolder and does nothing without one. An enabled banner goes
     * into the ads container, and the scroll view's bottom margin is set to the banner's height;
     * the cast requires the scroll view's parent to give it LinearLayout params.
     */
    private void showAds() {
        if (AdsHolder.bannerView == null) return;

        ViewGroup ll_ads_container = (ViewGroup) findViewById(R.id.ll_ads_container);
        if (AdsHolder.bannerView.isEnabled()) {
            AdsUtils.addAdsToContainer(ll_ads_container, AdsHolder.bannerView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.bottomMargin = AdsHolder.bannerView.getHeight();
            scrollView.setLayoutParams(params);
        }
    }

    // Show default android time picker dialog
    private void showTimePicker(DailyNotification notification) {
        // Builds a fresh picker at the slot's stored time unless one is already showing; a
        // rejected pick shows a message and changes nothing.
        if (timePickerDialog == null || !timePickerDialog.isShowing()) {
            timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // The morning slot accepts hours 0 to 11 and the afternoon slot 12 to 23; an
                    // accepted time is displayed first and then saved through the presenter.
                    if (isMorning) {
                        // Check for morning time is correct
                        if (hourOfDay >= 12) {
                            String message = context.getString(R.string.lbl_alert_setting_morning_time);
                            if (!is24HourFormat) {
                                // In 12-hour mode the bounds in the message get suffixes: "00:00"
                                // becomes "00:00 AM" and "11:59" becomes "11:59 AM".
                                message = message.replaceAll("00\\:00", "00:00 AM").replaceAll("11\\:59", "11:59 AM");
                            }
                            showMessage(message);
                            return;
                        }

                        setMorningTime(hourOfDay, minute);
                        presenter.saveMorningTime(hourOfDay, minute);
                    } else {
                        // Check for afternoon time is correct
                        if (hourOfDay < 12) {
                            String message = context.getString(R.string.lbl_alert_setting_afternoon_time);
                            if (!is24HourFormat) {
                                // For the afternoon, "12:00" is rewritten as "00:00 PM" and
                                // "23:59" as "11:59 PM", matching how setAfternoonTime subtracts
                                // 12.
                                message = message.replaceAll("12\\:00", "00:00 PM").replaceAll("23\\:59", "11:59 PM");
                            }
                            showMessage(message);
                            return;
                        }

                        setAfternoonTime(hourOfDay, minute);
                        presenter.saveAfternoonTime(hourOfDay, minute);
                    }
                }
            }, notification.hours, notification.minutes, is24HourFormat);

            // The title follows isMorning, which the click handler set just before this call.
            timePickerDialog.setTitle(isMorning ? context.getString(R.string.lbl_morning) : context.getString(R.string.lbl_afternoon));
            timePickerDialog.show();
        }
    }

    // Show dialog for choosing locations
    private void showLocationsDialog() {
        // Unless a dialog is already showing, builds a new adapter on the chosen slot's list and a
        // dialog titled "<set locations> - <morning or afternoon>".
        if (locationsDialog == null || !locationsDialog.isShowing()) {
            if (isMorningLocation) {
                adapter = new LocationsAdapter(context, morningLocations);
            } else {
                adapter = new LocationsAdapter(context, afternoonLocations);
            }

            View view = LayoutInflater.from(context).inflate(R.layout.subview_select_locations, null);

            RecyclerView rvLocations = (RecyclerView) view.findViewById(R.id.rv_select_locations);
            rvLocations.setLayoutManager(new LinearLayoutManager(context));
            rvLocations.setItemAnimator(new DefaultItemAnimator());
            rvLocations.setAdapter(adapter);

            StringBuilder title = new StringBuilder(context.getString(R.string.lbl_set_locations));
            title.append(" - ").append(isMorningLocation ? context.getString(R.string.lbl_morning) : context.getString(R.string.lbl_afternoon));

            locationsDialog = new MaterialDialog.Builder(context).title(title.toString().trim())
                    .customView(view, false)
                    .negativeText(context.getString(R.string.lbl_cancel))
                    .positiveText(context.getString(R.string.lbl_set))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Saves the whole list of the slot chosen when the dialog opened;
                            // Cancel has no callback and saves nothing.
                            if (isMorningLocation) {
                                presenter.saveMorningLocations(morningLocations);
                            } else {
                                presenter.saveAfternoonLocations(afternoonLocations);
                            }
                        }
                    }).build();
            locationsDialog.show();
        }
    }

    // Show enable push notification
    private void showEnableNotificationDialog() {
        // Offers to request notification permission; declining leaves the feature off.
        new MaterialDialog.Builder(context).content(context.getString(R.string.lbl_require_notification_enable))
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_enable))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        SettingsManager.getInstance().requestNotificationPermission(context);
                    }
                })
                .build().show();
    }
}
