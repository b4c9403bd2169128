/*
 * Shows a full-screen map dialog in which the user confirms a call at a given location and then
 * submits it. The host passes the coordinates as "Latitude" and "Longitude" arguments, and the
 * call and sample through newInstance. Once the map is ready, onMapReady marks the point and wires
 * Yes. Yes checks connectivity and runs fakeCallDetection, then reads the "autoStart" and
 * "ActivityStatus" preferences to choose a path: submit at once, or first ask a routing service
 * for the distance from the last stored activity point through BackgroundRouteTask. Each
 * submission serializes the call into a one-element JSON list, builds an ActivityData_Model with
 * the leg distance and running total, and hands both to BackgroundTaskCallExecution. Fields such
 * as finaldistance, isMockEnable and applicationPackages carry values from one step to the next.
 */
package com.application.bmc.atcoexe.Maps;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.BackgroundTask.BackgroundTaskCallExecution;
import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.Models.ActivityData_Model;
import com.application.bmc.atcoexe.Models.Sample_Model;
import com.application.bmc.atcoexe.R;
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
 * Shown as a dialog; it receives the ready map through onMapReady and taps on the map's
 * my-location button through onMyLocationButtonClick.
 */
public class MapDayViewActivity extends DialogFragment implements OnMapReadyCallback,
        GoogleMap.OnMyLocationButtonClickListener {

    public static final String TAG = "FullScreenDialogDayView";
    TextView id, name;
    SharedPreferences sharedPreferences;
    Button yes, no;
    private GoogleMap mMap;
    View view;
    SupportMapFragment mapFragment;
    LatLng yourLocation;
    /**
     * applicationPackages is rebuilt by each fakeCallDetection run as a comma-joined list of
     * flagged package names, or "" when none are flagged.
     */
    public String applicationPackages, Distance, TotalDistance;
    ArrayList appsMain;
    /**
     * Holds the leg distance as text; it stays "0.0" until a route request succeeds and is parsed
     * with Double.parseDouble, so it must always hold a number.
     */
    public String finaldistance = "0.0";
    /**
     * Both start from the fragment arguments and are overwritten by my-location updates once that
     * listener is installed.
     */
    public double longitude, latitude;
    ImageView locationrefresh;
    public boolean isMockEnable = false;
    /**
     * Read once in onCreateView, so a preference change while the dialog is open is not seen.
     */
    boolean activitystatus = false;
    String deviceId;
    Calendar cal;
    SimpleDateFormat dateFormat;
    Database db;
    ConnectionDetector cd;
    ProgressDialog progressDialog;
    /**
     * Static, so every instance shares the call and sample from the latest newInstance call.
     */
    static CallJsonToSend callJsonToSends;
    static Sample_Model sample_models;
    Boolean isInternetPresent = false;
    ArrayList<CallJsonToSend> callJsonToSendss = new ArrayList<CallJsonToSend>();
    String finalJsonToSend = "";
    Gson gson;
    Type collectionType;

    /**
     * The call and sample go into static fields rather than arguments; the caller must still
     * attach a Bundle holding "Latitude" and "Longitude" before the fragment is shown.
     */
    public static MapDayViewActivity newInstance(CallJsonToSend callJsonToSend, Sample_Model sample_model) {
        MapDayViewActivity fullScreenDialog = new MapDayViewActivity();
        callJsonToSends = callJsonToSend;
        sample_models = sample_model;
        return fullScreenDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog style; setStyle must run before the dialog is created,
        // which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {

            // If a view from an earlier creation still exists, it is detached from its parent
            // before a fresh layout is inflated.
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null)
                    parent.removeView(view);
            }
            view = inflater.inflate(R.layout.activity_maps, container, false);

            // The map fragment is found through the host activity's fragment manager, and
            // onDestroyView removes it by hand. getMapAsync leads to onMapReady, where the Yes
            // handler is attached, so Yes does nothing until the map is ready.
            mapFragment = (SupportMapFragment) getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.map);

            mapFragment.getMapAsync(this);

            yes = (Button) view.findViewById(R.id.yes);
            no = (Button) view.findViewById(R.id.no);
            locationrefresh = (ImageView) view.findViewById(R.id.getLocation);

            name = (TextView) view.findViewById(R.id.name);
            id = (TextView) view.findViewById(R.id.login);
            sharedPreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
            name.setText(sharedPreferences.getString("username", ""));
            id.setText(sharedPreferences.getString("MobileNumber", ""));
            db = new Database(getActivity());
            // Decides, together with "autoStart", which of the three Yes paths runs.
            activitystatus = sharedPreferences.getBoolean("ActivityStatus", false);

            deviceId = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            gson = new Gson();
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
            // If no arguments Bundle was set, this throws and the catch below reports it with a
            // toast.
            latitude = getArguments().getDouble("Latitude");
            longitude = getArguments().getDouble("Longitude");

            // cal is set here and captured again when Yes is tapped, so recorded timestamps
            // reflect the time of the tap.
            dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            cal = Calendar.getInstance();

        } catch (Exception ex) {
            Toast.makeText(getActivity(), "Error creating Fragment", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the map fragment with commitAllowingStateLoss so that removal goes through even
        // after the host has saved its state.
        if (mapFragment != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(mapFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pops the back stack whenever the fragment pauses, so leaving the screen also closes the
        // dialog.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean onMyLocationButtonClick() {

        // Location updates begin only after the first tap on the my-location button. From then on,
        // each non-null fix overwrites latitude and longitude, which the next Yes tap uses for
        // submission and routing.
        mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {

            @Override
            public void onMyLocationChange(Location location) {
                if (location != null) {
                    try {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        // Returning false lets the map keep its default behaviour of moving the camera to the
        // user's location.
        return false;
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Adds a marker at the passed-in location, moves the camera there and wires the confirm button.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Taps on the my-location button now reach onMyLocationButtonClick, which installs the
        // location listener.
        mMap.setOnMyLocationButtonClickListener(this);

        // Without either location permission the my-location layer stays off; the marker and the
        // Yes handler are still set.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }

        // The marker uses the coordinates read in onCreateView, not a fresh fix; the camera
        // centres on it at zoom level 15.
        double a = latitude;
        double b = longitude;
        LatLng sydney1 = new LatLng(a, b);

        mMap.addMarker(new MarkerOptions().position(sydney1).title("Your location"));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney1, 15));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cal = Calendar.getInstance();
                // There are three paths. With "autoStart" set, the app routes from the last stored
                // point, or else checks today's doctor. With ActivityStatus set, it always routes.
                // With neither, it submits a start record at distance zero.
                if (sharedPreferences.getBoolean("autoStart", false)) {
                    cd = new ConnectionDetector(getContext());
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        // Sets isMockEnable and applicationPackages; this must run before the
                        // check below and before any model reads them.
                        fakeCallDetection();
                        if (isMockEnable) {
                            Toast.makeText(getActivity(), "Kindly close all the application of fake gps in order to proceed", Toast.LENGTH_SHORT).show();
                        } else {

                            db.open();
                            // The employee's most recent activity record is the list's last
                            // element, and its coordinates become the route start.
                            ArrayList<ActivityData_Model> activityData_modelList = db.getActivityData(sharedPreferences.getString("empid", null));
                            db.close();
                            if (activityData_modelList.size() != 0) {
                                new MapDayViewActivity.BackgroundRouteTask().execute(String.valueOf(activityData_modelList.get(activityData_modelList.size() - 1).getLatitude()), String.valueOf(activityData_modelList.get(activityData_modelList.size() - 1).getLongitude())
                                        , String.valueOf(latitude), String.valueOf(longitude));
                            } else {

                                // The call's date is split on "/", and the parts at indices 1, 0
                                // and 2 are passed in that order as integers; a date without three
                                // numeric parts throws here.
                                String[] arrOfStr = callJsonToSends.getDate().split("/");
                                db.open();
                                String doctor = db.checkDoctorForToday(Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[0]), Integer.valueOf(arrOfStr[2]));
                                db.close();

                                // Fills the call's location and mock fields before branching;
                                // BackgroundRouteTask.onPostExecute writes the same fields again
                                // after routing.
                                callJsonToSends.setLati(String.valueOf(latitude));
                                callJsonToSends.setLongi(String.valueOf(longitude));
                                callJsonToSends.setApplicationpackages(applicationPackages);
                                callJsonToSends.setFlag(String.valueOf(isMockEnable));

                                // A non-empty lookup result sends a route request whose start and
                                // end are both the current point. Otherwise the call is stamped
                                // with distance "0" and submitted directly, although the activity
                                // record in fillautoStartData still takes its distance from
                                // finaldistance.
                                if (doctor != "") {
                                    callJsonToSends.setCallDitanceForMobile(finaldistance);
                                    new MapDayViewActivity.BackgroundRouteTask().execute(String.valueOf(latitude), String.valueOf(longitude)
                                            , String.valueOf(latitude), String.valueOf(longitude));
                                } else {
                                    callJsonToSends.setCallDitanceForMobile("0");
                                    fillautoStartData();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), "Internet connection is required to execute this call", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // ActivityStatus set: always route, from the last stored point if one exists,
                    // else from the current point to itself.
                    if (activitystatus) {
                        cd = new ConnectionDetector(getContext());
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            fakeCallDetection();
                            if (isMockEnable) {
                                Toast.makeText(getActivity(), "Kindly close all the application of fake gps in order to proceed", Toast.LENGTH_SHORT).show();
                            } else {
                                db.open();
                                ArrayList<ActivityData_Model> activityData_modelList = db.getActivityData(sharedPreferences.getString("empid", null));
                                db.close();
                                if (activityData_modelList.size() != 0) {
                                    new MapDayViewActivity.BackgroundRouteTask().execute(String.valueOf(activityData_modelList.get(activityData_modelList.size() - 1).getLatitude()), String.valueOf(activityData_modelList.get(activityData_modelList.size() - 1).getLongitude())
                                            , String.valueOf(latitude), String.valueOf(longitude));
                                } else {
                                    new MapDayViewActivity.BackgroundRouteTask().execute(String.valueOf(latitude), String.valueOf(longitude)
                                            , String.valueOf(latitude), String.valueOf(longitude));
                                }
                            }
                        } else {
                            Toast.makeText(getContext(), "Internet connection is required to execute this call", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Neither preference set: no route request is made, and the record is an
                        // "activityStart" entry with distance and total both "0.0".
                        cd = new ConnectionDetector(getContext());
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            fakeCallDetection();
                            if (isMockEnable) {
                                Toast.makeText(getActivity(), "Kindly close all the application of fake gps in order to proceed", Toast.LENGTH_SHORT).show();
                            } else {
                                callJsonToSends.setLati(String.valueOf(latitude));
                                callJsonToSends.setLongi(String.valueOf(longitude));
                                callJsonToSends.setApplicationpackages(applicationPackages);
                                // isMockEnable is false on this path, because a mock fix stops
                                // with the toast above.
                                callJsonToSends.setFlag(String.valueOf(isMockEnable));
                                callJsonToSends.setCallDitanceForMobile(finaldistance);

                                // callJsonToSendss is a field; it is cleared first so only the
                                // current call is serialized.
                                callJsonToSendss.clear();
                                callJsonToSendss.add(callJsonToSends);
                                collectionType = new TypeToken<List<CallJsonToSend>>() {
                                }.getType();
                                finalJsonToSend = gson.toJson(callJsonToSendss, collectionType);

                                ActivityData_Model activityData_model = new ActivityData_Model();
                                activityData_model.setEmployeeId(sharedPreferences.getString("empid", ""));
                                activityData_model.setLatitude(String.valueOf(latitude));
                                activityData_model.setLongitude(String.valueOf(longitude));
                                activityData_model.setDistance("0.0");
                                activityData_model.setTotalDistance("0.0");
                                activityData_model.setIsMock(String.valueOf(isMockEnable));
                                activityData_model.setRunningApplicationPackages(String.valueOf(applicationPackages));
                                activityData_model.setActivityStatus(String.valueOf(activitystatus));
                                activityData_model.setActivityType("activityStart");
                                activityData_model.setMobileDateTime(dateFormat.format(cal.getTime()));
                                activityData_model.setCreateDatetime(dateFormat.format(cal.getTime()));
                                activityData_model.setIsActive(String.valueOf(true));
                                activityData_model.setMobilePackageName(applicationPackages);
                                activityData_model.setMacAddress(deviceId);

                                // Hands the activity record, call, sample and serialized JSON to
                                // the background executor, which performs the submission.
                                new BackgroundTaskCallExecution(getActivity(), activityData_model, callJsonToSends, sample_models).execute(finalJsonToSend);
                            }
                        } else {
                            Toast.makeText(getContext(), "Internet connection is required to execute this call", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Replaces the No listener set in onCreateView with one that behaves the same: it pops the
        // back stack.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Submits the current call without a route request. It serializes the call as a one-element
     * list, then builds a "CallExecution" record whose total is finaldistance plus the last
     * record's total. For example, "0.0" plus a stored total of "7.5" gives "7.5". The stored
     * total must parse as a double, or this throws.
     */
    public void fillautoStartData() {
        callJsonToSendss.clear();
        callJsonToSendss.add(callJsonToSends);
        collectionType = new TypeToken<List<CallJsonToSend>>() {
        }.getType();
        finalJsonToSend = gson.toJson(callJsonToSendss, collectionType);
        ActivityData_Model model = new ActivityData_Model();

        db.open();
        ArrayList<ActivityData_Model> activityData_modelList = db.getActivityData(sharedPreferences.getString("empid", ""));
        db.close();
        Double totalDist;
        if (activityData_modelList.size() != 0) {
            totalDist = Double.parseDouble(finaldistance) + Double.parseDouble(activityData_modelList.get(activityData_modelList.size() - 1).getTotalDistance());
        } else {
            totalDist = Double.parseDouble(finaldistance) + Double.parseDouble("0");
        }
        model.setEmployeeId(sharedPreferences.getString("empid", ""));
        model.setLatitude(String.valueOf(latitude));
        model.setLongitude(String.valueOf(longitude));
        model.setDistance(finaldistance);
        model.setTotalDistance(String.valueOf(totalDist));
        model.setIsMock(String.valueOf(isMockEnable));
        model.setRunningApplicationPackages(String.valueOf(applicationPackages));
        model.setActivityStatus(String.valueOf(activitystatus));
        model.setActivityType("CallExecution");
        model.setMobileDateTime(dateFormat.format(cal.getTime()));
        model.setCreateDatetime(dateFormat.format(cal.getTime()));
        model.setIsActive(String.valueOf(true));
        model.setMobilePackageName(applicationPackages);
        model.setMacAddress(deviceId);

        new BackgroundTaskCallExecution(getActivity(), model, callJsonToSends, sample_models).execute(finalJsonToSend);
    }

    /**
     * Takes four strings in order: start latitude, start longitude, end latitude, end longitude.
     * doInBackground fetches the route distance off the main thread. onPostExecute runs on the
     * main thread and submits the call, or shows a toast and stops if routing failed.
     */
    public class BackgroundRouteTask extends AsyncTask<String, String, Void> {
        private boolean routeFailed = false;

        @Override
        protected Void doInBackground(String... arg0) {

            // Route request from (flat, flon) to (tlat, tlon)
            String geoUri = sharedPreferences.getString("MobileServiceUrl", "http://www.yournavigation.org/") + "api/1.0/gosmore.php?" + "flat=" + arg0[0] + "&" + "flon=" + arg0[1] + "&" + "tlat=" + arg0[2] + "&" + "tlon=" + arg0[3] + "&format=geojson";
            HttpPost post = new HttpPost(geoUri.trim());
            post.setHeader("Content-type", "application/json");
            HttpClient client = new DefaultHttpClient();
            try {
                HttpResponse response = client.execute(post);
                Log.i("response", "" + response.toString());
                HttpEntity entity = response.getEntity();
                response.getStatusLine();
                InputStream stream = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                StringBuilder builder = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    builder.append(line); //appending every line of building in a string
                }
                reader.close();
                String json = builder.toString(); //full details we have fetched

                // The response must hold a top-level "properties" object with a "distance" entry;
                // if either is missing, a JSONException is thrown and caught below.
                JSONObject object = new JSONObject(json);
                JSONObject object1 = object.getJSONObject("properties");
                // Written on the background thread and read by onPostExecute on the main thread
                // after this method returns.
                finaldistance = object1.getString("distance");
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure, including network errors and bad JSON, onPostExecute skips
                // submission, and finaldistance keeps its previous value.
                routeFailed = true;
            } finally {
                // Shuts down the client's connection manager whether the request succeeded or
                // failed, releasing the connections this client opened.
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (routeFailed) {
                Toast.makeText(getContext(), "Unable to calculate distance, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // The call is stamped with the coordinates current at completion time, not the ones
            // passed to execute.
            callJsonToSends.setLati(String.valueOf(latitude));
            callJsonToSends.setLongi(String.valueOf(longitude));
            callJsonToSends.setApplicationpackages(applicationPackages);
            callJsonToSends.setFlag(String.valueOf(isMockEnable));
            callJsonToSends.setCallDitanceForMobile(finaldistance);

            // Clears the shared list and refills it so that only this call is serialized, matching
            // the other submission paths.
            callJsonToSendss.clear();
            callJsonToSendss.add(callJsonToSends);
            collectionType = new TypeToken<List<CallJsonToSend>>() {
            }.getType();
            finalJsonToSend = "";
            finalJsonToSend = gson.toJson(callJsonToSendss, collectionType);

            db.open();
            ArrayList<ActivityData_Model> activityData_modelList = db.getActivityData(sharedPreferences.getString("empid", ""));
            db.close();

            // The running total adds this leg to the last stored total: a route distance of "3.2"
            // and a stored total of "10.0" give 13.2, which is saved as "13.2".
            Double totalDist;
            if (activityData_modelList.size() != 0) {
                totalDist = Double.parseDouble(finaldistance) + Double.parseDouble(activityData_modelList.get(activityData_modelList.size() - 1).getTotalDistance());
            } else {
                totalDist = Double.parseDouble(finaldistance) + Double.parseDouble("0");
            }

            ActivityData_Model model = new ActivityData_Model();
            model.setEmployeeId(sharedPreferences.getString("empid", ""));
            model.setLatitude(String.valueOf(latitude));
            model.setLongitude(String.valueOf(longitude));
            model.setDistance(finaldistance);
            model.setTotalDistance(String.valueOf(totalDist));
            model.setIsMock(String.valueOf(isMockEnable));
            model.setRunningApplicationPackages(String.valueOf(applicationPackages));
            model.setActivityStatus(String.valueOf(activitystatus));
            // Both routed paths record the type "CallExecution"; only the no-preference path in
            // onMapReady records "activityStart".
            model.setActivityType("CallExecution");
            model.setMobileDateTime(dateFormat.format(cal.getTime()));
            model.setCreateDatetime(dateFormat.format(cal.getTime()));
            model.setIsActive(String.valueOf(true));
            model.setMobilePackageName(applicationPackages);
            model.setMacAddress(deviceId);

            BackgroundTaskCallExecution backgroundTaskCallExecution = new BackgroundTaskCallExecution(getActivity(), model, callJsonToSends, sample_models);
            backgroundTaskCallExecution.execute(finalJsonToSend);
        }
    }

    /**
     * Sets isMockEnable and rebuilds applicationPackages as a comma list of suspect packages. On
     * API 23 and above isMockEnable follows whether the map's current location comes from a mock
     * provider, and the package scan runs only if it is true. Below 23, a null setting throws
     * inside the try, leaving isMockEnable unchanged.
     */
    public void fakeCallDetection() {
        // appsMain is reset on every run so that packages flagged by an earlier check do not carry
        // over.
        appsMain = new ArrayList();
        try {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                // getMyLocation returns null while the my-location layer is off or has no fix;
                // that case counts as not mocked.
                Location myLocation = mMap.getMyLocation();
                isMockEnable = myLocation != null && myLocation.isFromMockProvider();
                if (isMockEnable == true) {
                    appsMain = new ArrayList();
                    final PackageManager packageManager = getActivity().getPackageManager();//get a list of installed apps.
                    List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        // Passing true records every installed package that requests
                        // ACCESS_MOCK_LOCATION.
                        getGrantedPermissions(packages.get(i).packageName, true);
                    }
                }
            } else if (Build.VERSION.SDK_INT < 23) {
                String mock_location = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
                if (mock_location.equals("0")) {
                    isMockEnable = false;
                } else {
                    isMockEnable = true;
                    appsMain = new ArrayList();
                    final PackageManager packageManager = getActivity().getPackageManager();//get a list of installed apps.
                    List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        // Passing false records such a package only if isForeground finds a
                        // started service for it.
                        getGrantedPermissions(packages.get(i).packageName, false);
                    }
                }
            }
        } catch (Exception ex) {

        }
        // Joins appsMain with commas and no trailing comma: [a, b, c] becomes "a,b,c", and an
        // empty list gives "".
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
     * Returns the permissions the package requests and, as a side effect, adds the package to
     * appsMain when it requests ACCESS_MOCK_LOCATION. The second argument chooses between adding
     * it always and adding it only when isForeground is true. A package with no requested
     * permissions has a null array, and the error is caught, leaving an empty list.
     */
    List<String> getGrantedPermissions(String appPackage, boolean android) {
        List<String> granted = new ArrayList<String>();
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                granted.add(pi.requestedPermissions[i]);
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    if (android == true) {
                        appsMain.add(pi.packageName);
                    } else {
                        if (isForeground(pi.packageName)) {
                            appsMain.add(pi.packageName);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        return granted;
    }

    /**
     * Looks through running services for the first one whose package matches myPackage and returns
     * that service's started flag. An empty list or no match returns false.
     */
    public boolean isForeground(String myPackage) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        manager.getRunningTasks(Integer.MAX_VALUE);
        List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
        if (!(list.isEmpty())) {
            for (int i = 0; i < list.size(); i++) {
                ActivityManager.RunningServiceInfo ar = list.get(i);
                if (ar.service.getPackageName().contentEquals(myPackage)) {
                    if (ar.started == true) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }
}
