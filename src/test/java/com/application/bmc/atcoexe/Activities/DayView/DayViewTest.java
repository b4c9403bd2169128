/*
 * Checks Day View's plan screen against the test server: the header name and date, the four
 * counters, the plan rows in the RecyclerView and the intent a row's button starts. today is built
 * as M/d/yyyy without zero padding from a Calendar taken when the test object is created; the date
 * field and getCacheData both use this form. One test loads once online and then rebuilds the
 * screen offline, so the plan comes from the cache and a doctor already marked for today shows as
 * Saved. Another walks the date picker through the next month, an early date and the offline case.
 */
package com.application.bmc.atcoexe.Activities.DayView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;

import companyserver.CompanyServer;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The day's plan, its counters, the date picker and Submit on a plan row. */
@RunWith(RobolectricTestRunner.class)
public class DayViewTest {

    private final CompanyServer server;
    private final Calendar now = Calendar.getInstance();
    /**
     * Calendar.MONTH is zero-based, hence the + 1; 5 March 2025 gives "3/5/2025".
     */
    private final String today = (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + "/" + now.get(Calendar.YEAR);

    public DayViewTest() throws Exception {
        server = TestApp.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String text(DayViewActivity dv, int id) {
        return ((TextView) dv.findViewById(id)).getText().toString();
    }

    private static String[] counters(DayViewActivity dv) {
        // The order is doctors, plans, exePlans and draftText, matching the "[4, 3, 0, 3]" checks.
        return new String[]{text(dv, R.id.docCount), text(dv, R.id.plansText), text(dv, R.id.exePlans), text(dv, R.id.draftText)};
    }

    @Test
    public void todaysPlanFromTheServerAndSubmitOpensCallExecution() throws Exception {
        DayViewActivity dv = Jobs.dayView(server, 31.55, 74.35);
        assertEquals("Ali Raza", text(dv, R.id.name_mio));
        assertEquals(today, text(dv, R.id.date));
        // The server's day gives 4 doctors and 3 plans, with none executed yet.
        assertEquals("[4, 3, 0, 3]", java.util.Arrays.toString(counters(dv)));
        RecyclerView list = dv.findViewById(R.id.list);
        // Row index 1 is the second plan row, whose button opens call execution for doctor 5002.
        TextView submit = Jobs.row(list, 1).findViewById(R.id.ec);
        assertEquals("Dr Sara Malik", ((TextView) Jobs.row(list, 1).findViewById(R.id.name)).getText().toString());
        assertEquals("Submit", submit.getText().toString());
        submit.performClick();
        Intent exe = shadowOf(dv).getNextStartedActivity();
        assertEquals(ExePlannedActivity.class.getName(), exe.getComponent().getClassName());
        assertEquals("5002", exe.getStringExtra("docid"));
        assertEquals("Follow up on Glucofix", exe.getStringExtra("desc"));
        // Submitting a plan row sets these static flags, which the call screen reads.
        assertTrue(ExtraClass.isplanned && ExtraClass.isSingle);
        // the plan is cached for the date
        Database db = new Database(dv).open();
        // Loading today's plan stores its 3 rows in the cache under the same M/d/yyyy date.
        assertEquals(3, db.getCacheData(today).size());
        db.close();
    }

    @Test
    public void offlineThePlanComesFromTheCacheAndALocallySavedCallCannotBeSubmitted() throws Exception {
        // This first online load only fills the cache; the screen instance is not kept.
        Jobs.dayView(server, 31.55, 74.35);
        Database db = new Database(TestApp.app()).open();
        // Marks doctor 202 as called today, with arguments in (code, day, month, year) order, so
        // its row shows "Saved" and is disabled.
        db.insertDoctorForToday(202, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        db.close();
        Jobs.offline();
        // Built offline, the screen first asks for a connection; the negative button lets it go on
        // from the cache.
        ActivityController<DayViewActivity> screen = Robolectric.buildActivity(DayViewActivity.class).setup();
        DayViewActivity dv = screen.get();
        assertEquals("Internet Connection Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        TestApp.settle(1000);
        Jobs.animate();
        // The counters match the online run because the cached plan holds the same rows.
        assertEquals("[4, 3, 0, 3]", java.util.Arrays.toString(counters(dv)));
        RecyclerView list = dv.findViewById(R.id.list);
        TextView saved = Jobs.row(list, 1).findViewById(R.id.ec);
        assertEquals("Saved", saved.getText().toString());
        assertFalse(saved.isEnabled());
        // a cached plan row opens as a single call
        Jobs.row(list, 2).findViewById(R.id.ec).performClick();
        Intent exe = shadowOf(dv).getNextStartedActivity();
        // A cached row opens as callType "0" and is marked as a single call.
        assertEquals("0", exe.getStringExtra("callType"));
        assertEquals("5003", exe.getStringExtra("docid"));
        assertTrue(ExtraClass.isSingle);

        // a closed day view takes no more fixes
        LocationManager lm = (LocationManager) TestApp.app().getSystemService(Context.LOCATION_SERVICE);
        // Destroying the screen must remove exactly one location listener, the one Day View
        // registered.
        int listening = shadowOf(lm).getLocationUpdateListeners().size();
        screen.pause().stop().destroy();
        assertEquals(listening - 1, shadowOf(lm).getLocationUpdateListeners().size());
    }

    @Test
    public void anotherMonthPickedLoadsThatMonthsDoctorsAndThePlanOfTheDate() throws Exception {
        DayViewActivity dv = Jobs.dayView(server, 31.55, 74.35);
        Calendar next = (Calendar) now.clone();
        // Setting day 1 before adding a month makes the result the 1st of the following month,
        // e.g. 31 January becomes 1 February.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        dv.findViewById(R.id.calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based like Calendar's, so the expected date text adds
        // 1.
        picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 1);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(2000);
        Jobs.animate();
        assertEquals((next.get(Calendar.MONTH) + 1) + "/1/" + next.get(Calendar.YEAR), text(dv, R.id.date));
        Database db = new Database(dv).open();
        // Picking a date in another month saves that month's 4 doctors and caches the 3 plan rows
        // of the date.
        assertEquals(4, db.getAllDoctorsOfEmployee(String.valueOf(next.get(Calendar.MONTH) + 1), String.valueOf(next.get(Calendar.YEAR))).size());
        assertEquals(3, db.getCacheData(text(dv, R.id.date)).size());
        db.close();
        assertEquals("4", text(dv, R.id.docCount));

        // a day before the plans begin: no plans, and the plan counters say so
        dv.findViewById(R.id.calender).performClick();
        // Month 0 is January, so the date reads "1/7/2019", a day with no plans, and both plan
        // counters show 0.
        picker.updateDate(2019, 0, 7);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(2000);
        Jobs.animate();
        assertEquals("1/7/2019 0 0", text(dv, R.id.date) + " " + text(dv, R.id.plansText) + " " + text(dv, R.id.exePlans));

        // offline, the picker only asks for a connection
        Jobs.offline();
        // Offline, confirming the picker only shows the connection alert.
        dv.findViewById(R.id.calender).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(0);
        assertEquals("Internet Connection Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
