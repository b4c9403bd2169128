/*
 * Signs a user in through one SOAP call. The Sign In click checks the two fields and the network
 * on the main thread, reads the IMEI and MAC through ExtraClass, and hands all four strings to
 * BackgroundTask, which makes the call off the main thread. onPostExecute runs on the main thread:
 * it splits the reply, then either stores the user's keys and flags and starts Splash, or shows
 * the reply as a refusal. The message TextView and the preferences are the state shared by the
 * click handler and the task.
 */
package com.application.bmc.atcoexe.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Sign-in screen. The company server's login service (pref "URL") answers
 * "OK~empid~username~MobileNumber~hrchy~teamName" for a known user on this device; any other text
 * is the refusal shown to the user. On success the user's keys are saved and Splash loads the
 * day's data and opens the Day View.
 */
public class Login extends AppCompatActivity {

    private static String NAMESPACE = "http://www.crm.example/";

    private static String METHOD_NAME = "LoginMIOIMEI";

    private static String SOAP_ACTION = NAMESPACE + METHOD_NAME;

    EditText userId, password;
    Button signIn;
    TextView message;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.setTitle("Login");
        // Turns off HTTP connection reuse for the process; together with the "Connection: close"
        // header below, each call opens a fresh connection.
        System.setProperty("http.keepAlive", "false");
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        userId = (EditText) findViewById(R.id.userId);
        password = (EditText) findViewById(R.id.password);
        message = (TextView) findViewById(R.id.message);
        signIn = (Button) findViewById(R.id.signIn);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the user id is trimmed, so an id of spaces counts as empty, while the
                // password is sent exactly as typed.
                String user = userId.getText().toString().trim();
                String pass = password.getText().toString();
                if (user.equals("")) {
                    showError("Please enter user id");
                } else if (pass.equals("")) {
                    showError("Please enter password");
                } else if (!new ConnectionDetector(Login.this).isConnectingToInternet()) {
                    showRefusal("Internet Connection Required");
                } else {
                    message.setText("");
                    // The device ids are sent as the helpers give them, empty when they fail.
                    String imei = "", mac = "";
                    try {
                        imei = ExtraClass.getImeiOfPhone(Login.this);
                    } catch (Exception e) {
                        imei = "";
                    }
                    try {
                        mac = ExtraClass.UDIDMacAddress(Login.this);
                    } catch (Exception e) {
                        mac = "";
                    }
                    // doInBackground reads strings[0] to strings[3] as user, password, IMEI and
                    // MAC, so this order must match the properties added there.
                    new BackgroundTask().execute(user, pass, imei == null ? "" : imei, mac == null ? "" : mac);
                }
            }
        });
    }

    // an empty field: a toast, and the text stays under the button
    void showError(String msg) {
        message.setText(msg);
        Toast.makeText(Login.this, msg, Toast.LENGTH_SHORT).show();
    }

    // the server's refusal or a failed connection
    void showRefusal(String msg) {
        message.setText(msg);
        AlertDialog.Builder dial = new AlertDialog.Builder(Login.this);
        dial.setTitle("Login Failed");
        dial.setMessage(msg);
        // The handler is empty because the button only needs to close the dialog and leave the
        // user on the form.
        dial.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dial.show();
    }

    private class BackgroundTask extends AsyncTask<String, Void, String> {
        private ProgressDialog dialog;

        public BackgroundTask() {
            dialog = new ProgressDialog(Login.this);
            // The progress dialog cannot be dismissed, so the user cannot press Sign In again
            // while a call is running.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Signing in, please wait.");
            dialog.show();
        }

        // the server's answer, or null when it could not be reached
        @Override
        protected String doInBackground(String... strings) {
            try {
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
                Request.addProperty("UserLoginID", strings[0]);
                Request.addProperty("Password", strings[1]);
                Request.addProperty("IMEIAddress", strings[2]);
                Request.addProperty("MacAddress", strings[3]);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                // Marks the envelope for a .NET-style SOAP service, which changes how ksoap2
                // writes the parameter namespaces.
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(Request);
                // The address is pref "URL" when it is set, otherwise ExtraClass.URL; 120000 ms
                // gives the call up to two minutes.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(sharedpreferences.getString("URL", ExtraClass.URL), 120000);

                List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
                headerList.add(new HeaderProperty("Connection", "close"));

                androidHttpTransport.call(SOAP_ACTION, soapEnvelope, headerList);
                // A reply that is not a primitive makes this cast throw; the catch below turns
                // that into null, which is shown as the connection error.
                SoapPrimitive resultString = (SoapPrimitive) soapEnvelope.getResponse();
                // A null response becomes "", which onPostExecute shows as an empty refusal rather
                // than as a connection error.
                return resultString == null ? "" : resultString.toString();
            } catch (Exception ex) {
                ExtraClass.Log("Login: " + ex.getLocalizedMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result == null) {
                showRefusal("Unable to Connect to Server.");
                return;
            }
            // The -1 limit keeps trailing empty fields: "OK~7~ann~~~" gives six parts, with empty
            // values saved. Without it, the same text gives three parts and fails the length
            // check.
            String[] parts = result.split("~", -1);
            // split always returns at least one element, so parts[0] is safe. A short "OK~1~2"
            // reply falls through to the refusal and is shown as raw text.
            if (parts[0].equals("OK") && parts.length >= 6) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("empid", parts[1]);
                editor.putString("username", parts[2]);
                editor.putString("MobileNumber", parts[3]);
                editor.putString("hrchy", parts[4]);
                editor.putString("teamName", parts[5]);
                editor.putBoolean("isLoginChecked", true);
                editor.putBoolean("isft", true);
                editor.putBoolean("isLoginCheckeds", true);
                editor.putBoolean("isUserLoginChecked", true);
                editor.putBoolean("isDayView", true);
                // commit writes synchronously, so the keys and flags are stored before Splash
                // starts and reads them.
                editor.commit();
                // Splash sees isLoginChecked and isft, loads the day's data and opens Day View
                startActivity(new Intent(Login.this, Splash.class));
                // Removes Login from the back stack so Back from the next screen does not return
                // here.
                finish();
            } else {
                showRefusal(result);
            }
        }
    }
}
