/*
 * Collects descriptive fields about a device and its operating system as Strings, each read and
 * written through a plain getter and setter. Nothing here queries the device itself: every value
 * comes from whoever calls the setters, and unset fields stay null.
 */
package com.application.bmc.atcoexe.Models;

public class MobileDetails {

   /**
    * The fields have package access and no initial values, so on a partly filled object every
    * getter whose setter was never called returns null.
    */
   String brand,product,hardware,osVersion,deviceModel,deviceMenu,device,
   board,incremental,sdkVersion,fingerPrint,host,buildNumber,release;

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * fingerPrint, like every other field here, is stored exactly as passed, with no trimming or
     * length limit.
     */
    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    /**
     * sdkVersion is text, so a level such as "29" must be parsed before it is compared as a
     * number; a string comparison would put "9" after "29".
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getIncremental() {
        return incremental;
    }

    public void setIncremental(String incremental) {
        this.incremental = incremental;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceMenu() {
        return deviceMenu;
    }

    public void setDeviceMenu(String deviceMenu) {
        this.deviceMenu = deviceMenu;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getHardware() {
        return hardware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
