/*
 * Drives Day View's contact-point dialog against a test server and checks the toast, the next
 * started screen and the attendance rows kept on the device. The execute helper is the only way
 * into the dialog: it clicks the contact point button, optionally picks spinner position 1, taps
 * the positive button and lets pending work settle. kept() then reads every stored row back as
 * status~shift. The shift windows come from shared preferences, so each test writes them before
 * the execute call they are meant to affect.
 */
package com.application.bmc.atcoexe.Activities.DayView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.widget.Spinner;

import com.application.bmc.atcoexe.Activities.Attendance.Att_Model;
import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;

import companyserver.CompanyServer;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Contact point execution from Day View's dialog. */
@RunWith(RobolectricTestRunner.class)
public class ContactPointTest {

    /**
     * Built in the constructor, so each test method gets its own server, because JUnit 4 creates a
     * new test object per method; stop() shuts it down after the test.
     */
    private final CompanyServer server;
    /**
     * Each test assigns this from Jobs.dayView before calling execute, which dereferences it.
     */
    private DayViewActivity dv;

    public ContactPointTest() throws Exception {
        server = TestApp.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the dialog, picks the contact point (or not) and taps Execute; the dialog. */
    private AlertDialog execute(boolean pick) throws Exception {
        // The dialog is whichever one was shown most recently after the click.
        dv.findViewById(R.id.contactPoint).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the first real contact point; position 0 counts as no choice, giving
        // "Please select contact point", and is where the spinner goes back to outside both
        // windows.
        if (pick) {
            ((Spinner) dialog.findViewById(R.id.contactPointSpinner)).setSelection(1);
            TestApp.settle(0);
        }
        // Execute is the dialog's positive button; settling afterwards lets the send or the local
        // save finish before the assertions run.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(0);
        return dialog;
    }

    /** The contact points kept on the device, as status~shift. */
    private static String kept() {
        // Opens a separate Database on the application context and closes it straight after the
        // read.
        Database db = new Database(TestApp.app()).open();
        List<Att_Model> att = db.getAllAtt();
        db.close();
        StringBuilder s = new StringBuilder();
        // Each row adds "status~shift " and the trim removes the trailing space, so two rows in
        // getAllAtt order read "Executed~Morning Executed~Evening".
        for (Att_Model a : att) s.append(a.getStatus()).append('~').append(a.visitShift).append(' ');
        return s.toString().trim();
    }

    private void morningShiftAllDay() {
        // The value is "start,end" in HH:mm:ss covering the whole day. commit() writes
        // synchronously, so the window is in place before the next click reads it.
        Jobs.prefs().edit().putString("ContactPointMorningTime", "00:00:00,23:59:59").commit();
    }

    /** A window of the next hour but one, which now is outside of. */
    private static String later() {
        // The window starts two hours after the current hour, so now is never inside it. At 14:xx
        // this gives "16:00:00,17:00:00"; at 22:xx the modulo wraps it to "00:00:00,01:00:00".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return String.format("%02d:00:00,%02d:00:00", (hour + 2) % 24, (hour + 3) % 24);
    }

    @Test
    public void contactPointIsSentOnceAShift() throws Exception {
        dv = Jobs.dayView(server, 31.55, 74.35);
        morningShiftAllDay();
        // The first execute in the morning window is sent: Day View is started again, the success
        // toast shows, and one Executed row is kept for the Morning shift.
        execute(true);
        assertEquals(DayViewActivity.class.getName(), Jobs.next(dv).getComponent().getClassName());
        assertEquals("Your activity information has been sent successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Executed~Morning", kept());

        // A second execute in the same shift is refused and adds no row.
        execute(true);
        assertEquals("You had already executed this activity", ShadowToast.getTextOfLatestToast());
        assertEquals("Executed~Morning", kept());

        // inside the evening window only: the evening shift's
        Jobs.prefs().edit().putString("ContactPointMorningTime", later()).putString("ContactPointEveningTime", "00:00:00,23:59:59").commit();
        // The morning window now lies ahead and the evening window covers the whole day, so the
        // same contact point is accepted again and stored under the Evening shift.
        execute(true);
        assertEquals(DayViewActivity.class.getName(), Jobs.next(dv).getComponent().getClassName());
        assertEquals("Executed~Morning Executed~Evening", kept());
    }

    @Test
    public void checksBeforeSendingAndKeepingItWhenTheServerCannotBeReached() throws Exception {
        dv = Jobs.dayView(server, 31.55, 74.35);
        // Nothing is picked, so the check stops before sending and the dialog stays open.
        AlertDialog dialog = execute(false);
        assertEquals("Please select contact point", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // outside the morning and the evening window the choice is undone
        Jobs.prefs().edit().putString("ContactPointMorningTime", later()).putString("ContactPointEveningTime", later()).commit();
        // With both windows ahead of now, the picked item is reset to position 0.
        dialog = execute(true);
        assertEquals(0, ((Spinner) dialog.findViewById(R.id.contactPointSpinner)).getSelectedItemPosition());
        // the same with the windows kept as hours and minutes
        Jobs.prefs().edit().putString("ContactPointMorningTime", later().replace(":00:00", ":00"))
                .putString("ContactPointEveningTime", later().replace(":00:00", ":00")).commit();
        // The windows are now in HH:mm form, such as "16:00,17:00", and the result is the same.
        dialog = execute(true);
        assertEquals(0, ((Spinner) dialog.findViewById(R.id.contactPointSpinner)).getSelectedItemPosition());

        morningShiftAllDay();
        LocationManager lm = (LocationManager) TestApp.app().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getAllProviders();
        Location[] fixes = new Location[providers.size()];
        // Each provider's last known location is saved before it is cleared, so it can be restored
        // once the no-location toast has been checked.
        for (int i = 0; i < fixes.length; i++) {
            fixes[i] = lm.getLastKnownLocation(providers.get(i));
            shadowOf(lm).setLastKnownLocation(providers.get(i), null);
        }
        execute(true);
        assertEquals("Couldn't get the location. Make sure location is enabled on the device", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < fixes.length; i++) shadowOf(lm).setLastKnownLocation(providers.get(i), fixes[i]);

        // With the server down, the contact point is kept locally as UnExecuted for the Morning
        // shift.
        server.stop();
        execute(true);
        assertEquals(DayViewActivity.class.getName(), Jobs.next(dv).getComponent().getClassName());
        assertEquals("Unable to Connect to Server.  This Saved in your Local Database", ShadowToast.getTextOfLatestToast());
        assertEquals("UnExecuted~Morning", kept());
    }

    @Test
    public void offlineItWaitsForAFreshFixAndKeepsItOnTheDevice() throws Exception {
        dv = Jobs.dayView(server, 31.55, 74.35);
        morningShiftAllDay();
        // Offline, the location is given only after execute. The stored row must carry this newer
        // position (31.56, 74.36) rather than the 31.55, 74.35 the screen started with.
        Jobs.offline();
        execute(true);
        TestApp.device(31.56, 74.36);
        assertEquals(DayViewActivity.class.getName(), Jobs.next(dv).getComponent().getClassName());
        assertEquals("This Saved in your Local Database", ShadowToast.getTextOfLatestToast());
        Database db = new Database(TestApp.app()).open();
        Att_Model a = db.getAllAtt().get(0);
        db.close();
        assertEquals("UnExecuted 31.56 74.36", a.getStatus() + " " + a.lat + " " + a.lng);
    }
}
