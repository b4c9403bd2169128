/*
 * Lists the employee's doctors for the current month from the local Database and lets the user
 * file a location-change request for one of them, tagged with the device's latest position.
 * SmartLocationManager reports fixes through locationFetched, which stores latitude, longitude, a
 * formatted time and a geocoded address in fields that the request dialog reads when a button is
 * pressed. When online, Save runs BackgroundTask, which calls createRequest off the main thread to
 * post a SOAP request and record the outcome locally. When offline, or with "Save it for later",
 * the request goes to the local database marked "UnExecuted". All of this setup happens only when
 * both location permissions are already granted; otherwise only the permission dialog is shown and
 * the shared fields stay null.
 */
package com.application.bmc.atcoexe.Activities.DocLoctionReset;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SearchView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Attendance.Att_SavedData;
import com.application.bmc.atcoexe.Activities.Attendance.AttendanceActivity;
import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.Expense.IndividualExpense;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Activities.Login;
import com.application.bmc.atcoexe.Activities.NewDoctors.NewDoctorActivtiy;
import com.application.bmc.atcoexe.Activities.NewDoctors.SavedNewDoctors;
import com.application.bmc.atcoexe.Activities.RefreshData;
import com.application.bmc.atcoexe.Activities.SampleDetails;
import com.application.bmc.atcoexe.Activities.SavedCalls.SavedCalls;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.ConnectivityAndDate.LocationManagerInterface;
import com.application.bmc.atcoexe.ConnectivityAndDate.SmartLocationManager;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadPdf;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadVideos;
import com.application.bmc.atcoexe.Fragments.Frag_Settings;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.SyncImages.SyncImg;
import com.cocosw.bottomsheet.BottomSheet;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Activity that also acts as the location callback target: it passes itself to
 * SmartLocationManager as the LocationManagerInterface, so locationFetched runs on this instance.
 */
public class DocLocationResetActivity extends AppCompatActivity implements LocationManagerInterface {

   /**
    * Assigned only inside the permission-granted branch of onCreate, so it is null when
    * permissions were missing; onPrepareOptionsMenu checks for that.
    */
   SharedPreferences sharedpreferences;
   /**
    * Adapter currently shown by the list; the search listener replaces it with filtered adapters,
    * so it does not always hold the full list.
    */
   ArrayAdapter<String> adp;
   /**
    * Set by onQueryTextSubmit but not read anywhere in this class.
    */
   String searchText = "";

   ConnectionDetector cd;
   /**
    * Read from the "ActivityStatus" preference in onCreate and forwarded to IndividualExpense as
    * the "status" extra.
    */
   public boolean activitystatus = false;

   ListView docListView;
   Database db;

   /**
    * Characters passed to ExtraClass.dropBlocked by the note field's input filter.
    */
   private String blockCharacterSet = "#$&{}[]'\",|/%";
   /**
    * Parallel to docname: index i of docId holds the id for the display string at index i of
    * docname, so item clicks translate a name into an id through the shared index.
    */
   List<String> docId = new ArrayList<String>();
   ArrayList<String> docname = new ArrayList<String>();
   /**
    * Holds the matches of the current search query; it is cleared and refilled on each non-empty
    * text change and backs the filtered adapters.
    */
   ArrayList<String> docname2 = new ArrayList<String>();
   /**
    * Last geocoder result; it keeps its previous contents when a lookup throws IOException.
    */
   List<Address> addresses = new ArrayList<>();
   Boolean isInternetPresent = true;
   SmartLocationManager mLocationManager;
   /**
    * Strings of the last fix from locationFetched; they stay null until the first fix arrives, and
    * that null is then what a request would carry.
    */
   String lat,lng;
   /**
    * Time of the last fix, formatted as MM/dd/yyyy HH:mm:ss; it is sent as the request's date.
    */
   String timeLoc;
   Geocoder geocoder;
   /**
    * Filled from the first geocoder match; country is stored but not read elsewhere here.
    */
   String address,city,country;
   /**
    * Overwritten with the note text when Save is pressed; createRequest reads the note from the
    * model instead.
    */
   String note;

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      // Builds the list screen, then gates all further setup on location permission.
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_doc_locationreset);
      setTitle("Doctor Location Reset");

      docListView=(ListView)findViewById(R.id.doclocresetlv);
      // Installs an empty VM policy and a thread policy that permits everything, which turns off
      // StrictMode detection of disk and network access on the main thread for this process.
      StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
      StrictMode.setVmPolicy(builder.build());
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(policy);



      // Both coarse and fine location must already be granted; nothing here requests them, so the
      // else branch only shows the dialog pointing the user to app settings.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
              == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
              == PackageManager.PERMISSION_GRANTED) {

         // Passes this activity both as context and as the callback receiver; the numeric
         // arguments are handed to SmartLocationManager unchanged. Fetching starts in onStart, not
         // here.
         mLocationManager = new SmartLocationManager(getApplicationContext(), this, this,
                 0,
                 100,
                 10000L,
                 1000L,
                 0);

         // Enables ListView's built-in text filtering; the search box below filters by swapping
         // adapters instead.
         docListView.setTextFilterEnabled(true);
         sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
         activitystatus = sharedpreferences.getBoolean("ActivityStatus", false);


         cd = new ConnectionDetector(this);
         db = new Database(this);
         geocoder = new Geocoder(this, Locale.getDefault());

         // Needs db to be assigned first, since fillDocList opens the database.
         fillDocList();
         docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

               // The row view is cast directly to a text view, which depends on the
               // simple_dropdown_item_1line row layout used by every adapter in this class.
               final AppCompatTextView docid = (AppCompatTextView) view;
               String name = docid.getText().toString();
               // Looks up the id through the unfiltered docname field, not the tapped position, so
               // a tap in a filtered list still finds the right id. With duplicate display names,
               // indexOf returns the first match. Java resolves docname here to the field, because
               // the TextView local of the same name is declared later.
               String docID = docId.get(docname.indexOf(name));
               // Taken from preferences once per click and captured by both button listeners; it
               // is null if "empid" was never stored.
               final String empid = sharedpreferences.getString("empid", null);


               LayoutInflater layoutInflater = LayoutInflater.from(DocLocationResetActivity.this);
               View promptView = layoutInflater.inflate(R.layout.dialog_custom_locreset, null);

              final EditText noteEt=(EditText) promptView.findViewById(R.id.note);
               // Applies the blocked-character filter to everything typed into the note.
               noteEt.setFilters(new InputFilter[]{filter});

               // From here on, docname inside this listener refers to the dialog's TextView; its
               // full text, prefix included, becomes the doctor name in the saved model.
               final TextView docname=(TextView) promptView.findViewById(R.id.docname);
               docname.setText("Doctor Name:  "+name);

               final TextView currentAddres=(TextView) promptView.findViewById(R.id.curntadres);
               // Builds the text from the geocoded fields; before any successful lookup Java
               // string concatenation gives "null,null" here. The view is hidden, but its text
               // still becomes the model's address.
               currentAddres.setText("Current Address:  "+address+","+city);
               currentAddres.setVisibility(View.GONE);

               AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DocLocationResetActivity.this);
               alertDialogBuilder.setTitle("Location Change Request");
               alertDialogBuilder.setView(promptView);

               alertDialogBuilder.setPositiveButton("Save",
                       new DialogInterface.OnClickListener() {
                          // Reads connectivity at click time rather than relying on the value from
                          // onCreate.
                          public void onClick(DialogInterface dialog, int id) {
                             note=noteEt.getText().toString();
                             isInternetPresent = cd.isConnectingToInternet();

                             if (isInternetPresent) {

                                // The early return fires only when both permissions are denied,
                                // because the two checks are joined with &&; with either one
                                // granted the request proceeds.
                                if (ActivityCompat.checkSelfPermission(DocLocationResetActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DocLocationResetActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                   AlertBox();

                                   return;
                                }

                                // Online path: the model carries status "Executed" and the last
                                // stored lat, lng and timeLoc. createRequest decides later whether
                                // it is saved locally, retried offline or dropped.
                                new  BackgroundTask(DocLocationResetActivity.this).execute(new SavedDocLocReset_Model(empid, docID,docname.getText().toString(),currentAddres.getText().toString(), timeLoc,lat,lng,noteEt.getText().toString(),"Executed"));

                             }else {

                                // Offline path: stores the request as "UnExecuted" and moves to
                                // the day view; this activity is not finished, so it stays on the
                                // back stack.
                                db.open();
                                db.addLocationRequest(new SavedDocLocReset_Model(empid, docID,docname.getText().toString(),currentAddres.getText().toString(), timeLoc,lat,lng,noteEt.getText().toString(),"UnExecuted"));
                                db.close();

                                Toast.makeText(DocLocationResetActivity.this,"This Saved in your Local Database", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(DocLocationResetActivity.this, DayViewActivity.class);
                                startActivity(intent);

                             }
                          }
                       });
               alertDialogBuilder.setNegativeButton("Save it for later",
                       new DialogInterface.OnClickListener() {
                          // Always stores locally, whatever the connectivity, with the same
                          // "UnExecuted" status as the offline Save path.
                          public void onClick(DialogInterface dialog, int id) {

                             db.open();
                             db.addLocationRequest(new SavedDocLocReset_Model(empid, docID,docname.getText().toString(),currentAddres.getText().toString(), timeLoc,lat,lng,noteEt.getText().toString(),"UnExecuted"));
                             db.close();

                             Toast.makeText(DocLocationResetActivity.this,"Saved in your Local Database", Toast.LENGTH_SHORT).show();


                             Intent intent = new Intent(DocLocationResetActivity.this, DayViewActivity.class);
                             startActivity(intent);
                          }
                       });

               AlertDialog alertD = alertDialogBuilder.create();
               // Only outside taps are blocked; the back key can still dismiss the dialog without
               // saving.
               alertD.setCanceledOnTouchOutside(false);
               alertD.show();

            }
         });


      }else {
         // Reached when either permission is missing; mLocationManager, db, cd and
         // sharedpreferences then stay null, and the list is never filled.
         AlertBox();
      }

   }

   @Override
   public void onBackPressed() {
      // Always returns to the day view and removes this screen, instead of following the normal
      // back stack.
      startActivity(new Intent(this, DayViewActivity.class));
      finish();
   }
   /**
    * Rebuilds docname, docId and the adapter from the database for the current month and year.
    */
   public void fillDocList() {
      java.util.Calendar cal = java.util.Calendar.getInstance();
      // Calendar.MONTH is zero-based, so one is added below; in March MONTH is 2 and the query
      // receives "3".
      int month = cal.get(java.util.Calendar.MONTH);
      int year = cal.get(java.util.Calendar.YEAR);

      db.open();
      List<List<String>> doctors = db
              .getAllDoctorsOfEmployee(String.valueOf(month + 1), String.valueOf(year));
      db.close();

      // Assigns fresh lists instead of clearing the old ones, so the click listener and search
      // listener, which read the fields, see the new contents.
      docname = new ArrayList<String>();
      docId = new ArrayList<String>();
      for (int i = 0; i < doctors.size(); i++) {
         List<String> doctor = doctors.get(i);
         // Each row's first two columns are joined by "- " for display and the third is the id;
         // e.g. a row ["A", "B", "7"] shows "A- B" and maps to id "7".
         docname.add(doctor.get(0) + "- " + doctor.get(1));
         docId.add(doctor.get(2));
      }
      adp = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, docname);
      docListView.setAdapter(adp);
   }
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // The my9 menu hosts the search view; onPrepareOptionsMenu hides most of its other entries.
      getMenuInflater().inflate(R.menu.my9, menu);

      SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
      MenuItem searchMenuItem = menu.findItem(R.id.action_search);
      SearchView searchView = (SearchView) searchMenuItem.getActionView();
      searchView
              .setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
      searchView.setIconifiedByDefault(true);
      // Filters as the user types, with a case-insensitive substring match over the full docname
      // list.
      SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
         @Override
         public boolean onQueryTextChange(String newText) {
            // An empty query puts adp back on the list.
            if (TextUtils.isEmpty(newText)) {
               // Clear the text filter.
               docListView.setAdapter(adp);
            } else {
               docname2.clear();
               if (newText.isEmpty()) {
                  docListView.setAdapter(adp);
               } else {
                  // Both sides are lowercased, so a query "b" matches the entry "A- B".
                  newText = newText.toLowerCase();
                  for (int i = 0; i < docname.size(); i++) {
                     if (docname.get(i).toLowerCase().contains(newText)) {
                        docname2.add(docname.get(i));
                        // A new adapter is built and attached on every match, so after the loop
                        // the list shows every match found.
                        adp=new ArrayAdapter<String>(DocLocationResetActivity.this, android.R.layout.simple_dropdown_item_1line, docname2);
                        docListView.setAdapter(adp);
                     }
                  }
               }
            }

            System.out.println("on text chnge text: " + newText);

            return true;
         }

         @Override
         public boolean onQueryTextSubmit(String query) {

            // Submitting only records the query; the filtering itself happens in
            // onQueryTextChange.
            searchText = query;
            System.out.println("on query submit: " + query);

            return true;
         }
      };
      searchView.setOnQueryTextListener(queryTextListener);
      return true;
   }
   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {

      // Hides the items for the screens this activity does not offer, including its own entry and
      // logout; the bottom sheet provides navigation instead.
      MenuItem item3 = menu.findItem(R.id.dayview);
      item3.setVisible(false);

      MenuItem item1 = menu.findItem(R.id.refresh);
      item1.setVisible(false);

      MenuItem item2 = menu.findItem(R.id.sampledetails);
      item2.setVisible(false);

      MenuItem item0 = menu.findItem(R.id.unplan);
      item0.setVisible(false);

      MenuItem item = menu.findItem(R.id.att1);
      item.setVisible(false);

      MenuItem item5 = menu.findItem(R.id.doclocreset);
      item5.setVisible(false);

      MenuItem item6 = menu.findItem(R.id.menuCachedData);
      item6.setVisible(false);

      MenuItem item7 = menu.findItem(R.id.logout);
      item7.setVisible(false);

      // preferences are only loaded once location permission is granted
      if (sharedpreferences != null && sharedpreferences.contains("username")) {
         // Shows the stored user name as the title of the welcome item.
         String userNm = sharedpreferences.getString("username", null);
         MenuItem item4 = menu.findItem(R.id.welcome);
         item4.setTitle(userNm);
      }

      return true;

   }

   @Override
   public boolean onOptionsItemSelected( MenuItem item) {

      switch (item.getItemId()) {

         case R.id.menubottom:
            // The bottom sheet is inflated from a menu resource, so its listener's "which" is the
            // tapped menu item id, matched below against R.id values.
            new BottomSheet.Builder(this, R.style.BottomSheet_DDialog).title("Menu").grid().sheet(R.menu.menu_bottom_sheet_exe_planned).listener(new DialogInterface.OnClickListener() {
               @Override
               public void onClick( DialogInterface dialog,  int which) {

                  android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(DocLocationResetActivity.this);

                  switch (which) {

                     case R.id.about:
                        // Reads this app's own package info to show its version name.
                        PackageManager manager = getPackageManager();
                        PackageInfo info = null;
                        try {
                           info = manager.getPackageInfo(getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                           e.printStackTrace();
                        }
                        // If the lookup above threw, info is still null at this point.
                        String appVersion = info.versionName;
                        LayoutInflater layoutInflater = LayoutInflater.from(DocLocationResetActivity.this);
                        View promptView = layoutInflater.inflate(R.layout.dialog_about, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DocLocationResetActivity.this);
                        alertDialogBuilder.setTitle("About");
                        alertDialogBuilder.setView(promptView);

                        TextView websitelink = (TextView) promptView.findViewById(R.id.websitelink);
                        websitelink.setPaintFlags(websitelink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        websitelink.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                              // The about dialog's link opens the external site in a browser
                              // through an ACTION_VIEW intent.
                              Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                              startActivity(browserIntent);
                           }
                        });

                        TextView versionofapp = (TextView) promptView.findViewById(R.id.appversion);
                        versionofapp.setText("App Version: " + appVersion);
                        alertDialogBuilder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                   public void onClick(DialogInterface dialog, int id) {

                                   }
                                });

                        AlertDialog alertD = alertDialogBuilder.create();
                        alertD.show();
                        break;

                     // Navigation entries finish this activity before or after starting the
                     // target; it is not kept on the back stack.
                     case R.id.activityExecution:
                        finish();
                        Intent atte1 = new Intent(DocLocationResetActivity.this,
                                AttendanceActivity.class);
                        startActivity(atte1);
                        break;

                     case R.id.dayview:

                        finish();
                        Intent intentexepl1 = new Intent(DocLocationResetActivity.this, DayViewActivity.class);
                        startActivity(intentexepl1);

                        break;

                     case R.id.downloadPdf:
                        final ConnectionDetector cdd = new ConnectionDetector(DocLocationResetActivity.this);
                        final android.app.AlertDialog.Builder choiceDialog = new android.app.AlertDialog.Builder(DocLocationResetActivity.this);

                        // The selected index picks the download: 0 for PDFs, 1 for videos. Each
                        // one needs a connection at tap time, otherwise an alert is shown.
                        final CharSequence[] item = {" Download PDF's ", " Download Videos "};

                        choiceDialog.setTitle(" Select ");
                        choiceDialog.setSingleChoiceItems(item, -1, new DialogInterface.OnClickListener() {
                           public void onClick( DialogInterface dialog, int item) {
                              Context context = ((Dialog) dialog).getContext();

                              switch (item) {
                                 case 0:
                                    if (cdd.isConnectingToInternet()) {
                                       // The downloader is started by constructing it with this
                                       // activity; its reference is not kept.
                                       new LoadPdf(DocLocationResetActivity.this);
                                    } else {
                                       // The "Try Again" button only closes the alert; the user
                                       // must choose the item again.
                                       android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(DocLocationResetActivity.this);
                                       alert.setTitle("Alert"); // Set
                                       // Dialog
                                       // Title
                                       alert.setMessage("Internet Connection Required");
                                       // Message
                                       alert.setPositiveButton("Try Again",
                                               new DialogInterface.OnClickListener() {
                                                  @Override
                                                  public void onClick(DialogInterface dialog,
                                                                      int which) {
                                                  }
                                               });
                                       alert.show();
                                    }
                                    break;

                                 case 1:
                                    if (cdd.isConnectingToInternet()) {
                                       new LoadVideos(DocLocationResetActivity.this);
                                    } else {
                                       android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(
                                               DocLocationResetActivity.this);
                                       alert.setTitle("Alert"); // Set
                                       // Dialog
                                       // Title
                                       alert.setMessage("Internet Connection Required");
                                       // Message
                                       alert.setPositiveButton("Try Again",
                                               new DialogInterface.OnClickListener() {
                                                  @Override
                                                  public void onClick(DialogInterface dialog,
                                                                      int which) {
                                                  }
                                               });
                                       alert.show();
                                    }
                                    break;

                              }

                           }
                        });

                        choiceDialog.setPositiveButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                   public void onClick(DialogInterface dialog, int id) {
                                      dialog.dismiss();
                                   }
                                });
                        android.app.AlertDialog alert22 = choiceDialog.create();
                        alert22.show();
                        break;

                     case R.id.expenses:
                        finish();
                        Intent intent = new Intent(DocLocationResetActivity.this, IndividualExpense.class);
                        // Forwards the ActivityStatus preference value that onCreate read.
                        intent.putExtra("status", activitystatus);
                        startActivity(intent);

                        break;
                     case R.id.logout:

                        android.app.AlertDialog.Builder alertDialogBuilder1 = new android.app.AlertDialog.Builder(DocLocationResetActivity.this);

                        alertDialogBuilder1.setTitle("Logout");

                        alertDialogBuilder1.setMessage("Are you sure you want to logout?");

                        // Logout clears every preference but carries six values over: the base and
                        // mobile-service URLs, the login URL, the file-loading URL and the two
                        // auto-refresh settings.
                        alertDialogBuilder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                           public void onClick(DialogInterface dialog, int which) {

                              //To storing base , mobile-service url and other preferences in update varailable
                              String baseUrl = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/CRM/webservice/");
                              String mobileServiceUrl =  sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/");
                              String loginUrl = sharedpreferences.getString("URL", ExtraClass.URL);
                              String fileUrl = sharedpreferences.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
                              String toggleAutoRefresh = sharedpreferences.getString("autoRefreshToggle", "OFF");
                              // The default interval is 10*60*1000 = 600000 ms, ten minutes,
                              // stored as a string.
                              String autoRefreshTimer = sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(10*60*1000));

                              SharedPreferences.Editor editoer = sharedpreferences.edit();
                              editoer.clear();
                              // commit() writes synchronously, so the clear finishes before the
                              // restore edit below begins.
                              editoer.commit();

                              //Restoring base , mobile-service url and other preferences value
                              SharedPreferences.Editor editRestore = sharedpreferences.edit();
                              editRestore.putString("BaseUrl", baseUrl);
                              editRestore.putString("MobileServiceUrl", mobileServiceUrl);
                              editRestore.putString("URL", loginUrl);
                              editRestore.putString("UrlCallForFileLoading", fileUrl);
                              editRestore.putString("autoRefreshToggle", toggleAutoRefresh);
                              editRestore.putString("autoRefreshTimeInterval", autoRefreshTimer);
                              editRestore.commit();

                              // Runs after the restore, so the login flag it writes survives the
                              // clear.
                              stoppingServiceAndLogout();

                              Intent i = new Intent(DocLocationResetActivity.this, Login.class);
                              startActivity(i);
                              finish();

                           }
                        });

                        alertDialogBuilder1.setNegativeButton("No", new DialogInterface.OnClickListener() {

                           public void onClick(DialogInterface dialog, int which) {
                           }
                        });

                        alertDialogBuilder1.show();
                        break;
                     case R.id.newdoctors:
                        finish();
                        Intent newdoctor = new Intent(DocLocationResetActivity.this, NewDoctorActivtiy.class);

                        startActivity(newdoctor);
                        break;


                     case R.id.refresh:
                        // Replaces the shared connection detector and connectivity flag before
                        // starting the refresh, so later reads of isInternetPresent see this
                        // check.
                        cd = new ConnectionDetector(DocLocationResetActivity.this);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {

                           new RefreshData(DocLocationResetActivity.this);

                        } else {

                           android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(DocLocationResetActivity.this);
                           alert.setTitle("Alert"); // Set Dialog Title
                           alert.setMessage("Internet Connection Required");
                           // Message
                           alert.setPositiveButton("Try Again",
                                   new DialogInterface.OnClickListener() {
                                      @Override
                                      public void onClick(DialogInterface dialog,
                                                          int which) {
                                      }
                                   });

                           alert.show();
                        }
                        break;

                     case R.id.sampledetails:

                        finish();
                        Intent samp = new Intent(DocLocationResetActivity.this, SampleDetails.class);
                        startActivity(samp);

                        break;

                     case R.id.savedata:
                        // The choice index opens one of four saved-data screens, and each choice
                        // then closes this activity.
                        final CharSequence[] items = {" Saved Calls ", " Saved Doctor Location "," Saved New Doctor ", " Saved Activities "};

                        alertDialog.setTitle(" Select ");
                        alertDialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int item) {

                              // The dialog's own context starts the activity, and the dialog is
                              // then cancelled before this activity finishes.
                              final Context context = ((Dialog) dialog).getContext();

                              switch (item) {
                                 case 0:
                                    Intent viewsavedcalls = new Intent(context, SavedCalls.class);
                                    context.startActivity(viewsavedcalls);
                                    dialog.cancel();
                                    finish();
                                    break;

                                 case 1:
                                    Intent viewSavedDocLoc = new Intent(context, SavedDocLocReset.class);
                                    context.startActivity(viewSavedDocLoc);
                                    dialog.cancel();
                                    finish();
                                    break;
                                 case 2:

                                    Intent viewSavedNewDoctor = new Intent(context, SavedNewDoctors.class);
                                    context.startActivity(viewSavedNewDoctor);
                                    dialog.cancel();
                                    finish();
                                    break;

                                 case 3:

                                    Intent viewActivity = new Intent(context, Att_SavedData.class);
                                    context.startActivity(viewActivity);
                                    dialog.cancel();
                                    finish();
                                    break;
                              }

                           }
                        });

                        android.app.AlertDialog alert2 = alertDialog.create();
                        alert2.show();

                        break;

                     case R.id.settings:

                        // Removes any existing fragment tagged "dialog" before showing the
                        // settings dialog, so only one copy is shown; addToBackStack makes back
                        // dismiss it.
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                        if (prev != null) {
                           fragmentTransaction.remove(prev);
                        }
                        fragmentTransaction.addToBackStack(null);

                        Frag_Settings dialogFragment = new Frag_Settings();
                        dialogFragment.show(fragmentTransaction, "dialog");

                        break;
                     case R.id.syncimages:
                        cd = new ConnectionDetector(DocLocationResetActivity.this);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {

                           new SyncImg(DocLocationResetActivity.this);

                        } else {

                           final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(DocLocationResetActivity.this);
                           alert.setTitle("Alert"); // Set Dialog Title
                           alert.setMessage("Internet Connection Required");
                           // Message
                           alert.setPositiveButton("Try Again",
                                   new DialogInterface.OnClickListener() {
                                      @Override
                                      public void onClick(DialogInterface dialog,
                                                          int which) {
                                      }
                                   });

                           alert.show();
                        }
                        break;

                     // Unlike the other navigation entries, this starts the target first and then
                     // finishes.
                     case R.id.unplan:
                        Intent unplance = new Intent(DocLocationResetActivity.this, ExePlannedActivity.class);
                        startActivity(unplance);
                        finish();

                        break;

                  }

               }
            }).show();

            // The bottom-sheet item is fully handled here, so the event is consumed.
            return true;

         case R.id.newdoctors:

            finish();

            return true;

         // No return follows finish(), so this case falls through to the refresh case and returns
         // true.
         case R.id.sampledetails:
            finish();

         case R.id.refresh:
            // These ids are consumed without action in the top-level menu.
            return true;

         case R.id.settings:
            return true;
         case R.id.savedata:
            return true;

         case R.id.logout:
            return true;
         case R.id.unplan:
            return true;
         case R.id.about:
            return true;

         case R.id.att1:
            finish();
            return true;

      }

      // Ids not listed above go to the default handling, which includes the home/up button.
      return super.onOptionsItemSelected(item);

   }

   /**
    * Runs on BackgroundTask's worker thread, so UI work goes through runOnUiThread. Only the
    * empId, docId, date, Lat, Lng and Note fields are sent; the doctor name and address go only
    * into local storage.
    */
   public void createRequest(SavedDocLocReset_Model savedModel) {
      // Turns off HTTP keep-alive for the process; together with the "Connection: close" header it
      // keeps each call on a fresh connection.
      System.setProperty("http.keepAlive", "false");
      String mobileServiceUrl = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/CRM_MobileService/");
      String webmethod = "PostResetLocation";

      // The endpoint is the stored mobile-service base URL with the service file name appended, so
      // the stored URL must end with a slash.
      mobileServiceUrl = mobileServiceUrl + "SchdulerDayView.asmx";
      try {
         String SOAP_ACTIONs = "http://tempuri.org/" + webmethod;

         SoapObject request = new SoapObject("http://tempuri.org/",webmethod);

         request.addProperty("empId", savedModel.empid);
         request.addProperty("docId", savedModel.docId);
         request.addProperty("date", savedModel.date);
         request.addProperty("Lat", savedModel.lat);
         request.addProperty("Lng", savedModel.lng);
         request.addProperty("Note", savedModel.Note);

         SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

         // Makes ksoap2 serialize the envelope in the form that .NET ASMX services expect.
         envelope.dotNet = true;
         envelope.setOutputSoapObject(request);
         // The transport timeout is 120000 ms, two minutes, during which the progress dialog stays
         // up.
         HttpTransportSE androidHttpTransport = new HttpTransportSE(mobileServiceUrl, 120000);
         List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
         headerList.add(new HeaderProperty("Connection", "close"));

         androidHttpTransport.call(SOAP_ACTIONs, envelope, headerList);

         // A reply that is not a SoapPrimitive raises ClassCastException, which the catch below
         // handles like a connection failure.
         final SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
         if (result != null) {
            // The exact reply text picks the branch: "Successfully" stores the model with its
            // "Executed" status and closes the screen, "Already" and any other text only show a
            // toast and leave the screen open, and a null reply does nothing.
            if (result.toString().equals("Successfully")) {
               db.open();
               db.addLocationRequest(savedModel);
               db.close();



               runOnUiThread(new Runnable() {
                  public void run() {
                     alert("Saved Successfully");

                  }
               });

               // Started directly from the worker thread after the toast is queued, then this
               // activity finishes.
               startActivity(new Intent(this, DayViewActivity.class));
               finish();

            }else if (result.toString().equals("Already")) {
               runOnUiThread(new Runnable() {
                  public void run() {
                     Toast.makeText(DocLocationResetActivity.this.getBaseContext(), "Location history already exists against the doctor", Toast.LENGTH_LONG).show();
                  }
               });
            }
            else {
               runOnUiThread(new Runnable() {
                  public void run() {
                     Toast.makeText(DocLocationResetActivity.this.getBaseContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                  }
               });
            }
         }
      } catch (Exception e) {

         // On any failure, including timeouts and unexpected replies, the request is stored
         // locally as "UnExecuted" with the same fields, so it can be sent later.
         db.open();
         db.addLocationRequest(new SavedDocLocReset_Model(savedModel.empid,savedModel.docId,savedModel.doctorname,savedModel.address, savedModel.date,savedModel.lat,savedModel.lng,savedModel.Note,"UnExecuted"));
         db.close();


         runOnUiThread(new Runnable() {
            public void run() {
               alert("Unable to Connect to Server.  This Saved in your Local Database");
            }
         });

         // The log entry gets a timestamp in MM/dd/yyyy HH:mm:ss, the exception message and the
         // frames from loopToStackTrace.
         SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
         Calendar cal = Calendar.getInstance();
         String loopLine="";

         loopLine=loopToStackTrace(e,loopLine);

         ExtraClass.Log(" <<<"+"DateTime : " + dateFormat.format(cal.getTime()) + "\n"+", Screen : "+"DocLocResetActivity"+"\n"+", Error : "+e.getMessage()+"\n"+", Line:"+loopLine+"\n"+", StackTrace : "+e.getStackTrace()+"\n\n>>> ");
         e.printStackTrace();

         // On failure the user is also sent to the day view, so an error never leaves this screen
         // open.
         startActivity(new Intent(this, DayViewActivity.class));
         finish();

      }

   }
   /**
    * Shows a long toast; callers on worker threads reach it through runOnUiThread.
    */
   public void alert(String msg){
      Toast.makeText(DocLocationResetActivity.this, msg, Toast.LENGTH_LONG).show();
   }
   @Override
   protected void onStart() {
      super.onStart();
      // The null checks cover the case where permissions were missing and the manager was never
      // created.
      if (mLocationManager != null) {
         mLocationManager.startLocationFetching();
      }
   }

   @Override
   protected void onStop() {
      super.onStop();
      if (mLocationManager != null) {
         // Stopping aborts fetching, while pausing only pauses it; onStart restarts it.
         mLocationManager.abortLocationFetching();
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      if (mLocationManager != null) {
         mLocationManager.pauseLocationFetching();
      }
   }

   @Override
   public void locationFetched(Location location, Location lastKnowLocation, String time, String provider) {

      // Stores the new fix in the shared fields read by the request dialog; the lastKnowLocation
      // and provider arguments are ignored.
      lat=String.valueOf(location.getLatitude());
      lng=String.valueOf(location.getLongitude());
      // The time string must be decimal milliseconds since the epoch, otherwise parseLong throws
      // NumberFormatException.
      timeLoc=convertTimeWithTimeZome(Long.parseLong(time));
      // Runs the geocoder lookup inside the callback, on whatever thread delivers the fix.
      currentAddress(lat, lng);
   }

   /**
    * Formats epoch milliseconds in the device's default time zone; in a UTC zone, 0 becomes
    * "01/01/1970 00:00:00".
    */
   public String convertTimeWithTimeZome(long time) {


      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");


      Date netDate = (new Date(time));
      return sdf.format(netDate).toString();


   }

   public void currentAddress(String latti,String longi){
      // The inputs are the decimal strings stored from the last fix, so parsing them back gives
      // the same coordinates.
      double latitudecurnt = Double.parseDouble(latti);
      double longittudecurnt = Double.parseDouble(longi);
      try {
         // Asks for at most one match; on IOException addresses keeps its previous contents, and
         // the address fields keep their old values.
         addresses = geocoder.getFromLocation(latitudecurnt, longittudecurnt, 1);
      } catch (IOException e) {
         e.printStackTrace();
      }
      // Fields change only when a match exists, so an empty result leaves the last known address
      // in place.
      if (addresses != null && addresses.size() != 0) {
         address = addresses.get(0).getAddressLine(0);
         city = addresses.get(0).getLocality();
         country = addresses.get(0).getCountryName();
         String knownName = addresses.get(0).getFeatureName();
      }
   }

   /**
    * Shows a non-cancelable dialog whose only button opens this app's system settings page so the
    * user can grant the permissions.
    */
   public void AlertBox()
   {
      android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(DocLocationResetActivity.this);

      LayoutInflater layoutInflater = LayoutInflater.from(DocLocationResetActivity.this);
      View promptView = layoutInflater.inflate(R.layout.dialog_custom, null);

      alert.setView(promptView);


      alert.setTitle("Permission Should be granted").setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {

            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            // Started with request code 20.
            startActivityForResult(intent,20);
         }
      }).show();

   }

   /**
    * Only clears the "isUserLoginChecked" flag; commit writes it synchronously.
    */
   public void stoppingServiceAndLogout(){

      sharedpreferences.edit().putBoolean("isUserLoginChecked", false).commit();

   }

   /**
    * Offers to email today's log file; the message argument is not used.
    */
   public void AlertForReport(String message) {
      LayoutInflater layoutInflater = LayoutInflater.from(DocLocationResetActivity.this);
      View promptView = layoutInflater.inflate(R.layout.dialog_custom_error_report, null);

      new android.app.AlertDialog.Builder(DocLocationResetActivity.this).setTitle("Error").setCancelable(false).setView(promptView).setPositiveButton("Send", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {

            try {
               // Logs live in an "ATCOLogs" folder under the app's external cache directory, which
               // is created if absent.
               File dir = new File(getExternalCacheDir()+"/ATCOLogs");
               if (!dir.exists()){
                  dir.mkdirs();
               }
               // The file name is "Logs_" plus the day, month and four-digit year with no
               // separators, then ".log", so each day has its own file.
               String dt = new SimpleDateFormat("ddMMyyyy").format(new Date());
               String finalLog="Logs_"+dt+".log";
               final File finalfile = new File(dir.getPath() + File.separator + finalLog);
               if (!finalfile.exists()){
                  ExtraClass.Log("");
               }
               List<String> files = new ArrayList<>();
               // The path is attached even if the file still does not exist after the
               // ExtraClass.Log call.
               files.add(finalfile.getAbsolutePath());

               String subjectLine="CRM Android Application Log of "+dt;
               String textLine="find the attached log file";

               ExtraClass.sendReport(DocLocationResetActivity.this, subjectLine, textLine, files);

            } catch (Exception e) {
               // Any failure while building or sending the report only shows this toast.
               Toast.makeText(DocLocationResetActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
            }




         }
      }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {

         }
      }).show();

   }
   /**
    * Appends each stack frame on its own line; with two frames and an empty start the result is
    * "\n" + frame0 + "\n" + frame1.
    */
   public String loopToStackTrace(Exception e,String loopLine){

      for(int ii=0;ii<e.getStackTrace().length;ii++){
         loopLine=loopLine+"\n"+e.getStackTrace()[ii];
      }
      return loopLine;
   }


   /**
    * Android calls this for each edit of the note field; the return value from
    * ExtraClass.dropBlocked replaces the typed range, and by the InputFilter contract a null
    * return keeps the input as typed.
    */
   private InputFilter filter = new InputFilter() {
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         return ExtraClass.dropBlocked(source, start, end, blockCharacterSet);
      }
   };


   /**
    * Runs createRequest off the main thread behind a blocking progress dialog; the progress type
    * is declared but never published.
    */
   private class BackgroundTask extends AsyncTask<SavedDocLocReset_Model,SavedDocLocReset_Model, Void> {
      private ProgressDialog dialog;
      public BackgroundTask(DocLocationResetActivity  activity) {
         // Built with the activity so the dialog is attached to its window; back and outside taps
         // cannot close it while the request runs.
         dialog = new ProgressDialog(activity);
         dialog.setCancelable(false);
         dialog.setCanceledOnTouchOutside(false);

      }
      @Override
      protected void onPreExecute() {
         dialog.setMessage("Executing , please wait.");
         dialog.show();
      }
      @Override
      protected void onPostExecute(Void result) {
         // onPostExecute already runs on the main thread, so the runOnUiThread wrapper only posts
         // the dismissal; the isShowing check skips it when the dialog is already gone.
         runOnUiThread(new Runnable() {
            public void run() {
               if (dialog != null && dialog.isShowing()) {
                  dialog.dismiss();
               }
            }
         });
      }
      @Override
      protected Void doInBackground(SavedDocLocReset_Model... params) {
         // Only the first model passed to execute is sent.
         createRequest(params[0]);
         return null;
      }

   }


}
