/*
 * Carries one day's expense figures as strings (the date, the outback and night-stay values, and
 * an overall outback value), each filled by its setter after construction.
 */
package com.application.bmc.atcoexe.Models;

/**
 * The outback figures of one day (GetExpenseDetail row).
 */
public class ExpenseDetails {

    String Dates;
    String Outback;
    String NightStay;
    /**
     * Kept as text, so a figure such as "1" must be parsed before any arithmetic.
     */
    String OverallOutback;

    public String getDates() {
        return Dates;
    }

    public void setDates(String dates) {
        Dates = dates;
    }

    public String getOutback() {
        return Outback;
    }

    public void setOutback(String outback) {
        Outback = outback;
    }

    public void setNightStay(String nightStay) {
        NightStay = nightStay;
    }

    public String getOverallOutback() {
        return OverallOutback;
    }

    public void setOverallOutback(String overallOutback) {
        OverallOutback = overallOutback;
    }
}
