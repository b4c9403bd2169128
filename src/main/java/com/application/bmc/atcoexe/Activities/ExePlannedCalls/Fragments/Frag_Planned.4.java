package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import java.util.ArrayList;
import java.util.List;

public class Frag_Planned extends Fragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener {

    static SharedPreferences sharedpreferences;
    Database db;

    EditText note,add,sq1,sq2,sq3,giftQuantity,product4details,product3details,product2details,product1details ;

    Spinner reason, activity,purpose,r1,r2,r3,p1,p2,p3,p4,s1,s2,
            s3,gift;

    String purposId="";

    ArrayList<String> purposeItems =new ArrayList<>();
    ArrayList<String> purposeId =new ArrayList<>();

    // Location updates intervals in ms
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3;

    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;

    private LocationRequest mLocationRequest;

    List<String> reasonName = new ArrayList<String>();
    List<String> reasonCode = new ArrayList<String>();
    List<String> giftid = new ArrayList<String>();
    List<String> giftname = new ArrayList<String>();
    List<String> giftfullname = new ArrayList<String>();

    /**
     * Fills the reason spinner. Index 0 in both lists is the placeholder, so spinner position i
     * maps to reasonCode.get(i). Fresh lists on each call mean a refill does not duplicate
     * entries. db must be assigned before this runs.
     */
    private void FillReason() {

        reasonName = new ArrayList<String>();
        reasonCode = new ArrayList<String>();

        reasonName.add(0, "Select Reason");
        reasonCode.add(0, "Select Reason");

        db.open();
        ArrayList<ArrayList<String>> rs = db.getAllCallReason();
        db.close();

        // Each row must have at least two columns: column 0 is the code and column 1 is the
        // display name.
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
                // Position 0 is the "Select Reason" placeholder.
                if (i!=0){
                    p1.setEnabled(false); s1.setEnabled(false); sq1.setEnabled(false); product1details.setEnabled(false);
                    p2.setEnabled(false); s2.setEnabled(false); sq2.setEnabled(false); product2details.setEnabled(false);
                    p3.setEnabled(false); s3.setEnabled(false); sq3.setEnabled(false); product3details.setEnabled(false);
                    p4.setEnabled(false); product4details.setEnabled(false);
                    r1.setEnabled(false); r2.setEnabled(false); r3.setEnabled(false);
                    gift.setEnabled(false); giftQuantity.setEnabled(false);
                    note.setEnabled(false);
                }else {
                    p1.setEnabled(true); s1.setEnabled(true); sq1.setEnabled(true);
                    p2.setEnabled(true); s2.setEnabled(true); sq2.setEnabled(true);
                    p3.setEnabled(true); s3.setEnabled(true); sq3.setEnabled(true);
                    p4.setEnabled(true); product4details.setEnabled(true);
                    r1.setEnabled(true); r2.setEnabled(true); r3.setEnabled(true);
                    gift.setEnabled(true); giftQuantity.setEnabled(true);
                    note.setEnabled(true);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

    }

    /**
     * Fills the purpose spinner from preferences. "PurposeOfMeeting" holds the count, and each
     * entry i is stored under "PurposeName_i" and "PurposeID_i". A missing key yields "". A count
     * of 0 leaves only the placeholder.
     */
    private void FillPurpose() {

         /*Purpose Of Meeting*/
        String[] arrayData = {"Select Purpose", "A", "B", "C"};
        purposeItems = new ArrayList<String>();
        purposeId = new ArrayList<String>();
        purposeItems.add(0, "Select Purpose");
        purposeId.add(0,"Select Purpose");
        // sharedpreferences is static and shared by all instances, so it must be set before this
        // runs.
        int counter = sharedpreferences.getInt("PurposeOfMeeting", 0);
        for (int i = 0; i < counter; i++) {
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
                if (i!=0) {
                    // Index 0 in purposeId is the placeholder, so spinner position i lines up with
                    // the stored id. Choosing the placeholder resets purposId to "".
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
     * Fills the gift spinner. Entries are read only when "giftArraySize" exists, so an absent key
     * leaves just the placeholder. Ids are stored as ints and kept as strings, and a missing id
     * reads as "0".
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
                // The test matches the label text rather than the position, so any entry whose
                // name is exactly "Select Gift" also disables and clears the quantity.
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
     * Returns the position of the first item matching myString, ignoring case. It returns 0 when
     * nothing matches or the spinner is empty, which lands on the placeholder for spinners that
     * have one.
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

    public void hideKeyboard() {
        // hide the keyboard
        View focusedView = getActivity().getCurrentFocus();
        // When no view has focus there is no window token to use, so nothing is hidden.
        if (focusedView != null) {
            focusedView.clearFocus();
            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focusedView.getWindowToken(), 2);
        }
    }

    /**
     * Only SERVICE_VERSION_UPDATE_REQUIRED returns false. Every other result code, including
     * SUCCESS, returns true.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
               // The result of this dialog reaches onActivityResult with request code 1000.
               Dialog error =  GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
                        1000);
                // The dialog cannot be dismissed, so the user must go through the update flow.
                error.setCancelable(false);
                error.setCanceledOnTouchOutside(false);
                error.show();
            } else {
                Toast.makeText(getActivity(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
               // When the error cannot be recovered, the host activity closes.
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
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Creating location request object
     * */
    protected void createLocationRequest() {
        // The request gets updates about every 7 s, never faster than every 2.5 s, and only after
        // the device moves at least 3 m.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    public void alert(String s){
        Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
    }

}
