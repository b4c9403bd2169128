/*
 * Robolectric tests of Att_SavedData, the screen that lists AttLog rows. Each test creates rows
 * through AttendanceJobTest.execute against a fresh CompanyServer, opens the list either from the
 * day view menu or directly through TestMenu.open, and taps rows with tap(), which answers any
 * confirmation with Yes. Results are checked three ways: the toast that tap returns, the database
 * rows from log(), and the row text read by shown().
 */
package com.application.bmc.atcoexe.Activities.Attendance;

import static com.application.bmc.atcoexe.Activities.Attendance.AttendanceJobTest.LOCAL;
import static com.application.bmc.atcoexe.Activities.Attendance.AttendanceJobTest.OUTBACK;
import static com.application.bmc.atcoexe.Activities.Attendance.AttendanceJobTest.SALES_MEETING;
import static com.application.bmc.atcoexe.Activities.Attendance.AttendanceJobTest.SPM;
import static com.application.bmc.atcoexe.Activities.Attendance.AttendanceJobTest.execute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;
import com.application.bmc.atcoexe.TestMenu;

import companyserver.CompanyServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saved Activities: the AttLog list, sending an unsent row, ending an SPM meeting. */
@RunWith(RobolectricTestRunner.class)
public class SavedActivitiesJobTest {

    private CompanyServer server;
    private Intent open;
    private final Database db = new Database(TestApp.app());

    @Before
    public void start() throws Exception {
        server = TestApp.server();
        open = Jobs.sheet(Jobs.dayView(server, 31.55, 74.35), R.id.activityExecution);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps the row, answers "Are you sure…" with Yes (when asked); the last toast. */
    private static String tap(Att_SavedData saved, int row) throws Exception {
        // Both shadows are reset, so the latest dialog and toast can only come from this tap.
        ShadowToast.reset();
        ShadowDialog.reset();
        ListView list = saved.findViewById(R.id.list);
        // row serves as both position and id, and getChildAt needs that row to be laid out as a
        // visible child.
        list.performItemClick(list.getChildAt(row), row, row);
        TestApp.settle(100);
        // Without a question, as for an already executed row, the toast shown straight away is
        // returned.
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits up to 5 s, in 50 pauses of 100 ms, for the send's toast.
            for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.settle(100);
        }
        // Returns null when no toast appeared at all.
        return ShadowToast.getTextOfLatestToast();
    }

    private List<Att_Model> log() {
        db.open();
        try {
            return db.getAllAtt();
        } finally {
            db.close();
        }
    }

    private static String shown(Att_SavedData saved, int row, int view) {
        // Reads a text view inside one row's child view; only rows currently laid out can be read.
        return ((TextView) ((ListView) saved.findViewById(R.id.list)).getChildAt(row).findViewById(view)).getText().toString();
    }

    @Test
    public void activitySavedForLaterIsSentFromSavedActivities() throws Exception {
        assertEquals("This Saved in your Local Database -> .Activities.DayView.DayViewActivity",
                execute(open, SALES_MEETING, LOCAL, DialogInterface.BUTTON_NEGATIVE));
        DayViewActivity dayView = TestMenu.open(new Intent(TestApp.app(), DayViewActivity.class));
        // TestMenu.saved opens the saved list from this day view.
        Att_SavedData saved = (Att_SavedData) TestMenu.saved(dayView, 3);
        assertEquals("Status : UnExecuted", shown(saved, 0, R.id.duration));

        assertEquals("Your activity information has been sent successfully", tap(saved, 0));
        // The tap sent the row and marked it Executed in the database.
        assertEquals("Executed", log().get(0).status);
        // The list redraws after the send, so the same row now shows the new status.
        assertEquals("Status : Executed", shown(saved, 0, R.id.duration));
        // An Executed row is not sent again.
        assertEquals("Already Saved", tap(saved, 0));
    }

    @Test
    public void spmIsEndedFromSavedActivities() throws Exception {
        execute(open, SPM, 0, DialogInterface.BUTTON_POSITIVE);
        Att_SavedData saved = TestMenu.open(new Intent(TestApp.app(), Att_SavedData.class));
        ListView list = saved.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestApp.settle(100);
        // Tapping an open SPM asks how to end it, in a dialog that carries its own expense
        // spinner.
        AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner expense = end.findViewById(R.id.expenseActivitySpinner);
        assertEquals(3, expense.getCount());
        // OUTBACK, position 1 of 3, ends up stored as expense id 2.
        expense.setSelection(OUTBACK);
        ShadowToast.reset();
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.settle(100);

        assertEquals("Your activity information has been sent successfully", ShadowToast.getTextOfLatestToast());
        Att_Model spm = log().get(0);
        assertEquals("Executed 2", spm.status + " " + spm.expenseActivityTypeId);
        assertNotEquals("", spm.et);
        // The row's activityStatus view shows Completed once the meeting has ended.
        assertEquals("Completed", shown(saved, 0, R.id.activityStatus));
        db.open();
        // No open type 11 entry with expense -1 is left in today's history.
        assertEquals("", db.checkCallHistoryForToday(101, 11, -1));
        db.close();
        // With the meeting ended, other activities are accepted again.
        assertEquals("Your activity information has been sent successfully. -> .Activities.DayView.DayViewActivity",
                execute(open, SALES_MEETING, LOCAL, DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void spmSavedForLaterIsSentWholeFromSavedActivities() throws Exception {
        execute(open, SPM, 0, DialogInterface.BUTTON_NEGATIVE);
        Att_SavedData saved = TestMenu.open(new Intent(TestApp.app(), Att_SavedData.class));
        ListView list = saved.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestApp.settle(100);
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.settle(100);
        assertEquals("Your activity information has been sent successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Your activity information has been sent successfully. -> .Activities.DayView.DayViewActivity",
                execute(open, SALES_MEETING, LOCAL, DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void spmEndSavedOfflineIsSentOnceOnline() throws Exception {
        execute(open, SPM, 0, DialogInterface.BUTTON_POSITIVE);
        ConnectivityManager cm = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, ending the open SPM saves the ending locally instead.
        assertEquals("This Saved in your Local Database -> .Activities.DayView.DayViewActivity",
                execute(open, SPM, OUTBACK, DialogInterface.BUTTON_POSITIVE));
        Att_SavedData saved = TestMenu.open(new Intent(TestApp.app(), Att_SavedData.class));
        // The offline tap sends nothing and leaves the row for a later tap.
        assertEquals("No internet found", tap(saved, 0));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the same tap on the same row sends it.
        assertEquals("Your activity information has been sent successfully", tap(saved, 0));
        assertEquals("Executed", log().get(0).status);
        assertEquals("Your activity information has been sent successfully. -> .Activities.DayView.DayViewActivity",
                execute(open, SALES_MEETING, LOCAL, DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void emptyListTakesNoTaps() throws Exception {
        Att_SavedData saved = TestMenu.open(new Intent(TestApp.app(), Att_SavedData.class));
        // An empty log shows a single placeholder row with this title.
        assertEquals("No Data in Cache", shown(saved, 0, R.id.title));
        // The placeholder raises neither a question nor a toast.
        assertEquals(null, tap(saved, 0));
    }
}
