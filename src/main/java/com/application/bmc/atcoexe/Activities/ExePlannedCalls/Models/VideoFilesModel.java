/*
 * Holds one video record; all its values are fixed by the constructor, and there are no setters.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * One downloadable video (VideosDetails row).
 */
public class VideoFilesModel {

    String id;
    String fileName;
    String serverFilePath;
    /**
     * Both dates stay as the strings given; nothing here parses or compares them, so any
     * date-range check is up to the caller.
     */
    String startDate;
    String endDate;
    String description;
    String localFilePath;
    String duration;
    String downloadStatus;

    /**
     * Columns 1 to 9 of VideosDetails in table order.
     */
    public VideoFilesModel(String id, String fileName, String description, String serverFilePath, String localFilePath, String duration, String startDate, String endDate, String downloadStatus) {
        // The parameters follow the table's column order, not the order in which the fields are
        // declared. All nine are Strings, so passing them out of order compiles but fills the
        // wrong fields; for example, swapping serverFilePath and description would not be caught.
        this.id = id;
        this.fileName = fileName;
        this.description = description;
        this.serverFilePath = serverFilePath;
        this.localFilePath = localFilePath;
        this.duration = duration;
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

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }
}
