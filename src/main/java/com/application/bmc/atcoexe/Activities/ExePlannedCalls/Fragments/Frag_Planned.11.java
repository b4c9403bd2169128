package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.ProfileDataJson;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.Models.ImgView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that confirms a call and builds its CallJsonToSend record. The record is sent at once
 * when online, or handed to GPSLocation when offline. The fragment is also the Google API client
 * callback and location listener.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    /**
     * These static fields are shared by every instance of the fragment; lati and longi feed the
     * online record.
     */
    static SharedPreferences sharedpreferences;
    static boolean isplan = false;
    public static double lati = 0.0;
    public static double longi = 0.0;
    Boolean BUH;
    Boolean CDS;
    Boolean COO;
    String CallDitanceForMobile;
    String Callreason;
    Boolean Coaching;
    Boolean FLM;
    Boolean GM;
    Boolean PM;
    Boolean SLM;
    Spinner activity;
    EditText add;
    AlertDialog alertDialogs;
    List<CallJsonToSend> callJsonToSends;
    String callType;
    String callnotes;
    ConnectionDetector cd;
    Type collectionType;
    String datte;
    Database db;
    String deviceMan;
    String deviceName;
    String employeeid;
    String endtimee;
    Spinner et;
    String formattedDateToSend;
    String gift1;
    String giftQuantity1;
    Gson gson;
    boolean isMockEnableFromMap;
    String isplann;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    String p11;
    String p22;
    String p33;
    String p44;
    String r11;
    String r22;
    String r33;
    Spinner s1;
    String s11;
    Spinner s2;
    String s22;
    Spinner s3;
    String s33;
    Button send;
    String sq11;
    String sq22;
    String sq33;
    Spinner st;
    String startimee;
    List<ImgView> statusList;
    String version;
    String purposId = "";
    List<String> activityIds = new ArrayList<>();
    Boolean isInternetPresent;
    double latitude;
    double longitude;
    String docdetail;
    String _docName;
    String productDetail1txt;
    String productDetail2txt;
    String productDetail3txt;
    String productDetail4txt;
    String expenseJson;
    String IMEI_Number_Holder;
    boolean isMockEnable;
    String RunningApplicationPackages;
    int callCount;

    /**
     * Confirms execution of the current call. A flag of 0 only shows the quantity toast; any other
     * value shows the dialog, and all execution work runs in its Yes handler.
     */
    public void callExecutionAlert(int flag) {

        if (flag==0)
        {
            Toast.makeText(getActivity(), "Samples or gift quantity can't be 0 or empty", Toast.LENGTH_LONG).show();
        }
        else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Execute Call");
            alertDialogBuilder.setMessage("Are you sure you want to execute this call ? ");

            alertDialogBuilder.setPositiveButton("Yes", (dialog, which) -> {
                // A true result stops the handler before the mock, airplane or range checks run.
                if (CallValidationForDateTime()) return;

                // A mock location only blocks the call when the mock-location setting is on
                if ((isMockEnableFromMap || isMockEnable) && sharedpreferences.getBoolean("MockLocationOn", false)) {

                    // A flagged mock location ends here; no record is built or sent.
                    fakeCallAlert();

                } else {


                    // Airplane mode blocks the call before any plan or unplan step or record is
                    // built.
                    if (ExtraClass.isAirplaneModeOn(getActivity())) {
                        alert("Please Turn off AirPlane Mode");
                    } else {
                        // In single mode the same method handles planned and unplanned calls; in
                        // group mode isplan picks between planCallwithGroup and
                        // unplanCallwithGroup. This runs before the range and location checks, so
                        // it happens even when the call is rejected afterwards.
                        if (isplan) {
                            if (ExtraClass.isSingle)
                                unplanAndPlanCallwithSingle();
                            else
                                planCallwithGroup();
                        } else {
                            if (ExtraClass.isSingle)
                                unplanAndPlanCallwithSingle();
                            else
                                unplanCallwithGroup();
                        }
                        // Connectivity decides the path. Online builds the record with isLive "1"
                        // and sends it through BackgroundTask; offline builds it with isLive "0"
                        // and hands it to GPSLocation.
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            // Either fine or coarse permission is enough. AlertBox is shown and
                            // the handler stops only when both are denied.
                            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                AlertBox();
                                return;
                            }
                            // Only the presence of a last known fix is checked here. The
                            // coordinates sent come from lati and longi, not from mLastLocation.
                            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                                    mGoogleApiClient);

                            if (mLastLocation != null) {
                                if (checkInRange()) {
                                    // The database is opened and closed around each query, so no
                                    // connection stays open between steps.
                                    db.open();
                                    collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                    }.getType();
                                    List<PdfEDetailFileRecord> dbResp1 = new ArrayList<>();
                                    dbResp1 = db.getPdfFilesRecord("");
                                    String pdfFiles = gson.toJson(dbResp1, collectionType);
                                    db.close();

                                    db.open();

                                    collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                    }.getType();
                                    List<VideoEDetailFileRecordModel> dbResp3 = new ArrayList<>();
                                    int size = dbResp3.size();
                                    dbResp3 = db.getVideoFilesRecord();
                                    String videoFiles = gson.toJson(dbResp3, collectionType);

                                    db.close();

                                    collectionType = new TypeToken<List<DocNew>>() {
                                    }.getType();

                                    db.open();
                                    List<DocNew> docNewsList = db.getNewDoc();
                                    db.close();
                                    String json = gson.toJson(docNewsList, collectionType);

                                    collectionType = new TypeToken<List<ImgView>>() {
                                    }.getType();

                                    collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                    }.getType();
                                    db.open();
                                    List<SurveyDataSendingJson> surveyDataSendingJsons = db.getSurveyCalExe();
                                    db.close();
                                    String json2 = gson.toJson(surveyDataSendingJsons, collectionType);
                                    collectionType = new TypeToken<List<ImgView>>() {
                                    }.getType();
                                    String json3 = gson.toJson(statusList, collectionType);
                                    db.open();

                                    // The call number is one more than the calls already stored
                                    // for datte. For example, three stored calls for that date
                                    // give callno "4".
                                    callCount = db.getCallCount(datte) + 1;

                                    db.close();
                                    callJsonToSends = new ArrayList<CallJsonToSend>();
                                    final CallJsonToSend send = new CallJsonToSend();

                                    // hrchy falls back to an empty string when the preference is
                                    // missing.
                                    send.set_ter(sharedpreferences.getString("hrchy", ""));
                                    send.setIsPlanned(isplann);
                                    send.setDate(datte);
                                    send.setStartTime(startimee);
                                    send.setDocDetail(docdetail);
                                    send.setEndTime(endtimee);
                                    // activityIds is indexed by the spinner position, so it must
                                    // hold one entry per activity spinner item, in the same order.
                                    // An empty list throws here.
                                    send.setActivity(activityIds.get(activity.getSelectedItemPosition()));
                                    send.setReason(Callreason);
                                    send.setProduct1(p11);
                                    send.setProduct2(p22);
                                    send.setProduct3(p33);
                                    send.setProduct4(p44);
                                    send.setSample1(s11);
                                    send.setSampleQty1(sq11);
                                    send.setSample2(s22);
                                    send.setSampleQty2(sq22);
                                    send.setSample3(s33);
                                    send.setSampleQty3(sq33);
                                    send.setReminder1(r11);
                                    send.setReminder2(r22);
                                    send.setReminder3(r33);
                                    // The Boolean fields are written with toString, giving "true"
                                    // or "false". Any of them left null throws a
                                    // NullPointerException here, and no record is sent.
                                    send.setJvflm(FLM.toString());
                                    send.setJvslm(SLM.toString());
                                    send.setGift(gift1);
                                    send.setGiftQty(giftQuantity1);
                                    send.setCallNotes(callnotes);
                                    send.setEmployeeId(employeeid);
                                    send.setCoaching(Coaching.toString());
                                    send.setLati(String.valueOf(lati));
                                    send.setLongi(String.valueOf(longi));
                                    send.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                    send.setCallType(callType);
                                    send.setGroupIdPlanned("0");
                                    send.setExecutionDateTime(formattedDateToSend);
                                    send.setEdetailingJson(pdfFiles);
                                    send.setDoctorDetailsJson(json);
                                    send.setFileDataJson("");
                                    send.set_Docname(_docName);
                                    // The start and end spinners must have a selection; a null
                                    // selected item throws here.
                                    send.set_st(st.getSelectedItem().toString());
                                    send.set_et(et.getSelectedItem().toString());
                                    send.set_issend("");
                                    send.setPurposeID(purposId);
                                    send.setSurveyFormJson(json2);
                                    send.setProfileDataJson(json3);
                                    send.setVideosDetailingJson(videoFiles);
                                    send.setModelnumber(deviceName + " " + deviceMan);
                                    send.setApplicationpackages(RunningApplicationPackages);
                                    send.setAppversion(version);
                                    // The flag reflects isMockEnable only; isMockEnableFromMap
                                    // does not reach the payload.
                                    send.setFlag(String.valueOf(isMockEnable));
                                    send.setP1Notes(productDetail1txt);
                                    send.setP2Notes(productDetail2txt);
                                    send.setP3Notes(productDetail3txt);
                                    send.setP4Notes(productDetail4txt);
                                    // Jvftm carries the Coaching value, the same one already sent
                                    // as coaching.
                                    send.setJvftm(Coaching.toString());
                                    send.setJvbuh(BUH.toString());
                                    send.setJvgm(GM.toString());
                                    send.setJvcoo(COO.toString());
                                    send.setJvcd(CDS.toString());
                                    send.setJvpm(PM.toString());
                                    send.setExpenseDataJson(expenseJson);
                                    send.setVisitShiftPKMultiaddID("-1");
                                    // The autoStart preference is sent as "1" or "0", and defaults
                                    // to "0" when unset.
                                    if (sharedpreferences.getBoolean("autoStart", false)) {
                                        send.setAutoActivityStart("1");
                                    } else {
                                        send.setAutoActivityStart("0");
                                    }
                                    send.setCallDitanceForMobile(CallDitanceForMobile);
                                    send.setIMEIAddress(IMEI_Number_Holder);
                                    // "1" marks a record built while online; the offline record
                                    // uses "0".
                                    send.setIsLive("1");

                                    send.setCallno(String.valueOf(callCount));
                                    // The list holds exactly this one record, and its first
                                    // element is passed on together with the JSON.
                                    callJsonToSends.add(send);
                                    String finalJson2 = gson.toJson(callJsonToSends, collectionType);
                                    // The online path ends the handler here, whatever the
                                    // background send later does.
                                    new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(finalJson2);
                                    return;
                                } else {
                                    Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                // Without a last known location, nothing is built or sent.
                                Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (isplan) {
                                if (ExtraClass.isSingle)
                                    unplanAndPlanCallwithSingle();
                                else
                                    planCallwithGroup();
                            } else {
                                if (ExtraClass.isSingle)
                                    unplanAndPlanCallwithSingle();
                                else
                                    unplanCallwithGroup();
                            }
                            // The offline path checks the range without a permission check or a
                            // last known location.
                            if (checkInRange()) {
                                db.open();
                                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                }.getType();
                                List<PdfEDetailFileRecord> dbResp1 = new ArrayList<>();
                                dbResp1 = db.getPdfFilesRecord("");
                                String pdfFiles = gson.toJson(dbResp1, collectionType);
                                db.close();

                                db.open();

                                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                }.getType();
                                List<VideoEDetailFileRecordModel> dbResp3 = new ArrayList<>();
                                int size = dbResp3.size();
                                dbResp3 = db.getVideoFilesRecord();
                                String videoFiles = gson.toJson(dbResp3, collectionType);

                                db.close();

                                collectionType = new TypeToken<List<DocNew>>() {
                                }.getType();

                                db.open();
                                List<DocNew> docNewsList = db.getNewDoc();
                                db.close();
                                String json = gson.toJson(docNewsList, collectionType);

                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();

                                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                }.getType();
                                db.open();
                                List<SurveyDataSendingJson> surveyDataSendingJsons = db.getSurveyCalExe();
                                db.close();
                                String json2 = gson.toJson(surveyDataSendingJsons, collectionType);
                                collectionType = new TypeToken<List<ProfileDataJson>>() {
                                }.getType();
                                String json3 = gson.toJson(statusList, collectionType);
                                db.open();

                                callCount = db.getCallCount(datte) + 1;

                                db.close();
                                callJsonToSends = new ArrayList<CallJsonToSend>();
                                final CallJsonToSend send = new CallJsonToSend();

                                send.set_ter(sharedpreferences.getString("hrchy", ""));
                                send.setIsPlanned(isplann);
                                send.setDate(datte);
                                send.setStartTime(startimee);
                                send.setDocDetail(docdetail);
                                send.setEndTime(endtimee);
                                send.setActivity(activityIds.get(activity.getSelectedItemPosition()));
                                send.setReason(Callreason);
                                send.setProduct1(p11);
                                send.setProduct2(p22);
                                send.setProduct3(p33);
                                send.setProduct4(p44);
                                send.setSample1(s11);
                                send.setSampleQty1(sq11);
                                send.setSample2(s22);
                                send.setSampleQty2(sq22);
                                send.setSample3(s33);
                                send.setSampleQty3(sq33);
                                send.setReminder1(r11);
                                send.setReminder2(r22);
                                send.setReminder3(r33);
                                send.setJvflm(FLM.toString());
                                send.setJvslm(SLM.toString());
                                send.setGift(gift1);
                                send.setGiftQty(giftQuantity1);
                                send.setCallNotes(callnotes);
                                send.setEmployeeId(employeeid);
                                send.setCoaching(Coaching.toString());
                                // Offline records take their coordinates from the instance fields
                                // latitude and longitude, while the online record uses the static
                                // lati and longi, so both pairs must be filled before this dialog
                                // is confirmed.
                                send.setLati(String.valueOf(latitude));
                                send.setLongi(String.valueOf(longitude));
                                send.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                send.setCallType(callType);
                                send.setGroupIdPlanned("0");
                                send.setExecutionDateTime(formattedDateToSend);
                                send.setEdetailingJson(pdfFiles);
                                send.setDoctorDetailsJson(json);
                                send.setFileDataJson("");
                                send.set_Docname(_docName);
                                send.set_st(st.getSelectedItem().toString());
                                send.set_et(et.getSelectedItem().toString());
                                send.set_issend("");
                                send.setPurposeID(purposId);
                                send.setSurveyFormJson(json2);
                                send.setProfileDataJson(json3);
                                send.setVideosDetailingJson(videoFiles);
                                send.setModelnumber(deviceName + " " + deviceMan);
                                send.setApplicationpackages(RunningApplicationPackages);
                                send.setAppversion(version);
                                send.setFlag(String.valueOf(isMockEnable));
                                send.setP1Notes(productDetail1txt);
                                send.setP2Notes(productDetail2txt);
                                send.setP3Notes(productDetail3txt);
                                send.setP4Notes(productDetail4txt);
                                send.setJvftm(Coaching.toString());
                                send.setJvbuh(BUH.toString());
                                send.setJvgm(GM.toString());
                                send.setJvcoo(COO.toString());
                                send.setJvcd(CDS.toString());
                                send.setJvpm(PM.toString());
                                send.setExpenseDataJson(expenseJson);
                                send.setVisitShiftPKMultiaddID("-1");
                                if (sharedpreferences.getBoolean("autoStart", false)) {
                                    send.setAutoActivityStart("1");
                                } else {
                                    send.setAutoActivityStart("0");
                                }
                                send.setCallDitanceForMobile(CallDitanceForMobile);
                                send.setIMEIAddress(IMEI_Number_Holder);
                                send.setIsLive("0");

                                send.setCallno(String.valueOf(callCount));
                                callJsonToSends.add(send);
                                String finalJson = gson.toJson(callJsonToSends, collectionType);
                                // Offline: the call is stored once a GPS fix has been obtained
                                LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                                // Either the GPS or the network provider being enabled is enough
                                // to start GPSLocation. With both off only a toast is shown and
                                // nothing is stored.
                                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                                    new GPSLocation(callJsonToSends.get(0)).execute();
                                else
                                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

            // No only dismisses the dialog; nothing is planned, unplanned or stored.
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialogs = alertDialogBuilder.create();
            alertDialogs.show();
        }

    }
}
