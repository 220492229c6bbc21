/*
 * Tests the saved-places screen under Robolectric. Before each test, savePlaces stores three
 * places in the order Paris, Tokyo, Lima. Each test then opens the activity and drives it with
 * clicks, each followed by an idle of the main looper. Results are checked on screen through
 * names, which reads laid-out list rows, and in storage through storedNames. Tests also check the
 * lists of notification place ids, dialogs, toasts and broadcast intents. Together they cover
 * listing, single and multi delete with confirmation, toggling current location, adding while
 * online or offline, choosing a place, and refusing back when no place is left.
 */
package com.obralix.weather.live.ui.mylocation;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.ui.search.SearchLocationActivity;
import com.obralix.weather.live.util.WeatherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyLocationActivityTest {

    /**
     * The application context shared by setup, storage reads and the connectivity shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Address paris;
    private Address tokyo;
    private Address lima;

    /**
     * Runs before each test. The order of the three adds is the order that later assertions expect
     * for rows and names.
     */
    @Before
    public void savePlaces() {
        paris = WeatherUtils.createAddress("Paris, France", "France", 48.85, 2.35);
        tokyo = WeatherUtils.createAddress("Tokyo, Japan", "Japan", 35.68, 139.69);
        lima = WeatherUtils.createAddress("Lima, Peru", "Peru", -12.05, -77.04);
        LocalDataStore.addAddress(app, paris);
        LocalDataStore.addAddress(app, tokyo);
        LocalDataStore.addAddress(app, lima);
    }

    private static MyLocationActivity open() {
        return Robolectric.buildActivity(MyLocationActivity.class).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // idle runs every task posted to the main looper, so the click's follow-up work is done
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(MyLocationActivity activity, int id) {
        click(activity.findViewById(id));
    }

    private static List<View> rows(MyLocationActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_my_location);
        // The list is measured and laid out by hand at 1000x2000 so its view holders get bound.
        // findViewHolderForAdapterPosition returns null for a position that has no holder, and
        // reading itemView would then throw.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /**
     * Reads the tv_address_location text of each row, in adapter order.
     */
    private static List<String> names(MyLocationActivity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            names.add(((TextView) row.findViewById(R.id.tv_address_location)).getText().toString());
        }
        return names;
    }

    /**
     * Reads names from LocalDataStore rather than the screen, so tests can tell storage and
     * display apart.
     */
    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (Address address : LocalDataStore.loadAddresses(app)) {
            names.add(address.formattedAddress);
        }
        return names;
    }

    private void goOffline() {
        // A null active network info is the offline state that the add and edit paths are tested
        // against.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void listsTheSavedPlacesAndTheCurrentLocationState() {
        // Turned off before open, so the state label is expected to read off.
        AppPreferences.setCurrentLocationEnabled(app, false);
        MyLocationActivity activity = open();
        assertEquals(Arrays.asList("Paris, France", "Tokyo, Japan", "Lima, Peru"), names(activity));
        assertEquals(activity.getString(R.string.lbl_off), ((TextView) activity.findViewById(R.id.tv_current_my_location)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_select_to_delete).getVisibility());
    }

    @Test
    public void deletingOnePlaceAfterConfirmRemovesItAndItsDailyNotificationTicks() {
        AppPreferences.setMorningNotificationLocations(app, new ArrayList<>(Arrays.asList(paris.id, tokyo.id)));
        AppPreferences.setAfternoonNotificationLocations(app, new ArrayList<>(Arrays.asList(tokyo.id)));
        MyLocationActivity activity = open();

        // Row 1 is Tokyo. Storage still holds all three places until the confirm button is
        // pressed, as the size check shows.
        click(rows(activity).get(1).findViewById(R.id.iv_delete_my_location));
        assertEquals(3, storedNames().size());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(Arrays.asList("Paris, France", "Lima, Peru"), storedNames());
        assertEquals(Arrays.asList("Paris, France", "Lima, Peru"), names(activity));
        // Tokyo's id is dropped from both notification lists: morning keeps only Paris, and
        // afternoon becomes empty.
        assertEquals(Arrays.asList(paris.id), AppPreferences.getMorningNotificationLocations(app));
        assertTrue(AppPreferences.getAfternoonNotificationLocations(app).isEmpty());
    }

    @Test
    public void deletingSeveralPlacesAfterConfirmRemovesThemAndDeleteWithNothingSelectedOnlySaysSo() {
        AppPreferences.setMorningNotificationLocations(app, new ArrayList<>(Arrays.asList(paris.id, lima.id)));
        MyLocationActivity activity = open();
        // Enters selection mode, which is what shows the delete-selected button.
        click(activity, R.id.iv_select_to_delete);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_delete_item_selected).getVisibility());

        // Rows 0 and 2 are Paris and Lima. The rows are re-read after each click because the list
        // may rebind.
        click(rows(activity).get(0));
        click(rows(activity).get(2));
        click(activity, R.id.iv_delete_item_selected);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.lbl_confirm_delete_address_selected), confirm.getContentView().getText().toString());
        // This dialog button is clicked directly rather than through the click helper, so the
        // looper is idled explicitly on the next line.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Tokyo, Japan"), storedNames());
        assertEquals(Arrays.asList("Tokyo, Japan"), names(activity));
        // Both morning ids belonged to deleted places, so the list ends up empty.
        assertTrue(AppPreferences.getMorningNotificationLocations(app).isEmpty());

        // the deleted places are no longer selected
        click(activity, R.id.iv_delete_item_selected);
        // With nothing selected, the click only shows this toast, and storage stays at one place.
        assertEquals(activity.getString(R.string.lbl_address_selected_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Tokyo, Japan"), storedNames());

        // Select-all followed by delete removes the last place. With nothing stored, the
        // select-to-delete icon is gone.
        click(activity, R.id.iv_select_all);
        click(activity, R.id.iv_delete_item_selected);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(storedNames().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_select_to_delete).getVisibility());
    }

    @Test
    public void currentLocationTurnsOffAndOnAgain() {
        // No current-location preference is set here, so the label reading on reflects the state
        // the screen starts in.
        MyLocationActivity activity = open();
        TextView state = activity.findViewById(R.id.tv_current_my_location);
        assertEquals(activity.getString(R.string.lbl_on), state.getText().toString());

        click(state);
        assertFalse(AppPreferences.isCurrentLocationEnabled(app));
        assertEquals(activity.getString(R.string.lbl_off), state.getText().toString());
        // The current-address flag on entry 0 of getAddresses follows the toggle in both
        // directions.
        assertFalse(LocalDataStore.getAddresses(app).get(0).isCurrentAddress);

        click(state);
        assertTrue(AppPreferences.isCurrentLocationEnabled(app));
        assertEquals(activity.getString(R.string.lbl_on), state.getText().toString());
        assertTrue(LocalDataStore.getAddresses(app).get(0).isCurrentAddress);
    }

    @Test
    public void addOpensSearchAndOfflineTheNetworkDialog() {
        MyLocationActivity activity = open();
        click(activity, R.id.ll_add_my_location);
        // The started activity is read from the application's shadow rather than from the
        // activity's.
        assertEquals(SearchLocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        goOffline();
        click(activity, R.id.ll_add_my_location);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.lbl_alert_not_connect), dialog.getContentView().getText().toString());
        // Offline, the dialog takes the place of the launch, and nothing is queued to start.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void choosingAPlaceAsksTheMainScreenForItsPageAndCloses() {
        MyLocationActivity activity = open();
        // Row 1 is Tokyo, whose name must come back in the broadcast.
        click(rows(activity).get(1));

        Intent navigate = null;
        // The last broadcast with action RECEIVER_APPLICATION is kept. If none was sent, navigate
        // stays null and the next line throws.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("RECEIVER_APPLICATION".equals(intent.getAction())) navigate = intent;
        }
        assertEquals("NAVIGATE_PAGE", navigate.getStringExtra("action"));
        assertEquals("Tokyo, Japan", navigate.getStringExtra("address_name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backIsRefusedWhileNoPlaceIsLeftToShow() {
        // Removing all three places and turning current location off leaves nothing to show.
        LocalDataStore.removeAddresses(app, Arrays.asList(paris.id, tokyo.id, lima.id));
        AppPreferences.setCurrentLocationEnabled(app, false);
        MyLocationActivity activity = open();

        click(activity, R.id.btn_back_my_location);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.lbl_alert_add_least_one_location), ShadowToast.getTextOfLatestToast());

        // Turning current location on gives the screen one place to show, so back now finishes.
        click(activity, R.id.tv_current_my_location);
        click(activity, R.id.btn_back_my_location);
        assertTrue(activity.isFinishing());
    }
}
