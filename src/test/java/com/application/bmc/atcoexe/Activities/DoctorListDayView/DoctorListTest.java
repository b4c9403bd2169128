/*
 * Tests the day view's doctor list dialog under Robolectric. They cover how doctors are ordered
 * from the device's fix, the Update Doctor Data form and its checks, the map and dial buttons, the
 * nearby radius setting, and a server answer that arrives after the screen is destroyed. Each test
 * builds the day view at Dr Hina Shah's place and opens the list by tapping the doctor counter. A
 * new server is made for every test instance and stopped after the test. The update helper reuses
 * a form that is still showing, so refused inputs can be retried on the same dialog until one
 * succeeds and the dialog closes.
 */
package com.application.bmc.atcoexe.Activities.DoctorListDayView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;

import companyserver.CompanyServer;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The month's doctors, nearest first, their maps, dialling and Update Doctor Data; the radius. */
@RunWith(RobolectricTestRunner.class)
public class DoctorListTest {

    /** Dr Hina Shah's place; the device stands there. */
    private static final double LAT = 31.5390, LNG = 74.3360;

    /**
     * Set in the constructor; JUnit 4 makes a new instance for each test method, so every test
     * gets its own server.
     */
    private final CompanyServer server;
    /**
     * Assigned by each test, and replaced when a test recreates the screen.
     */
    private DayViewActivity dv;

    public DoctorListTest() throws Exception {
        server = TestApp.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps the Day View's doctor counter; the list that opens. */
    private DoctorListFragment open() throws Exception {
        dv.findViewById(R.id.docCount).performClick();
        TestApp.settle(0);
        // Looked up by the fragment's tag; it is null if the tap showed no list.
        return (DoctorListFragment) dv.getSupportFragmentManager().findFragmentByTag(DoctorListFragment.TAG);
    }

    private static String names(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        // Each name is followed by ", ", including the last, so the expected strings end with ",
        // ".
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            s.append(((TextView) Jobs.row(list, i).findViewById(R.id.doclistNames)).getText()).append(", ");
        return s.toString();
    }

    private static RecyclerView list(DoctorListFragment f) {
        return f.getView().findViewById(R.id.docListRecycler);
    }

    /** The map fragment's view of what the map holds. */
    private String map() {
        // The map fragment's second child shows the markers and circles as text, which tests
        // search with contains.
        return ((TextView) ((android.view.ViewGroup) dv.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getChildAt(1)).getText().toString();
    }

    /** Opens the tapped doctor's Update Doctor Data form, with the class and frequency given, and taps Update. */
    private AlertDialog update(DoctorListFragment f, int row, int classPosition, String frequency) throws Exception {
        // The row is tapped only when no form is showing; after a refused input the dialog stays
        // open and is edited again.
        if (f.updateDialog == null || !f.updateDialog.isShowing()) {
            Jobs.row(list(f), row).findViewById(R.id.backlayout).performClick();
            TestApp.settle(0);
        }
        AlertDialog d = f.updateDialog;
        ((Spinner) d.findViewById(R.id.doc_class)).setSelection(classPosition);
        ((EditText) d.findViewById(R.id.doc_frequency)).setText(frequency);
        // The form closes only when the update succeeds; refusals, including offline, leave it
        // showing.
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(1000);
        return d;
    }

    @Test
    public void nearestDoctorFirstAndItsDataUpdated() throws Exception {
        dv = Jobs.dayView(server, LAT, LNG);
        DoctorListFragment f = open();
        // Before any fix reaches the open list, Dr Ahmed Khan leads and Dr Hina Shah is second.
        assertEquals("Dr Ahmed Khan, Dr Hina Shah, Dr Sara Malik, Dr Usman Tariq, ", names(list(f)));
        TestApp.device(LAT, LNG); // a fix while the list is open is kept for the next one
        TestApp.settle(0);
        f.dismiss();
        f = open();
        // Hina Shah stands at LAT, LNG, the fix given while the previous list was open, so the
        // reopened list puts her first.
        assertEquals("Dr Hina Shah, Dr Ahmed Khan, Dr Sara Malik, Dr Usman Tariq, ", names(list(f)));

        // a tap on the row beside its inner layout opens the form too
        Jobs.row(list(f), 0).performClick();
        TestApp.settle(0);
        assertTrue(f.updateDialog.isShowing());
        // Class position 1 with frequency "3" is a valid pair, so this update succeeds.
        AlertDialog d = update(f, 0, 1, "3");
        assertEquals("Doctor Name:  Dr Hina Shah", ((TextView) d.findViewById(R.id.docname)).getText().toString());
        // its distributor, brick and city are locked to its own
        StringBuilder own = new StringBuilder();
        // Each of the three spinners shows the doctor's own value and is disabled.
        for (int id : new int[]{R.id.distributor, R.id.brick, R.id.city}) {
            own.append(((Spinner) d.findViewById(id)).getSelectedItem()).append(", ");
            assertFalse(d.findViewById(id).isEnabled());
        }
        assertEquals("Model Medical Traders, Model Town, Lahore, ", own.toString());
        assertEquals("Update Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
    }

    @Test
    public void updateDoctorDataChecks() throws Exception {
        dv = Jobs.dayView(server, LAT, LNG);
        DoctorListFragment f = open();
        // Checked in order: class position 0, an empty frequency, and "0" are refused; "3"
        // succeeds and closes the form; a second update of the same doctor that day is refused, so
        // update reopens the form for it.
        String[][] cases = {{"0", "3", "Provide Class"}, {"1", "", "Provide Frequency"}, {"1", "0", "Frequency cannot be zero"},
                {"1", "3", "Update Successfully"}, {"1", "2", "Doctor already updated today"}};
        for (String[] c : cases) {
            update(f, 1, Integer.parseInt(c[0]), c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Offline, the refusal is shown as an alert message rather than a toast, and the form
        // stays showing.
        Jobs.offline();
        update(f, 2, 1, "3");
        assertEquals("Internet Connection Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(f.updateDialog.isShowing());
    }

    @Test
    public void doctorsMapTheNearbyMapAndDialling() throws Exception {
        dv = Jobs.dayView(server, LAT, LNG);
        DoctorListFragment f = open();
        // Row 1 is Dr Hina Shah here, because no fix has been given since the list opened; her
        // marker carries LAT, LNG.
        View row = Jobs.row(list(f), 1);
        row.findViewById(R.id.location).performClick();
        TestApp.settle(0);
        assertTrue(map(), map().contains("Marker: Doctor Location at 31.539, 74.336 (3 Jail Road)"));
        ((DialogFragment) dv.getSupportFragmentManager().findFragmentByTag(DoctorListMap.TAG)).dismiss();
        TestApp.settle(0);

        row.findViewById(R.id.dialer).performClick();
        Intent dial = shadowOf(dv).getNextStartedActivity();
        // The dial intent carries the doctor's number as a tel: URI.
        assertEquals(Intent.ACTION_DIAL + " tel:03044444444", dial.getAction() + " " + dial.getDataString());

        // The nearby map draws a circle of the default 200 m radius around the device; only Dr
        // Hina Shah lies inside it, so Dr Ahmed Khan is left out.
        f.getView().findViewById(R.id.currentLocator).performClick();
        TestApp.settle(0);
        assertTrue(map(), map().contains("Circle: 200.0 m around 31.539, 74.336"));
        assertTrue(map(), map().contains("Marker: Dr Hina Shah"));
        assertFalse(map(), map().contains("Dr Ahmed Khan"));

        // the nearby map outlives the screen's recreation, as on a turn of the device
        dv = Jobs.dayViewScreen.recreate().get();
        // After the recreation the map is read from the new activity, and it still shows the
        // nearby marker.
        TestApp.settle(0);
        assertTrue(map(), map().contains("Marker: Dr Hina Shah"));
    }

    @Test
    public void anUpdateAnsweredAfterTheScreenIsClosedIsDropped() throws Exception {
        dv = Jobs.dayView(server, LAT, LNG);
        DoctorListFragment f = open();
        // Collects any exception from any thread, so a crash in a background callback fails the
        // test instead of going unseen.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try (ServerSocket slow = new ServerSocket(0)) {
            // The service URL points at a socket that accepts but never answers; commit writes it
            // at once, so this update uses it.
            Jobs.prefs().edit().putString("MobileServiceUrl", "http://127.0.0.1:" + slow.getLocalPort() + "/").commit();
            update(f, 1, 1, "3");
            // Blocks until the app's request arrives, so the screen is destroyed while that
            // request is still pending.
            Socket request = slow.accept();
            Jobs.dayViewScreen.pause().stop().destroy();
            // Closing the socket only now makes the request fail after the destroy, which is the
            // case under test.
            request.close();
            TestApp.settle(1000);
        } finally {
            // The previous handler is restored even if the test throws.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void radiusSettingTakes200To20000Metres() throws Exception {
        dv = Jobs.dayView(server, LAT, LNG);
        DoctorListFragment f = open();
        f.getView().findViewById(R.id.settingbutton).performClick();
        TestApp.settle(0);
        // This dialog lives in the framework fragment manager, not the support one, under the tag
        // "distancedialog".
        DistanceFrag_Setting setting = (DistanceFrag_Setting) dv.getFragmentManager().findFragmentByTag("distancedialog");
        EditText distance = setting.getView().findViewById(R.id.txtTime);
        assertEquals("200", distance.getText().toString());
        // Empty, 199, 20001 and the non-integer "2e3" are each refused with their own toast; 200
        // and 20000 themselves are accepted.
        String[][] cases = {{"", "Distance can not be empty"}, {"199", "Distance Must be higher than 200 Metre"},
                {"20001", "Distance Must be Less than 20000 Metre"}, {"2e3", "Error setting refresh time"}};
        for (String[] c : cases) {
            distance.setText(c[0]);
            setting.getView().findViewById(R.id.setting_Save).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        distance.setText("20000");
        setting.getView().findViewById(R.id.setting_Save).performClick();
        // The value is saved only after Yes on the confirmation alert.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(0);
        assertEquals(20000, Jobs.prefs().getInt("mDistance", 0));
        assertNull(dv.getFragmentManager().findFragmentByTag("distancedialog"));
        // The setting dialog closes while the list stays open, now labelled with the new radius;
        // all 4 doctors lie within 20000 m.
        assertTrue(f.getDialog().isShowing());
        assertEquals("20000 Metre  ", ((TextView) f.getView().findViewById(R.id.settingbutton)).getText().toString());
        assertEquals(4, list(f).getAdapter().getItemCount());
        f.dismiss();
        // A newly opened list reads the saved radius back.
        assertEquals("20000 Metre  ", ((TextView) open().getView().findViewById(R.id.settingbutton)).getText().toString());
    }
}
