/*
 * Exercises the Day View menu sheet, opened through Jobs.sheet with a menu item id: logout and a
 * later sign-in, refresh data, the PDF and video download chooser, the about dialog, and the
 * failure report raised when the day's plan cannot be loaded. The tap and choose helpers act on
 * whichever dialog was shown last and settle pending work after the click. Several checks read the
 * database directly and first clear this month's doctors, so a reload is proven when the count
 * comes back to 4. Each test gets a server from the constructor and stops it afterwards; some
 * tests stop it partway through to reach the failure paths.
 */
package com.application.bmc.atcoexe.Activities.DayView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.atcoexe.Activities.Login;
import com.application.bmc.atcoexe.Activities.LoginTest;
import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;

import companyserver.CompanyServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Day View menu's jobs: logout, refresh data, PDF and video downloads, about and the error report. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private final CompanyServer server;
    /**
     * The app's shared preferences, written to set up cases and read to check what survives logout
     * and refresh.
     */
    private final SharedPreferences prefs = Jobs.prefs();

    public MenuTest() throws Exception {
        server = TestApp.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps the button of the latest dialog (a framework or a support-library one). */
    private static void tap(int button) throws Exception {
        // The latest dialog may be a framework AlertDialog or a support-library one. Both have
        // getButton but share no type that declares it, hence the instanceof branch.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(button) : ((android.support.v7.app.AlertDialog) d).getButton(button)).performClick();
        TestApp.settle(0);
    }

    /** Taps the item of the latest list dialog. */
    private static void choose(int item) throws Exception {
        // performItemClick gets null for the view and the item index as both position and id.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((android.support.v7.app.AlertDialog) d).getListView()).performItemClick(null, item, item);
        TestApp.settle(0);
    }

    private static void clearDoctorsThisMonth(Database db) {
        // Calendar.MONTH is zero-based, so March 2025 gives "3" and "2025", the strings these
        // Database calls take.
        Calendar now = Calendar.getInstance();
        db.deleteDoctorsOfEmployee(String.valueOf(now.get(Calendar.MONTH) + 1), String.valueOf(now.get(Calendar.YEAR)));
    }

    private static int doctorsThisMonth(Database db) {
        Calendar now = Calendar.getInstance();
        return db.getAllDoctorsOfEmployee(String.valueOf(now.get(Calendar.MONTH) + 1), String.valueOf(now.get(Calendar.YEAR))).size();
    }

    @Test
    public void logoutClearsAllButTheServerAndSyncKeysAndTheNextSignInKeepsTheServer() throws Exception {
        DayViewActivity dv = Jobs.dayView(server, 31.55, 74.35);
        // Auto-refresh settings are set here to show they are among the keys logout leaves in
        // place.
        prefs.edit().putString("autoRefreshToggle", "ON").putString("autoRefreshTimeInterval", "300000").commit();
        Jobs.sheet(dv, R.id.logout);
        // The negative button cancels the logout, so the user name is still stored.
        tap(Dialog.BUTTON_NEGATIVE);
        assertEquals("Ali Raza", prefs.getString("username", ""));
        Jobs.sheet(dv, R.id.logout);
        tap(Dialog.BUTTON_POSITIVE);
        assertEquals(Login.class.getName(), shadowOf(dv).getNextStartedActivity().getComponent().getClassName());
        // The TreeMap sorts the keys, so toString gives a fixed order to compare: the four server
        // address keys and the two auto-refresh keys, and nothing else.
        TreeMap<String, Object> kept = new TreeMap<>(prefs.getAll());
        assertEquals("{BaseUrl=" + server.url() + "webservice/, MobileServiceUrl=" + server.url()
                + ", URL=" + server.url() + "webservice/app_login.asmx?Wsdl, UrlCallForFileLoading=" + server.url()
                + ", autoRefreshTimeInterval=300000, autoRefreshToggle=ON}", kept.toString());

        // signing in again on a new start of the app, whose address fields hold their declared values
        ExtraClass.url = "http://203.0.113.10/AtcoCRM_MobileService/";
        // These static address fields are reset to emulate a new start of the app; sign-in must
        // still end up with the server address kept in preferences.
        ExtraClass.urlCall = "http://203.0.113.10/AtcoCRM/webservice/";
        ExtraClass.urlCallForFileLoading = "http://203.0.113.10/AtcoCRM/";
        ExtraClass.URL = "http://203.0.113.10/AtcoCRM/webservice/app_login.asmx?Wsdl";
        Database db = new Database(dv).open();
        // Clearing the month's doctors means the count of 4 after sign-in proves the data was
        // loaded again.
        clearDoctorsThisMonth(db);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        LoginTest.signIn(login, TestApp.USER, TestApp.PASSWORD);
        // Two screen hops from Login reach Day View.
        DayViewActivity again = (DayViewActivity) TestApp.next(TestApp.next(login));
        TestApp.settle(2000);
        assertEquals(server.url() + "webservice/|" + server.url(), prefs.getString("BaseUrl", "") + "|" + prefs.getString("MobileServiceUrl", ""));
        assertEquals(4, doctorsThisMonth(db));
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.list)).getAdapter().getItemCount());
        db.close();
    }

    @Test
    public void refreshDataLoadsTheDaysBundleAgain() throws Exception {
        DayViewActivity dv = Jobs.dayView(server, 31.55, 74.35);
        Database db = new Database(dv).open();
        clearDoctorsThisMonth(db);
        // ContactRadius is set to 1 so that reading 500 afterwards shows refresh rewrote it from
        // the server's data.
        prefs.edit().putInt("ContactRadius", 1).commit();
        Jobs.sheet(dv, R.id.refresh);
        TestApp.settle(1500);
        assertEquals("Data Refreshed !", ShadowToast.getTextOfLatestToast());
        assertEquals(4, doctorsThisMonth(db));
        assertEquals(500, prefs.getInt("ContactRadius", 0));

        // With the server stopped, refresh shows the error toast and leaves the doctors already
        // stored untouched.
        server.stop();
        Jobs.sheet(dv, R.id.refresh);
        TestApp.settle(1500);
        assertEquals("Error Getting Data From Server", ShadowToast.getTextOfLatestToast());
        assertEquals(4, doctorsThisMonth(db));
        db.close();

        // Offline, refresh only shows the connection alert.
        Jobs.offline();
        Jobs.sheet(dv, R.id.refresh);
        assertEquals("Internet Connection Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void pdfsAndVideosLandOnTheDeviceAndTheirRowsGetThePath() throws Exception {
        DayViewActivity dv = Jobs.dayView(server, 31.55, 74.35);
        // Pass 0 picks PDFs and pass 1 videos; each then chooses the first file and taps the
        // positive button to download it.
        for (int kind = 0; kind < 2; kind++) {
            Jobs.sheet(dv, R.id.downloadPdf);
            choose(kind);
            choose(0);
            tap(Dialog.BUTTON_POSITIVE);
            TestApp.settle(1000);

        }
        Database db = new Database(dv).open();
        PdfFilesModel pdf = db.getPdfFiles().get(0);
        VideoFilesModel video = db.getVideoFiles().get(0);
        db.close();
        // Each pair holds a stored local path and the file name. The file must sit in the app's
        // external files directory and match the server's stub file byte for byte.
        for (String[] f : new String[][]{{pdf.getLocalFilePath(), "cardiomax.pdf"}, {video.getLocalFilePath(), "cardiomax_intro.mp4"}}) {
            assertEquals(new File(dv.getExternalFilesDir(null), f[1]).getAbsolutePath(), f[0]);
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files", f[1])), Files.readAllBytes(Paths.get(f[0])));
        }

        // nothing chosen, or nothing to download; the chooser can be cancelled
        Jobs.sheet(dv, R.id.downloadPdf);
        // The chooser's positive button is labelled Cancel, so it can be dismissed without a
        // choice.
        assertEquals("Cancel", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        choose(0);
        // Tapping the positive button with no file ticked gives the "nothing selected" toast.
        tap(Dialog.BUTTON_POSITIVE);
        assertEquals("No file has been selected to download", ShadowToast.getTextOfLatestToast());
        db = new Database(dv).open();
        // Emptying the PDF rows makes the chooser report that there is nothing to download.
        db.dumpPdfFiles();
        db.close();
        Jobs.sheet(dv, R.id.downloadPdf);
        choose(0);
        assertEquals("No pdf found for download, Please Refresh Data", ShadowToast.getTextOfLatestToast());

        // a file whose last day is today is still offered
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        db = new Database(dv).open();
        // The start and end dates are both today in zero-padded MM/dd/yyyy form, e.g.
        // "03/05/2025", to show that an end date of today still counts.
        db.insertPdfFiles(1, "Cardiomax detailer", "", "files/cardiomax.pdf", "", 1, today, today);
        db.close();
        // The toast record is reset so that the null check below proves no toast was shown.
        ShadowToast.reset();
        Jobs.sheet(dv, R.id.downloadPdf);
        choose(0);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void failuresGoToTheDaysLogAndTheReportMailAndAboutShowsTheVersion() throws Exception {
        DayViewActivity dv = Jobs.dayView(server, 31.55, 74.35);
        Jobs.sheet(dv, R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("App Version: 1.0", ((TextView) about.findViewById(R.id.appversion)).getText().toString());
        about.findViewById(R.id.websitelink).performClick();
        // The about dialog's link opens the vendor site.
        assertEquals("http://www.vendor.example/", shadowOf(dv).getNextStartedActivity().getDataString());

        // the day's plan cannot be had: the failure is logged and the report dialog offers to mail it
        server.stop();
        // The first pass has no mail package installed; the second installs com.google.android.gm.
        // Each pass builds a new Day View whose plan load fails, then accepts the report dialog.
        for (boolean gmail : new boolean[]{false, true}) {
            if (gmail) {
                PackageInfo info = new PackageInfo();
                info.packageName = "com.google.android.gm";
                shadowOf(TestApp.app().getPackageManager()).installPackage(info);
            }
            dv = Robolectric.buildActivity(DayViewActivity.class).setup().get();
            TestApp.settle(500);
            tap(Dialog.BUTTON_POSITIVE);
        }
        // The day's log is at ATCOLogs/Logs_ddMMyyyy.log in the external cache directory, e.g.
        // Logs_05032025.log, and must name the DayView screen.
        File log = new File(dv.getExternalCacheDir(), "ATCOLogs/Logs_" + new SimpleDateFormat("ddMMyyyy").format(new Date()) + ".log");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Screen:DayView"));
        Intent chooser = shadowOf(dv).getNextStartedActivity();
        // Only one activity was started: a chooser wrapping the mail intent.
        assertNull(shadowOf(dv).getNextStartedActivity());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // With that mail package installed, the intent targets it and uses SEND_MULTIPLE.
        assertEquals("com.google.android.gm " + Intent.ACTION_SEND_MULTIPLE, mail.getPackage() + " " + mail.getAction());
        assertArrayEquals(new String[]{"logs@mailhost.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("find the attached log file =>" + TestApp.MOBILE, mail.getStringExtra(Intent.EXTRA_TEXT));
        // The attachment is the day's log file as a file URI.
        assertEquals(Uri.fromFile(log), mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));
    }
}
