package com.application.bmc.atcoexe.Activities.ExePlannedCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.atcoexe.Activities.MapsActivity;
import com.application.bmc.atcoexe.Activities.Splash;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.TestApp;

import companyserver.CompanyServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A doctor call's steps as the rep takes them, against the server stand-in. */
public final class CallSteps {

    /** Dr Hina Shah (204), whom no plan row holds, and Dr Ahmed Khan (201), the first plan row. */
    public static final double[] HINA = {31.5390, 74.3360}, AHMED = {31.5546, 74.3572};
    /** One external storage for the whole run, as on a device (the FileProvider keeps its root). */
    static final File EXTERNAL = new File("target/external-storage-" + ProcessHandle.current().pid()).getAbsoluteFile();
    static CompanyServer server;
    static int fixes;

    private CallSteps() {
    }

    /** Today as the call screens write it (M/d/yyyy) and as day, month, year. */
    public static final Calendar NOW = Calendar.getInstance();
    public static final int D = NOW.get(Calendar.DAY_OF_MONTH), M = NOW.get(Calendar.MONTH) + 1, Y = NOW.get(Calendar.YEAR);
    public static final String TODAY = M + "/" + D + "/" + Y;

    /** Signed in at Dr Hina Shah's; Splash loads the day's data and hands on to the day view (its intent). */
    public static Intent start() throws Exception {
        server = TestApp.server();
        TestApp.device(HINA[0], HINA[1]);
        TestApp.signedIn(server);
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(EXTERNAL.toPath());
        new File(EXTERNAL, Environment.DIRECTORY_PICTURES).mkdirs();
        Intent intent = next(Robolectric.buildActivity(Splash.class).setup().get());
        assertEquals(DayViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /** The day view with the day's plan listed. */
    public static DayViewActivity dayView() throws Exception {
        DayViewActivity dv = Robolectric.buildActivity(DayViewActivity.class, start()).setup().get();
        RecyclerView list = dv.findViewById(R.id.list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) TestApp.settle(50);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return dv;
    }

    /** The call screen as the menu's unplan opens it (no extras), after the day's data is in. */
    public static ExePlannedActivity unplanned() throws Exception {
        start();
        return open(new Intent(TestApp.app(), ExePlannedActivity.class));
    }

    /** The last call screen that open started, to close it as the system does. */
    public static ActivityController<ExePlannedActivity> screen;

    public static ExePlannedActivity open(Intent intent) throws Exception {
        assertEquals(ExePlannedActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(ExePlannedActivity.class, intent).setup();
        ExePlannedActivity exe = screen.get();
        TestApp.settle(300);
        return exe;
    }

    /** The next activity the given one starts, waiting for background work. */
    public static Intent next(Activity a) throws Exception {
        return Jobs.next(a);
    }

    /** Opens the screen's bottom-sheet menu and taps the item. */
    public static void sheet(Activity a, int id) throws Exception {
        TestApp.menu(a, id);
    }

    /** A fix of the device, from a mock provider or not. */
    public static void fix(double lat, double lng, boolean mock) throws Exception {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        // a minute after the one before, so that no listener's interval holds it back
        fixes++;
        l.setTime(System.currentTimeMillis() + fixes * 60000L);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + fixes * 60000000000L);
        l.setMock(mock);
        shadowOf((LocationManager) TestApp.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        TestApp.settle(100);
    }

    public static void select(View root, int spinner, String text) throws Exception {
        Spinner s = root.findViewById(spinner);
        // as a tap does: the listener hears it once, after the layout (Robolectric's setSelection(int) tells it twice)
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().equals(text)) s.setSelection(i, false);
        TestApp.settle(100);
        assertEquals(text, s.getSelectedItem().toString());
    }

    public static Frag_Planned planned(ExePlannedActivity exe) {
        return (Frag_Planned) exe.getSupportFragmentManager().getFragments().get(0);
    }

    /** The doctor picked in the search dialog, the activity and the times; returns the form. */
    public static View form(ExePlannedActivity exe, String doctor, String st, String et) throws Exception {
        View v = planned(exe).getView();
        v.findViewById(R.id.doc).performClick();
        TestApp.settle(100);
        ListView doctors = ShadowDialog.getLatestDialog().findViewById(R.id.doctorList);
        for (int i = 0; i < doctors.getCount(); i++)
            if (doctors.getItemAtPosition(i).equals(doctor)) doctors.performItemClick(null, i, 0);
        TestApp.settle(100);
        assertEquals(doctor, ((TextView) v.findViewById(R.id.doc)).getText().toString());
        select(v, R.id.activities, "Doctor Visit");
        select(v, R.id.st, st);
        select(v, R.id.et, et);
        return v;
    }

    /** The "+" tile, the camera and a photo taken: compressed and kept for the call. */
    public static void photo(ExePlannedActivity exe) throws Exception {
        RecyclerView tiles = planned(exe).getView().findViewById(R.id.recycler_views);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 300);
        tiles.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_suggestion_dialog_ib_camera).performClick();
        Intent camera = shadowOf(exe).getNextStartedActivityForResult().intent;
        shadowOf(exe).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        image(planned(exe).getImagePath());
        shadowOf(exe).receiveResult(camera, Activity.RESULT_OK, null);
        TestApp.settle(500);
    }

    /** A camera's picture written to the file. */
    public static void image(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** Send, then the location confirmation's map dialog shown, returned. */
    public static MapsActivity sendToMap(ExePlannedActivity exe) throws Exception {
        planned(exe).getView().findViewById(R.id.sendbutton).performClick();
        TestApp.settle(200);
        MapsActivity map = (MapsActivity) exe.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        assertNotNull(ShadowToast.getTextOfLatestToast(), map);
        return map;
    }

    /** Send, Yes on the map, Yes on "Execute Call". */
    public static void send(ExePlannedActivity exe) throws Exception {
        sendToMap(exe).getView().findViewById(R.id.yes).performClick();
        TestApp.settle(200);
        yes();
    }

    /** The positive button of the latest alert. */
    public static void yes() throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
    }

    /** Send pressed; the toast it left. */
    public static String refused(View form) throws Exception {
        ShadowToast.reset();
        form.findViewById(R.id.sendbutton).performClick();
        TestApp.settle(50);
        return ShadowToast.getTextOfLatestToast();
    }
}
