package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.atcoexe.Models.ActivityData_Model;
import com.application.bmc.atcoexe.Utils.LocationManagerInterface;
import com.application.bmc.atcoexe.Utils.SmartLocationManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener {

    /**
     * Static, so every instance of this fragment shares these values.
     */
    static SharedPreferences sharedpreferences;
    static EditText date1;
    String version;
    Spinner s1, s2, s3, activity;
    String docNameValue = "Select Doctor";
    List<String> doccode = new ArrayList<>();
    ArrayList<String> docname = new ArrayList<>();
    /**
     * Each name list runs parallel to the id list with the same number.
     */
    ArrayList<String> prodSkuname1 = new ArrayList<>();
    ArrayList<String> prodSkuname2 = new ArrayList<>();
    ArrayList<String> prodSkuname3 = new ArrayList<>();
    ArrayList<String> prodSkuid1 = new ArrayList<>();
    ArrayList<String> prodSkuid2 = new ArrayList<>();
    ArrayList<String> prodSkuid3 = new ArrayList<>();
    int samplequantity1 = 0;
    int samplequantity2 = 0;
    int samplequantity3 = 0;
    int drsamplequantity1 = 0;
    int drsamplequantity2 = 0;
    int drsamplequantity3 = 0;
    boolean isMockEnable;
    // Database variable
    Database db;
    EditText sq1, sq2, sq3, add;
    SmartLocationManager locationManager;
    SimpleDateFormat dateFormatsForActivityDAta;
    double latitude, longitude;
    boolean activitystatus;
    String RunningApplicationPackages;
    boolean drisok, pp1, pp2, pp3;

    /**
     * Waits in the background for a location fix, then saves the call and its related rows on the
     * UI thread.
     */
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {
        ProgressDialog progressDialog;
        double latitude, longitude;
        boolean isMockEnables;
        MyLocationListener mlocListener;
        CallJsonToSend data;
        boolean isBundleData = false;


        GPSLocation(CallJsonToSend data) {
            isMockEnables = false;
            latitude = 0;
            longitude = 0;
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A failure to build or show the dialog is ignored so location setup still runs.
            try {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Processing...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            } catch (Exception e) {
            }
            // SmartLocation Code
            locationManager = new SmartLocationManager(getActivity(), getActivity(), this, 2, 100, 10000L, 1000L, 2);
            // The alert appears only when neither fine nor coarse location is granted; the
            // location manager is still created either way.
            if (ActivityCompat.checkSelfPermission(getActivity()
                    , Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertBox();
            }
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            ArrayList<String> myList = new ArrayList<>();
            // Looper.prepare throws if the thread already has a Looper, so it runs only when none
            // exists.
            if (Looper.myLooper() == null) {
                Looper.myLooper();
                Looper.prepare();
            }
            boolean flag = false;
            // Wait until a location with extras has been fetched
            while (!flag) {
                // A fix counts only once both coordinates are non-zero and it carried extras, so a
                // reading at exactly 0.0 latitude or longitude keeps the loop waiting.
                if (latitude != 0.0 && longitude != 0.0) {
                    if (isBundleData) {
                        myList.add(String.valueOf(latitude));
                        myList.add(String.valueOf(longitude));
                        myList.add(String.valueOf(isMockEnables));
                        flag = true;
                        // Permission checks and stopping location updates are done on the UI
                        // thread.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                                        PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    AlertBox();
                                } else {
                                    // SmartLocation abort fetching location
                                    locationManager.abortLocationFetching();
                                }
                            }
                        });
                    }
                }
            }
            return myList;
        }

        @Override
        public void locationFetched(Location location, Location lastBestLocation, String locProvider, String type) {
            // Fixes without extras are ignored for the wait, since the mock flag is read from the
            // extras.
            Bundle b = location.getExtras();
            if (b == null) {
                isBundleData = false;
            } else {
                isBundleData = true;
                String provider = location.getProvider();
                // A missing "mockLocation" extra counts as not mocked.
                boolean isMocks = (b != null) && b.getBoolean("mockLocation", false);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
                String locationTime = sdf.format(location.getTime());
                // GPS fixes log their own fix time; other providers log the locProvider string
                // instead.
                if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                    Log.d("Location", "Time GPS: " + locationTime);
                } else {
                    Log.d("Location", "Time Device (" + location.getProvider() + "): " + locProvider);
                }
                isMockEnables = isMocks;
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(ArrayList<String> spec) {
            try {
                // The mock flag is stored before the dialog is dismissed and before the call data
                // is filled in.
                fakeCallDetectionSaveItForLater(isMockEnables);
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

            } catch (Exception e) {
            }
            // The indexes match the order doInBackground added them: 0 is latitude, 1 is
            // longitude, 2 is the mock flag.
            data.setLati(spec.get(0));
            data.setLongi(spec.get(1));
            data.setFlag(spec.get(2));
            data.setApplicationpackages(RunningApplicationPackages);
            getActivity().runOnUiThread(new Runnable() {

                public void run() {
                    db.open();
                    db.updateCacheData(date1.getText().toString(), data.getIsPlanned(), "unExecutedPlan");
                    db.close();
                    db.open();
                    db.delSurveyCalExe();
                    db.close();
                    updatingExpenseDetailIfOutbackgiven(data);

                    String xyz = date1.getText().toString();
                    // date1 must hold three numeric parts split by "/"; for "a/b/c" the call
                    // receives b, a, c in that order.
                    String[] SplitDates = xyz.split("/");
                    if (ExtraClass.isSingle) {
                        if (drisok == true) {

                            db.open();
                            // docNameValue must be present in docname, and doccode must hold that
                            // doctor's code at the same index; indexOf gives -1 otherwise and get
                            // throws.
                            db.insertDoctorForToday(Integer.valueOf(doccode.get(docname.indexOf(docNameValue)))
                                    , Integer.valueOf(SplitDates[1]), Integer.valueOf(SplitDates[0]), Integer.valueOf(SplitDates[2]));
                            db.close();
                        }
                    } else {
                        // Split the doctor codes of a multi-doctor call
                        String[] doctorDetails = data.getDocDetail().split(",");

                        for (int i = 0; i < doctorDetails.length; i++) {
                            if (drisok == true) {
                                db.open();
                                db.insertDoctorForToday(Integer.valueOf(doctorDetails[i])
                                        , Integer.valueOf(SplitDates[1]), Integer.valueOf(SplitDates[0]), Integer.valueOf(SplitDates[2]));
                                db.close();
                            }
                        }
                    }
                    ActivityData_Model ActivitydataModel;
                    dateFormatsForActivityDAta = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    // One Calendar reading feeds the mobile, create and execution times, so all
                    // three carry the same second.
                    Calendar params_Calendar = Calendar.getInstance();
                    ActivitydataModel = new ActivityData_Model();
                    ActivitydataModel.setEmployeeId(sharedpreferences.getString("empid", ""));
                    // Inside this task, latitude and longitude resolve to the task's own fields,
                    // which hold the fetched fix.
                    ActivitydataModel.setLatitude(String.valueOf(latitude));
                    ActivitydataModel.setLongitude(String.valueOf(longitude));
                    ActivitydataModel.setDistance(String.valueOf(0.0));
                    ActivitydataModel.setTotalDistance(String.valueOf(0.0));
                    // isMockEnable is the fragment's field, not this task's isMockEnables.
                    ActivitydataModel.setIsMock(String.valueOf(isMockEnable));
                    ActivitydataModel.setRunningApplicationPackages(String.valueOf(data.getApplicationpackages()));

                    ActivitydataModel.setActivityStatus(String.valueOf(activitystatus));

                    ActivitydataModel.setActivityType("activityStart");
                    ActivitydataModel.setMobileDateTime(dateFormatsForActivityDAta.format(params_Calendar.getTime()));
                    ActivitydataModel.setCreateDatetime(dateFormatsForActivityDAta.format(params_Calendar.getTime()));
                    ActivitydataModel.setIsActive(String.valueOf(true));
                    ActivitydataModel.setMobilePackageName(String.valueOf(data.getApplicationpackages()));
                    ActivitydataModel.setMacAddress(String.valueOf(data.getMacaddress()));
                    ActivitydataModel.setAppVersion(version);
                    ActivitydataModel.setExecutionDateTime(dateFormatsForActivityDAta.format(params_Calendar.getTime()));
                    db.open();
                    db.insertActivityData(data.getEmployeeId(), data.getLati(), data.getLongi(),
                            ActivitydataModel.getDistance(), data.getFlag(), data.getApplicationpackages(), ActivitydataModel.getActivityStatus(),
                            ActivitydataModel.getActivityType(), ActivitydataModel.getTotalDistance(), ActivitydataModel.getAppVersion(), ActivitydataModel.getExecutionDateTime(), ActivitydataModel.getDate());
                    db.close();
                    try {
                        String expenseDatanew = data.getExpenseDataJson();
                        JSONArray jsonArray;
                        JSONObject jsonObject;
                        jsonArray = new JSONArray(expenseDatanew);
                        jsonObject = new JSONObject();
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            // Only the first element's "expenseData" string is read, and its first
                            // object supplies ActivityTypeID; an empty outer array skips the
                            // insert, and a parse failure is logged while the call is still saved.
                            JSONArray jArray = new JSONArray(jsonObject1.getString("expenseData"));
                            jsonObject = jArray.getJSONObject(0);
                            // The expense row is written only when the activity is running or the
                            // autoStart preference is set.
                            if (activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
                                db.open();
                                db.insertExpenseActivity(ActivitydataModel.getEmployeeId(), ActivitydataModel.getLatitude()
                                        , ActivitydataModel.getLongitude(), ActivitydataModel.getDistance(), ActivitydataModel.getIsMock()
                                        , ActivitydataModel.getRunningApplicationPackages(), data.getExpenseDataJson(), "Expense with Call",
                                        ActivitydataModel.getTotalDistance(), date1.getText().toString(), jsonObject.getString("ActivityTypeID"));

                                db.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Add pending samples to the day's data
                    if (pp1) {
                        // Each flag is cleared before its setData call, so each pending sample
                        // slot is added once.
                        pp1 = false;
                        setData(s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid1, prodSkuname1);
                    }
                    if (pp2) {
                        pp2 = false;
                        setData(s2, sq2, samplequantity2, drsamplequantity2, "S", prodSkuid2, prodSkuname2);
                    }
                    if (pp3) {
                        pp3 = false;
                        setData(s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid3, prodSkuname3);
                    }

                    // The call is stored as unsynced only after the doctor, activity, expense and
                    // sample rows are written.
                    data.set_issend("UnSync Call");
                    db.open();
                    db.addCallWithObject(data);
                    db.close();
                    alert("The Calls is Saved in your Local Database");
                    db.open();
                    db.dumpEdetailPdfFiles();
                    db.dumpPdfFilesRecord();
                    db.dumpVideoFilesRecord();
                    db.close();

                    // Leaving for the day view and finishing the host activity ends this fragment.
                    Intent dayview = new Intent(getActivity(), DayViewActivity.class);
                    startActivity(dayview);
                    getActivity().finish();

                }
            });
        }
    }

    /**
     * Writes the call data to a file off the UI thread behind a non-cancelable dialog.
     */
    private class BackgroundTask extends AsyncTask<String, String, Void> {
        private ProgressDialog dialog;
        CallJsonToSend callJsonToSend;

        public BackgroundTask(Activity activity, CallJsonToSend callJsonToSend) {
            try {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
            }
            this.callJsonToSend = callJsonToSend;
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            // Only the first parameter is written.
            writeToFile(params[0], callJsonToSend);
            return null;
        }
    }

    /**
     * Static, so it holds the activity explicitly instead of referring to the fragment.
     */
    private static class BackgroundTaskPreday extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Activity activity;

        public BackgroundTaskPreday(Activity activity) {
            dialog = new ProgressDialog(activity);
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // This replaces the dialog built in the constructor.
            dialog = ProgressDialog.show(activity, "", "Fetching Data, please wait.", true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.e("IndividualExpense", e.getLocalizedMessage());
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            String cacheTag = params[0];
            // Only the "Internet" tag loads list data; any other tag just shows and dismisses the
            // dialog.
            if (cacheTag.equals("Internet")) {
                setListData(activity);
            }
            return null;
        }
    }

}
