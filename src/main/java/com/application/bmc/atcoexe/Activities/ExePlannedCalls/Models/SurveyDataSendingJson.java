/*
 * Plain getter and setter holder for one survey submission; every field is a String that is null
 * until set, and nothing relates custId to custName or checks formid. Gson reads the fields
 * directly, so the accessors never affect the JSON.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * One filled-in survey (Survey row), sent with the calls through Gson; the field names are the
 * JSON keys. dbId is the local row id.
 */
public class SurveyDataSendingJson {

    /**
     * Being a field, it is serialised with the rest, so the local row id goes out with each survey
     * whenever it is set.
     */
    String dbId;
    String formid;
    String empId;
    String custId;
    String surveyName;
    String description;
    String surveyDateTime;
    /**
     * Stored as one String, so a question list already encoded as JSON is sent as an escaped
     * string value, not a nested array.
     */
    String questions;
    String isSend;
    /**
     * isSurvey and isSend are text flags, not booleans; any test against them is string equality.
     */
    String isSurvey;
    String custName;

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSurveyDateTime() {
        return surveyDateTime;
    }

    public void setSurveyDateTime(String surveyDateTime) {
        this.surveyDateTime = surveyDateTime;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    public String getIsSurvey() {
        return isSurvey;
    }

    public void setIsSurvey(String isSurvey) {
        this.isSurvey = isSurvey;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }
}
