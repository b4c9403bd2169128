/*
 * Downloads the master-data bundle from a company server, loads each node into the Database
 * through its bulk loader, and reads the rows back through the queries the screens use. bundle()
 * parses the XML reply into a map from node name to JSON array. The first test feeds those arrays
 * to the loaders and checks sample rows, including that a bad element rolls its array back. The
 * second test checks that ClearDb empties the master tables but keeps saved calls, and that the
 * tables take rows again afterwards.
 */
package com.application.bmc.atcoexe.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;

import companyserver.CompanyServer;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** The master-data bundle's nodes (at start and on refresh) loaded by the bulk loaders and read by the screens; ClearDb. */
@RunWith(RobolectricTestRunner.class)
public class MasterDataTest {

    /**
     * Opened for each test instance and closed after each test.
     */
    private final Database db = new Database(RuntimeEnvironment.getApplication()).open();

    @After
    public void close() {
        db.close();
    }

    /** The children of <Data> in the DownloadFileformio reply, each node's text a JSON array, as Splash reads them. */
    private static Map<String, JSONArray> bundle(Calendar day) throws Exception {
        // The method starts its own server and stops it in finally, even when the download or
        // parse throws.
        CompanyServer server = CompanyServer.start(0);
        try {
            // The date part uses MM-dd-yyyy, with leading zeros.
            String url = server.url() + "MobileService.svc/DownloadFileformio/101/03001234567/"
                    + new SimpleDateFormat("MM-dd-yyyy").format(day.getTime());
            // Only the first <Data> element is read, and each of its children becomes one map
            // entry.
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new URL(url).openStream())
                    .getElementsByTagName("Data").item(0).getChildNodes();
            Map<String, JSONArray> bundle = new HashMap<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                // The key is the element name and the value is the element's first child text
                // parsed as a JSON array, so a node whose text is not an array makes bundle throw.
                bundle.put(node.getNodeName(), new JSONArray(node.getChildNodes().item(0).getNodeValue()));
            }
            return bundle;
        } finally {
            server.stop();
        }
    }

    @Test
    public void bundleLoadsIntoTheTablesTheScreensRead() throws Exception {
        Calendar now = Calendar.getInstance();
        Map<String, JSONArray> b = bundle(now);
        // The GetAllDoctors array feeds both the doctor table and the last-visit history, just as
        // GetAttendancetype below feeds both attendance activities and activity relations.
        db.insertDoctorsOfEmployeeBulk(b.get("GetAllDoctors"));
        db.insertDoctorLastVisitHistoryBulk(b.get("GetAllDoctors"));
        db.insertProductsSKUBulk(b.get("GetAllProducts"));
        db.insertCitiesBulk(b.get("GetCity"));
        db.insertCallReasonBulk(b.get("GetCallReason"));
        db.insertDocSpecialityBulk(b.get("getSpeciality"));
        db.insertDocQualificationBulk(b.get("getQualification"));
        db.insertAllBricksBulk(b.get("GetAllBricks"));
        db.insertActivitiesBulk(b.get("GetCallExecutionActivities"));
        db.insertAttendanceActivitiesBulk(b.get("GetAttendancetype"));
        db.insertActivityRelationsBulk(b.get("GetAttendancetype"));
        db.insertExpenseActivitiesBulk(b.get("getExpenseActivity"));

        // this month's doctors, sorted by name, with brick, distributor and city
        List<List<String>> doctors = db.getAllDoctorsOfEmployee(String.valueOf(now.get(Calendar.MONTH) + 1),
                String.valueOf(now.get(Calendar.YEAR)));
        // Calendar months start at 0, so the query gets MONTH + 1; four doctors fall in this
        // month.
        assertEquals(4, doctors.size());
        // The first row by name runs id, name, a second code, address, type, speciality, latitude,
        // longitude, phone and zone, followed by the brick, distributor and city fields.
        assertEquals(Arrays.asList("201", "Dr Ahmed Khan", "5001", "12 Mall Road", "Doctor", "Cardiology", "31.5546", "74.3572",
                "03011111111", "North Zone", "1", "Gulberg", "1", "1", "City Pharma Distributors", "1", "1", "Lahore", "IMS Gulberg"),
                doctors.get(0));
        assertEquals("Lahore", db.getAllDoctorsOfEmployeeLocation(String.valueOf(now.get(Calendar.MONTH) + 1),
                String.valueOf(now.get(Calendar.YEAR))).get(0).getDoctorCity());
        // The lookup by doc id takes "5001", the third column, not the "201" at index 0.
        assertEquals("Dr Ahmed Khan", db.getAllDoctorsOfEmployeeByObjectByDocID("5001").getDocname());
        // Doctor 201 has no visit history in the bundle.
        assertTrue(db.getDocLastVisits("201").isEmpty());

        // products (for DctId "0") and their SKUs
        assertEquals(Arrays.asList(Arrays.asList("1", "0", "Cardiomax"), Arrays.asList("2", "0", "Glucofix")), db.getProductDoctors("0"));
        // The SKUs of product 1, each row giving product id, SKU id and name.
        assertEquals(Arrays.asList(Arrays.asList("1", "11", "Cardiomax 10mg"), Arrays.asList("1", "12", "Cardiomax 20mg")),
                db.getProductsSku("1"));

        // doctor-form pick lists, call reasons and activities
        assertEquals(Arrays.asList(Arrays.asList("1", "Lahore")), db.getAllCitiesById("1"));
        assertEquals(Arrays.asList("1", "Doctor busy"), db.getAllCallReason().get(0));
        assertEquals("Cardiology", db.getDocSpeciality().get(0).getSpecialityName());
        assertEquals("MBBS", db.getDocQualification().get(0).getQulificationName());
        assertEquals("Gulberg", db.getAllBricksByDistributorID("1").get(0).getBrickName());
        assertEquals(Arrays.asList("1", "Doctor Visit", "0", "1", "1", "0"), db.getActivities().get(0));

        // attendance types; an SPM's expense choices as AttendanceActivity reads them (name at 1, id at 2)
        assertEquals(Arrays.asList("11", "SPM", "1"), db.getAttendanceActivities().get(4));
        // Relations for attendance type "11", the one named SPM at index 4 above.
        List<ArrayList<String>> spm = db.getActivityRelations("11");
        assertEquals(2, spm.size());
        // subList(1, 3) takes indexes 1 and 2: the name and the id.
        assertEquals(Arrays.asList("Outback", "2"), spm.get(0).subList(1, 3));
        assertEquals("Outback", db.getExpenseActivityData().get(1).getActivityName());

        // a malformed element rolls its whole array back
        db.dumpCities();
        // The second element lacks City; its failure keeps even the valid first row out of the
        // table.
        db.insertCitiesBulk(new JSONArray("[{\"ID\":\"1\",\"City\":\"Lahore\"},{\"ID\":\"2\"}]"));
        assertTrue(db.getAllCities().isEmpty());
    }

    @Test
    public void clearDbEmptiesMasterDataButKeepsSavedCalls() {
        // Seeds one unsent call, one city and one quantity row, so ClearDb's effect on each kind
        // can be seen.
        CallJsonToSend call = new CallJsonToSend();
        call.setEmployeeId("101");
        call.set_issend("UnSync Call");
        db.addCallWithObject(call);
        db.insertCities("1", "Lahore");
        db.addQty(11, "Cardiomax 10mg", 3, 2025, 120, 100, "S");

        db.ClearDb(RuntimeEnvironment.getApplication());

        assertTrue(db.getAllCities().isEmpty());
        // getQuantity answers "" when no row matches.
        assertEquals("", db.getQuantity(11, "Cardiomax 10mg", 3, 2025, "S"));
        assertEquals(1, db.getAllCallsObjectForCache("101").size());
        // The cleared table still takes new rows.
        db.insertCities("2", "Islamabad");
        assertEquals(1, db.getAllCities().size());
    }
}
