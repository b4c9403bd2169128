/*
 * Robolectric tests that drive AttendanceActivity against a CompanyServer started fresh for each
 * test and stopped afterwards. Every test reaches the screen through one intent, built by
 * Jobs.dayView at 31.55, 74.35 and Jobs.sheet on the activity execution item. The static execute
 * helper carries nearly every send: it builds a new activity, sets the spinners and the
 * description, taps Send, optionally answers the dialog, and returns the last toast with the next
 * screen started. log() and history() open the local Database, query it and close it, so each
 * assertion sees what the screen wrote.
 */
package com.application.bmc.atcoexe.Activities.Attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;

import companyserver.CompanyServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Activity Execution: types, expense, the day's checks, sent now (setAttendance_NewStructure) or saved for later. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest {

    /** Positions in the type list (type 8 left out) and in the expense list of a type. */
    static final int SALES_MEETING = 2, SPM = 4, LOCAL = 1, OUTBACK = 1;
    /**
     * Split from M/d/yyyy, this holds month, day and year without leading zeros; it is computed
     * once, when the class loads.
     */
    static final String[] TODAY = new SimpleDateFormat("M/d/yyyy").format(new Date()).split("/");

    private CompanyServer server;
    private Intent open;
    private final Database db = new Database(TestApp.app());

    @Before
    public void start() throws Exception {
        server = TestApp.server();
        // Reused by every execute call, so each call starts a new activity from the same sheet
        // intent.
        open = Jobs.sheet(Jobs.dayView(server, 31.55, 74.35), R.id.activityExecution);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the screen, picks type and expense (0 = none), taps Send and the dialog's button (0 = none); the last toast. */
    static String execute(Intent open, int type, int expense, int button) throws Exception {
        AttendanceActivity att = Robolectric.buildActivity(AttendanceActivity.class, open).setup().get();
        TestApp.settle(200);
        ((Spinner) att.findViewById(R.id.type)).setSelection(type);
        TestApp.settle(100);
        ((Spinner) att.findViewById(R.id.expenseActivitySpinner)).setSelection(expense);
        ((EditText) att.findViewById(R.id.desc)).setText("weekly review");
        ShadowToast.reset();
        att.findViewById(R.id.sendbutton).performClick();
        TestApp.settle(100);
        // Zero skips the dialog, for sends that the screen refuses with a toast before asking
        // anything.
        if (button != 0) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            TestApp.settle(100);
            // The save-for-later test finds 31.56 in the saved row, while a row sent at once keeps
            // 31.55.
            TestApp.device(31.56, 74.36); // a fresh fix for a save for later
            for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.settle(100);
        }
        Intent next = shadowOf(att).getNextStartedActivity();
        // Gives, for example, "Provide Expense Type" when no screen was started, or the toast
        // followed by " -> .Activities.DayView.DayViewActivity"; with no toast at all, the string
        // begins with "null".
        return ShadowToast.getTextOfLatestToast() + (next == null ? "" : " -> " + next.getComponent().getShortClassName());
    }

    private List<Att_Model> log() {
        db.open();
        try {
            return db.getAllAtt();
        } finally {
            db.close();
        }
    }

    private String history(int type, int expense) {
        db.open();
        try {
            // For any type but 11, the other overload gets TODAY[1], TODAY[0], TODAY[2], that is
            // day, month, year; the tests read "" as no entry and anything else as an entry.
            return type == 11 ? db.checkCallHistoryForToday(101, 11, expense)
                    : db.checkCallHistoryForToday(101, Integer.parseInt(TODAY[1]), Integer.parseInt(TODAY[0]), Integer.parseInt(TODAY[2]), type);
        } finally {
            db.close();
        }
    }

    @Test
    public void salesMeetingIsSentLoggedAndRefusedAgainToday() throws Exception {
        assertEquals("Your activity information has been sent successfully. -> .Activities.DayView.DayViewActivity",
                execute(open, SALES_MEETING, LOCAL, DialogInterface.BUTTON_POSITIVE));
        Att_Model row = log().get(0);
        // Positions map to stored ids: type position 2 is saved as typeid 9, and expense position
        // 1 as expense id 3.
        assertEquals("9 Sales Meeting Executed 3 weekly review", row.typeid + " " + row.type + " " + row.status + " " + row.expenseActivityTypeId + " " + row.description);
        assertEquals("31.55", row.lat);
        assertNotEquals("", history(9, 0));

        assertEquals("You had already execute activity", execute(open, SALES_MEETING, LOCAL, 0));
        assertEquals("Provide Expense Type", execute(open, SALES_MEETING + 1, 0, 0));
        assertEquals(1, log().size());
    }

    @Test
    public void spmBlocksOtherActivitiesUntilItsEndIsSent() throws Exception {
        assertEquals("Your activity information has been sent successfully. -> .Activities.DayView.DayViewActivity",
                execute(open, SPM, 0, DialogInterface.BUTTON_POSITIVE));
        // An SPM start is stored with expense id -1 and an empty end time, et.
        assertEquals("-1 ", log().get(0).expenseActivityTypeId + " " + log().get(0).et);
        assertEquals("Unable to execute this, As you are in SPM Meeting", execute(open, SALES_MEETING, LOCAL, 0));

        // Sending SPM again with an expense ends the open meeting by updating the same row, as the
        // row count of 1 below shows.
        assertEquals("Your activity information has been updated successfully. -> .Activities.DayView.DayViewActivity",
                execute(open, SPM, OUTBACK, DialogInterface.BUTTON_POSITIVE));
        Att_Model spm = log().get(0);
        assertEquals(1, log().size());
        // Expense position 1 (OUTBACK) is stored as id 2.
        assertEquals("Executed 2", spm.status + " " + spm.expenseActivityTypeId);
        assertNotEquals("", spm.et);
        // No open type 11 entry with expense -1 remains in today's history.
        assertEquals("", history(11, -1));
        // the server has closed it too
        assertEquals("Your activity information has been sent successfully. -> .Activities.DayView.DayViewActivity",
                execute(open, SALES_MEETING, LOCAL, DialogInterface.BUTTON_POSITIVE));
        // and booked its Outback: the data refreshed from the server has it
        AttendanceActivity att = Robolectric.buildActivity(AttendanceActivity.class, open).setup().get();
        ShadowToast.reset();
        Jobs.sheet(att, R.id.refresh);
        // Waits up to 100 pauses of 100 ms for the refresh to report back with a toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.settle(100);
        assertEquals("Already executed outback for today", execute(open, SPM, OUTBACK, 0));
    }

    @Test
    public void outbackIsLimitedByTheDaysExpenseDetail() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        db.open();
        db.deleteAllExpenseDetail();
        // ExpenseData is itself JSON text inside the JSON, hence the doubled escaping; here two
        // earlier days each have Outback 1, against an OverallOutback of 1.
        db.insertExpenseDetailBulk(new JSONArray("[{\"ExpenseData\":\"[{\\\"Dates\\\":\\\"2000-01-01\\\",\\\"Outback\\\":\\\"1\\\",\\\"NightStay\\\":\\\"0\\\"},"
                + "{\\\"Dates\\\":\\\"2000-01-02\\\",\\\"Outback\\\":\\\"1\\\",\\\"NightStay\\\":\\\"0\\\"}]\",\"OverallOutback\":\"1\",\"StartedSPM\":\"[]\"}]"));
        db.close();
        // An SPM must be open first, since the outback is chosen when ending it.
        execute(open, SPM, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Already executed allowed outback for the month", execute(open, SPM, OUTBACK, 0));

        db.open();
        db.deleteAllExpenseDetail();
        // Now the overall value is 5, and today's row has Outback 0 but NightStay 1; the refusal
        // below is the one for today, not the monthly one.
        db.insertExpenseDetailBulk(new JSONArray("[{\"ExpenseData\":\"[{\\\"Dates\\\":\\\"" + today + "\\\",\\\"Outback\\\":\\\"0\\\",\\\"NightStay\\\":\\\"1\\\"}]\",\"OverallOutback\":\"5\",\"StartedSPM\":\"[]\"}]"));
        db.close();
        // The SPM started above is still open, because the earlier attempt to end it was refused.
        assertEquals("Already executed outback for today", execute(open, SPM, OUTBACK, 0));
    }

    @Test
    public void savedForLaterWhenAskedOfflineOrTheServerIsDown() throws Exception {
        assertEquals("This Saved in your Local Database -> .Activities.DayView.DayViewActivity",
                execute(open, SALES_MEETING, LOCAL, DialogInterface.BUTTON_NEGATIVE));
        // The negative answer saves the activity on the device instead of sending it.
        Att_Model saved = log().get(0);
        assertEquals("9 UnExecuted 31.56", saved.typeid + " " + saved.status + " " + saved.lat);
        assertNotEquals("", history(9, 0));

        ConnectivityManager cm = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network means offline, so even a Yes saves the activity locally.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("This Saved in your Local Database -> .Activities.DayView.DayViewActivity",
                execute(open, SALES_MEETING + 1, LOCAL, DialogInterface.BUTTON_POSITIVE));
        assertEquals("UnExecuted", log().get(1).status);

        // With the server stopped and the service URL pointed at an address where nothing answers,
        // the send fails to connect even though the device reports a network.
        server.stop();
        TestApp.app().getSharedPreferences("appsetForATCOPharma", Context.MODE_PRIVATE).edit().putString("MobileServiceUrl", "http://127.0.0.1:9/").commit();
        shadowOf(cm).setActiveNetworkInfo(online);
        // Note the two spaces: the toast text ends with a space, placed before " -> ".
        assertEquals("Unable to Connect to Server  -> .Activities.DayView.DayViewActivity", execute(open, 1, 0, DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, log().size());
    }

    @Test
    public void anSpmTheServerAlreadyHasIsKeptToEndFromSavedActivities() throws Exception {
        execute(open, SPM, 0, DialogInterface.BUTTON_POSITIVE);
        String start = log().get(0).st;
        db.open();
        db.dumpTablesAtt(); // the device lost its log
        db.close();
        AttendanceActivity att = Robolectric.buildActivity(AttendanceActivity.class, open).setup().get();
        TestApp.settle(200);
        ((Spinner) att.findViewById(R.id.type)).setSelection(SPM);
        TestApp.settle(100);
        att.findViewById(R.id.sendbutton).performClick();
        TestApp.settle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(1000);
        ShadowAlertDialog report = (ShadowAlertDialog) shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("You had executed this activity earlier to complete this activity you had to execute from saved activities screen", report.getMessage());
        Att_Model kept = log().get(0);
        // The rebuilt row carries the first start time, not the time of this second send.
        assertEquals("11 UnExecuted -1 " + start, kept.typeid + " " + kept.status + " " + kept.expenseActivityTypeId + " " + kept.st);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        assertEquals(Att_SavedData.class.getName(), shadowOf(att).getNextStartedActivity().getComponent().getClassName());
    }
}
