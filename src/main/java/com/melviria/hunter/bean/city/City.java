/*
 * Holds one city record for a grouped list: identifiers, names, an initial and a list of Country
 * entries, with Initialable exposing the initial as the group key. getStickName returns the
 * initial, while getStickId returns 0, so every city reports the same stick id whatever its
 * initial.
 */
package com.melviria.hunter.bean.city;

import com.melviria.hunter.bean.BaseEntity;
import com.melviria.hunter.ui.base.Initialable;

import java.util.List;

/**
 * 城市 列表
 */
public class City extends BaseEntity implements Initialable{
    private int cityid;
    private String englishname;
    private String cityname;
    private String initial;
    private List<Country> countrylist;

    public void setEnglishname(String englishname) {
        this.englishname = englishname;
    }

    public String getEnglishname() {
        return englishname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    @Override
    public String getInitial() {
        return initial;
    }

    /**
     * Fixed at 0 for all cities, unlike Province, which derives its id from the initial.
     */
    @Override
    public int getStickId() {
        return 0;
    }

    @Override
    public String getStickName() {
        return getInitial();
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCountrylist(List<Country> countrylist) {
        this.countrylist = countrylist;
    }

    public List<Country> getCountrylist() {
        return countrylist;
    }
}
