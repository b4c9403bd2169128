/*
 * Holds the fields of one planned call in the day view as plain strings, each with a setter and a
 * getter. Dv_Adapter reads the type and the local-storage marker to choose the row's button state,
 * and reads docArray and docname to build group-call names. It copies every field into the Bundle
 * that opens the planned-call screen. Every field starts as an empty string, so a getter returns
 * null only if its setter was given null.
 */
package com.application.bmc.atcoexe.Activities.DayView;

public class Dv_Model {

    /**
     * The empty-string defaults matter because the adapter calls equals and contentEquals on these
     * values without checking for null.
     */
    private String docode = "";
    private String docname = "";
    private String docid = "";
    private String spec = "";
    /**
     * The adapter shows a "P" in this value as a trailing "+", so "AP" appears as "A+".
     */
    private String clas = "";
    private String plannerid = "";
    private String st = "";
    private String et = "";
    /**
     * The adapter compares this with "unExecutedPlan", and only that type can get an enabled
     * Submit button.
     */
    private String type = "";
    private String desc = "";
    private String p1 = "";
    private String p2 = "";
    private String p3 = "";
    private String r1 = "";
    private String r2 = "";
    private String r3 = "";
    private String s1 = "";
    private String s2 = "";
    private String s3 = "";
    private String g1 = "";
    private String g2 = "";
    private String g3 = "";
    /**
     * A value of "0" makes the adapter set ExtraClass.isSingle to true before opening the
     * planned-call screen; any other value sets it to false.
     */
    private String calltype = "";
    /**
     * A comma-separated list of doctor ids, read for display only when docname is "Group Call" and
     * passed on as docArray when the row's button is pressed.
     */
    private String docArray = "";
    /**
     * Empty means not yet stored; any other value makes an unexecuted plan show as Saved with its
     * button disabled.
     */
    private String isStoredatLocal = "";
    private String city = "";
    private String doctorBrick = "";
    private String docAddress = "";
    /**
     * Passed on under the key pk_CPA_CallPlannerActivityID when the row's button is pressed.
     */
    private String pk_CPA_CallPlannerActivityID = "";

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDoctorBrick() {
        return doctorBrick;
    }

    public void setDoctorBrick(String doctorBrick) {
        this.doctorBrick = doctorBrick;
    }

    public String getDocAddress() {
        return docAddress;
    }

    public void setDocAddress(String docAddress) {
        this.docAddress = docAddress;
    }

    public String getPk_CPA_CallPlannerActivityID() {
        return pk_CPA_CallPlannerActivityID;
    }

    public void setPk_CPA_CallPlannerActivityID(String pk_CPA_CallPlannerActivityID) {
        this.pk_CPA_CallPlannerActivityID = pk_CPA_CallPlannerActivityID;
    }

    public String getIsStoredatLocal() {
        return isStoredatLocal;
    }

    public void setIsStoredatLocal(String isStoredatLocal) {
        this.isStoredatLocal = isStoredatLocal;
    }

    public void setdocode(String docode){
        this.docode = docode;
    }
    public void setdocname(String docname){
        this.docname = docname;
    }
    public void setdocid(String docid){
        this.docid = docid;
    }
    public void setspec(String spec){
        this.spec = spec;
    }
    /**
     * Writes clas; together with getclass it stands in for an accessor named after the reserved
     * word class.
     */
    public void setclass(String clas){
        this.clas = clas;
    }
    /**
     * Stores the value in plannerid, which getplanid returns and the adapter sends under the key
     * "plannerid".
     */
    public void setplanid(String i){
        this.plannerid = i;
    }
    public void setst(String st){
        this.st = st;
    }
    public void setet(String et){
        this.et = et;
    }
    public void setType(String type){
        this.type = type;
    }
    public void setdesc(String desc){
        this.desc = desc;
    }
    public void setp1(String p1){
        this.p1 = p1;
    }
    public void setp2(String p2){
        this.p2 = p2;
    }
    public void setp3(String p3){
        this.p3 = p3;
    }
    public void setr1(String r1){
        this.r1 = r1;
    }
    public void setr2(String r2){
        this.r2 = r2;
    }
    public void setr3(String r3){
        this.r3 = r3;
    }
    public void sets1(String s1){
        this.s1 = s1;
    }
    public void sets2(String s2){
        this.s2 = s2;
    }
    public void sets3(String s3){
        this.s3 = s3;
    }
    public void setg1(String g1){
        this.g1 = g1;
    }
    public void setg2(String g2){
        this.g2 = g2;
    }
    public void setg3(String g3){
        this.g3 = g3;
    }
    public void setcalltype(String calltype){
        this.calltype = calltype;
    }
    public void setdocArray(String s){
        this.docArray = s;
    }
    public String getdocode(){
        return docode;
    }
    public String getdocname(){
        return docname;
    }
    public String getdocid(){
        return docid;
    }
    public String getspec(){
        return spec;
    }
    /**
     * Returns the raw value with any "P" still present; the "+" form exists only in the adapter's
     * text.
     */
    public String getclass(){
        return clas;
    }
    public String getplanid(){
        return plannerid;
    }
    public String getst(){
        return st;
    }
    public String getet(){
        return et;
    }
    public String getType(){
        return type;
    }
    public String getdesc(){
        return desc;
    }
    public String getp1(){
        return p1;
    }
    public String getp2(){
        return p2;
    }
    public String getp3(){
        return p3;
    }
    public String getr1(){
        return r1;
    }
    public String getr2(){
        return r2;
    }
    public String getr3(){
        return r3;
    }
    public String gets1(){
        return s1;
    }
    public String gets2(){
        return s2;
    }
    public String gets3(){
        return s3;
    }
    public String getg1(){
        return g1;
    }
    public String getg2(){
        return g2;
    }
    public String getg3(){
        return g3;
    }
    public String getcalltype(){
        return calltype;
    }
    public String getdocArray(){
        return docArray;
    }
}
