/*
 * Lists the activity rows kept in the local Database and lets the user send an unsent row to a
 * SOAP web service, then marks that row executed in the database. onCreate reads every row into
 * attlist, which backs the list adapter. A tap stores the position in index and either opens the
 * execution dialog or asks for confirmation; both routes start BackgroundTask with that position,
 * and the task posts the row, updates it and the day's call history on success, and reloads the
 * list. A Play Services location client runs between onStart and onStop so a recent fix can be
 * stamped on the row. The options menu and a bottom sheet lead to other screens, refresh and
 * download actions, and a logout that clears preferences but keeps the service URLs and
 * auto-refresh settings.
 */
package com.application.bmc.atcoexe.Activities.Attendance;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.SavedDocLocReset;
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
import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity is its own Play Services connection and location listener, so buildGoogleApiClient
 * and startLocationUpdates register this instance and receive callbacks on it.
 */
public class Att_SavedData extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {
    /**
     * Created with the activity as context when the instance is built; every read or write below
     * opens it and closes it again right after, so no connection stays open between calls.
     */
    Database db = new Database(this);
    Button back;
    /**
     * Filled only in onCreate from getAllAtt. BackgroundTask and the dialogs reach rows by list
     * position and change these same model objects before and after a send.
     */
    List<Att_Model> attlist;
    Att_Adapter adapter;
    ListView list;
    /**
     * Overwritten by a fresh connectivity check right before each send, refresh or sync, so its
     * starting value never decides anything.
     */
    Boolean isInternetPresent = true;
    // Connection detector class
    ConnectionDetector cd;
    // LogCat tag
    private static final String TAG = Att_SavedData.class.getSimpleName();

    // Location updates intervals in ms
    private static int UPDATE_INTERVAL = 7000; // 7 sec
    /**
     * With these values the fused provider may deliver fixes as often as every 2500 ms although
     * 7000 ms is requested, and only after the device has moved at least 3 metres.
     */
    private static int FATEST_INTERVAL = 2500; // 2.5 sec
    private static int DISPLACEMENT = 3; // 3 meters

    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;

    // Request used for periodic location updates
    private LocationRequest mLocationRequest;

    /**
     * Holds the newest fix from onLocationChanged; the send paths overwrite it with
     * getLastLocation, and null there means no fix is known and the send is stopped.
     */
    private Location mLastLocation;

    // Request code for the Play Services error dialog
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Set from mLastLocation only on the confirmation send paths, just before they are written
     * into the row as strings.
     */
    double latitude = 0;
    double longitude = 0;
    /**
     * Position of the most recently tapped row. The confirmation dialogs and the execution dialog
     * read this field when their button is pressed, not when they were opened.
     */
    int index;
    /**
     * The execution dialog currently shown; the success path of BackgroundTask dismisses it after
     * the list is reloaded.
     */
    AlertDialog dialogActivityAlert;
    LinearLayout expenseLayout;
    Spinner type, expenseSpinner;
    EditText desc;
    /**
     * activitiyIds and activities are parallel lists for the expense spinner: position 0 holds the
     * placeholder "-1" and "Select Activity", and position n holds the id and label of the n-th
     * relation row.
     */
    List<String> activitiyIds = new ArrayList<>();
    List<String> activities = new ArrayList<>();
    List<String> isExpenseAllowed = new ArrayList<>();

    /**
     * Parallel lists for the type spinner: position 0 is the "Select Type" placeholder and
     * position 1 is the type name and id of the row being executed.
     */
    List<String> typee = new ArrayList<>();
    List<String> typeid = new ArrayList<>();
    SharedPreferences sharedpreferences;
    /**
     * Read from the "ActivityStatus" preference in onCreate and passed on as the "status" extra
     * when the expenses screen is opened.
     */
    public boolean activitystatus = false;


    /**
     * Builds the screen: starts the location client when Play Services allows it, blocks the
     * screen until automatic date and time are on, then loads every saved row into the list and
     * installs the tap handler that decides how a row is sent.
     */
    @SuppressWarnings("EnumSwitchStatementWhichMissesCases")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_attendance);
        setTitle("Saved Activities");
        // mGoogleApiClient stays null when checkPlayServices returns false; onStart, onStop and
        // the first confirmation path check for null before using it.
        if (checkPlayServices()) {

            // Building the GoogleApi client
            buildGoogleApiClient();

            createLocationRequest();
        }
        // Only devices with a phone radio are checked. Both automatic time and automatic time zone
        // must read 1; if either is 0, a dialog that cannot be cancelled points to the date
        // settings.
        if (((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
            // Settings.Global exists from API 17, so newer devices read the flags there and older
            // ones read them from Settings.System.
            if (Build.VERSION.SDK_INT > 16) {
                if ((Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0) != 1) || (Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) != 1)) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Att_SavedData.this);
                    builder.setMessage("Unable to execute expense, please check automatic date and time in settings")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent myIntent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(myIntent);
                                    return;
                                }
                            });
                    android.app.AlertDialog alert = builder.create();
                    alert.show();
                    // Returning here stops setup, so the connection detector, list, preferences
                    // and tap handler are not set up while automatic time is off.
                    return;
                }
            } else {
                if (Build.VERSION.SDK_INT <= 16) {
                    if ((Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME, 0) != 1) || (Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) != 1)) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Att_SavedData.this);
                        builder.setMessage("Unable to execute expense, please check automatic date and time in settings")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent myIntent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(myIntent);
                                        return;
                                    }
                                });
                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                        return;
                    }
                }
            }
        }
        cd = new ConnectionDetector(this);
        list = (ListView) findViewById(R.id.list);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, MODE_PRIVATE);
        // Defaults to false when the key was never written.
        activitystatus = sharedpreferences.getBoolean("ActivityStatus", false);
        db.open();
        attlist = db.getAllAtt();
        db.close();
        adapter = new Att_Adapter(Att_SavedData.this, attlist);
        // The adapter is bound to attlist itself, so a list position maps directly to an index
        // into attlist.
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("EqualsBetweenInconvertibleTypes")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Taps do nothing while ExtraClass.isOk is false.
                if (ExtraClass.isOk) {
                    index = position;
                    // Rows of type id "11" take two steps. A row with an empty end time opens the
                    // execution dialog to finish it; a row with an end time is either reported as
                    // saved when its status is "Executed" or offered for sending.
                    if (attlist.get(index).getTypeid().equals("11")) {
                        if (attlist.get(index).getEt().equals("")) {
                            activityExecutionDialog(attlist.get(index));
                        } else {
                            if (attlist.get(index).getStatus().equals("Executed")) {
                                Toast.makeText(getBaseContext(), "Already Saved", Toast.LENGTH_LONG).show();
                            } else {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Att_SavedData.this);
                                // The title uses the tapped position, while the button handlers
                                // below read the index field, which holds the same value until
                                // another row is tapped.
                                builder.setTitle(attlist.get(position).type);
                                builder.setMessage("Are you sure you want to Send this now ?");
                                builder.setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                // Only the exact status "UnExecuted" is sent; any
                                                // other value, such as "Executed", gives the
                                                // "Already Saved" toast and nothing is posted.
                                                if (attlist.get(index).status
                                                        .equals("UnExecuted")) {
                                                    if (attlist.get(index).getTypeid().equals("11")) {
                                                        // The last known fix is asked for only when the
                                                        // client exists and is connected; otherwise
                                                        // mLastLocation becomes null and the send stops with
                                                        // a toast.
                                                        mLastLocation = (mGoogleApiClient != null && mGoogleApiClient.isConnected()) ? LocationServices.FusedLocationApi
                                                                .getLastLocation(mGoogleApiClient) : null;
                                                        if (mLastLocation == null) {
                                                            Toast.makeText(Att_SavedData.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                                            return;
                                                        }
                                                        if (mLastLocation != null) {
                                                            latitude = mLastLocation.getLatitude();
                                                            longitude = mLastLocation.getLongitude();
                                                            // The current time replaces the end time already on
                                                            // the row, formatted as MM/dd/yyyy HH:mm:ss with the
                                                            // US locale so the digits stay Western; for example
                                                            // half past two in the afternoon becomes
                                                            // "...14:30:00".
                                                            Date currentTimeAndDate = new Date();
                                                            SimpleDateFormat sdf = new SimpleDateFormat(
                                                                    "MM/dd/yyyy HH:mm:ss", Locale.US);
                                                            String formattedDate = sdf.format(
                                                                    currentTimeAndDate)
                                                                    .toString();
                                                            // Only the model in memory changes here; the
                                                            // database gets the row through updateAttendance in
                                                            // BackgroundTask, and only after the service reports
                                                            // success.
                                                            Att_Model attlist2 = attlist
                                                                    .get(index);
                                                            attlist2.setEt(sdf.format(
                                                                    currentTimeAndDate)
                                                                    .toString());
                                                            // Coordinates are stored as Java's decimal text, so
                                                            // a latitude of 24.5 becomes "24.5".
                                                            attlist2.setLat(String
                                                                    .valueOf(latitude));
                                                            attlist2.setLng(String
                                                                    .valueOf(longitude));
                                                        }


                                                        // Connectivity is checked after the row was stamped,
                                                        // so with no connection the new end time and
                                                        // location stay on the in-memory model and the row
                                                        // is not sent.
                                                        isInternetPresent = cd.isConnectingToInternet();
                                                        if (isInternetPresent) {
                                                            // The position travels as text because the task's
                                                            // parameter type is String; doInBackground parses it
                                                            // back.
                                                            new BackgroundTask(Att_SavedData.this)
                                                                    .execute(String
                                                                            .valueOf(index));
                                                        } else {
                                                            Toast.makeText(getBaseContext(),
                                                                    "No internet found", Toast.LENGTH_LONG)
                                                                    .show();
                                                        }
                                                    } else {
                                                        isInternetPresent = cd.isConnectingToInternet();
                                                        if (isInternetPresent) {
                                                            new BackgroundTask(Att_SavedData.this)
                                                                    .execute(String
                                                                            .valueOf(index));
                                                        } else {
                                                            Toast.makeText(getBaseContext(),
                                                                    "No internet found", Toast.LENGTH_LONG)
                                                                    .show();
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(getBaseContext(),
                                                            "Already Saved", Toast.LENGTH_LONG)
                                                            .show();
                                                }
                                            }
                                        });
                                builder.setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.cancel();
                                            }
                                        });
                                final Dialog mDialog = builder.create();
                                // A tap outside does not close the confirmation; the buttons or
                                // the back key do.
                                mDialog.setCanceledOnTouchOutside(false);
                                mDialog.show();
                            }
                        }
                    } else {
                        // Rows of any other type get the same confirmation without the end-time
                        // check.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Att_SavedData.this);
                        builder.setTitle(attlist.get(position).type);
                        builder.setMessage("Are you sure you want to Send this now ?");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        if (attlist.get(index).status
                                                .equals("UnExecuted")) {
                                            if (attlist.get(index).getTypeid().equals("11")) {
                                                // This path calls getLastLocation without first
                                                // checking that the client exists or is connected.
                                                mLastLocation = LocationServices.FusedLocationApi
                                                        .getLastLocation(mGoogleApiClient);
                                                if (mLastLocation == null) {
                                                    Toast.makeText(Att_SavedData.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                if (mLastLocation != null) {
                                                    latitude = mLastLocation.getLatitude();
                                                    longitude = mLastLocation.getLongitude();
                                                    Date currentTimeAndDate = new Date();
                                                    // This formatter uses the device's default locale,
                                                    // unlike the US-locale formatter in the first
                                                    // confirmation path.
                                                    SimpleDateFormat sdf = new SimpleDateFormat(
                                                            "MM/dd/yyyy HH:mm:ss");
                                                    String formattedDate = sdf.format(
                                                            currentTimeAndDate)
                                                            .toString();
                                                    Att_Model attlist2 = attlist
                                                            .get(index);
                                                    attlist2.setEt(sdf.format(
                                                            currentTimeAndDate)
                                                            .toString());
                                                    attlist2.setLat(String
                                                            .valueOf(latitude));
                                                    attlist2.setLng(String
                                                            .valueOf(longitude));
                                                }


                                                isInternetPresent = cd.isConnectingToInternet();
                                                if (isInternetPresent) {
                                                    new BackgroundTask(Att_SavedData.this)
                                                            .execute(String
                                                                    .valueOf(index));
                                                } else {
                                                    Toast.makeText(getBaseContext(),
                                                            "No internet found", Toast.LENGTH_LONG)
                                                            .show();
                                                }
                                            } else {
                                                // A row that is not type "11" is sent with the start
                                                // time, end time and location it was saved with.
                                                isInternetPresent = cd.isConnectingToInternet();
                                                if (isInternetPresent) {
                                                    new BackgroundTask(Att_SavedData.this)
                                                            .execute(String
                                                                    .valueOf(index));
                                                } else {
                                                    Toast.makeText(getBaseContext(),
                                                            "No internet found", Toast.LENGTH_LONG)
                                                            .show();
                                                }
                                            }

                                        } else {
                                            Toast.makeText(getBaseContext(),
                                                    "Already Saved", Toast.LENGTH_LONG)
                                                    .show();
                                        }
                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                });
                        final Dialog mDialog = builder.create();
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.show();
                    }
                }
            }
        });
    }


    /**
     * Inflates the my6 menu; onPrepareOptionsMenu then hides most of its entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my6, menu);
        return true;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Nine entries are hidden on this screen, so most of the cases in onOptionsItemSelected
        // can only be reached from the bottom sheet.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        // The welcome entry shows the stored user name; without a "username" key it keeps its
        // title from the menu resource.
        if (sharedpreferences.contains("username")) {
            String name = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(name);
        }
        return true;
    }

    /**
     * Each navigation case finishes this screen before starting the next one, so pressing back on
     * the new screen does not return here.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                // A new detector is made here because this case must also work on the path where
                // onCreate returned before cd was set.
                cd = new ConnectionDetector(this);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // Only the RefreshData constructor is called with this activity; nothing is
                    // kept from it.
                    new RefreshData(this);
                } else {
                    android.app.AlertDialog.Builder refreshbuilder = new android.app.AlertDialog.Builder(this);
                    refreshbuilder.setTitle("Alert");
                    refreshbuilder.setMessage("Internet Connection Required");
                    // "Try Again" only closes the alert; the refresh is not retried.
                    refreshbuilder.setPositiveButton("Try Again",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    refreshbuilder.show();
                }
                return true;
            case R.id.newdoctors:
                finish();
                Intent intent1 = new Intent(Att_SavedData.this,
                        SavedNewDoctors.class);
                startActivity(intent1);
                return true;
            case R.id.sampledetails:
                finish();
                Intent intent2 = new Intent(Att_SavedData.this,
                        SampleDetails.class);
                startActivity(intent2);
                return true;
            case R.id.unplan:
                finish();
                Intent unplan = new Intent(Att_SavedData.this, ExePlannedActivity.class);
                startActivity(unplan);
                return true;
            case R.id.savedata:
                // Three choices: position 0 opens saved calls, position 1 only closes this screen,
                // and position 2 starts this same screen again, which reloads every row from the
                // database.
                final CharSequence[] items2 = {" Saved Calls ",
                        " Saved Depot ", " Saved AttendanceActivity "};

                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(
                        this);
                builder2.setTitle(" Select ");
                builder2.setSingleChoiceItems(items2, -1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int item) {
                                // The context is taken from the dialog passed to the callback, so
                                // the activities are started from it.
                                Context mContext = ((android.app.AlertDialog) dialog)
                                        .getContext();

                                switch (item) {
                                    case 0: // Calls
                                        mContext.startActivity(new Intent(mContext,
                                                SavedCalls.class));
                                        dialog.cancel();
                                        finish();
                                        break;
                                    case 1: // Depot
                                        dialog.cancel();
                                        finish();
                                        break;
                                    case 2: // Activities
                                        mContext.startActivity(new Intent(mContext,
                                                Att_SavedData.class));
                                        dialog.cancel();
                                        finish();
                                        break;
                                }
                            }
                        });
                android.app.AlertDialog alert2 = builder2.create();

                alert2.show();
                return true;
            // Only finishes, returning to whatever is below in the back stack; onBackPressed,
            // which goes to the day view, is not used here.
            case R.id.depots:
                finish();
                return true;
            case R.id.att1:
                finish();
                Intent intent5 = new Intent(Att_SavedData.this,
                        AttendanceActivity.class);
                startActivity(intent5);
                return true;
            case R.id.dayview:
                finish();
                Intent dayview = new Intent(Att_SavedData.this,
                        DayViewActivity.class);
                startActivity(dayview);
                return true;
            case R.id.weather:
                finish();
                return true;
            case R.id.settings:
                return true;
            case R.id.about:
                // Reads this package's versionName for the about dialog; the name lookup catches
                // NameNotFoundException and only prints it.
                PackageManager pm = this.getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = packageInfo.versionName;
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View view = layoutInflater.inflate(R.layout.dialog_about, null);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);


                alertDialog.setTitle("About");
                alertDialog.setView(view);
                TextView websiteText = (TextView) view.findViewById(R.id.websitelink);
                // The underline flag is added to the existing paint flags, so the link looks like
                // a hyperlink; tapping it opens the address with ACTION_VIEW.
                websiteText.setPaintFlags(websiteText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                websiteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://www.vendor.example/"));
                        startActivity(intent);
                    }
                });
                TextView appVersion = (TextView) view.findViewById(R.id.appversion);
                appVersion.setText("App Version: " + version);
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dialog = alertDialog.create();
                dialog.show();

                return true;
            case R.id.logout:
                // Logout keeps six settings: each is read with its default, the whole file is
                // cleared, and the six are written back. The refresh interval default is 10 * 60 *
                // 1000 = 600000 ms, stored as the text "600000".
                String url = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/CRM/webservice/");
                String url1 = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/");
                String loginUrl = sharedpreferences.getString("URL", ExtraClass.URL);
                String fileUrl = sharedpreferences.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
                String auto = sharedpreferences.getString("autoRefreshToggle", "OFF");
                String auto1 = sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(10 * 60 * 1000));
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.clear();
                // commit writes synchronously, so the clear is on disk before the kept values are
                // written back.
                editor.commit();
                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putString("BaseUrl", url);
                editor1.putString("MobileServiceUrl", url1);
                editor1.putString("URL", loginUrl);
                editor1.putString("UrlCallForFileLoading", fileUrl);
                editor1.putString("autoRefreshToggle", auto);
                editor1.putString("autoRefreshTimeInterval", auto1);
                editor1.commit();
                editor1.commit();
                Intent logout = new Intent(Att_SavedData.this, Login.class);
                startActivity(logout);
                finish();
                return true;
            case R.id.menubottom:
                // Opens a grid bottom sheet from menu_bottom_sheet_exe_planned; which is the id of
                // the chosen sheet item, so the cases compare it with R.id values.
                new BottomSheet.Builder(Att_SavedData.this, R.style.BottomSheet_DDialog).title("Menu").grid()
                        .sheet(R.menu.menu_bottom_sheet_exe_planned).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.refresh:
                                // Uses a fresh detector for the same reason as the menu refresh
                                // case.
                                cd = new ConnectionDetector(Att_SavedData.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    new RefreshData(Att_SavedData.this);
                                } else {
                                    android.app.AlertDialog.Builder refreshbuilder = new android.app.AlertDialog.Builder(Att_SavedData.this);
                                    refreshbuilder.setTitle("Alert");
                                    refreshbuilder.setMessage("Internet Connection Required");
                                    refreshbuilder.setPositiveButton("Try Again",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                }
                                            });
                                    refreshbuilder.show();
                                }
                                break;
                            case R.id.sampledetails:
                                finish();
                                Intent intent2 = new Intent(Att_SavedData.this,
                                        SampleDetails.class);
                                startActivity(intent2);
                                break;
                            case R.id.locationreset:
                                finish();
                                Intent intent4 = new Intent(Att_SavedData.this,
                                        DocLocationResetActivity.class);
                                startActivity(intent4);
                                break;
                            case R.id.unplan:
                                finish();
                                Intent unplan = new Intent(Att_SavedData.this, ExePlannedActivity.class);
                                startActivity(unplan);
                                break;
                            case R.id.activityExecution:
                                finish();
                                Intent intent5 = new Intent(Att_SavedData.this,
                                        AttendanceActivity.class);
                                startActivity(intent5);
                                break;
                            case R.id.newdoctors:
                                finish();
                                Intent intent1 = new Intent(Att_SavedData.this,
                                        NewDoctorActivtiy.class);
                                startActivity(intent1);
                                break;
                            case R.id.savedata:
                                // Unlike the menu version, this chooser has four entries, and
                                // position 3 restarts this screen to reload the saved rows.
                                final CharSequence[] items2 = {" Saved Calls ",
                                        " Saved Doctor Location ", " Saved New Doctor ", " Saved Activities "};

                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(
                                        Att_SavedData.this);
                                builder2.setTitle(" Select ");
                                builder2.setSingleChoiceItems(items2, -1,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int item) {
                                                Context mContext = ((android.app.AlertDialog) dialog)
                                                        .getContext();

                                                switch (item) {
                                                    case 0: // Calls
                                                        mContext.startActivity(new Intent(mContext,
                                                                SavedCalls.class));
                                                        dialog.cancel();
                                                        finish();
                                                        break;
                                                    case 1: // doc loc
                                                        mContext.startActivity(new Intent(mContext,
                                                                SavedDocLocReset.class));
                                                        dialog.cancel();
                                                        finish();
                                                        break;
                                                    case 2: // New doc
                                                        mContext.startActivity(new Intent(mContext,
                                                                SavedNewDoctors.class));
                                                        dialog.cancel();
                                                        finish();
                                                        break;
                                                    case 3:
                                                        mContext.startActivity(new Intent(mContext,
                                                                Att_SavedData.class));
                                                        dialog.cancel();
                                                        finish();
                                                        break;
                                                }
                                            }
                                        });
                                android.app.AlertDialog alert2 = builder2.create();

                                alert2.show();

                                break;
                            case R.id.syncimages:
                                // With a connection the SyncImg constructor is called with this
                                // activity; without one an alert is shown whose button only closes
                                // it.
                                cd = new ConnectionDetector(Att_SavedData.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    new SyncImg(Att_SavedData.this);
                                } else {
                                    android.app.AlertDialog.Builder insertbuilder = new android.app.AlertDialog.Builder(Att_SavedData.this);

                                    insertbuilder.setTitle("Alert");
                                    insertbuilder.setMessage("Internet Connection Required");
                                    insertbuilder.setPositiveButton("Try Again",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                }
                                            });
                                    insertbuilder.show();
                                }
                                break;
                            case R.id.settings:
                                // Any fragment already tagged "dialog" is removed in the same
                                // transaction before Frag_Settings is shown under that tag, so two
                                // settings dialogs do not stack; the back stack entry lets back
                                // close it.
                                final FragmentManager fragmentManager5 = getFragmentManager();
                                final FragmentTransaction transaction5 = fragmentManager5
                                        .beginTransaction();
                                Fragment prev5 = getFragmentManager().findFragmentByTag("dialog");
                                if (prev5 != null) {
                                    transaction5.remove(prev5);
                                }
                                transaction5.addToBackStack(null);
                                DialogFragment fragment5 = new Frag_Settings();
                                fragment5.show(transaction5, "dialog");
                                break;
                            case R.id.about:
                                // Same about dialog as the options menu case, built with this
                                // activity as context from inside the sheet listener.
                                PackageManager pm = Att_SavedData.this.getPackageManager();
                                PackageInfo packageInfo = null;
                                try {
                                    packageInfo = pm.getPackageInfo(Att_SavedData.this.getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                String version = packageInfo.versionName;
                                LayoutInflater layoutInflater = LayoutInflater.from(Att_SavedData.this);
                                View view = layoutInflater.inflate(R.layout.dialog_about, null);
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Att_SavedData.this);
                                alertDialog.setTitle("About");
                                alertDialog.setView(view);
                                TextView websiteText = (TextView) view.findViewById(R.id.websitelink);
                                websiteText.setPaintFlags(websiteText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                websiteText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("http://www.vendor.example/"));
                                        startActivity(intent);
                                    }
                                });
                                TextView appVersion = (TextView) view.findViewById(R.id.appversion);
                                appVersion.setText("App Version: " + version);
                                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                AlertDialog aboutDialog = alertDialog.create();
                                aboutDialog.show();

                                break;
                            case R.id.downloadPdf:
                                // Connectivity is checked when a download type is chosen, not when
                                // the chooser opens, so it reflects the state at the moment of the
                                // tap.
                                final ConnectionDetector cdd = new ConnectionDetector(Att_SavedData.this);
                                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Att_SavedData.this);

                                final CharSequence[] items = {" Download PDF's ", " Download Videos "};
                                builder.setTitle(" Select ");
                                builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        Context mContext = ((android.app.AlertDialog) dialog).getContext();
                                        // Position 0 calls the LoadPdf constructor and position 1
                                        // the LoadVideos constructor, each with this activity;
                                        // without a connection both show the same alert whose
                                        // button only closes it.
                                        switch (item) {
                                            case 0: // PDF
                                                if (cdd.isConnectingToInternet()) {
                                                    new LoadPdf(Att_SavedData.this);
                                                } else {
                                                    android.app.AlertDialog.Builder attendancebuilder = new android.app.AlertDialog.Builder(Att_SavedData.this);
                                                    attendancebuilder.setTitle("Alert");
                                                    attendancebuilder.setMessage("Internet Connection Required");
                                                    attendancebuilder.setPositiveButton("Try Again",
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog,
                                                                                    int which) {
                                                                }
                                                            });
                                                    attendancebuilder.show();
                                                }
                                                break;

                                            case 1: // Videos
                                                if (cdd.isConnectingToInternet()) {
                                                    new LoadVideos(Att_SavedData.this);
                                                } else {
                                                    android.app.AlertDialog.Builder attendancebuilder = new android.app.AlertDialog.Builder(Att_SavedData.this);
                                                    attendancebuilder.setTitle("Alert");
                                                    attendancebuilder.setMessage("Internet Connection Required");
                                                    attendancebuilder.setPositiveButton("Try Again",
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog,
                                                                                    int which) {
                                                                }
                                                            });
                                                    attendancebuilder.show();
                                                }
                                                break;
                                        }

                                    }
                                });
                                // The single positive button is labelled Cancel and only dismisses
                                // the chooser.
                                builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                android.app.AlertDialog alert = builder.create();
                                alert.show();

                                break;
                            case R.id.expenses:
                                finish();
                                Intent reliver1 = new Intent(Att_SavedData.this, IndividualExpense.class);
                                // Forwards the ActivityStatus value read in onCreate.
                                reliver1.putExtra("status", activitystatus);
                                startActivity(reliver1);
                                break;
                            case R.id.logout:
                                // Unlike the menu logout, this one asks first. It keeps the same
                                // six settings and then sets "isUserLoginChecked" to false, so
                                // after this path that key exists with false, while after the menu
                                // logout it is absent.
                                android.app.AlertDialog.Builder logoutbuilder = new android.app.AlertDialog.Builder(Att_SavedData.this);
                                logoutbuilder.setTitle("Logout");
                                logoutbuilder.setMessage("Are you sure you want to logout?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        String url = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/CRM/webservice/");
                                        String url1 = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/");
                                        String loginUrl = sharedpreferences.getString("URL", ExtraClass.URL);
                                        String fileUrl = sharedpreferences.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
                                        String auto = sharedpreferences.getString("autoRefreshToggle", "OFF");
                                        String auto1 = sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(10 * 60 * 1000));
                                        SharedPreferences.Editor editor = sharedpreferences.edit();
                                        editor.clear();
                                        editor.commit();
                                        SharedPreferences.Editor editor1 = sharedpreferences.edit();
                                        editor1.putString("BaseUrl", url);
                                        editor1.putString("MobileServiceUrl", url1);
                                        editor1.putString("URL", loginUrl);
                                        editor1.putString("UrlCallForFileLoading", fileUrl);
                                        editor1.putString("autoRefreshToggle", auto);
                                        editor1.putString("autoRefreshTimeInterval", auto1);
                                        editor1.commit();
                                        stoppingServiceAndLogout();
                                        Intent reliver = new Intent(Att_SavedData.this, Login.class);
                                        startActivity(reliver);
                                        Att_SavedData.this.finish();
                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).show();

                                break;
                        }
                    }
                }).show();
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }

    // navigate to the day view activity on backpress
    public void onBackPressed() {
        startActivity(new Intent(Att_SavedData.this, DayViewActivity.class));
        finish();
    }

    /**
     * Sends one saved row to the service off the UI thread. As an inner class it reads attlist,
     * sharedpreferences and list from the activity, and it uses its own Database instance for the
     * updates after a successful send.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {

        private ProgressDialog dialog;
        Database db;

        public BackgroundTask(Att_SavedData activity) {
            // The progress dialog cannot be cancelled by back or by a tap outside, so it stays up
            // until a result is handled.
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            db = new Database(activity);
        }

        /**
         * progress dialog to show user that the activity is being sent.
         */
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Executing Activity, please wait.");
            dialog.show();
        }

        /**
         * hides the progress dialog once the task is done.
         */
        @Override
        protected void onPostExecute(final Void unused) {
            // The success and exception paths already dismiss it on the UI thread; this check
            // keeps a second dismiss from running on a dialog that is gone.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * sends the saved activity at the given list position to the service.
         *
         * @param arg1 the list position as text
         */
        @SuppressWarnings({"deprecation", "ThrowFromFinallyBlock", "EqualsBetweenInconvertibleTypes"})
        @Override
        protected Void doInBackground(final String... arg1) {
            // Keep-alive is turned off here and the request also carries "Connection: close", so
            // each send opens a new HTTP connection.
            System.setProperty("http.keepAlive", "false");
            // This local copy shadows the index field, so the task keeps the position it was
            // started with even if another row is tapped during the call.
            final int index = Integer.valueOf(arg1[0]);
            // The endpoint is the stored MobileServiceUrl, or its default, followed by
            // "SchdulerDayView.asmx".
            final String url = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/") + "SchdulerDayView.asmx";

            try {
                // The SOAP action is the namespace followed by the method name.
                final String SOAP_ACTION = "http://tempuri.org/" + "setAttendance_NewStructure";
                final String METHOD = "setAttendance_NewStructure";

                final SoapObject soapObject = new SoapObject("http://tempuri.org/", METHOD);
                // Each field of the row goes out as one named property; the names and their order
                // form the request the service method reads.
                soapObject.addProperty("ID", attlist.get(index).getTypeid());
                soapObject.addProperty("StartDateTime", attlist.get(index).getSt());
                soapObject.addProperty("lat", attlist.get(index).getLat());
                soapObject.addProperty("lng", attlist.get(index).getLng());
                soapObject.addProperty("description", attlist.get(index).getDescription());
                soapObject.addProperty("Employeeid", attlist.get(index).getEmpid());
                soapObject.addProperty("Othertype", attlist.get(index).getOther());
                soapObject.addProperty("ExpenseTypeID", attlist.get(index).getExpenseActivityTypeId());
                soapObject.addProperty("EndDateTime", attlist.get(index).getEt());
                soapObject.addProperty("Flag", attlist.get(index).getIsSim());
                soapObject.addProperty("Visitshift", attlist.get(index).getVisitShift());
                final SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // With dotNet set, ksoap2 writes the envelope in the style an ASP.NET web service
                // expects.
                soapSerializationEnvelope.dotNet = true;
                soapSerializationEnvelope.setOutputSoapObject(soapObject);
                // The transport waits up to 120000 ms, two minutes, before the call fails with an
                // exception.
                final HttpTransportSE androidHttpTransport = new HttpTransportSE(url, 120000);
                final List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
                headerList.add(new HeaderProperty("Connection", "close"));
                androidHttpTransport.call(SOAP_ACTION, soapSerializationEnvelope, headerList);
                // The reply must be a simple value; any other reply fails this cast and ends in
                // the catch block with the "Unable to Connect" toast.
                final SoapPrimitive response = (SoapPrimitive) soapSerializationEnvelope.getResponse();
                // A null reply shows nothing; the progress dialog is closed by onPostExecute.
                if (response != null) {
                    final String result = response.toString();
                    // Any reply containing "Successfully" counts as success, for example
                    // "Successfully,WithoutExpense".
                    if (result.contains("Successfully")) {
                        final Att_Model model = attlist.get(index);
                        // The shared model is marked "Executed" in memory and then written to its
                        // database row by id, so both the next tap and the reloaded list see it as
                        // sent.
                        model.status = "Executed";
                        db.open();
                        db.updateAttendance(model, String.valueOf(attlist.get(index).getId()));

                        // update today's call history for the executed activity
                        if (attlist.get(index).getTypeid().equals("11") && !attlist.get(index).getEt().equals("")) {
                            db.updateCallHistoryForToday(Integer.parseInt(attlist.get(index).getEmpid()), Integer.valueOf(attlist.get(index).getTypeid()), Integer.valueOf(attlist.get(index).getDay()), Integer.valueOf(attlist.get(index).getMonth()), Integer.valueOf(attlist.get(index).getYear()), Integer.valueOf("2"));
                        } else {
                            // Each value is parsed with Integer.valueOf, so an empty or
                            // non-numeric field throws NumberFormatException; the row is already
                            // stored as "Executed" at that point, but the user sees the "Unable to
                            // Connect" toast from the catch block.
                            db.updateCallHistoryForToday(Integer.valueOf(attlist.get(index).getEmpid()), Integer.valueOf(attlist.get(index).getTypeid()), Integer.valueOf(attlist.get(index).getDay()), Integer.valueOf(attlist.get(index).getMonth()), Integer.valueOf(attlist.get(index).getYear()), Integer.valueOf((attlist.get(index).getExpenseActivityTypeId() == null) ? "-1" : attlist.get(index).getExpenseActivityTypeId()));
                        }
                        db.close();
                        // Toasts and view changes must run on the UI thread, so the result
                        // handling is posted there.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // The exact reply "Successfully,WithoutExpense" gets a toast
                                // saying the expense was not claimed; every other success reply
                                // gets the plain message.
                                if (result.equals("Successfully,WithoutExpense")) {
                                    Toast.makeText(getBaseContext(),
                                            "Your activity information has been sent successfully. but expense not claimed",
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getBaseContext(),
                                            "Your activity information has been sent successfully",
                                            Toast.LENGTH_LONG).show();
                                }
                                // The list is rebound to a new query result so the status change
                                // shows; attlist itself is not replaced.
                                db.open();
                                List<Att_Model> allAtt = db.getAllAtt();
                                db.close();
                                adapter = new Att_Adapter(Att_SavedData.this,
                                        allAtt);
                                list.setAdapter(adapter);
                                if (dialogActivityAlert != null) {

                                    dialogActivityAlert.dismiss();
                                }
                            }
                        });
                    } else if (response.toString().equals("AlreadysalesMeetingMarked")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(),
                                        "Already Marked Activity",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (response.toString().equals("AlreadyUseForSpoTraining")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(),
                                        "Already Marked Activity", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    } else if (response.toString().equals("AlreadyLeaveMarked")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(),
                                        "Already Leave Marked", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    } else if (response.toString().equals("AlreadyUseForEveningContactPoint")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(),
                                        "Already Contact Point Evening marked", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    } else if (response.toString().equals("AlreadySPMStarted")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(
                                        getBaseContext(),
                                        "Cannot execute activity because SPM is already started",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (response.toString().equals("NotAllow")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(),
                                        "Meeting AttendanceActivity marked",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (response.toString().equals("AlreadyMeetingStart")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(),
                                        "Already Meeting AttendanceActivity marked",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (response.toString().equals("Not Active")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(
                                        getBaseContext(),
                                        "Unable to save this AttendanceActivity type",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (response.toString().equals("Leave")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(),
                                        "Already leave marked", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    } else if (response.toString().equals("DateNotMatch")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(),
                                        "Due to date unable to execute Activity",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (response.toString().equals("AlreadyUseForWeeklyMeeting")
                            || response.toString().equals("AlreadyUseForMonthlyMeeting")) {
                        // Both meeting replies share one message.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(),
                                        "Already executed activity", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    } else if (response.toString().equals("AlreadyUseForMorningContactPoint")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(),
                                        "Already Contact Point Morning marked", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    } else if (response.toString().equals("AlreadyUseForEveningContactPoint")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(),
                                        "Already Contact Point Evening marked", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    } else {

                        // Any reply not matched above, including an empty string, gives a generic
                        // toast and leaves the row unchanged.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(),
                                        "Something went wrong", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    }
                }
            } catch (final Exception e) {
                final String Msg = e.getMessage();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        Toast.makeText(getBaseContext(),
                                "Unable to Connect to Service.", Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }
            return null;
        }
    }

    /**
     * Updates start only after the client connects, because requestLocationUpdates needs a
     * connected client.
     */
    @Override
    public void onConnected(Bundle arg0) {
        // Once connected with google api, start the location updates
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // After a suspension the client is asked to connect again; onConnected then restarts the
        // updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps only the newest fix; the send paths overwrite it with getLastLocation.
        mLastLocation = location;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A failed connection is only logged; the client stays disconnected, so sends that check
        // the connection stop with the location toast.
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());
    }

    public void stoppingServiceAndLogout() {
        // Only sets the "isUserLoginChecked" preference to false and commits it.
        sharedpreferences.edit().putBoolean("isUserLoginChecked", false).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The client exists only when checkPlayServices allowed it in onCreate.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again on every resume so the update dialog comes back while Play Services is out
        // of date; the result is ignored here.
        checkPlayServices();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates are removed before disconnecting, since removeLocationUpdates needs a connected
        // client; no fixes arrive while the screen is stopped.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Creating google api client object
     */
    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for connection callbacks and adds only the location API; connect
        // is called in onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Creating location request object
     */
    protected void createLocationRequest() {
        // High accuracy with the 7000 ms, 2500 ms and 3 m limits above; the request is used in
        // startLocationUpdates.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // Returns true for every other result code, so the location client is still built when
        // Play Services is missing or disabled.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        // only an outdated Play Services version blocks the screen
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            // A recoverable error shows the Play Services dialog with request code 1000, which
            // cannot be cancelled; otherwise a toast is shown and the screen finishes.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Starting the location updates
     */
    protected void startLocationUpdates() {
        // Returns without requesting updates when neither fine nor coarse location is granted; no
        // permission request is made here, so only getLastLocation can supply a fix.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.
                ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.
                ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, (com.google.android.gms.location.LocationListener) this);
    }

    /**
     * Stop location updates to save battery, but don't disconnect the GoogleApi client object
     */
    protected void stopLocationUpdates() {
        // Uses the same listener instance that startLocationUpdates registered, so that
        // registration is the one removed.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, (com.google.android.gms.location.LocationListener) this);
    }

    /**
     * Builds the execution dialog for a row whose end time is still empty. filldropdown fills the
     * type spinner, and selecting that type loads the expense choices; the Execute button
     * validates and then starts BackgroundTask for the tapped row.
     */
    public void activityExecutionDialog(final Att_Model model) {
        LayoutInflater layoutInflater = LayoutInflater.from(Att_SavedData.this);
        View view = layoutInflater.inflate(R.layout.dialog_activity_execution, null);
        // These views are kept in fields because the type spinner's listener and FillExpense reach
        // them after this method returns.
        type = (Spinner) view.findViewById(R.id.type);
        expenseSpinner = (Spinner) view.findViewById(R.id.expenseActivitySpinner);
        expenseLayout = (LinearLayout) view.findViewById(R.id.expenseActivityLayout);
        desc = (EditText) view.findViewById(R.id.desc);
        filldropdown(model);
        // Ends the started row as the type "11" branch of the list tap does: the end time, the
        // location and the chosen expense are stamped on it and it is sent.
        dialogActivityAlert = new AlertDialog.Builder(this).setTitle(model.getType()).setView(view).setNegativeButton("Cancel", null)
                .setPositiveButton("Execute", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Location is checked first and then connectivity; either failure only
                        // shows a toast, and the dialog still closes because an AlertDialog button
                        // dismisses it.
                        mLastLocation = (mGoogleApiClient != null && mGoogleApiClient.isConnected()) ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;
                        if (mLastLocation == null) {
                            toastAlert("Couldn't get the location. Make sure location is enabled on the device");
                        } else if (!cd.isConnectingToInternet()) {
                            toastAlert("No internet found");
                        } else {
                            // The model is stamped with the current time in the US locale, the fix
                            // as text, the typed description and the chosen expense id; nothing
                            // reaches the database until the service confirms.
                            model.setEt(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date()));
                            model.setLat(String.valueOf(mLastLocation.getLatitude()));
                            model.setLng(String.valueOf(mLastLocation.getLongitude()));
                            model.setDescription(desc.getText().toString());
                            // The spinner position indexes the parallel id list, so the
                            // placeholder at position 0 sends "-1" and position 2 sends the id of
                            // the second relation row.
                            model.setExpenseActivityTypeId(activitiyIds.get(expenseSpinner.getSelectedItemPosition()));
                            // The task receives the index field, which is the position tapped to
                            // open this dialog.
                            new BackgroundTask(Att_SavedData.this).execute(String.valueOf(index));
                        }
                    }
                }).create();
        dialogActivityAlert.show();
    }

    public void AlertBox() {
        // Cannot be cancelled; "ok" opens this app's details page in system settings with request
        // code 20, where permissions can be granted.
        android.app.AlertDialog.Builder logoutbuiler = new android.app.AlertDialog.Builder(
                this);
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(Att_SavedData.this);
        View mView = layoutInflaterAndroid.inflate(R.layout.dialog_custom, null);
        logoutbuiler.setView(mView);

        logoutbuiler.setTitle("Permission Should be granted")
                .setCancelable(false)
                .setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package",
                                        getPackageName(), null));
                                Att_SavedData.this.startActivityForResult(intent,
                                        20);
                            }
                        }).show();
    }

    /**
     * Delegates to FillType with the row to execute.
     */
    public void filldropdown(final Att_Model model) {

        FillType(model);
    }

    private void FillExpense(ArrayList<ArrayList<String>> al2) {
        // New lists are made on each call, so choices from an earlier selection do not build up.
        activitiyIds = new ArrayList<String>();
        activities = new ArrayList<String>();
        isExpenseAllowed = new ArrayList<String>();

        activitiyIds.add("-1");
        activities.add("Select Activity");
        // isExpenseAllowed gets only this placeholder; the loop below fills the ids and labels but
        // not this list.
        isExpenseAllowed.add("Select Activity");

        // Each pair is [label, id] as built in FillType: get(0) becomes the shown text and get(1)
        // the id sent as ExpenseTypeID.
        for (int i = 0; i < al2.size(); i++) {
            activitiyIds.add(al2.get(i).get(1));
            activities.add(al2.get(i).get(0));

        }
        ArrayAdapter<String> data2 = new ArrayAdapter<String>(this,
                R.layout.spinner_item, activities);
        expenseSpinner.setAdapter(data2);
    }

    /**
     * Reset to new empty lists each time FillType runs.
     */
    List<String> actRelationId = new ArrayList<String>();
    List<String> expenseActivityId = new ArrayList<String>();
    List<String> isExpenseAllow = new ArrayList<String>();

    /**
     * Fills the type spinner with the placeholder and the row's own type, and installs the
     * listener that loads the expense choices for the selected type.
     */
    private void FillType(Att_Model model) {
        typee = new ArrayList<String>();
        typeid = new ArrayList<String>();
        actRelationId = new ArrayList<String>();
        expenseActivityId = new ArrayList<String>();
        isExpenseAllow = new ArrayList<String>();

        typee.add(0, "Select Type");
        typeid.add(0, "Select Type");

        typee.add(1, model.getType());
        typeid.add(1, model.getTypeid());
        ArrayAdapter<String> data = new ArrayAdapter<String>(this,
                R.layout.spinner_item, typee);
        type.setPrompt("Select Type");
        type.setAdapter(data);
        // The listener runs again on each selection. Position 0 only hides the expense section;
        // any other position reloads the expense list for the selected type id.
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                if (arg2 != 0) {
                    db.open();
                    // Columns 1 and 2 of each relation row are copied into a new pair, so a row
                    // ["a", "b", "c"] becomes ["b", "c"], shown as "b" with id "c".
                    ArrayList<ArrayList<String>> for_activity_exp = db.getActivityRelations(typeid.get(type.getSelectedItemPosition()));
                    db.close();
                    final ArrayList<ArrayList<String>> activiyrelationResults = new ArrayList<ArrayList<String>>();

                    for (int count = 0; count < for_activity_exp.size(); count++) {
                        final ArrayList<String> temp = new ArrayList<String>();
                        temp.add(for_activity_exp.get(count).get(1));
                        temp.add(for_activity_exp.get(count).get(2));
                        activiyrelationResults.add(temp);
                    }

                    FillExpense(activiyrelationResults);
                    // The expense section is visible only for type ids "9", "10" and "11".
                    if (typeid.get(type.getSelectedItemPosition()).equals("9")
                            || typeid.get(type.getSelectedItemPosition()).equals("10")
                            || typeid.get(type.getSelectedItemPosition()).equals("11")) {
                        expenseLayout.setVisibility(View.VISIBLE);
                    } else {
                        expenseLayout.setVisibility(View.GONE);
                    }
                    if (typeid.get(type.getSelectedItemPosition()).equals("11")) {
                        db.open();
                        // For type "11" the expense spinner is enabled only when
                        // checkAttendanceForToday("", -1, 11) returns at least one row; otherwise
                        // it stays disabled on the placeholder, which sends "-1".
                        ArrayList<Att_Model> attendanceList = db.checkAttendanceForToday("", -1, Integer.parseInt(typeid.get(type.getSelectedItemPosition())));
                        db.close();
                        if (attendanceList.size() > 0) {
                            expenseSpinner.setEnabled(true);
                        } else {
                            expenseSpinner.setEnabled(false);
                        }
                    } else {
                        // Other types go back to the placeholder and stay selectable.
                        expenseSpinner.setSelection(0);
                        expenseSpinner.setEnabled(true);
                    }
                } else {
                    expenseLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Selecting position 1 fires the listener, so the row's own type and its expense choices
        // are loaded as soon as the dialog appears.
        type.setSelection(1);

    }

    /**
     * Shows the given text as a long toast in this activity.
     */
    public void toastAlert(String curerntAtdress) {
        Toast.makeText(Att_SavedData.this, curerntAtdress, Toast.LENGTH_LONG)
                .show();
    }
}
