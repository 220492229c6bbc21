/*
 * Runs the first-launch settings screen, or forwards straight to MainActivity once setup is done.
 * onCreate attaches a FirstSettingPresenter, which saves each choice through LocalDataStore and
 * pushes the stored AppSettings back through showSettings. The activity keeps that copy in
 * settings and uses it to skip taps on the unit already chosen. The lock screen, daily
 * notification and ongoing toggles save at once. Lock screen also starts or stops its service, and
 * a checked daily notification is scheduled, while the ongoing service is started only when Done
 * is pressed.
 */
package com.obralix.weather.live.ui.firstmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.weather.live.R;
import com.obralix.weather.live.util.time.AdTargeting;
import com.obralix.weather.live.util.time.AppPermissionHelper;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.notifications.LockScreenController;
import com.obralix.weather.live.notifications.DailyNotificationScheduler;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.services.notifications.ongoing.OngoingNotificationService;
import com.obralix.weather.live.ui.main.MainActivity;
import com.obralix.weather.live.ui.base.BaseActivity;
import com.utility.SharedPreference;

public class FirstMenuSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        FirstSettingView {

    @BindView( R.id.tv_temperature_f_settings )
    TextView tvTemperatureFSetting;
    @BindView( R.id.tv_temperature_c_setting )
    TextView tvTemperatureCSetting;
    @BindView( R.id.tv_wind_mph_setting )
    TextView tvWindSpeedMiSetting;
    @BindView( R.id.tv_wind_kmh_setting )
    TextView tvWindSpeedKmSetting;
    @BindView( R.id.btn_time_12 )
    TextView btnTime12;
    @BindView( R.id.btn_time_24 )
    TextView btnTime24;
    @BindView( R.id.tg_lock_settings )
    ToggleButton tgLockScreenSetting;
    @BindView( R.id.tg_daily_notification_settings )
    ToggleButton tgDailyNotificationSetting;
    @BindView( R.id.tg_ongoing_settings )
    ToggleButton tgOngoingSetting;
    @BindView( R.id.tv_done_setting )
    TextView tvDoneSetting;

    private FirstSettingPresenter presenter;
    /**
     * Last settings passed to showSettings. It is null until the presenter first calls it, and
     * every unit and time-format handler in onClick does nothing while it is null.
     */
    private AppSettings settings;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_first_setting );
        ButterKnife.bind( this );

        presenter = new FirstSettingPresenter( this );
        // The view must be attached before loadFamousCities, which does nothing when the presenter
        // has no view.
        presenter.attachView( this );
        presenter.loadFamousCities();

        // When setup is already done the activity finishes here. Location lookup, the widget
        // update, listener binding and settings load are then all skipped.
        if ( redirectIfSetupDone() ) return;

        // The presenter may switch the units to F or Mph once a location is found and a country
        // code is stored.
        presenter.findLocation();
        WeatherUtils.updateWidgets( getContext());
        bindListeners();
        // loadSettings calls back into showSettings, which fills settings and highlights the
        // current units and time format. The three toggles are not set from it.
        presenter.loadSettings();
    }

    private boolean redirectIfSetupDone() {
        // FIRST_SETTINGS defaults to true, so with nothing stored this screen is shown.
        boolean firstSettings = SharedPreference.getBoolean( getContext(), "FIRST_SETTINGS", true );
        if (!firstSettings) {
            // On later launches GPS use is switched on in the stored settings before MainActivity
            // opens.
            presenter.ensureGpsEnabled();

            Intent intent = new Intent( this, MainActivity.class );
            // Forwards any extras this activity was started with to MainActivity.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity( intent );
            finish();
            return true;
        }
        return false;
    }

    private void bindListeners() {
        tvTemperatureCSetting.setOnClickListener( this );
        tvTemperatureFSetting.setOnClickListener( this );
        tvWindSpeedMiSetting.setOnClickListener( this );
        tvWindSpeedKmSetting.setOnClickListener( this );
        tvDoneSetting.setOnClickListener( this );
        tgLockScreenSetting.setOnCheckedChangeListener( this );
        tgDailyNotificationSetting.setOnCheckedChangeListener( this );
        tgOngoingSetting.setOnCheckedChangeListener( this );
        btnTime12.setOnClickListener( this );
        btnTime24.setOnClickListener( this );
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the presenter from EventBus. The presenter holds this activity as its
        // context, so skipping this would keep the activity reachable.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
        switch ( buttonView.getId() ) {
            case R.id.tg_daily_notification_settings:
                // The choice is saved before scheduling. Turning the toggle off only saves false;
                // nothing is cancelled here.
                presenter.setDailyNotificationEnabled( isChecked );
                if ( isChecked ) {
                    DailyNotificationScheduler.schedule( this );
                }
                break;

            case R.id.tg_lock_settings:
                presenter.setLockScreenEnabled( isChecked );

                // Without overlay permission, the request is made and the service is not started,
                // although the setting has already been saved as true. onActivityResult later
                // starts the service or unchecks the toggle.
                if ( isChecked && !AppPermissionHelper.getInstance().hasOverlayPermission( this ) ) {
                    AppPermissionHelper.getInstance().requestOverlayPermission( this );
                }
                else {
                    if ( isChecked ) {
                        LockScreenController.startLockScreenService( this );
                    }
                    else {
                        LockScreenController.stopLockScreenService( this );
                    }
                }
                break;

            case R.id.tg_ongoing_settings:
                // Only saved here. The ongoing service is started by the Done handler if the
                // toggle is still checked at that time.
                presenter.setOngoingEnabled( isChecked );
                break;
        }
    }

    @Override
    public void onClick( View v ) {
        // One shared animation object is started on whichever button uses it.
        Animation anim = AdTargeting.fadeAnimation;

        switch ( v.getId() ) {
            case R.id.tv_temperature_f_settings:
                // Skips the write when settings is not loaded yet or F is already chosen. The
                // highlight only moves when showSettings runs again, such as from the presenter's
                // SettingsEvent subscriber.
                if ( settings != null && !settings.temperature.equals( "F" ) ) {
                    presenter.setTemperatureUnit( "F" );
                }
                break;

            case R.id.tv_temperature_c_setting:
                if ( settings != null && !settings.temperature.equals( "C" ) ) {
                    presenter.setTemperatureUnit( "C" );
                }
                break;

            case R.id.tv_wind_mph_setting:
                if ( settings != null && !settings.windSpeed.equals( "Mph" ) ) {
                    presenter.setWindSpeedUnit( "Mph" );
                }
                break;

            case R.id.tv_wind_kmh_setting:
                if ( settings != null && !settings.windSpeed.equals( "Kmh" ) ) {
                    presenter.setWindSpeedUnit( "Kmh" );
                }
                break;

            case R.id.tv_done_setting:
                // Starts the ongoing service if its toggle is checked, then marks first setup
                // complete, then opens MainActivity and closes this screen.
                tvDoneSetting.startAnimation( anim );

                if (tgOngoingSetting.isChecked()){
                    startOngoingService();
                }
                presenter.completeFirstSettings();
                startActivity( new Intent( this, MainActivity.class ) );
                finish();
                break;
            case R.id.btn_time_12:
                // Unlike the unit buttons, the time-format buttons animate, and only when the
                // value actually changes.
                if ( settings != null && !settings.timeFormat.equals( "12h" ) ) {
                    btnTime12.startAnimation( anim );
                    presenter.setTimeFormat( "12h" );
                }
                break;

            case R.id.btn_time_24:
                if ( settings != null && !settings.timeFormat.equals( "24h" ) ) {
                    btnTime24.startAnimation( anim );
                    presenter.setTimeFormat( "24h" );
                }
                break;
        }
    }

    private void startOngoingService() {
        Intent intent = new Intent( getContext(), OngoingNotificationService.class );
        startService( intent );
    }

    @Override
    public void showSettings( AppSettings appSettings ) {
        updateTemperatureButtons( appSettings.temperature );
        updateWindSpeedButtons( appSettings.windSpeed );
        updateTimeFormatButtons( appSettings.timeFormat );
        // settings is assigned after the buttons are redrawn, so the onClick guards compare
        // against the values now shown.
        settings = appSettings;
    }

    private void updateWindSpeedButtons( String unit ) {
        // Both backgrounds are cleared first. Exactly one button is then highlighted for Mph or
        // Kmh, and none for any other value. A null unit throws NullPointerException.
        tvWindSpeedMiSetting.setBackground( null );
        tvWindSpeedKmSetting.setBackground( null );

        if ( unit.equals( "Mph" ) ) {
            tvWindSpeedMiSetting.setBackgroundResource( R.drawable.btn_on );
        }
        if ( unit.equals( "Kmh" ) ) {
            tvWindSpeedKmSetting.setBackgroundResource( R.drawable.btn_on );
        }
    }

    /**
     * Same clear-then-highlight pattern for C and F; any other unit leaves both plain.
     */
    private void updateTemperatureButtons( String unit ) {
        tvTemperatureFSetting.setBackground( null );
        tvTemperatureCSetting.setBackground( null );

        if ( unit.equals( "C" ) ) {
            tvTemperatureCSetting.setBackgroundResource( R.drawable.btn_on );
        }
        if ( unit.equals( "F" ) ) {
            tvTemperatureFSetting.setBackgroundResource( R.drawable.btn_on );
        }
    }

    private void updateTimeFormatButtons( String timeFormat ) {
        btnTime12.setBackground( null );
        btnTime24.setBackground( null );

        if ( timeFormat.equals( "12h" ) ) {
            btnTime12.setBackgroundResource( R.drawable.btn_on );
        }
        if ( timeFormat.equals( "24h" ) ) {
            btnTime24.setBackgroundResource( R.drawable.btn_on );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Result of the overlay permission request
        if ( requestCode == 1002 ) {
            if ( AppPermissionHelper.getInstance().hasOverlayPermission( getContext() ) ) {
                LockScreenController.startLockScreenService( getContext() );
            }
            else {
                // setChecked(false) changes the toggle's state, so onCheckedChanged fires. That
                // saves the lock screen setting as false and calls stopLockScreenService.
                tgLockScreenSetting.setChecked( false );
                WeatherUtils.showToast( getContext(), getString( R.string.lbl_alert_overlay_permission_denied ) );
            }
        }
        super.onActivityResult( requestCode, resultCode, data );
    }
}
