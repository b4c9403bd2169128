/*
 * Shows the user's position on a Google map in a full-screen dialog and, when the yes button is
 * pressed, sends either a start or an end record for the employee's field activity. The static
 * factory keeps the host activity, call payload and sample in static fields. onCreateView reads
 * preferences and the "Latitude"/"Longitude" arguments, and onMapReady then wires the buttons. A
 * start, with or without a request, checks connectivity, runs fakeCallDetection and sends a
 * zero-distance record through BackgroundTaskActivity. An end looks up the last stored
 * coordinates, asks a routing service for the distance via BackgroundRouteTask, adds it to the
 * stored total and sends an "activityEnd" record. The latitude, longitude, isMockEnable,
 * applicationPackages and finaldistance fields are shared and mutated across these callbacks.
 */
package com.application.bmc.atcoexe.Maps;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.BackgroundTask.BackgroundTaskActivity;
import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.Models.ActivityData_Model;
import com.application.bmc.atcoexe.Models.ActivityStatus_Model;
import com.application.bmc.atcoexe.Models.Sample_Model;
import com.application.bmc.atcoexe.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Full-screen dialog fragment that is also the map-ready callback and the my-location button
 * listener for the map it hosts.
 */
public class MapStartActivity extends DialogFragment implements OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener {

    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    Button yes, no;
    TextView name, id;
    Gson gson;
    Type collectionType;
    /**
     * Package names collected by getGrantedPermissions during fakeCallDetection, then joined into
     * applicationPackages.
     */
    ArrayList appsMain;
    Database db;
    public static final String TAG = "FullScreenDialogStart";
    ProgressDialog progressDialog;
    static Activity activitys;
    /**
     * Comma-separated package list rebuilt by every fakeCallDetection call; it is an empty string
     * when nothing was found.
     */
    public String applicationPackages;
    public boolean isMockEnable = false;
    String deviceId;
    /**
     * Route distance string written by BackgroundRouteTask on its worker thread and read in
     * onPostExecute; null marks a failed lookup.
     */
    public String finaldistance;
    ImageView locationrefresh;
    /**
     * Set from the fragment arguments first, then replaced by my-location updates and by the
     * refresh button; these are the coordinates written into every record.
     */
    public double latitude, longitude;
    LatLng yourLocation;
    ConnectionDetector cd;
    public String TotalDistance, Distance;
    SharedPreferences sharedPreferences;
    /**
     * Static, so one value is shared by all instances of this dialog.
     */
    static ActivityData_Model activityData_models;
    static Sample_Model sample_models;
    static CallJsonToSend callJsonToSends;
    View view;
    /**
     * Copied from the "ActivityStatus" preference when the view is created; true sends the yes
     * button down the end-of-activity path.
     */
    boolean activitystatus = false;
    Boolean isInternetPresent = false;
    boolean requestStart = false;//Flag to Detect whether its a request detected.


    /**
     * Keeps its arguments in static fields rather than in a Bundle, so the latest call overwrites
     * them for every instance. onCreateView also needs an arguments Bundle holding "Latitude" and
     * "Longitude" doubles, which this factory does not set, so the caller must call setArguments.
     */
    public static MapStartActivity newInstance(Activity activity, CallJsonToSend callJsonToSend, Sample_Model sample_model) {
        MapStartActivity fragment = new MapStartActivity();
        activitys = activity;
        callJsonToSends = callJsonToSend;
        sample_models = sample_model;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the full-screen style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // All setup is in one try block. Any failure, such as absent arguments or a map fragment
        // that cannot be found, shows a toast and returns the view with the remaining fields
        // unset.
        try {
            // Detaches a view kept from an earlier creation from its old parent before a new one
            // is inflated.
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null)
                    parent.removeView(view);
            }
            view = inflater.inflate(R.layout.activity_maps, container, false);
            // The map fragment is looked up in the host activity's fragment manager. getMapAsync
            // later calls onMapReady, and only there do the buttons get their listeners.
            mapFragment =
                    (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
            yes = view.findViewById(R.id.yes);
            no = view.findViewById(R.id.no);
            locationrefresh = view.findViewById(R.id.getLocation);
            name = view.findViewById(R.id.name);
            id = view.findViewById(R.id.login);
            sharedPreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
            name.setText(sharedPreferences.getString("username", ""));
            id.setText(sharedPreferences.getString("MobileNumber", ""));
            db = new Database(getActivity());
            activitystatus = sharedPreferences.getBoolean("ActivityStatus", false);
            deviceId = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // getDouble yields 0.0 for a missing key, so the first marker would then sit at 0,0.
            latitude = getArguments().getDouble("Latitude");
            longitude = getArguments().getDouble("Longitude");
            requestStart = sharedPreferences.getBoolean("RequestStart", false);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error creating Fragment", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapFragment != null) {
            // Removes the map fragment found in onCreateView; allowing state loss lets the commit
            // go through even after the host has saved its state.
            getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing pops the back stack, so leaving the screen also closes this dialog.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Each press of the my-location button registers a listener that copies every later
        // location fix into latitude and longitude. Returning false keeps the map's default
        // behaviour of centering on the user.
        mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (location != null){
                    try {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        return false;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setOnMyLocationButtonClickListener(this);
        // Without fine or coarse location permission the my-location layer stays off; yes, no and
        // refresh still get click listeners.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Needs one of the two location permissions; the map's current location, which is
            // later read by refresh and by fakeCallDetection, is only available with this layer
            // on.
            mMap.setMyLocationEnabled(true);
        }

        // This local shadows the field; the marker and the camera at zoom 15 use the coordinates
        // from the arguments.
        LatLng yourLocation = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(yourLocation).title("Your location"));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(yourLocation, 15));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            // Branch choice: activitystatus false with requestStart false is a plain start;
            // activitystatus false with requestStart true is a start for a request; activitystatus
            // true ends the running activity.
            if (!activitystatus && !requestStart) {
                //Starting the customer activity
                cd = new ConnectionDetector(getContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    //Check whether its fake gps or not
                    fakeCallDetection();
                    if (!isMockEnable) {
                        //Build the start record with zero distance
                        //Getting date time
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar c = Calendar.getInstance();
                        ActivityData_Model activityData_model = new ActivityData_Model();
                        activityData_model.setEmployeeId(sharedPreferences.getString("empid", ""));//emp id//
                        activityData_model.setLatitude(String.valueOf(latitude));//lat//
                        activityData_model.setLongitude(String.valueOf(longitude));//long//
                        activityData_model.setDistance("0.0");//Distance//
                        activityData_model.setTotalDistance("0.0");//TotalDistance//
                        activityData_model.setIsMock(String.valueOf(isMockEnable));//Ismock//
                        // fakeCallDetection has just set applicationPackages to a non-null string,
                        // so this value matches the package name field set below.
                        activityData_model.setRunningApplicationPackages(String.valueOf(applicationPackages));//apppackages//
                        activityData_model.setActivityStatus(String.valueOf(activitystatus));//activitystatus//
                        activityData_model.setActivityType("activityStart");//activitytype//
                        activityData_model.setMobileDateTime(dateFormat.format(c.getTime()));//datetime//
                        activityData_model.setCreateDatetime(dateFormat.format(c.getTime()));//datetime//
                        activityData_model.setIsActive(String.valueOf(true));//IsActive
                        activityData_model.setMobilePackageName(applicationPackages);//mobile app package name//
                        activityData_model.setMacAddress(deviceId);//device id
                        ArrayList<ActivityData_Model> activityData_list = new ArrayList<>();
                        activityData_list.add(activityData_model);
                        // The TypeToken gives Gson the generic list type, so the payload is a JSON
                        // array holding one record.
                        collectionType = new TypeToken<List<ActivityData_Model>>() {
                        }.getType();
                        String act_string = new Gson().toJson(activityData_list, collectionType);
                        //Saving activity to the server.
                        BackgroundTaskActivity newobj = new BackgroundTaskActivity(getActivity(), activityData_model);
                        newobj.execute(act_string);
                    } else {
                        Toast.makeText(getActivity(), "Kindly close all the application of fake gps in order to proceed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Internet connection is required to start the activity", Toast.LENGTH_SHORT).show();
                }
            } else if (!activitystatus && requestStart) {
                //Starting the activity for a request
                cd = new ConnectionDetector(getContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    //Check whether its fake gps or not
                    fakeCallDetection();
                    if (!isMockEnable) {
                        //Build the start record with zero distance
                        //Getting date time
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar c = Calendar.getInstance();
                        ActivityData_Model activityData_model = new ActivityData_Model();
                        activityData_model.setEmployeeId(sharedPreferences.getString("empid", ""));//emp id//
                        activityData_model.setLatitude(String.valueOf(latitude));//lat//
                        activityData_model.setLongitude(String.valueOf(longitude));//long//
                        activityData_model.setDistance("0.0");//Distance//
                        activityData_model.setTotalDistance("0.0");//TotalDistance//
                        activityData_model.setIsMock(String.valueOf(isMockEnable));//Ismock//
                        activityData_model.setRunningApplicationPackages(String.valueOf(applicationPackages));//apppackages//
                        activityData_model.setActivityStatus(String.valueOf(activitystatus));//activitystatus//
                        activityData_model.setActivityType("activityStart");//activitytype//
                        activityData_model.setMobileDateTime(dateFormat.format(c.getTime()));//datetime//
                        activityData_model.setCreateDatetime(dateFormat.format(c.getTime()));//datetime//
                        activityData_model.setIsActive(String.valueOf(true));//IsActive
                        activityData_model.setMobilePackageName(applicationPackages);//mobile app package name//
                        activityData_model.setMacAddress(deviceId);//device id
                        ArrayList<ActivityData_Model> activityData_list = new ArrayList<>();
                        activityData_list.add(activityData_model);
                        collectionType = new TypeToken<List<ActivityData_Model>>() {
                        }.getType();
                        String act_string = new Gson().toJson(activityData_list, collectionType);
                        //Saving activity to the server.
                        callJsonToSends.setLati(String.valueOf(latitude));
                        callJsonToSends.setLongi(String.valueOf(longitude));
                        callJsonToSends.setApplicationpackages(applicationPackages);
                        callJsonToSends.setFlag(String.valueOf(isMockEnable));
                        BackgroundTaskActivity newobj = new BackgroundTaskActivity(getActivity(), activityData_model, callJsonToSends, sample_models);
                        newobj.execute(act_string);
                    } else {
                        Toast.makeText(getActivity(), "Kindly close all the application of fake gps in order to proceed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Internet connection is required to start the activity", Toast.LENGTH_SHORT).show();
                }
            } else if (activitystatus) {
                //Activity is going on
                cd = new ConnectionDetector(getContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    //Check whether its fake gps or not
                    fakeCallDetection();
                    if (!isMockEnable) {
                        // The database is opened only around each query and closed right after.
                        db.open();
                        ArrayList<ActivityData_Model> activityData_list = db.getActivityData(sharedPreferences.getString("empid", null));
                        db.close();
                        // With no stored activity rows, the first activity status row for the
                        // employee supplies the route origin, so at least one such row must exist
                        // on this path.
                        if (activityData_list.size() == 0) {
                            ActivityData_Model activityData_model = new ActivityData_Model();
                            db.open();
                            ArrayList<ActivityStatus_Model> activityStatus_list = db.getActivityStatus((sharedPreferences.getString("empid", "")));
                            db.close();
                            activityData_model.setLatitude(activityStatus_list.get(0).getLatitude());//latitude//
                            activityData_model.setLongitude(activityStatus_list.get(0).getLongitude());//Longitude//
                            activityData_list.add(activityData_model);
                        }
                        BackgroundRouteTask backgroundRouteTask = new BackgroundRouteTask();
                        // Route origin is the last stored row and destination is the current
                        // position, passed in the order from-lat, from-lon, to-lat, to-lon that
                        // doInBackground expects.
                        backgroundRouteTask.execute(String.valueOf(activityData_list.get(activityData_list.size() - 1).getLatitude()), String.valueOf(activityData_list.get(activityData_list.size() - 1).getLongitude()), String.valueOf(latitude), String.valueOf(longitude));
                    } else {
                        Toast.makeText(getActivity(), "Kindly close all the application of fake gps in order to proceed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Internet connection is required to end this activity", Toast.LENGTH_SHORT).show();
                }
            }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Declining only closes the dialog, and nothing is sent.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        locationrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //Only refresh when a location fix is available
                Location myLocation = mMap.getMyLocation();
                if (myLocation == null) {
                    return;
                }
                latitude = myLocation.getLatitude();
                longitude = myLocation.getLongitude();
                // A fix is ignored if either coordinate is exactly zero. mMap.clear removes the
                // old marker before the new one is placed.
                if (latitude != 0 && longitude != 0) {
                    mMap.clear();
                    LatLng yourLocation = new LatLng(latitude, longitude);
                    mMap.addMarker(new MarkerOptions().position(yourLocation).title("Your location"));
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(yourLocation, 15);
                    mMap.animateCamera(center);
                }
            }
        });
    }

    /**
     * Decides whether the current location is mocked and lists the installed packages that request
     * the mock-location permission. Every exception is swallowed, so isMockEnable keeps the last
     * value assigned to it. The collected names are joined with commas: ["a.b", "c.d"] becomes
     * "a.b,c.d", and an empty list becomes "". mMap must already be set, which holds because the
     * method is only called from the yes listener attached in onMapReady.
     */
    public void fakeCallDetection() {
        appsMain = new ArrayList<>();
        try {
            int apiVersion = android.os.Build.VERSION.SDK_INT;
            // From API 23 on, isMockEnable follows whether the map's current location comes from a
            // mock provider; the package scan only runs if it is true, and then lists every such package.
            if (apiVersion >= 23) {
                Location myLocation = mMap.getMyLocation();
                isMockEnable = myLocation != null && myLocation.isFromMockProvider();
                if (isMockEnable) {
                    appsMain = new ArrayList();
                    List<ApplicationInfo> packages;
                    PackageManager pm;
                    pm = getActivity().getPackageManager();
                    packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        getGrantedPermissions(packages.get(i).packageName, true);
                    }
                }
            } else {
                // Below API 23 the legacy secure setting is used, where "0" means mock locations
                // are off. For any other value, the scan passes false, so a package is listed only
                // if isForeground finds it with a started service.
                String mock_location = Settings.Secure.getString(getActivity().getContentResolver(), "mock_location");
                if (mock_location.equals("0")) {
                    isMockEnable = false;
                } else {
                    isMockEnable = true;
                    appsMain = new ArrayList<>();
                    List<ApplicationInfo> packages;
                    PackageManager pm;
                    pm = getActivity().getPackageManager();
                    packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        getGrantedPermissions(packages.get(i).packageName, false);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reset before joining, so a package list from an earlier call never carries over.
        applicationPackages = "";
        for (int j = 0; j < appsMain.size(); j++) {
            if ((j + 1) != appsMain.size())
                applicationPackages = applicationPackages + appsMain.get(j) + ",";
            else
                applicationPackages = applicationPackages + appsMain.get(j);
        }
    }

    /**
     * Returns every permission the package requests. As a side effect, it adds the package to
     * appsMain when one of those permissions is ACCESS_MOCK_LOCATION: unconditionally when flag is
     * true, and only when isForeground agrees when flag is false. A missing package, or an app
     * that requests no permissions (a null array), is caught, and the list gathered so far is
     * returned.
     */
    List<String> getGrantedPermissions(final String appName, boolean flag) {
        List<String> granted = new ArrayList<>();
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(appName, PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                granted.add(pi.requestedPermissions[i]);
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    if (flag)
                        appsMain.add(pi.packageName);
                    else {
                        if (isForeground(pi.packageName))
                            appsMain.add(pi.packageName);
                    }
                }
            }
        } catch (Exception e) {
        }
        return granted;

    }

    /**
     * Scans the running services; the first service whose package matches decides the answer, true
     * when that service was started. No match, or an empty list, gives false.
     */
    public boolean isForeground(String myPackage) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        manager.getRunningTasks(Integer.MAX_VALUE);
        List<ActivityManager.RunningServiceInfo> servicesList = manager.getRunningServices(Integer.MAX_VALUE);
        if (!servicesList.isEmpty()) {
            for (int i = 0; i < servicesList.size(); i++) {
                ActivityManager.RunningServiceInfo singleServicesList = servicesList.get(i);
                ComponentName runningServiceInfo = singleServicesList.service;
                if (runningServiceInfo.getPackageName().contentEquals(myPackage)) {
                    if (singleServicesList.started)
                        return true;
                    else
                        return false;

                }
            }
        }
        return false;
    }


    /**
     * Inner task that reads and writes the outer fragment's fields. doInBackground only fetches
     * the distance, and onPostExecute, on the UI thread, builds and sends the end record.
     */
    public class BackgroundRouteTask extends AsyncTask<String, String, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // The base address comes from the "MobileServiceUrl" preference, with a built-in
            // fallback. The four params fill the query, so ("1.5","2.5","3.5","4.5") yields
            // flat=1.5, flon=2.5, tlat=3.5, tlon=4.5 with the format set to geojson.
            String url_route = sharedPreferences.getString("MobileServiceUrl", "http://www.yournavigation.org/") + "api/1.0/gosmore.php?flat=" + params[0] + "&flon=" + params[1] + "&tlat=" + params[2] + "&tlon=" + params[3] + "&format=geojson";
            // trim strips any whitespace carried in from the stored base address.
            HttpPost httppost = new HttpPost(url_route.trim());
            httppost.setHeader("Content-type", "application/json");
            InputStream inputStream = null;
            String result = null;
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpResponse response = httpclient.execute(httppost);
                Log.i("response", "" + response.toString());
                HttpEntity entity = response.getEntity();

                response.getStatusLine();
                inputStream = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();

                String line = null;
                // readLine drops the line breaks, so the body is joined into one string before
                // JSON parsing.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                result = sb.toString();

                JSONObject object = new JSONObject(result);
                JSONObject properties = object.getJSONObject("properties");
                // The distance is read from the GeoJSON "properties" object. If the request or
                // parsing fails, finaldistance is set to null.
                finaldistance = properties.getString("distance");
            } catch (Exception e) {
                finaldistance = null;
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, releasing the client's connections either way.
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
                // A failed lookup only shows a toast; no end record is built, so the user can
                // press yes again.
                if (finaldistance == null) {
                    Toast.makeText(getActivity(), "Unable to get the route distance, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                //Add the route distance to the last stored total and send the end record
                db.open();
                ArrayList<ActivityData_Model> activityData_list = db.getActivityData(sharedPreferences.getString("empid", null));
                db.close();
                double totalDistance;
                // The new total is the route distance plus the last stored row's total, or the
                // route distance alone when no rows exist. For example, a stored total of "2.5"
                // and a distance of "1.25" give 3.75. Both strings must parse as doubles.
                if (activityData_list.size() == 0) {
                    totalDistance = Double.parseDouble(finaldistance);
                } else {
                    totalDistance = (Double.parseDouble(activityData_list.get(activityData_list.size() - 1).getTotalDistance())) + Double.parseDouble(finaldistance);
                }
                //Getting date time
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar c = Calendar.getInstance();
                ActivityData_Model activityData_model = new ActivityData_Model();
                activityData_model.setEmployeeId(sharedPreferences.getString("empid", ""));//emp id//
                // Uses the current position fields, which are the destination of the route just
                // measured.
                activityData_model.setLatitude(String.valueOf(latitude));//lat//
                activityData_model.setLongitude(String.valueOf(longitude));//long//
                activityData_model.setDistance(finaldistance);//Distance//
                activityData_model.setTotalDistance(String.valueOf(totalDistance));//TotalDistance//
                activityData_model.setIsMock(String.valueOf(isMockEnable));//Ismock//
                activityData_model.setRunningApplicationPackages(String.valueOf(applicationPackages));//apppackages//
                // Records the status read when the view was created, which is true on this end
                // path.
                activityData_model.setActivityStatus(String.valueOf(activitystatus));//activitystatus//
                activityData_model.setActivityType("activityEnd");//activitytype//
                activityData_model.setMobileDateTime(dateFormat.format(c.getTime()));//datetime//
                activityData_model.setCreateDatetime(dateFormat.format(c.getTime()));//datetime//
                activityData_model.setIsActive(String.valueOf(true));//IsActive
                activityData_model.setMobilePackageName(applicationPackages);//mobile app package name//
                activityData_model.setMacAddress(deviceId);//device id
                ArrayList<ActivityData_Model> activityData_list2 = new ArrayList<>();
                activityData_list2.add(activityData_model);
                collectionType = new TypeToken<List<ActivityData_Model>>() {
                }.getType();
                String act_string = new Gson().toJson(activityData_list2, collectionType);
                //Saving activity to the server.
                BackgroundTaskActivity newobj = new BackgroundTaskActivity(getActivity(), activityData_model);
                newobj.execute(act_string);
            super.onPostExecute(result);
        }
    }
}
