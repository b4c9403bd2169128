/*
 * Holds one expense row as plain strings: a doctor ID, an activity type ID and name, an expense
 * amount, a tag count and a file reference. Each field has a getter and setter with no checks, so
 * nulls and non-numeric text pass through unchanged.
 */
package com.application.bmc.atcoexe.Activities.Expense.Model;

public class Exp_Model {

    String DoctorID;
    String ActivityTypeID;
    String ActivityTypeName;
    /**
     * Kept as text, so callers must parse it before doing any arithmetic.
     */
    String Expense;
    String TagCount;
    String File;

    public String getFile() {
        return File;
    }

    public void setFile(String file) {
        File = file;
    }

    public String getActivityTypeID() {
        return ActivityTypeID;
    }

    public void setActivityTypeID(String activityTypeID) {
        ActivityTypeID = activityTypeID;
    }

    public String getActivityTypeName() {
        return ActivityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        ActivityTypeName = activityTypeName;
    }

    public String getExpense() {
        return Expense;
    }

    public void setExpense(String expense) {
        Expense = expense;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    public String getTagCount() {
        return TagCount;
    }

    public void setTagCount(String tagCount) {
        TagCount = tagCount;
    }
}
