/*
 * Set once by the constructor with no setters afterwards, though the four fields are
 * package-private and not final, so code in the same package could still assign them directly.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * One earlier visit of a doctor (DoctorsLastVisitHistory), shown under the doctor chooser.
 */
public class LastVisitModel {

    String execDateTime;
    String address;
    String type;
    String territory;

    public LastVisitModel(String execDateTime, String address, String type, String territory) {
        this.execDateTime = execDateTime;
        this.address = address;
        this.type = type;
        this.territory = territory;
    }

    public String getExecDateTime() {
        return execDateTime;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public String getTerritory() {
        return territory;
    }
}
