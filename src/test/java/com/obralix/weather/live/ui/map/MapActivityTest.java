/*
 * Launches the map screen under Robolectric with a place's coordinates and name passed as intent
 * extras. It then checks that the map shows exactly one marker at that place, that the camera is
 * centred there at zoom 8 in hybrid mode, and that the close button finishes the activity.
 */
package com.obralix.weather.live.ui.map;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obralix.weather.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void putsAMarkerOnThePlaceAndMovesTheCameraThere() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        intent.putExtra("latitude", 48.8566);
        intent.putExtra("longitude", 2.3522);
        intent.putExtra("address_name", "Paris, France");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // Idling the main looper lets work posted during setup run before the map fragment is
        // looked up.
        ShadowLooper.idleMainLooper();

        SupportMapFragment fragment = (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_view);
        // A one-element array is used because the lambda may only capture effectively final
        // locals, so the callback stores the map into slot 0.
        final GoogleMap[] shown = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> shown[0] = googleMap);
        // The async callback is delivered through the main looper, so shown[0] stays null until
        // this idle runs.
        ShadowLooper.idleMainLooper();

        assertEquals(1, shown[0].getMarkers().size());
        MarkerOptions marker = shown[0].getMarkers().get(0);
        assertEquals("Paris, France", marker.getTitle());
        // A delta of 0 demands the exact doubles put into the extras, so the coordinates must
        // reach the marker and camera unchanged.
        assertEquals(48.8566, marker.getPosition().latitude, 0);
        assertEquals(2.3522, marker.getPosition().longitude, 0);
        assertEquals(48.8566, shown[0].getCameraPosition().target.latitude, 0);
        assertEquals(2.3522, shown[0].getCameraPosition().target.longitude, 0);
        assertEquals(8f, shown[0].getCameraPosition().zoom, 0);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, shown[0].getMapType());

        map.findViewById(R.id.iv_close_map).performClick();
        assertTrue(map.isFinishing());
    }
}
