/*
 * Runs a call through ExePlannedActivity up to the map confirmation and checks what the map shows
 * and what Yes passes on. The CallSteps helpers set up the unplanned call, the location fix and
 * the form, and shown() joins the map's label texts. A fix away from the doctor reads Out of Range
 * with its distance, and No closes the map. After a fix at the doctor, Yes saves the call and
 * returns to Day View.
 */
package com.application.bmc.atcoexe.Activities;

import static com.application.bmc.atcoexe.Activities.ExePlannedCalls.CallSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.CallSteps;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.TestApp;
import com.application.bmc.atcoexe.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The location confirmation before a call is sent. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @After
    public void stop() {
        // CallSteps state is stopped after each test.
        CallSteps.stop();
    }

    /**
     * Texts of the given views joined by single spaces, so name, id, range and distance read as
     * one line.
     */
    static String shown(MapsActivity map, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) map.getView().findViewById(id)).getText()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void mapTellsTheRangeAndYesHandsTheFixToTheCall() throws Exception {
        ExePlannedActivity exe = unplanned();
        // Moved 0.01 degrees of latitude from the doctor's point; Location.distanceBetween gives
        // the metres the map is expected to show, rounded to a whole number.
        double[] away = {HINA[0] + 0.01, HINA[1]};
        float[] metres = new float[1];
        Location.distanceBetween(HINA[0], HINA[1], away[0], away[1], metres);
        fix(away[0], away[1], false);
        form(exe, "204-Dr Hina Shah", "10:00:00", "10:30:00");
        MapsActivity map = sendToMap(exe);
        assertEquals("Dr Hina Shah 204 Out of Range " + Math.round(metres[0]) + "m", shown(map, R.id.name, R.id.login, R.id.range, R.id.distance));
        map.getView().findViewById(R.id.no).performClick();
        TestApp.settle(100);
        // No removes the map's FullScreenDialog fragment.
        assertNull(exe.getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));

        // at the doctor's: refresh reads the map's fix, and Yes hands it to the call
        map = sendToMap(exe);
        fix(HINA[0], HINA[1], false);
        // Refresh re-reads the current fix, now at the doctor, so the distance becomes 0m.
        map.getView().findViewById(R.id.getLocation).performClick();
        assertEquals("In-Range 0m", shown(map, R.id.range, R.id.distance));
        View yes = map.getView().findViewById(R.id.yes);
        yes.performClick();
        TestApp.settle(200);
        yes();
        assertEquals(DayViewActivity.class.getName(), next(exe).getComponent().getClassName());
        Database db = new Database(TestApp.app()).open();
        CallJsonToSend c = db.getAllCallsObjectForCache(TestApp.EMPID).get(0);
        db.close();
        // The saved call carries the latitude and longitude as text, with the "Sync Call" status.
        assertEquals(Arrays.asList("31.539", "74.336", "Sync Call"), Arrays.asList(c.getLati(), c.getLongi(), c.get_issend()));
    }
}
