/*
 * Tests the doctor location reset screen and the Saved Doctor Location list under Robolectric.
 * Each reset request opens the screen from the day view's sheet, searches for one doctor, taps it,
 * writes a note and answers the dialog: the positive button sends the reset, the negative one only
 * stores it. The tests then check the toast, the next activity and the rows read back from
 * Database. The server is started before each test and stopped after it. The network info captured
 * at the start lets tests go offline by setting a null network and later restore it.
 */
package com.application.bmc.atcoexe.Activities.DocLoctionReset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;
import com.application.bmc.atcoexe.TestMenu;

import companyserver.CompanyServer;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Doctor Location Reset (PostResetLocation, DoctorLocationRequest) and Saved Doctor Location. */
@RunWith(RobolectricTestRunner.class)
public class LocationResetJobTest {

    /**
     * Started fresh in start and stopped in stop; one test also stops it midway so that sends
     * fail, and stop runs again after it.
     */
    private CompanyServer server;
    /**
     * The intent is built once per test and reused by every request call, so each call opens a new
     * reset screen.
     */
    private Intent open;
    private ConnectivityManager cm;
    /**
     * Kept so that a test that sets the active network to null can put the same network back.
     */
    private NetworkInfo online;

    @Before
    public void start() throws Exception {
        server = TestApp.server();
        // The day view is built at 31.55, 74.35, but request later moves the device, and that
        // later fix is what the saved rows record.
        open = Jobs.sheet(Jobs.dayView(server, 31.55, 74.35), R.id.locationreset);
        cm = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        online = cm.getActiveNetworkInfo();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the screen at a fix, searches, taps the first doctor found, writes the note and taps the button; toast and next screen. */
    private String request(String search, int button) throws Exception {
        // A new activity on every call; earlier calls' screens are left as they are.
        DocLocationResetActivity reset = TestMenu.open(open);
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "45 Canal Bank");
        address.setLocality("Lahore");
        // The geocoder's answer is set before the fix arrives, so the address lines become "45
        // Canal Bank,Lahore" in the saved row.
        shadowOf(reset.geocoder).setFromLocation(Collections.singletonList(address));
        // This fix is what the saved lat and lng hold, as 31.52 and 74.36 in the first test's row.
        TestApp.device(31.52, 74.36);
        MenuBuilder menu = new MenuBuilder(reset);
        // The menu is built by hand so that the search view exists and its query can filter the
        // list.
        reset.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(search, false);
        TestApp.settle(100);
        ListView list = reset.findViewById(R.id.doclocresetlv);
        // Each search term must leave exactly one doctor, whose row at position 0 is then tapped.
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestApp.settle(100);
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.note)).setText("Clinic moved");
        // Cleared here so the wait loop below sees only a toast raised by this click.
        ShadowToast.reset();
        note.getButton(button).performClick();
        // Polls at most 30 times and stops as soon as any toast appears.
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.settle(100);
        Intent next = shadowOf(reset).getNextStartedActivity();
        // Gives, for example, "Saved Successfully -> .Activities.DayView.DayViewActivity"; when no
        // activity starts, as on a duplicate, only the toast text is returned.
        return ShadowToast.getTextOfLatestToast() + (next == null ? "" : " -> " + next.getComponent().getShortClassName());
    }

    /**
     * Opens its own Database, and the finally block closes it even when the query throws.
     */
    private static List<SavedDocLocReset_Model> saved() {
        Database db = new Database(TestApp.app()).open();
        try {
            return db.getAllLocationRequest();
        } finally {
            db.close();
        }
    }

    private static String row(SavedDocLocReset_Model m) {
        // Fields are joined as docId|doctorname|address|lat|lng|Note|Status; String.join writes a
        // null field as "null".
        return String.join("|", m.docId, m.doctorname, m.address, m.lat, m.lng, m.Note, m.Status);
    }

    @Test
    public void resetIsRequestedForTheDoctorFound() throws Exception {
        // The stored name and address keep the screen's "Doctor Name:" and "Current Address:"
        // prefixes.
        assertEquals("Saved Successfully -> .Activities.DayView.DayViewActivity", request("SARA", DialogInterface.BUTTON_POSITIVE));
        assertEquals("5002|Doctor Name:  202- Dr Sara Malik|Current Address:  45 Canal Bank,Lahore|31.52|74.36|Clinic moved|Executed", row(saved().get(0)));
    }

    @Test
    public void requestIsSavedForLaterOfflineOrWhenTheServerCannotBeReached() throws Exception {
        // The negative button stores the request without sending it, so the row stays UnExecuted.
        assertEquals("Saved in your Local Database -> .Activities.DayView.DayViewActivity", request("khan", DialogInterface.BUTTON_NEGATIVE));
        // With no active network, the positive button also falls back to the local database.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("This Saved in your Local Database -> .Activities.DayView.DayViewActivity", request("usman", DialogInterface.BUTTON_POSITIVE));
        shadowOf(cm).setActiveNetworkInfo(online);
        assertEquals("Saved Successfully -> .Activities.DayView.DayViewActivity", request("hina", DialogInterface.BUTTON_POSITIVE));
        // A second send for the same doctor is refused: it starts no next screen and adds no row.
        assertEquals("Location history already exists against the doctor", request("hina", DialogInterface.BUTTON_POSITIVE));
        // With the server down, the send fails to connect and the request is stored locally
        // instead.
        server.stop();
        assertEquals("Unable to Connect to Server.  This Saved in your Local Database -> .Activities.DayView.DayViewActivity",
                request("sara", DialogInterface.BUTTON_POSITIVE));
        List<SavedDocLocReset_Model> rows = saved();
        // Four rows, in call order (khan, usman, hina, sara); the refused duplicate added none.
        assertEquals(4, rows.size());
        assertEquals("5001 UnExecuted, 5003 UnExecuted, 5004 Executed, 5002 UnExecuted",
                rows.get(0).docId + " " + rows.get(0).Status + ", " + rows.get(1).docId + " " + rows.get(1).Status + ", "
                        + rows.get(2).docId + " " + rows.get(2).Status + ", " + rows.get(3).docId + " " + rows.get(3).Status);
    }

    /** Taps the row of Saved Doctor Location and answers Yes; the toast. */
    private static String send(SavedDocLocReset list, int row) throws Exception {
        // Taps the row at the given position and answers Yes; the toast is cleared first so only
        // this send's result is read.
        ListView rows = list.findViewById(R.id.list);
        rows.performItemClick(rows.getChildAt(row), row, row);
        TestApp.settle(100);
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.settle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savedRequestIsSentFromSavedDoctorLocation() throws Exception {
        // Two stored requests for the same doctor, at rows 0 and 1, both UnExecuted.
        request("sara", DialogInterface.BUTTON_NEGATIVE);
        request("sara", DialogInterface.BUTTON_NEGATIVE);
        SavedDocLocReset list = (SavedDocLocReset) TestMenu.saved(TestMenu.open(new Intent(TestApp.app(), DayViewActivity.class)), 1);
        assertEquals("Status : UnExecuted", ((TextView) ((ListView) list.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.duration)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the send is refused before anything is sent.
        assertEquals("Internet Connection Required", send(list, 0));
        shadowOf(cm).setActiveNetworkInfo(online);

        // Back online, row 0 is sent, and both the database and the shown row change to Executed.
        assertEquals("Saved Successfully", send(list, 0));
        assertEquals("Executed", saved().get(0).Status);
        assertEquals("Status : Executed", ((TextView) ((ListView) list.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.duration)).getText().toString());
        // A row already Executed is not sent again.
        assertEquals("Already Saved", send(list, 0));
        // Row 1 names the same doctor, so the server refuses it and the row stays UnExecuted.
        assertEquals("Location history already exists against the doctor", send(list, 1));
        assertEquals("UnExecuted", saved().get(1).Status);
    }
}
