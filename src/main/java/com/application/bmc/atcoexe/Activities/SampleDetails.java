/*
 * Shows which sample products are assigned for the current month and how many of each have been
 * given and remain, with a doctor spinner that switches the figures between a count for one doctor
 * and an overall count. onCreate opens the Database and fills the doctor spinner, whose selection
 * listener calls fillData to fill the product ListView. Tapping a product queries the Database for
 * the current month and year and shows the provided and balance figures in a dialog. The doctor
 * lists and the product lists are parallel lists read by spinner or row position, and the flag
 * field stops taps on the placeholder row from being looked up. The options menu opens a bottom
 * sheet that moves to other screens, starts downloads or syncs, shows settings or the about
 * dialog, or logs out while keeping the connection and refresh preferences.
 */
package com.application.bmc.atcoexe.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Attendance.Att_SavedData;
import com.application.bmc.atcoexe.Activities.Attendance.AttendanceActivity;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.SavedDocLocReset;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.Expense.IndividualExpense;
import com.application.bmc.atcoexe.Activities.NewDoctors.NewDoctorActivtiy;
import com.application.bmc.atcoexe.Activities.NewDoctors.SavedNewDoctors;
import com.application.bmc.atcoexe.Activities.SavedCalls.SavedCalls;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadPdf;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadVideos;
import com.application.bmc.atcoexe.Fragments.Frag_Settings;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.SyncImages.SyncImg;
import com.cocosw.bottomsheet.BottomSheet;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Activity behind the sample details screen; most of its state lives in fields shared between
 * onCreate, the spinner listener, fillData and the list click listener.
 */
public class SampleDetails extends AppCompatActivity
{
    /**
     * Doctor picker; its selected position indexes all four doctor lists below, and position 0 is
     * always the "Select Doctor" placeholder.
     */
    SearchableSpinner doc;
    /**
     * Current date captured once in onCreate; month is zero-based as Calendar returns it, so each
     * query adds 1 to it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Parallel doctor lists rebuilt by FillDoctors: code, display text "code-name", address and
     * id, each with the placeholder at index 0 so list index equals spinner position.
     */
    List<String> doccode = new ArrayList<String>();
    List<String> docname = new ArrayList<String>();
    List<String> docadd = new ArrayList<String>();
    List<String> docId = new ArrayList<String>();
    /**
     * Id of the chosen doctor, or "" when the placeholder is chosen; the tap handler checks it to
     * pick per-doctor figures or overall figures.
     */
    String DctId = "";
    /**
     * Parallel product lists rebuilt by fillData: display names and product ids, read by the
     * tapped row position.
     */
    ArrayList<String> items = new ArrayList<String>();
    ArrayList<String> itemsId = new ArrayList<String>();
    LinearLayout samples;
    SharedPreferences sharedpreferences;
    ListView listView;
    /**
     * True only while the list shows real products; fillData sets it false when it shows the "No
     * sample were assigned" row so taps on that row do nothing.
     */
    boolean flag = false;
    Database db;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * Read from preferences in onCreate and passed on unchanged as the "status" extra when the
     * expense screen is opened.
     */
    public boolean activitystatus=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sampledetails);

        setTitle("Sample Details");
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Missing key yields false.
        activitystatus=sharedpreferences.getBoolean("ActivityStatus",false);
        samples = (LinearLayout) findViewById(R.id.samples);
       listView=(ListView)findViewById(R.id.list);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
       month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        doc = (SearchableSpinner) findViewById(R.id.doc);

       db = new Database(this);
        // Must follow the Database creation above, because FillDoctors opens db to load the
        // doctors.
        FillDoctors();

        // ListView Item Click Listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

             // Skips the lookup when the list only holds the placeholder row, whose id is not a
             // number and would fail Integer.valueOf.
             if(flag==true){
                 String itemValue = (String) items.get(position);
                 String itemsval=itemsId.get(position);

                 // Both figures start at "0" so the dialog shows zeros when no stored row is
                 // found.
                 String prov="0";
                 String bal="0";
                 if(DctId!="") {
                     db.open();
                     // Looks up this doctor's sample record for the product, the current month
                     // (month + 1 turns Calendar's 0-11 into 1-12), the year and type "S"; doctor
                     // code and name come from the spinner position, which lines up with the lists
                     // thanks to the shared placeholder at index 0.
                     String details = db.getQuantityForDoctor(Integer.valueOf(doccode.get((int) doc.getSelectedItemPosition())),
                             docname.get((int) doc.getSelectedItemPosition()).toString(),
                             Integer.valueOf(itemsval), itemValue,
                             (month + 1),
                             year, "S");
                     db.close();
                     // With no stored record, a blank one is inserted for this doctor, product,
                     // month and year; details stays "", so the figures below fall back to 0
                     // provided and the full limit as balance.
                     if (details.equals("")) {
                         db.open();
                         db.insertQuantityForDoctor(Integer.valueOf(doccode.get((int) doc.getSelectedItemPosition())),
                                 docname.get((int) doc.getSelectedItemPosition()).toString(),
                                 Integer.valueOf(itemsval), itemValue,
                                 (month + 1),
                                 year, "S");
                         db.close();
                     }
                     // The record is a "~"-separated string whose first field is the provided
                     // quantity; for "3~..." prov becomes "3". An empty string splits into one
                     // empty field, so prov keeps "0".
                     if (!details.split("~")[0].toString().equals("")) {
                         prov = details.split("~")[0].toString();
                     }
                     int givenQuantity = Integer.valueOf(prov);
                     // Balance is derived here, not read from the record: the stored sampleLimit
                     // (10 when unset) minus the quantity given, so a limit of 10 with 3 given
                     // shows a balance of 7.
                     int samplelimit = sharedpreferences.getInt("sampleLimit", 10);

                     prov = String.valueOf(givenQuantity);//provided quantity
                     bal = String.valueOf(samplelimit - givenQuantity);//remaining balance quantity

                 }
                 else {
                     db.open();
                     // Without a doctor, totals come from getSampleQuantity for the product,
                     // month, year and type "S"; only the first row is read, with column 5 as
                     // provided and column 6 as balance, and an empty result leaves both at "0".
                     ArrayList<ArrayList<String>> al_samplequantity = db.getSampleQuantity(Integer.valueOf(itemsval), itemValue,
                             (month + 1),
                             year, "S");
                     db.close();
                     if (al_samplequantity.size() != 0) {
                         prov = al_samplequantity.get(0).get(5);//provided quantity
                         bal = al_samplequantity.get(0).get(6);//remaining balance quantity
                     }
                 }
                 AlertDialog.Builder ab = new AlertDialog.Builder(SampleDetails.this);
                 ab.setTitle(itemValue);
                 ab.setMessage("Sample Provided : "+prov+"\nBalance : "+bal);
                 ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                         dialog.dismiss();
                     }
                 });

                 AlertDialog alertDialog = ab.create();
                 // Touching outside the dialog does not close it; the Ok button dismisses it.
                 alertDialog.setCanceledOnTouchOutside(false);
                 alertDialog.show();
             }}
        });
        // Lifts StrictMode thread checks for this thread, so the database work done inside these
        // UI listeners raises no policy violations.
        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    public void stoppingServiceAndLogout() {
    }
    private void FillDoctors() {

        // Fresh lists on each call so repeated fills don't append duplicates.
        docname = new ArrayList<String>();
        doccode = new ArrayList<String>();
        docadd = new ArrayList<String>();
        docId = new ArrayList<String>();
        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        Calendar ca = Calendar.getInstance();
        // Local month and year shadow the fields; they are read again so the doctor list matches
        // the current month.
        int month = ca.get(Calendar.MONTH);
        int year=ca.get(Calendar.YEAR);
        db.open();
        // Each returned row is read as: index 0 code, index 1 name, index 2 id, index 3 address.
        List<List<String>> docs = db.getAllDoctorsOfEmployee(String.valueOf(month + 1),String.valueOf(year));
        db.close();
        int size = docs.size();

        for (int i = 0; i < size; i++) {
            List<String> doc = docs.get(i);
            // Display text joins code and name, so code 12 and name Khan appear as "12-Khan".
            String doctorname = doc.get(0) + "-" + doc.get(1);

            docname.add(doctorname);
            doccode.add(doc.get(0));
            docadd.add(doc.get(3));
            docId.add(doc.get(2));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, docname);
        doc.setPrompt("Select Doctor");
        doc.setAdapter(adapter);
        doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Position 0 is the "Select Doctor" placeholder, which clears DctId so taps fall
                // back to overall figures.
                if (position != 0) {

                    // docId shares positions with the spinner, so the position maps straight to
                    // the doctor's id.
                    DctId = docId.get(position);
                    // getProductsSku takes a product id; the doctor's SKUs are those of every
                    // doctor, and the doctor changes only the figures a tap shows.
                    fillData("");
                }
                else {

                    // Clearing DctId is what switches the tap dialog to overall figures; both
                    // branches then reload the same product list.
                    DctId = "";
                    fillData(DctId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Reloads the product ListView from getProductsSku(id), sorted by name; callers in this class
     * always pass "". Each row supplies the id at index 1 and the name at index 2.
     */
    private void fillData(String id) {

        db.open();
        ArrayList<ArrayList<String>> pairs = db.getProductsSku(id);
        db.close();
        // Sorted before the parallel lists are built, so row positions in the ListView match
        // positions in items and itemsId.
        Collections.sort(pairs, ComparatorForSampleDetails);

        items = new ArrayList<String>();
        itemsId = new ArrayList<String>();

        // An empty result shows a single placeholder row and sets flag false, so the click
        // listener ignores taps on it.
        if (pairs.size() != 0) {
            flag=true;
            for (int i = 0; i < pairs.size(); i++) {

                ArrayList<String> pair = pairs.get(i);

                items.add(pair.get(2)); //name
                itemsId.add(pair.get(1));

            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
            listView.setAdapter(arrayAdapter);

        } else {
            flag=false;
            items.add("No sample were assigned");
            itemsId.add("No sample were assigned");
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
            listView.setAdapter(arrayAdapter);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my3, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides every action bar entry except the bottom-sheet menu and the welcome item, which
        // takes the stored username as its title.
        MenuItem mDept = menu.findItem(R.id.refresh);
        mDept.setVisible(false);
        MenuItem att = (MenuItem) menu.findItem(R.id.dayview);

            att.setVisible(false);

        MenuItem weather = (MenuItem) menu.findItem(R.id.weather);


            weather.setVisible(false);

        MenuItem unplan = (MenuItem) menu.findItem(R.id.unplan);

            unplan.setVisible(false);

        MenuItem att1 = (MenuItem) menu.findItem(R.id.att1);

            att1.setVisible(false);

          MenuItem newdoc = (MenuItem) menu.findItem(R.id.newdoctors);
           newdoc.setVisible(false);


MenuItem savedata = (MenuItem) menu.findItem(R.id.savedata);

            savedata.setVisible(false);
        MenuItem depots = (MenuItem) menu.findItem(R.id.depots);
        depots.setVisible(false);
        MenuItem about = (MenuItem) menu.findItem(R.id.about);
        about.setVisible(false);

        MenuItem signin = (MenuItem) menu.findItem(R.id.logout);
            signin.setVisible(false);

        MenuItem welcome=(MenuItem)menu.findItem(R.id.welcome);
        // The welcome title is only replaced when a username is stored; otherwise the menu
        // resource's title stays.
        if(sharedpreferences.contains("username")) {
            String fname = sharedpreferences.getString("username", null);
            welcome.setTitle(fname);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menubottom:
                // The sheet's listener receives the id of the tapped sheet entry as which, so the
                // cases below switch on R.id constants rather than positions.
                new BottomSheet.Builder(this,R.style.BottomSheet_DDialog).title("Menu").grid().sheet(R.menu.menu_bottom_sheet_exe_planned).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder ab=new AlertDialog.Builder(SampleDetails.this);
                        switch (which) {
                            case R.id.locationreset:
                            // finish ends this screen; the following startActivity still opens the
                            // target, so Back from there does not return here.
                            finish();
                            Intent intent=new Intent(SampleDetails.this,DocLocationResetActivity.class);
                            startActivity(intent);
                            break;
                            case R.id.newdoctors:
                                finish();
                                Intent intent1=new Intent(SampleDetails.this,NewDoctorActivtiy.class);
                                startActivity(intent1);
                                break;
                            case R.id.dayview:
                                finish();
                               Intent intent7=new Intent(SampleDetails.this,DayViewActivity.class);
                                startActivity(intent7);
                                break;
                            case R.id.activityExecution:
                                finish();
                                Intent intent8=new Intent(SampleDetails.this,AttendanceActivity.class);
                                startActivity(intent8);
                                break;
                            case R.id.savedata:
                                CharSequence[] items3 = {" Saved Calls ", " Saved Doctor Location ", " Saved New Doctor "," Saved Activities "};
                                ab.setTitle(" Select ");

                                // Here item is the chosen position in items3: 0 saved calls, 1
                                // saved doctor locations, 2 saved new doctors, 3 saved activities;
                                // each opens that screen, closes the dialog and finishes this
                                // activity.
                                ab.setSingleChoiceItems(items3, -1, new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int item) {
                                    // The activity is started through the dialog's own context.
                                    Context context = ((Dialog) dialog).getContext();
                                    switch (item)  {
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
                                AlertDialog levelDialog2 = ab.create();
                                levelDialog2.show();

                                break;
                            case R.id.refresh:
                                cd = new ConnectionDetector(SampleDetails.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                // RefreshData is only constructed when ConnectionDetector reports
                                // a connection; otherwise an alert appears whose Try Again button
                                // just closes it, and nothing is retried.
                                if (isInternetPresent) {


                                       new RefreshData(SampleDetails.this);

                                } else {

                                    AlertDialog.Builder aa = new AlertDialog.Builder(
                                            SampleDetails.this);
                                    aa.setTitle("Alert");
                                    aa.setMessage("Internet Connection Required");
                                    aa.setPositiveButton("Try Again",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                }
                                            });
                                    aa.show();
                                }

                                break;
                            case R.id.unplan:
                                // Here startActivity comes before finish, the reverse of most
                                // other cases; the effect is the same, as this activity ends and
                                // the planned-calls screen opens.
                                Intent in=new Intent(SampleDetails.this,ExePlannedActivity.class);
                                startActivity(in);
                                finish();
                                break;
                            case R.id.expenses:
                                finish();
                                Intent i=new Intent(SampleDetails.this,IndividualExpense.class);
                                i.putExtra("status",activitystatus);
                                startActivity(i);
                                break;
                            case R.id.downloadPdf:
                                final ConnectionDetector cd1 = new ConnectionDetector(SampleDetails.this);
                                final AlertDialog.Builder ab2 = new AlertDialog.Builder(SampleDetails.this);
                                CharSequence[] items1 = { " Download PDF's "," Download Videos "};
                                ab2.setTitle(" Select ");

                                // Position 0 starts LoadPdf and position 1 starts LoadVideos, each
                                // only when cd1 reports a connection; otherwise the same Internet
                                // alert is shown and the choice dialog stays open.
                                ab2.setSingleChoiceItems(items1, -1, new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int item) {
                                    switch (item)  {
                                        case 0:
                                            if (cd1.isConnectingToInternet())
                                            {
                                                new LoadPdf(SampleDetails.this);
                                            }
                                            else
                                            {
                                                AlertDialog.Builder aa= new AlertDialog.Builder(SampleDetails.this);
                                                aa.setTitle("Alert");
                                                aa.setMessage("Internet Connection Required");
                                                aa.setPositiveButton("Try Again",new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                });
                                                aa.show();
                                            }
                                        break;
                                        case 1:
                                            if (cd1.isConnectingToInternet())
                                            {
                                                new LoadVideos(SampleDetails.this);
                                            }
                                            else
                                            {
                                                AlertDialog.Builder aa= new AlertDialog.Builder(SampleDetails.this);
                                                aa.setTitle("Alert");
                                                aa.setMessage("Internet Connection Required");
                                                aa.setPositiveButton("Try Again",new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                });
                                                aa.show();
                                            }
                                            break;
                                    }

                                }
                                });
                                // The "Cancel" label sits on the positive button and only
                                // dismisses the chooser.
                                ab2.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = ab2.create();
                                alertDialog.show();

                                break;
                            case R.id.settings:
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                // Any settings dialog already shown under the "dialog" tag is
                                // removed in the same transaction, so repeated taps leave one
                                // settings dialog, not a stack of them.
                                Fragment prev1 = getFragmentManager().findFragmentByTag("dialog");
                                if (prev1 != null) {
                                    ft.remove(prev1);
                                }
                                // Adding to the back stack lets Back close the settings dialog and
                                // undo this transaction.
                                ft.addToBackStack(null);
                                Frag_Settings frag_settings = new Frag_Settings();
                                frag_settings.show(ft, "dialog");
                                break;
                            case R.id.syncimages:
                                cd = new ConnectionDetector(SampleDetails.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {

                                    new SyncImg(SampleDetails.this);

                                } else {

                                    AlertDialog.Builder aa = new AlertDialog.Builder(SampleDetails.this);
                                    aa.setTitle("Alert");
                                    aa.setMessage("Internet Connection Required");
                                    aa.setPositiveButton("Try Again",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,int which) {}
                                            });
                                    aa.show();
                                }

                                break;
                            case R.id.logout:
                                AlertDialog.Builder aa2 = new AlertDialog.Builder(SampleDetails.this);
                                aa2.setTitle("Logout");
                                aa2.setMessage("Are you sure you want to logout?");
                                aa2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // These six values are read before the clear below, which
                                        // would delete them; missing keys take the defaults given
                                        // here, from ExtraClass for the login and file URLs.
                                        String BU = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/AtcoCRM/webservice/");
                                        String MU = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/AtcoCRM_MobileService/");
                                        String loginUrl = sharedpreferences.getString("URL", ExtraClass.URL);
                                        String fileUrl = sharedpreferences.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
                                        String AutoRefresh = sharedpreferences.getString("autoRefreshToggle", "OFF");
                                        // Default interval is 10 * 60 * 1000 = 600000
                                        // milliseconds, stored as a string.
                                        String AutoRefreshIntervalTime = sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(10 * 60 * 1000));

                                        // keep connection and refresh settings across logout
                                        SharedPreferences.Editor editor = sharedpreferences.edit();
                                        // Clear is committed first, then a new editor writes the
                                        // six saved values back, so after logout only the
                                        // connection and refresh preferences remain, and username,
                                        // sampleLimit and ActivityStatus are gone.
                                        editor.clear();
                                        editor.commit();
                                        editor = sharedpreferences.edit();
                                        editor.putString("BaseUrl", BU);
                                        editor.putString("MobileServiceUrl", MU);
                                        editor.putString("URL", loginUrl);
                                        editor.putString("UrlCallForFileLoading", fileUrl);
                                        editor.putString("autoRefreshToggle", AutoRefresh);
                                        editor.putString("autoRefreshTimeInterval", AutoRefreshIntervalTime);
                                        editor.commit();

                                        stoppingServiceAndLogout();//calling for logout
                                        // Login is opened and this screen finished, so Back cannot
                                        // return here after logout.
                                        Intent intent = new Intent(SampleDetails.this, Login.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                aa2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();

                                break;

                            case R.id.about:
                                // Reads versionName for this app's own package from PackageManager
                                // to fill the about dialog.
                                final PackageManager pm = getPackageManager();
                                PackageInfo packageInfo = null;
                                try {
                                    packageInfo = pm.getPackageInfo(getPackageName(), 0);
                                }catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                String packageVersion = packageInfo.versionName;
                                View dialogView = LayoutInflater.from(SampleDetails.this).inflate(R.layout.dialog_about, null);
                                android.support.v7.app.AlertDialog.Builder aboutDialog = new android.support.v7.app.AlertDialog.Builder(SampleDetails.this);
                                aboutDialog.setTitle("About");
                                aboutDialog.setView(dialogView);

                                TextView tv = (TextView) dialogView.findViewById(R.id.websitelink);
                                // OR-ing UNDERLINE_TEXT_FLAG into the existing paint flags
                                // underlines the link text while keeping its other flags.
                                tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("http://www.company.example/"));
                                        startActivity(intent);
                                    }
                                });

                                TextView appversion = (TextView) dialogView.findViewById(R.id.appversion);
                                appversion.setText("App Version: " + packageVersion);
                                aboutDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                aboutDialog.create().show();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            // The menubottom case has no break or return after showing the sheet, so control falls
            // into this case and returns true.
            case R.id.about:
                return true;
            case R.id.sampledetails:
                // After finish, control falls into the refresh case below and returns true.
                finish();

            case R.id.refresh:

                return true;
            case R.id.logout:


                return true;
            case R.id.settings:


                return true;
            case R.id.savedata:


                return true;
            case R.id.newdoctors:

                finish();
                return true;
            case R.id.unplan:

                        return true;
            case R.id.att1:
                finish();
                return true;
        }
        // Ids not handled above go to the default AppCompatActivity handling.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Orders product rows by their name at index 2 using String.compareTo, which is
     * case-sensitive: "Zinc" sorts before "amoxicillin" because uppercase letters have lower char
     * values; both branches compare the same way.
     */
    Comparator<ArrayList<String>> ComparatorForSampleDetails = new Comparator<ArrayList<String>>() {
        public int compare(ArrayList<String> dish1, ArrayList<String> dish2) {

            String key1 = dish1.get(2);
            String key2 = dish2.get(2);
            try {

                return key1.compareTo(key2);

            } catch (NumberFormatException e) {

                return key1.compareTo(key2);

            }
        }
    };
    @Override
    public void onBackPressed() {
        // Back always opens the day view and finishes this screen instead of returning to whatever
        // screen came before.
        startActivity(new Intent(SampleDetails.this, DayViewActivity.class));
        finish();
    }

    /**
     * Shows a non-cancelable dialog with a custom layout; "Send" attaches today's log file to a
     * report sent through ExtraClass.sendReport, and "Cancel" closes the dialog.
     */
    public void AlertForReport(String ErrorMsg) {

        LayoutInflater architectLayout = LayoutInflater.from(this);
        View alertDialog = architectLayout.inflate(R.layout.dialog_custom_error_report,null);
        AlertDialog.Builder alertLocked = new AlertDialog.Builder(this)
                .setTitle("")
                .setCancelable(false)
                .setView(alertDialog)
                .setPositiveButton("Send",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Logs live in an ATCOLogs folder under the app's external cache
                            // directory, created with its parents when missing.
                            File exportDir = new File(getExternalCacheDir()+"/ATCOLogs");
                            if (!exportDir.exists()) {
                                exportDir.mkdirs();
                            }
                            // The file name carries the day, month and four-digit year, giving
                            // names of the form Logs_ddMMyyyy.log, one per day.
                            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
                            String stringDate = sdf.format(new Date());
                            String fileName = "Logs_"+ stringDate + ".log";

                            File file = new File(exportDir.getPath() + File.separator + fileName);
                            //call method to write errors in log file for current date
                            if (!file.exists()) {
                                ExtraClass.Log("");
                            }

                            // The path is attached even when the file was only just requested
                            // through ExtraClass.Log, since its existence is not checked again.
                            List<String> attacmentList = new ArrayList<>();
                            attacmentList.add(file.getAbsolutePath());
                            // The subject uses the same date string as the file name, so the
                            // report and its attachment match.
                            ExtraClass.sendReport(SampleDetails.this, "ATCO Android Application Log of " + stringDate, "find the attached log file", attacmentList);
                        } catch (Exception e) {
                            // Any exception while building the path or sending only shows a long
                            // toast, and no report is sent.
                            Toast.makeText(SampleDetails.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                });
        alertLocked.show();
    }
}
