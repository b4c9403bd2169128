/*
 * Opens Day View signed in at a position, then taps Day Start/End and Yes on the map fragment. It
 * checks the toast, the ActivityStatus preference, the activity record the server returns in the
 * day's download, and the distances kept in the local database. The second test points
 * MobileServiceUrl at an address that cannot be reached, so ending the day fails and the day stays
 * open.
 */
package com.application.bmc.atcoexe.Maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;
import com.application.bmc.atcoexe.Models.ActivityData_Model;

import companyserver.CompanyServer;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start and end of the rep's working day from Day View's Day Start/End. */
@RunWith(RobolectricTestRunner.class)
public class MapStartTest {

    private final CompanyServer server;

    public MapStartTest() throws Exception {
        server = TestApp.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Day Start/End, then Yes on the map; the toast. */
    private static String yes(DayViewActivity dv) throws Exception {
        dv.findViewById(R.id.dayStartEnd).performClick();
        // Waits 200 ms for the map fragment to be added under its TAG, taps its Yes, then polls up
        // to 10 s for the toast.
        TestApp.settle(200);
        ((MapStartActivity) dv.getSupportFragmentManager().findFragmentByTag(MapStartActivity.TAG)).getView().findViewById(R.id.yes).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.settle(100);
        String toast = ShadowToast.getTextOfLatestToast();
        // A reset after reading means the next call sees only its own toast.
        ShadowToast.reset();
        return toast;
    }

    /** The rep's day activity as the server has it (its bundle's GetActivityDataByEmployee). */
    private String onServer() throws Exception {
        String url = server.url() + "MobileService.svc/DownloadFileformio/" + TestApp.EMPID + "/" + TestApp.MOBILE + "/" + new SimpleDateFormat("MM-dd-yyyy").format(new Date());
        // Parses the day's download as XML and returns the text of the first
        // GetActivityDataByEmployee element, which holds the activity record as JSON text.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new URL(url).openStream()).getElementsByTagName("GetActivityDataByEmployee").item(0).getTextContent();
    }

    @Test
    public void dayStartsAndEndsWithTheRouteDistance() throws Exception {
        DayViewActivity dv = Jobs.dayView(server, 31.55, 74.35);
        assertEquals("Activity Started Successfully", yes(dv));
        assertTrue(Jobs.prefs().getBoolean("ActivityStatus", false));
        String started = onServer();
        // The record text is the failure message, so a failing assertion prints what the server
        // holds.
        assertTrue(started, started.contains("\"Latitude\":\"31.55\"") && started.contains("\"ActivityStatus\":\"False\""));

        // a kilometre and a bit north, the day ends with the route's distance
        TestApp.device(31.56, 74.35);
        assertEquals("Activity Ended Successfully", yes(dv));
        assertFalse(Jobs.prefs().getBoolean("ActivityStatus", true));
        assertTrue(onServer().contains("\"ActivityStatus\":\"True\""));
        Database db = new Database(dv).open();
        List<ActivityData_Model> kept = db.getActivityData(TestApp.EMPID);
        db.close();
        // The second record is the end. 0.01 degree of latitude at about 111.2 km per degree gives
        // 1.112 km, both as this leg and as the day's total.
        assertEquals("ActivityEnded 1.112 1.112", kept.get(1).getActivityType() + " " + kept.get(1).getDistance() + " " + kept.get(1).getTotalDistance());
    }

    @Test
    public void dayEndWithoutTheRouteDistanceKeepsTheDayOpen() throws Exception {
        DayViewActivity dv = Jobs.dayView(server, 31.55, 74.35);
        assertEquals("Activity Started Successfully", yes(dv));
        // the routing service can't be reached
        Jobs.prefs().edit().putString("MobileServiceUrl", "http://127.0.0.1:9/").commit();
        TestApp.device(31.56, 74.35);
        assertEquals("Unable to get the route distance, please try again", yes(dv));
        // The failed end leaves ActivityStatus true, so the day stays started.
        assertTrue(Jobs.prefs().getBoolean("ActivityStatus", false));
    }
}
