/*
 * Runs the launch screen: on devices with a phone radio it refuses to continue until automatic
 * date and time are on, then shows the app version, reconciles the stored service addresses, and
 * starts or stops BmcService according to a saved toggle. The background Runnable myThread decides
 * from saved login flags whether to sync, then drives the progress bar to its end and opens either
 * DayViewActivity or, through getURL, Login. Syncing mostly goes through LoadFile, which downloads
 * one XML bundle and fans its child elements out into Database tables and SharedPreferences. The
 * older loaders post JSON through getJsonData instead. All paths share the static settings
 * preferences and the db helper, which is opened and closed around each individual operation.
 */
package com.application.bmc.atcoexe.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyAnswers;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.atcoexe.Api.ApiInterface;
import com.application.bmc.atcoexe.ApiClient.ApiResponse;
import com.application.bmc.atcoexe.ApiClient.RequestApi;
import com.application.bmc.atcoexe.ApiClient.RetrofitclientInstance;
import com.application.bmc.atcoexe.Application.MainApplication;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.Service.BmcService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Launch activity that gates entry to the app and refreshes local reference data before handing
 * off to the next screen.
 */
public class Splash extends AppCompatActivity {
    ProgressBar myProgressBar;
    /**
     * Progress shown on the bar. Each handler message adds 25, so the fourth message brings it to
     * exactly 100, the only value that triggers navigation.
     */
    int myProgress = 0;
    /**
     * Set from the application context in onCreate. getURL later sends it to the server so the
     * server can pick addresses for this package.
     */
    public static String PACKAGE_NAME;
    Calendar calendar;
    TextView version;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Static so that the static getJsonData can read the service address. It is assigned only in
     * the onCreate branches that pass the time check, and myThread and every loader are started
     * only from those same branches.
     */
    static SharedPreferences settings;
    DateFormat sdf;
    Gson gson;
    /**
     * Each loader opens this helper immediately before a call and closes it right after, so no
     * connection is held between steps or across XML nodes.
     */
    Database db;
    /**
     * Set together with gson while survey answers are parsed. It holds the generic
     * List<SurveyAnswers> type so that Gson serializes the list with its element type.
     */
    Type collectionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        this.setTitle("CRM");
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Java's standard property that turns off persistent HTTP connections for URL-connection
        // based clients in this process, so each request opens a fresh connection.
        System.setProperty("http.keepAlive", "false");
        calendar = Calendar.getInstance();
        db = new Database(this);


        // Phones must use automatic date and time before the app may go on
        if (((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
            // The automatic time flags live in Settings.Global from API 17 onward and in
            // Settings.System before that, so each API range reads its own table; the two branches
            // are otherwise identical.
            if (Build.VERSION.SDK_INT > 16) {

                // Both automatic time and automatic time zone must read 1 (the default when unset
                // is 0). If either is off, only the dialog is shown: version text, URL setup,
                // service control and myThread are all skipped, so the splash never advances.
                if (Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0) != 1 ||
                        Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) != 1) {

                    // The dialog is not cancelable, so OK is the only way out. Opening system
                    // settings pauses this activity, and onPause then finishes it, so the user
                    // must relaunch the app after enabling automatic time.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
                    builder.setMessage("Unable to Login, please check automatic date and time in settings")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                                    // NEW_TASK lets the settings screen start in its own task,
                                    // independent of this splash, which is about to finish.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                    builder.create().show();
                } else {
                    // Falls back to the text "not available" when the package lookup fails, and
                    // that fallback string also becomes the key updateUrls records.
                    version = (TextView) findViewById(R.id.version);
                    Context context = getApplicationContext();
                    PackageManager manager = context.getPackageManager();
                    PACKAGE_NAME = context.getPackageName();
                    String pkgname = context.getPackageName();
                    String versionName1 = null;
                    try {
                        versionName1 = manager.getPackageInfo(pkgname, 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionName1 = "not available";
                    }
                    version.setText("Version " + versionName1);


                    // Must be assigned before updateUrls and myThread run, because both read the
                    // static field without a null check.
                    settings = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    // Runs on every launch, before the background thread starts, so the stored
                    // BaseUrl and MobileServiceUrl exist before any loader builds a request from
                    // them.
                    updateUrls(versionName1, editor);
                    "0".equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));

                    myProgressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
                    // Loading and navigation happen on this worker thread. onCreate returns right
                    // away and the UI stays responsive while data downloads.
                    new Thread(myThread).start();
                    // A missing toggle counts as "OFF". OFF stops BmcService. Any other value
                    // starts it, using startForegroundService on Android 8 and later, where
                    // background services may not be started freely from the background.
                    if (settings.getString("autoRefreshToggle", "OFF").equals("OFF")) {

                        MainApplication.getAppContext().stopService(new Intent(MainApplication.getAppContext(), BmcService.class));


                    } else {

                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            MainApplication.getAppContext().startForegroundService(new Intent(MainApplication.getAppContext(), BmcService.class));


                        } else {
                            MainApplication.getAppContext().startService(new Intent(MainApplication.getAppContext(), BmcService.class));
                        }
                    }


                }

            } else if (Build.VERSION.SDK_INT <= 16) {

                if (Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME, 0) != 1 ||
                        Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) != 1) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
                    builder.setMessage("Unable to Login, please check automatic date and time in settings")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                    builder.create().show();
                } else {
                    // Same start-up sequence as the branch for newer APIs; a change to one branch
                    // has to be mirrored here and in the no-phone branch below.
                    version = (TextView) findViewById(R.id.version);
                    Context context = getApplicationContext();
                    PackageManager manager = context.getPackageManager();
                    PACKAGE_NAME = context.getPackageName();
                    String pkgname = context.getPackageName();
                    String versionName1 = null;
                    try {
                        versionName1 = manager.getPackageInfo(pkgname, 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionName1 = "not available";
                    }
                    version.setText("Version " + versionName1);


                    settings = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    updateUrls(versionName1, editor);
                    "0".equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));

                    myProgressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
                    new Thread(myThread).start();
                    if (settings.getString("autoRefreshToggle", "OFF").equals("OFF")) {

                        MainApplication.getAppContext().stopService(new Intent(MainApplication.getAppContext(), BmcService.class));


                    } else {

                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            MainApplication.getAppContext().startForegroundService(new Intent(MainApplication.getAppContext(), BmcService.class));


                        } else {
                            MainApplication.getAppContext().startService(new Intent(MainApplication.getAppContext(), BmcService.class));
                        }
                    }
                }

            }
        } else {
            // Devices whose phone type is NONE skip the automatic-time requirement entirely and go
            // straight to the normal start-up sequence.
            version = (TextView) findViewById(R.id.version);
            Context context = getApplicationContext();
            PackageManager manager = context.getPackageManager();
            PACKAGE_NAME = context.getPackageName();
            String pkgname = context.getPackageName();
            String versionName1 = null;
            try {
                versionName1 = manager.getPackageInfo(pkgname, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName1 = "not available";
            }
            version.setText("Version " + versionName1);


            settings = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            updateUrls(versionName1, editor);
            "0".equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));


            myProgressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
            new Thread(myThread).start();
            if (settings.getString("autoRefreshToggle", "OFF").equals("OFF")) {

                MainApplication.getAppContext().stopService(new Intent(MainApplication.getAppContext(), BmcService.class));


            } else {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    MainApplication.getAppContext().startForegroundService(new Intent(MainApplication.getAppContext(), BmcService.class));

                } else {
                    MainApplication.getAppContext().startService(new Intent(MainApplication.getAppContext(), BmcService.class));
                }
            }

        }

    }

    /**
     * Keeps the two stored service addresses present and stable across launches, using the
     * ExtraClass values only where nothing is stored yet. Example on a fresh install: the version
     * key is missing, so the version name is stored and both addresses are written from the
     * ExtraClass defaults. isUpdatedUrl is missing, so it is set true. BaseUrl now exists. Because
     * isUpdatedUrl is true, it is reset to false and the same addresses are written again. On the
     * next launch of that version every check is skipped.
     */
    public void updateUrls(String versionName, SharedPreferences.Editor editor) {
        // The version name itself is used as a preference key, so this block runs once for each
        // distinct installed version. Existing addresses are carried over, not reset.
        if (!settings.contains(versionName)) {
            editor.putString(versionName, versionName);
            editor.putString("BaseUrl", settings.getString("BaseUrl", ExtraClass.urlCall));
            editor.putString("MobileServiceUrl", settings.getString("MobileServiceUrl", ExtraClass.url));
            editor.commit();
        }

        // Creates the flag only when absent. Because the last block clears it to false, this runs
        // at most once per preferences file.
        if (!settings.contains("isUpdatedUrl")) {
            editor.putBoolean("isUpdatedUrl", true);
            editor.commit();
        }

        // Safety net for stores that already hold the version key but no BaseUrl; it writes both
        // addresses together so they stay paired.
        if (!settings.contains("BaseUrl")) {
            editor.putString("BaseUrl", ExtraClass.urlCall);
            editor.putString("MobileServiceUrl", ExtraClass.url);
            editor.commit();
        }

        // commit updates the in-memory preferences synchronously, so the getString calls here
        // already see values written by the earlier blocks.
        if (settings.getBoolean("isUpdatedUrl", false)) {
            editor.putBoolean("isUpdatedUrl", false);
            editor.putString("BaseUrl", settings.getString("BaseUrl", ExtraClass.urlCall));
            editor.putString("MobileServiceUrl", settings.getString("MobileServiceUrl", ExtraClass.url));
            editor.commit();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means the splash never stays in the back stack: any interruption,
        // including opening date settings, ends it.
        finish();
    }

    /**
     * Starts a full bundle download only when the device is online and the last successful bundle
     * load is missing, blank, or at least 24 hours old. Offline launches load nothing, and the
     * splash still advances.
     */
    public void LoadData() {
        cd = new ConnectionDetector(Splash.this);
        isInternetPresent = cd.isConnectingToInternet();
        // ConnectionDetector's result is stored in a field, but only this method reads it.
        if (isInternetPresent) {
            if (settings.contains("historyOfUpdateFull")) {
                String historyOfUpdateFull = settings.getString("historyOfUpdateFull", null);
                // An empty stamp is treated like a missing one and forces a reload.
                if (!historyOfUpdateFull.equals("")) {
                    // Parses the "MM/dd/yyyy HH:mm:ss" text that LoadFile writes after a
                    // successful run, using the lenient legacy Date parser.
                    Date lastUpdate = new Date(historyOfUpdateFull);
                    Date currentDate = new Date();
                    long different = currentDate.getTime() - lastUpdate.getTime();

                    // Integer division truncates to whole hours. Example: a gap of 90,000,000 ms
                    // gives 25 and reloads, while 86,000,000 ms gives 23 and skips, even though it
                    // is close to a day.
                    long diffHours = different / (60 * 60 * 1000);
                    if (diffHours >= 24) {

                        LoadFile();


                    }

                } else {

                    LoadFile();


                }


            } else {


                LoadFile();


            }

        }


    }

    /**
     * Downloads the day's data bundle for this employee as XML, writes it to a cache file, and
     * then processes each child of the first Data element by tag name. For most tags it clears a
     * database table and refills it from the JSON text inside the element; the rest go to
     * SharedPreferences. Failures inside one tag are caught there, so the other tags still load.
     * The completion stamp is written only if the download and parse get through without an
     * exception escaping the outer try.
     */
    public void LoadFile() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
        Calendar c = Calendar.getInstance();
        String formattedDate = simpleDateFormat.format(c.getTime());
        // Expects login to have stored MobileNumber and empid; both become path segments of the
        // request.
        String mobileNumber = settings.getString("MobileNumber", null).trim();
        String empId = settings.getString("empid", null);
        // The path is the stored MobileServiceUrl, then the endpoint, empId, mobile number, and
        // today's date as MM-dd-yyyy. A stored address without a trailing slash would run into the
        // endpoint name.
        String URL = settings.getString("MobileServiceUrl", "") + "MobileService.svc/DownloadFileformio" + "/" + empId + "/" + mobileNumber + "/" + formattedDate;
        HttpGet httpGet = new HttpGet(URL.trim());
        httpGet.setHeader("Content-type", "application/octet-stream");
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = null;
        try {
            response = httpClient.execute(httpGet);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Log.i("response", "" + response.toString());
        try {

            // The body is streamed to disk first, not parsed in memory, so the XML parser reads
            // from a file.
            InputStream inputStream = response.getEntity().getContent();
            // A fixed name in the external cache is reused on every run. Any leftover copy is
            // deleted and recreated so the new download never appends to old bytes.
            File xmlF = new File(getApplicationContext().getExternalCacheDir(), "test.txt");
            if (!xmlF.exists()) {
                xmlF.createNewFile();

            } else {

                xmlF.delete();
                xmlF.createNewFile();
            }

            FileOutputStream fileOutput = new FileOutputStream(xmlF);
            byte[] buffer = new byte[32768];

            int bufferLength = 0;
            try {
                // Copies in 32 KB chunks. The finally block closes both streams even if a write
                // fails part way through.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                }
            } finally {
                fileOutput.close();
                inputStream.close();
            }

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // Parsing the whole file builds the full DOM, and normalize merges adjacent text nodes
            // so each tag's JSON sits in a single first child.
            Document doc = dBuilder.parse(xmlF);
            doc.getDocumentElement().normalize();

            // Each child of <Data> carries the JSON payload of one table
            NodeList nodeList = doc.getElementsByTagName("Data");
            // Clears tables through dumpTables before any node is read, so if the download yields
            // no usable Data element, those tables are left empty.
            db.open();
            db.dumpTables();
            db.close();

            // Only the first Data element is used. Every child, including whitespace text nodes,
            // is visited, and unmatched names simply fall through all the branches.
            for (int cc = 0; cc < nodeList.item(0).getChildNodes().getLength(); cc++) {
                Node node = nodeList.item(0).getChildNodes().item(cc);

                if (node.getNodeName().equals("GetAllDoctors")) {

                    try {
                        // Each payload is the text of the element's first child. An element with
                        // no children makes item(0) null, and the resulting exception is caught by
                        // this branch's outer catch.
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        // The server sends the literal text null or Null when there is nothing to
                        // send. In that case the branch leaves the existing table untouched
                        // instead of clearing it.
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);
                                Calendar now = Calendar.getInstance();
                                int month = now.get(Calendar.MONTH);
                                int year = now.get(Calendar.YEAR);
                                db.open();
                                // Calendar.MONTH is zero-based, hence the plus one. Only doctor
                                // rows for the current month and year are removed before the
                                // insert, so other months are kept.
                                db.deleteDoctorsOfEmployee(String.valueOf(month + 1), String.valueOf(year));
                                db.close();
                                db.open();
                                // The same array feeds both the doctor list and the last-visit
                                // history.
                                db.insertDoctorsOfEmployeeBulk(jsonArray);
                                db.insertDoctorLastVisitHistoryBulk(jsonArray);
                                db.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (node.getNodeName().equals("GetAllProducts")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);
                                db.open();
                                // Product SKUs are cleared only after the JSON has parsed, so
                                // malformed text keeps the previous rows.
                                db.dumpProductsSkuDoctors();
                                db.close();

                                db.open();
                                db.insertProductsSKUBulk(jsonArray);
                                db.close();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (node.getNodeName().equals("GetAllGifts")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            // Gifts are stored as indexed preference entries rather than a table.
                            // Readers iterate from 0 to giftArraySize minus one.
                            SharedPreferences.Editor editor = settings.edit();
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);
                                editor.putInt("giftArraySize", jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Each Data value is expected as id-name. For example "12-Pen"
                                    // stores giftid_i 12 and giftname_i "Pen". Only the text
                                    // before any second hyphen is kept as the name, and a
                                    // non-numeric id stops the loop at that entry.
                                    String[] split = jsonObject.getString("Data").split("-");
                                    editor.putInt("giftid_" + i, Integer.valueOf(split[0]));
                                    editor.putString("giftname_" + i, split[1]);

                                    // Committing inside the loop means the entries before a
                                    // failing item stay saved. giftArraySize is written with the
                                    // first commit, so it can count more items than were actually
                                    // stored.
                                    editor.commit();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("predays")) {
                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            SharedPreferences.Editor editor = settings.edit();

                            try {
                                // Settings come only from the first object of the array.
                                JSONObject jsonObject = new JSONArray(nodeValue).getJSONObject(0);
                                // An empty monthly sample limit defaults to 10 and an empty
                                // pree_days defaults to 0. Non-empty values must be integers, or
                                // the whole block is abandoned before its single commit.
                                editor.putInt("sampleLimit", Integer.valueOf(jsonObject.getString("SampleLimitOfDoctorMonthly").equals("") ? "10" : jsonObject.getString("SampleLimitOfDoctorMonthly")));
                                editor.putInt("predays", Integer.valueOf(jsonObject.getString("pree_days").equals("") ? "0" : jsonObject.getString("pree_days").toString()));
                                // Server flags are the string "1" for true; any other value,
                                // including "0" or empty, stores false.
                                editor.putBoolean("autoStart", jsonObject.getString("AutoActivityStart").equals("1") ? true : false);
                                editor.putString("ContactPointMorningTime", jsonObject.getString("MorningTime"));
                                editor.putString("ContactPointEveningTime", jsonObject.getString("EveningTime"));
                                editor.putString("CityID", jsonObject.getString("CityID"));
                                editor.putString("City", jsonObject.getString("City"));
                                // Radius values have no empty-string default here, so a blank
                                // ContactRadius or DoctorRadius throws and none of these settings
                                // are saved.
                                editor.putInt("ContactRadius", Integer.valueOf(jsonObject.getString("ContactRadius")));
                                if (jsonObject.getString("GeoFencing").equals("1")) {
                                    editor.putBoolean("GeoFencing", true);

                                } else {
                                    editor.putBoolean("GeoFencing", false);

                                }
                                editor.putInt("DoctorRadius", Integer.valueOf(jsonObject.getString("DoctorRadius")));
                                if (jsonObject.getString("GeoFencingForCallExecution").equals("1")) {
                                    editor.putBoolean("GeoFencingForCallExecution", true);

                                } else {
                                    editor.putBoolean("GeoFencingForCallExecution", false);

                                }

                                editor.putBoolean("MockLocationOn", jsonObject.getString("MockCheck").equals("1") ? true : false);


                                // One commit for the block, so the stored settings are updated all
                                // together or not at all.
                                editor.commit();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }



                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (node.getNodeName().equals("getCompititorProduct")) {
                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {

                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);
                                db.open();
                                // Competitor products are replaced completely: cleared once, then
                                // inserted row by row, each insert with its own open and close.
                                db.dumpCompetitorProduct();
                                db.close();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                                    db.open();
                                    // id and ProductId must parse as integers. A bad row ends the
                                    // loop, keeping the rows inserted before it.
                                    db.insertCompetitorProduct(Integer.valueOf(jsonObject.getString("id")), Integer.valueOf(jsonObject.getString("ProductId")), jsonObject.getString("ProductName"), jsonObject.getString("CompetitorCompanyName"), jsonObject.getString("CompetitorProductSKUName"));
                                    db.close();


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (node.getNodeName().equals("getPharmacy")) {
                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {

                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);
                                db.open();
                                // Pharmacies are cleared and rebuilt the same way, linked to
                                // doctors through the DoctorId string.
                                db.dumpDoctorsPharmacy();
                                db.close();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    db.open();
                                    db.insertDoctorsPharmacy(Integer.valueOf(jsonObject.getString("id")), jsonObject.getString("PharmacyCode"), jsonObject.getString("PharmacyName"), jsonObject.getString("DoctorId"));
                                    db.close();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (node.getNodeName().equals("getDoctorWithSampleQty")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {

                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    db.open();
                                    // History rows are added with no clear first, so a repeated
                                    // sync can add the same rows again. The label is built as
                                    // code, hyphen, name; the first and third hyphen-separated
                                    // parts of currentDate go in as integers; "S" marks a sample
                                    // entry.
                                    db.addDoctorSGHistory(Integer.valueOf(jsonObject.getString("DoctorCode")),
                                            Integer.valueOf(jsonObject.getString("DoctorCode")) + "-" + jsonObject.getString("DoctorName"),
                                            Integer.valueOf(jsonObject.getString("currentDate").split("-")[0]),
                                            Integer.valueOf(jsonObject.getString("currentDate").split("-")[2]),
                                            Integer.valueOf(jsonObject.getString("qty")),
                                            Integer.valueOf(jsonObject.getString("ProductSkuId")), jsonObject.getString("SkuName"), "S");

                                    db.close();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (node.getNodeName().equals("getDoctorWithGiftQty")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {

                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    db.open();
                                    // Same shape as the sample history, but the label is the name
                                    // alone, the item is the gift id and code, and the row is
                                    // marked "G".
                                    db.addDoctorSGHistory(Integer.valueOf(jsonObject.getString("DoctorCode")), jsonObject.getString("DoctorName"),
                                            Integer.valueOf(jsonObject.getString("currentDate").split("-")[0]),
                                            Integer.valueOf(jsonObject.getString("currentDate").split("-")[2]),
                                            Integer.valueOf(jsonObject.getString("qty")),
                                            Integer.valueOf(jsonObject.getString("GiftId")), jsonObject.getString("GiftCode"), "G");
                                    db.close();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getSampleQty")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {

                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Empty quantity fields count as zero. Example: IssueQty 5,
                                    // opening 10, balance 4 passes a total of 15 and a second
                                    // figure of 11, which is the total minus the balance.
                                    int issueQty = Integer.valueOf(jsonObject.getString("IssueQty").equals("") ? "0" : jsonObject.getString("IssueQty").toString());
                                    int opening = Integer.valueOf(jsonObject.getString("opening").equals("") ? "0" : jsonObject.getString("opening").toString());
                                    int Balenceopening = Integer.valueOf(jsonObject.getString("balance").equals("") ? "0" : jsonObject.getString("balance").toString());
                                    db.open();
                                    // SkuId and both date parts must be integers. These rows are
                                    // also appended without clearing.
                                    db.addQty(Integer.valueOf(jsonObject.getString("SkuId")), jsonObject.getString("SkuCode"),
                                            Integer.valueOf(jsonObject.getString("currentDate").split("-")[0]),
                                            Integer.valueOf(jsonObject.getString("currentDate").split("-")[2]),
                                            issueQty + opening,
                                            (issueQty + opening) - Balenceopening,
                                            jsonObject.getString("RecType")
                                    );
                                    db.close();


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getPDFDetails")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);
                                int size = jsonArray.length();
                                List<String> urlArray = new ArrayList<>();
                                db.open();
                                // The PDF list is rebuilt from scratch. The local-path argument is
                                // passed as an empty string because no file is downloaded at this
                                // point.
                                db.dumpPdfFiles();
                                db.close();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                                    // Empty fields are replaced with the text "0", including the
                                    // names, paths and dates, so readers see "0" rather than an
                                    // empty value.
                                    int ID = Integer.valueOf(jsonObject.getString("ID").equals("") ? "0" : jsonObject.getString("ID").toString());
                                    String FileName = jsonObject.getString("FileName").equals("") ? "0" : jsonObject.getString("FileName").toString();
                                    String Description = jsonObject.getString("Description").equals("") ? "0" : jsonObject.getString("Description").toString();
                                    String FilePath = jsonObject.getString("FilePath").equals("") ? "0" : jsonObject.getString("FilePath").toString();
                                    int NumOfPages = Integer.valueOf(jsonObject.getString("NumOfPages").equals("") ? "0" : jsonObject.getString("NumOfPages").toString());
                                    String startDate = jsonObject.getString("startDate").equals("") ? "0" : jsonObject.getString("startDate").toString();
                                    String endDate = jsonObject.getString("endDate").equals("") ? "0" : jsonObject.getString("endDate").toString();
                                    db.open();
                                    db.insertPdfFiles(ID, FileName, Description, FilePath, "", NumOfPages, startDate, endDate);
                                    db.close();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getVideoDetails")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);
                                int size = jsonArray.length();
                                List<String> urlArray = new ArrayList<>();
                                db.open();
                                db.dumpvideoFiles();
                                db.close();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                                    // Mirrors the PDF branch for videos. Duration is parsed as an
                                    // integer and passed in the position PDFs use for page count.
                                    int ID = Integer.valueOf(jsonObject.getString("ID").equals("") ? "0" : jsonObject.getString("ID").toString());
                                    String FileName = jsonObject.getString("FileName").equals("") ? "0" : jsonObject.getString("FileName").toString();
                                    String Description = jsonObject.getString("Description").equals("") ? "0" : jsonObject.getString("Description").toString();
                                    String FilePath = jsonObject.getString("FilePath").equals("") ? "0" : jsonObject.getString("FilePath").toString();
                                    int NumOfPages = Integer.valueOf(jsonObject.getString("Duration").equals("") ? "0" : jsonObject.getString("Duration").toString());
                                    String startDate = jsonObject.getString("startDate").equals("") ? "0" : jsonObject.getString("startDate").toString();
                                    String endDate = jsonObject.getString("endDate").equals("") ? "0" : jsonObject.getString("endDate").toString();
                                    db.open();
                                    db.insertVideoFiles(ID, FileName, Description, FilePath, "", NumOfPages, startDate, endDate);
                                    db.close();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getDepotsDetails")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                                    int pk_depotId = Integer.valueOf(jsonObject.getString("pk_depotId").equals("") ? "0" : jsonObject.getString("pk_depotId").toString());
                                    String DepotName = jsonObject.getString("DepotName").equals("") ? "" : jsonObject.getString("DepotName").toString();
                                    String DepotContact = jsonObject.getString("DepotContact").equals("") ? "" : jsonObject.getString("DepotContact").toString();
                                    String DepotAddress = jsonObject.getString("DepotAddress").equals("") ? "" : jsonObject.getString("DepotAddress").toString();
                                    String DepotCity = jsonObject.getString("DepotCity").equals("") ? "" : jsonObject.getString("DepotCity").toString();
                                    String DepotCountry = jsonObject.getString("DepotCountry").equals("") ? "" : jsonObject.getString("DepotCountry").toString();
                                    String Latitude = jsonObject.getString("Latitude").equals("") ? "" : jsonObject.getString("Latitude").toString();
                                    String Longitude = jsonObject.getString("Longitude").equals("") ? "" : jsonObject.getString("Longitude").toString();
                                    String isActive = jsonObject.getString("isActive").equals("") ? "" : jsonObject.getString("isActive").toString();
                                    String CreateDateTime = jsonObject.getString("CreateDateTime").equals("") ? "" : jsonObject.getString("CreateDateTime").toString();
                                    String UpdateDateTime = jsonObject.getString("UpdateDateTime").equals("") ? "" : jsonObject.getString("UpdateDateTime").toString();
                                    int System = Integer.valueOf(jsonObject.getString("System").equals("") ? "0" : jsonObject.getString("System").toString());

                                    db.open();
                                    db.close();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetAttendancetype")) {

                    try {
                        SharedPreferences.Editor editor1 = settings.edit();
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                db.open();
                                // Both tables are cleared, then both are filled from the same
                                // array, so activities and their relations always come from a
                                // single payload.
                                db.dumpAttendanceActivities();
                                db.dumpActivitiesRelations();
                                db.close();
                                db.open();
                                db.insertAttendanceActivitiesBulk(jsonArray);
                                db.insertActivityRelationsBulk(jsonArray);
                                db.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getPurposeOfMeeting")) {

                    try {
                        SharedPreferences.Editor editor = settings.edit();
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);
                                // The count is committed first and each ID and name pair is then
                                // committed separately, all under index-suffixed keys read by
                                // position.
                                editor.putInt("PurposeOfMeeting", jsonArray.length());
                                editor.commit();
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    editor.putString("PurposeID_" + i, jsonObject.getString("ID"));
                                    editor.putString("PurposeName_" + i, jsonObject.getString("Purpose"));
                                    editor.commit();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetAllQuizForm")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                db.open();
                                // Survey forms are cleared and reinserted. Every field is kept as
                                // the raw string from the JSON.
                                db.dumpSurveyForm();
                                db.close();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    SurveyForm surveyForm = new SurveyForm();
                                    surveyForm.setId(jsonObject.getString("ID"));
                                    surveyForm.setFormName(jsonObject.getString("FormName"));
                                    surveyForm.setNoOfQuestions(jsonObject.getString("NoOfQuestions"));
                                    surveyForm.setStartDate(jsonObject.getString("StartDate"));
                                    surveyForm.setEndDate(jsonObject.getString("EndDate"));
                                    db.open();
                                    db.insertSurveyForm(surveyForm);
                                    db.close();


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            db.close();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetAllQuizData")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                db.open();
                                // Survey questions are replaced completely. Each question carries
                                // its answer list as a JSON string.
                                db.dumpSurveyQuestion();
                                db.close();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    SurveyQuestion surveyQuestion = new SurveyQuestion();
                                    surveyQuestion.setMFormId(jsonObject.getString("MFormId"));
                                    surveyQuestion.setQuestionId(jsonObject.getString("QuestionId"));
                                    surveyQuestion.setQuestion(jsonObject.getString("Question"));


                                    // An unreadable answer list leaves the question without answers
                                    JSONArray jsonArray1 = new JSONArray();
                                    // gson and collectionType are set before the Answer text is
                                    // parsed, so they are ready even when that parse fails and an
                                    // empty list is serialized.
                                    try {
                                        gson = new Gson();
                                        collectionType = new TypeToken<List<SurveyAnswers>>() {
                                        }.getType();
                                        jsonArray1 = new JSONArray(jsonObject.getString("Answer"));
                                    } catch (Exception e) {
                                        e.getLocalizedMessage();
                                    }

                                    // Rebuilds the answers as SurveyAnswers objects that keep only
                                    // AnswerId, Answer and Type, so any other keys in the server's
                                    // answer objects are dropped before re-serializing.
                                    List<SurveyAnswers> surveyAnswer = new ArrayList<>();
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        SurveyAnswers surveyAnswers = new SurveyAnswers();
                                        JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                        surveyAnswers.setAnswerId(jsonObject1.getString("AnswerId"));
                                        surveyAnswers.setAnswer(jsonObject1.getString("Answer"));
                                        surveyAnswers.setType(jsonObject1.getString("Type"));
                                        surveyAnswer.add(surveyAnswers);
                                    }
                                    // Stored as a JSON array string. An unreadable answer list
                                    // ends up as "[]" instead of being skipped.
                                    surveyQuestion.setAnswer(gson.toJson(surveyAnswer, collectionType));


                                    db.open();
                                    db.insertSurveyQuestion(surveyQuestion);
                                    db.close();


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getCustomerType")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                // Customer types are rebuilt row by row, with the id and name both
                                // kept as strings.
                                db.open();
                                db.dumpCustomerTypes();
                                db.close();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                                    db.open();
                                    db.InsertCustomerTypes(jsonObject.getString("id"), jsonObject.getString("CustomerType"));
                                    db.close();


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getClasses")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                // Classes, specialities, designations, call reasons,
                                // qualifications and cities all follow the same pattern: parse,
                                // clear, then bulk insert, so malformed JSON leaves the old rows
                                // in place.
                                db.open();
                                db.dumpDocClasses();
                                db.close();
                                db.open();
                                db.insertDocClassesBulk(jsonArray);
                                db.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getSpeciality")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                db.open();
                                db.dumpDocSpeciality();
                                db.close();
                                db.open();
                                db.insertDocSpecialityBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getDesignation")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                db.open();
                                db.dumpDocDesignation();
                                db.close();

                                db.open();
                                db.insertDocDesignationBulk(jsonArray);
                                db.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetCallReason")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                db.open();
                                db.dumpCallReason();
                                db.close();
                                db.open();
                                db.insertCallReasonBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getQualification")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                db.open();
                                db.dumpDocQualification();
                                db.close();
                                db.open();
                                db.insertDocQualificationBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetCity")) {

                    try {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();
                        if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                db.open();
                                db.dumpCities();
                                db.close();
                                db.open();
                                db.insertCitiesBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getExpenseActivity")) {
                    try {
                        String nodeV = node.getChildNodes().item(0).getNodeValue();

                        // These later branches do not check for the null text, and they clear the
                        // table before parsing. Payload text that is not a JSON array, including
                        // "null", leaves the table empty.
                        db.open();
                        db.dumpExpenseActivityData();
                        db.close();
                        JSONArray jsonArray1 = new JSONArray(nodeV);
                        db.open();
                        db.insertExpenseActivitiesBulk(jsonArray1);
                        db.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (node.getNodeName().equals("GetActivityDataByEmployee")) {
                    try {
                        String nodeV = node.getChildNodes().item(0).getNodeValue();

                        db.open();
                        db.dumpActivityStatus();
                        db.close();
                        JSONArray jsonArray1 = new JSONArray(nodeV);
                        // Only the first record describes the current activity state, and all of
                        // its fields are stored as strings.
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                        db.open();
                        db.insertActivityStatus(jsonObject1.getString("EmployeeId"), jsonObject1.getString("MobileDatetime"), jsonObject1.getString("ServerDateTime"), jsonObject1.getString("MacAddress"), jsonObject1.getString("Latitude"), jsonObject1.getString("Longitude"),
                                jsonObject1.getString("ActivityStatus"));
                        db.close();

                        SharedPreferences.Editor edit = settings.edit();
                        // A server ActivityStatus of exactly "True" stores false in the
                        // ActivityStatus preference; any other value stores true.
                        if (jsonObject1.getString("ActivityStatus").equals("True")) {
                            edit.putBoolean("ActivityStatus", false);
                        } else {
                            edit.putBoolean("ActivityStatus", true);
                        }

                        edit.commit();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (node.getNodeName().equals("GetAllDistributor")) {
                    try {
                        String nodeV = node.getChildNodes().item(0).getNodeValue();

                        db.open();
                        // Distributors, bricks, call-execution activities and expense details
                        // follow the same clear-then-insert order as the expense activities.
                        db.deleteAllDistributor();
                        db.close();
                        JSONArray jsonArray1 = new JSONArray(nodeV);
                        db.open();
                        db.insertAllDistributorsBulk(jsonArray1);
                        db.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (node.getNodeName().equals("GetAllBricks")) {
                    try {
                        String nodeV = node.getChildNodes().item(0).getNodeValue();

                        db.open();
                        db.deleteAllBricks();
                        db.close();
                        JSONArray jsonArray1 = new JSONArray(nodeV);
                        db.open();
                        db.insertAllBricksBulk(jsonArray1);
                        db.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (node.getNodeName().equals("GetCallExecutionActivities")) {
                    try {
                        String nodeV = node.getChildNodes().item(0).getNodeValue();

                        db.open();
                        db.dumpActivities();
                        db.close();
                        JSONArray jsonArray1 = new JSONArray(nodeV);
                        db.open();
                        db.insertActivitiesBulk(jsonArray1);
                        db.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else if (node.getNodeName().equals("GetExpenseDetail")) {
                    try {
                        String nodeV = node.getChildNodes().item(0).getNodeValue();

                        db.open();
                        db.deleteAllExpenseDetail();
                        db.close();
                        JSONArray jsonArray1 = new JSONArray(nodeV);
                        db.open();
                        db.insertExpenseDetailBulk(jsonArray1);
                        db.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }


            // The cache copy is removed once all nodes have been handled.
            if (xmlF.exists()) {
                xmlF.delete();
            }
            // The stamp uses the same MM/dd/yyyy HH:mm:ss text that LoadData parses when it
            // measures the 24-hour interval.
            SharedPreferences.Editor editor = settings.edit();
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar c1 = Calendar.getInstance();
            String formattedDate1 = simpleDateFormat1.format(c1.getTime());
            editor.putString("historyOfUpdateFull", formattedDate1);


            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches a survey bundle from a fixed service address rather than the stored one, writes it
     * to the same cache file name, and loads its survey forms and questions with the same
     * clear-then-insert steps as the quiz branches of LoadFile. It also writes historyOfUpdateFull
     * on success.
     */
    public void LoadFileOther() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
        Calendar c = Calendar.getInstance();
        String formattedDate = simpleDateFormat.format(c.getTime());
        String mobileNumber = settings.getString("MobileNumber", null).trim();
        String empId = settings.getString("empid", null);
        // The request path carries only today's date in MM-dd-yyyy form.
        String URL = "http://survey.example/SurveyMobileService/ServeyFileService.svc/DownloadFile" + "/" + formattedDate;
        HttpGet httpGet = new HttpGet(URL.trim());
        httpGet.setHeader("Content-type", "application/octet-stream");
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = null;
        try {
            response = httpClient.execute(httpGet);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Log.i("response", "" + response.toString());
        try {

            InputStream inputStream = response.getEntity().getContent();
            File xmlF = new File(getApplicationContext().getExternalCacheDir(), "test.txt");
            if (!xmlF.exists()) {
                xmlF.createNewFile();

            } else {
                xmlF.delete();
                xmlF.createNewFile();
            }

            FileOutputStream fileOutput = new FileOutputStream(xmlF);
            byte[] buffer = new byte[32768];

            int bufferLength = 0;
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
            }
            fileOutput.close();
            inputStream.close();

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // The same DOM steps as LoadFile: the bundle's first Data element holds one child per
            // dataset.
            Document doc = dBuilder.parse(xmlF);
            doc.getDocumentElement().normalize();

            NodeList nodeList = doc.getElementsByTagName("Data");
            // Unlike LoadFile, a child with no text here throws out of the loop into the outer
            // catch, which skips the remaining nodes and the timestamp.
            for (int cc = 0; cc < nodeList.item(0).getChildNodes().getLength(); cc++) {
                Node node = nodeList.item(0).getChildNodes().item(cc);
                if (node.getNodeName().equals("GetAllSurveyForm")) {

                    String nodeValue = node.getChildNodes().item(0).getNodeValue();
                    if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                        try {
                            JSONArray jsonArray = new JSONArray(nodeValue);

                            db.open();
                            db.dumpSurveyForm();
                            db.close();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SurveyForm surveyForm = new SurveyForm();
                                surveyForm.setId(jsonObject.getString("ID"));
                                surveyForm.setFormName(jsonObject.getString("FormName"));
                                surveyForm.setNoOfQuestions(jsonObject.getString("NoOfQuestions"));
                                surveyForm.setStartDate(jsonObject.getString("StartDate"));
                                surveyForm.setEndDate(jsonObject.getString("EndDate"));
                                db.open();
                                db.insertSurveyForm(surveyForm);
                                db.close();


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        db.close();

                    }


                } else if (node.getNodeName().equals("GetAllSurveyData")) {

                    String nodeValue = node.getChildNodes().item(0).getNodeValue();
                    if (!nodeValue.equals("null") && !nodeValue.equals("Null")) {
                        try {
                            JSONArray jsonArray = new JSONArray(nodeValue);

                            db.open();
                            db.dumpSurveyQuestion();
                            db.close();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SurveyQuestion surveyQuestion = new SurveyQuestion();
                                surveyQuestion.setMFormId(jsonObject.getString("MFormId"));
                                surveyQuestion.setQuestionId(jsonObject.getString("QuestionId"));
                                surveyQuestion.setQuestion(jsonObject.getString("Question"));


                                // The Answer text is parsed with no fallback here, so one
                                // malformed answer list ends the loop. Questions already inserted
                                // stay, and the rest are dropped.
                                JSONArray jsonArray1 = new JSONArray(jsonObject.getString("Answer"));
                                gson = new Gson();
                                collectionType = new TypeToken<List<SurveyAnswers>>() {
                                }.getType();

                                List<SurveyAnswers> surveyAnswer = new ArrayList<>();
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    SurveyAnswers surveyAnswers = new SurveyAnswers();
                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                    surveyAnswers.setAnswerId(jsonObject1.getString("AnswerId"));
                                    surveyAnswers.setAnswer(jsonObject1.getString("Answer"));
                                    surveyAnswers.setType(jsonObject1.getString("Type"));
                                    surveyAnswer.add(surveyAnswers);
                                }
                                // Answers are stored in the same serialized form as in the quiz
                                // branch of LoadFile, so both sources feed one question table.
                                surveyQuestion.setAnswer(gson.toJson(surveyAnswer, collectionType));


                                db.open();
                                db.insertSurveyQuestion(surveyQuestion);
                                db.close();


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                }

            }


            if (xmlF.exists()) {
                xmlF.delete();
            }
            // Shares the historyOfUpdateFull key with LoadFile, so a successful survey load also
            // counts as a full refresh for the 24-hour check.
            SharedPreferences.Editor editor = settings.edit();
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar c1 = Calendar.getInstance();
            String formattedDate1 = simpleDateFormat1.format(c1.getTime());
            editor.putString("historyOfUpdateFull", formattedDate1);


            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts JSON to an endpoint under the stored MobileServiceUrl and returns the response text.
     * It returns "" when the request fails, the value of the "d" property when the body is an
     * object that has one, and the raw body otherwise. Requires settings to be assigned already.
     */
    public static String getJsonData(String pUrl, boolean isParoams, int parameterCount, String parameterNames, String parameterValues) {

        String jsonData = "";
        String x = null;
        try {

            // The fallback address is used only when no MobileServiceUrl has been stored yet.
            String URL = settings.getString("MobileServiceUrl", "http://203.0.113.10/SampleCRM_MobileService/") + pUrl;

            HttpPost httppost = new HttpPost(URL.trim());
            // Without parameters the POST has no body, only the JSON headers.
            if (isParoams) {
                JSONObject obj = new JSONObject();
                // Names and values are tilde-separated lists matched by position. Example: names
                // "pEmployeeId~datetime", values "42~" plus a date, and a count of 2 give a JSON
                // object with those two keys. A count larger than either list throws and returns
                // "".
                String[] split = parameterNames.split("~");
                String[] split1 = parameterValues.split("~");
                for (int i1 = 0; i1 < parameterCount; i1++) {
                    obj.put(split[i1], split1[i1]);
                }


                // The entity is built from the JSON text of the parameters and labelled as JSON
                // for the service.
                StringEntity se = new StringEntity(obj.toString());
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

                httppost.setEntity(se);
            }

            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-type", "application/json");

            HttpClient httpclient = new DefaultHttpClient();

            HttpResponse response = null;

            // A synchronous request, so callers must run off the main thread; every caller in this
            // file is reached from myThread.
            response = httpclient.execute(httppost);

            Log.i("response", "" + response.toString());

            // Reads the whole body as text before any parsing happens.
            x = EntityUtils.toString(response.getEntity());
        } catch (Exception e) {
            e.printStackTrace();
            return jsonData;
        }
        try {
            // Some services wrap their payload in an object under "d". Unwrapping it here lets
            // callers parse the inner array directly.
            JSONObject jsonObject = new JSONObject(x);
            jsonData = jsonObject.getString("d");
        } catch (Exception e) {
            // A body without the "d" wrapper is handed back as it came
            jsonData = x;
            e.printStackTrace();
            return jsonData;
        }

        Log.i("Output", "" + x);
        return jsonData;
    }


    /**
     * Replaces every stored doctor for this employee with today's list from the service. The month
     * and year stamped on each row come from the same calendar that formatted the request date.
     */
    public void LoadDoctors() {


        if (settings.contains("empid")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            Calendar c = Calendar.getInstance();
            String formattedDate = simpleDateFormat.format(c.getTime());
            String jsonData = getJsonData("SchdulerDayView.asmx/GetAllDoctors", true, 2, "pEmployeeId~datetime", settings.getString("empid", "") + "~" + formattedDate);
            // The service's "Null" text means nothing to load. An empty result fails to parse as
            // an array and is caught below.
            if (!jsonData.equals("Null") && !jsonData.equals(null)) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);

                    db.open();
                    db.dumpDoctorsOfEmployee();
                    db.close();
                    // Zero-based month plus one, to match the month LoadFile uses when it deletes
                    // doctor rows.
                    int month = c.get(Calendar.MONTH);
                    int year = c.get(Calendar.YEAR);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // FirstName is expected as two parts joined by " - ". Example: "A - B"
                        // stores "A" and "B" separately. Without that separator, split[1] throws
                        // and the remaining doctors are skipped.
                        String[] split = jsonObject.getString("FirstName").split(" - ");
                        db.open();
                        db.insertDoctorsOfEmployee(split[0], split[1], jsonObject.getString("DoctorId"), jsonObject.getString("Address1"),
                                jsonObject.getString("CustomerType"), jsonObject.getString("Speciality"), jsonObject.getString("DocLatitude"),
                                jsonObject.getString("DocLongitude"), jsonObject.getString("MobileNumber1"), String.valueOf(month + 1), String.valueOf(year));
                        db.close();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Stores the product list in preferences as prodArraySize plus prodid_i, prodname_i and
     * prodDoctorId_i entries. Each item is committed as it is written.
     */
    public void LoadProducts() {


        String jsonData = getJsonData("SchdulerDayView.asmx/GetAllProducts", true, 1, "empid", settings.getString("empid", ""));
        if (!jsonData.equals("Null") && !jsonData.equals(null)) {

            SharedPreferences.Editor editor = settings.edit();
            try {
                JSONArray jsonArray = new JSONArray(jsonData);
                // The size is written before the items, so a failure part way leaves the count
                // above the number of items stored.
                editor.putInt("prodArraySize", jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    editor.putInt("prodid_" + i, Integer.valueOf(jsonObject.getString("ProductId")));
                    editor.putString("prodname_" + i, jsonObject.getString("ProductName"));
                    editor.putString("prodDoctorId_" + i, jsonObject.getString("MYCRMDOCTORID"));
                    editor.commit();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Same gift format and keys as the GetAllGifts branch of LoadFile, but fetched with a
     * parameterless POST.
     */
    public void LoadGifts() {


        String jsonData = getJsonData("SchdulerDayView.asmx/GetAllGifts", false, 0, "", "");
        if (!jsonData.equals("Null") && !jsonData.equals(null)) {

            SharedPreferences.Editor editor = settings.edit();
            try {
                JSONArray jsonArray = new JSONArray(jsonData);
                editor.putInt("giftArraySize", jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Expects id-name in Data. For example "7-Cap" gives id 7 and name "Cap".
                    String[] split = jsonObject.getString("Data").split("-");
                    editor.putInt("giftid_" + i, Integer.valueOf(split[0]));
                    editor.putString("giftname_" + i, split[1]);

                    editor.commit();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Refreshes only the predays setting, and only when a mobile number is stored.
     */
    public void Loadpredays() {


        if (settings.contains("MobileNumber")) {
            String jsonData = getJsonData("SchdulerDayView.asmx/predays", true, 1, "mobile", settings.getString("MobileNumber", ""));
            // This loader checks for the lowercase text null, where the doctor and product loaders
            // check "Null".
            if (!jsonData.equals("null") && !jsonData.equals(null)) {

                SharedPreferences.Editor editor = settings.edit();
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    editor.putInt("predays", Integer.valueOf(jsonObject.getString("pree_days").equals("") ? "0" : jsonObject.getString("pree_days").toString()));
                    editor.commit();


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Replaces the competitor product table from the service. It is cleared only after the
     * response parses as an array.
     */
    public void LoadCompetitorProduct() {


        String jsonData = getJsonData("SchdulerDayView.asmx/getCompititorProduct", false, 0, "", "");
        if (!jsonData.equals("Null") && !jsonData.equals(null)) {

            SharedPreferences.Editor editor = settings.edit();
            try {
                JSONArray jsonArray = new JSONArray(jsonData);
                // The editor created above is never committed, so only the database changes.
                db.open();
                db.dumpCompetitorProduct();
                db.close();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                    db.open();
                    db.insertCompetitorProduct(Integer.valueOf(jsonObject.getString("id")), Integer.valueOf(jsonObject.getString("ProductId")), jsonObject.getString("ProductName"), jsonObject.getString("CompetitorCompanyName"), jsonObject.getString("CompetitorProductSKUName"));
                    db.close();


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Rebuilds the pharmacy table for this employee, sending the employee id and today's
     * MM/dd/yyyy date as the two parameters.
     */
    public void LoadDoctorsPharmacy() {


        if (settings.contains("empid")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            Calendar c = Calendar.getInstance();
            String formattedDate = simpleDateFormat.format(c.getTime());
            // Parameter names are matched to the values by position in the tilde-separated lists.
            String jsonData = getJsonData("SchdulerDayView.asmx/getPharmacy", true, 2, "empID~dateTime", settings.getString("empid", "") + "~" + formattedDate);
            if (!jsonData.equals("Null") && !jsonData.equals(null)) {

                SharedPreferences.Editor editor = settings.edit();
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);


                    db.open();
                    db.dumpDoctorsPharmacy();
                    db.close();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);


                        db.open();
                        db.insertDoctorsPharmacy(Integer.valueOf(jsonObject.getString("id")), jsonObject.getString("PharmacyCode"), jsonObject.getString("PharmacyName"), jsonObject.getString("DoctorId"));
                        db.close();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Downloads one file through Retrofit and, when the server returns it, saves it and records it
     * as a PDF row with its local path. All failures are logged or caught here, so the caller gets
     * no result.
     */
    public void loadPdfFiles(String id, final String title, final String description, String fileName, String image, String startDate, String endDate) {
        try {

            // Falls back to the ExtraClass address when no file-loading address is stored.
            String URL = settings.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
            // Splits the relative path at its last slash. Example: "docs/a.pdf" gives a base of
            // the stored address plus "docs/" and a file name of "a.pdf". A path without a slash
            // uses the stored address alone as the base and the whole text as the name.
            String URL2 = URL + fileName.substring(0, fileName.lastIndexOf('/') + 1);
            final String imageName = fileName.substring(fileName.lastIndexOf('/') + 1);
            OkHttpClient.Builder b = new OkHttpClient.Builder();

            // Retrofit requires a base URL that ends in a slash; the directory part always keeps
            // the slash it was cut at.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(URL2)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(b.build())
                    .build();


            ApiInterface api = retrofit.create(ApiInterface.class);
            // Only the file name is sent, resolved against the directory-level base URL.
            Call<ResponseBody> call = api.downloadFileWithDynamicUrlSync(imageName);

            // execute blocks until the response arrives, so this must not run on the main thread.
            Response<ResponseBody> response = call.execute();
            // An error body means a non-success HTTP status; then nothing is written or recorded.
            if (response.errorBody() != null) {
                Log.e("", "error");
            } else {
                if (response.isSuccessful()) {
                    Log.d("", "server contacted and has file");
                    boolean writtenToDisk = writeResponseBodyToDisk(response.body(), imageName, id, description, fileName, image, startDate, endDate);

                    Log.d("", "file download was a success? " + writtenToDisk);
                } else {


                    Log.d("", "server contact failed");
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Streams the body to the app's external files directory under the file name and then inserts
     * a PDF row pointing at that local copy. It returns false on an IO failure. A non-numeric id
     * or image throws NumberFormatException, which is not caught here and reaches the caller's
     * catch.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String imageName, String id, String description, String fileName, String image, String startDate, String endDate) {
        try {
            // Files are stored flat under the file name alone, so two paths with the same file
            // name overwrite each other.
            File downloadedFile = new File(getExternalFilesDir(null) + File.separator + imageName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = null;

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                int read = 0;

                // Both branches copy the same way; the only difference is that an existing copy is
                // deleted first, so the file always holds just the new download.
                if (downloadedFile.exists()) {
                    downloadedFile.delete();

                    long total = body.contentLength();
                    fileReader = new byte[32768];
                    inputStream = body.byteStream();

                    outputStream = new FileOutputStream(downloadedFile);

                    // Reads until end of stream and logs a running count of bytes against the
                    // reported content length, which can be -1 when the server does not send one.
                    while ((read = inputStream.read(fileReader)) != -1) {
                        outputStream.write(fileReader, 0, read);

                        fileSizeDownloaded += read;
                        Log.d("", "file download: " + fileSizeDownloaded + " of " + fileSize);
                    }
                    outputStream.flush();

                } else {
                    // The file does not exist yet, so download it
                    long total = body.contentLength();
                    fileReader = new byte[32768];
                    inputStream = body.byteStream();

                    outputStream = new FileOutputStream(downloadedFile);

                    while ((read = inputStream.read(fileReader)) != -1) {
                        outputStream.write(fileReader, 0, read);

                        fileSizeDownloaded += read;
                        Log.d("", "file download: " + fileSizeDownloaded + " of " + total);
                    }
                    outputStream.flush();
                }
                db.open();
                // image is parsed as the page count, and the local absolute path fills the column
                // left empty by the LoadFile metadata sync.
                db.insertPdfFiles(Integer.valueOf(id), imageName, description, fileName, downloadedFile.getAbsolutePath(), Integer.valueOf(image), startDate, endDate);
                db.close();

                return true;
            } catch (IOException e) {
                // Returning from inside try still runs the finally block, so the streams are
                // closed on both success and failure.
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Deletes the top-level entries of the external files directory, the same place downloads are
     * saved. Subdirectories that still hold files are not removed, because File.delete only
     * removes empty directories.
     */
    public void dumpFileDirecotry() {

        File file = new File(getExternalFilesDir(null) + File.separator);
        // listFiles is called a second time for the loop, so entries added in between are also
        // included.
        if (file.listFiles().length > 0) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }


    // Loads data in the background while the handler advances the progress bar once a second
    @SuppressLint("LongLogTag")
    private Runnable myThread = new Runnable() {

        // Created while the Runnable field is initialized, which happens as the activity is
        // constructed on the main thread, so the handler is bound to the main looper and
        // handleMessage runs on the UI thread.
        @SuppressLint("HandlerLeak")
        Handler myHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Called once per second by the loop in run. After four calls the bar reaches 100.
                myProgress += 25;
                myProgressBar.setProgress(myProgress);
                // Only exactly 100 navigates. Extra messages that arrive later push the counter
                // past 100 and navigate nothing.
                if (myProgress == 100) {
                    // Routing rule: DayViewActivity when isLoginChecked is present and either isft
                    // is present or isLoginChecked is true; in every other case getURL refreshes
                    // the addresses and opens Login. A true isft is removed here, so it affects
                    // only one launch.
                    if (settings.contains("isLoginChecked")) {
                        if (settings.contains("isft")) {
                            if (settings.getBoolean("isft", false)) {
                                settings.edit().remove("isft").commit();
                                Intent intent = new Intent(Splash.this, DayViewActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (settings.getBoolean("isLoginChecked", false)) {
                                Intent intent = new Intent(Splash.this, DayViewActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(Splash.this, DayViewActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else if (settings.getBoolean("isLoginChecked", false)) {
                            Intent intent = new Intent(Splash.this, DayViewActivity.class);
                            startActivity(intent);
                            finish();
                        } else {

                            // Saved as present but false, with no isft, means the user has not
                            // completed login.
                            getURL();

                        }
                    } else {
                        getURL();

                    }


                }
            }
        };

        // Loads data first and then ticks the progress bar, so the bar does not move until loading
        // finishes and then takes about four more seconds.
        @Override
        public void run() {
            try {
                // A sync runs only for saved login states. A fresh install with no isLoginChecked
                // key loads nothing here.
                if (settings.contains("isLoginChecked")) {
                    if (settings.contains("isft")) {
                        if (settings.getBoolean("isft", false)) {

                            LoadData();
                        } else if (settings.getBoolean("isLoginChecked", false)) {
                            LoadData();
                        }
                    } else if (settings.getBoolean("isLoginChecked", false)) {
                        LoadData();
                    } else {
                        if (!settings.getBoolean("isLoginChecked", false)) {
                            // Removing the stamp makes the next LoadData after login fetch the
                            // full bundle immediately, regardless of the 24-hour gap.
                            settings.edit().remove("historyOfUpdateFull").commit();
                        }
                    }
                }


            } catch (Exception e) {
                // Any exception from loading still lets the bar complete and the app navigate,
                // instead of stopping on the splash.
                while (true) {
                    if (myProgress >= 100) {
                        return;
                    }

                    try {
                        myHandle.sendMessage(myHandle.obtainMessage());
                        Thread.sleep(1000);
                    } catch (Throwable t) {

                    }
                }
            }

            // Polls the shared progress value. Sleeping one second between messages gives the
            // handler time to add 25 before the next check.
            while (true) {
                if (myProgress >= 100) {
                    return;
                }

                try {
                    myHandle.sendMessage(myHandle.obtainMessage());
                    Thread.sleep(1000);
                } catch (Throwable t) {

                }
            }
        }
    };

    /**
     * Runs the JSON loaders in a fixed order and then writes the same completion stamp as
     * LoadFile, so it also resets the 24-hour interval.
     */
    private void LoadFullData() {
        LoadDoctors();
        LoadProducts();
        LoadGifts();
        Loadpredays();
        LoadCompetitorProduct();
        LoadDoctorsPharmacy();

        SharedPreferences.Editor editor = settings.edit();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Calendar c1 = Calendar.getInstance();
        String formattedDate1 = simpleDateFormat1.format(c1.getTime());
        editor.putString("historyOfUpdateFull", formattedDate1);
        editor.commit();


    }

    /**
     * Refreshes only doctors, predays and pharmacies, and stamps a separate
     * historyOfUpdateSelected key, leaving the full-refresh stamp unchanged.
     */
    private void LoadSelected() {
        LoadDoctors();
        Loadpredays();
        LoadDoctorsPharmacy();

        SharedPreferences.Editor editor = settings.edit();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Calendar c1 = Calendar.getInstance();
        String formattedDate1 = simpleDateFormat1.format(c1.getTime());
        editor.putString("historyOfUpdateSelected", formattedDate1);


        editor.commit();
    }

    /**
     * Appends sample history rows for this mobile number from the plan service, marked "S". Rows
     * are added, not replaced.
     */
    public void LoadDoctorSampleQty() {


        if (settings.contains("MobileNumber")) {
            String jsonData = getJsonData("ForPlanService2.asmx/getDoctorWithSampleQty", true, 1, "mobile", settings.getString("MobileNumber", ""));
            if (!jsonData.equals("null") && !jsonData.equals(null)) {

                SharedPreferences.Editor editor = settings.edit();
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        db.open();
                        // Uses the first and third hyphen-separated parts of currentDate, the same
                        // as the bundle branch; non-numeric parts stop the loop at that row.
                        db.addDoctorSGHistory(Integer.valueOf(jsonObject.getString("DoctorId")), jsonObject.getString("DoctorName"),
                                Integer.valueOf(jsonObject.getString("currentDate").split("-")[0]),
                                Integer.valueOf(jsonObject.getString("currentDate").split("-")[2]),
                                Integer.valueOf(jsonObject.getString("qty")),
                                Integer.valueOf(jsonObject.getString("ProductSkuId")), jsonObject.getString("SkuCode"), "S");
                        db.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Gift counterpart of the sample history loader: rows marked "G", keyed by GiftId and
     * GiftCode.
     */
    public void LoadDoctorGiftQty() {


        if (settings.contains("MobileNumber")) {
            String jsonData = getJsonData("ForPlanService2.asmx/getDoctorWithGiftQty", true, 1, "mobile", settings.getString("MobileNumber", ""));
            if (!jsonData.equals("null") && !jsonData.equals(null)) {

                SharedPreferences.Editor editor = settings.edit();
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        db.open();
                        db.addDoctorSGHistory(Integer.valueOf(jsonObject.getString("DoctorId")), jsonObject.getString("DoctorName"),
                                Integer.valueOf(jsonObject.getString("currentDate").split("-")[0]),
                                Integer.valueOf(jsonObject.getString("currentDate").split("-")[2]),
                                Integer.valueOf(jsonObject.getString("qty")),
                                Integer.valueOf(jsonObject.getString("GiftId")), jsonObject.getString("GiftCode"), "G");
                        db.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Adds stock quantity rows computed as in the getSampleQty bundle branch. Example: IssueQty 3,
     * opening 7, balance 2 gives a total of 10 and a second figure of 8.
     */
    public void LoadQty() {


        if (settings.contains("MobileNumber")) {
            String jsonData = getJsonData("ForPlanService2.asmx/getSampleQty", true, 1, "mobile", settings.getString("MobileNumber", ""));
            if (!jsonData.equals("null") && !jsonData.equals(null)) {

                SharedPreferences.Editor editor = settings.edit();
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int issueQty = Integer.valueOf(jsonObject.getString("IssueQty").equals("") ? "0" : jsonObject.getString("IssueQty").toString());
                        int opening = Integer.valueOf(jsonObject.getString("opening").equals("") ? "0" : jsonObject.getString("opening").toString());
                        int Balenceopening = Integer.valueOf(jsonObject.getString("balance").equals("") ? "0" : jsonObject.getString("balance").toString());
                        db.open();
                        db.addQty(Integer.valueOf(jsonObject.getString("SkuId")), jsonObject.getString("SkuCode"),
                                Integer.valueOf(jsonObject.getString("currentDate").split("-")[0]),
                                Integer.valueOf(jsonObject.getString("currentDate").split("-")[2]),
                                issueQty + opening,
                                (issueQty + opening) - Balenceopening,
                                jsonObject.getString("RecType")
                        );

                        db.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Resets the service addresses to the ExtraClass defaults in memory and in preferences, then
     * asks the server for addresses tied to this package. It overrides them when the reply carries
     * them and opens Login in every case, success or failure.
     */
    void getURL() {
        {


            // These static fields are used as defaults by updateUrls and loadPdfFiles, so setting
            // them here changes the fallbacks for the rest of the process.
            ExtraClass.url = "http://203.0.113.10/SampleCRM_MobileService/";
            ExtraClass.urlCall = "http://203.0.113.10/SampleCRM/webservice/";
            ExtraClass.urlCallForFileLoading = "http://203.0.113.10/SampleCRM/";
            ExtraClass.URL = "http://203.0.113.10/SampleCRM/webservice/app_login.asmx?Wsdl";


            // Final so the callback can reuse the same editor to write the server's values.
            final  SharedPreferences.Editor spEdit = settings.edit();
            spEdit.putString("MobileServiceUrl", ExtraClass.url);
            spEdit.putString("BaseUrl", ExtraClass.urlCall);
            spEdit.putString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
            spEdit.putString("URL", ExtraClass.URL);


            // apply updates memory at once and writes to disk in the background, so the defaults
            // are visible before the request completes.
            spEdit.apply();
            // The request is enqueued, so the response arrives asynchronously and its callbacks
            // run on the main thread on Android, which allows starting an activity directly from
            // them.
            RequestApi toDoApi = RetrofitclientInstance.getRetrofit().create(RequestApi.class);

            // PACKAGE_NAME was set in onCreate before myThread started, so it is available when
            // the handler reaches this call.
            Call<ApiResponse> call = toDoApi.getURl(PACKAGE_NAME);

            // The server may hand out other service URLs for this package; Login follows either way
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                    Log.d("", response.message());
                    // Every link in the chain is checked before use: a success status, the text
                    // OK, code 200, a body, a non-empty data array, and a non-empty APIData array.
                    // If any check fails, the defaults stay in place.
                    if (response.isSuccessful() && response.message().equals("OK") && response.code() == 200 && response.body() != null && response.body().getData() != null && response.body().getData().length > 0 && response.body().getData()[0].getAPIData() != null && response.body().getData()[0].getAPIData().length > 0) {


                        ApiResponse responseHandler = response.body();
                        String appName = responseHandler.getData()[0].getAPIData()[0].getAppName();

                        String appURL = responseHandler.getData()[0].getAPIData()[0].getAppURL();
                        String appVersion = responseHandler.getData()[0].getAPIData()[0].getAppVersion();
                        String mobileServiceURL = responseHandler.getData()[0].getAPIData()[0].getMobileServiceURL();



                            // Derived addresses hang off appURL. For example, an appURL of X gives
                            // BaseUrl X plus "webservice/" and a login address of X plus
                            // "webservice/app_login.asmx?Wsdl", so appURL must end with a slash.
                            spEdit.putString("MobileServiceUrl", mobileServiceURL);
                            spEdit.putString("BaseUrl", appURL+"webservice/");
                            spEdit.putString("UrlCallForFileLoading", appURL);
                            spEdit.putString("URL", appURL+"webservice/app_login.asmx?Wsdl");

                        // The static fields are kept in step with the preferences so code reading
                        // either source sees the same addresses.
                        ExtraClass.url = mobileServiceURL;
                        ExtraClass.urlCall =appURL+ "webservice/";
                        ExtraClass.urlCallForFileLoading = appURL;
                        ExtraClass.URL = appURL+"webservice/app_login.asmx?Wsdl";

                        spEdit.apply();


                    }
                    // Login opens whether or not the server supplied addresses; the finish call
                    // removes the splash from the back stack.
                    Intent intent = new Intent(Splash.this, Login.class);
                    startActivity(intent);
                    finish();

                }

                // Network errors also go on to Login, using the default addresses written before
                // the request.
                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    Log.d("", t.toString());

                    Intent intent = new Intent(Splash.this, Login.class);
                    startActivity(intent);
                    finish();
                }
            });

        }
    }
}
