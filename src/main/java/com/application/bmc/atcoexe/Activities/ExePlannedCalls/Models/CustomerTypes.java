/*
 * Write-only holder: two setters fill the fields and no getter exists, so the values can be read
 * only from within this package or by reflection.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * One row of the CustomerTypes table.
 */
public class CustomerTypes {

    String customerid;
    String customerTypes;

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public void setCustomerTypes(String customerTypes) {
        this.customerTypes = customerTypes;
    }
}
