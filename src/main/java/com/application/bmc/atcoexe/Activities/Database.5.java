package com.application.bmc.atcoexe.Activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.application.bmc.atcoexe.Activities.DocLoctionReset.SavedDocLocReset_Model;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CustomerTypes;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfEdetail;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.VideoFilesModel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * SQLite helpers for the PDF, farmer, location request, doctor visit,
 * customer type, video and survey tables.
 */
public class Database {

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

            + " TEXT" + " );";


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
     * Every method uses this handle directly and assumes it is open. None of them opens, closes or
     * null-checks it.
     */
    private SQLiteDatabase db;

    /**
     * Returns the fileID value of the row with the highest id, not the new row id, or -1 when the
     * insert fails. fileID must hold decimal digits, because it is parsed with Long.parseLong and
     * a non-numeric or null value throws.
     */
    public long insertEdetailPdfFiles (PdfEdetail data) {
        ContentValues values = new ContentValues();
        values.put(PDF_FILES_TABLE_COLUMN_FILENAME, data.getFileName());
        values.put(PDF_FILES_TABLE_COLUMN_FilePATH, data.getFilePath());
        values.put(PDF_FILES_TABLE_COLUMN_PAGECOUNT, data.getNpagesCount());
        values.put(PDF_FILES_TABLE_COLUMN_FILEID, data.getFileId());

        long row = db.insert(PDF_FILES_TABLE,null,values);
        // Stays 0 only if the MAX query returns no row.
        long last_id=0;
        // insert returns -1 on failure, and AUTOINCREMENT row ids start at 1, so any successful
        // insert passes this test.
        if(row>0){
            // AUTOINCREMENT never reuses ids, so MAX(id) is the row just inserted as long as this
            // handle is the only writer.
            String selectQuery="SELECT * FROM PdfFiles WHERE   id = (SELECT MAX(id)  FROM PdfFiles);";
            Cursor cursor = this.db.rawQuery(selectQuery, null);
            // reads the fileID of the newest row
            if (cursor.moveToFirst()) {
                do {
                    // Index 4 is fileID, by the CREATE order id, fileName, filePath, pageCount,
                    // fileID.
                    last_id=Long.parseLong(cursor.getString(4));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }else{
            last_id=-1;
        }

        return last_id;
    }

    public void updateEdetailPdfFiles (String rowId, String isSend) {
        ContentValues values = new ContentValues();
        values.put("isSend", isSend);
        db.update(PDF_FILES_TABLE, values, "id = ?", new String[] {rowId});
    }

    public String deleteEdetailPdfFiles(String idToBeDeleted) throws SQLException {
        db.delete (PDF_FILES_TABLE,"empid=?", new String[] {idToBeDeleted});
        return null;
    }

    /**
     * Dropping and recreating discards every stored row. The same holds for the other dump
     * methods, and a changed CREATE constant takes effect only through them.
     */
    public void dumpEdetailPdfFiles() {
        db.execSQL("DROP TABLE IF EXISTS " + PDF_FILES_TABLE);
        db.execSQL(CREATE_TABLE_PDF_FILES);
    }

    /**
     * Reads every PdfFilesRecord row. Indices 1 to 3 follow the CREATE order pageNumber, time,
     * fileID. On any exception the stack trace is printed and the rows gathered so far are
     * returned.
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
     * Returns the rows for one file and page. The list is empty when none match or the query
     * throws.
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
     * There is no duplicate check. Calling this twice for one fileID and page leaves two rows, and
     * getPdfFilesRecordByPageNumber then returns both.
     */
    public void insertPdfFilesRecord(PdfEDetailFileRecord data) {
        ContentValues values = new ContentValues();
        values.put(PDF_FILES_table_RECORD_COLUMN_PAGENO, data.getPageNumb());
        values.put(PDF_FILES_table_RECORD_COLUMN_PAGERECORD, data.getTimeCount());
        values.put(PDF_FILES_table_RECORD_COLUMN_FILEID, data.getRealationId());
        db.insert(PDF_FILES_table_RECORD,null,values);
    }
    /**
     * Overwrites the time of every row matching both fileID and pageNumber. When none match,
     * nothing is written, so a page seen for the first time needs insertPdfFilesRecord instead.
     */
    public void updatePdfFilesRecord(PdfEDetailFileRecord data) {
        ContentValues values = new ContentValues();
        values.put(PDF_FILES_table_RECORD_COLUMN_PAGERECORD, data.getTimeCount());
        db.update(PDF_FILES_table_RECORD, values, PDF_FILES_table_RECORD_COLUMN_FILEID+ " =? AND "+PDF_FILES_table_RECORD_COLUMN_PAGENO+"=?",  new String[] {data.getRealationId(),data.getPageNumb()});
    }
    public String deletePdfFilesRecord(String idToBeDeleted) throws SQLException {
        db.delete (PDF_FILES_table_RECORD,"empid=?", new String[] {idToBeDeleted});
        return null;
    }
    public void dumpPdfFilesRecord() {
        db.execSQL("DROP TABLE IF EXISTS " + PDF_FILES_table_RECORD);
        db.execSQL(CREATE_TABLE_PDF_FILES_RECORD);
    }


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
        db.insert(TABLE_ALL_NEW_FARMER,null,values);
    }
    /**
     * rowId is matched against the id column. Every listed field is replaced, so a getter that
     * returns null clears that column.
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
     * Matches on the doccnicnum column. When several rows match, each one overwrites the same
     * model, so the last row read wins. When none match, the returned DocNew is fresh with no
     * field set, never null.
     */
    public DocNew getNewFarmerWith(String newDocCNIC) {
        DocNew model = new DocNew();
        Cursor c = db.query(TABLE_ALL_NEW_FARMER, null, TABLE_ALL_NEW_FARMER_COLUMN_CNICNUM+"=?", new String[] {newDocCNIC}, null, null, null);
        if (c.moveToFirst()) {
            do {
                // Columns are read by position, so values land in the right fields only while the
                // table keeps this column order.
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
     * Reads 17 columns by position, indices 0 to 16, into the constructor. A table with fewer
     * columns makes getString throw.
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
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_DATE + " TEXT" + " ,"
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_LAT + " INTEGER" + " ,"
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_lng + " INTEGER" + " ,"
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_NOTE + " TEXT" + " ,"
            + TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_STATUS + " TEXT"

            + " );";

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
     * docid is matched against the id column, not DoctorID. It therefore expects the value the
     * getters below read from column 0.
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
     * As in the update, docid is matched against id.
     */
    public String deleteLocationRequest(String docid) throws SQLException {
        db.delete(TABLE_DOC_LOCATION_RESET_REQUEST, TABLE_DOC_LOCATION_RESET_REQUEST_COLUMN_ID + "=?", new String[]{docid});
        return null;
    }


    /**
     * Column 0 is parsed with Integer.parseInt, which holds for the AUTOINCREMENT id. The other
     * nine columns are passed as text by position.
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
     * This filters on DoctorID rather than id and can return several requests for one doctor.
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



    public String deleteReadLocationRequest() throws SQLException {
        db.delete(TABLE_DOC_LOCATION_RESET_REQUEST, "status='READ'", null);
        return null;
    }


    public void dumpTablesLocationRequest() {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOC_LOCATION_RESET_REQUEST);
        db.execSQL(CREATE_TABLE_DOC_LOCATION_RESET_REQUEST);

    }


    private static final String DOCTORS_LAST_VISIT_HISTORY = "DoctorsLastVisitHistory";
    private static final String DOCTORS_LAST_VISIT_HISTORY_COLUMN_ID = "id";
    private static final String DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCID = "DoctorCode";
    private static final String DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCADDRESS = "Address";
    private static final String DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCDATETIME = "ExecDateTime";
    private static final String DOCTORS_LAST_VISIT_HISTORY_COLUMN_DOCTYPE = "Type";
    private static final String DOCTORS_LAST_VISIT_HISTORY_COLUMN_TERRITORY = "Territory";

    /**
     * Stores every "Data" entry from every array element in one transaction. Any exception, such
     * as malformed JSON or a "Data" value with fewer than six " - " parts, skips
     * setTransactionSuccessful, so endTransaction rolls back every row this call inserted and
     * nothing is kept.
     */
    public void insertDoctorLastVisitHistoryBulk(JSONArray array) {
        try {
            db.beginTransaction();

            for (int i = 0; i < array.length(); i++) {
                String VisitData = array.getJSONObject(i).getString("VisitData");
                // Elements whose VisitData is an empty string carry no visits and are skipped.
                // Otherwise VisitData is a JSON array encoded as a string, parsed on the next
                // line.
                if (!VisitData.equals("")) {
                    JSONArray dataArray = new JSONArray(VisitData);

                    for (int j = 0; j < dataArray.length(); j++) {
                        // "Data" holds code - address - ? - type - date time - territory
                        String arraySplit[] = dataArray.getJSONObject(j).getString("Data").split(" - ");
                        ContentValues values = new ContentValues();
                        // Part 0 is the doctor code with all spaces removed, and part 2 is never
                        // stored. For "AB 12 - Street 4 - x - Visit - t1 - North" this stores code
                        // "AB12", address "Street 4", type "Visit", time "t1" and territory
                        // "North". A field that itself contains " - " shifts every later part by
                        // one.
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
     * Passes columns 3, 2, 4 and 5, in that order, to LastVisitModel and skips columns 0 and 1.
     * Reordering the table columns changes which value lands in which field. An unknown code
     * yields an empty list.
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
     * The customer type table reuses the "id" name from the visit history constants. Its second
     * text column shares the table name CustomerTypes, which SQLite accepts.
     */
    private static final String CUSTOMER_ID= "CustomerId";
    private static final String CUSTOMER_TYPES = "CustomerTypes";
    private static final String CREATE_CUSTOMER_TYPES = "CREATE TABLE " + CUSTOMER_TYPES_TABLE + "("
            + DOCTORS_LAST_VISIT_HISTORY_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", "
            + CUSTOMER_ID + " TEXT" + " ,"
            + CUSTOMER_TYPES+ " TEXT" + " );";

    /**
     * Returns the new row id, or -1 if the insert fails.
     */
    public long InsertCustomerTypes(String CustomerId, String CustomerTypes){
        ContentValues values = new ContentValues();
        values.put(CUSTOMER_ID, CustomerId);
        values.put(CUSTOMER_TYPES, CustomerTypes);
        long result = db.insert(CUSTOMER_TYPES_TABLE,null,values);
        return result;
    }

    public void dumpCustomerTypes() {
        db.execSQL("DROP TABLE IF EXISTS " + CUSTOMER_TYPES_TABLE);
        db.execSQL(CREATE_CUSTOMER_TYPES );
    }

    /**
     * Column 0, the auto id, is skipped.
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
     * Skips the auto id and reads columns 1 to 9 in the CREATE order IDs through DownloadStatus.
     * INTEGER columns come back as decimal text.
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


    public void dumpvideoFiles(){
        db.execSQL("DROP TABLE IF EXISTS " + VideoFilesTable);
        db.execSQL(Create_Video_Files);
    }
    /**
     * There is no duplicate check on ids. Inserting the same ids twice leaves two rows, and
     * updateVideoFiles then changes both.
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
        // Every new video starts with DownloadStatus 0. Only updateVideoFiles changes it.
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
        db.update(VideoFilesTable, values, V_ID+" = ?", new String[] {serverFilePath});
    }


    // Video playback records

    private static final String Video_FILES_table_RECORD = "VideoFilesRecord";
    private static final String VIDEO_FILES_table_RECORD_COLUMN_ID = "id";
    private static final String VIDEO_FILES_table_RECORD_COLUMN_TIMEDURATION= "timeDuration";
    private static final String VIDEO_FILES_table_RECORD_COLUMN_VIDEODURATION = "videoDuration";
    private static final String VIDEO_FILES_table_RECORD_COLUMN_VIDEOFILEID = "videofileID";
    /**
     * This column order fixes the read indices in getVideoFilesRecord. videoDuration is declared
     * before timeDuration, the reverse of the constants above.
     */
    private static final String CREATE_TABLE_VIDEO_FILES_RECORD = "CREATE TABLE " +Video_FILES_table_RECORD+ "("
            +VIDEO_FILES_table_RECORD_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +", "
            +VIDEO_FILES_table_RECORD_COLUMN_VIDEODURATION + " TEXT" +" ,"
            +VIDEO_FILES_table_RECORD_COLUMN_TIMEDURATION + " TEXT" +" ,"
            +VIDEO_FILES_table_RECORD_COLUMN_VIDEOFILEID

            + " TEXT" + " );";

    /**
     * Indices 1 to 3 follow the CREATE order videoDuration, timeDuration, videofileID. On any
     * exception the stack trace is printed and the rows gathered so far are returned.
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

    public void insertVideoFilesRecord(VideoEDetailFileRecordModel data) {
        ContentValues values = new ContentValues();
        values.put(VIDEO_FILES_table_RECORD_COLUMN_VIDEODURATION, data.getVideoduration());
        values.put(VIDEO_FILES_table_RECORD_COLUMN_TIMEDURATION, data.getTimeduration());
        values.put(VIDEO_FILES_table_RECORD_COLUMN_VIDEOFILEID, data.getVideoid());
        db.insert(Video_FILES_table_RECORD,null,values);
    }

    public void dumpVideoFilesRecord() {
        db.execSQL("DROP TABLE IF EXISTS " + Video_FILES_table_RECORD);
        db.execSQL(CREATE_TABLE_VIDEO_FILES_RECORD);
    }


    // Survey questions
    private static final String TABLE_SURVEY_QUESTION = "SurveyQuestion";


    /**
     * Reads columns 1 to 4 by position and skips column 0.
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
                // Selection always starts false, so no selection state comes from this table.
                model.setCheckSelection(false);
                surveyQuestions.add(model);
            } while (c.moveToNext());
        }
        c.close();
        return surveyQuestions;
    }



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



    public void dumpSurvey() {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SURVEY);
        db.execSQL(CREATE_TABLE_SURVEY );
    }

    /**
     * The last seven values are dereferenced with toString, so a null there throws
     * NullPointerException before any row is written. formid, empId and custId are put as they
     * are.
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
     * Replaces every column of the row whose id equals getDbId. When no row matches, nothing
     * changes. The same toString rule as in insertSurvey applies.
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
     * Returns only surveys whose IsSurveyExe is exactly "No". SQLite's default comparison is case
     * sensitive, so rows holding "no" or "NO" are left out.
     */
    public List<SurveyDataSendingJson> getSurvey() {
        List<SurveyDataSendingJson> surveys = new ArrayList<>();
        Cursor c = db.query(TABLE_SURVEY, null, TABLE_SURVEY_COLUMN_ISSULVEYEXE+"=?", new String[] {"No"}, null, null, null);
        if (c.moveToFirst()) {
            do {
                SurveyDataSendingJson model = new SurveyDataSendingJson();
                // Indices 0 to 10 follow the CREATE order. Column 0, the auto id, is kept as dbId
                // so updateSurvey can address this row later.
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

}
