/*
 * Records an activity for the empid kept in shared preferences. The user picks a type and an
 * optional expense activity, and the send button runs settings, location, duplicate and monthly
 * outback checks before offering to send now or save for later. Online sends run Insert on
 * BackgroundTask, which calls a SOAP service and mirrors the reply into local history and
 * attendance rows. Offline or deferred sends go through GPSLocation, which waits for a fresh fix
 * and stores an UnExecuted row. For type "11", a send made while today's row exists reuses its
 * start time and adds an end time. Spinner positions index the parallel lists typeid/typee and
 * activitiyIds/activities.
 */
package com.application.bmc.atcoexe.Activities.Attendance;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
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
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.application.bmc.atcoexe.Models.ExpenseDetails;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.SyncImages.SyncImg;
import com.application.bmc.atcoexe.ConnectivityAndDate.LocationManagerInterface;
import com.application.bmc.atcoexe.ConnectivityAndDate.SmartLocationManager;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.DateFormat;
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

public class AttendanceActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    double lat, lng;
    /**
     * day, month and year are today's date parts as strings, set once in onCreate and copied into
     * every locally saved model, so they keep the values from when the screen was created.
     */
    String day, month, year, endDateTime;
    Spinner type, expenseSpinner;
    LinearLayout expenseLayout;
    EditText desc;
    Context cnt;
    ConnectionDetector cd;
    FloatingActionButton send;
    SharedPreferences sharedpreferences;
    /**
     * Pattern for every start and end time sent to the server and stored locally, and for parsing
     * the start time in a server reply. Locale.US keeps the digits and separators the same
     * whatever the device language is.
     */
    final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
    final DateFormat dateFormatServer = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US);
    private static final String TAG = AttendanceActivity.class.getSimpleName();
    /**
     * Request code handed to the Play Services error dialog that checkPlayServices shows.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    LocationManager locationManager;
    /**
     * Copied from the ActivityStatus preference in onCreate and forwarded unchanged as the boolean
     * status extra when the expense screen is opened from the bottom sheet.
     */
    public boolean activitystatus = false;
    /**
     * typee holds display names and typeid the matching ids. Index 0 in both is the "Select Type"
     * placeholder, and the type spinner's selected position indexes both lists, so they must
     * always have equal length.
     */
    List<String> typee = new ArrayList<String>();
    List<String> typeid = new ArrayList<String>();
    List<String> actRelationId = new ArrayList<String>();
    List<String> expenseActivityId = new ArrayList<String>();
    List<String> isExpenseAllow = new ArrayList<String>();
    /**
     * These lists are kept in step with the expense spinner. Index 0 is the placeholder with id
     * "-1", and later entries come from the relations of the chosen type. FillExpense replaces
     * them on each type change.
     */
    List<String> activitiyIds = new ArrayList<>();
    List<String> activities = new ArrayList<>();
    List<String> isExpenseAllowed = new ArrayList<String>();
    /**
     * Refreshed from a new ConnectionDetector right before each decision that uses it, so its
     * starting value only matters until the first check.
     */
    Boolean isInternetPresent = true;
    boolean oktoreadGoogleplay = false;
    LocationRequest locationRequest;
    Database db;
    /**
     * Written by onLocationChanged, then overwritten in the Yes handler with the fused provider's
     * last known location, which is the value the online send actually uses.
     */
    private Location mLastLocation;
    /**
     * Coordinates sent by the online path, copied from mLastLocation in the Yes handler. The
     * offline and save-for-later paths use the separate pair inside GPSLocation instead.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    Location location;
    /**
     * Tuning for createLocationRequest: an update every 7000 ms (7 s), never faster than 2500 ms
     * (2.5 s), and only after the device has moved at least 3 m.
     */
    private static final int UPDATE_INTERVAL = 7000;
    private static final int FATEST_INTERVAL = 2500;
    private static final int DISPLACEMENT = 3;
    /**
     * Holds today's latest stored row for type "11", set just before a send that ends it. Insert
     * and GPSLocation pass its id to updateAttendance, and they skip that update when it is null.
     */
    Att_Model attendanceData;

    /**
     * Returns whether GPS-backed location is on. Before API 19 it looks for the gps provider in
     * the comma-separated LOCATION_PROVIDERS_ALLOWED setting, and an empty or missing value means
     * off. From API 19 it reads LOCATION_MODE and accepts only high accuracy or sensors only.
     * Battery saving (network only), off, and a missing setting all return false.
     */
    public static boolean isGpsEnabled(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            String provider = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(provider)) {
                return false;
            }
            return provider.contains(LocationManager.GPS_PROVIDER);
        } else {
            int isLocationOff = 0;
            try {
                isLocationOff = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return isLocationOff == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY ||
                    isLocationOff == Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
        }
    }

    /**
     * Wires the form. db must exist before filldropdown, because FillType reads activity types
     * from it. The Play Services client and request are built only when checkPlayServices passes,
     * so mGoogleApiClient may stay null, and each later use of it checks for that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        setTitle("Activity Execution");
        type = findViewById(R.id.type);

        expenseSpinner = findViewById(R.id.expenseActivitySpinner);
        expenseLayout = findViewById(R.id.expenseActivityLayout);

        desc = findViewById(R.id.desc);
        send = findViewById(R.id.sendbutton);
        // Every preference this class reads or writes, including empid, username, the service URLs
        // and the auto-refresh values, lives in this one private file.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        activitystatus = sharedpreferences.getBoolean("ActivityStatus", false);
        if (checkPlayServices()) {
            // Building the GoogleApi client
            buildGoogleApiClient();
            createLocationRequest();
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // permitAll lifts every StrictMode thread check for the main thread, so the database calls
        // made from click handlers and spinner listeners are not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        db = new Database(this);

        cd = new ConnectionDetector(AttendanceActivity.this);
        // Runs after db is created and after type and expenseSpinner are found, because FillType
        // and its listener use all three.
        filldropdown();
        send.setOnClickListener(this);
        hideKeyboard();
        // Splitting a MM/dd/yyyy string gives part 0 as the month, part 1 as the day and part 2 as
        // the year. Each part is kept as text with any leading zero, such as "04".
        String currentDate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        month = currentDate.split("/")[0];
        day = currentDate.split("/")[1];
        year = currentDate.split("/")[2];
    }

    /**
     * Only clears focus from the focused view, if any. It makes no call to the input method
     * manager itself.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
    }

    /**
     * Inflates the shared toolbar menu, and onPrepareOptionsMenu then hides most of its items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my5, menu);
        return true;
    }

    /**
     * Hides every toolbar entry that this screen treats as a no-op. It does not touch the welcome,
     * settings and menubottom items, which keep their inflated visibility, and it shows the stored
     * username as the welcome title when one exists.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.weather).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.depots).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);

        if (sharedpreferences.contains("username")) {
            String username = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(username);
        }

        return true;
    }

    /**
     * Toolbar ids other than menubottom are consumed with no action, and returning true stops them
     * going further. menubottom opens a bottom sheet whose item ids reuse the same menu ids, so
     * the inner switch does the real navigation. Most entries finish this screen, so it does not
     * stay under the opened one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.dayview:
                return true;

            case R.id.refresh:
                return true;

            case R.id.weather:
                return true;

            case R.id.savedata:
                return true;

            case R.id.depots: {
                return true;
            }

            case R.id.newdoctors:
                return true;

            case R.id.sampledetails:
                return true;

            case R.id.unplan:
                return true;

            case R.id.about:
                return true;

            case R.id.settings:
                return true;

            case R.id.logout:
                return true;


            case R.id.menubottom:
                // Uses the grid layout with the menu_bottom_sheet_exe_planned items. The
                // listener's which argument is the chosen item's id, not a position, which is why
                // the inner switch compares it with R.id values.
                new BottomSheet.Builder(this, R.style.BottomSheet_DDialog).title("Menu").grid().sheet(R.menu.menu_bottom_sheet_exe_planned)
                        .listener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // One builder is created for each sheet click and shared by the
                                // savedata and downloadPdf entries. Each of those entries sets its
                                // own title and items on it.
                                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                        AttendanceActivity.this);

                                switch (which) {
                                    case R.id.dayview:
                                        startActivity(new Intent(AttendanceActivity.this, DayViewActivity.class));
                                        finish();
                                        break;

                                    case R.id.refresh: {
                                        // A new ConnectionDetector is made and connectivity read
                                        // at tap time, so an earlier result is not reused. Without
                                        // a connection, the Try Again button only closes the alert
                                        // and nothing is retried.
                                        cd = new ConnectionDetector(AttendanceActivity.this);
                                        isInternetPresent = cd.isConnectingToInternet();
                                        if (isInternetPresent == true) {
                                            new RefreshData(AttendanceActivity.this);
                                        } else {
                                            AlertDialog.Builder alert = new AlertDialog.Builder(AttendanceActivity.this);
                                            alert.setTitle("Alert");
                                            alert.setMessage("Internet Connection Required");
                                            alert.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            alert.show();
                                        }
                                        break;
                                    }

                                    // Finishing this screen and starting a new copy resets the
                                    // form, both spinners and all the lists to their starting
                                    // state.
                                    case R.id.activityExecution:
                                        finish();
                                        startActivity(new Intent(AttendanceActivity.this, AttendanceActivity.class));
                                        break;

                                    case R.id.newdoctors:
                                        finish();
                                        startActivity(new Intent(AttendanceActivity.this, NewDoctorActivtiy.class));
                                        break;

                                    case R.id.sampledetails:
                                        finish();
                                        startActivity(new Intent(AttendanceActivity.this, SampleDetails.class));
                                        break;

                                    case R.id.unplan:
                                        startActivity(new Intent(AttendanceActivity.this, ExePlannedActivity.class));
                                        finish();
                                        break;

                                    case R.id.savedata: {
                                        // Positions 0 to 3 of this list match the cases of the
                                        // inner switch below. After the chosen screen starts, the
                                        // dialog is cancelled and this screen is finished.
                                        CharSequence[] saveddata = {" Saved Calls ", " Saved Doctor Location ", " Saved New Doctor ", " Saved Activities "};
                                        alertDialog.setTitle(" Select ");
                                        alertDialog.setSingleChoiceItems(saveddata, -1, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Context context = ((AlertDialog) dialog).getContext();
                                                switch (which) {
                                                    // If Saved calls is clicked
                                                    case 0:
                                                        context.startActivity(new Intent(context, SavedCalls.class));
                                                        dialog.cancel();
                                                        finish();
                                                        break;

                                                    // If saved doctor location is clicked
                                                    case 1:
                                                        context.startActivity(new Intent(context, SavedDocLocReset.class));
                                                        dialog.cancel();
                                                        finish();
                                                        break;


                                                    // If saved new doctor is clicked
                                                    case 2:
                                                        context.startActivity(new Intent(context, SavedNewDoctors.class));
                                                        dialog.cancel();
                                                        finish();
                                                        break;

                                                    case 3:
                                                        context.startActivity(new Intent(context, Att_SavedData.class));
                                                        dialog.cancel();
                                                        finish();
                                                        break;
                                                }
                                            }

                                        });
                                        alertDialog.create().show();

                                        break;

                                    }
                                    case R.id.expenses: {
                                        finish();
                                        startActivity(new Intent(AttendanceActivity.this, IndividualExpense.class).putExtra("status", activitystatus));
                                        break;
                                    }
                                    case R.id.syncimages: {
                                        cd = new ConnectionDetector(AttendanceActivity.this);
                                        isInternetPresent = cd.isConnectingToInternet();
                                        if (isInternetPresent == true) {
                                            new SyncImg(AttendanceActivity.this);
                                        } else {
                                            AlertDialog.Builder alert = new AlertDialog.Builder(AttendanceActivity.this);
                                            alert.setTitle("Alert");
                                            alert.setMessage("Internet Connection Required");
                                            alert.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            alert.show();
                                        }
                                        break;
                                    }
                                    case R.id.downloadPdf: {
                                        // Connectivity is checked again when a download is chosen,
                                        // not when the chooser opens. A lost connection therefore
                                        // shows the alert instead of starting LoadPdf or
                                        // LoadVideos.
                                        final ConnectionDetector cdd = new ConnectionDetector(AttendanceActivity.this);
                                        alertDialog.setTitle(" Select ");
                                        CharSequence[] downloadData = {" Download PDF's ", " Download Videos "};
                                        alertDialog.setSingleChoiceItems(downloadData, -1, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Context context = ((AlertDialog) dialog).getContext();
                                                switch (which) {
                                                    // If Pdf is clicked
                                                    case 0:
                                                        if (cdd.isConnectingToInternet()) {
                                                            new LoadPdf(AttendanceActivity.this);
                                                        } else {
                                                            AlertDialog.Builder alert = new AlertDialog.Builder(AttendanceActivity.this);
                                                            alert.setTitle("Alert");
                                                            alert.setMessage("Internet Connection Required");
                                                            alert.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            });
                                                            alert.show();
                                                        }
                                                        break;
                                                    case 1:
                                                        if (cdd.isConnectingToInternet()) {
                                                            new LoadVideos(AttendanceActivity.this);
                                                        } else {
                                                            AlertDialog.Builder alert = new AlertDialog.Builder(AttendanceActivity.this);
                                                            alert.setTitle("Alert");
                                                            alert.setMessage("Internet Connection Required");
                                                            alert.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            });
                                                            alert.show();
                                                        }
                                                        break;
                                                }
                                            }

                                        });
                                        // Cancel is wired as the positive button here and only
                                        // dismisses the chooser.
                                        alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }

                                        });
                                        alertDialog.create().show();
                                        break;

                                    }

                                    case R.id.about: {

                                        // If about is clicked
                                        PackageManager packageManager = getPackageManager();
                                        PackageInfo packageInfo = null;
                                        try {
                                            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        String version = packageInfo.versionName;
                                        final View view = LayoutInflater.from(AttendanceActivity.this).inflate(R.layout.dialog_about, null);
                                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(AttendanceActivity.this);
                                        builder.setTitle("About");
                                        builder.setView(view);

                                        TextView websitelink = view.findViewById(R.id.websitelink);
                                        // ORs in the underline flag, so the link text keeps its
                                        // existing paint flags.
                                        websitelink.setPaintFlags(websitelink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        websitelink.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse("http://www.vendor.example/"));
                                                startActivity(intent);
                                            }
                                        });

                                        TextView appversion = view.findViewById(R.id.appversion);
                                        appversion.setText("App Version: " + version);

                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                        builder.create().show();
                                        break;
                                    }

                                    case R.id.locationreset:
                                        finish();
                                        startActivity(new Intent(AttendanceActivity.this, DocLocationResetActivity.class));
                                        break;

                                    case R.id.settings:
                                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                                        // Removes any fragment already tagged "dialog" and adds
                                        // the transaction to the back stack. Only one settings
                                        // dialog then carries that tag, and back closes it.
                                        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                                        if (prev != null) {
                                            ft.remove(prev);
                                        }
                                        ft.addToBackStack(null);
                                        // Create and show the dialog.
                                        new Frag_Settings().show(ft, "dialog");
                                        break;

                                    case R.id.logout: {
                                        android.app.AlertDialog.Builder logout = new android.app.AlertDialog.Builder(AttendanceActivity.this);
                                        logout.setTitle("Logout");
                                        logout.setMessage("Are you sure you want to logout?");
                                        logout.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Clearing wipes every preference, so these six
                                                // values are read first and written back afterwards.
                                                // The defaults here apply only when a key was never
                                                // stored.
                                                String baseurl = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/CRM/webservice/");
                                                String baseMobileurl = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/");
                                                String loginUrl = sharedpreferences.getString("URL", ExtraClass.URL);
                                                String fileUrl = sharedpreferences.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
                                                String autoRefreshToggle = sharedpreferences.getString("autoRefreshToggle", "OFF");
                                                // The auto-refresh interval is stored as text, and
                                                // its default is the string 600000.
                                                String autoRefreshTimeInterval = sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(600000));
                                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                                // commit writes synchronously, so the cleared state
                                                // is in place before the second editor restores the
                                                // kept values.
                                                editor.clear();
                                                editor.commit();
                                                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                                                editor1.putString("BaseUrl", baseurl);
                                                editor1.putString("MobileServiceUrl", baseMobileurl);
                                                editor1.putString("URL", loginUrl);
                                                editor1.putString("UrlCallForFileLoading", fileUrl);
                                                editor1.putString("autoRefreshToggle", autoRefreshToggle);
                                                editor1.putString("autoRefreshTimeInterval", autoRefreshTimeInterval);
                                                editor1.commit();

                                                // Runs after the restore, so isUserLoginChecked set
                                                // to false is the one extra key that survives
                                                // logout. Login is then started and this screen
                                                // finished.
                                                stoppingServiceAndLogout();

                                                startActivity(new Intent(AttendanceActivity.this, Login.class));
                                                finish();
                                            }

                                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).show();
                                        break;
                                    }
                                }

                            }
                        })
                        .show();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only the type spinner is loaded here. The expense choices are loaded later, each time a real
     * type is picked.
     */
    public void filldropdown() {
        FillType();
    }

    /**
     * Rebuilds the expense lists from two-column rows, reading column 0 as the label and column 1
     * as the id, behind a placeholder at index 0. For rows [["A","2"],["B","5"]], the labels
     * become Select Activity, A, B and activitiyIds becomes -1, 2, 5, so spinner position 1 maps
     * to id 2. A fresh adapter replaces the spinner's old one.
     */
    private void FillExpense(ArrayList<ArrayList<String>> actRel) {
        activitiyIds = new ArrayList<String>();
        activities = new ArrayList<String>();
        isExpenseAllowed = new ArrayList<String>();
        activitiyIds.add("-1");
        activities.add("Select Activity");
        isExpenseAllowed.add("Select Activity");
        for (int i = 0; i < actRel.size(); i++) {
            activitiyIds.add(actRel.get(i).get(1));
            activities.add(actRel.get(i).get(0));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, activities);
        expenseSpinner.setAdapter(adapter);
    }

    /**
     * Loads the types once from the database, reading column 0 as the id and column 1 as the name.
     * It adds the placeholder first, then installs the listener that reloads the expense choices
     * whenever the selected type changes.
     */
    private void FillType() {
        typee = new ArrayList<String>();
        typeid = new ArrayList<String>();
        actRelationId = new ArrayList<String>();
        expenseActivityId = new ArrayList<String>();
        isExpenseAllow = new ArrayList<String>();
        // Both lists get the placeholder at index 0, so spinner position p maps to typeid.get(p)
        // and typee.get(p) for every p.
        typee.add(0, "Select Type");
        typeid.add(0, "Select Type");
        // Here, as everywhere in this class, the database is opened right before each query and
        // closed right after it.
        db.open();
        ArrayList<ArrayList<String>> attTypes = db.getAttendanceActivities();
        db.close();

        for (int i = 0; i < attTypes.size(); i++) {
            // type "8" is not offered here
            if (!attTypes.get(i).get(0).equals("8")) {
                // Ids and names are appended together, so typeid and typee keep matching indexes.
                // For rows with ids 3, 8 and 9, the lists end up as placeholder, 3, 9.
                typeid.add(attTypes.get(i).get(0));
                typee.add(attTypes.get(i).get(1));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, typee);
        type.setPrompt("Select Type");
        type.setAdapter(adapter);

        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the placeholder. It only hides the expense section and leaves the
                // expense lists from the previous type in place.
                if (pos != 0) {
                    db.open();
                    // Relation rows are reduced to their columns 1 and 2, which FillExpense then
                    // reads as label and id.
                    ArrayList<ArrayList<String>> activityRel = db.getActivityRelations(typeid.get(type.getSelectedItemPosition()));
                    db.close();
                    ArrayList<ArrayList<String>> list = new ArrayList<>();
                    for (int i = 0; i < activityRel.size(); i++) {
                        ArrayList<String> strings = new ArrayList<>();
                        strings.add(activityRel.get(i).get(1));
                        strings.add(activityRel.get(i).get(2));
                        list.add(strings);
                    }
                    FillExpense(list);

                    // The expense section is shown only for ids "9", "10" and "11". For other ids
                    // it is hidden, yet activitiyIds still follows the hidden spinner, and its
                    // selected id is still sent.
                    if (typeid.get(type.getSelectedItemPosition()).equals("9") || typeid.get(type.getSelectedItemPosition()).equals("10") || typeid.get(type.getSelectedItemPosition()).equals("11")) {
                        expenseLayout.setVisibility(View.VISIBLE);
                    } else {
                        expenseLayout.setVisibility(View.GONE);
                    }

                    // For id "11", the expense choice stays editable only while at least one row
                    // for today already exists for that type; otherwise the spinner is disabled.
                    if (typeid.get(type.getSelectedItemPosition()).equals("11")) {
                        db.open();
                        ArrayList<Att_Model> attendance = db.checkAttendanceForToday("", -1, Integer.parseInt(typeid.get(type.getSelectedItemPosition())));
                        db.close();
                        if (attendance.size() > 0) {
                            expenseSpinner.setEnabled(true);
                        } else {
                            expenseSpinner.setEnabled(false);
                        }
                    } else {
                        // For other ids, the choice is reset to the placeholder and re-enabled,
                        // which undoes any disable left over from id "11".
                        expenseSpinner.setSelection(0);
                        expenseSpinner.setEnabled(true);
                    }
                } else {
                    expenseLayout.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
    }

    /**
     * Back always opens the day view and closes this screen, instead of returning to whatever
     * screen was below.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, DayViewActivity.class));
        finish();
    }

    /**
     * Runs the send checks in order and stops at the first failure: automatic time and zone,
     * location mode, type and expense selection, today's history, and the monthly outback limit.
     * Only when all pass does it ask whether to send now or save for later. Any exception inside
     * the try, such as an empty or non-numeric stored empid, ends in the catch with a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendbutton: {
                // The phone type is read on every tap. Devices without telephony skip both
                // time-setting branches and go straight to the location check.
                TelephonyManager mTelephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                // automatic date and time is only checked on devices with a phone radio
                if (mTelephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                    // From API 17 these settings are read from Settings.Global, and earlier from
                    // Settings.System. Both AUTO_TIME and AUTO_TIME_ZONE must read 1, and a
                    // missing setting reads 0, so it counts as off.
                    if (Build.VERSION.SDK_INT > 16) {
                        if (Settings.Global.getInt(getContentResolver(),
                                Settings.Global.AUTO_TIME, 0) != 1 || Settings.Global.getInt(getContentResolver(),
                                Settings.Global.AUTO_TIME_ZONE, 0) != 1

                                ) {
                            // The dialog cannot be cancelled. OK opens the date settings, and the
                            // send is abandoned either way, so the user must tap send again
                            // afterwards.
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    this);
                            builder.setMessage("Unable to execute expense, please check automatic date and time in settings")
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        }
                    } else {
                        if (Build.VERSION.SDK_INT <= 16) {
                            if (Settings.System.getInt(getContentResolver(),
                                    Settings.System.AUTO_TIME, 0) != 1 ||
                                    Settings.System.getInt(getContentResolver(),
                                            Settings.System.AUTO_TIME_ZONE, 0) != 1) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        this);
                                builder.setMessage("Unable to execute expense, please check automatic date and time in settings")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                return;
                            }
                        }
                    }
                }
                // GPS must be on according to isGpsEnabled. A network-only location mode is
                // rejected here, even though the save paths later accept the network provider
                // alone.
                if (isGpsEnabled(this) == false) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(AttendanceActivity.this);
                    builder1.setTitle("Location Services Not Active");
                    builder1.setMessage("Please enable Location Services and GPS");
                    builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(i);
                            finish();
                        }
                    });
                    Dialog alertDialog = builder1.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    // The key listener consumes the back key, so the only way out is OK, which
                    // opens the location settings and finishes this screen.
                    alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            boolean keyDown = false;

                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                keyDown = true;
                            }

                            return keyDown;
                        }
                    });
                    alertDialog.dismiss();
                    alertDialog.show();
                } else {
                    // Position 0 is the placeholder. Ids "9" and "10" also require a real expense
                    // choice, while id "11" does not.
                    if (type.getSelectedItemPosition() == 0) {
                        alert("Provide AttendanceActivity Type");
                        return;
                    } else {
                        if (typeid.get(type.getSelectedItemPosition()).equals("10") || typeid.get(type.getSelectedItemPosition()).equals("9")) {
                            if (expenseSpinner.getSelectedItemPosition() == 0) {
                                alert("Provide Expense Type");
                                return;
                            }
                        }
                    }
                    try {
                        // Today's MM/dd/yyyy string is captured once here, and later passed to
                        // Insert as params[11] to date the history row.
                        String currentDateforInsertHistory = "";
                        DateFormat dateFormat11 = new SimpleDateFormat("MM/dd/yyyy");
                        Date date77 = new Date();
                        currentDateforInsertHistory = dateFormat11.format(date77);
                        String isCallHistoryAvailable = "";
                        String isCallHistoryAvailable2 = "";

                        // For id "11", history is looked up by type and the selected expense id.
                        // Other types look up by today's day, month and year, and also run a
                        // second lookup for type 11 with expense id -1.
                        if (typeid.get(type.getSelectedItemPosition()).equals("11")) {
                            db.open();
                            // The stored empid, the type id and the selected expense id are parsed
                            // to ints. A placeholder expense selection passes -1.
                            isCallHistoryAvailable = db.checkCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf(typeid.get(type.getSelectedItemPosition())), Integer.valueOf(activitiyIds.get(expenseSpinner.getSelectedItemPosition())));
                            db.close();
                        } else {
                            // From the MM/dd/yyyy parts, day comes from part 1, month from part 0
                            // and year from part 2, in the argument order used here.
                            String[] splitted = (dateFormat11.format(date77)).split("/");
                            db.open();
                            isCallHistoryAvailable = db.checkCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf(splitted[1]), Integer.valueOf(splitted[0]), Integer.valueOf(splitted[2]), Integer.valueOf(typeid.get(type.getSelectedItemPosition())));
                            db.close();

                            db.open();
                            isCallHistoryAvailable2 = db.checkCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf("11"), Integer.valueOf("-1"));
                            db.close();
                        }

                        // A non-empty result blocks only ids "5", "10" and "9". Any other type may
                        // be executed again on the same day.
                        if (!isCallHistoryAvailable.equals("")) {
                            if (typeid.get(type.getSelectedItemPosition()).equals("5") || typeid.get(type.getSelectedItemPosition()).equals("10") || typeid.get(type.getSelectedItemPosition()).equals("9")) {
                                Toast.makeText(AttendanceActivity.this, "You had already execute activity", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }

                        // isCallHistoryAvailable2 is filled only for types other than "11", so
                        // this block never stops id "11" itself.
                        if (!isCallHistoryAvailable2.equals("")) {
                            Toast.makeText(AttendanceActivity.this, "Unable to execute this, As you are in SPM Meeting", Toast.LENGTH_LONG).show();
                            return;
                        }

                        final Date date;
                        date = new Date();
                        final String dateforInsertHistory = currentDateforInsertHistory;

                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                        Date now = new Date();
                        String strDate = sdfDate.format(now);
                        db.open();
                        // Expense rows for today's yyyy-MM-dd key. Their outback fields feed the
                        // running total below.
                        ArrayList<ExpenseDetails> expenseDetails = db.getAllExpenseDetail(strDate);
                        db.close();

                        // The outback check runs only when the chosen expense id is "2", and it
                        // walks every expense row returned for today.
                        int countOutBack = 0;

                        if (activitiyIds.get(expenseSpinner.getSelectedItemPosition()).equals("2")) {
                            for (int o = 0; o < expenseDetails.size(); o++) {
                                // Outback values are summed row by row, and the running total is
                                // compared with each row's overall limit. For example, with
                                // outback 1 and 1 and an overall limit of 1, the total reaches 2
                                // on the second row and the send is refused. A non-numeric value
                                // throws and is caught below, which shows an error message.
                                countOutBack = countOutBack + Integer.parseInt(expenseDetails.get(o).getOutback());
                                // On each row the date test runs before the limit test, so a row
                                // dated today stops the send with the daily message even when the
                                // running total is also over. Dates are compared as yyyy-MM-dd
                                // strings, so a stored date in another format never matches.
                                if (strDate.equals(expenseDetails.get(o).getDates())) {
                                    Toast.makeText(AttendanceActivity.this, "Already executed outback for today", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (countOutBack > Integer.parseInt(expenseDetails.get(o).getOverallOutback())) {
                                    Toast.makeText(AttendanceActivity.this, "Already executed allowed outback for the month", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }

                        // date2 holds the time of the send tap. Both dialog buttons below use it
                        // as the start or end time, not the time the button itself is pressed.
                        final Date date2 = date;
                        final AlertDialog.Builder alert = new android.app.AlertDialog.Builder(AttendanceActivity.this);
                        alert.setTitle("Execute Activity");
                        // Yes sends now when online and falls back to a local save when offline.
                        // The negative button always stores locally.
                        alert.setMessage("Are you sure you want to send this now Or save it for later ? ");
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Connectivity and location are read again when Yes is tapped.
                                // Without a connected client, the location is null and the send
                                // stops with the location toast.
                                isInternetPresent = cd.isConnectingToInternet();
                                mLastLocation = (mGoogleApiClient != null && mGoogleApiClient.isConnected()) ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;
                                if (mLastLocation != null) {
                                    latitude = mLastLocation.getLatitude();
                                    longitude = mLastLocation.getLongitude();
                                    // For id "11", today's rows decide the phase. With a row, its
                                    // start time is reused and date2 becomes the end time; without
                                    // one, date2 is the start and the end stays empty.
                                    // attendanceData is cleared first, so a row found on an
                                    // earlier tap is not updated by mistake.
                                    if (typeid.get(type.getSelectedItemPosition()).equals("11")) {
                                        db.open();
                                        ArrayList<Att_Model> attendance = db.checkAttendanceForToday("", -1, Integer.parseInt(typeid.get(type.getSelectedItemPosition())));
                                        db.close();
                                        attendanceData = null;
                                        if (attendance.size() > 0) {
                                            // When several rows exist for today, the last one in
                                            // the returned list is the one that gets ended.
                                            attendanceData = attendance.get(attendance.size() - 1);
                                            if (isInternetPresent) {
                                                // The 14 arguments follow Insert's params order.
                                                // Index 11 is today's MM/dd/yyyy and index 13 is the
                                                // type name; Insert uses both only for local rows,
                                                // not in the SOAP request.
                                                new AttendanceActivity.BackgroundTask(AttendanceActivity.this).execute(typeid.get(type.getSelectedItemPosition()), attendanceData.getSt(), String.valueOf(latitude), String.valueOf(longitude), desc.getText().toString(),
                                                        sharedpreferences.getString("empid", ""), "", activitiyIds.get(expenseSpinner.getSelectedItemPosition()), dateFormat.format(date2), "", "", dateforInsertHistory, endDateTime, typee.get(type.getSelectedItemPosition()));
                                            } else {
                                                // Offline, at least one of the GPS and network
                                                // providers must be on before GPSLocation waits for
                                                // its own fix. The fused coordinates read above are
                                                // not reused.
                                                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                                if ((!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) && (!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                                                    Toast.makeText(AttendanceActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                                } else {
                                                    // The row keeps its original start time, gets date2
                                                    // as its end time and has status UnExecuted. Because
                                                    // the end time is set, GPSLocation fills in the
                                                    // coordinates and updates the row named by
                                                    // attendanceData.
                                                    Att_Model mdl = new Att_Model();
                                                    mdl.setTypeid(typeid.get(type.getSelectedItemPosition()));
                                                    mdl.setSt(attendanceData.getSt());
                                                    mdl.setDescription(desc.getText().toString());
                                                    mdl.setEmpid(sharedpreferences.getString("empid", ""));
                                                    mdl.setOther("");
                                                    mdl.setExpenseActivityTypeId(activitiyIds.get(expenseSpinner.getSelectedItemPosition()));
                                                    mdl.setEt(dateFormat.format(date2));
                                                    mdl.setStatus("UnExecuted");
                                                    mdl.setDay(day);
                                                    mdl.setMonth(month);
                                                    mdl.setYear(year);
                                                    mdl.setType(type.getSelectedItem().toString());

                                                    // GPSLocation is started from this dialog callback
                                                    // on the UI thread, where AsyncTask.execute must be
                                                    // called.
                                                    AttendanceActivity.GPSLocation g = new AttendanceActivity.GPSLocation(mdl);
                                                    g.execute();

                                                }
                                            }
                                        } else {
                                            if (isInternetPresent) {
                                                // Same argument order as above, but with date2 as
                                                // the start time and an empty end time, which makes
                                                // Insert take its insert branch.
                                                new BackgroundTask(AttendanceActivity.this).execute(typeid.get(type.getSelectedItemPosition()), dateFormat.format(date2), String.valueOf(latitude), String.valueOf(longitude), desc.getText().toString(),
                                                        sharedpreferences.getString("empid", ""), "", activitiyIds.get(expenseSpinner.getSelectedItemPosition()), "", "", "", dateforInsertHistory, endDateTime, typee.get(type.getSelectedItemPosition()));
                                            } else {
                                                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                                if ((!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) && (!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                                                    Toast.makeText(AttendanceActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                                } else {
                                                    // A start-phase row: the start time is date2 and the
                                                    // end time is empty, so GPSLocation inserts a new
                                                    // row and a history entry.
                                                    Att_Model mdl = new Att_Model();
                                                    mdl.setTypeid(typeid.get(type.getSelectedItemPosition()));
                                                    mdl.setSt(dateFormat.format(date2));
                                                    mdl.setDescription(desc.getText().toString());
                                                    mdl.setEmpid(sharedpreferences.getString("empid", ""));
                                                    mdl.setOther("");
                                                    mdl.setExpenseActivityTypeId(activitiyIds.get(expenseSpinner.getSelectedItemPosition()));
                                                    mdl.setEt("");
                                                    mdl.setStatus("UnExecuted");
                                                    mdl.setDay(day);
                                                    mdl.setMonth(month);
                                                    mdl.setYear(year);
                                                    mdl.setType(type.getSelectedItem().toString());

                                                    AttendanceActivity.GPSLocation g = new AttendanceActivity.GPSLocation(mdl);
                                                    g.execute();
                                                }
                                            }
                                        }
                                    } else {
                                        // Types other than "11" always send a start time only,
                                        // with an empty end time, so Insert inserts on success.
                                        if (isInternetPresent) {
                                            new BackgroundTask(AttendanceActivity.this).execute(typeid.get(type.getSelectedItemPosition()), dateFormat.format(date2), String.valueOf(latitude), String.valueOf(longitude), desc.getText().toString(),
                                                    sharedpreferences.getString("empid", ""), "", activitiyIds.get(expenseSpinner.getSelectedItemPosition()), "", "", "", dateforInsertHistory, endDateTime, typee.get(type.getSelectedItemPosition()));
                                        } else {
                                            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                            if ((!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) && (!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                                                Toast.makeText(AttendanceActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                            } else {
                                                Att_Model mdl = new Att_Model();
                                                mdl.setTypeid(typeid.get(type.getSelectedItemPosition()));
                                                mdl.setSt(dateFormat.format(date2));
                                                mdl.setDescription(desc.getText().toString());
                                                mdl.setEmpid(sharedpreferences.getString("empid", ""));
                                                mdl.setOther("");
                                                mdl.setExpenseActivityTypeId(activitiyIds.get(expenseSpinner.getSelectedItemPosition()));
                                                mdl.setEt("");
                                                mdl.setStatus("UnExecuted");
                                                mdl.setDay(day);
                                                mdl.setMonth(month);
                                                mdl.setYear(year);
                                                mdl.setType(type.getSelectedItem().toString());

                                                AttendanceActivity.GPSLocation g = new AttendanceActivity.GPSLocation(mdl);
                                                g.execute();
                                            }
                                        }
                                    }
                                } else {
                                    // Reached when the client is missing or not connected, or when
                                    // the fused provider has no last known location.
                                    Toast.makeText(AttendanceActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        alert.setNegativeButton("Save it for Later.", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Saving for later needs only one enabled provider, GPS or
                                // network. The fused client and the connection state are not
                                // consulted.
                                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                if ((!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) && (!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                                    Toast.makeText(AttendanceActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                } else {
                                    // Uses the same phase rule as the Yes path: an existing row
                                    // for today is ended, otherwise a new one is started.
                                    if (typeid.get(type.getSelectedItemPosition()).equals("11")) {
                                        db.open();
                                        ArrayList<Att_Model> attendance = db.checkAttendanceForToday("", -1, Integer.parseInt(typeid.get(type.getSelectedItemPosition())));
                                        db.close();
                                        if (attendance.size() > 0) {
                                            // Setting attendanceData here lets GPSLocation update
                                            // this row instead of adding one, since the model
                                            // carries an end time.
                                            attendanceData = attendance.get(attendance.size() - 1);
                                            Att_Model mdl = new Att_Model();
                                            mdl.setTypeid(typeid.get(type.getSelectedItemPosition()));
                                            mdl.setSt(attendanceData.getSt());
                                            mdl.setDescription(desc.getText().toString());
                                            mdl.setEmpid(sharedpreferences.getString("empid", ""));
                                            mdl.setOther("");
                                            mdl.setExpenseActivityTypeId(activitiyIds.get(expenseSpinner.getSelectedItemPosition()));
                                            mdl.setEt(dateFormat.format(date2));
                                            mdl.setStatus("UnExecuted");
                                            mdl.setDay(day);
                                            mdl.setMonth(month);
                                            mdl.setYear(year);
                                            mdl.setType(type.getSelectedItem().toString());
                                            AttendanceActivity.GPSLocation g = new AttendanceActivity.GPSLocation(mdl);
                                            g.execute();
                                        } else {
                                            Att_Model mdl = new Att_Model();
                                            mdl.setTypeid(typeid.get(type.getSelectedItemPosition()));
                                            mdl.setSt(dateFormat.format(date2));
                                            mdl.setDescription(desc.getText().toString());
                                            mdl.setEmpid(sharedpreferences.getString("empid", ""));
                                            mdl.setOther("");
                                            mdl.setExpenseActivityTypeId(activitiyIds.get(expenseSpinner.getSelectedItemPosition()));
                                            mdl.setEt("");
                                            mdl.setStatus("UnExecuted");
                                            mdl.setDay(day);
                                            mdl.setMonth(month);
                                            mdl.setYear(year);
                                            mdl.setType(type.getSelectedItem().toString());
                                            AttendanceActivity.GPSLocation g = new AttendanceActivity.GPSLocation(mdl);
                                            g.execute();
                                        }
                                    } else {
                                        Att_Model mdl = new Att_Model();
                                        mdl.setTypeid(typeid.get(type.getSelectedItemPosition()));
                                        mdl.setSt(dateFormat.format(date2));
                                        mdl.setDescription(desc.getText().toString());
                                        mdl.setEmpid(sharedpreferences.getString("empid", ""));
                                        mdl.setOther("");
                                        mdl.setExpenseActivityTypeId(activitiyIds.get(expenseSpinner.getSelectedItemPosition()));
                                        mdl.setEt("");
                                        mdl.setStatus("UnExecuted");
                                        mdl.setDay(day);
                                        mdl.setMonth(month);
                                        mdl.setYear(year);
                                        mdl.setType(type.getSelectedItem().toString());
                                        AttendanceActivity.GPSLocation g = new AttendanceActivity.GPSLocation(mdl);
                                        g.execute();
                                    }
                                }
                            }

                        });
                        alert.show();
                    } catch (Exception ex) {
                        // Catches failures from the lookups and parsing above, including an empty
                        // or non-numeric empid or expense id. It only shows a toast and leaves the
                        // form as it is.
                        ex.printStackTrace();
                        alert("Unable to execute activity");
                    }
                }
                break;
            }
        }
    }


    /**
     * Runs on BackgroundTask's worker thread. It sends params to the setAttendance_NewStructure
     * SOAP method and turns the text reply into local writes and a message posted with
     * runOnUiThread. Replies are matched in this order: containing "<", containing "Successfully",
     * then exact codes, with anything else giving a generic message. Any exception shows a
     * connection message and returns to the day view.
     */
    void Insert(String[] params) {//parameters sent
        // Turns off HTTP keep-alive for the whole process, and the Connection: close header below
        // also asks the server to close the socket after the call.
        System.setProperty("http.keepAlive", "false");
        // The endpoint is the MobileServiceUrl preference with SchdulerDayView.asmx appended, so
        // the stored value must end with a slash.
        String URL = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/") + "SchdulerDayView.asmx";
        HttpTransportSE androidHttpTransport;
        String SOAP_ACTION = "http://tempuri.org/" + "setAttendance_NewStructure";
        try {
            /* type id, start date time, lat, lng, description, employee id, other type,
             * expense type id, end date time, flag, visit shift, history date, end date time, type name */
            SoapObject Request = new SoapObject("http://tempuri.org/", "setAttendance_NewStructure");
            Request.addProperty("ID", params[0]);
            Request.addProperty("StartDateTime", params[1]);
            Request.addProperty("lat", params[2]);
            Request.addProperty("lng", params[3]);
            Request.addProperty("description", params[4]);
            Request.addProperty("Employeeid", params[5]);
            Request.addProperty("Othertype", params[6]);
            Request.addProperty("ExpenseTypeID", params[7]);
            Request.addProperty("EndDateTime", params[8]);
            Request.addProperty("Flag", params[9]);
            // Only params 0 to 10 go into the request. params 11 and 13 are used only for the
            // local history and attendance rows.
            Request.addProperty("Visitshift", params[10]);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet set to true switches ksoap2 to the serialization style that .NET ASMX
            // services expect.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);

            // The transport waits up to 120000 ms, that is two minutes, for the call.
            androidHttpTransport = new HttpTransportSE(URL, 120000);
            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            headerList.add(new HeaderProperty("Connection", "close"));

            // The headers are sent along with the SOAPAction built from the tempuri namespace and
            // the method name.
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope, headerList);

            // The reply is read as a single primitive. A structured reply fails the cast and ends
            // in the catch.
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();


            // A null reply skips every branch, so no message is shown, no navigation happens, and
            // BackgroundTask just closes its dialog.
            if (response != null) {
                if (response.toString().contains("<")) {
                    // activity was already started earlier; store it locally as unexecuted
                    String[] responseStr = response.toString().split("<")[1].split("~");
                    String ServerDateTImeFormated = "";
                    try {
                        // The start time is parsed and reformatted with the same pattern. If
                        // parsing fails, the text stays empty, the split below yields one part,
                        // and reading part 1 throws into the outer catch.
                        Date date = dateFormat.parse(responseStr[4]);
                        ServerDateTImeFormated = dateFormat.format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String[] splitted2 = ServerDateTImeFormated.split(" ");
                    String time = splitted2[0];
                    String[] splitted = time.split("/");
                    Att_Model mdl = new Att_Model();
                    mdl.setTypeid(responseStr[0]);
                    mdl.setSt(ServerDateTImeFormated);
                    mdl.setLat("");
                    mdl.setLng("");
                    mdl.setDescription(responseStr[6]);
                    mdl.setEmpid(responseStr[3]);
                    mdl.setExpenseActivityTypeId(responseStr[2]);
                    mdl.setEt("");
                    mdl.setStatus("UnExecuted");
                    // From the date part of the start time, part 0 gives the month, part 1 the day
                    // and part 2 the year.
                    mdl.setDay(splitted[1]);
                    mdl.setMonth(splitted[0]);
                    mdl.setYear(splitted[2]);
                    mdl.setType(responseStr[1]);
                    // The row is added as UnExecuted with empty coordinates, using the server's
                    // start time rather than the local one.
                    db.open();
                    db.addAttendance(mdl);
                    db.close();
                    db.open();
                    // Records the reply's type, day, month, year and expense id against the stored
                    // empid, parsing each to an int.
                    db.insertCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf(responseStr[0]), Integer.valueOf(splitted[1]), Integer.valueOf(splitted[0]), Integer.valueOf(splitted[2]), Integer.valueOf(responseStr[2]));
                    db.close();
                    // Reads the expense spinner's current selection, not the expense id from the
                    // reply.
                    updatingExpenseDetailIfOutbackgiven();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The dialog's Open button leads to the saved-activities screen, where
                            // this row has to be completed.
                            AlertForReport("You had executed this activity earlier to complete this activity you had to execute from saved activities screen");
                        }
                    });
                } else if (response.toString().contains("Successfully")) {
                    // params[11] is today's MM/dd/yyyy from onClick, so part 1 is the day, part 0
                    // the month and part 2 the year.
                    String datee = params[11];
                    String[] split = datee.split("/");
                    // A non-empty end time marks the closing send. The history row is updated with
                    // 2 as the last argument, and the attendance row is rewritten as Executed with
                    // all params.
                    if (!params[8].equals("")) {
                        //update activity
                        updatingExpenseDetailIfOutbackgiven();
                        db.open();
                        db.updateCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf(params[0]), Integer.valueOf(split[1]), Integer.valueOf(split[0]), Integer.valueOf(split[2]), Integer.valueOf("2"));
                        db.close();

                        Att_Model mdl = new Att_Model();
                        mdl.setTypeid(params[0]);
                        mdl.setSt(params[1]);
                        mdl.setLat(params[2]);
                        mdl.setLng(params[3]);
                        mdl.setDescription(params[4]);
                        mdl.setEmpid(params[5]);
                        mdl.setOther(params[6]);
                        mdl.setExpenseActivityTypeId(params[7]);
                        mdl.setEt(params[8]);
                        mdl.setStatus("Executed");
                        mdl.setDay(split[1]);
                        mdl.setMonth(split[0]);
                        mdl.setYear(split[2]);
                        // params[13] is the display name from typee, stored as the row's type.
                        mdl.setType(params[13]);
                        db.open();
                        // Without attendanceData no row is rewritten, but the success message
                        // still shows.
                        if (attendanceData != null) {
                            db.updateAttendance(mdl, String.valueOf(attendanceData.getId()));
                        }
                        db.close();
                        // Only the exact reply "Successfully,WithoutExpense" gets the
                        // expense-not-claimed wording. Any other reply that contains Successfully
                        // gets the plain wording.
                        if (response.toString().equals("Successfully,WithoutExpense")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Your activity information has been updated successfully. but expense not claimed");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Your activity information has been updated successfully.");
                                }
                            });
                        }
                        startActivity(new Intent(AttendanceActivity.this, DayViewActivity.class));
                        finish();
                    } else {
                        //insert activity
                        db.open();
                        // The start send records history with the chosen expense id as the last
                        // argument, then adds a new Executed row carrying the locally built start
                        // time.
                        db.insertCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf(params[0]), Integer.valueOf(split[1]), Integer.valueOf(split[0]), Integer.valueOf(split[2]), Integer.valueOf(params[7]));
                        db.close();

                        Att_Model mdl = new Att_Model();
                        mdl.setTypeid(params[0]);
                        mdl.setSt(params[1]);
                        mdl.setLat(params[2]);
                        mdl.setLng(params[3]);
                        mdl.setDescription(params[4]);
                        mdl.setEmpid(params[5]);
                        mdl.setOther(params[6]);
                        mdl.setExpenseActivityTypeId(params[7]);
                        mdl.setEt(params[8]);
                        mdl.setStatus("Executed");
                        mdl.setDay(split[1]);
                        mdl.setMonth(split[0]);
                        mdl.setYear(split[2]);
                        mdl.setType(params[13]);

                        updatingExpenseDetailIfOutbackgiven();

                        db.open();
                        db.addAttendance(mdl);
                        db.close();
                        if (response.toString().equals("Successfully,WithoutExpense")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Your activity information has been sent successfully. but expense not claimed");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Your activity information has been sent successfully.");
                                }
                            });
                        }
                        startActivity(new Intent(AttendanceActivity.this, DayViewActivity.class));
                        finish();
                    }
                } else if (response.toString().equals("AlreadysalesMeetingMarked")) {
                    // The remaining replies are exact codes from the service. Each one only shows
                    // a toast, several share the same wording, and nothing is written locally for
                    // any of them.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already Marked Activity");
                        }
                    });

                } else if (response.toString().equals("AlreadyUseForSpoTraining")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already Marked Activity");
                        }
                    });

                } else if (response.toString().equals("AlreadyUseForEveningContactPoint")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already Marked Activity");
                        }
                    });

                } else if (response.toString().equals("AlreadySPMStarted")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Cannot execute activity because SPM is already started");
                        }
                    });

                } else if (response.toString().equals("AlreadyLeaveMarked")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already Leave Marked");
                        }
                    });

                } else if (response.toString().equals("NotAllow")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Meeting AttendanceActivity marked");
                        }
                    });
                } else if (response.toString().equals("AlreadyMeetingStart")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already Meeting AttendanceActivity marked");
                        }
                    });
                } else if (response.toString().equals("Not Active")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Unable to save this AttendanceActivity type");
                        }
                    });
                } else if (response.toString().equals("Leave")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already leave marked");
                        }
                    });
                } else if (response.toString().equals("DateNotMatch")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Due to date unable to execute Activity");
                        }
                    });

                } else if (response.toString().equals("AlreadyUseForEveningleave")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Alreday Executed Evening Leave");
                        }
                    });
                } else if (response.toString().equals("AlreadyUseForMorningleave")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Alreday Executed Morning Leave");
                        }
                    });
                } else if (response.toString().equals("AlreadyUseForWeeklyMeeting") || response.toString().equals("AlreadyUseForMonthlyMeeting")) {
                    // The weekly and monthly meeting codes share one message.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already executed activity");
                        }
                    });
                } else {
                    // Any unmatched reply, including an empty string, gets the generic message.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Something Went Wrong");
                        }
                    });
                }

            }
        } catch (final Exception ex) {
            // Network errors, timeouts, a non-primitive reply and parse failures all end up here.
            // The screen is closed and the day view opened.
            runOnUiThread(new Runnable() {
                public void run() {
                    alert("Unable to Connect to Server ");
                }
            });
            startActivity(new Intent(AttendanceActivity.this, DayViewActivity.class));
            finish();
        }
    }

    /**
     * Acts only when the expense spinner's current selection maps to id "2". It passes today's
     * date as yyyy-MM-dd, the same key onClick uses to load expense rows for the outback check,
     * and it reads the spinner when it runs.
     */
    public void updatingExpenseDetailIfOutbackgiven() {
        if (activitiyIds.get(expenseSpinner.getSelectedItemPosition()).equals("2")) {
            String datetobeshownonDatepicker = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            db.open();
            db.updateExpenseDetail(datetobeshownonDatepicker);
            db.close();
        }
    }

    /**
     * Shows a long toast. Insert calls it through runOnUiThread because Insert runs on a worker
     * thread.
     */
    public void alert(String a) {
        Toast.makeText(AttendanceActivity.this, a, Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps Insert in an AsyncTask so the SOAP call runs off the UI thread. A progress dialog is
     * shown from onPreExecute until onPostExecute.
     */
    private class BackgroundTask extends AsyncTask<String, String, Void> {
        private final ProgressDialog dialog;

        public BackgroundTask(AttendanceActivity attendanceActivity) {
            dialog = new ProgressDialog(attendanceActivity);
            // Neither the back key nor a tap outside closes the dialog, so the user waits for the
            // reply or the two-minute timeout.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        protected void onPreExecute() {
            this.dialog.setMessage("Executing Activity, please wait.");
            this.dialog.show();
        }

        /**
         * onPostExecute runs on the UI thread, and the isShowing check skips dismissing a dialog
         * that is no longer shown.
         */
        protected void onPostExecute(final Void unused) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        @Override
        protected Void doInBackground(String... args) {
            // args is the 14-element array built in onClick, and Insert reads it by index.
            Insert(args);
            return null;
        }
    }

    /**
     * Connects the client only if onCreate built it, and onConnected then starts the location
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
     * Re-runs the Play Services check, which may show the update dialog or finish the screen. It
     * does not build a client that onCreate skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkPlayServices();
    }

    /**
     * Updates are removed and the client disconnected only while it is connected, which mirrors
     * the connect in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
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
     * Registers this activity for connection callbacks and failures and adds the location API.
     * Nothing connects until onStart.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    /**
     * Builds the high-accuracy request that startLocationUpdates passes to requestLocationUpdates.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * Returns false only for SERVICE_VERSION_UPDATE_REQUIRED. Every other result, including other
     * errors, returns true and lets onCreate build the client.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        // only an outdated Play Services version blocks the screen
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            // A recoverable error shows Play Services' own dialog, which cannot be cancelled;
            // otherwise a toast is shown and the screen finishes.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                final Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported.", Toast.LENGTH_LONG).show();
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
        // If neither fine nor coarse location is granted, it returns without requesting updates,
        // and no permission request is made here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates go to onLocationChanged on this activity at the intervals set in
        // mLocationRequest.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

    }

    /**
     * Stopping location updates
     */
    protected void stopLocationUpdates() {
        // Called only from onStop, and only while the client is connected.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Failures are only logged with their error code. The client then stays unconnected, so
        // the Yes path shows its location toast.
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = "
                + result.getErrorCode());
    }

    @Override
    public void onConnected(Bundle arg0) {
        // Once connected with google api, get the location
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        // Reconnects right away when the connection is suspended.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;

    }

    /**
     * Only sets isUserLoginChecked to false, committed synchronously. Logout calls it after
     * restoring the kept preferences.
     */
    public void stoppingServiceAndLogout() {
        sharedpreferences.edit().putBoolean("isUserLoginChecked", false).commit();
    }

    /**
     * Gets a fresh fix from SmartLocationManager for a model built in onClick, then saves that
     * model locally. The fix arrives in locationFetched, the worker thread polls for it, and
     * onPostExecute writes the history and attendance rows and opens the day view.
     */
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {

        ProgressDialog progressDialog;
        /**
         * volatile, so the polling worker thread sees the values written by locationFetched. A
         * value of 0.0 means no fix has arrived yet.
         */
        volatile double latitude = 0.0, longitude = 0.0;
        Att_Model data;
        SmartLocationManager mLocationManager;

        GPSLocation(Att_Model data) {
            this.data = data;
            // This task is registered as the receiver of locationFetched for the fetch started in
            // onPreExecute.
            mLocationManager = new SmartLocationManager(AttendanceActivity.this, AttendanceActivity.this, this, 0, 100, 10000L, 1000L, 0);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the screen stays blocked until a fix
            // arrives.
            progressDialog = new ProgressDialog(AttendanceActivity.this);
            progressDialog.setCancelable(false);
            progressDialog
                    .setMessage("Processing...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // Fetching starts on the UI thread before doInBackground begins polling.
            mLocationManager.startLocationFetching();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(ArrayList<String> details) {
            // runOnUiThread called from the UI thread runs the runnable at once, so the dialog is
            // dismissed and fetching aborted before the model is changed.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Aborting once a fix is in stops further callbacks from changing this task's
                    // coordinates.
                    mLocationManager.abortLocationFetching();
                }
            });
            // details always holds latitude first and longitude second, since doInBackground
            // returns only after adding both.
            data.setLat(details.get(0));
            data.setLng(details.get(1));
            runOnUiThread(new Runnable() {
                public void run() {
                    // Runs before the rows are written, and uses the expense spinner's current
                    // selection.
                    updatingExpenseDetailIfOutbackgiven();
                    if (data.getTypeid().equals("11")) {
                        // For id "11", a set end time means the closing send: history is updated
                        // with 2 as the last argument and the row named by attendanceData is
                        // rewritten. An empty end time inserts history and a new row, as other
                        // types do.
                        if (!data.getEt().equals("")) {
                            db.open();
                            db.updateCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf(data.getTypeid()), Integer.valueOf(data.getDay()), Integer.valueOf(data.getMonth()), Integer.valueOf(data.getYear()), Integer.valueOf("2"));
                            db.close();

                            db.open();
                            if (attendanceData != null) {
                                db.updateAttendance(data, String.valueOf(attendanceData.getId()));
                            }
                            db.close();
                            alert("This Saved in your Local Database");
                            Intent intent = new Intent(AttendanceActivity.this, DayViewActivity.class);
                            startActivity(intent);
                            finish();

                        } else {

                            db.open();
                            // The expense id is parsed as an int, so a placeholder selection gives
                            // -1.
                            db.insertCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf(data.getTypeid()), Integer.valueOf(data.getDay()), Integer.valueOf(data.getMonth()), Integer.valueOf(data.getYear()), Integer.valueOf(data.getExpenseActivityTypeId()));
                            db.close();

                            db.open();
                            db.addAttendance(data);
                            db.close();
                            alert("This Saved in your Local Database");
                            Intent intent = new Intent(AttendanceActivity.this, DayViewActivity.class);
                            startActivity(intent);
                            finish();

                        }

                    } else {
                        // Every type other than "11" takes this path: a history insert, a new row,
                        // a toast and the day view.
                        db.open();
                        db.insertCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf(data.getTypeid()), Integer.valueOf(data.getDay()), Integer.valueOf(data.getMonth()), Integer.valueOf(data.getYear()), Integer.valueOf(data.getExpenseActivityTypeId()));
                        db.close();

                        db.open();
                        db.addAttendance(data);
                        db.close();
                        alert("This Saved in your Local Database");
                        Intent intent = new Intent(AttendanceActivity.this, DayViewActivity.class);
                        startActivity(intent);
                        finish();

                    }

                }
            });
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            // Prepares a Looper on the worker thread if it has none yet.
            if (Looper.myLooper() == null) Looper.prepare();
            ArrayList<String> arrLatiLongi = new ArrayList<>();
            boolean done = false;
            // wait until a location has been fetched
            while (!done) {
                // Leaves the loop only when both values are nonzero, so a fix with latitude or
                // longitude exactly 0.0 counts as no fix and the wait goes on.
                if (latitude != 0.0 && longitude != 0.0) {
                    arrLatiLongi.add(String.valueOf(latitude));
                    arrLatiLongi.add(String.valueOf(longitude));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    done = true;
                }
            }
            // Always holds exactly two strings, latitude first.
            return arrLatiLongi;
        }

        @Override
        public void locationFetched(Location gpsLocation, Location networkLocation, String timeGps, String timeNetwork) {
            // Only the GPS fix is read, and the network location and both time strings are
            // ignored.
            latitude = gpsLocation.getLatitude();
            longitude = gpsLocation.getLongitude();
        }
    }

    /**
     * Shows a dialog, which cannot be cancelled, after the server reports an activity that was
     * already started. Open goes to Att_SavedData and closes this screen, and Cancel only
     * dismisses. It must run on the UI thread, which Insert ensures with runOnUiThread.
     */
    public void AlertForReport(String message) {
        LayoutInflater layoutSignIn = LayoutInflater.from(AttendanceActivity.this);
        AlertDialog.Builder builderSignIn = new AlertDialog.Builder(AttendanceActivity.this);
        builderSignIn.setTitle("Executed Activity")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opening the saved activities screen finishes this one, and a failure
                            // to start it only shows a toast.
                            Intent intent = new Intent(AttendanceActivity.this, Att_SavedData.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(AttendanceActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                });
        builderSignIn.show();
    }
}
