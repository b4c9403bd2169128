/*
 * Runs as a sticky foreground Android service that wakes on a timer, checks connectivity and a
 * stored login flag, loads the calls still marked as not executed from the local database, and
 * uploads them as a JSON text file by HTTP POST. onStartCommand schedules a Runnable on a Handler,
 * and the Runnable re-posts itself after every run. Each run goes through loginAndDataChecking and
 * then getDataFromDb, which starts BackgroundTask only when the list is non-empty. The task reads
 * the server's JSON array and marks each referenced call as "Sync Call" or "UnSync Call". The
 * fields callslist, gson and collectionType are filled by getDataFromDb and read by the task. The
 * preference flag "isServiceSendingData" is set true before loading and set false again when the
 * list is empty or when the task finishes or fails.
 */
package com.application.bmc.atcoexe.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Application.MainApplication;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BmcService extends Service {
    ConnectionDetector connectionDetector;
    Boolean isInternetPresent = false;
    SharedPreferences sharedpreferences;
    /**
     * Built when the service instance is created, using the application context; getDataFromDb
     * opens and closes it around each read.
     */
    Database database = new Database(MainApplication.getAppContext());
    Gson gson;
    Type collectionType;
    List<CallJsonToSend> callslist;
    private final Logger LOG = LoggerFactory.getLogger(" BMC_SERVICE ");
    private int day, month, year;
    String date, _issend;
    private static int SPLASH_TIME_OUT = 1800000;
    /**
     * handler and runnable stay null until onStartCommand runs; onDestroy relies on them to cancel
     * the pending refresh.
     */
    Handler handler;
    Runnable runnable;


    public BmcService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Preferences are fetched again here because onDestroy can run on an instance where
        // onStartCommand never assigned them.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES,
                MODE_PRIVATE);
        // If handler is still null, removeCallbacks throws a NullPointerException after the
        // commit; the catch writes the same "OFF" value again, so the toggle ends up OFF either
        // way.
        try {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("autoRefreshToggle", "OFF");
            editor.commit();
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("autoRefreshToggle", "OFF");
            editor.commit();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES,
                MODE_PRIVATE);

        System.out.println("BmcService onStartCommand ");
        LOG.info("BmcService Started ");
        // Moves the service to the foreground before scheduling work; on API levels below 26 that
        // method does nothing.
        startRunningInForeground();
        // Each run reschedules itself at its end whether or not a connection was found, so the
        // loop only stops through removeCallbacks in onDestroy or the reset below.
        runnable = new Runnable() {
            @Override
            public void run() {
                connectionDetector = new ConnectionDetector(MainApplication.getAppContext());
                isInternetPresent = connectionDetector.isConnectingToInternet();
                System.out.println("BmcService isInternetPresent " + isInternetPresent);

                if (isInternetPresent) {
                    System.out.println("BmcService isInternetPresent " + isInternetPresent + " and ExtraClass Service Value ");
                    LOG.info("BmcService isInternetPresent " + isInternetPresent);
                    loginAndDataChecking();

                } else {
                    LOG.info("BmcService isInternetPresent " + isInternetPresent);
                    System.out.println("BmcService isInternetPresent " + isInternetPresent + " and ExtraClass Service Value ");
                }

                //Auto-Refresh
                handler.postDelayed(runnable, Integer.parseInt(sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(10 * 60 * 1000))));

            }
        };

        // A repeated start command drops any runnable still pending from an earlier start, so only
        // one refresh loop is ever scheduled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        // The first check happens only after one full interval has passed, not at once.
        handler.postDelayed(runnable, Integer.parseInt(sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(10 * 60 * 1000))));
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, which restarts the loop.
        return START_STICKY;
    }

    /**
     * Uploads only when "isLoginCheckeds" is true; it raises "isServiceSendingData" first so other
     * code can see a sync is in progress.
     */
    public void loginAndDataChecking() {
        Boolean isLoginChecked = sharedpreferences.getBoolean("isLoginCheckeds", false);
        if (isLoginChecked) {
            System.out.println("BmcService isLoginCheckeds " + isLoginChecked + "  True");
            LOG.info("BmcService isLoginCheckeds " + isLoginChecked);

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("isServiceSendingData", true);
            editor.commit();

            LOG.info("BmcService isServiceSendingData " + sharedpreferences.getBoolean("isServiceSendingData", false));
            System.out.println("BmcService isServiceSendingData " + sharedpreferences.getBoolean("isServiceSendingData", false));
            getDataFromDb();
        } else {
            LOG.info("BmcService isUserLoginChecked " + sharedpreferences.getBoolean("isLoginCheckeds", false));
            System.out.println("BmcService isLoginChecked " + isLoginChecked + "  False");
        }
    }

    public void getDataFromDb() {
        database.open();
        // The list is kept in the field callslist, because BackgroundTask later resolves the
        // server's CallNo values as indexes into this exact list.
        callslist = database.getOnlyNotExecuteCallsBmcService();

        gson = new Gson();
        // The TypeToken captures the generic List<CallJsonToSend> type for Gson; the task reuses
        // this same gson and collectionType to build the upload body.
        collectionType = new TypeToken<List<CallJsonToSend>>() {
        }.getType();
        String NotExecuteCalls = gson.toJson(callslist, collectionType);
        System.out.println("BmcService getDataFromDb " + NotExecuteCalls);
        LOG.info("BmcService getDataFromDb " + NotExecuteCalls);
        database.close();

        if (callslist.size() > 0) {
            System.out.println("BmcService NotExecuteCalls Size > 0 " + callslist.size());
            LOG.info("BmcService NotExecuteCalls Size " + callslist.size());
            new BackgroundTask(MainApplication.getAppContext()).execute();
        } else {
            // With nothing to send, no task runs, so the in-progress flag has to be cleared here.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("isServiceSendingData", false);
            editor.commit();
            System.out.println("BmcService NotExecuteCalls Size " + callslist.size());
            System.out.println("Context isServiceSendingData " + sharedpreferences.getBoolean("isServiceSendingData", false));
            LOG.info("BmcService NotExecuteCalls Size" + callslist.size());

        }
    }

    /**
     * Runs the upload off the main thread, with its own Database instance and its own reference to
     * the list.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {

        private ProgressDialog dialog;
        Database database;
        /**
         * Copied when the task is constructed, so a later timer run that replaces
         * BmcService.this.callslist does not change the list this task indexes.
         */
        List<CallJsonToSend> callslist = BmcService.this.callslist;

        public BackgroundTask(Context activity) {
            database = new Database(activity);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {

            // Turns off HTTP keep-alive for the whole process, not just this request.
            System.setProperty("http.keepAlive", "false");
            String callsInString = gson.toJson(callslist, collectionType);

            HttpClient httpclient = new DefaultHttpClient();
            try {
                // The pattern gives 14 digits: month, day, four-digit year, then 24-hour hour,
                // minute and second. The file name is those digits, an underscore and "empid"; if
                // "empid" is unset, string concatenation appends the text "null".
                String timeLog = new SimpleDateFormat("MMddyyyyHHmmss").format(Calendar.getInstance().getTime());
                String fileName = timeLog + "_" + sharedpreferences.getString("empid", null);

                File file = new File(getApplicationContext().getExternalCacheDir(), fileName + ".txt");
                /*if file doesn't exists create a new one else
                rewrite the existing one*/
                if (!file.exists()) {
                    // A file with the same name is deleted and created again, so it holds only
                    // this upload.
                    file.createNewFile();
                } else {
                    file.delete();
                    file.createNewFile();
                }
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    // getBytes() encodes with the platform default charset.
                    stream.write(callsInString.getBytes());
                } finally {
                    stream.close();
                }

                String baseUrl = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/crm/webservice/");
                String APPEND_TO_URL_FILE = "MobileService.svc/UploadCallsDataLatest/";

                // The URL is the stored base URL, then the endpoint path, then the file name with
                // ".txt"; trim() strips spaces from the two ends of the joined string, so a base
                // URL stored with stray spaces still works.
                HttpPost httppost = new HttpPost((baseUrl + APPEND_TO_URL_FILE + fileName + ".txt").trim());
                httppost.setHeader("Content-type", "application/json");

                FileEntity reqEntity = new FileEntity(file, "text/plain");

                httppost.setEntity(reqEntity);
                HttpResponse response = httpclient.execute(httppost);
                Log.i("response",  ""+response.toString());
                // The whole body is read line by line into one string, so any line breaks the
                // server sends are dropped.
                InputStream inputStream = response.getEntity().getContent();

                final BufferedReader bufferedReader1 = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = bufferedReader1.readLine()) != null) {
                    builder.append(line);
                }
                bufferedReader1.close();

                // The body is expected to be a quoted string, so its first and last characters are
                // removed; bodies shorter than two characters are left as they are.
                if (builder.length() >= 2) {
                    //removing begining quotes
                    builder.deleteCharAt(0);
                    // Remove the character at index [(length of string) - 1].
                    builder.deleteCharAt(builder.length() - 1);
                }
                //formatting server response for deserialization
                final String serverResponse = builder.toString();

                try {
                    //deleting file from device
                    if (file.exists()) {
                        // The file is deleted before parsing, so it is removed even if the
                        // response turns out to be invalid; if the request itself throws, the
                        // outer catch runs and the file stays in the cache.
                        file.delete();
                    }

                    // Backslashes are stripped first, then the text is URL-decoded as UTF-8. For
                    // example, a body "[{\"CallNo\":0}]" with its quotes removed becomes
                    // [{"CallNo":0}]. URL decoding also turns any '+' into a space.
                    final JSONArray jArray = new JSONArray(URLDecoder.decode(serverResponse.replace("\\", ""), "UTF-8"));
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        // A call counts as saved only when isExecutedSuccessfully is true and the
                        // message contains "CallSaved,".
                        if (jObject.getBoolean("isExecutedSuccessfully") && jObject.getString("CallResponseMessage").contains("CallSaved,")) {
                            int callNo = jObject.getInt("CallNo");
                            // CallNo is taken as a zero-based position in the uploaded list, so
                            // the server has to number calls in the order they were sent;
                            // out-of-range numbers are skipped.
                            if (callNo >= 0 && callNo < callslist.size()) {
                                CallJsonToSend callJsonToSend = callslist.get(callNo);
                                callJsonToSend.set_issend("Sync Call");
                                database.open();
                                database.updateCallWithObject(callJsonToSend, callJsonToSend.getEntryid());
                                database.close();
                            }
                        } else if (jObject.getBoolean("isExecutedSuccessfully")
                                || !(jObject.getString("CallResponseMessage").contentEquals("Already Executed,")
                                || jObject.getString("CallResponseMessage").contentEquals("Planned,")
                                || jObject.getString("CallResponseMessage").contentEquals("PreeDays,")
                                || jObject.getString("CallResponseMessage").contentEquals("Not Allowed,")
                                || jObject.getString("CallResponseMessage").contentEquals("AlreadyUseForNightStay,")
                                || jObject.getString("CallResponseMessage").contentEquals("AlreadyUseForOutBack,")
                                || jObject.getString("CallResponseMessage").contentEquals("SPMMarked,")
                                || jObject.getString("CallResponseMessage").contentEquals("Application version not allowed to excute the calls,")
                                || jObject.getString("CallResponseMessage").contentEquals("CallOnHoliday,"))) {
                            int callNo = jObject.getInt("CallNo");
                            if (callNo >= 0 && callNo < callslist.size()) {
                                CallJsonToSend callJsonToSend = callslist.get(callNo);
                                callJsonToSend.set_issend("UnSync Call");
                                database.open();
                                database.updateCallWithObject(callJsonToSend, callJsonToSend.getEntryid());
                                database.close();
                            }
                        }
                    }
                    // Reached after every entry in the array has been processed; the flag is
                    // cleared so the next cycle can show a new sync.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("isServiceSendingData", false);
                    editor.commit();
                    System.out.println("BmcService isServiceSendingData " + sharedpreferences.getBoolean("isServiceSendingData", false));
                } catch (JSONException e) {

                    // A missing key or a non-array body stops the loop here; updates already
                    // written for earlier entries stay in the database.
                    e.printStackTrace();
                    LOG.error("BmcService invalid server response " + e.toString());
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("isServiceSendingData", false);
                    editor.commit();
                }


            } catch (Exception e) {
                // Covers failures in the file write, the request, reading the response and
                // database updates, and still clears the in-progress flag.
                Log.e("", "File write failed: " + e.toString());
                LOG.error("BmcService upload failed " + e.toString());
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("isServiceSendingData", false);
                editor.commit();
            } finally {
                // Releases the client's connections whether the upload succeeded or failed.
                httpclient.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }

    }

    /**
     * Foreground status is requested only on API 26 and above. Levels above 26 get a
     * minimum-importance channel and a Notification.Builder notification; level 26 itself gets the
     * NotificationCompat one from updateNotification.
     */
    private void startRunningInForeground(){
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                NotificationChannel serviceChannel = new NotificationChannel(
                        "Package.Service",
                        "Screen service",
                        NotificationManager.IMPORTANCE_MIN
                );

                // These are channel settings for lights, badge and lock-screen visibility.
                serviceChannel.enableLights(true);
                serviceChannel.setLightColor(Color.RED);
                serviceChannel.setShowBadge(true);
                serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel is registered only when the system returns a NotificationManager.
                if (manager != null) {
                    manager.createNotificationChannel(serviceChannel);
                }

                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.atcopharmalogo);

                notification = new Notification.Builder(getApplicationContext())
                        .setChannelId("Package.Service")
                        .setContentTitle("Auto Sync")
                        .setContentText("App is running background")
                        .setLargeIcon(icon)
                        .build();
                // The content intent is wrapped with PendingIntent.getActivity around an Intent
                // naming this service class, and marked FLAG_IMMUTABLE.
                Intent notificationIntent = new Intent(getApplicationContext(), BmcService.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                notification.contentIntent = pendingIntent;

                // Both branches use notification id 101, so a repeated start replaces the same
                // notification instead of adding another.
                startForeground(101, notification);
            } else {
                notification = updateNotification();
                startForeground(101, notification);
            }
        }
    }

    /**
     * Builds an ongoing notification with no channel id, titled "Auto Sync";
     * startRunningInForeground uses it only on API level 26.
     */
    private Notification updateNotification() {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, BmcService.class), 0);

        return new NotificationCompat.Builder(this)
                .setContentTitle("Auto Sync")
                .setTicker("Ticker")
                .setContentText("App is running background")
                .setOngoing(true).build();
    }
}
