// Stands in for Google Maps' OnMapReadyCallback (Play services, a host service that doesn't run here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
