/*
 * Holds the first-run settings logic behind FirstSettingView. The setters write single values
 * through LocalDataStore. loadSettings and the SettingsEvent subscriber read the full AppSettings
 * back and pass it to the view when one is attached. It registers with EventBus in its
 * constructor, so destroy must be called to unregister. After a location is found, it switches to
 * F or Mph when the stored country code is in the CountryCodes lists, then calls
 * PlaceStorage.ensureCitiesLoaded for that country.
 */
package com.obralix.weather.live.ui.firstmenu;

import android.content.Context;

import com.obralix.weather.live.util.time.CountryCodes;
import com.obralix.weather.live.util.PlaceStorage;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.FamousCity;
import com.obralix.weather.live.ui.base.BasePresenter;
import com.obralix.weather.live.data.api.LocationCallback;
import com.obralix.weather.live.data.loader.LocationFinder;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.data.events.SettingsEvent;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstSettingPresenter extends BasePresenter<FirstSettingView> implements LocationCallback {
    private Context context;
    /**
     * Latest AppSettings read from LocalDataStore. It is refreshed on each read, not updated by
     * the setters.
     */
    private AppSettings settings;

    public FirstSettingPresenter( Context context ) {
        this.context = context;
        // Registering here means a SettingsEvent can arrive before a view is attached, which is
        // why the handlers check getView for null.
        EventBus.getDefault().register( this );
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister( this );
        super.destroy();
    }

    public void ensureGpsEnabled() {
        settings = LocalDataStore.getAppSettings( context );
        if (!settings.isUsingGPS){
            LocalDataStore.setUsingGpsEnabled( context, true);
        }
    }

    public void loadSettings() {
        settings = LocalDataStore.getAppSettings( context );
        if ( getView() != null ) {
            getView().showSettings( settings );
        }
    }

    public void completeFirstSettings() {
        AppPreferences.setFirstSettings( context, false );
    }

    public void setTemperatureUnit( String unit ) {
        LocalDataStore.setTemperatureUnit( context, unit );
    }

    public void setWindSpeedUnit( String unit ) {
        LocalDataStore.setWindSpeedUnit( context, unit );
    }

    public void setTimeFormat( String timeFormat ) {
        LocalDataStore.setTimeFormat( context, timeFormat );
    }

    public void setLockScreenEnabled( boolean isLockScreenEnabled ) {
        LocalDataStore.setLockScreenEnabled( context, isLockScreenEnabled );
    }

    public void setOngoingEnabled( boolean isOngoingEnabled ) {
        LocalDataStore.setOngoingNotificationEnabled( context, isOngoingEnabled );
    }

    public void setDailyNotificationEnabled( boolean isDailyEnabled ) {
        LocalDataStore.setDailyNotificationEnabled( context, isDailyEnabled );
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onMessageEventSettings( SettingsEvent event ) {
        settings = LocalDataStore.getAppSettings( context );
        if ( getView() != null ) {
            getView().showSettings( settings );
        }
    }

    public void findLocation() {
        new LocationFinder( this ).findLocation( context );
    }

    @Override
    public void onLocationFound( String address ) {
        try {
            String countryCode = LocalDataStore.getCurrentAddress( context ).country_code;
            // Linear scan over the list; break stops at the first match.
            for ( String fahrenheitCountry : CountryCodes.fahrenheitCountryCodes ) {
                if ( fahrenheitCountry.equals( countryCode ) ) {
                    setTemperatureUnit( "F" );
                    break;
                }
            }
            for ( String mphCountry : CountryCodes.mphCountryCodes ) {
                if ( mphCountry.equals( countryCode ) ) {
                    setWindSpeedUnit( "Mph" );
                    break;
                }
            }
            if ( getView() != null ) {
                String country = LocalDataStore.getCurrentAddress(context).country;
                PlaceStorage.ensureCitiesLoaded( getView().getContext(), country );
            }
        } catch ( Exception ex ) {
        }
    }

    @Override
    public void onLocationError( String errorMessage ) {

    }

    public void loadFamousCities() {
        // Does nothing without an attached view. It reads the bundled Famous_Cities file only when
        // the stored list is null or empty. Errors are logged, not rethrown.
        try {
            if ( getView() != null ) {
                List<FamousCity> famousCities = LocalDataStore.getFamousCities( context );
                if ( famousCities == null || famousCities.isEmpty() ) {
                    String content = WeatherUtils.readCityFile( getView().getContext(), "Famous_Cities" );
                    PlaceStorage.saveFamousCities( getView().getContext(), content );
                }
            }
        } catch ( Exception ex ) {
            DebugLog.loge( ex );
        }
    }
}
