/*
 * One car model under an activity series: id, name and model year, held as plain fields.
 */
package com.melviria.hunter.bean;

/**
 * 活动车系下的车型
 */
public class SelectActivityCarCarBean extends BaseEntity {
    private int carId;
    private String carName;
    /**
     * An int, so a year left out of the data also reads as 0. Check for 0 before showing a year
     * label.
     */
    private int carYear;//年款，0表示无

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }
}
