/*
 * Shows a full-screen map dialog centred on a location passed as the Lati, Longi and Address
 * arguments, with a circle of the saved radius and a marker for each doctor inside it.
 * onCreateView reads the arguments and the radius saved under mDistance, 200 metres by default,
 * and filldistance builds the nearby list. onMapReady then draws the circle and markers from that
 * list and the same saved radius. The doctor list comes from the constructor or, when absent, from
 * the target DoctorListFragment, and the map fragment is removed when the view is destroyed.
 */
package com.application.bmc.atcoexe.Activities.DoctorListDayView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Models.Doctors;
import com.application.bmc.atcoexe.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class CurrentListMap extends DialogFragment implements OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener {

    public static final String TAG = "FullScreenDialog";
    Double docLati, docLongi;
    String docAddress;
    private GoogleMap mMap;

    View view;
    SupportMapFragment mapFragment;
    EditText distance;
    ImageView submitDistance;
    SharedPreferences sharedpreferences;
    List<Doctors> updatedDocList;
    List<Doctors> docList;

    /**
     * docList is kept only in this field and is not put in the arguments bundle. A dialog that the
     * system recreates comes through the constructor without arguments and takes the list of its
     * target, the doctor list that opened it.
     */
    public CurrentListMap(List<Doctors> docList) {
        this.docList=docList;
    }

    public CurrentListMap() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {

            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        view = inflater.inflate(R.layout.currentlistmap, container, false);
        // The map is looked up by R.id.map in the activity's fragment manager, not a child one;
        // onMapReady reads docLati, docLongi, sharedpreferences and updatedDocList, all filled
        // further down this method.
        mapFragment = (SupportMapFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(CurrentListMap.this);

        // Lati and Longi must be present as decimal text; Double.parseDouble throws on null or
        // non-numeric values.
        docLati = Double.parseDouble(getArguments().getString("Lati"));
        docLongi = Double.parseDouble(getArguments().getString("Longi"));
        docAddress = getArguments().getString("Address");
        // A dialog built with a list keeps it; otherwise the target fragment must be a
        // DoctorListFragment or the cast fails.
        if (docList == null) {
            docList = ((DoctorListFragment) getTargetFragment()).doctorsList;
        }

        distance = view.findViewById(R.id.edt_distance);
        submitDistance = view.findViewById(R.id.submitDistance);
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        int mDistance = sharedpreferences.getInt("mDistance", 200);

        filldistance(mDistance);

        return view;
    }

    /**
     * Rebuilds updatedDocList from each doctor with non-empty coordinates whose distance from the
     * centre, by Location.distanceTo in metres, is at most mDistance. With mDistance 200, a doctor
     * 150 m away is kept, one exactly 200 m away is kept and one 250 m away is left out. Only
     * latitude, longitude, name and address are copied into the new Doctors objects.
     */
    public void filldistance(int mDistance) {
        updatedDocList = new ArrayList<Doctors>();
        Location locationDocCurrent = new Location("");//provider name is unecessary
        locationDocCurrent.setLatitude(docLati);
        locationDocCurrent.setLongitude(docLongi);
        for (int i = 0; i < docList.size(); i++) {
            // Empty coordinates are skipped before parsing; any other non-numeric text still makes
            // parseDouble throw.
            if (!docList.get(i).getDoctorLatitude().equals("") && !docList.get(i).getDoctorLongitude().equals("")) {
                double currentLatitude = Double.parseDouble(docList.get(i).getDoctorLatitude());
                double currentLongitude = Double.parseDouble(docList.get(i).getDoctorLongitude());
                Location locationTo = new Location("");//provider name is unecessary
                locationTo.setLatitude(currentLatitude);
                locationTo.setLongitude(currentLongitude);
                float distance = locationDocCurrent.distanceTo(locationTo);
                if (distance <= mDistance) {
                    Doctors updatedDocModel = new Doctors();

                    String docLatitude = docList.get(i).getDoctorLatitude();
                    String docLongitude = docList.get(i).getDoctorLongitude();
                    String docName = docList.get(i).getDoctorName();
                    String docAddresss = docList.get(i).getDoctorAddress();
                    updatedDocModel.setDoctorLatitude(docLatitude);
                    updatedDocModel.setDoctorLongitude(docLongitude);
                    updatedDocModel.setDoctorName(docName);
                    updatedDocModel.setDoctorAddress(docAddresss);

                    updatedDocList.add(updatedDocModel);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Takes the map fragment out of the fragment manager on teardown; commitAllowingStateLoss
        // lets this run even after the activity's state has been saved.
        if (mapFragment != null) {
            getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets the map carry out its default handling of the button.
        return false;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;


        // The radius reads the same mDistance preference as onCreateView, so the circle matches
        // the filter used for the markers; fill and stroke share one colour with different alpha.
        CircleOptions circleOptions = new CircleOptions()
                //center of circle, docLati and docLongi are the center
                .center(new LatLng(docLati, docLongi))
                //radius of circle
                .radius(sharedpreferences.getInt("mDistance", 200))
                .fillColor(Color.parseColor("#6063BCF6"))
                .strokeColor(Color.parseColor("#B263BCF6"))
                .strokeWidth(2);
        mMap.addCircle(circleOptions);
        // The my-location layer needs location permission already granted; without it the call
        // throws SecurityException.
        mMap.setMyLocationEnabled(true);
        for (int i = 0; i < updatedDocList.size() ; i++) {
            double latitude = Double.parseDouble(updatedDocList.get(i).getDoctorLatitude());
            double longitude = Double.parseDouble(updatedDocList.get(i).getDoctorLongitude());
            String docName = updatedDocList.get(i).getDoctorName();
            String docAddress = updatedDocList.get(i).getDoctorAddress();
            LatLng location = new LatLng(latitude, longitude);//Latitude longitude

            // The map shows one info window at a time, so each call replaces the one before.
            mMap.addMarker(new MarkerOptions().position(location)
                    .title(docName).snippet(docAddress)).showInfoWindow();
        }
        // Labelled My Location but placed at the Lati and Longi arguments, the centre of the
        // circle; as the last marker, its info window is the one left open.
        LatLng MyLocation = new LatLng(docLati, docLongi);//Latitude longitude
        mMap.addMarker(new MarkerOptions()
                .position(MyLocation)
                .title("My Location")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)))
                .showInfoWindow();
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MyLocation, 15));

    }
}
