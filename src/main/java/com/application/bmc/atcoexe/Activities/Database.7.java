package com.application.bmc.atcoexe.Activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.application.bmc.atcoexe.Activities.Attendance.Att_Model;
import com.application.bmc.atcoexe.Models.ActivityData_Model;
import com.application.bmc.atcoexe.Models.AllBricks;
import com.application.bmc.atcoexe.Models.AllDistributor;
import com.application.bmc.atcoexe.Models.ExpenseDetails;
import com.application.bmc.atcoexe.Models.PreDaysExpenseModel;
import com.application.bmc.atcoexe.SyncImages.beans.SyncImages;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Database {
    private SQLiteDatabase db;



    public void dumpActivityStatus() {
        // Dropping and recreating discards all rows and recreates the schema, so a column added
        // here is present even on existing installs. The table name keeps its spelling
        // "ActivityStaus", which every other access must match.
        db.execSQL("DROP TABLE IF EXISTS ActivityStaus");
        db.execSQL("CREATE TABLE ActivityStaus(id INTEGER PRIMARY KEY AUTOINCREMENT, EmployeeId TEXT, MobileDatetime TEXT, ServerDateTime TEXT, MacAddress TEXT, Latitude TEXT, Longitude TEXT, ActivityStatus TEXT );");
    }




    public void insertDummyImgExp(String empid,String imgname, String imgpath,String isnew,String tagcount) {
        ContentValues val = new ContentValues();
        val.put("EmployeeId", empid);
        val.put("ImageName", imgname);
        val.put("ImagePath", imgpath);
        val.put("isNew", isnew);
        val.put("TagCount", tagcount);
        db.insert("DocImagesExpense", null, val);
    }


    /**
     * Both EmployeeId and ImageName must match. Rows of the same employee with other names are
     * kept.
     */
    public void deleteDummyImgExp(String empid,String imgname) {
        db.delete("DocImagesExpense", " EmployeeId=? AND ImageName=?",new String [] {empid,imgname});
    }
    public List<SyncImages> getDummyImgExp(String empid) {
        List<SyncImages> lstPendingImg = new ArrayList<>();
        Cursor cursor = db.query("DocImagesExpense", null, " EmployeeId=?",
                new String [] {empid}, null, null, null);
        // An empty result returns an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                SyncImages img = new SyncImages(cursor.getString(1),
                        cursor.getString(3),cursor.getString(3),
                        cursor.getString(4));
                lstPendingImg.add( img );
            } while (cursor.moveToNext());
        }
        return lstPendingImg;
    }


    public String deleteDummyImgFromSyncExp(String empid,String docid,String capturedate)
            throws SQLException {

        // Removes every DocImagesExpense row of the employee and always returns null.
        db.delete("DocImagesExpense", "EmployeeId=? ", new String[]{empid});
        return null;
    }


    public String deleteDummyImgAllExp(String empid)
            throws SQLException {

        // Always returns null. An employee with no rows leaves the table unchanged.
        db.delete("DocImagesExpense", "EmployeeId=?", new String[]{empid});
        return null;
    }

    public void insertActivityData(String employeeId, String latitude, String longitude, String distance, String isMock, String RunningApplicationPackages, String activityStatus, String activityType, String totalDistance, String AppVersion, String ExecutionDateTime, String Date) {
        ContentValues val = new ContentValues();
        val.put("EmployeeId", employeeId);
        val.put("Latitude", latitude);
        val.put("Longitude", longitude);
        val.put("Distance", distance);
        val.put("isMock", isMock);
        val.put("RunningApplicationPackages", RunningApplicationPackages);
        val.put("ActivityStatus", activityStatus);
        val.put("ActivityType", activityType);
        val.put("TotalDistance", totalDistance);
        val.put("AppVersion", AppVersion);
        val.put("ExecutionDateTime", ExecutionDateTime);
        val.put("Date", Date);
        db.insert("ActivityData" , null, val);
    }

    /**
     * The argument is bound to EmployeeId, so rows are filtered by that column. Any exception
     * yields the rows read so far, or an empty list.
     */
    public ArrayList<ActivityData_Model> getActivityData(String ExecutionDateTime) {
        ArrayList<ActivityData_Model> lstPendingImg = new ArrayList<>();
        try {
            Cursor cursor = db.query("ActivityData", null, "EmployeeId = ?",
                    new String[]{ExecutionDateTime}, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    ActivityData_Model activityData = new ActivityData_Model();
                    // Cursor indexes follow the column order of the ActivityData table, with index
                    // 0 as its id. Reordering that table's columns shifts every setter below.
                    activityData.setEmployeeId(cursor.getString(1));
                    activityData.setLatitude(cursor.getString(2));
                    activityData.setLongitude(cursor.getString(3));
                    activityData.setDistance(cursor.getString(4));
                    activityData.setIsMock(cursor.getString(5));
                    activityData.setRunningApplicationPackages(cursor.getString(6));
                    activityData.setActivityStatus(cursor.getString(7));
                    activityData.setActivityType(cursor.getString(8));
                    activityData.setTotalDistance(cursor.getString(9));
                    activityData.setAppVersion(cursor.getString(10));
                    activityData.setExecutionDateTime(cursor.getString(11));
                    activityData.setDate(cursor.getString(12));

                    lstPendingImg.add(activityData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstPendingImg;
    }
    public void insertAllDistributor(AllDistributor allDistributor) {
        ContentValues val = new ContentValues();
        val.put("DistributorID", allDistributor.getDistributorID());
        val.put("DistributorCode", allDistributor.getDistributorCode());
        val.put("DistributorName", allDistributor.getDistributorName());
        db.insert("GetAllDistributor" , null, val);
    }

    /**
     * Insert multiple Distributors in a single transaction
     */
    public void insertAllDistributorsBulk(JSONArray jsonArray) {
        // All inserts share one transaction. A missing key makes getString throw JSONException,
        // setTransactionSuccessful is skipped, and endTransaction discards every row inserted so
        // far. The exception is swallowed, so the caller cannot tell whether the data was stored.
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ContentValues val = new ContentValues();
                val.put("DistributorID", jsonObject.getString("DistributorID"));
                val.put("DistributorCode", jsonObject.getString("DistributorCode"));
                val.put("DistributorName", jsonObject.getString("DistributorName"));
                // SQLiteDatabase.insert returns -1 on a constraint or column error instead of
                // throwing, so such a row is silently skipped and the transaction still commits.
                db.insert("GetAllDistributor", null, val);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<AllDistributor> getAllDistributor() {
        ArrayList<AllDistributor> lstPendingImg = new ArrayList<>();
        try {
            Cursor cursor = db.query("GetAllDistributor", null, null,
                    null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    AllDistributor activityData = new AllDistributor();
                    // Indexes 1 to 3 follow the GetAllDistributor CREATE statement in
                    // deleteAllDistributor.
                    activityData.setDistributorID(cursor.getString(1));
                    activityData.setDistributorCode(cursor.getString(2));
                    activityData.setDistributorName(cursor.getString(3));

                    lstPendingImg.add(activityData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstPendingImg;
    }

    public void deleteAllDistributor() {
        // Empties the table by recreating it; the bulk insert relies on this running first to
        // avoid duplicate distributors.
        db.execSQL("DROP TABLE IF EXISTS GetAllDistributor");
        db.execSQL("CREATE TABLE GetAllDistributor(id INTEGER PRIMARY KEY AUTOINCREMENT, DistributorID TEXT ,DistributorCode TEXT ,DistributorName TEXT);");
    }



    public void insertAllBricks(AllBricks activityData) {
        ContentValues val = new ContentValues();
        val.put("BricksID", activityData.getBricksID());
        val.put("BrickCode", activityData.getBrickCode());
        val.put("BrickName", activityData.getBrickName());
        val.put("DistributorID", activityData.getDistributorID());
        val.put("CityID", activityData.getCityID());
        db.insert("GetAllBricks" , null, val);
    }

    /**
     * Insert multiple Bricks in a single transaction
     */
    public void insertAllBricksBulk(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ContentValues val = new ContentValues();
                val.put("BricksID", jsonObject.getString("BricksID"));
                val.put("BrickCode", jsonObject.getString("BrickCode"));
                val.put("BrickName", jsonObject.getString("BrickName"));
                val.put("DistributorID", jsonObject.getString("DistributorID"));
                val.put("CityID", jsonObject.getString("CityID"));
                db.insert("GetAllBricks", null, val);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A null distributorID cannot be bound as a selection argument. The resulting exception is
     * caught here, and an empty list is returned.
     */
    public ArrayList<AllBricks> getAllBricksByDistributorID(String distributorID) {
        ArrayList<AllBricks> lstPendingImg = new ArrayList<>();
        try {
            Cursor cursor = db.query("GetAllBricks", null, "DistributorID = ?",
                    new String[]{distributorID}, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    AllBricks activityData = new AllBricks();
                    // Indexes 1 to 5 match the column order in the GetAllBricks CREATE statement
                    // in deleteAllBricks. Both places must change together.
                    activityData.setBricksID(cursor.getString(1));
                    activityData.setBrickCode(cursor.getString(2));
                    activityData.setBrickName(cursor.getString(3));
                    activityData.setDistributorID(cursor.getString(4));
                    activityData.setCityID(cursor.getString(5));

                    lstPendingImg.add(activityData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstPendingImg;
    }

    public void deleteAllBricks() {
        // Same recreate-to-clear pattern as deleteAllDistributor. Column order fixes the cursor
        // indexes in getAllBricksByDistributorID.
        db.execSQL("DROP TABLE IF EXISTS GetAllBricks");
        db.execSQL("CREATE TABLE GetAllBricks(id INTEGER PRIMARY KEY AUTOINCREMENT, BricksID TEXT ,BrickCode TEXT ,BrickName TEXT ,DistributorID TEXT ,CityID TEXT);");
    }

    public void insertActivities(String activityID, String activityName, String preferredTime, String productAndOtherDetailsSelection, String doctorSelection, String defaultDoctor){
        ContentValues val = new ContentValues();
        // The key must keep the column's spelling "acitivityId" from the CREATE statement in
        // dumpActivities. A key naming a column that does not exist makes insert return -1 without
        // throwing.
        val.put("acitivityId", activityID);
        val.put("activityName", activityName);
        val.put("preferredTime", preferredTime);
        val.put("productAndOtherDetailsSelection", productAndOtherDetailsSelection);
        val.put("doctorSelection", doctorSelection);
        val.put("defaultDoctor", defaultDoctor);
        db.insert("GetActivities" , null, val);
    }

    /**
     * Insert multiple Activities in a single transaction
     */
    public void insertActivitiesBulk(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ContentValues val = new ContentValues();
                val.put("acitivityId", jsonObject.getString("ActivityID"));
                val.put("activityName", jsonObject.getString("ActivityName"));
                val.put("preferredTime", jsonObject.getString("PreferredTime"));
                val.put("productAndOtherDetailsSelection", jsonObject.getString("ProductAndOtherDetailsSelection"));
                val.put("doctorSelection", jsonObject.getString("DoctorSelection"));
                val.put("defaultDoctor", jsonObject.getString("DefaultDoctor"));
                db.insert("GetActivities", null, val);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Unlike the model-returning getters, this has no try/catch, so a missing table propagates as
     * an exception to the caller.
     */
    public ArrayList<ArrayList<String>> getActivities(){
        ArrayList<ArrayList<String>> arr = new ArrayList<>();
        Cursor c = null;
        c = db.query("GetActivities",
                null, null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                ArrayList<String> line = new ArrayList<>();
                // Each line holds acitivityId, activityName, preferredTime,
                // productAndOtherDetailsSelection, doctorSelection and defaultDoctor, in that
                // order. Callers index into it by position.
                line.add(c.getString(1));
                line.add(c.getString(2));
                line.add(c.getString(3));
                line.add(c.getString(4));
                line.add(c.getString(5));
                line.add(c.getString(6));
                arr.add(line);
            } while (c.moveToNext());
        }
        return arr;
    }

    public void dumpActivities() {
        db.execSQL("DROP TABLE IF EXISTS GetActivities");
        // Column order here defines the positions read in getActivities.
        db.execSQL("CREATE TABLE GetActivities(id INTEGER PRIMARY KEY AUTOINCREMENT, acitivityId TEXT, activityName TEXT, preferredTime TEXT,productAndOtherDetailsSelection TEXT,doctorSelection TEXT,defaultDoctor TEXT );");
    }


    public void dumpAttendanceActivities() {
        db.execSQL("DROP TABLE IF EXISTS GetAttendanceActivities");
        // Column order defines the three positions returned by getAttendanceActivities.
        db.execSQL("CREATE TABLE GetAttendanceActivities(id INTEGER PRIMARY KEY AUTOINCREMENT, activityId TEXT,activityName TEXT,getLocation TEXT );");
    }

    public void insertAttendanceActivities(String activityID, String activityName, String getLocation){
        ContentValues val = new ContentValues();
        val.put("activityId", activityID);
        val.put("activityName", activityName);
        val.put("getLocation", getLocation);
        db.insert("GetAttendanceActivities" , null, val);
    }

    /**
     * Insert multiple Attendance Activities in a single transaction
     */
    public void insertAttendanceActivitiesBulk(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String Activity = jsonObject.getString("Activity");
                // Each outer object holds its own array under "Activity", parsed separately. Every
                // inner item becomes one row, flattening all groups into a single table.
                JSONArray ActivityArray = new JSONArray(Activity);

                for (int i1 = 0; i1 < ActivityArray.length(); i1++) {
                    JSONObject jsonObject1 = ActivityArray.getJSONObject(i1);
                    ContentValues val = new ContentValues();
                    val.put("activityId", jsonObject1.getString("ID"));
                    val.put("activityName", jsonObject1.getString("ActivityName"));
                    val.put("getLocation", jsonObject1.getString("GetLocation"));
                    db.insert("GetAttendanceActivities", null, val);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<ArrayList<String>> getAttendanceActivities(){
        ArrayList<ArrayList<String>> arr = new ArrayList<>();
        Cursor c = null;
        c = db.query("GetAttendanceActivities",
                null, null, null, null, null, null,null);
        if (c.moveToFirst()) {
            do {
                ArrayList<String> line = new ArrayList<>();
                line.add(c.getString(1));
                line.add(c.getString(2));
                line.add(c.getString(3));
                arr.add(line);
            } while (c.moveToNext());
        }
        return arr;
    }

    public void dumpActivitiesRelations() {
        db.execSQL("DROP TABLE IF EXISTS GetAttendanceActivityRelations");
        // Column order defines the five positions returned by getActivityRelations.
        db.execSQL("CREATE TABLE GetAttendanceActivityRelations(id INTEGER PRIMARY KEY AUTOINCREMENT, activityRelationsId TEXT,ExpenseActivityId TEXT,ExpenseActivityName TEXT,isExpenseAllow TEXT ,islongdate TEXT );");
    }

    public void insertActivityRelations(String activityID, String expenseActivityId, String expenseActivityName, String isExpenseAllow, String islongdate){
        ContentValues val = new ContentValues();
        val.put("activityRelationsId", activityID);
        val.put("ExpenseActivityId", expenseActivityId);
        val.put("ExpenseActivityName", expenseActivityName);
        val.put("isExpenseAllow", isExpenseAllow);
        val.put("islongdate", islongdate);
        db.insert("GetAttendanceActivityRelations" , null, val);
    }

    /**
     * Insert multiple Activity Relations in a single transaction
     */
    public void insertActivityRelationsBulk(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Like the attendance activities, relations are nested one JSON string deep per
                // outer object and flattened into one table.
                String ActivityRelationsData = jsonObject.getString("ActivityRelations");
                JSONArray ActivityRelationsArray = new JSONArray(ActivityRelationsData);

                for (int i1 = 0; i1 < ActivityRelationsArray.length(); i1++) {
                    JSONObject jsonObject1 = ActivityRelationsArray.getJSONObject(i1);
                    ContentValues val = new ContentValues();
                    val.put("activityRelationsId", jsonObject1.getString("ID"));
                    val.put("ExpenseActivityId", jsonObject1.getString("ExpenseActivityName"));
                    val.put("ExpenseActivityName", jsonObject1.getString("ExpenseActivityId"));
                    val.put("isExpenseAllow", jsonObject1.getString("isExpenseAllow"));
                    val.put("islongdate", jsonObject1.getString("islongdate"));
                    db.insert("GetAttendanceActivityRelations", null, val);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<ArrayList<String>> getActivityRelations(String activityID){
        ArrayList<ArrayList<String>> arr = new ArrayList<>();
        Cursor c = null;
        // isExpenseAllow is a TEXT column, so SQLite compares it as text against 1. Only rows
        // stored as "1" are returned; values such as "true" or "01" are excluded.
        c = db.query("GetAttendanceActivityRelations",
                null, "activityRelationsId = ?  AND isExpenseAllow = 1  ",
                new String[]{activityID}, null, null, null);
        if (c.moveToFirst()) {
            do {
                ArrayList<String> line = new ArrayList<>();
                // Index 0 is the autoincrement id, so reading starts at 1. Each line holds
                // activityRelationsId, ExpenseActivityId, ExpenseActivityName, isExpenseAllow and
                // islongdate, in table order.
                line.add(c.getString(1));
                line.add(c.getString(2));
                line.add(c.getString(3));
                line.add(c.getString(4));
                line.add(c.getString(5));
                arr.add(line);
            } while (c.moveToNext());
        }
        return arr;
    }


    /**
     * Rows are only appended here. Calling this twice without recreating PreDaysExpense stores
     * each visit twice.
     */
    public void insertPredaysExpense(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String PreDayCallData = jsonObject.getString("PreDayCallData");
                String CurrentDayExpense = jsonObject.getString("CurrentDayExpense");
                String PreviousDayExpense = jsonObject.getString("PreviousDayExpense");

                // An entry with an empty PreDayCallData adds no rows. The two day-expense totals
                // are copied onto every visit row of that entry.
                if (!PreDayCallData.equals(""))
                {
                    JSONArray ActivityRelationsArray = new JSONArray(PreDayCallData);

                    for (int i1 = 0; i1 < ActivityRelationsArray.length(); i1++) {
                        JSONObject jsonObject1 = ActivityRelationsArray.getJSONObject(i1);
                        ContentValues val = new ContentValues();
                        val.put("VisitDateTime", jsonObject1.getString("VisitDateTime"));
                        val.put("DoctorId", jsonObject1.getString("DoctorId"));
                        val.put("DoctorName", jsonObject1.getString("DoctorName"));
                        val.put("RangeStatus", jsonObject1.getString("RangeStatus"));
                        val.put("CurrentDayExpense", CurrentDayExpense);
                        val.put("PreviousDayExpense", PreviousDayExpense);
                        val.put("DocCityId", jsonObject1.getString("DoctorCityId"));
                        db.insert("PreDaysExpense", null, val);
                    }
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Indexes 1 to 7 follow the insert order of PreDaysExpense columns in insertPredaysExpense.
     * Any exception yields the rows read so far.
     */
    public ArrayList<PreDaysExpenseModel> getPredaysExpense() {
        ArrayList<PreDaysExpenseModel> lstPendingImg = new ArrayList<>();
        try {
            Cursor cursor = db.query("PreDaysExpense", null, null,
                    null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    PreDaysExpenseModel activityData = new PreDaysExpenseModel();
                    activityData.setVisitDateTime(cursor.getString(1));
                    activityData.setDoctorId(cursor.getString(2));
                    activityData.setDoctorName(cursor.getString(3));
                    activityData.setRangeStatus(cursor.getString(4));
                    activityData.setCurrentDayExpense(cursor.getString(5));
                    activityData.setPreviousDayExpense(cursor.getString(6));
                    activityData.setDocCityId(cursor.getString(7));

                    lstPendingImg.add(activityData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstPendingImg;
    }



    /**
     * Insert multiple Expense Details in a single transaction
     */
    public void insertExpenseDetailBulk(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // ExpenseData, OverallOutback and StartedSPM arrive as strings that themselves
                // hold JSON. They are parsed a second time after every backslash is removed.
                String ExpenseData = jsonObject.getString("ExpenseData");
                String OverallOutback = jsonObject.getString("OverallOutback");
                OverallOutback = OverallOutback.replace("\\", "");

                String StartedSPM = jsonObject.getString("StartedSPM");
                StartedSPM = StartedSPM.replace("\\", "");
                ExpenseData = ExpenseData.replace("\\", "");
                JSONArray ExpenseDataArray = new JSONArray(ExpenseData);
                JSONArray StartedSPMArray = new JSONArray(StartedSPM);

                for (int i1 = 0; i1 < ExpenseDataArray.length(); i1++) {
                    JSONObject jsonObject1 = ExpenseDataArray.getJSONObject(i1);
                    ContentValues val = new ContentValues();
                    // Dates is trimmed on insert, so updateExpenseDetail only matches when its
                    // argument has no surrounding whitespace.
                    val.put("Dates", jsonObject1.getString("Dates").trim());
                    val.put("Outback", jsonObject1.getString("Outback"));
                    val.put("NightStay", jsonObject1.getString("NightStay"));
                    // The same OverallOutback value is copied onto every expense row from this
                    // entry.
                    val.put("OverallOutback", OverallOutback);
                    db.insert("GetExpenseDetail", null, val);
                }

                for (int j= 0; j < StartedSPMArray.length(); j++) {
                    JSONObject jsonObject1 = StartedSPMArray.getJSONObject(j);

                    // Normalises StartDateTime to the fixed MM/dd/yyyy HH:mm:ss form, so the split
                    // below yields [MM, dd, yyyy] at indexes 0, 1 and 2. If parsing fails,
                    // startdateset stays empty.
                    DateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    String startdateset = "";

                    try {
                        String outputText = inputFormat.format(inputFormat.parse(jsonObject1.getString("StartDateTime")));
                        startdateset = outputText;

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // With an empty startdateset, splitdate1 has a single element, so reading
                    // index 1 throws. The outer catch then rolls back every row of this batch, not
                    // just this entry.
                    String[] splitdate = startdateset.toString().split(" ");
                    String[] splitdate1 = splitdate[0].split("/");

                    Att_Model model = new Att_Model();
                    model.setTypeid(jsonObject1.getString("ID"));
                    model.setSt(startdateset);
                    model.setLat("");
                    model.setLng("");
                    model.setDescription(jsonObject1.getString("StartDescription"));
                    model.setEmpid(jsonObject1.getString("Employeeid"));
                    model.setExpenseActivityTypeId(jsonObject1.getString("ExpenseActivityID"));
                    model.setEt("");
                    model.setStatus("UnExecuted");
                    // Day is index 1 and month is index 0 because the format is month-first. For
                    // MM/dd/yyyy, day=dd, month=MM and year=yyyy.
                    model.setDay(splitdate1[1]);
                    model.setMonth(splitdate1[0]);
                    model.setYear(splitdate1[2]);
                    model.setType(jsonObject1.getString("ActivityName"));

                    // Integer.parseInt throws NumberFormatException on a non-numeric ID, which
                    // also aborts and rolls back the whole batch.
                    List<Att_Model> lstGetAttData = checkAttendanceForToday("",-1,Integer.parseInt(jsonObject1.getString("ID")));

                    // only add the attendance once per started activity
                    if (lstGetAttData.size() == 0)
                    {
                        addAttendance(model);

                        //add call history
                        insertCallHistoryForToday(Integer.valueOf(jsonObject1.getString("Employeeid")),
                                Integer.valueOf(jsonObject1.getString("ID")),
                                Integer.valueOf(splitdate1[1]),
                                Integer.valueOf(splitdate1[0]),
                                Integer.valueOf(splitdate1[2]),
                                Integer.valueOf(jsonObject1.getString("ExpenseActivityID")));
                    }
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * All stored rows are returned regardless of date; any exception yields the rows read so far.
     */
    public ArrayList<ExpenseDetails> getAllExpenseDetail(String json) {
        ArrayList<ExpenseDetails> lstExpenseDetails = new ArrayList<>();
        try {
            Cursor cursor = db.query("GetExpenseDetail", null, null,
                    null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    ExpenseDetails expenseDetails = new ExpenseDetails();
                    expenseDetails.setDates(cursor.getString(1));
                    expenseDetails.setOutback(cursor.getString(2));
                    expenseDetails.setNightStay(cursor.getString(3));
                    expenseDetails.setOverallOutback(cursor.getString(4));


                    lstExpenseDetails.add(expenseDetails);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstExpenseDetails;
    }

    public void deleteAllExpenseDetail() {
        db.execSQL("DROP TABLE IF EXISTS GetExpenseDetail");
        // Column order matches the indexes 1 to 4 read in getAllExpenseDetail.
        db.execSQL("CREATE TABLE GetExpenseDetail(id INTEGER PRIMARY KEY AUTOINCREMENT, Dates TEXT,Outback TEXT,NightStay TEXT,OverallOutback TEXT );");
    }


    /**
     * Sets Outback to "1" on every row whose Dates equals the argument exactly. If no row matches,
     * nothing changes.
     */
    public void updateExpenseDetail(String Dates) {
        String[] args = {Dates};
        ContentValues cv = new ContentValues();
        cv.put("Outback", "1");
        db.update("GetExpenseDetail", cv, "Dates = ? ", args);
    }
}
