/*
 * An activity reward record that serves both as a per-brand total and as a single entry. The same
 * fields are used for both, and nothing here marks which kind an instance is.
 */
package com.melviria.hunter.bean;

/**
 * 活动奖励：按品牌汇总，或一笔明细
 */
public class RewardBean extends BaseEntity {
    private int carId;//品牌ID
    private String carName;
    private String carLogo;
    private int amount;//奖励（元）
    /**
     * A raw long whose unit is not fixed by this class. Unlike TaskBean's preformatted String
     * date, it must be formatted before display.
     */
    private long date;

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

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
