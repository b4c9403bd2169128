/*
 * Holds one pending photo row as four strings fixed by the constructor: the employee id, the file
 * path, and the isSend and isNew values.
 */
package com.application.bmc.atcoexe.SyncImages.beans;

/**
 * A photo waiting for upload (DocImages or DocImagesExpense row).
 */
public class SyncImages {

    String empid;
    String imgPath;
    /**
     * SyncImg passes this back unchanged to deleteDummyImg, so the delete matches the row as it
     * was read.
     */
    String isSend;
    String isNew;

    public SyncImages(String empid, String imgPath, String isSend, String isNew) {
        this.empid = empid;
        this.imgPath = imgPath;
        this.isSend = isSend;
        this.isNew = isNew;
    }

    public String getEmpid() {
        return empid;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getIsSend() {
        return isSend;
    }

    public String getIsNew() {
        return isNew;
    }
}
