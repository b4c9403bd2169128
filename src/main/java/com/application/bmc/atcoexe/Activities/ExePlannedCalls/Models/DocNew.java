/*
 * Carries one device-entered doctor record as twenty text fields, built either through the
 * seventeen-argument constructor or field by field after the no-argument one. Nothing is validated
 * or converted: coordinates, phone numbers and the id columns keep whatever text the row held.
 * Each getter returns its field and each setter overwrites it, with no logic between them.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * A doctor entered on the device (DocNew table; also used for AllNewFarmer rows). Sent with the
 * calls as DoctorDetailsJson through Gson, so the field names are the JSON keys.
 */
public class DocNew {

    /**
     * Text even for the row key, so comparing ids means string equality: "7" and "07" differ.
     */
    String id;
    String name;
    String gender;
    String address1;
    String address2;
    String city;
    String country;
    String mobile1;
    String mobile2;
    String designationid;
    String specialityid;
    String qualificationid;
    String classid;
    String freq;
    String lat;
    String lng;
    /**
     * An ordinary field like the rest, so Gson writes it into DoctorDetailsJson with the doctor
     * data; nothing here excludes it.
     */
    String isSend;
    /**
     * The last three fields are not constructor parameters; records built with the full
     * constructor have them null until setBrickid, setBrickcityid and setDistributorid are called.
     */
    String brickid;
    String brickcityid;
    String distributorid;

    /**
     * Leaves all twenty fields null; callers using it must set each field they need, and a record
     * built this way carries no id until setId runs.
     */
    public DocNew() {
    }

    /**
     * Columns 0 to 16 of DocNew in table order.
     */
    public DocNew(String id, String name, String gender, String address1, String address2, String city, String country, String mobile1, String mobile2, String designationid, String specialityid, String qualificationid, String classid, String freq, String lat, String lng, String isSend) {
        // Seventeen positional String parameters: the compiler cannot catch two swapped arguments,
        // for example city and country, so the call must follow the column order exactly.
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.country = country;
        this.mobile1 = mobile1;
        this.mobile2 = mobile2;
        this.designationid = designationid;
        this.specialityid = specialityid;
        this.qualificationid = qualificationid;
        this.classid = classid;
        this.freq = freq;
        this.lat = lat;
        this.lng = lng;
        this.isSend = isSend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getDesignationid() {
        return designationid;
    }

    public void setDesignationid(String designationid) {
        this.designationid = designationid;
    }

    public String getSpecialityid() {
        return specialityid;
    }

    public void setSpecialityid(String specialityid) {
        this.specialityid = specialityid;
    }

    public String getQualificationid() {
        return qualificationid;
    }

    public void setQualificationid(String qualificationid) {
        this.qualificationid = qualificationid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    /**
     * lat and lng are returned as stored text; a caller needing numbers must parse them and handle
     * null or empty text itself.
     */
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

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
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

    public String getDistributorid() {
        return distributorid;
    }

    public void setDistributorid(String distributorid) {
        this.distributorid = distributorid;
    }
}
