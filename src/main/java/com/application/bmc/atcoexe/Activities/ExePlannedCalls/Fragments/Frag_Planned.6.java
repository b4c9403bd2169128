package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.Expense.Model.Exp_Model;
import com.application.bmc.atcoexe.Activities.Expense.Model.Expense_Model;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    static EditText date1;
    boolean isMockEnable;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private Location mLastLocation;
    Activity a;
    Database db;
    Gson gson;


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();

    }

    @Override
    public void onConnectionSuspended(int we) {
        // Reconnecting brings onConnected again, which restarts location updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.mLastLocation = location;
        mLastLocation = location;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Bundle bundle = location.getExtras();
            boolean isTrue = location.isFromMockProvider();
            String provider = location.getProvider();

            if(bundle!=null) {
                // From API 23 the mock flag comes from the "mockLocation" extra, and is false when
                // extras are absent. Below API 23 the flag keeps its previous value.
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
        // The client may not be built yet, so connecting is skipped until it exists.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        checkPlayServices();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The Activity is kept for permission checks in startLocationUpdates.
        if (context instanceof Activity) {
            this.a = (Activity) context;
        }

    }

    protected void startLocationUpdates() {

        if (ActivityCompat.checkSelfPermission(
                a,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.a, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // The fine-location request uses code 20 and is made only when no rationale should be
            // shown. Either way, no updates are requested until permission exists.
            if (!ActivityCompat.shouldShowRequestPermissionRationale
                    (a, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(a,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        20);


            }
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);


    }

    public void updatingExpenseDetailIfOutbackgiven(CallJsonToSend resultCall) {
        //CheckingIf Outstation IS give
        Type type = new TypeToken<List<Expense_Model>>() {
        }.getType();
        // The expense JSON is nested: each Expense_Model carries its own JSON string that is
        // parsed as a list of Exp_Model.
        ArrayList<Expense_Model> getExp_ModeList = gson.fromJson(resultCall.getExpenseDataJson(), type);
        if (getExp_ModeList.size() > 0) {
            for (int i=0; i<getExp_ModeList.size();i++) {
                //getting Stored Data in Expense Detail

                Type type1 = new TypeToken<List<Exp_Model>>() {
                }.getType();
                ArrayList<Exp_Model> getexpModeList = gson.fromJson(getExp_ModeList.get(i).getExpenseData(), type1);
                for (int j=0;j<getexpModeList.size();j++){
                    // Only entries whose activity type ID is the string "2" trigger an update, and
                    // each match rewrites the expense detail again with the same date.
                    if(getexpModeList.get(j).getActivityTypeID().equals("2")){
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        Date date = null;
                        try {
                            // Text in date1 is read as MM/dd/yyyy; if it does not parse, the
                            // current date is used instead.
                            date = dateFormat.parse(date1.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            date = new Date();
                        }
                        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                        // Stored as yyyy-MM-dd, so the day-month order is reversed from the text
                        // field.
                        String date2 = dateFormat2.format(date);
                        db.open();
                        db.updateExpenseDetail(date2);
                        db.close();
                    }

                }
            }

        }
    }
}
