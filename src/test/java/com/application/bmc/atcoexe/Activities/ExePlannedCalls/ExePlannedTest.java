/*
 * Drives the call screen end to end under Robolectric, opening ExePlannedActivity either from a
 * day-view plan row or from the unplanned entry and filling it through the CallSteps helpers. Each
 * test sets a location fix and sends. It then judges the result three ways: by the activity
 * started next, by the latest toast, and by what the Database holds afterwards (cached calls, plan
 * status, sample stock and per-doctor counts). CallSteps holds shared static state such as screen,
 * so the steps of a test run in the order shown and teardown is left to CallSteps.stop(). In
 * sendChecksRefuseInOrder each refusal is cleared before the next one is provoked, so the messages
 * appear in the order the send path checks them.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls;

import static com.application.bmc.atcoexe.Activities.ExePlannedCalls.CallSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.DayView.Dv_Model;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A doctor call from the day view's plan or the menu, sent to the stand-in or refused. */
@RunWith(RobolectricTestRunner.class)
public class ExePlannedTest {

    /**
     * Teardown is left to CallSteps because the tests share its static state, such as screen.
     */
    @After
    public void stop() {
        CallSteps.stop();
    }

    @Test
    public void plannedCallOpensWithThePlanLockedAndIsExecuted() throws Exception {
        // The day view is built from the seeded plan, and the ec button of its first list row
        // launches a planned call.
        DayViewActivity dv = dayView();
        ((RecyclerView) dv.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.ec).performClick();
        // The intent is kept, not just opened, because its plannerid and st extras identify which
        // cached plan row should turn Executed.
        Intent intent = shadowOf(dv).getNextStartedActivity();
        ExePlannedActivity exe = open(intent);
        View v = planned(exe).getView();
        TextView doc = v.findViewById(R.id.doc);
        Spinner st = v.findViewById(R.id.st), et = v.findViewById(R.id.et), act = v.findViewById(R.id.activities);
        // A planned call arrives with doctor, start time, end time and activity already taken from
        // the plan row.
        assertEquals(Arrays.asList("201-Dr Ahmed Khan", "9:00:00", "9:30:00", "Doctor Visit"),
                Arrays.asList(doc.getText().toString(), st.getSelectedItem(), et.getSelectedItem(), act.getSelectedItem()));
        // All four fields are disabled, so a planned call cannot change its doctor, times or
        // activity.
        assertFalse(doc.isEnabled() || st.isEnabled() || et.isEnabled() || act.isEnabled());
        // Opening the screen starts no other activity; navigation happens only once the call is
        // sent.
        assertNull(shadowOf(exe).getNextStartedActivity());

        // sent at the doctor's: the plan row is executed
        fix(AHMED[0], AHMED[1], false);
        // send is expected to finish the call, and next(exe) then reads the day view it starts.
        send(exe);
        assertEquals(DayViewActivity.class.getName(), next(exe).getComponent().getClassName());
        assertEquals("Call Saved Successfully", ShadowToast.getTextOfLatestToast());
        String planId = intent.getStringExtra("plannerid");
        Database db = new Database(TestApp.app()).open();
        // st holds a date and a time separated by a space; split(" ")[0] keeps the date that
        // getCacheData uses for that day's rows.
        for (Dv_Model row : db.getCacheData(intent.getStringExtra("st").split(" ")[0]))
            assertEquals(row.getplanid().equals(planId) ? "Executed" : "unExecutedPlan", row.getType());
        // The cached call stores the plan id in its IsPlanned field, which ties the call to its
        // plan row.
        assertEquals(planId, db.getAllCallsObjectForCache(TestApp.EMPID).get(0).getIsPlanned());
        db.close();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as README's start runs the app: the photo is decoded for real
    public void unplannedCallIsSentAndBookedLocally() throws Exception {
        DayViewActivity dv = dayView();
        // The unplan entry, reached through sheet, opens the call screen with no plan, so the form
        // below is filled by hand.
        sheet(dv, R.id.unplan);
        ExePlannedActivity exe = open(shadowOf(dv).getNextStartedActivity());
        // HINA holds Dr Hina Shah's position, so a fix that is not mocked puts the rep at her
        // clinic.
        fix(HINA[0], HINA[1], false);
        // form chooses the doctor and the start and end times, and returns the view the other
        // fields are read from.
        View v = form(exe, "204-Dr Hina Shah", "10:00:00", "10:30:00");
        select(v, R.id.reason, "Doctor busy");
        select(v, R.id.purposeMeeting, "Product Detailing");
        select(v, R.id.p1, "Cardiomax");
        select(v, R.id.s1, "Cardiomax 10mg");
        ((TextView) v.findViewById(R.id.sq1)).setText("4");
        select(v, R.id.gift, "Pen");
        ((TextView) v.findViewById(R.id.giftQuantity)).setText("2");
        ((CheckBox) v.findViewById(R.id.flm)).setChecked(true);
        ((TextView) v.findViewById(R.id.note)).setText("met at clinic");
        // The photo's JPEG_ file name shows up later in ProfileDataJson.
        photo(exe);
        send(exe);
        assertEquals(DayViewActivity.class.getName(), next(exe).getComponent().getClassName());
        assertEquals("Call Saved Successfully", ShadowToast.getTextOfLatestToast());
        // the finished call screen takes no more fixes
        LocationManager lm = (LocationManager) TestApp.app().getSystemService(Context.LOCATION_SERVICE);
        // The listener count is taken before teardown, so that destroying the screen can be shown
        // to remove exactly one location listener.
        int listening = shadowOf(lm).getLocationUpdateListeners().size();
        // screen is the CallSteps controller for the open call activity, walked here through
        // pause, stop and destroy.
        screen.pause().stop().destroy();
        assertEquals(listening - 1, shadowOf(lm).getLocationUpdateListeners().size());

        Database db = new Database(TestApp.app()).open();
        // The booking reads as id<day<month<year~, and it is what blocks a second call to the same
        // doctor today, as sendChecksRefuseInOrder shows.
        assertEquals("204<" + D + "<" + M + "<" + Y + "~", db.checkDoctorForToday(204, D, M, Y));
        // stock 20 + 100 less 4, and 4 of the doctor's monthly 10
        assertEquals("116~", db.getQuantity(11, "Cardiomax 10mg", M, Y, "S"));
        assertEquals("4~", db.getQuantityForDoctor(204, "204-Dr Hina Shah", 11, "Cardiomax 10mg", M, Y, "S"));
        // Exactly one call is cached. Its sample id 11 is the same id the stock queries above use.
        List<CallJsonToSend> calls = db.getAllCallsObjectForCache(TestApp.EMPID);
        db.close();
        CallJsonToSend c = calls.get(0);
        // The call is still unsent (Sync Call) and unplanned (IsPlanned "No"). The FLM checkbox is
        // stored as the string "true", and the latitude reads 31.539.
        assertEquals(Arrays.asList(1, "Sync Call", "1", "No", "0", "204", "1", "1", "11", "4", "1", "2", "true", "met at clinic", "1", "31.539"),
                Arrays.asList(calls.size(), c.get_issend(), c.getIsLive(), c.getIsPlanned(), c.getCallType(), c.getDocDetail(), c.getReason(),
                        c.getProduct1(), c.getSample1(), c.getSampleQty1(), c.getGift(), c.getGiftQty(), c.getJvflm(), c.getCallNotes(),
                        c.getPurposeID(), c.getLati()));
        // ProfileDataJson has two entries: first the captured JPEG_ file with any path, then an
        // entry whose img_name_str is a literal "+".
        assertTrue(c.getProfileDataJson(), c.getProfileDataJson().matches("\\[\\{\"img_name_str\":\"JPEG_.*\\.jpg\",\"imgPath\":.*\\},\\{\"img_name_str\":\"\\+\"}]"));
    }

    @Test
    public void groupCallWithASampleIsSentAndTakesTheStock() throws Exception {
        DayViewActivity dv = dayView();
        sheet(dv, R.id.unplan);
        ExePlannedActivity exe = open(shadowOf(dv).getNextStartedActivity());
        fix(HINA[0], HINA[1], false);
        // Group mode is chosen on the same form, and doc_multi opens a dialog for choosing several
        // doctors.
        View v = planned(exe).getView();
        v.findViewById(R.id.group).performClick();
        v.findViewById(R.id.doc_multi).performClick();
        TestApp.settle(100);
        android.app.AlertDialog pick = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        RecyclerView doctors = pick.findViewById(R.id.list_multiselect);
        // The dialog's RecyclerView has no size until it is measured and laid out by hand; only
        // then does it create the child rows the loop reads.
        doctors.measure(0, 0);
        doctors.layout(0, 0, 1000, 2000);
        // Rows are matched by their label, so the order of the doctor list does not matter.
        for (int i = 0; i < doctors.getChildCount(); i++) {
            CheckBox doctor = doctors.getChildAt(i).findViewById(R.id.checkDoc);
            if (doctor.getText().toString().equals("204-Dr Hina Shah")) doctor.setChecked(true);
        }
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        // In a group call the activity and times are picked by hand, after the doctors are chosen.
        select(v, R.id.activities, "Doctor Visit");
        select(v, R.id.st, "10:00:00");
        select(v, R.id.et, "10:30:00");
        select(v, R.id.p1, "Cardiomax");
        select(v, R.id.s1, "Cardiomax 10mg");
        ((TextView) v.findViewById(R.id.sq1)).setText("4");
        send(exe);
        assertEquals(DayViewActivity.class.getName(), next(exe).getComponent().getClassName());
        assertEquals("Call Saved Successfully", ShadowToast.getTextOfLatestToast());
        Database db = new Database(TestApp.app()).open();
        // The group call takes stock just as the single call does: 20 + 100 less 4 gives 116.
        assertEquals("116~", db.getQuantity(11, "Cardiomax 10mg", M, Y, "S"));
        db.close();
    }

    @Test
    public void sampleRowsTakeDifferentSkusAndAQuantityOnlyWithOne() throws Exception {
        // unplanned() opens the unplanned call screen directly, without going through the day
        // view.
        View v = planned(unplanned()).getView();
        TextView sq2 = v.findViewById(R.id.sq2);
        select(v, R.id.p1, "Cardiomax");
        select(v, R.id.s1, "Cardiomax 10mg");
        select(v, R.id.p2, "Glucofix");
        // each first in its own list, but another SKU
        select(v, R.id.s2, "Glucofix 500mg");
        // Once s2 holds a real SKU, its quantity box accepts input.
        assertTrue(sq2.isEnabled());
        // back to the placeholder: no quantity
        select(v, R.id.s2, "Select Product");
        assertFalse(sq2.isEnabled());
    }

    @Test
    public void sendChecksRefuseInOrder() throws Exception {
        ExePlannedActivity exe = unplanned();
        View v = planned(exe).getView();
        // refused(v) presses send and returns the refusal message; on a blank form the first thing
        // checked is the activity.
        assertEquals("Provide Activity", refused(v));
        // Once form has filled the doctor and times, the activity check passes and the date check
        // comes next.
        v = form(exe, "204-Dr Hina Shah", "10:00:00", "10:30:00");
        // the date window: today back to pree_days (3) days
        ((TextView) v.findViewById(R.id.dcrdt)).setText(M + "/" + D + "/" + (Y + 1));
        // A date in the next year is in the future, which is outside the window.
        assertEquals("Due to Date Unable to Process this call", refused(v));
        ((TextView) v.findViewById(R.id.dcrdt)).setText(TODAY);
        Database db = new Database(TestApp.app()).open();
        // Booking Dr Hina Shah for today makes the already-done check refuse her.
        db.insertDoctorForToday(204, D, M, Y);
        assertEquals("Call with Selected Doctor Has been done for today", refused(v));
        // Switching to another doctor gets past the already-done check.
        v = form(exe, "203-Dr Usman Tariq", "10:00:00", "10:30:00");
        // While the call history row's last value is -1 the SPM meeting check refuses; updating it
        // to 2 lets the checks go on.
        db.insertCallHistoryForToday(101, 11, D, M, Y, -1);
        assertEquals("Unable to execute the call. As you are in SPM Meeting", refused(v));
        db.updateCallHistoryForToday(101, 11, D, M, Y, 2);
        ((TextView) v.findViewById(R.id.product2details)).setText("leaflet");
        assertEquals("Select Product as you are writing product 2 details", refused(v));
        // A chosen SKU with an empty quantity fails the quantity check.
        select(v, R.id.p2, "Glucofix");
        select(v, R.id.s2, "Glucofix 500mg");
        assertEquals("Quantity not provided or incorrect value", refused(v));
        ((TextView) v.findViewById(R.id.sq2)).setText("4");
        select(v, R.id.gift, "Pen");
        assertEquals("Gift Quantity not provided or incorrect value", refused(v));
        ((TextView) v.findViewById(R.id.giftQuantity)).setText("2");

        // the sample stock of the month (issued, left) and the doctor's share of the monthly limit (10)
        db.dumpTables();
        // After the dump there is no issue row for Glucofix 500mg, which triggers the first stock
        // refusal.
        assertEquals("Product 2 : Selected Sample not issued", refused(v));
        // 90 issued with 3 left is fewer than the 4 asked for, so the stock is insufficient.
        db.addQty(21, "Glucofix 500mg", M, Y, 90, 3, "S");
        assertEquals("Product 2 : Insufficient Sample Quantity", refused(v));
        // Raising the quantity left to 90 lets the stock check pass.
        db.updateQuantity(21, "Glucofix 500mg", M, Y, "S", 90);
        ((TextView) v.findViewById(R.id.sq2)).setText("11");
        // 11 is more than the doctor's monthly limit of 10.
        assertEquals("Product 2 : Sample Quantity Exceeds from limit", refused(v));
        ((TextView) v.findViewById(R.id.sq2)).setText("4");
        // all pass (the doctor's first sample of the month gets his row), but no fix has come yet
        assertEquals("Couldn't get the location. Make sure location is enabled on the device", refused(v));
        // The per-doctor row created by the passing attempt starts at 0.
        assertEquals("0~", db.getQuantityForDoctor(203, "203-Dr Usman Tariq", 21, "Glucofix 500mg", M, Y, "S"));
        // With 8 already given, 10 less 8 leaves 2, which is fewer than the 4 asked for, so the
        // message reports 2 available.
        db.updateQuantityForDoctor(203, "203-Dr Usman Tariq", 21, "Glucofix 500mg", M, Y, "S", 8);
        assertEquals("Product 2 : Sample Quantity Available 2", refused(v));
        // With 10 given, the doctor's limit is fully used.
        db.updateQuantityForDoctor(203, "203-Dr Usman Tariq", 21, "Glucofix 500mg", M, Y, "S", 10);
        assertEquals("Product 2 : Sample Quantity allotted", refused(v));
        // Resetting to 0 lets the later sends pass the sample checks.
        db.updateQuantityForDoctor(203, "203-Dr Usman Tariq", 21, "Glucofix 500mg", M, Y, "S", 0);
        db.close();

        // the app reads Settings.System, which a device serves from Settings.Global
        Settings.System.putInt(TestApp.app().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        // Airplane mode is refused only after every sample check has passed.
        assertEquals("Please Turn off AirPlane Mode", refused(v));
        Settings.System.putInt(TestApp.app().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);

        // 1.2 km from Dr Usman Tariq: the map, then the range check after "Execute Call"
        fix(31.4834, 74.3350, false);
        send(exe);
        // The out-of-range refusal comes as a toast, and its text ends with a space.
        assertEquals("Unable to execute the call since you're out of range ", ShadowToast.getTextOfLatestToast());
        // at his clinic: the server refuses an unplanned call to a doctor in today's plan; nothing is kept
        fix(31.4834, 74.3220, false);
        send(exe);
        // The server's answer arrives asynchronously, so the loop polls up to 100 times with
        // settle(100), which caps the wait at about 10 s.
        for (int i = 0; i < 100 && !"Call with Selected Doctor Already Planned".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.settle(100);
        assertEquals("Call with Selected Doctor Already Planned", ShadowToast.getTextOfLatestToast());
        // A refused call starts no activity.
        assertNull(shadowOf(exe).getNextStartedActivity());
        db = new Database(TestApp.app()).open();
        // Neither the call cache nor today's doctor booking keeps the refused call.
        assertTrue(db.getAllCallsObjectForCache(TestApp.EMPID).isEmpty() && db.checkDoctorForToday(203, D, M, Y).isEmpty());
        db.close();
    }

    /** The "Fake Gps" alert is up; its Try Again leads to the day view. */
    static void fakeGps(ExePlannedActivity exe) throws Exception {
        assertEquals("Fake Gps", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        yes();
        assertEquals(DayViewActivity.class.getName(), shadowOf(exe).getNextStartedActivity().getComponent().getClassName());
        // The call screen finishes itself instead of staying behind the day view.
        assertTrue(exe.isFinishing());
    }

    @Test
    public void mockedFixIsReportedOrRefused() throws Exception {
        ExePlannedActivity exe = unplanned();
        // A package that requests ACCESS_MOCK_LOCATION is installed so that a mock-location app is
        // present on the device.
        PackageInfo fake = new PackageInfo();
        fake.packageName = "com.fake.gps";
        fake.applicationInfo = new ApplicationInfo();
        fake.applicationInfo.packageName = fake.packageName;
        fake.requestedPermissions = new String[]{"android.permission.ACCESS_MOCK_LOCATION"};
        shadowOf(TestApp.app().getPackageManager()).installPackage(fake);
        // the server's MockCheck off: the mocked fix and the mock apps go out with the call
        fix(HINA[0], HINA[1], true);
        form(exe, "204-Dr Hina Shah", "10:00:00", "10:30:00");
        send(exe);
        assertEquals(DayViewActivity.class.getName(), next(exe).getComponent().getClassName());
        Database db = new Database(TestApp.app()).open();
        CallJsonToSend c = db.getAllCallsObjectForCache(TestApp.EMPID).get(0);
        db.close();
        // Flag "true" marks the fix as mocked, and Applicationpackages lists the mock app by its
        // package name.
        assertEquals(Arrays.asList("Sync Call", "true", "com.fake.gps"), Arrays.asList(c.get_issend(), c.getFlag(), c.getApplicationpackages()));

        // MockCheck on: Send refuses a mocked fix
        TestApp.app().getSharedPreferences(ExtraClass.MyPREFERENCES, 0).edit().putBoolean("MockLocationOn", true).commit();
        // A fresh screen is opened so that it reads the changed preference.
        exe = open(new Intent(TestApp.app(), ExePlannedActivity.class));
        fix(HINA[0], HINA[1], true);
        // The send button is clicked directly, not through send(), because this send is expected
        // to stop at the alert.
        form(exe, "203-Dr Usman Tariq", "11:00:00", "11:30:00").findViewById(R.id.sendbutton).performClick();
        TestApp.settle(100);
        fakeGps(exe);

        // the map refuses a mocked fix that comes while it is open, whatever MockCheck says
        TestApp.app().getSharedPreferences(ExtraClass.MyPREFERENCES, 0).edit().putBoolean("MockLocationOn", false).commit();
        exe = open(new Intent(TestApp.app(), ExePlannedActivity.class));
        // The fix stays real while the form and the map open; only after that does a mocked fix
        // arrive.
        fix(HINA[0], HINA[1], false);
        form(exe, "203-Dr Usman Tariq", "11:00:00", "11:30:00");
        sendToMap(exe);
        fix(HINA[0], HINA[1], true);
        fakeGps(exe);
    }
}
