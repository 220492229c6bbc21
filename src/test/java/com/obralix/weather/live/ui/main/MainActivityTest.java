/*
 * Robolectric tests for the main weather screen. Each test marks the first-run settings as done,
 * starts MainActivity and usually waits, through startMainAndWaitForWeather, until the current
 * page shows a temperature and its sun/moon card. The current page is found through the pager
 * adapter's address id in the activity's map of detail views. The tests then drive
 * pull-to-refresh, timers, broadcasts on "RECEIVER_APPLICATION", clicks and back presses. They
 * check the stored weather, the started activities and services, and the dialogs and toasts. idle
 * moves the main looper's clock forward, so delays such as the half-hour timer pass without real
 * waiting, while TestServer.waitFor polls for work done on other threads.
 */
package com.obralix.weather.live.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weather.live.R;
import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.services.LocationService;
import com.obralix.weather.live.services.LockScreenService;
import com.obralix.weather.live.ui.daily.DailyActivity;
import com.obralix.weather.live.ui.hourly.HourlyActivity;
import com.obralix.weather.live.ui.main.adapter.WeatherPagerAdapter;
import com.obralix.weather.live.ui.mylocation.MyLocationActivity;
import com.obralix.weather.live.ui.radar.RadarActivity;
import com.obralix.weather.live.util.WeatherUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @BeforeClass
    public static void startServer() {
        // Started once for the class. Every test that waits for weather depends on it.
        TestServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this flag the first-run settings screen would open instead of the main page
        // being shown.
        AppPreferences.setFirstSettings(app, false);
    }

    @Test
    public void splashGoesAndThePageShowsThePlacesWeatherInTheSetUnits() throws Exception {
        // These units are set before the start, so the first binding already uses Fahrenheit, mph
        // and twelve-hour time.
        LocalDataStore.setTemperatureUnit(app, "F");
        LocalDataStore.setWindSpeedUnit(app, "Mph");
        LocalDataStore.setTimeFormat(app, "12h");
        MainActivity main = startMainAndWaitForWeather(null);

        assertEquals(View.GONE, main.findViewById(R.id.fr_splash).getVisibility());
        View page = currentPage(main);
        WeatherEntity weather = LocalDataStore.getWeatherData(app, LocalDataStore.getCurrentAddress(app).id);
        assertEquals("London, United Kingdom", text(page, R.id.tv_title_address));
        // With Fahrenheit set, the stored value is shown rounded without conversion.
        assertEquals(WeatherUtils.padTwoDigits(Math.round(weather.currently.temperature)) + "°", text(page, R.id.tv_temperature_address));
        // Twelve-hour time is expected as two digits, a colon, two digits, a space and AM or PM,
        // for example "07:05 PM".
        assertTrue(text(page, R.id.tv_hour_time_address).matches("\\d\\d:\\d\\d [AP]M"));
        assertTrue(text(page, R.id.tv_win_speed_address).endsWith(" mph"));
        assertTrue(text(page, R.id.tv_pressure_address).endsWith(" mbar"));
        assertFalse(text(page, R.id.tv_summary_address).isEmpty());
        assertFalse(text(page, R.id.tv_sunrise_address).isEmpty());
        assertTrue(((RecyclerView) page.findViewById(R.id.rv_hour_weather_address)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) page.findViewById(R.id.rv_day_weather_address)).getAdapter().getItemCount() > 0);
        // (the map card comes once scrolled into view)
        for (int slot : new int[]{R.id.fr_details, R.id.fr_precipitation, R.id.fr_wind_pressure, R.id.fr_sun_moon}) {
            // Each slot must hold exactly one inflated card. A missing card or a doubled one would
            // both fail here.
            assertEquals(1, ((ViewGroup) page.findViewById(slot)).getChildCount());
        }

        // the settings screen changes the units: the page follows
        LocalDataStore.setTemperatureUnit(app, "C");
        LocalDataStore.setWindSpeedUnit(app, "Kmh");
        LocalDataStore.setTimeFormat(app, "24h");
        // Runs whatever the store changes posted to the main looper, so the page can rebind
        // without restarting the activity.
        ShadowLooper.idleMainLooper();
        // Celsius is back on, so the same stored Fahrenheit value now shows converted.
        assertEquals(WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(weather.currently.temperature))) + "°",
                text(page, R.id.tv_temperature_address));
        assertTrue(text(page, R.id.tv_win_speed_address).endsWith(" km/h"));
        // Twenty-four-hour time has no AM/PM suffix.
        assertTrue(text(page, R.id.tv_hour_time_address).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void pagesCycleAtBothEndsAndNavigateByName() throws Exception {
        addPlace("Paris, France", 48.8566, 2.3522, "Europe/Paris");
        addPlace("Tokyo, Japan", 35.6762, 139.6503, "Asia/Tokyo");
        // places: London (current), Paris, Tokyo, "Add location"; pages: clone, 4 places, clone
        MainActivity main = startMainAndWaitForWeather(new Intent(app, MainActivity.class).putExtra("address_name", "Tokyo, Japan"));
        ViewPager pager = main.findViewById(R.id.view_pager_addresses);
        // Tokyo is place 2, which moves to page 3 because of the leading clone.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());

        // NAVIGATE_PAGE to Paris, place 1, must select page 2.
        app.sendBroadcast(new Intent("RECEIVER_APPLICATION").putExtra("action", "NAVIGATE_PAGE").putExtra("address_name", "Paris, France"));
        // 500 ms of looper time lets the pager act on the broadcast.
        idle(500);
        assertEquals(2, pager.getCurrentItem());

        // Page 0 is the clone of the last place, so landing on it must jump to the real last page,
        // 4.
        pager.setCurrentItem(0, false);
        idle(500);
        assertEquals(4, pager.getCurrentItem());
        // Page 5 is the clone of the first place, London, so landing on it must jump to page 1.
        pager.setCurrentItem(5, false);
        idle(500);
        assertEquals(1, pager.getCurrentItem());
        // Waits until the London page shows its title, which means that page has been bound.
        TestServer.waitFor(() -> text(currentPage(main), R.id.tv_title_address).equals("London, United Kingdom"));
    }

    @Test
    public void pullToRefreshAndTheHalfHourTimerFetchNewWeatherAndOfflineShowsTheNetworkDialog() throws Exception {
        MainActivity main = startMainAndWaitForWeather(null);
        String id = LocalDataStore.getCurrentAddress(app).id;

        // Ages the weather past the 15 minutes under which a refresh is skipped, so the pull
        // really asks the server.
        long before = ageStoredWeather(id);
        pull(currentPage(main).findViewById(R.id.swipe_refresh_weather));
        TestServer.waitFor(() -> LocalDataStore.getWeatherData(app, id).updated > before);
        // The spinner must stop once the refresh has ended.
        TestServer.waitFor(() -> !((SwipeRefreshLayout) currentPage(main).findViewById(R.id.swipe_refresh_weather)).isRefreshing());

        long beforeTimer = ageStoredWeather(id);
        // Half an hour of looper time lets the refresh timer fire without real waiting.
        idle(30 * 60 * 1000);
        TestServer.waitFor(() -> LocalDataStore.getWeatherData(app, id).updated > beforeTimer);

        // No active network makes the device look offline to the code under test.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pull(currentPage(main).findViewById(R.id.swipe_refresh_weather));
        idle(1000);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Either of the two network messages is accepted.
        assertTrue(dialog.getContentView().getText().toString().equals(main.getString(R.string.lbl_require_network_connect))
                || dialog.getContentView().getText().toString().equals(main.getString(R.string.lbl_alert_not_connect)));
    }

    @Test
    public void aPullOnWeatherYoungerThan15MinutesKeepsItWithoutARequestAndStopsTheSpinner() throws Exception {
        MainActivity main = startMainAndWaitForWeather(null);
        long stored = LocalDataStore.getWeatherData(app, LocalDataStore.getCurrentAddress(app).id).updated;
        SwipeRefreshLayout swipe = currentPage(main).findViewById(R.id.swipe_refresh_weather);

        // a request now would be answered with HTTP 500
        System.setProperty("apiserver.failTypes", "2");
        try {
            pull(swipe);
            // A real sleep gives any background request time to reach the server. The idle then
            // runs whatever it posted back.
            Thread.sleep(1000);
            idle(1000);
        } finally {
            // Cleared in finally, so even a failed assertion cannot leave the server answering
            // with errors.
            System.clearProperty("apiserver.failTypes");
        }
        assertFalse(swipe.isRefreshing());
        // The stored time is unchanged, which proves that no refresh was stored.
        assertEquals(stored, LocalDataStore.getWeatherData(app, LocalDataStore.getCurrentAddress(app).id).updated);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void newWeatherAfterAPauseReachesTheWindCardAndTheOneMapCard() throws Exception {
        MainActivity main = startMainAndWaitForWeather(null);
        String id = LocalDataStore.getCurrentAddress(app).id;
        main.showContent();
        idle(1000);

        WeatherEntity weather = LocalDataStore.getWeatherData(app, id);
        // 1020.31 is expected to show as "1020" followed by the mbar label.
        weather.currently.pressure = 1020.31;
        // A time slightly in the future makes this copy newer than the one already shown.
        weather.updated = System.currentTimeMillis() + 1000;
        LocalDataStore.saveWeatherData(app, id, weather);
        idle(1000);
        View page = currentPage(main);
        assertEquals("1020 " + main.getString(R.string.lbl_mbar), text(page, R.id.tv_pressure_address));
        // The map card must be added once, not again on every weather update.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.fr_map)).getChildCount());

        // the map loads when scrolled into view, and again after a page that finished only once
        // the 30-second timeout had stopped it, and for moved coordinates
        WebView map = page.findViewById(R.id.map_view_address);
        ScrollView scroll = page.findViewById(R.id.scroll_weather);
        // Scrolls far past the end, so the map card comes into view.
        scroll.scrollTo(0, 100000);
        idle(1000);
        // The load recorded now is kept, so a later reload can be told apart by identity.
        Object first = shadowOf(map).getLastLoadDataWithBaseURL();
        // 31 seconds passes the 30-second timeout before the page reports that it finished.
        idle(31000);
        shadowOf(map).getWebViewClient().onPageFinished(map, "");
        // Scrolling away and back brings the map into view again. The assertion below then expects
        // a new load.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        idle(1000);
        assertNotSame(first, shadowOf(map).getLastLoadDataWithBaseURL());
        // The second load finishes in time, so only the moved coordinates below can cause the next
        // reload.
        shadowOf(map).getWebViewClient().onPageFinished(map, "");
        weather.latitude = 51.6;
        // Newer than the last saved copy, so the page takes the moved latitude.
        weather.updated = System.currentTimeMillis() + 2000;
        LocalDataStore.saveWeatherData(app, id, weather);
        idle(1000);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        idle(1000);
        // The reloaded map data must carry the new latitude, 51.6.
        assertTrue(shadowOf(map).getLastLoadDataWithBaseURL().data.contains("lat: 51.6,"));
    }

    @Test
    public void aLaunchWithTheCurrentPlaceKnownAsksForNetworkOnlyWhenOffline() throws Exception {
        Address current = LocalDataStore.getCurrentAddress(app);
        current.formattedAddress = "London, United Kingdom";
        current.latitude = 51.5074;
        current.longitude = -0.1278;
        // Known coordinates and a known name are saved before the start, so the launch does not
        // need to locate the device.
        LocalDataStore.saveCurrentAddress(app, current);

        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // While online, no MaterialDialog may be showing.
            assertFalse(dialog instanceof MaterialDialog && dialog.isShowing());
        }

        // The same launch while offline must bring up the network dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void headerButtonsOpenMyLocationsDetectTheCurrentPlaceAndToggleTheLockScreen() throws Exception {
        MainActivity main = startMainAndWaitForWeather(null);
        View page = currentPage(main);

        click(page.findViewById(R.id.ll_title_address));
        // Tapping the title must open the locations screen.
        assertEquals(MyLocationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // current location: permission granted, GPS on in high-accuracy mode
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The high-accuracy location mode counts as GPS being on for this check.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // Clears the queue, so the next started service can only come from the tap below.
        shadowOf(app).clearStartedServices();
        click(page.findViewById(R.id.btn_current_location));
        Intent detect = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), detect.getComponent().getClassName());
        assertEquals("DETECT_CURRENT_LOCATION", detect.getAction());
        assertTrue(main.isProgressShowing());
        // CLOSE_PROGRESS with result true must hide the progress without a message.
        app.sendBroadcast(new Intent("RECEIVER_APPLICATION").putExtra("action", "CLOSE_PROGRESS").putExtra("result", true));
        ShadowLooper.idleMainLooper();
        assertFalse(main.isProgressShowing());
        // a detection that finds nothing says so
        click(page.findViewById(R.id.btn_current_location));
        // result false must hide the progress and show the location-not-found toast.
        app.sendBroadcast(new Intent("RECEIVER_APPLICATION").putExtra("action", "CLOSE_PROGRESS").putExtra("result", false));
        ShadowLooper.idleMainLooper();
        assertFalse(main.isProgressShowing());
        assertEquals(main.getString(R.string.lbl_location_not_found), ShadowToast.getTextOfLatestToast());

        // lock screen: no overlay permission yet, so the permission screen opens; granted, the lock screen starts
        click(page.findViewById(R.id.ll_lock_address));
        // Overlay permission has not been granted yet, so the tap opens the system permission
        // screen instead.
        Intent permission = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).clearStartedServices();
        // Replays the permission screen returning OK, now that the permission is granted.
        shadowOf(main).receiveResult(permission, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(LocalDataStore.getAppSettings(app).isLockScreen);
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // on: a tap asks before turning it off
        click(page.findViewById(R.id.ll_lock_address));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The positive button confirms switching the lock screen off.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(LocalDataStore.getAppSettings(app).isLockScreen);

        // off, with the permission: a tap turns it on at once
        shadowOf(app).clearStartedServices();
        click(page.findViewById(R.id.ll_lock_address));
        assertTrue(LocalDataStore.getAppSettings(app).isLockScreen);
        assertEquals(main.getString(R.string.msg_lock_screen_on), ShadowToast.getTextOfLatestToast());
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void hourlyDailyAndMapTapsOpenTheirScreensAndTheRadarResultNavigates() throws Exception {
        addPlace("Paris, France", 48.8566, 2.3522, "Europe/Paris");
        // Location permission is granted up front, so taps here are not turned into permission
        // requests.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = startMainAndWaitForWeather(null);
        Address london = LocalDataStore.getCurrentAddress(app);
        View page = currentPage(main);

        click(page.findViewById(R.id.ll_hourly_address));
        Intent hourly = shadowOf(main).getNextStartedActivity();
        assertEquals(HourlyActivity.class.getName(), hourly.getComponent().getClassName());
        assertEquals(london.id, hourly.getStringExtra("address_id"));
        assertEquals("London, United Kingdom", hourly.getStringExtra("address_name"));
        // Both the hourly and the daily screens receive the place's time zone.
        assertEquals("Europe/London", hourly.getStringExtra("time_zone"));

        click(page.findViewById(R.id.ll_daily_address));
        Intent daily = shadowOf(main).getNextStartedActivity();
        assertEquals(DailyActivity.class.getName(), daily.getComponent().getClassName());
        assertEquals(london.id, daily.getStringExtra("address_id"));
        assertEquals("Europe/London", daily.getStringExtra("time_zone"));

        RecyclerView hours = page.findViewById(R.id.rv_hour_weather_address);
        click(hours.findViewHolderForAdapterPosition(0).itemView);
        // Tapping the first hour row must also open the hourly screen for this place.
        assertEquals(london.id, shadowOf(main).getNextStartedActivity().getStringExtra("address_id"));

        RecyclerView days = page.findViewById(R.id.rv_day_weather_address);
        View firstDay = days.findViewHolderForAdapterPosition(0).itemView;
        click(firstDay);
        // Tapping the day row itself opens the daily screen.
        assertEquals(DailyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Tapping the day label inside the same row opens the hourly screen for that day instead.
        click(firstDay.findViewById(R.id.tv_day_item));
        Intent dayHours = shadowOf(main).getNextStartedActivity();
        assertEquals(HourlyActivity.class.getName(), dayHours.getComponent().getClassName());
        // The day key must be present, because HourlyActivity fetches the day's hours by it.
        assertFalse(dayHours.getStringExtra("hourly_data_id").isEmpty());
        assertEquals("Europe/London", dayHours.getStringExtra("time_zone"));

        // the map card comes to life once scrolled into view
        ScrollView scroll = page.findViewById(R.id.scroll_weather);
        // Scrolling by the content's full height brings the map card to the bottom of the view.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        idle(1000);
        click(page.findViewById(R.id.iv_zoom_map_address));
        Intent radar = shadowOf(main).getNextStartedActivity();
        assertEquals(RadarActivity.class.getName(), radar.getComponent().getClassName());
        // The radar screen uses the key ADDRESS_ID, not address_id.
        assertEquals(london.id, radar.getStringExtra("ADDRESS_ID"));

        shadowOf(main).receiveResult(radar, Activity.RESULT_OK, new Intent().putExtra("address_name", "Paris, France"));
        idle(500);
        // The radar result naming Paris must move the pager to Paris's page, 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager_addresses)).getCurrentItem());
    }

    @Test
    public void liveWallpaperShowsTheServersPhotoAndOffTheWeathersBackground() throws Exception {
        LocalDataStore.setLiveWallpaperEnabled(app, true);
        MainActivity main = startMainAndWaitForWeather(null);
        String id = LocalDataStore.getCurrentAddress(app).id;

        TestServer.waitFor(() -> !LocalDataStore.getWeatherData(app, id).wallpaper_url.isEmpty());
        assertTrue(LocalDataStore.getWeatherData(app, id).wallpaper_url.contains("staticflickr.com"));
        ImageView background = currentPage(main).findViewById(R.id.iv_background);
        // the photo (the placeholder art is far smaller)
        TestServer.waitFor(() -> background.getDrawable() != null && background.getDrawable().getIntrinsicWidth() > 100);

        LocalDataStore.setLiveWallpaperEnabled(app, false);
        // Runs the work that switching the wallpaper setting posted to the main looper.
        ShadowLooper.idleMainLooper();
        assertNull(background.getDrawable());
        // With the live wallpaper off, the main background is cleared, but the clone image still
        // has a drawable.
        assertNotNull(((ImageView) currentPage(main).findViewById(R.id.iv_background_clone)).getDrawable());
    }

    @Test
    public void backClosesTheDrawerThenRatesThenAsksToExitUntilToldNeverAgain() throws Exception {
        // No weather wait is needed here, because only the drawer and back handling are tested.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.ll_navigation_menu).performClick();
        // The drawer only counts as open once its slide has finished.
        settle(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // While the drawer is open, back closes it and does not leave the activity.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());

        // first exit: the rate dialog, then the app closes once it is dismissed
        main.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The positive button dismisses the rate dialog, and the activity is expected to finish
        // after that.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertTrue(main.isFinishing());

        // rated: the exit dialog, with "don't show again"
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        second.onBackPressed();
        android.support.v7.app.AlertDialog exit = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        ((CheckBox) exit.findViewById(R.id.cb_never_show_again)).setChecked(true);
        // With "never show again" ticked, confirming the exit is expected to save that choice as
        // well.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertTrue(second.isFinishing());

        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        third.onBackPressed();
        // The choice is remembered, so back finishes at once without any dialog.
        assertTrue(third.isFinishing());
    }

    // ---- helpers

    private MainActivity startMainAndWaitForWeather(Intent intent) throws Exception {
        // A null intent builds the activity with its default launch intent.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Returns false until a page exists and shows both a temperature and a sun/moon card. Only
        // then is the weather fully bound.
        TestServer.waitFor(() -> {
            View page = currentPage(main);
            return page != null && !text(page, R.id.tv_temperature_address).isEmpty()
                    && page.findViewById(R.id.fr_sun_moon) != null && ((ViewGroup) page.findViewById(R.id.fr_sun_moon)).getChildCount() > 0;
        });
        return main;
    }

    static View currentPage(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.view_pager_addresses);
        // The adapter is null until the pager is set up, and callers then get a null page.
        if (pager.getAdapter() == null) {
            return null;
        }
        // The pager position is turned into an address id, and that id looks up the page view in
        // getDetailsViews.
        return main.getDetailsViews().get(((WeatherPagerAdapter) pager.getAdapter()).getAddressId(pager.getCurrentItem()));
    }

    /** A tap; ButterKnife's click listeners take the next tap only after the looper has run. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(View page, int id) {
        // Assumes the id names a TextView on the page. It throws if the id is missing.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void addPlace(String name, double lat, double lng, String timezone) {
        Address address = new Address();
        address.formattedAddress = name;
        address.latitude = lat;
        address.longitude = lng;
        address.timezone = timezone;
        // Saves the place through addAddress only. No weather is stored for it here.
        LocalDataStore.addAddress(app, address);
    }

    /** Makes the stored weather 20 minutes old (older than the 15 minutes under which a refresh is skipped). */
    private long ageStoredWeather(String id) {
        WeatherEntity weather = LocalDataStore.getWeatherData(app, id);
        // 20 minutes back is older than the 15-minute skip window.
        weather.updated = System.currentTimeMillis() - 20 * 60 * 1000L;
        LocalDataStore.saveWeatherData(app, id, weather);
        // Runs what the save posted, so the page sees the aged copy before the test pulls.
        ShadowLooper.idleMainLooper();
        // The aged time is returned, so callers can wait for a newer one.
        return weather.updated;
    }

    /** Runs the looper and draws the window, so that the drawer's slide (moved on each frame) finishes. */
    static void settle(Activity activity) {
        // A tiny 10 × 10 bitmap is enough, because only the draw pass is needed, not the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // 30 rounds of 50 ms each give the drawer 1.5 s of frames.
        for (int i = 0; i < 30; i++) {
            idle(50);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward and runs every task that becomes due on
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The pull as SwipeRefreshLayout hands it on once its spinner has settled (its animations don't run here). */
    private static void pull(View swipe) throws Exception {
        // The listener is a private field, and setRefreshing(true) does not call it, so it is read
        // through reflection and called directly.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) swipe).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // One second of looper time lets the refresh start its work before the caller checks
        // anything.
        idle(1000);
    }
}
