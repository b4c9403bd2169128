package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Models.ActivityData_Model;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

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
import org.json.JSONException;
import org.json.JSONObject;

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {


    List<CallJsonToSend> callJsonToSends;

    Spinner s1;
    Spinner s2;
    Spinner s3;
    Spinner activity;

    String s11;

    EditText sq1;
    EditText sq2;
    EditText sq3;
    boolean activitystatus;
    private Dialog builder;

    String docNameValue="Select Doctor";


    List<String> doccode=new ArrayList<>();
    ArrayList<String> docname=new ArrayList<>();
    ArrayList<String> prodSkuid1=new ArrayList<>();
    ArrayList<String> prodSkuname1=new ArrayList<>();
    ArrayList<String> prodSkuid2=new ArrayList<>();
    ArrayList<String> prodSkuname2=new ArrayList<>();
    ArrayList<String> prodSkuid3=new ArrayList<>();
    ArrayList<String> prodSkuname3=new ArrayList<>();
    int samplequantity1=0,samplequantity2=0,samplequantity3=0;
    int drsamplequantity1=0,drsamplequantity2=0,drsamplequantity3=0;
    boolean pp1,pp2,pp3;

    double latitude,longitude;
    Database db;
    static EditText date1;
    static SharedPreferences sharedpreferences;
    boolean isMockEnable;
    String version;

    SimpleDateFormat dateFormatsForActivityDAta;



    private void writeToFile(final String data, final CallJsonToSend obj) {
        try {


            SimpleDateFormat sdf=new SimpleDateFormat("MMddyyyyHHmmss");
            Calendar c = Calendar.getInstance();

            String filename=sdf.format(c.getTime())+"_"+sharedpreferences.getString("empid",null);

            File filecheck = new File(getActivity().getExternalCacheDir(),filename + ".txt");

            if (!filecheck.exists()) {
                filecheck.createNewFile();
            }
            else {
                filecheck.delete();
                filecheck.createNewFile();
            }
            FileOutputStream fOut = new FileOutputStream(filecheck);
            try {
                fOut.write(data.getBytes());
            }
            finally {
                fOut.close();
            }


            String myUrl=sharedpreferences.getString("BaseUrl", "http://203.0.113.10/CRM/webservice/")+
                    "MobileService.svc/UploadCallsDataLatest/"+filename+".txt";
            HttpPost ht=new HttpPost(myUrl.trim());
            ht.setHeader("Content-type", "application/json");
            FileEntity fileEntity=new FileEntity(filecheck,"text/plain");
            ht.setEntity(fileEntity);


             HttpClient hc = new DefaultHttpClient();

                //Executes the request and gets a response
                HttpResponse response = hc.execute(ht);
                Log.i("response", "" + response.toString());


            HttpEntity entity1 = response.getEntity();
            final StatusLine s1 =  response.getStatusLine();
            InputStream content = entity1.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(content));

            String line = "";
            StringBuilder sb = new StringBuilder();

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }


            // Strip the first and last character wrapped around the response
            String myresponse = sb.deleteCharAt(0).deleteCharAt(sb.length()-1).toString();
            final String myresponseOverall = sb.toString();


            try {

                if (filecheck.exists())
                    filecheck.delete();

                    JSONArray jsonArray = new JSONArray(URLDecoder.decode(myresponse.replace("\\", ""), "UTF-8"));

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                        boolean result = jsonObject3.getBoolean("isExecutedSuccessfully");
                        String response1 = jsonObject3.getString("CallResponseMessage");

                        if (result && response1.contains("CallSaved,")) {

                            db.open();
                            db.delSurveyCalExe();
                            db.close();


                            String[] date = date1.getText().toString().split("/");

                            if (ExtraClass.isSingle) {
                                db.open();
                                db.insertDoctorForToday(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(date[1]), Integer.valueOf(date[0]), Integer.valueOf(date[2]));
                                db.close();
                            } else {

                                String repDoc = obj.getDocDetail().toString();
                                String[] repDocArray = repDoc.split(",");

                                for (int k = 0; k < repDocArray.length; k++) {


                                    db.open();
                                    db.insertDoctorForToday(Integer.valueOf(repDocArray[k]), Integer.valueOf(date[1]), Integer.valueOf(date[0]), Integer.valueOf(date[2]));
                                    db.close();

                                }

                            }


                            dateFormatsForActivityDAta = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar c1 = Calendar.getInstance();


                            ActivityData_Model activityData_model = new ActivityData_Model();
                            activityData_model.setEmployeeId(sharedpreferences.getString("empid", ""));

                            activityData_model.setLatitude(String.valueOf(latitude));
                            activityData_model.setLongitude(String.valueOf(longitude));
                            activityData_model.setDistance("0.0");
                            activityData_model.setTotalDistance("0.0");
                            activityData_model.setIsMock(String.valueOf(isMockEnable));
                            activityData_model.setRunningApplicationPackages(String.valueOf(obj.getApplicationpackages()));
                            activityData_model.setActivityStatus(String.valueOf(activitystatus));
                            activityData_model.setActivityType("activityStart");
                            activityData_model.setMobileDateTime(dateFormatsForActivityDAta.format(c1.getTime()));
                            activityData_model.setCreateDatetime(dateFormatsForActivityDAta.format(c1.getTime()));
                            activityData_model.setIsActive(String.valueOf(true));
                            activityData_model.setMobilePackageName(String.valueOf(obj.getApplicationpackages()));
                            activityData_model.setMacAddress(String.valueOf(obj.getMacaddress()));
                            activityData_model.setAppVersion(version);
                            activityData_model.setExecutionDateTime(dateFormatsForActivityDAta.format(c1.getTime()));


                            db.open();
                            db.insertActivityData(obj.getEmployeeId(), obj.getLati(), obj.getLongi(), activityData_model.getDistance(),
                                    obj.getFlag(), obj.getApplicationpackages(), activityData_model.getActivityStatus(),
                                    activityData_model.getActivityType(), activityData_model.getTotalDistance(),
                                    activityData_model.getAppVersion(), activityData_model.getExecutionDateTime(), activityData_model.getDate());

                            db.close();


                            if (!jsonObject3.getString("CallResponseMessage").contentEquals("CallSaved,OutrangeWithoutExpense")) {

                                updatingExpenseDetailIfOutbackgiven(obj);

                                JSONArray jsonArraymessage1 = new JSONArray(obj.getExpenseDataJson());

                                JSONObject jsonObjectaper = new JSONObject();
                                if (jsonArraymessage1.length() != 0) {

                                    jsonObjectaper = jsonArraymessage1.getJSONObject(0);

                                    JSONArray jsonArraymessage11 = new JSONArray(jsonObjectaper.getString("expenseData"));
                                    JSONObject jsonObject23 = jsonArraymessage11.getJSONObject(0);


                                    if (activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
                                        db.open();
                                        db.insertExpenseActivity(activityData_model.getEmployeeId(), activityData_model.getLatitude(), activityData_model.getLongitude(), activityData_model.getDistance(),
                                                activityData_model.getIsMock(), activityData_model.getRunningApplicationPackages(),
                                                obj.getExpenseDataJson(), "Expense with Call", activityData_model.getTotalDistance(), date1.getText().toString(), jsonObject23.getString("ActivityTypeID"));
                                        db.close();

                                    }

                                }

                            }

                            if(pp1){
                                pp1=false;
                            setData(this.s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid1, prodSkuname1);

                            }
                            if(pp2) {
                             pp2=false;
                            setData(this.s2, sq2, samplequantity2,drsamplequantity2, "S", prodSkuid2, prodSkuname2);
                             }
                            if(pp3) {
                                pp3=false;

                            setData(this.s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid3, prodSkuname3);

                            }


                            db.open();
                            db.updateCacheData(date1.getText().toString(), callJsonToSends.get(0).getIsPlanned());
                            db.delSurveyCalExe();
                            db.close();

                            obj.set_issend("Sync Call");
                            db.open();
                            db.addCallWithObject(obj);
                            db.close();

                            if (jsonObject3.getString("CallResponseMessage").contentEquals("CallSaved,WithoutExpense")) {

                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call Saved Successfully but not allowed to claim expense");
                                    }
                                });

                            } else if (jsonObject3.getString("CallResponseMessage").contentEquals("CallSaved,OutrangeWithoutExpense")) {

                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call Saved Successfully but not allowed to claim expense because call executed out of range");
                                    }
                                });

                            } else {

                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        alert("Call Saved Successfully");
                                    }
                                });

                            }

                            db.open();
                            db.dumpEdetailPdfFiles();
                            db.dumpPdfFilesRecord();
                            db.dumpVideoFilesRecord();
                            db.close();


                            startActivity(new Intent(getActivity(), DayViewActivity.class));
                            getActivity().finish();


                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("InvalidDevice,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You are not authorized to execute this call");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("InvalidDevice,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You are not authorized to execute this call");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Already Executed,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Planned,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("PreeDays,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Not Allowed,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Meetingandleave,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave or unplanned meeting");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("AlreadyUseForNightStay,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You can only execute out back and night back once in a day");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("AlreadyUseForOutBack,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You can only execute out back and night back once in a day");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("leaveMarked,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave ");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Application version not allowed to excute the calls,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    showUpdateVersionDialog("Unable to execute the call. Application Version Not Allowed, Kindly update your application ");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("SPMMarked,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Unable to execute the call. As you are in SPM Meeting");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("CallOnHoliday,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Cannot execute call on holiday");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Executed Previous Call,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Cannot execute please Execute previous call first");
                                }
                            });

                        } else if (!result && jsonObject3.getString("CallResponseMessage").contentEquals("Something Error,")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Something went wrong");
                                }
                            });

                        }else{
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });



                        }


                    }

            } catch (final JSONException e) {
                e.printStackTrace();



                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        SimpleDateFormat dateFormats = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar c = Calendar.getInstance();

                        String lineNumber=loopToStackTrace(e,"");

                        ExtraClass.Log(" <<<DateTime : "+dateFormats.format(c.getTime())+"\n, Screen : Frag_Planned"+"\n, Error : "+e.getMessage()+"\n, Error ServiceResponseStatusCode : "+s1.getStatusCode()+"\n, Error ServiceResponseStatusMessage : "+s1.getReasonPhrase()+"\n, Error ServiceResponseMessage : "+myresponseOverall+"\n, Line:"+lineNumber+"\n, StackTrace : "+e.getStackTrace()+"\n\n>>> ");
                        e.printStackTrace();

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                AlertForReport("An unwanted exception has occured use send button to report the issue");
                            }
                        });

                    }
                });


            }
        } catch (final Exception e) {

            SimpleDateFormat dateFormats = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar c = Calendar.getInstance();

            String lineNumber=loopToStackTrace(e,"");

            ExtraClass.Log(" <<<DateTime : "+dateFormats.format(c.getTime())+"\n, Screen : Frag_Planned"+"\n, Error : "+e.getMessage()+"\n, Line:"+lineNumber+"\n, StackTrace : "+e.getStackTrace()+"\n\n>>> ");
            e.printStackTrace();

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });

        }

    }



}
