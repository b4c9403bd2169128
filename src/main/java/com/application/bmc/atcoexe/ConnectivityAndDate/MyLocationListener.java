package com.application.bmc.atcoexe.ConnectivityAndDate;

import android.location.Location;
import android.location.LocationListener;

/**
 * A location listener that nothing registers; Frag_Planned only declares a field of this type.
 */
public class MyLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
    }
}
