/*
 * Runs current-location detection through the local server: a GPS fix is planted as the last known
 * location, the service is started with the detect action, and the address-fetch service it starts
 * is run by hand. The outcome is read from the stored current place and from the close-progress
 * broadcasts, which must number exactly one whether the lookup succeeds or fails.
 */
package com.obralix.weather.live.services;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.prefs.LocalDataStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void detectRequestGeocodesTheDeviceFixThroughTheServerAndClosesProgressOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        locateThroughServer(app);

        // Waits for the first close broadcast; asserting a count of one afterwards catches a
        // second one sent by then.
        TestServer.waitFor(() -> closeProgressBroadcasts(app).size() > 0);
        Address current = LocalDataStore.getCurrentAddress(app);
        assertTrue(current.formattedAddress, current.formattedAddress.contains("United Kingdom"));
        // Stored coordinates must match the fix to within 1e-4 degrees.
        assertEquals(51.5074, current.latitude, 1e-4);
        assertEquals(-0.1278, current.longitude, 1e-4);
        List<Intent> closes = closeProgressBroadcasts(app);
        assertEquals(1, closes.size());
        assertTrue(closes.get(0).getBooleanExtra("result", false));
    }

    @Test
    public void failedGeocodeClosesProgressWithFailureAndKeepsTheStoredPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("apiserver.failTypes", "4");
        // try/finally clears the failure setting even if the wait times out, since this class has
        // no @After.
        try {
            locateThroughServer(app);
            TestServer.waitFor(() -> closeProgressBroadcasts(app).size() > 0);
        } finally {
            System.clearProperty("apiserver.failTypes");
        }
        List<Intent> closes = closeProgressBroadcasts(app);
        assertEquals(1, closes.size());
        // Default true, so a missing extra fails the check as well.
        assertFalse(closes.get(0).getBooleanExtra("result", true));
        // The fresh application's current place has latitude 0, and the failed lookup must leave
        // it so.
        assertEquals(0, LocalDataStore.getCurrentAddress(app).latitude, 0);
    }

    private static void locateThroughServer(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5074);
        fix.setLongitude(-0.1278);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Intent start = new Intent(app, LocationService.class).setAction("DETECT_CURRENT_LOCATION");
        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        // Runs anything the service queued on the main looper before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The fix goes to the Geocoder service, which finds nothing here, so AddressResolver asks the server.
        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals(FetchAddressIntentService.class.getName(), fetch.getComponent().getClassName());
        // Called directly on the test thread instead of the IntentService worker, so the handling
        // runs inline.
        Robolectric.buildIntentService(FetchAddressIntentService.class, fetch).create().get().onHandleIntent(fetch);

    }

    private static List<Intent> closeProgressBroadcasts(Application app) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Broadcasts accumulate for the whole test; only app-receiver intents whose action
            // extra is CLOSE_PROGRESS count.
            if ("RECEIVER_APPLICATION".equals(intent.getAction()) && "CLOSE_PROGRESS".equals(intent.getStringExtra("action"))) {
                found.add(intent);
            }
        }
        return found;
    }
}
