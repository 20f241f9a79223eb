/*
 * A car brand with its id, its name and the list of its series, forming the top level of a
 * brand-then-series tree.
 */
package com.melviria.hunter.bean.car;

import com.melviria.hunter.bean.BaseEntity;
import java.util.List;

/**
 * 品牌及其车系
 */
public class Brand extends BaseEntity {
    private int id;
    private String name;
    /**
     * Null until set. The list is held by reference: getCarSerialList returns the very list that
     * was passed in, with no copy.
     */
    private List<Serial> carSerialList;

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

    public List<Serial> getCarSerialList() {
        return carSerialList;
    }

    public void setCarSerialList(List<Serial> carSerialList) {
        this.carSerialList = carSerialList;
    }
}
