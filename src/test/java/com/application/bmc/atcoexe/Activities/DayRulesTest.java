package com.application.bmc.atcoexe.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.application.bmc.atcoexe.Activities.Attendance.Att_Model;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The day's checks: doctors called (DoctorCallHistory), activities (AttCallHistory, AttLog), sample stock. */
@RunWith(RobolectricTestRunner.class)
public class DayRulesTest {

    private final Database db = new Database(RuntimeEnvironment.getApplication()).open();

    @After
    public void close() {
        db.close();
    }

    @Test
    public void doctorCalledTodayIsFoundForThatDayOnly() {
        // a call stores (code, day, month, year) from "M/d/yyyy"; a second call is refused and Day View shows "Saved" on a hit
        db.insertDoctorForToday(201, 5, 3, 2025);
        assertEquals("201<5<3<2025~", db.checkDoctorForToday(201, 5, 3, 2025));
        assertEquals("", db.checkDoctorForToday(201, 6, 3, 2025));
        assertEquals("", db.checkDoctorForToday(202, 5, 3, 2025));
        db.insertDoctorForToday(202, 5, 3, 2025);
        assertEquals("5<3<2025~5<3<2025~", db.checkDoctorForToday(5, 3, 2025));
    }

    @Test
    public void activityHistoryGatesTheDay() {
        // an activity type done today (5 = leave) is refused again that day only
        db.insertCallHistoryForToday(101, 5, 5, 3, 2025, -1);
        assertEquals("101<5<3<2025<5~", db.checkCallHistoryForToday(101, 5, 3, 2025, 5));
        assertEquals("", db.checkCallHistoryForToday(101, 6, 3, 2025, 5));
        assertEquals("", db.checkCallHistoryForToday(102, 5, 3, 2025, 5));
        // SPM (11) started with no expense (-1) blocks calls until its end sets the expense id
        assertEquals("", db.checkCallHistoryForToday(101, 11, -1));
        db.insertCallHistoryForToday(101, 11, 5, 3, 2025, -1);
        assertEquals("101<5<3<2025<11~", db.checkCallHistoryForToday(101, 11, -1));
        db.updateCallHistoryForToday(101, 11, 5, 3, 2025, 2);
        assertEquals("", db.checkCallHistoryForToday(101, 11, -1));
        // a contact point counts per shift
        db.insertCallHistoryForTodayContact(101, 8, 5, 3, 2025, -1, "Morning");
        assertEquals("101<5<3<2025<8~Morning", db.checkCallHistoryForTodayContact(101, 5, 3, 2025, 8, "Morning"));
        assertEquals("", db.checkCallHistoryForTodayContact(101, 5, 3, 2025, 8, "Evening"));
    }

    @Test
    public void savedActivitiesAndTheOpenSpm() {
        // a contact point (DayView's addAtt) and an SPM start saved offline (addAttendance)
        db.addAtt(new Att_Model("101", "Contact Point", "8", "03/05/2025 09:00:00", "UnExecuted", "31.55", "74.36",
                "note", "5", "3", "2025", "Morning", "true"));
        Att_Model spm = new Att_Model();
        spm.setEmpid("101");
        spm.setType("SPM");
        spm.setTypeid("11");
        spm.setSt("03/05/2025 10:00:00");
        spm.setLat("31.55");
        spm.setLng("74.36");
        spm.setStatus("UnExecuted");
        spm.setDescription("meeting");
        spm.setExpenseActivityTypeId("-1");
        spm.setEt("");
        spm.setDay("5");
        spm.setMonth("3");
        spm.setYear("2025");
        db.addAttendance(spm);

        // Saved Activities' list
        List<Att_Model> all = db.getAllAtt();
        assertEquals(2, all.size());
        Att_Model cp = all.get(0), open = all.get(1);
        assertEquals(Arrays.asList("101", "03/05/2025 09:00:00", "Contact Point", "8", "31.55", "74.36", "UnExecuted", "note", "5", "3", "2025", "Morning", "true"),
                Arrays.asList(cp.getEmpid(), cp.getSt(), cp.getType(), cp.getTypeid(), cp.getLat(), cp.getLng(), cp.getStatus(),
                        cp.getDescription(), cp.getDay(), cp.getMonth(), cp.getYear(), cp.getVisitShift(), cp.getIsSim()));
        assertEquals(Arrays.asList("11", "-1", "", "UnExecuted"),
                Arrays.asList(open.getTypeid(), open.getExpenseActivityTypeId(), open.getEt(), open.getStatus()));

        // the open SPM is found (and only it); its end closes it
        List<Att_Model> found = db.checkAttendanceForToday("", -1, 11);
        assertEquals(1, found.size());
        assertEquals(open.getId(), found.get(0).getId());
        assertTrue(db.checkAttendanceForToday("", -1, 8).isEmpty());
        spm.setEt("03/05/2025 12:00:00");
        spm.setStatus("Executed");
        db.updateAttendance(spm, String.valueOf(open.getId()));
        assertTrue(db.checkAttendanceForToday("", -1, 11).isEmpty());
        assertEquals("Executed", db.getAllAtt().get(1).getStatus());
    }

    @Test
    public void sampleStockAndPerDoctorUse() {
        // the start loads the month's stock (issued, balance) per SKU and type; a call reads the balance
        db.addQty(11, "Cardiomax 10mg", 3, 2025, 120, 100, "S");
        db.addQty(31, "Pen", 3, 2025, 10, 10, "G");
        assertEquals("100~", db.getQuantity(11, "Cardiomax 10mg", 3, 2025, "S"));
        assertEquals("", db.getQuantity(11, "Cardiomax 10mg", 4, 2025, "S"));
        assertEquals("", db.getQuantity(31, "Pen", 3, 2025, "S"));

        // a doctor's first sample of the month gets a row at 0, then Frag_Planned.setData books 4
        String doctor = "201-Dr Ahmed Khan";
        assertEquals("", db.getQuantityForDoctor(201, doctor, 11, "Cardiomax 10mg", 3, 2025, "S"));
        db.insertQuantityForDoctor(201, doctor, 11, "Cardiomax 10mg", 3, 2025, "S");
        assertEquals("0~", db.getQuantityForDoctor(201, doctor, 11, "Cardiomax 10mg", 3, 2025, "S"));
        db.updateQuantity(11, "Cardiomax 10mg", 3, 2025, "S", 100 - 4);
        db.updateQuantityForDoctor(201, doctor, 11, "Cardiomax 10mg", 3, 2025, "S", 0 + 4);
        assertEquals("96~", db.getQuantity(11, "Cardiomax 10mg", 3, 2025, "S"));
        assertEquals("4~", db.getQuantityForDoctor(201, doctor, 11, "Cardiomax 10mg", 3, 2025, "S"));
        assertEquals("", db.getQuantityForDoctor(202, "202-Dr Sara Malik", 11, "Cardiomax 10mg", 3, 2025, "S"));

        // the start's per-doctor history is read the same way; Sample Details shows issued and balance
        db.addDoctorSGHistory(202, "202-Dr Sara Malik", 3, 2025, 7, 11, "Cardiomax 10mg", "S");
        assertEquals("7~", db.getQuantityForDoctor(202, "202-Dr Sara Malik", 11, "Cardiomax 10mg", 3, 2025, "S"));
        assertEquals(Arrays.asList(Arrays.asList("11", "Cardiomax 10mg", "3", "2025", "S", "120", "96")),
                db.getSampleQuantity(11, "Cardiomax 10mg", 3, 2025, "S"));
    }
}
