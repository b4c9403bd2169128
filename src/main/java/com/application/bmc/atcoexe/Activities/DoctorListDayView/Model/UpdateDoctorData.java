/*
 * Carries the ids and values sent to update one doctor's brick, distributor, class and frequency,
 * as a plain bean of strings with a getter and setter for each.
 */
package com.application.bmc.atcoexe.Activities.DoctorListDayView.Model;

/**
 * The values DoctorListFragment sends to UpdateDoctorBricksAndDistributor for one doctor.
 */
public class UpdateDoctorData {

    /**
     * The fields are package-private and start null, so any value the caller does not set stays
     * null.
     */
    String employeeId;
    String doctorID;
    String distributorid;
    String brickid;
    String brickcityid;
    String classid;
    /**
     * Held as text like the ids, so no number check is made here.
     */
    String frequency;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    public String getDistributorid() {
        return distributorid;
    }

    public void setDistributorid(String distributorid) {
        this.distributorid = distributorid;
    }

    public String getBrickid() {
        return brickid;
    }

    public void setBrickid(String brickid) {
        this.brickid = brickid;
    }

    public String getBrickcityid() {
        return brickcityid;
    }

    public void setBrickcityid(String brickcityid) {
        this.brickcityid = brickcityid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
}
