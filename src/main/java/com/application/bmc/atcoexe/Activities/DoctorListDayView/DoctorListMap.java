/*
 * Shows a full-screen dialog with a map centred on one point, a marker carrying the address, and a
 * close button. onCreateView reads the latitude, longitude and address from the arguments, shows
 * the address text and asks the map fragment for its map. onMapReady then uses those stored values
 * to place the marker and the camera. onDestroyView removes the map fragment again so the next
 * dialog can look it up afresh.
 */
package com.application.bmc.atcoexe.Activities.DoctorListDayView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.bmc.atcoexe.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Full-screen dialog with one doctor's location on the map; arguments "Lati", "Longi" and
 * "Address".
 */
public class DoctorListMap extends DialogFragment implements OnMapReadyCallback {

    public static final String TAG = "FullScreenDialog";
    Double docLati, docLongi;
    String docAddress;
    private GoogleMap mMap;

    View view;
    SupportMapFragment mapFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before any view exists, because the dialog's window style
        // is taken from it when the window is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.doctor_list_map, container, false);
        // The map fragment lands in the activity's fragment manager; onDestroyView removes it.
        mapFragment = (SupportMapFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // "Lati" and "Longi" must hold parseable numbers, or this throws.
        docLati = Double.parseDouble(getArguments().getString("Lati"));
        docLongi = Double.parseDouble(getArguments().getString("Longi"));
        docAddress = getArguments().getString("Address");
        // The map arrives later, in onMapReady, which reads docLati, docLongi and docAddress, so
        // they are set before this call.
        mapFragment.getMapAsync(DoctorListMap.this);

        TextView address = (TextView) view.findViewById(R.id.docMapAddress);
        address.setText(docAddress);
        ImageView closebtn = (ImageView) view.findViewById(R.id.closebtn);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing tears down the view, which runs onDestroyView and removes the map
                // fragment.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, where commit would throw.
            getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng location = new LatLng(docLati, docLongi);
        // showInfoWindow opens the title and address bubble at once, without the user tapping the
        // marker.
        mMap.addMarker(new MarkerOptions().position(location)
                .title("Doctor Location").snippet(docAddress)).showInfoWindow();
        // Zoom level 15 puts the camera at street scale over the point.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
    }
}
