// Stands in for Google Maps' LocationSource (Play services, a host service that doesn't run here).
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
