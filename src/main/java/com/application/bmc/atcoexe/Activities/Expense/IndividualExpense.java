/*
 * Records one employee expense for a chosen date and sends it to a web service. The user picks a
 * doctor, then fills one or more activity rows, each with an amount and up to four images. A
 * doctor list for the date is fetched from a SOAP service into the local database when online.
 * Each row's spinner, amount field, image list and button carry tags such as "2-sp", "2-et",
 * "2-rc" and "2-bt"; the number before the dash ties them to the ExpDataList entry with the same
 * tagCount, and only the newest row stays editable. Submitting checks device time settings, GPS,
 * mock location and local database rules, then serialises the expense to JSON, uploads it as a
 * file on a background task and maps the server's reply to a toast or, on success, local inserts
 * and a move to the day view.
 */
package com.application.bmc.atcoexe.Activities.Expense;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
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
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Attendance.Att_SavedData;
import com.application.bmc.atcoexe.Activities.Attendance.AttendanceActivity;
import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.SavedDocLocReset;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.Expense.Model.Exp_Model;
import com.application.bmc.atcoexe.Activities.Expense.Model.Exp_file_model;
import com.application.bmc.atcoexe.Activities.Expense.Model.ExpenseActivityData_Model;
import com.application.bmc.atcoexe.Activities.Expense.Model.Expense_Model;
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
import com.application.bmc.atcoexe.Models.ActivityData_Model;
import com.application.bmc.atcoexe.Models.ExpenseDetails;
import com.application.bmc.atcoexe.Models.ImgView;
import com.application.bmc.atcoexe.Models.PreDaysExpenseModel;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.SyncImages.SyncImg;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity is its own Google API client callback, its own fused-location listener and the
 * click handler for the add, delete and validate buttons. It also hosts the two AsyncTasks and the
 * date dialog fragment below.
 */
public class IndividualExpense extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    /**
     * These are static so that the static nested SelectDateFragment can write the chosen date
     * straight into date1. onClick and the other listeners read the same fields.
     */
    static EditText date1, desc, expense;
    /**
     * Static for the same reason as the fields above. Its selected position indexes docId, docname
     * and docCityId, so those lists must stay the same length as the adapter it shows.
     */
    static SearchableSpinner docSpinner;
    /**
     * Log tag used only by onConnectionFailed. It is built from DayViewActivity's simple name, not
     * from this class's name.
     */
    private static final String TAG = DayViewActivity.class.getSimpleName();
    /**
     * Request code for ImagePickerActivity. onActivityResult only processes results that carry
     * this code and RESULT_OK.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;

    RecyclerView ImageRecycler;
    LinearLayout finallayout;
    /**
     * Mock-location flag. onLocationChanged sets it on API 23 and later, and fakeCallDetection
     * sets it below API 23. A true value stops submission and is sent to the server as a string.
     */
    boolean isMockEnable = false;
    ScrollView scrollView;
    Button addImgBtn, addExpButton ,deleteExpense,floatingActionButton;
    ProgressDialog progressDialog;
    String RunningApplicationPackages = "";
    /**
     * Initial values for the date dialog from showDialog. month is zero-based as in Calendar, so
     * it is shown as month + 1.
     */
    private int year, month, day;
    Database db;
    /**
     * Stay 0.0 until a fused location fix arrives. When mLastLocation is still null at submit
     * time, the zeros are sent as they are.
     */
    double latitude = 0.0, longitude = 0.0;
    LocationManager locationManager;
    SharedPreferences sharedPreferences;
    /**
     * Status line of the last upload response. It is assigned in writeToFile.
     */
    StatusLine resStatus;
    /**
     * Number of expense rows on screen, starting at 1 for the row in the layout. New rows use it
     * as their tag number. addExpense increments it and deleteExpense decrements it, so the newest
     * row always carries the tag "counter".
     */
    int counter = 1;
    ArrayAdapter<String> activityadp;
    static Spinner  activityspinner;//Spinners
    Boolean isInternetPresent = true;
    ConnectionDetector cd;
    ArrayList<Expense_Model> ResultantengagementList = new ArrayList<>();
    /**
     * One Exp_Model per row, in row order: index j holds the row tagged j+1. SpinnerListener's
     * reset branch depends on that order when it computes an index from the tag.
     */
    ArrayList<Exp_Model> ExpDataList = new ArrayList<>();
    /**
     * activitiyIds, activities, expenses and iseditable are parallel lists. Index 0 is the "Select
     * Activity" placeholder and index i matches spinner position i. expenses holds each activity's
     * amount limit and iseditable its editable flag ("1" = editable, "2" = amount may be empty).
     */
    List<String> activities = new ArrayList<>();
    List<String> activitiyIds = new ArrayList<>();
    List<String> expenses = new ArrayList<>();
    List<String> iseditable = new ArrayList<>();
    String applicationPackages, version, VersionName = "not available";
    AlertDialog dialogg;
    /**
     * Parallel doctor lists indexed by docSpinner position, with a placeholder at index 0.
     * BackgroundTask.onPostExecute or FillDoctors replace them as a whole, together with the
     * adapter.
     */
    List<String> docname = new ArrayList<>(), doccode = new ArrayList<>(), docadd = new ArrayList<>(), docId = new ArrayList<>(), docCityId = new ArrayList<>();
    public ArrayAdapter<String> adp;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    ImageView  datec;
    File photoFile;
    ImgViewAdapter adapter;

    TextView nothingText;
    /**
     * Images of the row whose add-image button was pressed last. onActivityResult appends newly
     * compressed images to this list, and ButtonListener's adapter displays it.
     */
    List<ImgView> statusList;

    /**
     * Location request settings: updates every 7000 ms, no faster than every 2500 ms, and only
     * after a move of at least 3 metres.
     */
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3;
    String today,formattedDateToSend;
    TextView emptyview;
    /**
     * Every compressed image from every row. Each entry is tagged with the counter value current
     * when the image arrived, and the list is written as JSON into an Exp_Model's File field.
     */
    ArrayList<Exp_file_model> ExpFileList;
    Gson gson;
    Type collectionType;
    /**
     * Package names collected by fakeCallDetection. They are joined into applicationPackages and
     * sent with the expense.
     */
    List<String> appsMain;
    String deviceId;
    /**
     * Final JSON payload: a one-element array of Expense_Model. It is passed to
     * BackgroundTaskExecution, written to a file and posted.
     */
    String expenseJson;
    LinearLayout llayout;
    boolean isSubmitted = false;
    /**
     * Holds exactly the one model being submitted. After a successful upload, writeToFile reads it
     * back to update outback details and to take the first entry's ActivityTypeID.
     */
    ArrayList<Expense_Model> expense_modelss = new ArrayList<>();
    private Location mLastLocation;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Set on the UI thread when the server rejects the app version.
     * BackgroundTaskExecution.onPostExecute then only dismisses the progress dialog and leaves the
     * update dialog in place.
     */
    Boolean isVersionLock=false;
    /**
     * Raw response body of the last upload, kept before the surrounding quotes are stripped.
     */
    String myresponseOverall="";
    /**
     * Sent as the activity status in the ActivityData_Model. No shown code changes it from false.
     */
    public boolean activitystatus = false;
    /**
     * Wires the views, fills the activity lists from the local database and sets up row 1 with its
     * tags and listeners. It starts the server fetch of doctors when online and builds the
     * location client. The order matters: activity lists must be filled before the adapter is
     * built, and the adapter must exist before SpinnerListener reads positions from it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_expenses);

        //spinner & TextView Initalize
        docSpinner = (SearchableSpinner) findViewById(R.id.docspin);
        activityspinner = (Spinner) findViewById(R.id.activityspin);
        desc = (EditText) findViewById(R.id.descr);
        expense = (EditText) findViewById(R.id.expenseVal);
        addExpButton= (Button) findViewById(R.id.addExpense);
        deleteExpense = (Button) findViewById(R.id.deleteExpense);
        finallayout = (LinearLayout) findViewById(R.id.expenseLayouts);
        floatingActionButton = (Button) findViewById(R.id.validateExpense);
        addImgBtn = (Button) findViewById(R.id.imgButtons);
        ImageRecycler = (RecyclerView) findViewById(R.id.imgRecycle);
        nothingText = (TextView) findViewById(R.id.nothing);
        scrollView = (ScrollView) findViewById(R.id.scroller);

        date1 = (EditText) findViewById(R.id.dcrdt);
        datec = (ImageView) findViewById(R.id.calenderdcr);


        // Today's date is the default; date1 can change only through the date dialogs.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Builds an unpadded month/day/year string, adding one to the zero-based month. For
        // example, month index 0 and day 7 give "1/7/" followed by the year. This is the same
        // format that onClick and updatingExpenseDetailIfOutbackgiven parse with "MM/dd/yyyy".
        today = month + 1 + "/" + day + "/" + year;
        date1.setText(today);
        // The field is disabled, so the text can change only through the calendar icon's dialog or
        // SelectDateFragment.
        date1.setEnabled(false);

        datec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the activity-managed dialog path: onCreateDialog builds a
                // DatePickerDialog that reports to pickerListener.
                showDialog(0);

            }
        });

        // Shared database helper for this activity. Every use wraps its calls in open and close.
        db = new Database(this);

        sharedPreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, MODE_PRIVATE);
        ExpFileList = new ArrayList<>();

        // Online only: BackgroundTask calls setListData to fetch the doctors for the shown date
        // and then fills docSpinner. Offline, nothing here gives the doctor spinner an adapter.
        cd = new ConnectionDetector(IndividualExpense.this);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            new BackgroundTask(IndividualExpense.this).execute("Internet");
        }
        // Placeholders put at index 0 of all four lists, so spinner position 0 never maps to a
        // real activity.
        activitiyIds.add("Select Activity");
        activities.add("Select Activity");
        expenses.add("Select Activity");
        iseditable.add("Select Activity");
        ArrayList<ExpenseActivityData_Model> expenseActivityData_models = new ArrayList<>();
        // Loads the activity definitions: id, name, amount limit and editable flag.
        db.open();
        expenseActivityData_models = db.getExpenseActivityData();
        db.close();
        // Appends each activity to the four lists at the same index, keeping them aligned with
        // spinner positions.
        for (int i = 0; i < expenseActivityData_models.size(); i++) {
            activitiyIds.add(expenseActivityData_models.get(i).getActivityId());
            activities.add(expenseActivityData_models.get(i).getActivityName());
            expenses.add(expenseActivityData_models.get(i).getActivityExpense());
            iseditable.add(expenseActivityData_models.get(i).getIsEditable());
        }
        //Adapters
        activityadp = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, activities) {
            @Override
            public boolean isEnabled(int position) {
                // Reads today's expense activity record for the shown date and employee, with "1"
                // and "2" as arguments. Every call opens and closes the database.
                db.open();
                List<List<String>> activitydone = db.getExpenseActivityForToday(date1.getText().toString(),
                        "1",
                        "2", sharedPreferences
                                .getString("empid", ""));
                db.close();
                if (activitydone.size() > 0) {
                    // If column 10 of the first returned record is "1", the activities with id "1"
                    // and "2" are both disabled.
                    if (activitydone.get(0).get(10).equals("1") && (activitiyIds.get(position).equals("1") || activitiyIds.get(position).equals("2"))) {
                        return false;
                    }
                    // Whenever at least one record exists, id "2" is disabled even if column 10 is
                    // not "1". For example, with column 10 "0", id "1" stays selectable and id "2"
                    // does not. With no record, every position is enabled.
                    if (activitiyIds.get(position).equals("2")) {
                        return false;
                    } else {
                        return true;
                    }


                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView,
                                        @NonNull ViewGroup parent) {
                // Passing null instead of convertView inflates a fresh view each time, so a grey
                // colour set on one item is never carried onto another item through reuse.
                View view = super.getDropDownView(position, null, parent);
                TextView tv = (TextView) view;
                tv.setTextSize(20);
                db.open();
                List<List<String>> activitydone = db.getExpenseActivityForToday(date1.getText().toString(),
                        "1",
                        "2", sharedPreferences
                                .getString("empid", ""));
                db.close();
                if (activitydone.size() > 0) {
                    if (activitydone.get(0).get(10).equals("1") && (activitiyIds.get(position).equals("1") || activitiyIds.get(position).equals("2"))) {
                        // Greys out exactly the items that isEnabled rejects, using the same two
                        // tests.
                        tv.setTextColor(getResources().getColor(R.color.disabled_color));
                    }
                    if (activitiyIds.get(position).equals("2")) {
                        tv.setTextColor(getResources().getColor(R.color.disabled_color));
                    }
                }
                return view;
            }
        };
        // Row 1 gets tags "1-sp" and "1-et". The validation loop finds child 0's views by these
        // tags, and the listeners use the number before the dash to find the matching ExpDataList
        // entry.
        activityspinner.setAdapter(activityadp);
        activityspinner.setTag(counter + "-sp");
        SpinnerListener(activityspinner,expense);
        // Allows at most six digits, so the largest amount that can be typed is 999999. The
        // numeric input type keeps Integer.valueOf in the validation loop from seeing letters.
        expense.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        expense.setTag(counter + "-et");
        expense.setInputType(InputType.TYPE_CLASS_NUMBER);
        EditTextListener(expense);
        // Row 1's model. The activity name "-1" means nothing selected, which is the same marker
        // SpinnerListener's reset branch writes back.
        Exp_Model exp_model=new Exp_Model();
        exp_model.setTagCount(String.valueOf(counter));
        exp_model.setActivityTypeName("-1");
        ExpDataList.add(exp_model);

        String currentDateandTime = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());

        LinearLayoutManager layoutManager = new LinearLayoutManager(IndividualExpense.this, LinearLayoutManager.HORIZONTAL, false);
        ImageRecycler.setLayoutManager(layoutManager);
        // The recycler and button tags must share the number before the dash, or ButtonListener's
        // click does nothing.
        ImageRecycler.setTag(counter + "-rc");
        addImgBtn.setTag(counter + "-bt");

        // setOnItemSelectedListener keeps only the last listener, so the three SpinnerListener
        // calls for the same spinner leave one listener in place.
        SpinnerListener(activityspinner,expense);
        // addImgBtn's listener set here is replaced by ButtonListener below, so image-button
        // clicks never reach onClick.
        addExpButton.setOnClickListener(this);
        deleteExpense.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        addImgBtn.setOnClickListener(this);

        SpinnerListener(activityspinner,expense);
        ButtonListener(addImgBtn,ImageRecycler,nothingText,activityspinner);
        // The location client and request are built only when Play services are available.
        // Otherwise checkPlayServices has already shown an error dialog or finished the activity,
        // and mGoogleApiClient stays null, which the lifecycle methods check.
        if (checkPlayServices()) {
            if (Build.VERSION.SDK_INT >= 23) {
                buildGoogleApiClient();
                createLocationRequest();
            } else {
                buildGoogleApiClient();
                createLocationRequest();
            }
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gson = new Gson();
    }
    /**
     * Runs on BackgroundTask's worker thread. It calls the SOAP method getPredayCalls with the
     * employee id and the shown date, then replaces the local pre-days expense table with the
     * returned JSON array, which BackgroundTask.onPostExecute reads to build the doctor list.
     */
    public void setListData(Database db) {
        // Turns off HTTP keep-alive for the whole process, and the request also sends "Connection:
        // close", so each call opens a new connection.
        System.setProperty("http.keepAlive", "false");
        // The service address comes from the "MobileServiceUrl" preference, falling back to
        // ExtraClass.url, with the ASMX page name appended.
        String URL_ADMIN = sharedPreferences.getString("MobileServiceUrl", ExtraClass.url) + "SchdulerDayView.asmx";
        try {

            //Preparing soap helper request
            String NAMESPACE = "http://tempuri.org/";
            String METHOD = "getPredayCalls";
            String SOAP_ACTION = NAMESPACE + METHOD;
            SoapObject request = new SoapObject(NAMESPACE, METHOD);

            //Passing request parameters with its values
            request.addProperty("empid", sharedPreferences.getString("empid", ""));
            // The date is sent exactly as shown in date1, in the unpadded month/day/year form.
            request.addProperty("date", date1.getText().toString());

            //Setting request for SOAP execution to a given API
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope
                    (SoapSerializationEnvelope.VER11);
            // dotNet makes ksoap2 serialise the request the way .NET ASMX services expect,
            // including the namespace on parameters.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The timeout is 120000 ms, so a stalled server holds the progress dialog for up to
            // two minutes.
            HttpTransportSE httpTransportSE = new HttpTransportSE(URL_ADMIN, 120000);
            ArrayList<HeaderProperty> headerList = new ArrayList<>();
            headerList.add(new HeaderProperty("Connection", "close"));

            httpTransportSE.call(SOAP_ACTION, envelope, headerList);

            //Binding received data form an API.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            // With a null response the table is left as it was, and onPostExecute shows whatever
            // rows it already holds.
            if(response != null){
                JSONArray jsonArray = new JSONArray(response.toString());
                db.open();
                // Delete comes before insert so the table holds only this date's list, never a mix
                // with an earlier fetch.
                db.deleteAllPreDaysExpenseDetail();
                db.insertPredaysExpense(jsonArray);
                db.close();
            }
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alert("Unable to Connect to Server.");
                }
            });
            String LogMessage = " <<<DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\n, Screen : DocListActivity" +
                    "\n, Error : " + e.getMessage() + "\n, Line:" + "\n, StackTrace : " + e.getStackTrace() +
                    "\n\n>>> ";
            ExtraClass.Log(LogMessage);
            e.printStackTrace();
        }
    }
    /**
     * Serves showDialog(0); the id is not checked. It starts at the year, month and day fields,
     * which pickerListener updates, so the dialog reopens on the last chosen date.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(this, R.style.DialogTheme, pickerListener, year, month, day);
    }

    /**
     * Restarts the updates that onPause removed, but only when the client is already connected. A
     * client that connects later starts them in onConnected.
     */
    @Override
    protected void onResume() {
        super.onResume();

        checkPlayServices();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    /**
     * Connecting here leads to onConnected, which starts location updates. onStop disconnects to
     * match.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Stops fused updates while the screen is not in the foreground. The client stays connected
     * until onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Receives the result of the showDialog date dialog. It stores the chosen date, shows it in
     * the same unpadded month/day/year form as onCreate and, when online, fetches the doctor list
     * again for that date.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth,
                              int selectedDay) {
            // Only a picker that is on screen updates the fields and starts a fetch.
            if(datePicker.isShown()) {
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;
                date1.setText(new StringBuilder().append(month + 1).append("/").append(day).append("/").append(year));
                // Connectivity is checked again at pick time, so a date chosen offline keeps the
                // doctor list loaded for the earlier date.
                cd = new ConnectionDetector(IndividualExpense.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {

                    new IndividualExpense.BackgroundTask(IndividualExpense.this).execute("Internet");
                }

            }
        }
    };


    /**
     * Rebuilds the doctor lists from the local database instead of the server. It uses the current
     * calendar month and year, not the date in date1. Each label is "code- name", docId takes
     * column 2, docadd column 3 and docCityId column 16, and index 0 holds placeholders.
     */
    private void FillDoctors() {


        docname = new ArrayList<>();
        doccode = new ArrayList<>();
        docadd = new ArrayList<>();
        docId = new ArrayList<>();
        docCityId=new ArrayList<>();
        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        docCityId.add(0,"Select City");


        Calendar cal = Calendar.getInstance();
        // The database query takes a one-based month, so the zero-based Calendar value is
        // increased by one.
        int mo = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);


        List<List<String>> list = new ArrayList<>();
        db.open();

        list = db.getAllDoctorsOfEmployee(String.valueOf(mo + 1), String.valueOf(year));
        db.close();

        for (int i = 0; i < list.size(); i++) {
            List<String> dt = list.get(i);
            doccode.add(dt.get(0));
            docname.add(dt.get(0) + "- " + dt.get(1));
            docadd.add(dt.get(3));
            docId.add(dt.get(2));
            docCityId.add(dt.get(16));
        }
        // The adapter is replaced together with the lists so that spinner positions and list
        // indexes stay aligned.
        adp = new ArrayAdapter<String>(IndividualExpense.this, android.R.layout.simple_dropdown_item_1line, docname);
        docSpinner.setPrompt("Select Doctor");
        docSpinner.setAdapter(adp);
    }
    /**
     * Fires after mGoogleApiClient.connect() succeeds. This is the first point at which fused
     * updates can be requested.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    /**
     * Reconnects right away. onConnected then requests updates again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    /**
     * Only logs the error code. No location updates arrive, so latitude and longitude stay at 0.0
     * unless a fix was received earlier.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * Keeps the latest fix for submission. On API 23 and later each fix rewrites isMockEnable, so
     * a later genuine fix clears a flag set by an earlier mock one.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        if (Build.VERSION.SDK_INT >= 23) {
            Bundle bundle = location.getExtras();
            boolean fromMockProvider = location.isFromMockProvider();
            // Mock providers flag the location itself or in its extras
            isMockEnable = fromMockProvider || (bundle != null && bundle.getBoolean("mockLocation", false));
            mLastLocation = location;
        } else {
            mLastLocation = location;
        }
    }

    /**
     * Registers this activity for connection callbacks and failures and adds only the
     * LocationServices API. onStart calls connect.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Combines the interval constants above with high-accuracy priority. startLocationUpdates
     * passes this request to the fused provider.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }



    public void alert(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    ///////////// location/////////////
    protected void startLocationUpdates() {
        // Updates start when either fine or coarse location is granted. If both are missing,
        // AlertBox sends the user to the app's settings page and no request is made.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AlertBox();
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Returns true only when Play services report SUCCESS. For a recoverable error it shows
     * Google's resolution dialog with request code 1000. Otherwise it shows a toast and finishes
     * the activity. onResume calls it again on every resume.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * A non-cancelable dialog that opens this app's details screen in system settings.
     * onActivityResult only calls super for REQUEST_PERMISSIONS.
     */
    public void AlertBox() {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.custom_dialog, null);
        alertBox.setView(view);
        alertBox.setTitle("Permission Should be granted");
        alertBox.setCancelable(false);
        alertBox.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(i, REQUEST_PERMISSIONS);
            }
        }).show();
    }

    /**
     * Offers to email the day's fake-location log. The log file name includes the date in
     * ddMMyyyy, so there is one file per day. If that file does not exist yet, ExtraClass.Log
     * first records RunningApplicationPackages. ExtraClass.sendReport then receives the file path,
     * the device maker and model, and the caller's message.
     */
    public void FakeCallReport(final String mesg) {
        new AlertDialog.Builder(this).setTitle("Report a problem").setCancelable(false).setMessage("Kindly email this to your administrator").setPositiveButton("Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // log file to attach to the report
                    File outputFile = new File(getExternalCacheDir() + "/OrionPharmaCrmLogs");
                    if (!outputFile.exists()) {
                        outputFile.mkdirs();
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
                    String currentDateandTime = sdf.format(new Date());

                    String filename = "Logs_Fake_" + currentDateandTime + ".log";
                    File file = new File(outputFile.getPath() + File.separator + filename);
                    if (!file.exists()) {
                        ExtraClass.Log("Fake Call Application Packages Names: " + RunningApplicationPackages);
                    }

                    List<String> selectedFiles = new ArrayList<String>();
                    selectedFiles.add(file.getAbsolutePath());
                    ExtraClass.sendReport(IndividualExpense.this,
                            new String[]{"support@reports.example"},
                            new String[]{"admin@reports.example"},
                            new String[]{""},
                            "Orion Android Application Log of Fake GPS Applications " + currentDateandTime,
                            "find the attached log file" + " \n " + mesg + "\n" + "Senders Phone Manufacturer : " + Build.MANUFACTURER + "\n" + "Senders Phone Model : " + Build.MODEL,
                            selectedFiles);
                } catch (Exception e) {
                    Toast.makeText(IndividualExpense.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        })
                .show();
    }
    /////////////////////////////////////////////////////////////////DYNAMIC ROWS ////////////////////////////////////////////////////////////////////////

    public void EditTextListener(EditText eText){
            // Copies the amount into the ExpDataList entry whose tagCount matches the number
            // before the field's dash. For example, text typed into "2-et" lands in the entry with
            // tagCount "2". This keeps each row's amount in its model after a change.
            final EditText editText=eText;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    for (int j = 0; j <ExpDataList.size() ; j++) {
                        if(editText.getTag().toString().split("-")[0].equals(ExpDataList.get(j).getTagCount())) {
                            ExpDataList.get(j).setExpense(editText.getText().toString());
                        }
                    }
                }

                });
    }
    /**
     * Validates and records a row's activity choice. Choosing an activity that another entry
     * already has, or pairing "Night Stay" and "OutBack" across rows, is rejected and the spinner
     * goes back to 0. A valid choice stores id, name and doctor in the row's entry and enables the
     * amount field when the activity is editable.
     */
    public void SpinnerListener(Spinner sp,EditText expense){
        final EditText expenses=expense;
        final Spinner spinner=sp;
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder and goes to the reset branch. setSelection(0) in
                // the rejection paths below calls this listener again with position 0, which
                // clears the row's entry.
                if (i != 0) {
                    for (int j = 0; j < ExpDataList.size(); j++) {
                        // Compares the chosen name with every entry, this row's own included. For
                        // example, if row 1 holds "Night Stay" and row 2 picks "Night Stay", row 2
                        // is reset.
                        if (ExpDataList.get(j).getActivityTypeName().equals(spinner.getSelectedItem().toString())) {
                            if (spinner.getSelectedItemPosition() != 0) {
                                Toast.makeText(IndividualExpense.this, "Cannot select the same acitivity again", Toast.LENGTH_SHORT).show();
                                spinner.setSelection(0);
                                return;
                            }
                        } else if((ExpDataList.get(j).getActivityTypeName().equals("Night Stay")||ExpDataList.get(j).getActivityTypeName().equals("OutBack"))){
                            if(spinner.getSelectedItemPosition() != 0&&!ExpDataList. get(j).getTagCount().equals(spinner.getTag().toString().split("-")[0]) && (spinner.getSelectedItem().toString().equals("Night Stay")||spinner.getSelectedItem().toString().equals("OutBack"))) {
                                // With more than one entry the choice is rejected. With a single
                                // entry, that entry is cleared instead and the spinner keeps the
                                // choice.
                                if (ExpDataList.size() > 1) {
                                    Toast.makeText(IndividualExpense.this, "Cannot select Night Stay & Outback at the same time", Toast.LENGTH_SHORT).show();
                                    spinner.setSelection(0);
                                    return;
                                }else{
                                    ExpDataList.get(j).setActivityTypeID(null);
                                    ExpDataList.get(j).setActivityTypeName("-1");
                                    ExpDataList.get(j).setDoctorID(null);
                                    ExpDataList.get(j).setExpense(null);
                                    ExpDataList.get(j).setFile(null);
                                    return;

                                }
                            }



                        }

                            // Only the entry whose tagCount equals this spinner's number is
                            // updated; all other entries are left as they are.
                            if (spinner.getTag().toString().split("-")[0].equals(ExpDataList.get(j).getTagCount())) {
                                // The amount field is enabled only when the activity's editable
                                // flag is "1". Flags "2" and any other value leave it disabled.
                                if(iseditable.get(spinner.getSelectedItemPosition()).equals("1")&&!(iseditable.get(spinner.getSelectedItemPosition()).equals("2"))) {
                                    expenses.setEnabled(true);
                                } else{
                                    expenses.setEnabled(false);
                                }
                                // Each valid selection adds another watcher to the field. Each
                                // watcher writes the text into the last ExpDataList entry, which
                                // is this row's entry as long as the row is the newest.
                                expenses.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        ExpDataList.get(ExpDataList.size()-1).setExpense(expenses.getText().toString());
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });
                                // The id, name and doctor are taken at the same positions as the
                                // spinners. When no doctor is chosen, the doctor id is the
                                // placeholder text "Select Doctor".
                                ExpDataList.get(j).setActivityTypeID(activitiyIds.get(spinner.getSelectedItemPosition()));
                                ExpDataList.get(j).setActivityTypeName(spinner.getSelectedItem().toString());
                                ExpDataList.get(j).setDoctorID(docId.get(docSpinner.getSelectedItemPosition()));
                                // The spinner and the field passed in share a row number in every
                                // call this file makes, so the current amount is copied into the
                                // entry.
                                if(spinner.getTag().toString().split("-")[0].equals(expenses.getTag().toString().split("-")[0])){
                                    EditText editText = (EditText) expenses.findViewWithTag(expenses.getTag());
                                    ExpDataList.get(j).setExpense(expenses.getText().toString());
                                }
                            }




                    }
                } else {

                    // Reset branch: clears and enables the field, then clears the entry at the
                    // spinner's number minus one. For example, "3-sp" clears ExpDataList index 2,
                    // which relies on the list staying in row order.
                    if (ExpDataList.size()>0){
                            EditText editText = (EditText) expenses.findViewWithTag(expenses.getTag());
                            editText.setText("");
                            editText.setEnabled(true);
                            int id = Integer.valueOf(spinner.getTag().toString().split("-")[0]) - 1;
                            ExpDataList.get(id).setActivityTypeID(null);
                            ExpDataList.get(id).setActivityTypeName("-1");
                            ExpDataList.get(id).setDoctorID(null);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Handles a row's add-image button. It rebuilds statusList from the row's current adapter,
     * opens the picker while fewer than four images exist, and installs a new adapter on that list
     * before the picker returns. onActivityResult then appends to the same list and notifies the
     * same adapter, so new images show in this row.
     */
    public void ButtonListener(Button button,RecyclerView recyclerView,TextView textView,Spinner spinner){
        final RecyclerView recyclerViews=recyclerView;
        final Button buttonv=button;
        final TextView nothingTexts=textView;
        buttonv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A button acts only on the recycler that shares its row number, for example
                // "2-bt" with "2-rc".
                if (buttonv.getTag().toString().split("-")[0].equals(recyclerViews.getTag().toString().split("-")[0])) {
                    statusList = new ArrayList<ImgView>();
                    // String.valueOf of a null adapter gives "null", so this only tests whether
                    // the row already has an adapter to copy images from.
                    if (!String.valueOf(recyclerViews.getAdapter()).equals("null")) {
                        ImgViewAdapter currentAdapter = (ImgViewAdapter) recyclerViews.getAdapter();
                        if (currentAdapter.getItemCount() > 0) {
                            statusList = new ArrayList<ImgView>();
                            for (int i = 0; i < currentAdapter.getItemCount(); i++) {
                                statusList.add(currentAdapter.getImages(i));
                            }
                        }

                    }

                    // Four images is the cap for a row. At three, the picker still opens with its
                    // own limit of four.
                    if (statusList.size() < 4) {
                        showAttachmentDialogNew(buttonv);
                    } else {
                        Toast.makeText(IndividualExpense.this, "You Can't Add more Images", Toast.LENGTH_SHORT).show();
                    }
                    // A new adapter is built on every click, even when the limit toast was shown,
                    // and it is stored in the field that onActivityResult and addExpense later
                    // use.
                    adapter = new ImgViewAdapter(IndividualExpense.this, statusList);
                    adapter.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                        @Override
                        public void OnItemLongClickListener(View viewa, int Position) {
                            // A long press on an image asks for deletion through OpenDialog. The
                            // row's placeholder text and recycler are passed so the dialog can
                            // switch them back when the list empties.
                            if (statusList.size() > 0) {
                                OpenDialog("Delete", Position, statusList, nothingTexts, recyclerViews);
                            } else {
                                Toast.makeText(IndividualExpense.this, "You Can't Delete this", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // From the first click on, the recycler is shown and the "nothing" text is
                    // hidden, even before any image exists.
                    nothingTexts.setVisibility(View.GONE);
                    recyclerViews.setVisibility(View.VISIBLE);
                    recyclerViews.setAdapter(adapter);
                }
            }
        });

    }

    /**
     * Offers a camera or gallery choice. The camera writes to photoFile through a FileProvider URI
     * with the authority "package name + .provider" and request code 0. The gallery uses request
     * code 1. onActivityResult here only processes INTENT_REQUEST_GET_IMAGES.
     */
    public void showAttachmentDialog(Button button) {
        final LayoutInflater inflater = getLayoutInflater();
        final View alertDialog = inflater.inflate(R.layout.dialog_chooser, null);
        final Dialog addImageDialog = new Dialog(this);
        addImageDialog.setTitle("Image Picker");
        addImageDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_chooser, null));
        addImageDialog.show();
        final ImageButton ib_Camera = (ImageButton) addImageDialog.findViewById(R.id.add_suggestion_dialog_ib_camera);
        final ImageButton ib_Gallery = (ImageButton) addImageDialog.findViewById(R.id.add_suggestion_dialog_ib_gallery);

        ib_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImageDialog.dismiss();
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    try {
                        // If creating the file fails, photoFile keeps its previous value. When
                        // that value is null, getUriForFile throws and the outer catch shows the
                        // error report dialog.
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();

                    }
                    final Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName()+".provider", photoFile);
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(IndividualExpense.this, getApplicationContext().getPackageName()+".provider", photoFile));
                    // Every app that can handle the capture intent gets read and write access to
                    // the URI, because the chosen camera app must write the photo into this app's
                    // file.
                    List<ResolveInfo> resInfoList =
                            getPackageManager()
                                    .queryIntentActivities(intentCamera, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    startActivityForResult(intentCamera, 0);
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(IndividualExpense.this, "Error Saving Image", Toast.LENGTH_SHORT).show();
                            SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            String applicationVersion = ExtraClass.getPackageName(IndividualExpense.this);
                            // Turns every stack frame into its own line of the log message.
                            String line = loopToStackTrace(e, "");
                            String LogMessage = " <<<DateTime:" + format1.format(Calendar.getInstance().getTime()) + "\n, Screen:DayView\n, Error:" + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + 0 + "\n, Error ServiceResponseStatusMessage : " + "not available" + "\n, Application version # : " + applicationVersion + "\n, Line:" + line + "\n, StackTrace:" + e.getStackTrace() + "\n\n>>> ";
                            ExtraClass.Log(LogMessage);
                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue to App Support");
                        }
                    });
                }
            }
        });


        ib_Gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImageDialog.dismiss();
                Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryintent, 1);

            }

        });
    }

    /**
     * Opens ImagePickerActivity with request code INTENT_REQUEST_GET_IMAGES. Its static Config
     * sets one to four selections and flash off. onActivityResult reads the picked files from the
     * "image_uris" extra. Any failure goes to the logging and report path on the UI thread.
     */
    public void showAttachmentDialogNew(Button button) {
        try {
            try {
                // Sets photoFile to a new empty file in Pictures before the picker opens.
                photoFile=createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();

            }

            Config config = new Config();
            config.setCameraHeight(R.dimen.camera_height);
            config.setSelectionMin(1);
            config.setSelectionLimit(4);
            config.setFlashOn(false);
            // The configuration is global to ImagePickerActivity, so it must be set before the
            // intent starts.
            ImagePickerActivity.setConfig(config);
            Intent intent = new Intent(IndividualExpense.this, ImagePickerActivity.class);
            startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
        } catch (final Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(IndividualExpense.this, "Error Saving Image", Toast.LENGTH_SHORT).show();
                    SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    String applicationVersion = ExtraClass.getPackageName(IndividualExpense.this);
                    String line = loopToStackTrace(e, "");
                    String LogMessage = " <<<DateTime:" + format1.format(Calendar.getInstance().getTime()) + "\n, Screen:DayView\n, Error:" + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + 0 + "\n, Error ServiceResponseStatusMessage : " + "not available" + "\n, Application version # : " + applicationVersion + "\n, Line:" + line + "\n, StackTrace:" + e.getStackTrace() + "\n\n>>> ";
                    ExtraClass.Log(LogMessage);
                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue to App Support");
                }
            });
        }
    }

    /**
     * Creates an empty .jpg in the public Pictures directory named "JPEG_", a yyyyMMdd_HHmmss
     * timestamp and "_", followed by the random part that File.createTempFile inserts. That part
     * keeps names unique within the same second. An IOException from createTempFile reaches the
     * caller.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (ContextCompat.checkSelfPermission( IndividualExpense.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }


    /**
     * Confirms and deletes one image of a row. The positive button's click handler is set in
     * onShow, with null passed to the builder, so the handler runs instead of the builder's
     * automatic dismiss and each path dismisses explicitly.
     */
    public void OpenDialog(String title,final int id,final List<ImgView> statusLists, final TextView nothingTexts,final RecyclerView recyclerViews){
        final String ti=title;
        final List<ImgView> statusList=statusLists;
        final int Position=id;
        final TextView text=nothingTexts;
        final RecyclerView recyclerViewa=recyclerViews;
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this)
                .setTitle(ti)
                .setMessage("Are you sure you want to delete this image")
                .setPositiveButton(android.R.string.ok, null) //Set to null. We override the onclick
                .setNegativeButton("Cancel", null)
                .create();
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {

                Button button = (mAlertDialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        try {
                            // A position equal to the list size is past the last image and is
                            // refused with a toast.
                            if (Position != statusList.size()) {

                                db.open();
                                if (statusList.get(Position).getImg_name_str().length() > 0) {

                                    // The database row is matched by employee id and file name,
                                    // the same keys onActivityResult inserted it with.
                                    db.deleteDummyImgExp(sharedPreferences.getString("empid", ""), statusList.get(Position).getFileName());

                                } else {
                                    db.deleteDummyImgExp(sharedPreferences.getString("empid", ""), statusList.get(Position).getFileName());
                                }
                                db.close();
                                ((ImgViewAdapter) recyclerViewa.getAdapter()).removeImages(Position);
                                // Notifies the adapter in the field, which belongs to the row
                                // whose add button was pressed last.
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                                // When the list passed in is empty, the placeholder text comes
                                // back only if the activity's statusList is also empty; otherwise
                                // the recycler stays visible.
                                if (statusList.size() == 0) {
                                    if (IndividualExpense.this.statusList.isEmpty()) {
                                        text.setVisibility(View.VISIBLE);
                                        recyclerViewa.setVisibility(View.GONE);
                                    } else {
                                        text.setVisibility(View.GONE);
                                        recyclerViewa.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                Toast toast = Toast.makeText(IndividualExpense.this, "Not allowed to delete this", Toast.LENGTH_SHORT);
                                TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                                v.setTextColor(Color.WHITE);
                                toast.show();
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            Toast.makeText(IndividualExpense.this, "Error in deleting this image", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
                Button negativeButton = (mAlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        mAlertDialog.show();
    }


    /**
     * Returns the file made by the last createImageFile call. It is null until one of the
     * attachment dialogs has run.
     */
    public File getImagePath() {
        return photoFile;
    }


    /**
     * For a successful picker result, compresses each picked image with Luban into the public
     * Pictures directory. Each compressed file is recorded as a dummy image row in the database,
     * added to statusList for display and added to ExpFileList for upload.
     */
    @Override
    public void onActivityResult(int req, int resultCode, Intent data) {
        super.onActivityResult(req, resultCode, data);

        if (req == INTENT_REQUEST_GET_IMAGES && resultCode == RESULT_OK) {
            try {
                // Each URI's string form is used directly as a file path below. A missing extra or
                // null data throws into the catch, which logs and offers a report.
                final ArrayList<Uri> image_uris = data.getParcelableArrayListExtra("image_uris");
                for (int i = 0; i < image_uris.size(); i++) {
                    // Luban gets a size limit of 100 and gear 4. Compression runs asynchronously,
                    // so images arrive in onSuccess one by one, possibly after this loop has
                    // finished.
                    Luban.compress(new File(image_uris.get(i).toString()), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                            .setMaxSize(100)
                            .putGear(4)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Keeps the text after the last "/". For example,
                                    // "/sdcard/Pictures/a.jpg" gives "a.jpg".
                                    String ImageName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                                    db.open();
                                    // The image is tagged with the current counter. The newest row
                                    // is the only one whose add button is enabled, so counter
                                    // names the row the image belongs to.
                                    db.insertDummyImgExp(sharedPreferences.getString("empid", ""), file.getName(), file.getAbsolutePath(), "0", String.valueOf(counter));
                                    db.close();
                                    ImgView img = new ImgView(ImageName, file.getAbsolutePath());
                                    // This is the list of the adapter that ButtonListener
                                    // installed, so notifyDataSetChanged below shows the new image
                                    // in that row.
                                    statusList.add(img);
                                    Exp_file_model exp_file_model = new Exp_file_model();
                                    exp_file_model.setFileName(ImageName);
                                    exp_file_model.setFilePath(file.getAbsolutePath());
                                    exp_file_model.setTagCount(String.valueOf(counter));
                                    // ExpFileList collects images of all rows; onClick writes the
                                    // whole list into the models' File fields as JSON.
                                    ExpFileList.add(exp_file_model);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    Toast.makeText(IndividualExpense.this, "Error Saving Image", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            } catch (final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(IndividualExpense.this, "Error Saving Image", Toast.LENGTH_SHORT).show();
                        SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        String applicationVersion = ExtraClass.getPackageName(IndividualExpense.this);
                        String line = loopToStackTrace(e, "");
                        String LogMessage = " <<<DateTime:" + format1.format(Calendar.getInstance().getTime()) + "\n, Screen:DayView\n, Error:" + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + 0 + "\n, Error ServiceResponseStatusMessage : " + "not available" + "\n, Application version # : " + applicationVersion + "\n, Line:" + line + "\n, StackTrace:" + e.getStackTrace() + "\n\n>>> ";
                        ExtraClass.Log(LogMessage);
                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue to App Support");
                    }
                });
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of the first row.
     * The cursor is closed in finally even when the query or read throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Dispatches the validate, add-row and delete-row buttons. The image button never arrives here
     * because ButtonListener replaced its listener.
     */
    @Override
    public void onClick(View v) {
        // Submission. Checks run in order and the first failure shows a message and returns:
        // automatic time settings, future date, a running SPM meeting, GPS, each row's fields and
        // limits, doctor and pre-days rules, mock location and connectivity. Then the models are
        // built and handed to BackgroundTaskExecution.
        if(v.getId()==R.id.validateExpense){
            TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            // A device that reports no phone radio skips the automatic date and time check.
            if(tManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            } else {

                if(Build.VERSION.SDK_INT > 16) {
                    // Both automatic time and automatic time zone must be 1. API 17 and later read
                    // them from Settings.Global, older versions from Settings.System. Otherwise a
                    // non-cancelable dialog points to the date settings.
                    if(Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0) != 1 || Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) != 1 ){
                        AlertDialog.Builder builder = new AlertDialog.Builder(IndividualExpense.this);
                        builder.setMessage("Unable to execute expense, please check automatic date and time in settings")
                                .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent dialogIntent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(dialogIntent);
                            }
                        });
                        AlertDialog ale = builder.create();
                        ale.show();
                        return;
                    }

                }
                else if (Build.VERSION.SDK_INT <=16) {
                    if(Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME, 0) != 1 || Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) != 1 ){
                        AlertDialog.Builder builder = new AlertDialog.Builder(IndividualExpense.this);
                        builder.setMessage("Unable to execute expense, please check automatic date and time in settings")
                                .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent dialogIntent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(dialogIntent);
                            }
                        });
                        AlertDialog ale = builder.create();
                        ale.show();
                        return;
                    }
                }

            }
            Date date3 = null;
            Date date4 = null;

            SimpleDateFormat dates = new SimpleDateFormat("MM/dd/yyyy");
            String currentDateandTime = dates.format(Calendar.getInstance().getTime());
            try {
                // Both dates are parsed with the same pattern, so each is at local midnight of its
                // day.
                date3 = dates.parse(date1.getText().toString());
                date4 = dates.parse(currentDateandTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(sharedPreferences.contains("predays")){
                sharedPreferences.getInt("predays",0) ;
            }
            // whole days between the selected date and today
            int days = (int) (date3.getTime() / 86400000L - (int) (date4.getTime() / 86400000L));
            // A positive count means the selected date is after today. For example, one day ahead
            // gives 1 and is refused, while today gives 0 and earlier dates give negative numbers,
            // which pass.
            if (days>0) {
                Toast.makeText(IndividualExpense.this, "Due to Date Unable to Process this expense", Toast.LENGTH_LONG).show();
                return;
            }
            db.open();
            // Looks up today's call history for the employee with the arguments 11 and -1. Any
            // non-empty result means an SPM meeting is running and blocks the expense.
            String spmmeetings =db.checkCallHistoryForToday( Integer.valueOf(sharedPreferences.getString("empid", "")), Integer.valueOf("11"), Integer.valueOf("-1"));
            db.close();
            if ( !spmmeetings.equals("")) {
                Toast.makeText(IndividualExpense.this, "Unable to execute the call. As you are in SPM Meeting", Toast.LENGTH_LONG).show();

                return;
            }

            Boolean gpsstatus = isGpsEnabled(IndividualExpense.this);
            // The GPS dialog cannot be cancelled; the key listener consumes Back. OK opens
            // location settings and finishes this activity, so the form is lost.
            if (!gpsstatus) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(IndividualExpense.this);
                // Setting DialogHelp Title
                alertDialog.setTitle("Location Services Not Active");
                // Setting DialogHelp Message
                alertDialog.setMessage("Please enable Location Services and GPS");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                        startActivity(intent);
                        finish();
                    }

                });

                Dialog dialog = alertDialog.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
                dialog.dismiss();
                dialog.show();
                return;
            }

            // Each card in finallayout is one row; child j holds the views tagged j+1. For
            // example, the third card's views are found by "3-sp", "3-et" and "3-rc".
            for (int j = 0; j <finallayout.getChildCount(); j++) {
                Spinner sp= (Spinner) finallayout.getChildAt(j).findViewWithTag((j+1) + "-sp");
                EditText expense= (EditText) finallayout.getChildAt(j).findViewWithTag((j+1) + "-et");
                RecyclerView rv = (RecyclerView) finallayout.getChildAt(j).findViewWithTag((j+1) + "-rc"); ;
                // Every row must have an activity chosen.
                if(sp.getSelectedItemPosition()==0){
                    Toast.makeText(IndividualExpense.this,"Please select atleast one activity",Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty amount is accepted only for activities whose editable flag is "2".
                if(expense.getText().toString().equals("")){
                    if(!iseditable.get(sp.getSelectedItemPosition()).equals("2")) {
                        Toast.makeText(IndividualExpense.this, "Please enter expense", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else{
                    // For other activities the amount must lie between 1 and the activity's limit.
                    // For example, with limit "500", 650 is refused as over the limit, 0 is
                    // refused as insufficient and 500 passes. An empty limit string is refused
                    // before any parsing.
                    if(!iseditable.get(sp.getSelectedItemPosition()).equals("2")) {
                        if(expenses.get(sp.getSelectedItemPosition()).equals("")){
                            Toast.makeText(IndividualExpense.this, "Selected Expense Quantity  not issued", Toast.LENGTH_LONG).show();
                            return;
                        }
                        int exp=Integer.valueOf(expenses.get(sp.getSelectedItemPosition()));
                        int  exppp=Integer.valueOf(expense.getText().toString());
                        if(exppp<=0){
                            Toast.makeText(IndividualExpense.this, "Insufficient Expense Quantity", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if(exppp>exp){
                            Toast.makeText(IndividualExpense.this, "Expense Quantity Exceeds from limit", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

                // If the date does not parse, now is used. The date is reformatted to yyyy-MM-dd
                // for the expense detail query.
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                Date date = null;

                try {
                    date = format.parse(date1.getText().toString());

                } catch (ParseException e) {

                    e.printStackTrace();
                   date = new Date();
                }

                SimpleDateFormat formating = new SimpleDateFormat("yyyy-MM-dd");
                String realDate = formating.format(date);
                db.open();
                ArrayList<ExpenseDetails> expcount = db.getAllExpenseDetail(realDate);
                db.close();
                // Activity id "2" has a monthly cap. The Outback values are summed row by row and
                // each running total is compared with that row's OverallOutback. For example,
                // values 1, 1, 1 with an allowance of 2 fail at the third row. A doctor must be
                // chosen, and the employee's CityID must be set.
                if(activitiyIds.get(sp.getSelectedItemPosition()).equals("2")){
                    int exp=0;
                    for (int i = 0; i < expcount.size(); i++) {
                        exp  +=Integer.parseInt(expcount.get(i).getOutback());
                        if (exp > Integer.parseInt(expcount.get(i).getOverallOutback())) {
                            Toast.makeText(IndividualExpense.this, "Already executed allowed outback for the month", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    if (docSpinner.getSelectedItemPosition() == 0) {
                        Toast.makeText(IndividualExpense.this, "Please select doctor", Toast.LENGTH_SHORT).show();
                        return;

                    }
                    if(sharedPreferences.getString("CityID", "").equals("")){
                        Toast.makeText(IndividualExpense.this, "Not allowed to execute outback as per company policy", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The activity is refused when the chosen doctor's city id equals the
                    // employee's stored CityID.
                    if((!docCityId.get(docSpinner.getSelectedItemPosition()).equals("0")||!docCityId.get(docSpinner.getSelectedItemPosition()).equals("")) && docCityId.get(docSpinner.getSelectedItemPosition()).equals(sharedPreferences.getString("CityID", ""))){
                        Toast.makeText(IndividualExpense.this, "Not allowed to execute outback as per company policy", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else if(activitiyIds.get(sp.getSelectedItemPosition()).equals("1")){
                    if (docSpinner.getSelectedItemPosition() == 0) {
                        Toast.makeText(IndividualExpense.this, "Please select doctor", Toast.LENGTH_SHORT).show();
                        return;

                    }
                    if(sharedPreferences.getString("CityID", "").equals("")){
                        Toast.makeText(IndividualExpense.this, "Not allowed to execute night stay as per company policy", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if((!docCityId.get(docSpinner.getSelectedItemPosition()).equals("0")||!docCityId.get(docSpinner.getSelectedItemPosition()).equals("")) && docCityId.get(docSpinner.getSelectedItemPosition()).equals(sharedPreferences.getString("CityID", ""))){
                        Toast.makeText(IndividualExpense.this, "Not allowed to execute night stay as per company policy", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }



                // Every row needs at least one image in its recycler.
                if(rv.getAdapter()==null || rv.getAdapter().getItemCount()==0){
                    Toast.makeText(IndividualExpense.this,"Please capture images with expense",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // A doctor is required only when there is a single row whose activity id is not "3".
            if(ExpDataList.size() > 1||(ExpDataList.get(0).getActivityTypeID().equals("3"))) {

            }else{
                if(docSpinner.getSelectedItemPosition()==0){
                    Toast.makeText(IndividualExpense.this,"Please select doctor",Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Row 1's views are checked again by their fields, using the same placeholder and
            // empty-amount rules as the loop.
            if(activityspinner.getSelectedItemPosition()==0){
                Toast.makeText(IndividualExpense.this,"Please select atleast one activity",Toast.LENGTH_SHORT).show();
                return;
            }else{
                if(expense.getText().toString().equals("")){
                    if(!iseditable.get(activityspinner.getSelectedItemPosition()).equals("2")) {
                        Toast.makeText(IndividualExpense.this, "Please fill expense and execute the expense", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Rules from the pre-days table, using row 1's activity. The chosen doctor must not be
            // marked "Outrange". Activity "4" needs a suitable previous or current day, taken only
            // from the first record. Activity "2" is refused on a day whose current expense is
            // "ReturntoBaseStation".
            db.open();
            java.util.ArrayList<PreDaysExpenseModel> preDaysExpenseModels=db.getPredaysExpense();
            db.close();
            if(preDaysExpenseModels.size()>0) {
                for (int i = 0; i < preDaysExpenseModels.size(); i++) {
                    if(preDaysExpenseModels.get(i).getDoctorId().equals(docId.get(docSpinner.getSelectedItemPosition()))){
                        if(preDaysExpenseModels.get(i).getRangeStatus().equals("Outrange")){
                            Toast.makeText(IndividualExpense.this, "Cannot execute RTB becuase you've not executed outback or nightstay before ", Toast.LENGTH_LONG).show();
                          return;
                        }
                    }
                }
                    if (preDaysExpenseModels.get(0).getPreviousDayExpense().equals("") && preDaysExpenseModels.get(0).getCurrentDayExpense().equals("")&&activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("4")) {
                            Toast.makeText(IndividualExpense.this, "Cannot execute RTB becuase you've not executed outback or nightstay before ", Toast.LENGTH_LONG).show();
                            return;
                    }else if(preDaysExpenseModels.get(0).getPreviousDayExpense().equals("Outback")&& !preDaysExpenseModels.get(0).getCurrentDayExpense().equals("Outback")&&activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("4")){
                        Toast.makeText(IndividualExpense.this, "Cannot execute RTB becuase you've not executed outback today or night back the previous day  ", Toast.LENGTH_LONG).show();
                        return;
                    }else if(preDaysExpenseModels.get(0).getCurrentDayExpense().equals("NightStay")&&activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("4")){
                        Toast.makeText(IndividualExpense.this, "Cannot execute RTB the same day as Night Stay  ", Toast.LENGTH_LONG).show();
                        return;
                    }else if (preDaysExpenseModels.get(0).getCurrentDayExpense().equals("ReturntoBaseStation")&&activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("2")) {
                        Toast.makeText(IndividualExpense.this, "Cannot execute Night Stay the same day as RTB  ", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

            // The whole image list goes into the last entry. Earlier entries got their own
            // snapshot when the next row was added.
            String allFile=new Gson().toJson(ExpFileList);
            ExpDataList.get(ExpDataList.size() -1).setFile(allFile);
            // The placeholder doctor is sent as "-1".
            ExpDataList.get(ExpDataList.size()-1).setDoctorID(docId.get(docSpinner.getSelectedItemPosition()).equals("Select Doctor")?"-1":docId.get(docSpinner.getSelectedItemPosition()));
            // Must run before the models are built: below API 23 it sets isMockEnable from the
            // system setting, and it sets applicationPackages and version, which are read below.
            fakeCallDetection();
            if(isMockEnable){
                Toast.makeText(IndividualExpense.this, "Kindly close all the application of fake gps in order to proceed", Toast.LENGTH_LONG).show();
                return;

            }else{
                // Connectivity is checked again at submit time, since the upload needs the
                // network.
                cd = new ConnectionDetector(IndividualExpense.this);
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {

                }else{
                    Toast.makeText(IndividualExpense.this,"Internet connection is required to end this activity",Toast.LENGTH_LONG).show();
                    return;
                }
                // Uses the last fused fix. Without one, the coordinates keep their previous
                // values, which are 0.0 until a fix has been read.
                if(mLastLocation!=null) {
                    latitude =  mLastLocation.getLatitude();
                    longitude =  mLastLocation.getLongitude();
                }
                SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                final Calendar calendar = Calendar.getInstance();
                 // The execution time is sent day-first, while the mobile and create times below
                 // use the month-first format1.
                 formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());

                // All rows' models become one JSON string inside a single Expense_Model.
                String expenseData = new Gson().toJson(ExpDataList);
                Expense_Model engagement_model = new Expense_Model();
                // DoctorId gets "-1" for the placeholder, while DoctorSelect keeps the raw spinner
                // value, including the placeholder text.
                engagement_model.setDoctorId(!docId.get(docSpinner.getSelectedItemPosition()).equals("Select Doctor") ? docId.get(docSpinner.getSelectedItemPosition()) : "-1");
                engagement_model.setDoctorSelect(docId.get(docSpinner.getSelectedItemPosition()));
                engagement_model.setDescSelect(desc.getText().toString());
                engagement_model.setDate(date1.getText().toString());
                engagement_model.setExpenseData(expenseData);
                engagement_model.setEmployeeId(sharedPreferences.getString("empid",""));
                engagement_model.setIsMock(String.valueOf(isMockEnable));
                engagement_model.setLatitude(String.valueOf(latitude));
                engagement_model.setLongitude(String.valueOf(longitude));

                engagement_model.setRunningApplicationPackages(String.valueOf(applicationPackages));
                engagement_model.setAppVersion(version);
                engagement_model.setExecutionDateTime(formattedDateToSend);
                //set models
                expense_modelss.clear();


                // Exactly one model is submitted. writeToFile later reads this list for the
                // outback update and the activity type id.
                expense_modelss.add(engagement_model);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    collectionType = new TypeToken<List<Expense_Model>>() {
                    }.getType();
                } else {
                    collectionType = new TypeToken<List<Expense_Model>>() {
                    }.getType();
                }
                expenseJson = "";
                // Serialised with an explicit List<Expense_Model> type, so the payload is a JSON
                // array with one object.
                expenseJson = gson.toJson(expense_modelss, collectionType);

            //____________________________________________________for activitydata table_____________________________________________

                ActivityData_Model activityData_model = new ActivityData_Model();
                // This record is stored locally only after the server accepts the expense;
                // writeToFile inserts it then.
                activityData_model.setEmployeeId(sharedPreferences.getString("empid", ""));
                activityData_model.setLatitude(String.valueOf(latitude));
                activityData_model.setLongitude(String.valueOf(longitude));
                // Distances are fixed at "0.0" for this activity type.
                activityData_model.setDistance("0.0");
                activityData_model.setTotalDistance("0.0");
                activityData_model.setIsMock(String.valueOf(isMockEnable));
                activityData_model.setRunningApplicationPackages(String.valueOf(applicationPackages));
                activityData_model.setActivityStatus(String.valueOf(activitystatus));
                activityData_model.setActivityType("IndividualExpense");
                activityData_model.setMobileDateTime(format1.format(calendar.getTime()));
                activityData_model.setCreateDatetime(format1.format(calendar.getTime()));
                activityData_model.setIsActive(String.valueOf(true));
                activityData_model.setMobilePackageName(applicationPackages);
                activityData_model.setMacAddress(deviceId);
                activityData_model.setAppVersion(version);
                activityData_model.setExecutionDateTime(formattedDateToSend);
                activityData_model.setDate(engagement_model.getDate());
                List<ActivityData_Model> activityData_modelList = new ArrayList<>();
                activityData_modelList.add(activityData_model);

                // The file write, upload and reply handling run off the UI thread. The models
                // travel with the task.
                new BackgroundTaskExecution(IndividualExpense.this, engagement_model, activityData_model).execute(expenseJson);

            }

        }else if(v.getId()==R.id.addExpense){
            // Add-row branch. Increments counter, saves the doctor and the current image list into
            // the previous newest entry, builds a new card whose views are tagged with the new
            // counter, appends a new Exp_Model, and disables the previous row so that only the
            // newest stays editable.
            counter++;
            if (counter>1){
                // This snapshot is the previous row's File value. Images added later go only to
                // later entries.
                String allFile=new Gson().toJson(ExpFileList);
                ExpDataList.get(ExpDataList.size() -1).setDoctorID(docId.get(docSpinner.getSelectedItemPosition()));
                ExpDataList.get(ExpDataList.size() -1).setFile(allFile);
            }
            new ImgViewAdapter(IndividualExpense.this, statusList);
            Spinner spinner = new Spinner(this);
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT);
            spinner.setLayoutParams(param1);
            // The shared adapter gives new rows the same enable and grey-out rules as row 1.
            spinner.setAdapter(activityadp);
            spinner.setTag(counter + "-sp");
            TextView textView1=new TextView(this);
            textView1.setText("Activity");
            textView1.setTextColor(Color.BLACK);
            textView1.setTextSize(20);
            textView1.setPadding(0,0,100,0);
            EditText textView = new EditText(this);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(param2);
            textView.setInputType(InputType.TYPE_CLASS_NUMBER);
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            textView.setTag(counter + "-et");
            // New rows get the same amount and selection listeners as row 1, matched through the
            // tag number.
            EditTextListener(textView);
            SpinnerListener(spinner,textView);
            TextView textView2=new TextView(this);
            textView2.setText("Expenses ");
            textView2.setTextColor(Color.BLACK);
            textView2.setTextSize(20);
            textView2.setPadding(0,0,50,0);
            RecyclerView recyclerView=new RecyclerView(this);
            recyclerView.setTag(counter + "-rc");
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayoutManager layoutManager = new LinearLayoutManager(IndividualExpense.this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            TextView textView3=new TextView(this);
            textView3.setText("Pictures ");
            textView3.setTextColor(Color.BLACK);
            textView3.setTextSize(20);
            textView3.setPadding(0,0,100,0);
            TextView textViews=new TextView(this);
            textViews.setTextSize(20);
            textViews.setTextColor(Color.BLACK);
            textViews.setText("No Images Found");
            Button button = new Button(this);
            button.setTag(counter + "-bt");
            LinearLayout.LayoutParams param444 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param444.setMargins(0,20,0,0);
            button.setLayoutParams(param444);
            button.setText("Add Images");
            button.setTextColor(getResources().getColor(R.color.white));
            button.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            // Ties the new button to this row's recycler and placeholder text by their shared tag
            // number.
            ButtonListener(button,recyclerView,textViews,spinner);
            LinearLayout llayoutDesc = new LinearLayout(this);
            LinearLayout.LayoutParams paramll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llayoutDesc.setOrientation(LinearLayout.HORIZONTAL);
            llayoutDesc.setPadding(5,5,5,5);
            llayoutDesc.setLayoutParams(paramll2);
            llayoutDesc.addView(textView2, 0);
            llayoutDesc.addView(textView, 1);
            LinearLayout llayout2 = new LinearLayout(this);
            LinearLayout.LayoutParams paramll6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
            llayout2.setOrientation(LinearLayout.HORIZONTAL);
            paramll6.setMargins(30, 50, 0, 0);
            llayout2.setLayoutParams(paramll6);
            llayout2.addView(textView1, 0);
            llayout2.addView(spinner, 1);
            LinearLayout llayout3 = new LinearLayout(this);
            LinearLayout.LayoutParams paramll9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llayout3.setOrientation(LinearLayout.HORIZONTAL);
            paramll9.setMargins(30,20,0,0);
            llayout3.setLayoutParams(paramll9);
            llayout3.addView(textView3, 0);
            llayout3.addView(recyclerView, 1);
            // Inserted at index 1 after the recycler, so the order is label, "No Images Found",
            // recycler. The delete branch finds this text as child 1 of the recycler's parent.
            llayout3.addView(textViews, 1);
            LinearLayout llayout4 = new LinearLayout(this);
            LinearLayout.LayoutParams paramll10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llayout4.setOrientation(LinearLayout.VERTICAL);
            llayout4.setBackground(getResources().getDrawable(R.drawable.edtstyle));
            // Both the inner layout and its wrapper get the tag "counter-lay", and the long press
            // below compares against it.
            llayout4.setTag(counter+"-lay");
            paramll10.setMargins(20, 20, 20, 20);
            llayout4.setLayoutParams(paramll10);
            llayout4.addView(llayout2, 0);
            llayout4.addView(llayoutDesc, 1);
            llayout4.addView(llayout3, 2);
            llayout4.addView(button,3);
            llayout4.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View viewt) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(IndividualExpense.this);
                        builder.setMessage("Are you sure you want to delete this expense?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // counter is read when Yes is pressed, so only a press on the
                                // newest row deletes; older rows get "Cannot delete further".
                                if (viewt.getTag().equals(counter + "-lay"))
                                    deleteExpense.performClick();
                                else
                                    Toast.makeText(IndividualExpense.this, "Cannot delete further", Toast.LENGTH_SHORT).show();
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                            }
                        });
                        builder.show();

                    return true;
                }
            });

            // The new entry starts with no activity ("-1") and the current doctor, and its
            // tagCount matches the row's tags.
            Exp_Model exp1_model=new Exp_Model();
            exp1_model.setTagCount(String.valueOf(counter));
            exp1_model.setDoctorID(docId.get(docSpinner.getSelectedItemPosition()));
            exp1_model.setActivityTypeName("-1");
                ExpDataList.add(exp1_model);
            LinearLayout.LayoutParams linearParamsnew = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llayout=new LinearLayout(this);
            LinearLayout.LayoutParams paramllcontent = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramllcontent.setMargins(5, 5, 5, 5);
            llayout.setLayoutParams(paramllcontent);

            llayout.addView(llayout4);

            llayout.setTag(counter+"-lay");
            LinearLayout rows=new LinearLayout(this);
            CardView cardView=new CardView(this);
            FrameLayout.LayoutParams paramll5 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramll5.setMargins(5, 5, 5, 5);
            cardView.setCardElevation(10);
            cardView.setRadius(10);
            cardView.setLayoutParams(paramll5);
            cardView.addView(llayout);
            // Appending at the end keeps child index equal to counter - 1, which the validation
            // loop's tag lookup relies on.
            finallayout.addView(cardView,finallayout.getChildCount());
            // Locks the previous row: spinner, amount field and image button are disabled.
            // enableFalse is called on the image adapter held in the field, which belongs to the
            // row whose add button was pressed last.
            if (finallayout.getChildCount()>1){
                Spinner sp= (Spinner) finallayout.findViewWithTag(String.valueOf((counter-1)+"-sp"));
                sp.setEnabled(false);
                EditText etd= (EditText) finallayout.findViewWithTag(String.valueOf((counter-1)+"-et"));
                etd.setEnabled(false);
                Button bt = (Button) finallayout.findViewWithTag(String.valueOf((counter-1)+"-bt"));
                bt.setBackgroundColor(getResources().getColor(R.color.disabled_color));
                bt.setEnabled(false);
                if(adapter!=null){
                    adapter.enableFalse();
                }
            }

        }else if(v.getId()==R.id.deleteExpense){
            // Delete-row branch. Only a card beyond the first can go. The last card and its entry
            // are removed, the previous row's spinner and button are enabled again, its amount
            // field follows its editable flag, and its images get a new adapter with a delete
            // handler.
            if(finallayout.getChildCount()>1) {
                finallayout.removeViewAt(finallayout.getChildCount() - 1);
                counter--;
                ExpDataList.remove(ExpDataList.size()-1);
                Spinner spin= (Spinner) finallayout.findViewWithTag(counter+"-sp");
                /////////////////////////////////for disabling expense/////////////////
                spin.setEnabled(true);
                EditText eT= (EditText) finallayout.findViewWithTag(counter+"-et");
                if(iseditable.get(spin.getSelectedItemPosition()).equals("1")&&!(iseditable.get(spin.getSelectedItemPosition()).equals("2"))) {
                    eT.setEnabled(true);
                } else{
                    eT.setEnabled(false);
                }

                Button buttonv = (Button) finallayout.findViewWithTag(counter+"-bt");
                buttonv.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                buttonv.setEnabled(true);
                        // Drops one image entry only when the list has more entries than the new
                        // counter. For example, with counter 2 and four entries, one is removed
                        // and three remain.
                        if (ExpFileList.size()>counter){
                            ExpFileList.remove(ExpFileList.size()-1);
                        }
                        // When only row 1 is left, its recycler from the layout gets a new adapter
                        // rebuilt from its current images, with nothingText as the placeholder for
                        // deletions.
                        if(finallayout.getChildCount()==1) {
                            if (adapter != null) {
                                adapter.enableTrue();
                            }
                            statusList=new ArrayList<>();
                            statusList=reinitializeImageAdapter(ImageRecycler);
                            adapter = new ImgViewAdapter(IndividualExpense.this, statusList);
                            adapter.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                                @Override
                                public void OnItemLongClickListener(View viewa, int Position) {
                                    if (statusList.size() > 0) {
                                        OpenDialog("Delete", Position, statusList, nothingText, ImageRecycler);
                                    } else {
                                        Toast.makeText(IndividualExpense.this, "You Can't Delete this", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            ImageRecycler.setAdapter(adapter);
                        }else{
                            // Otherwise the now-newest row's recycler is found by its tag, and the
                            // placeholder text is child 1 of its parent, as built in addExpense.
                            RecyclerView recycle = (RecyclerView) finallayout.findViewWithTag(counter + "-rc");
                            statusList=new ArrayList<>();
                            statusList=reinitializeImageAdapter(recycle);
                            adapter = new ImgViewAdapter(IndividualExpense.this, statusList);
                            adapter.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                                @Override
                                public void OnItemLongClickListener(View viewa, int Position) {
                                    if (statusList.size() > 0) {
                                        OpenDialog("Delete", Position, statusList, (TextView) ((ViewGroup) recycle.getParent()).getChildAt(1), recycle);
                                    } else {
                                        Toast.makeText(IndividualExpense.this, "You Can't Delete this", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            recycle.setAdapter(adapter);
                        }

            }else{
                Toast.makeText(IndividualExpense.this,"Cannot delete further",Toast.LENGTH_SHORT).show();
            }

        }else if(v.getId()==R.id.calenderdcr){
            // Shows SelectDateFragment, which limits the date to the current month.
            SelectDateFragment newFragment = new SelectDateFragment();
            newFragment.show(getSupportFragmentManager(), "DatePicker");
        }
    }
    /////////////////////////////////ENDS//////////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////GLOBALS//////////////////////////////////////////////////////////////////////////////
    public void AlertForReport(final String mesg) {
        // The second setTitle replaces "Error", so the dialog title is the message and the body
        // reads "Report a problem". Send emails the day's log file named with the date in ddMMyyyy
        // form, after asking ExtraClass.Log to record an empty entry if the file is missing.
        new AlertDialog.Builder(this).setTitle("Error").setCancelable(false).setTitle(mesg).setMessage("Report a problem").setPositiveButton("Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // log file to attach to the report
                    File outputFile = new File(getExternalCacheDir() + "/ZenithLogs");
                    if (!outputFile.exists()) {
                        outputFile.mkdirs();
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
                    String currentDateandTime = sdf.format(new Date());

                    String filename = "Logs_" + currentDateandTime + ".log";
                    File file = new File(outputFile.getPath() + File.separator + filename);
                    if (!file.exists()) {
                        ExtraClass.Log("");
                    }

                    List<String> selectedFiles = new ArrayList<String>();
                    selectedFiles.add(file.getAbsolutePath());
                    ExtraClass.sendReport(IndividualExpense.this,
                            new String[]{"support@reports.example"},
                            new String[]{""},
                            new String[]{""},
                            "Zenith Android Application Log of " + currentDateandTime,
                            "find the attached log file" + "\n" + mesg + "\n" + "Senders Phone Manufacturer : " + Build.MANUFACTURER + "\n" + "Senders Phone Model : " + Build.MODEL,
                            selectedFiles);
                } catch (Exception e) {
                    Toast.makeText(IndividualExpense.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .show();
    }
    /**
     * Appends each stack frame to s on its own line. For example, two frames give a newline, the
     * first frame, a newline and the second frame. Callers pass "" to start.
     */
    public String loopToStackTrace(Exception e, String s) {
        for (int i = 0; i < e.getStackTrace().length; i++) {
            s = s + "\n" + e.getStackTrace()[i];
        }
        return s;
    }
    /////////////////////////globals end//////////////////////////

    ///////////////menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    /**
     * Hides eight items; the rest of the menu, including the bottom-sheet entry, stays visible.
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

        if (sharedPreferences.contains("username")) {
            String value = sharedPreferences.getString("username", null);
        }
        return true;
    }

    /**
     * Handles the action-bar menu. Most visible actions live in the bottom sheet opened by
     * menubottom, whose listener matches the chosen item id and navigates, logs out, shows dialogs
     * or starts downloads and syncs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {




        switch (item.getItemId()) {
            case R.id.att1:
                finish();
                return true;

            case R.id.refresh:

                return true;
            case R.id.about:

                return true;
            case R.id.logout:

                return true;
            case R.id.newdoctors:

                finish();
                return true;
            // There is no return or break here, so control falls through to the next cases and
            // returns true after finish.
            case R.id.sampledetails:

                finish();


            case R.id.savedata:
            case R.id.settings:

                return true;
            case R.id.unplan:


                return true;
            case R.id.menubottom:

                // The grid sheet is built from the planned-execution bottom menu. Its listener
                // compares which with the same menu item ids as the action-bar switch.
                new BottomSheet.Builder(IndividualExpense.this,R.style.BottomSheet_DDialog).title("Menu").grid().sheet(R.menu.menu_bottom_sheet_exe_planned).listener(    new DialogInterface.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // This builder is used only by the savedata case below.
                        AlertDialog.Builder builder = new AlertDialog.Builder(IndividualExpense.this);

                        switch (which) {

                            case R.id.dayview:
                                Intent in = new Intent(IndividualExpense.this, DayViewActivity.class);
                                startActivity(in);
                                finish();

                                break;
                            case R.id.activityExecution:
                                finish();
                                Intent ine = new Intent(IndividualExpense.this, AttendanceActivity.class);
                                startActivity(ine);
                                break;
                            case R.id.unplan:
                                 in = new Intent(IndividualExpense.this, ExePlannedActivity.class);
                                startActivity(in);
                                finish();

                                break;

                            case R.id.logout:

                                // Logout keeps six settings (service addresses, the file-loading
                                // address and the auto-refresh options), clears all preferences,
                                // writes those six back and opens Login.
                                AlertDialog.Builder builderlogout = new AlertDialog.Builder(IndividualExpense.this);
                                builderlogout.setTitle("Logout");
                                builderlogout.setMessage("Are you sure you want to logout?");
                                builderlogout
                                        .setPositiveButton("Yes",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        String url = sharedPreferences
                                                                .getString(
                                                                        "BaseUrl",
                                                                        "http://203.0.113.10/CRM/webservice/");
                                                        String servurl = sharedPreferences.getString(
                                                                "MobileServiceUrl",
                                                                "http://203.0.113.10/CRM_MobileService/");
                                                        String loginUrl = sharedPreferences.getString("URL", ExtraClass.URL);
                                                        String fileUrl = sharedPreferences.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);


                                                        String auto = sharedPreferences.getString(
                                                                "autoRefreshToggle",
                                                                "OFF");

                                                        String interval = sharedPreferences.getString(
                                                                "autoRefreshTimeInterval",
                                                                String.valueOf(600000));
                                                        SharedPreferences.Editor editor = sharedPreferences
                                                                .edit();
                                                        // Clearing removes the session, including empid, so
                                                        // the values read above are the only ones that
                                                        // survive.
                                                        editor.clear();
                                                        editor.commit();

                                                        SharedPreferences.Editor editor2 = sharedPreferences
                                                                .edit();
                                                        editor2.putString("BaseUrl", url);
                                                        editor2.putString("MobileServiceUrl", servurl);
                                                        editor2.putString("URL", loginUrl);
                                                        editor2.putString("UrlCallForFileLoading", fileUrl);
                                                        editor2.putString("autoRefreshToggle", auto);
                                                        // When the interval was never saved, it comes back
                                                        // as 600000, the default used in the read above.
                                                        editor2.putString("autoRefreshTimeInterval", interval);
                                                        editor2.commit();
                                                        Intent in = new Intent(
                                                                IndividualExpense.this,
                                                                Login.class);
                                                        startActivity(in);
                                                        finish();
                                                    }
                                                });

                                builderlogout.setNegativeButton("No",                               //  negative button event listener
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .show();

                                break;

                            case R.id.about:
                                PackageManager packageManager = getPackageManager();
                                PackageInfo info = null;
                                try {
                                    // info stays null if the package lookup fails, and the version
                                    // line below depends on it.
                                    info = packageManager.getPackageInfo(getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                String version = info.versionName;
                                LayoutInflater inflater = LayoutInflater.from(IndividualExpense.this);
                                View view = inflater.inflate(R.layout.dialog_about, null);
                                final android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(
                                        IndividualExpense.this);
                                builder1.setTitle("About");
                                builder1.setView(view);
                                TextView tvlink = (TextView) view.findViewById(R.id.websitelink);
                                tvlink.setPaintFlags(tvlink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                tvlink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent browserIntent = new Intent(
                                                Intent.ACTION_VIEW, Uri
                                                .parse("http://www.vendor.example/"));
                                        startActivity(browserIntent);
                                    }
                                });
                                TextView appversion = (TextView) view
                                        .findViewById(R.id.appversion);
                                appversion.setText("App Version: " + version);

                                builder1.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {

                                            }
                                        });
                                builder1.create().show();
                                break;
//******************************Download PDF & Videos Onclick Listener***********
                            case R.id.downloadPdf:
                                // Connectivity is checked when an option is chosen, not when the
                                // dialog opens.
                                final ConnectionDetector cdd = new ConnectionDetector(IndividualExpense.this);
                                final AlertDialog.Builder builders = new AlertDialog.Builder(IndividualExpense.this);
                                final CharSequence[] items = {" Download PDF's ", " Download Videos "};
                                builders.setTitle(" Select ");
                                builders.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        Context context = ((Dialog) dialog).getContext();
                                        switch (item) {
                                            case 0:
                                                // Download PDF
                                                Boolean isInternetPresent = cdd.isConnectingToInternet();
                                                if (isInternetPresent) {
                                                    // Constructing LoadPdf with this activity is the
                                                    // whole action for this option; the same pattern
                                                    // holds for LoadVideos, SyncImg and RefreshData
                                                    // below.
                                                    new LoadPdf(IndividualExpense.this);
                                                } else {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(IndividualExpense.this);
                                                    builder.setTitle("Alert");
                                                    builder.setMessage("Internet Connection Required");
                                                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {

                                                        }
                                                    });

                                                    builder.show();
                                                }

                                                break;

                                            case 1:

                                                // Download Videos
                                                Boolean isInternetPresent2 = cdd.isConnectingToInternet();
                                                if (isInternetPresent2) {
                                                    new LoadVideos(IndividualExpense.this);
                                                } else {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(IndividualExpense.this);
                                                    builder.setTitle("Alert");
                                                    builder.setMessage("Internet Connection Required");
                                                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {


                                                        }
                                                    });

                                                    builder.show();
                                                }


                                                break;
                                        }



                                    }
                                });
                                builders.setPositiveButton("Cancel",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                dialog.dismiss();


                                            }
                                        });
                                builders.create().show();

                                break;

                            case R.id.settings:


                                // An earlier "dialog" fragment is removed in the same transaction,
                                // so only one settings dialog is shown. The transaction goes on
                                // the back stack.
                                FragmentManager fragmentManager = getFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                Fragment prev = fragmentManager.findFragmentByTag("dialog");
                                if (prev != null) {
                                    fragmentTransaction.remove(prev);
                                }
                                fragmentTransaction.addToBackStack(null);
                                // Create and show the dialog.
                                new Frag_Settings().show(fragmentTransaction, "dialog");

                                break;

                            case R.id.syncimages:

                                cd = new ConnectionDetector(IndividualExpense.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    new SyncImg(IndividualExpense.this);
                                } else {
                                    AlertDialog.Builder builderSync = new AlertDialog.Builder(IndividualExpense.this);
                                    builderSync.setTitle("Alert");
                                    builderSync.setMessage("Internet Connection Required");
                                    builderSync.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {


                                        }
                                    });

                                    builderSync.show();
                                }
                                break;

                            case R.id.refresh:

                                cd = new ConnectionDetector(IndividualExpense.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    new RefreshData(IndividualExpense.this);
                                } else {
                                    AlertDialog.Builder builderRefresh = new AlertDialog.Builder(IndividualExpense.this);
                                    builderRefresh.setTitle("Alert");
                                    builderRefresh.setMessage("Internet Connection Required");
                                    builderRefresh.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                        }
                                    });

                                    builderRefresh.show();
                                }
                                break;

                            case R.id.newdoctors:
                                finish();
                                Intent ins = new Intent(IndividualExpense.this, NewDoctorActivtiy.class);
                                startActivity(ins);
                                break;
                            case R.id.sampledetails:
                                finish();
                                Intent insd = new Intent(IndividualExpense.this, SampleDetails.class);
                                startActivity(insd);
                                break;
                            case R.id.savedata:
                                // Each option opens its saved-data screen from the dialog's
                                // context and finishes this activity.
                                final CharSequence[] options = {" Saved Calls ", " Saved Doctor Location ", " Saved New Doctor ", " Saved Activities "};
                                builder.setTitle(" Select ");
                                builder.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        Context context = ((Dialog) dialog).getContext();
                                        switch (item) {
                                            case 0:
                                                Intent ins1 = new Intent(context, SavedCalls.class);
                                                context.startActivity(ins1);
                                                dialog.cancel();
                                                finish();
                                                break;
                                            case 1:
                                                Intent i = new Intent(context, SavedDocLocReset.class);
                                                context.startActivity(i);
                                                dialog.cancel();
                                                finish();
                                                break;
                                            case 2:
                                                Intent ins4 = new Intent(context, SavedNewDoctors.class);
                                                context.startActivity(ins4);
                                                dialog.cancel();
                                                finish();
                                                break;
                                            case 3:
                                                Intent ins5 = new Intent(context, Att_SavedData.class);
                                                context.startActivity(ins5);
                                                dialog.cancel();
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                builder.create().show();


                                break;

                            case R.id.locationreset:
                                finish();
                                Intent inns = new Intent(IndividualExpense.this, DocLocationResetActivity.class);
                                startActivity(inns);
                                break;
                        }
                    }
                }).show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    ///////////////////////////////connection task/////////////////////////////////
    private class BackgroundTask extends AsyncTask<String, Void, Void> {

        /**
         * The constructor creates a dialog, but onPreExecute replaces it with the one
         * ProgressDialog.show returns.
         */
        private ProgressDialog dialog;
        Context activity;
        Database db;

        /**
         * Takes this activity as context. Its own Database instance is what setListData uses on
         * the worker thread.
         */
        public BackgroundTask(IndividualExpense activity) {
            dialog = new ProgressDialog(activity);
            this.activity = activity;
            // its own Database, so the screen's open and close don't close the task's handle
            db = new Database(activity);
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled by Back or by touching outside it, so the
            // screen waits until the fetch ends.
            dialog = ProgressDialog.show(activity, "",
                    "Fetching Data, please wait.", true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                if (dialog != null && dialog.isShowing()) {

                    dialog.dismiss();
                }

                db.open();
                ArrayList<PreDaysExpenseModel> preDaysExpenseModels=db.getPredaysExpense();
                db.close();
                docname = new ArrayList<>();
                docId = new ArrayList<>();
                docCityId = new ArrayList<>();
                docname.add("Select Doctor");
                docId.add("Select Doctor");
                docCityId.add("Select Doctor");
                for (int i = 0; i < preDaysExpenseModels.size(); i++) {
                    docname.add(preDaysExpenseModels.get(i).getDoctorId()+"-"+preDaysExpenseModels.get(i).getDoctorName());
                    docId.add(preDaysExpenseModels.get(i).getDoctorId());
                    docCityId.add(preDaysExpenseModels.get(i).getDocCityId());
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adp = new ArrayAdapter<>(IndividualExpense.this, android.R.layout.simple_dropdown_item_1line, docname);
                        docSpinner.setPrompt("Select Doctor");
                        docSpinner.setAdapter(adp);
                    }
                });
            } catch (Exception e) {
                // Any exception while rebuilding is only logged, and the spinner keeps its
                // previous adapter.
                Log.e("IndividualExpense", e.getLocalizedMessage());
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            // Only the "Internet" argument starts a fetch; any other value returns without network
            // work.
            if (params[0].equals("Internet")) {
                setListData(db);

            }
            return null;
        }
    }
    /**
     * Copies a row's images out of its ImgViewAdapter into a new list. The list is stored in the
     * statusList field and also returned. It is empty when the recycler has no adapter or no
     * items.
     */
    public List<ImgView> reinitializeImageAdapter(RecyclerView recyclerView){
        statusList = new ArrayList<ImgView>();
        if (!String.valueOf(recyclerView.getAdapter()).equals("null")) {
            ImgViewAdapter currentAdapter = (ImgViewAdapter) recyclerView.getAdapter();
            if (currentAdapter.getItemCount() > 0) {
                statusList = new ArrayList<ImgView>();
                for (int i = 0; i < currentAdapter.getItemCount(); i++) {
                    statusList.add(currentAdapter.getImages(i));
                }
            }

        }
        return  statusList;
    }

    /**
     * Reports whether GPS can provide locations. Before KitKat the allowed-providers string must
     * contain the GPS provider name, and an empty or null string gives false. From KitKat on the
     * location mode is read, and a missing setting gives false.
     */
    public static boolean isGpsEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String providers = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(providers)) {
                return false;
            }
            return providers.contains(LocationManager.GPS_PROVIDER);
        }
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // only modes that use the GPS count as enabled
        return locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY || locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
    }
    //////////////////////////////////************** For Inner Background Task ****************/////////////////////
    public class BackgroundTaskExecution extends AsyncTask<String, Void, Void> {

        /**
         * The task keeps the activity and both models. The progress dialog it uses is the
         * activity's progressDialog field, so the activity can reach it too.
         */
        Activity activity;
        private ProgressDialog dialog;
        Expense_Model expense_model;
        ActivityData_Model activityData_model;

        /**
         * Creates the activity-level progress dialog here so that onPreExecute and onPostExecute
         * work on the same instance.
         */
        public BackgroundTaskExecution(Activity activity, Expense_Model expense_model,ActivityData_Model activityData_model) {
            this.activity = activity;
            this.expense_model = expense_model;
            this.activityData_model=activityData_model;
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            // Touching outside does not dismiss it, but setCancelable is not called, so Back can
            // still close it.
            try {

                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Processing please wait...");
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void unused) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!isVersionLock) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                getSupportFragmentManager().popBackStack();
                            }
                        }else{
                            progressDialog.dismiss();
                        }
                    }
                });

            } catch (Exception ec) {
                String err = ec.getLocalizedMessage();
            }
        }

        @Override
        protected Void doInBackground(String... params) {

            // Does the file write, upload and response handling on the worker thread. Every UI
            // change inside goes through runOnUiThread.
            writeToFile(params[0],expense_model,activityData_model);

            return null;
        }
    }
    /**
     * Writes the JSON payload to a cache file named with a MMddyyyyHHmmss timestamp and the
     * employee id, posts that file to the UploadExpenseCall endpoint under the "BaseUrl"
     * preference, and reads the reply as a quoted, escaped and URL-encoded JSON array. Each
     * object's isExecutedSuccessfully and CallResponseMessage pick the outcome: local inserts and
     * navigation on success, or a matching toast.
     */
    public void writeToFile(String data,Expense_Model expense_model,ActivityData_Model activityData_model) {
        String startingStatus;
        File outputFile1;

        try {
            SimpleDateFormat format1 = new SimpleDateFormat("MMddyyyyHHmmss");
            String formattedDate1 = format1.format(Calendar.getInstance().getTime());
            // The id is 14 timestamp digits, "_" and the employee id. It is both the file name and
            // the last part of the upload path, so two uploads in the same second for one employee
            // share a name.
            String ad_id = formattedDate1 + "_" + sharedPreferences.getString("empid", null);
            outputFile1 = new File(getExternalCacheDir(),ad_id + ".txt");
            // An existing file with the same name is deleted and recreated, so the upload holds
            // only this payload.
            if(!outputFile1.exists())
            {
                boolean fc=outputFile1.createNewFile();
            }
            else
            {
                boolean fe=outputFile1.delete();
                boolean fce=outputFile1.createNewFile();
            }
            FileOutputStream stream = new FileOutputStream(outputFile1);
            try {
                stream.write(data.getBytes());
            } finally {
                stream.close();
            }
            final String url = sharedPreferences.getString(
                    "BaseUrl",
                    "http://203.0.113.10/CRM/webservice/") + "MobileService.svc/UploadExpenseCall/" + ad_id + ".txt";
            HttpPost httppost = new HttpPost(url.trim());
            httppost.setHeader("Content-type", "application/json");

            // The request body is the file itself, sent as a FileEntity.
            httppost.setEntity(new FileEntity(outputFile1, "text/plain"));

            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response=null;
            try {
                response = httpclient.execute(httppost);
                Log.i("response","" +response.toString());
                HttpEntity resEntity = response.getEntity();
                resStatus = response.getStatusLine();


                InputStream instream = resEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
                StringBuilder out = new StringBuilder();
                String line;
                // Reads the whole body into one string before any parsing.
                while ((line = reader.readLine()) != null) {
                    out.append(line);
                }
                reader.close();
                myresponseOverall = out.toString();
                // strip the surrounding quotes of the response
                StringBuilder sb = out.deleteCharAt(0);
                // For example, a body made of a quote, an array and another quote becomes just the
                // array. A body shorter than two characters throws here and is handled as a
                // connection failure.
                StringBuilder sbb = sb.deleteCharAt(out.length() - 1);
                startingStatus = sbb.toString();

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("Unable to Connect to Server.");
                    }
                });
                // Returns before the handling block below, so on this path the cache file is not
                // deleted.
                return;
            } finally {
                // The connection manager is shut down on success and on failure alike, freeing the
                // DefaultHttpClient's connections.
                httpclient.getConnectionManager().shutdown();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // The cache file is deleted only once a reply has been read.
            if (outputFile1.exists()) {
                outputFile1.delete();
            }
            SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            final Calendar calendar = Calendar.getInstance();
            // Backslashes are removed before URL decoding so that the escaped quotes become plain
            // JSON quotes.
            String decode = URLDecoder.decode(startingStatus.replace("\\", ""), "UTF-8");
            JSONArray json = new JSONArray(decode);
            for (int i = 0; i < json.length(); i++) {
                JSONObject e = json.getJSONObject(i);
                // Success requires both the true flag and the message "IndiviualExpenseSaved".
                // Then outback details are updated, the activity data and expense activity are
                // inserted, and the user is sent to the day view while this activity finishes.
                if (e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("IndiviualExpenseSaved")) {
                    updatingExpenseDetailIfOutbackgiven(expense_modelss);
                    // The stored activity type is taken from the first row's entry in the
                    // submitted expense data.
                    JSONObject jsonObject=new JSONArray(expense_modelss.get(0).getExpenseData()).getJSONObject(0);

                    db.open();
                    db.insertActivityData(sharedPreferences.getString("empid", ""),
                            activityData_model.getLatitude(),
                            activityData_model.getLongitude(),
                            activityData_model.getDistance(),
                            activityData_model.getIsMock(),
                            activityData_model.getRunningApplicationPackages(),
                            activityData_model.getActivityStatus(),
                            activityData_model.getActivityType(),
                            activityData_model.getTotalDistance(),
                            activityData_model.getAppVersion(),
                            activityData_model.getExecutionDateTime(),
                            activityData_model.getDate());
                    // The expense activity row keeps the whole expense JSON and the first row's
                    // type id. isEnabled in the activity adapter later reads today's rows for its
                    // rules.
                    db.insertExpenseActivity(activityData_model.getEmployeeId(),
                            activityData_model.getLatitude(),
                            activityData_model.getLongitude(),
                            activityData_model.getDistance(),
                            activityData_model.getIsMock(),
                          activityData_model.getRunningApplicationPackages(),
                            expense_model.getExpenseData(),
                            activityData_model.getActivityType(),
                            activityData_model.getTotalDistance(),
                            activityData_model.getDate(),
                            jsonObject.getString("ActivityTypeID"));
                    db.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Expense Saved Successfully");}
                    });
                     startActivity(new Intent(IndividualExpense.this,DayViewActivity.class));
                    finish();

                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("Already Executed")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Expense with Selected Doctor Has been done for today");}
                    });
                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("Planned")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Expense with Selected Doctor Already Planned");}
                    });
                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("PreeDays")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Expense with Selected Doctor cannot be done previous days not allowed");}
                    });
                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("Already Activity Executed")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Expense with Selected Activity Has been done for today");}
                    });
                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("IndiviualExpenseAlreadyExecuted")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Expense with Selected Activity Has been done for today");}
                    });
                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                    runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("Expense with Selected Doctor cannot be done due to date");
                    }
                });
                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("Meetingandleave")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("You cannot execute Expense for today since you're on leave or unplanned meeting");}
                    });
                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("AlreadyUseForNightStay")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("You can only execute out back and night back once in a day");}
                    });
                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("AlreadyUseForOutBack")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("You can only execute out back and night back once in a day");}
                    });
                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("OnlyCurrentMonth")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("You can only execute expense in current month");}
                    });
                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("Application version not allowed to excute the calls")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUpdateVersionDialog("Unable to execute the expense. Application Version Not Allowed, Kindly update your application ");

                            // Set inside the posted runnable, so it is already true when
                            // onPostExecute's runnable runs after it.
                            isVersionLock=true;
                        }
                    });


                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("WithoutExpense")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Not allowed to claim expense");}
                    });
                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("NoCallsExists")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Unable to execute the expense as you had no calls this day ");}
                    });
                }else if (!e.getBoolean("isExecutedSuccessfully") && e.getString("CallResponseMessage").contentEquals("ALREADYSPMRUNNING")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Complete the spm activity first");}
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Waiting for server connection");}
                    });
                }
            }


            }catch (Exception e) {
            try {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(IndividualExpense.this, "Error Executing Individual Expense", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(IndividualExpense.this, DayViewActivity.class);
                        startActivity(intent);
                    }
                });
            }catch (Exception es){
                es.printStackTrace();
            }
        }
    }

    /**
     * A dialog whose Update button opens this app's store listing with ACTION_VIEW. Any exception
     * while building or showing it is only printed.
     */
    void showUpdateVersionDialog(String message) {
        try {
            AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
            alertDialog.setTitle("Unable to login");
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.atcoexe"));
                    startActivity(i);
                    dialog.dismiss();

                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Date dialog limited to the current month. It writes the pick straight into the static date1.
     * Unlike pickerListener it neither updates the year, month and day fields nor fetches the
     * doctor list again.
     */
    @SuppressLint("ValidFragment")
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Moves the calendar to the first day of the current month to get the lower limit.
            c.set(Calendar.DATE, 1);
            final int dayago = c.get(Calendar.DAY_OF_MONTH);
            long firstDay = c.getTimeInMillis();

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog m_dateSetListener= new DatePickerDialog(getActivity(), this, year, month, day);
            // Subtracting 1000 ms keeps the first day of the month selectable at the very edge of
            // the range. No upper limit is set here; onClick refuses future dates.
            m_dateSetListener.getDatePicker().setMinDate(firstDay-1000);
            return m_dateSetListener;

        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
              populateSetDate(year, month, day);

        }

        public void populateSetDate(int year, int month, int day) {
            // Uses the same unpadded month/day/year form as onCreate, so the validation parsing
            // reads it the same way.
            date1.setText((month+1)+"/"+day+"/"+year);

        }
    }
    /**
     * After a successful upload, finds each submitted entry with activity id "2" and updates the
     * expense detail for the date in date1, reformatted to yyyy-MM-dd. "2".equals(...) tolerates
     * entries whose id is null.
     */
    public void updatingExpenseDetailIfOutbackgiven(ArrayList<Expense_Model> expense_modelss){
        if(expense_modelss.size()>0){
            for (int i = 0; i < expense_modelss.size(); i++) {

                Type collectionType = new TypeToken<List<Exp_Model>>(){}.getType();
                // Parses the expense JSON back into Exp_Model entries, the same shape onClick
                // serialised.
                ArrayList<Exp_Model> DataList= gson.fromJson(expense_modelss.get(i).getExpenseData(), collectionType);
                for (int j = 0; j < DataList.size(); j++) {
                    if("2".equals(DataList.get(j).getActivityTypeID())){
                        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                        Date date = null;

                        try {
                            date = format.parse(date1.getText().toString());

                        } catch (ParseException e) {

                            e.printStackTrace();
                            date = new Date();
                        }

                        SimpleDateFormat formating = new SimpleDateFormat("yyyy-MM-dd");
                        String realDate = formating.format(date);
                        db.open();
                        db.updateExpenseDetail(realDate);
                        db.close();
                    }
                }
            }
        }else{

        }

    }
    /////////////fake detection///////////////////
    public void fakeCallDetection(){
        // Fills appsMain with packages that request the mock-location permission, joins them into
        // applicationPackages and reads this app's version name. On API 23 and later the scan runs
        // only when a location fix was already flagged as mock. Below that the system
        // mock-location setting decides the flag, and only packages with a started running service
        // are kept.
        appsMain =new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (isMockEnable) {
                    appsMain =new ArrayList<>();
                    List<ApplicationInfo> packages;
                    PackageManager pm;
                    pm = getPackageManager();
                    packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        ApplicationInfo packageInfo = packages.get(i);
                        getGrantedPermissions(packageInfo.packageName, true);

                    }
                }

            } else {
                // Below API 23 the flag comes from the ALLOW_MOCK_LOCATION setting. "0" clears it
                // and any other value sets it.
                if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0")) {

                    isMockEnable = false;
                } else {
                    isMockEnable = true;
                    appsMain =new ArrayList<>();
                    List<ApplicationInfo> packages;
                    PackageManager pm;
                    pm = getPackageManager();
                    //get a list of installed apps.
                    packages = pm.getInstalledApplications(0);

                    for (int i = 0; i < packages.size(); i++) {
                        ApplicationInfo packageInfo = packages.get(i);
                        getGrantedPermissions(packageInfo.packageName, false);
                    }
                }
            }
        }catch (Exception e){
            // An exception during the scan only prints. Packages collected before it are still
            // joined below.
            e.printStackTrace();
        }

        // Joins with commas and no trailing comma. For example, three names a, b and c give
        // "a,b,c", and an empty list gives "".
        applicationPackages="";
        for (int i=0;i<appsMain.size();i++) {
            if ((i+1) != appsMain.size()) {
                applicationPackages = applicationPackages + appsMain.get(i) + "" + ",";
            } else {
                applicationPackages = applicationPackages + appsMain.get(i) + "";
            }
        }
        PackageManager packageManager = getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Sent as the app version in both models.
        version = info.versionName;
    }

    /**
     * Returns the permissions an app requests, which are not necessarily granted. As a side
     * effect, it adds the package to appsMain when it requests ACCESS_MOCK_LOCATION. With out true
     * every such package is added; otherwise only those isForeground accepts. Lookup errors are
     * swallowed and a partial or empty list is returned.
     */
    List<String> getGrantedPermissions(String appPackage,boolean out) {

        List<String> granted = new ArrayList<String>();
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(appPackage,PackageManager.GET_PERMISSIONS);

            // Get Permissions
            String[] requestedPermissions = pi.requestedPermissions;
            if (requestedPermissions != null) {
                for (int i = 0; i < requestedPermissions.length; i++) {
                    granted.add(requestedPermissions[i]);
                    if(requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")){
                        if(out){
                            appsMain.add(pi.packageName);
                        }else{
                            if(isForeground(pi.packageName)){
                                appsMain.add(pi.packageName);
                            }
                        }

                    }
                }
            }
        }
        catch (Exception d) {

        }
        return granted;
    }
    /**
     * Looks through running services for the package. The first service found for it decides the
     * result by its started flag. A package with no running service gives false.
     */
    public   boolean isForeground(String myPackage) {
        ActivityManager runningTaskInfo = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> l = runningTaskInfo.getRunningTasks(Integer.MAX_VALUE);
        List<ActivityManager.RunningServiceInfo> lr = runningTaskInfo.getRunningServices(Integer.MAX_VALUE);
        if(!lr.isEmpty()){
            for(int x = 0; x < lr.size(); x++){
                ActivityManager.RunningServiceInfo info = lr.get(x);
                if(info.service.getPackageName().contentEquals(myPackage)){
                    if(info.started){
                        return true;
                    }
                    else{
                        return false;
                    }
                }
            }

        }
        return false;
    }

}
