/*
 * Holds one doctor row as plain strings, with a getter and setter pair for each of its sixteen
 * fields. Every value, including the coordinates and the distance, is kept as text, and no setter
 * checks or converts what it receives.
 */
package com.application.bmc.atcoexe.Activities.DoctorListDayView;

public class doclistModel {

    /**
     * The fields have package access, so classes in this package can read or write them directly
     * without going through the accessors.
     */
    String Sno;
    String docCode;
    String docName;
    String docAddress;
    String docSpeciality;
    /**
     * docLati and docLongi are strings, so any code that measures or maps with them must parse
     * them itself and handle null or non-numeric text.
     */
    String docLati;
    String docLongi;
    String docMobile;
    /**
     * Distance is also kept as text. Callers that sort or compare by it need to convert it first,
     * because string order puts "10" before "9".
     */
    String Distance;
    String Territory;
    String BrickId;
    String BrickName;
    String BrickCityID;
    String DistributorId;
    String DistributorName;
    String Flag;

    /**
     * Each getter returns the stored reference as it is. A field that was never set reads as null.
     */
    public String getSno() {
        return Sno;
    }

    /**
     * Setters store exactly what they are given, null included. Nothing keeps related fields
     * consistent with each other.
     */
    public void setSno(String sno) {
        Sno = sno;
    }

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocAddress() {
        return docAddress;
    }

    public void setDocAddress(String docAddress) {
        this.docAddress = docAddress;
    }

    public String getDocSpeciality() {
        return docSpeciality;
    }

    public void setDocSpeciality(String docSpeciality) {
        this.docSpeciality = docSpeciality;
    }

    public String getDocLati() {
        return docLati;
    }

    public void setDocLati(String docLati) {
        this.docLati = docLati;
    }

    public String getDocLongi() {
        return docLongi;
    }

    public void setDocLongi(String docLongi) {
        this.docLongi = docLongi;
    }

    public String getDocMobile() {
        return docMobile;
    }

    public void setDocMobile(String docMobile) {
        this.docMobile = docMobile;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getTerritory() {
        return Territory;
    }

    public void setTerritory(String territory) {
        Territory = territory;
    }

    public String getBrickId() {
        return BrickId;
    }

    public void setBrickId(String brickId) {
        BrickId = brickId;
    }

    public String getBrickName() {
        return BrickName;
    }

    public void setBrickName(String brickName) {
        BrickName = brickName;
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

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }
}
