/*
 * Reverse-geocodes one Location on a background worker thread and reports a readable address
 * through a ResultReceiver that arrives in the start intent. The Geocoder's first match is split
 * into a full address and a short one made of its last two lines. One of the two is sent depending
 * on whether GPS is enabled, and both are saved in PlaceStorage under rounded coordinates. When
 * geocoding yields nothing or throws, the place saved for the same rounded coordinates is sent
 * instead, and result code 1 means neither source had an address.
 */
package com.obralix.weather.live.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.obralix.weather.live.data.models.GeoPlace;
import com.obralix.weather.live.util.PlaceStorage;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends IntentService {
    /**
     * Read from each request's intent before any result is sent; sendResult does nothing while it
     * is null, so a failure before it is assigned reports nothing.
     */
    protected ResultReceiver resultReceiver;

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DebugLog.loge("FetchAddressIntentService");
        if (intent == null) {
            return;
        }
        Location location;
        try {
            // A missing or unreadable location extra ends the request silently, without contacting
            // any receiver.
            location = intent.getParcelableExtra("com.obralix.weather.live.LOCATION_DATA_EXTRA");
        } catch (Exception e) {
            return;
        }
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());

            resultReceiver = intent.getParcelableExtra("com.obralix.weather.live.RECEIVER");
            List<Address> addresses = null;

            try {
                // I/O errors and out-of-range coordinates are swallowed and leave addresses null,
                // so the stored-place fallback runs.
                addresses = geocoder.getFromLocation(
                        location.getLatitude(),
                        location.getLongitude(),
                        // Get just a single address
                        1);
            } catch (IOException | IllegalArgumentException e) {
            }

            // Rounds to at most four decimals, e.g. 21.028511 becomes "21.0285", so the save below
            // and the lookup in deliverStoredAddress build identical keys for nearby fixes.
            DecimalFormat decimalFormat = new DecimalFormat("#.####");

            if (addresses == null || addresses.size() == 0) {
                deliverStoredAddress(location);
                return;
            }
            String fullAddress = "";
            String shortAddress = "";
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();
            ArrayList<String> shortAddressFragments = new ArrayList<String>();

            try {
                // Collects lines from index 0 up to the highest index; an Address with no lines
                // reports -1, so the loop is skipped and both strings stay empty.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
            } catch (Exception e) {
            }

            // The short form is the last two fragments, e.g. [A, B, C, D] gives "C, D"; with two
            // or fewer fragments it stays empty.
            if (addressFragments.size() > 2) {
                shortAddressFragments.add(addressFragments.get(addressFragments.size() - 2));
                shortAddressFragments.add(addressFragments.get(addressFragments.size() - 1));
            }

            fullAddress = TextUtils.join(", ", addressFragments);
            shortAddress = TextUtils.join(", ", shortAddressFragments);

            // Same choice as deliverStoredAddress: the short name when GPS is off, the full name
            // when it is on.
            if (!WeatherUtils.isGpsEnabled(this)) {
                sendResult(0, shortAddress);
            } else {
                sendResult(0, fullAddress);
            }

            GeoPlace place = new GeoPlace();
            place.latitude = decimalFormat.format(location.getLatitude());
            place.longitude = decimalFormat.format(location.getLongitude());
            place.full_address_name = fullAddress;
            place.short_address_name = shortAddress;

            // Saved after the result is sent, so a later failed lookup at the same rounded
            // coordinates can reuse it.
            PlaceStorage.savePlace(this, place);
        } catch (Exception e) {
            // Fall back to a previously stored place for this location
            try {
                // If location is null this call throws too and is swallowed, so no result is sent.
                deliverStoredAddress(location);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Uses the same four-decimal keys as the save; code 0 carries a stored name, code 1 means no
     * place was saved for these coordinates.
     */
    private void deliverStoredAddress(Location location) {
        DecimalFormat decimalFormat = new DecimalFormat("#.####");
        GeoPlace place = PlaceStorage.getPlace(this, decimalFormat.format(location.getLatitude()), decimalFormat.format(location.getLongitude()));
        if (place != null) {
            if (!WeatherUtils.isGpsEnabled(this)) {
                sendResult(0, place.short_address_name);
            } else {
                sendResult(0, place.full_address_name);
            }
        } else {
            sendResult(1, "No address found");
        }
    }

    /**
     * The message goes under the result-data key that LocationResultReceiver reads.
     */
    private void sendResult(int resultCode, String message) {
        if (resultReceiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("com.obralix.weather.live.RESULT_DATA_KEY", message);
            resultReceiver.send(resultCode, bundle);
        }
    }
}
