/*
 * Shows a full-screen map dialog that sets the user's reported position beside a contact's stored
 * position, tells whether the user is inside the contact radius kept in shared preferences, and on
 * confirmation broadcasts the chosen coordinates with a mock-location flag and a list of suspect
 * packages. The host passes coordinates, names and flags as fragment arguments. onCreateView reads
 * them and builds the Google API client, and onMapReady draws markers and wires the buttons. The
 * refresh button or the my-location button replaces the position and rebinds Yes so it sends the
 * newer fix. Fused location updates run between onStart and onStop, and on API 23 and above each
 * one refreshes the mock flag and can raise a blocking alert.
 */
package com.application.bmc.atcoexe.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Hosted as a DialogFragment that is itself the map-ready, connection, my-location-button and
 * fused location listener, so every callback shares the fields below.
 */
public class MapsActivity extends DialogFragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener ,  GoogleMap.OnMyLocationButtonClickListener,LocationListener {

    /**
     * Location request tuning: an update needs at least 3 metres of movement, updates come about
     * every 7000 ms, and never faster than every 2500 ms; see createLocationRequest.
     */
    private static int DISPLACEMENT = 3;
    private static int FATEST_INTERVAL = 2500;
    /**
     * Request code handed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Request code for the fine-location permission request made in startLocationUpdates.
     */
    private static final int REQUEST_PERMISSIONS = 20;
    public static final String TAG = "FullScreenDialog";
    private static int UPDATE_INTERVAL = 7000;
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    SupportMapFragment mapFragment;
    View view;
    /**
     * Position handed in by the caller as Lati and Longi; it is what Yes broadcasts, and the
     * rebound Yes handlers overwrite it with the refreshed fix before sending.
     */
    public double fromfragplannlatitude;
    public double fromfragplannlongitude;
    public String contactName;
    LatLng yourLocation;
    Button yes, no;
    ImageView locationrefresh;
    TextView name, id, range, distance;
    Database db;
    public boolean isMockEnables;
    String docId, docName;
    /**
     * Current user position read by checkInRange; it starts equal to the passed-in position and is
     * replaced by refresh or my-location fixes.
     */
    public double latitude;
    public double longitude;
    /**
     * Contact position from the arguments; 0.0 in both coordinates means no stored point, which
     * hides the range row, skips the red marker and circle, and makes checkInRange return true.
     */
    public double contactLati;
    public double contactLongi;
    static String date1;
    /**
     * Package names collected by getGrantedPermissions and joined into applicationPackages by
     * fakeCallDetection.
     */
    ArrayList appsMain;
    static List<CallJsonToSend> callslistObj;
    SharedPreferences sharedPreferences;
    Bundle extras;
    public String applicationPackages;
    LinearLayout rangeAndDistanceLayout;


    /**
     * Read from the arguments only when isContactPoint is set; when true the range and distance
     * texts are hidden and never filled.
     */
    public boolean isActivities = false;
    String finaldistance = "";
    public boolean isContactPoint;
    String lat_one = "", long_one = "";
    /**
     * Last fake-GPS alert built by onLocationChanged, kept so repeated mocked fixes do not stack
     * dialogs.
     */
    AlertDialog mockAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Make sure that we will have fullscreen style for this DialogFragment
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        try {
            // A view kept from an earlier creation must be detached from its old parent before a
            // fresh one is inflated.
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null)
                    parent.removeView(view);
            }
            view = inflater.inflate(R.layout.activity_maps, container, false);

            // The map fragment is looked up in the host activity's fragment manager rather than a
            // child manager, and onDestroyView removes it from there again.
            mapFragment = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
            db = new Database(getActivity());
            yes = view.findViewById(R.id.yes);
            no = view.findViewById(R.id.no);
            locationrefresh = view.findViewById(R.id.getLocation);
            name = view.findViewById(R.id.name);
            id = view.findViewById(R.id.login);
            range = view.findViewById(R.id.range);
            distance = view.findViewById(R.id.distance);
            // Every argument is read without a null check; a missing bundle throws, and the catch
            // below then pops this dialog off the back stack.
            contactName = getArguments().getString("ContactName");
            contactLati = getArguments().getDouble("ContactLati");
            contactLongi = getArguments().getDouble("ContactLongi");
            rangeAndDistanceLayout = view.findViewById(R.id.rangeAndDistanceLayout);
            sharedPreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

            name.setText(getArguments().getString("DoctorName"));
            id.setText(getArguments().getString("DoctorId"));
            fromfragplannlatitude = getArguments().getDouble("Lati");
            fromfragplannlongitude = getArguments().getDouble("Longi");
            isMockEnables = getArguments().getBoolean("isMock");
            applicationPackages = getArguments().getString("ApplicationPackages");
            isContactPoint = getArguments().getBoolean("isContactPoint");
            latitude = fromfragplannlatitude;
            longitude = fromfragplannlongitude;

            if (isContactPoint) {


                isActivities = getArguments().getBoolean("isActivities");


                if (isActivities) {


                    rangeAndDistanceLayout.setVisibility(View.GONE);


                }


            }


            // With no stored contact point there is nothing to measure against, so the range row
            // is hidden.
            if (contactLati == 0.0 && contactLongi == 0.0) {


                rangeAndDistanceLayout.setVisibility(View.GONE);


            }


            // The client and request are built only when checkPlayServices returns true; otherwise
            // mGoogleApiClient stays null and onStart skips connecting.
            if (checkPlayServices()) {
                buildGoogleApiClient();
                createLocationRequest();
            }


        } catch (Exception e) {
            getActivity().getSupportFragmentManager().popBackStack();
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map fragment sits in the activity's fragment manager, so without this removal it
        // would outlive this dialog's view.
        if (mapFragment != null) {
            getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Without either location permission the my-location layer stays off; markers and the
        // buttons are still set up further down.
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
        mMap.setOnMyLocationButtonClickListener(this);
        LatLng phc = new LatLng(fromfragplannlatitude, fromfragplannlongitude);
        final LatLng contact = new LatLng(contactLati, contactLongi);

        // Markers are collected so the bounds builder covers the user point and, when present, the
        // contact point; the user marker is always added, so build never sees an empty builder.
        ArrayList<Marker> markers = new ArrayList<Marker>();
        markers.add(mMap.addMarker(new MarkerOptions()
                .position(phc)
                .title("Your location")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
        if (contactLati != 0.0 && contactLongi != 0.0) {


            markers.add(mMap.addMarker(new MarkerOptions()
                    .position(contact)
                    .title(contactName)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));


        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        LatLngBounds bounds = builder.build();
        int padding = 25; // offset from edges of the map in pixels
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);


        mMap.animateCamera(cu);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(phc, 15));


        // checkInRange stores the measured distance in DayViewActivity.distanceInMeters, which
        // both texts read back. Example: 149.6 m against a 150 m radius gives In-Range and 150m.
        if(!isActivities) {


            if (!checkInRange()) {

                range.setText("Out of Range");
                distance.setText(String.valueOf(Math.round(DayViewActivity.distanceInMeters)) + "m");
            } else {

                range.setText("In-Range");
                distance.setText(String.valueOf(Math.round(DayViewActivity.distanceInMeters)) + "m");
            }

        }

        // The first Yes handler pops this dialog and broadcasts the caller's coordinates
        // unchanged, with mobileDistance fixed at 0.0.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
                Intent intent = new Intent("Updatedetailadmins");
                intent.putExtra("Lati", fromfragplannlatitude);
                intent.putExtra("Longi", fromfragplannlongitude);
                intent.putExtra("isMock", isMockEnables);
                intent.putExtra("ApplicationPackages", applicationPackages);
                String dis = "0.0";
                intent.putExtra("mobileDistance", dis);


                getActivity().sendBroadcast(intent);

            }
        });


        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });

        // Refresh reads the map's my-location fix; with no fix yet the calls throw, the catch
        // swallows it, and the map stays as it was.
        locationrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    latitude = mMap.getMyLocation().getLatitude();
                    longitude = mMap.getMyLocation().getLongitude();

                    // A 0 in either coordinate is treated as no fix, so nothing is redrawn.
                    if (latitude != 0 && longitude != 0) {
                        // Clearing removes every marker and circle, so both markers and the radius
                        // circle are drawn again below.
                        mMap.clear();
                        LatLng phc = new LatLng(latitude, longitude);
                        final LatLng contact = new LatLng(contactLati, contactLongi);


                        mMap.addMarker(new MarkerOptions().position(phc).title("Your location").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                        if (contactLati != 0.0 && contactLongi != 0.0) {

                            mMap.addMarker(new MarkerOptions().position(contact).title(contactName).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                        }

                        CameraUpdate center =
                                CameraUpdateFactory.newLatLngZoom(phc, 15);
                        mMap.animateCamera(center);
                        // The extras are kept for the rebound Yes handler, which reads the
                        // mockLocation key from them.
                        extras = mMap.getMyLocation().getExtras();

                        mMap.getMyLocation().isFromMockProvider();
                        mMap.getMyLocation().getProvider();


                        if(!isActivities) {


                            if (!checkInRange()) {

                                range.setText("Out of Range");
                                distance.setText(String.valueOf(Math.round(DayViewActivity.distanceInMeters)) + "m");
                            } else {

                                range.setText("In-Range");
                                distance.setText(String.valueOf(Math.round(DayViewActivity.distanceInMeters)) + "m");
                            }

                        }


                        if (contactLati != 0.0 && contactLongi != 0.0) {

                            // The circle radius is the ContactRadius preference in metres, 0 when
                            // unset.
                            mMap.addCircle(new CircleOptions()
                                    .center(new LatLng(contactLati, contactLongi))
                                    .radius(sharedPreferences.getInt("ContactRadius", 0))
                                    .strokeColor(getResources().getColor(R.color.radiusBorder))
                                    .fillColor(getResources().getColor(R.color.aliceBlue)));

                        }

                        // Replaces the earlier Yes handler so confirming sends this refreshed fix;
                        // on API 23 and above the mock flag is first recomputed from the stored
                        // extras, then fakeCallDetection rebuilds applicationPackages.
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                    boolean hasMockLocation = extras != null && extras.getBoolean("mockLocation", false);


                                    isMockEnables = hasMockLocation;
                                }

                                fakeCallDetection();

                                // Copying into the passed-in fields makes the broadcast carry the
                                // refreshed position.
                                fromfragplannlatitude = latitude;
                                fromfragplannlongitude = longitude;
                                getActivity().getSupportFragmentManager().popBackStack();


                                Intent intent = new Intent("Updatedetailadmins");
                                intent.putExtra("Lati", fromfragplannlatitude);
                                intent.putExtra("Longi", fromfragplannlongitude);
                                intent.putExtra("isMock", isMockEnables);
                                intent.putExtra("ApplicationPackages", applicationPackages);
                                String dis = "0.0";
                                intent.putExtra("mobileDistance", dis);

                                getActivity().sendBroadcast(intent);


                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true without measuring when the contact has no stored point, leaving
     * distanceInMeters untouched. Otherwise it takes the distance in metres from contact to
     * current position, stores it in the static DayViewActivity.distanceInMeters, and compares it
     * strictly below ContactRadius; with the default radius of 0 no position is ever in range.
     */
    public boolean checkInRange() {


        if (contactLati == 0.0 && contactLongi == 0.0) {

            return true;
        }


        final Location locationA = new Location("");
        locationA.setLatitude(contactLati);
        locationA.setLongitude(contactLongi);
        final Location locationB = new Location("");
        locationB.setLatitude(latitude);
        locationB.setLongitude(longitude);
        DayViewActivity.distanceInMeters = locationA.distanceTo(locationB);


        int contactRadius = sharedPreferences.getInt("ContactRadius", 0);
        if (DayViewActivity.distanceInMeters < contactRadius) return true;
        else return false;
    }


    /**
     * Leaving the foreground pops this dialog off the back stack, so it does not outlast a paused
     * host.
     */
    @Override
    public void onPause() {
        super.onPause();

        getActivity().getSupportFragmentManager().popBackStack();

    }


    /**
     * Installs a my-location change listener; from then on each non-null fix redraws the markers
     * and circle and rebinds Yes. Returning false lets the map still make its default move to the
     * user's location.
     */
    @Override
    public boolean onMyLocationButtonClick() {


        mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {


                if (location != null) {
                    try {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();

                        // The same zero check as the refresh button, so a fix with a zero
                        // coordinate is ignored.
                        if (latitude != 0 && longitude != 0) {


                            mMap.clear();

                            yourLocation = new LatLng(latitude, longitude);


                            mMap.addMarker(new MarkerOptions().position(yourLocation).title("Your location").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));


                            LatLng contact = new LatLng(contactLati, contactLongi);
                            if (contactLati != 0.0 && contactLongi != 0.0) {

                                mMap.addMarker(new MarkerOptions().position(contact).title(contactName).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));


                                mMap.addCircle(new CircleOptions()
                                        .center(new LatLng(contactLati, contactLongi))
                                        .radius(sharedPreferences.getInt("ContactRadius", 0))
                                        .strokeColor(getResources().getColor(R.color.radiusBorder))
                                        .fillColor(getResources().getColor(R.color.aliceBlue)));

                            }


                            // Kept for the Yes handler below, as in the refresh path.
                            extras = location.getExtras();

                            location.isFromMockProvider();
                            location.getProvider();


                            // This Yes variant sets no mobileDistance extra, unlike the first and
                            // refresh handlers.
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                        boolean hasMockLocation = extras != null && extras.getBoolean("mockLocation", false);


                                        isMockEnables = hasMockLocation;
                                    }

                                    fakeCallDetection();

                                    fromfragplannlatitude = latitude;
                                    fromfragplannlongitude = longitude;

                                    getActivity().getSupportFragmentManager().popBackStack();


                                    Intent intent = new Intent("Updatedetailadmins");
                                    intent.putExtra("Lati", fromfragplannlatitude);
                                    intent.putExtra("Longi", fromfragplannlongitude);
                                    intent.putExtra("isMock", isMockEnables);
                                    intent.putExtra("ApplicationPackages", applicationPackages);
                                    getActivity().sendBroadcast(intent);


                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return false;
    }


    /**
     * Rebuilds applicationPackages from scratch. On API 23 and above it scans only when
     * isMockEnables is already true, gathering installed packages that request
     * ACCESS_MOCK_LOCATION. Below 23 it sets isMockEnables from the system allow-mock-locations
     * setting, where 0 means off, and scans only when that setting is on. Any exception is
     * swallowed and the join still runs.
     */
    public void fakeCallDetection() {


        appsMain = new ArrayList();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isMockEnables) {


                    appsMain = new ArrayList();
                    PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm.getInstalledApplications(0);


                    for (int i = 0; i < packages.size(); i++) {


                        getGrantedPermissions(packages.get(i).packageName, true);
                    }
                }
            } else {


                if (android.provider.Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0"))

                {
                    //Is Allow mock location is "off"

                    isMockEnables = false;
                } else {
                    //Allow mock location is "on"

                    isMockEnables = true;
                    appsMain = new ArrayList();
                    PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm.getInstalledApplications(0);


                    for (int i = 0; i < packages.size(); i++) {


                        getGrantedPermissions(packages.get(i).packageName, false);
                    }

                }
            }
        } catch (Exception e) {
        }
        // Joins the names with commas and no trailing separator, e.g. a list of a, b, c gives
        // a,b,c; an empty list yields no names at all.
        applicationPackages = "";
        for (int i = 0; i < appsMain.size(); i++) {
            if (i + 1 != appsMain.size()) {

                applicationPackages = applicationPackages + appsMain.get(i) + ",";

            } else {

                applicationPackages = applicationPackages + appsMain.get(i);
            }


        }

    }

    /**
     * Returns every permission the package requests, granted or not. As a side effect a package
     * requesting ACCESS_MOCK_LOCATION goes into appsMain when isForMarshmallow is true, otherwise
     * into Frag_Planned.appsMain only if isForeground reports a started service. Any failure, such
     * as an unknown package, is swallowed and what was gathered so far is returned.
     */
    List<String> getGrantedPermissions(final String appName, boolean isForMarshmallow) {
        List<String> granted = new ArrayList<>();
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(appName, PackageManager.GET_PERMISSIONS);


            for (int i = 0; i < pi.requestedPermissions.length; i++) {

                granted.add(pi.requestedPermissions[i]);
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {


                    if (isForMarshmallow) {


                        appsMain.add(pi.packageName);

                    } else {


                        boolean isFore = isForeground(pi.packageName);


                        if (isFore) {

                            Frag_Planned.appsMain.add(pi.packageName);
                        }


                    }

                }

            }

        } catch (Exception e) {
        }
        return granted;
    }

    /**
     * Finds the first running service owned by myPackage and returns its started flag; no match,
     * or no running services, gives false.
     */
    public boolean isForeground(String myPackage) {
        boolean flage = false;

        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        manager.getRunningTasks(Integer.MAX_VALUE);
        List<ActivityManager.RunningServiceInfo> l = manager.getRunningServices(Integer.MAX_VALUE);


        if (!l.isEmpty()) {

            for (int i = 0; i < l.size(); i++) {
                ActivityManager.RunningServiceInfo runningServiceInfo = l.get(i);


                if (runningServiceInfo.service.getPackageName().contentEquals(myPackage)) {

                    if (runningServiceInfo.started) {
                        flage = true;
                    } else {

                        flage = false;
                    }

                    break;
                }


            }
        } else {

            flage = false;
        }


        return flage;
    }

    /**
     * Built with this fragment as both connection and failure listener; onStart connects it, and
     * onConnected then starts updates.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * High-accuracy request whose updates reach onLocationChanged once startLocationUpdates
     * registers them.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Set the smallest displacement
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    /**
     * A suspended connection is reconnected at once, which leads back to onConnected and registers
     * updates again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        // Updates are removed while still connected, because the fused API needs a connected
        // client for that call.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking again on each resume shows the update dialog again while Play Services is
        // outdated; the return value is not used.
        checkPlayServices();

      }

    /**
     * When neither location permission is held, only the fine permission is requested, and through
     * the host activity, so the result goes to the activity rather than this fragment. No updates
     * are registered then; they start on a later onConnected once permission exists.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {


            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS);

            }
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,mLocationRequest,this );


    }

    /**
     * Returns true for success and for any other result except an outdated version; for that case
     * it shows a dialog that cannot be cancelled, or finishes the host activity when the user
     * cannot resolve the error.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        // Only an outdated Play Services version is treated as a failure here
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(), PLAY_SERVICES_RESOLUTION_REQUEST);
                errorDialog.setCancelable(false);
                errorDialog.setCanceledOnTouchOutside(false);
                errorDialog.show();
            } else {
                Toast.makeText(getActivity(), "This device is not supported.", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
            return false;
        }
        return true;
    }


    /**
     * Asks a public routing service for the distance from lat_one/long_one to the passed-in
     * position, then pops the dialog and broadcasts the position with that distance as
     * mobileDistance. It reads and writes the outer fragment's fields, so it depends on that
     * instance's state.
     */
    public class BackgroundTaskRoute extends AsyncTask<String, String, Void> {

        ProgressDialog progressDialog;
        CallJsonToSend callJsonToSend;
        String lat_two = "", long_two = "";
        Activity activity;

        public BackgroundTaskRoute(Activity activity1) {
            this.activity = activity1;
            // The progress dialog is built on the passed activity, which later also sends the
            // broadcast and dismisses the dialog.
            progressDialog = new ProgressDialog(activity);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Processing please wait...");
            progressDialog.show();
            // The database is opened and closed around a single read of activity data keyed by the
            // empid preference.
            db.open();
            db.getActivityData(sharedPreferences.getString("empid", null));
            db.close();

            // Destination coordinates are captured on the UI thread before the background request
            // starts.
            lat_two = String.valueOf(fromfragplannlatitude);
            long_two = String.valueOf(fromfragplannlongitude);
        }

        @Override
        protected Void doInBackground(String... params) {

            // flat and flon carry the start point, tlat and tlon the end point, and the reply is
            // asked for as GeoJSON.
            String url = "http://www.yournavigation.org/api/1.0/gosmore.php?" +
                    "flat=" + lat_one + "&flon=" + long_one + "&tlat=" + lat_two + "&tlon=" + long_two + "&format=geojson";

            HttpPost post = new HttpPost(url.trim());
            post.setHeader("Content-type", "application/json");


            HttpClient httpClientdist = new DefaultHttpClient();

            try {

                HttpResponse responsedist = httpClientdist.execute(post);
                Log.i("response", responsedist.toString() + "");


                HttpEntity resEntitydist = responsedist.getEntity();
                String response1dist = "";
                responsedist.getStatusLine();
                InputStream instream = resEntitydist.getContent();

                BufferedReader rd = new BufferedReader(
                        new InputStreamReader(instream));


                StringBuilder result = new StringBuilder();
                String line = "";
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                }
                rd.close();
                response1dist = result.toString();

                // Expects a JSON object whose properties object holds distance as a string; any
                // network or parse failure leaves finaldistance at its earlier value.
                JSONObject startObj = new JSONObject(response1dist);
                JSONObject properties = startObj.getJSONObject("properties");


                finaldistance = properties.getString("distance");
            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                // Shutting down the connection manager in finally releases the client whether the
                // request succeeded or not.
                httpClientdist.getConnectionManager().shutdown();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // The fragment may be detached by the time the request ends, so the pop is skipped
                // then, while the broadcast still goes out through the stored activity.
                if (getActivity() != null) getActivity().getSupportFragmentManager().popBackStack();
                Intent intent = new Intent("Updatedetailadmins");
                intent.putExtra("Lati", fromfragplannlatitude);
                intent.putExtra("Longi", fromfragplannlongitude);
                intent.putExtra("isMock", isMockEnables);
                intent.putExtra("ApplicationPackages", applicationPackages);
                intent.putExtra("mobileDistance", finaldistance);


                activity.sendBroadcast(intent);


                // onPostExecute already runs on the UI thread, so the dismissal happens there
                // either way.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (progressDialog.isShowing()) progressDialog.dismiss();

                    }
                });


            } catch (Exception e) {

                e.getLocalizedMessage();
            }

            super.onPostExecute(result);
        }


    }


    /**
     * On API 23 and above each fused update overwrites isMockEnables from the fix's mockLocation
     * extra, so a later real fix clears it. Below 23 the flag keeps the value from the arguments
     * or from fakeCallDetection.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            Bundle extras = location.getExtras();

            location.isFromMockProvider();
            location.getProvider();

            boolean hasMockLocation = extras != null && extras.getBoolean("mockLocation", false);


            isMockEnables = hasMockLocation;
        }


        // Fused updates can arrive after the fragment is detached, so a null activity skips the
        // alert. A new dialog is created for a mocked fix only while none is showing.
        if(isMockEnables  && getActivity()!=null && (mockAlertDialog == null || !mockAlertDialog.isShowing())) {


            AlertDialog.Builder alrt = new AlertDialog.Builder(getActivity());

            alrt.setTitle("Fake Gps");

            alrt.setCancelable(false);
            alrt.setMessage("Please close all fake GPS applications and uncheck  \"Allow mock locations\" option from settings.");


            // Try Again starts DayViewActivity and finishes the current host activity, so the flow
            // begins again from that screen.
            alrt.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent = new Intent(getActivity(), DayViewActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                    getActivity().finish();
                }

            });

            final AlertDialog alertDialogEx = alrt.create();
            // Stored before showing so the guard above finds it showing on the next mocked fix and
            // builds no second alert.
            mockAlertDialog = alertDialogEx;
            alertDialogEx.setCanceledOnTouchOutside(false);
            alertDialogEx.setCancelable(false);


            // Swallow the back key so the dialog cannot be dismissed
            alertDialogEx.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });

            alertDialogEx.show();
        }

    }
}
