/*
 * A dealer shop offered in an activity, carrying name, address, coordinates, city and an initial.
 * getStickName returns the initial unchanged, so the section a shop is listed under depends
 * entirely on initial being set. A null initial gives a null section label.
 */
package com.melviria.hunter.bean;

/**
 * 活动店铺（4S店）
 */
public class SelectActivityShopBean extends BaseEntity {
    private int dealerId;
    private String dealerName;
    private String dealerAddress;
    /**
     * Both coordinates are doubles that default to 0.0, so a shop sent without them cannot be told
     * apart here from one at 0,0.
     */
    private double longitude;
    private double latitude;
    private String initial;//首字母
    private String cityname;

    /**
     * The section label of the indexed list: the shop's initial.
     */
    public String getStickName() {
        // Nothing is cached, so a later setInitial changes the section label at once.
        return getInitial();
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getDealerAddress() {
        return dealerAddress;
    }

    public void setDealerAddress(String dealerAddress) {
        this.dealerAddress = dealerAddress;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
