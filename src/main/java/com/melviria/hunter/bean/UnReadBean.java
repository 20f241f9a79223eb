/*
 * Holds five int counters and adds four of them in getTotal.
 */
package com.melviria.hunter.bean;

public class UnReadBean extends BaseEntity{

    private int myShareCount;
    private int orderCount;
    private int reShareCount;
    private int viewCount;
    private int allCount;

    public int getMyShareCount() {
        return myShareCount;
    }

    public void setMyShareCount(int myShareCount) {
        this.myShareCount = myShareCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getReShareCount() {
        return reShareCount;
    }

    public void setReShareCount(int reShareCount) {
        this.reShareCount = reShareCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    /**
     * Adds viewCount, allCount, reShareCount and orderCount but leaves out myShareCount. For
     * example, 1 + 2 + 3 + 4 gives 10 whatever myShareCount holds. The int sum wraps if it goes
     * past Integer.MAX_VALUE.
     */
    public int getTotal() {
        return viewCount+allCount+reShareCount+orderCount;
    }
}
