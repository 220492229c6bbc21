/*
 * Exercises the place search screen under Robolectric against TestServer, which is started once
 * for the whole class. Typing sets the search field and idles the main looper. Results are not in
 * place at once, so the tests wait for the list through TestServer.waitFor and then lay the list
 * out to read its rows. Choosing a row finishes the activity, and the place is stored after a
 * short delay that the tests let pass with idleFor. The tests also cover the typing pause before a
 * search, the cache of earlier searches used offline, the empty and not-found states and the
 * network dialog.
 */
package com.obralix.weather.live.ui.search;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weather.live.R;
import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.util.PlaceStorage;
import com.obralix.weather.live.util.WeatherUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchLocationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static SearchLocationActivity open() {
        return Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
    }

    private static void type(SearchLocationActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        // setText fires the field's text listeners at once, and idling runs the work they post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The result rows as the list lays them out. */
    private static List<TextView> rows(SearchLocationActivity activity) {
        return rows(activity, R.id.rv_address);
    }

    private static List<TextView> rows(SearchLocationActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Measuring to 1000 by 2000 makes the list bind a holder for each item. A position beyond
        // that height would have no holder, and the loop would throw.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_address));
        }
        return rows;
    }

    private static void waitForRows(final SearchLocationActivity activity) throws Exception {
        // Waits until the result list has at least one item.
        TestServer.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_address)).getAdapter().getItemCount() > 0);
    }

    private void goOffline() {
        // A null active network reads as offline in the activity's connection checks.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void typingAPlaceShowsTheGeocodersResultsAndChoosingOneAddsIt() throws Exception {
        SearchLocationActivity activity = open();
        type(activity, "Paris");
        waitForRows(activity);

        List<TextView> rows = rows(activity);
        // The reply gives a single row, and the progress bar is hidden once it arrives.
        assertEquals(1, rows.size());
        assertEquals("Paris, Île-de-France, France", rows.get(0).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        rows.get(0).performClick();
        assertTrue(activity.isFinishing());
        // Choosing finishes the activity at once while the save runs later, so 200 ms of looper
        // time pass before storage is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<Address> saved = LocalDataStore.loadAddresses(app);
        assertEquals(1, saved.size());
        assertEquals("Paris, Île-de-France, France", saved.get(0).formattedAddress);
        assertEquals("France", saved.get(0).country);
        assertEquals(48.8566, saved.get(0).latitude, 1e-4);
        boolean onMainPages = false;
        // The place must also appear in getAddresses, the list of main-screen pages, not only in
        // the loaded store.
        for (Address page : LocalDataStore.getAddresses(app)) {
            onMainPages |= page.formattedAddress.equals("Paris, Île-de-France, France");
        }
        assertTrue(onMainPages);
    }

    @Test
    public void anEmptyQueryListsTheFamousAndLocalCitiesAndATapAddsOne() throws Exception {
        // as the first-run setup and the main screen store them
        PlaceStorage.saveFamousCities(app, WeatherUtils.readCityFile(app, "Famous_Cities"));
        // Loading the cities for United Kingdom fills the local list, whose row 1 is Manchester.
        PlaceStorage.ensureCitiesLoaded(app, "United Kingdom");
        SearchLocationActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_famous_local_cities).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_local_cities).getVisibility());
        assertEquals("Manchester, United Kingdom", rows(activity, R.id.rv_local_cities).get(1).getText().toString());
        List<TextView> famous = rows(activity, R.id.rv_famous_cities);
        // Every stored famous city gets a row.
        assertEquals(LocalDataStore.getFamousCities(app).size(), famous.size());
        assertEquals("Paris, France", famous.get(1).getText().toString());

        famous.get(1).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<Address> saved = LocalDataStore.loadAddresses(app);
        assertEquals("Paris, France", saved.get(0).formattedAddress);
        assertEquals("France", saved.get(0).country);
        assertEquals(48.8566, saved.get(0).latitude, 1e-4);
    }

    @Test
    public void searchWaitsForTypingToPauseAndAnEarlierSearchIsServedFromItsCache() throws Exception {
        SearchLocationActivity activity = open();
        type(activity, "T");
        type(activity, "Tok");
        // Two quick edits inside the typing pause must not search: after 300 ms of wall-clock time
        // there is no spinner and there are no rows.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(0, rows(activity).size());
        type(activity, "Tokyo");
        waitForRows(activity);
        assertEquals("Tokyo", rows(activity).get(0).getText().toString().split(",")[0]);

        goOffline();
        SearchLocationActivity again = open();
        // Offline, the lowercase partial query is answered from the earlier Tokyo search, under
        // the recent searches header and with no network dialog.
        type(again, "toky");
        waitForRows(again);
        assertEquals(rows(activity).get(0).getText().toString(), rows(again).get(0).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_recent_address_searched).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEmptyQueryShowsNoResultsAndAnUnknownPlaceSaysNothingWasFound() throws Exception {
        SearchLocationActivity activity = open();
        type(activity, "Paris");
        waitForRows(activity);

        type(activity, "");
        // Both real time and looper time pass, so the cleared query settles before the checks.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(0, rows(activity).size());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_address).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_address_found).getVisibility());

        // An unknown name shows the not-found text instead of rows.
        type(activity, "Xyzzyville");
        TestServer.waitFor(() -> activity.findViewById(R.id.tv_no_address_found).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(activity).size());

        // left while the stored places are searched for a new query
        ActivityController<SearchLocationActivity> left = Robolectric.buildActivity(SearchLocationActivity.class).setup();
        type(left.get(), "Qwertyton");
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).runOneTask();
        Thread.sleep(300);
        // The test passes if tearing down and idling while that search runs throws nothing.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineSearchAndChoiceShowTheNetworkDialog() throws Exception {
        SearchLocationActivity activity = open();
        type(activity, "Paris");
        waitForRows(activity);
        goOffline();

        // Offline, the search button shows a dialog with the not-connected text.
        activity.findViewById(R.id.iv_search).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.lbl_alert_not_connect), dialog.getContentView().getText().toString());
        dialog.dismiss();

        // Choosing a row offline keeps the activity open behind a dialog and stores nothing, even
        // after the save delay.
        rows(activity).get(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(LocalDataStore.loadAddresses(app).isEmpty());
    }
}
