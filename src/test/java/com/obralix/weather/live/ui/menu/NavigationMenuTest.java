/*
 * Drives the main screen's navigation drawer under Robolectric, with the test server started once
 * for the whole class. The single test seeds one saved place, passes false to setFirstSettings and
 * grants location permission, then waits until the pager adapter and the menu button exist. It
 * clicks each drawer item and checks the intent that item starts, and that the drawer closes
 * afterwards. The helpers openDrawer, click, settle and idle all follow one pattern: act, then
 * advance the main looper and redraw, so that animations finish before anything is asserted.
 */
package com.obralix.weather.live.ui.menu;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weather.live.R;
import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.ui.main.MainActivity;
import com.obralix.weather.live.ui.mylocation.MyLocationActivity;
import com.obralix.weather.live.ui.settings.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationMenuTest {

    @BeforeClass
    public static void startServer() {
        // Runs once, before the activity is built in any test of this class.
        TestServer.start();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences, permissions and the stored place are all set before buildActivity, so they
        // are already in place when setup runs.
        AppPreferences.setFirstSettings(app, false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Address paris = new Address();
        paris.formattedAddress = "Paris, France";
        paris.latitude = 48.8566;
        paris.longitude = 2.3522;
        LocalDataStore.addAddress(app, paris);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ViewPager pager = main.findViewById(R.id.view_pager_addresses);
        // waitFor polls until both views exist; idle(1000) then runs the remaining posted work
        // over one simulated second.
        TestServer.waitFor(() -> pager.getAdapter() != null && main.findViewById(R.id.ll_navigation_menu) != null);
        idle(1000);

        // the gift item stays hidden: the ads stand-in serves no interstitial
        assertEquals(View.GONE, main.findViewById(R.id.ll_gift_setting_menu).getVisibility());

        openDrawer(main, drawer);
        click(main, R.id.ll_edit_location_menu);
        assertEquals(MyLocationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        openDrawer(main, drawer);
        click(main, R.id.ll_setting_menu);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // These items are clicked without opening the drawer first. Each getNextStartedActivity
        // call takes one intent off the queue, so every click is checked before the next one.
        click(main, R.id.ll_get_full_version);
        assertEquals("market://details?id=com.obralix.weather.livepro", shadowOf(main).getNextStartedActivity().getDataString());
        click(main, R.id.ll_feedback_setting_menu);
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertTrue(feedback.getDataString().startsWith("mailto:"));
        click(main, R.id.ll_rate_setting_menu);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        click(main, R.id.ll_more_setting_menu);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://search"));

        // home: back to the first place's page
        pager.setCurrentItem(2, false);
        // Passing false to setCurrentItem jumps straight to page 2; the idle lets the page change
        // settle before the drawer opens.
        idle(500);
        openDrawer(main, drawer);
        click(main, R.id.ll_home_setting_menu);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // offline, edit locations shows the network dialog instead
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(main, R.id.ll_edit_location_menu);
        // No intent is queued, so this click started nothing. The latest dialog must be a
        // MaterialDialog, or the cast throws.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).isShowing());
    }

    /**
     * Clicks the header menu button, settles, and fails at once if the drawer did not end up open,
     * so the later checks that it closed are meaningful.
     */
    private static void openDrawer(MainActivity main, DrawerLayout drawer) {
        // the menu button in the page header
        main.findViewById(R.id.ll_navigation_menu).performClick();
        settle(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    /**
     * Every click is followed by settle, so a drawer closing animation has finished before
     * isDrawerOpen is checked.
     */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        settle(main);
    }

    /** Runs the looper and draws the window, so that the drawer's slide (moved on each frame) finishes. */
    private static void settle(MainActivity main) {
        // The canvas only gives draw() a target; its size does not matter to the test.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Thirty rounds of 50 ms advance 1.5 s of simulated time, with one draw after each step.
        for (int i = 0; i < 30; i++) {
            idle(50);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    private static void idle(long millis) {
        // idleFor advances the main looper's clock by the given time and runs every task that
        // falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
