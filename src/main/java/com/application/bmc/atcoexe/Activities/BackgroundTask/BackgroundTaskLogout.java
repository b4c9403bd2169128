/*
 * Asks a SOAP service whether this user and device may log out and, on an "OK" reply, clears the
 * saved login and returns to the login screen. The caller passes the login id, MAC and IMEI as the
 * three execute arguments, and device details come from the MobileDetails given to the second
 * constructor. A progress dialog covers the request; a non-OK reply or any exception is posted to
 * a Handler that shows a "Logout Failed" dialog on the thread that created the task.
 */
package com.application.bmc.atcoexe.Activities.BackgroundTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Activities.Login;
import com.application.bmc.atcoexe.Models.MobileDetails;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BackgroundTaskLogout extends AsyncTask<String, Void, Void> {

    /**
     * Static and assigned in each constructor as namespace plus method name, so every instance
     * sends the same action.
     */
    private static String SOAP_ACTION = "";

    private static String NAMESPACE = "http://www.crm.example/";

    private static String METHOD_NAME = "AllowlogoutMIOIMEI";

    Activity con;
    MobileDetails mobileDetails;
    SharedPreferences sharedpreferences;

    private ProgressDialog dialog;

    /**
     * Leaves mobileDetails null, so doInBackground throws while building DeviceDetail and ends
     * with the "Error Occurred" dialog.
     */
    public BackgroundTaskLogout(Activity con) {
        SOAP_ACTION = NAMESPACE + METHOD_NAME;
        this.dialog = new ProgressDialog(con);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        this.con = con;
        sharedpreferences = this.con.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    public BackgroundTaskLogout(Activity con, MobileDetails mobileDetails) {
        SOAP_ACTION = NAMESPACE + METHOD_NAME;
        this.dialog = new ProgressDialog(con);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        this.con = con;
        sharedpreferences = this.con.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        this.mobileDetails = mobileDetails;
    }

    @Override
    protected void onPreExecute() {
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Loading Data, please wait.");
        dialog.show();
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(String... strings) {

        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            Request.addProperty("UserLoginID", strings[0]);
            Request.addProperty("MacAddress", strings[1]);
            Request.addProperty("IMEIAddress", strings[2]);
            // Eleven device values joined with "~" in this fixed order into one property.
            Request.addProperty("DeviceDetail", mobileDetails.getDeviceModel() + "~"
                    + mobileDetails.getDeviceMenu() + "~"
                    + mobileDetails.getDevice() + "~"
                    + mobileDetails.getHardware() + "~"
                    + mobileDetails.getOsVersion() + "~"
                    + mobileDetails.getRelease() + "~"
                    + mobileDetails.getBuildNumber() + "~"
                    + mobileDetails.getHost() + "~"
                    + mobileDetails.getFingerPrint() + "~"
                    + mobileDetails.getBoard() + "~"
                    + mobileDetails.getSdkVersion());

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // Makes ksoap2 encode the request for a .NET style service.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            // Endpoint comes from the URL preference, with ExtraClass.URL as the default; the
            // timeout is 120000 ms, two minutes.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(sharedpreferences.getString("URL", ExtraClass.URL), 120000);

            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            // Asks the server to close the connection after this one call.
            headerList.add(new HeaderProperty("Connection", "close"));

            androidHttpTransport.call(SOAP_ACTION, soapEnvelope, headerList);
            SoapPrimitive resultString = (SoapPrimitive) soapEnvelope.getResponse();
            // A null response shows nothing; only the progress dialog is dismissed afterwards.
            if (resultString != null) {
                // Any reply other than exactly "OK" is treated as a refusal.
                if (!resultString.toString().equals("OK")) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("error", "Unable to logout please try again");
                    msg.setData(bundle);
                    msg.what = 1;
                    mHandlerError.sendMessage(msg);

                } else {
                    // commit writes synchronously, so the cleared login is saved before the login
                    // screen starts.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("historyOfUpdateFull", "");
                    editor.putString("historyOfUpdateSelected", "");
                    editor.putBoolean("isLoginChecked", false);
                    editor.putBoolean("isft", false);
                    editor.putString("empid", "");
                    editor.putString("hrchy", "");
                    editor.putString("username", "");
                    editor.commit();
                    Intent intent = new Intent(con, Login.class);
                    con.startActivity(intent);
                    con.finish();
                }
            }
        } catch (Exception ex) {

            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("error", "Error Occurred");
            msg.setData(bundle);
            msg.what = 1;
            mHandlerError.sendMessage(msg);
        }
        return null;
    }

    /**
     * Created at field initialisation, so it is bound to the looper of the thread that constructs
     * the task, normally the UI thread, which lets doInBackground show dialogs through it.
     */
    Handler mHandlerError = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Only what == 1 is handled; both error paths send that code.
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    showDialog(bundle.getString("error"));
            }
        }
    };

    /**
     * "Try Again" only closes the dialog; a retry needs a new task.
     */
    void showDialog(String msg) {
        AlertDialog.Builder dial = new AlertDialog.Builder(con);
        dial.setTitle("Logout Failed");
        dial.setMessage(msg);
        dial.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dial.show();
    }

}
