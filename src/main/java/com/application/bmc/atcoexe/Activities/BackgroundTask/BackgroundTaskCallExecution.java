/*
 * Uploads one executed call to the server and, when the server accepts it, copies the result into
 * the local database. onPreExecute runs on the UI thread: it shows a progress dialog, builds
 * doctor, product and gift lookup lists from the database and shared preferences, copies the
 * sample flags and quantities from the Sample_Model, and, when activity tracking is on, adds this
 * call's distance to the last stored total. doInBackground passes the JSON payload to writeToFile,
 * which writes it to a cache file, posts that file and walks the returned array of status objects.
 * Only a successful "CallSaved" entry updates cached data, today's doctors, activity and expense
 * records and stock, then opens the day view; every other status and every failure ends in a
 * toast.
 */
package com.application.bmc.atcoexe.Activities.BackgroundTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Models.ActivityData_Model;
import com.application.bmc.atcoexe.Models.Sample_Model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be built and executed on the UI thread, since the constructor creates a ProgressDialog and
 * onPreExecute reads the database before doInBackground runs.
 */
public class BackgroundTaskCallExecution extends AsyncTask<String, Void, Void> {

    Activity activity;
    CallJsonToSend callJsonToSend;
    Sample_Model sample_model;
    ActivityData_Model activityData_model;
    SharedPreferences sharedpreferences;
    boolean activitystatus;
    Database db;
    /**
     * Parallel lists filled in onPreExecute with a placeholder at index 0, so entry i of docname
     * always belongs to entry i of doccode; writeToFile and setData find a doctor code by looking
     * up the call's doctor detail in docname.
     */
    List<String> doccode = new ArrayList<String>();
    List<String> docname = new ArrayList<String>();
    List<String> docadd = new ArrayList<String>();

    /**
     * Date part of the call's execution date time; writeToFile and setData split it on "/" and
     * read three numeric parts, so it must hold exactly that shape.
     */
    String date1 = "";

    //samples
    boolean pp1 = false;
    /**
     * Copied from the Sample_Model in onPreExecute; writeToFile reads pp1 to pp3 and gg1 and
     * clears each before its setData call, so each slot adjusts stock once even if the response
     * array holds several saved entries.
     */
    boolean pp2 = false;
    boolean pp3 = false;
    boolean rr1 = false;

    boolean rr2 = false;
    boolean rr3 = false;
    boolean gg1 = false;
    boolean gg2 = false;

    boolean gg3 = false;
    boolean gg4 = false;
    boolean gg5 = false;
    boolean gg6 = false;
    List<String> prodid = new ArrayList<String>(), prodname = new ArrayList<String>();
    /**
     * Stock counts passed to setData: the first of each pair is reduced by the quantity sent with
     * the call and the "dr" one is increased by it.
     */
    int samplequantity1 = 0, samplequantity2 = 0, samplequantity3 = 0, drsamplequantity1 = 0, drsamplequantity2 = 0, drsamplequantity3 = 0;
    int rquantity1 = 0, rquantity2 = 0, rquantity3 = 0, drrquantity1 = 0, drrquantity2 = 0, drrquantity3 = 0;
    int gquantity1 = 0, gquantity2 = 0, gquantity3 = 0, gquantity4 = 0, gquantity5 = 0, gquantity6 = 0;
    int drgquantity1 = 0, drgquantity2 = 0, drgquantity3 = 0, drgquantity4 = 0, drgquantity5 = 0, drgquantity6 = 0;
    List<String> giftid = new ArrayList<String>(), giftname = new ArrayList<String>();
    /**
     * Raw response body before the surrounding quotes are removed.
     */
    String myresponseOverall = "";

    /**
     * Running distance, set in onPreExecute only when activity tracking is on.
     */
    double totaldistancesoFar;

    ProgressDialog progressDialog;
    /**
     * Status line of the last upload response; it is stored but the body is parsed whatever the
     * status code.
     */
    StatusLine resStatus;

    /**
     * Reads the tracking flag and the call date once, so changes to the preferences after
     * construction do not affect this task.
     */
    public BackgroundTaskCallExecution(Activity activity, ActivityData_Model activityData_model, CallJsonToSend callJsonToSend, Sample_Model sample_model) {
        this.activity = activity;
        this.callJsonToSend = callJsonToSend;
        this.sample_model = sample_model;
        this.activityData_model = activityData_model;

        sharedpreferences = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, 0);
        activitystatus = sharedpreferences.getBoolean("ActivityStatus", false);
        db = new Database(activity);
        // Everything before the first space; with no space the whole string is kept.
        date1 = callJsonToSend.getExecutionDateTime().split(" ")[0];

        progressDialog = new ProgressDialog(activity);
    }

    /**
     * Only dismisses the progress dialog; navigation and toasts come from writeToFile itself.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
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

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Processing please wait ...");
        progressDialog.show();

        final Calendar cal5 = Calendar.getInstance();
        // Calendar months are zero based, hence the +1 when the doctor list for the current month
        // is requested.
        int month = cal5.get(Calendar.MONTH);
        int year = cal5.get(Calendar.YEAR);

        db.open();
        List<List<String>> data = db.getAllDoctorsOfEmployee(String.valueOf(month + 1), String.valueOf(year));
        db.close();

        // Placeholders keep the three doctor lists the same length and aligned by index.
        doccode.add(0, "Select Doctor");
        docname.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");

        for (int i = 0; i < data.size(); i++) {

            List<String> data1 = data.get(i);

            doccode.add(data1.get(0));
            // Doctor entries read "code- name", so the call's doctor detail must match this text
            // exactly; with no match indexOf gives -1 and the later get throws, which ends in the
            // response catch block.
            docname.add(data1.get(0) + "- " + data1.get(1));
            docadd.add(data1.get(2));
        }

        prodid.add(0, "Select Product");
        prodname.add(0, "Select Product");

        // Products are stored as prodArraySize plus prodid_i and prodname_i keys; ids are kept as
        // strings so setData can match the call's sample id string.
        if (sharedpreferences.contains("prodArraySize")) {
            for (int i = 0; i < sharedpreferences.getInt("prodArraySize", 0); i++) {

                prodid.add(String.valueOf(sharedpreferences.getInt("prodid_" + i, 0)));
                prodname.add(sharedpreferences.getString("prodname_" + i, ""));
            }
        }

        pp1 = sample_model.isPp1();
        pp2 = sample_model.isPp2();
        pp3 = sample_model.isPp3();

        rr1 = sample_model.isRr1();
        rr2 = sample_model.isRr2();
        rr3 = sample_model.isRr3();

        gg1 = sample_model.isGg1();
        gg2 = sample_model.isGg2();
        gg3 = sample_model.isGg3();
        gg4 = sample_model.isGg4();
        gg5 = sample_model.isGg5();
        gg6 = sample_model.isGg6();

        samplequantity1 = sample_model.getSamplequantity1();
        samplequantity2 = sample_model.getSamplequantity2();
        samplequantity3 = sample_model.getSamplequantity3();

        drsamplequantity1 = sample_model.getDrsamplequantity1();
        drsamplequantity2 = sample_model.getDrsamplequantity2();
        drsamplequantity3 = sample_model.getDrsamplequantity3();

        rquantity1 = sample_model.getRquantity1();
        rquantity2 = sample_model.getRquantity2();
        rquantity3 = sample_model.getRquantity3();

        drrquantity1 = sample_model.getDrrquantity1();
        drrquantity2 = sample_model.getDrrquantity2();
        drrquantity3 = sample_model.getDrrquantity3();

        gquantity1 = sample_model.getGquantity1();
        gquantity2 = sample_model.getGquantity2();
        gquantity3 = sample_model.getGquantity3();
        gquantity4 = sample_model.getGquantity4();
        gquantity5 = sample_model.getGquantity5();
        gquantity6 = sample_model.getGquantity6();

        drgquantity1 = sample_model.getDrgquantity1();
        drgquantity2 = sample_model.getDrgquantity2();
        drgquantity3 = sample_model.getDrgquantity3();
        drgquantity4 = sample_model.getDrgquantity4();
        drgquantity5 = sample_model.getDrgquantity5();
        drgquantity6 = sample_model.getDrgquantity6();

        // Rebuilt on each run so the gift lists never carry entries from an earlier onPreExecute.
        giftid = new ArrayList<String>();
        giftname = new ArrayList<String>();
        giftid.add(0, "Select Gift");
        giftname.add(0, "Select Gift");

        if (sharedpreferences.contains("giftArraySize")) {
            for (int i = 0; i < sharedpreferences.getInt("giftArraySize", 0); i++) {

                giftid.add(String.valueOf(sharedpreferences.getInt("giftid_" + i, 0)));
                giftname.add(sharedpreferences.getString("giftname_" + i, ""));
            }
        }

        // Example: call distance "1.5" and a last stored total of "10.0" give 11.5, which
        // insertActivityData stores later; with no stored rows the total is 0, not the call
        // distance.
        if (activitystatus) {
            db.open();
            ArrayList<ActivityData_Model> activityDataModel =
                    db.getActivityData(callJsonToSend.getEmployeeId());
            db.close();
            if (activityDataModel.size() != 0) {
                totaldistancesoFar = Double.parseDouble(callJsonToSend.getCallDitanceForMobile())
                        + Double.parseDouble(activityDataModel.get(activityDataModel.size() - 1).getTotalDistance());
            } else {
                totaldistancesoFar = 0;
            }
            activityData_model.setTotalDistance(String.valueOf(totaldistancesoFar));
        }

    }

    @Override
    protected Void doInBackground(String... params) {

        // params[0] is the call JSON; at least one argument must be passed to execute.
        writeToFile(params[0], callJsonToSend);

        return null;
    }

    public void writeToFile(String obj, CallJsonToSend callJsonToSend_) {

        try {

            // Timestamp plus employee id forms the file name, which is also sent as the last URL
            // path segment.
            String strDate = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime());
            String FILENAME = strDate + "_" + sharedpreferences.getString("empid", null);
            File file = new File(activity.getExternalCacheDir(), FILENAME + ".txt");

            // An existing file with the same name is replaced so the upload carries only this
            // payload.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream f = new FileOutputStream(file);

            try {
                // getBytes uses the platform default charset.
                f.write(obj.getBytes());
            } finally {
                f.close();
            }

            // Server address comes from the BaseUrl preference, with a built-in default, followed
            // by the upload path and the file name.
            String URI = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/ExampleCRM/webservice/") + "MobileService.svc/UploadCallsData_New/" + FILENAME + ".txt";

            HttpPost httppost = new HttpPost(URI.trim());
            httppost.setHeader("Content-type", "application/json");

            FileEntity entity = new FileEntity(file, "text/plain");

            httppost.setEntity(entity);
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response = null;
            try {
                // Everything below up to the catch runs only if the request returned; a network
                // failure jumps to the catch with the "Call not saved" toast and leaves the cache
                // file in place.
                response = httpclient.execute(httppost);
                Log.i("response", "" + response.toString());
                final HttpEntity res_entity = response.getEntity();
                resStatus = response.getStatusLine();

                InputStream in = res_entity.getContent();      // Get the data in the entity
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder str = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    str.append(line);
                }
                reader.close();
                // The body lines are joined without line breaks before the quotes are stripped.
                myresponseOverall = str.toString();

                // strip the surrounding quotes of the response
                String myreponse = str.deleteCharAt(0).deleteCharAt(str.length() - 1).toString();

                // The cache file is removed as soon as a response is read, before it is parsed, so
                // a parse failure does not leave it behind.
                try {
                    if (file.exists()) {
                        file.delete();
                    }

                    // Example: a body of "[{\"a\":1}]" with outer quotes loses them, then the
                    // backslashes, giving [{"a":1}]; URL decoding also turns any "+" into a space.
                    JSONArray jarra = new JSONArray(URLDecoder.decode(myreponse.replace("\\", ""), "UTF-8"));

                    for (int i = 0; i < jarra.length(); i++) {

                        JSONObject jbjct = jarra.getJSONObject(i);

                        String msg1 = jbjct.getString("CallResponseMessage");
                        // Each array entry needs both keys; a missing key throws and ends in the
                        // response catch block.
                        Boolean statusController = jbjct.getBoolean("isExecutedSuccessfully");

                        // Only this pairing counts as success; the local updates below run in this
                        // order and any throw stops the rest.
                        if (statusController && msg1.contentEquals("CallSaved")) {

                            db.open();
                            db.updateCacheData(date1, callJsonToSend_.getIsPlanned());
                            db.close();

                            // Parts are passed to insertDoctorForToday as [1], [0], [2], while
                            // setData uses [0] and [2].
                            String[] datesplit = date1.split("/");

                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar cal6 = Calendar.getInstance();

                            db.open();
                            db.insertDoctorForToday(Integer.valueOf(doccode.get(docname.indexOf(callJsonToSend_.getDocDetail()))),
                                    Integer.valueOf(datesplit[1]), Integer.valueOf(datesplit[0]), Integer.valueOf(datesplit[2]));
                            db.close();

                            db.open();
                            db.insertActivityData(callJsonToSend_.getEmployeeId(), callJsonToSend_.getLati(),
                                    callJsonToSend_.getLongi(), activityData_model.getDistance(), callJsonToSend_.getFlag(),
                                    callJsonToSend_.getApplicationpackages(), activityData_model.getActivityStatus(), activityData_model.getActivityType(),
                                    activityData_model.getTotalDistance(), activityData_model.getAppVersion(), activityData_model.getExecutionDateTime(), activityData_model.getDate());
                            db.close();

                            // The expense JSON is an array whose first object holds "expenseData",
                            // itself a JSON array string; its first object supplies
                            // ActivityTypeID, and the expense row is stored only when tracking or
                            // the autoStart preference is on.
                            JSONArray jsonarray = new JSONArray(callJsonToSend_.getExpenseDataJson());
                            JSONObject jsonobject;
                            JSONObject jbct = new JSONObject();

                            if (jsonarray.length() != 0) {
                                jsonobject = jsonarray.getJSONObject(0);
                                jsonarray = new JSONArray(jsonobject.getString("expenseData"));
                                jbct = jsonarray.getJSONObject(0);
                                if (activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
                                    db.open();
                                    db.insertExpenseActivity(activityData_model.getEmployeeId(), activityData_model.getLatitude(),
                                            activityData_model.getLongitude(), activityData_model.getDistance(), activityData_model.getIsMock(),
                                            activityData_model.getRunningApplicationPackages(), callJsonToSend_.getExpenseDataJson(),
                                            "Expense with Call", activityData_model.getTotalDistance(), date1,
                                            jbct.getString("ActivityTypeID"));
                                    db.close();
                                }
                            }

                            // Sample slots use the product lists and flag "S", the gift slot uses
                            // the gift lists and flag "G".
                            if (pp1) {
                                pp1 = false;
                                setData(callJsonToSend_.getSample1(), callJsonToSend_.getSampleQty1(), samplequantity1, drsamplequantity1, "S", prodid, prodname);
                            }

                            if (pp2) {
                                pp2 = false;
                                setData(callJsonToSend_.getSample2(), callJsonToSend_.getSampleQty2(), samplequantity2, drsamplequantity2, "S", prodid, prodname);
                            }

                            if (pp3) {
                                pp3 = false;
                                setData(callJsonToSend_.getSample3(), callJsonToSend_.getSampleQty3(), samplequantity3, drsamplequantity3, "S", prodid, prodname);
                            }

                            if (gg1) {
                                gg1 = false;
                                setData(callJsonToSend_.getGift(), callJsonToSend_.getGiftQty(), gquantity1, drgquantity1, "G", giftid, giftname);
                            }

                            // Toasts must be shown on the UI thread because this method runs on
                            // the background thread.
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    alert("Call Saved Successfully");
                                }
                            });
                            // A saved call ends this screen and returns to the day view.
                            Intent it;
                            it = new Intent(activity, DayViewActivity.class);
                            activity.startActivity(it);
                            activity.finish();

                        } else if (!statusController && msg1.contentEquals("Already Executed")) {
                            // Known rejection messages only show a toast; no local data is
                            // changed.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });
                        } else if (!statusController && msg1.contentEquals("Already Activity Executed")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Activity Has been done for today");
                                }
                            });
                        } else if (!statusController && msg1.contentEquals("Planned")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });
                        } else if (!statusController && msg1.contentEquals("PreeDays")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });
                        } else if (!statusController && msg1.contentEquals("Not Allowed")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });
                        } else if (!statusController && msg1.contentEquals("Meetingandleave")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave or unplanned meeting");
                                }
                            });
                        } else {
                            // Any other pairing, including a true flag with a message other than
                            // "CallSaved", falls here.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    // Reached after the file is deleted and possibly after some local updates, so
                    // the user is asked to check the call's status rather than resend blindly.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Call response could not be processed, please check the call status");
                        }
                    });
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


            } catch (Exception e) {
                // Covers failures while sending the request or reading the body.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("Call not saved, please check your connection and try again");
                    }
                });
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } finally {
                // The client is shut down after every attempt, successful or not.
                httpclient.getConnectionManager().shutdown();
            }

        } catch (Exception e) {
            // Failures creating or writing the cache file end here without any toast.
            e.printStackTrace();

        }

    }

    /**
     * Must be called on the UI thread; writeToFile always wraps it in runOnUiThread.
     */
    public void alert(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Example: quantity_ 10, quantityfordr 2 and qty "3" store 7 for the item and 5 for the
     * doctor; id must appear in id_ to find its name, and the date parts [0] and [2] are passed as
     * numbers.
     */
    public void setData(String id, String qty, int quantity_, int quantityfordr, String flag, List<String> id_, List<String> name_) {

        String[] daysplit = date1.toString().split("/");

        db.open();
        db.updateQuantity(Integer.valueOf(id), name_.get(id_.indexOf(id)), Integer.valueOf(daysplit[0]), Integer.valueOf(daysplit[2]), flag,
                (quantity_ - Integer.valueOf(qty)));
        db.updateQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(callJsonToSend.getDocDetail()))),
                docname.get(docname.indexOf(callJsonToSend.getDocDetail())),
                Integer.valueOf(id), name_.get(id_.indexOf(id)),
                Integer.valueOf(daysplit[0]), Integer.valueOf(daysplit[2]), flag, (quantityfordr + Integer.valueOf(qty)));
        db.close();
    }


}
