/*
 * Holds one income detail row: ids, order codes, a type, an amount, a time and three strings for
 * name, channel and a detail URL. Every accessor but getDetailName passes its field through
 * unchanged. getDetailName writes a fixed fallback text into the field when the stored name is
 * empty.
 */
package com.melviria.hunter.bean;

import com.melviria.hunter.utils.Judge;

public class IncomeDetailBean extends BaseEntity {

    private int acDetailId;
    private String bizCodeName;
    private long createTime;
    private String bizOrderCode;
    private String orderCode;
    private int acType;
    /**
     * The amount is a double, so totals of many rows can pick up binary rounding.
     */
    private double acMoney;
    private String detailName;
    private String channelName;
    private String detailUrl;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * When Judge.isEmpty reports the name empty, the fallback is stored in the field and then
     * returned, so the getter changes state. Example: after setDetailName(null), getDetailName()
     * returns the fallback, and every later read, including serialization, sees it too.
     */
    public String getDetailName() {
        if (Judge.isEmpty(detailName)){
            detailName="备注";
        }
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getAcDetailId() {
        return acDetailId;
    }

    public void setAcDetailId(int acDetailId) {
        this.acDetailId = acDetailId;
    }

    public double getAcMoney() {
        return acMoney;
    }

    public void setAcMoney(double acMoney) {
        this.acMoney = acMoney;
    }

    public int getAcType() {
        return acType;
    }

    public void setAcType(int acType) {
        this.acType = acType;
    }

    public String getBizCodeName() {
        return bizCodeName;
    }

    public void setBizCodeName(String bizCodeName) {
        this.bizCodeName = bizCodeName;
    }

    public String getBizOrderCode() {
        return bizOrderCode;
    }

    public void setBizOrderCode(String bizOrderCode) {
        this.bizOrderCode = bizOrderCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
