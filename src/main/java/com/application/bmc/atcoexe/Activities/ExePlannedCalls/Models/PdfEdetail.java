/*
 * Mutable holder of four text fields, filled through setters and read through getters, with no
 * logic between them. npagesCount is a String, so a page count must be parsed by the caller, and
 * every field is null until its setter runs.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * One e-detailing PDF file (PdfFiles row).
 */
public class PdfEdetail {

    String fileId;
    String fileName;
    String filePath;
    String npagesCount;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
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

    public String getNpagesCount() {
        return npagesCount;
    }

    public void setNpagesCount(String npagesCount) {
        this.npagesCount = npagesCount;
    }
}
