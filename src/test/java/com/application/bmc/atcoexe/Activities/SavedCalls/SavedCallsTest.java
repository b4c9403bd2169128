/*
 * Drives the Saved Calls screen under Robolectric in two tests. The first makes a group call
 * through the call screen while offline, which is stored unsent, then sends it from Saved Calls
 * once the network is back. The second seeds three stored calls and checks the
 * planned/unplanned/all filter, the refusals when offline or in an SPM meeting, the deletion of a
 * call in error, and the date filter. The helpers list, shown and tap lay the ListView out at a
 * fixed size so its rows exist, then read each row's status text or the toast a tap leaves.
 */
package com.application.bmc.atcoexe.Activities.SavedCalls;

import static com.application.bmc.atcoexe.Activities.ExePlannedCalls.CallSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.CallSteps;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saved calls (with an offline group call) listed, filtered, sent or deleted. */
@RunWith(RobolectricTestRunner.class)
public class SavedCallsTest {

    @After
    public void stop() {
        // JUnit runs this after every test, even a failing one, so the shared teardown from
        // CallSteps is never skipped.
        CallSteps.stop();
    }

    static ConnectivityManager net() {
        // The shadow of this ConnectivityManager lets the tests set the active network to null,
        // which means offline, and later restore the saved one.
        return (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static ListView list(SavedCalls sc) {
        ListView list = sc.findViewById(R.id.list);
        // A ListView has no child views until it is measured and laid out, and getChildAt only
        // sees rows that fit; 1080 by 3000 is tall enough for the three rows these tests create.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    /** The statuses the list shows, top down. */
    static List<String> shown(SavedCalls sc) {
        ListView list = list(sc);
        List<String> rows = new ArrayList<>();
        // Each row's R.id.duration TextView carries the status text, as the assertions show with
        // "Is Send: UnSync Call".
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i).findViewById(R.id.duration)).getText().toString());
        return rows;
    }

    /** A tap on the row; the toast it left. */
    static String tap(SavedCalls sc, int row) throws Exception {
        // The reset comes first so a toast from an earlier step is never returned; a tap that
        // leaves no toast gives null.
        ShadowToast.reset();
        ListView list = list(sc);
        // The row view, its position and its id are all passed as the row index.
        list.performItemClick(list.getChildAt(row), row, row);
        TestApp.settle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void callSavedOfflineIsSentFromSavedCalls() throws Exception {
        DayViewActivity dv = dayView();
        sheet(dv, R.id.unplan);
        ExePlannedActivity exe = open(shadowOf(dv).getNextStartedActivity());
        // a group call (of the one doctor no plan row holds), offline
        View v = planned(exe).getView();
        ((RadioButton) v.findViewById(R.id.group)).performClick();
        // The doctor multi-select dialog's RecyclerView also needs measuring and layout before
        // getChildAt(1) has a row; the second row, once checked and confirmed, fills the field
        // with Dr Hina Shah.
        v.findViewById(R.id.doc_multi).performClick();
        TestApp.settle(100);
        RecyclerView checks = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_multiselect);
        checks.measure(0, 0);
        checks.layout(0, 0, 1000, 2000);
        ((CheckBox) checks.getChildAt(1).findViewById(R.id.checkDoc)).setChecked(true);
        yes();
        assertEquals("Dr Hina Shah", ((TextView) v.findViewById(R.id.doc_multi)).getText().toString());
        select(v, R.id.activities, "Doctor Visit");
        select(v, R.id.st, "12:00:00");
        select(v, R.id.et, "13:00:00");
        fix(HINA[0], HINA[1], false);
        // The current network is kept so the second half can restore it; setting null makes the
        // send below save locally.
        NetworkInfo online = net().getActiveNetworkInfo();
        shadowOf(net()).setActiveNetworkInfo(null);
        send(exe);
        fix(HINA[0], HINA[1], false);
        assertEquals(DayViewActivity.class.getName(), next(exe).getComponent().getClassName());
        assertEquals("The Calls is Saved in your Local Database", ShadowToast.getTextOfLatestToast());
        Database db = new Database(TestApp.app()).open();
        // The doctor's check string joins the code and three values with '<' and ends with '~',
        // e.g. "204<" followed by D, M and Y.
        assertEquals("204<" + D + "<" + M + "<" + Y + "~", db.checkDoctorForToday(204, D, M, Y));
        CallJsonToSend c = db.getAllCallsObjectForCache(TestApp.EMPID).get(0);
        // The stored call is unsent ("UnSync Call"), with IsLive "0", CallType "1", doctor code
        // 204 and the name picked above.
        assertEquals(Arrays.asList("UnSync Call", "0", "1", "204", "Dr Hina Shah"),
                Arrays.asList(c.get_issend(), c.getIsLive(), c.getCallType(), c.getDocDetail(), c.get_Docname()));

        // online again: Saved Calls from the menu, the call sent
        shadowOf(net()).setActiveNetworkInfo(online);
        sheet(dv, R.id.savedata);
        // The first entry of the dialog opened by the Saved Calls menu item starts SavedCalls.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent saved = shadowOf(dv).getNextStartedActivity();
        assertEquals(SavedCalls.class.getName(), saved.getComponent().getClassName());
        SavedCalls sc = Robolectric.buildActivity(SavedCalls.class, saved).setup().get();
        assertEquals(Arrays.asList("Is Send: UnSync Call"), shown(sc));
        tap(sc, 0);
        yes();
        // The send runs in the background, so this polls up to 100 times at 100 ms each, about 10
        // s in all, for a toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.settle(100);
        assertEquals("Call Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Is Send: Sync Call"), shown(sc));
        assertEquals("Sync Call", db.getAllCallsObjectForCache(TestApp.EMPID).get(0).get_issend());
        db.close();
        // A call already sent is refused on a second tap.
        assertEquals("Call Already Saved", tap(sc, 0));
    }

    /** A saved call; the list is ordered by the execution time (dd/MM/yyyy HH:mm:ss). */
    static CallJsonToSend call(String issend, String isPlanned, String date, String executed) {
        CallJsonToSend c = new CallJsonToSend();
        c.setEmployeeId(TestApp.EMPID);
        c.set_Docname("Dr Hina Shah");
        c.set_st("10:00:00");
        c.set_et("10:30:00");
        c.setExecutionDateTime(executed);
        c.setDate(date);
        c.set_issend(issend);
        c.setIsPlanned(isPlanned);
        // Every seeded call has call type "0" and a 10:00 to 10:30 slot; only the send status, the
        // planned value and the two dates vary.
        c.setCallType("0");
        return c;
    }

    @Test
    public void savedCallsFilterRefuseAndDeleteInError() throws Exception {
        TestApp.signedIn(TestApp.server());
        Database db = new Database(TestApp.app()).open();
        // The execution times 01/01, 02/01 and 03/01 give the top-down order the next assertion
        // expects; this UnExecuted call, dated 1/2/2020, is the one later reported in error and
        // deleted.
        db.addCallWithObject(call("UnExecuted", "No", "1/2/2020", "01/01/2020 10:00:00"));
        db.addCallWithObject(call("Sync Call", "1900001", TODAY, "02/01/2020 10:00:00"));
        db.addCallWithObject(call("UnSync Call", "No", TODAY, "03/01/2020 10:00:00"));
        SavedCalls sc = Robolectric.buildActivity(SavedCalls.class).setup().get();
        assertEquals(Arrays.asList("Is Send: UnExecuted", "Is Send: Sync Call", "Is Send: UnSync Call"), shown(sc));
        ((RadioButton) sc.findViewById(R.id.planned)).performClick();
        // Only the call whose planned value is not "No" is shown under Planned; the two with "No"
        // are shown under Unplanned.
        assertEquals(Arrays.asList("Is Send: Sync Call"), shown(sc));
        ((RadioButton) sc.findViewById(R.id.unplanned)).performClick();
        assertEquals(Arrays.asList("Is Send: UnExecuted", "Is Send: UnSync Call"), shown(sc));
        ((RadioButton) sc.findViewById(R.id.all)).performClick();
        assertEquals(3, shown(sc).size());
        // Row 1 holds the Sync Call, which is already sent, so the tap is refused with a toast.
        assertEquals("Call Already Saved", tap(sc, 1));
        // offline, or with an SPM meeting running, an unsent call is not sent
        NetworkInfo online = net().getActiveNetworkInfo();
        shadowOf(net()).setActiveNetworkInfo(null);
        tap(sc, 2);
        yes();
        // Offline, the confirmed send of the unsent call in row 2 brings an alert and no send.
        assertEquals("Internet Connection Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(net()).setActiveNetworkInfo(online);
        // With this call-history entry for today in place, the next confirmed send is refused with
        // the SPM meeting toast.
        db.insertCallHistoryForToday(101, 11, D, M, Y, -1);
        tap(sc, 2);
        yes();
        assertEquals("Unable to execute the call. As you are in SPM Meeting", ShadowToast.getTextOfLatestToast());
        // a call in error is deleted, and the list is read again
        tap(sc, 0);
        yes();
        // Row 0, the UnExecuted call, gets the error alert; confirming it deletes the call and the
        // list is read again.
        assertEquals("Error in Call !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        yes();
        assertEquals(Arrays.asList("Is Send: Sync Call", "Is Send: UnSync Call"), shown(sc));
        assertEquals(2, db.getAllCallsObjectForCache(TestApp.EMPID).size());
        // After the deletion, row 0 is the Sync Call.
        assertEquals("Call Already Saved", tap(sc, 0));
        // the day picked: that day's calls only
        sc.findViewById(R.id.calenderdcr).performClick();
        TestApp.settle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month in updateDate is zero-based, so 0 is January, giving 2 January 2020; the only
        // call dated 1/2/2020 was deleted above, so the list comes back empty.
        picker.updateDate(2020, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        assertEquals(new ArrayList<String>(), shown(sc));
        assertEquals(View.VISIBLE, sc.findViewById(R.id.emptyview).getVisibility());
        db.close();
    }
}
