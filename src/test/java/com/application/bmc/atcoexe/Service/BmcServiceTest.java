/*
 * Seeds unsent calls in the database the way the call screen keeps them offline, then starts
 * BmcService and advances the main looper by one 60-second interval so its timer fires. It then
 * checks which calls are still pending. The constructor signs in and turns auto refresh on at
 * 60000 ms. The first test also checks the foreground notification and that destroying the service
 * turns auto refresh OFF. The isServiceSendingData flag is polled until it is false, and its
 * presence shows whether a send ran.
 */
package com.application.bmc.atcoexe.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Looper;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.TestApp;

import companyserver.CompanyServer;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Calls saved offline are sent by the background sync on its timer. */
@RunWith(RobolectricTestRunner.class)
public class BmcServiceTest {

    private final CompanyServer server;
    /**
     * One Database instance is opened and closed around each use.
     */
    private final Database db = new Database(TestApp.app());

    public BmcServiceTest() throws Exception {
        server = TestApp.server();
        TestApp.signedIn(server);
        // The interval in milliseconds matches the 60000 ms that tick idles the looper.
        Jobs.prefs().edit().putString("autoRefreshToggle", "ON").putString("autoRefreshTimeInterval", "60000").commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A call of today saved offline, as the call screen keeps it, to the doctor with this code. */
    private void savedOffline(String docCode) {
        Calendar now = Calendar.getInstance();
        CallJsonToSend c = new CallJsonToSend();
        c.setEmployeeId(TestApp.EMPID);
        // This is the month/day/year form without zero padding, e.g. 5 March gives "3/5/" followed
        // by the year.
        c.setDate((now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + "/" + now.get(Calendar.YEAR));
        c.setDocDetail(docCode);
        c.setIsPlanned("No");
        c.set_issend("UnSync Call");
        db.open();
        db.addCallWithObject(c);
        db.close();
    }

    private List<CallJsonToSend> pending() {
        db.open();
        List<CallJsonToSend> calls = db.getOnlyNotExecuteCallsBmcService();
        db.close();
        return calls;
    }

    /** Starts the service and lets its timer fire once. */
    private ServiceController<BmcService> tick() throws Exception {
        // Starts the service with flags 0 and startId 1.
        ServiceController<BmcService> service = Robolectric.buildService(BmcService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        // Waits in 100 ms steps, up to 10 s, while the service reports it is still sending.
        for (int i = 0; i < 100 && Jobs.prefs().getBoolean("isServiceSendingData", false); i++) TestApp.settle(100);
        return service;
    }

    @Test
    public void savedCallsAreSentOnTheTimerAndTheRefusedOneIsKept() throws Exception {
        savedOffline("204");
        // The second call's doctor code "999" is the one still pending after the send, so the
        // server refuses it while "204" goes through.
        savedOffline("999");
        ServiceController<BmcService> service = tick();
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Auto Sync", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification's content intent must be immutable.
        assertTrue(shadowOf(n.contentIntent).isImmutable());
        List<CallJsonToSend> left = pending();
        assertEquals(1, left.size());
        assertEquals("999", left.get(0).getDocDetail());
        assertTrue(Jobs.prefs().contains("isServiceSendingData"));
        // The flag was written, so a send ran, and it is false once the send has finished.
        assertFalse(Jobs.prefs().getBoolean("isServiceSendingData", true));

        service.destroy();
        // Destroying the service switches auto refresh OFF.
        assertEquals("OFF", Jobs.prefs().getString("autoRefreshToggle", ""));
    }

    @Test
    public void nothingIsSentSignedOutOrOffline() throws Exception {
        savedOffline("204");
        // With isLoginCheckeds false the rep counts as signed out, and then the device is put
        // offline for the second tick.
        Jobs.prefs().edit().putBoolean("isLoginCheckeds", false).commit();
        tick();
        Jobs.prefs().edit().putBoolean("isLoginCheckeds", true).commit();
        Jobs.offline();
        tick();
        assertEquals(1, pending().size());
        // The flag was never written, so neither tick began a send.
        assertFalse(Jobs.prefs().contains("isServiceSendingData"));
    }
}
