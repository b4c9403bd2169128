// Stand-in for Google Play services' FusedLocationProviderApi (play-services cannot run here):
// the last fix and the updates come from android.location.LocationManager; updates are delivered
// to the LocationListener on the main looper. Fixes of a mock provider carry the boolean extra
// "mockLocation", as the fused provider's do.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderApi {
    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_ERROR = 13;

    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known fix of all providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for this provider
            }
        }
        return mark(best);
    }

    private static Location mark(Location location) {
        if (location != null && location.isMock()) {
            Bundle extras = location.getExtras() != null ? location.getExtras() : new Bundle();
            extras.putBoolean("mockLocation", true);
            location.setExtras(extras);
        }
        return location;
    }

    public synchronized PendingResult<Status> requestLocationUpdates(GoogleApiClient client,
            LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(mark(location));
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
        LocationManager manager = manager(client);
        boolean requested = false;
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)
                    || (LocationManager.GPS_PROVIDER.equals(provider)
                    && request.priority != LocationRequest.PRIORITY_HIGH_ACCURACY)) {
                continue;
            }
            try {
                // The request's fastestInterval is never passed on, so unlike Play services no
                // lower bound on the spacing between deliveries is kept.
                manager.requestLocationUpdates(provider, request.interval, request.smallestDisplacement,
                        forward, Looper.getMainLooper());
                requested = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for this provider
            }
        }
        // With every provider refused, this returns an error status, where Play services throws
        // SecurityException when location permission is missing.
        if (!requested) {
            return new PendingResult<>(new Status(STATUS_ERROR));
        }
        listeners.put(listener, forward);
        return new PendingResult<>(new Status(STATUS_SUCCESS));
    }

    public synchronized PendingResult<Status> removeLocationUpdates(GoogleApiClient client,
            LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            manager(client).removeUpdates(forward);
        }
        return new PendingResult<>(new Status(STATUS_SUCCESS));
    }
}
