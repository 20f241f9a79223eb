/*
 * Holds ten int counters in five week and all pairs: created shares, reads, customer orders,
 * customers and shares. Each counter is set and read back unchanged. No method derives one value
 * from another, so nothing here keeps a week count at or below its all count.
 */
package com.melviria.hunter.bean;

public class UserShareInfoBean extends BaseEntity {
    /**
     * createShareCountOfWeek and shareCountOfWeek are distinct fields set independently, and
     * reading one never returns the other.
     */
    private int createShareCountOfWeek;
    private int createShareCountOfAll;
    /**
     * Every counter defaults to 0, so a counter that was never set reads as 0. That looks the same
     * as a real zero.
     */
    private int readCountOfWeek;
    private int readCountOfAll;
    /**
     * customerOrderCountOfAll and customerCountOfAll differ only by "Order" in their names. Check
     * which one a view needs before reading it.
     */
    private int customerOrderCountOfAll;
    private int customerCountOfAll;
    private int customerCountOfWeek;
    private int shareCountOfAll;
    private int customerOrderCountOfWeek;
    private int shareCountOfWeek;

    public int getCreateShareCountOfWeek() {
        return createShareCountOfWeek;
    }

    public void setCreateShareCountOfWeek(int createShareCountOfWeek) {
        this.createShareCountOfWeek = createShareCountOfWeek;
    }

    public int getCreateShareCountOfAll() {
        return createShareCountOfAll;
    }

    public void setCreateShareCountOfAll(int createShareCountOfAll) {
        this.createShareCountOfAll = createShareCountOfAll;
    }

    public int getReadCountOfWeek() {
        return readCountOfWeek;
    }

    public void setReadCountOfWeek(int readCountOfWeek) {
        this.readCountOfWeek = readCountOfWeek;
    }

    public int getReadCountOfAll() {
        return readCountOfAll;
    }

    public void setReadCountOfAll(int readCountOfAll) {
        this.readCountOfAll = readCountOfAll;
    }

    public int getCustomerOrderCountOfAll() {
        return customerOrderCountOfAll;
    }

    public void setCustomerOrderCountOfAll(int customerOrderCountOfAll) {
        this.customerOrderCountOfAll = customerOrderCountOfAll;
    }

    public int getCustomerCountOfAll() {
        return customerCountOfAll;
    }

    public void setCustomerCountOfAll(int customerCountOfAll) {
        this.customerCountOfAll = customerCountOfAll;
    }

    public int getCustomerCountOfWeek() {
        return customerCountOfWeek;
    }

    public void setCustomerCountOfWeek(int customerCountOfWeek) {
        this.customerCountOfWeek = customerCountOfWeek;
    }

    public int getShareCountOfAll() {
        return shareCountOfAll;
    }

    public void setShareCountOfAll(int shareCountOfAll) {
        this.shareCountOfAll = shareCountOfAll;
    }

    public int getCustomerOrderCountOfWeek() {
        return customerOrderCountOfWeek;
    }

    public void setCustomerOrderCountOfWeek(int customerOrderCountOfWeek) {
        this.customerOrderCountOfWeek = customerOrderCountOfWeek;
    }

    public int getShareCountOfWeek() {
        return shareCountOfWeek;
    }

    public void setShareCountOfWeek(int shareCountOfWeek) {
        this.shareCountOfWeek = shareCountOfWeek;
    }
}
