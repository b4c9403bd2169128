/*
 * Takes one call from form to saved record. onCreateView fills the spinners from the Database,
 * SharedPreferences and, for a planned call, the intent extras. The send button's onClick then
 * checks permissions, the date window, the doctor, the notes, sample stock and device state. Above
 * SDK 18 it opens MapsActivity through mapsFrag; that screen's reply arrives at
 * Updatedetailadmins, which sets lati and longi and opens a callExecutionAlert dialog. Older
 * systems open that dialog directly. On Yes, a builder method copies the form into String fields
 * for one CallJsonToSend. BackgroundTask uploads it through writeToFile when online, and
 * GPSLocation stores it locally when offline.
 */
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

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.ProfileDataJson;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.atcoexe.Activities.Expense.Model.Exp_Model;
import com.application.bmc.atcoexe.Activities.Expense.Model.Expense_Model;
import com.application.bmc.atcoexe.Activities.MapsActivity;
import com.application.bmc.atcoexe.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.atcoexe.Models.ActivityData_Model;
import com.application.bmc.atcoexe.Models.Doctors;
import com.application.bmc.atcoexe.Utils.DoctorsSearchDialog;
import com.application.bmc.atcoexe.ConnectivityAndDate.LocationManagerInterface;
import com.application.bmc.atcoexe.Utils.OnDoctorSearchSelectListener;
import com.application.bmc.atcoexe.ConnectivityAndDate.SmartLocationManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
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
import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for executing a call. With ExtraClass.isplanned false it starts an empty single-doctor
 * call. Otherwise it prefills and locks the fields from the planner extras in the activity intent.
 * When a connection is present it also refreshes pre-day expense data.
 *
 * This fragment holds four product spinners p1 to p4, three sample spinners s1 to s3 with quantity
 * fields sq1 to sq3, and three more spinners r1 to r3 that use the same product list. p1, p2 and
 * p3 each reload the sample list of s1, s2 and s3 respectively.
 *
 * Fragment that copies the call form's widgets into String fields for a single or group call.
 * Unselected choices become "-1" and empty quantities become "0". It also receives Google API
 * connection and location callbacks.
 *
 * Fragment that executes a planned or unplanned call once the user confirms it: it checks
 * validity and range, gathers the stored call data, builds the call payload and sends it.
 *
 * Fragment that confirms a call and builds its CallJsonToSend record. The record is sent at once
 * when online, or handed to GPSLocation when offline. The fragment is also the Google API client
 * callback and location listener.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    /**
     * Public and static, so the value outlives this instance and is visible outside the fragment.
     * It holds the docCityId entry of the doctor last chosen in the search dialog or prefilled for
     * a planned call. It goes back to this placeholder when the dialog returns "Select Doctor".
     */
    public static String DctCity = "Select City";
    /**
     * Cleared before the unplanned group picker opens and set before the planned one opens, whose
     * list the comment there calls read-only. Being public and static, it can be read from outside
     * this class.
     */
    public static boolean setCheckBoxEnableDisable;

    /**
     * Factory that puts both strings into an arguments Bundle. Nothing in this class reads
     * getArguments(); the screen takes its state from ExtraClass and the host activity's intent
     * instead.
     */
    public static Frag_Planned newInstance(String param1, String param2) {
        Frag_Planned fragment = new Frag_Planned();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflated once per onCreateView. The radio-group listeners search it again with findViewById
     * whenever the single or group choice changes, so they work on the views of this inflation.
     */
    View rootView;
    // Database variable
    Database db;
    /**
     * Rows shown for a single-doctor call and hidden for a group call, both in the unplanned radio
     * listener and in the planned prefill.
     */
    TableRow kci5,kci6;


    /**
     * txt1 and txt2 are the headings that expand or collapse expandableLayout1 and
     * expandableLayout2. doc shows the chosen doctor as its "code-name" entry and opens the doctor
     * search dialog when tapped.
     */
    TextView txt1,txt2,doc;

    /**
     * Its position indexes activityIds. The id at that position goes into the record's Activity
     * field, and position 0 stops the send.
     */
    Spinner  activity;
    /**
     * Shown instead of doc for group calls. It lists the chosen doctors' names joined with commas,
     * or "Select Doctors" when none are ticked.
     */
    TextView doc_multi;

    /**
     * Doctors ticked in the unplanned group picker, replaced on each OK. It stays null until the
     * first OK, which the send checks treat as no doctor chosen. unplanCallwithGroup reads codes
     * and names from it.
     */
    List<MultiCheck> docArr;

    /**
     * reason disables most call inputs when anything other than its placeholder is chosen. purpose
     * only updates purposId, and gift enables giftQuantity. st and et hold the start and end times
     * built by FillStEt.
     */
    Spinner st, et, reason, purpose, gift;
    /**
     * Product spinners that share one adapter over prodname, so a position in any of them indexes
     * prodid.
     */
    Spinner p1, p2, p3, p4;
    /**
     * Sample spinners whose lists come from prodSkuname1, 2 and 3. Their positions index the
     * matching prodSkuid list.
     */
    Spinner s1, s2, s3;
    /**
     * These use the same product adapter as p1 to p4, so their positions also index prodid. Their
     * ids go into the record's Reminder fields.
     */
    Spinner r1, r2, r3;
    /**
     * Each box is copied into a Boolean by the builder methods and sent as "true" or "false".
     * coaching feeds both the Coaching and the Jvftm field of the record.
     */
    private CheckBox flm, slm, coaching, buh, gm, coo, cds, pm;
    private Dialog builder;


    /**
     * Static and read inside the Yes handler, so it must be assigned before the dialog is
     * confirmed, or the handler throws a NullPointerException.
     *
     * These static fields are shared by every instance of the fragment; lati and longi feed the
     * online record.
     *
     * Static, so every instance of this fragment shares these values.
     */
    static SharedPreferences sharedpreferences;
    /**
     * Static fields, so every instance of this fragment shares them.
     *
     * Static so that the static SelectDateFragment can write to it. It must be assigned before
     * the picker is used.
     */
    static EditText date1;
    /**
     * ter shows the doctor's type, add the address and doctorBrick the brick entry, all taken from
     * the parallel doctor lists. sq1 to sq3 are enabled only while their sample spinner is off its
     * placeholder. giftQuantity accepts 0 to 100 through InputFilterMinMax.
     */
    EditText ter,add ,sq1, sq2, note, sq3,giftQuantity, doctorBrick;
    /**
     * Free text per product row. The send checks reject any filled box whose product spinner is
     * still at position 0.
     */
    EditText product1details,product2details,product3details,product4details;
    /**
     * Calendar icon. A tap opens SelectDateFragment only for an unplanned call, since date1 itself
     * is disabled.
     */
    ImageView datec;
    /**
     * Today's date parts, read once in onCreateView to build today.
     */
    private int year;
    private int month;
    private int day;


    /**
     * Single or group choice. Checking a button fires its listener, and that is how onCreateView
     * sets up each mode.
     */
    RadioGroup doc_meeting;
    String docMeetingSelection;
    Button send;
    /**
     * Bodies under the txt1 and txt2 headings.
     */
    ExpandableRelativeLayout expandableLayout1,expandableLayout2;
    /**
     * Horizontal list of the chosen doctor's last visits. emptyview is shown in its place when
     * that list is empty.
     */
    RecyclerView recyclerView;
    TextView emptyview;
    List<LastVisitModel> lastDocVisit;
    /**
     * Static copy of ExtraClass.isplanned, taken in onCreateView. It locks the date picker and the
     * time spinners, skips the unplanned per-doctor check for group calls, and picks between the
     * planned and unplanned builder methods.
     */
    static boolean isplan = false;
    /**
     * Asked in onCreateView whether to start the pre-day download, and again inside the
     * confirmation dialogs to choose between uploading and the offline store.
     */
    ConnectionDetector cd;
    Boolean isInternetPresent;
    /**
     * Planner extras read for a planned call: st, et, plannerid, callType, docArray,
     * pk_CPA_CallPlannerActivityID, docode, docname and desc.
     */
    Bundle getData;
    /**
     * Id of the chosen doctor, written by the planned prefill and by the search dialog.
     * FillProduct assigns "0" to it before its product query, so the product list is the one the
     * Database returns for "0". texttoShow holds the comma-joined names shown in doc_multi.
     */
    String DctId = "", texttoShow;
    /**
     * Image tiles. The last entry is the "+" tile, which the click and long-click handlers find at
     * position size - 1. The whole list, tile included, is serialised into the record's
     * ProfileDataJson.
     */
    List<ImgView> statusList;
    ImgViewAdapter adapters;
    /**
     * Build.MODEL and Build.MANUFACTURER, joined with a space into the record's Modelnumber.
     */
    String deviceName;
    String deviceMan;


    /**
     * Built as month/day/year with no zero padding; Calendar.MONTH counts from 0, so 1 is added.
     * The MM/dd/yyyy parsers used later accept single-digit fields.
     */
    String today = "";
    /**
     * Stays "No" for an unplanned call and takes the plannerid extra for a planned one. The
     * builders copy it into isplann, which is sent as IsPlanned.
     */
    String planid = "No";
    /**
     * Registered for the "Updatedetailadmins" action in onCreateView. onDestroyView unregisters it
     * and then nulls it, so it is released only once.
     */
    Updatedetailadmins fragmentReceiver1;
    /**
     * Comma-joined names of the planned group's doctors, built when the planned group radio button
     * is checked. planCallwithGroup sends it as the doctor name.
     */
    String docNameForPlanned = "";
    /**
     * Comma-joined doctor codes in the same order as docNameForPlanned, for example "11,12".
     * planCallwithGroup sends it as DocDetail.
     */
    String docIdForPlanned = "";
    /**
     * The chosen doctor as its "code-name" docname entry, or "Select Doctor". Most lookups run
     * docname.indexOf(docNameValue), so the value must be an exact entry of docname; the
     * placeholder maps to index 0.
     */
    String docNameValue = "Select Doctor";
    /**
     * Doctor ids from the comma-separated docArray extra of a planned group call. Each one is
     * looked up with getAllDoctorsOfEmployeeByObjectByDocID.
     */
    String[] docArrayString = new String[0];

    /**
     * Start-time entries from FillStEt: "Select Time" followed by 64 quarter-hour strings.
     */
    List<String> stet = new ArrayList<String>();
    /**
     * End-time entries: the same 65 items as stet plus "23:59:00" at index 65. Each index up to 64
     * therefore names the same time in both lists.
     */
    List<String> stet1 = new ArrayList<String>();
    /**
     * Activity names and ids in matching order, with the placeholder at index 0 of each.
     */
    List<String> activities = new ArrayList<String>();
    List<String> activityIds = new ArrayList<String>();
    /**
     * doccode and docname are parallel lists and must stay the same length and order.
     *
     * doccode, docname, docnameonly, docLatitutde and docLongitude are parallel lists. One
     * docname index picks the matching entry in each.
     */
    List<String> doccode = new ArrayList<String>();
    /**
     * Entries read "code-name". This is the list the search dialog offers and the list that
     * indexOf(docNameValue) searches.
     */
    ArrayList<String> docname = new ArrayList<String>();
    /**
     * Address, Database id, city id and brick per doctor, each in docname order with the
     * placeholder first.
     */
    List<String> docadd = new ArrayList<String>();
    List<String> docId = new ArrayList<String>();
    List<String> docCityId = new ArrayList<String>();
    List<String> docBricks = new ArrayList<String>();
    /**
     * Set to "0" by the single builder and to "1" by both group builders, then sent as CallType.
     * The planned prefill in onCreateView declares a local of the same name, which hides this
     * field there.
     */
    String callType;
    /**
     * Attached only to note. Each typed span is handed, together with the listed characters, to
     * ExtraClass.dropBlocked, and its return value is what gets inserted.
     */
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return ExtraClass.dropBlocked(source, start, end, "#$&{}[]'\",|/%");
        }
    };

    /**
     * Integer range filter, used on giftQuantity with the bounds 0 and 100. With "5" already
     * typed, a "3" makes 53 and is kept. With "50" typed, a "0" makes 500 and is dropped.
     */
    public class InputFilterMinMax implements InputFilter
    {

        private int min, max;

        /**
         * The bounds may be given in either order, because isInRange orders them itself.
         */
        public InputFilterMinMax(int min, int max)
        {
            this.min = min;
            this.max = max;
        }

        /**
         * Both bounds are parsed with Integer.parseInt, so a non-numeric string throws
         * NumberFormatException from this constructor.
         */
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
                // Returning null tells the framework to keep the typed text as it is.
                if (isInRange(min, max, input))
                    return null;
            }
            catch (NumberFormatException nfe) { }
            // Unparseable text, including an empty result, is rejected the same way as an
            // out-of-range value.
            // Returning an empty string drops the typed characters. Returning null above keeps
            // them unchanged.
            return "";
        }

        /**
         * Accepts the bounds in either order. isInRange(100, 0, 53) takes the second branch and
         * checks 53 against 0..100, giving true.
         */
        private boolean isInRange(int a, int b, int c)
        {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

    }

    // Fetching Data from Server

   private static class BackgroundTaskPreday extends AsyncTask<String, Void, Void> {

        /**
         * Created in the constructor and then replaced by the dialog that ProgressDialog.show
         * returns in onPreExecute.
         */
        private ProgressDialog dialog;
        Activity activity;

        /**
         * Static nested task, so it holds the activity it was given rather than this fragment.
         * setListData reads the static sharedpreferences and date1, which onCreateView assigns
         * before the first execute.
         */
        public BackgroundTaskPreday(Activity activity) {
            dialog = new ProgressDialog(activity);
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // Cannot be cancelled while the pre-day data loads; onPostExecute dismisses it.
            dialog = ProgressDialog.show(activity, "", "Fetching Data, please wait.", true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dismiss is wrapped in a try so a failure there is logged, not thrown.
            // Dismissal is guarded and any exception only logged, since the activity may no
            // longer be showing the dialog.
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.e("IndividualExpense", e.getLocalizedMessage());
            }
        }

        /**
         * Only the "Internet" argument starts the download, and both callers pass it; any other
         * value finishes with nothing done. arg0 must hold at least one element.
         */
        @Override
        protected Void doInBackground(String... arg0) {
            if (arg0[0].equals("Internet")) {
                setListData(activity);
            }
            return null;
        }
    }

    /**
     * Builds the form in this order: find the views, set today, open the Database and preferences,
     * start the pre-day download when online, and register the map receiver. Then it sets up
     * location, the image list and the headings, fills the dropdowns, and either wires the
     * unplanned radio group or prefills a planned call. Any exception in the prefill sends the
     * user back to DayViewActivity; any other exception is logged and offered for reporting.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // attachToRoot is false because the fragment manager adds the returned view itself.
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
        // date1 is the static EditText read by setListData, SelectDateFragment and every date
        // check.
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
        // setFilters replaces the whole filter array, so note has only this filter.
        note.setFilters(new InputFilter[]{filter});
        giftQuantity = (EditText) rootView.findViewById(R.id.giftQuantity);
        // Limits the gift quantity to 0..100 as it is typed; the send checks also reject 0.
        giftQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});

        // Horizontal list of attached images
        RecyclerView imgRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_views);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size.
        imgRecyclerView.setHasFixedSize(true);
        imgRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The scroll view takes focus before its children, so a touch on the scroll area can move
        // focus off any EditText.
        ScrollView myScrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        myScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        myScrollView.setFocusable(true);
        myScrollView.setFocusableInTouchMode(true);
        myScrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false after taking focus lets the touch go on to the scroll view's
                // normal handling.
                v.requestFocusFromTouch();
                return false;
            }
        });

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, hence month + 1. The result has no zero padding.
        today = (month + 1) + "/" + day + "/" + year;
        date1.setText(today);

        // These three must exist before filldropdowns, because FillPurpose and FillGift read
        // sharedpreferences and the Fill methods open db.
        db = new Database(getActivity());
        cd = new ConnectionDetector(getActivity());
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Internet connectivity
        isInternetPresent = cd.isConnectingToInternet();
        // Only when online: refreshes the pre-day expense table for the date currently in date1.
        if (isInternetPresent) {
            new BackgroundTaskPreday(getActivity()).execute("Internet");
        }

        // The map screen replies through this receiver, which carries the send flow on.
        fragmentReceiver1 = new Updatedetailadmins();
        getActivity().registerReceiver(fragmentReceiver1, new IntentFilter("Updatedetailadmins"));

        try {

            deviceName = Build.MODEL;
            deviceMan = Build.MANUFACTURER;

            getActivity().setTitle("Call Execution");

            // Read before filldropdowns, because the activity and time listeners consult isplan.
            isplan = ExtraClass.isplanned;

            // Without Play services mGoogleApiClient stays null. onStart and the confirmation
            // dialogs test it before use.
            if (checkPlayServices()) {
                // Building the GoogleApi client
                buildGoogleApiClient();
                createLocationRequest();
            }

            // permitAll turns off every StrictMode thread check on the main thread, so network and
            // disk calls made there later are not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            statusList = new ArrayList<>();
            // The list starts with the "+" tile, so a size of 1 means no image has been added yet.
            statusList.add(new ImgView("+", null, null));
            adapters = new ImgViewAdapter(getActivity(), statusList);
            imgRecyclerView.setAdapter(adapters);


            // to add image
            adapters.setOnItemClickListener(new ImgViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {

                    // Only the last tile, the "+" tile, reacts to taps.
                    if (position == statusList.size() - 1) {

                        // Only one image besides the "+" tile
                        if (statusList.size() < 2) {

                            // A size below 2 means only the "+" tile is present, so one image may
                            // be added. After one image the size is 2, and the else branch shows
                            // the limit toast.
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
                    // Long-pressing any other tile has no handler here.
                    if (position == statusList.size() - 1) {
                        Toast.makeText(getActivity(), "You Can't Delete this", Toast.LENGTH_SHORT).show();
                    }
                }


            });

            // KCI Headings
            txt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // collapse and toggle animate the layout, and the heading background switches
                    // between the expand and collapse drawables to match.
                    if (expandableLayout1.isExpanded()) {
                        expandableLayout1.collapse();
                        txt1.setBackgroundResource(R.drawable.expand);
                    } else {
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
            // Horizontal, so the last visits scroll sideways.
            final LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManagaer);
            lastDocVisit = new ArrayList<>();


            // Disabled, so the date changes only through SelectDateFragment, which the calendar
            // icon opens for unplanned calls.
            date1.setEnabled(false);
            datec.setOnClickListener(this);
            // Both clicks go to this fragment's onClick, which tells them apart by view id.
            send.setOnClickListener(this);

            try {

                // Must run before either branch, because the planned prefill below looks up times,
                // activities and doctors in the lists it builds.
                filldropdowns();

                if (isplan == false) {

                    // The product and sample spinners need their lists before the radio listener
                    // runs.
                    FillProduct();

                    // Single or group meeting selection
                    doc_meeting = (RadioGroup) rootView.findViewById(R.id.doc_meeting);
                    final RadioButton single = (RadioButton) rootView.findViewById(R.id.single);
                    final RadioButton group = (RadioButton) rootView.findViewById(R.id.group);
                    // Unplanned listener. It sets ExtraClass.isSingle, which the send checks,
                    // setData and the builders read to tell a single call from a group call.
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
                                    // Group call: the key-call rows and the doc field are hidden,
                                    // and doc_multi takes over with its own picker.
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
                                            // A new dialog layout is inflated on each tap, so the
                                            // picker rebuilds its list from the Database every
                                            // time.
                                            final View alertDLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_multi_check, null);

                                            // Cleared so the unplanned picker can be edited.
                                            setCheckBoxEnableDisable = false;
                                            db.open();
                                            // All of the employee's doctors as MultiCheck objects,
                                            // each left unticked until it is matched below.
                                            List<MultiCheck> objMultiArr = db.getAllDoctorsOfEmployeeByObject();
                                            db.close();

                                            // Keep the earlier selection checked
                                            if (docArr != null) {
                                                // Re-ticks every doctor whose docId matches a ticked
                                                // entry of the previous selection. The match is by
                                                // id because these are new objects.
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
                                            // The adapter keeps the tick state, and its
                                            // getCheckedList is read back on OK.
                                            final MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), objMultiArr);
                                            v2.setAdapter(pdfFileAdapter);


                                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                                    getActivity());
                                            builder.setTitle("Select Doctors");
                                            builder.setView(alertDLayout);
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // Replaces the selection with exactly the ticked
                                                    // doctors, so unticking a doctor removes it.
                                                    docArr = pdfFileAdapter.getCheckedList();

                                                    texttoShow = "";
                                                    // Joins the names with commas and no trailing comma:
                                                    // "A" and "B" give "A,B".
                                                    for (int i = 0; i < docArr.size(); i++) {

                                                        if (i == docArr.size() - 1) {
                                                            texttoShow = texttoShow + docArr.get(i).getDocname();
                                                        } else {
                                                            texttoShow = texttoShow + docArr.get(i).getDocname() + ",";
                                                        }


                                                    }
                                                    // An empty selection puts the placeholder text back.
                                                    if (docArr.size() == 0) {
                                                        doc_multi.setText("Select Doctors");
                                                    } else {
                                                        doc_multi.setText(texttoShow);
                                                    }

                                                    // Rebuilds the product and sample spinners with new
                                                    // adapters, which puts them back at position 0.
                                                    FillProduct();

                                                    dialog.dismiss();


                                                }
                                            });

                                            builder.create();
                                            // Builder.show() creates the dialog and shows it.
                                            builder.show();

                                        }
                                    });
                                    break;
                            }
                        }
                    });
                    // check() fires the listener above, so the single-call setup runs now. The
                    // next line repeats the docMeetingSelection value the listener sets.
                    doc_meeting.check(R.id.single);
                    docMeetingSelection = "single";

                } else {

                    try {

                        // Cleared at once, so the next time this screen opens it starts as
                        // unplanned unless the caller sets the flag again.
                        ExtraClass.isplanned = false;

                        // A missing st, et, plannerid or callType extra throws a
                        // NullPointerException. The catch below handles it by sending the user
                        // back to DayViewActivity.
                        getData = getActivity().getIntent().getExtras();

                        // Start Time
                        String string = getData.getString("st");
                        // The st extra is expected as a date, a time and AM or PM, separated by
                        // spaces. "<date> 2:30:00 PM" gives parts[1] "2:30:00" and parts[2] "PM".
                        String[] parts = string.split(" ");
                        String part1 = parts[1];
                        String s = part1;

                        // End Time
                        String endTime = getData.getString("et");
                        // The end-time extra has the same three-part layout as the start extra.
                        String[] endTimeParts = endTime.split(" ");
                        String endTimePart = endTimeParts[1];
                        String endTimeS = endTimePart;

                        // Kept as the plan id, which the builders send as IsPlanned.
                        planid = getData.getString("plannerid").toString();
                        // Final local so the listeners below can read it. "0" means a
                        // single-doctor plan; any other value means a group plan.
                        final String callType = getData.getString("callType");

                        if (callType.contentEquals("0")) {
                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6= (TableRow) rootView.findViewById(R.id.kci6);
                            kci5.setVisibility(View.VISIBLE);
                            kci6.setVisibility(View.VISIBLE);
                        } else {
                            // docArray lists the planned doctors' ids separated by commas, for
                            // example "4,9".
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
                        // Planned listener. Unlike the unplanned one, it does not write
                        // ExtraClass.isSingle, so that flag keeps the value set elsewhere.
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
                                        // Reset so that checking the button again does not append
                                        // the names and codes a second time.
                                        docIdForPlanned = "";
                                        docNameForPlanned = "";

                                        final List<MultiCheck> myList = new ArrayList<MultiCheck>();
                                        String toShow = "";
                                        // One lookup per planned id, in docArray order, so
                                        // docNameForPlanned and docIdForPlanned stay aligned: ids
                                        // "4,9" give the two codes and the two names in that same
                                        // order.
                                        for (int i = 0; i < docArrayString.length; i++) {
                                            // Each lookup opens and closes db for that one row.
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


                                                // A single plan shows the full, editable doctor
                                                // list. A group plan shows only its own doctors, and
                                                // OK does not read the ticks back.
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
                                                // OK only closes the dialog; the planned doctors
                                                // stay as they were built from docArray.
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

                        // Checking the button fires the listener, so a group plan builds
                        // docIdForPlanned and docNameForPlanned at this point.
                        if (callType.contentEquals("0")) {
                            doc_meeting.check(R.id.single);
                            docMeetingSelection = "single";
                        } else {
                            doc_meeting.check(R.id.group);
                            docMeetingSelection = "group";
                        }

                        // 12-hour to 24-hour start time
                        boolean amount = parts[2].equals("PM");
                        // Converts 12-hour to 24-hour time. For PM, an hour other than 12 gains
                        // 12, so "2:30:00" becomes "14:30:00" and "12:15:00" stays as it is. AM
                        // times, including 12 AM, pass unchanged.
                        if (amount) {
                            int i = Integer.valueOf(s.split(":")[0]);
                            if (i != 12)
                                s = ((Integer.valueOf(s.split(":")[0])) + 12) + ":" + s.split(":")[1] + ":" + s.split(":")[2];
                        }

                        // 12-hour to 24-hour end time
                        boolean endTimeAmount = getData.getString("et").split(" ")[2].equals("PM");
                        // Same conversion for the end time, which reads the AM or PM part from the
                        // et extra again.
                        if (endTimeAmount) {
                            int i = Integer.valueOf(endTimeS.split(":")[0]);
                            if (i != 12)
                                endTimeS = ((Integer.valueOf(endTimeS.split(":")[0])) + 12) + ":" + endTimeS.split(":")[1] + ":" + endTimeS.split(":")[2];
                        }

                        String actid = getData.getString("pk_CPA_CallPlannerActivityID");

                        // An empty activity id leaves the spinner on its placeholder.
                        if (!actid.equals("")) {
                            activity.setSelection(activityIds.indexOf(getData.getString("pk_CPA_CallPlannerActivityID")));
                        }

                        // The converted times are matched against FillStEt's strings, which have
                        // no leading zero. "14:30:00" sits at index 4 * (14 - 8) + 1 + 2 = 27.
                        st.setSelection(stet.indexOf(s));
                        et.setSelection(stet1.indexOf(endTimeS));

                        // The date part of the start extra replaces today's date.
                        date1.setText(getData.getString("st").split(" ")[0]);

                        // Stays 0 for a group plan, so DctId below takes the placeholder entry.
                        int elementPos = 0;
                        if (callType.contentEquals("0")) {

                            // The planner's code and name are trimmed and joined with "-" to match
                            // a docname entry. No match gives -1, and get(-1) throws into the
                            // catch below.
                            elementPos = docname.indexOf(getData.getString("docode").trim() + "-" + getData.getString("docname").trim());

                            doc.setText(docname.get(elementPos));
                            docNameValue = docname.get(elementPos);
                            // Looks the index up again by value; it equals elementPos.
                            DctCity = docCityId.get(docname.indexOf(docNameValue));
                            doc.setEnabled(false);

                            doctorBrick.setText(docBricks.get(docname.indexOf(docNameValue)));
                            add.setText(docadd.get(docname.indexOf(docNameValue)));

                            // Passes the same index to Frag_expense.setDocName.
                            Frag_expense.setDocName(docname.indexOf(docNameValue));

                            db.open();
                            lastDocVisit = new ArrayList<>();
                            // Spaces are stripped from the code before the last-visit lookup.
                            lastDocVisit = db.getDocLastVisits(doccode.get(elementPos).replaceAll(" ",""));
                            db.close();
                            // Last visits for the prefilled doctor; emptyview replaces the list
                            // when there are none.
                            LastVisitAdapter visitAdapter = new LastVisitAdapter(getActivity(), lastDocVisit);
                            recyclerView.setAdapter(visitAdapter);

                            if (lastDocVisit.isEmpty()) {
                                emptyview.setVisibility(View.VISIBLE);
                            } else {
                                emptyview.setVisibility(View.GONE);
                            }
                        }

                        // A planned call keeps its times, activity and meeting type; only the
                        // remaining inputs stay editable.
                        st.setEnabled(false);
                        et.setEnabled(false);
                        activity.setEnabled(false);
                        // The radio buttons stay visible but ignore taps, so the meeting type
                        // stays as planned.
                        RadioButton single = (RadioButton) rootView.findViewById(R.id.single);
                        RadioButton group = (RadioButton) rootView.findViewById(R.id.group);
                        single.setClickable(false);
                        group.setClickable(false);

                        // FillProduct, two lines down, sets DctId to "0" again before its query.
                        DctId = docId.get(elementPos);
                        // desc becomes the note, which stays editable.
                        note.setText(getData.getString("desc"));
                        FillProduct();

                    } catch (Exception e) {
                        // Any failure in the planned prefill, such as an absent extra or an
                        // unknown doctor, ends here and sends the user back to DayViewActivity.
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
            // The log entry carries the time, this screen's name, the message and every stack
            // frame joined by loopToStackTrace.
            SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            String line = loopToStackTrace(e, "");
            ExtraClass.Log(" <<<DateTime : " + fmt.format(cal.getTime()) + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + line + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ");
            e.printStackTrace();
            // Shows the report dialog, whose Send button hands the day's log file to
            // ExtraClass.sendReport.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }

        return rootView;
    }

    /**
     * Runs on BackgroundTaskPreday's worker thread. It calls the getPredayCalls SOAP method with
     * the employee id and the date in date1, then replaces the pre-day expense table with the
     * returned JSON array. A failure before the delete leaves the table as it was; any failure
     * shows a toast on the UI thread and writes a log entry.
     */
    @SuppressWarnings("deprecation")
    public static void setListData(Activity activity) {
        // Keep-alive is off and each request sends "Connection: close", so every call opens a new
        // connection.
        System.setProperty("http.keepAlive", "false");
        String strResultTostring;
        // The service root comes from the MobileServiceUrl preference, with ExtraClass.url as the
        // fallback, and this service name is appended to it.
        String strURL = sharedpreferences.getString("MobileServiceUrl", ExtraClass.url) + "SchdulerDayView.asmx";
        String strNamespace = "http://tempuri.org/";
        String strMethodName = "getPredayCalls";

        String strSoapAction = strNamespace + strMethodName;

        SoapPrimitive resultString;

        try {
            SoapObject request = new SoapObject(strNamespace, strMethodName);
            request.addProperty("empid", sharedpreferences.getString("empid", ""));
            request.addProperty("date", date1.getText().toString());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request the way ASP.NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The timeout is 120 * 1000 = 120000 ms.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(strURL, 120 * 1000);
            ArrayList<HeaderProperty> headerList = new ArrayList<>();
            headerList.add(new HeaderProperty("Connection", "close"));
            androidHttpTransport.call(strSoapAction, envelope, headerList);
            // A response that is not a SoapPrimitive throws ClassCastException into the catch.
            resultString = (SoapPrimitive) envelope.getResponse();

            if (resultString != null) {
                strResultTostring = resultString.toString();
                // Parsed before the delete, so a malformed body fails without clearing the stored
                // rows.
                JSONArray jsonArray = new JSONArray(strResultTostring);

                Database db = new Database(activity);
                db.open();
                // Delete, then insert: an empty array leaves the table empty.
                db.deleteAllPreDaysExpenseDetail();
                db.insertPredaysExpense(jsonArray);
                db.close();
            }


        } catch (final Exception e) {
            // Toasts must be shown from the UI thread, so the message is posted there from this
            // worker.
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

    /**
     * Product ids and names from FillProduct, each with "Select Product" at index 0. One position
     * from any of p1 to p4 or r1 to r3 indexes both lists.
     */
    List<String> prodid = new ArrayList<>();
    List<String> prodname = new ArrayList<>();
    List<String> prodfullname = new ArrayList<>();

    /**
     * Each id/name pair backs sample row 1, 2 or 3 and keeps index 0 as the placeholder. Choosing
     * a new product in p1, p2 or p3 replaces the whole pair for that row.
     *
     * Indexed by spinner position, so these lists must line up with the sample spinner entries,
     * including position 0.
     */
    ArrayList<String> prodSkuid1=new ArrayList<>();
    ArrayList<String> prodSkuname1 =new ArrayList<>();
    ArrayList<String> prodSkuid2=new ArrayList<>();
    ArrayList<String> prodSkuname2 =new ArrayList<>();
    ArrayList<String> prodSkuid3=new ArrayList<>();
    ArrayList<String> prodSkuname3 =new ArrayList<>();


    /**
     * Orders product rows by column 2, the display name, using case-sensitive String.compareTo.
     * Each row must have at least three columns.
     */
    Comparator<ArrayList<String>> ComparatorForSampleDetails = new Comparator<ArrayList<String>>() {
        public int compare(ArrayList<String> a, ArrayList<String> b) { return a.get(2).compareTo(b.get(2)); }
    };

    /**
     * Rebuilds the product lists and one shared adapter, installs the listeners on all seven
     * product and reminder spinners, and resets the three sample spinners to lists holding only
     * the placeholder. It is called at creation, after each doctor choice and after the group
     * picker's OK. Each call therefore clears the product, sample and reminder choices.
     */
    private void FillProduct() {

        prodid = new ArrayList<>();
        prodname = new ArrayList<>();
        prodfullname = new ArrayList<>();
        prodid.add(0,"Select Product");
        prodname.add(0,"Select Product");
        prodfullname.add(0,"Select Product");

        DctId="0";

        if (!(DctId.equals(""))) {

            db.open();
            // getProductDoctors returns rows with the id at column 0 and the name at column 2, or
            // null, which leaves only the placeholder.
            ArrayList<ArrayList<String>> prodlist = db.getProductDoctors(DctId);
            db.close();

            if (prodlist != null) {
                // Sorted by name before the lists are filled, so the spinner shows names in
                // String.compareTo order and prodid follows that same order.
                Collections.sort(prodlist, ComparatorForSampleDetails);
                for (int i = 0; i < prodlist.size(); i++) {
                    ArrayList<String> line = prodlist.get(i);

                    prodid.add(line.get(0));
                    prodname.add(line.get(2));
                }
            }

        }


        // One adapter over prodname serves p1 to p4 and r1 to r3. The next FillProduct call
        // replaces prodname and creates a new adapter for the new list.
        ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodname);
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        p1.setPrompt("Select Product");
        p1.setAdapter(productAdapter);
        p1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The current choices of the other three product spinners, found by text with
                // getIndex. 0 means the placeholder or nothing found.
                String a = p2.getSelectedItem().toString();
                String a2 = p3.getSelectedItem().toString();
                String a3 = p4.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(p2, a));
                d.add(getIndex(p3, a2));
                d.add(getIndex(p4, a3));

                // a product already chosen in another spinner cannot be chosen again
                int fg = 0;
                // A product already chosen elsewhere is refused. If p2 shows the product at
                // position 3 and the user picks 3 here, p1 goes back to 0. That setSelection(0)
                // fires this listener again with position 0, which empties s1.
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            p1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }

                // Position 0 leaves s1 with only the placeholder.
                if(position == 0)
                {
                    prodSkuid1 = new ArrayList<>();
                    prodSkuname1 = new ArrayList<>();
                    prodSkuid1.add(0,"Select Product");
                    prodSkuname1.add(0,"Select Product");
                    ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line,prodSkuname1);
                    s1.setPrompt("Select Product");
                    s1.setAdapter(skuAdaptor);
                }
                else {
                    // New lists each time, so s1's positions stay aligned with prodSkuid1. Setting
                    // a new adapter also sends s1 back to position 0.
                    prodSkuid1 = new ArrayList<>();
                    prodSkuname1 = new ArrayList<>();
                    prodSkuid1.add(0, "Select Product");
                    prodSkuname1.add(0, "Select Product");
                    db.open();
                    // SKU rows for the chosen product: column 1 is the SKU id and column 2 its
                    // name. A null result leaves only the placeholder.
                    ArrayList<ArrayList<String>> prodsku = db.getProductsSku(prodid.get(position));
                    db.close();

                    if (prodsku != null) {
                        for (int i = 0; i < prodsku.size(); i++) {
                            ArrayList<String> line = prodsku.get(i);
                            prodSkuid1.add(line.get(1));
                            prodSkuname1.add(line.get(2));
                        }
                    }
                    ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname1);
                    s1.setPrompt("Select Product");
                    s1.setAdapter(skuAdaptor);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same duplicate rule as p1. p2 drives the s2 sample list through prodSkuid2 and
        // prodSkuname2.
        p2.setPrompt("Select Product");
        p2.setAdapter(productAdapter);
        p2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String a = p1.getSelectedItem().toString();
                String a2 = p3.getSelectedItem().toString();
                String a3 = p4.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(p1, a));
                d.add(getIndex(p3, a2));
                d.add(getIndex(p4, a3));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            p2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }

                if(position == 0)
                {
                    prodSkuid2 = new ArrayList<>();
                    prodSkuname2 = new ArrayList<>();
                    prodSkuid2.add(0,"Select Product");
                    prodSkuname2.add(0,"Select Product");
                    ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line,prodSkuname2);
                    s2.setPrompt("Select Product");
                    s2.setAdapter(skuAdaptor);
                }
                else {
                    prodSkuid2 = new ArrayList<>();
                    prodSkuname2 = new ArrayList<>();
                    prodSkuid2.add(0, "Select Product");
                    prodSkuname2.add(0, "Select Product");
                    db.open();
                    ArrayList<ArrayList<String>> prodsku = db.getProductsSku(prodid.get(position));
                    db.close();

                    if (prodsku != null) {
                        for (int i = 0; i < prodsku.size(); i++) {
                            ArrayList<String> line = prodsku.get(i);
                            prodSkuid2.add(line.get(1));
                            prodSkuname2.add(line.get(2));
                        }
                    }
                    ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname2);
                    s2.setPrompt("Select Product");
                    s2.setAdapter(skuAdaptor);
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same duplicate rule; p3 drives the s3 sample list.
        p3.setPrompt("Select Product");
        p3.setAdapter(productAdapter);
        p3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String a = p1.getSelectedItem().toString();
                String a2 = p2.getSelectedItem().toString();
                String a3 = p4.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(p1, a));
                d.add(getIndex(p2, a2));
                d.add(getIndex(p4, a3));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            p3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }

                if(position == 0)
                {
                    prodSkuid3 = new ArrayList<>();
                    prodSkuname3 = new ArrayList<>();
                    prodSkuid3.add(0,"Select Product");
                    prodSkuname3.add(0,"Select Product");
                    ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line,prodSkuname3);
                    s3.setPrompt("Select Product");
                    s3.setAdapter(skuAdaptor);
                }
                else {
                    prodSkuid3 = new ArrayList<>();
                    prodSkuname3 = new ArrayList<>();
                    prodSkuid3.add(0, "Select Product");
                    prodSkuname3.add(0, "Select Product");
                    db.open();
                    ArrayList<ArrayList<String>> prodsku = db.getProductsSku(prodid.get(position));
                    db.close();

                    if (prodsku != null) {
                        for (int i = 0; i < prodsku.size(); i++) {
                            ArrayList<String> line = prodsku.get(i);
                            prodSkuid3.add(line.get(1));
                            prodSkuname3.add(line.get(2));
                        }
                    }
                    ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname3);
                    s3.setPrompt("Select Product");
                    s3.setAdapter(skuAdaptor);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // p4 has the duplicate rule but no sample row.
        p4.setPrompt("Select Product");
        p4.setAdapter(productAdapter);
        p4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String a = p1.getSelectedItem().toString();
                String a2 = p2.getSelectedItem().toString();
                String a3 = p3.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(p1, a));
                d.add(getIndex(p2, a2));
                d.add(getIndex(p3, a3));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            p4.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        //FOR FIRST ROW

        prodSkuid1 = new ArrayList<>();
        // Row 1 starts with only the placeholder. Its text, "Select Product", is also what the s1
        // listener tests for.
        prodSkuname1 = new ArrayList<>();
        prodSkuid1.add(0,"Select Product");
        prodSkuname1.add(0,"Select Product");

        // Initial adapter; the p1 listener swaps in new ones as the product changes.
        final ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,prodSkuname1);
        skuAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s1.setPrompt("Select Sample");
        s1.setAdapter(skuAdaptor);
        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The quantity box opens only for a real sample. Going back to the placeholder
                // clears it, so no old quantity is sent.
                if(s1.getSelectedItem().toString().equals("Select Product"))
                {
                    sq1.setEnabled(false);
                    sq1.setText("");
                }
                else
                {
                    sq1.setEnabled(true);
                }
                String a = s2.getSelectedItem().toString();
                String a2 = s3.getSelectedItem().toString();

                // the SKUs chosen in the other rows, found in this row's list (0 when not in it)
                ArrayList d = new ArrayList<>();
                // Looks up the other rows' chosen names inside s1's own list. A name not in this
                // list, or the placeholder, gives 0 and is ignored. Matching is by text and
                // ignores case, so the same sample name in another row blocks it here.
                d.add(getIndex(s1, a));
                d.add(getIndex(s1, a2));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            // Resetting fires this listener again with position 0, which disables
                            // and clears sq1.
                            s1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //FOR SecondRow

        prodSkuid2 = new ArrayList<>();
        prodSkuname2 = new ArrayList<>();
        prodSkuid2.add(0,"Select Product");
        prodSkuname2.add(0,"Select Product");
        final ArrayAdapter<String> skuAdaptor1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,prodSkuname2);
        skuAdaptor1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s2.setPrompt("Select Sample");
        s2.setAdapter(skuAdaptor1);
        // Same rules as s1, compared against s1 and s3.
        s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(s2.getSelectedItem().toString().equals("Select Product"))
                {
                    sq2.setEnabled(false);
                    sq2.setText("");
                }
                else
                {
                    sq2.setEnabled(true);
                }
                String a = s1.getSelectedItem().toString();
                String a2 = s3.getSelectedItem().toString();

                ArrayList d = new ArrayList<>();
                d.add(getIndex(s2, a));
                d.add(getIndex(s2, a2));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            s2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //FOR THIRDROW

        prodSkuid3= new ArrayList<>();
        prodSkuname3 = new ArrayList<>();
        prodSkuid3.add(0,"Select Product");
        prodSkuname3.add(0,"Select Product");
        final ArrayAdapter<String> skuAdaptor2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,prodSkuname3);
        skuAdaptor2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s3.setPrompt("Select Sample");
        s3.setAdapter(skuAdaptor2);
        // Same rules, compared against s1 and s2.
        s3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(s3.getSelectedItem().toString().equals("Select Product"))
                {
                    sq3.setEnabled(false);
                    sq3.setText("");
                }
                else
                {
                    sq3.setEnabled(true);
                }
                String a = s1.getSelectedItem().toString();
                String a2 = s2.getSelectedItem().toString();

                ArrayList d = new ArrayList<>();
                d.add(getIndex(s3, a));
                d.add(getIndex(s3, a2));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            s3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //FOR R1

        r1.setPrompt("Select Product");
        // The reminder spinners share the product adapter and refuse a product already chosen in
        // another reminder spinner. They do not check p1 to p4.
        r1.setAdapter(productAdapter);
        r1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String a = r2.getSelectedItem().toString();
                String a2 = r3.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(r2, a));
                d.add(getIndex(r3, a2));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            r1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //FOR R2

        r2.setPrompt("Select Product");
        r2.setAdapter(productAdapter);
        r2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String a = r1.getSelectedItem().toString();
                String a2 = r3.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(r1, a));
                d.add(getIndex(r3, a2));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            r2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //FOR R3

        r3.setPrompt("Select Product");
        r3.setAdapter(productAdapter);
        r3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String a = r1.getSelectedItem().toString();
                String a2 = r2.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(r1, a));
                d.add(getIndex(r2, a2));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            r3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Public and static. It is set to false while the doctor search dialog opens, so a second tap
     * does not open another one. This class only sets it to false, and it must be true again
     * before the next dialog can open.
     */
    public static boolean docViewShowing = true;
    /**
     * docType feeds ter. docLatitutde and docLongitude hold each doctor's stored coordinates as
     * strings, which checkInRange and mapsFrag read.
     */
    List<String> docType = new ArrayList<>(),
            docLatitutde = new ArrayList<>(), docLongitude = new ArrayList<>();
    /**
     * Doctor names without the code, in docname order; mapsFrag passes them to MapsActivity.
     */
    ArrayList<String> docnameonly = new ArrayList<>();
    /**
     * starttime and endtime remember the last st and et positions. When startime or endime is
     * false, the matching listener skips one event, so a setSelection made in code does not
     * trigger the other spinner's adjustment.
     */
    int starttime, endtime;
    boolean startime, endime;

    /**
     * FillStEt comes first because the activity listener and the planned prefill use stet and
     * stet1. FillDoctors needs doc, and FillGift and FillPurpose read sharedpreferences.
     */
    public void filldropdowns() {
        FillStEt();
        FillDoctors();
        FillActivities();
        FillGift();
        FillReason();
        FillPurpose();
    }

    /**
     * Rebuilds all ten parallel doctor lists with the placeholder at index 0. It fills them from
     * the employee's doctors for the current month and year and wires doc to the search dialog.
     */
    private void FillDoctors() {

        docname = new ArrayList<>();docnameonly = new ArrayList<>();
        doccode = new ArrayList<>();;docadd = new ArrayList<>();;
        docId = new ArrayList<>();; docType = new ArrayList<>();docCityId = new ArrayList<>();
        docBricks = new ArrayList<>();
        docLatitutde = new ArrayList<>();
        docLongitude = new ArrayList<>();
        docname.add(0, "Select Doctor");
        docnameonly.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        docType.add(0, "Select Doctor");
        docCityId.add(0, "Select Doctor");
        docBricks.add(0, "Select Doctor");
        docLatitutde.add(0, "Select Doctor");
        docLongitude.add(0, "Select Doctor");
        List<List<String>> docDetails;
        // Calendar.MONTH starts at 0, so month + 1 is passed.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        db.open();
        docDetails = db.getAllDoctorsOfEmployee(String.valueOf(month + 1), String.valueOf(year));
        db.close();
        // Row columns used: 0 code, 1 name, 2 id, 3 address, 4 type, 6 latitude, 7 longitude, 16
        // city id and 18 brick. Each row needs at least 19 columns.
        for (int i = 0; i < docDetails.size(); i++) {
            // Display entry "code-name", the form that docNameValue must take.
            docname.add(docDetails.get(i).get(0) + "-" + docDetails.get(i).get(1));
            docnameonly.add(docDetails.get(i).get(1));
            doccode.add(docDetails.get(i).get(0));
            docadd.add(docDetails.get(i).get(3));
            docId.add(docDetails.get(i).get(2));
            docType.add(docDetails.get(i).get(4));
            docBricks.add(docDetails.get(i).get(18));
            docCityId.add(docDetails.get(i).get(16));
            docLatitutde.add(docDetails.get(i).get(6));
            docLongitude.add(docDetails.get(i).get(7));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, docname);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // docViewShowing guards against two dialogs being open at once.
                    if(docViewShowing) {docViewShowing = false;
                        DoctorsSearchDialog doctorSearchDialog =
                                new DoctorsSearchDialog(new OnDoctorSearchSelectListener() {
                                    @Override

                                    public void onCityItemSetName(String doctorn) {
                                        // The dialog hands back a docname entry. A real doctor
                                        // fills the form; the placeholder clears it.
                                        if(!doctorn.equals("Select Doctor")) {
                                            docNameValue = doctorn;
                                            doc.setText(docNameValue);
                                            // Keeps Frag_expense.docSpinner on the same docname
                                            // index.
                                            Frag_expense.docSpinner.setSelection(docname.indexOf(docNameValue));

                                            db.open();
                                            // Last visits are looked up by the doctor code with
                                            // its spaces removed.
                                            lastDocVisit = db.getDocLastVisits(doccode.get(docname.indexOf(docNameValue)).replaceAll(" ", ""));
                                            db.close();
                                            LastVisitAdapter lastVisitAdapter = new LastVisitAdapter(getActivity(), lastDocVisit);
                                            recyclerView.setAdapter(lastVisitAdapter);
                                            if (lastDocVisit.isEmpty()) {
                                                emptyview.setVisibility(View.VISIBLE);
                                            } else {
                                                emptyview.setVisibility(View.GONE);
                                            }
                                            // Every lookup uses the same docname index, which
                                            // depends on the parallel lists staying in step.
                                            DctId = docId.get(docname.indexOf(docNameValue));
                                            DctCity = docCityId.get(docname.indexOf(docNameValue));
                                            ter.setText(docType.get(docname.indexOf(docNameValue)));
                                            add.setText(docadd.get(docname.indexOf(docNameValue)));
                                            doctorBrick.setText(docBricks.get(docname.indexOf(docNameValue)));
                                            // Reloads the products, which clears the product,
                                            // sample and reminder choices.
                                            FillProduct();
                                        }else {
                                            // Placeholder chosen: the expense spinner, the text
                                            // fields and DctCity go back to their empty values.
                                            Frag_expense.docSpinner.setSelection(0);
                                            doc.setText("Select Doctor");
                                            docNameValue = doctorn;
                                            // DctId goes back to "" here, and FillProduct then
                                            // sets it to "0".
                                            DctId = "";
                                            ter.setText("");
                                            add.setText("");
                                            doctorBrick.setText("");
                                            DctCity = "Select City";
                                            FillProduct();
                                        }

                                    }

                                    @Override
                                    public void onDealItemSetName(Doctors docmodel) {

                                    }
                                }, docname);
                        // Shown on the framework FragmentManager, not the support one.
                        doctorSearchDialog.show(getActivity().getFragmentManager(), "");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });



    }

    /**
     * Rebuilds activities and activityIds from the Database, taking the name from column 1 and the
     * id from column 0, with the placeholder first. It also wires the listener that presets times
     * for special activities.
     */
    private void FillActivities() {
        activities = new ArrayList<>();
        activityIds = new ArrayList<>();
        activities.add(0, "Select Activity");
        activityIds.add(0, "Select Activity");

        ArrayList<ArrayList<String>> activityRows;
        db.open();
        activityRows = db.getActivities();
        db.close();
        for (int i = 0; i < activityRows.size(); i++) {
            activities.add(activityRows.get(i).get(1));
            activityIds.add(activityRows.get(i).get(0));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, activities);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.setAdapter(adapter);
        activity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int spinnerpos, long l) {
                if (spinnerpos != 0) {
                    // Id "7" presets the whole day. st index 1 is 8:00:00 and et's last index, 65,
                    // is 23:59:00. doc is cleared and locked.
                    if (activityIds.get(spinnerpos).equals("7")) {
                        st.setSelection(1);
                        et.setSelection(stet1.size() - 1);
                        doc.setText("Select Doctor");
                        docNameValue = doc.getText().toString();

                        st.setEnabled(false);
                        et.setEnabled(false);
                        doc.setEnabled(false);
                    } else if (activityIds.get(spinnerpos).equals("Morning Leave")) {
                        // These two branches compare the id, not the name, with "Morning Leave"
                        // and "Evening Leave", so they apply only when the Database stores those
                        // strings as ids. Both flags are cleared first, so the time listeners skip
                        // their own adjustment for these selections.
                        startime = false;
                        endime = false;
                        doc.setText("Select Doctor");
                        docNameValue = doc.getText().toString();
                        // Index 5 is 9:00:00 in stet, and index 29 is 15:00:00 in stet1.
                        st.setSelection(5);
                        et.setSelection(25 + 4);
                        st.setEnabled(false);
                        et.setEnabled(false);
                        doc.setEnabled(false);
                    } else if (activityIds.get(spinnerpos).equals("Evening Leave")) {
                        startime = false;
                        endime = false;
                        doc.setText("Select Doctor");
                        docNameValue = doc.getText().toString();
                        // Index 41 is 18:00:00 and index 65 is 23:59:00.
                        st.setSelection(37 + 4);
                        et.setSelection(61 + 4);
                        st.setEnabled(false);
                        et.setEnabled(false);
                        doc.setEnabled(false);
                    }
                } else {
                    // Back at the placeholder, an unplanned call gets its time spinners back,
                    // reset to "Select Time". A planned call keeps its prefilled times.
                    if (!isplan) {
                        st.setEnabled(true);
                        et.setEnabled(true);
                        st.setSelection(0);
                        et.setSelection(0);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds stet with "Select Time" and the quarter hours from 8:00:00 to 23:45:00, 65 items in
     * all. stet1 gets the same items plus 23:59:00 at index 65. Entries have no leading zero, so
     * hour h at quarter j (0 to 3 for :00 to :45) sits at index 4 * (h - 8) + 1 + j.
     */
    private void FillStEt() {
        stet = new ArrayList<>();
        stet = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            if (i == 0) {
                stet.add(0, "Select Time");
            } else {
                for (int j = 0; j < 4; j++) {
                    // i runs from 1 to 16 for hours 8 to 23. j = 0 gives ":00:00", and j = 1 to 3
                    // give ":15:00", ":30:00" and ":45:00".
                    stet.add((7 + i) + ":" + (j == 0 ? "00:00" : ((j) * 15) + ":00"));
                }
            }
        }
        stet1 = new ArrayList<>();
        for (int i = 0; i <= 17; i++) {
            if (i == 0) {
                stet1.add(0, "Select Time");
            }
            else if(i == 17){
                // At this point stet1 holds 65 items, so inserting at index 65 appends.
                stet1.add(65, "23:59:00");
            }else {
                for (int j = 0; j < 4; j++) {
                    stet1.add((7 + i) + ":" + (j == 0 ? "00:00" : ((j) * 15) + ":00"));
                }
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, stet);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, stet1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Both flags start true, so the first user selection on either spinner is handled.
        starttime = 0;
        endtime = 0;
        startime = true;
        endime = true;
            st.setPrompt("Select Start Time");
            st.setAdapter(adapter);
            et.setPrompt("Select End Time");
            et.setAdapter(adapter1);

        st.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For an unplanned call, a new start moves the end one quarter later. endime is
                // cleared so et's listener accepts that move without its own check. Start index 5
                // (9:00:00) sets et to 6 (9:15:00); the last start, 64 (23:45:00), sets et to 65
                // (23:59:00).
                if (startime) {
                    starttime = i;
                    if (!isplan) {
                        if (starttime != 0) {
                            endime = false;
                            // Both branches give starttime + 1. That index exists in stet1 because
                            // stet1 has one more item than stet.
                            if (stet.size() == starttime + 1) {
                                endtime = (starttime + 1);
                            } else {
                                endtime = (starttime + 1);
                            }
                            et.setSelection(endtime);
                        } else {
                            // Moving the start back to its placeholder resets the end to its
                            // placeholder too.
                            endime = false;
                            endtime = 0;
                            et.setSelection(endtime);
                        }
                    }
                }
                // Re-armed after each event, so the next user change is handled.
                startime = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // An end earlier than the start is corrected: with the start at 10, picking end 7
                // moves et to 11. Picking the end placeholder instead resets the start to its
                // placeholder, with startime cleared so st's listener does not move et again.
                if (endime) {
                    endtime = i;
                    if (endtime < starttime) {
                        if (endtime == 0) {
                            startime = false;
                            starttime = 0;
                            st.setSelection(starttime);

                        } else {
                            endime = false;
                            // starttime + 1 equal to stet.size() means the last start time, index
                            // 64, and the end then goes to that same index.
                            if (stet.size() == starttime + 1) {
                                endtime = (starttime);
                            } else {
                                endtime = (starttime + 1);
                            }
                            et.setSelection(endtime);
                        }
                    }
                }
                endime = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Id of the chosen meeting purpose, or "" for the placeholder; it is sent as PurposeID.
     */
    String purposId="";

    /**
     * Names and ids read from the PurposeName_i and PurposeID_i preferences, with the placeholder
     * at index 0.
     */
    ArrayList<String> purposeItems =new ArrayList<>();
    ArrayList<String> purposeId =new ArrayList<>();

    // Location updates intervals in ms
    private static int UPDATE_INTERVAL = 7000;
    /**
     * Together with UPDATE_INTERVAL above: updates are requested every 7000 ms, accepted as often
     * as every 2500 ms, and only after a move of at least 3 m.
     */
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3;

    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;

    /**
     * Built once by createLocationRequest and used by startLocationUpdates.
     */
    private LocationRequest mLocationRequest;

    /**
     * Reason names and codes share indexes, with the placeholder first.
     */
    List<String> reasonName = new ArrayList<String>();
    List<String> reasonCode = new ArrayList<String>();
    /**
     * Gift ids, as decimal strings, and gift names from preferences, with the placeholder first.
     */
    List<String> giftid = new ArrayList<String>();
    List<String> giftname = new ArrayList<String>();
    List<String> giftfullname = new ArrayList<String>();

    /**
     * Fills the reason spinner from getAllCallReason rows, taking the code from column 0 and the
     * name from column 1.
     */
    private void FillReason() {

        reasonName = new ArrayList<String>();
        reasonCode = new ArrayList<String>();

        reasonName.add(0, "Select Reason");
        reasonCode.add(0, "Select Reason");

        db.open();
        ArrayList<ArrayList<String>> rs = db.getAllCallReason();
        db.close();

        for (int i = 0; i < rs.size(); i++) {
            reasonCode.add(rs.get(i).get(0));
            reasonName.add(rs.get(i).get(1));
        }

        ArrayAdapter<String> reasonadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, reasonName);
        reasonadapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// set the view for the Drop down list
        reason.setPrompt("Select Reason");
        reason.setAdapter(reasonadapter);

        // Any reason other than the first entry disables the call detail inputs
        reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i!=0){
                    p1.setEnabled(false); s1.setEnabled(false); sq1.setEnabled(false); product1details.setEnabled(false);
                    p2.setEnabled(false); s2.setEnabled(false); sq2.setEnabled(false); product2details.setEnabled(false);
                    p3.setEnabled(false); s3.setEnabled(false); sq3.setEnabled(false); product3details.setEnabled(false);
                    p4.setEnabled(false); product4details.setEnabled(false);
                    r1.setEnabled(false); r2.setEnabled(false); r3.setEnabled(false);
                    gift.setEnabled(false); giftQuantity.setEnabled(false);
                    note.setEnabled(false);
                }else {
                    // Re-enabling follows the same rules as the sample and gift listeners, so a
                    // quantity box stays closed while its spinner is on the placeholder.
                    p1.setEnabled(true); s1.setEnabled(true); sq1.setEnabled(s1.getSelectedItemPosition() != 0); product1details.setEnabled(true);
                    p2.setEnabled(true); s2.setEnabled(true); sq2.setEnabled(s2.getSelectedItemPosition() != 0); product2details.setEnabled(true);
                    p3.setEnabled(true); s3.setEnabled(true); sq3.setEnabled(s3.getSelectedItemPosition() != 0); product3details.setEnabled(true);
                    p4.setEnabled(true); product4details.setEnabled(true);
                    r1.setEnabled(true); r2.setEnabled(true); r3.setEnabled(true);
                    gift.setEnabled(true); giftQuantity.setEnabled(!gift.getSelectedItem().toString().equals("Select Gift"));
                    note.setEnabled(true);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

    }

    /**
     * Fills the purpose spinner from preferences. The PurposeOfMeeting count says how many
     * PurposeName_i and PurposeID_i pairs to read, so a count of 2 reads indexes 0 and 1.
     */
    private void FillPurpose() {

         /*Purpose Of Meeting*/
        String[] arrayData = {"Select Purpose", "A", "B", "C"};
        purposeItems = new ArrayList<String>();
        purposeId = new ArrayList<String>();
        purposeItems.add(0, "Select Purpose");
        purposeId.add(0,"Select Purpose");
        int counter = sharedpreferences.getInt("PurposeOfMeeting", 0);
        for (int i = 0; i < counter; i++) {
            // An absent key yields "" rather than an error.
            String item = sharedpreferences.getString("PurposeName_" + i, "");
            String id = sharedpreferences.getString("PurposeID_" + i, "");
            purposeItems.add(item);
            purposeId.add(id);
        }

        ArrayAdapter<String> purposeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, purposeItems);
        purposeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// set the view for the Drop down list
        purpose.setPrompt("Select Meeting Purpose");
        purpose.setAdapter(purposeAdapter);

        purpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the placeholder, so purposId goes back to "".
                if (i!=0) {
                    purposId = purposeId.get(i);
                }else{
                    purposId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills the gift spinner from giftArraySize and the giftid_i and giftname_i preferences.
     * Without the size key, only the placeholder is shown.
     */
    private void FillGift(){
        giftid = new ArrayList<String>();
        giftname = new ArrayList<String>();
        giftfullname = new ArrayList<String>();

        giftid.add(0,"Select Gift");
        giftname.add(0,"Select Gift");
        giftfullname.add(0, "Select Gift");
        int counter = sharedpreferences.getInt("giftArraySize", 0);
        if(sharedpreferences.contains("giftArraySize")) {
            for (int i = 0; i < counter; i++) {
                // Ids are stored as ints and kept here as their decimal strings.
                String id = String.valueOf(sharedpreferences.getInt("giftid_" + i, 0));
                String name = sharedpreferences.getString("giftname_" + i, "");
                giftid.add(id);
                giftname.add(name);
            }
        }
        ArrayAdapter<String> giftAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, giftname);
        giftAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// set the view for the Drop down list
        gift.setPrompt("Select Gift");
        gift.setAdapter(giftAdapter);

        gift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Tested by text, so the quantity box opens only for a real gift and is cleared on
                // the placeholder.
                if(gift.getSelectedItem().toString().equals("Select Gift")){
                    giftQuantity.setEnabled(false);
                    giftQuantity.setText("");
                }else {
                    giftQuantity.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Linear search for the first item whose text equals myString, ignoring case. A miss returns
     * 0, the same as the placeholder, so callers read 0 as nothing chosen.
     */
    private int getIndex(Spinner spinner, String myString){
        int index = 0;
        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Hides the soft keyboard for the view that holds focus, if there is one. Flag 2 is
     * InputMethodManager.HIDE_NOT_ALWAYS.
     */
    public void hideKeyboard() {
        // hide the keyboard
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focusedView.getWindowToken(), 2);
        }
    }

    /**
     * Returns false when Play services needs an update. It then shows the recoverable dialog with
     * request code 1000, or, if the error is not recoverable, a toast and closes the activity.
     * Every other result code, including success, returns true.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
               Dialog error =  GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
                        1000);
                error.setCancelable(false);
                error.setCanceledOnTouchOutside(false);
                error.show();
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

    /**
     * Creating google api client object
     * */
    protected synchronized void buildGoogleApiClient() {
        // The fragment is both the connection callback and the failure listener. The connection
        // itself is opened in onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Creating location request object
     * */
    protected void createLocationRequest() {
        // High accuracy, with the interval, fastest interval and displacement fields above.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * Long toast. It must run on the UI thread, which is why background callers wrap it in
     * runOnUiThread.
     */
    public void alert(String s){
        Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
    }

	/**
	 * Reassigned before each Gson call; the type it holds at a given toJson call is what Gson uses
	 * for that call.
	 */
	Type collectionType;
	/**
	 * Created only in the send button's onClick. The builder methods and
	 * updatingExpenseDetailIfOutbackgiven use it, so they must run after that click.
	 */
	Gson gson;
	/**
	 * Sample quantities parsed in onClick, with "" counted as 0. Updatedetailadmins passes the
	 * first chosen row's value to callExecutionAlert(int).
	 */
	int vsq1;
	int vsq2;
	int vsq3;
	/**
	 * Set true when the doctor-for-today checks pass. The offline path inserts the day's doctor
	 * rows only when it is true.
	 */
	boolean drisok;
	/**
	 * Set per sample row once its stock checks pass. After a saved call, each set flag is cleared
	 * and its row is booked through setData.
	 */
	boolean pp1, pp2, pp3;
	/**
	 * Device id sent as IMEIAddress. Above SDK 28 it is ExtraClass.getUniqueID with the brackets
	 * removed and commas turned into "~"; otherwise it is ExtraClass.getImeiOfPhone.
	 */
	String IMEI_Number_Holder;
	/**
	 * Mock flag taken from the location extras on SDK 23 and up, or from the mock-location setting
	 * below that; it is sent as Flag.
	 */
	boolean isMockEnable;

	/**
	 * Issued stock per sample row, read from getQuantity.
	 */
	int samplequantity1 = 0;
	int samplequantity2 = 0;
	int samplequantity3 = 0;
	/**
	 * Quantity already given to the doctor per row, read from getQuantityForDoctor; it is 0 when
	 * no row existed.
	 */
	int drsamplequantity1 = 0;
	int drsamplequantity2 = 0;
	int drsamplequantity3 = 0;

	/**
	 * Set to true just before mapsFrag is called.
	 *
	 * Static, so the value is shared by every instance of this fragment.
	 */
	public static boolean samples = false;


	/**
	 * The date icon opens the picker for unplanned calls. Send runs the checks in this order:
	 * permissions, automatic time, phone state, GPS, activity and times, date window, doctor,
	 * product notes, quantities, sample stock, airplane mode and mock location. It returns at the
	 * first failure with a message. A call that passes opens the map screen above SDK 18, or the
	 * confirmation dialog otherwise.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.calenderdcr) {
			if (!isplan) {
				SelectDateFragment dialogFragment = new SelectDateFragment();
				dialogFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
			}
		} else if (v.getId() == R.id.sendbutton) {


			// All six permissions are needed. Otherwise they are requested with code 20, which
			// onRequestPermissionsResult handles.
			if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
					) {

				// A true result means a dialog about automatic date and time is already showing.
				if (CallValidationForDateTime()) {
					return;
				}

				IMEI_Number_Holder = "";
				if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					AlertBox();
					return;
				}
				if (android.os.Build.VERSION.SDK_INT> 28) {
					// For example, "[a, b]" becomes "a~ b".
					IMEI_Number_Holder = ExtraClass.getUniqueID(getActivity());
					IMEI_Number_Holder= IMEI_Number_Holder.replace("[","");
					IMEI_Number_Holder= IMEI_Number_Holder.replace("]","");
					IMEI_Number_Holder= IMEI_Number_Holder.replace(",","~");
				}else {
					IMEI_Number_Holder = ExtraClass.getImeiOfPhone(getActivity());

				}
				gson = new Gson();
				collectionType = new TypeToken<List<CallJsonToSend>>() {
				}.getType();

				// Manager for Location Service
				final LocationManager manager = (LocationManager)
						getActivity().getSystemService(Context.LOCATION_SERVICE);

				// Check if GPS is enabled.
				if (!isGpsEnabled(getActivity())) {
					// Location is off: a dialog that cannot be cancelled or closed with back sends
					// the user to the location settings and closes this activity.
					android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(getActivity());
					dialog.setTitle("Location Services Not Active");
					dialog.setMessage("Please enable Location Services and GPS");
					dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface paramDialogInterface, int paramInt) {
							Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(intent);
							getActivity().finish();
						}
					});

					AlertDialog alert = dialog.create();

					alert.setCanceledOnTouchOutside(false);
					alert.setCancelable(false);

					// Back is consumed, so only OK closes the dialog.
					alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

							if (keyCode == KeyEvent.KEYCODE_BACK) {


								return true; // pretend we've processed it
							} else
								return false; // pass on to be processed as normal
						}
					});

					alert.dismiss();
					alert.show();

					return;

				}

				// Activity, start and end are required; position 0 is each spinner's placeholder.
				if (activity.getSelectedItemPosition() == 0) {

					alert("Provide Activity");

					return;
				}

				if (st.getSelectedItemPosition() == 0) {
					alert("Provide Start time of the call");

					return;
				}

				if (et.getSelectedItemPosition() == 0) {

					alert("Provide End time of the call");

					return;
				}


				// Difference between the DCR date and the current date

				@SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				// Both dates go through the same MM/dd/yyyy formatter, so the difference below
				// compares two midnights.
				String currentDate = formatter.format(Calendar.getInstance().getTime());
				Date CallDate = null, CurrentDate = null;
				int predays = 0;
				try {
					CallDate = formatter.parse(date1.getText().toString());
					CurrentDate = formatter.parse(currentDate);
					// predays is stored as a positive count and negated, so 3 becomes -3. Without
					// the key, or with 0, the lower bound is 0.
					if (sharedpreferences.contains("predays")) {

						predays = sharedpreferences.getInt("predays", 0);
						if (predays != 0) predays = -predays;
					}

					// Each time becomes a day number by dividing its milliseconds by 86400000, the
					// number of milliseconds in a day. The difference is the call date's offset
					// from today.
					int predayscheck = (int) (CallDate.getTime() / 86400000) - (int) (CurrentDate.getTime() / 86400000);


					// The allowed window is predays..0. With predays 3, a date 3 days back (-3)
					// passes, while 4 days back (-4) or tomorrow (1) is refused.
					if (predayscheck < predays || predayscheck > 0) {

						Toast.makeText(getActivity(), "Due to Date Unable to Process this call", Toast.LENGTH_LONG).show();

						return;
					}


					String selectedDate = date1.getText().toString();
					// date1 reads month/day/year, so [0] is the month, [1] the day and [2] the
					// year. The checks below pass day, month and year in that order.
					String[] selectedDate1 = selectedDate.split("/");

					// An unplanned group call needs at least one ticked doctor and runs the
					// already-visited check for each doctor. A planned group call skips that
					// check, and drisok keeps its previous value.
					if (!ExtraClass.isSingle) {


						if (!isplan && (docArr == null || docArr.size() == 0)) {

							Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
							return;
						}

						if (!isplan && docArr.size() != 0) {
							String docissok = "";

							for (int i = 0; i < docArr.size(); i++) {
								db.open();
								// Results are concatenated, so any non-empty result for any doctor
								// blocks the call with the already-done message.
								docissok = docissok + db.checkDoctorForToday(Integer.valueOf(docArr.get(i).getDoccode()), Integer.valueOf(selectedDate1[1]), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]));
								db.close();
							}

							if (!docissok.equals("")) {

								Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
								return;

							} else {
								drisok = true;
							}


						}

					} else {

						// A single call needs a doctor. It then goes through the already-visited
						// check and a check against the employee's call history, and a non-empty
						// result from either one blocks it.
						if (docNameValue.equals("Select Doctor")) {
							Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
							return;
						}

						if (!docNameValue.equals("Select Doctor")) {
							db.open();
							String docissok = db.checkDoctorForToday(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(selectedDate1[1]), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]));
							db.close();

							if (!docissok.equals("")) {

								Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
								return;

							} else {

								drisok = true;
							}
						}
						// This check runs only for single calls, after the doctor test.
						db.open();
						// Integer.valueOf throws on a non-numeric empid, which ends in the catch
						// below.
						String docissok = db.checkCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf("11"), Integer.valueOf("-1"));
						db.close();

						if (!docissok.equals("")) {

							Toast.makeText(getActivity(), "Unable to execute the call. As you are in SPM Meeting", Toast.LENGTH_LONG).show();
							return;

						} else {

							drisok = true;
						}


					}


					// Product notes need their product: text in product1details while p1 is still
					// on the placeholder stops the send.
					if (!product1details.getText().toString().equals("") && p1.getSelectedItemPosition() == 0) {
						Toast.makeText(getActivity(), "Select Product as you are writing product 1 details", Toast.LENGTH_LONG).show();

						return;

					}

					if (!product2details.getText().toString().equals("") && p2.getSelectedItemPosition() == 0) {
						Toast.makeText(getActivity(), "Select Product as you are writing product 2 details", Toast.LENGTH_LONG).show();

						return;


					}
					if (!product3details.getText().toString().equals("") && p3.getSelectedItemPosition() == 0) {
						Toast.makeText(getActivity(), "Select Product as you are writing product 3 details", Toast.LENGTH_LONG).show();

						return;

					}

					if (!product4details.getText().toString().equals("") && p4.getSelectedItemPosition() == 0) {
						Toast.makeText(getActivity(), "Select Product as you are writing product 4 details", Toast.LENGTH_LONG).show();

						return;


					}
					// A chosen sample needs a positive quantity. Non-numeric text throws from
					// parseInt into the catch below.
					if (s1.getSelectedItemPosition() != 0) {
						if (sq1.getText().toString().equals("")) {
							Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}


						if (Integer.parseInt(sq1.getText().toString()) <= 0) {
							Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}
					}

					if (s2.getSelectedItemPosition() != 0) {
						if (sq2.getText().toString().equals("")) {
							Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}


						if (Integer.parseInt(sq2.getText().toString()) <= 0) {
							Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}
					}

					if (s3.getSelectedItemPosition() != 0) {
						if (sq3.getText().toString().equals("")) {
							Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}


						if (Integer.parseInt(sq3.getText().toString()) <= 0) {
							Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}
					}
					// Same rule for the gift quantity, which its filter already limits to 0..100.
					if (gift.getSelectedItemPosition() != 0) {
						if (giftQuantity.getText().toString().equals("")) {
							Toast.makeText(getActivity(), "Gift Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}


						if (Integer.parseInt(giftQuantity.getText().toString()) <= 0) {
							Toast.makeText(getActivity(), "Gift  Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}
					}

					// Per-doctor sample cap, 10 when the preference is absent.
					int samplelimit = sharedpreferences.getInt("sampleLimit", 10);


					// Sample Product Checking
					vsq1 = Integer.valueOf(sq1.getText().toString().equals("") ? "0" : sq1.getText().toString());
					// Stock checks for row 1, run only for a chosen sample. The earlier checks
					// have already refused an empty quantity, so the else branch below does the
					// work.
					if (s1.getSelectedItemPosition() != 0) {
						if (sq1.getText().toString().equals("") && vsq1 == 0) {


						} else {


							// Sample Header Table Search

							db.open();
							// getQuantity takes the SKU id and name, the month, the year and the
							// type "S". An empty result is treated as not issued; otherwise the
							// first "~"-separated field is the issued quantity.
							String issuedSample = db.getQuantity(Integer.valueOf(prodSkuid1.get(s1.getSelectedItemPosition())), prodSkuname1.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");

							db.close();


							// if sample not issued
							if (issuedSample.equals("")) {

								Toast.makeText(getActivity(), "Product 1 : Selected Sample not issued", Toast.LENGTH_LONG).show();

								return;
							}

							// The first "~" field is the issued stock, so "6~..." gives 6.
							samplequantity1 = Integer.valueOf(issuedSample.split("~")[0].toString());

							int Entersamplequantity = Integer.valueOf(sq1.getText().toString().equals("") ? "0" : sq1.getText().toString());

							// if no or insufficient sample quantity

							if (samplequantity1 == 0 || samplequantity1 < Entersamplequantity) {

								// Reached when the stock is 0 or below the entered amount; for
								// example, 6 issued and 8 entered is refused.
								Toast.makeText(getActivity(), "Product 1 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();

								return;
							}


							// Refuses an amount above samplelimit: with the default of 10,
							// entering 12 stops here.
							if (Entersamplequantity > samplelimit) {

								Toast.makeText(getActivity(), "Product 1 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();


								return;
							}


							// Sample Doctor Table Search: a group call has no single doctor to count the
							// samples against, so only the issued stock above applies to it.
							if (ExtraClass.isSingle) {
								db.open();
								// Looks up what this doctor already received of this SKU this
								// month; "" is treated as no row yet.
								String drsample = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid1.get(s1.getSelectedItemPosition())), prodSkuname1.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");
								db.close();
								// if no sample Entry in Doctor Table
								if (drsample.equals("")) {
									// Creates the doctor's row on first use. drsample itself stays
									// "" and counts as 0 below.
									db.open();
									db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid1.get(s1.getSelectedItemPosition())), prodSkuname1.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");
									db.close();
								}

								// "".split("~") yields [""], which is mapped to "0".
								drsamplequantity1 = Integer.valueOf(drsample.split("~")[0].toString().equals("") ? "0" : drsample.split("~")[0].toString());

								// Remaining allowance. With a limit of 10 and 7 already given, 3
								// remain. A result of 0 or less refuses the row, and entering 4 is
								// refused with "Available 3".
								int totalsamplequanity = samplelimit - drsamplequantity1;
								if (totalsamplequanity == 0 || totalsamplequanity <= 0) { // if dr already allote limit

									Toast.makeText(getActivity(), "Product 1 : Sample Quantity allotted", Toast.LENGTH_LONG).show();

									return;
								}

								if (Entersamplequantity > totalsamplequanity) {

									Toast.makeText(getActivity(), "Product 1 : Sample Quantity Available " + totalsamplequanity, Toast.LENGTH_LONG).show();

									return;
								}
							}


							// if not returning then it's ok
							pp1 = true;

						}
					}


					// Sample Product Checking sp 2
					vsq2 = Integer.valueOf(sq2.getText().toString().equals("") ? "0" : sq2.getText().toString());
					// Row 2 repeats row 1's checks with s2, sq2 and the row-2 SKU lists, storing
					// into samplequantity2 and drsamplequantity2.
					if (s2.getSelectedItemPosition() != 0) {
						if (sq2.getText().toString().equals("") && vsq2 == 0) {


						} else {


							// Sample Header Table Search

							db.open();
							String issuedSample = db.getQuantity(Integer.valueOf(prodSkuid2.get(s2.getSelectedItemPosition())), prodSkuname2.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");

							db.close();


							// if sample not issued
							if (issuedSample.equals("")) {

								Toast.makeText(getActivity(), "Product 2 : Selected Sample not issued", Toast.LENGTH_LONG).show();

								return;
							}

							samplequantity2 = Integer.valueOf(issuedSample.split("~")[0].toString());

							int Entersamplequantity = Integer.valueOf(sq2.getText().toString().equals("") ? "0" : sq2.getText().toString());

							// if no or insufficient sample quantity

							if (samplequantity2 == 0 || samplequantity2 < Entersamplequantity) {

								Toast.makeText(getActivity(), "Product 2 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();

								return;
							}


							if (Entersamplequantity > samplelimit) {

								Toast.makeText(getActivity(), "Product 2 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();


								return;
							}


							// Sample Doctor Table Search: a group call has no single doctor to count the
							// samples against, so only the issued stock above applies to it.
							if (ExtraClass.isSingle) {
								db.open();
								String drsample = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid2.get(s2.getSelectedItemPosition())), prodSkuname2.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");
								db.close();
								// if no sample Entry in Doctor Table
								if (drsample.equals("")) {
									db.open();
									db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid2.get(s2.getSelectedItemPosition())), prodSkuname2.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");
									db.close();
								}

								drsamplequantity2 = Integer.valueOf(drsample.split("~")[0].toString().equals("") ? "0" : drsample.split("~")[0].toString());

								int totalsamplequanity = samplelimit - drsamplequantity2;
								if (totalsamplequanity == 0 || totalsamplequanity <= 0) { // if dr already allote limit

									Toast.makeText(getActivity(), "Product 2 : Sample Quantity allotted", Toast.LENGTH_LONG).show();

									return;
								}

								if (Entersamplequantity > totalsamplequanity) {

									Toast.makeText(getActivity(), "Product 2 : Sample Quantity Available " + totalsamplequanity, Toast.LENGTH_LONG).show();

									return;
								}
							}


							// if not returning then it's ok
							pp2 = true;

						}
					}

					// Sample Product Checking sp 3

					vsq3 = Integer.valueOf(sq3.getText().toString().equals("") ? "0" : sq3.getText().toString());
					// Row 3 runs the same checks with s3, sq3 and the row-3 SKU lists.
					if (s3.getSelectedItemPosition() != 0) {
						if (sq3.getText().toString().equals("") && vsq3 == 0) {


						} else {


							// Sample Header Table Search

							db.open();
							String issuedSample = db.getQuantity(Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");

							db.close();


							// if sample not issued
							if (issuedSample.equals("")) {

								Toast.makeText(getActivity(), "Product 3 : Selected Sample not issued", Toast.LENGTH_LONG).show();

								return;
							}

							samplequantity3 = Integer.valueOf(issuedSample.split("~")[0].toString());

							int Entersamplequantity = Integer.valueOf(sq3.getText().toString().equals("") ? "0" : sq3.getText().toString());

							// if no or insufficient sample quantity

							if (samplequantity3 == 0 || samplequantity3 < Entersamplequantity) {

								Toast.makeText(getActivity(), "Product 3 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();

								return;
							}


							if (Entersamplequantity > samplelimit) {

								Toast.makeText(getActivity(), "Product 3 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();

								return;
							}


							// Sample Doctor Table Search: a group call has no single doctor to count the
							// samples against, so only the issued stock above applies to it.
							if (ExtraClass.isSingle) {
								db.open();
								String drsample = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");
								db.close();
								// if no sample Entry in Doctor Table
								if (drsample.equals("")) {
									db.open();
									db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");
									db.close();
								}

								drsamplequantity3 = Integer.valueOf(drsample.split("~")[0].toString().equals("") ? "0" : drsample.split("~")[0].toString());

								int totalsamplequanity = samplelimit - drsamplequantity3;
								if (totalsamplequanity == 0 || totalsamplequanity <= 0) { // if dr already allote limit

									Toast.makeText(getActivity(), "Product 3 : Sample Quantity allotted", Toast.LENGTH_LONG).show();


									return;
								}

								if (Entersamplequantity > totalsamplequanity) {

									Toast.makeText(getActivity(), "Product 3 : Sample Quantity Available " + totalsamplequanity, Toast.LENGTH_LONG).show();

									return;
								}
							}


							// if not returning then it's ok
							pp3 = true;

						}
					}


					// Airplane mode stops the send before any location work is done.
					if (ExtraClass.isAirplaneModeOn(getActivity())) {
						alert("Please Turn off AirPlane Mode");
						return;
					}

					// Before the mock test, refreshes isMockEnable below SDK 23, the list of
					// mock-capable packages and the version.
					fakeCallDetection();

					// A mock location blocks the send only when the MockLocationOn preference is
					// true. Try Again returns to DayViewActivity.
					if (sharedpreferences.getBoolean("MockLocationOn", false) && isMockEnable) {
						// Cancelling, touching outside and pressing back do not close this dialog.
						AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(getActivity());
						dialogbuilder.setTitle("Fake Gps");
						dialogbuilder.setCancelable(false);
						dialogbuilder.setMessage("Please close all fake GPS applications and uncheck  \"Allow mock locations\" option from settings.");

						dialogbuilder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface paramDialogInterface, int paramInt) {
								Intent intent = new Intent(getActivity(), DayViewActivity.class);
								startActivity(intent);
								paramDialogInterface.dismiss();

								getActivity().finish();
							}
						});
						AlertDialog alert = dialogbuilder.create();
						alert.setCanceledOnTouchOutside(false);
						alert.setCancelable(false);
						alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

								if (keyCode == KeyEvent.KEYCODE_BACK) {


									return true; // pretend we've processed it
								} else
									return false; // pass on to be processed as normal
							}
						});
						alert.show();
						return;

					}
					if (android.os.Build.VERSION.SDK_INT> 18) {
						// With samples true, the map screen's reply opens the plain confirmation
						// dialog rather than the one that checks quantities.
						samples = true;
						mapsFrag();
					}else {
						// SDK 18 and below skips the map and confirms directly, using lati and
						// longi as they currently stand.
						callExecutionAlert();

					}

				} catch (Exception e) {

					SimpleDateFormat formate = new SimpleDateFormat(
							"MM/dd/yyyy HH:mm:ss");
					java.util.Calendar cal = java.util.Calendar.getInstance();

					// Any exception in the checks is logged with its stack frames and offered for
					// reporting.
					String re = loopToStackTrace(e,"");
					ExtraClass.Log(" <<<DateTime : "
							+ formate.format(cal.getTime()) + "\n"
							+", Screen : Frag_Planned"+"\n"
							+", Error : " + e.getMessage() + "\n"
							+", Line:" + re + "\n"
							+", StackTrace : " + e.getStackTrace() + "\n"
							+"\n>>> ");
					e.printStackTrace();

					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertForReport("An unwanted exception has occured use send button to report the issue");
						}
					});


				}


			}else{

				// Request code 20 is the one that onRequestPermissionsResult handles.
				ActivityCompat.requestPermissions(getActivity(),
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.ACCESS_COARSE_LOCATION,
								Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA}, 20);
			}


		}


	}

    /**
     * Last location from the fused provider. The confirmation dialogs replace it with
     * getLastLocation and require it to be non-null, and mapsFrag needs it too.
     */
    private Location mLastLocation;
    /**
     * Set in onAttach; startLocationUpdates uses it for its permission checks.
     */
    Activity a;

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Location updates start only once the client is connected.
        startLocationUpdates();

    }

    @Override
    public void onConnectionSuspended(int we) {
        // A suspended connection is reconnected at once.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.mLastLocation = location;
        mLastLocation = location;

        // On SDK 23 and up, the mock flag comes from the location's "mockLocation" extra, and is
        // false when there are no extras. Below that, fakeCallDetection sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Bundle bundle = location.getExtras();
            boolean isTrue = location.isFromMockProvider();
            String provider = location.getProvider();

            if(bundle!=null) {
                isMockEnable = bundle.getBoolean("mockLocation", false);
                mLastLocation = location;
            }
            else{
                isMockEnable = false;
                mLastLocation=location;
            }

        }
        else {
            mLastLocation=location;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects only when the client was built; onConnected then starts the updates.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checks Play services on each resume, which can show the update dialog again.
        checkPlayServices();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates are removed only while connected. The receiver is unregistered once and then
        // nulled, so a second call skips it.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        if (fragmentReceiver1 != null) {
            getActivity().unregisterReceiver(fragmentReceiver1);
            fragmentReceiver1 = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept.
        if (context instanceof Activity) {
            this.a = (Activity) context;
        }

    }

    protected void startLocationUpdates() {

        // Needs fine or coarse location. With neither granted, it asks for fine location with code
        // 20 unless a rationale should be shown, then returns without starting updates.
        if (ActivityCompat.checkSelfPermission(
                a,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.a, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale
                    (a, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(a,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        20);


            }
            return;
        }

        // Updates arrive in onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);


    }

    /**
     * Looks through the call's expense JSON. For each Expense_Model entry it parses the entry's
     * ExpenseData list, and each item with ActivityTypeID "2" triggers updateExpenseDetail with
     * the call date rewritten from MM/dd/yyyy to yyyy-MM-dd. "[]" does nothing. It uses gson, so
     * it runs only after the send click has created it.
     */
    public void updatingExpenseDetailIfOutbackgiven(CallJsonToSend resultCall) {
        //CheckingIf Outstation IS give
        Type type = new TypeToken<List<Expense_Model>>() {
        }.getType();
        ArrayList<Expense_Model> getExp_ModeList = gson.fromJson(resultCall.getExpenseDataJson(), type);
        if (getExp_ModeList.size() > 0) {
            for (int i=0; i<getExp_ModeList.size();i++) {
                //getting Stored Data in Expense Detail

                Type type1 = new TypeToken<List<Exp_Model>>() {
                }.getType();
                ArrayList<Exp_Model> getexpModeList = gson.fromJson(getExp_ModeList.get(i).getExpenseData(), type1);
                for (int j=0;j<getexpModeList.size();j++){
                    // Only ActivityTypeID "2" triggers the update, once for each matching item.
                    if(getexpModeList.get(j).getActivityTypeID().equals("2")){
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        Date date = null;
                        try {
                            // A date that cannot be parsed falls back to today.
                            date = dateFormat.parse(date1.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            date = new Date();
                        }
                        // The update receives the date as yyyy-MM-dd.
                        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                        String date2 = dateFormat2.format(date);
                        db.open();
                        db.updateExpenseDetail(date2);
                        db.close();
                    }

                }
            }

        }
    }

    /**
     * One-record list built by the confirmation dialogs; writeToFile reads its first element's
     * IsPlanned.
     */
    List<CallJsonToSend> callJsonToSends;

    String s11;

    /**
     * Read together with the RequestStart and autoStart preferences to decide whether expense data
     * is collected and stored.
     */
    boolean activitystatus;

    /**
     * Fragment fields, separate from GPSLocation's own latitude and longitude. Code inside
     * GPSLocation sees its own pair.
     */
    double latitude,longitude;
    /**
     * Version name set by both fakeCallDetection variants; it is sent as Appversion and in the
     * activity data.
     */
    String version;

    SimpleDateFormat dateFormatsForActivityDAta;



    /**
     * Runs on BackgroundTask's worker thread. It writes the JSON to a temporary file, POSTs it to
     * UploadCallsDataLatest, reads the body, strips its outer characters, removes backslashes,
     * URL-decodes it and parses a result array. A saved call updates the local tables, books
     * samples and returns to DayViewActivity. A refusal shows the matching message. Any failure is
     * logged and offered for reporting.
     */
    private void writeToFile(final String data, final CallJsonToSend obj) {
        try {


            SimpleDateFormat sdf=new SimpleDateFormat("MMddyyyyHHmmss");
            Calendar c = Calendar.getInstance();

            // The name is the timestamp to the second plus the employee id. An existing file with
            // that name is deleted and created again.
            String filename=sdf.format(c.getTime())+"_"+sharedpreferences.getString("empid",null);

            File filecheck = new File(getActivity().getExternalCacheDir(),filename + ".txt");

            if (!filecheck.exists()) {
                filecheck.createNewFile();
            }
            else {
                filecheck.delete();
                filecheck.createNewFile();
            }
            // Closed in finally, so the file handle is released even if the write fails.
            FileOutputStream fOut = new FileOutputStream(filecheck);
            try {
                fOut.write(data.getBytes());
            }
            finally {
                fOut.close();
            }


            // The BaseUrl preference, with a fixed default, followed by the service path and the
            // file name.
            String myUrl=sharedpreferences.getString("BaseUrl", "http://203.0.113.10/CRM/webservice/")+
                    "MobileService.svc/UploadCallsDataLatest/"+filename+".txt";
            HttpPost ht=new HttpPost(myUrl.trim());
            ht.setHeader("Content-type", "application/json");
            // The file itself is the request body.
            FileEntity fileEntity=new FileEntity(filecheck,"text/plain");
            ht.setEntity(fileEntity);


             HttpClient hc = new DefaultHttpClient();

                //Executes the request and gets a response
                HttpResponse response = hc.execute(ht);
                Log.i("response", "" + response.toString());


            HttpEntity entity1 = response.getEntity();
            final StatusLine s1 =  response.getStatusLine();
            InputStream content = entity1.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(content));

            String line = "";
            StringBuilder sb = new StringBuilder();

            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                reader.close();
                // Shuts down the client's connection manager once the body has been read.
                hc.getConnectionManager().shutdown();
            }


            // Strip the first and last character wrapped around the response
            String myresponse = sb.deleteCharAt(0).deleteCharAt(sb.length()-1).toString();
            // Holds the stripped text too, because deleteCharAt changed sb in place. It is logged
            // if parsing fails.
            final String myresponseOverall = sb.toString();


            try {

                // The upload file is removed before parsing, whatever the result.
                if (filecheck.exists())
                    filecheck.delete();

                    // Backslashes are dropped and the text is URL-decoded before parsing, so a
                    // stripped body like [{\"isExecutedSuccessfully\":true}] becomes
                    // [{"isExecutedSuccessfully":true}]. URLDecoder also turns "+" into a space.
                    JSONArray jsonArray = new JSONArray(URLDecoder.decode(myresponse.replace("\\", ""), "UTF-8"));

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                        boolean result = jsonObject3.getBoolean("isExecutedSuccessfully");
                        String response1 = jsonObject3.getString("CallResponseMessage");

                        // Success needs isExecutedSuccessfully to be true and a message containing
                        // "CallSaved,". The rest of the message picks the toast below.
                        if (result && response1.contains("CallSaved,")) {

                            db.open();
                            db.delSurveyCalExe();
                            db.close();


                            // The call date is split as month, day, year; insertDoctorForToday
                            // takes day, month, year.
                            String[] date = date1.getText().toString().split("/");

                            // A single call books the chosen doctor's code; a group call books
                            // each code from the record's comma-separated DocDetail.
                            if (ExtraClass.isSingle) {
                                db.open();
                                db.insertDoctorForToday(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(date[1]), Integer.valueOf(date[0]), Integer.valueOf(date[2]));
                                db.close();
                            } else {

                                // DocDetail is the comma-joined code string set by the group
                                // builders.
                                String repDoc = obj.getDocDetail().toString();
                                String[] repDocArray = repDoc.split(",");

                                for (int k = 0; k < repDocArray.length; k++) {


                                    db.open();
                                    db.insertDoctorForToday(Integer.valueOf(repDocArray[k]), Integer.valueOf(date[1]), Integer.valueOf(date[0]), Integer.valueOf(date[2]));
                                    db.close();

                                }

                            }


                            dateFormatsForActivityDAta = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar c1 = Calendar.getInstance();


                            // Activity model for the call. insertActivityData below takes
                            // latitude, longitude and flag from the record, not from this model.
                            ActivityData_Model activityData_model = new ActivityData_Model();
                            activityData_model.setEmployeeId(sharedpreferences.getString("empid", ""));

                            activityData_model.setLatitude(String.valueOf(latitude));
                            activityData_model.setLongitude(String.valueOf(longitude));
                            activityData_model.setDistance("0.0");
                            activityData_model.setTotalDistance("0.0");
                            activityData_model.setIsMock(String.valueOf(isMockEnable));
                            activityData_model.setRunningApplicationPackages(String.valueOf(obj.getApplicationpackages()));
                            activityData_model.setActivityStatus(String.valueOf(activitystatus));
                            activityData_model.setActivityType("activityStart");
                            activityData_model.setMobileDateTime(dateFormatsForActivityDAta.format(c1.getTime()));
                            activityData_model.setCreateDatetime(dateFormatsForActivityDAta.format(c1.getTime()));
                            activityData_model.setIsActive(String.valueOf(true));
                            activityData_model.setMobilePackageName(String.valueOf(obj.getApplicationpackages()));
                            activityData_model.setMacAddress(String.valueOf(obj.getMacaddress()));
                            activityData_model.setAppVersion(version);
                            activityData_model.setExecutionDateTime(dateFormatsForActivityDAta.format(c1.getTime()));


                            db.open();
                            db.insertActivityData(obj.getEmployeeId(), obj.getLati(), obj.getLongi(), activityData_model.getDistance(),
                                    obj.getFlag(), obj.getApplicationpackages(), activityData_model.getActivityStatus(),
                                    activityData_model.getActivityType(), activityData_model.getTotalDistance(),
                                    activityData_model.getAppVersion(), activityData_model.getExecutionDateTime(), activityData_model.getDate());

                            db.close();


                            // Unless the server answered out of range without expense, the expense
                            // detail is updated. Then, when the record has expense data and
                            // activitystatus or autoStart is on, an expense activity is stored
                            // with the first entry's ActivityTypeID.
                            if (!jsonObject3.getString("CallResponseMessage").contentEquals("CallSaved,OutrangeWithoutExpense")) {

                                updatingExpenseDetailIfOutbackgiven(obj);

                                JSONArray jsonArraymessage1 = new JSONArray(obj.getExpenseDataJson());

                                JSONObject jsonObjectaper = new JSONObject();
                                if (jsonArraymessage1.length() != 0) {

                                    jsonObjectaper = jsonArraymessage1.getJSONObject(0);

                                    JSONArray jsonArraymessage11 = new JSONArray(jsonObjectaper.getString("expenseData"));
                                    JSONObject jsonObject23 = jsonArraymessage11.getJSONObject(0);


                                    if (activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
                                        db.open();
                                        db.insertExpenseActivity(activityData_model.getEmployeeId(), activityData_model.getLatitude(), activityData_model.getLongitude(), activityData_model.getDistance(),
                                                activityData_model.getIsMock(), activityData_model.getRunningApplicationPackages(),
                                                obj.getExpenseDataJson(), "Expense with Call", activityData_model.getTotalDistance(), date1.getText().toString(), jsonObject23.getString("ActivityTypeID"));
                                        db.close();

                                    }

                                }

                            }

                            // Each flagged sample row is booked once and its flag cleared. this.s1
                            // names the spinner field, not the StatusLine local s1 declared above.
                            if(pp1){
                                pp1=false;
                            setData(this.s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid1, prodSkuname1);

                            }
                            if(pp2) {
                             pp2=false;
                            setData(this.s2, sq2, samplequantity2,drsamplequantity2, "S", prodSkuid2, prodSkuname2);
                             }
                            if(pp3) {
                                pp3=false;

                            setData(this.s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid3, prodSkuname3);

                            }


                            // updateCacheData receives the date and the record's IsPlanned, and
                            // the survey table is cleared here a second time.
                            db.open();
                            db.updateCacheData(date1.getText().toString(), callJsonToSends.get(0).getIsPlanned());
                            db.delSurveyCalExe();
                            db.close();

                            // Stored locally as "Sync Call" after the server accepted the call;
                            // GPSLocation uses "UnSync Call" instead.
                            obj.set_issend("Sync Call");
                            db.open();
                            db.addCallWithObject(obj);
                            db.close();

                            // Messages run on the UI thread because this method runs on a worker
                            // thread.
                            if (jsonObject3.getString("CallResponseMessage").contentEquals("CallSaved,WithoutExpense")) {

                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call Saved Successfully but not allowed to claim expense");
                                    }
                                });

                            } else if (jsonObject3.getString("CallResponseMessage").contentEquals("CallSaved,OutrangeWithoutExpense")) {

                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call Saved Successfully but not allowed to claim expense because call executed out of range");
                                    }
                                });

                            } else {

                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call Saved Successfully");
                                    }
                                });

                            }

                            // The e-detailing PDF and video records sent with this call are dumped
                            // once the call is saved.
                            db.open();
                            db.dumpEdetailPdfFiles();
                            db.dumpPdfFilesRecord();
                            db.dumpVideoFilesRecord();
                            db.close();


                            // Returns to DayViewActivity and closes this screen only for a saved
                            // call; refusals keep the form open.
                            startActivity(new Intent(getActivity(), DayViewActivity.class));
                            getActivity().finish();


                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("InvalidDevice,")) {

                            // Each refusal message is matched exactly, trailing comma included.
                            // Any message not listed, or a success flag without "CallSaved,",
                            // reaches the final branch.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You are not authorized to execute this call");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("InvalidDevice,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You are not authorized to execute this call");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Already Executed,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Planned,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("PreeDays,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Not Allowed,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Meetingandleave,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave or unplanned meeting");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("AlreadyUseForNightStay,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You can only execute out back and night back once in a day");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("AlreadyUseForOutBack,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You can only execute out back and night back once in a day");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("leaveMarked,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave ");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Application version not allowed to excute the calls,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    showUpdateVersionDialog("Unable to execute the call. Application Version Not Allowed, Kindly update your application ");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("SPMMarked,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Unable to execute the call. As you are in SPM Meeting");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("CallOnHoliday,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Cannot execute call on holiday");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Executed Previous Call,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Cannot execute please Execute previous call first");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Something Error,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Something went wrong");
                                }
                            });

                        }else{
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });



                        }


                    }

            } catch (final JSONException e) {
                // A body that is not the expected JSON array lands here. The log adds the HTTP
                // status, the reason phrase and the stripped body.
                e.printStackTrace();



                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        SimpleDateFormat dateFormats = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar c = Calendar.getInstance();

                        String lineNumber=loopToStackTrace(e,"");

                        // Logged from the UI thread together with the status line of the reply.
                        ExtraClass.Log(" <<<DateTime : "+dateFormats.format(c.getTime())+"\n, Screen : Frag_Planned"+"\n, Error : "+e.getMessage()+"\n, Error ServiceResponseStatusCode : "+s1.getStatusCode()+"\n, Error ServiceResponseStatusMessage : "+s1.getReasonPhrase()+"\n, Error ServiceResponseMessage : "+myresponseOverall+"\n, Line:"+lineNumber+"\n, StackTrace : "+e.getStackTrace()+"\n\n>>> ");
                        e.printStackTrace();

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                AlertForReport("An unwanted exception has occured use send button to report the issue");
                            }
                        });

                    }
                });


            }
        } catch (final Exception e) {

            // File, network and other failures land here, without the response details.
            SimpleDateFormat dateFormats = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar c = Calendar.getInstance();

            String lineNumber=loopToStackTrace(e,"");

            ExtraClass.Log(" <<<DateTime : "+dateFormats.format(c.getTime())+"\n, Screen : Frag_Planned"+"\n, Error : "+e.getMessage()+"\n, Line:"+lineNumber+"\n, StackTrace : "+e.getStackTrace()+"\n\n>>> ");
            e.printStackTrace();

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });

        }

    }

    /**
     * Static, so every instance shares one last-known position. Both stay 0 until a fix arrives,
     * and the call then records "0.0" for each.
     *
     * Public and static, so code outside this fragment can overwrite them. If they are never set,
     * they go into the payload as "0.0".
     */
    public static double lati = 0, longi = 0;

    /**
     * isplann:
     * This string is what goes into the payload as IsPlanned. The boolean isplan only picks the
     * dispatch method.
     */
    String callnotes, isplann, datte, startimee, endtimee, Callreason, p11, p22, p33, p44, s22, s33, sq11, sq22, sq33,
            r11, r22, r33, gift1, giftQuantity1, latt, lngg, employeeid, formattedDateToSend, productDetail1txt, productDetail2txt, productDetail3txt, productDetail4txt;
    /**
     * Boxed copies of the eight checkboxes, sent through toString() as "true" or "false".
     */
    Boolean FLM, SLM, Coaching, GM, BUH, COO, CDS, PM;

    String _docName;

    /**
     * Doctor code string for DocDetail: one code for a single call, or comma-joined codes for a
     * group call.
     */
    String docdetail;
    /**
     * expenseJSONs is the list read from getExpenseData. expenseJson is its Gson text, or "[]"
     * when no expense flag is on.
     */
    ArrayList<Expense_Model> expenseJSONs;
    String expenseJson;


    /**
     * Shows the version refusal with two buttons: Update opens this app's store page through an
     * ACTION_VIEW intent, and Cancel closes the dialog.
     */
    void showUpdateVersionDialog(String message2) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("Unable to Execute Call");
            dialog.setMessage(message2);
            dialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.atcoexe"));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Writes two quantity rows from the amount typed in tv. With detailQty 10, TotalQuantity 5 and
     * 3 typed, the first row gets 10 - 3 = 7 and the doctor row gets 5 + 3 = 8. A group call
     * writes only the first row. An empty or non-numeric tv throws NumberFormatException.
     */
    public void setData(Spinner sp, TextView tv, int detailQty, int TotalQuantity, String quantityTypeCalc, List<String> idList, List<String> codeList) {
        // date1 holds month/day/year, so [0] is the month and [2] the year passed to both updates.
        String date = date1.getText().toString();
        String[] currentDate = date.split("/");
        db.open();
        db.updateQuantity(Integer.valueOf(idList.get(sp.getSelectedItemPosition())), codeList.get(sp.getSelectedItemPosition()).toString(), Integer.valueOf(currentDate[0]), Integer.valueOf(currentDate[2]), quantityTypeCalc, (detailQty - Integer.valueOf(tv.getText().toString())));
        db.close();
        // Each update gets its own open/close pair, so the first write is already closed when the
        // second begins.
        // A group call has no single doctor, so no doctor row is written for it.
        if (!ExtraClass.isSingle) return;
        db.open();
        db.updateQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(idList.get(sp.getSelectedItemPosition())), codeList.get(sp.getSelectedItemPosition()).toString(), Integer.valueOf(currentDate[0]), Integer.valueOf(currentDate[2]), quantityTypeCalc, (TotalQuantity + Integer.valueOf(tv.getText().toString())));
        db.close();
    }


    /**
     * Copies the form into the String fields for a single-doctor call, planned or not. It uses
     * gson, so it must run after the send click. The docname index of docNameValue must exist, or
     * the first line throws.
     */
    public void unplanAndPlanCallwithSingle() {
        docdetail = doccode.get(docname.indexOf(docNameValue)).toString();


        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        BUH = buh.isChecked();
        GM = gm.isChecked();
        COO = coo.isChecked();
        CDS = cds.isChecked();
        PM = pm.isChecked();


        // lati and longi hold the map screen's values at this moment.
        latt = String.valueOf(lati);
        lngg = String.valueOf(longi);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;

        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        // The placeholder is detected through the id list: with p1 at 0, prodid.get(0) is "Select
        // Product", which becomes "-1".
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason") ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        s11 = prodSkuid1.get(s1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid1.get(s1.getSelectedItemPosition()).toString();
        s22 = prodSkuid2.get(s2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid2.get(s2.getSelectedItemPosition()).toString();
        s33 = prodSkuid3.get(s3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid3.get(s3.getSelectedItemPosition()).toString();
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        // The gift placeholder text is "Select Gift".
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
        // The execution time is day-first with seconds, unlike the month-first call date in datte.
        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        // doc's display text, in "code-name" form.
        _docName = doc.getText().toString();
        callType = "0";
        productDetail1txt = product1details.getText().toString();
        productDetail2txt = product2details.getText().toString();
        productDetail3txt = product3details.getText().toString();
        productDetail4txt = product4details.getText().toString();

        // Expense data is read only when RequestStart, activitystatus or autoStart is on;
        // otherwise the record gets an empty JSON array.
        if (sharedpreferences.getBoolean("RequestStart", false) || activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
            expenseJson = "";
            expenseJSONs = new ArrayList<Expense_Model>();
            db.open();
            // getExpenseData gets the part of docdetail before any "-" and the call date; a plain
            // code such as "12" is passed whole.
            expenseJSONs = db.getExpenseData(docdetail.split("-")[0], date1.getText().toString());
            db.close();
            collectionType = new TypeToken<List<Expense_Model>>() {
            }.getType();
            expenseJson = gson.toJson(expenseJSONs, collectionType);
        } else {
            expenseJson = "[]";
        }
    }


    /**
     * Same copy as the single builder, for a planned group call. The doctor codes and names come
     * from docIdForPlanned and docNameForPlanned, and callType is "1".
     */
    public void planCallwithGroup() {
        docdetail = docIdForPlanned;
        _docName = docNameForPlanned;
        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        BUH = buh.isChecked();
        GM = gm.isChecked();
        COO = coo.isChecked();
        CDS = cds.isChecked();
        PM = pm.isChecked();

        latt = String.valueOf(lati);
        lngg = String.valueOf(longi);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;


        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason") ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        s11 = prodSkuid1.get(s1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid1.get(s1.getSelectedItemPosition()).toString();
        s22 = prodSkuid2.get(s2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid2.get(s2.getSelectedItemPosition()).toString();
        s33 = prodSkuid3.get(s3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid3.get(s3.getSelectedItemPosition()).toString();
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        callType = "1";
        productDetail1txt = product1details.getText().toString();
        productDetail2txt = product2details.getText().toString();
        productDetail3txt = product3details.getText().toString();
        productDetail4txt = product4details.getText().toString();
        if (sharedpreferences.getBoolean("RequestStart", false) || activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
            expenseJson = "";
            expenseJSONs = new ArrayList<Expense_Model>();
            db.open();
            // For a group, docdetail holds comma-joined codes such as "11,12". With no "-" in it,
            // the whole string reaches getExpenseData.
            expenseJSONs = db.getExpenseData(docdetail.split("-")[0], date1.getText().toString());
            db.close();
            collectionType = new TypeToken<List<Expense_Model>>() {
            }.getType();
            expenseJson = gson.toJson(expenseJSONs, collectionType);
        } else {
            expenseJson = "[]";
        }

    }

    /**
     * Unplanned group version. Names and codes come from docArr, which the send checks require to
     * be non-empty, and callType is "1".
     */
    public void unplanCallwithGroup() {
        // Joins the selected doctors' codes and names, separated by commas
        docdetail = "";
        _docName = "";
        for (int i = 0; i < docArr.size(); i++) {
            // Codes "11" and "12" give "11,12".
            if (i == docArr.size() - 1) {
                docdetail = docdetail + docArr.get(i).getDoccode();
                _docName = _docName + docArr.get(i).getDocname();
            } else {
                docdetail = docdetail + docArr.get(i).getDoccode() + ",";
                _docName = _docName + docArr.get(i).getDocname() + ",";
            }
        }


        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        BUH = buh.isChecked();
        GM = gm.isChecked();
        COO = coo.isChecked();
        CDS = cds.isChecked();
        PM = pm.isChecked();

        latt = String.valueOf(lati);
        lngg = String.valueOf(longi);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;


        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason") ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        s11 = prodSkuid1.get(s1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid1.get(s1.getSelectedItemPosition()).toString();
        s22 = prodSkuid2.get(s2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid2.get(s2.getSelectedItemPosition()).toString();
        s33 = prodSkuid3.get(s3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid3.get(s3.getSelectedItemPosition()).toString();
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();

        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        callType = "1";
        productDetail1txt = product1details.getText().toString();
        productDetail2txt = product2details.getText().toString();
        productDetail3txt = product3details.getText().toString();
        productDetail4txt = product4details.getText().toString();

        if (sharedpreferences.getBoolean("RequestStart", false) || activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
            expenseJson = "";
            expenseJSONs = new ArrayList<Expense_Model>();
            db.open();
            expenseJSONs = db.getExpenseData(docdetail.split("-")[0], date1.getText().toString());
            db.close();
            collectionType = new TypeToken<List<Expense_Model>>() {
            }.getType();
            expenseJson = gson.toJson(expenseJSONs, collectionType);
        } else {
            expenseJson = "[]";
        }
    }

    /**
     * Packages found to request ACCESS_MOCK_LOCATION. Each detection run rebuilds it and joins it
     * into RunningApplicationPackages.
     */
    public static List<String> appsMain;
    /**
     * Comma-joined package list sent as Applicationpackages. The map broadcast and each detection
     * run overwrite it.
     */
    String RunningApplicationPackages;

    /**
     * Dialog that cannot be cancelled; its ok opens this app's settings page with request code 20.
     * onActivityResult acts only on code 0, so coming back from settings does nothing here.
     */
    public void AlertBox() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle("Permission Should be granted").setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 20);
                    }
                }).show();
    }

    File photoFile;

    /**
     * Creates an empty temporary file "JPEG_<yyyyMMdd_HHmmss>_<random>.jpg" in the public Pictures
     * folder. createTempFile throws IOException if it cannot create the file.
     */
    private File createImageFile() throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = File.createTempFile(imageFileName,  /* prefix */".jpg",         /* suffix */storageDir      /* directory */);
        return image;
    }

    /**
     * Shows a chooser dialog whose camera button starts the capture; the full-size photo goes into
     * photoFile.
     */
    public void showAttachmentDialog() {
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null);
        final Dialog addImageDialog = new Dialog(getActivity());
        addImageDialog.setTitle("Image Picker");
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null);
        addImageDialog.setContentView(view);
        addImageDialog.show();
        // The camera button comes from the dialog_chooser layout set as the dialog's content.
        ImageButton mTxtCamera = addImageDialog.findViewById(R.id.add_suggestion_dialog_ib_camera);
        mTxtCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                addImageDialog.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // Create the File where the photo should go
                try {
                    // photoFile is kept in a field because the camera result arrives later, in
                    // onActivityResult.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.i("Test", "IOException");
                    Toast.makeText(getActivity(), "Unable to create image file", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The authority is the package name plus ".provider", which must match the
                // FileProvider declared for this app.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() + ".provider", photoFile));
                // Every app that can handle the capture intent gets read and write access to the
                // URI.
                List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // Request code 0 is the one onActivityResult handles.
                startActivityForResult(takePictureIntent, 0);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture continues. The "+" tile is removed first and appended again
        // after the compressed image.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // getImagePath returns photoFile, the file created before the capture.
            final File mainfile = getImagePath();
            String filepath = mainfile.getAbsolutePath();
            String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
            // drop the trailing "+" placeholder; it is added back after the new image
            statusList.remove(statusList.size() - 1);
            // Luban compresses into the Pictures folder at gear 3 and reports to the listener.
            Luban.compress(mainfile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                    .putGear(3)
                    .launch(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            try {
                                // The original is deleted and the compressed file is renamed onto
                                // its path, so mainfile now names the compressed image.
                                if (mainfile.exists()) {
                                    if (mainfile.delete()) {
                                        file.renameTo(mainfile);
                                    }
                                }
                            } catch (Exception e) {
                                e.getLocalizedMessage();


                            }
                            db.open();
                            // The image path is recorded against the employee with the "No" and
                            // "false" flags.
                            db.insertDummyImg(sharedpreferences.getString("empid", ""), mainfile.getAbsolutePath(), "No", "false");
                            db.close();
                            String filepath = mainfile.getAbsolutePath();
                            String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
                            ImgView imgView = new ImgView(filename, mainfile.getAbsolutePath(), mainfile);
                            statusList.add(imgView);
                            statusList.add(new ImgView("+", null, null));
                            // The new image sits just before the "+" tile.
                            adapters.notifyDataSetChanged();

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error Saving Image", Toast.LENGTH_SHORT).show();

                        }
                    });
        }
    }


    public File getImagePath() {
        return photoFile;
    }

    /**
     * Error dialog that cannot be cancelled. Send attaches the day's log file from the cache
     * folder and hands it to ExtraClass.sendReport; Cancel just closes.
     */
    public void AlertForReport(String log) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.dialog_custom_error_report, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("").setCancelable(false)
                .setView(promptsView)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The log folder is ATCOLogs under the external cache directory,
                            // created if absent.
                            File file = new File(getActivity().getExternalCacheDir() + "/" + "ATCOLogs");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            String Date = new SimpleDateFormat("ddMMyyyy").format(new java.util.Date());
                            String mFileName = "Logs_" + Date + ".log";
                            File mFile = new File(file.getPath() + File.separator + mFileName);
                            // When the log file is absent, ExtraClass.Log("") is called before the
                            // path is attached.
                            if (!mFile.exists()) {
                                ExtraClass.Log("");
                            }
                            List<String> mlist = new ArrayList<String>();
                            mlist.add(mFile.getAbsolutePath());
                            ExtraClass.sendReport(getActivity(), "ATCO Android Application Log of " + Date, "find the attached log file", mlist);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }


                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Variant used by GPSLocation. On SDK 23 and up it scans every installed app, but only when
     * reportflag is true. Below that it scans when the mock-location setting is not "0", keeping
     * only apps with a started service. It then joins the packages found into
     * RunningApplicationPackages and reads this app's version name.
     */
    public void fakeCallDetectionSaveItForLater(boolean reportflag) {
        appsMain = new ArrayList<String>();

        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (reportflag) {
                    appsMain = new ArrayList<String>();
                    List<ApplicationInfo> packages = getActivity().getPackageManager().getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        // Called for its side effect of adding matching packages to appsMain.
                        List<String> list = getGrantedPermissions(packages.get(i).packageName, true);
                    }

                }
            } else {
                // A null setting throws a NullPointerException, which the empty catch swallows,
                // leaving appsMain empty.
                if (!Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0")) {
                    appsMain = new ArrayList<String>();
                    List<ApplicationInfo> packages = getActivity().getPackageManager().getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        List<String> list = getGrantedPermissions(packages.get(i).packageName, false);
                    }
                }
            }
        } catch (Exception e) {

        }

        RunningApplicationPackages = "";
        for (int k = 0; k < appsMain.size(); k++) {
            if (k + 1 == appsMain.size()) {
                RunningApplicationPackages += appsMain.get(k);
            } else {
                RunningApplicationPackages += appsMain.get(k) + ",";
            }
        }

        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionName of this app's own package.
        version = info.versionName;

    }

    /**
     * Returns the package's requested permissions. When one of them is ACCESS_MOCK_LOCATION, it
     * adds the package to appsMain: always when reportFlag is true, otherwise only if isForeground
     * is true. A package that requests no permissions has a null array, and the resulting
     * exception is swallowed.
     */
    List<String> getGrantedPermissions(String appPackageName, boolean reportFlag) {
        List<String> granted = new ArrayList<>();
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(appPackageName, PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < pi.requestedPermissions.length; i++) {

                granted.add(pi.requestedPermissions[i]);
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    if (reportFlag) {
                        appsMain.add(pi.packageName);
                    } else {
                        if (isForeground(pi.packageName)) {
                            appsMain.add(pi.packageName);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return granted;
    }

    /**
     * Walks the running services in order, and the first one whose package matches decides: true
     * if it was started, false if not. No match returns false.
     */
    public boolean isForeground(String packageName) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(Integer.MAX_VALUE);
        List<ActivityManager.RunningServiceInfo> mList = manager.getRunningServices(Integer.MAX_VALUE);
        if (!mList.isEmpty()) {
            for (int i = 0; i < mList.size(); i++) {
                ActivityManager.RunningServiceInfo runningTaskInfo1 = mList.get(i);
                if (runningTaskInfo1.service.getPackageName().contentEquals(packageName)) {
                    if (runningTaskInfo1.started) {
                        return true;
                    } else {
                        return false;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Variant used by the send flow. On SDK 23 and up it scans installed apps only when
     * isMockEnable is already true from the location extras. Below that it sets isMockEnable from
     * the mock-location setting and scans when that setting is on. Then it rebuilds
     * RunningApplicationPackages and version.
     */
    public void fakeCallDetection() {
        appsMain = new ArrayList<String>();
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (isMockEnable) {
                    appsMain = new ArrayList<String>();
                    List<ApplicationInfo> packages = getActivity().getPackageManager().getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        List<String> list = getGrantedPermissions(packages.get(i).packageName, true);
                    }

                }
            } else {
                // "0" means the setting is off.
                if (Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0")) {
                    isMockEnable = false;
                } else {
                    isMockEnable = true;
                    appsMain = new ArrayList<String>();
                    List<ApplicationInfo> packages = getActivity().getPackageManager().getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        List<String> list = getGrantedPermissions(packages.get(i).packageName, false);
                    }

                }
            }
        } catch (Exception e) {

        }

        RunningApplicationPackages = "";
        for (int k = 0; k < appsMain.size(); k++) {
            if (k + 1 == appsMain.size()) {
                RunningApplicationPackages += appsMain.get(k);
            } else {
                RunningApplicationPackages += appsMain.get(k) + ",";
            }
        }

        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;

    }

    /**
     * Appends each stack frame on its own line to str and returns the result. It is called with ""
     * to build the Line part of log entries.
     */
    public String loopToStackTrace(Exception e, String str) {
        for (int i = 0; i < e.getStackTrace().length; i++) {
            StackTraceElement element = e.getStackTrace()[i];
            str += "\n" + element;
        }
        return str;
    }




    /**
     * Returns true, after showing a dialog that leads to the date settings, when automatic time or
     * automatic time zone is off. Above SDK 16 it reads Settings.Global, otherwise
     * Settings.System. Both phone-type branches run the same test.
     */
    public boolean CallValidationForDateTime() {
        int phoneType = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
        if (phoneType != TelephonyManager.PHONE_TYPE_NONE) {
            if (Build.VERSION.SDK_INT > 16) {
                // An absent setting counts as 0, so it fails the check.
                if (Settings.Global.getInt(getActivity().getContentResolver(), Settings.Global.AUTO_TIME, 0) != 1
                        || Settings.Global.getInt(getActivity().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) != 1) {
                    AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
                    alertBox.setMessage("Unable to execute expense, please check automatic date and time in settings")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // FLAG_ACTIVITY_NEW_TASK starts the settings screen as its own
                                    // task.
                                    Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                    AlertDialog alert = alertBox.create();
                    alert.show();
                    return true;
                }
            } else {
                if (Build.VERSION.SDK_INT <= 16) {
                    if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.AUTO_TIME, 0) != 1
                            || Settings.System.getInt(getActivity().getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) != 1) {
                        AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
                        alertBox.setMessage("Unable to execute expense, please check automatic date and time in settings")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                        AlertDialog alert = alertBox.create();
                        alert.show();
                        return true;
                    }
                }
            }
            return false;
        } else {
            if (Build.VERSION.SDK_INT > 16) {
                if (Settings.Global.getInt(getActivity().getContentResolver(), Settings.Global.AUTO_TIME, 0) != 1
                        || Settings.Global.getInt(getActivity().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) != 1) {
                    AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
                    alertBox.setMessage("Unable to execute expense, please check automatic date and time in settings")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                    AlertDialog alert = alertBox.create();
                    alert.show();
                    return true;
                }
            } else {
                if (Build.VERSION.SDK_INT <= 16) {
                    if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.AUTO_TIME, 0) != 1
                            || Settings.System.getInt(getActivity().getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) != 1) {
                        AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
                        alertBox.setMessage("Unable to execute expense, please check automatic date and time in settings")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                        AlertDialog alert = alertBox.create();
                        alert.show();
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Distance from the map screen's "mobileDistance" extra, sent as CallDitanceForMobile. It is
     * null until the first broadcast.
     */
    String CallDitanceForMobile;
    AlertDialog alertDialogs;
    /**
     * Mock flag reported by the map screen. Either this or isMockEnable blocks the call when
     * MockLocationOn is set.
     */
    boolean isMockEnableFromMap;
    /**
     * The local call count for the date plus one, sent as Callno.
     */
    int callCount;

    public void callExecutionAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Execute Call");
        alertDialog.setMessage("Are you sure you want to execute this call ? ");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {



                        if (CallValidationForDateTime())
                            return;

                        fakeCallDetection();

                        if ((isMockEnableFromMap || isMockEnable) && sharedpreferences.getBoolean("MockLocationOn", false)) {
                            fakeCallAlert();
                        } else {
                            if (ExtraClass.isAirplaneModeOn(getActivity())) {
                                alert("Please Turn off AirPlane Mode");
                            } else {
                                if (isplan) {

                                    if (ExtraClass.isSingle) {
                                        unplanAndPlanCallwithSingle();
                                    } else {
                                        planCallwithGroup();
                                    }

                                } else {

                                    if (ExtraClass.isSingle) {

                                        unplanAndPlanCallwithSingle();
                                    } else {

                                        unplanCallwithGroup();
                                    }

                                }
                                isInternetPresent = cd.isConnectingToInternet(); // true or false
                                if (isInternetPresent) {

                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        AlertBox();


                                    } else {

                                        mLastLocation = (mGoogleApiClient != null && mGoogleApiClient.isConnected()) ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;
                                        if (mLastLocation != null) {


                                            if (checkInRange()) {
                                                db.open();
                                                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                                }.getType();
                                                List<PdfEDetailFileRecord> pdfEDetailFileRecords = new ArrayList<>();
                                                pdfEDetailFileRecords = db.getPdfFilesRecord("");
                                                String json = gson.toJson(pdfEDetailFileRecords, collectionType);
                                                db.close();
                                                db.open();
                                                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                                }.getType();
                                                List<VideoEDetailFileRecordModel> videoEDetailFileRecordModels = new ArrayList<>();
                                                int size = videoEDetailFileRecordModels.size();
                                                videoEDetailFileRecordModels = db.getVideoFilesRecord();
                                                String videoJson = gson.toJson(videoEDetailFileRecordModels, collectionType);
                                                db.close();

                                                collectionType = new TypeToken<List<DocNew>>() {
                                                }.getType();
                                                db.open();
                                                List<DocNew> docDetailDatas = db.getNewDoc();
                                                db.close();
                                                String docDetail = gson.toJson(docDetailDatas, collectionType);
                                                collectionType = new TypeToken<List<ImgView>>() {
                                                }.getType();
                                                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                                }.getType();
                                                db.open();
                                                List<SurveyDataSendingJson> surveyDataSendingJsons = db.getSurveyCalExe();
                                                db.close();
                                                String surveyFormJson = gson.toJson(surveyDataSendingJsons, collectionType);


                                                collectionType = new TypeToken<List<ImgView>>() {
                                                }.getType();
                                                String profileDataJson = gson.toJson(statusList, collectionType);


                                                db.open();
                                                callCount = db.getCallCount(datte) + 1;
                                                db.close();
                                                callJsonToSends = new ArrayList<>();
                                                CallJsonToSend callJsonToSend = new CallJsonToSend();
                                                callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                                                callJsonToSend.setIsPlanned(isplann);
                                                callJsonToSend.setDate(datte);
                                                callJsonToSend.setStartTime(startimee);
                                                callJsonToSend.setDocDetail(docdetail);
                                                callJsonToSend.setEndTime(endtimee);
                                                callJsonToSend.setActivity(activityIds.get(activity.getSelectedItemPosition()));
                                                callJsonToSend.setReason(Callreason);
                                                callJsonToSend.setProduct1(p11);
                                                callJsonToSend.setProduct2(p22);
                                                callJsonToSend.setProduct3(p33);
                                                callJsonToSend.setProduct4(p44);
                                                callJsonToSend.setSample1(s11);
                                                callJsonToSend.setSampleQty1(sq11);
                                                callJsonToSend.setSample2(s22);
                                                callJsonToSend.setSampleQty2(sq22);
                                                callJsonToSend.setSample3(s33);
                                                callJsonToSend.setSampleQty3(sq33);
                                                callJsonToSend.setReminder1(r11);
                                                callJsonToSend.setReminder2(r22);
                                                callJsonToSend.setReminder3(r33);
                                                callJsonToSend.setJvflm(FLM.toString());
                                                callJsonToSend.setJvslm(SLM.toString());
                                                callJsonToSend.setGift(gift1);
                                                callJsonToSend.setGiftQty(giftQuantity1);
                                                callJsonToSend.setCallNotes(callnotes);
                                                callJsonToSend.setEmployeeId(employeeid);
                                                callJsonToSend.setCoaching(Coaching.toString());
                                                callJsonToSend.setLati(String.valueOf(lati));
                                                callJsonToSend.setLongi(String.valueOf(longi));
                                                callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                                callJsonToSend.setCallType(callType);
                                                callJsonToSend.setGroupIdPlanned("0");
                                                callJsonToSend.setExecutionDateTime(formattedDateToSend);
                                                callJsonToSend.setEdetailingJson(json);


                                                callJsonToSend.setDoctorDetailsJson(docDetail);
                                                callJsonToSend.setFileDataJson("");
                                                callJsonToSend.set_Docname(_docName);
                                                callJsonToSend.set_st(st.getSelectedItem().toString());
                                                callJsonToSend.set_et(et.getSelectedItem().toString());
                                                callJsonToSend.set_issend("");
                                                callJsonToSend.setPurposeID(purposId);
                                                callJsonToSend.setSurveyFormJson(surveyFormJson);
                                                callJsonToSend.setProfileDataJson(profileDataJson);
                                                callJsonToSend.setVideosDetailingJson(videoJson);
                                                callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                                                callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                                                callJsonToSend.setAppversion(version);
                                                callJsonToSend.setFlag(String.valueOf(isMockEnable));
                                                callJsonToSend.setP1Notes(productDetail1txt);
                                                callJsonToSend.setP2Notes(productDetail2txt);
                                                callJsonToSend.setP3Notes(productDetail3txt);
                                                callJsonToSend.setP4Notes(productDetail4txt);
                                                callJsonToSend.setJvftm(Coaching.toString());
                                                callJsonToSend.setJvbuh(BUH.toString());
                                                callJsonToSend.setJvgm(GM.toString());
                                                callJsonToSend.setJvcoo(COO.toString());
                                                callJsonToSend.setJvcd(CDS.toString());
                                                callJsonToSend.setJvpm(PM.toString());
                                                callJsonToSend.setExpenseDataJson(expenseJson);
                                                callJsonToSend.setVisitShiftPKMultiaddID("-1");
                                                if (sharedpreferences.getBoolean("autoStart", false))
                                                    callJsonToSend.setAutoActivityStart("1");
                                                else
                                                    callJsonToSend.setAutoActivityStart("0");
                                                callJsonToSend.setCallDitanceForMobile(CallDitanceForMobile);
                                                callJsonToSend.setIMEIAddress(IMEI_Number_Holder);
                                                callJsonToSend.setIsLive("1");
                                                callJsonToSend.setCallno(String.valueOf(callCount));


                                                callJsonToSends.add(callJsonToSend);

                                                json = gson.toJson(callJsonToSends, collectionType);

                                                new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(json);

                                            } else {
                                                Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {


                                    if (isplan) {

                                        if (ExtraClass.isSingle) {
                                            unplanAndPlanCallwithSingle();
                                        } else {
                                            planCallwithGroup();
                                        }

                                    } else {

                                        if (ExtraClass.isSingle) {

                                            unplanAndPlanCallwithSingle();
                                        } else {

                                            unplanCallwithGroup();
                                        }

                                    }


                                    if (checkInRange()) {
                                        db.open();
                                        collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                        }.getType();
                                        List<PdfEDetailFileRecord> pdfEDetailFileRecords = new ArrayList<>();
                                        pdfEDetailFileRecords = db.getPdfFilesRecord("");
                                        String json = gson.toJson(pdfEDetailFileRecords, collectionType);
                                        db.close();
                                        db.open();
                                        collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                        }.getType();
                                        List<VideoEDetailFileRecordModel> videoEDetailFileRecordModels = new ArrayList<>();
                                        int size = videoEDetailFileRecordModels.size();
                                        videoEDetailFileRecordModels = db.getVideoFilesRecord();
                                        String videoJson = gson.toJson(videoEDetailFileRecordModels, collectionType);
                                        db.close();

                                        collectionType = new TypeToken<List<DocNew>>() {
                                        }.getType();
                                        db.open();
                                        List<DocNew> docDetailDatas = db.getNewDoc();
                                        db.close();
                                        String docDetail = gson.toJson(docDetailDatas, collectionType);
                                        collectionType = new TypeToken<List<ImgView>>() {
                                        }.getType();
                                        collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                        }.getType();
                                        db.open();
                                        List<SurveyDataSendingJson> surveyDataSendingJsons = db.getSurveyCalExe();
                                        db.close();
                                        String surveyFormJson = gson.toJson(surveyDataSendingJsons, collectionType);

                                        collectionType = new TypeToken<List<ProfileDataJson>>() {
                                        }.getType();


                                        String profileDataJson = gson.toJson(statusList, collectionType);


                                        double slati = lati;
                                        double slongi = longi;

                                        db.open();
                                        callCount = db.getCallCount(datte) + 1;
                                        db.close();
                                        callJsonToSends = new ArrayList<>();
                                        CallJsonToSend callJsonToSend = new CallJsonToSend();
                                        callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                                        callJsonToSend.setIsPlanned(isplann);
                                        callJsonToSend.setDate(datte);
                                        callJsonToSend.setStartTime(startimee);
                                        callJsonToSend.setDocDetail(docdetail);
                                        callJsonToSend.setEndTime(endtimee);
                                        callJsonToSend.setActivity(activityIds.get(activity.getSelectedItemPosition()));
                                        callJsonToSend.setReason(Callreason);
                                        callJsonToSend.setProduct1(p11);
                                        callJsonToSend.setProduct2(p22);
                                        callJsonToSend.setProduct3(p33);
                                        callJsonToSend.setProduct4(p44);
                                        callJsonToSend.setSample1(s11);
                                        callJsonToSend.setSampleQty1(sq11);
                                        callJsonToSend.setSample2(s22);
                                        callJsonToSend.setSampleQty2(sq22);
                                        callJsonToSend.setSample3(s33);
                                        callJsonToSend.setSampleQty3(sq33);
                                        callJsonToSend.setReminder1(r11);
                                        callJsonToSend.setReminder2(r22);
                                        callJsonToSend.setReminder3(r33);
                                        callJsonToSend.setJvflm(FLM.toString());
                                        callJsonToSend.setJvslm(SLM.toString());
                                        callJsonToSend.setGift(gift1);
                                        callJsonToSend.setGiftQty(giftQuantity1);
                                        callJsonToSend.setCallNotes(callnotes);
                                        callJsonToSend.setEmployeeId(employeeid);
                                        callJsonToSend.setCoaching(Coaching.toString());
                                        callJsonToSend.setLati(String.valueOf(slati));
                                        callJsonToSend.setLongi(String.valueOf(slongi));
                                        callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                        callJsonToSend.setCallType(callType);
                                        callJsonToSend.setGroupIdPlanned("0");
                                        callJsonToSend.setExecutionDateTime(formattedDateToSend);
                                        callJsonToSend.setEdetailingJson(json);


                                        callJsonToSend.setDoctorDetailsJson(docDetail);
                                        callJsonToSend.setFileDataJson("");
                                        callJsonToSend.set_Docname(_docName);
                                        callJsonToSend.set_st(st.getSelectedItem().toString());
                                        callJsonToSend.set_et(et.getSelectedItem().toString());
                                        callJsonToSend.set_issend("");
                                        callJsonToSend.setPurposeID(purposId);
                                        callJsonToSend.setSurveyFormJson(surveyFormJson);
                                        callJsonToSend.setProfileDataJson(profileDataJson);
                                        callJsonToSend.setVideosDetailingJson(videoJson);
                                        callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                                        callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                                        callJsonToSend.setAppversion(version);
                                        callJsonToSend.setFlag(String.valueOf(isMockEnable));
                                        callJsonToSend.setP1Notes(productDetail1txt);
                                        callJsonToSend.setP2Notes(productDetail2txt);
                                        callJsonToSend.setP3Notes(productDetail3txt);
                                        callJsonToSend.setP4Notes(productDetail4txt);
                                        callJsonToSend.setJvftm(Coaching.toString());
                                        callJsonToSend.setJvbuh(BUH.toString());
                                        callJsonToSend.setJvgm(GM.toString());
                                        callJsonToSend.setJvcoo(COO.toString());
                                        callJsonToSend.setJvcd(CDS.toString());
                                        callJsonToSend.setJvpm(PM.toString());
                                        callJsonToSend.setExpenseDataJson(expenseJson);
                                        callJsonToSend.setVisitShiftPKMultiaddID("-1");
                                        if (sharedpreferences.getBoolean("autoStart", false))
                                            callJsonToSend.setAutoActivityStart("1");
                                        else
                                            callJsonToSend.setAutoActivityStart("0");
                                        callJsonToSend.setCallDitanceForMobile(CallDitanceForMobile);
                                        callJsonToSend.setIMEIAddress(IMEI_Number_Holder);
                                        callJsonToSend.setIsLive("0");
                                        callJsonToSend.setCallno(String.valueOf(callCount));


                                        callJsonToSends.add(callJsonToSend);
                                        json = gson.toJson(callJsonToSends, collectionType);

                                        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                                        if (manager
                                                .isProviderEnabled(LocationManager.GPS_PROVIDER)
                                                || manager
                                                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                            new GPSLocation(callJsonToSends.get(0)).execute();

                                        } else {
                                            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                                        }


                                    } else {
                                        Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_SHORT).show();

                                    }

                                }
                            }


                        }
                    }


                });
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

        alertDialogs = alertDialog.create();
        alertDialogs.show();
    }

    public void callExecutionAlert(int flag) {

        if (flag==0)
        {
            Toast.makeText(getActivity(), "Samples or gift quantity can't be 0 or empty", Toast.LENGTH_LONG).show();
        }
        else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Execute Call");
            alertDialogBuilder.setMessage("Are you sure you want to execute this call ? ");

            alertDialogBuilder.setPositiveButton("Yes", (dialog, which) -> {
                if (CallValidationForDateTime()) return;

                // A mock location only blocks the call when the mock-location setting is on
                if ((isMockEnableFromMap || isMockEnable) && sharedpreferences.getBoolean("MockLocationOn", false)) {

                    fakeCallAlert();

                } else {


                    if (ExtraClass.isAirplaneModeOn(getActivity())) {
                        alert("Please Turn off AirPlane Mode");
                    } else {
                        if (isplan) {
                            if (ExtraClass.isSingle)
                                unplanAndPlanCallwithSingle();
                            else
                                planCallwithGroup();
                        } else {
                            if (ExtraClass.isSingle)
                                unplanAndPlanCallwithSingle();
                            else
                                unplanCallwithGroup();
                        }
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                AlertBox();
                                return;
                            }
                            mLastLocation = (mGoogleApiClient != null && mGoogleApiClient.isConnected()) ? LocationServices.FusedLocationApi.getLastLocation(
                                    mGoogleApiClient) : null;

                            if (mLastLocation != null) {
                                if (checkInRange()) {
                                    db.open();
                                    collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                    }.getType();
                                    List<PdfEDetailFileRecord> dbResp1 = new ArrayList<>();
                                    dbResp1 = db.getPdfFilesRecord("");
                                    String pdfFiles = gson.toJson(dbResp1, collectionType);
                                    db.close();

                                    db.open();

                                    collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                    }.getType();
                                    List<VideoEDetailFileRecordModel> dbResp3 = new ArrayList<>();
                                    int size = dbResp3.size();
                                    dbResp3 = db.getVideoFilesRecord();
                                    String videoFiles = gson.toJson(dbResp3, collectionType);

                                    db.close();

                                    collectionType = new TypeToken<List<DocNew>>() {
                                    }.getType();

                                    db.open();
                                    List<DocNew> docNewsList = db.getNewDoc();
                                    db.close();
                                    String json = gson.toJson(docNewsList, collectionType);

                                    collectionType = new TypeToken<List<ImgView>>() {
                                    }.getType();

                                    collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                    }.getType();
                                    db.open();
                                    List<SurveyDataSendingJson> surveyDataSendingJsons = db.getSurveyCalExe();
                                    db.close();
                                    String json2 = gson.toJson(surveyDataSendingJsons, collectionType);
                                    collectionType = new TypeToken<List<ImgView>>() {
                                    }.getType();
                                    String json3 = gson.toJson(statusList, collectionType);
                                    db.open();

                                    callCount = db.getCallCount(datte) + 1;

                                    db.close();
                                    callJsonToSends = new ArrayList<CallJsonToSend>();
                                    final CallJsonToSend send = new CallJsonToSend();

                                    send.set_ter(sharedpreferences.getString("hrchy", ""));
                                    send.setIsPlanned(isplann);
                                    send.setDate(datte);
                                    send.setStartTime(startimee);
                                    send.setDocDetail(docdetail);
                                    send.setEndTime(endtimee);
                                    send.setActivity(activityIds.get(activity.getSelectedItemPosition()));
                                    send.setReason(Callreason);
                                    send.setProduct1(p11);
                                    send.setProduct2(p22);
                                    send.setProduct3(p33);
                                    send.setProduct4(p44);
                                    send.setSample1(s11);
                                    send.setSampleQty1(sq11);
                                    send.setSample2(s22);
                                    send.setSampleQty2(sq22);
                                    send.setSample3(s33);
                                    send.setSampleQty3(sq33);
                                    send.setReminder1(r11);
                                    send.setReminder2(r22);
                                    send.setReminder3(r33);
                                    send.setJvflm(FLM.toString());
                                    send.setJvslm(SLM.toString());
                                    send.setGift(gift1);
                                    send.setGiftQty(giftQuantity1);
                                    send.setCallNotes(callnotes);
                                    send.setEmployeeId(employeeid);
                                    send.setCoaching(Coaching.toString());
                                    send.setLati(String.valueOf(lati));
                                    send.setLongi(String.valueOf(longi));
                                    send.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                    send.setCallType(callType);
                                    send.setGroupIdPlanned("0");
                                    send.setExecutionDateTime(formattedDateToSend);
                                    send.setEdetailingJson(pdfFiles);
                                    send.setDoctorDetailsJson(json);
                                    send.setFileDataJson("");
                                    send.set_Docname(_docName);
                                    send.set_st(st.getSelectedItem().toString());
                                    send.set_et(et.getSelectedItem().toString());
                                    send.set_issend("");
                                    send.setPurposeID(purposId);
                                    send.setSurveyFormJson(json2);
                                    send.setProfileDataJson(json3);
                                    send.setVideosDetailingJson(videoFiles);
                                    send.setModelnumber(deviceName + " " + deviceMan);
                                    send.setApplicationpackages(RunningApplicationPackages);
                                    send.setAppversion(version);
                                    send.setFlag(String.valueOf(isMockEnable));
                                    send.setP1Notes(productDetail1txt);
                                    send.setP2Notes(productDetail2txt);
                                    send.setP3Notes(productDetail3txt);
                                    send.setP4Notes(productDetail4txt);
                                    send.setJvftm(Coaching.toString());
                                    send.setJvbuh(BUH.toString());
                                    send.setJvgm(GM.toString());
                                    send.setJvcoo(COO.toString());
                                    send.setJvcd(CDS.toString());
                                    send.setJvpm(PM.toString());
                                    send.setExpenseDataJson(expenseJson);
                                    send.setVisitShiftPKMultiaddID("-1");
                                    if (sharedpreferences.getBoolean("autoStart", false)) {
                                        send.setAutoActivityStart("1");
                                    } else {
                                        send.setAutoActivityStart("0");
                                    }
                                    send.setCallDitanceForMobile(CallDitanceForMobile);
                                    send.setIMEIAddress(IMEI_Number_Holder);
                                    send.setIsLive("1");

                                    send.setCallno(String.valueOf(callCount));
                                    callJsonToSends.add(send);
                                    String finalJson2 = gson.toJson(callJsonToSends, collectionType);
                                    new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(finalJson2);
                                    return;
                                } else {
                                    Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (isplan) {
                                if (ExtraClass.isSingle)
                                    unplanAndPlanCallwithSingle();
                                else
                                    planCallwithGroup();
                            } else {
                                if (ExtraClass.isSingle)
                                    unplanAndPlanCallwithSingle();
                                else
                                    unplanCallwithGroup();
                            }
                            if (checkInRange()) {
                                db.open();
                                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                }.getType();
                                List<PdfEDetailFileRecord> dbResp1 = new ArrayList<>();
                                dbResp1 = db.getPdfFilesRecord("");
                                String pdfFiles = gson.toJson(dbResp1, collectionType);
                                db.close();

                                db.open();

                                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                }.getType();
                                List<VideoEDetailFileRecordModel> dbResp3 = new ArrayList<>();
                                int size = dbResp3.size();
                                dbResp3 = db.getVideoFilesRecord();
                                String videoFiles = gson.toJson(dbResp3, collectionType);

                                db.close();

                                collectionType = new TypeToken<List<DocNew>>() {
                                }.getType();

                                db.open();
                                List<DocNew> docNewsList = db.getNewDoc();
                                db.close();
                                String json = gson.toJson(docNewsList, collectionType);

                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();

                                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                }.getType();
                                db.open();
                                List<SurveyDataSendingJson> surveyDataSendingJsons = db.getSurveyCalExe();
                                db.close();
                                String json2 = gson.toJson(surveyDataSendingJsons, collectionType);
                                collectionType = new TypeToken<List<ProfileDataJson>>() {
                                }.getType();
                                String json3 = gson.toJson(statusList, collectionType);
                                db.open();

                                callCount = db.getCallCount(datte) + 1;

                                db.close();
                                callJsonToSends = new ArrayList<CallJsonToSend>();
                                final CallJsonToSend send = new CallJsonToSend();

                                send.set_ter(sharedpreferences.getString("hrchy", ""));
                                send.setIsPlanned(isplann);
                                send.setDate(datte);
                                send.setStartTime(startimee);
                                send.setDocDetail(docdetail);
                                send.setEndTime(endtimee);
                                send.setActivity(activityIds.get(activity.getSelectedItemPosition()));
                                send.setReason(Callreason);
                                send.setProduct1(p11);
                                send.setProduct2(p22);
                                send.setProduct3(p33);
                                send.setProduct4(p44);
                                send.setSample1(s11);
                                send.setSampleQty1(sq11);
                                send.setSample2(s22);
                                send.setSampleQty2(sq22);
                                send.setSample3(s33);
                                send.setSampleQty3(sq33);
                                send.setReminder1(r11);
                                send.setReminder2(r22);
                                send.setReminder3(r33);
                                send.setJvflm(FLM.toString());
                                send.setJvslm(SLM.toString());
                                send.setGift(gift1);
                                send.setGiftQty(giftQuantity1);
                                send.setCallNotes(callnotes);
                                send.setEmployeeId(employeeid);
                                send.setCoaching(Coaching.toString());
                                send.setLati(String.valueOf(latitude));
                                send.setLongi(String.valueOf(longitude));
                                send.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                send.setCallType(callType);
                                send.setGroupIdPlanned("0");
                                send.setExecutionDateTime(formattedDateToSend);
                                send.setEdetailingJson(pdfFiles);
                                send.setDoctorDetailsJson(json);
                                send.setFileDataJson("");
                                send.set_Docname(_docName);
                                send.set_st(st.getSelectedItem().toString());
                                send.set_et(et.getSelectedItem().toString());
                                send.set_issend("");
                                send.setPurposeID(purposId);
                                send.setSurveyFormJson(json2);
                                send.setProfileDataJson(json3);
                                send.setVideosDetailingJson(videoFiles);
                                send.setModelnumber(deviceName + " " + deviceMan);
                                send.setApplicationpackages(RunningApplicationPackages);
                                send.setAppversion(version);
                                send.setFlag(String.valueOf(isMockEnable));
                                send.setP1Notes(productDetail1txt);
                                send.setP2Notes(productDetail2txt);
                                send.setP3Notes(productDetail3txt);
                                send.setP4Notes(productDetail4txt);
                                send.setJvftm(Coaching.toString());
                                send.setJvbuh(BUH.toString());
                                send.setJvgm(GM.toString());
                                send.setJvcoo(COO.toString());
                                send.setJvcd(CDS.toString());
                                send.setJvpm(PM.toString());
                                send.setExpenseDataJson(expenseJson);
                                send.setVisitShiftPKMultiaddID("-1");
                                if (sharedpreferences.getBoolean("autoStart", false)) {
                                    send.setAutoActivityStart("1");
                                } else {
                                    send.setAutoActivityStart("0");
                                }
                                send.setCallDitanceForMobile(CallDitanceForMobile);
                                send.setIMEIAddress(IMEI_Number_Holder);
                                send.setIsLive("0");

                                send.setCallno(String.valueOf(callCount));
                                callJsonToSends.add(send);
                                String finalJson = gson.toJson(callJsonToSends, collectionType);
                                // Offline: the call is stored once a GPS fix has been obtained
                                LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                                    new GPSLocation(callJsonToSends.get(0)).execute();
                                else
                                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialogs = alertDialogBuilder.create();
            alertDialogs.show();
        }

    }

    public static class SelectDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        ConnectionDetector connectionDetector;
        Boolean isInternetPresent = true;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            populateSetDate(year, month, day);
        }

        public void populateSetDate(int year, int month, int day) {
            date1.setText(month + 1 + "/" + day + "/" + year);
            connectionDetector = new ConnectionDetector(
                    getActivity());
            isInternetPresent = connectionDetector
                    .isConnectingToInternet();
            if (isInternetPresent) {
                new BackgroundTaskPreday(getActivity())
                        .execute("Internet");
            }
            Frag_expense.setEnabledDisabledSpinner(date1.getText().toString(),getActivity());
        }
    }
    public void fakeCallAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Fake Gps");
        builder.setCancelable(false);
        builder.setMessage("Please close all fake GPS applications and uncheck  \"Allow mock locations\" option from settings.");
        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(getActivity(), DayViewActivity.class);
                startActivity(i);
                dialog.dismiss();
                getActivity().finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Swallow the back key so the dialog cannot be dismissed
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }
       public void mapsFrag()
    {
        fakeCallDetection();
        if (mLastLocation != null) {
            if (mLastLocation.getLatitude() != 0
                    && mLastLocation.getLongitude() != 0) {
                lati = mLastLocation.getLatitude();
                longi = mLastLocation.getLongitude();

                MapsActivity dialog = new MapsActivity();
                FragmentTransaction ft = getActivity()
                        .getSupportFragmentManager().beginTransaction()
                        .addToBackStack("Frag_Planned");
                Bundle bundle = new Bundle();
                bundle.putDouble("Lati", lati);
                bundle.putDouble("Longi", longi);
                bundle.putString("ContactName", doc.getText().toString());
               bundle.putDouble(
                        "ContactLati",
                        docLongitude.get(docname.indexOf(docNameValue)).equals(
                                "Select Doctor") ? 0.0 : Double
                                .parseDouble(docLatitutde.get(docname
                                        .indexOf(docNameValue))));

                bundle.putDouble(
                        "ContactLongi",
                        docLongitude.get(docname.indexOf(docNameValue)).equals(
                                "Select Doctor") ? 0.0 : Double
                                .parseDouble(docLongitude.get(docname
                                        .indexOf(docNameValue))));

                bundle.putBoolean("isMock", isMockEnable);
                // "12-Name" gives id "12" and name "Name"; a group call (no single doctor) passes
                // the "Select Doctor" placeholder as both.
                bundle.putString("doctorName", docnameonly.get(docname.indexOf(docNameValue)));
                bundle.putString("doctorId", docNameValue.split("-")[0]);
                bundle.putString("ApplicationPackages",
                        RunningApplicationPackages);
                bundle.putString("DoctorId",
                        doccode.get(docname.indexOf(doc.getText().toString())));
                bundle.putString("DoctorName", docnameonly.get(docname
                        .indexOf(doc.getText().toString())));
                dialog.setArguments(bundle);
                dialog.show(ft, "FullScreenDialog");
            } else {
                Toast.makeText(getActivity(),
                        "Please Try Again Error Getting Location",
                        Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(
                    getActivity(),
                    "Couldn't get the location. Make sure location is enabled on the device",
                    Toast.LENGTH_LONG).show();

        }

    }
   @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 20:
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, 0);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.READ_PHONE_STATE, 0);
                perms.put(Manifest.permission.CAMERA, 0);
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    getActivity().finish();
                    // Permission Granted
                    Intent reFresh = new Intent(getActivity(),
                            DayViewActivity.class);
                    startActivity(reFresh);
                } else {
                   AlertBox();
                }
                break;
        }
    }

   @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

  public static boolean isGpsEnabled(Context mContext) {
        if (Build.VERSION.SDK_INT < 19) {
            String provider = Settings.Secure.getString(
                    mContext.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(provider)) {
                return false;
            }
            return provider.contains("gps");
        } else {
            final int locationMode;
            try {
                locationMode = Settings.Secure.getInt(
                        mContext.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY
                    || locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        }
    }
    /**
     * Receives the location result from the map screen and continues the call execution
     */
    public class Updatedetailadmins extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intet1) {
            Bundle resultData = intet1.getExtras();
            lati = resultData.getDouble("Lati");
            longi = resultData.getDouble("Longi");
            isMockEnableFromMap = resultData.getBoolean("isMock");
            RunningApplicationPackages = "";
            RunningApplicationPackages = resultData
                    .getString("ApplicationPackages");
            CallDitanceForMobile = resultData.getString("mobileDistance");

            if (samples) {
                callExecutionAlert();
            } else {
                if (s1.getSelectedItemPosition() != 0) {
                    int visit = vsq1;
                    callExecutionAlert(visit);
                } else if (s2.getSelectedItemPosition() != 0) {
                    int visit = vsq2;
                    callExecutionAlert(visit);
                } else if (s3.getSelectedItemPosition() != 0) {
                    int visit = vsq3;
                    callExecutionAlert(visit);
                } else if (gift.getSelectedItemPosition() != 0) {
                    gifted = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                    callExecutionAlert(gifted);
                }
                samples = false;
            }
        }
    }

    int gifted;

   /**
    * Returns true without a distance test for a group call (no single doctor, the placeholder at
    * index 0) or when the doctor's stored coordinates are both empty or both "0". Otherwise it
    * measures from the doctor to lati/longi. docNameValue must be in docname, because indexOf
    * gives -1 otherwise and get(-1) throws.
    */
   public boolean checkInRange() {
        if (docname.indexOf(docNameValue) == 0 || ((docLatitutde.get(docname.indexOf(docNameValue)).equals("")) && (docLongitude
                .get(docname.indexOf(docNameValue)).equals("")))
                || (docLatitutde.get(docname.indexOf(docNameValue)).equals("0") && (docLongitude
                        .get(docname.indexOf(docNameValue)).equals("0")))) {
            return true;
        } else {

            Location dest = new Location("");
            dest.setLatitude(Double.parseDouble(docLatitutde.get(docname
                    .indexOf(docNameValue))));
            dest.setLongitude(Double.parseDouble(docLongitude.get(docname
                    .indexOf(docNameValue))));

            Location targetLocation = new Location("");
            targetLocation.setLatitude(lati);
            targetLocation.setLongitude(longi);

            if (dest.distanceTo(targetLocation) < sharedpreferences.getInt(
                    "DoctorRadius", 0) ) {

                return true;
            }
            else
            if ((sharedpreferences.getBoolean("GeoFencingForCallExecution", false)))
            {
                return true;
            } else {
                return false;
            }

        }
    }

    SmartLocationManager locationManager;

    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {
        ProgressDialog progressDialog;
        // written on the main thread by locationFetched, polled by doInBackground's wait
        volatile double latitude, longitude;
        volatile boolean isMockEnables;
        MyLocationListener mlocListener;
        CallJsonToSend data;
        volatile boolean isBundleData = false;


        GPSLocation(CallJsonToSend data) {
            isMockEnables = false;
            latitude = 0;
            longitude = 0;
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Processing...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            } catch (Exception e) {
            }
            // SmartLocation Code
            locationManager = new SmartLocationManager(getActivity(), getActivity(), this, 2, 100, 10000L, 1000L, 2);
            if (ActivityCompat.checkSelfPermission(getActivity()
                    , Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertBox();
            }
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            ArrayList<String> myList = new ArrayList<>();
            if (Looper.myLooper() == null) {
                Looper.myLooper();
                Looper.prepare();
            }
            boolean flag = false;
            // Wait until a location with extras has been fetched
            while (!flag) {
                if (latitude != 0.0 && longitude != 0.0) {
                    if (isBundleData) {
                        myList.add(String.valueOf(latitude));
                        myList.add(String.valueOf(longitude));
                        myList.add(String.valueOf(isMockEnables));
                        flag = true;
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                                        PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    AlertBox();
                                } else {
                                    // SmartLocation abort fetching location
                                    locationManager.abortLocationFetching();
                                }
                            }
                        });
                    }
                }
            }
            return myList;
        }

        @Override
        public void locationFetched(Location location, Location lastBestLocation, String locProvider, String type) {
            Bundle b = location.getExtras();
            if (b == null) {
                isBundleData = false;
            } else {
                isBundleData = true;
                String provider = location.getProvider();
                boolean isMocks = (b != null) && b.getBoolean("mockLocation", false);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
                String locationTime = sdf.format(location.getTime());
                if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                    Log.d("Location", "Time GPS: " + locationTime);
                } else {
                    Log.d("Location", "Time Device (" + location.getProvider() + "): " + locProvider);
                }
                isMockEnables = isMocks;
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(ArrayList<String> spec) {
            try {
                fakeCallDetectionSaveItForLater(isMockEnables);
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

            } catch (Exception e) {
            }
            data.setLati(spec.get(0));
            data.setLongi(spec.get(1));
            data.setFlag(spec.get(2));
            data.setApplicationpackages(RunningApplicationPackages);
            getActivity().runOnUiThread(new Runnable() {

                public void run() {
                    db.open();
                    db.updateCacheData(date1.getText().toString(), data.getIsPlanned(), "unExecutedPlan");
                    db.close();
                    db.open();
                    db.delSurveyCalExe();
                    db.close();
                    updatingExpenseDetailIfOutbackgiven(data);

                    String xyz = date1.getText().toString();
                    String[] SplitDates = xyz.split("/");
                    if (ExtraClass.isSingle) {
                        if (drisok == true) {

                            db.open();
                            db.insertDoctorForToday(Integer.valueOf(doccode.get(docname.indexOf(docNameValue)))
                                    , Integer.valueOf(SplitDates[1]), Integer.valueOf(SplitDates[0]), Integer.valueOf(SplitDates[2]));
                            db.close();
                        }
                    } else {
                        // Split the doctor codes of a multi-doctor call
                        String[] doctorDetails = data.getDocDetail().split(",");

                        for (int i = 0; i < doctorDetails.length; i++) {
                            if (drisok == true) {
                                db.open();
                                db.insertDoctorForToday(Integer.valueOf(doctorDetails[i])
                                        , Integer.valueOf(SplitDates[1]), Integer.valueOf(SplitDates[0]), Integer.valueOf(SplitDates[2]));
                                db.close();
                            }
                        }
                    }
                    ActivityData_Model ActivitydataModel;
                    dateFormatsForActivityDAta = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar params_Calendar = Calendar.getInstance();
                    ActivitydataModel = new ActivityData_Model();
                    ActivitydataModel.setEmployeeId(sharedpreferences.getString("empid", ""));
                    ActivitydataModel.setLatitude(String.valueOf(latitude));
                    ActivitydataModel.setLongitude(String.valueOf(longitude));
                    ActivitydataModel.setDistance(String.valueOf(0.0));
                    ActivitydataModel.setTotalDistance(String.valueOf(0.0));
                    ActivitydataModel.setIsMock(String.valueOf(isMockEnable));
                    ActivitydataModel.setRunningApplicationPackages(String.valueOf(data.getApplicationpackages()));

                    ActivitydataModel.setActivityStatus(String.valueOf(activitystatus));

                    ActivitydataModel.setActivityType("activityStart");
                    ActivitydataModel.setMobileDateTime(dateFormatsForActivityDAta.format(params_Calendar.getTime()));
                    ActivitydataModel.setCreateDatetime(dateFormatsForActivityDAta.format(params_Calendar.getTime()));
                    ActivitydataModel.setIsActive(String.valueOf(true));
                    ActivitydataModel.setMobilePackageName(String.valueOf(data.getApplicationpackages()));
                    ActivitydataModel.setMacAddress(String.valueOf(data.getMacaddress()));
                    ActivitydataModel.setAppVersion(version);
                    ActivitydataModel.setExecutionDateTime(dateFormatsForActivityDAta.format(params_Calendar.getTime()));
                    db.open();
                    db.insertActivityData(data.getEmployeeId(), data.getLati(), data.getLongi(),
                            ActivitydataModel.getDistance(), data.getFlag(), data.getApplicationpackages(), ActivitydataModel.getActivityStatus(),
                            ActivitydataModel.getActivityType(), ActivitydataModel.getTotalDistance(), ActivitydataModel.getAppVersion(), ActivitydataModel.getExecutionDateTime(), ActivitydataModel.getDate());
                    db.close();
                    try {
                        String expenseDatanew = data.getExpenseDataJson();
                        JSONArray jsonArray;
                        JSONObject jsonObject;
                        jsonArray = new JSONArray(expenseDatanew);
                        jsonObject = new JSONObject();
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            JSONArray jArray = new JSONArray(jsonObject1.getString("expenseData"));
                            jsonObject = jArray.getJSONObject(0);
                            if (activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
                                db.open();
                                db.insertExpenseActivity(ActivitydataModel.getEmployeeId(), ActivitydataModel.getLatitude()
                                        , ActivitydataModel.getLongitude(), ActivitydataModel.getDistance(), ActivitydataModel.getIsMock()
                                        , ActivitydataModel.getRunningApplicationPackages(), data.getExpenseDataJson(), "Expense with Call",
                                        ActivitydataModel.getTotalDistance(), date1.getText().toString(), jsonObject.getString("ActivityTypeID"));

                                db.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Add pending samples to the day's data
                    if (pp1) {
                        pp1 = false;
                        setData(s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid1, prodSkuname1);
                    }
                    if (pp2) {
                        pp2 = false;
                        setData(s2, sq2, samplequantity2, drsamplequantity2, "S", prodSkuid2, prodSkuname2);
                    }
                    if (pp3) {
                        pp3 = false;
                        setData(s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid3, prodSkuname3);
                    }

                    data.set_issend("UnSync Call");
                    db.open();
                    db.addCallWithObject(data);
                    db.close();
                    alert("The Calls is Saved in your Local Database");
                    db.open();
                    db.dumpEdetailPdfFiles();
                    db.dumpPdfFilesRecord();
                    db.dumpVideoFilesRecord();
                    db.close();

                    Intent dayview = new Intent(getActivity(), DayViewActivity.class);
                    startActivity(dayview);
                    getActivity().finish();

                }
            });
        }
    }

    private class BackgroundTask extends AsyncTask<String, String, Void> {
        private ProgressDialog dialog;
        CallJsonToSend callJsonToSend;

        public BackgroundTask(Activity activity, CallJsonToSend callJsonToSend) {
            try {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
            }
            this.callJsonToSend = callJsonToSend;
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            writeToFile(params[0], callJsonToSend);
            return null;
        }
    }

}
