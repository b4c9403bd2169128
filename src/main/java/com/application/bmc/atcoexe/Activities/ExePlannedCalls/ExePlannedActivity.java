/*
 * Shows three tab pages (Execution, Expenses, e-Detailing) in a ViewPager bound to a TabLayout,
 * and sends the action bar's bottom-sheet menu on to other screens, file downloads, data refresh,
 * image sync, settings and logout. onCreate reads the ActivityStatus flag from the app's shared
 * preferences, and the expense entry later forwards it. The logout handler clears that same
 * preference store and then writes back a fixed set of server and auto-refresh keys. Most
 * navigation choices finish this activity around starting the next screen, and Back always goes to
 * the day view.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.Attendance.Att_SavedData;
import com.application.bmc.atcoexe.Activities.Attendance.AttendanceActivity;
import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.SavedDocLocReset;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments.Frag_eDetailing;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments.Frag_expense;
import com.application.bmc.atcoexe.Activities.Expense.IndividualExpense;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Activities.Login;
import com.application.bmc.atcoexe.Activities.NewDoctors.NewDoctorActivtiy;
import com.application.bmc.atcoexe.Activities.NewDoctors.SavedNewDoctors;
import com.application.bmc.atcoexe.Activities.RefreshData;
import com.application.bmc.atcoexe.Activities.SampleDetails;
import com.application.bmc.atcoexe.Activities.SavedCalls.SavedCalls;
import com.application.bmc.atcoexe.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.atcoexe.ConnectivityAndDate.SmartLocationManager;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadPdf;
import com.application.bmc.atcoexe.DownloadPdfAndVideos.LoadVideos;
import com.application.bmc.atcoexe.Fragments.Frag_Settings;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.SyncImages.SyncImg;
import com.cocosw.bottomsheet.BottomSheet;

public class ExePlannedActivity extends AppCompatActivity {

    /**
     * The refresh and image-sync handlers both use these fields. Each one builds a new detector
     * and overwrites the stored result before reading it.
     */
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * Icon order must follow the adapter positions 0 to 2. onCreate indexes all three entries, so
     * this array needs at least as many icons as getCount returns.
     */
    private int[] tabIcons = {
            R.drawable.exe,
            R.drawable.eicon3,
            R.drawable.quiz
    };
    SharedPreferences sharedpreferences;
    /**
     * Read once in onCreate, with false as the default when the key is absent. It is passed on
     * unchanged as the "status" extra when the expense screen is opened.
     */
    public boolean activitystatus = false;
    Database db;
    SmartLocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exe_planned);
        tabLayout = (TabLayout) findViewById(R.id.tabs_obj_details);
        mViewPager = (ViewPager) findViewById(R.id.container_obj_details);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // The flag is read before the menu can be used, so the expense entry always has a value to
        // forward.
        activitystatus = sharedpreferences.getBoolean("ActivityStatus", false);

        // With three pages, a limit of 2 keeps every created fragment alive from any position.
        // Switching tabs therefore does not destroy and rebuild the other pages.
        mViewPager.setOffscreenPageLimit(2);
        setupViewPager(mViewPager);
        // Tabs are created here from the adapter's page titles. The adapter must be set first, and
        // the icons can only be assigned afterwards, because getTabAt has no tabs to return before
        // this call.
        tabLayout.setupWithViewPager(mViewPager);

        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);

        // Installs a VM policy built with no detections or penalties. It replaces any VM policy
        // set earlier in the process, so such violations are no longer reported.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //when tab is selected, colored filter will be applied on it
                tab.getIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The selected icon is tinted black and the unselected one white. The tab that
                // starts out selected keeps its drawable's own colours until the selection first
                // changes.
                tab.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The portrait_only resource flag decides whether the screen is locked to portrait. When
        // it is false, the system's default orientation handling applies.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to whatever screen was before. It always opens the day view and
        // finishes this activity.
        startActivity(new Intent(this, DayViewActivity.class));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved
    }

    /**
     * Builds a page fragment on demand from its position. The count of 3, both switch statements
     * and the tabIcons array must stay in step when a page is added or removed.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The first argument matches the tab title returned by getPageTitle for the
                    // same position.
                    return Frag_Planned.newInstance("Execution", "");
                case 1:
                    return Frag_expense.newInstance("Expenses", "");
                case 2:
                    return Frag_eDetailing.newInstance("e-Detailing", "");

            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "Execution";
                case 1:
                    return "Expenses";
                case 2:
                    return "e-Detailing";
            }
            return null;
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs only when a touch starts. If an EditText has focus and the touch falls outside its
        // visible rectangle, focus is cleared and the soft keyboard is hidden. The event is then
        // passed on as usual, so the touched view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my4, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Ten entries of the inflated menu are hidden each time it is prepared, so those actions
        // are reached through the bottom-sheet entry instead. findItem is called for every id, so
        // each id must exist in the inflated menu.
        MenuItem item = menu.findItem(R.id.refresh);
        item.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.dayview);
        item2.setVisible(false);
        MenuItem item3 = menu.findItem(R.id.weather);
        item3.setVisible(false);
        MenuItem item4 = menu.findItem(R.id.sampledetails);
        item4.setVisible(false);
        MenuItem item5 = menu.findItem(R.id.att1);
        item5.setVisible(false);
        MenuItem item6 = menu.findItem(R.id.newdoctors);
        item6.setVisible(false);
        MenuItem item7 = menu.findItem(R.id.savedata);
        item7.setVisible(false);
        MenuItem item8 = menu.findItem(R.id.depots);
        item8.setVisible(false);
        MenuItem item9 = menu.findItem(R.id.about);
        item9.setVisible(false);
        MenuItem item10 = menu.findItem(R.id.logout);
        item10.setVisible(false);
        // The welcome item's title becomes the stored username only when the key exists. Otherwise
        // it keeps the title from the menu resource.
        if (sharedpreferences.contains("username")) {
            String name = sharedpreferences.getString("username", null);
            MenuItem portfolioMenu = menu.findItem(R.id.welcome);
            portfolioMenu.setTitle(name);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Several ids are consumed with no action, and att1, sampledetails and newdoctors only
        // finish the activity. All of these except settings and unplan are hidden in
        // onPrepareOptionsMenu, so in practice the bottom sheet is where the menu actions run.
        switch (id) {
            case R.id.about:
                return (true);
            case R.id.att1:
                finish();
                return (true);
            case R.id.sampledetails:
                finish();
                return (true);
            case R.id.logout:
                return (true);
            case R.id.settings:
                return (true);
            case R.id.newdoctors:
                finish();
                return (true);
            case R.id.refresh:
                return (true);
            case R.id.unplan:
                return (true);
            case R.id.savedata:
                return (true);
            case R.id.menubottom:
                // The sheet is built from its own menu resource. Its listener receives the chosen
                // item's resource id as which, so the cases below match menu ids, not list
                // positions.
                new BottomSheet.Builder(this, R.style.BottomSheet_DDialog).title("Menu").grid().sheet(R.menu.menu_bottom_sheet_exe_planned).listener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // A new builder is created on every sheet click, but only the savedata
                        // case uses it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ExePlannedActivity.this);
                        switch (which) {
                            case R.id.about: {
                                PackageManager pm2 = getPackageManager();
                                PackageInfo pi2 = null;
                                try {
                                    // Reads this app's own package info so the dialog can show its
                                    // versionName.
                                    pi2 = pm2.getPackageInfo(getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException ex) {
                                    ex.printStackTrace();
                                }
                                final String version = pi2.versionName;
                                final LayoutInflater factory = LayoutInflater.from(ExePlannedActivity.this);
                                final View aboutV = factory.inflate(R.layout.dialog_about, null);
                                android.support.v7.app.AlertDialog.Builder aboutD = new android.support.v7.app.AlertDialog.Builder(ExePlannedActivity.this);
                                aboutD.setTitle("About");
                                aboutD.setView(aboutV);
                                TextView webli;
                                webli = (TextView) aboutV.findViewById(R.id.websitelink);
                                // The link text is underlined to look clickable. Tapping it starts
                                // an ACTION_VIEW intent, so the system picks the app that opens
                                // it.
                                webli.setPaintFlags(webli.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                                webli.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse("http://www.vendor.example/"));
                                        startActivity(i);
                                    }
                                });

                                TextView appversion = (TextView) aboutV.findViewById(R.id.appversion);
                                appversion.setText("App Version: " + version);

                                aboutD.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                });
                                aboutD.create().show();
                                break;
                            }
                            case R.id.activityExecution: {

                                // finish only schedules this activity to be destroyed, so the
                                // startActivity call after it still launches the attendance
                                // screen.
                                finish();
                                Intent i = new Intent(ExePlannedActivity.this, AttendanceActivity.class);
                                startActivity(i);
                            }
                            break;
                            case R.id.dayview: {
                                Intent i = new Intent(ExePlannedActivity.this, DayViewActivity.class);
                                startActivity(i);
                                finish();
                            }
                            break;
                            case R.id.downloadPdf:

                                // Connectivity is checked each time a list item is picked, not
                                // when the chooser opens. Picking an item does not close the
                                // chooser; only Cancel or an outside touch does.
                                final ConnectionDetector cdd = new ConnectionDetector(ExePlannedActivity.this);

                                final AlertDialog.Builder builders = new AlertDialog.Builder(ExePlannedActivity.this);
                                final CharSequence[] it = {" Download PDF's ", " Download Videos "};
                                builders.setTitle(" Select ");
                                builders.setSingleChoiceItems(it, -1,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface di, int item) {
                                                Context mContext = ((Dialog) di).getContext();

                                                switch (item) {
                                                    case 0:

                                                        if (cdd.isConnectingToInternet()) {

                                                            // The loader is given this activity and is not kept.
                                                            // Without a connection, a dialog is shown instead
                                                            // and its button just closes it.
                                                            new LoadPdf(ExePlannedActivity.this);
                                                        } else {
                                                            AlertDialog.Builder builder5 = new AlertDialog.Builder(ExePlannedActivity.this);
                                                            builder5.setTitle("Alert");
                                                            builder5.setMessage("Internet Connection Required");
                                                            builder5.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            });
                                                            AlertDialog alert5 = builder5.show();

                                                        }


                                                        break;
                                                    case 1:

                                                        if (cdd.isConnectingToInternet()) {

                                                            new LoadVideos(ExePlannedActivity.this);
                                                        } else {
                                                            AlertDialog.Builder builder5 = new AlertDialog.Builder(ExePlannedActivity.this);
                                                            builder5.setTitle("Alert");
                                                            builder5.setMessage("Internet Connection Required");
                                                            builder5.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            });
                                                            AlertDialog alert5 = builder5.show();

                                                        }
                                                        break;
                                                }
                                            }
                                        });
                                builders.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builders.create().show();


                                break;
                            case R.id.expenses: {
                                finish();
                                Intent i = new Intent(ExePlannedActivity.this, IndividualExpense.class);
                                // Forwards the ActivityStatus value that onCreate read, under the
                                // extra name "status".
                                i.putExtra("status", activitystatus);
                                startActivity(i);
                            }
                            break;
                            case R.id.locationreset: {
                                finish();
                                Intent i = new Intent(ExePlannedActivity.this, DocLocationResetActivity.class);
                                startActivity(i);
                            }
                            break;

                            case R.id.logout:
                                AlertDialog.Builder builderlog = new AlertDialog.Builder(ExePlannedActivity.this);
                                builderlog.setTitle("Logout");
                                builderlog.setMessage("Are you sure you want to logout?");
                                builderlog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //Preserving Already Logged BaseURL Code
                                        String baseUrl = sharedpreferences.getString("BaseUrl", "http://203.0.113.10/SampleCRM/webservice/");
                                        // Each key is read before the store is cleared, with a
                                        // fallback for keys never saved. For example, if
                                        // MobileServiceUrl was never stored, its default string is
                                        // written back below, so the key exists after logout.
                                        String mobileServiceUrl = sharedpreferences.getString("MobileServiceUrl", "http://203.0.113.10/SampleCRM_MobileService/");
                                        String loginUrl = sharedpreferences.getString("URL", ExtraClass.URL);
                                        String fileUrl = sharedpreferences.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading);
                                        String autorefreshToggle = sharedpreferences.getString("autoRefreshToggle", "OFF");
                                        String autoRefreshTimeInterval = sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(600000));

                                        // clear removes every key in this store, including
                                        // username and ActivityStatus. Only the six values read
                                        // above survive, because they are written back afterwards.
                                        SharedPreferences.Editor deleteValues = sharedpreferences.edit();
                                        deleteValues.clear();
                                        // commit writes synchronously, so the clear is finished
                                        // before the second editor restores the kept keys.
                                        deleteValues.commit();

                                        //Preserving Already Logged BaseURL Code
                                        SharedPreferences.Editor editor = sharedpreferences.edit();
                                        editor.putString("BaseUrl", baseUrl);
                                        editor.putString("MobileServiceUrl", mobileServiceUrl);
                                        editor.putString("URL", loginUrl);
                                        editor.putString("UrlCallForFileLoading", fileUrl);
                                        editor.putString("autoRefreshToggle", autorefreshToggle);
                                        editor.putString("autoRefreshTimeInterval", autoRefreshTimeInterval);
                                        // A new editor puts back exactly the six captured values.
                                        // Any other preference that must survive logout has to be
                                        // read before the clear and written here.
                                        editor.commit();

                                        //clear the login-checked flag
                                        stoppingServiceAndLogout();

                                        // Login is started only after the preference writes above
                                        // have been committed.
                                        Intent intentLogout = new Intent(ExePlannedActivity.this, Login.class);
                                        startActivity(intentLogout);
                                        finish();


                                    }
                                });
                                builderlog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();

                                break;
                            case R.id.newdoctors:
                                finish();
                                // Unlike the activityExecution case, this finishes before building
                                // the intent, but the order has no effect because the finish takes
                                // place later.
                                Intent n = new Intent(ExePlannedActivity.this, NewDoctorActivtiy.class);
                                startActivity(n);
                                break;
                            case R.id.refresh:


                                // The detector is rebuilt on every tap, so the check reflects
                                // connectivity at that moment. Refresh starts only when a
                                // connection is reported.
                                cd = new ConnectionDetector(ExePlannedActivity.this);
                                isInternetPresent = cd.isConnectingToInternet();

                                if (isInternetPresent){
                                    new RefreshData(ExePlannedActivity.this);
                                }else{
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ExePlannedActivity.this);
                                    builder1.setTitle("Alert");
                                    builder1.setMessage("Internet Connection Required");
                                    builder1.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder1.show();
                                }

                                break;
                            case R.id.sampledetails:
                                finish();
                                Intent i = new Intent(ExePlannedActivity.this, SampleDetails.class);
                                startActivity(i);

                                // return leaves the listener in the same way break would, because
                                // nothing runs after the switch.
                                return;
                            case R.id.savedata:

                                // Positions 0 to 3 map in order to the four saved-data screens.
                                // Each choice starts its screen through the dialog's context,
                                // cancels the dialog and finishes this activity.
                                final CharSequence[] options = {" Saved Calls ", " Saved Doctor Location ", " Saved New Doctor ", " Saved Activities "};
                                builder.setTitle(" Select ");
                                builder.setSingleChoiceItems(options, -1,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface di, int item) {
                                                Context mContext = ((Dialog) di).getContext();

                                                switch (item) {
                                                    case 0:
                                                        mContext.startActivity(new Intent(mContext, SavedCalls.class));
                                                        di.cancel();
                                                        finish();
                                                        break;
                                                    case 1:
                                                        mContext.startActivity(new Intent(mContext, SavedDocLocReset.class));
                                                        di.cancel();
                                                        finish();
                                                        break;
                                                    case 2:
                                                        mContext.startActivity(new Intent(mContext, SavedNewDoctors.class));
                                                        di.cancel();
                                                        finish();
                                                        break;
                                                    case 3:
                                                        mContext.startActivity(new Intent(mContext, Att_SavedData.class));
                                                        di.cancel();
                                                        finish();
                                                        break;

                                                }
                                            }
                                        });

                                builder.create().show();
                                break;
                            case R.id.settings:
                                // This uses the framework fragment manager, not the support one
                                // used by the pager. Any fragment already shown under the "dialog"
                                // tag is removed in the same transaction, so a repeated tap shows
                                // one settings dialog, not two.
                                FragmentTransaction ft = getFragmentManager().beginTransaction();

                                //Remove Fragments Before Adding To Avoid Duplicate Fragments
                                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                // Adding the transaction to the back stack means Back pops it and
                                // removes the settings dialog. show adds the fragment under the
                                // tag and commits the transaction.
                                ft.addToBackStack(null);

                                //show Fragment
                                new Frag_Settings().show(ft, "dialog");
                                break;
                            case R.id.syncimages:

                                cd = new ConnectionDetector(ExePlannedActivity.this);
                                isInternetPresent = cd.isConnectingToInternet();

                                // Same pattern as refresh: image sync starts only when the fresh
                                // connectivity check succeeds. Otherwise an alert is shown whose
                                // button just closes it.
                                if (isInternetPresent)
                                    new SyncImg(ExePlannedActivity.this);
                                else {
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ExePlannedActivity.this);
                                    builder1.setTitle("Alert");
                                    builder1.setMessage("Internet Connection Required");
                                    builder1.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder1.show();
                                }
                                break;
                        }
                    }
                }).show();
                // The sheet is shown without waiting for a choice. The chosen item is handled
                // later in the listener, and true marks the menu click as consumed.
                return (true);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only sets isUserLoginChecked to false and commits it. Logout calls this after the kept keys
     * are restored, so the flag ends up in the rebuilt store alongside them.
     */
    public void stoppingServiceAndLogout() {
        sharedpreferences.edit().putBoolean("isUserLoginChecked", false).commit();
    }
}
