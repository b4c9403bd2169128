/*
 * Collects a new doctor's details on a form, checks each required field, and then either sends
 * them to a SOAP web service or stores them in the local database for later sending. Lookup
 * spinners are filled from the local Database. Each has a placeholder at position 0 and a parallel
 * ID list, so a selected position indexes its ID directly. Picking a distributor reloads the brick
 * list for it, and picking a brick reloads the city list for that brick's city. A location manager
 * keeps lat and lng current while the screen is started. On confirmation the data goes out on a
 * background thread, and both a successful send and the offline path save a DocNew record and open
 * the day view.
 */
package com.application.bmc.atcoexe.Activities.NewDoctors;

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
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Attendance.Att_SavedData;
import com.application.bmc.atcoexe.Activities.Attendance.AttendanceActivity;
import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.SavedDocLocReset;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.Cities;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.atcoexe.Activities.Expense.IndividualExpense;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Activities.Login;
import com.application.bmc.atcoexe.Activities.RefreshData;
import com.application.bmc.atcoexe.Activities.SampleDetails;
import com.application.bmc.atcoexe.Activities.SavedCalls.SavedCalls;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.ConnectivityAndDate.LocationManagerInterface;
import com.application.bmc.atcoexe.ConnectivityAndDate.SmartLocationManager;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadPdf;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadVideos;
import com.application.bmc.atcoexe.Fragments.Frag_Settings;
import com.application.bmc.atcoexe.Models.AllBricks;
import com.application.bmc.atcoexe.Models.AllDistributor;
import com.application.bmc.atcoexe.Models.DocClassesModel;
import com.application.bmc.atcoexe.Models.DocDesignationModel;
import com.application.bmc.atcoexe.Models.DocQualificationModel;
import com.application.bmc.atcoexe.Models.DocSpecialityModel;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.SyncImages.SyncImg;
import com.cocosw.bottomsheet.BottomSheet;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as its own click listener for the send button, as the LocationManagerInterface target that
 * SmartLocationManager reports to, and as the item listener of the frequency spinner, whose
 * callbacks do nothing, so the frequency is read only at send time.
 */
public class NewDoctorActivtiy extends AppCompatActivity implements View.OnClickListener ,LocationManagerInterface,AdapterView.OnItemSelectedListener
{
    Spinner sp_country,sp_designation,sp_qualification ,sp_class,sp_frequency,sp_speciality ;
    /**
     * Searchable spinners for the distributor, brick and city cascade. Their adapters are replaced
     * each time the parent selection changes, and each refill puts the placeholder row at position
     * 0.
     */
    SearchableSpinner  sp_city,sp_brick;
    SearchableSpinner sp_distributor;
    Button btn_send;
    EditText et_name,et_add1,et_add2,et_mob1,et_mob2,et_freq;
    ArrayList<Cities> cities ;
    RadioGroup group ;
    /**
     * genderSelection holds "1" for male or "0" for female. lat and lng stay null until the first
     * location update reaches locationFetched, and they are sent or stored as they stand at that
     * moment.
     */
    String genderSelection,lng,lat,timeLoc,empid;
    SharedPreferences sharedpreferences;
    ArrayList<DocDesignationModel> docDesignation;
    ArrayList<DocSpecialityModel> docSpeciality;
    ArrayList<DocQualificationModel> docQualification;
    ArrayList<DocClassesModel> docClasses;
    /**
     * These are parallel ID lists: entry i is the ID of the spinner row at position i, with a
     * placeholder string at index 0 that validation keeps from being sent. brickCityID is also
     * indexed by the brick spinner position and gives the city ID of the chosen brick.
     */
    ArrayList<String> docDesignId,brickID,brickCityID,distributorID;
    ArrayList<String> docSpecialityId,docQualificationId,docClassesId;
    ArrayList<AllBricks> allBricks ;
    ArrayList<AllDistributor> allDistributors;
    /**
     * Shown as it stands in the frequency spinner and read back by position, so position 2 sends
     * "3". Position 0 is the placeholder that onClick rejects.
     */
    String[] docFrequency ={"Select Frequency","2","3","4"};
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    private static String NAMESPACE = "http://tempuri.org/";
    private static String METHOD_NAME = "InsertNewDoctorBricksAndDistributor";
    /**
     * SOAP_ACTION is NAMESPACE followed directly by METHOD_NAME with no separator, so changing
     * either constant changes the action sent with each call.
     */
    private static String SOAP_ACTION = NAMESPACE + METHOD_NAME;
    Database db;
    /**
     * These are the characters that the shared input filter removes from every text field on the
     * form.
     */
    private String blockCharacterSet = "$#&{}[]'\"|/%";
    /**
     * Created in onCreate and driven by onStart, onPause and onStop. It reports location updates
     * back through locationFetched.
     */
    SmartLocationManager mLocationManager ;
    @Override
    public void onBackPressed()
    {
        // Back always leads to the day view, and finish() takes this form off the back stack, so
        // any unsent input is discarded.
        startActivity(new Intent(NewDoctorActivtiy.this,DayViewActivity.class));
        finish();
    }



    /**
     * Read from preferences in onCreate. It is used only as the "status" extra when the Expenses
     * entry opens IndividualExpense.
     */
    public boolean activitystatus=false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_doctor);

        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // ActivityStatus defaults to false when the key has never been written.
        activitystatus = sharedpreferences.getBoolean("ActivityStatus", false);

        sp_city = (SearchableSpinner) findViewById(R.id.city);
        sp_distributor = (SearchableSpinner) findViewById(R.id.distributor);
        sp_brick = (SearchableSpinner) findViewById(R.id.brick);

        sp_country = (Spinner) findViewById(R.id.country);
        sp_designation = (Spinner) findViewById(R.id.doc_desig);
        sp_qualification = (Spinner) findViewById(R.id.doc_qualification);
        sp_class = (Spinner) findViewById(R.id.doc_class);
        sp_speciality = (Spinner) findViewById(R.id.doc_speciality);
        sp_frequency = (Spinner) findViewById(R.id.freq);
        // The frequency spinner uses this activity as its listener, but those callbacks are empty.
        // Its position is read only by onClick, executeData and insertDataIntoDb.
        sp_frequency.setOnItemSelectedListener(this);
        ArrayAdapter<String> FreqAdapter = new ArrayAdapter<> (this,
                android.R.layout.simple_spinner_item,docFrequency);
        FreqAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
        sp_frequency.setAdapter(FreqAdapter);
        et_name = (EditText) findViewById(R.id.doc_name);
        // Every text field gets the shared blocking filter, and the two mobile fields also get a
        // 12-character limit. InputFilters run in array order, so blocked characters are dropped
        // before the length cap applies.
        et_name.setFilters(new InputFilter[]{filter});
        et_add1 = (EditText) findViewById(R.id.doc_add1);et_add1.setFilters(new InputFilter[]{filter});
        et_add2 = (EditText) findViewById(R.id.doc_add2);et_add2.setFilters(new InputFilter[]{filter});
        et_mob1 = (EditText) findViewById(R.id.doc_phone_num);et_mob1.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(12)});
        et_mob2 = (EditText) findViewById(R.id.doc_phone_num2);et_mob2.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(12)});
        et_freq = (EditText) findViewById(R.id.doc_frequency);et_freq.setFilters(new InputFilter[]{filter});
        btn_send= (Button)findViewById(R.id.sendbutton);

        group = (RadioGroup) findViewById(R.id.group);
        // Male is pre-checked and genderSelection is set to match by hand. The listener is
        // attached only after check(), so it does not fire for this initial choice.
        group.check(R.id.male);
        genderSelection = "1";
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked button to the gender code used in the request: male gives "1"
                // and female gives "0". Any other id leaves the previous value.
                switch (checkedId)
                {
                    case R.id.male:
                        genderSelection = "1";
                        break;
                    case R.id.female:
                        genderSelection = "0";
                        break;
                }
            }
        });
        db = new Database(this);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // The employee ID goes into each request. It is null if "empid" was never stored in
        // preferences.
        empid = sharedpreferences.getString("empid",null);

        btn_send.setOnClickListener(this);

        // The activity is passed both as the Activity and as the LocationManagerInterface callback
        // target, so location updates land in locationFetched. The numeric arguments are handed to
        // SmartLocationManager as given.
        mLocationManager = new SmartLocationManager(getApplicationContext(), NewDoctorActivtiy.this, this, 0,
                100, 10 * 1000, 1000, 0);
        // permitAll lets the main thread do disk and network work without StrictMode reporting it.
        // The VM policy is set from an empty builder, with no checks enabled.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        StrictMode.setThreadPolicy(policy);

        // Filling runs last because it needs db and the views found above.
        FillSpinners();



    }

    public void FillSpinners()
    {
        // City and brick start as placeholder-only lists. Their real entries appear only once a
        // distributor and then a brick are chosen. FillDistributor attaches the listener that
        // drives that cascade.
        FillCity();FillCountry();FillDocDesignation();FillDocSpeciality();
        FillDocQualification();FillDocClasses();FillDistributor();FillBrick();
    }
    public void FillDistributor()
    {
        // The placeholders go in at index 0 of both lists before the rows are appended, which
        // keeps item position and ID index equal. With three distributors, picking the third row
        // (position 3) reads distributorID.get(3), which is the ID of allDistributors.get(2).
        ArrayList<String> items = new ArrayList<> ();
        distributorID = new ArrayList<> ();
        items.add(0, "Select Distributor");
        distributorID.add(0, "Select DistributorId");

        // The database is opened only around the query and closed straight after it.
        db.open();
        allDistributors = db.getAllDistributor();
        db.close();

        for (int i = 0; i< allDistributors.size(); i++)
        {
            items.add (allDistributors.get(i).getDistributorName());
            distributorID.add(allDistributors.get(i).getDistributorID());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<> (this,
                android.R.layout.simple_spinner_dropdown_item, items);
        sp_distributor.setAdapter(dataAdapter);

        // Choosing a real distributor reloads the brick list for that distributor. Going back to
        // the placeholder resets the bricks to the placeholder row alone. Either way the brick
        // adapter and the brickID and brickCityID lists are replaced, so an earlier brick choice
        // is lost.
        sp_distributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position!=0)
                {
                    // Reads the position from the spinner rather than from the callback argument;
                    // both refer to the same selection here.
                    String distId = distributorID.get(sp_distributor.getSelectedItemPosition());
                    FillBrick(distId);
                }
                else
                {
                    FillBrick();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Rebuilds the brick rows for one distributor and attaches the listener that cascades into the
     * city spinner. brickCityID keeps each brick's city ID at the same index as its name, so
     * position 3 gives the city of allBricks.get(2).
     */
    public void FillBrick(String distributorId)
    {
        ArrayList<String> items = new ArrayList<> ();
        brickID = new ArrayList<> ();
        brickCityID = new ArrayList<> ();
        items.add(0, "Select Brick");
        brickID.add(0, "Select BrickId");
        brickCityID.add(0, "Select BrickCityID");

        db.open();
        allBricks = db.getAllBricksByDistributorID(distributorId);
        db.close();

        for (int i = 0; i< allBricks.size(); i++)
        {
            items.add (allBricks.get(i).getBrickName());
            brickID.add(allBricks.get(i).getBricksID());
            brickCityID.add(allBricks.get(i).getCityID());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<> (this,
                android.R.layout.simple_spinner_dropdown_item, items);
        sp_brick.setAdapter(dataAdapter);

        // A real brick loads only the cities that match that brick's city ID. The placeholder
        // resets the city spinner to its single placeholder row.
        sp_brick.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(position!=0)
                {
                    String cityId = brickCityID.get(sp_brick.getSelectedItemPosition());
                    FillCity(cityId);
                }
                else
                {
                    FillCity();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Resets the brick spinner to its placeholder alone and reduces both brick ID lists to their
     * placeholder entries. It neither attaches nor removes a listener, so one set earlier by
     * FillBrick(String) stays on sp_brick.
     */
    public void FillBrick()
    {
        ArrayList<String> items = new ArrayList<> ();
        brickID = new ArrayList<> ();
        brickCityID = new ArrayList<> ();
        items.add(0, "Select Brick");
        brickID.add(0, "Select BrickId");
        brickCityID.add(0, "Select BrickCityID");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<> (this,
                android.R.layout.simple_spinner_dropdown_item, items);
        sp_brick.setAdapter(dataAdapter);
    }
    /**
     * Resets the city spinner to a single "Select City" row, which onClick treats as no city
     * chosen.
     */
    public void FillCity()
    {
        ArrayList<String> items = new ArrayList<> ();
        ArrayList<String> citiesId = new ArrayList<> ();
        items.add ("Select City");citiesId.add ("Select City");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<> (this,
                R.layout.spinner_item, citiesId);
        dataAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
        sp_city.setPrompt("Select City");
        sp_city.setAdapter (dataAdapter);
    }
    /**
     * Loads the cities for one city ID. For each row returned by getAllCitiesById, element 0 goes
     * into items and element 1 into citiesId. The adapter is built from citiesId, so the spinner
     * text, and with it the City value later sent and stored, is each row's element 1.
     */
    public void FillCity(String cityId)
    {
        db.open();
        ArrayList<ArrayList<String>> list =db.getAllCitiesById(cityId);
        db.close();
        ArrayList<String> items = new ArrayList<> ();
        ArrayList<String> citiesId = new ArrayList<> ();
        items.add ("Select City");citiesId.add ("Select City");
        for (int i =0;i<list.size();i++ )
        {
            items.add (list.get(i).get(0));
            citiesId.add (list.get(i).get(1));
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<> (this,
                R.layout.spinner_item, citiesId);
        dataAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
        sp_city.setPrompt("Select City");
        sp_city.setAdapter (dataAdapter);
    }
    /**
     * Offers one country and preselects it, so the country check in onClick passes with no user
     * action. The request and the stored record both use the fixed code "pk" whatever this spinner
     * shows.
     */
    public void FillCountry()
    {
        ArrayList<String> items = new ArrayList<> ();
        items.add (0,  "Select Country");
        items.add (1,  "Pakistan");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<> (this,
                android.R.layout.simple_spinner_dropdown_item, items);
        sp_country.setAdapter (dataAdapter);
        sp_country.setSelection(1);
    }
    public void FillFrequency()
    {
    }
    /**
     * Follows the same pattern as the other lookups: a placeholder at index 0 in both lists, then
     * one row per designation. The selected position therefore indexes docDesignId directly when
     * the request is built.
     */
    public void FillDocDesignation()
    {
        ArrayList<String> items = new ArrayList<> ();
        docDesignId = new ArrayList<> ();
        docDesignation= new ArrayList<> ();
        items.add (0,  "Select Designation");
        docDesignId.add (0, "Select DesignationId");
        db.open();
        docDesignation= db.getDocDesignation();
        db.close();
        for (int i = 0; i< docDesignation.size(); i++)
        {
            items.add (docDesignation.get(i).getDesignationName());
            docDesignId.add(docDesignation.get(i).getDesignationId());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<> (this,
                android.R.layout.simple_spinner_dropdown_item, items);
        sp_designation.setAdapter (dataAdapter);
    }
    /**
     * Specialities fill the same way, with docSpecialityId kept index-aligned with the spinner
     * rows.
     */
    public void FillDocSpeciality()
    {
        ArrayList<String> items = new ArrayList<> ();
        docSpecialityId = new ArrayList<> ();
        docSpeciality = new ArrayList<> ();
        items.add (0,  "Select Speciality");
        docSpecialityId.add (0, "Select SpecialityId");
        db.open();
        docSpeciality = db.getDocSpeciality();
        db.close();
        for (int i = 0; i< docSpeciality.size(); i++)
        {
            items.add (docSpeciality.get(i).getSpecialityName());
            docSpecialityId.add(docSpeciality.get(i).getSpecialityId());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<> (this,
                android.R.layout.simple_spinner_dropdown_item, items);
        sp_speciality.setAdapter (dataAdapter);
    }
    /**
     * Qualifications fill the same way, and docQualificationId holds the ID for each spinner
     * position.
     */
    public void FillDocQualification()
    {
        ArrayList<String> items = new ArrayList<> ();
        docQualificationId = new ArrayList<> ();
        docQualification = new ArrayList<> ();
        items.add (0,  "Select Qualification");
        docQualificationId.add (0, "Select QualificationId");
        db.open();
        docQualification=db.getDocQualification();
        db.close();
        for (int i = 0; i< docQualification.size(); i++)
        {
            items.add (docQualification.get(i).getQulificationName());
            docQualificationId.add(docQualification.get(i).getQulificationId());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<> (this,
                android.R.layout.simple_spinner_dropdown_item, items);
        sp_qualification.setAdapter(dataAdapter);
    }
    /**
     * Classes fill the same way, so docClassesId.get(position) is the class ID sent or stored.
     */
    public void FillDocClasses()
    {
        ArrayList<String> items = new ArrayList<> ();
        docClassesId = new ArrayList<> ();
        docClasses = new ArrayList<> ();
        items.add (0,  "Select Class");
        docClassesId.add(0, "Select ClassId");
        db.open();
        docClasses = db.getDocClasses();
        db.close();
        for (int i = 0; i< docClasses.size(); i++)
        {
            items.add(docClasses.get(i).getClassName());
            docClassesId.add(docClasses.get(i).getClassId());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<> (this,
                android.R.layout.simple_spinner_dropdown_item, items);
        sp_class.setAdapter(dataAdapter);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the shared menu resource. onPrepareOptionsMenu then hides the entries listed
        // there for this screen.
        getMenuInflater().inflate(R.menu.my7, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // These entries are hidden each time the menu is prepared, so only items not listed here
        // stay visible.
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

        // The welcome item shows the stored user name when one exists. Otherwise it keeps the
        // title from the menu resource.
        if (sharedpreferences.contains("username")) {
            String name = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(name);
        }

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menubottom:
                // Opens a grid bottom sheet built from a separate menu resource. Its listener
                // receives the chosen item's ID as which, so the cases below switch on menu IDs,
                // not on positions.
                new BottomSheet.Builder(this,R.style.BottomSheet_DDialog).title("Menu").grid().sheet(R.menu.menu_bottom_sheet_exe_planned).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // builder is used only by the Saved Data case; the other cases create
                        // their own builders.
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewDoctorActivtiy.this);
                        switch (which)
                        {

                            case R.id.about:
                                // Shows the installed package's versionName in a custom About
                                // dialog. Its link text is underlined and opens in a browser
                                // through ACTION_VIEW.
                                PackageManager manager  = getPackageManager();
                                PackageInfo info = null;
                                try
                                {
                                    info = manager.getPackageInfo(
                                            getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e)
                                {
                                    e.printStackTrace();
                                }
                                String version = info.versionName;

                                View view = LayoutInflater.from(NewDoctorActivtiy.this).inflate(R.layout.dialog_about,null);
                                android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(NewDoctorActivtiy.this);
                                alertDialogBuilder.setTitle("About");
                                alertDialogBuilder.setView(view);
                                TextView websiteLink = (TextView)view.findViewById(R.id.websitelink);
                                websiteLink.setPaintFlags(websiteLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // for underline in text
                                websiteLink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("http://www.vendor.example/"));
                                        startActivity(intent);
                                    }
                                });
                                TextView appversion = (TextView)view.findViewById(R.id.appversion);
                                appversion.setText("App Version: "+version);
                                alertDialogBuilder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface arg0,
                                                                int arg1)
                                            {

                                            }
                                        });

                                android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();

                                alertDialog.show();



                                break;
                            case R.id.activityExecution:
                                // Each case that navigates away also finishes this activity, so
                                // this form does not stay on the back stack behind the new screen.
                                finish();
                                Intent intentact = new Intent(NewDoctorActivtiy.this, AttendanceActivity.class);
                                startActivity(intentact);

                                break;

                            case R.id.logout:

                                // Asks for confirmation first. No does nothing and leaves the
                                // session as it is.
                                AlertDialog.Builder newbuilder = new AlertDialog.Builder(NewDoctorActivtiy.this);
                                newbuilder.setTitle("Logout");
                                newbuilder.setMessage("Are you sure you want to logout?");
                                newbuilder
                                        .setPositiveButton("Yes",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // clear the session but keep the server and auto refresh settings, then close this activity
                                                        String BaseUrl=sharedpreferences.getString("BaseUrl", "http://203.0.113.10/CRM/webservice/");
                                                        String MobileServiceUrl=sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/");
                                                        String loginUrl = sharedpreferences.getString("URL", ExtraClass.URL);
                                                        String fileUrl = sharedpreferences.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
                                                        String autoRefreshToggle = sharedpreferences.getString("autoRefreshToggle", "OFF");
                                                        String autoRefreshTimeInterval = sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(600000));
                                                        SharedPreferences.Editor ED = sharedpreferences.edit();
                                                        // clear() and commit() wipe every key, including
                                                        // username and empid. The six saved settings are
                                                        // then written back through a new editor; a read
                                                        // after this point would return only the defaults.
                                                        ED.clear();
                                                        ED.commit();
                                                        SharedPreferences.Editor editor = sharedpreferences.edit();
                                                        editor.putString("BaseUrl",BaseUrl);
                                                        editor.putString("MobileServiceUrl",MobileServiceUrl);
                                                        editor.putString("URL", loginUrl);
                                                        editor.putString("UrlCallForFileLoading", fileUrl);
                                                        editor.putString("autoRefreshToggle",autoRefreshToggle);
                                                        editor.putString("autoRefreshTimeInterval",autoRefreshTimeInterval);
                                                        editor.commit();
                                                        Intent intentlog = new Intent(NewDoctorActivtiy.this,
                                                                Login.class);
                                                        // Login is started and this screen is finished, so
                                                        // Back from Login does not return to the form.
                                                        startActivity(intentlog);
                                                        finish();
                                                    }
                                                });
                                newbuilder.setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).show();
                                break;

                            case R.id.locationreset:
                                finish();
                                // Location reset replaces this screen, the same as the other
                                // navigation cases.
                                Intent intentdd = new Intent(NewDoctorActivtiy.this, DocLocationResetActivity.class);
                                startActivity(intentdd);
                                break;
                            case R.id.refresh:
                                // A data refresh starts only when ConnectionDetector reports a
                                // connection. Otherwise a dialog appears whose Try Again button
                                // only closes it and does not retry.
                                cd = new ConnectionDetector(NewDoctorActivtiy.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                // check for Internet status
                                if (isInternetPresent) {
                                    new RefreshData(NewDoctorActivtiy.this);
                                } else {

                                    AlertDialog.Builder builderr = new AlertDialog.Builder(NewDoctorActivtiy.this);
                                    builderr.setTitle("Alert");
                                    builderr.setMessage("Internet Connection Required");
                                    builderr.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogg, int idd) {

                                        }
                                    });

                                    builderr.show();

                                }
                                break;
                            case R.id.savedata:
                                // which is the index into this array: 0 Saved Calls, 1 Saved
                                // Doctor Location, 2 Saved New Doctor, 3 Saved Activities.
                                CharSequence[] items = new CharSequence[]{" Saved Calls ", " Saved Doctor Location ", " Saved New Doctor "," Saved Activities "};

                                builder.setTitle(" Select ");
                                builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog's context starts the chosen screen, then the
                                        // dialog is cancelled and this activity is finished.
                                        final Context context = ((Dialog) dialog).getContext();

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

                                android.app.AlertDialog alert2 = builder.create();
                                alert2.show();
                                break;

                            case R.id.syncimages:
                                // Image sync goes through the same connectivity check as refresh.
                                cd = new ConnectionDetector(NewDoctorActivtiy.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                // check for Internet status
                                if (isInternetPresent) {
                                    new SyncImg(NewDoctorActivtiy.this);

                                } else
                                {
                                    AlertDialog.Builder builderr = new AlertDialog.Builder(NewDoctorActivtiy.this);
                                    builderr.setTitle("Alert");
                                    builderr.setMessage("Internet Connection Required");
                                    builderr.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogg, int idd) {

                                        }
                                    });

                                    builderr.show();
                                }
                                break;
                            case R.id.unplan:

                                Intent intentunplan = new Intent(NewDoctorActivtiy.this, ExePlannedActivity.class);
                                startActivity(intentunplan);
                                finish();

                                break;
                            case R.id.expenses:

                                finish();
                                Intent intent = new Intent(NewDoctorActivtiy.this, IndividualExpense.class);
                                // The activitystatus read in onCreate is passed along as the
                                // "status" extra.
                                intent.putExtra("status", activitystatus);
                                startActivity(intent);

                                break;
                            case R.id.sampledetails:
                                finish();
                                Intent intents = new Intent(NewDoctorActivtiy.this, SampleDetails.class);
                                startActivity(intents);
                                break;
                            case R.id.downloadPdf:

                                // One detector is created up front, and it is queried again when
                                // each download choice is clicked, so the check reflects the
                                // connection at the moment of selection.
                                final ConnectionDetector cdd = new ConnectionDetector(NewDoctorActivtiy.this);

                                AlertDialog.Builder builders = new AlertDialog.Builder(NewDoctorActivtiy.this);
                                final CharSequence[] items2;
                                items2 = new CharSequence[]{" Download PDF's ", " Download Videos "};
                                builders.setTitle(" Select ");
                                builders.setSingleChoiceItems(items2, -1,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Context context = ((Dialog) dialog).getContext();

                                        switch (which) {
                                            case 0:
                                                if (cdd.isConnectingToInternet()) {
                                                    new LoadPdf(NewDoctorActivtiy.this);

                                                } else {
                                                    AlertDialog.Builder builderr = new AlertDialog.Builder(NewDoctorActivtiy.this);
                                                    builderr.setTitle("Alert");
                                                    builderr.setMessage("Internet Connection Required");
                                                    builderr.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialogg, int idd) {

                                                        }
                                                    });

                                                    builderr.show();
                                                }
                                                break;

                                            case 1:

                                                if (cdd.isConnectingToInternet()) {
                                                    new LoadVideos(NewDoctorActivtiy.this);

                                                } else {
                                                    AlertDialog.Builder builderr = new AlertDialog.Builder(NewDoctorActivtiy.this);
                                                    builderr.setTitle("Alert");
                                                    builderr.setMessage("Internet Connection Required");
                                                    builderr.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialogg, int idd) {

                                                        }
                                                    });

                                                    builderr.show();
                                                }
                                                break;
                                        }
                                    }
                                });
                                // The positive button is labelled Cancel and only dismisses the
                                // chooser.
                                builders.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                AlertDialog alert = builders.create();
                                alert.show();

                                break;

                            case R.id.settings:

                                FragmentTransaction ft = getFragmentManager().beginTransaction();

                                // Any settings dialog already shown under the "dialog" tag is
                                // removed in the same transaction, so repeated taps do not stack
                                // two copies. addToBackStack lets Back undo the transaction.
                                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                ft.addToBackStack(null);

                                // Create and show the dialog.
                                Frag_Settings newFragment = new Frag_Settings();
                                newFragment.show(ft, "dialog");
                                break;

                            case R.id.dayview:
                                finish();
                                // The day view replaces this screen, as it also does from
                                // onBackPressed.
                                Intent intenttt = new Intent(NewDoctorActivtiy.this, DayViewActivity.class);
                                startActivity(intenttt);
                                break;
                        }
                    }
                }).show();
                return true;
            // These are the top-level toolbar items. Most of them just consume the event;
            // newdoctors and att1 close this screen.
            case R.id.newdoctors:
                finish();
                return true;
            case R.id.unplan:
                return true;
            case R.id.sampledetails:
                // There is no break here: after finish(), execution continues into the savedata
                // case and returns true.
                finish();
            case R.id.savedata:
                return true;
            case R.id.refresh:
                return true;
            case R.id.settings:
                return true;
            case R.id.logout:
                return true;

            case R.id.about:


                break;

            case R.id.att1:
                finish();
                break;

            default:
                // IDs not handled above go to the superclass handling.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    /**
     * Frequency spinner callback. The chosen position is read directly when sending, so nothing
     * happens here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    @Override
    public void onClick(View v)
    {
        // Runs the checks in form order and stops at the first failure, showing one toast that
        // names the missing field. Text is trimmed first, so input made only of spaces counts as
        // empty. A spinner fails when left at position 0, its placeholder row.
        if (et_name.getText().toString().trim().length() == 0 || et_name.getText().toString().trim().isEmpty() || et_name.getText().toString().trim().equals(""))
        {
            alert("Provide Doctor Name");
        }
        else if (genderSelection.length()==0)
        {
            alert("Provide Doctor Gender");
        }
        else if (et_add1.getText().toString().trim().length() == 0 || et_add1.getText().toString().trim().isEmpty() || et_add1.getText().toString().trim().equals(""))
        {
            alert("Provide Address");
        }
        else if(sp_distributor.getSelectedItemPosition() == 0)
        {
            alert("Provide Distributor");
        }
        else if(sp_brick.getSelectedItemPosition() == 0)
        {
            alert("Provide Brick");
        }
        else if(sp_city.getSelectedItemPosition() == 0)
        {
            alert("Provide City");
        }
        else if(sp_country.getSelectedItemPosition() == 0)
        {
            alert("Provide Country");
        }
        else if (et_mob1.getText().toString().trim().length() == 0 || et_mob1.getText().toString().trim().isEmpty() || et_mob1.getText().toString().trim().equals(""))
        {
            alert("Provide Mobile Number");
        }
        else if(sp_designation.getSelectedItemPosition() == 0)
        {
            alert("Provide Designation");
        }
        else if(sp_speciality.getSelectedItemPosition() == 0)
        {
            alert("Provide Speciality");
        }
        else if(sp_qualification.getSelectedItemPosition() == 0)
        {
            alert("Provide Qualification");
        }
        else if(sp_class.getSelectedItemPosition() == 0)
        {
            alert("Provide Class");
        }
        else if(sp_frequency.getSelectedItemPosition() == 0)
        {
            alert("Provide Frequency");

        }
        else
        {
            // The user is asked to confirm only after all the checks pass.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Execute Doctor");
            builder.setMessage("Are you sure you want to execute this Doctor? ");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Connectivity is checked at the moment Yes is tapped, not when the form was
                    // filled.
                    cd = new ConnectionDetector(NewDoctorActivtiy.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    // check for Internet status
                    if (isInternetPresent) {
                        // Internet Connection is Present
                        // make HTTP requests
                        executeData();

                    } else {
                        // Internet connection is not present: the doctor is kept to send from Saved New Doctor
                        alert("Internet Connection Required");
                        insertDataIntoDb("Unexecuted");

                    }
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }
    private void executeData()
    {
        // Shows an indeterminate progress dialog, then sends the form on a new thread so the
        // network call does not block the UI. UI work after the call is posted back with
        // runOnUiThread.
        final ProgressDialog progDailog  = ProgressDialog.show(NewDoctorActivtiy.this, "","Please wait...", true);

        new Thread()
        {
            public void run()
            {
                try
                {
                    // Each property carries one form value under the name this request uses. IDs
                    // come from the parallel lists at the current spinner positions, and the
                    // country is fixed to "pk".
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                    request.addProperty("DoctorName", et_name.getText().toString());
                    request.addProperty("Gender", genderSelection);
                    request.addProperty("Address1", et_add1.getText().toString());
                    request.addProperty("Address2", et_add2.getText().toString());
                    request.addProperty("City", sp_city.getSelectedItem().toString());
                    request.addProperty("Country", "pk");
                    request.addProperty("MobileNumber1", et_mob1.getText().toString());
                    request.addProperty("MobileNumber2", et_mob2.getText().toString());
                    request.addProperty("DesignationId", docDesignId.get(sp_designation.getSelectedItemPosition()).toString());
                    request.addProperty("SpecialityId",docSpecialityId.get(sp_speciality.getSelectedItemPosition()).toString());
                    request.addProperty("QualificationId",docQualificationId.get(sp_qualification.getSelectedItemPosition()).toString());
                    request.addProperty("ClassId",docClassesId.get(sp_class.getSelectedItemPosition()).toString());
                    // Frequency is the text at the chosen position; for example, position 3 sends
                    // "4".
                    request.addProperty("frequency",docFrequency[sp_frequency.getSelectedItemPosition()]);
                    request.addProperty("EmployeeId",empid);
                    request.addProperty("Latitude",lat);
                    request.addProperty("Longitude",lng);
                    // Both brick values use the brick spinner position, so the city ID sent is the
                    // one stored with the chosen brick, not the city spinner's selection.
                    request.addProperty("brickid",brickID.get(sp_brick.getSelectedItemPosition()).toString());
                    request.addProperty("brickcityid",brickCityID.get(sp_brick.getSelectedItemPosition()).toString());
                    request.addProperty("distributorid",distributorID.get(sp_distributor.getSelectedItemPosition()).toString());

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // SOAP 1.1 envelope with dotNet set, which makes ksoap2 write the request in
                    // the form that ASP.NET web services read.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);


                    // The endpoint is the stored MobileServiceUrl plus the service page, with a
                    // fallback default when the key is missing. The timeout is 120*1000 ms, which
                    // is two minutes.
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(sharedpreferences.getString("MobileServiceUrl","http://203.0.113.10/CRM_MobileService/") + "SchdulerDayView.asmx" ,120*1000);
                    List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
                    // A "Connection: close" header asks the server not to keep the socket open
                    // after this call.
                    headerList.add(new HeaderProperty("Connection", "close"));
                    androidHttpTransport.call(SOAP_ACTION, envelope,headerList);
                    // The response is cast to a simple value. A null response leaves resultData
                    // null, which fails the "OK" test below and is reported as not sent.
                    SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                    String resultData = null;
                    if (result != null)
                    {
                        resultData = result.toString();
                    }
                    {
                        // Only the exact text "OK" counts as success. Anything else, including
                        // "ok" or an empty string, shows "New Doctor not sent" and stores nothing
                        // locally.
                        if ("OK".equals(resultData))
                        {
                            // runOnUiThread moves this work to the main thread because it reads
                            // form widgets, shows toasts and dismisses the dialog.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // On success the record is stored locally with status
                                    // "Executed" before the toast, and insertDataIntoDb then opens
                                    // the day view.
                                    insertDataIntoDb("Executed");
                                    alert("New Doctor Successfully Added");
                                    progDailog.dismiss();
                                }
                            });
                        }
                        else
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    progDailog.dismiss();
                                    alert("New Doctor not sent");
                                }
                            });
                        }
                    }


                }
                catch (Exception e)
                {
                    // Any failure while building, sending or reading the call ends up here. A
                    // timestamped entry with the message and every stack frame is written through
                    // ExtraClass.Log, and the user is offered the report dialog.
                    progDailog.dismiss();
                    SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    String Line = "";
                    // loopToStackTrace turns the frames into one newline-separated string for the
                    // Line part of the entry.
                    Line = loopToStackTrace(e,Line);

                    // The entry is wrapped in <<< and >>> markers and labels the screen as
                    // NewDocActivity, which lets this screen's entries be picked out in the shared
                    // log.
                    String log = " <<<"+"DateTime : " + dateformat.format(cal.getTime()) + "\n"+", Screen : " + "NewDocActivity" + "\n"+", Error : " + e.getMessage() + "\n" +", Line:" + Line + "\n" +  ", StackTrace : " + e.getStackTrace() +"\n\n>>> ";
                    ExtraClass.Log(log);
                    e.printStackTrace();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            AlertForReport("An unwanted exception has occured use send button to report the issue");

                        }
                    });

                }

            }

        }.start();


    }
    /**
     * Builds a DocNew with the same values that executeData sends, tags it with the given status
     * and stores it. It is called with "Executed" after a successful send and with "Unexecuted"
     * when offline, and only the offline call shows the local-save toast. The day view is then
     * started, but this activity is not finished here.
     */
    public void insertDataIntoDb(String status)
    {
        DocNew dn = new DocNew();
        dn.setName(et_name.getText().toString());
        dn.setGender(genderSelection);
        dn.setAddress1(et_add1.getText().toString());
        dn.setAddress2(et_add2.getText().toString());
        dn.setCity(sp_city.getSelectedItem().toString());
        dn.setCountry("pk");
        dn.setMobile1(et_mob1.getText().toString());
        dn.setMobile2(et_mob2.getText().toString());
        dn.setDesignationid(docDesignId.get(sp_designation.getSelectedItemPosition()).toString());
        dn.setSpecialityid(docSpecialityId.get(sp_speciality.getSelectedItemPosition()).toString());
        dn.setQualificationid(docQualificationId.get(sp_qualification.getSelectedItemPosition()).toString());
        dn.setClassid(docClassesId.get(sp_class.getSelectedItemPosition()).toString());
        dn.setFreq(docFrequency[sp_frequency.getSelectedItemPosition()]);
        // lat and lng are stored as strings exactly as last received, and stay null if no location
        // update has arrived yet.
        dn.setLat(lat);
        dn.setLng(lng);
        // Both brick fields use the brick spinner position, matching what executeData sends.
        dn.setBrickid(brickID.get(sp_brick.getSelectedItemPosition()).toString());
        dn.setBrickcityid(brickCityID.get(sp_brick.getSelectedItemPosition()).toString());
        dn.setDistributorid(distributorID.get(sp_distributor.getSelectedItemPosition()).toString());
        dn.setIsSend(status);
        db.open();
        db.insertNewDoc(dn);
        db.close();

        if(status.equals("Unexecuted"))
        {
            alert("Data Saved in Your Local DB");
        }
        Intent i = new Intent(NewDoctorActivtiy.this, DayViewActivity.class);
        startActivity(i);



    }
    public void alert(String s)
    {
        // Shows a short toast. Concatenating with "" turns a null argument into the text "null"
        // instead of throwing.
        Toast.makeText(this, ""+s, Toast.LENGTH_SHORT).show();
    }
    /**
     * Orders strings lexicographically by character, so "10" comes before "9" and "2" after "10".
     * A null argument throws NullPointerException, which this catch does not handle.
     */
    private Comparator<String> ComparatorForSampleDetails = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            try {
                return lhs.compareTo(rhs);
            } catch (NumberFormatException e) {
                return lhs.compareTo(rhs);
            }
        }
    };
    /**
     * Shared by every text field. Each typed or pasted chunk, source from start to end, is passed
     * with the blocked set to ExtraClass.dropBlocked. Under the InputFilter contract the return
     * value replaces that chunk, and null keeps it unchanged.
     */
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return ExtraClass.dropBlocked(source, start, end, blockCharacterSet);
        }
    };

    @Override
    protected void onStart()
    {
        super.onStart();
        // Location updates start whenever the screen becomes visible.
        mLocationManager.startLocationFetching();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Fetching is aborted once the screen is no longer visible; onPause has already paused it
        // by then.
        mLocationManager.abortLocationFetching();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pausing runs first when the user leaves the screen, before onStop aborts fetching.
        mLocationManager.pauseLocationFetching();
    }

    @Override
    public void locationFetched(Location location, Location location1, String time, String arg3) {
        // Stores the first location's coordinates as decimal strings for the next send or save.
        // time is parsed with Long.parseLong, so a non-numeric value throws NumberFormatException
        // before timeLoc is set.
        lat = String.valueOf(location.getLatitude());
        lng = String.valueOf(location.getLongitude());
        timeLoc = convertTimeWithTimeZome(Long.parseLong(time));
    }

    public String convertTimeWithTimeZome(long time) {
        // Formats epoch milliseconds in the device's default time zone as month/day/year with
        // 24-hour time, so 3 pm shows as 15.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return sdf.format(date).toString();
    }



    /**
     * Shows an error dialog that cannot be cancelled by tapping outside or pressing Back. Send
     * attaches the current day's log file to a report through ExtraClass.sendReport, and Cancel
     * just closes the dialog.
     */
    public void AlertForReport(String message) {

        View alertView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_error_report, null);
        AlertDialog.Builder alert;

        alert = new AlertDialog.Builder(this)
                .setTitle("Error")
                .setCancelable(false)
                .setView(alertView)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try
                        {
                                // Logs are looked for in ATCOLogs under the app's external cache
                                // directory, which is created with mkdirs when absent.
                                File dirfile = new File(getExternalCacheDir() + "/ATCOLogs");
                                if (!dirfile.exists()) {
                                    dirfile.mkdirs();
                                }

                                // The day stamp is the day, month and four-digit year digits. It
                                // names the file Logs_<stamp>.log and also goes into the report
                                // title.
                                String firstch = new SimpleDateFormat("ddMMyyyy").format(new Date());

                                String filename = "Logs_" + firstch + ".log";

                                String pathforlog = dirfile.getPath() + File.separator + filename;
                                File logfile = new File(pathforlog);
                                // If no log exists yet for the day, ExtraClass.Log is called with
                                // an empty entry before the path is attached.
                                if (!logfile.exists())
                                {
                                    ExtraClass.Log("");
                                }
                                List<String> listPaths = new ArrayList<String>();

                                listPaths.add(logfile.getAbsolutePath());
                                ExtraClass.sendReport(NewDoctorActivtiy.this, "Acme Android Application Log of "+firstch,"find the attached log file",listPaths);
                        } catch (Exception e) {
                            // Any failure while preparing or sending the report shows a long toast
                            // instead of propagating out of the click handler.
                            Toast.makeText(NewDoctorActivtiy.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alert.show();
    }

    public String loopToStackTrace(Exception e , String Str){
        // Appends each stack frame's text to Str after a newline and returns it. With two frames
        // and an empty Str, the result is "\n" + frame0 + "\n" + frame1. The trace array is
        // fetched again on every pass.
        for (int i = 0; i < e.getStackTrace().length; i++)
        {
            Str = Str+"\n"+e.getStackTrace()[i];
        }
        return Str;
    }

}
