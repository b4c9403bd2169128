package com.application.bmc.atcoexe.Activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfEdetail;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.atcoexe.Models.DocClassesModel;
import com.application.bmc.atcoexe.Models.DocDesignationModel;
import com.application.bmc.atcoexe.Models.DocQualificationModel;
import com.application.bmc.atcoexe.Models.DocSpecialityModel;
import com.application.bmc.atcoexe.SyncImages.beans.SyncImages;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data-access helper for the app's SQLite tables. Every method uses db directly, so it must
 * already be open before any call; no method here opens or closes it.
 */
public class Database {

    private SQLiteDatabase db;


    /**
     * Returns a single MultiCheck, not a list. Each matching row overwrites the same fields, so
     * with several rows the last one in case-insensitive DoctorName order wins.
     */
    public MultiCheck getAllDoctorsOfEmployeeByObjectByDocID(String empid) {
        MultiCheck mul = new MultiCheck();
        // The argument is matched against the DoctorID column, whatever its name suggests.
        Cursor cursor = db.query("DoctorOfEmployee", null, "DoctorID=?", new String[]{empid}, null, null, "DoctorName Collate NOCASE");
        if (cursor.moveToFirst()) {
            do {
                // Reads columns by position (1 to 4), so this depends on the DoctorOfEmployee
                // column order and skips column 0.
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


    public void insertProductsSku(String ProdId, String SkuId, String Name) {
        ContentValues values = new ContentValues();
        values.put("ProdId", ProdId);
        values.put("SkuId", SkuId);
        values.put("Name", Name);

        db.insert("ProductsSku", null, values);
    }

    /**
     * Loads products, their SKUs and a placeholder doctor link in one transaction. If any element
     * fails to parse, nothing from the whole batch is kept.
     */
    public void insertProductsSKUBulk(JSONArray jsonarray) {

        try {
            // endTransaction in the finally block commits only when setTransactionSuccessful was
            // reached; any exception rolls every insert back.
            db.beginTransaction();

            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject obj = jsonarray.getJSONObject(i);
                String data = obj.getString("Data");
                // Expects "id-name", for example "12-Tablets" gives ProdId 12 and Name "Tablets".
                // A name containing a dash keeps only the part before the next dash. A value
                // without a dash throws, which rolls back the batch.
                String[] packagedata = data.split("-");

                ContentValues values = new ContentValues();
                values.put("ProdId", packagedata[0]);
                // SkuId "0" marks the product-level row. The readers depend on this:
                // getProductDoctors selects SkuId=0 and getProductsSku selects SkuId>0.
                values.put("SkuId", "0");
                values.put("Name", packagedata[1]);

                db.insert("ProductsSku", null, values);

                String skudata = obj.getString("SkuData");

                // SkuData holds a JSON array encoded as a string, so it is parsed a second time
                // rather than read as a nested array.
                JSONArray jsonarray1 = new JSONArray(skudata);

                for (int j = 0; j < jsonarray1.length(); j++) {

                    JSONObject obj2 = jsonarray1.getJSONObject(j);
                    String data2 = obj2.getString("Data");
                    String[] packagedata2 = data2.split("-");

                    values = new ContentValues();
                    // Each SKU row reuses the parent's ProdId from the outer "Data" value, not an
                    // id from the SKU entry.
                    values.put("ProdId", packagedata[0]);
                    values.put("SkuId", packagedata2[0]);
                    values.put("Name", packagedata2[1]);
                    db.insert("ProductsSku", null, values);
                }

                values = new ContentValues();
                values.put("ProdId", packagedata[0]);
                // Links each product to DoctorId "0". The join in getProductsSku("") only returns
                // SKUs whose product has at least one ProductDoctors row, so this placeholder row
                // makes them show up.
                values.put("DoctorId", "0");
                db.insert("ProductDoctors", null, values);
            }

            // Only reached when every element was inserted. An empty array still commits, but
            // nothing was written.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void insertProductDoctors(String ProdId, String DoctorId) {
        ContentValues values = new ContentValues();
        values.put("ProdId", ProdId);
        values.put("DoctorId", DoctorId);
        db.insert("ProductDoctors", null, values);
    }

    /**
     * Each inner list is always [ProdId, SkuId, Name]. Columns are found by name, so the differing
     * select order of the two queries does not matter.
     */
    public ArrayList<ArrayList<String>> getProductsSku(String ProdId) {
        String[] columns = new String[]{"ProdId", "SkuId", "Name"};
        ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
        try {
            Cursor cursor;
            // An empty ProdId returns the distinct SKUs of every product present in
            // ProductDoctors. A null ProdId throws inside the try, so an empty list is returned.
            if (!ProdId.equals(""))
                cursor = db.query("ProductsSku", columns, "ProdId = ? AND SkuId>0", new String[]{ProdId}, null, null, null);
            else
                cursor = db.rawQuery("Select DISTINCT b.SkuId,b.ProdId,b.Name from ProductDoctors a inner join ProductsSku b on a.ProdId=b.ProdId WHERE b.SkuId>0", null);


            // If the query throws, the catch returns whatever was collected so far and the cursor
            // is not closed.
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
     * Returns the product-level rows (SkuId=0) linked to the given doctor, in the same [ProdId,
     * SkuId, Name] shape as getProductsSku.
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
        ContentValues values = new ContentValues();
        values.put("ClassId", ClassId);
        values.put("ClassName", ClassName);

        db.insert("DoctorClasses", null, values);
    }

    /**
     * All-or-nothing load: a missing "ClassId" or "ClassName" key throws, and none of the batch is
     * kept.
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
     * Index 0 is the autoincrement id, so the model gets columns 1 and 2 as laid out in
     * dumpDocClasses.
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
     * Drops and recreates the table, losing every row. Because the sequence entry goes with the
     * table, AUTOINCREMENT ids start again at 1.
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
        ContentValues values = new ContentValues();
        values.put("SpecialityId", SpecialityId);
        values.put("SpecialityCode", SpecilityCode);
        // The column is spelled "SpecialiityName" in dumpDocSpeciality, and this key must match it
        // exactly.
        values.put("SpecialiityName", SpecilityName);

        db.insert("DoctorSpeciality", null, values);
    }

    public void insertDocSpecialityBulk(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                ContentValues cv = new ContentValues();
                cv.put("SpecialityId", jsonObject.getString("SpecialityId"));
                // The JSON keys "SpecilityCode" and "SpecialiityName" are read as spelled here.
                // Changing them breaks parsing of the incoming data.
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

    public ArrayList<DocSpecialityModel> getDocSpeciality() {
        ArrayList<DocSpecialityModel> list = new ArrayList<>();

        Cursor cursor;

        cursor = db.query("DoctorSpeciality", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {

            do {

                // Columns 1 to 3 follow the order of dumpDocSpeciality; column 0 is the row id.
                list.add(new DocSpecialityModel(cursor.getString(1), cursor.getString(2), cursor.getString(3)));


            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * Recreating the table clears all specialities, so the bulk insert must follow before
     * getDocSpeciality returns anything.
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
        ContentValues values = new ContentValues();
        values.put("DesignationId", DesignationId);
        values.put("DesignationName", DesignationName);

        db.insert("DoctorDesignation", null, values);
    }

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
        ContentValues values = new ContentValues();
        // Column names use the "Qulification" spelling from dumpDocQualification.
        values.put("QulificationId", QulificationId);
        values.put("QulificationName", QualificationName);

        db.insert("DoctorQualification", null, values);
    }

    public void insertDocQualificationBulk(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                ContentValues cv = new ContentValues();
                // The id key is read as "QulificationId" and the name key as "QualificationName".
                // The two keys are spelled differently and must stay as they are.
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
        List<PdfFilesModel> coment = new ArrayList<>();
        Cursor cursor;

        // IDs is an INTEGER column. SQLite applies numeric affinity to the bound text, so "5"
        // matches a stored 5.
        cursor = db.query("PDFDetails", null, "IDs=?", new String[]{Ids}, null, null, null);

        if (cursor.moveToFirst()) {
            do {

                // Columns 1 to 9 map to the numbered columns in dumpPdfFiles. NumOfPages and
                // DownloadStatus come back as strings.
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
        // A new file always starts with DownloadStatus 0. updatePdfFiles changes it once the local
        // copy exists.
        values.put("DownloadStatus", 0);

        db.insert("PDFDetails", null, values);
    }

    public void updatePdfFiles(String IDs, String localfilepath, int DownloadStatus) {

        ContentValues values = new ContentValues();

        values.put("LocalFilePath", localfilepath);
        values.put("DownloadStatus", DownloadStatus);
        // Matches on IDs, not on the row id, so every row sharing that IDs value is updated
        // together.
        db.update("PDFDetails", values, "IDs = ?", new String[]{IDs});
    }

    // delete By Id
    public String deletePdfFiles(String id) throws SQLException {
        // Deletes by the autoincrement row id, not by IDs. The return value is always null.
        db.delete("PDFDetails", "id=?", new String[]{id});
        String noComment = null;
        return noComment;
    }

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
        // The id column is left out, so SQLite assigns it. updateNewDoc and deleteNewDoc later
        // find the row by that id.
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
        // Rewrites every column of the row whose id equals docOb.getId(). If no row has that id,
        // nothing changes and no error is raised.
        db.update("DocNew", values, "id = ?", new String[]{String.valueOf(docOb.getId())});

    }

    public void updateNewDocIsSend(String id) {
        ContentValues values = new ContentValues();
        // Marks the record with the literal "Executed" in issend. Callers comparing issend must
        // use the same text.
        values.put("issend", "Executed");
        db.update("DocNew", values, "id = ?", new String[]{id});

    }

    public List<DocNew> getNewDoc() {
        DocNew docOb;
        Cursor cursor;
        List<DocNew> docList = new ArrayList<>();
        cursor = db.query("DocNew", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                docOb = new DocNew();

                // Reads columns 0 to 19 by position in the order created by dumpNewDoc. Adding or
                // reordering a column there shifts every index here.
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
        db.delete("DocNew", "id=?", new String[]{id});
        String noComment = null;
        return noComment;
    }

    public void dumpNewDoc() {
        // Rebuilds DocNew empty, so any unsent new-doctor records are lost.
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
        ContentValues values = new ContentValues();
        values.put("empid", empid);
        values.put("imgPath", imgPath);

        values.put("isSend", isSend);
        values.put("isNew", isNew);
        db.insert("DocImages", null, values);

    }

    public void updateDummyImg(String id, String isSend) {
        ContentValues values = new ContentValues();
        values.put("isSend", isSend);
        db.update("DocImages", values, "id = ?", new String[]{id});

    }

    public String deleteDummyImg(String empid, String imgPath, String isSend) throws SQLException {
        // Removes only the rows where all three values match exactly.
        db.delete("DocImages", "empid" + "=? AND " + "imgPath" + "=? AND " + "isSend" + "=?", new String[]{empid, imgPath, isSend});
        String noComment = null;
        return noComment;
    }

    public String deleteDummyImgFromSync(String empid, String imgPath, String isSend) throws SQLException {
        // Removes every image row for the employee. imgPath and isSend do not narrow the delete,
        // so this has the same effect as deleteDummyImgAll.
        db.delete("DocImages", "empid" + "=? ", new String[]{empid});
        String noComment = null;
        return noComment;
    }

    public String deleteDummyImgAll(String empid) throws SQLException {
        db.delete("DocImages", "empid=?", new String[]{empid});
        String noComment = null;
        return noComment;
    }

    public List<SyncImages> getDummyImg(String empId) {
        List<SyncImages> coment = new ArrayList<>();
        Cursor cursor;

        cursor = db.query("DocImages", null, "empid=?", new String[]{empId}, null, null, null);

        if (cursor.moveToFirst()) {
            do {

                // Columns 1 to 4 are passed by position, skipping column 0.
                coment.add(new SyncImages(cursor.getString(1), cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return coment;

    }

    public List<PdfEdetail> getEdetailPdfFiles() {
        PdfEdetail pdffile;
        Cursor cursor;
        List<PdfEdetail> list = new ArrayList<PdfEdetail>();
        cursor = db.query("PdfFiles", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {

            do {
                pdffile = new PdfEdetail();


                // The file id is read from column 4, and name, path and page count from columns 1
                // to 3. Keep this in step with the PdfFiles column order.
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
        // Only the id lookup matters for the result; the ContentValues built above are never
        // written.
        Cursor ic = db.query("PdfFiles", null, "fileID=?", new String[]{PdfDetail.getFileId()}, null, null, null);
        if (ic.moveToFirst()) {
            do {
                // A non-numeric value in column 4 throws NumberFormatException, which is not
                // caught here. A stored file id of 0 looks the same as no match.
                exists = Long.parseLong(ic.getString(4));
            } while (ic.moveToNext());
        }

        ic.close();
        return exists;

    }




}
