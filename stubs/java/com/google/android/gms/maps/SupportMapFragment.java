// Stand-in for Google Maps' SupportMapFragment (play-services cannot run here; the served maps
// library is built on AndroidX, not on the support library the app uses): a support-library
// Fragment whose view lists what its GoogleMap holds, with a "My location" button while the
// my-location layer is on. getMapAsync answers on the main thread.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private TextView text;
    private Button myLocation;

    public SupportMapFragment() {
    }

    private GoogleMap map() {
        if (map == null) {
            map = new GoogleMap(getActivity() != null ? getActivity().getApplicationContext() : null);
        }
        return map;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(226, 238, 214));
        text = new TextView(getActivity());
        text.setTextColor(Color.rgb(33, 33, 33));
        text.setPadding(16, 16, 16, 16);
        root.addView(text);
        myLocation = new Button(getActivity());
        myLocation.setText("My location");
        myLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map().clickMyLocationButton();
            }
        });
        // above the lines, in the top corner
        LinearLayout.LayoutParams corner = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        corner.gravity = Gravity.END;
        root.addView(myLocation, 0, corner);
        map().onChange = new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        };
        map().startTracking();
        refresh();
        return root;
    }

    private void refresh() {
        if (text != null) {
            text.setText(map.describe());
            myLocation.setVisibility(map.isMyLocationEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (map != null) {
            map.onChange = null;
            map.stopTracking();
        }
        text = null;
        myLocation = null;
    }
}
