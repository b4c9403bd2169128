/*
 * Mutable holder of five text fields set and read through plain accessors. noOfQuestions is text
 * and must be parsed before use as a count, and startDate and endDate are kept as given, so any
 * date-range test must parse them in the format the rows use.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * A survey or quiz form header (SurveyForm row).
 */
public class SurveyForm {

    String id;
    String formName;
    String noOfQuestions;
    String startDate;
    String endDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getNoOfQuestions() {
        return noOfQuestions;
    }

    public void setNoOfQuestions(String noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
