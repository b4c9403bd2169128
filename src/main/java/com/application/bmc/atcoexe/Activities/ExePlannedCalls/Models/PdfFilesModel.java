/*
 * Read-only after construction: the constructor sets all nine fields and seven getters follow,
 * while description and downloadStatus have no getter and are reachable only within this package.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * One downloadable PDF (PDFDetails row); the dates are MM/dd/yy text.
 */
public class PdfFilesModel {

    String id;
    String fileName;
    String serverFilePath;
    String startDate;
    String endDate;
    String description;
    String localFilePath;
    String numOfPages;
    String downloadStatus;

    /**
     * Columns 1 to 9 of PDFDetails in table order.
     */
    public PdfFilesModel(String id, String fileName, String description, String serverFilePath, String localFilePath, String numOfPages, String startDate, String endDate, String downloadStatus) {
        // Parameter order follows the table columns, not the field declaration order, with
        // description third and the dates after the page count, so positional String arguments
        // must be passed in column order; a swap still compiles.
        this.id = id;
        this.fileName = fileName;
        this.description = description;
        this.serverFilePath = serverFilePath;
        this.localFilePath = localFilePath;
        this.numOfPages = numOfPages;
        this.startDate = startDate;
        this.endDate = endDate;
        this.downloadStatus = downloadStatus;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getServerFilePath() {
        return serverFilePath;
    }

    /**
     * The dates are returned as text; comparing them as strings does not order them by date, since
     * "12/01/23" sorts after "01/15/24".
     */
    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getNumOfPages() {
        return numOfPages;
    }
}
