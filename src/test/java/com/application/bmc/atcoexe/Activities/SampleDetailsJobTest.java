/*
 * Opens Sample Details and checks the SKU list and the dialog shown when a row is tapped. With no
 * doctor chosen, the dialog shows the provided and balance figures from the stock row. With a
 * doctor chosen, it shows what that doctor received and what remains. A second test empties the
 * SKU table and checks that the placeholder row opens no dialog.
 */
package com.application.bmc.atcoexe.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.Spinner;

import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;
import com.application.bmc.atcoexe.TestMenu;

import companyserver.CompanyServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sample Details: stock per SKU (SGHistoryInventory), provided and balance per doctor (DoctorSGHistory, sampleLimit). */
@RunWith(RobolectricTestRunner.class)
public class SampleDetailsJobTest {

    private CompanyServer server;

    @Before
    public void start() throws Exception {
        server = TestApp.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps the SKU row; the dialog's title and message, or "" when no dialog opens. */
    private static String tap(SampleDetails screen, int row) throws Exception {
        // Reset so a dialog from an earlier tap is not read as this tap's.
        ShadowAlertDialog.reset();
        ListView list = screen.findViewById(R.id.list);
        // The position and the id passed are both the row index.
        list.performItemClick(list.getChildAt(row), row, row);
        TestApp.settle(50);
        ShadowAlertDialog shown = ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // For example "<SKU name> / Sample Provided : 3\nBalance : 7".
        return shown == null ? "" : shown.getTitle() + " / " + shown.getMessage();
    }

    private static List<String> skus(SampleDetails screen) {
        ListView list = screen.findViewById(R.id.list);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) l.add((String) list.getItemAtPosition(i));
        return l;
    }

    @Test
    public void stockAndDoctorsSamplesAreShown() throws Exception {
        // Records a call with doctor 204 whose samples the per-doctor figures below reflect.
        TestMenu.callMade(server, "204", 0, "11", 3);
        SampleDetails screen = TestMenu.open(Jobs.sheet(Jobs.dayView(server, 31.55, 74.35), R.id.sampledetails));
        assertEquals(Arrays.asList("Cardiomax 10mg", "Cardiomax 20mg", "Glucofix 500mg"), skus(screen));
        Calendar now = Calendar.getInstance();
        Database db = new Database(TestApp.app()).open();
        // Calendar months start at 0, hence MONTH + 1; indexes 5 and 6 of the stock row hold the
        // provided and balance figures the dialog should show.
        List<String> stock = db.getSampleQuantity(11, "Cardiomax 10mg", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR), "S").get(0);
        db.close();
        assertEquals("Cardiomax 10mg / Sample Provided : " + stock.get(5) + "\nBalance : " + stock.get(6), tap(screen, 0));

        Spinner doctor = screen.findViewById(R.id.doc);
        // Position 2 is doctor 204.
        doctor.setSelection(2);
        TestApp.settle(50);
        assertEquals("204-Dr Hina Shah", doctor.getSelectedItem());
        assertEquals(Arrays.asList("Cardiomax 10mg", "Cardiomax 20mg", "Glucofix 500mg"), skus(screen));
        // For this doctor, 3 provided leaves a balance of 7, while an SKU with 0 provided keeps a
        // balance of 10.
        assertEquals("Cardiomax 10mg / Sample Provided : 3\nBalance : 7", tap(screen, 0));
        assertEquals("Glucofix 500mg / Sample Provided : 0\nBalance : 10", tap(screen, 2));
    }

    @Test
    public void noSamplesTakeNoTaps() throws Exception {
        Jobs.dayView(server, 31.55, 74.35);
        Database db = new Database(TestApp.app()).open();
        // With the SKU rows removed, the list holds only the placeholder text.
        db.dumpProductsSkuDoctors();
        db.close();
        SampleDetails screen = TestMenu.open(new android.content.Intent(TestApp.app(), SampleDetails.class));
        assertEquals(Arrays.asList("No sample were assigned"), skus(screen));
        // Tapping the placeholder row opens no dialog.
        assertEquals("", tap(screen, 0));
    }
}
