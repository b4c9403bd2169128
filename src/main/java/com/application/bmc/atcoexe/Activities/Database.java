/*
 * Wraps one on-device SQLite database as insert, update, query, delete and table-reset methods
 * over many tables for calls, attendance, doctors, products, documents, videos, surveys and
 * expenses. A caller builds a Database with a Context and calls open(), which stores the writable
 * handle in the shared db field. It then runs any number of methods on that handle and calls
 * close() when done; every method except the constructor needs open() to have run first. The
 * nested Helper builds every table in onCreate, and on an upgrade from a lower version it drops
 * the tables and runs onCreate again. Most readers map cursor columns by position, so they depend
 * on the column order in the CREATE statements in Helper.onCreate and in the dump methods that
 * rebuild single tables. Server data arrives as JSONArray and is written by the bulk methods, each
 * inside one transaction.
 */
package com.application.bmc.atcoexe.Activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.application.bmc.atcoexe.Activities.Attendance.Att_Model;
import com.application.bmc.atcoexe.Activities.DayView.Dv_Model;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.SavedDocLocReset_Model;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CustomerTypes;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfEdetail;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.atcoexe.Activities.Expense.Model.ExpenseActivityData_Model;
import com.application.bmc.atcoexe.Activities.Expense.Model.Expense_Model;
import com.application.bmc.atcoexe.Models.ActivityData_Model;
import com.application.bmc.atcoexe.Models.ActivityStatus_Model;
import com.application.bmc.atcoexe.Models.AllBricks;
import com.application.bmc.atcoexe.Models.AllDistributor;
import com.application.bmc.atcoexe.Models.Calls;
import com.application.bmc.atcoexe.Models.CallsBmcServices;
import com.application.bmc.atcoexe.Models.DocClassesModel;
import com.application.bmc.atcoexe.Models.DocDesignationModel;
import com.application.bmc.atcoexe.Models.DocQualificationModel;
import com.application.bmc.atcoexe.Models.DocSpecialityModel;
import com.application.bmc.atcoexe.Models.Doctors;
import com.application.bmc.atcoexe.Models.ExpenseDetails;
import com.application.bmc.atcoexe.Models.PreDaysExpenseModel;
import com.application.bmc.atcoexe.SyncImages.beans.SyncImages;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SQLite helpers for the PDF, farmer, location request, doctor visit,
 * customer type, video and survey tables.
 */
public class Database {
    /**
     * Table names and the schema version. ClearDb and dumpTables put the numbered db_table
     * constants into SQL, while many other methods spell the same names as literals, so renaming a
     * table means changing both the constant and each literal.
     */
    public static final String db_name = "PharmaDB";
    public static final String db_table = "DoctorSGHistory";
    public static final String db_table1 = "SGHistoryInventory";
    public static final String db_table10 = "PharmacyLogs";
    public static final String db_table11 = "ProductsSku";
    public static final String db_table12 = "ProductDoctors";
    public static final String db_table13 = "DoctorClasses";
    public static final String db_table14 = "DoctorSpeciality";
    public static final String db_table15 = "DoctorDesignation";
    public static final String db_table16 = "DoctorQualification";
    public static final String db_table18 = "PDFDetails";
    public static final String db_table2 = "DoctorCallHistory";
    public static final String db_table20 = "DocNew";
    public static final String db_table21 = "DocImages";
    public static final String db_table22 = "PdfFiles";
    public static final String db_table23 = "PdfFilesRecord";
    public static final String db_table24 = "AllNewFarmer";
    public static final String db_table25 = "DoctorLocationRequest";
    public static final String db_table26 = "DoctorsLastVisitHistory";
    public static final String db_table27 = "CustomerTypes";
    public static final String db_table28 = "VideosDetails";
    public static final String db_table29 = "VideoFilesRecord";
    public static final String db_table3 = "CallLogs";
    public static final String db_table39 = "SurveyForm";
    public static final String db_table4 = "AttLog";
    public static final String db_table40 = "SurveyQuestion";
    public static final String db_table41 = "Survey";
    public static final String db_table44 = "QuizForm";
    public static final String db_table45 = "QuizQuestion";
    public static final String db_table46 = "Quiz";
    public static final String db_table47 = "AttCallHistory";
    public static final String db_table48 = "CallReason";
    public static final String db_table49 = "Cities";
    public static final String db_table5 = "CompetitorProducts";
    public static final String db_table50 = "ExpenseData";
    public static final String db_table51 = "LocalExpense";
    public static final String db_table52 = "ExpenseActivityData";
    public static final String db_table53 = "ActivityStaus";
    public static final String db_table54 = "DocImagesExpense";
    public static final String db_table55 = "ActivityData";
    public static final String db_table56 = "GetAllDistributor";
    public static final String db_table57 = "GetAllBricks";
    public static final String db_table58 = "GetActivities";
    public static final String db_table59 = "GetAttendanceActivities";
    public static final String db_table6 = "DoctorsPharmacy";
    public static final String db_table60 = "GetAttendanceActivityRelations";
    public static final String db_table61 = "GetExpenseDetail";
    public static final String db_table62 = "PreDaysExpense";
    public static final String db_table7 = "PharmacyData";
    public static final String db_table8 = "DailyCallsData";
    public static final String db_table9 = "DoctorOfEmployee";
    /**
     * Equals the version literal passed in Helper's constructor. Only that literal reaches
     * SQLiteOpenHelper, so raising this constant alone changes nothing.
     */
    public static final int db_version = 58;

    /**
     * Writable handle set by open(). It is null until then, so any data method called before
     * open() throws a NullPointerException.
     */
    private SQLiteDatabase db;
    private final Context con;
    /**
     * Helper made by open() and released by close(). Calling close() before open() throws because
     * this field is still null.
     */
    private Database.Helper helper;



    /**
     * Stores the Context only; no database file is opened or created until open() runs.
     */
    public Database(Context c) {
        this.con = c;
    }


    /**
     * Each call builds a new Helper and asks it for the writable database. On first use this runs
     * Helper.onCreate, and when the stored version is below 58 it runs onUpgrade. The same
     * instance is returned so the call can be chained, as in new Database(c).open().
     */
    public Database open() throws SQLException {
        helper = new Database.Helper(con);
        db = helper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper and with it the handle held in db. The db field keeps the closed
     * reference, so open() must run again before any further call.
     */
    public void close() {
        helper.close();
    }


    /**
     * Drops each table listed below and then runs Helper.onCreate on the same handle to rebuild
     * them empty. CallLogs and AllNewFarmer are not in the list, and onCreate creates both with IF
     * NOT EXISTS, so their rows survive a clear while every other table comes back empty. The
     * context argument is only used to construct the throwaway Helper.
     */
    public void ClearDb(Context context) {
        db.execSQL("DROP TABLE IF EXISTS " + db_table);
        db.execSQL("DROP TABLE IF EXISTS " + db_table1);
        db.execSQL("DROP TABLE IF EXISTS " + db_table2);
        db.execSQL("DROP TABLE IF EXISTS " + db_table4);
        db.execSQL("DROP TABLE IF EXISTS " + db_table5);
        db.execSQL("DROP TABLE IF EXISTS " + db_table6);
        db.execSQL("DROP TABLE IF EXISTS " + db_table7);
        db.execSQL("DROP TABLE IF EXISTS " + db_table8);
        db.execSQL("DROP TABLE IF EXISTS " + db_table9);
        db.execSQL("DROP TABLE IF EXISTS " + db_table10);
        db.execSQL("DROP TABLE IF EXISTS " + db_table11);
        db.execSQL("DROP TABLE IF EXISTS " + db_table12);
        db.execSQL("DROP TABLE IF EXISTS " + db_table13);
        db.execSQL("DROP TABLE IF EXISTS " + db_table14);
        db.execSQL("DROP TABLE IF EXISTS " + db_table15);
        db.execSQL("DROP TABLE IF EXISTS " + db_table16);
        db.execSQL("DROP TABLE IF EXISTS " + db_table18);
        db.execSQL("DROP TABLE IF EXISTS " + db_table20);
        db.execSQL("DROP TABLE IF EXISTS " + db_table21);
        db.execSQL("DROP TABLE IF EXISTS " + db_table22);
        db.execSQL("DROP TABLE IF EXISTS " + db_table23);
        db.execSQL("DROP TABLE IF EXISTS " + db_table25);
        db.execSQL("DROP TABLE IF EXISTS " + db_table26);
        db.execSQL("DROP TABLE IF EXISTS " + db_table27);
        db.execSQL("DROP TABLE IF EXISTS " + db_table28);
        db.execSQL("DROP TABLE IF EXISTS " + db_table29);
        db.execSQL("DROP TABLE IF EXISTS " + db_table39);
        db.execSQL("DROP TABLE IF EXISTS " + db_table40);
        db.execSQL("DROP TABLE IF EXISTS " + db_table41);
        db.execSQL("DROP TABLE IF EXISTS " + db_table44);
        db.execSQL("DROP TABLE IF EXISTS " + db_table45);
        db.execSQL("DROP TABLE IF EXISTS " + db_table46);
        db.execSQL("DROP TABLE IF EXISTS " + db_table47);
        db.execSQL("DROP TABLE IF EXISTS " + db_table48);
        db.execSQL("DROP TABLE IF EXISTS " + db_table49);
        db.execSQL("DROP TABLE IF EXISTS " + db_table50);
        db.execSQL("DROP TABLE IF EXISTS " + db_table51);
        db.execSQL("DROP TABLE IF EXISTS " + db_table52);
        db.execSQL("DROP TABLE IF EXISTS " + db_table53);
        db.execSQL("DROP TABLE IF EXISTS " + db_table54);
        db.execSQL("DROP TABLE IF EXISTS " + db_table55);
        db.execSQL("DROP TABLE IF EXISTS " + db_table56);
        db.execSQL("DROP TABLE IF EXISTS " + db_table57);
        db.execSQL("DROP TABLE IF EXISTS " + db_table58);
        db.execSQL("DROP TABLE IF EXISTS " + db_table59);
        db.execSQL("DROP TABLE IF EXISTS " + db_table60);
        db.execSQL("DROP TABLE IF EXISTS " + db_table61);
        db.execSQL("DROP TABLE IF EXISTS " + db_table62);



        // recreate the schema after dropping everything
        Helper helerrr = new Helper(context);
        // onCreate runs directly on this open handle, so the new tables exist as soon as it
        // returns. Its plain CREATE TABLE statements throw if the table is still there, which is
        // why each table they create is dropped above first.
        helerrr.onCreate(db);
    }

    /**
     * Resets only DoctorSGHistory and SGHistoryInventory. It rebuilds them with the same columns
     * and order as Helper.onCreate, so the quantity readers keep matching after a reset.
     */
    public void dumpTables() {
        db.execSQL("DROP TABLE IF EXISTS " + db_table);
        db.execSQL("DROP TABLE IF EXISTS " + db_table1);
        String str = "CREATE TABLE " + db_table + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "drid INTEGER ,"
                + "drname TEXT ,"

                + "month INTEGER ,"
                + "year INTEGER ,"
                + "quantity INTEGER ,"

                + "pid INTEGER ,"
                + "pname TEXT ,"
                + "type TEXT );";

        db.execSQL(str);

        str = "CREATE TABLE " + db_table1 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "pid INTEGER ,"
                + "pname TEXT ,"
                + "month INTEGER ,"
                + "year INTEGER ,"

                + "issued INTEGER ,"
                + "quantity INTEGER ,"
                + "type TEXT );";

        db.execSQL(str);
    }

    /**
     * Empties ProductsSku and ProductDoctors together, rebuilding both with the onCreate layout.
     * They are reset as a pair because getProductsSku and getProductDoctors join them on ProdId,
     * and a stale row in one table would still join.
     */
    public void dumpProductsSkuDoctors() {
        db.execSQL("DROP TABLE IF EXISTS " + db_table11);
        db.execSQL("DROP TABLE IF EXISTS " + db_table12);
        String str = "CREATE TABLE " + db_table11 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ProdId INTEGER ,"
                + "SkuId INTEGER ,"
                + "Name TEXT );";
        db.execSQL(str);

         str = "CREATE TABLE " + db_table12 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ProdId INTEGER ,"
                + "DoctorId INTEGER );";
        db.execSQL(str);

    }

    /**
     * Rebuilds Cities empty. After the drop, the IF NOT EXISTS clause has no effect on the result.
     */
    public void dumpCities() {
        db.execSQL("DROP TABLE IF EXISTS " + db_table49);

        String str = "CREATE TABLE IF NOT EXISTS " + db_table49 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "CityId TEXT,"
                + "CityName TEXT);";
        db.execSQL(str);
    }

    /**
     * Adds one city row. There is no uniqueness check, so calling it twice with the same id stores
     * two rows, and getAllCitiesById then returns both.
     */
    public void insertCities(String cityid, String city_name) {
        ContentValues values = new ContentValues();
        values.put("CityId", cityid);
        values.put("CityName", city_name);
        db.insert(db_table49, null, values);
    }
    /**
     * Imports cities from objects keyed ID and City, all inside one transaction. A missing key or
     * a non-object element throws a JSONException, which is caught. setTransactionSuccessful is
     * then skipped, so endTransaction rolls back every city this call inserted.
     */
    public void insertCitiesBulk(JSONArray jsonArray) {

        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("CityId", job.getString("ID"));

                values.put("CityName", job.getString("City"));
                db.insert(db_table49, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) { e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Returns the Cities rows whose CityId equals the argument, each as [CityId, CityName] read
     * from positions 1 and 2 after the autoincrement id. An unknown id gives an empty list, and a
     * duplicated id gives one entry per stored row.
     */
    public  ArrayList<ArrayList<String>> getAllCitiesById(String cityid) {
        ArrayList<ArrayList<String>> arrayList = new ArrayList<>();
        String cond = "CityId = ?";

        Cursor c = db.query(db_table49, null, cond, new String[]{cityid}, null, null, null);
        if (c.moveToFirst()) {
            do {
                ArrayList<String> al = new ArrayList<>();
                al.add(c.getString(1));
                al.add(c.getString(2));
                arrayList.add(al);
            } while (c.moveToNext());
        }
        c.close();
        return arrayList;
    }
    /**
     * Same [CityId, CityName] pairs for every city. No ORDER BY is given, so the order is whatever
     * SQLite returns, normally insertion order.
     */
    public  ArrayList<ArrayList<String>> getAllCities() {
        ArrayList<ArrayList<String>> arrayList = new ArrayList<>();


        Cursor c = db.query(db_table49, null,  null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                ArrayList<String> al = new ArrayList<>();
                al.add(c.getString(1));
                al.add(c.getString(2));
                arrayList.add(al);
            } while (c.moveToNext());
        }
        c.close();
        return arrayList;
    }

    /**
     * Seeds a DoctorSGHistory row with quantity 0 for one doctor, product and month. monthName is
     * stored in the type column, and updateQuantityForDoctor and getQuantityForDoctor later match
     * on that column.
     */
    public void insertQuantityForDoctor(int drid, String drname, int pid, String pname, int month, int year, String monthName) {
        ContentValues values = new ContentValues();
        values.put("drid", drid);
        values.put("drname", drname);

        values.put("month", month);
        values.put("year", year);
        values.put("quantity", 0);

        values.put("pid", pid);
        values.put("pname", pname);
        values.put("type", monthName);
        db.insert(db_table, null, values);
    }

    /**
     * Sets quantity on every DoctorSGHistory row that matches all seven keys. drid, pid, month and
     * year are bound as text, and SQLite converts them to the INTEGER column affinity, so the
     * bound "5" matches a stored 5. If no seeded row exists, nothing changes, which is why
     * insertQuantityForDoctor has to run first.
     */
    public void updateQuantityForDoctor(int drid, String drname, int pid, String pname, int month, int year, String monthName, int qty) {

        String[] column = {
                String.valueOf(drid),
                String.valueOf(drname),
                String.valueOf(pid),
                String.valueOf(pname),
                String.valueOf(month),
                String.valueOf(year),
                String.valueOf(monthName)

        };
        String wh = "drid = ? AND " +
                "drname = ? AND " +
                "pid = ? AND " +
                "pname = ? AND " +
                "month = ? AND " +
                "year = ? AND " +
                "type = ?";
        ContentValues values = new ContentValues();
        values.put("quantity", qty);
        db.update(db_table, values, wh, column);
    }

    /**
     * Reads quantity from all rows that match the seven keys and appends each value followed by a
     * tilde. Two matching rows holding 4 and 6 give "4~6~", and no match gives "". Callers split
     * on "~" to recover the values.
     */
    public String getQuantityForDoctor(int drid, String drname, int pid, String pname, int month, int year, String monthName) {
        String wh = "drid = ? AND " +
                "drname = ? AND " +
                "pid = ? AND " +
                "pname = ? AND " +
                "month = ? AND " +
                "year = ? AND " +
                "type = ?";
        String[] allColumn = {
                "drid",
                "drname",
                "pid",
                "pname",
                "month",
                "year",
                "type",
                "quantity"
        };
        String[] column = {
                String.valueOf(drid),
                String.valueOf(drname),
                String.valueOf(pid),
                String.valueOf(pname),
                String.valueOf(month),
                String.valueOf(year),
                String.valueOf(monthName)

        };
        Cursor cursor = db.query(db_table, allColumn, wh, column, null, null, null);
        int qtyIndex = cursor.getColumnIndex("quantity");
        String result = "";
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            result = result + cursor.getString(qtyIndex) + "~";
        }
        cursor.close();
        return result;
    }

    /**
     * Inserts a complete DoctorSGHistory row with a given quantity and type, unlike
     * insertQuantityForDoctor, which always starts at 0 and uses the month name as type.
     */
    public void addDoctorSGHistory(int drid, String drname, int month, int year, int qty, int pid, String pname,
                                   String type) {
        ContentValues values = new ContentValues();
        values.put("drid", drid);
        values.put("drname", drname);
        values.put("month", month);
        values.put("year", year);
        values.put("quantity", qty);
        values.put("pid", pid);
        values.put("pname", pname);
        values.put("type", type);
        db.insert(db_table, null, values);
    }

    /**
     * Sets quantity on the SGHistoryInventory rows that match product, month, year and type. The
     * issued column is left unchanged, so the issued figure and the remaining figure can differ
     * after this call.
     */
    public void updateQuantity(int pid, String pname, int month, int year, String type, int quantity) {
        String wh = "pid = ? AND " +
                "pname = ? AND " +
                "month = ? AND " +
                "year = ? AND " +
                "type = ?";
        String[] column = {
                String.valueOf(pid),
                String.valueOf(pname),
                String.valueOf(month),
                String.valueOf(year),
                String.valueOf(type)
        };
        ContentValues values = new ContentValues();
        values.put("quantity", quantity);
        db.update(db_table1, values, wh, column);
    }

    /**
     * Builds the same tilde-joined result as getQuantityForDoctor, but over SGHistoryInventory
     * keyed by product, month, year and type. One matching row with quantity 12 returns "12~".
     */
    public String getQuantity(int pid, String pname, int month, int year, String type) {
        String wh = "pid = ? AND " +
                "pname = ? AND " +
                "month = ? AND " +

                "year = ? AND " +
                "type = ?";

        String[] allColumn = {
                "pid",
                "pname",
                "month",
                "year",
                "type",
                "quantity"
        };
        String[] column = {
                String.valueOf(pid),
                String.valueOf(pname),
                String.valueOf(month),
                String.valueOf(year),
                String.valueOf(type)
        };
        Cursor cursor = db.query(db_table1, allColumn, wh, column, null, null, null);
        int qtyIndex = cursor.getColumnIndex("quantity");
        String result = "";
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            result = result + cursor.getString(qtyIndex) + "~";
        }
        cursor.close();
        return result;
    }

    /**
     * Returns each matching SGHistoryInventory row as seven strings in the order pid, pname,
     * month, year, type, issued, quantity. The indexes come from getColumnIndex on the named
     * selection, so this reader does not depend on the table's column order.
     */
    public ArrayList<ArrayList<String>> getSampleQuantity(int pid, String pname, int month, int year, String type) {

        String[] allColumn = {
                "pid",
                "pname",
                "month",
                "year",
                "type",
                "issued",
                "quantity"
        };

        ArrayList<ArrayList<String>> arrayList = new ArrayList<>();
        String wh = "pid = ? AND " +
                "pname = ? AND " +
                "month = ? AND " +
                "year = ? AND " +
                "type = ?";
        String[] column = {
                String.valueOf(pid),
                String.valueOf(pname),
                String.valueOf(month),
                String.valueOf(year),
                String.valueOf(type)
        };
        Cursor cursor = db.query(db_table1, allColumn, wh, column, null, null, null);
        int qty0Index = cursor.getColumnIndex("pid");
        int qty1Index = cursor.getColumnIndex("pname");
        int qty2Index = cursor.getColumnIndex("month");
        int qty3Index = cursor.getColumnIndex("year");
        int qty4Index = cursor.getColumnIndex("type");
        int qty5Index = cursor.getColumnIndex("issued");
        int qty6Index = cursor.getColumnIndex("quantity");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            ArrayList<String> result = new ArrayList<>();
            result.add(cursor.getString(qty0Index));
            result.add(cursor.getString(qty1Index));
            result.add(cursor.getString(qty2Index));
            result.add(cursor.getString(qty3Index));
            result.add(cursor.getString(qty4Index));
            result.add(cursor.getString(qty5Index));
            result.add(cursor.getString(qty6Index));
            arrayList.add(result);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Inserts an SGHistoryInventory row holding both the issued amount and the current quantity,
     * which updateQuantity later changes on its own.
     */
    public void addQty(int pid, String pname, int month, int year, int issued, int quantity, String type) {
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        values.put("pname", pname);
        values.put("month", month);
        values.put("year", year);
        values.put("issued", issued);
        values.put("quantity", quantity);
        values.put("type", type);
        db.insert(db_table1, null, values);
    }

    /**
     * Lists the DoctorCallHistory rows for one doctor on one day as "drid<day<month<year~" per
     * row. A single row for doctor 7 on day 3 of month 2 produces "7<3<2<" followed by the year
     * and "~". An empty string means the doctor has no row for that date.
     */
    public String checkDoctorForToday(int drid, int day, int month, int year) {
        String wh = "drid = ? AND " +
                "day = ? AND " +
                "month = ? AND " +
                "year = ?";
        String[] allColumn = {
                "drid",
                "day",
                "month",
                "year",
        };
        String[] column = {
                String.valueOf(drid),
                String.valueOf(day),
                String.valueOf(month),
                String.valueOf(year)
        };
        Cursor cursor = db.query(db_table2, allColumn, wh, column, null, null, null);
        int drIndex = cursor.getColumnIndex("drid");
        int dayIndex = cursor.getColumnIndex("day");
        int monthIndex = cursor.getColumnIndex("month");
        int yearIndex = cursor.getColumnIndex("year");


        String result = "";
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            result = result + cursor.getString(drIndex) + "<"
                    + cursor.getString(dayIndex) + "<"
                    + cursor.getString(monthIndex) + "<"
                    + cursor.getString(yearIndex) + "~";

        }
        cursor.close();
        return result;
    }

    /**
     * Overload without a doctor. It lists every row for the date as "day<month<year~", so the
     * number of tildes equals the number of doctor rows recorded that day, and each segment
     * repeats the same date.
     */
    public String checkDoctorForToday(int day, int month, int year) {

        String wh = " day = ? AND " +
                "month = ? AND " +
                "year = ?";
        String[] allColumn = {
                "day",
                "month",
                "year",
        };
        String[] column = {
                String.valueOf(day),
                String.valueOf(month),
                String.valueOf(year)
        };
        Cursor cursor = db.query(db_table2, allColumn, wh, column, null, null, null);
        int dayIndex = cursor.getColumnIndex("day");
        int monthIndex = cursor.getColumnIndex("month");
        int yearIndex = cursor.getColumnIndex("year");


        String result = "";
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            result = result +
                    cursor.getString(dayIndex) + "<"
                            + cursor.getString(monthIndex) + "<"
                            + cursor.getString(yearIndex) + "~";

        }
        cursor.close();
        return result;
    }

    /**
     * Records a doctor on a date. There is no uniqueness constraint, so a second call for the same
     * doctor and day adds a second row, which shows up twice in checkDoctorForToday.
     */
    public void insertDoctorForToday(int drid, int day, int month, int year) {
        ContentValues values = new ContentValues();
        values.put("drid", drid);
        values.put("day", day);
        values.put("month", month);
        values.put("year", year);
        db.insert(db_table2, null, values);
    }

    /**
     * Adds one call reason. Both code and name are stored as text.
     */
    public void insertCallReason(String code, String reason) {
        ContentValues values = new ContentValues();
        values.put("reasonCode", code);
        values.put("reasonName", reason);
        db.insert(db_table48, null, values);
    }

    /**
     * Imports call reasons from objects keyed reasonCode and reasonName in one transaction. Any
     * missing key rolls back every row this call added.
     */
    public void insertCallReasonBulk(JSONArray jsonArray) {

        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("reasonCode", job.getString("reasonCode"));

                values.put("reasonName", job.getString("reasonName"));
                db.insert(db_table48, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) { e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Returns [reasonCode, reasonName] for every stored reason, read from positions 1 and 2 of the
     * CallReason layout.
     */
    public  ArrayList<ArrayList<String>> getAllCallReason() {
        ArrayList<ArrayList<String>> arrayList = new ArrayList<>();


        Cursor c = db.query(db_table48, null,  null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                ArrayList<String> al = new ArrayList<>();
                al.add(c.getString(1));
                al.add(c.getString(2));
                arrayList.add(al);
            } while (c.moveToNext());
        }
        c.close();
        return arrayList;
    }
    /**
     * Drops and rebuilds CallReason with the three columns onCreate uses, leaving it empty for a
     * fresh import.
     */
    public void dumpCallReason() {
        db.execSQL("DROP TABLE IF EXISTS " + db_table48);

        String str = "CREATE TABLE IF NOT EXISTS " + db_table48 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "reasonCode TEXT,"
                + "reasonName TEXT);";
        db.execSQL(str);
    }

    /**
     * Writes only the five tracking columns docname, st, et, issend and ter of one CallLogs row,
     * taken from the public fields of Calls. All other call data in that row stays as stored.
     * rowid is matched against the autoincrement id.
     */
    public void updateCall(Calls call, String rowid) {
        ContentValues cv = new ContentValues();
        cv.put("docname", call._Docname);
        cv.put("st", call._st);
        cv.put("et", call._et);
        cv.put("issend", call._issend);
        cv.put("ter", call._ter);
        db.update(db_table3, cv, "id = ?", new String[]{String.valueOf(rowid)});
    }

    /**
     * Stores a whole call as a new CallLogs row, putting each getter of CallJsonToSend into its
     * named column. Order here does not matter because columns are set by name. The readers
     * further down rely on the CREATE order in onCreate instead.
     */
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

        db.insert("CallLogs", null, valuesCalls);
    }

    /**
     * Overwrites the CallLogs row with this id using the object's fields. DoctorDetailsJson and
     * VisitShiftId are not in this set, so they keep what addCallWithObject stored. Every other
     * listed column is replaced, with NULL where a getter returns null.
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

        db.update("CallLogs", valuesCalls, "id = ?", new String[]{String.valueOf(id)});
    }

    // Code to get the count of calls
    public int getCallCount(String s) {
        // Counts the CallLogs rows whose date text equals s exactly. The argument must use the
        // same format the calls were saved with; a different format counts 0.
        String query = "";
        query = "SELECT * FROM CallLogs Where date=? ";


        Cursor c = db.rawQuery(query, new String[]{String.valueOf(s)});
        int cCount = c.getCount();
        c.close();

        return cCount;
    }

    // Code to get all calls of an employee for cache
    public List<CallJsonToSend> getAllCallsObjectForCache(String empid) {
        // Loads every stored call of one employee, oldest first. executionDateTime is TEXT, so the
        // ordering is by string comparison, which follows time order only while every value uses
        // the same zero-padded layout.
        List<CallJsonToSend> callsService = new ArrayList<CallJsonToSend>();
        String selection = "employeeId = ?";
        String[] selectionArgs = {empid};
        String orderby = "executionDateTime ASC";
        Cursor cursor = db.query("CallLogs", null, selection, selectionArgs, null, null, orderby);
        if (cursor.moveToFirst()) {
            do {
                CallJsonToSend c = new CallJsonToSend();
                // Positions follow the onCreate column list: isPlanned at 1 through fileDataJson
                // at 36, then docname, st, et, issend and ter at 37 to 41, purpose at 42, and the
                // later columns up to Callno at 66. A column added anywhere but the end would
                // shift every index after it.
                c.setEntryid(cursor.getString(0));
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
        // Writes the same five tracking columns as updateCall, taken from CallsBmcServices instead
        // of Calls. id is the CallLogs row id.
        ContentValues values = new ContentValues();
        values.put("docname", callService._Docname);
        values.put("st", callService._st);
        values.put("et", callService._et);
        values.put("issend", callService._issend);
        values.put("ter", callService._ter);
        db.update("CallLogs", values, "id = ?", new String[]{String.valueOf(id)});
    }

    // Deleting a row from table on the basis of KEY ID
    public String deleteCall(String _id) throws SQLException {
        // Removes one call by row id. A missing id deletes nothing, and the method returns null in
        // every case.
        db.delete("CallLogs", "id=?", new String[]{String.valueOf(_id)});
        return null;

    }

    /**
     * Reads every CallLogs row into a Calls object and then, for each one, computes how many whole
     * days lie between the given yyyy-MM-dd date and the call date.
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
                // The Calls constructor receives the id parsed as an int, then positions 6, 1, 2,
                // 3, 4 and 5 in that order, which are activity, isPlanned, date, startTime,
                // docDetail and endTime.
                Calls c = new Calls(Integer.parseInt(cursor.getString(0)),
                        cursor.getString(6), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5));

                callServices.add(c);

            } while (cursor.moveToNext());
        }

        for (int i = 0; i < callServices.size(); i++) {

            int diffInDays = 0;
            // Takes the text after the first tilde of _Parameter as the call date. A value with no
            // tilde throws ArrayIndexOutOfBoundsException, which is not caught in this method.
            String callDateStr = callServices.get(i)._Parameter.split("~")[1].toString();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date MainDate=format.parse(date);
                Date d2 = format.parse(callDateStr);

                // Counts whole days by integer division of the millisecond gap by 86,400,000. A
                // gap of 172,800,000 ms gives 2, and a gap of one and a half days truncates to 1.
                // A call date after the given date gives a negative number.
                diffInDays = (int) ((MainDate.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24));
            } catch (ParseException e) {
                // A date that does not match yyyy-MM-dd lands here and leaves diffInDays at 0 for
                // that call.
                e.printStackTrace();
            }



        }
        cursor.close();
        return count;
    }

    // Get the list of calls that are not executed yet
    public List<CallJsonToSend> getOnlyNotExecuteCallsBmcService() {
        // Returns the calls still waiting to be sent, chosen by issend holding exactly "UnSync
        // Call". A call leaves this list only when its issend is changed to some other value, for
        // example through updateCall or updateCallBmcService.
        List<CallJsonToSend> callsService = new ArrayList<CallJsonToSend>();

        Cursor cursor = db.query(
                "CallLogs",  // The table to query
                null,             // The columns to return
                "issend=?",                // The columns for the WHERE clause
                new String[]{"UnSync Call"},            // The values for the WHERE clause
                null,                 // don't group the rows
                null,                 // don't filter by row groups
                null                 // The sort order
        );

        if (cursor.moveToFirst()) {
            do {
                CallJsonToSend c = new CallJsonToSend();
                c.setEntryid(cursor.getString(0));
                // Same positional mapping as getAllCallsObjectForCache, from the id at 0 to Callno
                // at 66.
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

    /**
     * Inserts an attendance row from the model's getters, including expenseActivityTypeId and et.
     * day, month and year go through Integer.valueOf, so a non-numeric or null value throws
     * NumberFormatException before anything is written.
     */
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
        values.put("day", Integer.valueOf(att.getDay()));
        values.put("month", Integer.valueOf(att.getMonth()));
        values.put("year", Integer.valueOf(att.getYear()));

        db.insert("AttLog", null, values);
    }


    /**
     * Insert that reads the model's fields directly and also stores visitShift and isSim, but
     * leaves expenseActivityTypeId, et and isExpenseAllowed null. It parses the date parts with
     * Integer.valueOf, just as addAttendance does.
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
        // Replaces the attendance row with this id using the same column set as addAttendance.
        // visitShift and isSim are not written, so they keep their stored values.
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
     * Updates only the first eight data columns from the model's fields. The date parts, et,
     * expenseActivityTypeId, visitShift and isSim keep their stored values.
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
        // Deletes one attendance row by id and returns null in every case.
        db.delete("AttLog", "id=?", new String[]{String.valueOf(_id)});
        return null;
    }

    // returns the list of all attendance records
    public List<Att_Model> getAllAtt() {
        // Builds one Att_Model per AttLog row, in table order. Positions follow the AttLog layout:
        // isExpenseAllowed at 9 is skipped, expenseActivityTypeId is 10, et 11, day, month and
        // year 12 to 14, visitShift 15 and isSim 16. A table with fewer columns makes getString
        // throw.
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
                a.setId(Integer.parseInt(cursor.getString(0)));
                a.setEmpid(cursor.getString(1));
                a.setSt(cursor.getString(2));
                a.setType(cursor.getString(3));
                a.setTypeid(cursor.getString(4));
                a.setLat(cursor.getString(5));
                a.setLng(cursor.getString(6));
                a.setStatus(cursor.getString(7));
                a.setDescription(cursor.getString(8));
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

    /**
     * Finds attendance rows whose et, expenseActivityTypeId and typeid all equal the arguments,
     * compared as text. Unlike getAllAtt it does not fill visitShift or isSim. An empty list means
     * no such row, and insertExpenseDetailBulk uses exactly that to decide whether to add a
     * started activity.
     */
    public ArrayList<Att_Model> checkAttendanceForToday(String getDate, int expenseActivityTypeId,
                                                        int typeID) {
        ArrayList<Att_Model> listAtt = new ArrayList<Att_Model>();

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
        // Removes every attendance row whose status is exactly 'Sent'. Rows with any other status,
        // such as the 'UnExecuted' rows written by insertExpenseDetailBulk, stay.
        db.delete("AttLog", "status=" + "'"
                + "Sent" + "'", null);

        return null;
    }

    // Clear the data of a table
    public void dumpTablesAtt() {
        // Rebuilds AttLog with the same seventeen columns as onCreate, in the same order, which
        // the position-based readers above depend on.
        db.execSQL("DROP TABLE IF EXISTS " + "AttLog");
        db.execSQL("CREATE TABLE " + "AttLog" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT, empid TEXT ," +
                "st TEXT ,type TEXT ,typeid TEXT ,lat TEXT ,lng TEXT ,status TEXT"
                + ",description TEXT,isExpenseAllowed TEXT,expenseActivityTypeId TEXT,et TEXT,day INTEGER,month INTEGER,year INTEGER,visitShift TEXT,isSim TEXT);");
    }

    /**
     * Empties CompetitorProducts by rebuilding it with the onCreate columns.
     */
    public void dumpCompetitorProduct() {
        db.execSQL("DROP TABLE IF EXISTS CompetitorProducts");
        db.execSQL("CREATE TABLE CompetitorProducts(id INTEGER PRIMARY KEY AUTOINCREMENT, CompetitorProductId int ," +
                "ProductId int ,ProductName TEXT ,CompetitorCompanyName TEXT ,CompetitorProductSKUName TEXT );");
    }

    /**
     * Stores one competitor product, linked to one of the products by ProductId. There is no
     * duplicate check.
     */
    public void insertCompetitorProduct(int CompetitorProductId,int ProductId,String ProductName,String CompetitorCompanyName,String CompetitorProductSKUName) {
        ContentValues values = new ContentValues();

        values.put("CompetitorProductId", CompetitorProductId);
        values.put("ProductId", ProductId);
        values.put("ProductName", ProductName);
        values.put("CompetitorCompanyName", CompetitorCompanyName);
        values.put("CompetitorProductSKUName", CompetitorProductSKUName);

        db.insert("CompetitorProducts", null, values);
    }


   /**
    * Returns the competitors of one product, each row flattened to
    * "id~CompetitorProductId~ProductId~ProductName~CompetitorCompanyName~CompetitorProductSKUName".
    * Callers split on "~", so a tilde inside a name shifts every later field.
    */
   public ArrayList<String> getCompetitorProduct(String ProductId) {

        String WHERE = "ProductId = ?";

        String[] COLUMNS = new String[] { "id", "CompetitorProductId", "ProductId", "ProductName",
                "CompetitorCompanyName", "CompetitorProductSKUName"};
       ArrayList<String> list = new ArrayList<>();
        String args[] = { ProductId };

        Cursor cursor = db.query("CompetitorProducts", COLUMNS, WHERE, args, null, null, null);

        final int colId = cursor.getColumnIndex("id");
        final int colCompetitorProductId = cursor.getColumnIndex("CompetitorProductId");
        final int colProductId = cursor.getColumnIndex("ProductId");
        final int colProductName = cursor.getColumnIndex("ProductName");
        final int colCompetitorCompanyName = cursor.getColumnIndex("CompetitorCompanyName");
        final int colCompetitorProductSKUName = cursor.getColumnIndex("CompetitorProductSKUName");


        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

            String id = cursor.getString(colId);

            String CompetitorProductid = cursor.getString(colCompetitorProductId);

            String Productid = cursor.getString(colProductId);

            String Productname = cursor.getString(colProductName);

            String CompetitorCompanyname = cursor.getString(colCompetitorCompanyName);

            String CompetitorProductSKUname = cursor.getString(colCompetitorProductSKUName);

            list.add(id+"~"+CompetitorProductid+"~"+Productid+"~"+Productname+"~"+CompetitorCompanyname+"~"+CompetitorProductSKUname);

        }

        cursor.close();

        return list;

    }
    /**
     * Empties DoctorsPharmacy by rebuilding it with the onCreate layout.
     */
    public void dumpDoctorsPharmacy() {
        db.execSQL("DROP TABLE IF EXISTS DoctorsPharmacy");
        db.execSQL("CREATE TABLE DoctorsPharmacy(id INTEGER PRIMARY KEY AUTOINCREMENT, PharmacyId int ," +
                "PharmacyCode TEXT ,PharmacyName TEXT ,DoctorId TEXT );");
    }

    public void insertDoctorsPharmacy(int PharmacyId,String PharmacyCode,String PharmacyName,String DoctorId) {
        ContentValues values = new ContentValues();
        values.put("PharmacyId", PharmacyId);
        values.put("PharmacyCode", PharmacyCode);
        values.put("PharmacyName", PharmacyName);
        values.put("DoctorId", DoctorId);

        db.insert("DoctorsPharmacy", null, values);
    }


    /**
     * Returns the pharmacies linked to one doctor as
     * "id~PharmacyId~PharmacyCode~PharmacyName~DoctorId" strings, for example "4~12~PH12~Name~88"
     * for row 4. DoctorId is a TEXT column, so the argument must match the stored text exactly.
     */
    public ArrayList<String> getDoctorsPharmacy(String DoctorId) {

        String WHERE = "DoctorId = ?";

        String[] COLUMNS = new String[] { "id", "PharmacyId", "PharmacyCode", "PharmacyName",
                "DoctorId"};
        ArrayList<String> list = new ArrayList<>();
        String args[] = { DoctorId};

        Cursor cursor = db.query("DoctorsPharmacy", COLUMNS, WHERE, args, null, null, null);

        final int colId = cursor.getColumnIndex("id");
        final int colPharmacyId = cursor.getColumnIndex("PharmacyId");
        final int colPharmacyCode = cursor.getColumnIndex("PharmacyCode");
        final int colPharmacyName = cursor.getColumnIndex("PharmacyName");
        final int colDoctorId = cursor.getColumnIndex("DoctorId");


        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

            String id = cursor.getString(colId);
            String Pharmacyid = cursor.getString(colPharmacyId);

            String PharmacyCode = cursor.getString(colPharmacyCode);
            String PharmacyName = cursor.getString(colPharmacyName);
            String Doctorid = cursor.getString(colDoctorId);


           list.add(id + "~" + Pharmacyid + "~" + PharmacyCode + "~" +
                    PharmacyName + "~" + Doctorid);

        }

        cursor.close();

        return list;

    }

    /**
     * Joins a list of [product, potentialOfProduct, potential] triples into three tilde-separated
     * strings and stores them as one PharmacyData row. For [[P1,10,20],[P2,5,7]] it stores
     * Products "P1~P2", PotentialsOfProducts "10~5" and Potentials "20~7". Each inner list needs
     * at least three entries or get(2) throws. An empty outer list stores three empty strings.
     */
    public void insertPharmacyData(String PharmacyId,String DocId,int EmpID,String Date,ArrayList<ArrayList<String>> arrArrListData) {

        String products = "";
        String PotentialsOfProducts = "";
        String Potentials = "";

        for(int i=0;i<arrArrListData.size();i++)
        {
            ArrayList<String> arrData=arrArrListData.get(i);

            // The last triple is appended without a separator, so splitting on "~" yields exactly
            // one item per product and no empty trailing item.
            if(i==arrArrListData.size()-1)
            {
                products=products+arrData.get(0);
                PotentialsOfProducts=PotentialsOfProducts+arrData.get(1);
                Potentials=Potentials+arrData.get(2);

            }
            else {
                products = products + arrData.get(0) + "~";
                PotentialsOfProducts = PotentialsOfProducts + arrData.get(1) + "~";
                Potentials = Potentials + arrData.get(2) + "~";

            }
        }

        ContentValues values = new ContentValues();

        values.put("PharmacyId", PharmacyId);
        values.put("DocId", DocId);
        values.put("Products", products);
        values.put("PotentialsOfProducts", PotentialsOfProducts);
        values.put("Potentials", Potentials);
        values.put("Date", Date);

        db.insert("PharmacyData", null, values);
    }

    /**
     * Stores the same row as the list overload, but the caller supplies the three tilde-joined
     * strings already built.
     */
    public void insertPharmacyData(String PharmacyId,String DocId,int EmpID,String Date,String products, String PotentialsOfProducts, String Potentials){
        ContentValues values = new ContentValues();

        values.put("PharmacyId", PharmacyId);
        values.put("DocId", DocId);
        values.put("Products", products);
        values.put("PotentialsOfProducts", PotentialsOfProducts);
        values.put("Potentials", Potentials);
        values.put("Date", Date);

        db.insert("PharmacyData", null, values);
    }

    /**
     * Rebuilds the per-product list stored by insertPharmacyData for one pharmacy, doctor and
     * date. Each entry is "product~Potentials~PotentialsOfProducts", so the example row above
     * yields "P1~20~10" and "P2~7~5". If the three strings split into different counts, the index
     * runs past the shorter array; the exception is caught and the entries built so far are
     * returned.
     */
    public ArrayList<String> getPharmacyData(String PharmacyId,String DocId,String DATE){
            String WHERE = "PharmacyId = ? AND DocId = ? AND Date = ?";

            String[] COLUMNS = new String[]{"id", "PharmacyId", "DocId", "Products",
                    "PotentialsOfProducts", "Potentials", "Date"};
            ArrayList<String> list = new ArrayList<>();
            String args[] = {PharmacyId, DocId, DATE};

            try {

            Cursor cursor = db.query("PharmacyData", COLUMNS, WHERE, args, null, null, null);

            final int colProducts = cursor.getColumnIndex("Products");
            final int colPotentialsOfProducts = cursor.getColumnIndex("PotentialsOfProducts");
            final int colPotentials = cursor.getColumnIndex("Potentials");


            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {


                String products = "";
                String PotentialsOfProducts = "";
                String Potentials = "";
                String[] arrProducts = null;
                String[] arrPotentials = null;
                String[] arrPotentialsOfProducts = null;
                // only the last matching row is kept
                list = new ArrayList<>();

                products = cursor.getString(colProducts);
                PotentialsOfProducts = cursor.getString(colPotentialsOfProducts);
                Potentials = cursor.getString(colPotentials);

                arrProducts = products.split("~");
                arrPotentialsOfProducts = PotentialsOfProducts.split("~");
                arrPotentials = Potentials.split("~");

                for(int i=0;i<arrProducts.length;i++)
                {
                    list.add(arrProducts[i]+"~"+arrPotentials[i]+"~"+arrPotentialsOfProducts[i]);
                }


            }

            cursor.close();
        }catch (Exception e){e.printStackTrace();}
        return list;

    }

    /**
     * Deletes the cached DailyCallsData rows for one employee and date, clearing the way for a
     * fresh set from insertCacheData. It returns null in every case.
     */
    public String deleteCacheData(String Date,String EmpID)
    {
        String whereClause = "Date=? AND EmpId=?";
        String[] whereArgs = new String[]{Date,EmpID};
        db.delete("DailyCallsData", whereClause, whereArgs);
        return null;


    }

    /**
     * Caches one planned call of the day for an employee, copying the Dv_Model getters by column
     * name. getType is stored in IsExecuted, which updateCacheData later overwrites.
     */
    public void insertCacheData(String Date,String EmpID,Dv_Model dv_model)
    {
        ContentValues values = new ContentValues();
        values.put("Date", Date);
        values.put("EmpId", EmpID);
        values.put("DocCode", dv_model.getdocode());
        values.put("DoctorName", dv_model.getdocname());
        values.put("DoctorID", dv_model.getdocid());
        values.put("Speciality", dv_model.getspec());
        values.put("Class", dv_model.getclass());
        values.put("plannerID", dv_model.getplanid());
        values.put("startdate", dv_model.getst());
        values.put("enddate", dv_model.getet());
        values.put("IsExecuted", dv_model.getType());
        values.put("MioDescription", dv_model.getdesc());
        values.put("CallType", dv_model.getcalltype());
        values.put("DocArray", dv_model.getdocArray());
        values.put("DocBrick", dv_model.getDoctorBrick());
        values.put("pk_CPA_CallPlannerActivityID",dv_model.getPk_CPA_CallPlannerActivityID());
        db.insert("DailyCallsData", null, values);
    }

    /**
     * Returns the cached planned calls for a date across every employee, because EmpId is not part
     * of the filter. Column indexes come from getColumnIndex on the named selection, so the order
     * in COLUMNS is free. CallType and DocArray are not read back. A failure inside is caught and
     * the list collected so far is returned.
     */
    public ArrayList<Dv_Model> getCacheData(String DATE){

        String WHERE = "Date = ?";

        String[] COLUMNS = new String[] { "id", "Date", "DocCode", "DoctorName","DoctorID","Speciality","Class","plannerID",
                "startdate","enddate","IsExecuted","MioDescription","pk_CPA_CallPlannerActivityID","DocBrick"};

        ArrayList<Dv_Model> list = new ArrayList<>();
        String args[] = { DATE };

        try {

        Cursor cursor = db.query("DailyCallsData", COLUMNS, WHERE, args, null, null, null);

        final int colDocCode = cursor.getColumnIndex("DocCode");
        final int colDocctorName = cursor.getColumnIndex("DoctorName");
        final int colDoctorId = cursor.getColumnIndex("DoctorID");
        final int colSpeciality = cursor.getColumnIndex("Speciality");
        final int colClass = cursor.getColumnIndex("Class");
        final int colPlannerId = cursor.getColumnIndex("plannerID");
        final int colStartDate = cursor.getColumnIndex("startdate");
        final int colEndDate = cursor.getColumnIndex("enddate");
        final int colExecuted = cursor.getColumnIndex("IsExecuted");
        final int colMioDescription = cursor.getColumnIndex("MioDescription");
        final int colPk_CPA_CallPlannerActivityID = cursor.getColumnIndex("pk_CPA_CallPlannerActivityID");
        final int colDocBrick = cursor.getColumnIndex("DocBrick");


        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Dv_Model models = new Dv_Model();

            String doccode = cursor.getString(colDocCode);
            String docname = cursor.getString(colDocctorName);
            String docid = cursor.getString(colDoctorId);
            String spec = cursor.getString(colSpeciality);

            String clas = cursor.getString(colClass);
            String planid = cursor.getString(colPlannerId);
            String st = cursor.getString(colStartDate);
            String et = cursor.getString(colEndDate);

            String type = cursor.getString(colExecuted);
            String desc = cursor.getString(colMioDescription);
            String docbrick=cursor.getString(colDocBrick);
            String Pk_CPA_CallPlannerActivityID =cursor.getString(colPk_CPA_CallPlannerActivityID);

            models.setdocode(doccode);
            models.setdocname(docname);
            models.setdocid(docid);
            models.setspec(spec);
            models.setclass(clas);
            models.setplanid(planid);
            models.setst(st);
            models.setet(et);
            models.setType(type);
            models.setdesc(desc);
            models.setDoctorBrick(docbrick);
            models.setPk_CPA_CallPlannerActivityID(Pk_CPA_CallPlannerActivityID);

            list.add(models);

        }

        cursor.close();

        return list;
    }catch (Exception e){e.printStackTrace();}
        return list;

    }

    /**
     * Marks the cached call with this planner id on this date as "Executed".
     */
    public void updateCacheData(String Date,String PlannerID)
    {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", "Executed");
        String whereClause = "Date = ? AND plannerID = ?";
        String[] whereArgs = new String[]{Date,PlannerID};
        db.update("DailyCallsData", values, whereClause, whereArgs);
    }

    /**
     * Same as the two-argument form, but stores the given status text instead of "Executed".
     */
    public void updateCacheData(String Date,String PlannerID,String Type)
    {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", Type);
        String whereClause = "Date = ? AND plannerID = ?";
        String[] whereArgs = new String[]{Date,PlannerID};
        db.update("DailyCallsData", values, whereClause, whereArgs);
    }

    // Doctor of Employee



    public void dumpDoctorsOfEmployee() {
        // Rebuilds DoctorOfEmployee in the onCreate column order, which getAllDoctorsOfEmployee
        // and the other readers use by position. It also resets DoctorsLastVisitHistory, so both
        // doctor caches are cleared together.
        db.execSQL("DROP TABLE IF EXISTS DoctorOfEmployee");
        db.execSQL("CREATE TABLE DoctorOfEmployee(id INTEGER PRIMARY KEY AUTOINCREMENT, DocCode TEXT ," +
                "DoctorName TEXT ,DoctorID TEXT ,DoctorAddress TEXT ,DoctorType TEXT ,DoctorSpeciality TEXT," +
                "DoctorLatitude TEXT,DoctorLongitude TEXT,DoctorMobileNo TEXT,MONTH TEXT,YEAR TEXT," +
                "Territory TEXT,BrickId TEXT,BrickName TEXT,BrickCityID TEXT,DistributorId TEXT,DistributorName TEXT," +
                "Flag TEXT,DoctorCityId TEXT,DoctorCity TEXT,IMSBrick TEXT );");

        // Doctor last visit details
        db.execSQL("DROP TABLE IF EXISTS DoctorsLastVisitHistory");
        db.execSQL("CREATE TABLE DoctorsLastVisitHistory(id INTEGER PRIMARY KEY AUTOINCREMENT, DoctorCode TEXT ," +
                "Address TEXT ,ExecDateTime TEXT ,Type TEXT ,Territory TEXT );");
    }

    /**
     * Adds one doctor row without territory, brick, distributor or city data. Those columns stay
     * null, and the readers return them as null strings.
     */
    public void insertDoctorsOfEmployee(String DocCode, String DoctorName, String DoctorID,
                                 String DoctorAddress, String DoctorType, String DoctorSpeciality,
                                 String DoctorLatitude, String DoctorLongitude, String DoctorMobileNo,
                                 String Month,String Year) {
        ContentValues values = new ContentValues();

        values.put("DocCode", DocCode);
        values.put("DoctorName", DoctorName);
        values.put("DoctorID", DoctorID);
        values.put("DoctorAddress", DoctorAddress);
        values.put("DoctorType", DoctorType);
        values.put("DoctorSpeciality", DoctorSpeciality);

        values.put("DoctorLatitude", DoctorLatitude);
        values.put("DoctorLongitude", DoctorLongitude);
        values.put("DoctorMobileNo", DoctorMobileNo);
        values.put("MONTH", Month);
        values.put("YEAR", Year);

        db.insert("DoctorOfEmployee", null, values);
    }



    /**
     * Each element carries a DocData string that becomes a JSON array once backslashes are
     * stripped, and every doctor inside becomes one DoctorOfEmployee row stamped with the current
     * month and year. If any key is missing, or a FirstName has no hyphen, the exception skips
     * setTransactionSuccessful and every doctor this call inserted is rolled back.
     */
    public void insertDoctorsOfEmployeeBulk( JSONArray jArr) {
        // one transaction for the whole import
        try {
            db.beginTransaction();
            String docData = "";
            JSONArray jsonArray = null;
            JSONObject jObjDoc = null;
            for (int i = 0; i < jArr.length(); i++) {
                docData = jArr.getJSONObject(i).getString("DocData");
                // Removes escaping backslashes so the string parses as a JSON array. A backslash
                // that is part of a value is removed as well.
                docData = docData.replace("\\", "");
                jsonArray = new JSONArray(docData);

                // Current calendar month and year
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH counts from zero, so one is added when storing: January is stored
                // as "1" and December as "12", with no zero padding.
                int CurrentMonth = calendar.get(Calendar.MONTH);

                int CurrentYear = calendar.get(Calendar.YEAR);

                for (int j = 0; j < jsonArray.length(); j++) {
                    jObjDoc = jsonArray.getJSONObject(j);
                    String FirstName = jObjDoc.getString("FirstName");
                    // FirstName has the form "code-name". The part before the first hyphen becomes
                    // DocCode and the part after it becomes DoctorName, so "D12-Name" gives D12
                    // and Name. Any text after a second hyphen is dropped.
                    String[] FirstNameArr = FirstName.split("-");

                    ContentValues values = new ContentValues();

                    values.put("DocCode", FirstNameArr[0]);
                    values.put("DoctorName", FirstNameArr[1]);
                    values.put("DoctorID", jObjDoc.getString("DoctorId"));
                    values.put("DoctorAddress", jObjDoc.getString("Address1"));
                    values.put("DoctorType", jObjDoc.getString("CustomerType"));
                    values.put("DoctorSpeciality", jObjDoc.getString("Speciality"));
                    values.put("DoctorLatitude", jObjDoc.getString("DocLatitude"));
                    values.put("DoctorLongitude", jObjDoc.getString("DocLongitude"));
                    values.put("DoctorMobileNo", jObjDoc.getString("MobileNumber1"));
                    values.put("MONTH", String.valueOf(CurrentMonth + 1));
                    values.put("YEAR", String.valueOf(CurrentYear));

                    values.put("Territory", jObjDoc.getString("Territory"));
                    values.put("BrickId", jObjDoc.getString("BrickId"));
                    values.put("BrickName", jObjDoc.getString("BrickName"));
                    values.put("BrickCityID", jObjDoc.getString("BrickCityID"));

                    values.put("DistributorId", jObjDoc.getString("DistributorId"));
                    values.put("DistributorName", jObjDoc.getString("DistributorName"));
                    values.put("Flag", jObjDoc.getString("Flag"));
                    values.put("DoctorCityId", jObjDoc.getString("DoctorCityId"));
                    values.put("DoctorCity", jObjDoc.getString("DoctorCity"));
                    values.put("IMSBrick", jObjDoc.getString("IMSBrick"));
                    db.insert("DoctorOfEmployee", null, values);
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
     * Deletes the doctors stored for one month and year. MONTH and YEAR are TEXT, so "3" and "03"
     * are different keys, and the argument must match the unpadded form the bulk import writes.
     */
    public void deleteDoctorsOfEmployee(String strMonth, String Year)
    {
        String whereClause = "MONTH=? AND YEAR=?";
        String[] whereArgs = new String[]{strMonth, Year};
        db.delete("DoctorOfEmployee", whereClause, whereArgs);
    }

    /**
     * Returns the doctors for one month and year as Doctors objects, sorted by name without regard
     * to case. Positions 10 to 12 (MONTH, YEAR, Territory) and IMSBrick at 21 are not copied into
     * the object.
     */
    public List<Doctors> getAllDoctorsOfEmployeeLocation(String month,String Year) {

        List<Doctors>listLocationData=new ArrayList<>();

        SQLiteDatabase db = this.db;
        String[] selectionArgs = { month,Year };
        Cursor cursor = db.query("DoctorOfEmployee", null, "MONTH=? AND YEAR=?", selectionArgs, null, null,"DoctorName COLLATE NOCASE");

        if (cursor.moveToFirst()) {
            do {
                Doctors data=new Doctors();
                String DocCode="",DoctorName="",DoctorID="",DoctorAddress="",DoctorType="",DoctorSpeciality="",
                        DoctorLatitude="",DoctorLongitude="",DoctorMobileNo="",
                        DoctorBrick="",DoctorBrickId="",
                        BrickCityID="", DoctorCityId = "", DoctorCity = "", DistributorId = "", DistributorName = "", Flag = "";

                // Doctor details
                DocCode = cursor.getString(1);
                DoctorName = cursor.getString(2);

                DoctorID = cursor.getString(3);
                DoctorAddress = cursor.getString(4);

                DoctorType = cursor.getString(5);
                DoctorSpeciality = cursor.getString(6);

                DoctorLatitude = cursor.getString(7);
                DoctorLongitude = cursor.getString(8);
                DoctorMobileNo = cursor.getString(9);

                DoctorBrickId = cursor.getString(13);
                DoctorBrick=cursor.getString(14);
                BrickCityID = cursor.getString(15);
                DistributorId = cursor.getString(16);
                DistributorName = cursor.getString(17);
                Flag = cursor.getString(18);
                DoctorCityId = cursor.getString(19);
                DoctorCity = cursor.getString(20);


                data.setDocCode(DocCode);
                data.setDoctorName(DoctorName);
                data.setDoctorID(DoctorID);
                data.setDoctorAddress(DoctorAddress);
                data.setDoctorType(DoctorType);
                data.setDoctorSpeciality(DoctorSpeciality);
                data.setDoctorLatitude(DoctorLatitude);
                data.setDoctorLongitude(DoctorLongitude);
                data.setMobileNumber1(DoctorMobileNo);

                data.setDoctorBrickId(DoctorBrickId);
                data.setDoctorBrick(DoctorBrick);
                data.setBrickCityID(BrickCityID);

                data.setDistributorId(DistributorId);
                data.setDistributorName(DistributorName);
                data.setFlag(Flag);
                data.setDoctorCityId(DoctorCityId);
                data.setDoctorCity(DoctorCity);


                listLocationData.add(data);


            } while (cursor.moveToNext());
        }

        cursor.close();
        // return location list
        return listLocationData;

    }

    /**
     * Runs the same query as getAllDoctorsOfEmployeeLocation but returns each doctor as a list of
     * 19 strings: DocCode, DoctorName, DoctorID, DoctorAddress, DoctorType, DoctorSpeciality,
     * latitude, longitude, mobile, Territory, BrickId, BrickName, BrickCityID, DistributorId,
     * DistributorName, Flag, DoctorCityId, DoctorCity, IMSBrick. Entries are read by position, so
     * inserting one in the middle shifts every later read.
     */
    public List<List<String>> getAllDoctorsOfEmployee(String month,String Year) {
        List<List<String>>listLocationData=new ArrayList<>();

        SQLiteDatabase db = this.db;
        String[] selectionArgs = { month,Year };
        Cursor cursor = db.query("DoctorOfEmployee", null, "MONTH=? AND YEAR=?", selectionArgs, null, null,"DoctorName COLLATE NOCASE");


        if (cursor.moveToFirst()) {
            do {
                ArrayList<String>strList=new ArrayList<>();
                String DocCode="",DoctorName="",DoctorID="",DoctorAddress="",DoctorType="",DoctorSpeciality="",
                        DoctorLatitude="",DoctorLongitude="",DoctorMobileNo="",Territory="",
                        DoctorBrick="",DoctorBrickId="",DoctorCityId = "",DoctorCity = "",
                        BrickCityID = "", DistributorId = "", DistributorName = "", Flag = "",
                        IMSBrick = "";


                // Doctor details
                DocCode = cursor.getString(1);
                DoctorName = cursor.getString(2);

                DoctorID = cursor.getString(3);
                DoctorAddress = cursor.getString(4);

                DoctorType = cursor.getString(5);
                DoctorSpeciality = cursor.getString(6);

                DoctorLatitude = cursor.getString(7);
                DoctorLongitude = cursor.getString(8);
                DoctorMobileNo = cursor.getString(9);

                Territory = cursor.getString(12);
                DoctorBrickId = cursor.getString(13);
                DoctorBrick=cursor.getString(14);

                BrickCityID = cursor.getString(15);
                DistributorId = cursor.getString(16);
                DistributorName = cursor.getString(17);
                Flag = cursor.getString(18);
                DoctorCityId = cursor.getString(19);
                DoctorCity = cursor.getString(20);
                IMSBrick = cursor.getString(21);

                strList.add(DocCode);
                strList.add(DoctorName);
                strList.add(DoctorID);
                strList.add(DoctorAddress);
                strList.add(DoctorType);
                strList.add(DoctorSpeciality);
                strList.add(DoctorLatitude);
                strList.add(DoctorLongitude);
                strList.add(DoctorMobileNo);

                strList.add(Territory);
                strList.add(DoctorBrickId);
                strList.add(DoctorBrick);
                strList.add(BrickCityID);
                strList.add(DistributorId);
                strList.add(DistributorName);
                strList.add(Flag);
                strList.add(DoctorCityId);
                strList.add(DoctorCity);
                strList.add(IMSBrick);

                listLocationData.add(strList);


            } while (cursor.moveToNext());
        }

        cursor.close();
        // return location list
        return listLocationData;
    }

    /**
     * Returns every stored doctor, whatever the month, as MultiCheck items with code, name, id and
     * address, sorted by name without regard to case. The selection flag keeps its default.
     */
    public List<MultiCheck> getAllDoctorsOfEmployeeByObject() {
        List<MultiCheck>listLocationData=new ArrayList<>();

        SQLiteDatabase db = this.db;

        Cursor cursor = db.query("DoctorOfEmployee", null,null, null, null, null,"DoctorName COLLATE NOCASE");

        if (cursor.moveToFirst()) {
            do {
                MultiCheck objDocCode =new MultiCheck();

                // Doctor details
                objDocCode.setDoccode(cursor.getString(1));
                objDocCode.setDocname(cursor.getString(2));

                objDocCode.setDocId(cursor.getString(3));
                objDocCode.setDocadd(cursor.getString(4));


                listLocationData.add(objDocCode);


            } while (cursor.moveToNext());
        }

        cursor.close();
        // return location list
        return listLocationData;
    }

    /**
     * Matches the argument against DoctorID and returns the doctor marked as selected. With
     * several matches the loop keeps the last one in name order. With none, a blank MultiCheck
     * with no fields set is returned, so a miss shows only through its empty fields.
     */
    public MultiCheck getAllDoctorsOfEmployeeByObjectByDocID(String empid) {
        MultiCheck mul = new MultiCheck();
        Cursor cursor = db.query("DoctorOfEmployee", null, "DoctorID=?", new String[]{empid}, null, null, "DoctorName Collate NOCASE");
        if (cursor.moveToFirst()) {
            do {
                mul.setDoccode(cursor.getString(1));
                mul.setDocname(cursor.getString(2));
                mul.setDocId(cursor.getString(3));
                mul.setDocadd(cursor.getString(4));

                mul.setCheckSelection(true);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return mul;
    }


    /**
     * Adds one product or SKU row. A SkuId of "0" is what separates product-level rows from SKU
     * rows in the queries below.
     */
    public void insertProductsSku(String ProdId, String SkuId, String Name) {
        ContentValues values = new ContentValues();
        values.put("ProdId", ProdId);
        values.put("SkuId", SkuId);
        values.put("Name", Name);

        db.insert("ProductsSku", null, values);
    }

    /**
     * Imports products with their SKUs. For an element whose Data is "12-Name" it writes a
     * ProductsSku row with ProdId 12 and SkuId 0, then one row per SkuData entry such as "34-Size"
     * with ProdId 12 and SkuId 34, and finally a ProductDoctors row linking product 12 to DoctorId
     * 0. Everything runs in one transaction, so one malformed element rolls back the whole import.
     */
    public void insertProductsSKUBulk(JSONArray jsonarray) {

        try {
            db.beginTransaction();

            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject obj = jsonarray.getJSONObject(i);
                String data = obj.getString("Data");
                // Splits on "-", taking index 0 as the id and index 1 as the name. A name that
                // contains a hyphen keeps only its first part, and text with no hyphen throws.
                String[] packagedata = data.split("-");

                ContentValues values = new ContentValues();
                values.put("ProdId", packagedata[0]);
                values.put("SkuId", "0");
                values.put("Name", packagedata[1]);

                db.insert("ProductsSku", null, values);

                String skudata = obj.getString("SkuData");

                // SkuData is a JSON array held as a string and is parsed separately for each
                // product.
                JSONArray jsonarray1 = new JSONArray(skudata);

                for (int j = 0; j < jsonarray1.length(); j++) {

                    JSONObject obj2 = jsonarray1.getJSONObject(j);
                    String data2 = obj2.getString("Data");
                    String[] packagedata2 = data2.split("-");

                    values = new ContentValues();
                    values.put("ProdId", packagedata[0]);
                    values.put("SkuId", packagedata2[0]);
                    values.put("Name", packagedata2[1]);
                    db.insert("ProductsSku", null, values);
                }

                values = new ContentValues();
                values.put("ProdId", packagedata[0]);
                // DoctorId "0" attaches each product to doctor 0. So getProductDoctors("0")
                // returns the products imported here, and the empty-id branch of getProductsSku
                // reaches their SKUs through the join.
                values.put("DoctorId", "0");
                db.insert("ProductDoctors", null, values);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Links a product to a doctor. getProductDoctors and the empty-id branch of getProductsSku
     * both join through these rows.
     */
    public void insertProductDoctors(String ProdId, String DoctorId) {
        ContentValues values = new ContentValues();
        values.put("ProdId", ProdId);
        values.put("DoctorId", DoctorId);
        db.insert("ProductDoctors", null, values);
    }

    /**
     * Returns [ProdId, SkuId, Name] lists. A non-empty ProdId gives that product's SKUs (SkuId
     * above 0). An empty string gives every distinct SKU of any product that has at least one
     * ProductDoctors row. Indexes come from getColumnIndex, so the different column order in the
     * join does not matter. A null ProdId throws inside the try and returns an empty list.
     */
    public ArrayList<ArrayList<String>> getProductsSku(String ProdId) {
        String[] columns = new String[]{"ProdId", "SkuId", "Name"};
        ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
        try {
            Cursor cursor;
            if (!ProdId.equals(""))
                cursor = db.query("ProductsSku", columns, "ProdId = ? AND SkuId>0", new String[]{ProdId}, null, null, null);
            else
                cursor = db.rawQuery("Select DISTINCT b.SkuId,b.ProdId,b.Name from ProductDoctors a inner join ProductsSku b on a.ProdId=b.ProdId WHERE b.SkuId>0", null);


            int ProdIndex = cursor.getColumnIndex("ProdId");
            int SkuIndex = cursor.getColumnIndex("SkuId");
            int NameIndex = cursor.getColumnIndex("Name");
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                ArrayList<String> Doc = new ArrayList<String>();
                Doc.add(cursor.getString(ProdIndex));
                Doc.add(cursor.getString(SkuIndex));
                Doc.add(cursor.getString(NameIndex));

                dataList.add(Doc);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return dataList;

    }

    /**
     * Returns the product-level rows (SkuId 0) of the products linked to one doctor, each as
     * [ProdId, SkuId, Name]. There is no DISTINCT, so a product linked twice to the same doctor
     * appears twice.
     */
    public ArrayList<ArrayList<String>> getProductDoctors(String DoctorId) {
        String[] columns = new String[]{"ProdId", "SkuId", "Name"};
        ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
        try {

            Cursor cursor;

            cursor = db.rawQuery("Select b.ProdId,b.SkuId,b.Name from ProductDoctors a inner join ProductsSku b on a.ProdId=b.ProdId WHERE b.SkuId=0 AND a.DoctorId=?", new String[]{DoctorId});

            int ProdIndex = cursor.getColumnIndex("ProdId");
            int SkuIndex = cursor.getColumnIndex("SkuId");
            int NameIndex = cursor.getColumnIndex("Name");
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                ArrayList<String> Doc = new ArrayList<String>();
                Doc.add(cursor.getString(ProdIndex));
                Doc.add(cursor.getString(SkuIndex));
                Doc.add(cursor.getString(NameIndex));

                dataList.add(Doc);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();

        }

        return dataList;

    }

    //---------------------Doctors Class---------------------

    public void insertDocClasses(String ClassId, String ClassName) {
        // Stores one doctor class lookup row.
        ContentValues values = new ContentValues();
        values.put("ClassId", ClassId);
        values.put("ClassName", ClassName);

        db.insert("DoctorClasses", null, values);
    }

    /**
     * Imports ClassId and ClassName pairs in one transaction. A missing key rolls back all of
     * them.
     */
    public void insertDocClassesBulk(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                ContentValues cv = new ContentValues();
                cv.put("ClassId", jsonObject.getString("ClassId"));
                cv.put("ClassName", jsonObject.getString("ClassName"));

                db.insert("DoctorClasses", null, cv);
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds DocClassesModel from positions 1 and 2, that is ClassId then ClassName, in table
     * order.
     */
    public ArrayList<DocClassesModel> getDocClasses() {
        ArrayList<DocClassesModel> list = new ArrayList<>();

        Cursor cursor;

        cursor = db.query("DoctorClasses", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {

            do {

                list.add(new DocClassesModel(cursor.getString(1), cursor.getString(2)));


            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }


    /**
     * Rebuilds DoctorClasses empty. The numbered remarks give each column's cursor position, which
     * getDocClasses relies on.
     */
    public void dumpDocClasses() {
        db.execSQL("DROP TABLE IF EXISTS " + "DoctorClasses");
        db.execSQL("CREATE TABLE " + "DoctorClasses(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ClassId TEXT " +         // 1
                ",ClassName TEXT " +               //2
                ");");

    }

    ////////////////////Doctors Speciality

    public void insertDocSpeciality(String SpecialityId, String SpecilityCode, String SpecilityName) {
        // Stores one speciality. The column names are used exactly as spelled in the CREATE
        // statements, SpecialiityName included.
        ContentValues values = new ContentValues();
        values.put("SpecialityId", SpecialityId);
        values.put("SpecialityCode", SpecilityCode);
        values.put("SpecialiityName", SpecilityName);

        db.insert("DoctorSpeciality", null, values);
    }

    /**
     * Imports specialities, reading the JSON keys SpecilityCode and SpecialiityName with these
     * exact spellings into SpecialityCode and SpecialiityName. A missing key rolls back the whole
     * import.
     */
    public void insertDocSpecialityBulk(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                ContentValues cv = new ContentValues();
                cv.put("SpecialityId", jsonObject.getString("SpecialityId"));
                cv.put("SpecialityCode", jsonObject.getString("SpecilityCode"));
                cv.put("SpecialiityName", jsonObject.getString("SpecialiityName"));


                db.insert("DoctorSpeciality", null, cv);
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds DocSpecialityModel from positions 1 to 3: id, code, name.
     */
    public ArrayList<DocSpecialityModel> getDocSpeciality() {
        ArrayList<DocSpecialityModel> list = new ArrayList<>();

        Cursor cursor;

        cursor = db.query("DoctorSpeciality", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {

            do {

                list.add(new DocSpecialityModel(cursor.getString(1), cursor.getString(2), cursor.getString(3)));


            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * Rebuilds DoctorSpeciality empty with the onCreate layout.
     */
    public void dumpDocSpeciality() {
        db.execSQL("DROP TABLE IF EXISTS " + "DoctorSpeciality");
        db.execSQL("CREATE TABLE " + "DoctorSpeciality(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "SpecialityId TEXT " +         // 1
                ",SpecialityCode TEXT " +               //2
                ",SpecialiityName TEXT " +               //3
                ");");

    }

    ///////////////////Doctors Designation
    public void insertDocDesignation(String DesignationId, String DesignationName) {
        // Stores one designation row.
        ContentValues values = new ContentValues();
        values.put("DesignationId", DesignationId);
        values.put("DesignationName", DesignationName);

        db.insert("DoctorDesignation", null, values);
    }

    /**
     * Imports DesignationId and DesignationName pairs in one transaction. A missing key rolls back
     * the whole import.
     */
    public void insertDocDesignationBulk(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                ContentValues cv = new ContentValues();
                cv.put("DesignationId", jsonObject.getString("DesignationId"));
                cv.put("DesignationName", jsonObject.getString("DesignationName"));


                db.insert("DoctorDesignation", null, cv);
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds DocDesignationModel from positions 1 and 2.
     */
    public ArrayList<DocDesignationModel> getDocDesignation() {
        ArrayList<DocDesignationModel> list = new ArrayList<>();

        Cursor cursor;

        cursor = db.query("DoctorDesignation", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {

            do {

                list.add(new DocDesignationModel(cursor.getString(1), cursor.getString(2)));


            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * Rebuilds DoctorDesignation empty.
     */
    public void dumpDocDesignation() {
        db.execSQL("DROP TABLE IF EXISTS " + "DoctorDesignation");
        db.execSQL("CREATE TABLE " + "DoctorDesignation(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DesignationId TEXT " +         // 1
                ",DesignationName TEXT " +               //2
                ");");

    }


    ///////////////////Doctors Qualification

    public void insertDocQualification(String QulificationId, String QualificationName) {
        // Stores one qualification in the columns spelled QulificationId and QulificationName.
        ContentValues values = new ContentValues();
        values.put("QulificationId", QulificationId);
        values.put("QulificationName", QualificationName);

        db.insert("DoctorQualification", null, values);
    }

    /**
     * Imports qualifications. The id is read from key QulificationId and the name from key
     * QualificationName, and both go into the Qulification columns. One transaction covers all
     * rows.
     */
    public void insertDocQualificationBulk(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                ContentValues cv = new ContentValues();
                cv.put("QulificationId", jsonObject.getString("QulificationId"));
                cv.put("QulificationName", jsonObject.getString("QualificationName"));


                db.insert("DoctorQualification", null, cv);
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds DocQualificationModel from positions 1 and 2.
     */
    public ArrayList<DocQualificationModel> getDocQualification() {
        ArrayList<DocQualificationModel> list = new ArrayList<>();

        Cursor cursor;

        cursor = db.query("DoctorQualification", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {

            do {

                list.add(new DocQualificationModel(cursor.getString(1), cursor.getString(2)));

            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * Rebuilds DoctorQualification empty.
     */
    public void dumpDocQualification() {
        db.execSQL("DROP TABLE IF EXISTS " + "DoctorQualification");
        db.execSQL("CREATE TABLE " + "DoctorQualification(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "QulificationId TEXT " +         // 1
                ",QulificationName TEXT " +               //2
                ");");

    }

    //-------------------------- Doccument Update Flow--------------------------------------------------------------
    public List<PdfFilesModel> getPdfFilesByPdfId(String Ids) {
        // Returns the PDFDetails rows whose IDs column, not the autoincrement id, equals the
        // argument. Each row becomes a PdfFilesModel built from positions 1 to 9: IDs, FileName,
        // Description, ServerFilePath, LocalFilePath, NumOfPages, StartDate, EndDate,
        // DownloadStatus.
        List<PdfFilesModel> coment = new ArrayList<>();
        Cursor cursor;

        cursor = db.query("PDFDetails", null, "IDs=?", new String[]{Ids}, null, null, null);

        if (cursor.moveToFirst()) {
            do {

                coment.add(new PdfFilesModel(cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return coment;

    }

    /**
     * Rebuilds PDFDetails. The numbered remarks give the cursor position of each column that the
     * PdfFilesModel readers use.
     */
    public void dumpPdfFiles() {
        db.execSQL("DROP TABLE IF EXISTS " + "PDFDetails");
        db.execSQL("CREATE TABLE " + "PDFDetails(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "IDs INTEGER " +   // 1
                ",FileName TEXT " +   //2
                ",Description TEXT " +   //3
                ",ServerFilePath TEXT " +   //4
                ",LocalFilePath TEXT " +   //5
                ",NumOfPages INTEGER " +   //6
                ",StartDate TEXT " +//7
                ",EndDate TEXT " +//8
                ",DownloadStatus INTEGER);");//9

    }

    /**
     * Registers a document with DownloadStatus 0 and the given local path. updatePdfFiles later
     * records the downloaded path and the new status.
     */
    public void insertPdfFiles(int IDs, String title, String about, String serverfile, String localfilepath, int NumOfPages, String startdate, String enddate) {
        ContentValues values = new ContentValues();
        values.put("IDs", IDs);
        values.put("FileName", title);
        values.put("Description", about);
        values.put("ServerFilePath", serverfile);
        values.put("LocalFilePath", localfilepath);
        values.put("NumOfPages", NumOfPages);
        values.put("StartDate", startdate);
        values.put("EndDate", enddate);
        values.put("DownloadStatus", 0);

        db.insert("PDFDetails", null, values);
    }

    /**
     * Sets the local path and download status of every PDFDetails row whose IDs value equals the
     * argument, so a document stored twice under the same IDs is updated in both rows.
     */
    public void updatePdfFiles(String IDs, String localfilepath, int DownloadStatus) {

        ContentValues values = new ContentValues();

        values.put("LocalFilePath", localfilepath);
        values.put("DownloadStatus", DownloadStatus);
        db.update("PDFDetails", values, "IDs = ?", new String[]{IDs});
    }

    // delete By Id
    public String deletePdfFiles(String id) throws SQLException {
        // Unlike the lookups above, this matches the autoincrement id column, not IDs. It returns
        // null in every case.
        db.delete("PDFDetails", "id=?", new String[]{id});
        String noComment = null;
        return noComment;
    }

    /**
     * Returns every PDFDetails row as a PdfFilesModel, using the same position mapping as
     * getPdfFilesByPdfId.
     */
    public List<PdfFilesModel> getPdfFiles() {
        List<PdfFilesModel> coment = new ArrayList<>();
        Cursor cursor;

        cursor = db.query("PDFDetails", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {

                coment.add(new PdfFilesModel(cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return coment;

    }





    /*new doctor*/
    public void insertNewDoc(DocNew docOb) {
        // Queues a new doctor, mapping 19 fields by name to the DocNew columns. issend holds the
        // status that updateNewDocIsSend later sets to "Executed".
        ContentValues values = new ContentValues();
        values.put("name", docOb.getName());
        values.put("gender", docOb.getGender());
        values.put("address1", docOb.getAddress1());
        values.put("address2", docOb.getAddress2());
        values.put("city", docOb.getCity());
        values.put("country", docOb.getCountry());
        values.put("mobile1", docOb.getMobile1());
        values.put("mobile2", docOb.getMobile2());
        values.put("designid", docOb.getDesignationid());
        values.put("specialid", docOb.getSpecialityid());
        values.put("qualifid", docOb.getQualificationid());
        values.put("classid", docOb.getClassid());
        values.put("freq", docOb.getFreq());
        values.put("lat", docOb.getLat());
        values.put("lng", docOb.getLng());
        values.put("issend", docOb.getIsSend());
        values.put("brickid", docOb.getBrickid());
        values.put("brickcityid", docOb.getBrickcityid());
        values.put("distributorid", docOb.getDistributorid());
        db.insert("DocNew", null, values);

    }

    /**
     * Replaces every field of the DocNew row whose id equals docOb.getId(). An object without a
     * stored id matches no row, and nothing changes.
     */
    public void updateNewDoc(DocNew docOb) {
        ContentValues values = new ContentValues();
        values.put("name", docOb.getName());
        values.put("gender", docOb.getGender());
        values.put("address1", docOb.getAddress1());
        values.put("address2", docOb.getAddress2());
        values.put("city", docOb.getCity());
        values.put("country", docOb.getCountry());
        values.put("mobile1", docOb.getMobile1());
        values.put("mobile2", docOb.getMobile2());
        values.put("designid", docOb.getDesignationid());
        values.put("specialid", docOb.getSpecialityid());
        values.put("qualifid", docOb.getQualificationid());
        values.put("classid", docOb.getClassid());
        values.put("freq", docOb.getFreq());
        values.put("lat", docOb.getLat());
        values.put("lng", docOb.getLng());
        values.put("issend", docOb.getIsSend());
        values.put("brickid", docOb.getBrickid());
        values.put("brickcityid", docOb.getBrickcityid());
        values.put("distributorid", docOb.getDistributorid());
        db.update("DocNew", values, "id = ?", new String[]{String.valueOf(docOb.getId())});

    }

    /**
     * Marks one queued doctor as "Executed" and leaves all other fields as stored.
     */
    public void updateNewDocIsSend(String id) {
        ContentValues values = new ContentValues();
        values.put("issend", "Executed");
        db.update("DocNew", values, "id = ?", new String[]{id});

    }

    /**
     * Reads every queued doctor by positions 0 to 19 of the DocNew layout, from id to
     * distributorid.
     */
    public List<DocNew> getNewDoc() {
        DocNew docOb;
        Cursor cursor;
        List<DocNew> docList = new ArrayList<>();
        cursor = db.query("DocNew", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                docOb = new DocNew();

                docOb.setId(cursor.getString(0));
                docOb.setName(cursor.getString(1));
                docOb.setGender(cursor.getString(2));
                docOb.setAddress1(cursor.getString(3));
                docOb.setAddress2(cursor.getString(4));
                docOb.setCity(cursor.getString(5));
                docOb.setCountry(cursor.getString(6));
                docOb.setMobile1(cursor.getString(7));
                docOb.setMobile2(cursor.getString(8));
                docOb.setDesignationid(cursor.getString(9));
                docOb.setSpecialityid(cursor.getString(10));
                docOb.setQualificationid(cursor.getString(11));
                docOb.setClassid(cursor.getString(12));
                docOb.setFreq(cursor.getString(13));
                docOb.setLat(cursor.getString(14));
                docOb.setLng(cursor.getString(15));
                docOb.setIsSend(cursor.getString(16));
                docOb.setBrickid(cursor.getString(17));
                docOb.setBrickcityid(cursor.getString(18));
                docOb.setDistributorid(cursor.getString(19));


                docList.add(docOb);

            } while (cursor.moveToNext());
        }
        //and close out the cursor before we return
        cursor.close();

        return docList;
    }

    // delete By Id
    public String deleteNewDoc(String id) throws SQLException {
        // Removes a queued doctor by row id and returns null.
        db.delete("DocNew", "id=?", new String[]{id});
        String noComment = null;
        return noComment;
    }

    /**
     * Rebuilds DocNew empty. The numbered remarks give the cursor positions that getNewDoc uses.
     */
    public void dumpNewDoc() {
        db.execSQL("DROP TABLE IF EXISTS " + "DocNew");
        db.execSQL("CREATE TABLE " + "DocNew(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT " +         // 1
                ",gender TEXT " +               //2
                ",address1 TEXT " +               //3
                ",address2 TEXT " +             //4
                ",city TEXT " +             // 5
                ",country TEXT " +               //6
                ",mobile1 TEXT " +               //7
                ",mobile2 TEXT " +             //8
                ",designid TEXT " +             // 9
                ",specialid TEXT " +               //10
                ",qualifid TEXT " +               //11
                ",classid TEXT " +             //12
                ",freq TEXT " +             // 13
                ",lat TEXT " +               //14
                ",lng TEXT " +               //15
                ",issend TEXT " +               //16
                ",brickid TEXT " +               //17
                ",brickcityid TEXT " +               //18
                ",distributorid TEXT " +               //19
                ");");

    }


    // SyncImages
    public void insertDummyImg(String empid, String imgPath, String isSend, String isNew) {
        // Records an image path for an employee together with its send and new flags. Rows are
        // later looked up and deleted by employee.
        ContentValues values = new ContentValues();
        values.put("empid", empid);
        values.put("imgPath", imgPath);

        values.put("isSend", isSend);
        values.put("isNew", isNew);
        db.insert("DocImages", null, values);

    }

    /**
     * Changes the send flag of one image row, chosen by id.
     */
    public void updateDummyImg(String id, String isSend) {
        ContentValues values = new ContentValues();
        values.put("isSend", isSend);
        db.update("DocImages", values, "id = ?", new String[]{id});

    }

    /**
     * Deletes only rows that match employee, path and send flag together. A row whose flag was
     * changed by updateDummyImg no longer matches its old value.
     */
    public String deleteDummyImg(String empid, String imgPath, String isSend) throws SQLException {
        db.delete("DocImages", "empid" + "=? AND " + "imgPath" + "=? AND " + "isSend" + "=?", new String[]{empid, imgPath, isSend});
        String noComment = null;
        return noComment;
    }

    /**
     * Deletes every DocImages row of the employee; the imgPath and isSend arguments do not narrow
     * it.
     */
    public String deleteDummyImgFromSync(String empid, String imgPath, String isSend) throws SQLException {
        db.delete("DocImages", "empid" + "=? ", new String[]{empid});
        String noComment = null;
        return noComment;
    }

    /**
     * Deletes every image row of the employee and returns null.
     */
    public String deleteDummyImgAll(String empid) throws SQLException {
        db.delete("DocImages", "empid=?", new String[]{empid});
        String noComment = null;
        return noComment;
    }

    /**
     * Returns the employee's image rows as SyncImages, built from positions 1 to 4 (empid,
     * imgPath, isSend, isNew) in that order.
     */
    public List<SyncImages> getDummyImg(String empId) {
        List<SyncImages> coment = new ArrayList<>();
        Cursor cursor;

        cursor = db.query("DocImages", null, "empid=?", new String[]{empId}, null, null, null);

        if (cursor.moveToFirst()) {
            do {

                coment.add(new SyncImages(cursor.getString(1), cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return coment;

    }

    /**
     * Lists PdfFiles rows as PdfEdetail objects: fileId from position 4, name from 1, path from 2
     * and page count from 3. isSend at position 5 is not read.
     */
    public List<PdfEdetail> getEdetailPdfFiles() {
        PdfEdetail pdffile;
        Cursor cursor;
        List<PdfEdetail> list = new ArrayList<PdfEdetail>();
        cursor = db.query("PdfFiles", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {

            do {
                pdffile = new PdfEdetail();


                pdffile.setFileId(cursor.getString(4));
                pdffile.setFileName(cursor.getString(1));
                pdffile.setFilePath(cursor.getString(2));
                pdffile.setNpagesCount(cursor.getString(3));
                list.add(pdffile);

            } while (cursor.moveToNext());
        }
        //and close out the cursor before we return
        cursor.close();
        return list;
    }

    // Returns the file id of the last matching row, or 0 if none exists
    public long checkIfEdetailPdfFileAlreadyExist(PdfEdetail PdfDetail) {
        ContentValues values = new ContentValues();
        values.put("fileName", PdfDetail.getFileName());
        values.put("filePath", PdfDetail.getFilePath());
        values.put("pageCount", PdfDetail.getNpagesCount());
        values.put("fileID", PdfDetail.getFileId());
        long exists = 0L;
        // Looks up by fileID. Long.parseLong of position 4 throws NumberFormatException when a
        // stored fileID is not numeric.
        Cursor ic = db.query("PdfFiles", null, "fileID=?", new String[]{PdfDetail.getFileId()}, null, null, null);
        if (ic.moveToFirst()) {
            do {
                exists = Long.parseLong(ic.getString(4));
            } while (ic.moveToNext());
        }

        ic.close();
        return exists;

    }

    /**
     * Names and DDL for PdfFiles, used by dumpEdetailPdfFiles. The column order matches onCreate,
     * so the position-4 reads of fileID hold for tables built either way.
     */
    private static final String PDF_FILES_TABLE = "PdfFiles";
    private static final String PDF_FILES_TABLE_COLUMN_ID = "id";
    private static final String PDF_FILES_TABLE_COLUMN_FILENAME = "fileName";
    private static final String PDF_FILES_TABLE_COLUMN_FilePATH = "filePath";
    private static final String PDF_FILES_TABLE_COLUMN_PAGECOUNT = "pageCount";
    private static final String PDF_FILES_TABLE_COLUMN_FILEID= "fileID";
    private static final String CREATE_TABLE_PDF_FILES = "CREATE TABLE " +PDF_FILES_TABLE+ "("
            +PDF_FILES_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +", "
            +PDF_FILES_TABLE_COLUMN_FILENAME + " TEXT" +" ,"
            +PDF_FILES_TABLE_COLUMN_FilePATH + " TEXT" +" ,"
            +PDF_FILES_TABLE_COLUMN_PAGECOUNT + " TEXT" +" ,"
            +PDF_FILES_TABLE_COLUMN_FILEID

            + " TEXT" + " ,"
            + "isSend TEXT" + " );";


    /**
     * Names and DDL for PdfFilesRecord, one row per page number and fileID with a time value.
     * onCreate builds the same three columns in the same order.
     */
    private static final String PDF_FILES_table_RECORD = "PdfFilesRecord";
    private static final String PDF_FILES_table_RECORD_COLUMN_ID = "id";
    private static final String PDF_FILES_table_RECORD_COLUMN_PAGENO = "pageNumber";
    private static final String PDF_FILES_table_RECORD_COLUMN_PAGERECORD = "time";
    private static final String PDF_FILES_table_RECORD_COLUMN_FILEID = "fileID";
    private static final String CREATE_TABLE_PDF_FILES_RECORD = "CREATE TABLE " +PDF_FILES_table_RECORD+ "("
            +PDF_FILES_table_RECORD_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +", "
            +PDF_FILES_table_RECORD_COLUMN_PAGENO + " TEXT" +" ,"
            +PDF_FILES_table_RECORD_COLUMN_PAGERECORD + " TEXT" +" ,"
            +PDF_FILES_table_RECORD_COLUMN_FILEID

            + " TEXT" + " );";



    /**
     * Inserts a PdfFiles row and returns the fileID of the row with the highest id, parsed as a
     * long, not the new row id. db.insert returns -1 on failure, so row>0 is false and -1 is
     * returned. A non-numeric fileID throws.
     */
    public long insertEdetailPdfFiles (PdfEdetail data) {
        ContentValues values = new ContentValues();
        values.put(PDF_FILES_TABLE_COLUMN_FILENAME, data.getFileName());
        values.put(PDF_FILES_TABLE_COLUMN_FilePATH, data.getFilePath());
        values.put(PDF_FILES_TABLE_COLUMN_PAGECOUNT, data.getNpagesCount());
        values.put(PDF_FILES_TABLE_COLUMN_FILEID, data.getFileId());

        long row = db.insert(PDF_FILES_TABLE,null,values);
        long last_id=0;
        if(row>0){
            String selectQuery="SELECT * FROM PdfFiles WHERE   id = (SELECT MAX(id)  FROM PdfFiles);";
            Cursor cursor = this.db.rawQuery(selectQuery, null);
            // reads the fileID of the newest row
            if (cursor.moveToFirst()) {
                do {
                    last_id=Long.parseLong(cursor.getString(4));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }else{
            last_id=-1;
        }

        return last_id;
    }

    /**
     * Sets the isSend flag of one PdfFiles row, chosen by autoincrement id.
     */
    public void updateEdetailPdfFiles (String rowId, String isSend) {
        ContentValues values = new ContentValues();
        values.put("isSend", isSend);
        db.update(PDF_FILES_TABLE, values, "id = ?", new String[] {rowId});
    }

    /**
     * Deletes one PdfFiles row by id and returns null.
     */
    public String deleteEdetailPdfFiles(String idToBeDeleted) throws SQLException {
        db.delete (PDF_FILES_TABLE,PDF_FILES_TABLE_COLUMN_ID+"=?", new String[] {idToBeDeleted});
        return null;
    }

    /**
     * Rebuilds PdfFiles from CREATE_TABLE_PDF_FILES, which has the same layout as the onCreate
     * statement.
     */
    public void dumpEdetailPdfFiles() {
        db.execSQL("DROP TABLE IF EXISTS " + PDF_FILES_TABLE);
        db.execSQL(CREATE_TABLE_PDF_FILES);
    }

    /**
     * Returns every PdfFilesRecord row as page number, time and fileID, whatever fileId is passed.
     * Any error is printed, and an empty or partial list is returned.
     */
    public ArrayList<PdfEDetailFileRecord> getPdfFilesRecord(String fileId) {
        ArrayList<PdfEDetailFileRecord> pdfFilesRecords = new ArrayList<>();
        try {
            Cursor c = db.query(PDF_FILES_table_RECORD, null, null, null, null, null, null);
            if (c.moveToFirst()) {
                do {
                    PdfEDetailFileRecord model = new PdfEDetailFileRecord();
                    model.setPageNumb(c.getString(1));
                    model.setTimeCount(c.getString(2));
                    model.setRealationId(c.getString(3));
                    pdfFilesRecords.add(model);
                } while (c.moveToNext());
            }
            c.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return pdfFilesRecords;
    }

    /**
     * Returns the records for one page of one file. An empty list means that page has no row yet,
     * so insertPdfFilesRecord rather than updatePdfFilesRecord applies.
     */
    public ArrayList<PdfEDetailFileRecord> getPdfFilesRecordByPageNumber(String fileId, String pageNumber) {
        ArrayList<PdfEDetailFileRecord> pdfFilesRecords = new ArrayList<>();
        try {
            Cursor c = db.query(PDF_FILES_table_RECORD, null, "fileID=? AND pageNumber=?", new String[] {fileId,pageNumber}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    PdfEDetailFileRecord model = new PdfEDetailFileRecord();
                    model.setPageNumb(c.getString(1));
                    model.setTimeCount(c.getString(2));
                    model.setRealationId(c.getString(3));
                    pdfFilesRecords.add(model);
                } while (c.moveToNext());
            }
            c.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return pdfFilesRecords;
    }
    /**
     * Adds a page record, storing the model's relation id in fileID.
     */
    public void insertPdfFilesRecord(PdfEDetailFileRecord data) {
        ContentValues values = new ContentValues();
        values.put(PDF_FILES_table_RECORD_COLUMN_PAGENO, data.getPageNumb());
        values.put(PDF_FILES_table_RECORD_COLUMN_PAGERECORD, data.getTimeCount());
        values.put(PDF_FILES_table_RECORD_COLUMN_FILEID, data.getRealationId());
        db.insert(PDF_FILES_table_RECORD,null,values);
    }
    /**
     * Replaces the time value of the record for this fileID and page number. If no such record
     * exists nothing is written, so the first visit to a page needs insertPdfFilesRecord.
     */
    public void updatePdfFilesRecord(PdfEDetailFileRecord data) {
        ContentValues values = new ContentValues();
        values.put(PDF_FILES_table_RECORD_COLUMN_PAGERECORD, data.getTimeCount());
        db.update(PDF_FILES_table_RECORD, values, PDF_FILES_table_RECORD_COLUMN_FILEID+ " =? AND "+PDF_FILES_table_RECORD_COLUMN_PAGENO+"=?",  new String[] {data.getRealationId(),data.getPageNumb()});
    }
    /**
     * Deletes one page record by row id.
     */
    public String deletePdfFilesRecord(String idToBeDeleted) throws SQLException {
        db.delete (PDF_FILES_table_RECORD,PDF_FILES_table_RECORD_COLUMN_ID+"=?", new String[] {idToBeDeleted});
        return null;
    }
    /**
     * Rebuilds PdfFilesRecord empty.
     */
    public void dumpPdfFilesRecord() {
        db.execSQL("DROP TABLE IF EXISTS " + PDF_FILES_table_RECORD);
        db.execSQL(CREATE_TABLE_PDF_FILES_RECORD);
    }


    /**
     * Column names of AllNewFarmer. This table is created with IF NOT EXISTS, and neither ClearDb
     * nor onUpgrade drops it, so its rows and its columns persist across a clear and a version
     * upgrade.
     */
    private static final String TABLE_ALL_NEW_FARMER = "AllNewFarmer";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_ID = "id";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_NAME = "name";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_GENDER = "gender";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_ADDRESS1 = "address1";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_ADDRESS2 = "address2";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_CITY = "city";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_COUNTRY = "country";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_MOBILE1 = "mobile1";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_MOBILE2 = "mobile2";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_CREATEDDATE = "createdDate";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_CNICNUM = "doccnicnum";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_DESIGNID = "designid";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_SPECIALID = "specialid";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_QUALIFID = "qualifid";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_CLASSID = "classid";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_FREQ = "freq";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_LAT = "lat";
    private static final String TABLE_ALL_NEW_FARMER_COLUMN_LNG = "lng";



    /**
     * Inserts a new record with its creation date. issend and doccnicnum are not written and stay
     * null.
     */
    public void insertNewFarmerWithDate(DocNew model, String createdDate) {
        ContentValues values = new ContentValues();
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_NAME, model.getName());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_GENDER, model.getGender());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_ADDRESS1, model.getAddress1());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_ADDRESS2, model.getAddress2());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_CITY, model.getCity());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_COUNTRY, model.getCountry());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_MOBILE1, model.getMobile1());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_MOBILE2, model.getMobile2());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_DESIGNID, model.getDesignationid());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_SPECIALID, model.getSpecialityid());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_QUALIFID, model.getQualificationid());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_CLASSID, model.getClassid());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_FREQ, model.getFreq());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_LAT, model.getLat());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_LNG, model.getLng());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_CREATEDDATE, createdDate);
        db.insert(TABLE_ALL_NEW_FARMER,null,values);
    }
    /**
     * Replaces the same fields, createdDate included, in the row with this id.
     */
    public void updateNewFarmerWithDate(DocNew model, String createdDate, String rowId) {
        ContentValues values = new ContentValues();
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_NAME, model.getName());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_GENDER, model.getGender());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_ADDRESS1, model.getAddress1());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_ADDRESS2, model.getAddress2());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_CITY, model.getCity());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_COUNTRY, model.getCountry());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_MOBILE1, model.getMobile1());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_MOBILE2, model.getMobile2());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_DESIGNID, model.getDesignationid());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_SPECIALID, model.getSpecialityid());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_QUALIFID, model.getQualificationid());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_CLASSID, model.getClassid());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_FREQ, model.getFreq());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_LAT, model.getLat());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_LNG, model.getLng());
        values.put(TABLE_ALL_NEW_FARMER_COLUMN_CREATEDDATE, createdDate);
        db.update(TABLE_ALL_NEW_FARMER, values, TABLE_ALL_NEW_FARMER_COLUMN_ID+" = ?", new String[] {rowId});
    }
    /**
     * Looks up a record by its doccnicnum column and copies positions 0 to 15 into one DocNew.
     * With several matches the last one wins; with none a blank DocNew is returned.
     */
    public DocNew getNewFarmerWith(String newDocCNIC) {
        DocNew model = new DocNew();
        Cursor c = db.query(TABLE_ALL_NEW_FARMER, null, TABLE_ALL_NEW_FARMER_COLUMN_CNICNUM+"=?", new String[] {newDocCNIC}, null, null, null);
        if (c.moveToFirst()) {
            do {
                model.setId(c.getString(0));
                model.setName(c.getString(1));
                model.setGender(c.getString(2));
                model.setAddress1(c.getString(3));
                model.setAddress2(c.getString(4));
                model.setCity(c.getString(5));
                model.setCountry(c.getString(6));
                model.setMobile1(c.getString(7));
                model.setMobile2(c.getString(8));
                model.setDesignationid(c.getString(9));
                model.setSpecialityid(c.getString(10));
                model.setQualificationid(c.getString(11));
                model.setClassid(c.getString(12));
                model.setFreq(c.getString(13));
                model.setLat(c.getString(14));
                model.setLng(c.getString(15));
            } while (c.moveToNext());
        }
        c.close();
        return model;
    }
    /**
     * Returns every AllNewFarmer row through the 17-argument DocNew constructor, passing positions
     * 0 to 16 (id to issend). doccnicnum and createdDate, at positions 17 and 18, are not passed.
     */
    public List<DocNew> getAllNewDoctors() {
        List<DocNew> docNewList = new ArrayList<>();
        Cursor c = db.query(TABLE_ALL_NEW_FARMER, null, null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                DocNew model = new DocNew(c.getString(0),
                        c.getString(1),
                        c.getString(2),
                        c.getString(3),
                        c.getString(4),
                        c.getString(5),
                        c.getString(6),
                        c.getString(7),
                        c.getString(8),
                        c.getString(9),
                        c.getString(10),
                        c.getString(11),
                        c.getString(12),
                        c.getString(13),
                        c.getString(14),
                        c.getString(15),
                        c.getString(16)
                );
                docNewList.add(model);
            } while (c.moveToNext());
        }
        c.close();
        return docNewList;
    }

 /**
  * Names and DDL for DoctorLocationRequest. latitude and longitude are declared INTEGER, but under
  * that affinity SQLite keeps a decimal such as 31.52 as REAL, so fractions are not lost.
  */
 private static final String TABLE_DOC_LOCATION_RESET_REQUEST = "DoctorLocationRequest";
    private static final String TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_ID = "id";
    private static final String TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_EMPID = "EmpId";
    private static final String TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DOCID = "DoctorID";
    private static final String TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DOCNAME = "DoctorName";
    private static final String TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_ADDRESS = "Address";
    private static final String TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DATE = "ExecDateTime";
    private static final String TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_LAT = "latitude";
    private static final String TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_lng = "longitude";
    private static final String TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_NOTE = "note";
    private static final String TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_STATUS = "IsExecuted";

    private static final String CREATE_TABLE_DOC_LOCATION_RESET_REQUEST = "CREATE TABLE " + TABLE_DOC_LOCATION_RESET_REQUEST + "("
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", "
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_EMPID + " INTEGER" + " ,"
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DOCID + " INTEGER" + " ,"
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DOCNAME + " TEXT" + " ,"
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_ADDRESS + " TEXT" + " ,"
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DATE + " TEXT" + " ,"
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_LAT + " INTEGER" + " ,"
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_lng + " INTEGER" + " ,"
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_NOTE + " TEXT" + " ,"
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_STATUS + " TEXT"

            + " );";

    /**
     * Queues a location reset request. The model's Status goes into IsExecuted, which
     * deleteReadLocationRequest checks against 'READ'.
     */
    public void addLocationRequest(SavedDocLocReset_Model model) {
        ContentValues values = new ContentValues();
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_EMPID, model.empid);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DOCID, model.docId);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DOCNAME, model.doctorname);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_ADDRESS, model.address);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DATE, model.date);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_LAT, model.lat);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_lng, model.lng);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_NOTE, model.Note);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_STATUS, model.Status);
        db.insert(TABLE_DOC_LOCATION_RESET_REQUEST, null, values);
    }

    /**
     * Replaces the request whose id column, not DoctorID, equals the docid argument.
     */
    public void updateLocationRequest(SavedDocLocReset_Model model, String docid) {
        ContentValues values = new ContentValues();
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_EMPID, model.empid);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DOCID, model.docId);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DOCNAME, model.doctorname);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_ADDRESS, model.address);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DATE, model.date);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_LAT, model.lat);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_lng, model.lng);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_NOTE, model.Note);
        values.put(TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_STATUS, model.Status);
        db.update(TABLE_DOC_LOCATION_RESET_REQUEST, values, TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_ID + " = ?", new String[]{docid});
    }

    /**
     * Deletes by the id column as well, and returns null.
     */
    public String deleteLocationRequest(String docid) throws SQLException {
        db.delete(TABLE_DOC_LOCATION_RESET_REQUEST, TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_ID + "=?", new String[]{docid});
        return null;
    }


    /**
     * Returns every request through the ten-argument SavedDocLocReset_Model constructor: the id
     * parsed as an int, then positions 1 to 9 in table order.
     */
    public List<SavedDocLocReset_Model> getAllLocationRequest() {
        List<SavedDocLocReset_Model> locationRequestArray = new ArrayList<>();
        Cursor c = db.query(TABLE_DOC_LOCATION_RESET_REQUEST, null, null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                SavedDocLocReset_Model model = new SavedDocLocReset_Model(
                        Integer.parseInt(c.getString(0)),
                        c.getString(1),
                        c.getString(2),
                        c.getString(3),
                        c.getString(4),
                        c.getString(5),
                        c.getString(6),
                        c.getString(7),
                        c.getString(8),
                        c.getString(9));
                locationRequestArray.add(model);
            } while (c.moveToNext());
        }
        c.close();
        return locationRequestArray;
    }

    /**
     * Uses the same mapping, limited to one DoctorID. The INTEGER column compares with the bound
     * text after affinity conversion, so "15" matches a stored 15.
     */
    public List<SavedDocLocReset_Model> getLocationRequestWithDocId(String docid) {
        List<SavedDocLocReset_Model> docLocArray = new ArrayList<>();
        Cursor c = db.query(TABLE_DOC_LOCATION_RESET_REQUEST, null, TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DOCID + " = ?", new String[]{docid}, null, null, null);
        if (c.moveToFirst()) {
            do {
                SavedDocLocReset_Model model = new SavedDocLocReset_Model(
                        Integer.parseInt(c.getString(0)),
                        c.getString(1),
                        c.getString(2),
                        c.getString(3),
                        c.getString(4),
                        c.getString(5),
                        c.getString(6),
                        c.getString(7),
                        c.getString(8),
                        c.getString(9));
                docLocArray.add(model);
            } while (c.moveToNext());
        }
        c.close();
        return docLocArray;
    }



    /**
     * Removes requests whose IsExecuted is exactly 'READ'. The comparison is case sensitive, so
     * 'Read' rows stay.
     */
    public String deleteReadLocationRequest() throws SQLException {
        db.delete(TABLE_DOC_LOCATION_RESET_REQUEST, TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_STATUS + "='READ'", null);
        return null;
    }


    /**
     * Rebuilds DoctorLocationRequest from the DDL above.
     */
    public void dumpTablesLocationRequest() {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOC_LOCATION_RESET_REQUEST);
        db.execSQL(CREATE_TABLE_DOC_LOCATION_RESET_REQUEST);

    }


    /**
     * Column names for DoctorsLastVisitHistory; the DOCID constant holds the name DoctorCode. The
     * "id" constant is also reused by the CustomerTypes and VideosDetails DDL below.
     */
    private static final String DOCTORS_LAST_VISIT_HISTORY = "DoctorsLastVisitHistory";
    private static final String DOCTORS_LAST_VISIT_HISTORY_COLUMN_ID = "id";
    private static final String DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCID = "DoctorCode";
    private static final String DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCADDRESS = "Address";
    private static final String DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCDATETIME = "ExecDateTime";
    private static final String DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCTYPE = "Type";
    private static final String DOCTORS_LAST_VISIT_HISTORY_COLUMN_TERRITORY = "Territory";

    /**
     * Each element holds VisitData, a JSON array string that may be empty, in which case it is
     * skipped. Each entry's Data string is split on " - " and stored as one visit. An entry with
     * fewer than six parts throws and rolls back the whole import.
     */
    public void insertDoctorLastVisitHistoryBulk(JSONArray array) {
        try {
            db.beginTransaction();

            for (int i = 0; i < array.length(); i++) {
                String VisitData = array.getJSONObject(i).getString("VisitData");
                if (!VisitData.equals("")) {
                    JSONArray dataArray = new JSONArray(VisitData);

                    for (int j = 0; j < dataArray.length(); j++) {
                        // "Data" holds code - address - ? - type - date time - territory
                        String arraySplit[] = dataArray.getJSONObject(j).getString("Data").split(" - ");
                        ContentValues values = new ContentValues();
                        // Spaces are removed from the code, so a value stored from " C1 " is found
                        // by getDocLastVisits("C1"). The part at index 2 is not stored.
                        values.put(DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCID, arraySplit[0].replaceAll(" ", ""));
                        values.put(DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCADDRESS, arraySplit[1]);
                        values.put(DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCDATETIME, arraySplit[4]);
                        values.put(DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCTYPE, arraySplit[3]);
                        values.put(DOCTORS_LAST_VISIT_HISTORY_COLUMN_TERRITORY, arraySplit[5]);
                        db.insert(DOCTORS_LAST_VISIT_HISTORY, null, values);
                    }
                }
            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Stores one visit. The argument order differs from the column order, with dateTime going to
     * ExecDateTime.
     */
    public void insertDoctorLastVisitHistory(String doctorCode, String dateTime, String address, String type, String territory) {
        ContentValues values = new ContentValues();
        values.put(DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCID, doctorCode);
        values.put(DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCADDRESS, address);
        values.put(DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCDATETIME, dateTime);
        values.put(DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCTYPE, type);
        values.put(DOCTORS_LAST_VISIT_HISTORY_COLUMN_TERRITORY, territory);
        db.insert(DOCTORS_LAST_VISIT_HISTORY, null, values);
    }

    /**
     * Returns a doctor's visits as LastVisitModel objects, passing ExecDateTime, Address, Type and
     * Territory in that order, which are positions 3, 2, 4 and 5.
     */
    public List<LastVisitModel> getDocLastVisits(String docCode) {
        List<LastVisitModel> LastVisitModels = new ArrayList<>();
        Cursor c = db.query(DOCTORS_LAST_VISIT_HISTORY, null, DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCID + "=?", new String[]{docCode}, null, null, null);
        if (c.moveToFirst()) {
            do {
                LastVisitModel  LastVisitModel = new LastVisitModel(c.getString(3),c.getString(2), c.getString(4),c.getString(5));
                LastVisitModels.add(LastVisitModel);
            } while (c.moveToNext());
        }
        c.close();
        return LastVisitModels;
    }

           // Customer types
    private static final String CUSTOMER_TYPES_TABLE = "CustomerTypes";
    /**
     * The table and its type column are both named CustomerTypes. The DDL below takes its "id"
     * name from the visit-history constant.
     */
    private static final String CUSTOMER_ID= "CustomerId";
    private static final String CUSTOMER_TYPES = "CustomerTypes";
    private static final String CREATE_CUSTOMER_TYPES = "CREATE TABLE " + CUSTOMER_TYPES_TABLE + "("
            + DOCTORS_LAST_VISIT_HISTORY_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", "
            + CUSTOMER_ID + " TEXT" + " ,"
            + CUSTOMER_TYPES+ " TEXT" + " );";

    /**
     * Inserts one customer type and returns the new row id, or -1 if SQLite rejected the insert.
     */
    public long InsertCustomerTypes(String CustomerId, String CustomerTypes){
        ContentValues values = new ContentValues();
        values.put(CUSTOMER_ID, CustomerId);
        values.put(CUSTOMER_TYPES, CustomerTypes);
        long result = db.insert(CUSTOMER_TYPES_TABLE,null,values);
        return result;
    }

    /**
     * Rebuilds CustomerTypes empty.
     */
    public void dumpCustomerTypes() {
        db.execSQL("DROP TABLE IF EXISTS " + CUSTOMER_TYPES_TABLE);
        db.execSQL(CREATE_CUSTOMER_TYPES );
    }

    /**
     * Returns every customer type, with the id from position 1 and the type from position 2.
     */
    public List<CustomerTypes> getCustomerTypes() {
        List<CustomerTypes> customerTypes = new ArrayList<>();

        Cursor c = db.query(CUSTOMER_TYPES_TABLE, null, null, null, null, null, null);
        if (c.moveToFirst()) {
            do {

                CustomerTypes  model = new CustomerTypes();
                model.setCustomerid(c.getString(1));
                model.setCustomerTypes(c.getString(2));
                customerTypes.add(model);
            } while (c.moveToNext());
        }
        c.close();
        return customerTypes;

    }

    /**
     * Names and DDL for VideosDetails. The layout mirrors PDFDetails, with Duration in place of
     * NumOfPages, so position-based readers of the two tables line up.
     */
    private static final String VideoFilesTable = "VideosDetails";
    private static final String V_ID = "IDs";
    private static final String VIDEO_NAME = "FileName";
    private static final String VIDEO_DESCRIPTION = "Description";
    private static final String SERVER_FILE_PATH = "ServerFilePath";
    private static final String LOCAL_FILE_PATH = "LocalFilePath";
    private static final String VIDEO_DURATION = "Duration";
    private static final String V_START_TIME_SPAN = "StartDate";
    private static final String V_END_TIME_SPAN = "EndDate";
    private static final String VIDEO_DOWNLOAD_STATUS ="DownloadStatus";
    private static final String Create_Video_Files = "CREATE TABLE " +VideoFilesTable+ "("
            +DOCTORS_LAST_VISIT_HISTORY_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +", "
            +V_ID + " INTEGER" +" ,"
            +VIDEO_NAME + " TEXT" +" ,"
            +VIDEO_DESCRIPTION + " TEXT" +" ,"
            +SERVER_FILE_PATH + " TEXT" +" ,"
            +LOCAL_FILE_PATH + " TEXT" +" ,"
            +VIDEO_DURATION + " INTEGER" +" ,"
            +V_START_TIME_SPAN + " TEXT" +" ,"
            +V_END_TIME_SPAN + " TEXT" +" ,"
            +VIDEO_DOWNLOAD_STATUS

            + " INTEGER" + ");";
    /**
     * Returns every video through the nine-argument VideoFilesModel constructor, passing positions
     * 1 to 9 from IDs to DownloadStatus.
     */
    public List<VideoFilesModel> getVideoFiles(){

        List<VideoFilesModel> getvid = new ArrayList<>();
        Cursor c = db.query(VideoFilesTable, null, null, null, null, null, null);
            if (c.moveToFirst()) {
            do {
                VideoFilesModel videoFilesModel = new VideoFilesModel(
                        c.getString(1),
                        c.getString(2),
                        c.getString(3),
                        c.getString(4),
                        c.getString(5),
                        c.getString(6),
                        c.getString(7),
                        c.getString(8),
                        c.getString(9));

                getvid.add(videoFilesModel);
            } while (c.moveToNext());
        }
        c.close();
        return getvid;
    }


    /**
     * Rebuilds VideosDetails from Create_Video_Files.
     */
    public void dumpvideoFiles(){
        db.execSQL("DROP TABLE IF EXISTS " + VideoFilesTable);
        db.execSQL(Create_Video_Files);
    }
    /**
     * Registers a video with DownloadStatus 0. updateVideoFiles later stores the local path and
     * the new status.
     */
    public void insertVideoFiles (int ids,
                                  String fileName,
                                  String description,
                                  String serverFilePath,
                                  String localFilePath,
                                  int duration,
                                  String startDate,
                                  String endDate ){
        ContentValues values = new ContentValues();
        values.put(V_ID, ids);
        values.put(VIDEO_NAME, fileName);
        values.put(VIDEO_DESCRIPTION, description);
        values.put(SERVER_FILE_PATH, serverFilePath);
        values.put(LOCAL_FILE_PATH, localFilePath);
        values.put(VIDEO_DURATION, duration);
        values.put(V_START_TIME_SPAN, startDate);
        values.put(V_END_TIME_SPAN, endDate);
        values.put(VIDEO_DOWNLOAD_STATUS, 0);

       db.insert(VideoFilesTable,null,values);

     }


    // the first argument is matched against the IDs column
    public void updateVideoFiles (String serverFilePath,
                                  String localFilePath,
                                  int status){
        ContentValues values = new ContentValues();
        values.put(LOCAL_FILE_PATH, localFilePath);
        values.put(VIDEO_DOWNLOAD_STATUS, status);
        // Every row whose IDs equals the value is updated; a value with no matching row changes
        // nothing.
        db.update(VideoFilesTable, values, V_ID+" = ?", new String[] {serverFilePath});
    }


    // Video playback records

    private static final String Video_FILES_table_RECORD = "VideoFilesRecord";
    /**
     * Names and DDL for VideoFilesRecord. videoDuration comes before timeDuration in the table,
     * and getVideoFilesRecord reads them by those positions.
     */
    private static final String VIDEO_FILES_table_RECORD_COLUMN_ID = "id";
    private static final String VIDEO_FILES_table_RECORD_COLUMN_TIMEDURATION= "timeDuration";
    private static final String VIDEO_FILES_table_RECORD_COLUMN_VIDEODURATION = "videoDuration";
    private static final String VIDEO_FILES_table_RECORD_COLUMN_VIDEOFILEID = "videofileID";
    private static final String CREATE_TABLE_VIDEO_FILES_RECORD = "CREATE TABLE " +Video_FILES_table_RECORD+ "("
            +VIDEO_FILES_table_RECORD_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +", "
            +VIDEO_FILES_table_RECORD_COLUMN_VIDEODURATION + " TEXT" +" ,"
            +VIDEO_FILES_table_RECORD_COLUMN_TIMEDURATION + " TEXT" +" ,"
            +VIDEO_FILES_table_RECORD_COLUMN_VIDEOFILEID

            + " TEXT" + " );";

    /**
     * Returns every playback record as video duration, time duration and video id, from positions
     * 1 to 3. Errors produce an empty or partial list.
     */
    public ArrayList<VideoEDetailFileRecordModel> getVideoFilesRecord() {
        ArrayList<VideoEDetailFileRecordModel> videoFilesRecords = new ArrayList<>();
        try {
            Cursor c = db.query(Video_FILES_table_RECORD, null, null, null, null, null, null);
            if (c.moveToFirst()) {
                do {
                    VideoEDetailFileRecordModel model = new VideoEDetailFileRecordModel();
                    model.setVideoduration(c.getString(1));
                    model.setTimeduration(c.getString(2));
                    model.setVideoid(c.getString(3));
                    videoFilesRecords.add(model);
                } while (c.moveToNext());
            }
            c.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return videoFilesRecords;
    }

    /**
     * Adds one playback record; each call adds a new row.
     */
    public void insertVideoFilesRecord(VideoEDetailFileRecordModel data) {
        ContentValues values = new ContentValues();
        values.put(VIDEO_FILES_table_RECORD_COLUMN_VIDEODURATION, data.getVideoduration());
        values.put(VIDEO_FILES_table_RECORD_COLUMN_TIMEDURATION, data.getTimeduration());
        values.put(VIDEO_FILES_table_RECORD_COLUMN_VIDEOFILEID, data.getVideoid());
        db.insert(Video_FILES_table_RECORD,null,values);
    }

    /**
     * Rebuilds VideoFilesRecord empty.
     */
    public void dumpVideoFilesRecord() {
        db.execSQL("DROP TABLE IF EXISTS " + Video_FILES_table_RECORD);
        db.execSQL(CREATE_TABLE_VIDEO_FILES_RECORD);
    }


    // Survey questions
    private static final String TABLE_SURVEY_QUESTION = "SurveyQuestion";


    /**
     * Returns every survey question as unselected, reading MFormId, QuestionId, Question and
     * Answer from positions 1 to 4. That is the layout dumpSurveyQuestion creates; the onCreate
     * layout has an SId column at position 1 ahead of them.
     */
    public List<SurveyQuestion> getAllSurveyQuestion() {
        List<SurveyQuestion> surveyQuestions = new ArrayList<>();
        Cursor c = db.query(TABLE_SURVEY_QUESTION, null, null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                SurveyQuestion model = new SurveyQuestion();
                model.setMFormId(c.getString(1));
                model.setQuestionId(c.getString(2));
                model.setQuestion(c.getString(3));
                model.setAnswer(c.getString(4));
                model.setCheckSelection(false);
                surveyQuestions.add(model);
            } while (c.moveToNext());
        }
        c.close();
        return surveyQuestions;
    }



    /**
     * Names and DDL for Survey. onCreate builds the same eleven columns in the same order, which
     * getSurvey reads by position.
     */
    private static final String TABLE_SURVEY = "Survey";
    private static final String TABLE_SURVEY_COLUMN_ID = "id";
    private static final String TABLE_SURVEY_COLUMN_FOR_ID = "formid";
    private static final String TABLE_SURVEY_COLUMN_EMPID = "EmpId";
    private static final String TABLE_SURVEY_COLUMN_CUSTID = "CustId";
    private static final String TABLE_SURVEY_COLUMN_SURVEY_NAME = "SurveyName";
    private static final String TABLE_SURVEY_COLUMN_DESCRIPTION = "Description";
    private static final String TABLE_SURVEY_COLUMN_SURVEY_DATE_TIME = "SurveyDateTime";
    private static final String TABLE_SURVEY_COLUMN_QUESTIONDES = "QuestionObject";
    private static final String TABLE_SURVEY_COLUMN_ISSEND = "IsSend";
    private static final String TABLE_SURVEY_COLUMN_ISSULVEYEXE = "IsSurveyExe";
    private static final String TABLE_SURVEY_CUST_NAME = "CustName";

    private static final String CREATE_TABLE_SURVEY = "CREATE TABLE " +TABLE_SURVEY+ "("
            +TABLE_SURVEY_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +", "
            +TABLE_SURVEY_COLUMN_FOR_ID  + " TEXT" +" ,"
            +TABLE_SURVEY_COLUMN_EMPID + " TEXT" +" ,"
            +TABLE_SURVEY_COLUMN_CUSTID + " TEXT" +" ,"
            +TABLE_SURVEY_COLUMN_SURVEY_NAME + " TEXT" +" ,"
            +TABLE_SURVEY_COLUMN_DESCRIPTION + " TEXT" +" ,"
            +TABLE_SURVEY_COLUMN_SURVEY_DATE_TIME + " TEXT" +" ,"
            +TABLE_SURVEY_COLUMN_QUESTIONDES + " TEXT" +" ,"
            +TABLE_SURVEY_COLUMN_ISSEND + " TEXT" +" ,"
            +TABLE_SURVEY_COLUMN_ISSULVEYEXE + " TEXT" +" ,"
            +TABLE_SURVEY_CUST_NAME

            + " TEXT" + " );";



    /**
     * Rebuilds Survey from CREATE_TABLE_SURVEY.
     */
    public void dumpSurvey() {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SURVEY);
        db.execSQL(CREATE_TABLE_SURVEY );
    }

    /**
     * Stores a survey. Every value after the first three goes through toString, so a null survey
     * name, description, date, question set, send flag, survey flag or customer name throws
     * NullPointerException before the insert.
     */
    public void insertSurvey(SurveyDataSendingJson data) {
        ContentValues values = new ContentValues();
        values.put(TABLE_SURVEY_COLUMN_FOR_ID, data.getFormid());
        values.put(TABLE_SURVEY_COLUMN_EMPID, data.getEmpId());
        values.put(TABLE_SURVEY_COLUMN_CUSTID, data.getCustId());
        values.put(TABLE_SURVEY_COLUMN_SURVEY_NAME, data.getSurveyName().toString());
        values.put(TABLE_SURVEY_COLUMN_DESCRIPTION, data.getDescription().toString());
        values.put(TABLE_SURVEY_COLUMN_SURVEY_DATE_TIME, data.getSurveyDateTime().toString());
        values.put(TABLE_SURVEY_COLUMN_QUESTIONDES, data.getQuestions().toString());
        values.put(TABLE_SURVEY_COLUMN_ISSEND, data.getIsSend().toString());
        values.put(TABLE_SURVEY_COLUMN_ISSULVEYEXE, data.getIsSurvey().toString());
        values.put(TABLE_SURVEY_CUST_NAME, data.getCustName().toString());
        db.insert(TABLE_SURVEY,null,values);
    }


    /**
     * Rewrites the survey row whose id equals getDbId, with the same null rules as insertSurvey.
     */
    public void updateSurvey(SurveyDataSendingJson data) {
        ContentValues values = new ContentValues();
        values.put(TABLE_SURVEY_COLUMN_FOR_ID, data.getFormid());
        values.put(TABLE_SURVEY_COLUMN_EMPID, data.getEmpId());
        values.put(TABLE_SURVEY_COLUMN_CUSTID, data.getCustId());
        values.put(TABLE_SURVEY_COLUMN_SURVEY_NAME, data.getSurveyName().toString());
        values.put(TABLE_SURVEY_COLUMN_DESCRIPTION, data.getDescription().toString());
        values.put(TABLE_SURVEY_COLUMN_SURVEY_DATE_TIME, data.getSurveyDateTime().toString());
        values.put(TABLE_SURVEY_COLUMN_QUESTIONDES, data.getQuestions().toString());
        values.put(TABLE_SURVEY_COLUMN_ISSEND, data.getIsSend().toString());
        values.put(TABLE_SURVEY_COLUMN_ISSULVEYEXE, data.getIsSurvey().toString());
        values.put(TABLE_SURVEY_CUST_NAME, data.getCustName().toString());
        db.update(TABLE_SURVEY, values, TABLE_SURVEY_COLUMN_ID+" = ?", new String[] {String.valueOf(data.getDbId())});
    }

    /**
     * Returns the surveys whose IsSurveyExe is exactly "No". The row id is put in DbId so that
     * updateSurvey can find the row again.
     */
    public List<SurveyDataSendingJson> getSurvey() {
        List<SurveyDataSendingJson> surveys = new ArrayList<>();
        Cursor c = db.query(TABLE_SURVEY, null, TABLE_SURVEY_COLUMN_ISSULVEYEXE+"=?", new String[] {"No"}, null, null, null);
        if (c.moveToFirst()) {
            do {
                SurveyDataSendingJson model = new SurveyDataSendingJson();
                model.setDbId(c.getString(0));
                model.setFormid(c.getString(1));
                model.setEmpId(c.getString(2));
                model.setCustId(c.getString(3));
                model.setSurveyName(c.getString(4));
                model.setDescription(c.getString(5));
                model.setSurveyDateTime(c.getString(6));
                model.setQuestions(c.getString(7));
                model.setIsSend(c.getString(8));
                model.setIsSurvey(c.getString(9));
                model.setCustName(c.getString(10));
                surveys.add(model);
            } while (c.moveToNext());

        }
        c.close();
        return surveys;
    }

    /**
     * Returns the surveys whose IsSurveyExe is "Yes". DbId and CustName are not filled in on these
     * objects.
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
        cursor.close();
        return objList;
    }

    /**
     * Deletes every survey whose IsSurveyExe is 'Yes', the same set getSurveyCalExe returns.
     */
    public void delSurveyCalExe() {
        String where = "IsSurveyExe='Yes'";
        db.delete("Survey", where, null);
    }

    /**
     * Rebuilds SurveyForm with the onCreate layout.
     */
    public void dumpSurveyForm() {
        db.execSQL("DROP TABLE IF EXISTS SurveyForm");
        db.execSQL("CREATE TABLE SurveyForm(id INTEGER PRIMARY KEY AUTOINCREMENT, FormId TEXT ,FormName TEXT ,NoOfQuestions TEXT ,StartDate TEXT ,EndDate TEXT );");
    }

    /**
     * Rebuilds QuizForm, which has one more column, Status, than SurveyForm.
     */
    public void dumpQuizForm() {
        db.execSQL("DROP TABLE IF EXISTS QuizForm");
        db.execSQL("CREATE TABLE IF NOT EXISTS QuizForm(id INTEGER PRIMARY KEY AUTOINCREMENT, FormId TEXT ,FormName TEXT ,NoOfQuestions TEXT ,StartDate TEXT ,EndDate TEXT ,Status TEXT );");
    }

    /**
     * Stores a survey form, putting the model's id in FormId; getAllSurveyForm reads it back from
     * position 1.
     */
    public void insertSurveyForm(SurveyForm obj) {
        ContentValues values = new ContentValues();
        values.put("FormId", obj.getId());
        values.put("FormName", obj.getFormName());
        values.put("NoOfQuestions", obj.getNoOfQuestions());
        values.put("StartDate", obj.getStartDate());
        values.put("EndDate", obj.getEndDate());
        db.insert("SurveyForm", null, values);
    }

    /**
     * Returns every survey form sorted by FormName, mapping positions 1 to 5.
     */
    public List<SurveyForm> getAllSurveyForm() {
        List<SurveyForm> objList = new ArrayList<>();
        Cursor cursor = db.query("SurveyForm", null, null, null, null, null, "FormName ASC");
        if (cursor.moveToFirst()) {
            do {
                SurveyForm obj = new SurveyForm();
                obj.setId(cursor.getString(1));
                obj.setFormName(cursor.getString(2));
                obj.setNoOfQuestions(cursor.getString(3));
                obj.setStartDate(cursor.getString(4));
                obj.setEndDate(cursor.getString(5));
                objList.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return objList;
    }

    /**
     * Rebuilds SurveyQuestion without the SId column that onCreate adds, so after this reset
     * MFormId sits at position 1.
     */
    public void dumpSurveyQuestion() {
        db.execSQL("DROP TABLE IF EXISTS SurveyQuestion");
        db.execSQL("CREATE TABLE SurveyQuestion(id INTEGER PRIMARY KEY AUTOINCREMENT, MFormId TEXT ,QuestionId TEXT ,Question TEXT ,Answer TEXT );");
    }

    /**
     * Rebuilds QuizQuestion with the five columns onCreate uses.
     */
    public void dumpQuizQuestion() {
        db.execSQL("DROP TABLE IF EXISTS QuizQuestion");
        db.execSQL("CREATE TABLE QuizQuestion(id INTEGER PRIMARY KEY AUTOINCREMENT, MFormId TEXT ,QuestionId TEXT ,Question TEXT ,Answer TEXT );");
    }

    /**
     * Stores one question. getAnswer goes through toString, so a null answer throws.
     */
    public void insertSurveyQuestion(SurveyQuestion obj) {
        ContentValues values = new ContentValues();
        values.put("MFormId", obj.getMFormId());
        values.put("QuestionId", obj.getQuestionId());
        values.put("Question", obj.getQuestion());
        values.put("Answer", obj.getAnswer().toString());
        db.insert("SurveyQuestion", null, values);
    }

    /**
     * Returns the questions of one form as unselected, reading positions 1 to 4.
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
                obj.setCheckSelection(false);
                objList.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return objList;
    }

    /**
     * Same as insertSurveyQuestion, but into QuizQuestion.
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
     * Returns the quiz questions of one form with the same mapping as getAllSurveyQuestionWithId.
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
        cursor.close();
        return objList;
    }

    /**
     * Lists the AttCallHistory rows matching employee, type, date and visit shift, each formatted
     * "empid<day<month<year<type~shift". Rows are appended with nothing between one row's shift
     * and the next row's empid. An empty string means no match.
     */
    public String checkCallHistoryForTodayContact(
            int empId, int day, int month, int year, int attendanceTypeId, String visitShift) {
        String strGroups = "";
        String[] columns = {
                "empid", "day", "month", "year", "attendancTypeId", "visitShift",
        };
        String selection =
                "empid = ? AND attendancTypeId = ? AND day = ? AND month = ? AND year = ? AND visitShift = ?";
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
        int empcolumnindex = cursor.getColumnIndex("empid");
        int type_column_index = cursor.getColumnIndex("attendancTypeId");
        int day_column_index = cursor.getColumnIndex("day");
        int month_column_index = cursor.getColumnIndex("month");
        int year_column_index = cursor.getColumnIndex("year");
        int visitShiftColumnIndex = cursor.getColumnIndex("visitShift");
        if (cursor.moveToFirst()) {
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
                                + "~"
                                + cursor.getString(visitShiftColumnIndex);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return strGroups;
    }

    /**
     * Lists the rows for one employee, attendance type and date as "empid<day<month<year<type~"
     * each; employee 5, type 2, day 9, month 4 gives "5<9<4<" then the year and "<2~". On an empty
     * cursor moveToFirst leaves isAfterLast true, so the loop is skipped and "" is returned.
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
        // Rows stay in this set until updateCallHistoryForToday writes another activityId. The
        // table declares the column as activityid, and SQLite column names ignore case.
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
     * Sets activityId on every row for the employee, type and date, which removes them from the
     * activityId = -1 lookup above.
     */
    public void updateCallHistoryForToday(
            int empId, int visitType, int day, int month, int year, int activityTypeId) {

        ContentValues newValues = new ContentValues();
        newValues.put("activityId", activityTypeId);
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
     * Adds one attendance call history row without a visit shift.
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
     * Adds the same row plus the visit shift that checkCallHistoryForTodayContact filters on.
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
     * Returns one employee's calls for one date in table order. The date must match the stored
     * text exactly.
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
                // than 67 columns makes these reads fail.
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
                co.setVisitShiftPKMultiaddID(cursor.getString(64));
                co.setIsLive(cursor.getString(65));
                co.setCallno(cursor.getString(66));
                callObjects.add(co);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return callObjects;
    }


    /**
     * Stores one expense activity point. ExpenseDoctorID goes into ExpenseID and ExpenseDate into
     * ExpenseDateTime, the two columns getExpenseActivityForToday filters on.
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
        newValues.put("ExpenseID", ExpenseDoctorID);

        db.insert("ExpenseData", null, newValues);
    }

    /**
     * Returns the employee's rows for a date whose ExpenseID equals either expenseType or
     * expenseTypeHQ. Each row is the eleven values from EmployeeId to ExpenseID as strings, in
     * table order.
     */
    public List<List<String>> getExpenseActivityForToday(String date, String expenseType, String expenseTypeHQ, String EmployeeId) {
        String args[] = new String[]{date,EmployeeId,expenseType, expenseTypeHQ};
        List<List<String>> dateWiseVal = new ArrayList<>();


        Cursor cursor = db.query("ExpenseData", null, "(ExpenseDateTime=?) AND (EmployeeId=?) AND (ExpenseID=? OR ExpenseID=?)", args, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                List<String> indVal = new ArrayList<>();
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
        cursor.close();
        return dateWiseVal;
    }

    /**
     * Stores a local expense entry. The key DoctorId lands in the DoctorID column because SQLite
     * column names ignore case.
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
     * Rebuilds LocalExpense empty with the onCreate layout.
     */
    public void clearExpense() {
        db.execSQL("DROP TABLE IF EXISTS LocalExpense");
        db.execSQL(
                "CREATE TABLE LocalExpense(id INTEGER PRIMARY KEY AUTOINCREMENT, DoctorID TEXT,DescSelect TEXT,DoctorSelect TEXT,Expense TEXT,Date TEXT);");
    }



    /**
     * Returns the local expenses of one doctor on one date, taking DoctorSelect from position 3,
     * Expense from 4 and DescSelect from 2.
     */
    public ArrayList<Expense_Model> getExpenseData(String docID, String date) {
        String selection = "DoctorId = ? AND Date=? ";
        String[] selectionArgs = {docID, date};

        ArrayList<Expense_Model> arrayList = new ArrayList<Expense_Model>();
        try {

            Cursor cursor =
                    db.query("LocalExpense", null, selection, selectionArgs, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    Expense_Model model = new Expense_Model();
                    model.setDoctorSelect(cursor.getString(3));
                    model.setExpenseData(cursor.getString(4));
                    model.setDescSelect(cursor.getString(2));
                    arrayList.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Deletes every local expense of a doctor, whatever its date.
     */
    public void deleteExpenseByDoctorID(String DoctorID) {
        String where = " DoctorID=? ";
        String[] whereArg = new String[]{DoctorID};
        db.delete("LocalExpense", where, whereArg);
    }


    /**
     * Stores one expense activity type.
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
     * Imports activity types, mapping PK_ExpenseActivityId to ActivityID and Activitytype to
     * ActivityName, all in one transaction.
     */
    public void insertExpenseActivitiesBulk(JSONArray expenseActivities) {
        try {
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
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rebuilds ExpenseActivityData empty.
     */
    public void dumpExpenseActivityData() {
        db.execSQL("DROP TABLE IF EXISTS ExpenseActivityData");
        db.execSQL("CREATE TABLE ExpenseActivityData(id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityID TEXT ,ActivityName TEXT, ActivityExpense TEXT, IsEditable TEXT, IsActive TEXT );");

    }

    /**
     * Returns every activity type, mapping positions 1 to 5 in column order.
     */
    public ArrayList<ExpenseActivityData_Model> getExpenseActivityData() {
        ArrayList<ExpenseActivityData_Model> arrayList = new ArrayList<>();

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
        cursor.close();

        return arrayList;
    }

    /**
     * Stores one activity status change. MobileDateTime lands in the MobileDatetime column because
     * column names ignore case.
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
        db.insert("ActivityStaus", null, newValues);
    }

    /**
     * Returns the employee's status rows, mapping positions 1 to 7 in column order.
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
        cursor.close();

        return arrayList;

    }

    /**
     * Rebuilds ActivityStaus; the table name has this spelling everywhere it is used.
     */
    public void dumpActivityStatus() {
        db.execSQL("DROP TABLE IF EXISTS ActivityStaus");
        db.execSQL("CREATE TABLE ActivityStaus(id INTEGER PRIMARY KEY AUTOINCREMENT, EmployeeId TEXT, MobileDatetime TEXT, ServerDateTime TEXT, MacAddress TEXT, Latitude TEXT, Longitude TEXT, ActivityStatus TEXT );");
    }




    /**
     * Records a pending expense image for an employee with its name, path, new flag and tag count.
     */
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
     * Deletes one image, matched by employee and image name.
     */
    public void deleteDummyImgExp(String empid,String imgname) {
        db.delete("DocImagesExpense", " EmployeeId=? AND ImageName=?",new String [] {empid,imgname});
    }
    /**
     * Returns the employee's pending expense images as SyncImages, in table order.
     */
    public List<SyncImages> getDummyImgExp(String empid) {
        List<SyncImages> lstPendingImg = new ArrayList<>();
        Cursor cursor = db.query("DocImagesExpense", null, " EmployeeId=?",
                new String [] {empid}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SyncImages img = new SyncImages(cursor.getString(1),
                        cursor.getString(3),cursor.getString(3),
                        cursor.getString(4));
                lstPendingImg.add( img );
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lstPendingImg;
    }


    /**
     * Deletes every expense image of the employee; docid and capturedate do not narrow it.
     */
    public String deleteDummyImgFromSyncExp(String empid,String docid,String capturedate)
            throws SQLException {

        db.delete("DocImagesExpense", "EmployeeId=? ", new String[]{empid});
        return null;
    }


    /**
     * Deletes every expense image of the employee and returns null.
     */
    public String deleteDummyImgAllExp(String empid)
            throws SQLException {

        db.delete("DocImagesExpense", "EmployeeId=?", new String[]{empid});
        return null;
    }

    /**
     * Stores one activity tracking row, setting each column by name.
     */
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
     * Returns the employee's activity rows, mapping positions 1 to 12 in column order from
     * EmployeeId to Date. Errors produce an empty or partial list.
     */
    public ArrayList<ActivityData_Model> getActivityData(String employeeId) {
        ArrayList<ActivityData_Model> activityDataList = new ArrayList<>();
        try {
            Cursor cursor = db.query("ActivityData", null, "EmployeeId = ?",
                    new String[]{employeeId}, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    ActivityData_Model activityData = new ActivityData_Model();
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

                    activityDataList.add(activityData);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityDataList;
    }
    /**
     * Stores one distributor.
     */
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
        // A missing DistributorID, DistributorCode or DistributorName key stops the loop and rolls
        // back every distributor this call inserted.
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ContentValues val = new ContentValues();
                val.put("DistributorID", jsonObject.getString("DistributorID"));
                val.put("DistributorCode", jsonObject.getString("DistributorCode"));
                val.put("DistributorName", jsonObject.getString("DistributorName"));
                db.insert("GetAllDistributor", null, val);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every distributor, with id, code and name from positions 1 to 3.
     */
    public ArrayList<AllDistributor> getAllDistributor() {
        ArrayList<AllDistributor> distributors = new ArrayList<>();
        try {
            Cursor cursor = db.query("GetAllDistributor", null, null,
                    null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    AllDistributor distributor = new AllDistributor();
                    distributor.setDistributorID(cursor.getString(1));
                    distributor.setDistributorCode(cursor.getString(2));
                    distributor.setDistributorName(cursor.getString(3));

                    distributors.add(distributor);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distributors;
    }

    /**
     * Empties GetAllDistributor by rebuilding it with the onCreate layout.
     */
    public void deleteAllDistributor() {
        db.execSQL("DROP TABLE IF EXISTS GetAllDistributor");
        db.execSQL("CREATE TABLE GetAllDistributor(id INTEGER PRIMARY KEY AUTOINCREMENT, DistributorID TEXT ,DistributorCode TEXT ,DistributorName TEXT);");
    }



    /**
     * Stores one brick with its distributor and city ids.
     */
    public void insertAllBricks(AllBricks brick) {
        ContentValues val = new ContentValues();
        val.put("BricksID", brick.getBricksID());
        val.put("BrickCode", brick.getBrickCode());
        val.put("BrickName", brick.getBrickName());
        val.put("DistributorID", brick.getDistributorID());
        val.put("CityID", brick.getCityID());
        db.insert("GetAllBricks" , null, val);
    }

    /**
     * Insert multiple Bricks in a single transaction
     */
    public void insertAllBricksBulk(JSONArray jsonArray) {
        // A missing key in any element rolls back every brick this call inserted.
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
     * Returns the bricks of one distributor, mapping positions 1 to 5 from BricksID to CityID.
     */
    public ArrayList<AllBricks> getAllBricksByDistributorID(String distributorID) {
        ArrayList<AllBricks> bricks = new ArrayList<>();
        try {
            Cursor cursor = db.query("GetAllBricks", null, "DistributorID = ?",
                    new String[]{distributorID}, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    AllBricks brick = new AllBricks();
                    brick.setBricksID(cursor.getString(1));
                    brick.setBrickCode(cursor.getString(2));
                    brick.setBrickName(cursor.getString(3));
                    brick.setDistributorID(cursor.getString(4));
                    brick.setCityID(cursor.getString(5));

                    bricks.add(brick);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bricks;
    }

    /**
     * Empties GetAllBricks by rebuilding it with the onCreate layout.
     */
    public void deleteAllBricks() {
        db.execSQL("DROP TABLE IF EXISTS GetAllBricks");
        db.execSQL("CREATE TABLE GetAllBricks(id INTEGER PRIMARY KEY AUTOINCREMENT, BricksID TEXT ,BrickCode TEXT ,BrickName TEXT ,DistributorID TEXT ,CityID TEXT);");
    }

    /**
     * Stores one activity. The id column is spelled acitivityId both in the table and here.
     */
    public void insertActivities(String activityID, String activityName, String preferredTime, String productAndOtherDetailsSelection, String doctorSelection, String defaultDoctor){
        ContentValues val = new ContentValues();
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
        // Reads the keys ActivityID through DefaultDoctor as given. A missing key rolls back all
        // rows.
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
     * Returns every activity as six strings in column order: id, name, preferred time, product
     * selection, doctor selection, default doctor.
     */
    public ArrayList<ArrayList<String>> getActivities(){
        ArrayList<ArrayList<String>> arr = new ArrayList<>();
        Cursor c = null;
        c = db.query("GetActivities",
                null, null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                ArrayList<String> line = new ArrayList<>();
                line.add(c.getString(1));
                line.add(c.getString(2));
                line.add(c.getString(3));
                line.add(c.getString(4));
                line.add(c.getString(5));
                line.add(c.getString(6));
                arr.add(line);
            } while (c.moveToNext());
        }
        c.close();
        return arr;
    }

    /**
     * Rebuilds GetActivities empty.
     */
    public void dumpActivities() {
        db.execSQL("DROP TABLE IF EXISTS GetActivities");
        db.execSQL("CREATE TABLE GetActivities(id INTEGER PRIMARY KEY AUTOINCREMENT, acitivityId TEXT, activityName TEXT, preferredTime TEXT,productAndOtherDetailsSelection TEXT,doctorSelection TEXT,defaultDoctor TEXT );");
    }


    /**
     * Rebuilds GetAttendanceActivities empty.
     */
    public void dumpAttendanceActivities() {
        db.execSQL("DROP TABLE IF EXISTS GetAttendanceActivities");
        db.execSQL("CREATE TABLE GetAttendanceActivities(id INTEGER PRIMARY KEY AUTOINCREMENT, activityId TEXT,activityName TEXT,getLocation TEXT );");
    }

    /**
     * Stores one attendance activity with its getLocation flag.
     */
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
        // Each element's Activity value is a JSON array string parsed on its own, and every entry
        // inside becomes one row. One transaction covers all elements.
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String Activity = jsonObject.getString("Activity");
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

    /**
     * Returns every attendance activity as [activityId, activityName, getLocation]. The extra null
     * argument is the row limit.
     */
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
        c.close();
        return arr;
    }

    /**
     * Rebuilds GetAttendanceActivityRelations empty.
     */
    public void dumpActivitiesRelations() {
        db.execSQL("DROP TABLE IF EXISTS GetAttendanceActivityRelations");
        db.execSQL("CREATE TABLE GetAttendanceActivityRelations(id INTEGER PRIMARY KEY AUTOINCREMENT, activityRelationsId TEXT,ExpenseActivityId TEXT,ExpenseActivityName TEXT,isExpenseAllow TEXT ,islongdate TEXT );");
    }

    /**
     * Stores one relation between an attendance activity and an expense activity.
     */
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
        // Each element's ActivityRelations value is a JSON array string parsed on its own. Its
        // entries are inserted with the key-to-column mapping below, all inside one transaction.
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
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

    /**
     * Returns the relations of one attendance activity that allow expense, as five strings in
     * column order. isExpenseAllow is TEXT, and the literal 1 takes the column's text affinity in
     * the comparison, so rows storing "1" match.
     */
    public ArrayList<ArrayList<String>> getActivityRelations(String activityID){
        ArrayList<ArrayList<String>> arr = new ArrayList<>();
        Cursor c = null;
        c = db.query("GetAttendanceActivityRelations",
                null, "activityRelationsId = ?  AND isExpenseAllow = 1  ",
                new String[]{activityID}, null, null, null);
        if (c.moveToFirst()) {
            do {
                ArrayList<String> line = new ArrayList<>();
                line.add(c.getString(1));
                line.add(c.getString(2));
                line.add(c.getString(3));
                line.add(c.getString(4));
                line.add(c.getString(5));
                arr.add(line);
            } while (c.moveToNext());
        }
        c.close();
        return arr;
    }


    /**
     * Each element has PreDayCallData, a JSON array string that may be empty, plus
     * CurrentDayExpense and PreviousDayExpense values that are copied into every visit row it
     * holds. DoctorCityId is stored as DocCityId.
     */
    public void insertPredaysExpense(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String PreDayCallData = jsonObject.getString("PreDayCallData");
                String CurrentDayExpense = jsonObject.getString("CurrentDayExpense");
                String PreviousDayExpense = jsonObject.getString("PreviousDayExpense");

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
     * Returns every previous-day visit row, mapping positions 1 to 7 in column order.
     */
    public ArrayList<PreDaysExpenseModel> getPredaysExpense() {
        ArrayList<PreDaysExpenseModel> preDaysExpenses = new ArrayList<>();
        try {
            Cursor cursor = db.query("PreDaysExpense", null, null,
                    null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    PreDaysExpenseModel expense = new PreDaysExpenseModel();
                    expense.setVisitDateTime(cursor.getString(1));
                    expense.setDoctorId(cursor.getString(2));
                    expense.setDoctorName(cursor.getString(3));
                    expense.setRangeStatus(cursor.getString(4));
                    expense.setCurrentDayExpense(cursor.getString(5));
                    expense.setPreviousDayExpense(cursor.getString(6));
                    expense.setDocCityId(cursor.getString(7));

                    preDaysExpenses.add(expense);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preDaysExpenses;
    }



    /**
     * Insert multiple Expense Details in a single transaction
     */
    public void insertExpenseDetailBulk(JSONArray jsonArray) {
        // Each element carries three JSON strings, with backslashes stripped. ExpenseData rows go
        // to GetExpenseDetail along with the element's OverallOutback, and each StartedSPM entry
        // becomes an attendance row plus a call history row. addAttendance and
        // insertCallHistoryForToday run inside this transaction, so a failure anywhere also rolls
        // back their rows.
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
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
                    val.put("Dates", jsonObject1.getString("Dates").trim());
                    val.put("Outback", jsonObject1.getString("Outback"));
                    val.put("NightStay", jsonObject1.getString("NightStay"));
                    val.put("OverallOutback", OverallOutback);
                    db.insert("GetExpenseDetail", null, val);
                }

                for (int j= 0; j < StartedSPMArray.length(); j++) {
                    JSONObject jsonObject1 = StartedSPMArray.getJSONObject(j);

                    DateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    String startdateset = "";

                    try {
                        // Parses and formats with the same MM/dd/yyyy HH:mm:ss pattern, which
                        // normalizes the value. A value that does not parse leaves startdateset
                        // empty.
                        String outputText = inputFormat.format(inputFormat.parse(jsonObject1.getString("StartDateTime")));
                        startdateset = outputText;

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Splitting on a space and then on "/" gives the month at 0, the day at 1 and
                    // the year at 2. An empty startdateset yields a one-element array, so
                    // splitdate1[1] throws and the outer catch rolls back the whole import.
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
                    // New rows start as UnExecuted, with empty location and end time.
                    model.setStatus("UnExecuted");
                    model.setDay(splitdate1[1]);
                    model.setMonth(splitdate1[0]);
                    model.setYear(splitdate1[2]);
                    model.setType(jsonObject1.getString("ActivityName"));

                    // Queries AttLog for rows with an empty et, an expenseActivityTypeId of -1 and
                    // a typeid equal to this ID. Integer.parseInt throws on a non-numeric ID,
                    // which ends the import.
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
     * Returns every expense detail row; the json argument is not read.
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
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstExpenseDetails;
    }

    /**
     * Empties GetExpenseDetail by rebuilding it with the onCreate layout.
     */
    public void deleteAllExpenseDetail() {
        db.execSQL("DROP TABLE IF EXISTS GetExpenseDetail");
        db.execSQL("CREATE TABLE GetExpenseDetail(id INTEGER PRIMARY KEY AUTOINCREMENT, Dates TEXT,Outback TEXT,NightStay TEXT,OverallOutback TEXT );");
    }


    /**
     * Sets Outback to "1" on every row for the date. Dates were trimmed on import, so the argument
     * must be trimmed too.
     */
    public void updateExpenseDetail(String Dates) {
        String[] args = {Dates};
        ContentValues cv = new ContentValues();
        cv.put("Outback", "1");
        db.update("GetExpenseDetail", cv, "Dates = ? ", args);
    }

    /**
     * Empties PreDaysExpense by rebuilding it with the eight columns onCreate uses.
     */
    public void deleteAllPreDaysExpenseDetail()
    {
        String queryDroProductsSkuS = "DROP TABLE IF EXISTS PreDaysExpense";
        String queryCreateProductsSkuS = "CREATE TABLE PreDaysExpense" +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "VisitDateTime TEXT, " +
                "DoctorId TEXT, " +
                "DoctorName TEXT, " +
                "RangeStatus TEXT, " +
                "CurrentDayExpense TEXT," +
                "PreviousDayExpense TEXT," +
                "DocCityId TEXT" +
                ");";

        db.execSQL(queryDroProductsSkuS);
        db.execSQL(queryCreateProductsSkuS);
    }

    /**
     * SQLiteOpenHelper for PharmaDB at version 58. onCreate builds the whole schema on a new
     * install, and onUpgrade drops and rebuilds it when the installed database has a lower
     * version.
     */
    public static class Helper extends SQLiteOpenHelper
    {
        /**
         * Name and version are literals here. They match db_name and db_version, which this
         * constructor does not use.
         */
        public Helper(Context context)
        {
            super(context, "PharmaDB", null, 58);
        }

        /**
         * Creates every table. Most statements are plain CREATE TABLE and throw if the table
         * exists, which is why ClearDb drops all of those first. CallLogs, AllNewFarmer, QuizForm,
         * QuizQuestion, Quiz, AttCallHistory, CallReason and Cities use IF NOT EXISTS.
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            String queryCreateDoctorSGHistory = "CREATE TABLE DoctorSGHistory" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "drid INTEGER ," +
                    "drname TEXT ," +
                    "month INTEGER ," +
                    "year INTEGER ," +
                    "quantity INTEGER ," +
                    "pid INTEGER ," +
                    "pname TEXT ," +
                    "type TEXT " +
                    ");";

            String queryCreateSGHistoryInventory = "CREATE TABLE SGHistoryInventory" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "pid INTEGER ," +
                    "pname TEXT ," +
                    "month INTEGER ," +
                    "year INTEGER ," +
                    "issued INTEGER ," +
                    "quantity INTEGER ," +
                    "type TEXT " +
                    ");";

            String queryCreateDoctorCallHistory = "CREATE TABLE DoctorCallHistory" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "drid INTEGER ," +
                    "day INTEGER ," +
                    "month INTEGER ," +
                    "year INTEGER " +
                    ");";

            // The position readers getAllCallsObjectForCache, getOnlyNotExecuteCallsBmcService and
            // getAllCallsObjectForCacheByDate rely on this column order, so new columns go at the
            // end, after Callno at 66.
            String queryCreateCallLogs = "CREATE TABLE IF NOT EXISTS CallLogs" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "isPlanned TEXT ," +
                    "date TEXT ," +
                    "startTime TEXT ," +
                    "docDetail TEXT ," +
                    "endTime TEXT ," +
                    "activity TEXT ," +
                    "reason TEXT ," +
                    "product1 TEXT ," +
                    "product2 TEXT ," +
                    "product3 TEXT ," +
                    "product4 TEXT ," +
                    "sample1 TEXT ," +
                    "sampleQty1 TEXT ," +
                    "sample2 TEXT ," +
                    "sampleQty2 TEXT ," +
                    "sample3 TEXT ," +
                    "sampleQty3 TEXT ," +
                    "reminder1 TEXT ," +
                    "reminder2 TEXT ," +
                    "reminder3 TEXT ," +
                    "jvflm TEXT ," +
                    "jvslm TEXT ," +
                    "gift TEXT ," +
                    "giftQty TEXT ," +
                    "callNotes TEXT ," +
                    "employeeId TEXT ," +
                    "coaching TEXT ," +
                    "latitude TEXT ," +
                    "longitude TEXT ," +
                    "macaddress TEXT ," +
                    "callType TEXT ," +
                    "groupIdPlanned TEXT ," +
                    "executionDateTime TEXT ," +
                    "EdetailingJson TEXT ," +
                    "DoctorDetailsJson TEXT ," +
                    "fileDataJson TEXT ," +
                    "docname TEXT ," +
                    "st TEXT ," +
                    "et TEXT ," +
                    "issend TEXT ," +
                    "ter TEXT ," +
                    "purpose TEXT ," +
                    "survey TEXT ," +
                    "ProfileDataJson TEXT ," +
                    "videosDetailingJson TEXT ," +
                    "PhoneModel TEXT ," +
                    "FakeApplicationNames TEXT ," +
                    "AppVersion TEXT ," +
                    "IsMockEnable TEXT ," +
                    "p1Notes TEXT ," +
                    "p2Notes TEXT ," +
                    "p3Notes TEXT ," +
                    "p4Notes TEXT ," +
                    "jvftm TEXT ," +
                    "jvbuh TEXT ," +
                    "jvgm TEXT ," +
                    "jvcoo TEXT ," +
                    "jvcd TEXT ," +
                    "jvpm TEXT ," +
                    "ExpenseDataJson TEXT ," +
                    "AutoActivityStart TEXT ," +
                    "CallDitanceForMobile TEXT ," +
                    "IMEI_Number TEXT ," +
                    "VisitShiftId TEXT ," +
                    "IsLive TEXT ," +
                    "Callno TEXT " +
                    ");";

            // AttLog order matches dumpTablesAtt, and getAllAtt reads it by position.
            String queryCreateAttLog = "CREATE TABLE AttLog" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "empid TEXT ," +
                    "st TEXT ," +
                    "type TEXT ," +
                    "typeid TEXT ," +
                    "lat TEXT ," +
                    "lng TEXT ," +
                    "status TEXT," +
                    "description TEXT," +
                    "isExpenseAllowed TEXT," +
                    "expenseActivityTypeId TEXT," +
                    "et TEXT," +
                    "day INTEGER," +
                    "month INTEGER," +
                    "year INTEGER," +
                    "visitShift TEXT," +
                    "isSim TEXT" +
                    ");";

            String queryCreateCompetitorProducts = "CREATE TABLE CompetitorProducts" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CompetitorProductId int ," +
                    "ProductId int ," +
                    "ProductName TEXT ," +
                    "CompetitorCompanyName TEXT ," +
                    "CompetitorProductSKUName TEXT " +
                    ");";

            String queryCreateDoctorsPharmacy = "CREATE TABLE DoctorsPharmacy" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "PharmacyId int ," +
                    "PharmacyCode TEXT ," +
                    "PharmacyName TEXT ," +
                    "DoctorId TEXT " +
                    ");";

            String queryCreatePharmacyData = "CREATE TABLE PharmacyData" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "PharmacyId int ," +
                    "DocId int ," +
                    "Products TEXT ," +
                    "PotentialsOfProducts TEXT ," +
                    "Potentials TEXT ," +
                    "Date TEXT " +
                    ");";

            String queryCreateDailyCallsData = "CREATE TABLE DailyCallsData" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "Date TEXT ," +
                    "EmpId TEXT ," +
                    "DocCode TEXT ," +
                    "DoctorName TEXT ," +
                    "DoctorID TEXT ," +
                    "Speciality TEXT ," +
                    "Class TEXT ," +
                    "plannerID TEXT ," +
                    "startdate TEXT ," +
                    "enddate TEXT ," +
                    "IsExecuted TEXT ," +
                    "MioDescription TEXT ," +
                    "CallType TEXT ," +
                    "DocArray TEXT ," +
                    "pk_CPA_CallPlannerActivityID TEXT," +
                    "DocBrick TEXT," +
                    "DocAddress TEXT " +
                    ");";

            // DoctorOfEmployee order matches dumpDoctorsOfEmployee; the doctor readers use
            // positions 1 to 21.
            String queryCreateDoctorOfEmployee = "CREATE TABLE DoctorOfEmployee" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DocCode TEXT ," +
                    "DoctorName TEXT ," +
                    "DoctorID TEXT ," +
                    "DoctorAddress TEXT ," +
                    "DoctorType TEXT ," +
                    "DoctorSpeciality TEXT," +
                    "DoctorLatitude TEXT," +
                    "DoctorLongitude TEXT," +
                    "DoctorMobileNo TEXT," +
                    "MONTH TEXT," +
                    "YEAR TEXT," +
                    "Territory TEXT," +
                    "BrickId TEXT," +
                    "BrickName TEXT," +
                    "BrickCityID TEXT," +
                    "DistributorId TEXT," +
                    "DistributorName TEXT," +
                    "Flag TEXT," +
                    "DoctorCityId TEXT," +
                    "DoctorCity TEXT," +
                    "IMSBrick TEXT " +
                    ");";

            String queryCreatePharmacyLogs = "CREATE TABLE PharmacyLogs" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "VisitDate TEXT ," +
                    "EmpId TEXT ," +
                    "DoctorID TEXT ," +
                    "PharmacyID TEXT ," +
                    "PharmacyName TEXT ," +
                    "PharmacyPotencial TEXT ," +
                    "ProductsData TEXT ," +
                    "IsPlanned TEXT ," +
                    "lat TEXT ," +
                    "lng TEXT ," +
                    "status TEXT ," +
                    "Products TEXT ," +
                    "PotentialsOfProducts TEXT ," +
                    "Potentials TEXT " +
                    ");";

            String queryCreateProductsSkuS = "CREATE TABLE ProductsSku" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ProdId INTEGER ," +
                    "SkuId INTEGER ," +
                    "Name TEXT " +
                    ");";

            String CreateProductDoctors = "CREATE TABLE ProductDoctors" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ProdId INTEGER ," +
                    "DoctorId INTEGER " +
                    ");";

            String queryCreateDoctorClasses = "CREATE TABLE DoctorClasses" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ClassId TEXT ," +
                    "ClassName TEXT " +
                    ");";

            String queryCreateDoctorSpeciality = "CREATE TABLE DoctorSpeciality" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "SpecialityId TEXT ," +
                    "SpecialityCode TEXT ," +
                    "SpecialiityName TEXT " +
                    ");";

            String queryCreateDoctorDesignation = "CREATE TABLE DoctorDesignation" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DesignationId TEXT ," +
                    "DesignationName TEXT " +
                    ");";

            String queryCreateDoctorQualification = "CREATE TABLE DoctorQualification" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "QulificationId TEXT ," +
                    "QulificationName TEXT " +
                    ");";

            String queryCreatePDFDetails = "CREATE TABLE PDFDetails" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "IDs INTEGER ," +
                    "FileName TEXT ," +
                    "Description TEXT ," +
                    "ServerFilePath TEXT ," +
                    "LocalFilePath TEXT ," +
                    "NumOfPages INTEGER ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT ," +
                    "DownloadStatus INTEGER" +
                    ");";

            String queryCreateDocNew = "CREATE TABLE DocNew" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT ," +
                    "gender TEXT ," +
                    "address1 TEXT ," +
                    "address2 TEXT ," +
                    "city TEXT ," +
                    "country TEXT ," +
                    "mobile1 TEXT ," +
                    "mobile2 TEXT ," +
                    "designid TEXT ," +
                    "specialid TEXT ," +
                    "qualifid TEXT ," +
                    "classid TEXT ," +
                    "freq TEXT ," +
                    "lat TEXT ," +
                    "lng TEXT ," +
                    "issend TEXT ," +
                    "brickid TEXT ," +
                    "brickcityid TEXT ," +
                    "distributorid TEXT " +
                    ");";

            String queryCreateDocImages = "CREATE TABLE DocImages" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "empid TEXT ," +
                    "imgPath TEXT ," +
                    "isSend TEXT ," +
                    "isNew TEXT " +
                    ");";

            String queryCreatePdfFiles = "CREATE TABLE PdfFiles" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "fileName TEXT ," +
                    "filePath TEXT ," +
                    "pageCount TEXT ," +
                    "fileID TEXT ," +
                    "isSend TEXT " +
                    ");";

            String queryCreatePdfFilesRecord = "CREATE TABLE PdfFilesRecord" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "pageNumber TEXT ," +
                    "time TEXT ," +
                    "fileID TEXT " +
                    ");";

            // AllNewFarmer is created only if absent and is in neither drop list, so it keeps its
            // data and its original columns through ClearDb and onUpgrade.
            String queryCreateAllNewFarmer = "CREATE TABLE IF NOT EXISTS AllNewFarmer" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT ," +
                    "gender TEXT ," +
                    "address1 TEXT ," +
                    "address2 TEXT ," +
                    "city TEXT ," +
                    "country TEXT ," +
                    "mobile1 TEXT ," +
                    "mobile2 TEXT ," +
                    "designid TEXT ," +
                    "specialid TEXT ," +
                    "qualifid TEXT ," +
                    "classid TEXT ," +
                    "freq TEXT ," +
                    "lat TEXT ," +
                    "lng TEXT ," +
                    "issend TEXT ," +
                    "doccnicnum TEXT ," +
                    "createdDate TEXT " +
                    ");";

            String queryCreateDoctorLocationRequest = "CREATE TABLE DoctorLocationRequest" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmpId INTEGER ," +
                    "DoctorID INTEGER ," +
                    "DoctorName TEXT ," +
                    "Address TEXT ," +
                    "ExecDateTime TEXT ," +
                    "latitude INTEGER ," +
                    "longitude INTEGER ," +
                    "note TEXT ," +
                    "IsExecuted TEXT " +
                    ");";

            String queryCreateDoctorsLastVisitHistory = "CREATE TABLE DoctorsLastVisitHistory" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DoctorCode TEXT ," +
                    "Address TEXT ," +
                    "ExecDateTime TEXT ," +
                    "Type TEXT ," +
                    "Territory TEXT " +
                    ");";

            String queryCreateCustomerTypes = "CREATE TABLE CustomerTypes" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CustomerId TEXT ," +
                    "CustomerTypes TEXT " +
                    ");";

            String queryCreateVideosDetails = "CREATE TABLE VideosDetails" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "IDs INTEGER ," +
                    "FileName TEXT ," +
                    "Description TEXT ," +
                    "ServerFilePath TEXT ," +
                    "LocalFilePath TEXT ," +
                    "Duration INTEGER ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT ," +
                    "DownloadStatus INTEGER" +
                    ");";

            String queryCreateVideoFilesRecord = "CREATE TABLE VideoFilesRecord" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "videoDuration TEXT ," +
                    "timeDuration TEXT ," +
                    "videofileID TEXT " +
                    ");";

            String queryCreateSurveyForm = "CREATE TABLE SurveyForm" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "FormId TEXT ," +
                    "FormName TEXT ," +
                    "NoOfQuestions TEXT ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT " +
                    ");";

            // This layout has SId at position 1; dumpSurveyQuestion rebuilds the table without it.
            String queryCreateSurveyQuestion = "CREATE TABLE SurveyQuestion" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "SId TEXT ," +
                    "MFormId TEXT ," +
                    "QuestionId TEXT ," +
                    "Question TEXT ," +
                    "Answer TEXT " +
                    ");";

            String queryCreateSurvey = "CREATE TABLE Survey" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "formid TEXT ," +
                    "EmpId TEXT ," +
                    "CustId TEXT ," +
                    "SurveyName TEXT ," +
                    "Description TEXT ," +
                    "SurveyDateTime TEXT ," +
                    "QuestionObject TEXT ," +
                    "IsSend TEXT ," +
                    "IsSurveyExe TEXT ," +
                    "CustName TEXT " +
                    ");";

            String queryCreateQuizForm = "CREATE TABLE IF NOT EXISTS QuizForm" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "FormId TEXT ," +
                    "FormName TEXT ," +
                    "NoOfQuestions TEXT ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT ," +
                    "Status TEXT " +
                    ");";

            String queryCreateQuizQuestion = "CREATE TABLE IF NOT EXISTS QuizQuestion" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "MFormId TEXT ," +
                    "QuestionId TEXT ," +
                    "Question TEXT ," +
                    "Answer TEXT " +
                    ");";

            String queryCreateQuiz = "CREATE TABLE IF NOT EXISTS Quiz" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "formid TEXT ," +
                    "EmpId TEXT ," +
                    "QuizName TEXT ," +
                    "Description TEXT ," +
                    "QuizDateTime TEXT ," +
                    "QuestionObject TEXT ," +
                    "IsSend TEXT ," +
                    "IsQuizExe TEXT " +
                    ");";

            // The column is declared as activityid. Queries spell it activityId, which SQLite
            // treats as the same name.
            String queryCreateAttCallHistory= "CREATE TABLE IF NOT EXISTS AttCallHistory" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "empid INTEGER ," +
                    "attendancTypeId INTEGER ," +
                    "day INTEGER ," +
                    "month INTEGER ," +
                    "year INTEGER ," +
                    "activityid INTEGER," +
                    "visitShift TEXT " +
                    ");";

            String queryCreateCallReason = "CREATE TABLE IF NOT EXISTS CallReason" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "reasonCode TEXT,"
                    +"reasonName TEXT" +
                    ");";

            String queryCreateCities= "CREATE TABLE IF NOT EXISTS Cities" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CityId TEXT," +
                    "CityName TEXT" +
                    ");";

            String queryCreateExpenseData= "CREATE TABLE ExpenseData" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT ," +
                    "Latitude TEXT ," +
                    "Longitude TEXT ," +
                    "Distance TEXT ," +
                    "isMock TEXT ," +
                    "RunningApplicationPackages TEXT ," +
                    "Expense TEXT ," +
                    "ExpenseType TEXT ," +
                    "TotalDistance TEXT," +
                    "ExpenseDateTime TEXT," +
                    "ExpenseID TEXT " +
                    ");";

            String queryCreateLocalExpense= "CREATE TABLE LocalExpense" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DoctorID TEXT,"+
                    "DescSelect TEXT,"+
                    "DoctorSelect TEXT,"+
                    "Expense TEXT,"+
                    "Date TEXT"+
                    ");";

            String queryCreateExpenseActivityData= "CREATE TABLE ExpenseActivityData" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ActivityID TEXT ," +
                    "ActivityName TEXT, " +
                    "ActivityExpense TEXT, " +
                    "IsEditable TEXT, " +
                    "IsActive TEXT " +
                    ");";

            String queryCreateActivityStaus= "CREATE TABLE ActivityStaus" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT, " +
                    "MobileDatetime TEXT, " +
                    "ServerDateTime TEXT, " +
                    "MacAddress TEXT, " +
                    "Latitude TEXT, " +
                    "Longitude TEXT, " +
                    "ActivityStatus TEXT " +
                    ");";

            String queryCreateDocImagesExpense= "CREATE TABLE DocImagesExpense" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT, " +
                    "ImageName TEXT,"+
                    "ImagePath TEXT,"+
                    "isNew TEXT,"+
                    "TagCount TEXT "+
                    ");";

            String queryCreateActivityData= "CREATE TABLE ActivityData" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT ," +
                    "Latitude TEXT ," +
                    "Longitude TEXT ," +
                    "Distance TEXT ," +
                    "isMock TEXT ," +
                    "RunningApplicationPackages TEXT ," +
                    "ActivityStatus TEXT ," +
                    "ActivityType TEXT ," +
                    "TotalDistance TEXT ," +
                    "AppVersion TEXT ," +
                    "ExecutionDateTime TEXT ," +
                    "Date TEXT" +
                    ");";

            String queryCreateGetAllDistributor= "CREATE TABLE GetAllDistributor" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DistributorID TEXT ," +
                    "DistributorCode TEXT ," +
                    "DistributorName TEXT" +
                    ");";

            String queryCreateGetAllBricks= "CREATE TABLE GetAllBricks" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "BricksID TEXT ," +
                    "BrickCode TEXT ," +
                    "BrickName TEXT ," +
                    "DistributorID TEXT ,"+
                    "CityID TEXT"+
                    ");";

            String queryCreateGetActivities= "CREATE TABLE GetActivities" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "acitivityId TEXT, " +
                    "activityName TEXT, " +
                    "preferredTime TEXT,"+
                    "productAndOtherDetailsSelection TEXT,"+
                    "doctorSelection TEXT,"+
                    "defaultDoctor TEXT "+
                    ");";

            String queryCreateGetAttendanceActivities= "CREATE TABLE GetAttendanceActivities" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "activityId TEXT,"+
                    "activityName TEXT,"+
                    "getLocation TEXT "+
                    ");";

            String queryCreateGetAttendanceActivityRelations= "CREATE TABLE GetAttendanceActivityRelations" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "activityRelationsId TEXT," +
                    "ExpenseActivityId TEXT," +
                    "ExpenseActivityName TEXT," +
                    "isExpenseAllow TEXT"+" ," +
                    "islongdate TEXT "+
                    ");";

            String queryCreateGetExpenseDetail= "CREATE TABLE GetExpenseDetail" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "Dates TEXT," +
                    "Outback TEXT," +
                    "NightStay TEXT," +
                    "OverallOutback TEXT "
                    +");";


            String queryCreateDoctorsTittleOfPreDaysList = "CREATE TABLE PreDaysExpense" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "VisitDateTime TEXT, " +
                    "DoctorId TEXT, " +
                    "DoctorName TEXT, " +
                    "RangeStatus TEXT, " +
                    "CurrentDayExpense TEXT," +
                    "PreviousDayExpense TEXT," +
                    "DocCityId TEXT" +
                    ");";

            db.execSQL(queryCreateDoctorSGHistory);
            db.execSQL(queryCreateSGHistoryInventory);
            db.execSQL(queryCreateDoctorCallHistory);
            db.execSQL(queryCreateCallLogs);
            db.execSQL(queryCreateAttLog);
            db.execSQL(queryCreateCompetitorProducts);
            db.execSQL(queryCreateDoctorsPharmacy);
            db.execSQL(queryCreatePharmacyData);
            db.execSQL(queryCreateDailyCallsData);
            db.execSQL(queryCreateDoctorOfEmployee);
            db.execSQL(queryCreatePharmacyLogs);
            db.execSQL(queryCreateProductsSkuS);
            db.execSQL(CreateProductDoctors);
            db.execSQL(queryCreateDoctorClasses);
            db.execSQL(queryCreateDoctorSpeciality);
            db.execSQL(queryCreateDoctorDesignation);
            db.execSQL(queryCreateDoctorQualification);
            db.execSQL(queryCreatePDFDetails);
            db.execSQL(queryCreateDocNew);
            db.execSQL(queryCreateDocImages);
            db.execSQL(queryCreatePdfFiles);
            db.execSQL(queryCreatePdfFilesRecord);
            db.execSQL(queryCreateAllNewFarmer);
            db.execSQL(queryCreateDoctorLocationRequest);
            db.execSQL(queryCreateDoctorsLastVisitHistory);
            db.execSQL(queryCreateCustomerTypes);

            db.execSQL(queryCreateVideosDetails);
            db.execSQL(queryCreateVideoFilesRecord);
            db.execSQL(queryCreateSurveyForm);
            db.execSQL(queryCreateSurveyQuestion);
            db.execSQL(queryCreateSurvey);

            db.execSQL(queryCreateQuizForm);
            db.execSQL(queryCreateQuizQuestion);
            db.execSQL(queryCreateQuiz);

            db.execSQL(queryCreateAttCallHistory);

            db.execSQL(queryCreateCallReason);
            db.execSQL(queryCreateCities);

            db.execSQL(queryCreateExpenseData);

            db.execSQL(queryCreateLocalExpense);

            db.execSQL(queryCreateExpenseActivityData);
            db.execSQL(queryCreateActivityStaus);
            db.execSQL(queryCreateDocImagesExpense);

            db.execSQL(queryCreateActivityData);

            db.execSQL(queryCreateGetAllDistributor);
            db.execSQL(queryCreateGetAllBricks);

            db.execSQL(queryCreateGetActivities);
            db.execSQL(queryCreateGetAttendanceActivities);
            db.execSQL(queryCreateGetAttendanceActivityRelations);

            db.execSQL(queryCreateGetExpenseDetail);

            db.execSQL(queryCreateDoctorsTittleOfPreDaysList);

        }

        /**
         * Runs when the stored version is below 58. It drops every listed table, including
         * CallLogs and AttLog with any unsent rows in them, then calls onCreate. AllNewFarmer is
         * not dropped, so onCreate's IF NOT EXISTS leaves it as it was.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {

            String queryDroDoctorSGHistory = "DROP TABLE IF EXISTS DoctorSGHistory";
            String queryDroSGHistoryInventory = "DROP TABLE IF EXISTS SGHistoryInventory";
            String queryDroDoctorCallHistory = "DROP TABLE IF EXISTS DoctorCallHistory";
            String queryDroCallLogs = "DROP TABLE IF EXISTS CallLogs";
            String queryDroAttLog = "DROP TABLE IF EXISTS AttLog";
            String queryDroCompetitorProducts = "DROP TABLE IF EXISTS CompetitorProducts";
            String queryDroDoctorsPharmacy = "DROP TABLE IF EXISTS DoctorsPharmacy";
            String queryDroPharmacyData = "DROP TABLE IF EXISTS PharmacyData";
            String queryDroDailyCallsData = "DROP TABLE IF EXISTS DailyCallsData";
            String queryDroDoctorOfEmployee = "DROP TABLE IF EXISTS DoctorOfEmployee";
            String queryDroPharmacyLogs = "DROP TABLE IF EXISTS PharmacyLogs";
            String queryDroProductsSkuS = "DROP TABLE IF EXISTS ProductsSku";
            String queryDroProductDoctors = "DROP TABLE IF EXISTS ProductDoctors";
            String queryDroDoctorClasses = "DROP TABLE IF EXISTS DoctorClasses";
            String queryDroDoctorSpeciality = "DROP TABLE IF EXISTS DoctorSpeciality";
            String queryDroDoctorDesignation = "DROP TABLE IF EXISTS DoctorDesignation";
            String queryDroDoctorQualification = "DROP TABLE IF EXISTS DoctorQualification";
            String queryDroPDFDetails = "DROP TABLE IF EXISTS PDFDetails";
            String queryDroDocNew = "DROP TABLE IF EXISTS DocNew";
            String queryDroDocImages = "DROP TABLE IF EXISTS DocImages";
            String queryDroPdfFiles = "DROP TABLE IF EXISTS PdfFiles";
            String queryDroPdfFilesRecord = "DROP TABLE IF EXISTS PdfFilesRecord";
            String queryDroDoctorLocationRequest = "DROP TABLE IF EXISTS DoctorLocationRequest";
            String queryDroDoctorsLastVisitHistory = "DROP TABLE IF EXISTS DoctorsLastVisitHistory";
            String queryDroCustomerTypes = "DROP TABLE IF EXISTS CustomerTypes";

            String queryDroVideosDetails= "DROP TABLE IF EXISTS VideosDetails";
            String queryDroVideoFilesRecord= "DROP TABLE IF EXISTS VideoFilesRecord";

            String queryDroSurveyForm= "DROP TABLE IF EXISTS SurveyForm";
            String queryDroSurveyQuestion= "DROP TABLE IF EXISTS SurveyQuestion";
            String queryDroSurvey= "DROP TABLE IF EXISTS Survey";

            String queryDroQuizForm= "DROP TABLE IF EXISTS QuizForm";
            String queryDroQuizQuestion= "DROP TABLE IF EXISTS QuizQuestion";
            String queryDroQuiz= "DROP TABLE IF EXISTS Quiz";

            String queryDroAttCallHistory= "DROP TABLE IF EXISTS AttCallHistory";

            String queryDroCallReason= "DROP TABLE IF EXISTS CallReason";
            String queryDroCities= "DROP TABLE IF EXISTS Cities";

            String queryDroExpenseData= "DROP TABLE IF EXISTS ExpenseData";

            String queryDroLocalExpense= "DROP TABLE IF EXISTS LocalExpense";

            String queryDroExpenseActivityData= "DROP TABLE IF EXISTS ExpenseActivityData";
            String queryDroActivityStaus= "DROP TABLE IF EXISTS ActivityStaus";
            String queryDroDocImagesExpense= "DROP TABLE IF EXISTS DocImagesExpense";

            String queryDroActivityData= "DROP TABLE IF EXISTS ActivityData";

            String queryDroGetAllDistributor= "DROP TABLE IF EXISTS GetAllDistributor";
            String queryDroGetAllBricks=  "DROP TABLE IF EXISTS GetAllBricks";

            String queryDroGetActivities=  "DROP TABLE IF EXISTS GetActivities";
            String queryDroGetAttendanceActivities=  "DROP TABLE IF EXISTS GetAttendanceActivities";
            String queryDroGetAttendanceActivityRelations=  "DROP TABLE IF EXISTS GetAttendanceActivityRelations";

            String queryDroExpenseDetail=  "DROP TABLE IF EXISTS GetExpenseDetail";

            String queryDroPreDayExpense=  "DROP TABLE IF EXISTS PreDaysExpense";

            db.execSQL(queryDroDoctorSGHistory);
            db.execSQL(queryDroSGHistoryInventory);
            db.execSQL(queryDroDoctorCallHistory);
            db.execSQL(queryDroCallLogs);
            db.execSQL(queryDroAttLog);
            db.execSQL(queryDroCompetitorProducts);
            db.execSQL(queryDroDoctorsPharmacy);
            db.execSQL(queryDroPharmacyData);
            db.execSQL(queryDroDailyCallsData);
            db.execSQL(queryDroDoctorOfEmployee);
            db.execSQL(queryDroPharmacyLogs);
            db.execSQL(queryDroProductsSkuS);
            db.execSQL(queryDroProductDoctors);
            db.execSQL(queryDroDoctorClasses);
            db.execSQL(queryDroDoctorSpeciality);
            db.execSQL(queryDroDoctorDesignation);
            db.execSQL(queryDroDoctorQualification);
            db.execSQL(queryDroPDFDetails);
            db.execSQL(queryDroDocNew);
            db.execSQL(queryDroDocImages);
            db.execSQL(queryDroPdfFiles);
            db.execSQL(queryDroPdfFilesRecord);
            db.execSQL(queryDroDoctorLocationRequest);
            db.execSQL(queryDroDoctorsLastVisitHistory);
            db.execSQL(queryDroCustomerTypes);

            db.execSQL(queryDroVideosDetails);
            db.execSQL(queryDroVideoFilesRecord);
            db.execSQL(queryDroSurveyForm);
            db.execSQL(queryDroSurveyQuestion);
            db.execSQL(queryDroSurvey);

            db.execSQL(queryDroQuizForm);
            db.execSQL(queryDroQuizQuestion);
            db.execSQL(queryDroQuiz);

            db.execSQL(queryDroAttCallHistory);

            db.execSQL(queryDroCallReason);
            db.execSQL(queryDroCities);

            db.execSQL(queryDroExpenseData);

            db.execSQL(queryDroLocalExpense);

            db.execSQL(queryDroExpenseActivityData);
            db.execSQL(queryDroActivityStaus);
            db.execSQL(queryDroDocImagesExpense);

            db.execSQL(queryDroActivityData);

            db.execSQL(queryDroGetAllDistributor);
            db.execSQL(queryDroGetAllBricks);

            db.execSQL(queryDroGetActivities);
            db.execSQL(queryDroGetAttendanceActivities);
            db.execSQL(queryDroGetAttendanceActivityRelations);

            db.execSQL(queryDroExpenseDetail);

            db.execSQL(queryDroPreDayExpense);

            // Rebuilds the schema on the same handle, inside the transaction that SQLiteOpenHelper
            // opens around onUpgrade.
            onCreate(db);
        }
    }
}
