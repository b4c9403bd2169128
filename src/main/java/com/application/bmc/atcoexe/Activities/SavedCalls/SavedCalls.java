/*
 * Lists the calls cached on the device for the logged-in employee and lets the user upload one
 * unsynced call at a time to the web service, or delete a call whose status marks it as an error.
 * The list, adapter, date label and cached call list are held in static fields, so the activity
 * and its static date-picker fragment read and replace the same data. Tapping a row leads through
 * confirmation, connectivity, meeting and device-id checks to a BackgroundTask, which writes the
 * call to a file, posts it and maps the server's reply to a database update, an optional expense
 * record and a message. The options menu opens a bottom sheet that moves to other screens,
 * downloads media, shows app information or logs out.
 */
package com.application.bmc.atcoexe.Activities.SavedCalls;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Attendance.Att_SavedData;
import com.application.bmc.atcoexe.Activities.Attendance.AttendanceActivity;
import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.SavedDocLocReset;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.Expense.IndividualExpense;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Activities.Login;
import com.application.bmc.atcoexe.Activities.NewDoctors.NewDoctorActivtiy;
import com.application.bmc.atcoexe.Activities.NewDoctors.SavedNewDoctors;
import com.application.bmc.atcoexe.Activities.RefreshData;
import com.application.bmc.atcoexe.Activities.SampleDetails;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.ConnectivityAndDate.NTP_UTC_Time;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadPdf;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadVideos;
import com.application.bmc.atcoexe.Fragments.Frag_Settings;
import com.application.bmc.atcoexe.Models.ActivityData_Model;
import com.application.bmc.atcoexe.Models.Calls;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.SyncImages.SyncImg;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for reviewing and syncing saved calls; the options menu opens a bottom sheet that moves
 * to other screens.
 */
public class SavedCalls extends AppCompatActivity {
    /**
     * Static so that SelectDateFragment, a static nested class with no reference to the activity,
     * can swap the adapter on the same list view.
     */
    static ListView list;
    /**
     * Shown when the loaded call list is empty and hidden otherwise; it is updated both in
     * onCreate and after a date is picked.
     */
    static LinearLayout emptyView;
    /**
     * Read from the "ActivityStatus" preference; it is passed to the expense screen, copied into
     * the activity record built after a successful sync, and is one of two flags that let that
     * sync insert an expense activity.
     */
    public boolean activitystatus = false;
    private static final int REQUEST_PERMISSIONS = 20;
    ConnectionDetector cd;
    Button back;
    ImageView datec;
    /**
     * Holds the selected date as M/d/yyyy without zero padding; both the date query in
     * SelectDateFragment and the expense insert after a sync read its text.
     */
    static TextView date1;
    private int year;
    private int month;
    private int day;
    static RadioButton radioAll;
    RadioGroup group;
    /**
     * Rebuilt, not updated, every time the cached list is reloaded, so the radio filter always
     * applies to the adapter made most recently.
     */
    static SavedCalls_Adapter adapter;
    List<Calls> callslist;
    /**
     * Position of the last tapped row; the confirmation dialogs and the BackgroundTask argument
     * read it after the tap, so it must be set before any of them run.
     */
    int index;
    Gson gson;
    /**
     * TypeToken for List<CallJsonToSend>, so Gson serializes the list with the element type known
     * rather than as raw objects.
     */
    Type collectionType;
    /**
     * versionName of the installed package, read once in onCreate; BackgroundTask stamps it on
     * every cached call before uploading.
     */
    String version;
    Database db = new Database(this);
    Boolean isInternetPresent = true;
    String option = "all";
    /**
     * Stays empty throughout this class, so only the radio option narrows the adapter's rows.
     */
    String searchText = "";
    /**
     * Shared list behind the adapter; reloads replace the whole list, so any code holding an old
     * reference keeps seeing stale entries.
     */
    static List<CallJsonToSend> callslistObj;
    /**
     * Employee id from preferences; a static field assigned through this, and used as the key for
     * every call query on this screen.
     */
    static String empid;
    SharedPreferences sharedpreferences;
    String today = "";

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.saved_calls);
        this.setTitle("Saved Calls");
        gson = new Gson();
        collectionType = new TypeToken<List<CallJsonToSend>>() {
        }.getType();
        cd = new ConnectionDetector(this);
        list = (ListView) findViewById(R.id.list);
        back = (Button) findViewById(R.id.close);
        group = (RadioGroup) findViewById(R.id.group);
        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        datec = (ImageView) findViewById(R.id.calenderdcr);
        date1 = (TextView) findViewById(R.id.dcrdt);
        radioAll = (RadioButton) findViewById(R.id.all);
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1; month index 2, day 7 gives the text "3/7/"
        // followed by the year, the same unpadded form that populateSetDate builds.
        today = String.valueOf(month + 1) + "/" + day + "/" + year;
        date1.setText(today);
        this.sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        this.activitystatus = sharedpreferences.getBoolean("ActivityStatus", false);
        this.empid = this.sharedpreferences.getString("empid", null);
        // Installs a VM policy with no checks enabled, then a thread policy that permits
        // everything, so disk and network work done on the main thread is not flagged by
        // StrictMode.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // A boolean resource decides the orientation lock, so device-specific resource folders can
        // switch it on or off without code changes.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio choice stores its option and refilters the current adapter; since
                // searchText is empty here, only the planned, unplanned or all option changes the
                // result.
                switch (checkedId) {
                    case R.id.all:
                        option = "all";
                        adapter.filter(searchText, option);

                        break;

                    case R.id.planned:
                        option = "planned";
                        adapter.filter(searchText, option);
                        break;

                    case R.id.unplanned:
                        option = "unplanned";
                        adapter.filter(searchText, option);
                        break;

                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity finishes and then opens the day view explicitly, so going back
                // never returns here.
                SavedCalls.this.finish();
                Intent i = new Intent(SavedCalls.this, DayViewActivity.class);
                SavedCalls.this.startActivity(i);
            }
        });

        this.sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        // The initial load reads every cached call for the employee, not only those for the date
        // on the label; only picking a date narrows the list.
        db.open();
        callslistObj = db.getAllCallsObjectForCache(this.empid);
        db.close();
        if (callslistObj.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
        adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);
        list.setAdapter(adapter);
        // A tap on a row either reports that the call is already synced or opens a confirmation
        // dialog; everything after that runs inside the dialog's callbacks.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When ExtraClass.isOk is false the tap is ignored without any message.
                if (ExtraClass.isOk) {
                    index = position;
                    // Calls marked "Sync Call" are uploaded already, so they are refused here
                    // before any dialog opens.
                    if (callslistObj.get(SavedCalls.this.index).get_issend().equals("Sync Call")) {
                        Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG).show();
                    } else {

                        AlertDialog.Builder alert11 = new AlertDialog.Builder(SavedCalls.this);
                        alert11.setTitle(callslistObj.get(position).get_Docname());
                        alert11.setMessage("Are you sure you want to sync this call now ?");
                        alert11.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Connectivity is checked when Yes is pressed, not at the moment
                                // of the tap, so the state at confirmation time decides whether
                                // the upload starts.
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    // Three status outcomes: "UnSync Call" goes on to upload,
                                    // "Sync Call" shows a toast, and any other value is treated as
                                    // an error call that can be deleted.
                                    if (callslistObj.get(index).get_issend().equals("UnSync Call")) {

                                        db.open();
                                        // A non-empty result from the history check blocks the
                                        // upload with the meeting message; an empty string lets
                                        // the call continue.
                                        String result = db.checkCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")),
                                                Integer.valueOf("11"), Integer.valueOf("-1"));
                                        db.close();
                                        if (!result.equals("")) {
                                            Toast.makeText(SavedCalls.this,
                                                    "Unable to execute the call. As you are in SPM Meeting", Toast.LENGTH_LONG).show();
                                        } else {
                                            // A call saved without a device identifier gets one
                                            // filled in here before upload; reading it needs
                                            // READ_PHONE_STATE, so without that grant the user is
                                            // sent to app settings and the call stays unsynced.
                                            if (callslistObj.get(index).getIMEIAddress().equals("")) {
                                                if (ActivityCompat.checkSelfPermission(SavedCalls.this,
                                                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                                    AlertBox();
                                                    return;
                                                } else {
                                                    String IMEIAddress = ExtraClass.getImeiOfPhone(SavedCalls.this);
                                                    // The identifier is set on the in-memory object
                                                    // only; BackgroundTask serializes this same object,
                                                    // so it reaches the server, and it is written back
                                                    // to the database only when the upload succeeds.
                                                    callslistObj.get(index).setIMEIAddress(IMEIAddress);
                                                    new BackgroundTask(SavedCalls.this).execute(String.valueOf(index));
                                                }
                                            } else
                                                new BackgroundTask(SavedCalls.this).execute(String.valueOf(index));
                                        }
                                    } else if (callslistObj.get(index).get_issend().equals("Sync Call")) {
                                        Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG).show();
                                    } else {
                                        // An unexpected status offers deletion; Yes deletes by
                                        // entry id, reloads the full cached list and installs a
                                        // fresh adapter so the removed row disappears.
                                        AlertDialog.Builder alert1 = new AlertDialog.Builder(SavedCalls.this);
                                        alert1.setTitle("Error in Call !");
                                        alert1.setMessage("Delete this call now ?");
                                        alert1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                db.open();
                                                db.deleteCall(callslistObj.get(index).getEntryid());
                                                db.close();

                                                db.open();
                                                callslistObj = db
                                                        .getAllCallsObjectForCache(empid);
                                                db.close();

                                                adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);
                                                list.setAdapter(adapter);

                                            }
                                        });
                                        alert1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.cancel();
                                            }
                                        });
                                        Dialog d = alert1.create();
                                        // Touching outside cannot dismiss the dialog, so the user
                                        // must pick Yes or No.
                                        d.setCanceledOnTouchOutside(false);
                                        d.show();
                                    }
                                } else {
                                    showDialog("Internet Connection Required");
                                }
                            }
                        });
                        alert11.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });
                        Dialog d = alert11.create();
                        d.setCanceledOnTouchOutside(false);
                        d.show();

                    }
                }
            }
        });
        datec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });
        // The version name is fetched once here and kept in a field, so the upload task does not
        // need its own PackageManager lookup.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.version = info.versionName;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The shared menu resource is inflated and onPrepareOptionsMenu hides everything this
        // screen does not use.
        getMenuInflater().inflate(R.menu.my7, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Eleven items are hidden here; the welcome item stays visible and shows the stored
        // username when the "username" key exists.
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

        if (this.sharedpreferences.contains("username")) {
            String temp = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(temp);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Most ids are consumed with no action; only menubottom does real work, and any id not
        // listed is passed to the superclass.
        switch (item.getItemId()) {
            case R.id.refresh: {
                return true;
            }
            case R.id.dayview: {

                return true;
            }

            case R.id.weather: {
                return true;
            }
            case R.id.att1: {

                return true;
            }
            case R.id.newdoctors: {

                return true;
            }
            case R.id.sampledetails: {
                return true;
            }
            case R.id.settings: {
                return true;
            }

            case R.id.about: {
                return true;
            }
            case R.id.logout: {
                return true;
            }
            case R.id.savedata: {
                return true;
            }
            case R.id.unplan: {
                return true;
            }

            case R.id.menubottom: {

                // Opens a grid bottom sheet; the listener receives the chosen item's id as i, and
                // each navigation case finishes this screen before it starts the target.
                new BottomSheet.Builder(this, R.style.BottomSheet_DDialog).title("Menu").grid().sheet(R.menu.menu_bottom_sheet_exe_planned).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This builder is used only by the saved-data case, which fills it with
                        // its own choice list.
                        final AlertDialog.Builder alert = new AlertDialog.Builder(SavedCalls.this);
                        switch (i) {
                            case R.id.activityExecution:
                                finish();
                                Intent intent = new Intent(SavedCalls.this, AttendanceActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.dayview:
                                finish();
                                Intent intent3 = new Intent(SavedCalls.this, DayViewActivity.class);
                                startActivity(intent3);
                                break;
                            case R.id.newdoctors:
                                finish();
                                Intent intent1 = new Intent(SavedCalls.this, NewDoctorActivtiy.class);
                                startActivity(intent1);
                                break;
                            case R.id.locationreset:
                                finish();
                                Intent intent2 = new Intent(SavedCalls.this, DocLocationResetActivity.class);
                                startActivity(intent2);
                                break;

                            case R.id.unplan:
                                finish();
                                Intent intent4 = new Intent(SavedCalls.this, ExePlannedActivity.class);
                                startActivity(intent4);
                                break;

                            case R.id.sampledetails:
                                finish();
                                Intent intent5 = new Intent(SavedCalls.this, SampleDetails.class);
                                startActivity(intent5);
                                break;
                            case R.id.expenses:
                                finish();
                                Intent intent6 = new Intent(SavedCalls.this, IndividualExpense.class);
                                // The expense screen receives the activity status under the
                                // "status" extra.
                                intent6.putExtra("status", activitystatus);
                                startActivity(intent6);
                                break;
                            case R.id.settings: {
                                // A dialog fragment already tagged "dialog" is removed first, so
                                // only one settings dialog shows; adding the transaction to the
                                // back stack lets Back dismiss it.
                                FragmentManager fm = SavedCalls.this.getFragmentManager();
                                FragmentTransaction ft = fm
                                        .beginTransaction();
                                Fragment prev = fm
                                        .findFragmentByTag("dialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                ft.addToBackStack(null);

                                Frag_Settings frm = new Frag_Settings();
                                frm.show(ft, "dialog");
                                break;
                            }
                            case R.id.downloadPdf:
                                final ConnectionDetector cdd = new ConnectionDetector(SavedCalls.this);

                                final AlertDialog.Builder pdfAlert = new AlertDialog.Builder(SavedCalls.this);

                                // Choice 0 loads PDFs and 1 loads videos; both require
                                // connectivity, and without it a "Try Again" alert is shown that
                                // only closes itself.
                                String[] types = {" Download PDF's ", " Download Videos "};
                                pdfAlert.setTitle(" Select ");
                                pdfAlert.setSingleChoiceItems(types, -1, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Context context = ((AlertDialog) dialog)
                                                .getContext();

                                        switch (which) {
                                            case 0:
                                                if (cdd.isConnectingToInternet())
                                                    new LoadPdf(SavedCalls.this);
                                                else {
                                                    AlertDialog.Builder alert1 = new AlertDialog.Builder(SavedCalls.this);

                                                    alert1.setTitle("Alert");
                                                    alert1.setMessage("Internet Connection Required");
                                                    alert1.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                        }
                                                    });

                                                    alert1.show();
                                                }
                                                break;

                                            case 1:
                                                if (cdd.isConnectingToInternet())
                                                    new LoadVideos(SavedCalls.this);
                                                else {
                                                    AlertDialog.Builder alert1 = new AlertDialog.Builder(SavedCalls.this);
                                                    alert1.setTitle("Alert");
                                                    alert1.setMessage("Internet Connection Required");
                                                    alert1.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                        }
                                                    });

                                                    alert1.show();
                                                }
                                                break;
                                        }

                                    }
                                });

                                pdfAlert.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                                AlertDialog dialog = pdfAlert.create();
                                dialog.show();
                                break;
                            case R.id.savedata:
                                // Choice 0 starts this same screen again, so picking it reloads
                                // the list from the database; each choice cancels the picker and
                                // finishes the current screen.
                                String[] types2 = {" Saved Calls ", " Saved Doctor Location ", " Saved New Doctor ", " Saved Activities "};
                                alert.setTitle(" Select ");
                                alert.setSingleChoiceItems(types2, -1, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Context context = ((AlertDialog) dialog).getContext();

                                        switch (which) {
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

                                        }

                                    }
                                });

                                AlertDialog dialog1 = alert.create();
                                dialog1.show();
                                break;

                            case R.id.about:
                                // The About dialog shows the installed version name and an
                                // underlined text that opens the vendor site in a browser.
                                PackageManager manager = SavedCalls.this.getPackageManager();
                                PackageInfo info = null;
                                try {
                                    info = manager.getPackageInfo(SavedCalls.this.getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                final String version = info.versionName;
                                LayoutInflater factory = LayoutInflater.from(SavedCalls.this);
                                final View aboutAlert = factory.inflate(R.layout.dialog_about, null);

                                android.support.v7.app.AlertDialog.Builder build = new android.support.v7.app.AlertDialog.Builder(SavedCalls.this);
                                build.setTitle("About");
                                build.setView(aboutAlert);
                                TextView txt = (TextView) aboutAlert.findViewById(R.id.websitelink);
                                txt.setPaintFlags(txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                txt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                                        SavedCalls.this.startActivity(browserIntent);

                                    }
                                });
                                TextView versioName = (TextView) aboutAlert.findViewById(R.id.appversion);
                                versioName.setText("App Version: " + version);

                                build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                                android.support.v7.app.AlertDialog aboutDialog = build.create();
                                aboutDialog.show();
                                break;

                            case R.id.logout:
                                AlertDialog.Builder alert11 = new AlertDialog.Builder(SavedCalls.this);
                                alert11.setTitle("Logout");
                                alert11.setMessage("Are you sure you want to logout?");
                                alert11.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The connection settings and auto-refresh settings are
                                        // read before the whole preference file is cleared, then
                                        // written back, so after logout only these six keys
                                        // survive.
                                        String BaseUrl = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/AtcoCRM/webservice/");
                                        String MobileServiceBaseUrl = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/AtcoCRM_MobileService/");
                                        String loginUrl = sharedpreferences.getString("URL", ExtraClass.URL);
                                        String fileUrl = sharedpreferences.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
                                        String autoRefreshToggle = sharedpreferences.getString("autoRefreshToggle", "OFF");
                                        // When no interval is stored, the string "600000" is the
                                        // default kept after logout.
                                        String autoRefreshTime = sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(600000));
                                        SharedPreferences.Editor editor = sharedpreferences.edit();
                                        editor.clear();
                                        editor.commit();
                                        SharedPreferences.Editor editor1 = sharedpreferences.edit();
                                        editor1.putString("BaseUrl", BaseUrl);
                                        editor1.putString("MobileServiceUrl", MobileServiceBaseUrl);
                                        editor1.putString("URL", loginUrl);
                                        editor1.putString("UrlCallForFileLoading", fileUrl);
                                        editor1.putString("autoRefreshToggle", autoRefreshToggle);
                                        editor1.putString("autoRefreshTimeInterval", autoRefreshTime);
                                        editor1.commit();
                                        Intent add_mem = new Intent(SavedCalls.this, Login.class);
                                        startActivity(add_mem);
                                        SavedCalls.this.finish();
                                    }
                                });
                                alert11.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                                break;
                            case R.id.syncimages:
                                // The cd field is replaced with a new detector before the check;
                                // the image sync starts only when a connection is reported.
                                cd = new ConnectionDetector(SavedCalls.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    new SyncImg(SavedCalls.this);
                                } else {
                                    AlertDialog.Builder alert1 = new AlertDialog.Builder(SavedCalls.this);

                                    alert1.setTitle("Alert");
                                    alert1.setMessage("Internet Connection Required");
                                    alert1.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    });
                                    alert1.show();
                                }
                                break;
                            case R.id.refresh:
                                // Refresh follows the same pattern as image sync: with a
                                // connection it starts RefreshData, otherwise it shows the same
                                // "Try Again" alert.
                                cd = new ConnectionDetector(SavedCalls.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent)
                                    new RefreshData(SavedCalls.this);
                                else {
                                    AlertDialog.Builder alert1 = new AlertDialog.Builder(SavedCalls.this);

                                    alert1.setTitle("Alert");
                                    alert1.setMessage("Internet Connection Required");
                                    alert1.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    });
                                    alert1.show();
                                }

                                break;
                        }
                    }
                }).show();

                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {

        // Back always opens the day view and finishes this screen instead of returning to the
        // previous one.
        startActivity(new Intent(this, DayViewActivity.class));
        finish();
    }

    /**
     * Shown when the server refuses the app version; Update opens this package's store listing in
     * a browser or store app, Cancel only dismisses.
     */
    void showUpdateVersionDialog(String result) {
        try {
            AlertDialog.Builder alert1 = new AlertDialog.Builder(SavedCalls.this);
            alert1.setTitle("Unable to login");
            alert1.setMessage(result);
            alert1.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.atcoexe"));
                    startActivity(browserIntent);
                    dialog.dismiss();
                }

            });
            alert1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            alert1.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Date picker opened from the calendar icon; picking a date reloads the list for that date
     * through the static fields of the outer class.
     */
    public static class SelectDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens on the current date, not on the date the label shows.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, year, month, day);

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            populateSetDate(year, month, day);

        }

        public void populateSetDate(int year, int month, int day) {
            // Builds the date as month+1/day/year with no padding, matching the format of the
            // initial label, because the database query takes this exact text; month index 2, day
            // 7 gives "3/7/" plus the year.
            date1.setText(new StringBuilder().append(month + 1).append("/").append(day).append("/").append(year));
            Database db = new Database(getActivity());
            db.open();
            // The query reads the label's text just set above, so the label and the list stay on
            // the same date.
            callslistObj = db.getAllCallsObjectForCacheByDate(empid, date1.getText().toString());
            db.close();
            if (callslistObj.size() == 0)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);
            adapter = new SavedCalls_Adapter(getActivity(), callslistObj);
            list.setAdapter(adapter);
            // Resets the filter radio to "all"; when it was already checked, no change event
            // fires, and the new adapter starts unfiltered anyway.
            radioAll.setChecked(true);
        }
    }

    /**
     * Long toast used by the upload task's UI-thread callbacks to report server outcomes.
     */
    public void alert(String errorText) {
        Toast.makeText(this, errorText, Toast.LENGTH_LONG).show();
    }

    /**
     * Titled "Error Saving Call" whatever the message; the tap handler uses it when no connection
     * is found.
     */
    void showDialog(String Text) {
        AlertDialog.Builder alert1 = new AlertDialog.Builder(SavedCalls.this);
        alert1.setTitle("Error Saving Call");
        alert1.setMessage(Text);
        alert1.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert1.show();
    }

    /**
     * Non-cancelable dialog whose Send button attaches today's log file to a report; failures
     * while building the report only show a toast.
     */
    public void AlertForReport(String text) {
        LayoutInflater factory = LayoutInflater.from(SavedCalls.this);
        final View textEntryView = factory.inflate(R.layout.dialog_custom_error_report, null);
        new AlertDialog.Builder(SavedCalls.this)
                .setTitle("").setCancelable(false).setView(textEntryView)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // Logs live in an ATCOLogs folder inside the app's external cache,
                            // created on first use.
                            File fileLoc = new File(getExternalCacheDir() + "/ATCOLogs");
                            if (!fileLoc.exists())
                                fileLoc.mkdirs();
                            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
                            Date c = new Date();
                            String date = sdf.format(c);
                            // The file name uses the same ddMMyyyy date as the report subject, so
                            // the report attaches today's file, for example Logs_ followed by
                            // eight date digits and .log.
                            String fileNamePath = "Logs_" + date + ".log";
                            File actualFileLocation = new File(fileLoc.getPath() + File.separator + fileNamePath);
                            if (!actualFileLocation.exists()) {
                                ExtraClass.Log("");
                            }

                            List<String> attchmntList = new ArrayList<>();
                            attchmntList.add(actualFileLocation.getAbsolutePath());
                            ExtraClass.sendReport(SavedCalls.this, "ATCO Android Application Log of " + date,
                                    "find the attached log file", attchmntList);
                        } catch (Exception e) {
                            Toast.makeText(SavedCalls.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
    }

    /**
     * Appends each stack frame on its own line to Line; starting from "" with two frames yields a
     * newline, frame 0, a newline, frame 1.
     */
    public String loopToStackTrace(Exception e, String Line) {

        for (int i = 0; i < e.getStackTrace().length; i++) {
            Line = Line + "\n" + e.getStackTrace()[i];
        }
        return Line;
    }

    public void stoppingServiceAndLogout() {
    }

    /**
     * Uploads the call at the index passed as a string and handles the server's reply; all
     * user-facing results are posted to the UI thread, while the network work stays off it.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Database db;

        /**
         * The progress dialog is non-cancelable and cannot be closed by an outside touch, so the
         * user waits for the upload to finish; the task keeps its own Database for the success
         * update.
         */
        public BackgroundTask(SavedCalls activity) {
            try {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception ignored) {
            }
            db = new Database(activity);
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onPostExecute(final Void success) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            // Sets the process-wide http.keepAlive property to false before the request is made.
            System.setProperty("http.keepAlive", "false");
            HttpResponse response = null;
            final int index = Integer.valueOf(params[0]);
            final List<CallJsonToSend> callslistObj1 = new ArrayList<>();

            // Stamps the current version on every cached call in memory, not just the selected
            // one; only the selected call is sent and later written back to the database.
            for (int i = 0; i < callslistObj.size(); i++) {
                if (!callslistObj.get(i).getAppversion().equals(version)) {
                    callslistObj.get(i).setAppversion(version);
                }
            }
            // The payload is a one-element list, so the server receives a JSON array holding only
            // the chosen call.
            callslistObj1.add(callslistObj.get(index));
            final CallJsonToSend cFilter = callslistObj.get(index);
            final String data = gson.toJson(callslistObj1, collectionType);
            String fileName = "";
            try {
                // The selected call is written to a file and uploaded as the request body
                SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyyHHmmss");
                String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                final String empid = sharedpreferences.getString("empid", null);
                // The name is a MMddyyyyHHmmss timestamp, an underscore and the employee id; for
                // id 57 it becomes fourteen digits, then _57, and the upload URL ends with that
                // name plus .txt.
                fileName = currentDateandTime + "_" + empid;
                File mediaFile = new File(getExternalCacheDir(), fileName + ".txt");
                // An existing file with the same name is deleted and recreated, so each upload
                // starts from an empty file.
                if (!mediaFile.exists()) {
                    mediaFile.createNewFile();
                } else {
                    mediaFile.delete();
                    mediaFile.createNewFile();
                }

                try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                    fos.write(data.getBytes());
                }

                String strUpload = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/AtcoCRM/webservice/")
                        + "MobileService.svc/UploadCallsDataLatest/" + fileName + ".txt";
                // The URL is the stored BaseUrl, or a fixed default, plus the upload endpoint and
                // file name; the trim removes stray spaces kept in the stored base.
                HttpPost f = new HttpPost(strUpload.trim());
                f.setHeader("Content-type", "application/json");
                FileEntity mp = new FileEntity(mediaFile, "text/plain");
                f.setEntity(mp);
                HttpClient client1 = new DefaultHttpClient();
                try {

                    // A network failure here is logged with its full stack, offers the report
                    // dialog and ends the task early, leaving the call unsynced.
                    response = client1.execute(f);
                } catch (IOException e) {
                    SimpleDateFormat sdforException = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    String Line = "";
                    Line = loopToStackTrace(e, Line);
                    ExtraClass.Log(" <<<DateTime : " + sdforException.format(calendar.getTime()) + "\n, Screen : SavedCalls" + "\n, Error : " + e.getMessage() + "\n, Line:" + Line + "\n, StackTrace : " + e.getStackTrace() +
                            "\n\n>>> ");
                    e.printStackTrace();
                    SavedCalls.this.runOnUiThread(new Runnable() {
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                    return null;
                }
                Log.i("response", "" + response.toString());
                HttpEntity entity = response.getEntity();
                final StatusLine statusLine = response.getStatusLine();
                InputStream inputStream = entity.getContent();
                BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
                r.close();
                // The connection manager is shut down only after the whole body has been read into
                // total.
                client1.getConnectionManager().shutdown();
                // Drop the first and last character of the response
                total = total.deleteCharAt(0).deleteCharAt(total.length() - 1);
                final String myresponseOverall = total.toString();

                try {
                    // The temporary upload file is removed once a response has been read, before
                    // parsing.
                    if (mediaFile.exists())
                        mediaFile.delete();
                    String serverResponse = total.toString();
                    // Every backslash is removed and the text is URL-decoded as UTF-8 before
                    // parsing; decoding also turns any plus sign into a space.
                    serverResponse = serverResponse.replace("\\", "");

                    String decodedURL = URLDecoder.decode(serverResponse, "UTF-8");


                    JSONArray jarray = new JSONArray(decodedURL);


                    // Each element of the reply is handled on its own; success needs
                    // isExecutedSuccessfully true and a message containing "CallSaved,", any other
                    // element falls to the failure branches.
                    for (int i = 0; i < jarray.length(); i++) {
                        ActivityData_Model activityData_model;
                        JSONObject ResponseObject = jarray.getJSONObject(i);
                        if (ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contains("CallSaved,")) {
                            // Marks the uploaded object as synced and writes it, with the version
                            // stamped above, back under its entry id, so a later tap on it gets
                            // "Call Already Saved".
                            cFilter.set_issend("Sync Call");
                            db.open();
                            db.updateCallWithObject(cFilter, cFilter.getEntryid());
                            db.close();
                            // One timestamp instant feeds the mobile, create and execution times
                            // of the activity record, all in MM/dd/yyyy HH:mm:ss.
                            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar calendar = Calendar.getInstance();
                            activityData_model = new ActivityData_Model();
                            activityData_model.setEmployeeId(sharedpreferences.getString("empid", ""));
                            activityData_model.setLatitude(String.valueOf(cFilter.getLati()));
                            activityData_model.setLongitude(String.valueOf(cFilter.getLongi()));
                            // Distance and total distance are fixed at "0.0" for an activity
                            // created from a call.
                            activityData_model.setDistance("0.0");
                            activityData_model.setTotalDistance("0.0");
                            activityData_model.setIsMock(String.valueOf(cFilter.getFlag()));
                            activityData_model.setRunningApplicationPackages(String.valueOf(cFilter.getApplicationpackages()));
                            activityData_model.setActivityStatus(String.valueOf(activitystatus));
                            activityData_model.setActivityType("activityStart");
                            activityData_model.setMobileDateTime(sdf2.format(calendar.getTime()));
                            activityData_model.setCreateDatetime(sdf2.format(calendar.getTime()));
                            activityData_model.setIsActive(String.valueOf(true));
                            activityData_model.setMobilePackageName(String.valueOf(cFilter.getApplicationpackages()));
                            activityData_model.setMacAddress(String.valueOf(cFilter.getMacaddress()));
                            activityData_model.setAppVersion(cFilter.getAppversion());
                            activityData_model.setExecutionDateTime(sdf2.format(calendar.getTime()));

                            // Every success except "CallSaved,OutrangeWithoutExpense" tries to
                            // record an expense; this includes "CallSaved,WithoutExpense".
                            if (!ResponseObject.getString("CallResponseMessage").contentEquals("CallSaved,OutrangeWithoutExpense")) {
                                try {
                                    JSONArray expenseJsonArr;
                                    JSONObject actividyObj = new JSONObject();
                                    // The call's expense JSON is an array; when it has items, the
                                    // first one's "expenseData" string holds another array whose
                                    // first element supplies the ActivityTypeID; any parse error
                                    // is caught just below, so the success message still follows.
                                    expenseJsonArr = new JSONArray(cFilter.getExpenseDataJson());
                                    if (expenseJsonArr.length() != 0) {
                                        actividyObj = expenseJsonArr.getJSONObject(0);
                                        JSONArray dataJsonArr = new JSONArray(actividyObj.getString("expenseData"));
                                        JSONObject dataObj = dataJsonArr.getJSONObject(0);
                                        // The expense activity is inserted only when the activity
                                        // status flag or the "autoStart" preference is true; its
                                        // date is the date label's text, which is today or the
                                        // picked date.
                                        if (activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
                                            db.open();
                                            db.insertExpenseActivity(activityData_model.getEmployeeId(), activityData_model.getLatitude(), activityData_model.getLongitude(), activityData_model.getDistance(), activityData_model.getIsMock(),
                                                    activityData_model.getRunningApplicationPackages(), cFilter.getExpenseDataJson(), "Expense with Call", activityData_model.getTotalDistance(), date1.getText().toString(), dataObj.getString("ActivityTypeID"));
                                            db.close();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Three success messages are matched exactly; each runs on the UI
                            // thread, reloads the full cached list without a date filter and
                            // installs a new adapter.
                            if (ResponseObject.getString("CallResponseMessage").contentEquals("CallSaved,WithoutExpense")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call Saved Successfully but not allowed to claim expense");
                                        db.open();
                                        callslistObj = db.getAllCallsObjectForCache(empid);
                                        db.close();

                                        adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);
                                        list.setAdapter(adapter);
                                    }
                                });
                            } else if (ResponseObject.getString("CallResponseMessage").contentEquals("CallSaved,OutrangeWithoutExpense")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call Saved Successfully but not allowed to claim expense because call executed out of range");
                                        db.open();
                                        callslistObj = db.getAllCallsObjectForCache(empid);
                                        db.close();

                                        adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);
                                        list.setAdapter(adapter);
                                    }
                                });
                            } else {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call Saved Successfully");
                                        db.open();
                                        callslistObj = db.getAllCallsObjectForCache(empid);
                                        db.close();

                                        adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);
                                        list.setAdapter(adapter);
                                    }
                                });

                            }

                        } else {
                            // Failure messages are compared exactly, trailing comma included; a
                            // message that matches none of them ends in the generic
                            // waiting-for-server toast.
                            if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("InvalidDevice,")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("You are not authorized to execute this call");
                                    }
                                });

                            } else if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("Already Executed,")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call with Selected Doctor Has been done for today");
                                    }
                                });

                            } else if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("Planned,")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call with Selected Doctor Already Planned");
                                    }
                                });

                            } else if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("PreeDays,")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call with Selected Doctor cannot be done previous days not allowed");
                                    }
                                });

                            } else if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("Not Allowed,")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call with Selected Doctor cannot be done due to date");
                                    }
                                });

                            } else if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("AlreadyUseForNightStay,")) {
                                // AlreadyUseForNightStay and AlreadyUseForOutBack both give the
                                // same once-a-day message.
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("You can only execute out back and night back once in a day");
                                    }
                                });

                            } else if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("AlreadyUseForOutBack,")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("You can only execute out back and night back once in a day");
                                    }
                                });

                            } else if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("leaveMarked,")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("You cannot execute call for today since you're on leave ");
                                    }
                                });

                            } else if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("Application version not allowed to excute the calls,")) {
                                // A rejected app version opens the update dialog instead of a
                                // toast, so the user can go to the store listing.
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        showUpdateVersionDialog("Unable to execute the call. Application Version Not Allowed, Kindly update your application ");
                                    }
                                });

                            } else if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("SPMMarked,")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Unable to execute the call. As you are in SPM Meeting  ");
                                    }
                                });

                            } else if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("CallOnHoliday,")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Cannot execute call on holiday");
                                    }
                                });

                            } else if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("Executed Previous Call,")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Cannot execute please Execute previous call first");
                                    }
                                });

                            } else if (!ResponseObject.getBoolean("isExecutedSuccessfully") && ResponseObject.getString("CallResponseMessage").contentEquals("Something Error,")) {
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Something went wrong");
                                    }
                                });

                            } else {
                                // Also reached when isExecutedSuccessfully is true but the message
                                // lacks "CallSaved,", because every failure branch above requires
                                // it to be false.
                                SavedCalls.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Waiting for server connection");
                                    }
                                });

                            }

                        }

                    }


                } catch (final JSONException e) {
                    // The parse failure is logged with the HTTP status code, reason phrase and the
                    // trimmed response, which statusLine and myresponseOverall provide because
                    // they are final and captured here.
                    SavedCalls.this.runOnUiThread(new Runnable() {
                        public void run() {
                            SimpleDateFormat sdforException = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar calendar = Calendar.getInstance();
                            String Line = "";
                            Line = loopToStackTrace(e, Line);
                            ExtraClass.Log(" <<<DateTime : " + sdforException.format(calendar.getTime()) + "\n, Screen : SavedCalls" + "\n, Error : " + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + statusLine.getStatusCode()
                                    + "\n, Error ServiceResponseStatusMessage : " + statusLine.getReasonPhrase() + "\n, Error ServiceResponseMessage : " + myresponseOverall + "\n, Line:" + Line + "\n, StackTrace : " + e.getStackTrace() +
                                    "\n\n>>> ");
                            e.printStackTrace();
                            SavedCalls.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                                }
                            });
                        }
                    });
                    e.printStackTrace();
                }

            } catch (IOException e) {
                SimpleDateFormat sdforException = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                String Line = "";
                Line = loopToStackTrace(e, Line);
                ExtraClass.Log(" <<<DateTime : " + sdforException.format(calendar.getTime()) + "\n, Screen : SavedCalls" + "\n, Error : " + e.getMessage() + "\n, Line:" + Line + "\n, StackTrace : " + e.getStackTrace() +
                        "\n\n>>> ");
                e.printStackTrace();
                SavedCalls.this.runOnUiThread(new Runnable() {
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            } catch (Exception e) {
                SimpleDateFormat sdforException = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                String Line = "";
                Line = loopToStackTrace(e, Line);
                ExtraClass.Log(" <<<DateTime : " + sdforException.format(calendar.getTime()) + "\n, Screen : SavedCalls" + "\n, Error : " + e.getMessage() + "\n, Line:" + Line + "\n, StackTrace : " + e.getStackTrace() +
                        "\n\n>>> ");
                e.printStackTrace();
                SavedCalls.this.runOnUiThread(new Runnable() {
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });

            }


            // The task returns no result; onPostExecute only closes the progress dialog.
            return null;
        }

    }

    /**
     * Fetches the current UTC time from an NTP pool with a 2000 ms timeout and asks the database
     * to mark calls as errors against that time.
     */
    private class gettingDate extends AsyncTask<String, Void, String> {
        Database db;

        public gettingDate(SavedCalls activity) {
            db = new Database(activity);
        }


        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(String... strings) {
            String CurrentDate = "";
            NTP_UTC_Time client = new NTP_UTC_Time();
            // When the time request fails, CurrentDate stays empty and onPostExecute skips the
            // database update.
            if (client.requestTime("pk.pool.ntp.org", 2000)) {
                CurrentDate = client.get_UTC_Datetime_from_timestamp(client.getNtpTime());
            }

            return CurrentDate;
        }

        /**
         * MarkErrorCalls returns how many rows were changed; the toast appears only when that
         * count is above zero, for example "3 Calls Marked As Error".
         */
        protected void onPostExecute(String result) {
            if (!result.equals("")) {
                db.open();
                int rowsUpdated = db.MarkErrorCalls(result);
                db.close();
                if (rowsUpdated > 0) {
                    Toast.makeText(SavedCalls.this, rowsUpdated + " Calls Marked As Error", Toast.LENGTH_LONG).show();
                }
            }

        }

    }

    /**
     * Non-cancelable notice whose only button opens this app's system settings page, where the
     * phone-state permission can be granted; the request code is REQUEST_PERMISSIONS.
     */
    public void AlertBox() {
        new AlertDialog.Builder(this)
                .setTitle("Permission Should be granted").setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent myAppSettings = new Intent(android.provider.Settings
                                .ACTION_APPLICATION_DETAILS_SETTINGS);
                        myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
                        SavedCalls.this.startActivityForResult(myAppSettings, REQUEST_PERMISSIONS);

                    }
                }).show();
    }
}
