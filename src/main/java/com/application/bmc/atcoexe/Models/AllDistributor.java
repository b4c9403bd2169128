/*
 * Holds one distributor as three strings (id, code and name) that are set one by one after
 * construction and returned exactly as stored; each value stays null until its setter runs, and no
 * setter checks or trims its input.
 */
package com.application.bmc.atcoexe.Models;

/**
 * One distributor (GetAllDistributor row).
 */
public class AllDistributor {

    String DistributorID;
    String DistributorCode;
    String DistributorName;

    public String getDistributorID() {
        return DistributorID;
    }

    public void setDistributorID(String distributorID) {
        DistributorID = distributorID;
    }

    public String getDistributorCode() {
        return DistributorCode;
    }

    public void setDistributorCode(String distributorCode) {
        DistributorCode = distributorCode;
    }

    public String getDistributorName() {
        return DistributorName;
    }

    public void setDistributorName(String distributorName) {
        DistributorName = distributorName;
    }
}
