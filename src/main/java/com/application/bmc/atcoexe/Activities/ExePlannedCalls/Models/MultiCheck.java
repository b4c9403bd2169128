package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * A doctor in a multi-select list: DoctorOfEmployee code, name, id and address, plus whether it
 * is checked (false until set).
 */
public class MultiCheck {

    String doccode;
    String docname;
    String docId;
    String docadd;
    boolean checkSelection;

    public String getDoccode() {
        return doccode;
    }

    public void setDoccode(String doccode) {
        this.doccode = doccode;
    }

    public String getDocname() {
        return docname;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocadd(String docadd) {
        this.docadd = docadd;
    }

    public boolean isCheckSelection() {
        return checkSelection;
    }

    public void setCheckSelection(boolean checkSelection) {
        this.checkSelection = checkSelection;
    }
}
