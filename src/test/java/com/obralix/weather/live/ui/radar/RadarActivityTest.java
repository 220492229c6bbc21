/*
 * Opens RadarActivity under Robolectric for stored places and checks the screen and the HTML it
 * hands to its WebView: the place name, the layer, the legend units and the coordinates written
 * into the page. Each test starts with Paris and Berlin stored in that order and the current
 * location turned off, so the places are exactly these two. Leaving for the main screen finishes
 * the activity with RESULT_OK and an address_name extra, which the tests read back from the
 * shadow. Offline, the tests expect each action to show a toast and change nothing.
 */
package com.obralix.weather.live.ui.radar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.ui.mylocation.MyLocationActivity;
import com.obralix.weather.live.util.WeatherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest {
    private Context context;
    private Address paris;
    private Address berlin;

    @Before
    public void storePlaces() {
        context = RuntimeEnvironment.getApplication();
        // The current location is off, which keeps it out of the places, so Paris is first and
        // moving next from Berlin wraps to Paris.
        AppPreferences.setCurrentLocationEnabled(context, false);
        paris = WeatherUtils.createAddress("Paris, France", "France", 48.8566, 2.3522);
        berlin = WeatherUtils.createAddress("Berlin, Germany", "Germany", 52.52, 13.405);
        LocalDataStore.addAddress(context, paris);
        LocalDataStore.addAddress(context, berlin);
    }

    /** As MainActivity.openRadar starts it. */
    private RadarActivity openRadar(Address address) {
        Intent intent = new Intent(context, RadarActivity.class);
        // The extra names the place to show by its id.
        intent.putExtra("ADDRESS_ID", address.id);
        return Robolectric.buildActivity(RadarActivity.class, intent).setup().get();
    }

    private static String page(RadarActivity radar) {
        WebView webView = radar.findViewById(R.id.web_view_radar);
        // The page is taken from the last loadDataWithBaseURL call, so each check sees the latest
        // load.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays a list out on its own (the legend's panel is hidden in this radar mode). */
    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 720 by 1280 specs give the list a real size, so it binds its first rows even
        // though no visible parent lays it out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static void chooseLayer(RadarActivity radar, String title) {
        radar.findViewById(R.id.btn_drop_menu_radar).performClick();
        RecyclerView menu = laidOut((RecyclerView) radar.findViewById(R.id.rv_drop_menu));
        // Only laid-out children are searched, so a title below the measured height would not be
        // found and would end in the AssertionError.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (((TextView) item.findViewById(R.id.tv_type_map_radar)).getText().toString().equals(title)) {
                // The click goes to view_type_radar_item inside the row, not to the row itself.
                item.findViewById(R.id.view_type_radar_item).performClick();
                return;
            }
        }
        throw new AssertionError("no layer " + title);
    }

    @Test
    public void loadsTheRadarPageOfTheChosenPlace() {
        RadarActivity radar = openRadar(berlin);

        assertEquals("Berlin, Germany", text(radar, R.id.tv_address_radar));
        // With no stored layer the radar opens on temperature in Celsius, as the overlay and
        // metric lines of the page show.
        assertEquals(radar.getString(R.string.lbl_temperature), text(radar, R.id.tv_type_radar));
        assertEquals(View.VISIBLE, radar.findViewById(R.id.rl_content_radar).getVisibility());
        String page = page(radar);
        assertTrue(page, page.contains("lat: 52.52, lon: 13.405,"));
        assertTrue(page, page.contains("W.setOverlay('temp');"));
        assertTrue(page, page.contains("W.overlays.temp.setMetric('°C');"));
    }

    @Test
    public void theLayerMenuSwitchesTheLayerAndKeepsItAsTheSetting() {
        RadarActivity radar = openRadar(paris);

        chooseLayer(radar, radar.getString(R.string.lbl_wind));

        // The choice is stored as WIND, the page is reloaded with the wind overlay at the same
        // place, and the menu closes.
        assertEquals("WIND", AppPreferences.getRadarType(context));
        assertEquals(radar.getString(R.string.lbl_wind), text(radar, R.id.tv_type_radar));
        assertTrue(page(radar).contains("W.setOverlay('wind');"));
        assertTrue(page(radar).contains("lat: 48.8566, lon: 2.3522,"));
        assertEquals(View.GONE, radar.findViewById(R.id.fr_drop_menu_radar).getVisibility());

        // A new activity for the same place reads the stored layer.
        RadarActivity again = openRadar(paris);
        assertEquals(radar.getString(R.string.lbl_wind), text(again, R.id.tv_type_radar));
        assertTrue(page(again).contains("W.setOverlay('wind');"));
    }

    @Test
    public void theTemperatureLegendFollowsTheUnit() {
        RadarActivity radar = openRadar(paris);
        assertEquals("° C", text(radar, R.id.tv_type_temperate_radar));
        View coldest = laidOut((RecyclerView) radar.findViewById(R.id.rv_temperature_radar)).getChildAt(0);
        // The first legend row is the coldest, -50 in Celsius.
        assertEquals("-50", ((TextView) coldest.findViewById(R.id.tv_temperature_chart_left)).getText().toString());

        // The unit changes while the activity stays open, so the legend, its label and the page
        // must all update without reopening.
        LocalDataStore.setTemperatureUnit(context, "F");

        assertEquals("° F", text(radar, R.id.tv_type_temperate_radar));
        coldest = laidOut((RecyclerView) radar.findViewById(R.id.rv_temperature_radar)).getChildAt(0);
        // -58 is -50 °C converted: -50 × 9/5 + 32 = -58. By the same formula, -49 equals -45 °C.
        assertEquals("-58", ((TextView) coldest.findViewById(R.id.tv_temperature_chart_left)).getText().toString());
        assertEquals("-49", ((TextView) coldest.findViewById(R.id.tv_temperature_chart_right)).getText().toString());
        assertTrue(page(radar).contains("W.overlays.temp.setMetric('°F');"));
    }

    @Test
    public void choosingAnotherPlaceReturnsItToTheMainScreen() {
        RadarActivity radar = openRadar(paris);
        radar.findViewById(R.id.tv_address_radar).performClick();
        // Tapping the place name opens MyLocationActivity to choose another place.
        assertEquals(MyLocationActivity.class.getName(), shadowOf(radar).getNextStartedActivity().getComponent().getClassName());

        // as MyLocationActivity.selectAddress sends it
        Intent navigate = new Intent("RECEIVER_APPLICATION");
        navigate.putExtra("action", "NAVIGATE_PAGE");
        navigate.putExtra("address_name", "Berlin, Germany");
        context.sendBroadcast(navigate);
        // The broadcast switches the shown place by name. Idling for 200 ms of looper time lets
        // the receiver's delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals("Berlin, Germany", text(radar, R.id.tv_address_radar));
        assertTrue(page(radar).contains("lat: 52.52, lon: 13.405,"));
        // The forecast button hands the place now shown back to the main screen.
        radar.findViewById(R.id.iv_weather_forecast).performClick();
        ShadowActivity shadow = shadowOf(radar);
        assertTrue(radar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Berlin, Germany", shadow.getResultIntent().getStringExtra("address_name"));
    }

    @Test
    public void goingHomeFromTheMenuReturnsTheFirstPlaceToTheMainScreen() {
        RadarActivity radar = openRadar(berlin);

        ViewGroup menu = radar.findViewById(R.id.fr_navigation_menu_radar);
        // Home returns the first stored place, Paris, not Berlin, the place being shown.
        menu.findViewById(R.id.ll_home_setting_menu).performClick();

        assertTrue(radar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(radar).getResultCode());
        assertEquals("Paris, France", shadowOf(radar).getResultIntent().getStringExtra("address_name"));
    }

    @Test
    public void nextAndPreviousWrapAroundThePlacesAndBackReturnsTheShownOne() {
        RadarActivity radar = openRadar(berlin);
        assertEquals(View.VISIBLE, radar.findViewById(R.id.iv_next_radar).getVisibility());

        // With two places, next from Berlin wraps to Paris and previous wraps back again.
        radar.findViewById(R.id.iv_next_radar).performClick();
        assertEquals("Paris, France", text(radar, R.id.tv_address_radar));
        assertTrue(page(radar).contains("lat: 48.8566, lon: 2.3522,"));
        radar.findViewById(R.id.iv_previous_radar).performClick();
        assertEquals("Berlin, Germany", text(radar, R.id.tv_address_radar));
        assertTrue(page(radar).contains("lat: 52.52, lon: 13.405,"));

        // Back also sets the result to the place on screen.
        radar.onBackPressed();
        assertEquals("Berlin, Germany", shadowOf(radar).getResultIntent().getStringExtra("address_name"));
    }

    @Test
    public void offlineTheArrowsLayerMenuAndForecastButtonOnlySayThereIsNoConnection() {
        RadarActivity radar = openRadar(paris);
        String before = page(radar);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline. It is set after opening so that the first page
        // loads.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        radar.findViewById(R.id.iv_next_radar).performClick();
        radar.findViewById(R.id.iv_previous_radar).performClick();
        radar.findViewById(R.id.btn_drop_menu_radar).performClick();
        radar.findViewById(R.id.iv_weather_forecast).performClick();

        assertEquals(radar.getString(R.string.lbl_alert_not_connect), ShadowToast.getTextOfLatestToast());
        // Four taps give four toasts, so each action reports the lost connection on its own.
        assertEquals(4, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
        assertEquals("Paris, France", text(radar, R.id.tv_address_radar));
        // assertSame checks that the page string is the very object loaded before, which shows
        // that no new load happened.
        assertSame(before, page(radar));
        assertEquals(View.GONE, radar.findViewById(R.id.fr_drop_menu_radar).getVisibility());
        assertFalse(radar.isFinishing());
    }

    @Test
    public void withNoPlaceItAsksToAddOne() {
        // With both places removed there is nothing to show, even though the intent still carries
        // Paris's id.
        LocalDataStore.removeAddress(context, paris.id);
        LocalDataStore.removeAddress(context, berlin.id);

        RadarActivity radar = openRadar(paris);

        assertEquals(View.VISIBLE, radar.findViewById(R.id.rl_add_location).getVisibility());
        assertEquals(View.GONE, radar.findViewById(R.id.rl_content_radar).getVisibility());
        assertEquals(radar.getString(R.string.lbl_add_location), text(radar, R.id.tv_address_radar));
    }
}
