// Stand-in for Google Play services' fused LocationListener (play-services cannot run here):
// receives the fixes of FusedLocationProviderApi.requestLocationUpdates.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
