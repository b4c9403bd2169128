/*
 * Uploads a serialized activity start or end payload on a background thread, then applies the
 * server's reply on the device. onPreExecute shows a progress dialog. doInBackground passes
 * params[0] to writeToFile, which writes it to a timestamped file in the external cache and posts
 * that file. writeToFile then parses the reply as a JSON array; for an "activityStarted" or
 * "activityEnd" entry it flips the activity status in shared preferences, records rows through
 * Database, pops the back stack and shows a toast. onPostExecute dismisses the dialog and may
 * chain to BackgroundTaskRoute.
 */
package com.application.bmc.atcoexe.Activities.BackgroundTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Models.ActivityData_Model;
import com.application.bmc.atcoexe.Models.Sample_Model;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundTaskActivity extends AsyncTask<String,Void,Void> {

    FragmentActivity act;
    Database db;
    /**
     * Status line of the last upload reply, stored by writeToFile.
     */
    StatusLine resStatus;
    Type collectionType;
    double lati = 0, longi = 0;
    /**
     * Raw reply body before its surrounding quotes are stripped.
     */
    String myresponseOverall = "";
    CallJsonToSend callJsonToSend;
    Sample_Model sample_model;
    /**
     * activitystatus starts from the model and is overwritten by writeToFile when the server
     * reports a start or an end. requestStart is read only by the four-argument constructor, so
     * the two-argument form never chains.
     */
    boolean activitystatus = false,requestStart = false;
    Activity activity;
    ProgressDialog progressDialog;
    Gson gson ;
    SharedPreferences sharedpreferences;
    boolean isDayView;
    ArrayList<CallJsonToSend> callJsonToSendss = new ArrayList<CallJsonToSend>();
    ActivityData_Model activityDataModel;


    /**
     * The activity must be a FragmentActivity or the cast throws. Boolean.parseBoolean yields
     * false for null or for any text other than "true" in any letter case.
     */
    public  BackgroundTaskActivity(Activity activity,ActivityData_Model activityDataModel) {
        this.activity = activity;
        this.activityDataModel = activityDataModel;
        this.db = new Database(activity);
        gson = new Gson();
        sharedpreferences = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        this.activitystatus = Boolean.parseBoolean(activityDataModel.getActivityStatus());
        this.act = (FragmentActivity) activity;
        this.isDayView = sharedpreferences.getBoolean("isDayView",false);
        progressDialog = new ProgressDialog(activity);
    }

    /**
     * Same setup as the two-argument form, plus the call and sample models handed on to
     * BackgroundTaskRoute. It also reads the RequestStart preference that decides whether the
     * route upload follows.
     */
    public BackgroundTaskActivity(Activity activity, ActivityData_Model activityDataModel,CallJsonToSend callJsonToSend, Sample_Model sample_Model) {
        this.activity = activity;
        this.activityDataModel = activityDataModel;
        this.callJsonToSend = callJsonToSend;
        this.sample_model = sample_Model;
        this.db = new Database(activity);
        gson = new Gson();
        sharedpreferences = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        this.activitystatus = Boolean.parseBoolean(this.activityDataModel.getActivityStatus());
        this.act = (FragmentActivity) this.activity;
        this.requestStart = sharedpreferences.getBoolean("RequestStart",false);
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    protected Void doInBackground(String... params) {
        // execute must be given at least one string, or params[0] throws.
        writeToFile(params[0],activityDataModel);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // requestStart is fixed when the task is built, while activitystatus reflects the server
        // reply. For example, with RequestStart true and a reply of "activityStarted", the task
        // chains to the route upload. With "activityEnd", status becomes false and the task only
        // dismisses the dialog.
        if(requestStart && activitystatus) {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // The flag is cleared before chaining so a later task built from these preferences
            // does not chain again.
            editor.putBoolean("RequestStart",false);
            editor.commit();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The dialog is dismissed first, so the route task runs without this task's dialog on
            // screen.
            new BackgroundTaskRoute(activity,activityDataModel,callJsonToSend, sample_model).execute();
        }else {
            try {
                // onPostExecute already runs on the UI thread, so runOnUiThread runs the dismissal
                // at once.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * Runs on the worker thread in three stages: write the payload to a file, post it and read the
     * reply, then parse the reply and update preferences, database and UI. Every UI action inside
     * is posted with runOnUiThread.
     */
    public void  writeToFile(String serializedObj,ActivityData_Model activityDataModel) {
        try {
            // The name is month, day, year, 24-hour time to the second, then "_" and the employee
            // id. A missing empid becomes the text "null" through string concatenation.
            SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyyHHmmss");
            Date date = Calendar.getInstance().getTime();
            String strdate = sdf.format(date);
            String fileName = strdate +"_"+ sharedpreferences.getString("empid", null);
            File gpxfile = new File(activity.getExternalCacheDir(), fileName + ".txt");

            // A file with the same name from the same second is replaced rather than appended to.
            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }else {
                gpxfile.delete();
                gpxfile.createNewFile();
            }
            FileOutputStream fileOutput = new FileOutputStream(gpxfile);
            try {
                fileOutput.write(((String) serializedObj).getBytes());
            } finally {
                fileOutput.close();
            }

            // The server address comes from the BaseUrl preference, or a built-in default when it
            // is unset. The service path and the same file name are appended, so the name travels
            // in both the URL and the body.
            String server_url = sharedpreferences.getString("BaseUrl", "http://203.0.113.10:8070/VikorCRM/Webservice/") + "MobileServiceForCallExecutation.svc/UploadStartActivity/" + fileName + ".txt";
            String serverUrl = server_url.trim();

            HttpPost httpPost = new HttpPost(serverUrl);
            httpPost.setHeader("Content-type", "application/json");
            FileEntity reqEntity = new FileEntity(gpxfile, "text/plain");
            httpPost.setEntity(reqEntity);
            HttpClient httpClient = new DefaultHttpClient();
            String trimmedResponse;
            try {
                HttpResponse response = httpClient.execute(httpPost);
                Log.i("response", "" + response.toString());
                HttpEntity resEntity = response.getEntity();
                this.resStatus = response.getStatusLine();
                InputStream in = resEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder total = new StringBuilder();
                String line;
                // readLine drops line breaks, so a multi-line body is joined without separators.
                while ((line = reader.readLine()) != null) {
                    total.append(line);
                }
                myresponseOverall = total.toString();
                // Strip the surrounding quotes of the returned JSON string
                trimmedResponse = total.deleteCharAt(0).deleteCharAt(total.length()-1).toString();
            } catch (final Exception e) {
                // Any failure while sending, reading or trimming lands here, including a body
                // shorter than two characters, which makes deleteCharAt throw. The upload file is
                // removed, a toast is shown, and the method returns before parsing.
                e.printStackTrace();
                if (gpxfile.exists()) {
                    gpxfile.delete();
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, "Error connecting to server", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            } finally {
                // Runs on both the success and the failure path, so each call builds and shuts
                // down its own client.
                httpClient.getConnectionManager().shutdown();
            }

            try {
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                // Once a reply is in hand, the uploaded file is no longer needed and is removed
                // before parsing.
                if (gpxfile.exists()) {
                    gpxfile.delete();
                }

                String result = trimmedResponse.replace("\\", "");
                String s = URLDecoder.decode(result, "UTF-8");
                JSONArray jsonarray = new JSONArray(s);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    // Each element is checked for a true isExecutedSuccessfully and an exact
                    // CallResponseMessage. Elements matching neither message are ignored. A
                    // missing key throws JSONException, which skips the remaining elements.
                    if (jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("activityStarted")) {
                        activityDataModel.setActivityStatus("true");
                        this.activityDataModel.setActivityType("ActivityStarted");
                        this.activitystatus = true;
                        // The stored ActivityStatus preference mirrors the field, so later tasks
                        // built from preferences see the started state.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putBoolean("ActivityStatus", this.activitystatus);
                        editor.commit();

                        // The database is opened and closed around each call. dumpActivityStatus
                        // runs between the activity-data insert and the status insert.
                        db.open();
                        db.insertActivityData(activityDataModel.getEmployeeId(), activityDataModel.getLatitude(), activityDataModel.getLongitude(), activityDataModel.getDistance(), activityDataModel.getIsMock(), activityDataModel.getRunningApplicationPackages(), activityDataModel.getActivityStatus(), activityDataModel.getActivityType(), activityDataModel.getTotalDistance(), activityDataModel.getAppVersion(),activityDataModel.getExecutionDateTime(),activityDataModel.getDate());
                        db.close();
                        db.open();
                        db.dumpActivityStatus();
                        db.close();
                        db.open();
                        // Both time arguments use the same "MM/dd/yyyy HH:mm:ss aa" format of the
                        // current time. The last argument is "False" here and "True" in the end
                        // branch.
                        db.insertActivityStatus(activityDataModel.getEmployeeId(),sdf2.format(Calendar.getInstance().getTime()),sdf2.format(Calendar.getInstance().getTime()), activityDataModel.getMacAddress(),activityDataModel.getLatitude(),activityDataModel.getLongitude(),"False");
                        db.close();
                        // Fragment and toast work must run on the main thread. The top back stack
                        // entry is popped once the start is recorded.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                act.getSupportFragmentManager().popBackStack();
                                Toast.makeText(activity, "Activity Started Successfully", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("activityEnd")){
                        // The end branch mirrors the start branch, but its own try shows an
                        // end-specific toast; failures elsewhere in parsing are only logged.
                        try {
                            activityDataModel.setActivityStatus("false");
                            this.activityDataModel.setActivityType("ActivityEnded");
                            this.activitystatus = false;
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putBoolean("ActivityStatus", activitystatus);
                            editor.commit();

                            db.open();
                            db.insertActivityData(activityDataModel.getEmployeeId(), activityDataModel.getLatitude(), activityDataModel.getLongitude(), activityDataModel.getDistance(), activityDataModel.getIsMock(), activityDataModel.getRunningApplicationPackages(), activityDataModel.getActivityStatus(), activityDataModel.getActivityType(), activityDataModel.getTotalDistance(), activityDataModel.getAppVersion(),activityDataModel.getExecutionDateTime(),activityDataModel.getDate());
                            db.close();
                            db.open();
                            db.dumpActivityStatus();
                            db.close();
                            db.open();
                            db.insertActivityStatus(activityDataModel.getEmployeeId(),sdf2.format(Calendar.getInstance().getTime()),sdf2.format(Calendar.getInstance().getTime()), activityDataModel.getMacAddress(),activityDataModel.getLatitude(),activityDataModel.getLongitude(),"True");
                            db.close();
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    act.getSupportFragmentManager().popBackStack();
                                    Toast.makeText(activity, "Activity Ended Successfully", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(activity, "Error occured while ending activity ", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            } catch (final Exception e) {
                // Parse or lookup failures after a successful upload are only logged. No toast is
                // shown, and onPostExecute still runs.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when building, creating or writing the local file fails, before any network
            // call.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, "Error from Mobile End", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Runs on the UI thread before doInBackground. The dialog cannot be dismissed by touching
     * outside it and is closed in onPostExecute.
     */
    protected void onPreExecute() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Processing please wait ...");
        progressDialog.show();
        super.onPreExecute();
    }
}
