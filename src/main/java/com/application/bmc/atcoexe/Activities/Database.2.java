package com.application.bmc.atcoexe.Activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.application.bmc.atcoexe.Activities.Attendance.Att_Model;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Models.Calls;
import com.application.bmc.atcoexe.Models.CallsBmcServices;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes the CallLogs and AttLog tables through one SQLiteDatabase handle. Most readers
 * fetch every column and pick fields by position, so the column order of each table is part of
 * this class's contract.
 */
public class Database {

    /**
     * Every method uses this handle without a null check, so it must be set to an open database
     * before any method is called.
     */
    private SQLiteDatabase db;

    public void addCallWithObject(CallJsonToSend c) {
        ContentValues valuesCalls = new ContentValues();
        valuesCalls.put("isPlanned", c.getIsPlanned());
        valuesCalls.put("date", c.getDate());
        valuesCalls.put("startTime", c.getStartTime());
        valuesCalls.put("docDetail", c.getDocDetail());
        valuesCalls.put("endTime", c.getEndTime());
        valuesCalls.put("activity", c.getActivity());
        valuesCalls.put("reason", c.getReason());
        valuesCalls.put("product1", c.getProduct1());
        valuesCalls.put("product2", c.getProduct2());
        valuesCalls.put("product3", c.getProduct3());
        valuesCalls.put("product4", c.getProduct4());
        valuesCalls.put("sample1", c.getSample1());
        valuesCalls.put("sampleQty1", c.getSampleQty1());
        valuesCalls.put("sample2", c.getSample2());
        valuesCalls.put("sampleQty2", c.getSampleQty2());
        valuesCalls.put("sample3", c.getSample3());
        valuesCalls.put("sampleQty3", c.getSampleQty3());
        valuesCalls.put("reminder1", c.getReminder1());
        valuesCalls.put("reminder2", c.getReminder2());
        valuesCalls.put("reminder3", c.getReminder3());
        valuesCalls.put("jvflm", c.getJvflm());
        valuesCalls.put("jvslm", c.getJvslm());

        valuesCalls.put("gift", c.getGift());
        valuesCalls.put("giftQty", c.getGiftQty());
        valuesCalls.put("callNotes", c.getCallNotes());
        valuesCalls.put("employeeId", c.getEmployeeId());
        valuesCalls.put("coaching", c.getCoaching());
        valuesCalls.put("latitude", c.getLati());
        valuesCalls.put("longitude", c.getLongi());
        valuesCalls.put("macaddress", c.getMacaddress());
        valuesCalls.put("callType", c.getCallType());
        valuesCalls.put("groupIdPlanned", c.getGroupIdPlanned());
        valuesCalls.put("executionDateTime", c.getExecutionDateTime());
        valuesCalls.put("EdetailingJson", c.getEdetailingJson());
        valuesCalls.put("DoctorDetailsJson", c.getDoctorDetailsJson());
        valuesCalls.put("fileDataJson", c.getFileDataJson());
        valuesCalls.put("purpose", c.getPurposeID());
        valuesCalls.put("docname", c.get_Docname());
        valuesCalls.put("st", c.get_st());
        valuesCalls.put("et", c.get_et());
        valuesCalls.put("issend", c.get_issend());
        valuesCalls.put("ter", c.get_ter());
        valuesCalls.put("survey", c.getSurveyFormJson());
        valuesCalls.put("ProfileDataJson", c.getProfileDataJson());
        valuesCalls.put("videosDetailingJson", c.getVideosDetailingJson());
        valuesCalls.put("PhoneModel", c.getModelnumber());
        valuesCalls.put("FakeApplicationNames", c.getApplicationpackages());
        valuesCalls.put("AppVersion", c.getAppversion());
        valuesCalls.put("IsMockEnable", c.getFlag());
        valuesCalls.put("p1Notes", c.getP1Notes());
        valuesCalls.put("p2Notes", c.getP2Notes());
        valuesCalls.put("p3Notes", c.getP3Notes());
        valuesCalls.put("p4Notes", c.getP4Notes());
        valuesCalls.put("jvftm", c.getJvftm());
        valuesCalls.put("jvbuh", c.getJvbuh());
        valuesCalls.put("jvgm", c.getJvgm());
        valuesCalls.put("jvcoo", c.getJvcoo());
        valuesCalls.put("jvcd", c.getJvcd());
        valuesCalls.put("jvpm", c.getJvpm());
        valuesCalls.put("ExpenseDataJson", c.getExpenseDataJson());
        valuesCalls.put("AutoActivityStart", c.getAutoActivityStart());
        valuesCalls.put("CallDitanceForMobile", c.getCallDitanceForMobile());

        valuesCalls.put("IMEI_Number", c.getIMEIAddress());


        valuesCalls.put("VisitShiftId", c.getVisitShiftPKMultiaddID());
        valuesCalls.put("IsLive", c.getIsLive());
        valuesCalls.put("Callno", c.getCallno());

        // Failure shows only as a -1 return from insert, which this method discards, so the caller
        // cannot tell whether the row was stored.
        db.insert("CallLogs", null, valuesCalls);
    }

    /**
     * DoctorDetailsJson and VisitShiftId are not put, so an update leaves their stored values
     * unchanged. Every other column set by addCallWithObject is overwritten, including with nulls
     * from the object.
     */
    public void updateCallWithObject(CallJsonToSend c, String id) {
        ContentValues valuesCalls = new ContentValues();
        valuesCalls.put("isPlanned", c.getIsPlanned());
        valuesCalls.put("date", c.getDate());
        valuesCalls.put("startTime", c.getStartTime());
        valuesCalls.put("docDetail", c.getDocDetail());
        valuesCalls.put("endTime", c.getEndTime());
        valuesCalls.put("activity", c.getActivity());
        valuesCalls.put("reason", c.getReason());
        valuesCalls.put("product1", c.getProduct1());
        valuesCalls.put("product2", c.getProduct2());
        valuesCalls.put("product3", c.getProduct3());
        valuesCalls.put("product4", c.getProduct4());
        valuesCalls.put("sample1", c.getSample1());
        valuesCalls.put("sampleQty1", c.getSampleQty1());
        valuesCalls.put("sample2", c.getSample2());
        valuesCalls.put("sampleQty2", c.getSampleQty2());
        valuesCalls.put("sample3", c.getSample3());
        valuesCalls.put("sampleQty3", c.getSampleQty3());
        valuesCalls.put("reminder1", c.getReminder1());
        valuesCalls.put("reminder2", c.getReminder2());
        valuesCalls.put("reminder3", c.getReminder3());
        valuesCalls.put("jvflm", c.getJvflm());
        valuesCalls.put("jvslm", c.getJvslm());
        valuesCalls.put("gift", c.getGift());
        valuesCalls.put("giftQty", c.getGiftQty());
        valuesCalls.put("callNotes", c.getCallNotes());
        valuesCalls.put("employeeId", c.getEmployeeId());
        valuesCalls.put("coaching", c.getCoaching());
        valuesCalls.put("latitude", c.getLati());
        valuesCalls.put("longitude", c.getLongi());
        valuesCalls.put("macaddress", c.getMacaddress());
        valuesCalls.put("callType", c.getCallType());
        valuesCalls.put("groupIdPlanned", c.getGroupIdPlanned());
        valuesCalls.put("executionDateTime", c.getExecutionDateTime());
        valuesCalls.put("EdetailingJson", c.getEdetailingJson());
        valuesCalls.put("fileDataJson", c.getFileDataJson());
        valuesCalls.put("purpose", c.getPurposeID());
        valuesCalls.put("docname", c.get_Docname());
        valuesCalls.put("st", c.get_st());
        valuesCalls.put("et", c.get_et());
        valuesCalls.put("issend", c.get_issend());
        valuesCalls.put("ter", c.get_ter());
        valuesCalls.put("survey", c.getSurveyFormJson());
        valuesCalls.put("ProfileDataJson", c.getProfileDataJson());
        valuesCalls.put("videosDetailingJson", c.getVideosDetailingJson());
        valuesCalls.put("PhoneModel", c.getModelnumber());
        valuesCalls.put("FakeApplicationNames", c.getApplicationpackages());
        valuesCalls.put("AppVersion", c.getAppversion());
        valuesCalls.put("IsMockEnable", c.getFlag());
        valuesCalls.put("p1Notes", c.getP1Notes());
        valuesCalls.put("p2Notes", c.getP2Notes());
        valuesCalls.put("p3Notes", c.getP3Notes());
        valuesCalls.put("p4Notes", c.getP4Notes());
        valuesCalls.put("jvftm", c.getJvftm());
        valuesCalls.put("jvbuh", c.getJvbuh());
        valuesCalls.put("jvgm", c.getJvgm());
        valuesCalls.put("jvcoo", c.getJvcoo());
        valuesCalls.put("jvcd", c.getJvcd());
        valuesCalls.put("jvpm", c.getJvpm());
        valuesCalls.put("ExpenseDataJson", c.getExpenseDataJson());
        valuesCalls.put("AutoActivityStart", c.getAutoActivityStart());
        valuesCalls.put("CallDitanceForMobile", c.getCallDitanceForMobile());

        valuesCalls.put("IMEI_Number", c.getIMEIAddress());
        valuesCalls.put("IsLive", c.getIsLive());
        valuesCalls.put("Callno", c.getCallno());

        // String.valueOf on a null id gives the text "null", so no numeric id matches and nothing
        // is updated.
        db.update("CallLogs", valuesCalls, "id = ?", new String[]{String.valueOf(id)});
    }

    // Code to get the count of calls
    public int getCallCount(String s) {
        String query = "";
        query = "SELECT * FROM CallLogs Where date=? ";


        // The full rows are fetched only to read the cursor's row count.
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(s)});
        int cCount = c.getCount();
        c.close();

        return cCount;
    }

    // Code to get all calls of an employee for cache
    public List<CallJsonToSend> getAllCallsObjectForCache(String empid) {
        List<CallJsonToSend> callsService = new ArrayList<CallJsonToSend>();
        String selection = "employeeId = ?";
        String[] selectionArgs = {empid};
        // Rows are ordered by the executionDateTime text. This is chronological only when every
        // stored value uses one fixed-width, most-significant-first format.
        String orderby = "executionDateTime ASC";
        Cursor cursor = db.query("CallLogs", null, selection, selectionArgs, null, null, orderby);
        if (cursor.moveToFirst()) {
            do {
                CallJsonToSend c = new CallJsonToSend();
                c.setEntryid(cursor.getString(0));
                // Column indexes follow the CallLogs table's column order, not the order of the
                // put calls in addCallWithObject. For example, "purpose" is put before "docname"
                // there but is read from index 42, after ter at 41. Adding or reordering a table
                // column shifts every index after it.
                c.set_ter(cursor.getString(41));
                c.setIsPlanned(cursor.getString(1));
                c.setDate(cursor.getString(2));
                c.setStartTime(cursor.getString(3));
                c.setDocDetail(cursor.getString(4));
                c.setEndTime(cursor.getString(5));
                c.setActivity(cursor.getString(6));
                c.setReason(cursor.getString(7));

                c.setProduct1(cursor.getString(8));
                c.setProduct2(cursor.getString(9));
                c.setProduct3(cursor.getString(10));
                c.setProduct4(cursor.getString(11));
                c.setSample1(cursor.getString(12));
                c.setSampleQty1(cursor.getString(13));
                c.setSample2(cursor.getString(14));
                c.setSampleQty2(cursor.getString(15));
                c.setSample3(cursor.getString(16));
                c.setSampleQty3(cursor.getString(17));
                String rem1 = cursor.getString(18);
                String rem2 = cursor.getString(19);
                String rem3 = cursor.getString(20);
                c.setReminder1(rem1);
                c.setReminder2(rem2);
                c.setReminder3(rem3);
                c.setJvflm(cursor.getString(21));
                c.setJvslm(cursor.getString(22));
                c.setGift(cursor.getString(23));
                c.setGiftQty(cursor.getString(24));
                c.setCallNotes(cursor.getString(25));
                c.setEmployeeId(cursor.getString(26));
                c.setCoaching(cursor.getString(27));
                c.setLati(cursor.getString(28));
                c.setLongi(cursor.getString(29));
                c.setMacaddress(cursor.getString(30));
                c.setCallType(cursor.getString(31));
                c.setGroupIdPlanned(cursor.getString(32));
                c.setExecutionDateTime(cursor.getString(33));
                c.setEdetailingJson(cursor.getString(34));
                c.setDoctorDetailsJson(cursor.getString(35));
                c.setFileDataJson(cursor.getString(36));
                c.set_Docname(cursor.getString(37));
                c.set_st(cursor.getString(38));
                c.set_et(cursor.getString(39));
                c.set_issend(cursor.getString(40));
                c.setPurposeID(cursor.getString(42));
                c.setSurveyFormJson(cursor.getString(43));
                c.setProfileDataJson(cursor.getString(44));
                c.setVideosDetailingJson(cursor.getString(45));
                c.setModelnumber(cursor.getString(46));
                c.setApplicationpackages(cursor.getString(47));
                c.setAppversion(cursor.getString(48));
                c.setFlag(cursor.getString(49));
                c.setP1Notes(cursor.getString(50));
                c.setP2Notes(cursor.getString(51));
                c.setP3Notes(cursor.getString(52));
                c.setP4Notes(cursor.getString(53));
                c.setJvftm(cursor.getString(54));
                c.setJvbuh(cursor.getString(55));
                c.setJvgm(cursor.getString(56));
                c.setJvcoo(cursor.getString(57));
                c.setJvcd(cursor.getString(58));
                c.setJvpm(cursor.getString(59));
                c.setExpenseDataJson(cursor.getString(60));
                c.setAutoActivityStart(cursor.getString(61));
                c.setCallDitanceForMobile(cursor.getString(62));
                c.setIMEIAddress(cursor.getString(63));


                c.setVisitShiftPKMultiaddID(cursor.getString(64));
                c.setIsLive(cursor.getString(65));
                c.setCallno(cursor.getString(66));

                callsService.add(c);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return callsService;
    }


    // Updating a row in table
    public void updateCallBmcService(CallsBmcServices callService, String id) {
        ContentValues values = new ContentValues();
        values.put("parameter", callService._Parameter);
        values.put("docname", callService._Docname);
        values.put("st", callService._st);
        values.put("et", callService._et);
        values.put("issend", callService._issend);
        values.put("ter", callService._ter);
        db.update("CallLogs", values, "id = ?", new String[]{String.valueOf(id)});
    }

    // Deleting a row from table on the basis of KEY ID
    public String deleteCall(String _id) throws SQLException {
        db.delete("CallLogs", "id=?", new String[]{String.valueOf(_id)});
        return null;

    }

    /**
     * Loads every CallLogs row regardless of date, then computes each call's day distance from the
     * given yyyy-MM-dd date. The returned count is never incremented, so it is always 0.
     */
    public int MarkErrorCalls(String date) {

        int count = 0;
        List<Calls> callServices = new ArrayList<Calls>();

        Cursor cursor = db.query(
                "CallLogs",  // The table to query
                null,             // The columns to return
                null,                // The columns for the WHERE clause
                null,            // The values for the WHERE clause
                null,                 // don't group the rows
                null,                 // don't filter by row groups
                null                 // The sort order
        );

        if (cursor.moveToFirst()) {
            do {
                // The id column is parsed as an int. Column 6 is passed before columns 1 to 5,
                // matching the Calls constructor's parameter order.
                Calls c = new Calls(Integer.parseInt(cursor.getString(0)),
                        cursor.getString(6), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5));

                callServices.add(c);

            } while (cursor.moveToNext());
        }

        for (int i = 0; i < callServices.size(); i++) {

            int diffInDays = 0;
            // Each call's parameter must contain at least one "~", and the date after the first
            // "~" must be in yyyy-MM-dd form. With no "~", indexing [1] throws
            // ArrayIndexOutOfBoundsException, and the cursor is never closed.
            String callDateStr = callServices.get(i)._Parameter.split("~")[1].toString();
            // SimpleDateFormat is not thread-safe. It is created per iteration here, so it is
            // never shared.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date MainDate=format.parse(date);
                Date d2 = format.parse(callDateStr);

                // A day is 1000*60*60*24 = 86,400,000 ms, which fits in an int. The subtraction is
                // done in long, and the cast truncates toward zero. A gap of 172,800,000 ms gives
                // 2. The result is negative when the call date is after the given date.
                diffInDays = (int) ((MainDate.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24));
            } catch (ParseException e) {
                // On a parse failure diffInDays stays 0 and the loop continues with the next call.
                e.printStackTrace();
            }



        }
        cursor.close();
        return count;
    }

    // Get the list of calls that are not executed yet
    public List<CallJsonToSend> getOnlyNotExecuteCallsBmcService() {
        List<CallJsonToSend> callsService = new ArrayList<CallJsonToSend>();

        Cursor cursor = db.query(
                "CallLogs",  // The table to query
                null,             // The columns to return
                "issend=?",                // The columns for the WHERE clause
                new String[]{"UnExecuted"},            // The values for the WHERE clause
                null,                 // don't group the rows
                null,                 // don't filter by row groups
                null                 // The sort order
        );

        if (cursor.moveToFirst()) {
            do {
                CallJsonToSend c = new CallJsonToSend();
                c.setEntryid(cursor.getString(0));
                // Same positional mapping as getAllCallsObjectForCache, from the id at 0 to IsLive
                // at 65.
                c.set_ter(cursor.getString(41));
                c.setIsPlanned(cursor.getString(1));
                c.setDate(cursor.getString(2));
                c.setStartTime(cursor.getString(3));
                c.setDocDetail(cursor.getString(4));
                c.setEndTime(cursor.getString(5));
                c.setActivity(cursor.getString(6));
                c.setReason(cursor.getString(7));

                c.setProduct1(cursor.getString(8));
                c.setProduct2(cursor.getString(9));
                c.setProduct3(cursor.getString(10));
                c.setProduct4(cursor.getString(11));
                c.setSample1(cursor.getString(12));
                c.setSampleQty1(cursor.getString(13));
                c.setSample2(cursor.getString(14));
                c.setSampleQty2(cursor.getString(15));
                c.setSample3(cursor.getString(16));
                c.setSampleQty3(cursor.getString(17));
                String rem1 = cursor.getString(18);
                String rem2 = cursor.getString(19);
                String rem3 = cursor.getString(20);
                c.setReminder1(rem1);
                c.setReminder2(rem2);
                c.setReminder3(rem3);
                c.setJvflm(cursor.getString(21));
                c.setJvslm(cursor.getString(22));
                c.setGift(cursor.getString(23));
                c.setGiftQty(cursor.getString(24));
                c.setCallNotes(cursor.getString(25));
                c.setEmployeeId(cursor.getString(26));
                c.setCoaching(cursor.getString(27));
                c.setLati(cursor.getString(28));
                c.setLongi(cursor.getString(29));
                c.setMacaddress(cursor.getString(30));
                c.setCallType(cursor.getString(31));
                c.setGroupIdPlanned(cursor.getString(32));
                c.setExecutionDateTime(cursor.getString(33));
                c.setEdetailingJson(cursor.getString(34));
                c.setDoctorDetailsJson(cursor.getString(35));

                c.setFileDataJson(cursor.getString(36));
                c.set_Docname(cursor.getString(37));
                c.set_st(cursor.getString(38));
                c.set_et(cursor.getString(39));
                c.set_issend(cursor.getString(40));
                c.setPurposeID(cursor.getString(42));
                c.setSurveyFormJson(cursor.getString(43));
                c.setProfileDataJson(cursor.getString(44));
                c.setVideosDetailingJson(cursor.getString(45));
                c.setModelnumber(cursor.getString(46));
                c.setApplicationpackages(cursor.getString(47));
                c.setAppversion(cursor.getString(48));
                c.setFlag(cursor.getString(49));
                c.setP1Notes(cursor.getString(50));
                c.setP2Notes(cursor.getString(51));
                c.setP3Notes(cursor.getString(52));
                c.setP4Notes(cursor.getString(53));
                c.setJvftm(cursor.getString(54));
                c.setJvbuh(cursor.getString(55));
                c.setJvgm(cursor.getString(56));
                c.setJvcoo(cursor.getString(57));
                c.setJvcd(cursor.getString(58));
                c.setJvpm(cursor.getString(59));

                c.setExpenseDataJson(cursor.getString(60));
                c.setAutoActivityStart(cursor.getString(61));
                c.setCallDitanceForMobile(cursor.getString(62));
                c.setIMEIAddress(cursor.getString(63));
                c.setVisitShiftPKMultiaddID(cursor.getString(64));
                // Column 66 is not read here, so setCallno is never called on objects returned by
                // this query.
                c.setIsLive(cursor.getString(65));

                callsService.add(c);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return callsService;
    }

    public void addAttendance(Att_Model att) {
        ContentValues values = new ContentValues();
        values.put("empid", att.getEmpid());
        values.put("st", att.getSt());
        values.put("type", att.getType());
        values.put("typeid", att.getTypeid());
        values.put("lat", att.getLat());
        values.put("lng", att.getLng());
        values.put("status", att.getStatus());
        values.put("description", att.getDescription());
        values.put("expenseActivityTypeId", att.getExpenseActivityTypeId());

        values.put("et", att.getEt());
        // day, month and year go into INTEGER columns of AttLog, while readers bring them back as
        // strings.
        values.put("day", Integer.valueOf(att.getDay()));
        values.put("month", Integer.valueOf(att.getMonth()));
        values.put("year", Integer.valueOf(att.getYear()));

        db.insert("AttLog", null, values);
    }


    /**
     * Unlike addAttendance, this sets visitShift and isSim but not et or expenseActivityTypeId.
     * Those columns stay NULL for rows added here.
     */
    public void addAtt(Att_Model a) {
        ContentValues values = new ContentValues();
        values.put("empid", a.empid);
        values.put("st", a.st);
        values.put("type", a.type);
        values.put("typeid", a.typeid);
        values.put("lat", a.lat);
        values.put("lng", a.lng);
        values.put("status", a.status);
        values.put("description", a.description);
        values.put("day", Integer.valueOf(a.day));
        values.put("month", Integer.valueOf(a.month));
        values.put("year", Integer.valueOf(a.year));
        values.put("visitShift", a.visitShift);
        values.put("isSim", a.isSim);
        // Inserting Row
        db.insert("AttLog", null, values);
    }

    // Updating a row in a table
    public void updateAttendance(Att_Model a, String id) {
        ContentValues values = new ContentValues();
        values.put("empid", a.getEmpid());
        values.put("st", a.getSt());
        values.put("type", a.getType());
        values.put("typeid", a.getTypeid());
        values.put("lat", a.getLat());
        values.put("lng", a.getLng());
        values.put("status", a.getStatus());
        values.put("description", a.getDescription());
        values.put("expenseActivityTypeId", a.getExpenseActivityTypeId());

        values.put("et", a.getEt());
        values.put("day", Integer.valueOf(a.getDay()));
        values.put("month", Integer.valueOf(a.getMonth()));
        values.put("year", Integer.valueOf(a.getYear()));

        db.update("AttLog", values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Only the eight core fields are written. et, expenseActivityTypeId, day, month, year,
     * visitShift and isSim keep their stored values.
     */
    public void updateAtt(Att_Model a, String id) {
        ContentValues values = new ContentValues();
        values.put("empid", a.empid);
        values.put("st", a.st);
        values.put("type", a.type);
        values.put("typeid", a.typeid);
        values.put("lat", a.lat);
        values.put("lng", a.lng);
        values.put("status", a.status);
        values.put("description", a.description);

        db.update("AttLog", values, "id = ?", new String[]{String.valueOf(id)});
    }

    // Deleting a row in a table on the basis of KEY ID
    public String deleteAtt(String _id) throws SQLException {
        db.delete("AttLog", "id=?", new String[]{String.valueOf(_id)});
        return null;
    }

    // returns the list of all attendance records
    public List<Att_Model> getAllAtt() {
        List<Att_Model> listAtt = new ArrayList<Att_Model>();

        Cursor cursor = db.query(
                "AttLog",  // The table to query
                null,             // The columns to return
                null,                // The columns for the WHERE clause
                null,            // The values for the WHERE clause
                null,                 // don't group the rows
                null,                 // don't filter by row groups
                null                 // The sort order
        );


        if (cursor.moveToFirst()) {
            do {
                Att_Model a = new Att_Model();
                // id is INTEGER PRIMARY KEY AUTOINCREMENT, so it is never null and parseInt gets a
                // numeric string.
                a.setId(Integer.parseInt(cursor.getString(0)));
                a.setEmpid(cursor.getString(1));
                a.setSt(cursor.getString(2));
                a.setType(cursor.getString(3));
                a.setTypeid(cursor.getString(4));
                a.setLat(cursor.getString(5));
                a.setLng(cursor.getString(6));
                a.setStatus(cursor.getString(7));
                a.setDescription(cursor.getString(8));
                // Index 9 is isExpenseAllowed, which is skipped. The indexes match the AttLog
                // layout created in dumpTablesAtt: id 0 through isSim 16.
                a.setExpenseActivityTypeId(cursor.getString(10));
                a.setEt(cursor.getString(11));
                a.setDay(cursor.getString(12));
                a.setMonth(cursor.getString(13));
                a.setYear(cursor.getString(14));
                a.setVisitShift(cursor.getString(15));
                a.setIsSim(cursor.getString(16));

                listAtt.add(a);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return listAtt;

    }

    public ArrayList<Att_Model> checkAttendanceForToday(String getDate, int expenseActivityTypeId,
                                                        int typeID) {
        ArrayList<Att_Model> listAtt = new ArrayList<Att_Model>();

        // et is compared with the given date string, so rows only match if et was stored in the
        // same text form. Rows added through addAtt have no et or expenseActivityTypeId and never
        // match.
        Cursor cursor = db.query(
                "AttLog",  // The table to query
                null,             // The columns to return
                "et=? AND " +
                        "expenseActivityTypeId=? AND " +
                        "typeid=? ",               // The columns for the WHERE clause
                new String[]{String.valueOf(getDate), String.valueOf(
                        expenseActivityTypeId), String.valueOf(typeID)},            // The values for the WHERE clause
                null,                 // don't group the rows
                null,                 // don't filter by row groups
                null                 // The sort order
        );
        if (cursor.moveToFirst()) {
            do {
                Att_Model a = new Att_Model();
                a.setId(Integer.parseInt(cursor.getString(0)));
                a.setEmpid(cursor.getString(1));
                a.setSt(cursor.getString(2));
                a.setType(cursor.getString(3));
                a.setTypeid(cursor.getString(4));
                a.setLat(cursor.getString(5));
                a.setLng(cursor.getString(6));
                a.setStatus(cursor.getString(7));
                a.setDescription(cursor.getString(8));
                // Index 9 (isExpenseAllowed) is skipped here too. visitShift (15) and isSim (16)
                // are not read, so those fields are left unset on the returned models.
                a.setExpenseActivityTypeId(cursor.getString(10));
                a.setEt(cursor.getString(11));
                a.setDay(cursor.getString(12));
                a.setMonth(cursor.getString(13));
                a.setYear(cursor.getString(14));
                listAtt.add(a);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listAtt;

    }

    // Deleting the rows that are already sent
    public String deleteReadAtt() throws SQLException {
        db.delete("AttLog", "status=" + "'"
                + "Sent" + "'", null);

        return null;
    }

    // Clear the data of a table
    public void dumpTablesAtt() {
        // Drop comes first so that the CREATE TABLE below cannot fail because the table already
        // exists.
        db.execSQL("DROP TABLE IF EXISTS " + "AttLog");
        db.execSQL("CREATE TABLE " + "AttLog" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT, empid TEXT ," +
                "st TEXT ,type TEXT ,typeid TEXT ,lat TEXT ,lng TEXT ,status TEXT"
                + ",description TEXT,isExpenseAllowed TEXT,expenseActivityTypeId TEXT,et TEXT,day INTEGER,month INTEGER,year INTEGER,visitShift TEXT,isSim TEXT);");
    }
}
