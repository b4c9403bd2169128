/*
 * Holds one earlier-day expense entry as seven strings, filled by setters after construction and
 * read through getters: the visit time, the doctor id and name, a range status, the current and
 * previous day expense values, and the doctor's city id.
 */
package com.application.bmc.atcoexe.Models;

/**
 * One earlier-day expense entry of a doctor (PreDaysExpense row).
 */
public class PreDaysExpenseModel {

    String VisitDateTime;
    String DoctorId;
    String DoctorName;
    /**
     * Stored as text exactly as given; nothing here limits it to particular values.
     */
    String RangeStatus;
    String CurrentDayExpense;
    /**
     * The two expense values are kept as separate strings, so comparing or adding them needs
     * parsing by the caller.
     */
    String PreviousDayExpense;
    String DocCityId;

    public void setVisitDateTime(String visitDateTime) {
        VisitDateTime = visitDateTime;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getRangeStatus() {
        return RangeStatus;
    }

    public void setRangeStatus(String rangeStatus) {
        RangeStatus = rangeStatus;
    }

    public String getCurrentDayExpense() {
        return CurrentDayExpense;
    }

    public void setCurrentDayExpense(String currentDayExpense) {
        CurrentDayExpense = currentDayExpense;
    }

    public String getPreviousDayExpense() {
        return PreviousDayExpense;
    }

    public void setPreviousDayExpense(String previousDayExpense) {
        PreviousDayExpense = previousDayExpense;
    }

    public String getDocCityId() {
        return DocCityId;
    }

    public void setDocCityId(String docCityId) {
        DocCityId = docCityId;
    }
}
