// Stand-in for Google Maps' OnMapReadyCallback (play-services cannot run here): called by
// SupportMapFragment.getMapAsync on the main thread.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
