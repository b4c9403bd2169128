/*
 * Looks up the road distance between the employee's most recently stored activity location and the
 * coordinates of the call being submitted. It writes that distance onto the call and passes the
 * call on as JSON to BackgroundTaskCallExecution. AsyncTask runs the steps in a fixed order:
 * onPreExecute reads both coordinate pairs into fields on the UI thread, doInBackground queries a
 * routing service with those fields and sets finaldistance, and onPostExecute copies that distance
 * onto the call, serializes it and starts the next task. A progress dialog stays up for the whole
 * sequence and is dismissed at the end.
 */
package com.application.bmc.atcoexe.Activities.BackgroundTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Models.ActivityData_Model;
import com.application.bmc.atcoexe.Models.Sample_Model;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class BackgroundTaskRoute extends AsyncTask<String, String, Void> {
    SharedPreferences sharedPreferences;
    Gson gson;
    CallJsonToSend callJsonToSend;
    Activity activity;
    Sample_Model sample_model;
    ProgressDialog progressDialog;
    Database db;
    Type collectionType;
    /**
     * Stays empty unless the route request and the parsing in doInBackground both succeed, so a
     * failed lookup still sends the call on with an empty distance.
     */
    String finaldistance = "";
    /**
     * Holds only the one call added in onPostExecute, because an AsyncTask instance executes once;
     * the list makes Gson write the call as a JSON array rather than a single object.
     */
    ArrayList<CallJsonToSend> callJsonToSendss = new ArrayList<>();
    ActivityData_Model activityData_model;
    String lat_one = "";
    String long_one = "";
    String lat_two = "";
    String long_two = "";

    public BackgroundTaskRoute(Activity context, ActivityData_Model activityData_model, CallJsonToSend callJsonToSend, Sample_Model sample_model) {
        activity = context;
        this.activityData_model = activityData_model;
        this.callJsonToSend = callJsonToSend;
        this.sample_model = sample_model;
        db = new Database(activity);

        sharedPreferences = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        gson = new Gson();
        progressDialog = new ProgressDialog(activity);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Processing please wait...");
        progressDialog.show();

        // The database is open only long enough to read the activity rows for the employee id kept
        // in shared preferences.
        db.open();
        ArrayList<ActivityData_Model> activityData_modelArrayList = db.getActivityData(sharedPreferences.getString("empid", null));
        db.close();

        // The last row of the employee's activity data is the route start, so the list must hold
        // at least one row; the call's own latitude and longitude become the route end.
        lat_one = activityData_modelArrayList.get(activityData_modelArrayList.size() - 1).getLatitude();
        long_one = activityData_modelArrayList.get(activityData_modelArrayList.size() - 1).getLongitude();

        lat_two = callJsonToSend.getLati();
        long_two = callJsonToSend.getLongi();

    }

    @Override
    protected Void doInBackground(String... params) {
        // The start coordinates go in as flat/flon and the end as tlat/tlon, and the query asks
        // for GeoJSON output.
        String tempURL = "http://www.yournavigation.org/api/1.0/gosmore.php?flat=" + lat_one + "&flon=" + long_one + "&tlat=" + lat_two + "&tlon=" + long_two + "&format=geojson";
        HttpPost request = new HttpPost(tempURL.trim());
        request.setHeader("Content-type", "application/json");
        HttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(request);
            Log.i("response", "" + response.toString());
            HttpEntity entity = response.getEntity();
            response.getStatusLine();
            InputStream inputStream = entity.getContent();
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String lines;
            while ((lines = in.readLine()) != null) {
                sb.append(lines);
            }
            in.close();
            String jsonup = sb.toString();
            // The body is joined line by line and parsed as one JSON object, and the distance is
            // the string value of properties.distance; any network, missing-key or parse error is
            // caught below and leaves finaldistance unchanged.
            JSONObject jsonObjectPro = new JSONObject(jsonup);
            finaldistance = jsonObjectPro.getJSONObject("properties")
                    .getString("distance");
        } catch (Exception uee) {
            uee.printStackTrace();
        } finally {
            // Runs on success and on failure, so the client's connections are released either way.
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        callJsonToSend.setCallDitanceForMobile(finaldistance);
        callJsonToSendss.add(callJsonToSend);
        // A TypeToken supplies the generic List<CallJsonToSend> type to Gson, because the list
        // object does not carry its element type at run time.
        collectionType = new TypeToken<List<CallJsonToSend>>() {
        }.getType();
        String getJson = gson.toJson(callJsonToSendss, collectionType);
        // The next task starts before the dialog is dismissed, so the dialog is still visible
        // during the handoff.
        new BackgroundTaskCallExecution(activity, activityData_model, callJsonToSend, sample_model).execute(getJson);
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.getLocalizedMessage();
        }

        super.onPostExecute(aVoid);
    }
}
