/*
 * Pairs a doctor-class id with its name; both are fixed by the constructor and read through
 * getters, and no setter exists to change them.
 */
package com.application.bmc.atcoexe.Models;

/**
 * One doctor class (DoctorClasses row).
 */
public class DocClassesModel {

    String classId;
    String className;

    public DocClassesModel(String classId, String className) {
        this.classId = classId;
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
