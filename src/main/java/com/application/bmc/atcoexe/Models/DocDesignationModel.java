/*
 * Pairs a designation id with its name; the constructor takes them in that order and the class
 * offers only getters, so the values are set once at creation.
 */
package com.application.bmc.atcoexe.Models;

/**
 * One doctor designation (DoctorDesignation row).
 */
public class DocDesignationModel {

    String designationId;
    String designationName;

    public DocDesignationModel(String designationId, String designationName) {
        this.designationId = designationId;
        this.designationName = designationName;
    }

    public String getDesignationId() {
        return designationId;
    }

    public String getDesignationName() {
        return designationName;
    }
}
