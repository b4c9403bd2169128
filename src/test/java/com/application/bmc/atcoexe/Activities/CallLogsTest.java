package com.application.bmc.atcoexe.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CallLogs: a call saved by the call screen, listed by Saved Calls and sent by BmcService. */
@RunWith(RobolectricTestRunner.class)
public class CallLogsTest {

    private final Database db = new Database(RuntimeEnvironment.getApplication()).open();

    @After
    public void close() {
        db.close();
    }

    /** A call as Frag_Planned builds it: every field a String, here each one distinct. */
    private CallJsonToSend call(String issend, String executionDateTime, String isLive) throws Exception {
        CallJsonToSend c = new CallJsonToSend();
        for (Field f : CallJsonToSend.class.getDeclaredFields()) {
            if (f.getType() == String.class && !f.getName().equals("entryid")) {
                f.setAccessible(true);
                f.set(c, f.getName() + "-" + executionDateTime);
            }
        }
        c.setEmployeeId("101");
        c.setDate("3/5/2025");
        c.setExecutionDateTime(executionDateTime);
        c.set_issend(issend);
        c.setIsLive(isLive);
        c.setCallno(String.valueOf(db.getCallCount("3/5/2025") + 1));
        return c;
    }

    /** Every field read back equals the one saved; entryid is the row id. */
    private static void assertSame(CallJsonToSend saved, CallJsonToSend read) {
        JsonObject r = new Gson().toJsonTree(read).getAsJsonObject();
        assertTrue(r.remove("entryid").getAsInt() > 0);
        assertEquals(new Gson().toJsonTree(saved), r);
    }

    @Test
    public void offlineCallIsListedAndSyncedOnceThenKeptAsSynced() throws Exception {
        CallJsonToSend offline = call("UnSync Call", "03/05/2025 09:30:00", "0");
        db.addCallWithObject(offline);
        CallJsonToSend online = call("Sync Call", "03/05/2025 10:30:00", "1");
        db.addCallWithObject(online);
        assertEquals("2", online.getCallno());
        assertEquals(2, db.getCallCount("3/5/2025"));

        // the saved-calls list, all and by date, of this employee only
        List<CallJsonToSend> all = db.getAllCallsObjectForCache("101");
        assertEquals(2, all.size());
        assertSame(offline, all.get(0));
        assertSame(online, all.get(1));
        List<CallJsonToSend> byDate = db.getAllCallsObjectForCacheByDate("101", "3/5/2025");
        assertEquals(2, byDate.size());
        assertSame(offline, byDate.get(0));
        assertTrue(db.getAllCallsObjectForCacheByDate("101", "3/6/2025").isEmpty());
        assertTrue(db.getAllCallsObjectForCache("102").isEmpty());

        // the background sync picks up the offline call only, and marks it synced on "CallSaved,"
        List<CallJsonToSend> pending = db.getOnlyNotExecuteCallsBmcService();
        assertEquals(1, pending.size());
        assertSame(offline, pending.get(0));
        CallJsonToSend sent = pending.get(0);
        sent.set_issend("Sync Call");
        db.updateCallWithObject(sent, sent.getEntryid());
        assertTrue(db.getOnlyNotExecuteCallsBmcService().isEmpty());
        offline.set_issend("Sync Call");
        assertSame(offline, db.getAllCallsObjectForCache("101").get(0));

        // Saved Calls' "Error in Call": the row is deleted
        db.deleteCall(all.get(1).getEntryid());
        assertEquals(1, db.getAllCallsObjectForCache("101").size());
    }
}
