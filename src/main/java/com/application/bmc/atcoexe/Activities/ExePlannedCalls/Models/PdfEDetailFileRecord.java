package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * Viewing time of one PDF page (PdfFilesRecord row). Sent inside a call as EdetailingJson, so the
 * field names are the JSON keys.
 */
public class PdfEDetailFileRecord {

    String pageNumb;
    String timeCount;
    String realationId;

    public String getPageNumb() {
        return pageNumb;
    }

    public void setPageNumb(String pageNumb) {
        this.pageNumb = pageNumb;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }

    public String getRealationId() {
        return realationId;
    }

    public void setRealationId(String realationId) {
        this.realationId = realationId;
    }
}
