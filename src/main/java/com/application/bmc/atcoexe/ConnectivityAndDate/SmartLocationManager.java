package com.application.bmc.atcoexe.ConnectivityAndDate;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Fetches location fixes from the GPS and network providers of android.location.LocationManager
 * and hands each one to a LocationManagerInterface. Fetching starts in the constructor; start,
 * pause and abort may be called any number of times in any order (pause and abort both stop the
 * updates, start resumes them). Fixes arrive on the main thread. Without the location permission
 * nothing is delivered until a later start succeeds.
 */
public class SmartLocationManager {

    private final LocationManagerInterface listener;
    private final LocationManager locationManager;
    private final long interval;
    private Location lastBestLocation;
    private boolean fetching;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * providerType, priority, fastestInterval and fetchType come from the callers' fused-location
     * settings (they pass priority 100, high accuracy); both GPS and network are used. interval is
     * the minimum time in milliseconds between updates of one provider.
     */
    public SmartLocationManager(Context context, Activity activity, LocationManagerInterface listener,
                                int providerType, int priority, long interval, long fastestInterval, int fetchType) {
        this.listener = listener;
        this.interval = interval;
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        startLocationFetching();
    }

    public void startLocationFetching() {
        if (fetching || locationManager == null) {
            return;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null && (lastBestLocation == null || last.getTime() > lastBestLocation.getTime())) {
                        lastBestLocation = last;
                    }
                    locationManager.requestLocationUpdates(provider, interval, 0, locationListener, Looper.getMainLooper());
                    fetching = true;
                }
            }
        } catch (SecurityException e) {
            // No location permission yet: stop what was registered so a later start tries again.
            locationManager.removeUpdates(locationListener);
            fetching = false;
        }
    }

    public void pauseLocationFetching() {
        stop();
    }

    public void abortLocationFetching() {
        stop();
    }

    private void stop() {
        if (fetching) {
            locationManager.removeUpdates(locationListener);
            fetching = false;
        }
    }

    /**
     * Marks the fix with the boolean extra "mockLocation" (whether a mock provider made it) and
     * passes it on with the previous best fix, its time in epoch milliseconds and its provider.
     */
    private void deliver(Location location) {
        if (location == null) {
            return;
        }
        Bundle extras = location.getExtras() != null ? location.getExtras() : new Bundle();
        extras.putBoolean("mockLocation", location.isFromMockProvider());
        location.setExtras(extras);
        long time = location.getTime() != 0 ? location.getTime() : System.currentTimeMillis();
        Location previous = lastBestLocation;
        lastBestLocation = location;
        listener.locationFetched(location, previous, String.valueOf(time), location.getProvider());
    }
}
