/*
 * Static helpers shared across activities: reading device identifiers (Wi-Fi MAC address, per-slot
 * IMEI, a DRM unique ID), appending text to a dated log file in the external cache, opening a mail
 * chooser with file attachments, reading the app version name and checking airplane mode. Log
 * returns the path it wrote, and that path can be passed in the attachments list of sendReport.
 * Both phone-identifier readers check READ_PHONE_STATE first. When it is missing, getImeiOfPhone
 * shows AlertBox, which sends the user to this app's settings page, while getUniqueID just returns
 * an empty string.
 */
package com.application.bmc.atcoexe.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.application.bmc.atcoexe.Application.MainApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ExtraClass {
    public static boolean isSingle = false;
    public static boolean isplanned = false;
    public static boolean isOk = false;

    public static String WeatherApiUrl = "http://api.worldweatheronline.com/premium/v1/";

    public static String url = "http://203.0.113.10/AtcoCRM_MobileService/";
    public static String urlCall = "http://203.0.113.10/AtcoCRM/webservice/";
    public static String urlCallForFileLoading = "http://203.0.113.10/AtcoCRM/";
    public static String URL = "http://203.0.113.10/AtcoCRM/webservice/app_login.asmx?Wsdl";

    public static String MyPREFERENCES = "appsetForATCOPharma";
    /**
     * Assigned on every call to the first sendReport and read in that same call for the stored
     * mobile number; it stays null until that method runs.
     */
    static SharedPreferences sharedpreferences;
    /**
     * Request code passed to startActivityForResult when AlertBox opens the app settings screen,
     * so the result can be matched in the calling activity.
     */
    private static final int REQUEST_PERMISSIONS = 20;

    /**
     * When Wi-Fi is on, the address is read and returned without changing anything. When it is
     * off, the radio is switched on just long enough to read the address and then switched off
     * again, so the user's Wi-Fi state is restored.
     */
    public static String UDIDMacAddress(Activity act) {
        WifiManager manager = (WifiManager) act.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean wifiEnabled = manager.isWifiEnabled();
        String mAndroid = "";
        if (wifiEnabled) {
            WifiInfo wInfo = manager.getConnectionInfo();
            return mAndroid = wInfo.getMacAddress();
        } else {
            manager.setWifiEnabled(true);
            WifiInfo wInfo = manager.getConnectionInfo();
            mAndroid = wInfo.getMacAddress();
            manager.setWifiEnabled(false);
        }

        return mAndroid;
    }

    /**
     * Same steps as the Activity overload, but it takes any Context and calls getSystemService on
     * it directly rather than on the application context.
     */
    public static String UDIDMacAddress(Context act) {
        WifiManager manager = (WifiManager) act.getSystemService(Context.WIFI_SERVICE);
        boolean wifiEnabled = manager.isWifiEnabled();
        String mAndroid = "";
        if (wifiEnabled) {
            WifiInfo wInfo = manager.getConnectionInfo();
            return mAndroid = wInfo.getMacAddress();
        } else {
            manager.setWifiEnabled(true);
            WifiInfo wInfo = manager.getConnectionInfo();
            mAndroid = wInfo.getMacAddress();
            manager.setWifiEnabled(false);
        }


        return mAndroid;
    }

    /**
     * For an InputFilter: the inserted text without the blocked characters, or null (keep it as
     * typed) when it holds none. Typing "#" alone is dropped; pasting "a#" keeps only "a".
     */
    public static CharSequence dropBlocked(CharSequence source, int start, int end, String blocked) {
        // A null source means there is nothing to filter, so the input is left as typed.
        if (source == null) return null;
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) if (blocked.indexOf(source.charAt(i)) < 0) kept.append(source.charAt(i));
        // Equal lengths mean no character was dropped. Returning null then tells the filter to
        // accept the source unchanged rather than a copy; for "ab" with blocked "#", kept has
        // length 2 and end - start is 2, so null is returned.
        return kept.length() == end - start ? null : kept.toString();
    }

    /**
     * Appends body as given, with no newline or timestamp added, to a per-day file under ATCOLogs
     * in the external cache. Returns the file path on success, null if the directory cannot be
     * created, and an empty string on a write error.
     */
    public static String Log(String body) {
        File log_dir = new File(MainApplication.getAppContext().getExternalCacheDir() + "/" + "ATCOLogs");
        String log_filename = null;

        if (!log_dir.exists()) {
            if (!log_dir.mkdirs()) {
                return null;
            }
        }

        // Only the day goes into the file name, so every call on the same day appends to the same
        // file.
        String datetime = new SimpleDateFormat("ddMMyyyy").format(new Date());
        log_filename = "Logs_" + datetime + ".log";

        File log_file = new File(log_dir.getPath() + File.separator + log_filename);

        FileWriter fw = null;
        try {
            // The true flag opens the file in append mode, so entries written earlier that day are
            // kept.
            fw = new FileWriter(log_file, true);
            String logs = body;

            fw.append(logs);
            fw.flush();
            fw.close();
            return log_file.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Builds a multi-attachment mail intent limited to one mail package and appends " =>" plus the
     * stored MobileNumber (empty if unset) to the body. Returns true even when that package is
     * absent and no chooser is shown; an ActivityNotFoundException from startActivity is passed on
     * to the caller.
     */
    public static boolean sendReport(Context c, String subject, String body, List attachments) throws ActivityNotFoundException {
        sharedpreferences = c.getSharedPreferences(MyPREFERENCES,
                c.MODE_PRIVATE);
        // Splitting on commas lets one string hold several recipients; a single address yields a
        // one-element array.
        List<String> receipientList = Arrays.asList("logs@mailhost.example".split(","));
        String[] to = receipientList.toArray(new String[receipientList.size()]);

        try {
            PackageManager pm = c.getPackageManager();
            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            sendIntent.setType("message/rfc822");
            // Throws NameNotFoundException when the package is not installed, which jumps to the
            // catch before any activity is started.
            pm.getPackageInfo("com.google.android.gm", PackageManager.GET_META_DATA);
            sendIntent.setPackage("com.google.android.gm");

            sendIntent.putExtra(sendIntent.EXTRA_EMAIL, to);

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, body + " =>" + sharedpreferences.getString("MobileNumber", ""));

            if (attachments != null) {
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (int i = 0; i < attachments.size(); i++) {
                    // Each element becomes a path through toString. Paths with no existing file
                    // are skipped without notice, so the stream list may end up empty.
                    File fileIn = new File(attachments.get(i).toString());
                    if (fileIn.exists()) {
                        Uri u = Uri.fromFile(fileIn);
                        uris.add(u);
                    }
                }

                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }

            c.startActivity(Intent.createChooser(sendIntent, "Send Log File"));

        } catch (PackageManager.NameNotFoundException e) {
            // Gmail is not installed; nothing is sent
        }
        return true;
    }

    /**
     * Handles attachments like the other overload, but takes To, Cc and Bcc arrays from the caller
     * and sets no package. The chooser can therefore list every app that handles the mail type,
     * and the body is sent unchanged.
     */
    public static boolean sendReport(Context c, String[] mailto, String[] cc, String[] bcc, String subject, String body, List attachments) throws ActivityNotFoundException {
        Intent gmail = new Intent(Intent.ACTION_SEND_MULTIPLE);
        gmail.setType("message/rfc822");

        gmail.putExtra(Intent.EXTRA_EMAIL, mailto);
        gmail.putExtra(Intent.EXTRA_CC, cc);
        gmail.putExtra(Intent.EXTRA_BCC, bcc);
        gmail.putExtra(Intent.EXTRA_SUBJECT, subject);
        gmail.putExtra(Intent.EXTRA_TEXT, body);
        if (attachments != null) {
            ArrayList<Uri> uris = new ArrayList<Uri>();
            for (int i = 0; i < attachments.size(); i++) {
                File fileIn = new File(attachments.get(i).toString());
                if (fileIn.exists()) {
                    Uri u = Uri.fromFile(fileIn);
                    uris.add(u);
                }
            }

            gmail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }

        c.startActivity(Intent.createChooser(gmail, "Send Log File"));
        return true;
    }

    /**
     * Returns an empty string after showing AlertBox when READ_PHONE_STATE is missing. Otherwise
     * it returns the device IDs, or "no imei" when the result is null or empty.
     */
    public static String getImeiOfPhone(Activity act) {
        String Gimei = "";
        TelephonyManager telephonyManager;
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            AlertBox(act);
        } else {

            telephonyManager = ((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE));
            String imei = "";
            // From API 23 every slot is read and the IDs are joined with commas, so two slots give
            // "id0,id1". Because string concatenation is used, a slot with no ID adds the text
            // "null".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int phoneCount = telephonyManager.getPhoneCount();
                for (int slotIndex = 0; slotIndex < phoneCount; slotIndex++) {
                    //getting imei number
                    if (slotIndex == phoneCount - 1) {
                        imei = imei + telephonyManager.getDeviceId(slotIndex);
                    } else {
                        imei = imei + telephonyManager.getDeviceId(slotIndex) + ",";
                    }

                }
            } else {
                // Below API 23 only the single-slot call is available; the null check further down
                // covers a missing value.
                imei = telephonyManager.getDeviceId();
            }
            Gimei = imei;


            if (Gimei == null || Gimei.equals("")) {
                Gimei = "no imei";
            }
        }

        return Gimei;
    }


    /**
     * Returns unique identifier for the device.
     *
     * @param context Context.
     * @return Unique identifier for the device.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getUniqueID(Activity context) {
        // Unlike getImeiOfPhone, a missing permission returns an empty string here without
        // prompting the user.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            return "";
        } else {
            final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
            MediaDrm wvDrm = null;
            try {
                // Any exception while creating the DRM object or reading the property falls into
                // the catch, and the method then ends by returning null.
                wvDrm = new MediaDrm(WIDEVINE_UUID);
                byte[] widevineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
                // The bytes are formatted as a bracketed, comma-separated list of signed decimals
                // rather than hex, so any code comparing IDs must use the same format.
                return Arrays.toString(widevineId);
            } catch (Exception e) {
                // failed to read Widevine ID, ignore
            } finally {
                // Releasing in finally frees the DRM object on both the success path and the
                // failure path.
                if (wvDrm != null) {
                    wvDrm.release();
                }
            }
        }


        return null;
    }

    /**
     * Despite the name, returns this app's version name, or "not available" if the package lookup
     * fails.
     */
    public static String getPackageName(Context c) {
        String packageName = "not available";
        try {
            packageName = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * A non-cancelable dialog whose only button opens this app's details screen in system settings
     * so the user can grant permissions there. The result comes back to the activity tagged with
     * REQUEST_PERMISSIONS.
     */
    public static void AlertBox(final Activity act) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(act);
        alertBox.setTitle("Permission Should be Granted");
        alertBox.setCancelable(false);
        alertBox.setMessage("Please allow permissions to continue");

        alertBox.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", act.getPackageName(), null);
                intent.setData(uri);
                act.startActivityForResult(intent, REQUEST_PERMISSIONS );

            }
        });
        alertBox.show();
    }


    /**
     * Gets the state of Airplane Mode.
     *
     * @param context
     * @return true if enabled.
     */

    public static boolean isAirplaneModeOn(Context context) {
        // Both branches read the same system setting with a default of 0, so any non-zero value
        // counts as on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            int res = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0);
            return res == 0 ? false : true;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 0 ? false : true;
        }
        return false;

    }


}
