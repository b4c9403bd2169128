/*
 * Pairs a qualification id with its name, set once by the constructor in the order id then name
 * and read back unchanged through the two getters.
 */
package com.application.bmc.atcoexe.Models;

/**
 * One doctor qualification (DoctorQualification row).
 */
public class DocQualificationModel {

    String qulificationId;
    String qulificationName;

    public DocQualificationModel(String qulificationId, String qulificationName) {
        this.qulificationId = qulificationId;
        this.qulificationName = qulificationName;
    }

    public String getQulificationId() {
        return qulificationId;
    }

    public String getQulificationName() {
        return qulificationName;
    }
}
