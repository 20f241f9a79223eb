/*
 * One selectable first-tier consultant in a picker list: id, name and mobile from the data, plus a
 * selected flag kept only on the device.
 */
package com.melviria.hunter.bean;

/**
 * 可选的一网车顾问
 */
public class SecondChooseFirstBean extends BaseEntity {
    private int brokerId;
    private String brokerName;
    private String mobile;
    /**
     * Defaults to false on every new instance, so a freshly loaded list starts with nothing
     * chosen. A single-choice rule has to be kept by the caller, which must clear the other rows.
     */
    private boolean choose;//是否选中，仅本地

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
