/*
 * Holds a speciality's id, code and name, all set once by the constructor.
 */
package com.application.bmc.atcoexe.Models;

/**
 * One doctor speciality (DoctorSpeciality row).
 */
public class DocSpecialityModel {

    String specialityId;
    String specialityName;
    String specialityCode;

    /**
     * Arguments arrive as id, code, name, which differs from the field order; all three are
     * strings, so a call that swaps code and name still compiles without complaint.
     */
    public DocSpecialityModel(String specialityId, String specialityCode, String specialityName) {
        this.specialityId = specialityId;
        this.specialityCode = specialityCode;
        this.specialityName = specialityName;
    }

    public String getSpecialityId() {
        return specialityId;
    }

    public String getSpecialityName() {
        return specialityName;
    }
}
