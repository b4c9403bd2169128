package com.application.bmc.atcoexe.Activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.application.bmc.atcoexe.Models.Calls;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps one SQLiteDatabase for this Context. open() must be called before any other method,
 * because db and helper stay null until then.
 */
public class Database {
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
    public static final int db_version = 58;

    private SQLiteDatabase db;
    private final Context con;
    private Database.Helper helper;



    public Database(Context c) {
        this.con = c;
    }


    /**
     * A fresh Helper is built on every call, so open() after close() works and gives a new
     * writable handle.
     */
    public Database open() throws SQLException {
        helper = new Database.Helper(con);
        db = helper.getWritableDatabase();
        return this;
    }

    /**
     * Calling this before open() throws NullPointerException because helper is still null.
     */
    public void close() {
        helper.close();
    }


    /**
     * Drops every table listed here and rebuilds the schema through Helper.onCreate on the same
     * open handle. CallLogs (db_table3) and AllNewFarmer (db_table24) are not in this list, so
     * their rows survive the clear.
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
        // This runs onCreate directly on the already-open db rather than reopening it, so the
        // rebuilt tables are visible through this instance right away. The new Helper is used only
        // for this call and is never opened or closed.
        helerrr.onCreate(db);
    }

    /**
     * Drops and recreates DoctorSGHistory and SGHistoryInventory empty, so all stored quantity
     * history is lost. Column order here fixes the positions that positional reads rely on.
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
     * Empties ProductsSku and ProductDoctors by dropping and recreating them. Callers refill them
     * afterwards.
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

    public void dumpCities() {
        db.execSQL("DROP TABLE IF EXISTS " + db_table49);

        // IF NOT EXISTS has no effect right after the drop. The table is always recreated empty.
        String str = "CREATE TABLE IF NOT EXISTS " + db_table49 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "CityId TEXT,"
                + "CityName TEXT);";
        db.execSQL(str);
    }

    public void insertCities(String cityid, String city_name) {
        ContentValues values = new ContentValues();
        values.put("CityId", cityid);
        values.put("CityName", city_name);
        db.insert(db_table49, null, values);
    }
    public void insertCitiesBulk(JSONArray jsonArray) {

        try {
            // All inserts share one transaction. A missing "ID" or "City" key throws
            // JSONException, which skips setTransactionSuccessful, so endTransaction rolls back
            // every row from this array. The exception is only printed, so the caller gets no
            // signal and the table is left as it was.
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
     * Returns one [CityId, CityName] pair per row matching cityid. The list is empty when nothing
     * matches.
     */
    public  ArrayList<ArrayList<String>> getAllCitiesById(String cityid) {
        ArrayList<ArrayList<String>> arrayList = new ArrayList<>();
        String cond = "CityId = ?";

        Cursor c = db.query(db_table49, null, cond, new String[]{cityid}, null, null, null);
        if (c.moveToFirst()) {
            do {
                ArrayList<String> al = new ArrayList<>();
                // Indexes 1 and 2 assume the layout from dumpCities: id at 0, then CityId,
                // CityName. Adding a column before these shifts the values read here.
                al.add(c.getString(1));
                al.add(c.getString(2));
                arrayList.add(al);
            } while (c.moveToNext());
        }
        return arrayList;
    }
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
        return arrayList;
    }

    /**
     * Quantity always starts at 0 here, and monthName is stored in the "type" column.
     * updateQuantityForDoctor matches on type, so it must be given the same monthName.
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

    public void updateQuantityForDoctor(int drid, String drname, int pid, String pname, int month, int year, String monthName, int qty) {

        // String.valueOf turns a null drname or monthName into the text "null", which is bound as
        // a literal, so rows holding SQL NULL in those columns never match.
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
        // This only updates rows matching all seven fields. If none exist, nothing is written, so
        // insertQuantityForDoctor must have created the row first. Duplicate rows are all updated
        // together.
        db.update(db_table, values, wh, column);
    }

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
        // Each matching quantity is followed by "~". Two rows with 3 and 5 give "3~5~", and no
        // match gives "", so callers must split on "~" and treat an empty string as absent.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            result = result + cursor.getString(qtyIndex) + "~";
        }
        cursor.close();
        return result;
    }

    /**
     * Same table as insertQuantityForDoctor, but the caller supplies both the quantity and the
     * type.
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
     * Keyed on five fields of SGHistoryInventory. Nothing is inserted when no row matches, so
     * addQty must run first.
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
     * Same "~"-terminated format as getQuantityForDoctor. An empty string means no matching row.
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

    public ArrayList<ArrayList<String>> getSampleQuantity(int pid, String pname, int month, int year, String type) {

        // Each result row lists values in this order. Columns are read by name, so their order in
        // the table does not matter.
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
        // A NULL issued or quantity comes back as a null element, not "0".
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
     * Each match becomes "drid<day<month<year" followed by "~". A non-empty result means the
     * doctor already has an entry for that day.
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
     * Matches any doctor on that day. Each row yields "day<month<year~", so the number of "~"
     * equals the number of entries that day.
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
        return result;
    }

    /**
     * There is no duplicate check. Calling this twice for the same doctor and day stores two rows,
     * and checkDoctorForToday then returns two segments.
     */
    public void insertDoctorForToday(int drid, int day, int month, int year) {
        ContentValues values = new ContentValues();
        values.put("drid", drid);
        values.put("day", day);
        values.put("month", month);
        values.put("year", year);
        db.insert(db_table2, null, values);
    }

    public void insertCallReason(String code, String reason) {
        ContentValues values = new ContentValues();
        values.put("reasonCode", code);
        values.put("reasonName", reason);
        db.insert(db_table48, null, values);
    }

    public void insertCallReasonBulk(JSONArray jsonArray) {

        try {
            // Same all-or-nothing rule as insertCitiesBulk: one object without "reasonCode" or
            // "reasonName" rolls back the whole array, and the caller is not told.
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

    public  ArrayList<ArrayList<String>> getAllCallReason() {
        ArrayList<ArrayList<String>> arrayList = new ArrayList<>();


        Cursor c = db.query(db_table48, null,  null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                ArrayList<String> al = new ArrayList<>();
                // Positions 1 and 2 depend on dumpCallReason's column order: id, reasonCode,
                // reasonName.
                al.add(c.getString(1));
                al.add(c.getString(2));
                arrayList.add(al);
            } while (c.moveToNext());
        }
        return arrayList;
    }
    public void dumpCallReason() {
        db.execSQL("DROP TABLE IF EXISTS " + db_table48);

        String str = "CREATE TABLE IF NOT EXISTS " + db_table48 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "reasonCode TEXT,"
                + "reasonName TEXT);";
        db.execSQL(str);
    }

    /**
     * Updates only the CallLogs row whose id equals rowid. An unknown id changes nothing and
     * raises no error.
     */
    public void updateCall(Calls call, String rowid) {
        ContentValues cv = new ContentValues();
        cv.put("parameter", call._Parameter);
        cv.put("docname", call._Docname);
        cv.put("st", call._st);
        cv.put("et", call._et);
        cv.put("issend", call._issend);
        cv.put("ter", call._ter);
        db.update(db_table3, cv, "id = ?", new String[]{String.valueOf(rowid)});
    }
}
