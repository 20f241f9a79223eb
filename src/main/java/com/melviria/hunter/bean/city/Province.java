/*
 * Holds one province record with its names, id and nested City list, and serves it to
 * Initialable-based grouping. getStickName and getStickId both come from the initial: the name is
 * the initial itself and the id is the code of its first character. toString prints every field
 * except stickId, and the nested list is printed with the list's own toString.
 */
package com.melviria.hunter.bean.city;

import com.melviria.hunter.bean.BaseEntity;
import com.melviria.hunter.ui.base.Initialable;

import java.util.List;

/**
 * 省份 列表
 */
public class Province extends BaseEntity implements Initialable{
    private String englishname;
    private String initial;
    private int stickId;
    private String provincename;
    private List<City> cityList;
    private int provinceID;

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }

    public void setEnglishname(String englishname) {
        this.englishname = englishname;
    }

    public String getEnglishname() {
        return englishname;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    @Override
    public String getInitial() {
        return initial;
    }

    /**
     * Returns the char code of the initial's first character, so "G" gives 71; initial must be
     * non-null and non-empty or this call throws.
     */
    @Override
    public int getStickId() {
        return initial.charAt(0);
    }

    @Override
    public String getStickName() {
        return getInitial();
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public int getProvinceID() {
        return provinceID;
    }

    @Override
    public String toString() {
        return "Province{" +
                "englishname='" + englishname + '\'' +
                ", initial='" + initial + '\'' +
                ", provincename='" + provincename + '\'' +
                ", cityList=" + cityList +
                ", provinceID=" + provinceID +
                '}';
    }
}
