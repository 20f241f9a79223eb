/*
 * A cash-back coupon: its code, display name, face amount in yuan, end date and a status code. The
 * snake_case names are used in both fields and accessors.
 */
package com.melviria.hunter.bean;

/**
 * 购车返现券
 */
public class TicketBean extends BaseEntity {
    private String code;//券码
    private String show_name;
    private int amount;//面额（元）
    /**
     * A raw long held apart from status. A past end_date and status 3 are stored independently, so
     * the two can disagree.
     */
    private long end_date;
    private int status;//1有效，2已用，3过期

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
