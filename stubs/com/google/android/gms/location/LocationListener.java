// Stands in for Google Play services' fused-location LocationListener (a host service that doesn't run here).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
