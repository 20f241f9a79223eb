/*
 * A city found by reverse geocoding: its id, its name, a first_letter string and the province it
 * lies in, held as a nested id-and-name pair.
 */
package com.melviria.hunter.bean.city;

import java.io.Serializable;
import com.melviria.hunter.bean.BaseEntity;

/**
 * 经纬度反查得到的城市
 */
public class LocationID extends BaseEntity {
    private int id;//城市ID
    private String name;//城市名
    private String first_letter;//城市拼音
    /**
     * Null until set, so check it before calling getProvince().getId().
     */
    private ProvinceBean province;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public ProvinceBean getProvince() {
        return province;
    }

    public void setProvince(ProvinceBean province) {
        this.province = province;
    }

    /**
     * Serializable in its own right. As a static nested class it gains no supertype from
     * LocationID, so whether the province can be serialised depends on this declaration.
     */
    public static class ProvinceBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
