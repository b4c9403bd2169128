package com.application.bmc.atcoexe.Activities;

/**
 * One row of SpinnerItemsCustomAdapter; the title is the text the row shows.
 */
public class SpinnerItemModel {

    String title;

    public SpinnerItemModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
