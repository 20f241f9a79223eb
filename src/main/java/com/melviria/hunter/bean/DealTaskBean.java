/*
 * Holds one page of closed tasks as Quest items, with total counting the items across all pages,
 * so a caller can compare the items loaded so far with total to tell whether more pages remain.
 */
package com.melviria.hunter.bean;

import java.util.List;

/**
 * 已成交任务的一页
 */
public class DealTaskBean extends BaseEntity {
    private List<Quest> list;
    private int total;//总条数

    public List<Quest> getList() {
        return list;
    }

    public void setList(List<Quest> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
