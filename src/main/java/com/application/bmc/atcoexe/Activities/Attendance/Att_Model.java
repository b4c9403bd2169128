/*
 * Holds one attendance or activity entry as plain text values, which callers fill either through
 * the thirteen-argument constructor or field by field with the setters, and read back through the
 * public fields or the getters.
 */
package com.application.bmc.atcoexe.Activities.Attendance;

/**
 * One attendance or activity record, kept as one AttLog row. The fields are public because
 * Database.addAtt and the screens read and write them directly; day, month and year hold
 * numbers as text. other is the free-text "other" value of the form and has no column.
 */
public class Att_Model {

    /**
     * Private, unlike the other fields, and neither constructor sets it, so it stays 0 until setId
     * is called.
     */
    private int id;
    public String empid;
    public String st;
    public String type;
    public String typeid;
    public String lat;
    public String lng;
    public String status;
    public String description;
    /**
     * Neither this nor et is a constructor argument, so both stay null unless their setters or
     * fields are written.
     */
    public String expenseActivityTypeId;
    public String et;
    public String day;
    public String month;
    public String year;
    public String visitShift;
    public String isSim;
    public String other;

    /**
     * Leaves every text field null and id at 0, for callers that fill the record through the
     * setters.
     */
    public Att_Model() {
    }

    /**
     * Arguments in the order DayViewActivity passes them: empid, type (activity name), typeid,
     * st (start time), status, lat, lng, description, day, month, year, visitShift, isSim.
     */
    public Att_Model(String empid, String type, String typeid, String st, String status, String lat, String lng, String description, String day, String month, String year, String visitShift, String isSim) {
        // Copies the arguments as given with no checks, so null or empty values are kept; et,
        // expenseActivityTypeId, other and id keep their defaults.
        this.empid = empid;
        this.type = type;
        this.typeid = typeid;
        this.st = st;
        this.status = status;
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.day = day;
        this.month = month;
        this.year = year;
        this.visitShift = visitShift;
        this.isSim = isSim;
    }

    public int getId() {
        return id;
    }

    /**
     * Only this setter writes id, since the field is private.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpenseActivityTypeId() {
        return expenseActivityTypeId;
    }

    public void setExpenseActivityTypeId(String expenseActivityTypeId) {
        this.expenseActivityTypeId = expenseActivityTypeId;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVisitShift() {
        return visitShift;
    }

    public void setVisitShift(String visitShift) {
        this.visitShift = visitShift;
    }

    public String getIsSim() {
        return isSim;
    }

    public void setIsSim(String isSim) {
        this.isSim = isSim;
    }

    public String getOther() {
        return other;
    }

    /**
     * Kept on the object only and never passed in by either constructor.
     */
    public void setOther(String other) {
        this.other = other;
    }
}
