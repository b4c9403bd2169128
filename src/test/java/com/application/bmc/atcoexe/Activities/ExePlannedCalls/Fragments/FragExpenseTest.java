/*
 * Covers the expenses tab inside the call screen. One test saves a Local expense with a picked
 * photo and follows it into the sent call and the day's expense booking. The other test walks the
 * tab's refusals and its rule against repeating an activity across rows. The helpers reach the tab
 * as fragment 1, press a button and return the toast it left, and run the image picker as a real
 * activity whose result is passed back to the call screen.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import static com.application.bmc.atcoexe.Activities.ExePlannedCalls.CallSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.CallSteps;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.Expense.Model.Expense_Model;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;
import com.google.gson.Gson;
import com.gun0912.tedpicker.ImagePickerActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The call's expenses tab, saved to LocalExpense and sent with the call. */
@RunWith(RobolectricTestRunner.class)
public class FragExpenseTest {

    /**
     * Teardown is left to CallSteps, as in the other call tests.
     */
    @After
    public void stop() {
        CallSteps.stop();
    }

    static View tab(ExePlannedActivity exe) {
        // The expense tab is entry 1 of the support fragment list, and the cast fails if that
        // order changes.
        return ((Frag_expense) exe.getSupportFragmentManager().getFragments().get(1)).getView();
    }

    /** The button's click; the toast it left. */
    static String click(View tab, int button) throws Exception {
        // Resetting first means a click that shows no toast returns null instead of an earlier
        // message.
        ShadowToast.reset();
        tab.findViewById(button).performClick();
        TestApp.settle(50);
        return ShadowToast.getTextOfLatestToast();
    }

    /** "Add Images": a photo of the gallery chosen in the picker, then compressed. */
    static void addImage(ExePlannedActivity exe, View tab) throws Exception {
        // bill.jpg is placed in the public Pictures folder, where the picker lists it.
        image(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bill.jpg"));
        tab.findViewById(R.id.imgButtons).performClick();
        // The picker is started for a result, and its intent is kept so the result can be routed
        // back.
        Intent pick = shadowOf(exe).getNextStartedActivityForResult().intent;
        // The same launch is also queued among the started activities; popping it keeps later
        // next() reads from seeing the picker.
        shadowOf(exe).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        // The picker's screen is reached by child position: child 1 is the gallery list and child
        // 2 is clicked to finish the choice.
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) screen.getChildAt(1)).performItemClick(null, 0, 0);
        screen.getChildAt(2).performClick();
        // The picker's result code and intent are delivered to the call screen as if the picker
        // had returned.
        shadowOf(exe).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A longer settle gives the photo time to be compressed; the saved File name carries
        // luban_.
        TestApp.settle(500);
    }

    @Test
    public void expenseIsSavedAndSentWithTheCall() throws Exception {
        ExePlannedActivity exe = unplanned();
        fix(HINA[0], HINA[1], false);
        form(exe, "204-Dr Hina Shah", "10:00:00", "10:30:00");
        View tab = tab(exe);
        select(tab, R.id.activityspin, "Local");
        ((TextView) tab.findViewById(R.id.expenseVal)).setText("500");
        ((TextView) tab.findViewById(R.id.descr)).setText("hotel");
        addImage(exe, tab);
        assertEquals("Expense saved successfully", click(tab, R.id.validateExpense));
        Database db = new Database(TestApp.app()).open();
        // Saved expenses are looked up by doctor id and date; one saved row is expected.
        List<Expense_Model> saved = db.getExpenseData("204", TODAY);
        assertEquals(1, saved.size());
        String rows = saved.get(0).getExpenseData();
        // Local has ActivityTypeID 3, TagCount 1 counts the one photo, and File points at the
        // compressed luban_ copy.
        assertTrue(rows, rows.matches("\\[\\{\"DoctorID\":\"204\",\"ActivityTypeID\":\"3\",\"ActivityTypeName\":\"Local\",\"Expense\":\"500\",\"TagCount\":\"1\",\"File\":\".*luban_.*\\.jpg.*"));
        // The saved doctor name begins with a space, hence the leading space in the expected text.
        assertEquals(" Dr Hina Shah hotel", saved.get(0).getDoctorSelect() + " " + saved.get(0).getDescSelect());

        // sent with the call, then booked as the day's expense with the call
        send(exe);
        assertEquals(DayViewActivity.class.getName(), next(exe).getComponent().getClassName());
        assertEquals("Call Saved Successfully", ShadowToast.getTextOfLatestToast());
        String sent = db.getAllCallsObjectForCache(TestApp.EMPID).get(0).getExpenseDataJson();
        // The call sends exactly the saved rows as Gson serialises them.
        assertEquals(new Gson().toJson(saved), sent);
        // In the booked row, columns 6, 7 and 10 hold the sent JSON, the label "Expense with Call"
        // and activity id 3.
        List<String> booked = db.getExpenseActivityForToday(TODAY, "3", "3", TestApp.EMPID).get(0);
        assertEquals(Arrays.asList(sent, "Expense with Call", "3"), Arrays.asList(booked.get(6), booked.get(7), booked.get(10)));
        db.close();
    }

    @Test
    public void expenseChecksRefuse() throws Exception {
        ExePlannedActivity exe = unplanned();
        form(exe, "204-Dr Hina Shah", "10:00:00", "10:30:00");
        View tab = tab(exe);
        // With no activity chosen, validate is refused, and delete is refused because a lone row
        // cannot be removed.
        assertEquals("Please select atleast one activity", click(tab, R.id.validateExpense));
        assertEquals("Cannot delete further", click(tab, R.id.deleteExpense));
        select(tab, R.id.activityspin, "Local");
        assertEquals("Please enter expense", click(tab, R.id.validateExpense));
        TextView amount = tab.findViewById(R.id.expenseVal);
        amount.setText("501");
        // 501 is refused while 500 is accepted later, so Local's limit is 500.
        assertEquals("Expense Quantity Exceeds from limit", click(tab, R.id.validateExpense));
        amount.setText("0");
        // An amount of 0 is refused as insufficient.
        assertEquals("Insufficient Expense Quantity", click(tab, R.id.validateExpense));
        amount.setText("500");
        // A valid amount still needs a photo.
        assertEquals("Please capture an image with expense", click(tab, R.id.validateExpense));
        // ids 1 and 2 (night stay and outback to the code) only for a doctor outside the rep's city
        select(tab, R.id.activityspin, "Night Stay");
        amount.setText("500");
        assertEquals("Not allowed to execute night stay as per company policy", click(tab, R.id.validateExpense));
        select(tab, R.id.activityspin, "Outback");
        // 1500 is entered so that only the policy check, and not the amount check, is left to
        // refuse Outback.
        amount.setText("1500");
        assertEquals("Not allowed to execute outback as per company policy", click(tab, R.id.validateExpense));
        // an activity that is not editable (IsEditable 2) needs no amount; the photo is still needed
        select(tab, R.id.activityspin, "Return to Base Station");
        // The photo added here is needed even though the amount is not.
        addImage(exe, tab);
        assertEquals("Expense saved successfully", click(tab, R.id.validateExpense));

        // a second row may not repeat the first's activity
        select(tab, R.id.activityspin, "Local");
        // addExpense adds a second row, whose spinner is found by the tag 2-sp.
        tab.findViewById(R.id.addExpense).performClick();
        Spinner second = tab.findViewWithTag("2-sp");
        ShadowToast.reset();
        // Position 3, the first row's activity, is refused, and the spinner is put back to 0.
        second.setSelection(3, false);
        TestApp.settle(100);
        assertEquals("Cannot select the same acitivity again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, second.getSelectedItemPosition());
        // the second row's amount is asked for as the first's is
        amount.setText("500");
        // Night Stay is found by its label rather than by a fixed position.
        for (int i = 0; i < second.getCount(); i++) if (second.getItemAtPosition(i).toString().equals("Night Stay")) second.setSelection(i, false);
        TestApp.settle(100);
        // The first row is complete, so the refusal comes from the second row's empty amount.
        assertEquals("Please enter expense", click(tab, R.id.validateExpense));
    }
}
