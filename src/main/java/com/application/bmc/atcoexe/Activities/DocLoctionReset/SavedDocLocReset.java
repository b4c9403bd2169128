/*
 * Shows the doctor location-reset requests stored in the local Database and lets the user send any
 * unsent one to a SOAP web service. onCreate loads the rows through getAllLocationRequest and
 * binds them to the list. A confirmed tap checks connectivity, reloads the rows and, if the chosen
 * row is still "UnExecuted", starts BackgroundTask with the row position as a string. The task
 * reloads the rows again, posts that row to PostResetLocation, marks it "Executed" on a
 * "Successfully" reply and rebuilds the adapter on the UI thread. The field LocationReqlist and
 * the field index are shared between the click handlers and the task, and the options menu adds
 * navigation, data tasks, logout and error reporting.
 */
package com.application.bmc.atcoexe.Activities.DocLoctionReset;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Attendance.Att_SavedData;
import com.application.bmc.atcoexe.Activities.Attendance.AttendanceActivity;
import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Activity holding the list of saved location requests; the bottom-sheet menu also lets the user
 * move to the app's other screens.
 */
public class SavedDocLocReset extends AppCompatActivity {

    ListView list;
    SavedDocLocReset_Adapter adapter;
    /**
     * Rows shown by the adapter; reassigned in onCreate, in the Yes handler and on the worker
     * thread in doInBackground, so each reload replaces the list the other code reads by position.
     */
    List<SavedDocLocReset_Model> LocationReqlist;
    SharedPreferences sharedpreferences;
    Button back;
    /**
     * Created at field initialisation with the activity as context; each query below opens and
     * closes it around a single call.
     */
    Database db = new Database(this);
    LinearLayout emptyView;
    /**
     * Position of the row last tapped; the Yes handler reads it when the user confirms, which
     * happens after onItemClick has returned.
     */
    int index;
    ConnectionDetector cd;
    /**
     * Starts as true but is overwritten by isConnectingToInternet before every check that reads
     * it.
     */
    Boolean isInternetPresent =true;
    /**
     * Read from preferences in onCreate and passed on only to IndividualExpense as the "status"
     * extra.
     */
    public boolean activitystatus = false;


    /**
     * Builds the screen, loads the saved requests and wires the back button and the row-tap
     * confirmation flow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_doc_loc_reset);
        setTitle("Saved Doctor Location");

        cd = new ConnectionDetector(this);

        list = (ListView) findViewById(R.id.list);
        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        back =(Button)findViewById(R.id.close);

        // The close button finishes this screen and opens the day view instead of returning to
        // whatever screen started this one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent gotosync = new Intent(SavedDocLocReset.this, DayViewActivity.class);
                startActivity(gotosync);


            }
        });

        // Shared preferences are also read later by the menu, the logout handler and
        // doInBackground, so they must be loaded here before any of those can run.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        activitystatus = sharedpreferences.getBoolean("ActivityStatus", false);

        // The database is opened only for the duration of the query and closed straight after; the
        // returned list stays usable after close.
        db.open();
        LocationReqlist = db.getAllLocationRequest();
        db.close();

        // With zero saved requests the empty-state layout is shown; otherwise it is hidden and
        // only the list is visible.
        if (LocationReqlist.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        adapter = new SavedDocLocReset_Adapter(SavedDocLocReset.this, LocationReqlist);
        list.setAdapter(adapter);

        // Each tap asks for confirmation before anything is sent; nothing happens at all unless
        // ExtraClass.isOk is true.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (ExtraClass.isOk) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(SavedDocLocReset.this);
                    builder.setTitle(LocationReqlist.get(position).doctorname);
                    // Saved in the field because the Yes handler needs the chosen position later;
                    // the row title above is read from the list as it stood when tapped.
                    index = position;
                    builder.setMessage("Are you sure you want to Send this now ?");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // Connectivity is checked at the moment the user presses Yes, not when
                            // the dialog opened, so a lost connection shows the toast instead of
                            // starting the task.
                            cd = new ConnectionDetector(SavedDocLocReset.this);
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {

                                // Reloads the rows so the status test below sees the latest stored
                                // value, for example a row already marked "Executed" by an earlier
                                // send.
                                db.open();
                                LocationReqlist = db.getAllLocationRequest();
                                db.close();

                                // Only rows whose Status is exactly "UnExecuted" are sent; a row
                                // set to "Executed" after a successful send gets the "Already
                                // Saved" toast instead.
                                if (LocationReqlist.get(index).Status.equals("UnExecuted")) {


                                    // The position travels as a string because the task's
                                    // parameter type is String; doInBackground parses it back to
                                    // an int.
                                    new BackgroundTask(SavedDocLocReset.this).execute(String.valueOf(index));
                                } else {
                                    Toast.makeText(getBaseContext(), "Already Saved", Toast.LENGTH_LONG).show();
                                }


                            } else {

                                Toast.makeText(SavedDocLocReset.this, "Internet Connection Required", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {


                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();

                        }

                    });

                    // Touching outside the dialog does not close it, so the user must answer Yes
                    // or No.
                    Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }

        });

        // A permit-all thread policy turns off StrictMode checks on the calling (main) thread, so
        // disk or network work done there is not flagged.
        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

    }

    /**
     * Inflates the action-bar menu; the items it contains are then trimmed in
     * onPrepareOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my10, menu);

        return true;
    }

    /**
     * Hides the action-bar items listed below on this screen and shows the stored user name as the
     * title of the welcome item.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.doclocreset).setVisible(false);
        menu.findItem(R.id.menuCachedData).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);

        // The welcome title is changed only when a "username" key exists; after logout clears
        // preferences it keeps whatever title the menu resource gives it.
        if (sharedpreferences.contains("username")) {
            String stored_username = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(stored_username);
        }
        return true;
    }

    /**
     * Action-bar items are handled in three groups: a set that does nothing and returns true after
     * the switch, the menu button that opens the bottom sheet, and a set that returns true at
     * once; any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            // These ids stop here and do nothing in the action bar; the same ids have real
            // behaviour only in the bottom-sheet listener below.
            case R.id.about:
            case R.id.att1:
            case R.id.dayview:
            case R.id.logout:
                break;


            case R.id.menubottom:
                // Opens a grid bottom sheet; its listener receives the chosen sheet item's id as
                // which, so the cases below switch on menu ids rather than positions.
                new BottomSheet.Builder(SavedDocLocReset.this, R.style.BottomSheet_DDialog).title("Menu")
                        .grid()
                        .sheet(R.menu.menu_bottom_sheet_exe_planned).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The builder is created for every sheet selection but is used only by the
                        // saved-data chooser.
                        AlertDialog.Builder assignvalue = new AlertDialog.Builder(SavedDocLocReset.this);

                        switch (which) {
                            case R.id.locationreset:


                                // Each navigation case finishes this activity before starting the
                                // next one, so this screen is not left on the back stack.
                                finish();
                                Intent l = new Intent(SavedDocLocReset.this, DocLocationResetActivity.class);
                                startActivity(l);


                                break;


                            case R.id.savedata:

                                // Positions 0 to 3 of this array map to the four cases of the
                                // switch below; position 1 reopens this same screen.
                                final CharSequence[] items = {" Saved Calls ", " Saved Doctor Location ", " Saved New Doctor ", " Saved Activities "};

                                assignvalue.setTitle(" Select ");
                                // Passing -1 means no item starts out checked; tapping one starts
                                // the chosen screen, closes the chooser and finishes this
                                // activity.
                                assignvalue.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int num) {

                                        // The context comes from the dialog so it can start
                                        // activities from inside this nested listener.
                                        Context context = ((Dialog) dialog).getContext();
                                        switch (num) {

                                            case 0:
                                                context.startActivity(new Intent(context, SavedCalls.class));
                                                dialog.cancel();
                                                finish();
                                                break;

                                            case 1:
                                                context.startActivity(new Intent(context, SavedDocLocReset.class));
                                                dialog.cancel();
                                                finish();
                                                break;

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

                                            default:
                                                break;
                                        }

                                    }
                                });


                                AlertDialog saved_data = assignvalue.create();
                                saved_data.show();

                                break;


                            case R.id.about:
                                // Reads this app's own package info to show its version name in
                                // the About dialog.
                                PackageManager manager = getPackageManager();
                                PackageInfo info = null;
                                try {
                                    info = manager.getPackageInfo(
                                            getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                String version = info.versionName;

                                LayoutInflater inflater = LayoutInflater.from(SavedDocLocReset.this);
                                final View abt = inflater.inflate(R.layout.dialog_about, null);
                                android.support.v7.app.AlertDialog.Builder abtt = new android.support.v7.app.AlertDialog.Builder(SavedDocLocReset.this);
                                abtt.setTitle("About");
                                abtt.setView(abt);
                                TextView link = (TextView) abt.findViewById(R.id.websitelink);
                                // The website text is underlined by adding the underline flag to
                                // its existing paint flags, and tapping it opens the address
                                // through ACTION_VIEW.
                                link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                link.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent webintent = new Intent(Intent.ACTION_VIEW);
                                        webintent.setData(Uri.parse("http://www.vendor.example/"));
                                        startActivity(webintent);
                                    }
                                });
                                TextView version_display = (TextView) abt.findViewById(R.id.appversion);
                                version_display.setText("App Version: " + version);
                                abtt.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                abtt.create().show();
                                break;

                            case R.id.sampledetails:

                                finish();
                                Intent is = new Intent(SavedDocLocReset.this, SampleDetails.class);
                                startActivity(is);

                                break;


                            case R.id.settings:
                                // Any fragment already registered under the "dialog" tag is
                                // removed in the same transaction, so a second settings dialog is
                                // never stacked on the first.
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                // Adding the transaction to the back stack lets the back key
                                // dismiss the settings dialog and undo the transaction.
                                ft.addToBackStack(null);

                                // Create and show the dialog.
                                DialogFragment newFragment = new Frag_Settings();
                                newFragment.show(ft, "dialog");
                                break;

                            case R.id.refresh:

                                // A fresh ConnectionDetector is built each time and stored in the
                                // field; without a connection the user gets an alert instead of
                                // constructing RefreshData.
                                cd = new ConnectionDetector(SavedDocLocReset.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    new RefreshData(SavedDocLocReset.this);
                                } else {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(SavedDocLocReset.this);
                                    builder.setTitle("Alert");
                                    builder.setMessage("Internet Connection Required");
                                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.show();
                                }
                                break;


                            case R.id.syncimages:
                                // Same connectivity gate as refresh, but constructs SyncImg when
                                // online.
                                cd = new ConnectionDetector(SavedDocLocReset.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    new SyncImg(SavedDocLocReset.this);
                                } else {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(SavedDocLocReset.this);
                                    builder.setTitle("Alert");
                                    builder.setMessage("Internet Connection Required");
                                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.show();
                                }
                                break;


                            case R.id.dayview:
                                finish();
                                Intent i = new Intent(SavedDocLocReset.this, DayViewActivity.class);
                                startActivity(i);

                                break;


                            case R.id.unplan:
                                finish();
                                Intent UnplannedExecution = new Intent(SavedDocLocReset.this, ExePlannedActivity.class);
                                startActivity(UnplannedExecution);
                                break;


                            case R.id.activityExecution:
                                finish();
                                Intent aa = new Intent(SavedDocLocReset.this, AttendanceActivity.class);
                                startActivity(aa);

                                break;

                            case R.id.expenses:
                                finish();
                                Intent e = new Intent(SavedDocLocReset.this, IndividualExpense.class);
                                // Carries the activity status read in onCreate to the expense
                                // screen.
                                e.putExtra("status", activitystatus);
                                startActivity(e);
                                break;

                            case R.id.newdoctors:
                                finish();
                                Intent nd = new Intent(SavedDocLocReset.this, NewDoctorActivtiy.class);
                                startActivity(nd);
                                break;


                            case R.id.logout:

                                // Logout asks for confirmation; only Yes changes preferences.
                                AlertDialog.Builder logout = new AlertDialog.Builder(SavedDocLocReset.this);
                                logout.setTitle("Logout");
                                logout.setMessage("Are you sure you want to logout?");
                                logout.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Keep the service URLs and auto refresh settings across logout
                                        String basurl = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/AcmeCRM/webservice/");
                                        String baseurlmob_service = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/AcmeCRM_MobileService/");
                                        String loginUrl = sharedpreferences.getString("URL", ExtraClass.URL);
                                        String fileUrl = sharedpreferences.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
                                        String autoRefreshToggle=sharedpreferences.getString("autoRefreshToggle", "OFF");
                                        // The default interval is 10*60*1000 = 600000
                                        // milliseconds, i.e. ten minutes, stored as a string.
                                        String autoRefreshTimeInterval=sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(10*60*1000));

                                        SharedPreferences.Editor lsync = sharedpreferences.edit();
                                        // Clearing removes every preference, including "username",
                                        // so the welcome title and any other stored session values
                                        // are gone after this commit.
                                        lsync.clear();
                                        lsync.commit();

                                        // A second editor writes back the six preserved values, so
                                        // only URLs and auto-refresh settings survive the logout.
                                        SharedPreferences.Editor k = sharedpreferences.edit();
                                        k.putString("BaseUrl", basurl);
                                        k.putString("MobileServiceUrl", baseurlmob_service);
                                        k.putString("URL", loginUrl);
                                        k.putString("UrlCallForFileLoading", fileUrl);
                                        k.putString("autoRefreshToggle", autoRefreshToggle);
                                        k.putString("autoRefreshTimeInterval", autoRefreshTimeInterval);
                                        k.commit();
                                        // Runs after the restore commit, so "isUserLoginChecked"
                                        // ends up stored as false on top of the preserved values.
                                        stoppingServiceAndLogout();
                                        Intent loogout = new Intent(SavedDocLocReset.this, Login.class);
                                        startActivity(loogout);
                                        finish();
                                    }
                                });
                                logout.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                                break;


                            case R.id.downloadPdf:

                                // A final local detector is needed because the nested click
                                // listener below captures it; it shadows the activity field of the
                                // same name.
                                final ConnectionDetector cd = new ConnectionDetector(SavedDocLocReset.this);

                                final AlertDialog.Builder build = new AlertDialog.Builder(SavedDocLocReset.this);
                                final CharSequence[] downloadItems = {" Download PDF's ", " Download Videos "};

                                build.setTitle(" Select ");

                                // The chooser lists PDFs at position 0 and videos at position 1;
                                // each one checks connectivity before constructing its loader.
                                build.setSingleChoiceItems(downloadItems, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {

                                        Context context = ((Dialog) dialog).getContext();

                                        switch (i) {

                                            case 0:

                                                if (cd.isConnectingToInternet()) {
                                                    new LoadPdf(SavedDocLocReset.this);

                                                } else {

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(SavedDocLocReset.this);
                                                    builder.setTitle("Alert");
                                                    builder.setMessage("Internet Connection Required");
                                                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                                    builder.show();
                                                }

                                                break;

                                            case 1:
                                                if (cd.isConnectingToInternet()) {
                                                    new LoadVideos(SavedDocLocReset.this);
                                                } else {

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(SavedDocLocReset.this);
                                                    builder.setTitle("Alert");
                                                    builder.setMessage("Internet Connection Required");
                                                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                                    builder.show();
                                                }

                                                break;

                                            default:
                                                break;

                                        }


                                    }
                                });

                                // The only button on this chooser is labelled Cancel and simply
                                // dismisses it; choosing an item does not dismiss the chooser.
                                build.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog pdf_dwnload = build.create();
                                pdf_dwnload.show();
                                break;

                            default:
                                break;
                        }
                    }


                }).show();
                break;

            // These ids are consumed with true straight away and do nothing on this screen.
            case R.id.newdoctors:
            case R.id.refresh:
            case R.id.sampledetails:
            case R.id.savedata:
            case R.id.settings:
            case R.id.unplan:
            case R.id.weather:
                return true;

            default:
                // Ids not named in any case, such as the Home/Up button, go to the default
                // handling.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Back always opens the day view and finishes this screen rather than returning to the
     * previous activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(SavedDocLocReset.this, DayViewActivity.class));
        finish();
    }


    /**
     * Sends one saved location request to the service; the single String argument is the row
     * position in the list.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        /**
         * Each task has its own Database instance built from the activity, separate from the
         * activity's field.
         */
        Database db;

        public BackgroundTask(SavedDocLocReset activity) {
            dialog = new ProgressDialog(activity);
            // The progress dialog cannot be cancelled by back or by an outside touch, so the user
            // waits until the call ends.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            db = new Database(activity);

        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Executing , please wait.");
            dialog.show();
        }

        /**
         * Dismisses the progress dialog if it is still showing; on success it was already closed
         * from the UI-thread runnable, hence the isShowing check.
         */
        @Override
        protected void onPostExecute(final Void unused) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        }

        /**
         * Reloads the rows, builds the SOAP request from the chosen row, calls the service and
         * reacts to the text of the reply.
         */
        @Override
        protected Void doInBackground(final String... args) {

            // Turns off HTTP keep-alive for the process, together with the Connection: close
            // header below.
            System.setProperty("http.keepAlive", "false");

            // Assigns the activity's LocationReqlist from this worker thread, so the adapter
            // rebuilt later is bound to this freshly loaded list.
            db.open();
            LocationReqlist = db.getAllLocationRequest();
            db.close();

            // Parses the position passed by execute, e.g. "2" becomes 2, and indexes the reloaded
            // list with it; this local shadows the activity's index field.
            int index = Integer.valueOf(args[0]);
            // The endpoint is the stored mobile-service base URL with "SchdulerDayView.asmx"
            // appended; the default applies when no URL is stored.
            String baurl = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/AcmeCRM_MobileService/");
            String base_Urk = baurl + "SchdulerDayView.asmx";

            try {
                String NAMESPACE = "http://tempuri.org/";
                String METHOD_NAME = "PostResetLocation";
                String SOAP_ACTION = NAMESPACE + METHOD_NAME;
                SoapObject rb = new SoapObject(NAMESPACE, METHOD_NAME);

                // Six properties are taken from the selected row: employee id, doctor id, date,
                // latitude, longitude and note.
                rb.addProperty("empId", LocationReqlist.get(index).empid);
                rb.addProperty("docId", LocationReqlist.get(index).docId);
                rb.addProperty("date", LocationReqlist.get(index).date);
                rb.addProperty("Lat", LocationReqlist.get(index).lat);
                rb.addProperty("Lng", LocationReqlist.get(index).lng);
                rb.addProperty("Note", LocationReqlist.get(index).Note);

                // A SOAP 1.1 envelope with ksoap2's .NET compatibility flag set carries the
                // request object as its body.
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.dotNet = true;
                env.setOutputSoapObject(rb);
                // The transport timeout is 120 * 1000 = 120000 milliseconds, two minutes.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(base_Urk, 120 * 1000);

                List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
                //Explicit connection close deactivates keep-alive
                headerList.add(new HeaderProperty("Connection", "close"));

                // Blocks this worker thread until the service replies or the call fails; any
                // failure is handled by the catch block below.
                androidHttpTransport.call(SOAP_ACTION, env, headerList);
                // The response is cast to a primitive, so the reply is treated as a single value
                // whose text is compared below.
                SoapPrimitive result = (SoapPrimitive) env.getResponse();

                // A null response shows nothing; the progress dialog is then closed only by
                // onPostExecute.
                if (result != null) {


                    String text = result.toString();

                    // Exact, case-sensitive match: only "Successfully" marks the row sent,
                    // "Already" shows its own message and any other text shows a generic error.
                    if (text.equals("Successfully")) {

                        // The row object is changed in memory and then stored by its id, so the
                        // same object shows "Executed" when the adapter is rebuilt.
                        SavedDocLocReset_Model m = LocationReqlist.get(index);
                        m.Status = "Executed";
                        db.open();
                        db.updateLocationRequest(m, String.valueOf(LocationReqlist.get(index).id));
                        db.close();


                        // Views may only be touched on the UI thread, so dismissing the dialog,
                        // showing the toast and rebinding the list are posted there.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(getBaseContext(), "Saved Successfully", Toast.LENGTH_LONG).show();

                                    }
                                });

                                db.open();
                                db.getAllAtt();
                                db.close();

                                // A new adapter is bound to the list reloaded at the start of this
                                // task, which now contains the updated row.
                                adapter = new SavedDocLocReset_Adapter(SavedDocLocReset.this, LocationReqlist);
                                list.setAdapter(adapter);

                            }
                        });
                    } else if (text.equals("Already")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(getBaseContext(), "Location history already exists against the doctor", Toast.LENGTH_LONG).show();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(getBaseContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            } catch (final Exception se) {
                String stacktrace = se.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Timestamp pattern for the log entry, month first, e.g. "03/15/2024
                        // 14:05:09" style.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar cal = Calendar.getInstance();
                        String LineError="";
                        // Collects every stack frame, one per line, to be written into the log
                        // message.
                        LineError=loopToStackTrace(se,LineError);
                        // The entry holds the time, the screen name, the exception message, the
                        // collected frames and the stack-trace array, wrapped in <<< and >>>
                        // markers.
                        String errorMSG = " <<<DateTime : " + sdf.format(cal.getTime())
                                + "\n, Screen : SavedDocLocReset"
                                + "\n, Error : " + se.getMessage()
                                + "\n, Line:" + LineError
                                + "\n, StackTrace : " +se.getStackTrace()
                                + "\n\n>>> ";
                        // After logging, the user is offered the report dialog so the log file can
                        // be sent.
                        ExtraClass.Log(errorMSG); se.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                AlertForReport("An unwanted exception has occured use send button to report the issue");
                            }
                        });

                    }
                });
            }

            return null;

        }
    }

    /**
     * Only sets the "isUserLoginChecked" flag to false; commit writes it synchronously before the
     * login screen starts.
     */
    public void stoppingServiceAndLogout(){

        sharedpreferences.edit().putBoolean("isUserLoginChecked",false).commit();
    }


    /**
     * Shows a non-cancellable error dialog; Send attaches today's log file from the external cache
     * through ExtraClass.sendReport.
     */
    public void AlertForReport(String msg){
        LayoutInflater li = LayoutInflater.from(SavedDocLocReset.this);
        View promptsView = li.inflate(R.layout.dialog_custom_error_report, null);

        new AlertDialog.Builder(SavedDocLocReset.this)
                .setTitle("Error")
                .setCancelable(false)
                .setView(promptsView)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            // Logs are kept in an "ATCOLogs" folder under the app's external cache
                            // directory, created on first use together with any missing parents.
                            final File dir = new File(getExternalCacheDir()+ "/"
                                    + "ATCOLogs");

                            if(!dir.exists()) {
                                dir.mkdirs();
                            }
                            final SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");

                            Date now = new Date();

                            // The file name follows the ddMMyyyy pattern, so there is one log file
                            // per day and Send attaches only today's file.
                            String fileName = "Logs_" + sdf.format(now) + ".log";
                            File jj = new File(dir.getPath() + File.separator + fileName);
                            // When today's file does not exist, ExtraClass.Log is called with an
                            // empty string before the path is attached.
                            if(!jj.exists()){
                                ExtraClass.Log("");
                            }
                            List<String> filenameArray = new ArrayList<String>();
                            filenameArray.add(jj.getAbsolutePath());
                            // The attachment list holds exactly one path, and the report subject
                            // ends with the same ddMMyyyy date.
                            ExtraClass.sendReport(SavedDocLocReset.this,"Acme Android Application Log of " + sdf.format(now) ,"find the attached log file", filenameArray);
                        }
                        catch(Exception e){
                            // Any failure while preparing or sending the report is shown as a
                            // toast instead of being thrown.
                            Toast.makeText(SavedDocLocReset.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * For printing full stacktrace to write to log file
     * @param se exception
     */
    public String loopToStackTrace(Exception se,String LineError){

        // Appends each frame after a newline to the text passed in; with two frames and an empty
        // start the result is "\nframe0\nframe1", and getStackTrace is called again on each pass.
        for(int k=0;k<se.getStackTrace().length;k++) {
            LineError += "\n" + se.getStackTrace()[k];
        }
        return LineError;
    }

}
