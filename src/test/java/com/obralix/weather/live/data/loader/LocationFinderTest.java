/*
 * Checks how LocationFinder stores and renews the API key while looking up the current place,
 * using system properties the local server reads to shorten key life, fail requests or delay them.
 * Callbacks land in two lists, and each step waits on their sizes before asserting; the properties
 * are cleared after every test so later tests see an ordinary server.
 */
package com.obralix.weather.live.data.loader;

import android.content.Context;

import com.obralix.weather.live.R;
import com.obralix.weather.live.TestServer;
import com.obralix.weather.live.data.api.LocationCallback;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocationFinderTest {

    /**
     * Filled by the callback; JUnit makes a new test instance per test, so both lists start empty.
     */
    private final List<String> found = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final LocationCallback listener = new LocationCallback() {
        @Override
        public void onLocationFound(String address) {
            found.add(address);
        }

        @Override
        public void onLocationError(String error) {
            errors.add(error);
        }
    };

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void restoreServerSettings() {
        System.clearProperty("apiserver.keyTtlSeconds");
        System.clearProperty("apiserver.failTypes");
        System.clearProperty("apiserver.delayMillis");
    }

    @Test
    public void missingAndExpiredKeysAreFetchedAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocationFinder finder = new LocationFinder(listener);

        System.setProperty("apiserver.keyTtlSeconds", "1");
        finder.findLocation(context);
        // Waits for either callback, so a failure shows up in the asserts below instead of as a
        // timeout.
        TestServer.waitFor(() -> found.size() + errors.size() == 1);
        String firstKey = AppPreferences.getApiKey(context);
        assertFalse(firstKey.isEmpty());
        Address current = LocalDataStore.getCurrentAddress(context);
        // The finder reports the stored current place's id, not its text.
        assertEquals(Arrays.asList(current.id), found);
        assertEquals("London, United Kingdom", current.formattedAddress);

        // the same finder, as a screen keeps it, once the stored key has expired
        System.clearProperty("apiserver.keyTtlSeconds");
        // 1.1 s outlasts the 1 s key life set above, so the stored key has expired by the next
        // lookup; the property is cleared first so the new key gets the server's default life.
        Thread.sleep(1100);
        finder.findLocation(context);
        TestServer.waitFor(() -> found.size() + errors.size() == 2);
        assertTrue(errors.isEmpty());
        assertNotEquals(firstKey, AppPreferences.getApiKey(context));
    }

    @Test
    public void failedOrTimedOutKeyRequestReportsLocationNotFoundAndALaterLookupFetchesAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String notFound = context.getString(R.string.lbl_location_not_found);
        LocationFinder finder = new LocationFinder(listener);

        System.setProperty("apiserver.failTypes", "1");
        finder.findLocation(context);
        TestServer.waitFor(() -> errors.size() == 1);

        System.clearProperty("apiserver.failTypes");
        System.setProperty("apiserver.delayMillis", "8000");
        finder.findLocation(context);
        TestServer.waitFor(() -> errors.size() == 2);

        assertEquals(Arrays.asList(notFound, notFound), errors);
        assertTrue(found.isEmpty());
        // Robolectric gives each test a fresh application, so the key starts empty and neither
        // failed request stored one.
        assertEquals("", AppPreferences.getApiKey(context));

        System.clearProperty("apiserver.delayMillis");
        finder.findLocation(context);
        // With the delay cleared the same finder succeeds, and the error count stays at 2.
        TestServer.waitFor(() -> found.size() == 1);
        assertEquals(2, errors.size());
    }
}
