package com.application.bmc.atcoexe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.ExtraClass;

import companyserver.CompanyServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: the company server's stand-in on a local port with the app's configuration
 * setting pointing at it, and the device as a rep sets it up (automatic time, no mock locations,
 * the app's permissions granted, a GPS fix).
 */
public final class TestApp {

    /** The seeded rep of stubs/server/data/seed.json. */
    public static final String USER = "rep1", PASSWORD = "rep123", EMPID = "101", MOBILE = "03001234567";

    private TestApp() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts a fresh stand-in on a free port; the configuration lookup goes to it. */
    public static CompanyServer server() throws Exception {
        CompanyServer server = CompanyServer.start(0);
        System.setProperty("configServerUrl", server.url());
        return server;
    }

    /** Automatic date and time on, mock locations off, the manifest's permissions granted, a fix at lat/lng. */
    public static void device(double lat, double lng) throws Exception {
        Application app = app();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "0");
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }
    }

    /**
     * The state a sign-in of the seeded rep leaves (the configuration lookup's addresses and the
     * keys Login writes, and the version key and isUpdatedUrl=false an earlier Splash wrote), for the jobs that start behind the sign-in.
     */
    public static void signedIn(CompanyServer server) {
        String version; // the first Splash's keys
        try {
            version = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ExtraClass.isplanned = false; // as a new process has it: a test that stopped at Submit leaves it set
        app().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("MobileServiceUrl", server.url())
                .putString("BaseUrl", server.url() + "webservice/")
                .putString("UrlCallForFileLoading", server.url())
                .putString("URL", server.url() + "webservice/app_login.asmx?Wsdl")
                .putString("empid", EMPID).putString("username", "Ali Raza").putString("MobileNumber", MOBILE)
                .putString("hrchy", "North Zone").putString("teamName", "Alpha Team")
                .putBoolean("isLoginChecked", true).putBoolean("isft", true).putBoolean("isLoginCheckeds", true)
                .putBoolean("isUserLoginChecked", true).putBoolean("isDayView", true)
                .putString(version, version).putBoolean("isUpdatedUrl", false)
                .commit();
    }

    /** Lets the main looper and the app's background work run until idle, for at most the given time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits (at most 15 s) for the activity to start another one and starts that one as the system does; null if none. */
    public static Activity next(Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            settle(100);
            next = shadowOf(from).getNextStartedActivity();
        }
        return next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** The texts the view shows (an empty field's hint), one a line, in the order of the view tree. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (!view.isShown()) return "";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** Opens the screen's bottom-sheet menu (its menubottom item) and taps the sheet's item with the given id. */
    public static void menu(Activity screen, int itemId) throws InterruptedException {
        shadowOf(screen).clickMenuItem(R.id.menubottom);
        settle(100);
        GridView sheet = (GridView) ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int i = 0; i < sheet.getCount(); i++)
            if (((MenuItem) sheet.getItemAtPosition(i)).getItemId() == itemId) sheet.performItemClick(null, i, i);
        settle(100);
    }
}
