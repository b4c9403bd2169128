/*
 * Holds one brick as five strings (its id, code, name, distributor id and city id) that callers
 * fill through the setters and read back through the getters; nothing is parsed or checked, and a
 * fresh instance has every value null until it is set.
 */
package com.application.bmc.atcoexe.Models;

/**
 * One brick (GetAllBricks row).
 */
public class AllBricks {

    String BricksID;
    String BrickCode;
    String BrickName;
    String DistributorID;
    String CityID;

    public String getBricksID() {
        return BricksID;
    }

    public void setBricksID(String bricksID) {
        BricksID = bricksID;
    }

    public String getBrickCode() {
        return BrickCode;
    }

    public void setBrickCode(String brickCode) {
        BrickCode = brickCode;
    }

    public String getBrickName() {
        return BrickName;
    }

    public void setBrickName(String brickName) {
        BrickName = brickName;
    }

    public String getDistributorID() {
        return DistributorID;
    }

    public void setDistributorID(String distributorID) {
        DistributorID = distributorID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }
}
