package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.MapsActivity;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        View.OnClickListener{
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
            // Calendar months start at 0, hence the +1. The text is month/day/year without zero
            // padding, and Frag_expense reads that same string.
            date1.setText(month + 1 + "/" + day + "/" + year);
            connectionDetector = new ConnectionDetector(
                    getActivity());
            isInternetPresent = connectionDetector
                    .isConnectingToInternet();
            // Data is fetched only when a connection is reported. The date text is set either way.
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
                // Starts a fresh DayViewActivity before finishing the current one, so the location
                // check runs again from there.
                Intent i = new Intent(getActivity(), DayViewActivity.class);
                startActivity(i);
                dialog.dismiss();
                getActivity().finish();
            }
        });

        AlertDialog dialog = builder.create();
        // Neither outside touches nor cancel can close this dialog. Together with the back-key
        // handler, Try Again is the only way out.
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
    private static class BackgroundTaskPreday extends
            AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Activity activity1;

        public BackgroundTaskPreday(Activity activity2) {
            // This dialog is replaced in onPreExecute by the one ProgressDialog.show returns.
            dialog = new ProgressDialog(activity2);
            this.activity1 = activity2;
        }

        protected void onPreExecute() {
            dialog = ProgressDialog.show(activity1, "",
                    "Fetching Data, please wait.", true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }

        protected void onPostExecute(Void heaven) {
            try {
                // Dismissal is guarded and any exception only logged, since the activity may no
                // longer be showing the dialog.
                if ((dialog != null) && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.e("IndividualExpense", e.getLocalizedMessage());
            }

        }

        @Override
        protected Void doInBackground(String... params) {

            // Only the "Internet" argument triggers the fetch. Any other value finishes without
            // work.
            if (params[0].equals("Internet")) {
                setListData(activity1);
            }
            return null;
        }

    }
       /**
        * doccode, docname, docnameonly, docLatitutde and docLongitude are parallel lists. One
        * docname index picks the matching entry in each.
        */
       String CallDitanceForMobile,docNameValue = "Select Doctor";
       List<String> doccode = new ArrayList<String>();
       ArrayList<String> docname = new ArrayList<String>();
       ArrayList<String> docnameonly = new ArrayList<String>();
       List<String> docLatitutde = new ArrayList<String>();
       List<String> docLongitude = new ArrayList<String>();
       /**
        * Static so that the static SelectDateFragment can write to it. It must be assigned before
        * the picker is used.
        */
       static EditText date1;
       public void mapsFrag()
    {
        fakeCallDetection();
        if (mLastLocation != null) {
            // A latitude or longitude of exactly 0 is treated as no usable fix.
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
                // docNameValue is split on "-" as id then name, so "12-Name" gives id "12" and
                // name "Name". Without a "-", index 1 throws.
                bundle.putString("doctorName", docNameValue.split("-")[1]);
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
    static SharedPreferences sharedpreferences;
   @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 20:
                // Each permission is seeded with 0, which equals PERMISSION_GRANTED. Any
                // permission missing from the result arrays therefore counts as granted.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, 0);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.READ_PHONE_STATE, 0);
                perms.put(Manifest.permission.CAMERA, 0);
                // This relies on permissions and grantResults being the same length and
                // index-aligned.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // On full grant the current activity closes and DayViewActivity starts fresh.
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
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static boolean samples = false;

    // latitude
    public static double lati = 0.0;
    // longitude
    public static double longi = 0.0;

  public static boolean isGpsEnabled(Context mContext) {
        // Below API 19 only the allowed-providers string exists. An empty value means no provider,
        // and GPS counts only if "gps" appears in it.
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
            // Only modes that use the GPS sensor count. Battery-saving mode returns false.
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
            // Cleared before reassignment, so a missing extra leaves it null rather than holding
            // the previous value.
            RunningApplicationPackages = "";
            RunningApplicationPackages = resultData
                    .getString("ApplicationPackages");
            CallDitanceForMobile = resultData.getString("mobileDistance");

            // With samples set, the alert takes no count. Otherwise the first spinner with a
            // selection wins, in the order s1, s2, s3, gift. If none is selected, no alert is
            // shown.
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
                    // An empty gift quantity counts as 0. Non-numeric text would throw from
                    // Integer.valueOf.
                    gifted = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                    callExecutionAlert(gifted);
                }
                // samples is reset only on this branch. When it was true, it stays true for the
                // next broadcast.
                samples = false;
            }
        }
    }

    double latitude;
    boolean isMockEnable;
    String RunningApplicationPackages;
   boolean isMockEnableFromMap;

   public class InputFilterMinMax implements InputFilter {

        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // Unparseable text, including an empty result, is rejected the same way as an
            // out-of-range value.
            return "";
        }

        /**
         * Either bound may be the larger, so isInRange(10, 1, 5) is true.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

   private InputFilter filter;
    private Location mLastLocation;

    int vsq1, vsq2, vsq3;
    int gifted;
    TextView doc;
    Spinner activity;
    EditText giftQuantity;
    Spinner gift;
    Spinner s1;
    Spinner s2;
    Spinner s3;


   /**
    * Returns true without a distance test when the doctor's stored coordinates are both empty or
    * both "0". Otherwise it measures from the doctor to lati/longi. docNameValue must be in
    * docname, because indexOf gives -1 otherwise and get(-1) throws.
    */
   public boolean checkInRange() {
        if (((docLatitutde.get(docname.indexOf(docNameValue)).equals("")) && (docLongitude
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

            // distanceTo gives metres, so DoctorRadius is read as metres. With the default of 0,
            // no distance is below it and the result rests only on the flag below.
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

}
