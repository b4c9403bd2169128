package com.application.bmc.atcoexe.Activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.atcoexe.Activities.Expense.Model.ExpenseActivityData_Model;
import com.application.bmc.atcoexe.Activities.Expense.Model.Expense_Model;
import com.application.bmc.atcoexe.Models.ActivityStatus_Model;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the app's local SQLite tables through db, which must be open before any method
 * runs; every method expects its table to exist already.
 */
public class Database {

    private SQLiteDatabase db;

    /**
     * Returns every Survey row whose IsSurveyExe is exactly "Yes", reading columns 1 to 9 by
     * position, or an empty list.
     */
    public List<SurveyDataSendingJson> getSurveyCalExe() {
        List<SurveyDataSendingJson> objList = new ArrayList<>();
        String whereClause = "IsSurveyExe=?";
        Cursor cursor =
                db.query("Survey", null, whereClause, new String[]{"Yes"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SurveyDataSendingJson obj = new SurveyDataSendingJson();
                obj.setFormid(cursor.getString(1));
                obj.setEmpId(cursor.getString(2));
                obj.setCustId(cursor.getString(3));
                obj.setSurveyName(cursor.getString(4));
                obj.setDescription(cursor.getString(5));
                obj.setSurveyDateTime(cursor.getString(6));
                obj.setQuestions(cursor.getString(7));
                obj.setIsSend(cursor.getString(8));
                obj.setIsSurvey(cursor.getString(9));
                objList.add(obj);
            } while (cursor.moveToNext());
        }
        return objList;
    }

    /**
     * Deletes the same "Yes" rows that getSurveyCalExe returns.
     */
    public void delSurveyCalExe() {
        String where = "IsSurveyExe='Yes'";
        db.delete("Survey", where, null);
    }

    /**
     * Dropping and recreating clears every stored form; insertSurveyForm and getAllSurveyForm rely
     * on this column order.
     */
    public void dumpSurveyForm() {
        db.execSQL("DROP TABLE IF EXISTS SurveyForm");
        db.execSQL("CREATE TABLE SurveyForm(id INTEGER PRIMARY KEY AUTOINCREMENT, FormId TEXT ,FormName TEXT ,NoOfQuestions TEXT ,StartDate TEXT ,EndDate TEXT );");
    }

    /**
     * The table is dropped just before, so IF NOT EXISTS never finds an existing table here.
     */
    public void dumpQuizForm() {
        db.execSQL("DROP TABLE IF EXISTS QuizForm");
        db.execSQL("CREATE TABLE IF NOT EXISTS QuizForm(id INTEGER PRIMARY KEY AUTOINCREMENT, FormId TEXT ,FormName TEXT ,NoOfQuestions TEXT ,StartDate TEXT ,EndDate TEXT ,Status TEXT );");
    }

    public void insertSurveyForm(SurveyForm obj) {
        ContentValues values = new ContentValues();
        // The form's id is stored as FormId, while the id column is numbered by SQLite.
        values.put("FormId", obj.getId());
        values.put("FormName", obj.getFormName());
        values.put("NoOfQuestions", obj.getNoOfQuestions());
        values.put("StartDate", obj.getStartDate());
        values.put("EndDate", obj.getEndDate());
        db.insert("SurveyForm", null, values);
    }

    /**
     * Returns all stored forms sorted by FormName as text, or an empty list.
     */
    public List<SurveyForm> getAllSurveyForm() {
        List<SurveyForm> objList = new ArrayList<>();
        Cursor cursor = db.query("SurveyForm", null, null, null, null, null, "FormName ASC");
        if (cursor.moveToFirst()) {
            do {
                SurveyForm obj = new SurveyForm();
                // Index 1 is FormId because index 0 is the numbered id column.
                obj.setId(cursor.getString(1));
                obj.setFormName(cursor.getString(2));
                obj.setNoOfQuestions(cursor.getString(3));
                obj.setStartDate(cursor.getString(4));
                obj.setEndDate(cursor.getString(5));
                objList.add(obj);
            } while (cursor.moveToNext());
        }
        return objList;
    }

    /**
     * Dropping and recreating clears every stored survey question.
     */
    public void dumpSurveyQuestion() {
        db.execSQL("DROP TABLE IF EXISTS SurveyQuestion");
        db.execSQL("CREATE TABLE SurveyQuestion(id INTEGER PRIMARY KEY AUTOINCREMENT, MFormId TEXT ,QuestionId TEXT ,Question TEXT ,Answer TEXT );");
    }

    public void dumpQuizQuestion() {
        db.execSQL("DROP TABLE IF EXISTS QuizQuestion");
        db.execSQL("CREATE TABLE QuizQuestion(id INTEGER PRIMARY KEY AUTOINCREMENT, MFormId TEXT ,QuestionId TEXT ,Question TEXT ,Answer TEXT );");
    }

    public void insertSurveyQuestion(SurveyQuestion obj) {
        ContentValues values = new ContentValues();
        values.put("MFormId", obj.getMFormId());
        values.put("QuestionId", obj.getQuestionId());
        values.put("Question", obj.getQuestion());
        // The answer is stored as its toString text and read back as a plain string.
        values.put("Answer", obj.getAnswer().toString());
        db.insert("SurveyQuestion", null, values);
    }

    /**
     * Returns the questions whose MFormId equals id exactly, or an empty list.
     */
    public List<SurveyQuestion> getAllSurveyQuestionWithId(String id) {
        List<SurveyQuestion> objList = new ArrayList<>();
        String whereClause = "MFormId=?";
        Cursor cursor =
                db.query("SurveyQuestion", null, whereClause, new String[]{id}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SurveyQuestion obj = new SurveyQuestion();
                obj.setMFormId(cursor.getString(1));
                obj.setQuestionId(cursor.getString(2));
                obj.setQuestion(cursor.getString(3));
                obj.setAnswer(cursor.getString(4));
                // The selection is reset on every read, so earlier choices are not kept in the
                // table.
                obj.setCheckSelection(false);
                objList.add(obj);
            } while (cursor.moveToNext());
        }
        return objList;
    }

    /**
     * Same layout as insertSurveyQuestion, written to QuizQuestion.
     */
    public void insertQuizQuestion(SurveyQuestion obj) {
        ContentValues values = new ContentValues();
        values.put("MFormId", obj.getMFormId());
        values.put("QuestionId", obj.getQuestionId());
        values.put("Question", obj.getQuestion());
        values.put("Answer", obj.getAnswer().toString());
        db.insert("QuizQuestion", null, values);
    }

    /**
     * Same as getAllSurveyQuestionWithId, read from QuizQuestion.
     */
    public List<SurveyQuestion> getAllQuizQuestionWithId(String id) {
        List<SurveyQuestion> objList = new ArrayList<>();
        String whereClause = "MFormId=?";
        Cursor cursor =
                db.query("QuizQuestion", null, whereClause, new String[]{id}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SurveyQuestion obj = new SurveyQuestion();
                obj.setMFormId(cursor.getString(1));
                obj.setQuestionId(cursor.getString(2));
                obj.setQuestion(cursor.getString(3));
                obj.setAnswer(cursor.getString(4));
                obj.setCheckSelection(false);
                objList.add(obj);
            } while (cursor.moveToNext());
        }
        return objList;
    }

    /**
     * Returns the matching rows of AttCallHistory joined into one string, or an empty string when
     * no row matches the employee, type, day and shift.
     */
    public String checkCallHistoryForTodayContact(
            int empId, int day, int month, int year, int attendanceTypeId, String visitShift) {
        String strGroups = "";
        String[] columns = {
                "empid", "day", "month", "year", "attendancTypeId", "visitShift",
        };
        String selection =
                "empid = ? AND attendancTypeId = ? AND day = ? AND month = ? AND year = ? AND visitShift = ?";
        // The arguments follow the placeholder order, so attendanceTypeId comes second here
        // although it is fifth in the parameter list.
        String[] selectionArgs = {
                String.valueOf(empId),
                String.valueOf(attendanceTypeId),
                String.valueOf(day),
                String.valueOf(month),
                String.valueOf(year),
                visitShift
        };

        Cursor cursor =
                db.query("AttCallHistory", columns, selection, selectionArgs, null, null, null);
        // Indexes are looked up by name, so these reads do not depend on the column order.
        int empcolumnindex = cursor.getColumnIndex("empid");
        int type_column_index = cursor.getColumnIndex("attendancTypeId");
        int day_column_index = cursor.getColumnIndex("day");
        int month_column_index = cursor.getColumnIndex("month");
        int year_column_index = cursor.getColumnIndex("year");
        int visitShiftColumnIndex = cursor.getColumnIndex("visitShift");
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                // Each row adds empid<day<month<year<type~shift, with nothing after the shift, so
                // text from two rows runs together; one row with shift S gives "e<d<m<y<t~S".
                strGroups +=
                        cursor.getString(empcolumnindex)
                                + "<"
                                + cursor.getString(day_column_index)
                                + "<"
                                + cursor.getString(month_column_index)
                                + "<"
                                + cursor.getString(year_column_index)
                                + "<"
                                + cursor.getString(type_column_index)
                                + "~"
                                + cursor.getString(visitShiftColumnIndex);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return strGroups;
    }

    /**
     * Returns the matching AttCallHistory rows in the same "<" and "~" format, with no shift part,
     * or an empty string when none match.
     */
    public String checkCallHistoryForToday(int empId, int day, int month, int year, int visitType) {
        String strGroups = "";
        String[] columns = {
                "empid",
                "day",
                "month",
                "year",
                "attendancTypeId",
        };
        String selection =
                "empid = ? AND attendancTypeId = ? AND day = ? AND month = ? AND year = ?";
        // The arguments follow the placeholder order, empid then attendancTypeId then day, month,
        // year, not the order of the method parameters; swapping them matches the wrong rows.
        String[] selectionArgs = {
                String.valueOf(empId),
                String.valueOf(visitType),
                String.valueOf(day),
                String.valueOf(month),
                String.valueOf(year)
        };

        Cursor cursor =
                db.query("AttCallHistory", columns, selection, selectionArgs, null, null, null);
        int empcolumnindex = cursor.getColumnIndex("empid");
        int type_column_index = cursor.getColumnIndex("attendancTypeId");
        int day_column_index = cursor.getColumnIndex("day");
        int month_column_index = cursor.getColumnIndex("month");
        int year_column_index = cursor.getColumnIndex("year");

        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and the empty string is returned.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            // Each row adds empid<day<month<year<type followed by "~", so two rows give
            // "a<b<c<d<e~a<b<c<d<e~".
            strGroups +=
                    cursor.getString(empcolumnindex)
                            + "<"
                            + cursor.getString(day_column_index)
                            + "<"
                            + cursor.getString(month_column_index)
                            + "<"
                            + cursor.getString(year_column_index)
                            + "<"
                            + cursor.getString(type_column_index)
                            + "~";
            cursor.moveToNext();
        }
        cursor.close();
        return strGroups;
    }

    // Matches only rows whose activityId is still -1; activityTypeId is not used in the query.
    public String checkCallHistoryForToday(
            int empId, int visitType, int activityTypeId) {
        String strGroups = "";
        String[] columns = {
                "empid",
                "day",
                "month",
                "year",
                "attendancTypeId",
        };
        // Only rows whose activityId is -1 are matched, across every day, month and year.
        String selection = "empid = ? AND attendancTypeId = ?" + " AND activityId = -1";
        String[] selectionArgs = {String.valueOf(empId), String.valueOf(visitType)};

        Cursor cursor =
                db.query("AttCallHistory", columns, selection, selectionArgs, null, null, null);
        int empcolumnindex = cursor.getColumnIndex("empid");
        int type_column_index = cursor.getColumnIndex("attendancTypeId");
        int day_column_index = cursor.getColumnIndex("day");
        int month_column_index = cursor.getColumnIndex("month");
        int year_column_index = cursor.getColumnIndex("year");

        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            strGroups +=
                    cursor.getString(empcolumnindex)
                            + "<"
                            + cursor.getString(day_column_index)
                            + "<"
                            + cursor.getString(month_column_index)
                            + "<"
                            + cursor.getString(year_column_index)
                            + "<"
                            + cursor.getString(type_column_index)
                            + "~";
            cursor.moveToNext();
        }
        cursor.close();
        return strGroups;
    }

    /**
     * Sets activityId on every row for this employee, type and day, whatever its visitShift, so
     * rows stored by insertCallHistoryForTodayContact for that day change too.
     */
    public void updateCallHistoryForToday(
            int empId, int visitType, int day, int month, int year, int activityTypeId) {

        ContentValues newValues = new ContentValues();
        newValues.put("activityId", activityTypeId);
        // The update does nothing when no row matches; it never inserts.
        db.update(
                "AttCallHistory",
                newValues,
                "empid = ? AND attendancTypeId = ? AND day = ? AND month = ? AND year = ? ",
                new String[]{
                        String.valueOf(empId),
                        String.valueOf(visitType),
                        String.valueOf(day),
                        String.valueOf(month),
                        String.valueOf(year)
                });
    }

    /**
     * Adds a new row on every call; nothing here checks for an existing row with the same
     * employee, type and day.
     */
    public void insertCallHistoryForToday(
            int empId, int visitType, int day, int month, int year, int activityTypeId) {
        ContentValues Qvalues = new ContentValues();
        Qvalues.put("empid", empId);
        Qvalues.put("attendancTypeId", visitType);
        Qvalues.put("day", day);
        Qvalues.put("month", month);
        Qvalues.put("year", year);
        Qvalues.put("activityId", activityTypeId);
        db.insert("AttCallHistory", null, Qvalues);
    }

    /**
     * Same as insertCallHistoryForToday with the visit shift stored as well;
     * checkCallHistoryForTodayContact matches on that shift exactly.
     */
    public void insertCallHistoryForTodayContact(
            int empId,
            int visitType,
            int day,
            int month,
            int year,
            int activityTypeId,
            String visitShift) {
        ContentValues Qvalues = new ContentValues();
        Qvalues.put("empid", empId);
        Qvalues.put("attendancTypeId", visitType);
        Qvalues.put("day", day);
        Qvalues.put("month", month);
        Qvalues.put("year", year);
        Qvalues.put("activityId", activityTypeId);
        Qvalues.put("visitShift", visitShift);
        db.insert("AttCallHistory", null, Qvalues);
    }

    /**
     * Returns one CallJsonToSend per CallLogs row whose employeeId and date equal the given
     * strings exactly, or an empty list when none match.
     */
    public List<CallJsonToSend> getAllCallsObjectForCacheByDate(String empid, String date) {
        List<CallJsonToSend> callObjects = new ArrayList<>();
        String wherClaus = "employeeId = ? AND date = ?";
        String[] wherArg = new String[]{empid, date};

        Cursor cursor = db.query("CallLogs", null, wherClaus, wherArg, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                CallJsonToSend co = new CallJsonToSend();
                co.setEntryid(cursor.getString(0));
                // Every field is read by column position, so the order of the CallLogs columns
                // must match these indexes exactly; index 41 is read early, and a table with fewer
                // than 64 columns makes these reads fail.
                co.set_ter(cursor.getString(41));
                co.setIsPlanned(cursor.getString(1));
                co.setDate(cursor.getString(2));
                co.setStartTime(cursor.getString(3));
                co.setDocDetail(cursor.getString(4));
                co.setEndTime(cursor.getString(5));
                co.setActivity(cursor.getString(6));
                co.setReason(cursor.getString(7));
                co.setProduct1(cursor.getString(8));
                co.setProduct2(cursor.getString(9));
                co.setProduct3(cursor.getString(10));
                co.setProduct4(cursor.getString(11));
                co.setSample1(cursor.getString(12));
                co.setSampleQty1(cursor.getString(13));
                co.setSample2(cursor.getString(14));
                co.setSampleQty2(cursor.getString(15));
                co.setSample3(cursor.getString(16));
                co.setSampleQty3(cursor.getString(17));
                co.setReminder1(cursor.getString(18));
                co.setReminder2(cursor.getString(19));
                co.setReminder3(cursor.getString(20));
                co.setJvflm(cursor.getString(21));
                co.setJvslm(cursor.getString(22));
                co.setGift(cursor.getString(23));
                co.setGiftQty(cursor.getString(24));
                co.setCallNotes(cursor.getString(25));
                co.setEmployeeId(cursor.getString(26));
                co.setCoaching(cursor.getString(27));
                co.setLati(cursor.getString(28));
                co.setLongi(cursor.getString(29));
                co.setMacaddress(cursor.getString(30));
                co.setCallType(cursor.getString(31));
                co.setGroupIdPlanned(cursor.getString(32));
                co.setExecutionDateTime(cursor.getString(33));
                co.setEdetailingJson(cursor.getString(34));
                co.setDoctorDetailsJson(cursor.getString(35));
                co.setFileDataJson(cursor.getString(36));
                co.set_Docname(cursor.getString(37));
                co.set_st(cursor.getString(38));
                co.set_et(cursor.getString(39));
                co.set_issend(cursor.getString(40));
                co.setPurposeID(cursor.getString(42));
                co.setSurveyFormJson(cursor.getString(43));
                co.setProfileDataJson(cursor.getString(44));
                co.setVideosDetailingJson(cursor.getString(45));
                co.setModelnumber(cursor.getString(46));
                co.setApplicationpackages(cursor.getString(47));
                co.setAppversion(cursor.getString(48));
                co.setFlag(cursor.getString(49));
                co.setP1Notes(cursor.getString(50));
                co.setP2Notes(cursor.getString(51));
                co.setP3Notes(cursor.getString(52));
                co.setP4Notes(cursor.getString(53));
                co.setJvftm(cursor.getString(54));
                co.setJvbuh(cursor.getString(55));
                co.setJvgm(cursor.getString(56));
                co.setJvcoo(cursor.getString(57));
                co.setJvcd(cursor.getString(58));
                co.setJvpm(cursor.getString(59));
                co.setExpenseDataJson(cursor.getString(60));
                co.setAutoActivityStart(cursor.getString(61));
                co.setCallDitanceForMobile(cursor.getString(62));
                co.setIMEIAddress(cursor.getString(63));
                callObjects.add(co);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return callObjects;
    }


    /**
     * Adds one ExpenseData row from the given strings; no value is checked or converted.
     */
    public void insertExpenseActivity(
            String EmployeeId,
            String Latitude,
            String Longitude,
            String Distance,
            String IsMock,
            String ApplicationPackages,
            String Expense,
            String ExpenseType,
            String TotalDistance,
            String ExpenseDate,
            String ExpenseDoctorID) {
        ContentValues newValues = new ContentValues();

        newValues.put("EmployeeId", EmployeeId);
        newValues.put("Latitude", Latitude);
        newValues.put("Longitude", Longitude);
        newValues.put("Distance", Distance);
        newValues.put("isMock", IsMock);
        newValues.put("RunningApplicationPackages", ApplicationPackages);
        newValues.put("Expense", Expense);
        newValues.put("ExpenseType", ExpenseType);
        newValues.put("TotalDistance", TotalDistance);
        newValues.put("ExpenseDateTime", ExpenseDate);
        // The ExpenseDoctorID argument goes into the ExpenseID column, which
        // getExpenseActivityForToday compares with the expense type keys.
        newValues.put("ExpenseID", ExpenseDoctorID);

        db.insert("ExpenseData", null, newValues);
    }

    /**
     * Returns one list of strings per ExpenseData row for this date and employee whose ExpenseID
     * equals either type, or an empty list.
     */
    public List<List<String>> getExpenseActivityForToday(String date, String expenseType, String expenseTypeHQ, String EmployeeId) {
        // The order follows the placeholders: date, then employee, then the two values that
        // ExpenseID may equal.
        String args[] = new String[]{date,EmployeeId,expenseType, expenseTypeHQ};
        List<List<String>> dateWiseVal = new ArrayList<>();


        Cursor cursor = db.query("ExpenseData", null, "(ExpenseDateTime=?) AND (EmployeeId=?) AND (ExpenseID=? OR ExpenseID=?)", args, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                List<String> indVal = new ArrayList<>();
                // Columns 1 to 11 are copied in table order, so each inner list has eleven strings
                // placed by position.
                indVal.add(cursor.getString(1));
                indVal.add(cursor.getString(2));
                indVal.add(cursor.getString(3));
                indVal.add(cursor.getString(4));
                indVal.add(cursor.getString(5));
                indVal.add(cursor.getString(6));
                indVal.add(cursor.getString(7));
                indVal.add(cursor.getString(8));
                indVal.add(cursor.getString(9));
                indVal.add(cursor.getString(10));
                indVal.add(cursor.getString(11));

                dateWiseVal.add(indVal);
            } while (cursor.moveToNext());
        }
        return dateWiseVal;
    }

    /**
     * Adds one LocalExpense row; getExpenseData later finds it by doctor and date.
     */
    public void insertExpenseData(
            String DoctorID,
            String DoctorSelect,
            String Expense,
            String DescSelect,
            String LocalDate) {
        ContentValues newValues = new ContentValues();

        newValues.put("DoctorId", DoctorID);
        newValues.put("DescSelect", DescSelect);
        newValues.put("DoctorSelect", DoctorSelect);
        newValues.put("Expense", Expense);
        newValues.put("Date", LocalDate);
        db.insert("LocalExpense", null, newValues);
    }

    /**
     * Dropping and recreating the table removes every stored local expense.
     */
    public void clearExpense() {
        db.execSQL("DROP TABLE IF EXISTS LocalExpense");
        db.execSQL(
                "CREATE TABLE LocalExpense(id INTEGER PRIMARY KEY AUTOINCREMENT, DoctorID TEXT,DescSelect TEXT,DoctorSelect TEXT,Expense TEXT,Date TEXT);");
    }



    /**
     * Returns the LocalExpense entries for one doctor on one date.
     */
    public ArrayList<Expense_Model> getExpenseData(String docID, String date) {
        // SQLite column names ignore case, so DoctorId here matches the DoctorID column made by
        // clearExpense.
        String selection = "DoctorId = ? AND Date=? ";
        String[] selectionArgs = {docID, date};

        ArrayList<Expense_Model> arrayList = new ArrayList<Expense_Model>();
        // Any exception is only printed, so the caller gets the rows read so far, or an empty
        // list.
        try {

            Cursor cursor =
                    db.query("LocalExpense", null, selection, selectionArgs, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    Expense_Model model = new Expense_Model();
                    // The positions follow clearExpense's schema, id, DoctorID, DescSelect,
                    // DoctorSelect, Expense, Date, so index 3 is DoctorSelect and index 4 is
                    // Expense.
                    model.setDoctorSelect(cursor.getString(3));
                    model.setExpenseData(cursor.getString(4));
                    model.setDescSelect(cursor.getString(2));
                    arrayList.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Removes the LocalExpense rows for that doctor on every date.
     */
    public void deleteExpenseByDoctorID(String DoctorID) {
        String where = " DoctorID=? ";
        String[] whereArg = new String[]{DoctorID};
        db.delete("LocalExpense", where, whereArg);
    }


    /**
     * Adds one activity row outside any transaction; insertExpenseActivitiesBulk adds many in one.
     */
    public void InsertExpenseActivityData(
            String ActivityID,
            String ActivityName,
            String ActivityExpense,
            String IsEditable,
            String IsActive) {
        ContentValues newValues = new ContentValues();
        newValues.put("ActivityID", ActivityID);
        newValues.put("ActivityName", ActivityName);
        newValues.put("ActivityExpense", ActivityExpense);
        newValues.put("IsEditable", IsEditable);
        newValues.put("IsActive", IsActive);

        db.insert("ExpenseActivityData", null, newValues);
    }

    /**
     * Each element must be a JSON object holding PK_ExpenseActivityId, Activitytype,
     * ActivityExpense, IsEditable and IsActive.
     */
    public void insertExpenseActivitiesBulk(JSONArray expenseActivities) {
        try {
            // All inserts share one transaction, so either every activity is stored or none is.
            db.beginTransaction();
            for (int i = 0; i < expenseActivities.length(); i++) {
                JSONObject activity = expenseActivities.getJSONObject(i);
                ContentValues newValues = new ContentValues();
                newValues.put("ActivityID", activity.getString("PK_ExpenseActivityId"));
                newValues.put("ActivityName", activity.getString("Activitytype"));
                newValues.put("ActivityExpense", activity.getString("ActivityExpense"));
                newValues.put("IsEditable", activity.getString("IsEditable"));
                newValues.put("IsActive", activity.getString("IsActive"));
                db.insert("ExpenseActivityData", null, newValues);
            }
            // Not reached when an entry lacks one of the keys or is not an object, so
            // endTransaction then rolls back every insert of this call.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is only printed, so the caller sees a normal return whether or not the
            // rows were stored.
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Drops and recreates ExpenseActivityData, removing every row; getExpenseActivityData relies
     * on this column order.
     */
    public void dumpExpenseActivityData() {
        db.execSQL("DROP TABLE IF EXISTS ExpenseActivityData");
        db.execSQL("CREATE TABLE ExpenseActivityData(id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityID TEXT ,ActivityName TEXT, ActivityExpense TEXT, IsEditable TEXT, IsActive TEXT );");

    }

    /**
     * Returns every ExpenseActivityData row, reading columns 1 to 5 by position after the id
     * column.
     */
    public ArrayList<ExpenseActivityData_Model> getExpenseActivityData() {
        ArrayList<ExpenseActivityData_Model> arrayList = new ArrayList<>();

        // Without an ORDER BY, SQLite does not promise any row order.
        Cursor cursor =
                db.query("ExpenseActivityData", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {

            do {
                ExpenseActivityData_Model model = new ExpenseActivityData_Model();
                model.setActivityId(cursor.getString(1));
                model.setActivityName(cursor.getString(2));
                model.setActivityExpense(cursor.getString(3));
                model.setIsEditable(cursor.getString(4));
                model.setIsActive(cursor.getString(5));
                arrayList.add(model);
            } while (cursor.moveToNext());
        }

        return arrayList;
    }

    /**
     * Adds one status row with the mobile and server times kept as given.
     */
    public void insertActivityStatus(String EmployeeId, String MobileDateTime,String ServerDateTime,String MAC_Address,String Latitude,String Longitude,String ActivityStatus){
        ContentValues newValues = new ContentValues();
        newValues.put("EmployeeId", EmployeeId);
        newValues.put("MobileDateTime", MobileDateTime);
        newValues.put("ServerDateTime", ServerDateTime);
        newValues.put("MacAddress", MAC_Address);
        newValues.put("Latitude", Latitude);
        newValues.put("Longitude", Longitude);
        newValues.put("ActivityStatus", ActivityStatus);
        // The table name is spelled ActivityStaus, and getActivityStatus reads the same name; both
        // must match the schema.
        db.insert("ActivityStaus", null, newValues);
    }

    /**
     * Returns the status rows of one employee, or an empty list.
     */
    public ArrayList<ActivityStatus_Model> getActivityStatus(String empID) {
        String selection = "EmployeeId=? ";
        String[] selectionArgs = {empID};
        ArrayList<ActivityStatus_Model> arrayList = new ArrayList<ActivityStatus_Model>();

        Cursor cursor =
                db.query("ActivityStaus", null, selection, selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ActivityStatus_Model model = new ActivityStatus_Model();
                // Positions 1 to 7 must follow the column order of ActivityStaus after its id
                // column.
                model.setEmployeeId(cursor.getString(1));
                model.setMobileDatetime(cursor.getString(2));
                model.setServerDateTime(cursor.getString(3));
                model.setMacAddress(cursor.getString(4));
                model.setLatitude(cursor.getString(5));
                model.setLongitude(cursor.getString(6));
                model.setActivityStatus(cursor.getString(7));
                arrayList.add(model);
            } while (cursor.moveToNext());
        }

        return arrayList;

    }
}
