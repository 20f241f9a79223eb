/*
 * A chosen city with ids and names for the city and its province. It is built with an empty
 * constructor or with one of two value constructors; the longer one delegates to the shorter and
 * then adds provinceName.
 */
package com.melviria.hunter.bean.city;

import com.melviria.hunter.bean.BaseEntity;

/**
 * 选中的城市，存于 SP "CITY_INFO"（JSON）并随 Intent 传递
 */
public class CityEntity extends BaseEntity {
    /**
     * Both special values are non-positive, so a test like cityId > 0 separates a real city from
     * the nationwide and unrestricted choices. For example, 0 and -1 both fail the test.
     */
    private int cityId;//0全国，-1不限
    private String cityName;
    private String englishName;//拼音
    private int provinceId;
    private String provinceName;

    /**
     * Leaves every int at 0, which for cityId means nationwide by the field's own rule. Set cityId
     * before use if that is not meant.
     */
    public CityEntity() {
    }

    public CityEntity(String cityName, int cityId, String englishName, int provinceId) {
        this.cityName = cityName;
        this.cityId = cityId;
        this.englishName = englishName;
        this.provinceId = provinceId;
    }

    public CityEntity(String cityName, int cityId, String englishName, int provinceId, String provinceName) {
        // Delegating keeps the four shared assignments in one place; provinceName is the only
        // extra.
        this(cityName, cityId, englishName, provinceId);
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
