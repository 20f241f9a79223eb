/*
 * Holds one master record: id, name, URL spelling, source id, series count, a stickId value and
 * three image URLs named img30, img55 and img100. Every member is a plain accessor that stores or
 * returns its field with no checks.
 */
package com.melviria.hunter.bean.car;

import com.melviria.hunter.bean.BaseEntity;

public class Master extends BaseEntity {
    /**
     * Series count is stored as given; nothing here keeps it in step with any list of series.
     */
    private int carserialcount;
    private int id;
    private String img100;
    private String img30;
    private String img55;
    /**
     * initial defaults to "#", so an object built without one still has a non-null value;
     * setInitial(null) replaces it with null, since the setter does no checking.
     */
    private String initial = "#";
    private String name;
    private int sourceid;
    private String urlspell;
    private int stickId;

    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }


    public int getCarserialcount() {
        return carserialcount;
    }

    public void setCarserialcount(int carserialcount) {
        this.carserialcount = carserialcount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg100() {
        return img100;
    }

    public void setImg100(String img100) {
        this.img100 = img100;
    }

    public String getImg30() {
        return img30;
    }

    public void setImg30(String img30) {
        this.img30 = img30;
    }

    public String getImg55() {
        return img55;
    }

    public void setImg55(String img55) {
        this.img55 = img55;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSourceid() {
        return sourceid;
    }

    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }


}
