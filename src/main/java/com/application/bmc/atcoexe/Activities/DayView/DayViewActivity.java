/*
 * Shows one working day's planned doctor visits for the signed-in employee and lets the user
 * record a "contact point" activity from the same screen. The plans come from a JSON web service
 * for the date in the date label; each plan is also written to a local cache and can be read back
 * from it when the device is offline. Four animated counters show the doctors saved for the month,
 * the plans for the day, the executed plans and the remaining ones. The shared executedCalls field
 * ties these counters together. The contact point dialog checks device settings, the selected time
 * window, earlier entries for the day and the current location. It then sends the record through a
 * SOAP call, or stores it locally when the device is offline or the call fails. A bottom-sheet
 * menu opens the other screens of the app and handles logout. Location comes from fused location
 * updates delivered to this activity, and the first of them reaches it only after onStart connects
 * the client.
 */
package com.application.bmc.atcoexe.Activities.DayView;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Attendance.Att_Model;
import com.application.bmc.atcoexe.Activities.Attendance.Att_SavedData;
import com.application.bmc.atcoexe.Activities.Attendance.AttendanceActivity;
import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.SavedDocLocReset;
import com.application.bmc.atcoexe.Activities.DoctorListDayView.DoctorListFragment;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.Expense.IndividualExpense;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Activities.Login;
import com.application.bmc.atcoexe.Activities.NewDoctors.NewDoctorActivtiy;
import com.application.bmc.atcoexe.Activities.NewDoctors.SavedNewDoctors;
import com.application.bmc.atcoexe.Activities.RefreshData;
import com.application.bmc.atcoexe.Activities.SampleDetails;
import com.application.bmc.atcoexe.Activities.SavedCalls.SavedCalls;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadPdf;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadVideos;
import com.application.bmc.atcoexe.Fragments.Frag_Settings;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.SyncImages.SyncImg;
import com.application.bmc.atcoexe.ConnectivityAndDate.LocationManagerInterface;
import com.application.bmc.atcoexe.ConnectivityAndDate.SmartLocationManager;
import com.application.bmc.atcoexe.Maps.MapStartActivity;
import com.cocosw.bottomsheet.BottomSheet;
import com.daasuu.cat.CountAnimationTextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity is its own Google API client callback and fused location listener, so mLastLocation
 * and isMockEnable are updated in place by onLocationChanged. The execute dialog and startOrEndDay
 * later read those fields.
 */
public class DayViewActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request code passed to the Play services error dialog that checkPlayServices shows when an
     * update is required.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Location request tuning used by createLocationRequest: updates are requested every 7000 ms
     * and accepted as often as every 2500 ms.
     */
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    /**
     * Smallest movement in metres before a new fix is delivered, so a device standing still
     * produces few callbacks.
     */
    private static int DISPLACEMENT = 3;
    /**
     * Request code shared by the runtime permission requests and by the app-settings screen
     * launched from AlertBox.
     */
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Web method name appended to the service path in setListData to fetch the day's plans.
     */
    private static String METHOD_NAME = "GetSchedulerDayView";
    final Context context = this;
    public static List<String> appsMain;
    ConnectionDetector cd;
    /**
     * Assigned to this activity in onCreate.
     */
    public DayViewActivity CustomListView = null;
    /**
     * Backing list for the RecyclerView adapter. It is cleared and refilled on a worker thread by
     * setListData and setListDataFromCache, and a new Dv_Adapter is built over it afterwards.
     */
    public ArrayList<Dv_Model> CustomListViewValuesArr = new ArrayList<>();
    Button datec, contactPoint;
    /**
     * Number of loaded plans whose type is not "unExecutedPlan". Only the date button's click
     * resets it to 0, and both loaders add to it. With 6 plans of which 4 are executed, exePlan
     * shows 4 and draftText shows 6 - 4 = 2.
     */
    int executedCalls = 0;

    Boolean isInternetPresent = false;
    Resources res;
    Dv_Adapter adapter;
    RecyclerView list;

    SharedPreferences sharedpreferences;
    /**
     * Set to true just before a network load starts and back to false at the end of setListData.
     */
    boolean isexit = false;
    TextView nameMio, terMio, numbMio, date1, nameTool, toolbarName, teamName;
    /**
     * Read from preferences in onCreate and passed on as the "status" extra when the expense
     * screen is opened.
     */
    public boolean activitystatus = false;
    /**
     * Animated counters: doctors saved for the month, plans remaining, plans for the day and
     * executed plans.
     */
    CountAnimationTextView docCounter, draftText, planText, exePlan;
    /**
     * Called when the user confirms a date in the picker opened through showDialog(0). It updates
     * the date label, refreshes the monthly doctor counter and reloads the plans for the new date.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // The callback only acts while the picker's view is shown; otherwise none of the steps
            // below run.
            if (view.isShown()) {
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;
                // The picker's month is zero-based, hence the +1. The label has no zero padding:
                // selectedMonth 2 and selectedDay 5 give "3/5/" followed by the year. The label
                // text is the date key for the web call, the cache and the split into month, day
                // and year.
                date1.setText(new StringBuilder().append(month + 1)
                        .append("/").append(day).append("/").append(year));
                cd = new ConnectionDetector(DayViewActivity.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    isexit = true;
                    Date date = Calendar.getInstance().getTime();
                    // Only the month is compared, not the year. A different month fetches that
                    // month's doctor list from the server, and BackgroundTaskDate then recounts
                    // it. The same month, even in another year, just recounts the current month
                    // from the local database.
                    if (date.getMonth() + 1 != month + 1) {
                        new BackgroundTaskDate(DayViewActivity.this).execute(String.valueOf(day), String.valueOf(month + 1), String.valueOf(year));
                    } else {
                        // These locals shadow the fields, so the fields keep the picked date and
                        // the next picker opens on it.
                        Calendar cal = Calendar.getInstance();
                        int month = cal.get(Calendar.MONTH);
                        int year = cal.get(Calendar.YEAR);
                        animateCounter(String.valueOf(month + 1), String.valueOf(year));
                    }
                    // The day's plans are always reloaded for the new label text, whichever branch
                    // ran above.
                    new BackgroundTask(DayViewActivity.this).execute("Internet");
                } else {
                    // When offline, this alert's two buttons both load the chosen date from the
                    // local cache.
                    showDialog("Internet Connection Required");
                }
            }
        }
    };
    /**
     * Date the picker opens on. onCreate sets it to today and onDateSet moves it; month is
     * zero-based like Calendar.MONTH.
     */
    private int year;
    private int month;
    private int day;

    SearchableSpinner contactPointSpinner;
    Toolbar mToolbar;

    /**
     * Characters that may not be typed into the contact point note. The filter below removes them
     * as text is entered or pasted.
     */
    private String blockCharacterSet = "#$&{}[]'\",|/%";
    private InputFilter filter = new InputFilter() {

        // The returned text takes the place of the inserted range, so blocked characters never
        // reach the EditText.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            return ExtraClass.dropBlocked(source, start, end, blockCharacterSet);
        }
    };
    /**
     * Parallel lists filled by FillType. Index 0 of each holds the placeholder, and every other
     * index matches a spinner position, so typeid.get(position) gives the activity id of the
     * selected entry.
     */
    List<String> typee = new ArrayList<>();
    List<String> typeid = new ArrayList<>();
    /**
     * Coordinates of the last fix, copied from mLastLocation when the contact point is executed
     * and sent with the record.
     */
    double latitude = 0, longitude = 0;
    /**
     * Distance in metres from the last checkInRange call, kept in a static field.
     */
    public static float distanceInMeters;
    /**
     * Set by onLocationChanged from the fix's "mockLocation" extra. The execute button refuses to
     * proceed while it is true and the MockLocationOn preference is on.
     */
    boolean isMockEnable = false;
    Database db;
    /**
     * True when the telephony service reports a phone type other than none. It is sent as the
     * request's Flag and stored with the local record.
     */
    boolean isSim;
    /**
     * "Morning", "Evening" or null. It is worked out when a type "8" contact point is executed,
     * sent as Visitshift and used for the duplicate check.
     */
    String isVisitShift;
    String RunningApplicationPackages = "";
    /**
     * Coordinates for each contact point, indexed like the spinner positions, read by
     * checkInRange.
     */
    ArrayList<String> contactLat = new ArrayList<>();
    ArrayList<String> contactLong = new ArrayList<>();
    /**
     * Fused location client, created only when Play services is available. onStart connects it and
     * onDestroy stops its updates and disconnects it.
     */
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private LocationRequest mLocationRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_view);
        setTitle("Day Views");

        // Turns off HTTP keep-alive for the process, so every service call below opens a fresh
        // connection.
        System.setProperty("http.keepAlive", "false");
        date1 = (TextView) findViewById(R.id.date);
        datec = (Button) findViewById(R.id.calender);
        contactPoint = (Button) findViewById(R.id.contactPoint);
        nameMio = (TextView) findViewById(R.id.name_mio);
        terMio = (TextView) findViewById(R.id.ter_name);
        teamName = (TextView) findViewById(R.id.team_name);
        nameTool = (TextView) findViewById(R.id.toolbarName);
        numbMio = (TextView) findViewById(R.id.numb_mio);
        toolbarName = (TextView) findViewById(R.id.toolbarName);
        list = (RecyclerView) findViewById(R.id.list);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        docCounter = (CountAnimationTextView) findViewById(R.id.docCount);
        draftText = (CountAnimationTextView) findViewById(R.id.draftText);
        planText = (CountAnimationTextView) findViewById(R.id.plansText);
        exePlan = (CountAnimationTextView) findViewById(R.id.exePlans);
        // The preference file holds the login profile, service URLs and configuration values read
        // throughout this screen.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        activitystatus = sharedpreferences.getBoolean("ActivityStatus", false);
        db = new Database(DayViewActivity.this);
        // The permit-all thread policy stops StrictMode from penalising disk or network access on
        // the main thread. The VM policy is replaced by an empty one.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        CustomListView = this;
        // The portrait lock is applied only when the resource flag asks for it. A failure to set
        // the orientation is logged and ignored.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // all permissions are needed before the screen can be used
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // When any of the six permissions is missing, nothing else in onCreate runs.
            // onRequestPermissionsResult restarts the activity once all of them are granted, and
            // that new instance goes through the full setup in the else branch.
            ActivityCompat.requestPermissions(DayViewActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA
                    },
                    REQUEST_PERMISSIONS);
        } else {
            // Everything from here on runs only when all six permissions are already granted.
            res = getResources();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            list.setLayoutManager(mLayoutManager);

            // The profile header is filled only for a logged-in user. Each optional field is set
            // only when its key exists, so a missing key leaves the layout's default text.
            if (sharedpreferences.contains("username")) {
                nameMio.setText(sharedpreferences.getString("username", null));
                if (sharedpreferences.contains("MobileNumber")) {
                    String keynumb = sharedpreferences.getString("MobileNumber", null);
                    numbMio.setText(keynumb);
                }
                if (sharedpreferences.contains("hrchy")) {
                    String typenumb = sharedpreferences.getString("hrchy", null);
                    terMio.setText(typenumb);
                }
                if (sharedpreferences.contains("teamName")) {
                    String teamname = sharedpreferences.getString("teamName", null);
                    teamName.setText(teamname);
                }
            }
                // The screen starts on today's date. The label format matches the one used by
                // onDateSet.
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                date1.setText(new StringBuilder().append(month + 1)
                        .append("/").append(day).append("/").append(year));

                cd = new ConnectionDetector(DayViewActivity.this);

                isInternetPresent = cd.isConnectingToInternet();

                // The first load of the day's plans. Offline, the alert offers only the cached
                // copy.
                if (isInternetPresent) {
                    isexit = true;
                    new BackgroundTask(DayViewActivity.this).execute("Internet");
                } else {
                    showDialog("Internet Connection Required");
                }

                // showDialog(0) goes through onCreateDialog. executedCalls is reset here so that
                // the counts for the next date start from zero.
                datec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog(0);
                        executedCalls = 0;
                    }

                });
                // The monthly doctor counter at start-up is always for the current month.
                Calendar cal = Calendar.getInstance();
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);

                animateCounter(String.valueOf(month + 1), String.valueOf(year));    //to get the counts from db of total doctor in month for current date
                // The client and request exist only when Play services passed the check. Otherwise
                // mGoogleApiClient stays null, and every later location read treats that as having
                // no fix.
                if (checkPlayServices()) {
                    buildGoogleApiClient();
                    createLocationRequest();
                }

                // Opens the contact point dialog. Each click inflates a new view and spinner, and
                // FillType replaces typee and typeid for it.
                contactPoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LayoutInflater myLayout = LayoutInflater.from(DayViewActivity.this);
                        final View dialogview = myLayout.inflate(R.layout.dialog_custom_contactpoint, null);
                        final EditText note = (EditText) dialogview.findViewById(R.id.note);
                        // The note passes through the character filter declared above.
                        note.setFilters(new InputFilter[]{filter});
                        final SearchableSpinner contactPointSpinner = (SearchableSpinner) dialogview.findViewById(R.id.contactPointSpinner);
                        FillType(contactPointSpinner);
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(DayViewActivity.this);
                        dialog.setTitle("Contact Point Execution");
                        dialog.setView(dialogview);
                        final AlertDialog alert;
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // The builder gets an empty positive listener so that the button exists.
                        // The real handler is attached after show(), which keeps the dialog open
                        // when a check below fails and returns early.
                        dialog.setPositiveButton("Execute", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alert = dialog.create();
                        alert.setCanceledOnTouchOutside(false);
                        alert.show();
                        // getButton only returns the button once the dialog has been shown, so
                        // this must come after alert.show().
                        Button positiveButton = ((AlertDialog) alert).getButton(AlertDialog.BUTTON_POSITIVE);
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                checkTelephony();


                                // A phone type of none means there is no telephony radio. The
                                // branch only decides isSim; both branches then run the same
                                // automatic date and time check.
                                TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                                if (telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                                    isSim = true;

                                    // Automatic time and time zone must both be on. From API 17
                                    // the settings are read from Settings.Global, before that from
                                    // Settings.System. A value of 0, or a missing one, stops
                                    // execution and offers the system date settings, leaving the
                                    // contact dialog open.
                                    if (Build.VERSION.SDK_INT > 16) {
                                        if (Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0) != 1 ||
                                                Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) != 1) {

                                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DayViewActivity.this);
                                            builder.setMessage("Unable to execute, please check automatic date and time in settings")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                            Intent settingsIntent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                                            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(settingsIntent);

                                                        }
                                                    });
                                            final android.app.AlertDialog alert = builder.create();
                                            alert.show();
                                            return;
                                        }

                                    } else {


                                        if (Build.VERSION.SDK_INT <= 16) {
                                            if (Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME, 0) != 1 ||
                                                    Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) != 1) {


                                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DayViewActivity.this);
                                                builder.setMessage("Unable to execute, please check automatic date and time in settings")
                                                        .setCancelable(false)
                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(final DialogInterface dialog, final int id) {
                                                                Intent settingsIntent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                                                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                startActivity(settingsIntent);

                                                            }
                                                        });
                                                final android.app.AlertDialog alert = builder.create();
                                                alert.show();
                                                return;
                                            }
                                        }


                                    }
                                } else {
                                    isSim = false;

                                    if (Build.VERSION.SDK_INT > 16) {
                                        if (Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0) != 1 ||
                                                Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) != 1) {

                                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DayViewActivity.this);
                                            builder.setMessage("Unable to execute, please check automatic date and time in settings")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                            Intent settingsIntent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                                            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(settingsIntent);

                                                        }
                                                    });
                                            final android.app.AlertDialog alert = builder.create();
                                            alert.show();
                                            return;
                                        }

                                    } else {


                                        if (Build.VERSION.SDK_INT <= 16) {
                                            if (Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME, 0) != 1 ||
                                                    Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) != 1) {


                                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DayViewActivity.this);
                                                builder.setMessage("Unable to execute, please check automatic date and time in settings")
                                                        .setCancelable(false)
                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(final DialogInterface dialog, final int id) {
                                                                Intent settingsIntent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                                                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                startActivity(settingsIntent);

                                                            }
                                                        });
                                                final android.app.AlertDialog alert = builder.create();
                                                alert.show();
                                                return;
                                            }
                                        }


                                    }
                                }


                                // Position 0 is the placeholder, so nothing has been chosen yet.
                                if (contactPointSpinner.getSelectedItemPosition() == 0) {
                                    Toast.makeText(DayViewActivity.this, "Please select contact point", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Execution stops with a toast while airplane mode is on.
                                if (ExtraClass.isAirplaneModeOn(DayViewActivity.this)) {
                                    alert("Please Turn off AirPlane Mode");
                                    return;
                                }


                                // The mock check applies only when the MockLocationOn preference
                                // is on. It relies on isMockEnable from the latest location
                                // update.
                                if (sharedpreferences.getBoolean("MockLocationOn", false)) {

                                    if (isMockEnable) {

                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DayViewActivity.this);
                                        builder.setTitle("Fake Gps");
                                        builder.setCancelable(false);
                                        builder.setMessage("Please close all fake GPS applications and uncheck " + " \"Allow mock locations\" "

                                                + "option from settings.");

                                        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        Dialog dialog = builder.create();
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setCancelable(false);

                                        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

                                            @Override
                                            public boolean onKey(DialogInterface arg0, int keyCode,
                                                                 KeyEvent event) {
                                                // Returning true consumes the back key, so the
                                                // dialog can only be closed with its button.
                                                if (keyCode == KeyEvent.KEYCODE_BACK) {

                                                    return true;
                                                }
                                                return false;
                                            }
                                        });
                                        dialog.show();


                                        return;
                                    }
                                }

                                // Each window preference is stored as "start,end" with times as
                                // "HH:mm". A missing or malformed value throws inside this try
                                // block; the exception is only printed, and the flow goes on to
                                // the duplicate check.
                                try {
                                    String ContactPointMorningTimeStartTime = sharedpreferences.getString("ContactPointMorningTime", "").split(",")[0];
                                    String ContactPointMorningTimeEndTime = sharedpreferences.getString("ContactPointMorningTime", "").split(",")[1];

                                    String ContactPointEveningTimeStartTime = sharedpreferences.getString("ContactPointEveningTime", "").split(",")[0];
                                    String ContactPointEveningTimeEndTime = sharedpreferences.getString("ContactPointEveningTime", "").split(",")[1];


                                    // The morning window is built on today's date: the start at
                                    // second 0 and the end at second 59, so the whole end minute
                                    // counts.
                                    Calendar cal = Calendar.getInstance();
                                    cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ContactPointMorningTimeStartTime.split(":")[0]));
                                    cal.set(Calendar.MINUTE, Integer.parseInt(ContactPointMorningTimeStartTime.split(":")[1]));
                                    cal.set(Calendar.SECOND, 0);
                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss MM/dd/yyyy");

                                    Date MorningStartTime = cal.getTime();
                                    cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ContactPointMorningTimeEndTime.split(":")[0]));
                                    cal.set(Calendar.MINUTE, Integer.parseInt(ContactPointMorningTimeEndTime.split(":")[1]));
                                    cal.set(Calendar.SECOND, 59);

                                    Date MorningEndTime = cal.getTime();

                                    cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ContactPointEveningTimeStartTime.split(":")[0]));
                                    cal.set(Calendar.MINUTE, Integer.parseInt(ContactPointEveningTimeStartTime.split(":")[1]));
                                    cal.set(Calendar.SECOND, 0);
                                    Date EveningStartTime = cal.getTime();


                                    // The evening end uses its own calendar, moved forward by one
                                    // day.
                                    Calendar cal1 = Calendar.getInstance();
                                    cal1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ContactPointEveningTimeEndTime.split(":")[0]));
                                    cal1.set(Calendar.MINUTE, Integer.parseInt(ContactPointEveningTimeEndTime.split(":")[1]));
                                    cal.set(Calendar.SECOND, 59);
                                    cal1.add(Calendar.DAY_OF_MONTH, 1);
                                    Date EveningEndTime = cal1.getTime();


                                    Date DeviceTime = Calendar.getInstance().getTime();
                                    isVisitShift = null;
                                    // The shift is worked out only for activity type "8", and only
                                    // the morning bounds decide it. With a morning window of
                                    // "09:00,12:00", a device time of 10:30 gives Morning, while
                                    // 14:00 or 08:00 gives Evening. The boundary instants count as
                                    // Morning because equals is also tested.
                                    if (typeid.get(contactPointSpinner.getSelectedItemPosition()).equals("8")) {
                                        if (MorningStartTime.before(DeviceTime) | MorningStartTime.equals(DeviceTime)) {
                                            if (MorningEndTime.after(DeviceTime) | MorningEndTime.equals(DeviceTime)) {
                                                isVisitShift = "Morning";

                                            } else {
                                                isVisitShift = "Evening";
                                            }
                                        } else {
                                            isVisitShift = "Evening";
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // dateFormat gives the full timestamp sent to the server.
                                // dateArray splits the MM/dd/yyyy date into month [0], day [1] and
                                // year [2].
                                DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                                DateFormat dateFormat1 = new SimpleDateFormat("MM/dd/yyyy");
                                Date date = new Date();
                                String datef = dateFormat1.format(date).toString();
                                String dateArray[] = dateFormat1.format(date).toString().split("/");

                                db.open();
                                // The local history is checked for this employee, day, month,
                                // year, activity type and shift. The result is either "" or a
                                // "~"-separated record whose second field is compared with the
                                // shift.
                                String cnt = db.checkCallHistoryForTodayContact(Integer.valueOf(sharedpreferences.getString("empid", ""))
                                        , Integer.valueOf(dateArray[1]), Integer.valueOf(dateArray[0]), Integer.valueOf(dateArray[2])
                                        , Integer.valueOf(typeid.get(contactPointSpinner.getSelectedItemPosition()))
                                        , isVisitShift);
                                db.close();


                                // An entry blocks only when its stored shift equals the current
                                // one. "x~Morning" blocks another Morning execution but not an
                                // Evening one, and a null isVisitShift never matches.
                                if (!cnt.equals("")) {
                                    if (cnt.split("~")[1].equals(isVisitShift)) {
                                        Toast.makeText(DayViewActivity.this, "You had already executed this activity", Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                }


                                if (contactPointSpinner.getSelectedItemPosition() == 0) {
                                    Toast.makeText(DayViewActivity.this, "Please select contact point", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // The connection state is read again at the moment of execution,
                                // using the detector created in onCreate.
                                isInternetPresent = cd.isConnectingToInternet();
                                // The last fused fix is taken only from a connected client;
                                // otherwise there is no location.
                                mLastLocation = (mGoogleApiClient != null && mGoogleApiClient.isConnected()) ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;


                                // Without a fix nothing is sent or saved. A toast is shown and the
                                // dialog stays open.
                                if (mLastLocation != null) {
                                    latitude = mLastLocation.getLatitude();
                                    longitude = mLastLocation.getLongitude();


                                    // When online, the record is sent by BackgroundTaskContact.
                                    // Insert reads the ten values by index: 0 employee id, 1 note,
                                    // 2 activity name, 3 activity id, 4 latitude, 5 longitude, 6
                                    // full timestamp, 7 MM/dd/yyyy date, 8 shift and 9 isSim.
                                    if (isInternetPresent) {

                                        // Sending needs at least one location permission; when
                                        // both are denied the permission alert is shown instead.
                                        if (ActivityCompat.checkSelfPermission(DayViewActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DayViewActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                            AlertBox();
                                            return;
                                        }
                                        new BackgroundTaskContact(DayViewActivity.this).execute(sharedpreferences.getString("empid", "")
                                                , note.getText().toString()
                                                , contactPointSpinner.getSelectedItem().toString()
                                                , typeid.get(contactPointSpinner.getSelectedItemPosition()).toString()
                                                , String.valueOf(latitude), String.valueOf(longitude)
                                                , dateFormat.format(date).toString(), datef
                                                , isVisitShift, String.valueOf(isSim));
                                    } else {

                                        // When offline, a record is saved only if the network or
                                        // GPS provider is enabled. GPSLocation then waits for a
                                        // fresh fix, replaces the coordinates in the model and
                                        // stores it as "UnExecuted".
                                        LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                        boolean networkLocationEnabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                        boolean gpsLocationEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                                        if (!networkLocationEnabled && !gpsLocationEnabled) {
                                            Toast.makeText(DayViewActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                        } else {
                                            String statusTime = dateFormat.format(date).toString();
                                            // The date part of "MM/dd/yyyy HH:mm:ss" is split into
                                            // day [1], month [0] and year [2] for the attendance
                                            // model.
                                            String[] date1 = statusTime.split(" ");
                                            String datef1 = date1[0];
                                            String day = datef1.split("/")[1];
                                            String month = datef1.split("/")[0];
                                            String year = datef1.split("/")[2];
                                            new GPSLocation(new Att_Model(
                                                    sharedpreferences.getString("empid", "")
                                                    , contactPointSpinner.getSelectedItem().toString()
                                                    , typeid.get(contactPointSpinner.getSelectedItemPosition()).toString()
                                                    , dateFormat.format(date).toString()
                                                    , "UnExecuted"
                                                    , String.valueOf(latitude), String.valueOf(longitude)
                                                    , note.getText().toString()
                                                    , day, month, year
                                                    , isVisitShift
                                                    , String.valueOf(isSim)
                                            )).execute();
                                        }
                                    }
                                    // The dialog closes after either branch has run, including the
                                    // case where the providers were disabled and only a toast was
                                    // shown.
                                    alert.dismiss();
                                } else {

                                    Toast.makeText(DayViewActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                }

                            }
                        });


                    }
                });

            }

        }

    /**
     * Tells whether the last fix is close enough to the selected contact point. A point with no
     * stored coordinates (both null, both "0" or both "") always passes. Otherwise the
     * straight-line distance is compared with the ContactRadius preference. With a radius of 200,
     * a distance of 150 passes and one of 250 fails unless the GeoFencing preference is true. The
     * default radius of 0 means only GeoFencing can let a stored point pass.
     */
    public boolean checkInRange(SearchableSpinner contactPointSpinner) {


        if (contactLat.get(contactPointSpinner.getSelectedItemPosition()) == null && contactLong.get(contactPointSpinner.getSelectedItemPosition()) == null || contactLat.get(contactPointSpinner.getSelectedItemPosition()).equals("0") &&
                contactLong.get(contactPointSpinner.getSelectedItemPosition()).equals("0") || contactLat.get(contactPointSpinner.getSelectedItemPosition()).equals("") &&
                contactLong.get(contactPointSpinner.getSelectedItemPosition()).equals("")) {


            return true;
        } else {
            // Location objects are used only for their distanceTo calculation, so the provider
            // name is left empty.
            Location locationA = new Location("");
            locationA.setLatitude(Double.parseDouble(contactLat.get(contactPointSpinner.getSelectedItemPosition())));
            locationA.setLongitude(Double.parseDouble(contactLong.get(contactPointSpinner.getSelectedItemPosition())));

            Location locationB = new Location("");
            locationB.setLatitude(latitude);
            locationB.setLongitude(longitude);


            distanceInMeters = locationA.distanceTo(locationB);


            int ContactRadius = sharedpreferences.getInt("ContactRadius", 0);


            if (distanceInMeters < ContactRadius) {
                return true;
            } else {
                if (sharedpreferences.getBoolean("GeoFencing", false))
                    return true;
                else
                    return false;
            }
        }
    }

    /**
     * The client connects here, after onCreate has built it. onConnected then starts the location
     * updates.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Counts the doctors saved locally for a month and year, with the month as the 1-based number
     * used in the list's text. The counter animates from 0 over 5000 ms. Tapping it opens the
     * doctor list unless it reads "0". Database errors are only printed, leaving the counter as it
     * was.
     */
    public void animateCounter(String month, String year) {
        List<List<String>> listdoc = new ArrayList<>();
        try {
            Database db = new Database(DayViewActivity.this);

            db.open();
            listdoc = db.getAllDoctorsOfEmployee(String.valueOf(month), String.valueOf(year));
            db.close();

            docCounter.setAnimationDuration(5000).countAnimation(0, listdoc.size());
            docCounter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (docCounter.getText().toString().equals("0")) {
                        Toast.makeText(DayViewActivity.this, "No doctors found in this month", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The doctor list is shown as a dialog fragment on the back stack, so Back
                    // closes it and returns here.
                    new DoctorListFragment().show(getSupportFragmentManager().beginTransaction()
                            .addToBackStack("DayViewActivity"), "FullScreenDialog");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only clears focus from the focused view; no input method call is made.
     */
    public void hideKeyboard() {
        View view = DayViewActivity.this.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }

    /**
     * Updates are removed before the client disconnects, and only while it is still connected.
     */
    @Override
    protected void onDestroy() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Shown when the device is offline. Both buttons load the cached plans for the date in the
     * label. The positive button is labelled "Cancel", but it still runs the cache load.
     */
    void showDialog(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                new BackgroundTask(DayViewActivity.this).execute("Cache");
            }

        });
        builder.setNegativeButton("View from Cache", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                new BackgroundTask(DayViewActivity.this).execute("Cache");
            }
        });
        builder.show();
    }

    /**
     * Backs the legacy managed-dialog call showDialog(0). The id is ignored and the picker opens
     * on the stored year, month and day. Managed dialogs are created once per id and then reused.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {

        return new DatePickerDialog(this, R.style.DialogTheme, pickerListener, year, month, day);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my, menu);
        return true;
    }

    /**
     * Hides most of the toolbar items, leaving the rest of the menu inflated from R.menu.my
     * visible. The username read at the end has no effect on the menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);

        if (sharedpreferences.contains("username")) {
            String uname = sharedpreferences.getString("username", null);
        }
        return true;
    }

    /**
     * The att1, newdoctors and sampledetails items just close the screen. The other ids listed are
     * consumed with no action; the real navigation sits in the bottom sheet below.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.att1:
                finish();
                return true;

            case R.id.newdoctors:
                finish();
                return true;

            case R.id.sampledetails:
                finish();
                return true;
            case R.id.unplan:
            case R.id.savedata:
            case R.id.refresh:
            case R.id.logout:
            case R.id.settings:
                return true;

            // The bottom sheet passes the chosen menu item's id as `which`, so the inner switch
            // uses the same ids as the toolbar menu.
            case R.id.menubottom:
                new BottomSheet.Builder(this, R.style.BottomSheet_DDialog).title("Menu").grid().sheet(R.menu.menu_bottom_sheet_exe_planned).listener(
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FragmentTransaction ft;
                                Fragment prev;
                                Frag_Settings newFragment;
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DayViewActivity.this);

                                switch (which) {
                                    case R.id.refresh:
                                        // Connectivity is checked again at tap time. The
                                        // RefreshData constructor starts the refresh itself;
                                        // offline, only an alert with an empty button is shown.
                                        cd = new ConnectionDetector(DayViewActivity.this);
                                        isInternetPresent = cd.isConnectingToInternet();
                                        if (isInternetPresent) {
                                            new RefreshData(DayViewActivity.this);
                                        } else {
                                            android.app.AlertDialog.Builder dialog2 = new android.app.AlertDialog.Builder(
                                                    DayViewActivity.this);

                                            dialog2.setTitle("Alert");

                                            dialog2.setMessage("Internet Connection Required");


                                            dialog2.setPositiveButton("Try Again",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int id) {

                                                        }
                                                    });

                                            dialog2.show();
                                        }
                                        break;
                                    case R.id.settings:
                                        // Any earlier settings fragment tagged "dialog" is removed
                                        // before a new one is shown, so only one is ever on
                                        // screen.
                                        ft = getFragmentManager().beginTransaction();
                                        prev = getFragmentManager().findFragmentByTag("dialog");
                                        if (prev != null) {
                                            ft.remove(prev);
                                        }
                                        ft.addToBackStack(null);
                                        newFragment = new Frag_Settings();
                                        newFragment.show(ft, "dialog");
                                        break;
                                    // Most destinations finish this activity before starting the
                                    // next screen, so Back from them does not return here.
                                    case R.id.activityExecution:
                                        finish();
                                        Intent intent1 = new Intent(DayViewActivity.this, AttendanceActivity.class);
                                        startActivity(intent1);
                                        break;
                                    case R.id.expenses:
                                        finish();
                                        Intent ex1 = new Intent(DayViewActivity.this, IndividualExpense.class);
                                        // The activity status read in onCreate is passed on as an
                                        // extra.
                                        ex1.putExtra("status", activitystatus);
                                        startActivity(ex1);

                                        break;

                                    case R.id.sampledetails:
                                        finish();
                                        Intent sample = new Intent(DayViewActivity.this, SampleDetails.class);
                                        startActivity(sample);
                                        break;
                                    case R.id.locationreset:
                                        finish();
                                        Intent doclocationreset = new Intent(DayViewActivity.this, DocLocationResetActivity.class);
                                        startActivity(doclocationreset);
                                        break;

                                    case R.id.newdoctors:
                                        finish();
                                        Intent call2 = new Intent(DayViewActivity.this, NewDoctorActivtiy.class);
                                        startActivity(call2);
                                        break;

                                    // Here the next screen is started before this one finishes.
                                    case R.id.unplan:
                                        Intent unplan = new Intent(DayViewActivity.this, ExePlannedActivity.class);
                                        startActivity(unplan);
                                        finish();
                                        break;

                                    case R.id.savedata:
                                        // The list indexes 0 to 3 match the cases below: saved
                                        // calls, saved doctor locations, saved new doctors and
                                        // saved activities. Each one starts its screen from the
                                        // dialog's context and closes this activity.
                                        CharSequence[] Cat3 = {" Saved Calls ", " Saved Doctor Location ", " Saved New Doctor ", " Saved Activities "};

                                        builder.setTitle(" Select ");

                                        builder.setSingleChoiceItems(Cat3, -1, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogmain,
                                                                int item) {

                                                Context d = ((android.app.Dialog) dialogmain).getContext();
                                                switch (item) {
                                                    case 0:
                                                        Intent callsCheck = new Intent(d, SavedCalls.class);
                                                        d.startActivity(callsCheck);
                                                        dialogmain.cancel();

                                                        finish();

                                                        break;
                                                    case 1:
                                                        Intent callsCheck1 = new Intent(d, SavedDocLocReset.class);
                                                        d.startActivity(callsCheck1);
                                                        dialogmain.cancel();

                                                        finish();

                                                        break;
                                                    case 2:

                                                        Intent callsCheck2 = new Intent(d, SavedNewDoctors.class);
                                                        d.startActivity(callsCheck2);
                                                        dialogmain.cancel();

                                                        finish();


                                                        break;
                                                    case 3:
                                                        Intent callsCheck3 = new Intent(d, Att_SavedData.class);
                                                        d.startActivity(callsCheck3);
                                                        dialogmain.cancel();
                                                        finish();
                                                        break;

                                                }

                                            }
                                        });

                                        android.app.AlertDialog alert1 = builder.create();
                                        alert1.show();

                                        break;
                                    case R.id.logout:

                                        // Logout asks for confirmation first; "No" just closes the
                                        // dialog.
                                        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(DayViewActivity.this);
                                        builder1.setTitle("Logout");
                                        builder1.setMessage("Are you sure you want to logout?");

                                        builder1.setPositiveButton("Yes", (dialog13, which1) -> {

                                            // Logout keeps the server addresses and the auto
                                            // refresh settings. They are read first, everything is
                                            // cleared, and the values are written back. The
                                            // interval default is 10 * 60 * 1000 = 600000 ms, ten
                                            // minutes, stored as text.
                                            String baseurl, mobileurl, refreshtoggle, timeInterval;
                                            baseurl = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/CRM/webservice/");
                                            mobileurl = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/");
                                            String loginUrl = sharedpreferences.getString("URL", ExtraClass.URL);
                                            String fileUrl = sharedpreferences.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
                                            refreshtoggle = sharedpreferences.getString("autoRefreshToggle", "OFF");
                                            timeInterval = sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(10 * 60 * 1000));

                                            SharedPreferences.Editor editor2 = sharedpreferences.edit();
                                            editor2.clear();
                                            editor2.commit();

                                            editor2 = sharedpreferences.edit();
                                            editor2.putString("BaseUrl", baseurl);
                                            editor2.putString("MobileServiceUrl", mobileurl);
                                            editor2.putString("URL", loginUrl);
                                            editor2.putString("UrlCallForFileLoading", fileUrl);
                                            editor2.putString("autoRefreshToggle", refreshtoggle);
                                            editor2.putString("autoRefreshTimeInterval", timeInterval);

                                            editor2.commit();
                                            stoppingServiceAndLogout();
                                            // After the preferences are reset, the login screen is
                                            // opened and this activity finishes.
                                            Intent intent = new Intent(DayViewActivity.this, Login.class);
                                            startActivity(intent);
                                            finish();
                                        });

                                        builder1.setNegativeButton("No", (dialog12, which12) -> {
                                        }).show();

                                        break;
                                    case R.id.downloadPdf:
                                        {
                                            // The detector is created when the menu item is
                                            // tapped, but it checks connectivity again when a
                                            // download type is chosen.
                                            ConnectionDetector networkInfo = new ConnectionDetector(DayViewActivity.this);
                                            android.app.AlertDialog.Builder builder3 = new android.app.AlertDialog.Builder(DayViewActivity.this);
                                            CharSequence[] Cat1 = {" Download PDF's ", " Download Videos "};

                                            builder3.setTitle(" Select ");
                                            builder3.setSingleChoiceItems(Cat1, -1, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int item) {
                                                    ((android.app.Dialog) dialog).getContext();
                                                    switch (item) {
                                                        case 0:
                                                            if (networkInfo.isConnectingToInternet()) {

                                                                // The LoadPdf constructor starts the download
                                                                // itself, as LoadVideos does below.
                                                                new LoadPdf(DayViewActivity.this);
                                                            } else {
                                                                android.app.AlertDialog.Builder dialog2 = new android.app.AlertDialog.Builder(DayViewActivity.this);

                                                                dialog2.setTitle("Alert");

                                                                dialog2.setMessage("Internet Connection Required");


                                                                dialog2.setPositiveButton("Try Again",
                                                                        new DialogInterface.OnClickListener() {
                                                                            public void onClick(
                                                                                    DialogInterface dialog, int id) {


                                                                            }
                                                                        });

                                                                dialog2.show();

                                                            }

                                                            break;
                                                        case 1:
                                                            if (networkInfo.isConnectingToInternet()) {

                                                                new LoadVideos(DayViewActivity.this);
                                                            } else {
                                                                android.app.AlertDialog.Builder dialog2 = new android.app.AlertDialog.Builder(DayViewActivity.this);

                                                                dialog2.setTitle("Alert");

                                                                dialog2.setMessage("Internet Connection Required");


                                                                dialog2.setPositiveButton("Try Again",
                                                                        new DialogInterface.OnClickListener() {
                                                                            public void onClick(
                                                                                    DialogInterface dialog, int id) {


                                                                            }
                                                                        });

                                                                dialog2.show();

                                                            }

                                                            break;

                                                    }
                                                }
                                            });

                                            builder3.setPositiveButton("Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int id) {


                                                            dialog.dismiss();
                                                        }
                                                    });
                                            android.app.AlertDialog alert2 = builder3.create();
                                            alert2.show();


                                            break;
                                        }

                                    case R.id.syncimages:
                                        // Images are synced only when online; the SyncImg
                                        // constructor starts the work.
                                        cd = new ConnectionDetector(DayViewActivity.this);
                                        isInternetPresent = cd.isConnectingToInternet();
                                        if (isInternetPresent) {
                                            new SyncImg(DayViewActivity.this);
                                        } else {
                                            android.app.AlertDialog.Builder dialog2 = new android.app.AlertDialog.Builder(
                                                    DayViewActivity.this);

                                            dialog2.setTitle("Alert");

                                            dialog2.setMessage("Internet Connection Required");


                                            dialog2.setPositiveButton("Try Again",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int id) {


                                                        }
                                                    });

                                            dialog2.show();
                                        }


                                        break;
                                    case R.id.about:
                                        {
                                            // The version name shown in the About dialog is read
                                            // from the installed package.
                                            PackageManager manager = getPackageManager();
                                            PackageInfo info = null;
                                            try {
                                                info = manager.getPackageInfo(
                                                        getPackageName(), 0);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            String version = info.versionName;
                                            LayoutInflater myLayout = LayoutInflater.from(DayViewActivity.this);
                                            final View dialogview = myLayout.inflate(R.layout.dialog_about, null);
                                            AlertDialog.Builder dialog1 = new AlertDialog.Builder(DayViewActivity.this);
                                            dialog1.setTitle("About");
                                            dialog1.setView(dialogview);
                                            TextView tv = (TextView) dialogview.findViewById(R.id.websitelink);
                                            // The link text is underlined and opens in the browser
                                            // when tapped.
                                            tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            tv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                                    i.setData(Uri.parse("http://www.vendor.example/"));
                                                    startActivity(i);

                                                }
                                            });

                                            TextView tv2 = (TextView) dialogview.findViewById(R.id.appversion);
                                            tv2.setText("App Version: " + version);

                                            dialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });


                                            AlertDialog alert3 = dialog1.create();
                                            alert3.show();
                                            break;
                                        }
                                }

                            }

                        }
                ).show();

                return true;


            case R.id.about:
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Runs on BackgroundTaskDate's worker thread and replaces the locally saved doctor list for
     * one month. It posts the employee id and "month/day/year" as JSON. It reads the array text
     * under "d", then the DocData array text in its first element. When the month is empty on the
     * server, the local rows are kept. The month and year strings are the 1-based values passed
     * from onDateSet.
     */
    public void setListDataDate(String day, String month, String year) {

        Database db = new Database(DayViewActivity.this);

        HttpResponse response;
        try {
            String restURL = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/") + "SchdulerDayView.asmx/GetAllDoctorswithdate";
            HttpPost post = new HttpPost(restURL.trim());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pEmployeeId", sharedpreferences.getString("empid", ""));
            jsonObject.put("datetime", month + "/" + day + "/" + year);
            jsonObject.put("type", "");

            StringEntity se = new StringEntity(jsonObject.toString());
            se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            post.setEntity(se);

            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");

            //Send the request; It's triggered as the response object is created
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // The blocking call runs on the worker thread; any network or JSON error goes to the
            // catch, which only prints it.
            response = httpClient.execute(post);
            Log.i("response", response.toString() + "");

            HttpEntity entity = response.getEntity();
            StatusLine statusLine = response.getStatusLine();

            String result = EntityUtils.toString(entity);
            JSONObject obj;
            obj = new JSONObject(result);
            String data;
            data = obj.getString("d");
            // The "d" field holds JSON array text, so it is parsed a second time.
            JSONArray array1 = new JSONArray(data);
            JSONObject obj1;
            obj1 = array1.getJSONObject(0);
            if (!obj1.getString("DocData").equals("")) {
                JSONArray arraydata = new JSONArray(obj1.getString("DocData"));

                JSONObject jsonObject1;
                db.open();
                // The old rows for the month are deleted before any insert. A failure partway
                // through the loop leaves only the doctors inserted so far.
                db.deleteDoctorsOfEmployee(String.valueOf(month), String.valueOf(year));
                db.close();
                for (int k = 0; k < arraydata.length(); k++) {
                    jsonObject1 = arraydata.getJSONObject(k);
                    String protocolCode = jsonObject1.getString("FirstName");
                    // FirstName holds two parts joined by "-": "A-B" is stored as first name "A"
                    // and last name "B". A value without "-" throws on index 1, which ends the
                    // loop.
                    String staticFName = protocolCode.split("-")[0];
                    String staticLname = protocolCode.split("-")[1];
                    db.open();                     //to save the all docs from mobservice to local db as it is

                    db.insertDoctorsOfEmployee(staticFName, staticLname, jsonObject1.getString("DoctorId"), jsonObject1.getString("Address1")
                            , jsonObject1.getString("CustomerType"), jsonObject1.getString("Speciality"), jsonObject1.getString("DocLatitude")
                            , jsonObject1.getString("DocLongitude"), jsonObject1.getString("MobileNumber1"), String.valueOf(month), String.valueOf(year));
                    db.close();

                }
            }
            Log.i("Output", result + "");
            final String finalMonth = month, finalYear = year;
            // The counter is refreshed on the UI thread, and only when the whole fetch succeeded.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animateCounter(String.valueOf(finalMonth), String.valueOf(finalYear));
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs on BackgroundTask's worker thread and loads the plans for the date in the label from
     * the service. Each plan goes into CustomListViewValuesArr and into the local cache. The
     * adapter and counters are updated on the UI thread at the end, even when the fetch failed.
     */
    public void setListData() {

        Database db = new Database(DayViewActivity.this);
        CustomListViewValuesArr.clear();
        try {
            HttpResponse response;
            String restURL = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/") + "SchdulerDayView.asmx/" + METHOD_NAME;
            HttpPost post = new HttpPost(restURL.trim());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("employeeId", sharedpreferences.getString("empid", ""));
            // The label's M/d/yyyy text is sent as the date, with no further formatting.
            jsonObject.put("dateTime", date1.getText().toString());
            StringEntity se = new StringEntity(jsonObject.toString());
            se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            post.setEntity(se);

            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");

            //Send the request; It's triggered as the response object is created
            DefaultHttpClient httpClient = new DefaultHttpClient();
            response = httpClient.execute(post);
            Log.i("response", response.toString() + "");

            HttpEntity entity = response.getEntity();
            StatusLine statusLine = response.getStatusLine();

            String result = EntityUtils.toString(entity);
            JSONObject obj;
            obj = new JSONObject(result);
            String data;
            data = obj.getString("d");
            Log.i("Output", result + "");
            // "noplans", "null" and "" all mean no plans. In that case the cache for the date is
            // kept, the list shows empty and the plan and executed counters read 0.
            if (data != null && !data.equals("noplans") && !data.equals("null") && !data.equals("")) {

                //if it is the new data delete all the previous date and insert new one
                db.open();
                // The cache for this date and employee is deleted only once non-empty data has
                // arrived, so an empty reply leaves the old cache in place.
                db.deleteCacheData(date1.getText().toString(), sharedpreferences.getString("empid", ""));
                db.close();

                JSONArray array = new JSONArray(data);

                // The plan counter shows the number of records the server returned.
                final int jsonLength = array.length();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        planText.setAnimationDuration(3000).countAnimation(0, jsonLength);
                    }
                });


                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject1 = array.getJSONObject(i);
                    final Dv_Model item = new Dv_Model();
                    item.setPk_CPA_CallPlannerActivityID(jsonObject1.getString("pk_CPA_CallPlannerActivityID"));
                    item.setdocode(jsonObject1.getString("DocCode"));
                    item.setdocname(jsonObject1.getString("DoctorName"));
                    item.setdocid(jsonObject1.getString("DoctorID"));
                    item.setspec(jsonObject1.getString("Speciality"));
                    item.setclass(jsonObject1.getString("Class"));
                    item.setplanid(jsonObject1.getString("plannerID"));
                    item.setst(jsonObject1.getString("startdate"));
                    item.setet(jsonObject1.getString("enddate"));
                    item.setType(jsonObject1.getString("IsExecuted"));
                    item.setdesc(jsonObject1.getString("MioDescription"));
                    item.setcalltype("0");
                    item.setDoctorBrick(jsonObject1.getString("IMSBrick"));
                    item.setDocAddress(jsonObject1.getString("Address1"));
                    item.setPk_CPA_CallPlannerActivityID(jsonObject1.getString("pk_CPA_CallPlannerActivityID"));
                    item.setCity(jsonObject1.getString("DocCity"));
                    // The label splits into month [0], day [1] and year [2]. checkDoctorForToday
                    // takes the doctor code, day, month and year, and a non-empty result marks the
                    // plan as stored locally.
                    String dateArray[] = date1.getText().toString().split("/");
                    db.open();
                    String data1 = db.checkDoctorForToday(Integer.valueOf(jsonObject1.getString("DocCode")), Integer.valueOf(dateArray[1]),
                            Integer.valueOf(dateArray[0]), Integer.valueOf(dateArray[2]));

                    if (!data1.equals("")) {
                        item.setIsStoredatLocal(data1);
                    }
                    db.open();
                    // Each plan is cached under the same date text and employee id used for the
                    // delete above, so a later setListDataFromCache for that label finds it.
                    db.insertCacheData(date1.getText().toString(), sharedpreferences.getString("empid", ""), item);
                    db.close();

                    CustomListViewValuesArr.add(item);

                    // Every status other than "unExecutedPlan" counts as executed. The counter
                    // adds to whatever executedCalls already held.
                    if (!jsonObject1.getString("IsExecuted").equals("unExecutedPlan")) {
                        executedCalls = executedCalls + 1;
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        exePlan.setAnimationDuration(2000).countAnimation(0, executedCalls);
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        planText.setAnimationDuration(3000).countAnimation(0, 0);
                        exePlan.setAnimationDuration(2000).countAnimation(0, 0);
                    }
                });
            }
        } catch (final Exception exception) {
            // A failure is written to the app log with a timestamp, the message and one stack
            // frame per line. The user is then offered the report dialog. Items added before the
            // failure still reach the adapter below.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar c = Calendar.getInstance();
                    String line = loopToStackTrace(exception, "");
                    ExtraClass.Log(" <<<DateTime:" + sdf.format(c.getTime()) + "\n" + ", Screen:DayView" + "\n, Error:" + exception.getMessage() + "\n, Line:" + line + "\n" + ", StackTrace:" + exception.getStackTrace() + "\n\n>>> ");
                    exception.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            });

        }
        // The adapter is rebuilt whether or not the fetch succeeded. draftText shows the list size
        // minus executedCalls: with 6 items and 4 executed it shows 2.
        adapter = new Dv_Adapter(DayViewActivity.this, CustomListViewValuesArr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                draftText.setAnimationDuration(3000).countAnimation(0, CustomListViewValuesArr.size() - executedCalls);
                list.setAdapter(adapter);
                hideKeyboard();
                list.requestFocus();
            }
        });
        isexit = false;

    }

    /**
     * Runs on BackgroundTask's worker thread for the offline and cache paths. It rebuilds the list
     * from the cached plans for the label's date and sets the local-storage mark as setListData
     * does. executedCalls is not reset here, so it adds to its current value.
     */
    public void setListDataFromCache() {                            //fetching the day's plans from the local cache
        try {
            Database db = new Database(DayViewActivity.this);

            db.open();
            // Cached plans are looked up by the label text alone, the same key setListData wrote
            // them under.
            ArrayList<Dv_Model> model = db.getCacheData(date1.getText().toString());
            db.close();
            CustomListViewValuesArr.clear();
            for (int i = 0; i < model.size(); i++) {

                if (!model.get(i).getType().equals("unExecutedPlan")) {

                    executedCalls = executedCalls + 1;
                }
                Dv_Model item = model.get(i);
                String dateArray[] = date1.getText().toString().split("/");
                db.open();
                // Uses the same doctor-code, day, month and year lookup as setListData, so cached
                // plans show the same local-storage mark.
                String data1 = db.checkDoctorForToday(Integer.valueOf(model.get(i).getdocode()), Integer.valueOf(dateArray[1]),
                        Integer.valueOf(dateArray[0]), Integer.valueOf(dateArray[2]));
                if (!data1.equals("")) {
                    item.setIsStoredatLocal(data1);
                }
                // The call type is forced to "0", matching the value set for network-loaded plans.
                item.setcalltype("0");
                CustomListViewValuesArr.add(item);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    exePlan.setAnimationDuration(2000).countAnimation(0, executedCalls);
                }
            });

        } catch (Exception exception) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar c = Calendar.getInstance();
                    String line = loopToStackTrace(exception, "");
                    ExtraClass.Log(" <<<DateTime:" + sdf.format(c.getTime()) + "\n" + ", Screen:DayView" + "\n, Error:" + exception.getMessage() + "\n, Line:" + line + "\n" + ", StackTrace:" + exception.getStackTrace() + "\n\n>>> ");
                    exception.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            });
        }
        // Unlike setListData, the plan counter here is the size of the rebuilt list.
        adapter = new Dv_Adapter(DayViewActivity.this, CustomListViewValuesArr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                draftText.setAnimationDuration(3000).countAnimation(0, CustomListViewValuesArr.size() - executedCalls);
                planText.setAnimationDuration(3000).countAnimation(0, CustomListViewValuesArr.size());
                list.setAdapter(adapter);
                hideKeyboard();
                list.requestFocus();
            }
        });
    }

    public void onItemClick(int mPosition) {


    }

    /** The Day Start/End button: the map dialog starts or ends the working day at the last fix. */
    public void startOrEndDay(View v) {
        // A fix is needed, and it only comes from a connected client. Without one the user is
        // asked to try again.
        mLastLocation = (mGoogleApiClient != null && mGoogleApiClient.isConnected()) ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;
        if (mLastLocation == null) {
            Toast.makeText(this, "Please Try Again Error Getting Location", Toast.LENGTH_SHORT).show();
            return;
        }
        // The map dialog gets the last fix through the "Latitude" and "Longitude" arguments and is
        // added to the back stack under "DayView".
        MapStartActivity dialog = MapStartActivity.newInstance(this, null, null);
        Bundle bundle = new Bundle();
        bundle.putDouble("Latitude", mLastLocation.getLatitude());
        bundle.putDouble("Longitude", mLastLocation.getLongitude());
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager().beginTransaction().addToBackStack("DayView"), MapStartActivity.TAG);
    }

    @Override
    public void onBackPressed() {
        // Back asks before leaving. "Yes" finishes the activity and then ends the whole process
        // with System.exit(0).
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(DayViewActivity.this);
        dialog.setTitle("Alert");
        dialog.setMessage("Are you sure you want to exit this app?");
        dialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dia, int id) {

                        finish();
                        System.exit(0);
                    }


                });
        dialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dia, int id) {

                        dia.dismiss();
                    }


                });
        dialog.show();
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // SUCCESS and any result other than SERVICE_VERSION_UPDATE_REQUIRED return true. An update
        // that needs installing shows Google's non-cancelable error dialog when the error can be
        // recovered, or closes the screen when it cannot, and in both cases returns false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog googleDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST);
                googleDialog.setCancelable(false);
                googleDialog.setCanceledOnTouchOutside(false);
                googleDialog.show();
            } else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Creating google api client object
     */
    protected synchronized void buildGoogleApiClient() {
        // The client only carries the LocationServices API. This activity receives its connection
        // callbacks, and failures reach onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    /**
     * Creating location request object
     */

    protected void createLocationRequest() {
        // High-accuracy updates every 7000 ms, accepted as often as every 2500 ms, and only after
        // the device moves at least 3 m.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Location updates start only once the client is connected, because requestLocationUpdates
        // needs a connected client.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // After a suspension the client simply connects again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Each update replaces mLastLocation. From API 23 the mock flag is taken from the
     * "mockLocation" extra, and a missing extras bundle counts as not mocked. Below API 23
     * isMockEnable keeps its previous value.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;

        mLastLocation = location;
        if (Build.VERSION.SDK_INT >= 23) {
            Bundle bundle = location.getExtras();
            boolean s = location.isFromMockProvider();
            String m = location.getProvider();
            if (bundle != null && bundle.getBoolean("mockLocation", false)) {
                isMockEnable = true;
            } else {
                isMockEnable = false;
            }

            mLastLocation = location;
        } else {

            mLastLocation = location;

        }
    }

    protected void startLocationUpdates() {
        // Updates need at least one location permission. With both denied, only fine location is
        // requested, and only when no rationale should be shown.
        if (ActivityCompat.checkSelfPermission(DayViewActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DayViewActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale(DayViewActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The result arrives in onRequestPermissionsResult. Permissions not in this
                // request default to granted there, so granting fine location alone is enough to
                // restart the activity.
                ActivityCompat.requestPermissions(DayViewActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_PERMISSIONS);
            }

        } else {
            // The updates use this activity as the listener, so every fix goes through
            // onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                // Every permission starts out as granted and is then overwritten by the actual
                // results. A permission missing from the result, or an empty result, therefore
                // counts as granted.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);

                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check that every permission is granted
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // With everything granted, the activity is restarted so that onCreate runs its
                    // full setup in the branch that needs the permissions.
                    finish();
                    startActivity(new Intent(DayViewActivity.this, DayViewActivity.class));
                } else {
                    AlertBox();

                }
            }
        }
    }

    /**
     * Non-cancelable alert whose only button opens this app's system settings page, where the user
     * can grant the permissions by hand.
     */
    public void AlertBox() {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(DayViewActivity.this)
                .setTitle("Permission Should be Granted").setCancelable(false).setMessage("Please allow permissions to continue").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Open the specific App Info page:
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, REQUEST_PERMISSIONS);

                    }
                }).show();
    }

    /**
     * Lets the user send today's log file. "Send" builds the path of the
     * ATCOLogs/Logs_ddMMyyyy.log file in the external cache directory, creating the directory if
     * needed. It then passes that single path to ExtraClass.sendReport. The dialog is shown only
     * while the activity is not finishing, so the error paths in the loaders cannot show it on a
     * closing screen.
     */
    public void AlertForReport(String message) {
        LayoutInflater myLayout = LayoutInflater.from(DayViewActivity.this);
        final View dialogview = myLayout.inflate(R.layout.dialog_custom_error_report, null);

        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(DayViewActivity.this);
        alert.setTitle("").setCancelable(false).setView(dialogview).setPositiveButton("Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    File outputDirectory = new File(getExternalCacheDir() + "/ATCOLogs");

                    if (!outputDirectory.exists()) {
                        outputDirectory.mkdirs();
                    }

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");

                    String logDate = simpleDateFormat.format(new Date());

                    String fileName = "Logs_" + logDate + ".log";

                    File file = new File(outputDirectory.getPath() + File.separator + fileName);

                    // When today's file does not exist yet, ExtraClass.Log is called with empty
                    // text before the path is attached.
                    if (!file.exists()) {
                        ExtraClass.Log("");
                    }

                    List<String> log = new ArrayList<>();
                    log.add(file.getAbsolutePath());

                    ExtraClass.sendReport(DayViewActivity.this, "Acme Android Application Log of " + logDate, "find the attached log file", log);

                } catch (Exception exception) {
                    Toast.makeText(DayViewActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });

        if (!isFinishing()) {
            alert.show();
        }

    }

    /**
     * Appends each stack frame of the exception on its own line to the given prefix and returns
     * the result; an empty prefix gives just the frames.
     */
    public String loopToStackTrace(Exception exception, String string) {
        for (int i = 0; i < exception.getStackTrace().length; i++) {
            string += "\n" + exception.getStackTrace()[i];
        }
        return string;
    }

    public void stoppingServiceAndLogout() {
    }

    /**
     * Picks the loader by its first argument: "Internet" calls setListData, anything else calls
     * setListDataFromCache. A blocking progress dialog is shown while the work runs.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context activity;

        public BackgroundTask(DayViewActivity activity2) {
            dialog = new ProgressDialog(activity2);
            activity = activity2;
        }

        protected void onPreExecute() {
            // ProgressDialog.show creates a new dialog and replaces the one from the constructor.
            // That new dialog is the one dismissed in onPostExecute.
            dialog = ProgressDialog.show(activity, "", "Fetching Data, please wait.", true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        /**
         * The dismiss is guarded, and a failure there is only logged, for example when the window
         * has already gone.
         */
        protected void onPostExecute(Void result) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.e("DayViewAnimal", e.getLocalizedMessage());
            }
        }

        @Override
        protected Void doInBackground(String... params) {

            if (params[0].equals("Internet")) {
                setListData();

            } else {
                setListDataFromCache();
            }
            return null;
        }
    }

    /**
     * Runs setListDataDate off the main thread. The parameters must be day, month and year, in
     * that order, with the month 1-based.
     */
    private class BackgroundTaskDate extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context activity;

        public BackgroundTaskDate(DayViewActivity activity2) {
            dialog = new ProgressDialog(activity2);
            activity = activity2;
        }

        @Override
        protected Void doInBackground(String... params) {
            setListDataDate(params[0], params[1], params[2]);
            return null;
        }
    }

    /**
     * Sends a contact point record through Insert on a worker thread, behind a non-cancelable
     * progress dialog. The ten string parameters are laid out as described in the execute handler.
     */
    private class BackgroundTaskContact extends AsyncTask<String, String, Void> {
        private ProgressDialog dialog;

        public BackgroundTaskContact(DayViewActivity activity2) {
            dialog = new ProgressDialog(activity2);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        protected void onPreExecute() {
            dialog.setMessage("Executing Activity, please wait.");
            dialog.show();
        }

        protected void onPostExecute(Void result) {

            // onPostExecute already runs on the UI thread, so the extra runOnUiThread just posts
            // the dismiss.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        @Override
        protected Void doInBackground(final String... params) {
            Insert(params);

            return null;
        }

    }

    /**
     * Rebuilds the spinner's entries from the local attendance activities. Index 0 of both lists
     * is the placeholder, and only activities whose id (column 0) is "8" are added, with their
     * name from column 1. The lists are replaced with new objects, so each new dialog gets its own
     * list.
     */
    private void FillType(SearchableSpinner contactPointSpinner) {
        typee = new ArrayList<>();
        typeid = new ArrayList<>();

        typee.add(0, "Select Contact Point");
        typeid.add(0, "Select Contact Point");

        db.open();
        ArrayList<ArrayList<String>> act = db.getAttendanceActivities();
        db.close();

        for (int i = 0; i < act.size(); i++) {

            if (act.get(i).get(0).equals("8")) {
                typeid.add(act.get(i).get(0));
                typee.add(act.get(i).get(1));
            }

        }


        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(DayViewActivity.this, R.layout.spinner_item, typee);
        // The adapter reads typee, so spinner positions line up with typeid indexes.
        contactPointSpinner.setAdapter(countryAdapter);
        // When type "8" is selected outside both the morning and the evening window (strictly
        // between start and end), the selection falls back to the placeholder. The window times
        // are parsed as HH:mm, which reads "09:00" and "09:00:00" alike (their seconds are
        // dropped); the current time keeps its seconds.
        contactPointSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {


                try {

                    String ContactPointMorningTimeStartTime = sharedpreferences.getString("ContactPointMorningTime", "").split(",")[0];
                    String ContactPointMorningTimeEndTime = sharedpreferences.getString("ContactPointMorningTime", "").split(",")[1];

                    String ContactPointEveningTimeStartTime = sharedpreferences.getString("ContactPointEveningTime", "").split(",")[0];
                    String ContactPointEveningTimeEndTime = sharedpreferences.getString("ContactPointEveningTime", "").split(",")[1];


                    Calendar mCalendar = Calendar.getInstance();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    SimpleDateFormat windowFormat = new SimpleDateFormat("HH:mm");

                    Date Morningstart_timevalue = windowFormat.parse(ContactPointMorningTimeStartTime);
                    Date Morningend_timevalue = windowFormat.parse(ContactPointMorningTimeEndTime);

                    Date Eveningstart_timevalue = windowFormat.parse(ContactPointEveningTimeStartTime);
                    Date Eveningend_timevalue = windowFormat.parse(ContactPointEveningTimeEndTime);


                    // The current time is formatted to HH:mm:ss and parsed again, which puts it on
                    // the same base day as the parsed window times. The comparison is then by time
                    // of day only.
                    Date current_timevalue = simpleDateFormat.parse(simpleDateFormat.format(mCalendar.getTime()));


                    // With a morning window of "09:00,12:00" and an evening one of "15:00,18:00",
                    // a time of 12:00:30 or 14:00 is outside both, so the selection falls back to
                    // the placeholder. That selection has typeid "Select Contact Point", so the
                    // check does not run again.
                    if (typeid.get(contactPointSpinner.getSelectedItemPosition()).equals("8")) {
                        if (!((Morningstart_timevalue.before(current_timevalue) && Morningend_timevalue.after(current_timevalue))
                                || (Eveningstart_timevalue.before(current_timevalue) && Eveningend_timevalue.after(current_timevalue)))) {
                            Toast.makeText(DayViewActivity.this, "Time expired for executing contact point evening", Toast.LENGTH_SHORT).show();
                            contactPointSpinner.setSelection(0);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Shows a long toast. Callers on worker threads, such as Insert, post it through
     * runOnUiThread.
     */
    public void alert(final String mess) {
        Toast.makeText(DayViewActivity.this, mess, Toast.LENGTH_LONG).show();

    }

    /**
     * Sends the contact point record with a SOAP 1.1 call to the web method
     * setAttendance_NewStructure, on BackgroundTaskContact's worker thread. The success reply and
     * each known rejection reply get their own toast, and any other reply gets a generic one. A
     * null reply does nothing. Any exception saves the record locally as not executed instead.
     */
    void Insert(final String[] myStr) {

        System.setProperty("http.keepAlive", "false");
        HttpTransportSE androidHttpTransport;
        String wsdllLink;

        wsdllLink = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/") + "SchdulerDayView.asmx";

        try {
            String methodName = "setAttendance_NewStructure";
            // The SOAP action is the request namespace followed by the method name.
            String soapAction = "http://tempuri.org/" + methodName;

            SoapObject request = new SoapObject("http://tempuri.org/", methodName);
            request.addProperty("ID", myStr[3]);
            request.addProperty("StartDateTime", myStr[6]);
            request.addProperty("lat", myStr[4]);
            request.addProperty("lng", myStr[5]);
            request.addProperty("description", myStr[1]);
            request.addProperty("Employeeid", myStr[0]);
            request.addProperty("ExpenseTypeID", "");
            request.addProperty("EndDateTime", "");
            // Flag carries isSim as "true" or "false", and Visitshift may be null for types other
            // than "8".
            request.addProperty("Flag", myStr[9]);
            request.addProperty("Visitshift", myStr[8]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet flag sets the envelope up for an ASP.NET web service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // The call waits up to 120000 ms, two minutes, before failing into the catch block.
            androidHttpTransport = new HttpTransportSE(wsdllLink, 120000);

            List<HeaderProperty> headerPropertyArrayList = new ArrayList<>();
            // "Connection: close" matches the keep-alive setting, so no connection is reused
            // between calls.
            headerPropertyArrayList.add(new HeaderProperty("Connection", "close"));
            androidHttpTransport.call(soapAction, envelope, headerPropertyArrayList);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response != null) {
                // On "Successfully" the day's history gets a row for this activity and shift,
                // which later blocks a repeat in the same shift. The attendance record is stored
                // as "Executed" and the screen restarts to show the new state.
                if ((response.toString().equals("Successfully"))) {


                    // Element 7 is the MM/dd/yyyy date, so [1] is the day, [0] the month and [2]
                    // the year, in the order the history insert takes them.
                    String dateArray[] = myStr[7].toString().split("/");
                    db.open();
                    db.insertCallHistoryForTodayContact(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf(myStr[3]),
                            Integer.valueOf(dateArray[1]), Integer.valueOf(dateArray[0]), Integer.valueOf(dateArray[2])
                            , Integer.valueOf("-1"), myStr[8]);
                    db.close();

                    // Day, month and year for the attendance model come from the date part of the
                    // full timestamp in element 6.
                    String temp = myStr[6];
                    String[] date1 = temp.split(" ");
                    String datef1 = date1[0];
                    String day = datef1.split("/")[1];
                    String month = datef1.split("/")[0];
                    String year = datef1.split("/")[2];

                    db.open();
                    Att_Model model = new Att_Model(myStr[0], myStr[2], myStr[3], myStr[6], "Executed", myStr[4], myStr[5], myStr[1], day, month, year
                            , myStr[8], myStr[9]);
                    db.addAtt(model);
                    db.close();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            alert("Your activity information has been sent successfully.");
                        }
                    });

                    // Starting a fresh instance and finishing this one reloads the plans and the
                    // counters.
                    Intent intent = new Intent(DayViewActivity.this, DayViewActivity.class);
                    startActivity(intent);
                    finish();
                } else if (response.toString().equals("AlreadysalesMeetingMarked")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Already Marked Activity");
                        }
                    });
                } else if (response.toString().equals("AlreadyUseForSpoTraining")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Already Marked Activity");
                        }
                    });
                } else if (response.toString().equals("AlreadyLeaveMarked")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Already Leave Marked");
                        }
                    });
                } else if (response.toString().equals("AlreadySPMStarted")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Cannot execute activity because SPM is already started");
                        }
                    });
                } else if (response.toString().equals("NotAllow")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Meeting AttendanceActivity marked");
                        }
                    });
                } else if (response.toString().equals("AlreadyMeetingStart")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Already Meeting AttendanceActivity marked");
                        }
                    });
                } else if (response.toString().equals("Not Active")) {


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Unable to save this AttendanceActivity type");
                        }
                    });
                } else if (response.toString().equals("Leave")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Already leave marked");
                        }
                    });
                } else if (response.toString().equals("DateNotMatch")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Due to date unable to execute Activity");
                        }
                    });
                } else if (response.toString().equals("AlreadyUseForMorningContactPoint")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Already Contact Point Morning marked");
                        }
                    });
                } else if (response.toString().equals("AlreadyUseForEveningContactPoint")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Already Contact Point Evening marked");
                        }
                    });
                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Something Went Wrong");
                        }
                    });
                }
            }

        } catch (Exception exception) {

            // Any exception, whether a network failure or a parsing error in the branch above,
            // lands here. The history row is written without a shift, and the record is stored as
            // "UnExecuted" with the coordinates that were meant to be sent.
            String dateArray[] = myStr[7].toString().split("/");
            db.open();
            db.insertCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf(myStr[3]),
                    Integer.valueOf(dateArray[1]), Integer.valueOf(dateArray[0]), Integer.valueOf(dateArray[2])
                    , Integer.valueOf("-1"));
            db.close();

            String temp = myStr[6];
            String[] date1 = temp.split(" ");
            String datef1 = date1[0];
            String day = datef1.split("/")[1];
            String month = datef1.split("/")[0];
            String year = datef1.split("/")[2];
            db.open();
            Att_Model model = new Att_Model(myStr[0], myStr[2], myStr[3], myStr[6], "UnExecuted", myStr[4], myStr[5], myStr[1], day, month, year
                    , myStr[8], myStr[9]);
            db.addAtt(model);
            db.close();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alert("Unable to Connect to Server.  This Saved in your Local Database");
                }
            });

            // The screen restarts after the local save as well, the same as after a successful
            // send.
            Intent intent = new Intent(DayViewActivity.this, DayViewActivity.class);
            startActivity(intent);
            finish();
        }


    }

    /**
     * Called by the execute button before the telephony and time checks; it has no body.
     */
    public void checkTelephony() {
    }


    /**
     * Saves a contact point record taken while offline. It starts a SmartLocationManager, waits on
     * a worker thread until a fix with non-zero coordinates arrives, writes those coordinates into
     * the model, stores it and restarts the screen.
     */
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {
        Att_Model data;
        ProgressDialog progressDialog;
        volatile double latitude = 0, longitude = 0; // written by locationFetched on the main thread, read by doInBackground
        SmartLocationManager mLocationManager;
        /**
         * Its own database helper, used in onPostExecute on the UI thread.
         */
        Database db = new Database(DayViewActivity.this);


        /**
         * The SmartLocationManager reports fixes back to this task through locationFetched.
         */
        GPSLocation(Att_Model data) {
            this.data = data;
            mLocationManager = new SmartLocationManager(DayViewActivity.this,
                    DayViewActivity.this, this, 0, 100, 10000, 1000, 0);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DayViewActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Processing...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // Fetching starts on the UI thread before doInBackground begins polling for the
            // result.
            mLocationManager.startLocationFetching();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(ArrayList<String> list) {
            // onPostExecute already runs on the UI thread. The progress dialog closes and fetching
            // stops before the record is saved.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    mLocationManager.abortLocationFetching();
                }
            });

            // The first two list entries are the latitude and longitude found by doInBackground.
            // They replace the coordinates from the last fused fix.
            data.lat = list.get(0);
            data.lng = list.get(1);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    db.open();
                    db.addAtt(data);
                    db.close();

                    // The record stays local with the "UnExecuted" status set when the model was
                    // built in the execute dialog.
                    alert("This Saved in your Local Database");

                    Intent intent = new Intent(DayViewActivity.this, DayViewActivity.class);
                    startActivity(intent);
                    finish();
                }
            });


        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {


            // A worker thread has no Looper by default, so one is prepared here when missing.
            if (Looper.myLooper() == null)
                Looper.prepare();


            ArrayList<String> list = new ArrayList<>();
            boolean isLocationFetched = false;
            // wait until the location manager delivers a fix
            while (!isLocationFetched) {

                if (!(this.latitude == 0 || this.longitude == 0)) {
                    list.add(String.valueOf(this.latitude));
                    list.add(String.valueOf(this.longitude));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    isLocationFetched = true;
                }


            }

            return list;
        }


        /**
         * Callback from SmartLocationManager. Only the latitude and longitude of the new fix are
         * kept; the previous location and the two strings are ignored.
         */
        @Override
        public void locationFetched(Location location, Location previousLocation, String string, String message) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
        }
    }
}
