/*
 * Fills the New Doctor form from Day View's sheet against a company server and checks what is sent
 * and stored. filledForm taps Send after each field so every check's toast is seen in turn. send
 * confirms the Yes dialog when it appears and returns the toast with the next screen, and saved
 * reads the stored DocNew records. One test sends online and checks the stored fields. The other
 * makes the send fail, saves the doctor while offline, and then sends it from Saved New Doctors.
 */
package com.application.bmc.atcoexe.Activities.NewDoctors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.DocNew;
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
import org.robolectric.shadows.ShadowToast;

/** New Doctor (InsertNewDoctorBricksAndDistributor, DocNew) and Saved New Doctor (InsertNewDoctor). */
@RunWith(RobolectricTestRunner.class)
public class NewDoctorJobTest {

    private CompanyServer server;
    private DayViewActivity dayView;
    /**
     * The connectivity service and the network active at setup are kept, so tests can go offline
     * and come back online.
     */
    private ConnectivityManager cm;
    private NetworkInfo online;

    @Before
    public void start() throws Exception {
        server = TestApp.server();
        dayView = Jobs.dayView(server, 31.55, 74.35);
        cm = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        online = cm.getActiveNetworkInfo();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Selects a spinner position and settles, so a spinner chained to it can refill.
     */
    private static void pick(NewDoctorActivtiy form, int spinner, int position) throws Exception {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        TestApp.settle(50);
    }

    /** Taps Send, then Yes when the form passes its checks; the last toast and the screen started. */
    private static String send(NewDoctorActivtiy form) throws Exception {
        // Both are reset so a toast or alert from an earlier send is not read as this send's.
        ShadowToast.reset();
        ShadowAlertDialog.reset();
        form.findViewById(R.id.sendbutton).performClick();
        TestApp.settle(100);
        // The confirmation alert appears only once the checks pass; a failing check ends with just
        // its toast.
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Polls up to 30 times, with a settle of 100 each time, for the reply toast.
            for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.settle(100);
        }
        Intent next = shadowOf(form).getNextStartedActivity();
        // For example "New Doctor Successfully Added -> .Activities.DayView.DayViewActivity", or
        // "null" with no suffix when neither came.
        return ShadowToast.getTextOfLatestToast() + (next == null ? "" : " -> " + next.getComponent().getShortClassName());
    }

    /** The form filled as a rep does, distributor → brick → city chained; each check until then is asked for. */
    private NewDoctorActivtiy filledForm() throws Exception {
        NewDoctorActivtiy form = TestMenu.open(Jobs.sheet(dayView, R.id.newdoctors));
        // This fix is what the saved record later reports as latitude "31.57".
        TestApp.device(31.57, 74.31); // the next fix
        // Each send names the first field still missing: name, distributor, brick, city, mobile
        // number, then frequency.
        assertEquals("Provide Doctor Name", send(form));
        ((EditText) form.findViewById(R.id.doc_name)).setText("Dr Nadia Aslam");
        ((EditText) form.findViewById(R.id.doc_add1)).setText("9 Davis Road");
        assertEquals("Provide Distributor", send(form));
        // Picking distributor 2 refills the brick spinner with a placeholder and one brick.
        pick(form, R.id.distributor, 2);
        Spinner brick = form.findViewById(R.id.brick);
        assertEquals(2, brick.getCount());
        assertEquals("Model Town", brick.getItemAtPosition(1));
        assertEquals("Provide Brick", send(form));
        pick(form, R.id.brick, 1);
        assertEquals("Provide City", send(form));
        pick(form, R.id.city, 1);
        assertEquals("Provide Mobile Number", send(form));
        ((EditText) form.findViewById(R.id.doc_phone_num)).setText("0300765432109");
        pick(form, R.id.doc_desig, 1);
        pick(form, R.id.doc_speciality, 2);
        pick(form, R.id.doc_qualification, 1);
        pick(form, R.id.doc_class, 1);
        assertEquals("Provide Frequency", send(form));
        pick(form, R.id.freq, 2);
        return form;
    }

    /**
     * getNewDoc is read, and the database is closed even if the read throws.
     */
    private static List<DocNew> saved() {
        Database db = new Database(TestApp.app()).open();
        try {
            return db.getNewDoc();
        } finally {
            db.close();
        }
    }

    @Test
    public void newDoctorIsSentAndRecorded() throws Exception {
        assertEquals("New Doctor Successfully Added -> .Activities.DayView.DayViewActivity", send(filledForm()));
        DocNew doc = saved().get(0);
        // The stored fields in order: name, gender, address, city, country, mobile, designation,
        // speciality, qualification, class, frequency, brick, brick city, distributor and send
        // status.
        assertEquals("Dr Nadia Aslam|1|9 Davis Road|Lahore|pk|030076543210|1|2|1|1|3|2|1|2|Executed",
                String.join("|", doc.getName(), doc.getGender(), doc.getAddress1(), doc.getCity(), doc.getCountry(), doc.getMobile1(),
                        doc.getDesignationid(), doc.getSpecialityid(), doc.getQualificationid(), doc.getClassid(), doc.getFreq(),
                        doc.getBrickid(), doc.getBrickcityid(), doc.getDistributorid(), doc.getIsSend()));
        assertEquals("31.57", doc.getLat());
    }

    @Test
    public void doctorKeptOfflineIsSentFromSavedNewDoctors() throws Exception {
        NewDoctorActivtiy form = filledForm();
        TestApp.app().getSharedPreferences("appsetForATCOPharma", Context.MODE_PRIVATE).edit().putString("MobileServiceUrl", "http://127.0.0.1:9/").commit();
        send(form);
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(0, saved().size());
        TestApp.signedIn(server);
        // With no active network, the doctor is saved locally as Unexecuted and Day View opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("Data Saved in Your Local DB -> .Activities.DayView.DayViewActivity", send(form));
        assertEquals("Unexecuted", saved().get(0).getIsSend());

        SavedNewDoctors list = (SavedNewDoctors) TestMenu.saved(TestMenu.open(new Intent(TestApp.app(), DayViewActivity.class)), 2);
        RecyclerView rows = list.findViewById(R.id.farmers);
        // The list shows the status as "UnExecuted", spelled differently from the stored
        // "Unexecuted".
        assertEquals("UnExecuted", ((TextView) rows.getChildAt(0).findViewById(R.id.duration)).getText().toString());
        // A tap on the row while still offline is refused; back online, the same tap sends the
        // doctor and marks it Executed in both the database and the list.
        assertEquals("Internet Connection Required", tapRow(rows));
        shadowOf(cm).setActiveNetworkInfo(online);
        assertEquals("New Doctor Successfully Added", tapRow(rows));
        assertEquals("Executed", saved().get(0).getIsSend());
        // The list view is looked up again before the refreshed row is read.
        assertEquals("Executed", ((TextView) ((RecyclerView) list.findViewById(R.id.farmers)).getChildAt(0).findViewById(R.id.duration)).getText().toString());
        // A further tap on an executed row is refused.
        assertEquals("Already Execute", tapRow(list.findViewById(R.id.farmers)));
    }

    /**
     * Taps the first row, confirms the alert and polls for the reply toast, as send does.
     */
    private static String tapRow(RecyclerView rows) throws Exception {
        ShadowToast.reset();
        rows.getChildAt(0).performClick();
        TestApp.settle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.settle(100);
        return ShadowToast.getTextOfLatestToast();
    }
}
