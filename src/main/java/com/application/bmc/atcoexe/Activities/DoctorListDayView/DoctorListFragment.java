/*
 * Shows the doctors stored for the current month and year in a full-screen dialog and lets the
 * user filter them, open a map, dial them, or send new distributor, brick, city, class and
 * frequency values to a SOAP service. populatedocList reads the doctors from the local database,
 * measures each one against the location saved in shared preferences, and hands the reordered rows
 * to DoctorListAdapter, whose callbacks open the map, the dialer or the update dialog. In the
 * update dialog, the distributor, brick and city spinners fill one another in a chain through
 * shared id lists and the pos and Flag fields. A valid submit runs createRequest on a background
 * thread through BackgroundTask. SmartLocationManager reports fixes to locationFetched, which
 * saves them for the next distance pass, while the GoogleApiClient connected in onStart supplies
 * the last known location for the locator button.
 */
package com.application.bmc.atcoexe.Activities.DoctorListDayView;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DoctorListDayView.Model.UpdateDoctorData;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.ConnectivityAndDate.LocationManagerInterface;
import com.application.bmc.atcoexe.ConnectivityAndDate.SmartLocationManager;
import com.application.bmc.atcoexe.Models.AllBricks;
import com.application.bmc.atcoexe.Models.AllDistributor;
import com.application.bmc.atcoexe.Models.DocClassesModel;
import com.application.bmc.atcoexe.Models.Doctors;
import com.application.bmc.atcoexe.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DoctorListFragment extends DialogFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationManagerInterface {
    /**
     * Rows in display order: doctors within range first, then the rest. Each row keeps its 1-based
     * serial, which points back to its index in doctorsList.
     */
    ArrayList<doclistModel> doctorsListwithSerial = new ArrayList<>();
    DoctorListAdapter doctorListAdapter;
    ConnectionDetector cd;
    Boolean isInternetPresent = true;
    String lat, lng;
    FloatingActionButton currentLocator;
    RecyclerView recyclerView;
    ImageView closebtn;
    View view;
    TextView settingBtn;
    SharedPreferences sharedpreferences;
    private SearchView searchView;
    /**
     * Request code passed when opening the app's system settings page from AlertBox.
     */
    private static final int REQUEST_PERMISSIONS = 20;
    public static final String TAG = "FullScreenDialog";

    /**
     * Snapshot of the rows in serial order, taken before doctorsListwithSerial is rebuilt in
     * range-first order.
     */
    public ArrayList<doclistModel> data1;

    /**
     * Location request tuning in milliseconds for the two intervals and in metres for
     * DISPLACEMENT, applied in createLocationRequest.
     */
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3;

    SmartLocationManager mLocationManager;

    private Location mLastLocation;

    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;

    private LocationRequest mLocationRequest;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    Database db;
    /**
     * Doctors exactly as the database returned them. The update dialog indexes this list with
     * serial - 1, so its order must match the serials given in populatedocList.
     */
    List<Doctors> doctorsList = new ArrayList<>();
    ArrayList<AllBricks> allBricks;
    ArrayList<AllDistributor> allDistributors;
    ArrayList<DocClassesModel> docClasses;
    /**
     * Each id list runs parallel to its spinner's item list: index 0 holds a placeholder and index
     * n holds the id of the n-th spinner entry.
     */
    ArrayList<String> distributorID,cityIds;
    ArrayList<String> brickCityID;
    ArrayList<String> brickID;
    ArrayList<String> docClassesId;
    EditText et_freq;
    SearchableSpinner sp_distributor,sp_brick,sp_city;
    Spinner sp_class;
    AlertDialog updateDialog;
    /**
     * The selected doctor's flag. "1" locks distributor, brick and city to the doctor's stored
     * values, and "0" lets the user choose them and makes them required.
     */
    String Flag = "";
    /**
     * Index into doctorsList of the doctor being edited. The spinner listeners fire after
     * onListClick has returned, so they read it from this field.
     */
    int pos=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style given here makes the dialog take the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.doctorlist, container, false);
        recyclerView = view.findViewById(R.id.docListRecycler);
        closebtn = view.findViewById(R.id.closebutton);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(verticalLayoutManager);
        db = new Database(getActivity());
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        settingBtn = view.findViewById(R.id.settingbutton);
        currentLocator = view.findViewById(R.id.currentLocator);
        // Shows the saved search radius, defaulting to 200 metres as in populatedocList.
        settingBtn.setText(sharedpreferences.getInt("mDistance", 200) + " Metre  ");

        searchView = view.findViewById(R.id.DOC_search_view);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                doctorListAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                doctorListAdapter.getFilter().filter(query);
                return false;
            }
        });

        // First we need to check availability of play services
        if (checkPlayServices()) {

            // Building the GoogleApi client
            buildGoogleApiClient();

            createLocationRequest();
        }
        // If either location permission is missing, the user is sent to the settings page. The
        // list below is still built from the last saved coordinates.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AlertBox();
        }


        // This fragment is passed as the LocationManagerInterface callback, so the fixes it
        // reports arrive in locationFetched.
        mLocationManager = new SmartLocationManager(getContext(), getActivity(), this, 0, 100, 10000, 1000, 0);
        populatedocList();
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read again each pass while popBackStack only queues a pop. The loop
                // therefore queues one pop for every entry present when the button was pressed.
                for(int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); ++i) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }


            }
        });
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the platform fragment manager. Any earlier "distancedialog" is removed
                // first so only one distance dialog is shown, and the back stack entry lets Back
                // close it.
                FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
                Fragment prev = getActivity().getFragmentManager().findFragmentByTag("distancedialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                // create and show the dialog.
                DistanceFrag_Setting df = new DistanceFrag_Setting();
                df.show(ft, "distancedialog");

            }
        });
        currentLocator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

                        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // A last location is only asked for when the client has connected, which
                    // onStart starts. Otherwise the toast below is shown.
                    mLastLocation = (mGoogleApiClient != null && mGoogleApiClient.isConnected()) ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;
                    if (mLastLocation!=null) {
                        String latitude = String.valueOf(mLastLocation.getLatitude());
                        String longitude = String.valueOf(mLastLocation.getLongitude());

                        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                        // create and show the dialog.
                        CurrentListMap currentListMap = new CurrentListMap(doctorsList);
                        Bundle args = new Bundle();
                        args.putString("Lati", latitude);
                        args.putString("Longi", longitude);
                        args.putString("Address", "My Location");
                        currentListMap.setArguments(args);
                        currentListMap.setTargetFragment(DoctorListFragment.this, 0);
                        currentListMap.show(ft, TAG);
                    }
                    else{
                        Toast.makeText(getActivity(),"Couldn't get the location. Make sure location is enabled on the device",Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    AlertBox();
                }
            }
        });
        return view;
    }

    public void AlertBox() {

        // The dialog cannot be cancelled; its only button opens this app's details page in system
        // settings so the permissions can be granted there.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());


        // set title
        alertDialogBuilder.setTitle("Permission Should be granted").setCancelable(false)

                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent internetintent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        internetintent.setData(uri);
                        startActivityForResult(internetintent, REQUEST_PERMISSIONS);


                    }
                });


        // show alert
        if (!getActivity().isFinishing())
            alertDialogBuilder.show();

    }

    /**
     * Builds the rows, marks those within the saved radius of the stored location, puts those
     * first, and wires the adapter callbacks. With the defaults, the target is 0.0,0.0 and the
     * radius is 200 m.
     */
    public void populatedocList() {
        int mDistance = sharedpreferences.getInt("mDistance", 200);


        Location targetLocation = new Location("");
        targetLocation.setLatitude(Double.valueOf(sharedpreferences.getString("currentLati","0.0")));
        targetLocation.setLongitude(Double.valueOf(sharedpreferences.getString("currentLongi","0.0")));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March gives 2 and the query receives "3".
        int mon = now.get(Calendar.MONTH);
        int year = now.get(Calendar.YEAR);

        db.open();
        doctorsList = db.getAllDoctorsOfEmployeeLocation(String.valueOf(mon + 1), String.valueOf(year));
        db.close();

        for (int i = 0; i < doctorsList.size(); i++) {
            doclistModel newsObj = new doclistModel();
            // The serial is the doctor's index in doctorsList plus one. The reordering below keeps
            // it, which is how the update dialog finds the doctor again.
            newsObj.setSno(String.valueOf(i + 1));
            newsObj.setDocCode(doctorsList.get(i).getDocCode());
            newsObj.setDocName(doctorsList.get(i).getDoctorName());
            newsObj.setDocAddress(doctorsList.get(i).getDoctorAddress());
            newsObj.setDocSpeciality(doctorsList.get(i).getDoctorSpeciality());
            newsObj.setDocLati(doctorsList.get(i).getDoctorLatitude());
            newsObj.setDocLongi(doctorsList.get(i).getDoctorLongitude());
            newsObj.setDocMobile(doctorsList.get(i).getMobileNumber1());


            // Doctors with blank coordinates are never measured and always land in the second
            // group.
            if (!doctorsList.get(i).getDoctorLatitude().equals("") && !doctorsList.get(i).getDoctorLongitude().equals("")) {
                Location sourceLocation = new Location("");
                sourceLocation.setLatitude(Double.valueOf(doctorsList.get(i).getDoctorLatitude()));
                sourceLocation.setLongitude(Double.valueOf(doctorsList.get(i).getDoctorLongitude()));
                float distance = targetLocation.distanceTo(sourceLocation);

                // Only a doctor within range gets a distance. With a 200 m radius, a doctor 150 m
                // away is stored as "150.0", while one 250 m away keeps a null distance and is
                // listed after all in-range doctors.
                if(distance<=mDistance) {
                    newsObj.setDistance(String.valueOf(distance));

                }
            }

            doctorsListwithSerial.add(newsObj);
        }


        data1=new ArrayList<>();
        data1.addAll(doctorsListwithSerial);

        // doctors within range first, then the rest
        doctorsListwithSerial.clear();
        // The two passes form a stable split, so each group keeps its serial order. For example,
        // serials 1 (far), 2 (near), 3 (near) become 2, 3, 1.
        for (doclistModel doctorsName : data1) {
            if(doctorsName.getDistance()!=null)
                doctorsListwithSerial.add(doctorsName);

        }


        for (doclistModel doctorsName : data1) {
            if(doctorsName.getDistance()==null)
                doctorsListwithSerial.add(doctorsName);

        }
        doctorListAdapter = new DoctorListAdapter(getContext(), doctorsListwithSerial);


        doctorListAdapter.setOnItemClickListener(new DoctorListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {

                // The row index comes from the adapter's getFileteredArrayListIndex, not from the
                // position argument, and is used against doctorsListwithSerial.
                int itemPosition = doctorListAdapter.getFileteredArrayListIndex();

                android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                DoctorListMap dialogMap = new DoctorListMap();
                Bundle args = new Bundle();
                args.putString("Lati", doctorsListwithSerial.get(itemPosition).getDocLati());
                args.putString("Longi", doctorsListwithSerial.get(itemPosition).getDocLongi());
                args.putString("Address", doctorsListwithSerial.get(itemPosition).getDocAddress());
                dialogMap.setArguments(args);
                dialogMap.show(ft, TAG);

            }


            @Override
            public void onDialerClick(View item, int position) {
                int itemPosition = doctorListAdapter.getFileteredArrayListIndex();
                TelephonyManager telephonyManager = (TelephonyManager)
                        getActivity().getSystemService(Context.TELEPHONY_SERVICE);


                // A device with no phone radio cannot dial, so the number is only shown in an
                // alert.
                if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {

                    android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
                    alert.setTitle("Alert");
                    alert.setMessage(doctorsListwithSerial.get((int)itemPosition).getDocMobile());
                    alert.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            dialog.dismiss();
                        }
                    });
                    alert.show();

                }

                else {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call by
                    // itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + doctorsListwithSerial.get((int) itemPosition).getDocMobile().trim()));
                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onListClick(View item, final int position) {
                // The row shown (reordered and filtered) is doctorsList's entry at its serial - 1.
                final int mpos = Integer.parseInt(doctorsListwithSerial.get(doctorListAdapter.getFileteredArrayListIndex()).getSno()) - 1;
                pos=mpos;


                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());
                @SuppressLint("InflateParams") View mView = layoutInflaterAndroid.inflate(R.layout.dialog_update_doctordata, null);

                final EditText note = mView.findViewById(R.id.note);
                final TextView docname = mView.findViewById(R.id.docname);
                final TableRow kciDistributors = mView.findViewById(R.id.kciDistributors);
                final TableRow kciBrick = mView.findViewById(R.id.kciBrick);
                final TableRow kciCity = mView.findViewById(R.id.kciCity);

                sp_distributor = mView.findViewById(R.id.distributor);
                sp_brick = mView.findViewById(R.id.brick);
                sp_city = mView.findViewById(R.id.city);
                sp_class = mView.findViewById(R.id.doc_class);
                et_freq = mView.findViewById(R.id.doc_frequency);

                docname.setText("Doctor Name:  "+doctorsList.get(mpos).getDoctorName());

                final String empId = sharedpreferences.getString("empid",null);
                final String doctorId = doctorsList.get(mpos).getDoctorID();

                // Lists must be filled in this order: distributor first, then empty brick and city
                // lists, then classes. The distributor listener below rebuilds the brick list, and
                // the brick listener rebuilds the city list.
                Flag = doctorsList.get(mpos).getFlag();
                FillDistributor();
                FillBrick("null");
                FillCity("null");
                FillDocClasses();

                if (Flag.equals("1")){
                    // Selecting the stored distributor fires its listener, which loads that
                    // distributor's bricks and selects the stored brick. That in turn loads the
                    // brick's cities and selects the stored city.
                    sp_distributor.setSelection(distributorID.indexOf(doctorsList.get(mpos).getDistributorId()));
                    sp_distributor.setEnabled(false);
                    sp_brick.setEnabled(false);
                    sp_city.setEnabled(false);
                }
                else if (Flag.equals("0")){
                    sp_distributor.setEnabled(true);
                    sp_brick.setEnabled(true);
                    sp_city.setEnabled(true);
                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("Update Doctor Data");
                alertDialogBuilder.setView(mView);
                alertDialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                updateDialog = alertDialogBuilder.create();

                updateDialog.setCanceledOnTouchOutside(false);


                updateDialog.show();
                // buttons are overridden after show() so the dialog stays open on validation errors
                updateDialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Distributor, brick and city are only checked when the user was allowed
                        // to choose them. When locked, they keep the programmatic selections made
                        // above.
                        if(Flag.equals("0")) {
                            if (sp_distributor.getSelectedItemPosition() == 0) {
                                Toast.makeText(getActivity(), "Provide Distributor", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (sp_brick.getSelectedItemPosition() == 0) {
                                Toast.makeText(getActivity(), "Provide Brick", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (sp_city.getSelectedItemPosition() == 0) {
                                Toast.makeText(getActivity(), "Provide City", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // Class must be chosen and frequency must be a positive whole number. Any
                        // failed check shows a toast and leaves the dialog open.
                        if (sp_class.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Provide Class", Toast.LENGTH_SHORT).show();
                        }
                        else if (et_freq.getText().toString().trim().length() == 0 || et_freq.getText().toString().trim().isEmpty() || et_freq.getText().toString().trim().equals("")) {
                            Toast.makeText(getActivity(), "Provide Frequency", Toast.LENGTH_SHORT).show();
                        }

                        else if(Integer.parseInt(et_freq.getText().toString())<=0) {
                            Toast.makeText(getActivity(), "Frequency cannot be zero", Toast.LENGTH_SHORT).show();
                        }

                        else {
                            cd = new ConnectionDetector(getActivity());
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                UpdateDoctorData updateDoctorData = new UpdateDoctorData();
                                updateDoctorData.setEmployeeId(empId);
                                updateDoctorData.setDoctorID(doctorId);
                                // Ids are read at the same index as the spinner positions because
                                // each id list was built in step with its name list. The brick's
                                // city id is read at the brick position from brickCityID.
                                updateDoctorData.setDistributorid(distributorID.get(sp_distributor.getSelectedItemPosition()).toString());
                                updateDoctorData.setBrickid(brickID.get(sp_brick.getSelectedItemPosition()).toString());
                                updateDoctorData.setBrickcityid(brickCityID.get(sp_brick.getSelectedItemPosition()).toString());
                                updateDoctorData.setClassid(docClassesId.get(sp_class.getSelectedItemPosition()).toString());
                                updateDoctorData.setFrequency(et_freq.getText().toString());

                                // The request runs off the main thread. The update dialog is only
                                // dismissed if the server answers "OK".
                                new BackgroundTask(getActivity()).execute(updateDoctorData);
                            } else {

                                // The "Try Again" button only closes this alert, and the update
                                // dialog stays open for a second tap on Update.
                                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());

                                alert.setTitle("Alert");
                                alert.setMessage("Internet Connection Required");
                                alert.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                });
                                alert.show();
                            }
                        }
                    }

                });
                updateDialog.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                    }
                });
            }
        });
        // a tap on the row beside its inner layout does what a tap on that layout does
        doctorListAdapter.listener = new DoctorListAdapter.ContactsAdapterListener() {
            @Override
            public void onContactSelected(doclistModel contact) {
                doctorListAdapter.onItemClickListener.onListClick(null, doctorListAdapter.index);
            }
        };

        recyclerView.setAdapter(doctorListAdapter);


    }

    public void createRequest(UpdateDoctorData updateDoctorData) {
        // Taken before the server call: once the screen is closed getActivity() is null, and the
        // result is then dropped.
        final Activity activity = getActivity();

        System.setProperty("http.keepAlive", "false");
        // The service URL is the saved base URL, or ExtraClass.url when none is saved, with the
        // scheduler endpoint appended.
        String URL = sharedpreferences.getString("MobileServiceUrl", ExtraClass.url)+"SchdulerDayView.asmx";

        try {
            String SOAP_ACTION = "http://tempuri.org/" + "UpdateDoctorBricksAndDistributor";
            SoapObject request = new SoapObject("http://tempuri.org/", "UpdateDoctorBricksAndDistributor");
            request.addProperty("EmployeeId", updateDoctorData.getEmployeeId());
            request.addProperty("DoctorID", updateDoctorData.getDoctorID());
            request.addProperty("distributorid", updateDoctorData.getDistributorid());
            request.addProperty("brickid", updateDoctorData.getBrickid());
            request.addProperty("brickcityid", updateDoctorData.getBrickcityid());
            request.addProperty("classid", updateDoctorData.getClassid());
            request.addProperty("frequency", updateDoctorData.getFrequency());

            // 110 is ksoap2's value for SOAP 1.1. dotNet makes the parameters serialize in the
            // form an ASP.NET service expects.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The call waits up to 120000 ms, two minutes. Closing the connection after each call,
            // together with keepAlive off above, avoids reusing a pooled socket.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 120000);
            final List<HeaderProperty> headerPropertyArrayList = new ArrayList<HeaderProperty>();
            headerPropertyArrayList.add(new HeaderProperty("Connection", "close"));

            androidHttpTransport.call(SOAP_ACTION, envelope, headerPropertyArrayList);

            // The reply is read as a single string: "OK" means saved, "Exist" means the doctor was
            // already updated today, and any other text is reported as a failure. A null reply
            // shows nothing.
            SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();
            if (resultString != null) {
                if (resultString.toString().equals("OK")) {

                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // Every UI callback checks isAdded first, so nothing is shown or
                            // dismissed once the fragment has left its activity.
                            if (!isAdded()) return;
                            alert("Update Successfully");
                            updateDialog.dismiss();
                        }
                    });

                } else if (resultString.toString().equals("Exist")) {

                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isAdded()) return;
                            Toast.makeText(getActivity(), "Doctor already updated today", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                else {

                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isAdded()) return;
                            Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }


        } catch (Exception e) {

            // Any failure in building, sending or reading the call lands here. The user sees a
            // connection message and the error is written through ExtraClass.Log with a timestamp.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (!isAdded()) return;
                    alert("Unable to Connect to Server.");

                }
            });

            SimpleDateFormat dfdate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar c = Calendar.getInstance();
            String formattedDate = dfdate.format(c.getTime());

            StringBuilder errorReport = new StringBuilder();
            errorReport.append(" <<<DateTime : " + formattedDate + "\n, Screen : DocListActivity\n, Error : " + e.getMessage() + "\n, Line:\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ");

            ExtraClass.Log(errorReport.toString());
            e.printStackTrace();

        }

    }

    public void alert(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps createRequest in an AsyncTask and keeps a blocking progress dialog up while it runs.
     * The activity is held so the dialog can be created in the constructor and dismissed later.
     */
    private class BackgroundTask extends AsyncTask<UpdateDoctorData, UpdateDoctorData, Void> {
        private ProgressDialog dialog;
        private final Activity activity;

        public BackgroundTask(Activity activity) {
            this.activity = activity;
            // Neither Back nor an outside tap can close the progress dialog, so the user waits for
            // the request to end.
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            this.dialog.setMessage("Executing , please wait.");
            this.dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {

            // onPostExecute already runs on the main thread, so runOnUiThread runs this block at
            // once. The dialog is only dismissed while the fragment is still added.
            activity.runOnUiThread(new Runnable() {
                public void run() {

                    if (isAdded() && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            });
        }

        @Override
        protected Void doInBackground(UpdateDoctorData... updateDoctorData) {

            // Only the first argument is sent; execute is always called with one object here.
            createRequest(updateDoctorData[0]);
            return null;
        }

    }

    /**
     * Loads every distributor into the distributor spinner behind a "Select Distributor"
     * placeholder. Its listener reloads the brick list for each selection.
     */
    public void FillDistributor(){
        ArrayList<String> distributorNames = new ArrayList<>();
        distributorID = new ArrayList<String>();
        distributorNames.add(0,"Select Distributor");
        distributorID.add(0,"Select DistributorId");
        db.open();
        allDistributors = db.getAllDistributor();
        db.close();
        for (int i = 0; i < allDistributors.size(); i++) {
            distributorNames.add(allDistributors.get(i).getDistributorName());
            distributorID.add(allDistributors.get(i).getDistributorID());
        }

        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, distributorNames);
        sp_distributor.setAdapter(stringArrayAdapter);
        sp_distributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the placeholder, so it clears the brick list through the "null"
                // sentinel instead of querying.
                if(position!=0){
                    String distributorID2 = distributorID.get(sp_distributor.getSelectedItemPosition());
                    FillBrick(distributorID2);
                }
                else
                    FillBrick("null");

                // When the doctor's values are locked, the brick list just rebuilt is pointed at
                // the doctor's stored brick.
                if (Flag.equals("1")){
                    sp_brick.setSelection(brickID.indexOf(doctorsList.get(pos).getDoctorBrickId()));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Fills the brick spinner with the bricks of one distributor and keeps parallel brick id and
     * brick-city id lists. The string "null" means no distributor, which leaves only the
     * placeholder.
     */
    public void FillBrick(String distID){
        ArrayList<String> brickNames = new ArrayList<>();
        brickID = new ArrayList<String>();
        brickCityID = new ArrayList<String>();
        brickNames.add(0,"Select Brick");
        brickID.add(0,"Select BrickId");
        brickCityID.add(0,"Select BrickCityID");
        if (!distID.equals("null")) {
            db.open();
            allBricks = db.getAllBricksByDistributorID(distID);
            db.close();
            for (int i = 0; i < allBricks.size(); i++) {
                brickNames.add(allBricks.get(i).getBrickName());
                brickID.add(allBricks.get(i).getBricksID());
                brickCityID.add(allBricks.get(i).getCityID());

            }
        }

        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, brickNames);
        sp_brick.setAdapter(stringArrayAdapter);
        sp_brick.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A chosen brick loads the cities for its city id, and the placeholder clears the
                // city list.
                if(position!=0){
                    String brickCityID2 = brickCityID.get(sp_brick.getSelectedItemPosition());
                    FillCity(brickCityID2);
                }
                else
                    FillCity("null");

                // In locked mode, the city list just rebuilt is pointed at the doctor's stored
                // city.
                if (Flag.equals("1")){
                    sp_city.setSelection(cityIds.indexOf(doctorsList.get(pos).getDoctorCityId()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Fills the city spinner for one brick city id. The "null" sentinel leaves only the
     * placeholder, and no listener is set because nothing depends on the city choice.
     */
    public void FillCity(String BrickCityID) {
        cityIds = new ArrayList<>();
        ArrayList<ArrayList<String>> citiesFromDB;

        ArrayList<String> city = new ArrayList<>();

        city.add("Select City");
        cityIds.add("Select City");

        if (!BrickCityID.equals("null")) {
            db.open();
            citiesFromDB = db.getAllCitiesById(BrickCityID);
            db.close();

            // each entry holds the city id at index 0 and the city name at index 1
            for (int i = 0; i < citiesFromDB.size(); i++) {
                cityIds.add(citiesFromDB.get(i).get(0));
                city.add(citiesFromDB.get(i).get(1));
            }
        }
        ArrayAdapter<String> cityFrom = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city);
        cityFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_city.setPrompt("Select City");
        sp_city.setAdapter(cityFrom);
    }

    /**
     * Loads all doctor classes behind a "Select Class" placeholder. Its id list runs parallel for
     * the lookup at submit time.
     */
    public void FillDocClasses() {
        ArrayList<String> docClassesNames = new ArrayList<>();
        docClassesId = new ArrayList<String>();
        docClasses = new ArrayList<>();
        docClassesNames.add(0, "Select Class");
        docClassesId.add(0, "Select ClassId");
        db.open();
        docClasses = db.getDocClasses();
        db.close();
        for (int i = 0; i < docClasses.size(); i++) {
            docClassesNames.add(docClasses.get(i).getClassName());
            docClassesId.add(docClasses.get(i).getClassId());
        }

        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, docClassesNames);
        sp_class.setAdapter(stringArrayAdapter);
    }

    /**
     * Returns true when Play services are available, and false when an update is needed. A fixable
     * error shows a dialog that cannot be cancelled; any other error closes the activity. Any
     * other non-success code still returns true.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog mDialog = GooglePlayServicesUtil.getErrorDialog(resultCode,
                        getActivity(), PLAY_SERVICES_RESOLUTION_REQUEST);
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();

            } else {
                Toast.makeText(getActivity(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                getActivity().finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                .build();
    }

    /**
     * High accuracy, a fix every 7 s but not faster than every 2.5 s, and only after moving at
     * least 3 m.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

        // After a suspension, the client reconnects at once.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment ends SmartLocationManager's fetching, and pausing only pauses it.
        if (mLocationManager != null)
            mLocationManager.abortLocationFetching();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLocationManager != null)
            mLocationManager.pauseLocationFetching();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is only built when checkPlayServices passed in onCreateView, hence the null
        // check.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Run on every resume so a Play services problem that appears later still shows its
        // dialog.
        checkPlayServices();

    }

    @Override
    public void locationFetched(Location coordinates, Location address, String fullAddress, String typeOfAdress) {
        // Each fix is saved as text under currentLati and currentLongi. commit writes it
        // synchronously, and populatedocList reads these keys the next time it measures distances.
        lat = String.valueOf(coordinates.getLatitude());
        lng = String.valueOf(coordinates.getLongitude());
        if (!lat.equals("") && !lng.equals("")) {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("currentLati", lat);
            editor.putString("currentLongi", lng);
            editor.commit();

        }

    }
}
