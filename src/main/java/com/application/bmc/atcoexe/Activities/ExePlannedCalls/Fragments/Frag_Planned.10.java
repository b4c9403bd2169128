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

// Fragment that executes a planned or unplanned call once the user confirms it: it checks
// validity and range, gathers the stored call data, builds the call payload and sends it.
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {


    /**
     * Static, so every instance of this fragment shares it. It chooses between the planned and
     * unplanned dispatch methods in the Yes handler.
     */
    static boolean isplan = false;
    /**
     * Public and static, so code outside this fragment can overwrite them. If they are never set,
     * they go into the payload as "0.0".
     */
    public static double lati = 0, longi = 0;

    /**
     * Static and read inside the Yes handler, so it must be assigned before the dialog is
     * confirmed, or the handler throws a NullPointerException.
     */
    static SharedPreferences sharedpreferences;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;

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
    /**
     * This string is what goes into the payload as IsPlanned. The boolean isplan only picks the
     * dispatch method.
     */
    String isplann;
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
    /**
     * Sent as PurposeID exactly as it stands, so it is an empty string unless something sets it
     * first.
     */
    String purposId = "";
    /**
     * Indexed by the activity spinner's selected position, so it must hold one id per spinner
     * item, in the same order.
     */
    List<String> activityIds = new ArrayList<>();
    Boolean isInternetPresent;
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
     * Asks for confirmation, then runs the whole call execution from the Yes handler. Nothing is
     * checked or sent until the user taps Yes, and No only closes the dialog.
     */
    public void callExecutionAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Execute Call");
        alertDialog.setMessage("Are you sure you want to execute this call ? ");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {



                        // A true result means the date/time check failed, so nothing below runs.
                        if (CallValidationForDateTime())
                            return;

                        // Runs before the mock-location test below, which reads
                        // isMockEnableFromMap and isMockEnable.
                        fakeCallDetection();

                        // Both parts must hold to block the call: a mock flag set and the
                        // "MockLocationOn" preference true. That preference defaults to false, so
                        // when it is missing the mock flags are ignored and execution goes on.
                        if ((isMockEnableFromMap || isMockEnable) && sharedpreferences.getBoolean("MockLocationOn", false)) {
                            fakeCallAlert();
                        } else {
                            if (ExtraClass.isAirplaneModeOn(getActivity())) {
                                alert("Please Turn off AirPlane Mode");
                            } else {
                                // Single calls use unplanAndPlanCallwithSingle whether planned or
                                // not. Only group calls take a different method for planned and
                                // unplanned.
                                if (isplan) {

                                    if (ExtraClass.isSingle) {
                                        unplanAndPlanCallwithSingle();
                                    } else {
                                        planCallwithGroup();
                                    }

                                } else {

                                    if (ExtraClass.isSingle) {

                                        unplanAndPlanCallwithSingle();
                                    } else {

                                        unplanCallwithGroup();
                                    }

                                }
                                // This result picks the sending path. Online builds a payload with
                                // IsLive "1" and hands it to BackgroundTask. Offline builds one
                                // with IsLive "0" and hands it to GPSLocation.
                                isInternetPresent = cd.isConnectingToInternet(); // true or false
                                if (isInternetPresent) {

                                    // The permission alert appears only when fine and coarse
                                    // location are both denied. Either one granted is enough to go
                                    // on.
                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        AlertBox();


                                    } else {

                                        // The fused provider can return null when it has no cached
                                        // fix. That case ends in the toast below.
                                        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                                        if (mLastLocation != null) {


                                            // mLastLocation only gates this branch. The payload's
                                            // coordinates come from the static lati/longi, not
                                            // from this location.
                                            if (checkInRange()) {
                                                // The database is opened right before each read and
                                                // closed right after it. Keep any new query between
                                                // its own open and close.
                                                db.open();
                                                // The TypeToken keeps the generic element type,
                                                // which erasure would drop, so Gson serializes the
                                                // list as that element type.
                                                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                                }.getType();
                                                List<PdfEDetailFileRecord> pdfEDetailFileRecords = new ArrayList<>();
                                                pdfEDetailFileRecords = db.getPdfFilesRecord("");
                                                String json = gson.toJson(pdfEDetailFileRecords, collectionType);
                                                db.close();
                                                db.open();
                                                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                                }.getType();
                                                List<VideoEDetailFileRecordModel> videoEDetailFileRecordModels = new ArrayList<>();
                                                int size = videoEDetailFileRecordModels.size();
                                                videoEDetailFileRecordModels = db.getVideoFilesRecord();
                                                String videoJson = gson.toJson(videoEDetailFileRecordModels, collectionType);
                                                db.close();

                                                collectionType = new TypeToken<List<DocNew>>() {
                                                }.getType();
                                                db.open();
                                                List<DocNew> docDetailDatas = db.getNewDoc();
                                                db.close();
                                                String docDetail = gson.toJson(docDetailDatas, collectionType);
                                                collectionType = new TypeToken<List<ImgView>>() {
                                                }.getType();
                                                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                                }.getType();
                                                db.open();
                                                List<SurveyDataSendingJson> surveyDataSendingJsons = db.getSurveyCalExe();
                                                db.close();
                                                String surveyFormJson = gson.toJson(surveyDataSendingJsons, collectionType);


                                                collectionType = new TypeToken<List<ImgView>>() {
                                                }.getType();
                                                String profileDataJson = gson.toJson(statusList, collectionType);


                                                db.open();
                                                // Call numbers run per date as the stored count plus
                                                // one. For example, with 3 calls stored for datte,
                                                // this call is sent as Callno "4".
                                                callCount = db.getCallCount(datte) + 1;
                                                db.close();
                                                // A new list is made on every execution, so the
                                                // payload always holds exactly this one call.
                                                callJsonToSends = new ArrayList<>();
                                                CallJsonToSend callJsonToSend = new CallJsonToSend();
                                                callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                                                callJsonToSend.setIsPlanned(isplann);
                                                callJsonToSend.setDate(datte);
                                                callJsonToSend.setStartTime(startimee);
                                                callJsonToSend.setDocDetail(docdetail);
                                                callJsonToSend.setEndTime(endtimee);
                                                // Throws IndexOutOfBoundsException if the spinner
                                                // has more items than activityIds, or has no
                                                // selection (position -1).
                                                callJsonToSend.setActivity(activityIds.get(activity.getSelectedItemPosition()));
                                                callJsonToSend.setReason(Callreason);
                                                callJsonToSend.setProduct1(p11);
                                                callJsonToSend.setProduct2(p22);
                                                callJsonToSend.setProduct3(p33);
                                                callJsonToSend.setProduct4(p44);
                                                callJsonToSend.setSample1(s11);
                                                callJsonToSend.setSampleQty1(sq11);
                                                callJsonToSend.setSample2(s22);
                                                callJsonToSend.setSampleQty2(sq22);
                                                callJsonToSend.setSample3(s33);
                                                callJsonToSend.setSampleQty3(sq33);
                                                callJsonToSend.setReminder1(r11);
                                                callJsonToSend.setReminder2(r22);
                                                callJsonToSend.setReminder3(r33);
                                                // These joint-visit values are Boolean objects. Each
                                                // must be set before this point, because toString on
                                                // a null one throws.
                                                callJsonToSend.setJvflm(FLM.toString());
                                                callJsonToSend.setJvslm(SLM.toString());
                                                callJsonToSend.setGift(gift1);
                                                callJsonToSend.setGiftQty(giftQuantity1);
                                                callJsonToSend.setCallNotes(callnotes);
                                                callJsonToSend.setEmployeeId(employeeid);
                                                callJsonToSend.setCoaching(Coaching.toString());
                                                callJsonToSend.setLati(String.valueOf(lati));
                                                callJsonToSend.setLongi(String.valueOf(longi));
                                                callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                                callJsonToSend.setCallType(callType);
                                                // Fixed values for this path: GroupIdPlanned "0",
                                                // FileDataJson "", _issend "" and
                                                // VisitShiftPKMultiaddID "-1".
                                                callJsonToSend.setGroupIdPlanned("0");
                                                callJsonToSend.setExecutionDateTime(formattedDateToSend);
                                                callJsonToSend.setEdetailingJson(json);


                                                callJsonToSend.setDoctorDetailsJson(docDetail);
                                                callJsonToSend.setFileDataJson("");
                                                callJsonToSend.set_Docname(_docName);
                                                // getSelectedItem returns null on an empty spinner,
                                                // so st and et must each have a selected item here.
                                                callJsonToSend.set_st(st.getSelectedItem().toString());
                                                callJsonToSend.set_et(et.getSelectedItem().toString());
                                                callJsonToSend.set_issend("");
                                                callJsonToSend.setPurposeID(purposId);
                                                callJsonToSend.setSurveyFormJson(surveyFormJson);
                                                callJsonToSend.setProfileDataJson(profileDataJson);
                                                callJsonToSend.setVideosDetailingJson(videoJson);
                                                callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                                                callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                                                callJsonToSend.setAppversion(version);
                                                callJsonToSend.setFlag(String.valueOf(isMockEnable));
                                                callJsonToSend.setP1Notes(productDetail1txt);
                                                callJsonToSend.setP2Notes(productDetail2txt);
                                                callJsonToSend.setP3Notes(productDetail3txt);
                                                callJsonToSend.setP4Notes(productDetail4txt);
                                                callJsonToSend.setJvftm(Coaching.toString());
                                                callJsonToSend.setJvbuh(BUH.toString());
                                                callJsonToSend.setJvgm(GM.toString());
                                                callJsonToSend.setJvcoo(COO.toString());
                                                callJsonToSend.setJvcd(CDS.toString());
                                                callJsonToSend.setJvpm(PM.toString());
                                                callJsonToSend.setExpenseDataJson(expenseJson);
                                                callJsonToSend.setVisitShiftPKMultiaddID("-1");
                                                // The "autoStart" preference becomes "1" or "0". It
                                                // defaults to false, so a missing preference sends
                                                // "0".
                                                if (sharedpreferences.getBoolean("autoStart", false))
                                                    callJsonToSend.setAutoActivityStart("1");
                                                else
                                                    callJsonToSend.setAutoActivityStart("0");
                                                callJsonToSend.setCallDitanceForMobile(CallDitanceForMobile);
                                                callJsonToSend.setIMEIAddress(IMEI_Number_Holder);
                                                // "1" marks a call sent while connected. The offline
                                                // path sends "0".
                                                callJsonToSend.setIsLive("1");
                                                callJsonToSend.setCallno(String.valueOf(callCount));


                                                callJsonToSends.add(callJsonToSend);

                                                // Reusing json here does not change EdetailingJson,
                                                // because that field already holds the earlier
                                                // PDF-record string.
                                                json = gson.toJson(callJsonToSends, collectionType);

                                                // BackgroundTask gets both the serialized list and
                                                // its only element.
                                                new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(json);

                                            } else {
                                                Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {


                                    // The same dispatch already ran before the connectivity check,
                                    // so on the offline path each of these methods is invoked
                                    // twice.
                                    if (isplan) {

                                        if (ExtraClass.isSingle) {
                                            unplanAndPlanCallwithSingle();
                                        } else {
                                            planCallwithGroup();
                                        }

                                    } else {

                                        if (ExtraClass.isSingle) {

                                            unplanAndPlanCallwithSingle();
                                        } else {

                                            unplanCallwithGroup();
                                        }

                                    }


                                    // Offline, the range check runs without the permission check
                                    // or fused-location lookup used on the online path.
                                    if (checkInRange()) {
                                        db.open();
                                        collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                        }.getType();
                                        List<PdfEDetailFileRecord> pdfEDetailFileRecords = new ArrayList<>();
                                        pdfEDetailFileRecords = db.getPdfFilesRecord("");
                                        String json = gson.toJson(pdfEDetailFileRecords, collectionType);
                                        db.close();
                                        db.open();
                                        collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                        }.getType();
                                        List<VideoEDetailFileRecordModel> videoEDetailFileRecordModels = new ArrayList<>();
                                        int size = videoEDetailFileRecordModels.size();
                                        videoEDetailFileRecordModels = db.getVideoFilesRecord();
                                        String videoJson = gson.toJson(videoEDetailFileRecordModels, collectionType);
                                        db.close();

                                        collectionType = new TypeToken<List<DocNew>>() {
                                        }.getType();
                                        db.open();
                                        List<DocNew> docDetailDatas = db.getNewDoc();
                                        db.close();
                                        String docDetail = gson.toJson(docDetailDatas, collectionType);
                                        collectionType = new TypeToken<List<ImgView>>() {
                                        }.getType();
                                        collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                        }.getType();
                                        db.open();
                                        List<SurveyDataSendingJson> surveyDataSendingJsons = db.getSurveyCalExe();
                                        db.close();
                                        String surveyFormJson = gson.toJson(surveyDataSendingJsons, collectionType);

                                        collectionType = new TypeToken<List<ProfileDataJson>>() {
                                        }.getType();


                                        String profileDataJson = gson.toJson(statusList, collectionType);


                                        // Both coordinates are copied once before the payload is
                                        // built. Because lati and longi are public static, this
                                        // keeps the pair taken from the same moment while the
                                        // fields are set.
                                        double slati = lati;
                                        double slongi = longi;

                                        db.open();
                                        callCount = db.getCallCount(datte) + 1;
                                        db.close();
                                        callJsonToSends = new ArrayList<>();
                                        CallJsonToSend callJsonToSend = new CallJsonToSend();
                                        callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                                        callJsonToSend.setIsPlanned(isplann);
                                        callJsonToSend.setDate(datte);
                                        callJsonToSend.setStartTime(startimee);
                                        callJsonToSend.setDocDetail(docdetail);
                                        callJsonToSend.setEndTime(endtimee);
                                        callJsonToSend.setActivity(activityIds.get(activity.getSelectedItemPosition()));
                                        callJsonToSend.setReason(Callreason);
                                        callJsonToSend.setProduct1(p11);
                                        callJsonToSend.setProduct2(p22);
                                        callJsonToSend.setProduct3(p33);
                                        callJsonToSend.setProduct4(p44);
                                        callJsonToSend.setSample1(s11);
                                        callJsonToSend.setSampleQty1(sq11);
                                        callJsonToSend.setSample2(s22);
                                        callJsonToSend.setSampleQty2(sq22);
                                        callJsonToSend.setSample3(s33);
                                        callJsonToSend.setSampleQty3(sq33);
                                        callJsonToSend.setReminder1(r11);
                                        callJsonToSend.setReminder2(r22);
                                        callJsonToSend.setReminder3(r33);
                                        callJsonToSend.setJvflm(FLM.toString());
                                        callJsonToSend.setJvslm(SLM.toString());
                                        callJsonToSend.setGift(gift1);
                                        callJsonToSend.setGiftQty(giftQuantity1);
                                        callJsonToSend.setCallNotes(callnotes);
                                        callJsonToSend.setEmployeeId(employeeid);
                                        callJsonToSend.setCoaching(Coaching.toString());
                                        callJsonToSend.setLati(String.valueOf(slati));
                                        callJsonToSend.setLongi(String.valueOf(slongi));
                                        callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                        callJsonToSend.setCallType(callType);
                                        callJsonToSend.setGroupIdPlanned("0");
                                        callJsonToSend.setExecutionDateTime(formattedDateToSend);
                                        callJsonToSend.setEdetailingJson(json);


                                        callJsonToSend.setDoctorDetailsJson(docDetail);
                                        callJsonToSend.setFileDataJson("");
                                        callJsonToSend.set_Docname(_docName);
                                        callJsonToSend.set_st(st.getSelectedItem().toString());
                                        callJsonToSend.set_et(et.getSelectedItem().toString());
                                        callJsonToSend.set_issend("");
                                        callJsonToSend.setPurposeID(purposId);
                                        callJsonToSend.setSurveyFormJson(surveyFormJson);
                                        callJsonToSend.setProfileDataJson(profileDataJson);
                                        callJsonToSend.setVideosDetailingJson(videoJson);
                                        callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                                        callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                                        callJsonToSend.setAppversion(version);
                                        callJsonToSend.setFlag(String.valueOf(isMockEnable));
                                        callJsonToSend.setP1Notes(productDetail1txt);
                                        callJsonToSend.setP2Notes(productDetail2txt);
                                        callJsonToSend.setP3Notes(productDetail3txt);
                                        callJsonToSend.setP4Notes(productDetail4txt);
                                        callJsonToSend.setJvftm(Coaching.toString());
                                        callJsonToSend.setJvbuh(BUH.toString());
                                        callJsonToSend.setJvgm(GM.toString());
                                        callJsonToSend.setJvcoo(COO.toString());
                                        callJsonToSend.setJvcd(CDS.toString());
                                        callJsonToSend.setJvpm(PM.toString());
                                        callJsonToSend.setExpenseDataJson(expenseJson);
                                        callJsonToSend.setVisitShiftPKMultiaddID("-1");
                                        if (sharedpreferences.getBoolean("autoStart", false))
                                            callJsonToSend.setAutoActivityStart("1");
                                        else
                                            callJsonToSend.setAutoActivityStart("0");
                                        callJsonToSend.setCallDitanceForMobile(CallDitanceForMobile);
                                        callJsonToSend.setIMEIAddress(IMEI_Number_Holder);
                                        // "0" tells the receiver this call was executed without a
                                        // connection.
                                        callJsonToSend.setIsLive("0");
                                        callJsonToSend.setCallno(String.valueOf(callCount));


                                        callJsonToSends.add(callJsonToSend);
                                        json = gson.toJson(callJsonToSends, collectionType);

                                        // Sending offline needs the GPS or network provider
                                        // enabled. If neither is, the payload built above is
                                        // dropped and only the toast is shown.
                                        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                                        if (manager
                                                .isProviderEnabled(LocationManager.GPS_PROVIDER)
                                                || manager
                                                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                            // GPSLocation receives the single call object, not the
                                            // serialized list.
                                            new GPSLocation(callJsonToSends.get(0)).execute();

                                        } else {
                                            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                                        }


                                    } else {
                                        Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_SHORT).show();

                                    }

                                }
                            }


                        }
                    }


                });
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

        // Kept in a field so other code in this fragment can reach the open dialog.
        alertDialogs = alertDialog.create();
        alertDialogs.show();
    }
}
