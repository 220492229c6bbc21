/*
 * Reads and writes the app's stored addresses, app and location settings, city lists, saved
 * searches and weather records through one Realm instance handed in at construction. The getters
 * for the settings rows and the address list create a default row when none exists. Writes run as
 * synchronous transactions on the held realm, except in insertOrEnableCurrentLocation and
 * removeCurrentAddress, which run asynchronously on a background realm. Saving or deleting an
 * address also flips the selected flag of any FamousCity or LocalCity row with exactly the same
 * coordinates. Query results are live and tied to the held realm.
 */
package com.obralix.weather.live.data.local.realm;

import android.content.Context;

import com.obralix.weather.live.R;
import com.obralix.weather.live.utils.IdGenerator;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.FamousCity;
import com.obralix.weather.live.data.models.LocalCity;
import com.obralix.weather.live.data.models.LocationSettings;
import com.obralix.weather.live.data.models.location.SearchAddress;
import com.obralix.weather.live.data.models.weather.DataDay;
import com.obralix.weather.live.data.models.weather.DataHour;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.DecimalFormat;

public class RealmHelper
{
    private static final String TAG = RealmHelper.class.getSimpleName();
    /**
     * Every query and synchronous transaction here runs on this instance. Realm instances are
     * confined to their thread, so the helper belongs to the thread that opened it.
     */
    private final Realm realm;
    /**
     * Used only to read the current-location label string, and as a guard in
     * updateCurrentAddressInfo, which returns early when it is null.
     */
    private final Context context;

    public RealmHelper( Context context, Realm realm ) {
        this.context = context;
        this.realm = realm;
    }

    /**
     * Stores the LocationSettings row with a fresh id and location enabled.
     * getCurrentLocationSettings calls this the first time no row is found.
     */
    private void saveDefaultCurrentLocationSettings(){
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                LocationSettings locationSettings = new LocationSettings();
                locationSettings.realmSet$id(IdGenerator.generateId());
                locationSettings.realmSet$enable(true);
                realm.copyToRealmOrUpdate(locationSettings);
            }
        });
    }

    /**
     * Edits the first LocationSettings row found, so it expects that row to exist, as
     * getCurrentLocationSettings ensures.
     */
    public void changeStateCurrentLocationSettings(boolean enable){
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                LocationSettings locationSettings =realm.where(LocationSettings.class).findFirst();
                locationSettings.realmSet$enable(enable);
                realm.copyToRealmOrUpdate(locationSettings);
            }
        });
    }

    /**
     * Matches by exact double equality on both coordinates, so only identical stored values match.
     * Only the first match changes, and nothing happens when none is found.
     */
    public void changeStateSelectedFamousCity(double latitude, double longitude, boolean state){
        FamousCity result = realm.where(FamousCity.class)
                .equalTo("latitude", latitude)
                .equalTo("longitude", longitude)
                .findFirst();
        if(result!=null){
            realm.executeTransaction(new Realm.Transaction()
            {
                @Override
                public void execute (Realm realm){
                    // result was queried outside this transaction, but it is a managed object of
                    // the same realm, so setting it here writes the row.
                    result.realmSet$selected(state);
                    realm.copyToRealmOrUpdate(result);
                }
            });
        }
    }

    /**
     * Same lookup and update as for famous cities, applied to the LocalCity table.
     */
    public void changeStateSelectedLocalCity(double latitude, double longitude, boolean state){
        LocalCity result = realm.where(LocalCity.class)
                .equalTo("latitude", latitude)
                .equalTo("longitude", longitude)
                .findFirst();
        if(result!=null){
            realm.executeTransaction(new Realm.Transaction()
            {
                @Override
                public void execute (Realm realm){
                    result.realmSet$selected(state);
                    realm.copyToRealmOrUpdate(result);
                }
            });
        }
    }

    /**
     * Like every settings setter below it, this changes one field on the first AppSettings row
     * inside a transaction. It therefore expects that row to exist; getAppSettings or
     * insertDefaultAppSettings creates it.
     */
    public void changeStatusDailyNotification( boolean isDailyNotification ){
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                AppSettings appSettings =realm.where(AppSettings.class).findFirst();
                appSettings.realmSet$isDailyNotification(isDailyNotification);
                realm.copyToRealmOrUpdate(appSettings);
            }
        });
    }

    public void changeStatusLiveWallpaper( boolean isLiveWallpaper ){
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                AppSettings appSettings =realm.where(AppSettings.class).findFirst();
                appSettings.realmSet$isLiveWallpaper(isLiveWallpaper);
                realm.copyToRealmOrUpdate(appSettings);
            }
        });
    }

    public void changeStatusLockScreen( boolean isLockScreen ){
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                AppSettings appSettings =realm.where(AppSettings.class).findFirst();
                appSettings.realmSet$isLockScreen(isLockScreen);
                realm.copyToRealmOrUpdate(appSettings);
            }
        });
    }

    public void changeStatusOngoingNotification( boolean isOngoingNotification ){
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                AppSettings appSettings =realm.where(AppSettings.class).findFirst();
                appSettings.realmSet$isOngoingNotification(isOngoingNotification);
                realm.copyToRealmOrUpdate(appSettings);
            }
        });
    }

    public void changeStatusUsingGPS( boolean isUsingGPS ){
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                AppSettings appSettings =realm.where(AppSettings.class).findFirst();
                appSettings.realmSet$isUsingGPS(isUsingGPS);
                realm.copyToRealmOrUpdate(appSettings);
            }
        });
    }

    /**
     * The three format setters store the given code unchecked. insertDefaultAppSettings seeds them
     * with "C", "12h" and "Kmh".
     */
    public void changeTemperature( String temperatureFormat ){
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                AppSettings appSettings =realm.where(AppSettings.class).findFirst();
                appSettings.realmSet$temperature(temperatureFormat);
                realm.copyToRealmOrUpdate(appSettings);
            }
        });
    }

    public void changeTimeFormat( String timeFormat ){
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                AppSettings appSettings =realm.where(AppSettings.class).findFirst();
                appSettings.realmSet$timeFormat(timeFormat);
                realm.copyToRealmOrUpdate(appSettings);
            }
        });
    }

    public void changeWindSpeed( String windSpeedFormat ){
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                AppSettings appSettings =realm.where(AppSettings.class).findFirst();
                appSettings.realmSet$windSpeed(windSpeedFormat);
                realm.copyToRealmOrUpdate(appSettings);
            }
        });
    }

    /**
     * Clears selected on matching rows in both city tables. A table with no row at these exact
     * coordinates is left unchanged.
     */
    public void checkAndChangeDisableSelectedFamousLocalCities(double latitude, double longitude){
        changeStateSelectedFamousCity(latitude, longitude, false);
        changeStateSelectedLocalCity(latitude, longitude, false);
    }

    public void checkAndChangeEnableSelectedFamousLocalCities(double latitude, double longitude){
        changeStateSelectedFamousCity(latitude, longitude, true);
        changeStateSelectedLocalCity(latitude, longitude, true);
    }

    /**
     * The coordinates are read before deletion because a managed object can no longer be read once
     * it is removed from the realm. They are then used to unselect any city at the same spot.
     */
    public void deleteAddress(Address address){
        double latitude = address.realmGet$latitude();
        double longitude = address.realmGet$longitude();
        realm.executeTransaction( new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                address.removeAllChangeListeners();
                address.deleteFromRealm();
            }
        } );
        // check add neu ton tai trong famousCities or localCities
        checkAndChangeDisableSelectedFamousLocalCities(latitude, longitude);
    }

    /**
     * Matches only active addresses whose formattedAddress equals the given name exactly. Returns
     * null when none does, and the first row when several do.
     */
    public Address getAddressByAddressName( String addressName ){
        Address address = realm.where( Address.class )
                .equalTo( "isActive", true )
                .equalTo( "formattedAddress", addressName )
                .findFirst();
        return address;
    }

    /**
     * Also returns null for an inactive address, so updateWeatherDataForAddress writes nothing for
     * one.
     */
    public Address getAddressById( String id ){
        Address address = realm.where( Address.class )
                .equalTo( "isActive", true )
                .equalTo( "id", id )
                .findFirst();
        return address;
    }

    /**
     * Keys are compared case-insensitively, so "Paris" and "paris" find the same saved search.
     */
    public SearchAddress getAddressSearch(String key){
        SearchAddress searchAddress = realm.where(SearchAddress.class)
                .equalTo("key", key, Case.INSENSITIVE)
                .findFirst();
        return searchAddress;
    }


    /**
     * Active addresses are ordered by priority, so a current location created here (priority 1)
     * comes before the ads row (priority 3). When no active address exists, the ads row is
     * inserted if none is stored at all, and the query is repeated.
     */
    public RealmResults<Address> getAllAddress(){
        RealmResults<Address> realmList = realm.where(Address.class)
                .equalTo("isActive", true)
                .findAllSorted("priority", Sort.ASCENDING);
        if(realmList==null||realmList.isEmpty()){
            insertDefaultAddress();
            realmList = realm.where(Address.class)
                    .equalTo("isActive", true)
                    .findAllSorted("priority", Sort.ASCENDING);
            return realmList;
        }
        return realmList;
    }


    /**
     * Orders by creation time instead of priority and leaves out the ads row. The current-location
     * address is still included.
     */
    public RealmResults<Address> getAllAddressWithOutAds(){
        RealmResults<Address> realmList = realm.where(Address.class)
                .equalTo("isAds", false)
                .equalTo("isActive", true)
                .findAllSorted("created", Sort.ASCENDING);
        return realmList;
    }

    /**
     * Also excludes the current-location address, leaving only active addresses that are neither
     * ads nor current location.
     */
    public RealmResults<Address> getAllAddressWithOutMyLocation(){
        RealmResults<Address> realmList = realm.where(Address.class)
                .equalTo("isCurrentAddress", false)
                .equalTo("isAds", false)
                .equalTo("isActive", true)
                .findAllSorted("created", Sort.ASCENDING);
        return realmList;
    }

    /**
     * Creates the default settings row on first use, then reads it back so the caller gets the
     * managed row.
     */
    public AppSettings getAppSettings(){
        AppSettings appSettings = realm.where(AppSettings.class).findFirst();
        if(appSettings==null){
            insertDefaultAppSettings();
            appSettings = realm.where(AppSettings.class).findFirst();
        }
        return appSettings;
    }

    /**
     * Does not filter on isActive, so it can return a current address that removeCurrentAddress
     * has deactivated.
     */
    public Address getCurrentAddress(){
        Address address = realm.where(Address.class)
                .equalTo("isCurrentAddress", true)
                .findFirst();
        return address;
    }

    /**
     * Same lazy default as getAppSettings: the first call that finds no row stores one with
     * location enabled.
     */
    public LocationSettings getCurrentLocationSettings(){
        LocationSettings locationSettings = realm.where(LocationSettings.class).findFirst();
        if(locationSettings==null){
            saveDefaultCurrentLocationSettings();
            locationSettings = realm.where(LocationSettings.class).findFirst();
        }
        return locationSettings;
    }

    /**
     * Without a weather record for the id, this returns a new, empty, unmanaged list rather than
     * null. Otherwise it returns the live daily data list of the stored record.
     */
    public RealmList<DataDay> getDataDayByAddressId( String address_id){
        RealmList<DataDay> dataDays = new RealmList<>();
        WeatherEntity weatherEntity = realm.where(WeatherEntity.class)
                .equalTo("address_id", address_id).findFirst();
        return weatherEntity!=null?weatherEntity.realmGet$daily().realmGet$data():dataDays;
    }

    /**
     * Hourly counterpart of getDataDayByAddressId, with the same empty-list fallback.
     */
    public RealmList<DataHour> getDataHourByAddressId(String address_id){
        RealmList<DataHour> dataHours = new RealmList<>();
        WeatherEntity weatherEntity = realm.where(WeatherEntity.class)
                .equalTo("address_id", address_id).findFirst();
        return weatherEntity!=null?weatherEntity.realmGet$hourly().realmGet$data():dataHours;
    }

    /**
     * Both city list getters sort by city_name in Realm's default ascending order.
     */
    public RealmResults<FamousCity> getFamousCities(){
        RealmResults<FamousCity> realmList = realm.where(FamousCity.class)
                .findAllSorted("city_name");
        return realmList;
    }

    public RealmResults<LocalCity> getLocalCities(){
        RealmResults<LocalCity> realmList = realm.where(LocalCity.class)
                .findAllSorted( "city_name");
        return realmList;
    }

    /**
     * A null or empty id returns null without running a query.
     */
    public WeatherEntity getWeatherEntity(String address_id){
        WeatherEntity weatherEntity = null;
        if(address_id!=null&&!address_id.isEmpty()){
            weatherEntity = realm.where(WeatherEntity.class)
                    .equalTo("address_id", address_id)
                    .findFirst();
        }
        return weatherEntity;
    }

    /**
     * Checks for an ads row whatever its isActive value, so repeated calls create at most one. The
     * new row is active with priority 3, which places it after the current location in
     * getAllAddress.
     */
    public void insertDefaultAddress(){
        Address default_address = realm.where(Address.class)
                .equalTo("isAds", true)
                .findFirst();
        if(default_address==null){
            realm.executeTransaction( new Realm.Transaction()
            {
                @Override
                public void execute (Realm realm){
                        Address address = new Address();
                        address.realmSet$id(IdGenerator.generateId());
                        address.realmSet$created(System.currentTimeMillis());
                        address.realmSet$isActive(true);
                        address.realmSet$priority(3);
                        address.realmSet$isAds(true);
                        realm.copyToRealmOrUpdate(address);
                }
            } );
        }
    }

    /**
     * When no row exists, seeds temperature "C", wind speed "Kmh", time format "12h" and sets all
     * four display toggles off. Otherwise does nothing.
     */
    public void insertDefaultAppSettings(){
        AppSettings appSettings = realm.where(AppSettings.class).findFirst();
        if(appSettings==null){
            realm.executeTransaction( new Realm.Transaction()
            {
                @Override
                public void execute (Realm realm){
                    AppSettings appSettings = new AppSettings();
                    appSettings.realmSet$id(IdGenerator.generateId());
                    appSettings.realmSet$temperature("C");
                    appSettings.realmSet$windSpeed("Kmh");
                    appSettings.realmSet$timeFormat("12h");
                    appSettings.realmSet$isLockScreen(false);
                    appSettings.realmSet$isLiveWallpaper(false);
                    appSettings.realmSet$isOngoingNotification(false);
                    appSettings.realmSet$isDailyNotification(false);
                    realm.copyToRealmOrUpdate(appSettings);
                }
            } );
        }
    }

    /**
     * Upserts the city: a stored row with the same primary key is overwritten with the passed
     * object's values.
     */
    public void insertFamousCity(FamousCity famousCity) {
        realm.executeTransaction( new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                realm.copyToRealmOrUpdate(famousCity);
            }
        } );
    }

    public void insertLocalCity(LocalCity localCity) {
        realm.executeTransaction( new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                realm.copyToRealmOrUpdate(localCity);
            }
        } );
    }

    /**
     * Does nothing while current location is disabled. Otherwise, on a background realm, it either
     * creates a placeholder current address at 0,0 named with the current-location label, or
     * reactivates the existing one. The 0,0 coordinates let updateCurrentAddressInfo replace the
     * placeholder even when an update does not come from the location service. Because the
     * transaction is asynchronous, the row may not be visible yet when this method returns.
     */
    public void insertOrEnableCurrentLocation(){
        LocationSettings locationSettings = getCurrentLocationSettings();
        if(locationSettings.realmGet$enable()) {
            realm.executeTransactionAsync( new Realm.Transaction()
            {
                @Override
                public void execute (Realm realm){
                        Address currentAddress = realm.where( Address.class )
                                .equalTo( "isCurrentAddress", true )
                                .findFirst();
                        if ( currentAddress == null )
                        {
                            Address address = new Address();
                            address.realmSet$id( IdGenerator.generateId() );
                            address.realmSet$priority( 1 );
                            address.realmSet$isCurrentAddress( true );
                            address.realmSet$updated( System.currentTimeMillis() );
                            address.realmSet$created( System.currentTimeMillis() );
                            address.realmSet$formattedAddress( context.getString( R.string.lbl_current_location ) );
                            address.realmSet$latitude( 0 );
                            address.realmSet$longitude( 0 );
                            realm.copyToRealmOrUpdate(address);
                        }
                        else{
                            currentAddress.realmSet$isActive(true);
                            realm.copyToRealmOrUpdate(currentAddress);
                        }
                }
            } );
        }
    }

    /**
     * Soft delete: the current address stays stored with isActive false, so
     * insertOrEnableCurrentLocation can reactivate it later. Runs asynchronously and only logs
     * failures.
     */
    public void removeCurrentAddress(){
        realm.executeTransactionAsync( new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                try{
                    Address currentAddress = realm.where( Address.class )
                            .equalTo( "isCurrentAddress", true )
                            .findFirst();
                    if ( currentAddress != null )
                    {
                        currentAddress.realmSet$isActive(false);
                        realm.copyToRealmOrUpdate(currentAddress);
                    }
                }catch (Exception e){
                    DebugLog.loge(e);
                }

            }
        } );
    }

    /**
     * Upserts the search, replacing an earlier one stored under the same primary key.
     */
    public void saveAddressSearched(SearchAddress searchAddress) {
        realm.executeTransaction( new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                realm.copyToRealmOrUpdate(searchAddress);
            }
        } );
    }

    /**
     * Assigns an id only when none is set, but stamps created with the current time on every call.
     * Re-saving an existing address therefore moves it later in lists sorted by created. After the
     * write, any city at exactly these coordinates is marked selected.
     */
    public void saveNewAddress( Address new_address )
    {
        double latitude = new_address.realmGet$latitude();
        double longitude = new_address.realmGet$longitude();
        realm.executeTransaction( new Realm.Transaction()
        {

            @Override
            public void execute ( Realm realm )
            {

                if ( new_address.realmGet$id() == null || new_address.realmGet$id().isEmpty() )
                {
                    new_address.realmSet$id( IdGenerator.generateId() );
                }
                new_address.realmSet$created(System.currentTimeMillis());
                realm.copyToRealmOrUpdate(new_address);
            }
        } );
        //so sanh xem co ton tai trong famousCities or localCities
        checkAndChangeEnableSelectedFamousLocalCities(latitude, longitude);
    }



    /**
     * The query text is accent-stripped and matched case-insensitively as a substring of
     * search_name. The migration fills that field from an accent-stripped address_name, so
     * accented and plain spellings of a name find the same rows.
     */
    public RealmResults<FamousCity> searchFamousCities(String search_name){
        RealmResults<FamousCity> realmResults = realm.where(FamousCity.class)
                .contains("search_name", UtilsLib.removeAccents(search_name), Case.INSENSITIVE)
                .findAllSorted("city_name");
        return realmResults;
    }

    /**
     * Same search over the LocalCity table.
     */
    public RealmResults<LocalCity> searchLocalCities(String search_name){
        RealmResults<LocalCity> realmResults = realm.where(LocalCity.class)
                .contains("search_name", UtilsLib.removeAccents(search_name), Case.INSENSITIVE)
                .findAllSorted("city_name");
        return realmResults;
    }

    /**
     * Renames the weather record, and moves it only when both new coordinates are non-zero.
     * Coordinates are compared after formatting to two decimals. Stored 21.0278 and new 21.0312
     * both give "21.03", so updated is kept; new 21.0399 gives "21.04", so updated is reset to 0.
     * Does nothing when no record exists for the id.
     */
    public void updateAddressDataForWeatherEntity( final String address_id,final String address_name,final double lat,final double lng ){
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                // getWeatherEntity queries the held realm, which is the same instance running this
                // synchronous transaction, so the returned object can be modified here.
                WeatherEntity weatherEntity = getWeatherEntity(address_id);
                if(weatherEntity!=null){
                    weatherEntity.realmSet$addressFormatted(address_name);
                    if(lat!=0&&lng!=0){
                        DecimalFormat df = new DecimalFormat("#.00");
                        if(!df.format(lat).equals(df.format(weatherEntity.realmGet$latitude()))||
                                !df.format(lng).equals(df.format(weatherEntity.realmGet$longitude()))) {
                            weatherEntity.realmSet$updated(0);
                        }
                        weatherEntity.realmSet$latitude(lat);
                        weatherEntity.realmSet$longitude(lng);
                    }
                    realm.copyToRealmOrUpdate(weatherEntity);
                }
            }
        });
    }

    /**
     * Returns without writing when current location is disabled or there is no context. An
     * existing current address is overwritten only when all three hold: the new name is non-empty,
     * it differs from the stored one, and either the update comes from the location service or the
     * stored coordinates are still the 0,0 placeholder. With no current address, a new one is
     * created from the arguments. In both paths an empty country leaves the country field
     * untouched.
     */
    public void updateCurrentAddressInfo(final String new_formatted_address,final String country,final double lat, final double lng, final boolean fromLocationService){
        LocationSettings locationSettings = getCurrentLocationSettings();
        if(!locationSettings.realmGet$enable()||context==null){return;}
        realm.executeTransaction( new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm){
                Address currentAddress = realm.where( Address.class )
                        .equalTo( "isCurrentAddress", true )
                        .findFirst();
                if ( currentAddress != null )
                {
                    if ( !new_formatted_address.isEmpty() && !currentAddress.realmGet$formattedAddress().equals( new_formatted_address ) &&
                            ( fromLocationService || ( currentAddress.realmGet$latitude() == 0 && currentAddress.realmGet$longitude() == 0 ) ) )
                    {
                        currentAddress.realmSet$formattedAddress( new_formatted_address );
                        currentAddress.realmSet$latitude(lat);
                        currentAddress.realmSet$longitude(lng);
                        currentAddress.realmSet$fromLocationService(fromLocationService);
                        currentAddress.realmSet$updated( System.currentTimeMillis() );
                        if(!country.isEmpty()) {
                            currentAddress.realmSet$country(country);
                        }
                        realm.copyToRealmOrUpdate( currentAddress );
                    }
                }
                else
                {
                    Address address = new Address();
                    address.realmSet$id( IdGenerator.generateId() );
                    address.realmSet$priority( 1 );
                    address.realmSet$isCurrentAddress( true );
                    address.realmSet$updated( System.currentTimeMillis() );
                    address.realmSet$created( System.currentTimeMillis() );
                    address.realmSet$formattedAddress(new_formatted_address );
                    address.realmSet$latitude(lat);
                    address.realmSet$longitude(lng);
                    address.realmSet$fromLocationService(fromLocationService);
                    if(!country.isEmpty()) {
                        address.realmSet$country(country);
                    }
                    realm.copyToRealmOrUpdate(address);
                }
            }
        } );
        // Re-queried after the transaction so that a newly created current address is found too.
        // Its weather record then gets the new name and coordinates, even when the address itself
        // was not changed above.
        Address currentAddress = realm.where( Address.class )
                .equalTo( "isCurrentAddress", true )
                .findFirst();
        if(currentAddress!=null){
            updateAddressDataForWeatherEntity(currentAddress.realmGet$id(),new_formatted_address, lat, lng);
        }
    }

    /**
     * Only changes an existing weather record; no record is created for an unknown id.
     */
    public void updateWallpaperForAddress(final String address_id, final String wallpaper_url) {
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute (Realm realm)
            {
                WeatherEntity existWeatherEntity = realm.where(WeatherEntity.class).equalTo("address_id", address_id).findFirst();
                if(existWeatherEntity!=null){
                    existWeatherEntity.realmSet$wallpaper_url(wallpaper_url);
                    realm.copyToRealmOrUpdate(existWeatherEntity);
                }
            }
        });
    }

    /**
     * Writes nothing unless an active address has this id. If the address already has a record,
     * that record's id and address_id are copied onto the incoming object before the upsert;
     * otherwise the object gets a new id and this address_id. Either way, updated is set to now
     * and the name is copied from the address. The passed weatherEntity object is itself modified.
     */
    public void updateWeatherDataForAddress(final String address_id, final WeatherEntity weatherEntity ){
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute( Realm realm)
            {
                Address address = getAddressById(address_id);
                if(address!=null){
                    WeatherEntity existWeatherEntity = realm.where(WeatherEntity.class).equalTo("address_id", address_id).findFirst();
                    if(existWeatherEntity!=null){
                        WeatherEntity newEntity = weatherEntity;
                        newEntity.realmSet$updated(System.currentTimeMillis());
                        newEntity.realmSet$id(existWeatherEntity.realmGet$id());
                        newEntity.realmSet$address_id(existWeatherEntity.realmGet$address_id());
                        newEntity.realmSet$addressFormatted(address.realmGet$formattedAddress());
                        realm.copyToRealmOrUpdate(newEntity);
                    }else{
                        weatherEntity.realmSet$id(IdGenerator.generateId());
                        weatherEntity.realmSet$address_id(address_id);
                        weatherEntity.realmSet$updated(System.currentTimeMillis());
                        weatherEntity.realmSet$addressFormatted(address.realmGet$formattedAddress());
                        realm.copyToRealmOrUpdate(weatherEntity);
                    }
                }
            }
        });
    }

}
