/*
 * Drives the Individual Expense screen from Day View against a started company server, checking
 * the successful path and each refusal. Setup records a call with doctor 204 before every test.
 * open() reaches the screen through Day View's sheet, and validate() fills the doctor, activity
 * and amount, then returns the last toast joined with the next started screen. photo() attaches
 * one generated image through the picker. The first test checks what lands in the local Database
 * after a save; the second walks the refusals in the order the screen reports them, ending with a
 * change of date.
 */
package com.application.bmc.atcoexe.Activities.Expense;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;
import com.application.bmc.atcoexe.TestMenu;
import com.gun0912.tedpicker.ImagePickerActivity;

import companyserver.CompanyServer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Individual Expense: the day's called doctors, rows with amounts and photos, its checks, UploadExpenseCall and the local records. */
@RunWith(RobolectricTestRunner.class)
public class IndividualExpenseJobTest {

    /** Positions in the expense activity list (ExpenseActivityData by id). */
    static final int NIGHT_STAY = 1, LOCAL = 3;
    /**
     * Month and day carry no leading zeros, the same form the date field shows and the stored
     * activity date carries; split on "/" it gives month, day and year at indexes 0, 1 and 2.
     */
    static final String TODAY = new SimpleDateFormat("M/d/yyyy").format(new Date());

    /**
     * Started before each test and stopped after it.
     */
    private CompanyServer server;
    private IndividualExpense screen;

    @Before
    public void start() throws Exception {
        server = TestApp.server();
        TestMenu.callMade(server, "204", 1, "-1", 0); // yesterday's call: the doctor to pick
    }

    @After
    public void stop() {
        server.stop();
    }

    private void open() throws Exception {
        // Day View is opened at 31.55, 74.35, and the expenses entry of its sheet is tapped to
        // reach this screen.
        screen = TestMenu.open(Jobs.sheet(Jobs.dayView(server, 31.55, 74.35), R.id.expenses));
        TestApp.settle(500);
    }

    /** Picks doctor and activity (0 = none) and the amount, taps validate; the last toast and the screen started. */
    private String validate(int doctor, int activity, String amount) throws Exception {
        ((Spinner) screen.findViewById(R.id.docspin)).setSelection(doctor, false);
        ((Spinner) screen.findViewById(R.id.activityspin)).setSelection(activity, false);
        TestApp.settle(50);
        ((EditText) screen.findViewById(R.id.expenseVal)).setText(amount);
        // Reset so a toast from an earlier call to validate cannot be taken for this call's
        // answer.
        ShadowToast.reset();
        screen.findViewById(R.id.validateExpense).performClick();
        // Polls up to 30 times, with a settle of 100 each time, and stops at the first toast, so a
        // reply that comes only after the server upload is still caught.
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.settle(100);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Yields, for example, "Expense Saved Successfully -> .Activities.DayView.DayViewActivity"
        // when a screen was started, the toast alone when none was, and the text "null" if no
        // toast ever appeared.
        return ShadowToast.getTextOfLatestToast() + (next == null ? "" : " -> " + next.getComponent().getShortClassName());
    }

    /** "Add Images" of the row, one photo taken in the picker, compressed into the row. */
    private void photo() throws Exception {
        // A 40 by 30 PNG is written into the public pictures folder first, so the picker has one
        // image to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "receipt.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.imgButtons).performClick();
        // The picker is started for a result, and its intent is kept so the result can be
        // delivered back against it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The same start is also queued as a plain started activity; draining it here stops
        // validate from reporting the picker as the screen opened after saving.
        shadowOf(screen).getNextStartedActivity();
        // The picker is built from that intent. The first item of its list (child 1 of the content
        // root) is checked, and child 2 is tapped to return the selection.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).setItemChecked(0, true);
        root.getChildAt(2).performClick();
        // The picker's result code and intent are handed to the expense screen, which then
        // compresses the image into the row.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestApp.settle(1000);
    }

    @Test
    public void expenseWithPhotoIsUploadedAndRecorded() throws Exception {
        // A call on the current day as well; without one the upload is refused with "no calls this
        // day", as the other test shows.
        TestMenu.callMade(server, "204", 0, "-1", 0);
        open();
        Spinner doctors = screen.findViewById(R.id.docspin);
        // The placeholder entry plus doctor 204.
        assertEquals(2, doctors.getCount());
        assertEquals("204-Dr Hina Shah", doctors.getItemAtPosition(1));
        photo();
        // Doctor position 1 with LOCAL and 300 passes every check once a photo is attached, and
        // the screen returns to Day View.
        assertEquals("Expense Saved Successfully -> .Activities.DayView.DayViewActivity", validate(1, LOCAL, "300"));

        Database db = new Database(TestApp.app()).open();
        // The first activity record has type IndividualExpense and today's date.
        assertEquals("IndividualExpense " + TODAY, db.getActivityData(TestApp.EMPID).get(0).getActivityType() + " " + db.getActivityData(TestApp.EMPID).get(0).getDate());
        // Index 6 of the first matching row holds the expense as JSON text, which is checked below
        // for activity 3, amount 300 and doctor 204.
        String expense = db.getExpenseActivityForToday(TODAY, "3", "3", TestApp.EMPID).get(0).get(6);
        // The attached photo is kept as a single image record.
        assertEquals(1, db.getDummyImgExp(TestApp.EMPID).size());
        db.close();
        assertEquals(true, expense.contains("\"ActivityTypeID\":\"3\"") && expense.contains("\"Expense\":\"300\"") && expense.contains("\"DoctorID\":\"204\""));
        // The same doctor and activity a second time on the same day is refused.
        assertEquals("Expense with Selected Activity Has been done for today", validate(1, LOCAL, "300"));
    }

    @Test
    public void checksRefuseBeforeAndTheServerAfterTheUpload() throws Exception {
        open();
        // Each call below fixes one more field, so each toast names the first check still failing:
        // activity, then doctor, then the night-stay policy, then 600 over the limit that 300
        // stays under, then the missing images.
        assertEquals("Please select atleast one activity", validate(0, 0, ""));
        assertEquals("Please select doctor", validate(0, NIGHT_STAY, "3000"));
        assertEquals("Not allowed to execute night stay as per company policy", validate(1, NIGHT_STAY, "3000"));
        assertEquals("Expense Quantity Exceeds from limit", validate(1, LOCAL, "600"));
        assertEquals("Please capture images with expense", validate(1, LOCAL, "300"));
        photo();
        String[] day = TODAY.split("/");
        Database db = new Database(TestApp.app()).open();
        // A call-history entry for today with -1 as its last value makes validation refuse with
        // the SPM meeting message; the arguments run day, month, year, hence day[1] before day[0].
        db.insertCallHistoryForToday(101, 11, Integer.parseInt(day[1]), Integer.parseInt(day[0]), Integer.parseInt(day[2]), -1);
        db.close();
        assertEquals("Unable to execute the call. As you are in SPM Meeting", validate(1, LOCAL, "300"));
        db.open();
        // Changing that last value to 2 lifts the refusal, so the later checks can be reached.
        db.updateCallHistoryForToday(101, 11, Integer.parseInt(day[1]), Integer.parseInt(day[0]), Integer.parseInt(day[2]), 2);
        db.close();

        ConnectivityManager cm = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("Internet connection is required to end this activity", validate(1, LOCAL, "300"));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the request reaches the server, which refuses because the only recorded
        // call is from yesterday.
        assertEquals("Unable to execute the expense as you had no calls this day ", validate(1, LOCAL, "300"));

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tapping the calendar field opens a DatePickerDialog; setting it to tomorrow and pressing
        // its positive button changes the screen's date and reloads the doctors.
        screen.findViewById(R.id.calenderdcr).performClick();
        TestApp.settle(50);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(500);
        assertEquals(new SimpleDateFormat("M/d/yyyy").format(tomorrow.getTime()), ((EditText) screen.findViewById(R.id.dcrdt)).getText().toString());
        assertEquals(1, ((Spinner) screen.findViewById(R.id.docspin)).getCount()); // no calls the day before tomorrow
        // Doctor 0 is passed since no doctor is listed; the date refusal still comes first, ahead
        // of the doctor check seen earlier.
        assertEquals("Due to Date Unable to Process this expense", validate(0, LOCAL, "300"));
    }
}
