/*
 * Holds one executed call as a flat set of String fields that Java code fills through the setters
 * and Gson later turns into one JSON object. There is no logic: each getter returns its field and
 * each setter overwrites it, so every field is null until set and nothing checks format, range or
 * how fields relate to one another. Gson reads the fields by reflection, not through the
 * accessors, so renaming an accessor leaves the JSON unchanged while renaming a field changes its
 * key. Where a field holds serialised JSON, such as the PDF page list in EdetailingJson, Gson
 * writes it as an escaped string value, not as a nested object.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * One executed call: a CallLogs row and, through Gson, one element of the uploaded call list.
 * Gson writes the field names as the JSON keys, so they stay as they are. entryid is the local
 * CallLogs id and is set only for calls read back from the database. All values are Strings.
 */
public class CallJsonToSend {

    String entryid;
    /**
     * Because every field is a String, values such as this flag, the quantities and the
     * coordinates are written as quoted JSON strings: a stored "1" is sent as "1", never as the
     * number 1, and the receiver must parse it.
     */
    String isPlanned;
    /**
     * date, startTime, endTime and executionDateTime are free text; no format is enforced and
     * nothing checks that endTime falls after startTime, so callers must write them in whatever
     * format the receiver parses.
     */
    String date;
    String startTime;
    String docDetail;
    String endTime;
    String activity;
    String reason;
    /**
     * Products occupy four fixed slots rather than a list, so one call carries at most four
     * product values; an unused slot stays null.
     */
    String product1;
    String product2;
    String product3;
    String product4;
    /**
     * Each sample sits beside its quantity field, but nothing ties sampleQty1 to sample1 other
     * than the number in the name; both setters must be called for a pair to be complete, and a
     * quantity is not checked to be numeric.
     */
    String sample1;
    String sampleQty1;
    String sample2;
    String sampleQty2;
    String sample3;
    String sampleQty3;
    /**
     * Three fixed reminder slots, filled independently like the product slots.
     */
    String reminder1;
    String reminder2;
    String reminder3;
    /**
     * jvflm and jvslm here and the six jv fields further down are independent text fields; setting
     * one leaves the others untouched.
     */
    String jvflm;
    String jvslm;
    /**
     * A single gift slot with one quantity, unlike the three sample pairs.
     */
    String gift;
    String giftQty;
    String callNotes;
    String employeeId;
    String coaching;
    /**
     * Coordinates are kept as text, so the exact string the caller stored is sent; no rounding
     * happens here, and an empty or null value is not replaced by a default.
     */
    String lati;
    String longi;
    String macaddress;
    String callType;
    String groupIdPlanned;
    String executionDateTime;
    /**
     * Capitalised field names such as this one become keys that start with a capital letter,
     * EdetailingJson here, while the accessor is getEdetailingJson; Gson follows the field, so the
     * two spellings must not be confused when matching the receiver.
     */
    String EdetailingJson;
    /**
     * Holds DocNew data as already-serialised text, so its keys are DocNew's field names nested
     * inside this string.
     */
    String DoctorDetailsJson;
    String fileDataJson;
    String purposeID;
    /**
     * The underscore is part of each of these names and therefore of the JSON key; _Docname, _st,
     * _et, _issend and _ter keep it, while their setters take parameters without it.
     */
    String _Docname;
    String _st;
    String _et;
    String _issend;
    String _ter;
    String surveyFormJson;
    /**
     * This field shares its simple name with the ProfileDataJson class in the same package; inside
     * this class the name in an expression means the field, so code here that needs the class must
     * use its qualified name.
     */
    String ProfileDataJson;
    String videosDetailingJson;
    String modelnumber;
    String applicationpackages;
    String appversion;
    String flag;
    String p1Notes;
    String p2Notes;
    String p3Notes;
    String p4Notes;
    String jvftm;
    String jvbuh;
    String jvgm;
    String jvcoo;
    String jvcd;
    String jvpm;
    String ExpenseDataJson;
    String AutoActivityStart;
    /**
     * The key is this exact spelling, CallDitanceForMobile; any change to the field name changes
     * the key the receiver sees.
     */
    String CallDitanceForMobile;
    String IMEIAddress;
    String VisitShiftPKMultiaddID;
    String IsLive;
    String Callno;

    public String getEntryid() {
        return entryid;
    }

    public void setEntryid(String entryid) {
        this.entryid = entryid;
    }

    public String getIsPlanned() {
        return isPlanned;
    }

    public void setIsPlanned(String isPlanned) {
        this.isPlanned = isPlanned;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDocDetail() {
        return docDetail;
    }

    public void setDocDetail(String docDetail) {
        this.docDetail = docDetail;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getProduct1() {
        return product1;
    }

    public void setProduct1(String product1) {
        this.product1 = product1;
    }

    public String getProduct2() {
        return product2;
    }

    public void setProduct2(String product2) {
        this.product2 = product2;
    }

    public String getProduct3() {
        return product3;
    }

    public void setProduct3(String product3) {
        this.product3 = product3;
    }

    public String getProduct4() {
        return product4;
    }

    public void setProduct4(String product4) {
        this.product4 = product4;
    }

    public String getSample1() {
        return sample1;
    }

    public void setSample1(String sample1) {
        this.sample1 = sample1;
    }

    public String getSampleQty1() {
        return sampleQty1;
    }

    public void setSampleQty1(String sampleQty1) {
        this.sampleQty1 = sampleQty1;
    }

    public String getSample2() {
        return sample2;
    }

    public void setSample2(String sample2) {
        this.sample2 = sample2;
    }

    public String getSampleQty2() {
        return sampleQty2;
    }

    public void setSampleQty2(String sampleQty2) {
        this.sampleQty2 = sampleQty2;
    }

    public String getSample3() {
        return sample3;
    }

    public void setSample3(String sample3) {
        this.sample3 = sample3;
    }

    public String getSampleQty3() {
        return sampleQty3;
    }

    public void setSampleQty3(String sampleQty3) {
        this.sampleQty3 = sampleQty3;
    }

    public String getReminder1() {
        return reminder1;
    }

    public void setReminder1(String reminder1) {
        this.reminder1 = reminder1;
    }

    public String getReminder2() {
        return reminder2;
    }

    public void setReminder2(String reminder2) {
        this.reminder2 = reminder2;
    }

    public String getReminder3() {
        return reminder3;
    }

    public void setReminder3(String reminder3) {
        this.reminder3 = reminder3;
    }

    public String getJvflm() {
        return jvflm;
    }

    public void setJvflm(String jvflm) {
        this.jvflm = jvflm;
    }

    public String getJvslm() {
        return jvslm;
    }

    public void setJvslm(String jvslm) {
        this.jvslm = jvslm;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getGiftQty() {
        return giftQty;
    }

    public void setGiftQty(String giftQty) {
        this.giftQty = giftQty;
    }

    public String getCallNotes() {
        return callNotes;
    }

    public void setCallNotes(String callNotes) {
        this.callNotes = callNotes;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getCoaching() {
        return coaching;
    }

    public void setCoaching(String coaching) {
        this.coaching = coaching;
    }

    public String getLati() {
        return lati;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getGroupIdPlanned() {
        return groupIdPlanned;
    }

    public void setGroupIdPlanned(String groupIdPlanned) {
        this.groupIdPlanned = groupIdPlanned;
    }

    public String getExecutionDateTime() {
        return executionDateTime;
    }

    public void setExecutionDateTime(String executionDateTime) {
        this.executionDateTime = executionDateTime;
    }

    public String getEdetailingJson() {
        return EdetailingJson;
    }

    /**
     * No this. is needed because the parameter differs from the field in the case of its first
     * letter; a parameter named EdetailingJson would shadow the field, turn the line into a
     * self-assignment and leave the field null. The setters below that assign a capitalised or
     * underscored field the same way rely on the same difference.
     */
    public void setEdetailingJson(String edetailingJson) {
        EdetailingJson = edetailingJson;
    }

    public String getDoctorDetailsJson() {
        return DoctorDetailsJson;
    }

    public void setDoctorDetailsJson(String doctorDetailsJson) {
        DoctorDetailsJson = doctorDetailsJson;
    }

    public String getFileDataJson() {
        return fileDataJson;
    }

    public void setFileDataJson(String fileDataJson) {
        this.fileDataJson = fileDataJson;
    }

    public String getPurposeID() {
        return purposeID;
    }

    public void setPurposeID(String purposeID) {
        this.purposeID = purposeID;
    }

    /**
     * Accessor names carry the underscore to mirror the field; Gson ignores them, so they matter
     * only to Java callers.
     */
    public String get_Docname() {
        return _Docname;
    }

    /**
     * Same shadowing rule as setEdetailingJson: docname differs from _Docname, so the bare
     * assignment reaches the field.
     */
    public void set_Docname(String docname) {
        _Docname = docname;
    }

    public String get_st() {
        return _st;
    }

    public void set_st(String st) {
        _st = st;
    }

    public String get_et() {
        return _et;
    }

    public void set_et(String et) {
        _et = et;
    }

    public String get_issend() {
        return _issend;
    }

    public void set_issend(String issend) {
        _issend = issend;
    }

    public String get_ter() {
        return _ter;
    }

    public void set_ter(String ter) {
        _ter = ter;
    }

    public String getSurveyFormJson() {
        return surveyFormJson;
    }

    public void setSurveyFormJson(String surveyFormJson) {
        this.surveyFormJson = surveyFormJson;
    }

    public String getProfileDataJson() {
        return ProfileDataJson;
    }

    public void setProfileDataJson(String profileDataJson) {
        ProfileDataJson = profileDataJson;
    }

    public String getVideosDetailingJson() {
        return videosDetailingJson;
    }

    public void setVideosDetailingJson(String videosDetailingJson) {
        this.videosDetailingJson = videosDetailingJson;
    }

    public String getModelnumber() {
        return modelnumber;
    }

    public void setModelnumber(String modelnumber) {
        this.modelnumber = modelnumber;
    }

    public String getApplicationpackages() {
        return applicationpackages;
    }

    public void setApplicationpackages(String applicationpackages) {
        this.applicationpackages = applicationpackages;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getP1Notes() {
        return p1Notes;
    }

    public void setP1Notes(String p1Notes) {
        this.p1Notes = p1Notes;
    }

    public String getP2Notes() {
        return p2Notes;
    }

    public void setP2Notes(String p2Notes) {
        this.p2Notes = p2Notes;
    }

    public String getP3Notes() {
        return p3Notes;
    }

    public void setP3Notes(String p3Notes) {
        this.p3Notes = p3Notes;
    }

    public String getP4Notes() {
        return p4Notes;
    }

    public void setP4Notes(String p4Notes) {
        this.p4Notes = p4Notes;
    }

    public String getJvftm() {
        return jvftm;
    }

    public void setJvftm(String jvftm) {
        this.jvftm = jvftm;
    }

    public String getJvbuh() {
        return jvbuh;
    }

    public void setJvbuh(String jvbuh) {
        this.jvbuh = jvbuh;
    }

    public String getJvgm() {
        return jvgm;
    }

    public void setJvgm(String jvgm) {
        this.jvgm = jvgm;
    }

    public String getJvcoo() {
        return jvcoo;
    }

    public void setJvcoo(String jvcoo) {
        this.jvcoo = jvcoo;
    }

    public String getJvcd() {
        return jvcd;
    }

    public void setJvcd(String jvcd) {
        this.jvcd = jvcd;
    }

    public String getJvpm() {
        return jvpm;
    }

    public void setJvpm(String jvpm) {
        this.jvpm = jvpm;
    }

    public String getExpenseDataJson() {
        return ExpenseDataJson;
    }

    public void setExpenseDataJson(String expenseDataJson) {
        ExpenseDataJson = expenseDataJson;
    }

    public String getAutoActivityStart() {
        return AutoActivityStart;
    }

    public void setAutoActivityStart(String autoActivityStart) {
        AutoActivityStart = autoActivityStart;
    }

    public String getCallDitanceForMobile() {
        return CallDitanceForMobile;
    }

    public void setCallDitanceForMobile(String callDitanceForMobile) {
        CallDitanceForMobile = callDitanceForMobile;
    }

    public String getIMEIAddress() {
        return IMEIAddress;
    }

    /**
     * The parameter starts with a lower-case i, so it does not shadow IMEIAddress and the field is
     * set.
     */
    public void setIMEIAddress(String iMEIAddress) {
        IMEIAddress = iMEIAddress;
    }

    public String getVisitShiftPKMultiaddID() {
        return VisitShiftPKMultiaddID;
    }

    public void setVisitShiftPKMultiaddID(String visitShiftPKMultiaddID) {
        VisitShiftPKMultiaddID = visitShiftPKMultiaddID;
    }

    public String getIsLive() {
        return IsLive;
    }

    public void setIsLive(String isLive) {
        IsLive = isLive;
    }

    public String getCallno() {
        return Callno;
    }

    public void setCallno(String callno) {
        Callno = callno;
    }
}
