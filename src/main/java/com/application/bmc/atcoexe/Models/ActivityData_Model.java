/*
 * Holds one activity record as plain text fields behind getter and setter pairs, with no logic
 * between them. Every value is kept as a String, including coordinates, distances and the IsActive
 * and isMock flags, so callers parse and format values themselves. Fields stay null until a setter
 * runs, and no setter checks, trims or converts its argument.
 */
package com.application.bmc.atcoexe.Models;

public class ActivityData_Model {

   /**
    * Fields have package access, so other classes in this package can read or write them without
    * the accessors. Accessor names do not always match the field spelling: getDate reads date and
    * getIsMock reads isMock.
    */
   String date,executionDateTime,AppVersion,MobileDateTime,MacAddress,MobilePackageName,CreateDatetime,IsActive,EmployeeId,Latitude,Longitude,TotalDistance,Distance,isMock,RunningApplicationPackages,ActivityStatus,ActivityType;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExecutionDateTime() {
        return executionDateTime;
    }

    public void setExecutionDateTime(String executionDateTime) {
        this.executionDateTime = executionDateTime;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getMobileDateTime() {
        return MobileDateTime;
    }

    public void setMobileDateTime(String mobileDateTime) {
        MobileDateTime = mobileDateTime;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public String getMobilePackageName() {
        return MobilePackageName;
    }

    public void setMobilePackageName(String mobilePackageName) {
        MobilePackageName = mobilePackageName;
    }

    public String getCreateDatetime() {
        return CreateDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        CreateDatetime = createDatetime;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    /**
     * Latitude is stored exactly as given: setting "24.86" keeps that text, and a non-numeric
     * string is accepted just the same, so a bad value only fails where a caller converts it.
     */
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

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    /**
     * isMock comes back as a String rather than a boolean, so callers compare it as text, and null
     * means it was never set.
     */
    public String getIsMock() {
        return isMock;
    }

    public void setIsMock(String isMock) {
        this.isMock = isMock;
    }

    public String getRunningApplicationPackages() {
        return RunningApplicationPackages;
    }

    public void setRunningApplicationPackages(String runningApplicationPackages) {
        RunningApplicationPackages = runningApplicationPackages;
    }

    public String getActivityStatus() {
        return ActivityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        ActivityStatus = activityStatus;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    /**
     * TotalDistance and Distance are separate fields, and setting one does not update the other.
     */
    public String getTotalDistance() {
        return TotalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        TotalDistance = totalDistance;
    }
}
