/*
 * Starts Splash under Robolectric against the server from TestApp.server(), with the device at a
 * fixed position. A signed-in start with auto sync on starts BmcService, fills the database and
 * preferences with the day's master data, and opens Day View. A start that is not signed in stores
 * the service URLs and opens Login. A start within an hour of the last full download skips the
 * download, and a start with automatic time switched off stops at an alert. doctorsThisMonth
 * counts this month's doctors in the database to tell whether a download happened.
 */
package com.application.bmc.atcoexe.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.provider.Settings;

import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.Service.BmcService;
import com.application.bmc.atcoexe.TestApp;

import companyserver.CompanyServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's start, with the day's master-data download when signed in. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final CompanyServer server;
    /**
     * Preferences and the server are set up per test instance; the server is stopped in stop().
     */
    private final SharedPreferences prefs = Jobs.prefs();

    public SplashTest() throws Exception {
        server = TestApp.server();
        TestApp.device(31.55, 74.35);
    }

    @After
    public void stop() {
        server.stop();
    }

    private int doctorsThisMonth() {
        Calendar now = Calendar.getInstance();
        Database db = new Database(TestApp.app()).open();
        // Calendar.MONTH is zero-based, so the +1 turns March (2) into "3", the month form the
        // query takes.
        int n = db.getAllDoctorsOfEmployee(String.valueOf(now.get(Calendar.MONTH) + 1), String.valueOf(now.get(Calendar.YEAR))).size();
        db.close();
        return n;
    }

    @Test
    public void signedInStartDownloadsTheDayIntoTablesAndPreferencesThenOpensDayView() throws Exception {
        TestApp.signedIn(server);
        // With auto refresh switched ON, Splash starts the background sync service as well.
        prefs.edit().putString("autoRefreshToggle", "ON").commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // auto sync switched on, Splash starts the background sync
        assertEquals(BmcService.class.getName(), shadowOf(TestApp.app()).getNextStartedService().getComponent().getClassName());

        assertEquals(DayViewActivity.class.getName(), Jobs.next(splash).getComponent().getClassName());
        // The counts and values below are those the server from TestApp.server() serves for the
        // day.
        assertEquals(4, doctorsThisMonth());
        assertEquals("08:00:00,12:00:00", prefs.getString("ContactPointMorningTime", ""));
        assertEquals(500, prefs.getInt("ContactRadius", 0));
        assertEquals("Pen", prefs.getString("giftname_0", ""));
        assertEquals(2, prefs.getInt("PurposeOfMeeting", 0));
        assertFalse(prefs.contains("isft"));
        // The stored download time starts with today's MM/dd/yyyy; the third test presets this
        // value to make Splash skip the download.
        assertTrue(prefs.getString("historyOfUpdateFull", "").startsWith(new SimpleDateFormat("MM/dd/yyyy").format(new Date())));
    }

    @Test
    public void notSignedInAsksTheConfigurationLookupThenOpensLogin() throws Exception {
        // a device that has no mock-location setting
        Settings.Secure.putString(TestApp.app().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, null);
        // Jobs.next waits up to 30 s for Splash's background work to start the next screen.
        assertEquals(Login.class.getName(), Jobs.next(Robolectric.buildActivity(Splash.class).setup().get()).getComponent().getClassName());
        assertEquals(server.url(), prefs.getString("MobileServiceUrl", ""));
        // The login service URL is the server base with the login service path and "?Wsdl"
        // appended.
        assertEquals(server.url() + "webservice/app_login.asmx?Wsdl", prefs.getString("URL", ""));
        assertEquals(0, doctorsThisMonth());
    }

    @Test
    public void downloadsOnceADayAndOnlyWithAutomaticTime() throws Exception {
        TestApp.signedIn(server);
        // One hour back, in the same format Splash writes after a full download.
        String earlier = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 3600000));
        prefs.edit().putString("historyOfUpdateFull", earlier).commit();
        assertEquals(DayViewActivity.class.getName(), Jobs.next(Robolectric.buildActivity(Splash.class).setup().get()).getComponent().getClassName());
        assertEquals(0, doctorsThisMonth());
        // Neither a download nor a new timestamp happened on this start.
        assertEquals(earlier, prefs.getString("historyOfUpdateFull", ""));

        // AUTO_TIME 0 switches off automatic date and time, which Splash refuses.
        Settings.Global.putInt(TestApp.app().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals("Unable to Login, please check automatic date and time in settings",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        TestApp.settle(1500);
        // Even after 1.5 s, no next screen is started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
