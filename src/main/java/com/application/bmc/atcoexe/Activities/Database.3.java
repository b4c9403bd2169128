package com.application.bmc.atcoexe.Activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.application.bmc.atcoexe.Activities.DayView.Dv_Model;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.atcoexe.Models.Doctors;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method works on db directly, so each call needs it to hold an open database.
 */
public class Database {
    private SQLiteDatabase db=null;
    /**
     * Dropping and recreating the table deletes all stored competitor products.
     */
    public void dumpCompetitorProduct() {
        db.execSQL("DROP TABLE IF EXISTS CompetitorProducts");
        db.execSQL("CREATE TABLE CompetitorProducts(id INTEGER PRIMARY KEY AUTOINCREMENT, CompetitorProductId int ," +
                "ProductId int ,ProductName TEXT ,CompetitorCompanyName TEXT ,CompetitorProductSKUName TEXT );");
    }

    public void insertCompetitorProduct(int CompetitorProductId,int ProductId,String ProductName,String CompetitorCompanyName,String CompetitorProductSKUName) {
        ContentValues values = new ContentValues();

        values.put("CompetitorProductId", CompetitorProductId);
        values.put("ProductId", ProductId);
        values.put("ProductName", ProductName);
        values.put("CompetitorCompanyName", CompetitorCompanyName);
        values.put("CompetitorProductSKUName", CompetitorProductSKUName);

        db.insert("CompetitorProducts", null, values);
    }


   public ArrayList<String> getCompetitorProduct(String ProductId) {

        String WHERE = "ProductId = ?";

        String[] COLUMNS = new String[] { "id", "CompetitorProductId", "ProductId", "ProductName",
                "CompetitorCompanyName", "CompetitorProductSKUName"};
       ArrayList<String> list = new ArrayList<>();
        String args[] = { ProductId };

        // ProductId has INTEGER affinity, so SQLite converts the bound text "5" to a number before
        // comparing, and it matches a stored 5.
        Cursor cursor = db.query("CompetitorProducts", COLUMNS, WHERE, args, null, null, null);

        final int colId = cursor.getColumnIndex("id");
        final int colCompetitorProductId = cursor.getColumnIndex("CompetitorProductId");
        final int colProductId = cursor.getColumnIndex("ProductId");
        final int colProductName = cursor.getColumnIndex("ProductName");
        final int colCompetitorCompanyName = cursor.getColumnIndex("CompetitorCompanyName");
        final int colCompetitorProductSKUName = cursor.getColumnIndex("CompetitorProductSKUName");


        // On an empty result moveToFirst fails and isAfterLast is true, so the loop body never
        // runs and an empty list is returned.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

            String id = cursor.getString(colId);

            String CompetitorProductid = cursor.getString(colCompetitorProductId);

            String Productid = cursor.getString(colProductId);

            String Productname = cursor.getString(colProductName);

            String CompetitorCompanyname = cursor.getString(colCompetitorCompanyName);

            String CompetitorProductSKUname = cursor.getString(colCompetitorProductSKUName);

            // Fields are joined with "~" in column order. A NULL column becomes the text "null".
            list.add(id+"~"+CompetitorProductid+"~"+Productid+"~"+Productname+"~"+CompetitorCompanyname+"~"+CompetitorProductSKUname);

        }

        cursor.close();

        return list;

    }
    /**
     * Same drop-and-recreate as dumpCompetitorProduct, so all pharmacy links are lost.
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


    public ArrayList<String> getDoctorsPharmacy(String DoctorId) {

        String WHERE = "DoctorId = ?";

        String[] COLUMNS = new String[] { "id", "PharmacyId", "PharmacyCode", "PharmacyName",
                "DoctorId"};
        ArrayList<String> list = new ArrayList<>();
        // DoctorId is a TEXT column, so matching is exact text: "7" does not match "007".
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
     * Turns the per-product rows into three parallel "~" separated columns stored in one
     * PharmacyData row.
     */
    public void insertPharmacyData(String PharmacyId,String DocId,int EmpID,String Date,ArrayList<ArrayList<String>> arrArrListData) {

        String products = "";
        String PotentialsOfProducts = "";
        String Potentials = "";

        // Each inner list needs at least three entries: product, potential of product, potential.
        // Values are joined with "~" and no trailing separator, so [[A,1,2],[B,3,4]] stores "A~B",
        // "1~3" and "2~4". A value that contains "~" splits into extra pieces on read.
        for(int i=0;i<arrArrListData.size();i++)
        {
            ArrayList<String> arrData=arrArrListData.get(i);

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
     * Stores the already joined strings as given. They must follow the same "~" layout so
     * getPharmacyData can split them.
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
     * Returns one "product~Potentials~PotentialsOfProducts" string per product, taken from the
     * last matching row only. The list is empty when nothing matches.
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

                // The three columns must split to the same length, or the loop below throws and
                // the catch returns the entries built so far. String.split drops trailing empty
                // pieces, so Products "a~b" with Potentials "3~" gives two products but one
                // potential. A row stored from an empty list ("") comes back as one entry "~~".
                arrProducts = products.split("~");
                arrPotentialsOfProducts = PotentialsOfProducts.split("~");
                arrPotentials = Potentials.split("~");

                for(int i=0;i<arrProducts.length;i++)
                {
                    // The output order is product, Potentials, PotentialsOfProducts, which swaps
                    // the last two relative to the input of insertPharmacyData. An input row [P1,
                    // 5, 10] comes back as "P1~10~5".
                    list.add(arrProducts[i]+"~"+arrPotentials[i]+"~"+arrPotentialsOfProducts[i]);
                }


            }

            cursor.close();
        }catch (Exception e){e.printStackTrace();}
        return list;

    }

    /**
     * Removes the cached calls for one employee and date, and always returns null.
     */
    public String deleteCacheData(String Date,String EmpID)
    {
        String whereClause = "Date=? AND EmpId=?";
        String[] whereArgs = new String[]{Date,EmpID};
        db.delete("DailyCallsData", whereClause, whereArgs);
        return null;


    }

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
     * This filters by Date only, not by EmpId, so rows cached for any employee on that date are
     * returned.
     */
    public ArrayList<Dv_Model> getCacheData(String DATE){

        String WHERE = "Date = ?";

        String[] COLUMNS = new String[] { "id", "Date", "DocCode", "DoctorName","DoctorID","Speciality","Class","plannerID",
                "startdate","enddate","IsExecuted","MioDescription","pk_CPA_CallPlannerActivityID","DocBrick"};

        ArrayList<Dv_Model> list = new ArrayList<>();
        String args[] = { DATE };

        try {

        // CallType and DocArray are written by insertCacheData but not selected here, so they stay
        // unset on the returned models. On any exception the models read so far are returned.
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
     * Marks every cached call with this date and planner as "Executed". The overload below writes
     * whatever status it is given.
     */
    public void updateCacheData(String Date,String PlannerID)
    {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", "Executed");
        String whereClause = "Date = ? AND plannerID = ?";
        String[] whereArgs = new String[]{Date,PlannerID};
        db.update("DailyCallsData", values, whereClause, whereArgs);
    }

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
        // DoctorsLastVisitHistory is reset here too, so both tables are emptied together.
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
     * Fills only the first eleven columns. Territory, brick, distributor, flag, city and IMSBrick
     * stay NULL and read back as null.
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
     * This only appends and does not remove existing rows for the month. A repeated import
     * therefore duplicates them unless deleteDoctorsOfEmployee runs first.
     */
    public void insertDoctorsOfEmployeeBulk( JSONArray jArr) {
        // one transaction for the whole import
        try {
            // Rows are committed only if every element parses. A missing JSON key, or a FirstName
            // without "-", throws; the error is printed and endTransaction rolls back the whole
            // import.
            db.beginTransaction();
            String docData = "";
            JSONArray jsonArray = null;
            JSONObject jObjDoc = null;
            for (int i = 0; i < jArr.length(); i++) {
                docData = jArr.getJSONObject(i).getString("DocData");
                // This strips every backslash from the DocData string before it is parsed as a
                // JSON array, including escapes inside values.
                docData = docData.replace("\\", "");
                jsonArray = new JSONArray(docData);

                // Current calendar month and year
                Calendar calendar = Calendar.getInstance();
                // Month and year are read once per outer element, so all doctors in one DocData
                // share the same month and year.
                int CurrentMonth = calendar.get(Calendar.MONTH);

                int CurrentYear = calendar.get(Calendar.YEAR);

                for (int j = 0; j < jsonArray.length(); j++) {
                    jObjDoc = jsonArray.getJSONObject(j);
                    String FirstName = jObjDoc.getString("FirstName");
                    // The part before the first "-" is the code and the part between the first and
                    // second "-" is the name. "D12-Ali-Khan" stores code "D12" and name "Ali".
                    // With no "-", index 1 throws and the import rolls back.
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
                    // Calendar.MONTH is zero-based, so March is stored as "3". The value is not
                    // zero-padded, so deleteDoctorsOfEmployee and the month filters must pass "3",
                    // not "03".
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

    public void deleteDoctorsOfEmployee(String strMonth, String Year)
    {
        String whereClause = "MONTH=? AND YEAR=?";
        String[] whereArgs = new String[]{strMonth, Year};
        db.delete("DoctorOfEmployee", whereClause, whereArgs);
    }

    public List<Doctors> getAllDoctorsOfEmployeeLocation(String month,String Year) {

        List<Doctors>listLocationData=new ArrayList<>();

        SQLiteDatabase db = this.db;
        String[] selectionArgs = { month,Year };
        // NOCASE ignores ASCII case only when sorting names.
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
                // The query selects all columns, so these reads go by position, and positions
                // follow the column order in dumpDoctorsOfEmployee: 0 is id, 1 DocCode, 9
                // DoctorMobileNo. Adding or reordering columns there shifts every index here.
                DoctorName = cursor.getString(2);

                DoctorID = cursor.getString(3);
                DoctorAddress = cursor.getString(4);

                DoctorType = cursor.getString(5);
                DoctorSpeciality = cursor.getString(6);

                DoctorLatitude = cursor.getString(7);
                DoctorLongitude = cursor.getString(8);
                DoctorMobileNo = cursor.getString(9);

                // Positions 10 to 12 (MONTH, YEAR, Territory) and 21 (IMSBrick) are skipped here.
                // 13 is BrickId and 14 is BrickName.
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
                // These are the same positional reads as in getAllDoctorsOfEmployeeLocation and
                // depend on the same column order. Here 12 is Territory and 21 is IMSBrick.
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

                // Callers read this list by index: 0 DocCode through 8 DoctorMobileNo, 9
                // Territory, 10 BrickId, 11 BrickName, 12 BrickCityID, 13 DistributorId, 14
                // DistributorName, 15 Flag, 16 DoctorCityId, 17 DoctorCity, 18 IMSBrick. MONTH and
                // YEAR are not included.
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
     * There is no MONTH or YEAR filter, so a doctor stored for several months appears once per
     * month.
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
}
