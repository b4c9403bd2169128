/*
 * Carries an employee's activity status with mobile and server timestamps, a MAC address and
 * coordinates, all held as Strings behind getter and setter pairs with no checks.
 */
package com.application.bmc.atcoexe.Models;

public class ActivityStatus_Model {

    String EmployeeId,MobileDatetime,ServerDateTime,MacAddress,Latitude,Longitude,ActivityStatus;

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getMobileDatetime() {
        return MobileDatetime;
    }

    public void setMobileDatetime(String mobileDatetime) {
        MobileDatetime = mobileDatetime;
    }

    /**
     * ServerDateTime and MobileDatetime are independent, and nothing here fills one from the
     * other, so a caller that needs both sets both.
     */
    public String getServerDateTime() {
        return ServerDateTime;
    }

    public void setServerDateTime(String serverDateTime) {
        ServerDateTime = serverDateTime;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getActivityStatus() {
        return ActivityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        ActivityStatus = activityStatus;
    }
}
