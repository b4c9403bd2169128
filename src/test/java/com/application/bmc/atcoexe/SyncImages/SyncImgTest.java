/*
 * Seeds three unsent photo rows (a call photo with its file written, a call photo whose file was
 * never written, and an expense photo with its file written), then opens the day view, taps the
 * sync-images item of its bottom-sheet menu and lets the upload run against the local
 * CompanyServer. The test then checks the summary dialog's message. It also checks that the call
 * table keeps only the row whose file is missing and that the expense table ends empty.
 */
package com.application.bmc.atcoexe.SyncImages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The pending call and expense photos sent from the bottom-sheet menu. */
@RunWith(RobolectricTestRunner.class)
public class SyncImgTest {

    @Test
    public void sentImagesAreRemovedAndUnsentOnesKept() throws Exception {
        TestApp.device(31.55, 74.35);
        TestApp.signedIn(TestApp.server());
        File dir = TestApp.app().getExternalFilesDir(null), call = new File(dir, "call 1.jpg"), expense = new File(dir, "exp1.jpg");
        Files.write(call.toPath(), new byte[]{1, 2, 3});
        Files.write(expense.toPath(), new byte[]{4, 5});
        Database db = new Database(TestApp.app()).open();
        db.insertDummyImg(TestApp.EMPID, call.getAbsolutePath(), "No", "false");
        // This path has no file behind it; it is the row the assertions below expect the sync to
        // leave in the table.
        db.insertDummyImg(TestApp.EMPID, new File(dir, "gone.jpg").getAbsolutePath(), "No", "false");
        db.insertDummyImgExp(TestApp.EMPID, expense.getName(), expense.getAbsolutePath(), "0", "1");
        db.close();

        DayViewActivity dayView = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        TestApp.menu(dayView, R.id.syncimages);
        // Two seconds of idling the main looper lets the background upload and the dialog it opens
        // finish before the assertions read them.
        TestApp.settle(2000);

        assertEquals("2 of 3 images uploaded, 1 failed. Please try again",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        db.open();
        assertEquals(1, db.getDummyImg(TestApp.EMPID).size());
        assertEquals(new File(dir, "gone.jpg").getAbsolutePath(), db.getDummyImg(TestApp.EMPID).get(0).getImgPath());
        assertEquals(0, db.getDummyImgExp(TestApp.EMPID).size());
        db.close();
    }
}
