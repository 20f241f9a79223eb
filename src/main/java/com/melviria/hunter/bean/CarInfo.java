/*
 * Holds display data for one car: two URL-like strings, a model year as an int, and master, serial
 * and parameter names as strings. Each has a plain getter and setter. Nothing is derived or
 * checked; unset strings stay null.
 */
package com.melviria.hunter.bean;

/**
 * describe：车型信息数据实体类
 */

public class CarInfo extends BaseEntity {
    private String bottomurl;
    private String carMasterLogo;
    /**
     * An int, so an unset year reads as 0. An unset year cannot be told apart from an explicit 0.
     */
    private int carYear;
    private String carparamName;
    private String masterName;
    private String serialName;

    public String getBottomurl() {
        return bottomurl;
    }

    public void setBottomurl(String bottomurl) {
        this.bottomurl = bottomurl;
    }

    public String getCarMasterLogo() {
        return carMasterLogo;
    }

    public void setCarMasterLogo(String carMasterLogo) {
        this.carMasterLogo = carMasterLogo;
    }

    public String getCarparamName() {
        return carparamName;
    }

    public void setCarparamName(String carparamName) {
        this.carparamName = carparamName;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }
}
