/*
 * Shows a full-screen map dialog with the user's position and, on confirmation, submits one
 * individual expense to a web service. The starting coordinates and expense date come from the
 * fragment arguments. The my-location button and the refresh icon can replace those coordinates.
 * The Yes button runs a mock-location check, then fills an ActivityData_Model and the shared
 * Expense_Model with position, device id and app version. It serializes the expense as a one-item
 * JSON array with Gson and hands it to BackgroundTask. writeToFile uploads the JSON as a cache
 * file and reads the server's reply code: on success it updates the local database and opens
 * DayViewActivity, otherwise it shows a toast for that code.
 */
package com.application.bmc.atcoexe.Maps;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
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

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.Expense.Model.Exp_Model;
import com.application.bmc.atcoexe.Activities.Expense.Model.Expense_Model;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.Models.ActivityData_Model;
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
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Call newInstance before showing the dialog, because it fills the static activity and expense
 * fields that the Yes button and writeToFile read.
 */
public class MapIndividualActivity extends DialogFragment
        implements OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener {
    /**
     * Set only in onMapReady and null until then; fakeCallDetection and the refresh icon read the
     * live location from it.
     */
    private GoogleMap mMap;
    View view;
    TextView name, id;
    /**
     * Seeded from the "Latitude"/"Longitude" arguments, then overwritten by the my-location
     * listener and by the refresh icon; these values are what gets submitted.
     */
    public double latitude;
    public double longitude;
    Button yes, no;
    Database db;
    public String finaldistance;
    SupportMapFragment mapFragment;
    /**
     * Static, so the newest newInstance call wins for every instance; writeToFile uses it for the
     * external cache directory.
     */
    static Activity activitys;
    SharedPreferences sharedPreferences;
    public String Distance;
    public String TotalDistance;
    /**
     * Written by fakeCallDetection before each submission and sent to the server as the text
     * "true" or "false".
     */
    public boolean isMockEnable = false;
    String deviceId;
    /**
     * Comma-joined package names collected in appsMain by fakeCallDetection; empty when no
     * mock-location app was found.
     */
    public String applicationPackages;
    /**
     * Filled by getGrantedPermissions as a side effect during fakeCallDetection.
     */
    ArrayList appsMain;
    LatLng yourLocation;
    String version;
    /**
     * Set on the UI thread when the server rejects the app version; onPostExecute then keeps the
     * dialog open so the update prompt stays visible.
     */
    Boolean isVersionLock = false;
    boolean activitystatus = false;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    boolean requestStart = false;
    public static final String TAG = "FullScreenDialogIndividual";
    /**
     * Holds exactly one element, the shared expense model, each time Yes is pressed; it is also
     * the list walked after a successful save.
     */
    ArrayList<Expense_Model> expense_modelss = new ArrayList<>();
    /**
     * Static and mutated in place by the Yes handler, so the caller's Expense_Model object
     * receives the coordinates and version too.
     */
    static Expense_Model expense_models;
    String myresponseOverall = "";
    /**
     * Expense date from the "ExpenseDate" argument; updatingExpenseDetailIfOutbackgiven parses it
     * as MM/dd/yyyy.
     */
    String date1 = "";
    Type collectionType;
    Gson gson;
    /**
     * Replaced by each BackgroundTask constructor, so the dialog shown and dismissed always
     * belongs to the latest task.
     */
    ProgressDialog progressDialog;
    String expenseJson;
    ImageView locationrefresh;
    String formattedDateToSend;
    StatusLine resStatus;

    public MapIndividualActivity() {

    }


    /**
     * Stores both inputs in static fields and attaches no arguments; the caller must set a Bundle
     * with Latitude, Longitude and ExpenseDate, which onCreateView reads.
     */
    public static MapIndividualActivity newInstance(Activity activity, Expense_Model expense_model) {
        MapIndividualActivity frag = new MapIndividualActivity();
        activitys = activity;
        expense_models = expense_model;
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog style before any view is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If a view from an earlier pass is still attached to a parent, it is detached before a
        // new one is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        view = inflater.inflate(R.layout.activity_maps, container, false);
        // The map fragment is looked up through the host activity's fragment manager; getMapAsync
        // later calls onMapReady, which wires the buttons found below.
        mapFragment = ((SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map));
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
        deviceId = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Bundle.getDouble yields 0.0 for a missing key, which would put the first marker at 0,0.
        latitude = getArguments().getDouble("Latitude");
        longitude = getArguments().getDouble("Longitude");
        date1 = getArguments().getString("ExpenseDate");
        // Read here but not used by the submission path below.
        requestStart = sharedPreferences.getBoolean("RequestStart", false);
        gson = new Gson();


        return view;
    }


    @Override
    public boolean onMyLocationButtonClick() {
        // Each click installs a listener that keeps overwriting latitude and longitude with every
        // later fix until it is replaced. Returning false lets the map run its default move to the
        // current location.
        mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (location != null) {
                    try {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The my-location layer is enabled only if fine or coarse permission is held; without it
        // getMyLocation returns null, so the refresh icon does nothing and the API 23+ mock check
        // finds no mock.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mMap.setMyLocationEnabled(true);
        }

        mMap.setOnMyLocationButtonClickListener(this);

        // The first marker uses the argument coordinates at zoom 15.
        LatLng yourLocation = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(yourLocation).title("Your location"));

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(yourLocation, 15));


        // Buttons are wired only once the map is ready, so Yes, No and refresh have no effect
        // before that.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run first: it sets isMockEnable, applicationPackages and version, which the
                // models below copy.
                fakeCallDetection();
                if (isMockEnable) {

                    Toast.makeText(getActivity(), "Kindly close all the application of fake gps in order to proceed", Toast.LENGTH_SHORT).show();
                } else {

                    // Two formats are used: MM/dd/yyyy for the mobile and create times and
                    // dd/MM/yyyy for the execution time sent in both models.
                    SimpleDateFormat formatsss = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar calsss = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    formattedDateToSend = format.format(cal.getTime());


                    ActivityData_Model call = new ActivityData_Model();
                    call.setEmployeeId(sharedPreferences.getString("empid", ""));
                    call.setLatitude(String.valueOf(latitude));
                    call.setLongitude(String.valueOf(longitude));
                    // Distance and total distance are always sent as "0.0" for this activity type.
                    call.setDistance("0.0");
                    call.setTotalDistance("0.0");
                    call.setIsMock(String.valueOf(isMockEnable));
                    call.setRunningApplicationPackages(String.valueOf(applicationPackages));
                    call.setActivityStatus(String.valueOf(activitystatus));
                    call.setActivityType("IndividualExpense");
                    call.setMobileDateTime(formatsss.format(calsss.getTime()));
                    call.setCreateDatetime(formatsss.format(calsss.getTime()));
                    call.setIsActive(String.valueOf(true));
                    call.setMobilePackageName(applicationPackages);
                    call.setMacAddress(deviceId);
                    call.setAppVersion(version);
                    call.setExecutionDateTime(formattedDateToSend);
                    call.setDate(expense_models.getDate());
                    ArrayList<ActivityData_Model> td = new ArrayList<>();
                    td.add(call);

                    // These setters change the static shared model, so the same values reach the
                    // JSON payload and the caller's object.
                    expense_models.setEmployeeId(sharedPreferences.getString("empid", ""));
                    expense_models.setIsMock(String.valueOf(isMockEnable));
                    expense_models.setLatitude(String.valueOf(latitude));
                    expense_models.setLongitude(String.valueOf(longitude));
                    expense_models.setRunningApplicationPackages(String.valueOf(applicationPackages));
                    expense_models.setAppVersion(version);
                    expense_models.setExecutionDateTime(formattedDateToSend);

                    // Cleared first so repeated presses never send more than one expense; the
                    // TypeToken keeps the element type when Gson writes the JSON array.
                    expense_modelss.clear();
                    expense_modelss.add(expense_models);

                    collectionType = new TypeToken<List<Expense_Model>>() {
                    }.getType();
                    expenseJson = "";
                    expenseJson = gson.toJson(expense_modelss, collectionType);
                    // The JSON becomes params[0] of doInBackground, and the activity model is
                    // passed along for the database insert after a successful reply.
                    new BackgroundTask(getActivity(), expense_models, call).execute(expenseJson);

                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without submitting anything.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        locationrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the my-location layer's latest fix and returns with no change when none
                // exists.
                Location myLocation = mMap.getMyLocation();
                if (myLocation == null) {
                    return;
                }
                latitude = myLocation.getLatitude();
                longitude = myLocation.getLongitude();
                // A fix with either coordinate exactly 0.0 updates the fields but leaves the map
                // unchanged. Otherwise old markers are cleared, one new marker is drawn and the
                // camera animates to it at zoom 15.
                if (latitude != 0.0 && longitude != 0.0) {
                    mMap.clear();
                    LatLng yourLocation = new LatLng(latitude, longitude);
                    mMap.addMarker(new MarkerOptions().position(yourLocation).title("Your location"));
                    CameraUpdate location1 = CameraUpdateFactory.newLatLngZoom(yourLocation, 15);
                    mMap.animateCamera(location1);
                }


            }
        });

    }

    /**
     * Runs the upload in writeToFile off the UI thread while the outer progressDialog blocks the
     * screen.
     */
    public class BackgroundTask extends AsyncTask<String, Void, Void> {


        Activity activity;
        Expense_Model expense_model;
        ActivityData_Model activityData_model;
        private ProgressDialog dialog;

        public BackgroundTask(Activity activity, Expense_Model expense_model, ActivityData_Model activityData_model) {
            this.activity = activity;
            this.expense_model = expense_model;
            this.activityData_model = activityData_model;
            // Overwrites the outer progressDialog field, which onPreExecute and onPostExecute then
            // use.
            progressDialog = new ProgressDialog(activity);
        }


        @Override
        protected void onPreExecute() {
            try {
                //this method will be running on UI thread

                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Processing please wait...");

                progressDialog.show();


            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        protected void onPostExecute(Void result) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isVersionLock) {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }


        @Override
        protected Void doInBackground(String... params) {
            //this method will be running on background thread so don't update UI from here

            writeToFile(params[0], expense_model, activityData_model);
            return null;
        }

    }

    //region OnDestroy View
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the map fragment on teardown; commitAllowingStateLoss lets the removal go
        // through even after the activity has saved its state.
        if (mapFragment != null) {
            getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();

        }
    }
    //endregion

    //region onPause
    @Override
    public void onPause() {
        super.onPause();
        // Any pause, such as switching apps, pops the back stack and closes the dialog.
        getActivity().getSupportFragmentManager().popBackStack();
    }
    //endregion


    //region fakeCallDetection
    public void fakeCallDetection() {

        // Reset on every call so package names from an earlier check never carry over.
        appsMain = new ArrayList<String>();
        try {
            // On API 23 and later, the current fix's mock flag decides; only when it is a mock are
            // installed apps scanned, and any app requesting the mock-location permission is
            // recorded.
            if (Build.VERSION.SDK_INT >= 23) {
                Location myLocation = mMap.getMyLocation();
                isMockEnable = myLocation != null && myLocation.isFromMockProvider();
                if (isMockEnable) {
                    appsMain = new ArrayList<String>();

                    List<ApplicationInfo> packages = getActivity().getPackageManager().getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        getGrantedPermissions(packages.get(i).packageName, true);
                    }
                }
            } else if (Build.VERSION.SDK_INT < 23) {
                // Below API 23, the global mock-location setting decides: "0" means off. Otherwise
                // apps requesting the permission are recorded only if they have a started running
                // service.
                String mockLocation = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
                if (mockLocation.equals("0")) {
                    isMockEnable = false;
                } else {
                    isMockEnable = true;
                    appsMain = new ArrayList<String>();
                    List<ApplicationInfo> packages = getActivity().getPackageManager().getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {

                        getGrantedPermissions(packages.get(i).packageName, false);
                    }
                }

            }
        } catch (Exception e) {
            // A failure here keeps whatever isMockEnable held before, possibly from an earlier
            // press.
            e.printStackTrace();
        }

        // Joins with commas and no trailing comma; for example ["a","b","c"] gives "a,b,c", and an
        // empty list gives "".
        applicationPackages = "";
        for (int i = 0; i < appsMain.size(); i++) {
            if (i + 1 != appsMain.size()) {
                applicationPackages = applicationPackages + appsMain.get(i) + ",";

            } else
                applicationPackages = applicationPackages + appsMain.get(i);
        }
        // The app's own versionName is what both models send as AppVersion.
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = pInfo.versionName;

    }


    //endregion

    List<String> getGrantedPermissions(String appPackage, boolean isAnroidM) {
        // Collects every permission the package requests, not only granted ones. Its side effect
        // is appending the package to appsMain when it requests ACCESS_MOCK_LOCATION: always on
        // API 23+, otherwise only if isForeground is true. Any exception, including a package that
        // declares no permissions, is swallowed and that package is skipped.
        List<String> granted = new ArrayList<>();
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                granted.add(pi.requestedPermissions[i]);
                if ((pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION"))) {
                    if (isAnroidM) {
                        appsMain.add(pi.packageName);
                    } else {
                        boolean isForeground = isForeground(pi.packageName);
                        if (isForeground) {

                            appsMain.add(pi.packageName);

                        }
                    }
                }
            }

        } catch (Exception e) {
        }
        return granted;
    }

    //region isForeground Method
    public boolean isForeground(String packagename) {
        // Walks running services, not activities, and returns the started flag of the first
        // service from the given package; false if none matches or the list is empty.
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        am.getRunningTasks(Integer.MAX_VALUE);
        List<ActivityManager.RunningServiceInfo> processes = am.getRunningServices(Integer.MAX_VALUE);

        if (!processes.isEmpty()) {
            for (int i = 0; i < processes.size(); i++) {
                ActivityManager.RunningServiceInfo process = processes.get(i);
                if (process.service.getPackageName().contentEquals(packagename)) {

                    return process.started;
                }
            }
        }

        return false;
    }
//endregion

    public void updatingExpenseDetailIfOutbackgiven(ArrayList<Expense_Model> expense_models) {
        // For each model, parses its ExpenseData JSON into Exp_Model entries. For every entry with
        // ActivityTypeID "2", it rewrites date1 from MM/dd/yyyy to yyyy-MM-dd and passes it to
        // updateExpenseDetail.
        if (expense_models.size() > 0) {
            for (int i = 0; i < expense_models.size(); i++) {

                Type expense_detail = new TypeToken<List<Exp_Model>>() {

                }.getType();
                ArrayList<Exp_Model> expense_modelArrayList = gson.fromJson(expense_models.get(i).getExpenseData(), expense_detail);
                for (int j = 0; j < expense_modelArrayList.size(); j++) {
                    if (expense_modelArrayList.get(j).getActivityTypeID().equals("2")) {
                        SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy");
                        Date dateObj = null;
                        try {
                            // If date1 does not parse, today's date is used instead.
                            dateObj = curFormater.parse(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            dateObj = new Date();
                        }

                        SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd");

                        String newDateStr = postFormater.format(dateObj);
                        // The database is opened and closed around each matching entry, not once
                        // for the whole loop.
                        db.open();
                        db.updateExpenseDetail(newDateStr);
                        db.close();
                    }
                }
            }
        }
    }

    //region writeToFile
    public void writeToFile(String data, Expense_Model expenseModel, ActivityData_Model activityModel) {
        try {

            // The file name is a 14-digit MMddyyyyHHmmss stamp, "_" and the employee id; with
            // employee id E12 it ends "_E12.txt", and a missing id becomes "_null" through string
            // concatenation.
            SimpleDateFormat format = new SimpleDateFormat("MMddyyyyHHmmss");
            Calendar cal = Calendar.getInstance();
            String formattedDate = format.format(cal.getTime());
            formattedDate = formattedDate + "_" + sharedPreferences.getString("empid", null);
            File file = new File(activitys.getExternalCacheDir(), formattedDate + ".txt");
            // An existing file with the same name is replaced, so the upload holds only this
            // payload.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(data.getBytes());
            } finally {
                fos.close();
            }
            HttpEntity resEntity;
            // The service base URL comes from preferences with a built-in fallback; the endpoint
            // and file name are appended to it.
            String BaseurlResponse = sharedPreferences.getString("BaseUrl", "http://203.0.113.10/CRM/webservice/");
            String SERVICE_URL = BaseurlResponse + "MobileService.svc/UploadExpenseCall/" + formattedDate + ".txt";

            HttpPost httpPost = new HttpPost(SERVICE_URL.trim());
            httpPost.setHeader("Content-type", "application/json");

            // The file itself is the POST body, while the header declares JSON.
            FileEntity fileEntity = new FileEntity(file, "text/plain");
            httpPost.setEntity(fileEntity);

            HttpClient httpClient = new DefaultHttpClient();
            String trimmedResponse;
            try {
                HttpResponse response = httpClient.execute(httpPost);
                Log.i("response", "" + response.toString());
                resEntity = response.getEntity();
                resStatus = response.getStatusLine();
                InputStream inputStream = resEntity.getContent();
                BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder total = new StringBuilder();
                // Lines are appended without separators, so any line breaks in the reply are
                // dropped.
                for (String line; (line = r.readLine()) != null; ) {
                    total.append(line);
                }
                r.close();
                myresponseOverall = total.toString();
                // drop the surrounding quotes of the service's response
                trimmedResponse = total.deleteCharAt(0).deleteCharAt(total.length() - 1).toString();

            } catch (Exception e) {
                // Network or read failures show a toast and end the upload here, before the reply
                // is parsed.
                e.printStackTrace();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("Waiting for server connection");
                    }
                });
                return;
            } finally {
                // Runs on both the success and failure paths, releasing the client's connections.
                httpClient.getConnectionManager().shutdown();
            }
            try {
                if (file.exists()) {
                    file.delete();
                }
                SimpleDateFormat formats = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar cals = Calendar.getInstance();
                String formattedDates = formats.format(cals.getTime());
                // Backslashes are stripped before URL-decoding, so an escaped quote such as \"
                // becomes a plain quote and the text can parse as a JSON array.
                String myresponse = URLDecoder.decode(trimmedResponse.replace("\\", ""), "UTF-8");
                JSONArray lstProcessOrder = new JSONArray(myresponse);
                // Each array element carries isExecutedSuccessfully and CallResponseMessage;
                // exactly one branch below runs per element.
                for (int i = 0; i < lstProcessOrder.length(); i++) {
                    JSONObject explrObject = lstProcessOrder.getJSONObject(i);
                    // Success needs both the true flag and the message "IndiviualExpenseSaved"
                    // spelled exactly as shown; any other true reply falls to the final else
                    // branch.
                    if (explrObject.getBoolean("isExecutedSuccessfully") == true && explrObject.getString("CallResponseMessage").contentEquals("IndiviualExpenseSaved")) {
                        // Updates detail rows first, then takes ActivityTypeID from the first
                        // entry of the first model's ExpenseData for the expense activity row.
                        updatingExpenseDetailIfOutbackgiven(expense_modelss);
                        JSONArray expenseInfo = new JSONArray(expense_modelss.get(0).getExpenseData());
                        JSONObject expenseObject = expenseInfo.getJSONObject(0);
                        db.open();
                        db.insertActivityData(sharedPreferences.getString("empid", ""), activityModel.getLatitude(),
                                activityModel.getLongitude(), activityModel.getDistance(),
                                activityModel.getIsMock(), activityModel.getRunningApplicationPackages(),
                                activityModel.getActivityStatus(), activityModel.getActivityType(),
                                activityModel.getTotalDistance(), activityModel.getAppVersion(), activityModel.getExecutionDateTime(), activityModel.getDate());
                        db.insertExpenseActivity(
                                activityModel.getEmployeeId(), activityModel.getLatitude(),
                                activityModel.getLongitude(), activityModel.getDistance(), activityModel.getIsMock(),
                                activityModel.getRunningApplicationPackages(), expenseModel.getExpenseData(), activityModel.getActivityType(),
                                activityModel.getTotalDistance(), activityModel.getDate(), expenseObject.getString("ActivityTypeID")
                        );
                        db.close();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Expense Saved Successfully");


                            }
                        });
                        // After saving, the day view opens and the host activity finishes.
                        startActivity(new Intent(getActivity(), DayViewActivity.class));
                        getActivity().finish();
                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("Already Executed")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Expense with Selected Doctor Has been done for today");

                            }
                        });

                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("Planned")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                alert("Expense with Selected Doctor Already Planned");

                            }
                        });

                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("PreeDays")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Expense with Selected Doctor cannot be done previous days not allowed");

                            }
                        });

                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("Already Activity Executed")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Expense with Selected Activity Has been done for today");

                            }
                        });
                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("IndiviualExpenseAlreadyExecuted")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Expense with Selected Activity Has been done for today");

                            }
                        });
                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Expense with Selected Doctor cannot be done due to date");

                            }
                        });
                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("Meetingandleave")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("You cannot execute Expense for today since you're on leave or unplanned meeting");

                            }
                        });

                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("AlreadyUseForNightStay")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                alert("You can only execute out back and night back once in a day");
                            }
                        });
                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("AlreadyUseForOutBack")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("You can only execute out back and night back once in a day");
                            }
                        });
                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("OnlyCurrentMonth")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("You can only execute expense in current month");
                            }
                        });
                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("Application version not allowed to excute the calls")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The version rejection shows an update prompt and sets
                                // isVersionLock, so onPostExecute leaves the dialog in place.
                                showUpdateVersionDialog("Unable to execute the expense. Application Version Not Allowed, Kindly update your application ");
                                isVersionLock = true;

                            }
                        });
                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("WithoutExpense")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Not allowed to claim expense");
                            }
                        });

                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("NoCallsExists")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Unable to execute the expense as you had no calls this day ");

                            }
                        });

                    } else if (explrObject.getBoolean("isExecutedSuccessfully") == false && explrObject.getString("CallResponseMessage").contentEquals("ALREADYSPMRUNNING")) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Complete the spm activity first");
                            }
                        });

                    } else {
                        // Any unrecognised combination of flag and message gets the same toast as
                        // a connection failure.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Waiting for server connection");
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // A JSON or database failure shows an error toast and opens the day view, but the
                // host activity is not finished.
                try {
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Error Executing Individual Expense", Toast.LENGTH_SHORT).show();
                        }
                    });
                    startActivity(new Intent(getActivity(), DayViewActivity.class));
                } catch (Exception es) {
                    es.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Failures while writing the cache file or building the request are only logged, and
            // no message reaches the user.
            try {
                e.printStackTrace();
            } catch (Exception es) {
                es.printStackTrace();
            }
        }
    }

//endregion

    //region alert
    public void alert(String message) {
        // Uses a long toast; callers on the background thread post this through runOnUiThread.
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
//endregion

    //region showUpdateVersionDialog
    void showUpdateVersionDialog(String message2) {

        try {
            // The title stays the same whatever message is passed. Update opens the app's store
            // listing through ACTION_VIEW, and Cancel only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String titlestring =  "Unable to login";
            builder.setTitle(titlestring);
            builder.setMessage(message2);

            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.atcoexe"));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });


            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
//endregion
}
