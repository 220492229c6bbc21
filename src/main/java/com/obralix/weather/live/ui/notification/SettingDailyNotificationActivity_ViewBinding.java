/*
 * Connects the daily-notification settings activity to its layout. Seven views are looked up by id
 * and stored on the activity, and six views get click listeners that call the matching handler
 * method. Each lookup is required, so a missing or wrongly typed view fails at bind time with the
 * field or method description in the message. The clickable views are kept in fields of their own
 * because unbind must detach their listeners; unbind then nulls the activity's fields and can run
 * only once.
 */
package com.obralix.weather.live.ui.notification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;

public class SettingDailyNotificationActivity_ViewBinding implements Unbinder {
    private SettingDailyNotificationActivity target;

    /**
     * References to the clickable views, kept so unbind can remove their listeners.
     */
    private View viewDailyNotificationEnable;
    private View viewBack;
    private View viewMorningTime;
    private View viewAfternoonTime;
    private View viewMorningLocation;
    private View viewAfternoonLocation;

    public SettingDailyNotificationActivity_ViewBinding(final SettingDailyNotificationActivity target, View source) {
        this.target = target;

        View view;
        // The enable button is both a field and a click target, so it is found once and then cast,
        // with a description naming both uses.
        view = Utils.findRequiredView(source, R.id.btn_daily_notification_enable, "field 'btnDailyNotificationEnable' and method 'onDailyNotificationState'");
        target.btnDailyNotificationEnable = Utils.castView(view, R.id.btn_daily_notification_enable, "field 'btnDailyNotificationEnable'", TextView.class);
        viewDailyNotificationEnable = view;
        // The debouncing listener ignores clicks that arrive right after one it has just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDailyNotificationState();
            }
        });
        // Plain fields are looked up and cast in one step.
        target.tvMorningTime = Utils.findRequiredViewAsType(source, R.id.tv_morning_time, "field 'tvMorningTime'", TextView.class);
        target.viewMorningDisable = Utils.findRequiredViewAsType(source, R.id.view_morning_disable, "field 'viewMorningDisable'", TextView.class);
        target.tvAfternoonTime = Utils.findRequiredViewAsType(source, R.id.tv_afternoon_time, "field 'tvAfternoonTime'", TextView.class);
        target.viewAfternoonDisable = Utils.findRequiredViewAsType(source, R.id.view_afternoon_disable, "field 'viewAfternoonDisable'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.llAdsContainer = Utils.findRequiredViewAsType(source, R.id.ll_ads_container, "field 'llAdsContainer'", LinearLayout.class);
        // The back button and the four setting buttons are only click targets, so they are found
        // but stored in no activity field.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_morning_time, "method 'onMorningTimeSetting'");
        viewMorningTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMorningTimeSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_afternoon_time, "method 'onAfternoonTimeSetting'");
        viewAfternoonTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAfternoonTimeSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_morning_location, "method 'onMorningLocationSetting'");
        viewMorningLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMorningLocationSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_afternoon_location, "method 'onAfternoonLocationSetting'");
        viewAfternoonLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAfternoonLocationSetting();
            }
        });
    }

    @Override
    public void unbind() {
        SettingDailyNotificationActivity target = this.target;
        // A null target marks bindings already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDailyNotificationEnable = null;
        target.tvMorningTime = null;
        target.viewMorningDisable = null;
        target.tvAfternoonTime = null;
        target.viewAfternoonDisable = null;
        target.scrollView = null;
        target.llAdsContainer = null;

        // Listeners are removed before the references are dropped, so the views no longer call the
        // activity's handlers.
        viewDailyNotificationEnable.setOnClickListener(null);
        viewDailyNotificationEnable = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMorningTime.setOnClickListener(null);
        viewMorningTime = null;
        viewAfternoonTime.setOnClickListener(null);
        viewAfternoonTime = null;
        viewMorningLocation.setOnClickListener(null);
        viewMorningLocation = null;
        viewAfternoonLocation.setOnClickListener(null);
        viewAfternoonLocation = null;
    }
}
