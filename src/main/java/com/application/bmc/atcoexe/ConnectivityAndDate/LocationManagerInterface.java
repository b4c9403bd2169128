package com.application.bmc.atcoexe.ConnectivityAndDate;

import android.location.Location;

/**
 * Receives the fixes of SmartLocationManager.
 */
public interface LocationManagerInterface {

    /**
     * location is the new fix, never null; its extras hold the boolean "mockLocation".
     * lastBestLocation is the best fix known before it (may be null). time is the fix time in
     * epoch milliseconds as a decimal string, and provider the provider that gave the fix.
     */
    void locationFetched(Location location, Location lastBestLocation, String time, String provider);
}
