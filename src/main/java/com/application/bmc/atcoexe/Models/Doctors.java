/*
 * Holds one doctor's profile as String fields, each with a getter and setter that store and return
 * the value unchanged. Identity, location, contact, distributor and city values sit side by side
 * with no link between them, so setting DoctorCityId does not change DoctorCity. Every field
 * starts as null, and nothing checks format, length or emptiness.
 */
package com.application.bmc.atcoexe.Models;

public class Doctors {

    /**
     * Fields have package access, so classes in this package can bypass the accessors. DocCode and
     * DoctorID are separate fields, as are DoctorBrick, DoctorBrickId and BrickCityID, so each has
     * to be set on its own.
     */
    String DocCode,DoctorName,DoctorAddress,DoctorClass,DoctorBrick,DoctorFrequency,Date,EmployeeID,flag,DistributorId,DistributorName,DoctorCityId,DoctorCity,DoctorSpeciality,DoctorLatitude,DoctorLongitude,
            MobileNumber1,MobileNumber2,DoctorType,DoctorQualification,BrickCityID,DoctorID,DoctorBrickId;


    public String getDoctorSpeciality() {
        return DoctorSpeciality;
    }

    public void setDoctorSpeciality(String doctorSpeciality) {
        DoctorSpeciality = doctorSpeciality;
    }

    public String getDoctorQualification() {
        return DoctorQualification;
    }

    public void setDoctorQualification(String doctorQualification) {
        DoctorQualification = doctorQualification;
    }

    /**
     * Coordinates are text: a value such as "31.52" is kept as that string, and a non-numeric
     * value is stored without error, so a conversion failure appears only where a caller parses
     * it.
     */
    public String getDoctorLatitude() {
        return DoctorLatitude;
    }

    public void setDoctorLatitude(String doctorLatitude) {
        DoctorLatitude = doctorLatitude;
    }

    public String getDoctorLongitude() {
        return DoctorLongitude;
    }

    public void setDoctorLongitude(String doctorLongitude) {
        DoctorLongitude = doctorLongitude;
    }

    /**
     * Mobile numbers are free text, so leading zeros or a plus sign are kept; a numeric type would
     * drop them.
     */
    public String getMobileNumber1() {
        return MobileNumber1;
    }

    public void setMobileNumber1(String mobileNumber1) {
        MobileNumber1 = mobileNumber1;
    }

    public String getMobileNumber2() {
        return MobileNumber2;
    }

    public void setMobileNumber2(String mobileNumber2) {
        MobileNumber2 = mobileNumber2;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    public String getDocCode() {
        return DocCode;
    }

    public void setDocCode(String docCode) {
        DocCode = docCode;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getDoctorClass() {
        return DoctorClass;
    }

    public void setDoctorClass(String doctorClass) {
        DoctorClass = doctorClass;
    }

    public String getDoctorBrick() {
        return DoctorBrick;
    }

    public void setDoctorBrick(String doctorBrick) {
        DoctorBrick = doctorBrick;
    }

    public String getDoctorFrequency() {
        return DoctorFrequency;
    }

    public void setDoctorFrequency(String doctorFrequency) {
        DoctorFrequency = doctorFrequency;
    }

    /**
     * Date is a String, so its format is whatever the caller supplies, and comparing two dates
     * compares text, not time.
     */
    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getDoctorBrickId() {
        return DoctorBrickId;
    }

    public void setDoctorBrickId(String doctorBrickId) {
        DoctorBrickId = doctorBrickId;
    }

    public String getDoctorAddress() {
        return DoctorAddress;
    }

    public void setDoctorAddress(String doctorAddress) {
        DoctorAddress = doctorAddress;
    }

    public String getDoctorType() {
        return DoctorType;
    }

    public void setDoctorType(String doctorType) {
        DoctorType = doctorType;
    }

    public String getBrickCityID() {
        return BrickCityID;
    }

    public void setBrickCityID(String brickCityID) {
        BrickCityID = brickCityID;
    }

    public String getDistributorId() {
        return DistributorId;
    }

    public void setDistributorId(String distributorId) {
        DistributorId = distributorId;
    }

    public String getDistributorName() {
        return DistributorName;
    }

    public void setDistributorName(String distributorName) {
        DistributorName = distributorName;
    }

    /**
     * flag is the one lower-case field name here, but its accessors follow the same pattern as the
     * rest and add no checks.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDoctorCityId() {
        return DoctorCityId;
    }

    public void setDoctorCityId(String doctorCityId) {
        DoctorCityId = doctorCityId;
    }

    public String getDoctorCity() {
        return DoctorCity;
    }

    public void setDoctorCity(String doctorCity) {
        DoctorCity = doctorCity;
    }
}
