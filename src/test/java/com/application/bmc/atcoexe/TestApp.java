package com.application.bmc.atcoexe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.application.bmc.atcoexe.Activities.ExtraClass;

import companyserver.CompanyServer;

import org.robolectric.RuntimeEnvironment;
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
     * keys Login writes, and the version key and isUpdatedUrl=false an earlier Splash wrote, so Splash
     * keeps these addresses), for the jobs that start behind the sign-in.
     */
    public static void signedIn(CompanyServer server) {
        String version;
        try {
            version = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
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
}
