/*
 * Holds one car series' id, name and logo as a plain bean whose get/set pairs store values
 * unchanged, with no defaults, checks or derived results.
 */
package com.melviria.hunter.bean;

/**
 * 车系bean
 */
public class SelectActivityCarSerialBean extends BaseEntity {
    private String serialName;
    private int serialId;
    private String logo;

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

}
