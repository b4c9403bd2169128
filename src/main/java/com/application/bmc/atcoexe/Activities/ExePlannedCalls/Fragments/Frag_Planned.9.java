package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Models.ImgView;
import com.application.bmc.atcoexe.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class Frag_Planned extends Fragment
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener{

    static SharedPreferences sharedpreferences;
    private Dialog builder;
    EditText add;
    Database db;
    Spinner s1;
    List<ImgView> statusList;

    public static List<String> appsMain;
    String RunningApplicationPackages, version;


    boolean isMockEnable;


    /**
     * Not cancelable, so the only way out is the app's details screen in system settings, where
     * permissions can be granted. It is launched with request code 20.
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
     * Builds a unique JPEG in the public Pictures directory. The name is stamped to the second,
     * and createTempFile adds its own random part, so two shots in the same second still get
     * different files.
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

    ImgViewAdapter adapters;
    public void showAttachmentDialog() {
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null);
        final Dialog addImageDialog = new Dialog(getActivity());
        addImageDialog.setTitle("Image Picker");
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null);
        addImageDialog.setContentView(view);
        addImageDialog.show();
        ImageButton mTxtCamera = addImageDialog.findViewById(R.id.add_suggestion_dialog_ib_camera);
        mTxtCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                addImageDialog.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // Create the File where the photo should go
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.i("Test", "IOException");
                }
                // The authority must equal the FileProvider authority declared for this app,
                // package name plus ".provider", or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() + ".provider", photoFile));
                // A content URI is unreadable to other apps until granted, so every activity that
                // can handle the capture intent gets read and write access to write the full-size
                // photo into photoFile.
                List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // Request code 0 is the one onActivityResult checks for the camera result.
                startActivityForResult(takePictureIntent, 0);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture with request code 0 is handled. Request 20 from AlertBox
        // returns here too and is ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Relies on photoFile still holding the file created just before the camera was
            // launched.
            final File mainfile = getImagePath();
            String filepath = mainfile.getAbsolutePath();
            String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
            // drop the trailing "+" placeholder; it is added back after the new image
            statusList.remove(statusList.size() - 1);
            // Compression is asynchronous, so the list is only rebuilt and the adapter only
            // notified in onSuccess.
            Luban.compress(mainfile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                    .putGear(3)
                    .launch(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            try {
                                // The compressed copy takes over the original's path, so the path
                                // stored in the database and shown in the list is the same one the
                                // camera wrote to. The rename is attempted only if the original
                                // was deleted.
                                if (mainfile.exists()) {
                                    if (mainfile.delete()) {
                                        file.renameTo(mainfile);
                                    }
                                }
                            } catch (Exception e) {
                                e.getLocalizedMessage();


                            }
                            db.open();
                            // Stores the image for the employee id kept in shared preferences,
                            // after compression, so the row always points at the final file.
                            db.insertDummyImg(sharedpreferences.getString("empid", ""), mainfile.getAbsolutePath(), "No", "false");
                            db.close();
                            String filepath = mainfile.getAbsolutePath();
                            String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
                            ImgView imgView = new ImgView(filename, mainfile.getAbsolutePath(), mainfile);
                            statusList.add(imgView);
                            // Re-adds the "+" entry after the new image, so the placeholder always
                            // stays the last item in the list.
                            statusList.add(new ImgView("+", null, null));
                            adapters.notifyDataSetChanged();

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();

                        }
                    });
        }
    }


    public File getImagePath() {
        return photoFile;
    }

    public void AlertForReport(String log) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.dialog_custom_error_report, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("").setCancelable(false)
                .setView(promptsView)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Logs live under the external cache directory. They are grouped into
                            // one file per day, named from the ddMMyyyy date, and that file is
                            // attached to the report.
                            File file = new File(getActivity().getExternalCacheDir() + "/" + "ATCOLogs");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            String Date = new SimpleDateFormat("ddMMyyyy").format(new java.util.Date());
                            String mFileName = "Logs_" + Date + ".log";
                            File mFile = new File(file.getPath() + File.separator + mFileName);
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
     * Same scan as fakeCallDetection, but on API 23 and up the caller's reportflag decides whether
     * installed apps are checked. Results go into appsMain and RunningApplicationPackages.
     */
    public void fakeCallDetectionSaveItForLater(boolean reportflag) {
        appsMain = new ArrayList<String>();

        try {
            // From API 23 the ALLOW_MOCK_LOCATION setting is not read. Apps are found only by
            // requesting ACCESS_MOCK_LOCATION, and every such app counts because the flag passed
            // is true.
            if (Build.VERSION.SDK_INT >= 23) {
                if (reportflag) {
                    appsMain = new ArrayList<String>();
                    List<ApplicationInfo> packages = getActivity().getPackageManager().getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        List<String> list = getGrantedPermissions(packages.get(i).packageName, true);
                    }

                }
            } else {
                // Below API 23, any value other than "0" is taken as mock locations allowed. Only
                // then are apps scanned, and only those with a started service are listed.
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

        // Joins the packages with commas and no trailing separator, e.g. ["a", "b"] gives "a,b".
        // An empty list gives an empty string.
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
     * Collects every permission the package requests, granted or not. Callers depend on its side
     * effect: a package requesting ACCESS_MOCK_LOCATION is added to appsMain, always when
     * reportFlag is true and otherwise only if isForeground says so.
     */
    List<String> getGrantedPermissions(String appPackageName, boolean reportFlag) {
        List<String> granted = new ArrayList<>();
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(appPackageName, PackageManager.GET_PERMISSIONS);

            // A package that requests no permissions leaves requestedPermissions null. The
            // exception is swallowed and an empty list is returned.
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
     * Decides from running services, not tasks. The first service belonging to the package settles
     * the answer, true only if it was started. A package with no running service gives false.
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
     * On API 23 and up this never sets isMockEnable, so the scan runs only if the flag is already
     * true when called. Below 23 the flag is refreshed from the system setting first.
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
        // The app's own versionName is recorded after every scan, whatever the scan found.
        version = info.versionName;

    }

    /**
     * Appends each stack frame to str on its own line, e.g. "Err" with two frames becomes
     * "Err\nframe1\nframe2". An exception with no frames returns str unchanged.
     */
    public String loopToStackTrace(Exception e, String str) {
        for (int i = 0; i < e.getStackTrace().length; i++) {
            StackTraceElement element = e.getStackTrace()[i];
            str += "\n" + element;
        }
        return str;
    }




    /**
     * Returns true when automatic time or automatic time zone is off; the alert has then been
     * shown and the caller should stop. Returns false only when both settings read 1. A missing
     * setting defaults to 0 and so counts as off.
     */
    public boolean CallValidationForDateTime() {
        int phoneType = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
        // Devices with and without telephony run the same check; only the branch differs.
        if (phoneType != TelephonyManager.PHONE_TYPE_NONE) {
            // From API 17 these settings are read from Settings.Global; older releases keep them
            // in Settings.System.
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
                                    // Starts the date settings screen as a new task, which also
                                    // works when the context is not an activity.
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
}
