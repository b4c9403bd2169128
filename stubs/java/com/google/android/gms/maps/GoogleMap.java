// Stand-in for Google Maps' GoogleMap (play-services cannot run here): keeps the markers, circles
// and camera the app sets. With the my-location layer on, it follows
// android.location.LocationManager, reports each fix to the OnMyLocationChangeListener, and
// getMyLocation() gives the latest fix (else the newest last-known one).
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final Context context;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnMyLocationButtonClickListener buttonListener;
    private OnMyLocationChangeListener changeListener;
    private LocationListener tracker;
    /** Run after every change, so that the fragment's view can show it. */
    Runnable onChange;

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    GoogleMap(Context context) {
        this.context = context;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        changed();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        changed();
        return circle;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = update.zoom;
        }
        changed();
    }

    /**
     * The camera jumps and onChange runs before this returns; Play services animates the move over
     * time instead.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void clear() {
        markers.clear();
        circles.clear();
        changed();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startTracking();
        } else {
            stopTracking();
            myLocation = null;
        }
        changed();
    }

    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        if (myLocation != null) {
            return myLocation;
        }
        Location best = null;
        if (context != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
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
        }
        return best;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        buttonListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        changeListener = listener;
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The my-location button: the listener first; unless it consumed the click, centre on the fix. */
    void clickMyLocationButton() {
        if (buttonListener == null || !buttonListener.onMyLocationButtonClick()) {
            Location location = getMyLocation();
            if (location != null) {
                moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()), cameraZoom));
            }
        }
    }

    void startTracking() {
        if (tracker != null || context == null || !myLocationEnabled) {
            return;
        }
        tracker = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                myLocation = location;
                if (changeListener != null) {
                    changeListener.onMyLocationChange(location);
                }
                changed();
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
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Play services' setMyLocationEnabled throws SecurityException without location
        // permission. Here a provider that refuses is skipped, the layer stays marked as on, and
        // getMyLocation can still answer from last-known fixes.
        for (String provider : manager.getAllProviders()) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                try {
                    manager.requestLocationUpdates(provider, 1000, 0, tracker, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission for this provider
                }
            }
        }
    }

    void stopTracking() {
        if (tracker != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(tracker);
            tracker = null;
        }
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    /** A text picture of the map for the stand-in fragment's view. */
    String describe() {
        StringBuilder text = new StringBuilder("Map (stand-in)\nCamera: ")
                .append(cameraTarget.latitude).append(", ").append(cameraTarget.longitude)
                .append(" zoom ").append(cameraZoom);
        if (myLocation != null) {
            text.append("\nMy location: ").append(myLocation.getLatitude()).append(", ")
                    .append(myLocation.getLongitude());
        }
        for (Marker marker : markers) {
            text.append("\nMarker: ").append(marker.getTitle()).append(" at ")
                    .append(marker.getPosition().latitude).append(", ").append(marker.getPosition().longitude);
            if (marker.isInfoWindowShown() && marker.getSnippet() != null) {
                text.append(" (").append(marker.getSnippet()).append(')');
            }
        }
        for (Circle circle : circles) {
            text.append("\nCircle: ").append(circle.getRadius()).append(" m around ")
                    .append(circle.getCenter().latitude).append(", ").append(circle.getCenter().longitude);
        }
        return text.toString();
    }
}
