package com.application.bmc.atcoexe.Activities.Expense.Model;

/**
 * A photo attached to an expense line: file name, absolute path and the line's tag count. Sent
 * through Gson inside Exp_Model.File, so the field names are the JSON keys.
 */
public class Exp_file_model {

    String fileName;
    String filePath;
    String tagCount;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTagCount(String tagCount) {
        this.tagCount = tagCount;
    }
}
