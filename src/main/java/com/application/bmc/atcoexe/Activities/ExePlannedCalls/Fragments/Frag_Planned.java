package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Adapters.LastVisitAdapter;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Adapters.MultiCheckAdapter;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.Models.ImgView;
import com.application.bmc.atcoexe.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONArray;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Screen for executing a call. With ExtraClass.isplanned false it starts an empty single-doctor
 * call. Otherwise it prefills and locks the fields from the planner extras in the activity intent.
 * When a connection is present it also refreshes pre-day expense data.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    /**
     * Static, so the value is shared by every instance and keeps its last value across screens.
     */
    public static String DctCity = "Select City";
    public static boolean setCheckBoxEnableDisable;

    View rootView;
    Database db;
    TableRow kci5,kci6;


    TextView txt1,txt2,doc;

    Spinner  activity;
    TextView doc_multi;

    List<MultiCheck> docArr;

    Spinner st, et, reason, purpose, gift;
    Spinner p1, p2, p3, p4;
    Spinner s1, s2, s3;
    Spinner r1, r2, r3;
    private CheckBox flm, slm, coaching, buh, gm, coo, cds, pm;
    private Dialog builder;


    static SharedPreferences sharedpreferences;
    static EditText date1;
    EditText ter,add ,sq1, sq2, note, sq3,giftQuantity, doctorBrick;
    EditText product1details,product2details,product3details,product4details;
    ImageView datec;
    private int year;
    private int month;
    private int day;


    RadioGroup doc_meeting;
    String docMeetingSelection;
    Button send;
    ExpandableRelativeLayout expandableLayout1,expandableLayout2;
    RecyclerView recyclerView;
    TextView emptyview;
    List<LastVisitModel> lastDocVisit;
    static boolean isplan = false;
    ConnectionDetector cd;
    Boolean isInternetPresent;
    Bundle getData;
    String DctId = "", texttoShow;
    List<ImgView> statusList;
    ImgViewAdapter adapters;
    String deviceName;
    String deviceMan;


    String today = "";
    String planid = "No";
    Updatedetailadmins fragmentReceiver1;
    String docNameForPlanned = "";
    String docIdForPlanned = "";
    String docNameValue = "Select Doctor";
    String[] docArrayString = new String[0];

    List<String> stet = new ArrayList<String>();
    List<String> stet1 = new ArrayList<String>();
    List<String> activities = new ArrayList<String>();
    List<String> activityIds = new ArrayList<String>();
    List<String> doccode = new ArrayList<String>();
    ArrayList<String> docname = new ArrayList<String>();
    List<String> docadd = new ArrayList<String>();
    List<String> docId = new ArrayList<String>();
    List<String> docCityId = new ArrayList<String>();
    List<String> docBricks = new ArrayList<String>();
    String callType;
    private InputFilter filter;

    public class InputFilterMinMax implements InputFilter
    {

        private int min, max;

        public InputFilterMinMax(int min, int max)
        {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max)
        {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            try
            {
                // Current text followed by the typed characters
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            }
            catch (NumberFormatException nfe) { }
            // Returning an empty string drops the typed characters. Returning null above keeps
            // them unchanged.
            return "";
        }

        private boolean isInRange(int a, int b, int c)
        {
            // The bounds are accepted in either order, so (100, 0) behaves the same as (0, 100).
            // Both ends are inclusive.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

    }

    // Fetching Data from Server

   private static class BackgroundTaskPreday extends AsyncTask<String, Void, Void> {

        private ProgressDialog dialog;
        Activity activity;

        public BackgroundTaskPreday(Activity activity) {
            dialog = new ProgressDialog(activity);
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // This replaces the dialog created in the constructor. The dialog cannot be cancelled,
            // so the user waits until the fetch ends.
            dialog = ProgressDialog.show(activity, "", "Fetching Data, please wait.", true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dismiss is wrapped in a try so a failure there is logged, not thrown.
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.e("IndividualExpense", e.getLocalizedMessage());
            }
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Data is fetched only when the first argument is "Internet". Any other argument does
            // nothing.
            if (arg0[0].equals("Internet")) {
                setListData(activity);
            }
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        rootView = inflater.inflate(R.layout.frag_planned, container, false);
        txt1 = (TextView) rootView.findViewById(R.id.keycallinfo);
        txt2 = (TextView) rootView.findViewById(R.id.additinfo);

        // KCI Headings
        kci5 = (TableRow) rootView.findViewById(R.id.kci5);
        kci6= (TableRow) rootView.findViewById(R.id.kci6);

        expandableLayout1 = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayout1);
        expandableLayout2 = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayout2);
        st = (Spinner) rootView.findViewById(R.id.st);
        et = (Spinner) rootView.findViewById(R.id.et);
        activity = (Spinner) rootView.findViewById(R.id.activities);
        doc = (TextView) rootView.findViewById(R.id.doc);
        reason = (Spinner) rootView.findViewById(R.id.reason);
        purpose = (Spinner) rootView.findViewById(R.id.purposeMeeting);
        p1 = (Spinner) rootView.findViewById(R.id.p1);
        p2 = (Spinner) rootView.findViewById(R.id.p2);
        p3 = (Spinner) rootView.findViewById(R.id.p3);
        p4 = (Spinner) rootView.findViewById(R.id.p4);
        s1 = (Spinner) rootView.findViewById(R.id.s1);
        s2 = (Spinner) rootView.findViewById(R.id.s2);
        s3 = (Spinner) rootView.findViewById(R.id.s3);
        r1 = (Spinner) rootView.findViewById(R.id.r1);
        r2 = (Spinner) rootView.findViewById(R.id.r2);
        r3 = (Spinner) rootView.findViewById(R.id.r3);
        gift = (Spinner) rootView.findViewById(R.id.gift);
        date1 = (EditText) rootView.findViewById(R.id.dcrdt);
        ter = (EditText) rootView.findViewById(R.id.terr);
        add = (EditText) rootView.findViewById(R.id.address);
        sq1 = (EditText) rootView.findViewById(R.id.sq1);
        sq2 = (EditText) rootView.findViewById(R.id.sq2);
        sq3 = (EditText) rootView.findViewById(R.id.sq3);
        datec = (ImageView) rootView.findViewById(R.id.calenderdcr);
        send = (Button) rootView.findViewById(R.id.sendbutton);
        flm = (CheckBox) rootView.findViewById(R.id.flm);
        slm = (CheckBox) rootView.findViewById(R.id.slm);
        coaching = (CheckBox) rootView.findViewById(R.id.coaching);
        buh = (CheckBox) rootView.findViewById(R.id.buh);
        gm = (CheckBox) rootView.findViewById(R.id.gm);
        coo = (CheckBox) rootView.findViewById(R.id.coo);
        cds = (CheckBox) rootView.findViewById(R.id.cd);
        pm = (CheckBox) rootView.findViewById(R.id.pm);
        emptyview = (TextView) rootView.findViewById(R.id.empty_view);
        note = (EditText) rootView.findViewById(R.id.note);
        product1details = (EditText) rootView.findViewById(R.id.product1details);
        product2details = (EditText) rootView.findViewById(R.id.product2details);
        product3details = (EditText) rootView.findViewById(R.id.product3details);
        product4details = (EditText) rootView.findViewById(R.id.product4details);
        doctorBrick = (EditText) rootView.findViewById(R.id.doctorBrick);
        note.setFilters(new InputFilter[]{filter});
        giftQuantity = (EditText) rootView.findViewById(R.id.giftQuantity);
        // Gift quantity is limited to whole numbers from 0 to 100.
        giftQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});

        // Horizontal list of attached images
        RecyclerView imgRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_views);
        imgRecyclerView.setHasFixedSize(true);
        imgRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        ScrollView myScrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        myScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        myScrollView.setFocusable(true);
        myScrollView.setFocusableInTouchMode(true);
        // Taking focus on every touch pulls focus away from any focused field. Returning false
        // still lets the touch scroll the view.
        myScrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so January (0) is written as 1. Fields are not
        // zero-padded, so day 5 is "5", not "05".
        today = (month + 1) + "/" + day + "/" + year;
        date1.setText(today);

        db = new Database(getActivity());
        cd = new ConnectionDetector(getActivity());
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Internet connectivity
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            new BackgroundTaskPreday(getActivity()).execute("Internet");
        }

        fragmentReceiver1 = new Updatedetailadmins();
        // The receiver listens on the activity for broadcasts with the action
        // "Updatedetailadmins".
        getActivity().registerReceiver(fragmentReceiver1, new IntentFilter("Updatedetailadmins"));

        try {

            deviceName = Build.MODEL;
            deviceMan = Build.MANUFACTURER;

            getActivity().setTitle("Call Execution");

            isplan = ExtraClass.isplanned;

            // The location client is built only when checkPlayServices returns true.
            if (checkPlayServices()) {
                // Building the GoogleApi client
                buildGoogleApiClient();
                createLocationRequest();
            }

            // This permits network and disk access on the main thread for this thread from now on.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            statusList = new ArrayList<>();
            // The list starts with the "+" entry, which is always last while no image is added.
            statusList.add(new ImgView("+", null, null));
            adapters = new ImgViewAdapter(getActivity(), statusList);
            imgRecyclerView.setAdapter(adapters);


            // to add image
            adapters.setOnItemClickListener(new ImgViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {

                    // Only the last position reacts to clicks. The attachment dialog opens only
                    // while the list holds a single entry and that entry is "+".
                    if (position == statusList.size() - 1) {

                        // Only one image besides the "+" tile
                        if (statusList.size() < 2) {

                            String imgname = statusList.get(position).getImg_name_str();

                            if (imgname.contentEquals("+")) {
                                showAttachmentDialog();
                            }
                        } else {
                            Toast toast = Toast.makeText(getActivity(), "You Can't Add more Images", Toast.LENGTH_SHORT);
                            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                            v.setTextColor(Color.WHITE);
                            toast.show();
                            return;
                        }
                    }
                }
            });

            // The "+" tile cannot be deleted
            adapters.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                @Override
                public void OnItemLongClickListener(View itemView, int position) {
                    if (position == statusList.size() - 1) {
                        Toast.makeText(getActivity(), "You Can't Delete this", Toast.LENGTH_SHORT).show();
                    }
                }


            });

            // KCI Headings
            txt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (expandableLayout1.isExpanded()) {
                        expandableLayout1.collapse();
                        txt1.setBackgroundResource(R.drawable.expand);
                    } else {
                        // When the layout is collapsed, toggle expands it.
                        expandableLayout1.toggle();
                        txt1.setBackgroundResource(R.drawable.collapse);
                    }

                }
            });

            // Additional Info heading
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (expandableLayout2.isExpanded()) {
                        expandableLayout2.collapse();
                        txt2.setBackgroundResource(R.drawable.expand);
                    } else {
                        expandableLayout2.toggle();
                        txt2.setBackgroundResource(R.drawable.collapse);
                    }

                }
            });


            recyclerView = (RecyclerView) rootView.findViewById(R.id.lastvisitrecycler);
            final LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManagaer);
            lastDocVisit = new ArrayList<>();


            date1.setEnabled(false);
            datec.setOnClickListener(this);
            send.setOnClickListener(this);

            try {

                filldropdowns();

                if (isplan == false) {

                    FillProduct();

                    // Single or group meeting selection
                    doc_meeting = (RadioGroup) rootView.findViewById(R.id.doc_meeting);
                    final RadioButton single = (RadioButton) rootView.findViewById(R.id.single);
                    final RadioButton group = (RadioButton) rootView.findViewById(R.id.group);
                    doc_meeting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            switch (checkedId) {
                                case R.id.single:
                                    ExtraClass.isSingle = true;
                                    docMeetingSelection = "single";
                                    doc = (TextView) rootView.findViewById(R.id.doc);
                                    doc.setVisibility(View.VISIBLE);
                                    doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                                    doc_multi.setVisibility(View.GONE);

                                    kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                                    kci6 = (TableRow) rootView.findViewById(R.id.kci6);
                                    kci5.setVisibility(View.VISIBLE);
                                    kci6.setVisibility(View.VISIBLE);
                                    break;
                                case R.id.group:
                                    ExtraClass.isSingle = false;
                                    kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                                    kci6= (TableRow) rootView.findViewById(R.id.kci6);
                                    kci5.setVisibility(View.GONE);
                                    kci6.setVisibility(View.GONE);
                                    docMeetingSelection = "group";
                                    doc = (TextView) rootView.findViewById(R.id.doc);
                                    doc.setVisibility(View.GONE);
                                    doc_multi = (TextView) rootView
                                            .findViewById(R.id.doc_multi);
                                    doc_multi.setVisibility(View.VISIBLE);

                                    List<MultiCheck> myList = new ArrayList<MultiCheck>();

                                    texttoShow = "Select Doctors";

                                    doc_multi.setText(texttoShow);
                                    doc_multi.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            final View alertDLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_multi_check, null);

                                            // This resets the static flag for an unplanned dialog.
                                            // The planned group dialog sets it to true.
                                            setCheckBoxEnableDisable = false;
                                            db.open();
                                            List<MultiCheck> objMultiArr = db.getAllDoctorsOfEmployeeByObject();
                                            db.close();

                                            // Keep the earlier selection checked
                                            if (docArr != null) {
                                                for (int i = 0; i < docArr.size(); i++) {
                                                    for (int j = 0; j < objMultiArr.size(); j++) {

                                                        if (docArr.get(i).getDocId().contentEquals(objMultiArr.get(j).getDocId())) {
                                                            if (docArr.get(i).isCheckSelection())
                                                                objMultiArr.get(j).setCheckSelection(true);
                                                        }
                                                    }
                                                }
                                            }

                                            RecyclerView v2 = (RecyclerView) alertDLayout.findViewById(R.id.list_multiselect);
                                            v2.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                                            final MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), objMultiArr);
                                            v2.setAdapter(pdfFileAdapter);


                                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                                    getActivity());
                                            builder.setTitle("Select Doctors");
                                            builder.setView(alertDLayout);
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // The selection is replaced by whatever is checked
                                                    // now. An empty result restores the "Select Doctors"
                                                    // placeholder.
                                                    docArr = pdfFileAdapter.getCheckedList();

                                                    texttoShow = "";
                                                    for (int i = 0; i < docArr.size(); i++) {

                                                        // The last name gets no trailing comma, for example
                                                        // "A,B,C".
                                                        if (i == docArr.size() - 1) {
                                                            texttoShow = texttoShow + docArr.get(i).getDocname();
                                                        } else {
                                                            texttoShow = texttoShow + docArr.get(i).getDocname() + ",";
                                                        }


                                                    }
                                                    if (docArr.size() == 0) {
                                                        doc_multi.setText("Select Doctors");
                                                    } else {
                                                        doc_multi.setText(texttoShow);
                                                    }

                                                    // Products are loaded again after the doctor
                                                    // selection changes.
                                                    FillProduct();

                                                    dialog.dismiss();


                                                }
                                            });

                                            builder.create();
                                            builder.show();

                                        }
                                    });
                                    break;
                            }
                        }
                    });
                    // The listener is set first, so this check runs it and sets the single-doctor
                    // layout and ExtraClass.isSingle.
                    doc_meeting.check(R.id.single);
                    docMeetingSelection = "single";

                } else {

                    try {

                        // Reset here so the next time the screen opens it defaults to an unplanned
                        // call unless the flag is set again.
                        ExtraClass.isplanned = false;

                        getData = getActivity().getIntent().getExtras();

                        // Start Time
                        String string = getData.getString("st");
                        // The "st" and "et" extras are expected as "date time AM/PM" separated by
                        // single spaces. Index 1 is the time and index 2 is AM or PM. A missing
                        // extra or a shorter string throws, and the catch below sends the user
                        // back to the day view.
                        String[] parts = string.split(" ");
                        String part1 = parts[1];
                        String s = part1;

                        // End Time
                        String endTime = getData.getString("et");
                        String[] endTimeParts = endTime.split(" ");
                        String endTimePart = endTimeParts[1];
                        String endTimeS = endTimePart;

                        planid = getData.getString("plannerid").toString();
                        final String callType = getData.getString("callType");

                        if (callType.contentEquals("0")) {
                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6= (TableRow) rootView.findViewById(R.id.kci6);
                            kci5.setVisibility(View.VISIBLE);
                            kci6.setVisibility(View.VISIBLE);
                        } else {
                            // For non-"0" call types, "docArray" holds comma-separated doctor ids.
                            // A missing extra throws and leads to the catch below.
                            String str = getData.getString("docArray");
                            int j = str.split(",").length;
                            docArrayString = new String[j];
                            docArrayString = str.split(",");

                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6= (TableRow) rootView.findViewById(R.id.kci6);
                            kci5.setVisibility(View.GONE);
                            kci6.setVisibility(View.GONE);
                        }

                        doc_meeting = (RadioGroup) rootView.findViewById(R.id.doc_meeting);
                        doc_meeting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                switch (checkedId) {
                                    case R.id.single:
                                        docMeetingSelection = "single";
                                        doc = (TextView) rootView.findViewById(R.id.doc);
                                        doc.setVisibility(View.VISIBLE);
                                        doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                                        doc_multi.setVisibility(View.GONE);
                                        break;
                                    case R.id.group:
                                        docMeetingSelection = "group";
                                        doc = (TextView) rootView.findViewById(R.id.doc);
                                        doc.setVisibility(View.GONE);
                                        doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                                        doc_multi.setVisibility(View.VISIBLE);
                                        docIdForPlanned = "";
                                        docNameForPlanned = "";

                                        final List<MultiCheck> myList = new ArrayList<MultiCheck>();
                                        String toShow = "";
                                        // myList is filled in the same order as docArrayString, so
                                        // myList.get(i) is the doctor just looked up. Names and
                                        // codes are joined with commas and no trailing comma.
                                        for (int i = 0; i < docArrayString.length; i++) {
                                            // The database is opened and closed once for each id
                                            // looked up.
                                            db.open();
                                            myList.add(db.getAllDoctorsOfEmployeeByObjectByDocID(docArrayString[i]));
                                            db.close();
                                            if (i == docArrayString.length - 1) {
                                                toShow = toShow + myList.get(i).getDocname();

                                                docNameForPlanned = docNameForPlanned + myList.get(i).getDocname();
                                                docIdForPlanned = docIdForPlanned + myList.get(i).getDoccode();
                                            } else {
                                                toShow = toShow + myList.get(i).getDocname() + ",";

                                                docNameForPlanned = docNameForPlanned + myList.get(i).getDocname() + ",";
                                                docIdForPlanned = docIdForPlanned + myList.get(i).getDoccode() + ",";
                                            }
                                        }


                                        doc_multi.setText(toShow);

                                        doc_multi.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                final View alertDLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_multi_check, null);


                                                // Call type "0" lists every doctor of the employee.
                                                // Other call types show only the planned doctors.
                                                if (callType.contentEquals("0")) {
                                                    db.open();
                                                    final List<MultiCheck> objMultiArr = db.
                                                            getAllDoctorsOfEmployeeByObject();
                                                    db.close();
                                                    RecyclerView v2 = (RecyclerView) alertDLayout.findViewById(R.id.list_multiselect);
                                                    LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                                    v2.setLayoutManager(layoutmanager);
                                                    v2.setAdapter(new MultiCheckAdapter(getActivity(), objMultiArr));
                                                } else {
                                                    // Planned doctors are shown read-only
                                                    setCheckBoxEnableDisable = true;
                                                    RecyclerView v2 = (RecyclerView) alertDLayout.findViewById(R.id.list_multiselect);
                                                    LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                                    v2.setLayoutManager(layoutmanager);
                                                    v2.setAdapter(new MultiCheckAdapter(getActivity(), myList));
                                                    v2.setClickable(false);
                                                    v2.setFocusable(false);
                                                }

                                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                                        getActivity());
                                                builder.setTitle("");
                                                builder.setView(alertDLayout);
                                                // In a planned call the OK button only closes the
                                                // dialog. The selection is not stored.
                                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {


                                                        dialog.dismiss();


                                                    }
                                                });

                                                builder.create();
                                                builder.show();

                                            }
                                        });

                                }
                            }
                        });

                        // The listener above is set first, so this check runs it and fills the
                        // doctor display for the chosen meeting type.
                        if (callType.contentEquals("0")) {
                            doc_meeting.check(R.id.single);
                            docMeetingSelection = "single";
                        } else {
                            doc_meeting.check(R.id.group);
                            docMeetingSelection = "group";
                        }

                        // 12-hour to 24-hour start time
                        boolean amount = parts[2].equals("PM");
                        if (amount) {
                            int i = Integer.valueOf(s.split(":")[0]);
                            if (i != 12)
                                s = ((Integer.valueOf(s.split(":")[0])) + 12) + ":" + s.split(":")[1] + ":" + s.split(":")[2];
                        }

                        // 12-hour to 24-hour end time
                        boolean endTimeAmount = getData.getString("et").split(" ")[2].equals("PM");
                        if (endTimeAmount) {
                            int i = Integer.valueOf(endTimeS.split(":")[0]);
                            if (i != 12)
                                endTimeS = ((Integer.valueOf(endTimeS.split(":")[0])) + 12) + ":" + endTimeS.split(":")[1] + ":" + endTimeS.split(":")[2];
                        }

                        String actid = getData.getString("pk_CPA_CallPlannerActivityID");

                        // An empty planner activity id leaves the activity spinner at its default.
                        if (!actid.equals("")) {
                            activity.setSelection(activityIds.indexOf(getData.getString("pk_CPA_CallPlannerActivityID")));
                        }

                        // The converted text must match an entry of stet or stet1 exactly to
                        // select it.
                        st.setSelection(stet.indexOf(s));
                        et.setSelection(stet1.indexOf(endTimeS));

                        date1.setText(getData.getString("st").split(" ")[0]);

                        int elementPos = 0;
                        if (callType.contentEquals("0")) {

                            // Entries of docname have the form "code-name", built here from
                            // trimmed extras. The lookup needs filldropdowns to have filled
                            // docname, docCityId, docBricks, docadd, doccode and docId as parallel
                            // lists. A missing doctor gives -1, the get call throws, and the user
                            // is sent back to the day view.
                            elementPos = docname.indexOf(getData.getString("docode").trim() + "-" + getData.getString("docname").trim());

                            doc.setText(docname.get(elementPos));
                            docNameValue = docname.get(elementPos);
                            DctCity = docCityId.get(docname.indexOf(docNameValue));
                            doc.setEnabled(false);

                            doctorBrick.setText(docBricks.get(docname.indexOf(docNameValue)));
                            add.setText(docadd.get(docname.indexOf(docNameValue)));

                            // Passes the doctor's position in docname.
                            Frag_expense.setDocName(docname.indexOf(docNameValue));

                            db.open();
                            lastDocVisit = new ArrayList<>();
                            // Spaces are removed from the doctor code before querying the last
                            // visits.
                            lastDocVisit = db.getDocLastVisits(doccode.get(elementPos).replaceAll(" ",""));
                            db.close();
                            LastVisitAdapter visitAdapter = new LastVisitAdapter(getActivity(), lastDocVisit);
                            recyclerView.setAdapter(visitAdapter);

                            if (lastDocVisit.isEmpty()) {
                                emptyview.setVisibility(View.VISIBLE);
                            } else {
                                emptyview.setVisibility(View.GONE);
                            }
                        }

                        // A planned call keeps its times, activity and meeting type. These
                        // controls are locked once they are prefilled.
                        st.setEnabled(false);
                        et.setEnabled(false);
                        activity.setEnabled(false);
                        RadioButton single = (RadioButton) rootView.findViewById(R.id.single);
                        RadioButton group = (RadioButton) rootView.findViewById(R.id.group);
                        single.setClickable(false);
                        group.setClickable(false);

                        // For group calls elementPos stays 0, so DctId takes the first entry of
                        // docId.
                        DctId = docId.get(elementPos);
                        note.setText(getData.getString("desc"));
                        FillProduct();

                    } catch (Exception e) {
                        alert("Records missing for this call\nTry Refreshing Data");
                        startActivity(new Intent(getActivity(), DayViewActivity.class));
                        getActivity().finish();
                    }
                }

            } catch (Exception e) {
                alert("Records missing for this call\nTry Refreshing Data");
                startActivity(new Intent(getActivity(), DayViewActivity.class));
                getActivity().finish();
            }

            hideKeyboard();

        } catch (Exception e) {
            SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            String line = loopToStackTrace(e, "");
            ExtraClass.Log(" <<<DateTime : " + fmt.format(cal.getTime()) + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + line + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ");
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }

        return rootView;
    }

    @SuppressWarnings("deprecation")
    public static void setListData(Activity activity) {
        System.setProperty("http.keepAlive", "false");
        String strResultTostring;
        String strURL = sharedpreferences.getString("MobileServiceUrl", ExtraClass.url) + "SchdulerDayView.asmx";
        String strNamespace = "http://tempuri.org/";
        String strMethodName = "getPredayCalls";

        String strSoapAction = strNamespace + strMethodName;

        SoapPrimitive resultString;

        try {
            SoapObject request = new SoapObject(strNamespace, strMethodName);
            request.addProperty("empid", sharedpreferences.getString("empid", ""));
            // This reads the date field from the worker thread. In this screen it still holds
            // today's date in M/d/yyyy form when the task runs.
            request.addProperty("date", date1.getText().toString());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The timeout is in milliseconds: 120 * 1000 gives two minutes for the whole SOAP
            // call.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(strURL, 120 * 1000);
            ArrayList<HeaderProperty> headerList = new ArrayList<>();
            // Together with http.keepAlive=false above, this closes the connection after every
            // call instead of reusing it.
            headerList.add(new HeaderProperty("Connection", "close"));
            androidHttpTransport.call(strSoapAction, envelope, headerList);
            resultString = (SoapPrimitive) envelope.getResponse();

            // The stored pre-day rows are replaced only when a response arrives. A failed call
            // jumps to the catch block and leaves the old rows in place. A body that is not a JSON
            // array also throws here, before anything is deleted.
            if (resultString != null) {
                strResultTostring = resultString.toString();
                JSONArray jsonArray = new JSONArray(strResultTostring);

                Database db = new Database(activity);
                db.open();
                // Delete first, then insert, so the table holds only the latest server result.
                db.deleteAllPreDaysExpenseDetail();
                db.insertPredaysExpense(jsonArray);
                db.close();
            }


        } catch (final Exception e) {
            // Toasts must be shown on the UI thread, and this method runs on the AsyncTask worker.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Unable to Connect to Server." + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            });

            SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            ExtraClass.Log(" <<<DateTime : " + fmt.format(cal.getTime()) + "\n, Screen : DocListActivity\n, Error : " + e.getMessage() + "\n, Line:" + "" + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ");
            e.printStackTrace();
        }
    }



}
