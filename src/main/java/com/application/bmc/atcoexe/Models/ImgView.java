package com.application.bmc.atcoexe.Models;

import java.io.File;

/**
 * One photo in an image strip. img_name_str is the file name, or "+" for the add-photo tile,
 * whose path and file are null. A call's list is sent through Gson as ProfileDataJson, so the
 * field names are the JSON keys; the File is transient and not sent.
 */
public class ImgView {

    String img_name_str;
    String imgPath;
    transient File file;

    public ImgView(String img_name_str, String imgPath, File file) {
        this.img_name_str = img_name_str;
        this.imgPath = imgPath;
        this.file = file;
    }

    public ImgView(String img_name_str, String imgPath) {
        this(img_name_str, imgPath, null);
    }

    public String getImg_name_str() {
        return img_name_str;
    }

    /**
     * The same name as getImg_name_str; Frag_expense removes the DocImagesExpense row by it.
     */
    public String getImagefilename() {
        return img_name_str;
    }

    /**
     * The same name as getImg_name_str; IndividualExpense removes the DocImagesExpense row by it.
     */
    public String getFileName() {
        return img_name_str;
    }

    /**
     * Absolute path of the photo, for showing it; null for the "+" tile.
     */
    public String getImgPath() {
        return imgPath;
    }
}
