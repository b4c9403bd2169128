/*
 * Holds one saved record: doctor name, address, date, empid, docId, coordinates kept as text, a
 * note and a status, all public and read directly, for instance by the list adapter.
 */
package com.application.bmc.atcoexe.Activities.DocLoctionReset;

public class SavedDocLocReset_Model {


    public int id;
    public String doctorname;
    public String address;
    public String date;
    public String empid;
    public String docId;
    public String lat;
    public String lng;
    public String Note;
    public String Status;

    public SavedDocLocReset_Model(int id, String empid, String docId, String doctorname, String address, String date, String lat, String lng, String note, String status) {
        this.id = id;
        this.empid = empid;
        this.docId = docId;
        this.doctorname = doctorname;
        this.address = address;
        this.date = date;
        this.lat = lat;
        this.lng = lng;
        Note = note;
        Status = status;
    }

    /**
     * Builds a record without an id, so id keeps its default of 0; the other fields are set as in
     * the first constructor.
     */
    public SavedDocLocReset_Model(String empid, String docId, String doctorname, String address, String date, String lat, String lng, String note, String status) {
        this.empid = empid;
        this.docId = docId;
        this.doctorname = doctorname;
        this.address = address;
        this.date = date;
        this.lat = lat;
        this.lng = lng;
        Note = note;
        Status = status;
    }
}
