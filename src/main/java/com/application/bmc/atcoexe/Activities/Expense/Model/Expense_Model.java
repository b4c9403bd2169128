/*
 * Bundles everything recorded for one expense submission as strings: date and execution time, app
 * version, distances, doctor and employee IDs, the mock flag, coordinates, running application
 * packages, an expense data payload, the doctor and description selections, and a file name and
 * path. It repeats several of ExpenseModel's fields and adds date, version, doctor and file
 * details. The accessors are plain get/set pairs that keep whatever value they receive, null
 * included. No field is set at construction, so every getter returns null until its setter runs.
 */
package com.application.bmc.atcoexe.Activities.Expense.Model;

// pojo class
public class Expense_Model {

    String date;
    String executionDateTime;
    String AppVersion;
    /**
     * Distance and TotalDistance are independent strings, and nothing here derives one from the
     * other.
     */
    String Distance;
    String TotalDistance;
    String DoctorId;
    String EmployeeId;
    String isMock;
    String Latitude;
    String Longitude;
    String RunningApplicationPackages;
    /**
     * Holds the expense details as one string with no structure imposed, so readers get back
     * exactly the format the caller wrote.
     */
    String expenseData;

    String doctorSelect;
    String descSelect;
    /**
     * File name and path are set separately, and nothing here keeps them consistent with each
     * other.
     */
    String fileName;
    String filePath;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExecutionDateTime() {
        return executionDateTime;
    }

    public void setExecutionDateTime(String executionDateTime) {
        this.executionDateTime = executionDateTime;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getTotalDistance() {
        return TotalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        TotalDistance = totalDistance;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getIsMock() {
        return isMock;
    }

    public void setIsMock(String isMock) {
        this.isMock = isMock;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getRunningApplicationPackages() {
        return RunningApplicationPackages;
    }

    public void setRunningApplicationPackages(String runningApplicationPackages) {
        RunningApplicationPackages = runningApplicationPackages;
    }

    public String getExpenseData() {
        return expenseData;
    }

    public void setExpenseData(String expenseData) {
        this.expenseData = expenseData;
    }

    public String getDoctorSelect() {
        return doctorSelect;
    }

    public void setDoctorSelect(String doctorSelect) {
        this.doctorSelect = doctorSelect;
    }

    public String getDescSelect() {
        return descSelect;
    }

    public void setDescSelect(String descSelect) {
        this.descSelect = descSelect;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
