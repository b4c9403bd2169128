/*
 * Shows the new-doctor records saved in the local Database and lets the user send one of them to
 * the InsertNewDoctor SOAP operation. onCreate loads the rows into docNews and binds them to a
 * SavedNewDoc_Adapter. A row click opens a confirmation dialog, checks connectivity, reloads the
 * rows and, for an unsent row, starts executeData. executeData posts the record from a worker
 * thread, marks the row sent when the reply is "OK", and rebuilds the list on the UI thread.
 * docNews, the adapter and the click position are shared by these steps, and the position indexes
 * whichever list docNews holds at that moment. The action bar and bottom sheet menus open
 * settings, sync, logout, downloads or other screens, and any send failure is logged and offered
 * for reporting through AlertForReport.
 */
package com.application.bmc.atcoexe.Activities.NewDoctors;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Attendance.Att_SavedData;
import com.application.bmc.atcoexe.Activities.Attendance.AttendanceActivity;
import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.SavedDocLocReset;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.atcoexe.Activities.Expense.IndividualExpense;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Activities.Login;
import com.application.bmc.atcoexe.Activities.RefreshData;
import com.application.bmc.atcoexe.Activities.SampleDetails;
import com.application.bmc.atcoexe.Activities.SavedCalls.SavedCalls;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadPdf;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadVideos;
import com.application.bmc.atcoexe.Fragments.Frag_Settings;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.SyncImages.SyncImg;
import com.cocosw.bottomsheet.BottomSheet;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each database access opens and closes db around its own read or write, so no connection is held
 * between steps.
 */
public class SavedNewDoctors extends AppCompatActivity {

    /**
     * Replaced by a new instance after each successful send, and the click listener is carried
     * over to the new one.
     */
    SavedNewDoc_Adapter savedNewDocAdapter;
    RecyclerView recycler_view_farmer_new_add;
    LinearLayout emptyView;
    /**
     * Set again from a fresh ConnectionDetector just before each send, sync, refresh or download,
     * so it never holds an old result.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    Database db;
    /**
     * Rows that the adapter shows and that the click handlers and worker thread index by position.
     * It is reassigned on every reload, not edited in place.
     */
    List<DocNew> docNews;
    SharedPreferences sharedpreferences;
    ArrayList<DocNew> docNew = new ArrayList<DocNew>();
    /**
     * Employee id read from preferences in onCreate and sent as EmployeeId with every record. It
     * is null if the "empid" key was never stored.
     */
    String empid;
    /**
     * Read from the "ActivityStatus" preference and passed on only to IndividualExpense as the
     * "status" extra.
     */
    public boolean activitystatus = false;

    private static String NAMESPACE = "http://tempuri.org/";
    private static String METHOD_NAME = "InsertNewDoctor";
    private static String SOAP_ACTION = NAMESPACE+METHOD_NAME;

    /**
     * Back always opens DayViewActivity and finishes this screen, so pressing back never returns
     * to whatever activity launched it.
     */
    @Override
    public void onBackPressed() {
                Intent i = new Intent(SavedNewDoctors.this, DayViewActivity.class);
                startActivity(i);
                finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_new_doc);
        this.setTitle("New Doctor History");

        // All keys this screen reads or writes (empid, username, MobileServiceUrl, ActivityStatus
        // and the ones kept at logout) live in the preferences file named by
        // ExtraClass.MyPREFERENCES.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        activitystatus = sharedpreferences.getBoolean("ActivityStatus", false);

        db = new Database(SavedNewDoctors.this);
        db.open();

        String date = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());

        db.getNewDoc();

        recycler_view_farmer_new_add = (RecyclerView) findViewById(R.id.farmers);
        emptyView = (LinearLayout)findViewById(R.id.emptyview);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recycler_view_farmer_new_add.setLayoutManager(llm);

        docNews = new ArrayList<>();

        // Must be read before any send, because executeData reads the empid field from its worker
        // thread.
        empid = sharedpreferences.getString("empid", null);
        db.open();
        // This read fills the list that is actually shown. The database is closed afterwards and
        // reopened by each later read or write.
        docNews = db.getNewDoc();

        db.close();

        // The empty view is shown for zero rows, but the adapter is still attached, so the list
        // fills in correctly after a later rebuild.
        if (docNews.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
        savedNewDocAdapter = new SavedNewDoc_Adapter(SavedNewDoctors.this,docNews);
        recycler_view_farmer_new_add.setAdapter(savedNewDocAdapter);
        savedNewDocAdapter.getItemCount();

        // A click only opens a confirmation dialog. The send happens only after Yes is pressed and
        // the checks inside it pass.
        savedNewDocAdapter.setOnItemClickListener(new SavedNewDoc_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                //Creating dialog box
                AlertDialog.Builder builder = new AlertDialog.Builder(SavedNewDoctors.this);
                //Setting the title
                builder.setTitle(docNews.get(position).getName());
                builder.setMessage("Are you sure you want to Send this now ?");
                builder .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Connectivity is checked when Yes is pressed, not when the row is
                        // clicked. Without a connection only a toast is shown and nothing is
                        // re-read.
                        cd = new ConnectionDetector(SavedNewDoctors.this);
                        isInternetPresent = cd.isConnectingToInternet();

                        if (isInternetPresent) {
                            // The rows are re-read before the status check, so a record sent since
                            // the list was drawn is seen as sent. The click position is applied to
                            // this fresh list, which means it must keep the same order and length
                            // as the displayed one.
                            db.open();
                            docNews = db.getNewDoc();
                            db.close();
                            // Only a row whose IsSend is exactly "Unexecuted" is posted. Any other
                            // value, such as the one written by updateNewDocIsSend after a
                            // successful send, only shows the "Already Execute" toast.
                            if (docNews.get(position).getIsSend().equals("Unexecuted")){
                                executeData(position);
                            }else {
                                Toast.makeText(getBaseContext(), "Already Execute", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            alert("Internet Connection Required");
                        }
                    }
                });

                //Setting the negative button
                builder .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();
                    }
                });

                //Create the alert dialog using alert dialog builder
                Dialog d = builder.create();
                // A touch outside the dialog does not dismiss it, so the user must answer Yes or
                // No. The back key can still cancel it.
                d.setCanceledOnTouchOutside(false);
                d.show();
            }
        });

        // The thread policy is relaxed for the main thread with permitAll, so StrictMode does not
        // flag disk or network work done there. The send itself still runs on its own worker
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Shows an indeterminate progress dialog and then does the SOAP call, the database update and
     * the error handling on a new thread. Every UI change that follows goes back through
     * runOnUiThread.
     */
    private void executeData(final int position) {

        final ProgressDialog progDailog = ProgressDialog.show(SavedNewDoctors.this, "", "Please wait...", true);

        // The worker reads docNews and position when it runs. If docNews is replaced before the
        // call finishes, later reads index the new list.
        new Thread() {
            public void run() {
                try {
                    // Each property name must match a parameter name of the server's
                    // InsertNewDoctor method. The values are passed exactly as the DocNew getters
                    // return them.
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                    request.addProperty("DoctorName", docNews.get(position).getName());
                    request.addProperty("Gender", docNews.get(position).getGender());
                    request.addProperty("Address1", docNews.get(position).getAddress1());
                    request.addProperty("Address2", docNews.get(position).getAddress2());
                    request.addProperty("City", docNews.get(position).getCity());
                    request.addProperty("Country", docNews.get(position).getCountry());
                    request.addProperty("MobileNumber1", docNews.get(position).getMobile1());
                    request.addProperty("MobileNumber2", docNews.get(position).getMobile2());
                    request.addProperty("DesignationId", docNews.get(position).getDesignationid());
                    request.addProperty("SpecialityId", docNews.get(position).getSpecialityid());
                    request.addProperty("QualificationId", docNews.get(position).getQualificationid());
                    request.addProperty("ClassId", docNews.get(position).getClassid());
                    request.addProperty("frequency", docNews.get(position).getFreq());
                    // The only field that does not come from the record: the employee comes from
                    // the logged-in session's preference.
                    request.addProperty("EmployeeId", empid);
                    request.addProperty("Latitude", docNews.get(position).getLat());
                    request.addProperty("Longitude", docNews.get(position).getLng());

                    // SOAP 1.1 with dotNet = true makes ksoap2 qualify the parameters the way a
                    // .NET ASMX service expects. Without it, a .NET service can receive the
                    // parameters as empty.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    // The endpoint is the MobileServiceUrl preference, or its default, with
                    // "SchdulerDayView.asmx" appended. The base therefore has to end with a slash:
                    // a base ending in "/CRM_MobileService/" gives
                    // ".../CRM_MobileService/SchdulerDayView.asmx". The timeout is 120000 ms,
                    // which is two minutes.
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/")+"SchdulerDayView.asmx", 120000);
                    ArrayList headerPropertyArrayList=new ArrayList();
                    // Sends "Connection: close" so the HTTP connection is not kept alive after
                    // this single call.
                    headerPropertyArrayList.add(new HeaderProperty("Connection", "close"));
                    androidHttpTransport.call(SOAP_ACTION, envelope, headerPropertyArrayList);

                    // Casting the reply to SoapPrimitive throws ClassCastException if the service
                    // returns a complex object. The catch block below then handles it like any
                    // other failure.
                    SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                    // A null reply changes nothing in the database and shows no message. Only the
                    // progress dialog is dismissed.
                    if (sa != null) {
                        // Only the exact string "OK" counts as success. Any other text leaves the
                        // row unsent and shows "New Doctor not sent".
                        if (sa.toString().equals("OK")) {

                            // The row is marked sent by its database id, not by its position. This
                            // is done before the UI refresh, so the reload below already sees the
                            // new status.
                            db.open();
                            db.updateNewDocIsSend(docNews.get(position).getId());
                            db.close();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("New Doctor Successfully Added");

                                    // Reloads all rows and builds a new adapter from them. A new
                                    // adapter starts with no click listener, so the old adapter's
                                    // listener is read first and set on the new one; otherwise
                                    // clicks would stop working after the first send.
                                    db.open();
                                    docNews = db.getNewDoc();
                                    db.close();
                                    SavedNewDoc_Adapter.OnItemClickListener listener = savedNewDocAdapter.onItemClickListener;
                                    savedNewDocAdapter = new SavedNewDoc_Adapter(SavedNewDoctors.this, docNews);
                                    savedNewDocAdapter.setOnItemClickListener(listener);
                                    recycler_view_farmer_new_add.setAdapter(savedNewDocAdapter);
                                }
                            });

                        } else {
                            // A reply other than "OK" is reported as a toast on the UI thread, and
                            // the row stays eligible for another attempt.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("New Doctor not sent");
                                }
                            });
                        }
                    }
                    progDailog.dismiss();
                } catch (final Exception e) {
                    // On any exception, including a network timeout or a failed cast, the progress
                    // dialog is dismissed first. Then a timestamped entry is written with the
                    // screen name, the message and every stack frame.
                    progDailog.dismiss();
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar calobj_ = Calendar.getInstance();
                    // Builds one text block with one stack frame per line; see loopToStackTrace.
                    String lineNo = loopToStackTrace(e, "");
                    ExtraClass.Log(" <<<DateTime : " + df.format(calobj_.getTime()) + "\n, Screen : SavedNewDoc\n, Error : " + e.getMessage() + "\n, Line:" + lineNo + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ");
                    e.printStackTrace();
                    // The report dialog has to be built on the UI thread, because this block runs
                    // on the worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Concatenating with "" turns a null message into the text "null" instead of passing null to
     * makeText.
     */
    public void alert(String message){
        Toast toast = Toast.makeText(SavedNewDoctors.this, ""+message, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my8, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        if (sharedpreferences.contains("username")) {
            String username = sharedpreferences.getString("username", null);
            MenuItem welcome = menu.findItem(R.id.welcome);
            welcome.setTitle(username);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case R.id.about:
            case R.id.att1:
            case R.id.dayview:
            case R.id.logout:
                break;
            case R.id.menubottom:
                // Builds a grid bottom sheet from menu_bottom_sheet_exe_planned. The listener's
                // which argument is compared against menu item ids, so each case works only for an
                // id that the sheet's menu resource contains.
                new BottomSheet.Builder(this,R.style.BottomSheet_DDialog).title("Menu").grid().sheet(R.menu.menu_bottom_sheet_exe_planned).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Built for every choice, but only the savedata case below uses it.
                        AlertDialog.Builder builders = new AlertDialog.Builder(SavedNewDoctors.this);
                        switch (which) {
                            case R.id.settings:
                                // Any fragment already tagged "dialog" is removed in the same
                                // transaction, so a second Settings dialog never stacks on the
                                // first. Adding the transaction to the back stack lets back
                                // dismiss the dialog.
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                ft.addToBackStack(null);
                                // Create and show the dialog.
                                DialogFragment fragments = new Frag_Settings();
                                fragments.show(ft, "dialog");
                                break;
                            case R.id.syncimages:
                                cd = new ConnectionDetector(SavedNewDoctors.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    // Only the SyncImg instance is created; this screen does not
                                    // keep it or call it after construction.
                                    SyncImg s = new SyncImg(SavedNewDoctors.this);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SavedNewDoctors.this);
                                    builder.setTitle("Alert");
                                    builder.setMessage("Internet Connection Required");
                                    // "Try Again" only closes the alert and does not retry the
                                    // sync. The user has to choose the menu item again.
                                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                                    AlertDialog alert = builder.show();
                                }
                                break;
                            case R.id.refresh:
                                cd = new ConnectionDetector(SavedNewDoctors.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    // Only the RefreshData instance is created here; it is not
                                    // kept.
                                    RefreshData r = new RefreshData(SavedNewDoctors.this);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SavedNewDoctors.this);
                                    builder.setTitle("Alert");
                                    builder.setMessage("Internet Connection Required");
                                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                                    AlertDialog alert = builder.show();
                                }
                                break;
                            case R.id.logout:
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SavedNewDoctors.this);
                                // Setting Dialog Title
                                alertDialogBuilder.setTitle("Logout");
                                // Setting Dialog Message
                                alertDialogBuilder.setMessage("Are you sure you want to logout?");
                                // Logout saves six preferences, clears the whole file and writes
                                // those six back. As a result the server URLs and the auto-refresh
                                // settings survive, while empid, username and all other keys are
                                // removed. The default refresh interval is 10 * 60 * 1000 = 600000
                                // ms.
                                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        String BaseUrl = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/CRM/webservice/");
                                        String MobUrl = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/");
                                        String loginUrl = sharedpreferences.getString("URL", ExtraClass.URL);
                                        String fileUrl = sharedpreferences.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
                                        String autoRefreshToggle = sharedpreferences.getString("autoRefreshToggle", "OFF");
                                        String autoRefreshTimeInterval = sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(10 * 60 * 1000));
                                        SharedPreferences.Editor editor = sharedpreferences.edit();
                                        editor.clear();
                                        // commit writes synchronously, so the cleared state is
                                        // stored before the second editor puts the saved values
                                        // back.
                                        editor.commit();
                                        SharedPreferences.Editor editor2 = sharedpreferences.edit();
                                        editor2.putString("BaseUrl", BaseUrl);
                                        editor2.putString("MobileServiceUrl", MobUrl);
                                        editor2.putString("URL", loginUrl);
                                        editor2.putString("UrlCallForFileLoading", fileUrl);
                                        editor2.putString("autoRefreshToggle", autoRefreshToggle);
                                        editor2.putString("autoRefreshTimeInterval", autoRefreshTimeInterval);
                                        editor2.commit();
                                        // After the preferences are reset, the Login screen is
                                        // started and this activity is finished.
                                        Intent i = new Intent(SavedNewDoctors.this, Login.class);
                                        startActivity(i);
                                        finish();
                                    }
                                });
                                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialogBuilder.show();
                                break;
                            case R.id.downloadPdf:
                                final ConnectionDetector cdd = new ConnectionDetector(SavedNewDoctors.this);
                                final AlertDialog.Builder b = new AlertDialog.Builder(SavedNewDoctors.this);
                                // Item 0 downloads PDFs and item 1 downloads videos. Connectivity
                                // is checked when an item is tapped, and because the list dialog
                                // is not dismissed after a choice, the user can tap again.
                                final CharSequence[] choice =
                                        {" Download PDF's ", " Download Videos "};
                                b.setTitle(" Select ");
                                // -1 leaves no item preselected, so nothing starts until the user
                                // taps an item.
                                b.setSingleChoiceItems(choice, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Context context = ((Dialog) dialog).getContext();
                                        switch (which) {
                                            case 0:
                                                if (cdd.isConnectingToInternet()) {
                                                    LoadPdf lp = new LoadPdf(SavedNewDoctors.this);
                                                } else {
                                                    AlertDialog.Builder builders = new AlertDialog.Builder(SavedNewDoctors.this);
                                                    builders.setTitle("Alert");
                                                    builders.setMessage("Internet Connection Required");
                                                    builders.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    });
                                                    AlertDialog alerts = builders.show();
                                                }
                                                break;
                                            case 1:
                                                if (cdd.isConnectingToInternet()) {
                                                    LoadVideos ld = new LoadVideos(SavedNewDoctors.this);
                                                } else {
                                                    AlertDialog.Builder builders = new AlertDialog.Builder(SavedNewDoctors.this);
                                                    builders.setTitle("Alert");
                                                    builders.setMessage("Internet Connection Required");
                                                    builders.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    });
                                                    AlertDialog alerts = builders.show();
                                                }
                                                break;
                                        }
                                    }
                                });
                                b.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                b.create().show();
                                break;
                            case R.id.sampledetails:
                                // Each navigation case finishes this activity before starting the
                                // target, so the new screen replaces this one on the back stack.
                                finish();
                                Intent s = new Intent(SavedNewDoctors.this, SampleDetails.class);
                                startActivity(s);
                                break;
                            // Reads versionName from the package manager and shows it in the
                            // dialog_about layout, whose website link opens an external browser.
                            case R.id.about:
                                PackageManager manager = getPackageManager();
                                PackageInfo info = null;
                                try {
                                    info = manager.getPackageInfo(getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                String version = info.versionName;
                                LayoutInflater factoryLogin = LayoutInflater.from(SavedNewDoctors.this);
                                View alertDialogAbout = factoryLogin.inflate(R.layout.dialog_about, null);
                                android.support.v7.app.AlertDialog.Builder alertDialogBuilderAbout = new android.support.v7.app.AlertDialog.Builder(SavedNewDoctors.this);
                                alertDialogBuilderAbout.setTitle("About");
                                alertDialogBuilderAbout.setView(alertDialogAbout);
                                TextView link = (TextView) alertDialogAbout.findViewById(R.id.websitelink);
                                // The bitwise OR adds underlining while keeping the link's
                                // existing paint flags.
                                link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                link.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent web = new Intent(Intent.ACTION_VIEW);
                                        web.setData(Uri.parse("http://www.vendor.example/"));
                                        startActivity(web);
                                    }
                                });
                                ((TextView) alertDialogAbout.findViewById(R.id.appversion)).setText("App Version: " + version);
                                alertDialogBuilderAbout.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                android.support.v7.app.AlertDialog aboutDialog = alertDialogBuilderAbout.create();
                                aboutDialog.show();
                                break;
                            case R.id.dayview:
                                finish();
                                Intent d = new Intent(SavedNewDoctors.this, DayViewActivity.class);
                                startActivity(d);
                                break;
                            case R.id.newdoctors:
                                finish();
                                Intent n = new Intent(SavedNewDoctors.this, NewDoctorActivtiy.class);
                                startActivity(n);
                                break;
                            case R.id.unplan:
                                finish();
                                Intent u = new Intent(SavedNewDoctors.this, ExePlannedActivity.class);
                                startActivity(u);
                                break;
                            case R.id.savedata:
                                // The four entries map by index to the cases below. Index 2, "
                                // Saved New Doctor ", relaunches this same activity, which reloads
                                // the rows from the database.
                                final CharSequence[] item =
                                        {" Saved Calls ", " Saved Doctor Location ", " Saved New Doctor "," Saved Activities "};
                                //Creating and Building the Dialog
                                builders.setTitle(" Select ");
                                builders.setSingleChoiceItems(item, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog's own context is used to start the activity,
                                        // and the dialog is cancelled before this screen finishes.
                                        Context contextttt = ((Dialog) dialog).getContext();
                                        switch (which) {
                                            case 0:
                                                contextttt.startActivity(new Intent(contextttt, SavedCalls.class));
                                                dialog.cancel();
                                                finish();
                                                break;
                                            case 1:
                                                contextttt.startActivity(new Intent(contextttt, SavedDocLocReset.class));
                                                dialog.cancel();
                                                finish();
                                                break;
                                            case 2:
                                                contextttt.startActivity(new Intent(contextttt, SavedNewDoctors.class));
                                                dialog.cancel();
                                                finish();
                                                break;
                                            case 3:
                                                contextttt.startActivity(new Intent(contextttt, Att_SavedData.class));
                                                dialog.cancel();
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                builders.create().show();
                                break;
                            case R.id.activityExecution:
                                finish();
                                Intent att = new Intent(SavedNewDoctors.this, AttendanceActivity.class);
                                startActivity(att);
                                break;
                            case R.id.locationreset:
                                finish();
                                Intent loc = new Intent(SavedNewDoctors.this, DocLocationResetActivity.class);
                                startActivity(loc);
                                break;
                            case R.id.expenses:
                                finish();
                                Intent exp = new Intent(SavedNewDoctors.this, IndividualExpense.class);
                                // The only destination that receives extra data: the
                                // ActivityStatus value read in onCreate.
                                exp.putExtra("status", activitystatus);
                                startActivity(exp);
                                break;
                        }
                    }
                }).show();
                break;
            // When these ids are chosen from the action bar they are consumed with no action;
            // their behaviour is reached only through the bottom sheet.
            case R.id.newdoctors:
            case R.id.refresh:
            case R.id.sampledetails:
            case R.id.savedata:
            case R.id.settings:
            case R.id.unplan:
            case R.id.weather:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Only sets isUserLoginChecked to false, with a synchronous commit. It does not clear the
     * other preferences the way the logout option does.
     */
    public void stoppingServiceAndLogout() {

        sharedpreferences.edit().putBoolean("isUserLoginChecked", false).commit();
    }

    /**
     * Shows a dialog that cannot be cancelled, built from dialog_custom_error_report. Send
     * attaches today's log file to a report through ExtraClass.sendReport, and Cancel only closes
     * the dialog.
     */
    public void AlertForReport(String msg) {

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(SavedNewDoctors.this);
        View view = layoutInflaterAndroid.inflate(R.layout.dialog_custom_error_report, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(SavedNewDoctors.this)
                .setTitle("Error").setCancelable(false)
                .setView(view)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                        try {
                            // Logs are kept in an ATCOLogs folder under the app's external cache
                            // directory, which is created if it is missing.
                            File exportDir = new File(getExternalCacheDir() + "/ATCOLogs");
                            if (!exportDir.exists())
                                exportDir.mkdirs();
                            // The file name is "Logs_" followed by the day, month and four-digit
                            // year with no separators, plus ".log". That same date string also
                            // appears in the report subject.
                            String date = new SimpleDateFormat("ddMMyyyy").format(new Date());
                            File file = new File(exportDir.getPath() + File.separator + "Logs_" + date + ".log");
                            // Writing an empty entry creates today's log file
                            if (!file.exists())
                                ExtraClass.Log("");
                            List<String> filesPath = new ArrayList<>();
                            // Exactly one attachment path is sent: the log file for the current
                            // day.
                            filesPath.add(file.getAbsolutePath());
                            ExtraClass.sendReport(SavedNewDoctors.this, "ATCO Android Application Log of " + date, "find the attached log file", filesPath);
                        } catch (Exception e) {
                            // Any failure while preparing or sending the report, such as an
                            // unavailable external cache directory, only shows a long toast.
                            Toast.makeText(SavedNewDoctors.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                    }
                });
        AlertDialog alertDialogAndroidEndTripBuilder = alertDialogBuilderUserInput.create();
        alertDialogAndroidEndTripBuilder.show();
    }

    /**
     * Appends a newline and then each frame's text to s, in stack order, and returns the result.
     * With s = "" and three frames it returns "\nf0\nf1\nf2". With an empty stack trace it returns
     * s unchanged.
     */
    public String loopToStackTrace(Exception e, String s) {
        for (int i = 0; i < e.getStackTrace().length; i++) {
            s = s + "\n" + e.getStackTrace()[i];
        }
        return s;
    }
}
