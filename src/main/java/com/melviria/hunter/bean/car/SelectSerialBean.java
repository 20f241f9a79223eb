package com.melviria.hunter.bean.car;

import com.melviria.hunter.bean.BaseEntity;

/**
 * 可关注的车系（品牌）
 */
public class SelectSerialBean extends BaseEntity {
    private int id;
    private String name;
    private boolean check;//是否选中

    public boolean getCheck() {
        return check;
    }

    /**
     * Two beans are the same series when their ids match, so a selection made on one load of the
     * list is found again (and can be removed) after the list is reloaded with new objects.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof SelectSerialBean && ((SelectSerialBean) o).id == id);
    }

    @Override
    public int hashCode() {
        return id;
    }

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
