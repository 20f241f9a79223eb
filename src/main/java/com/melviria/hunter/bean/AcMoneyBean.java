/*
 * Holds one money record as plain fields: an int id, a creation time as a long, an int type code,
 * an amount and a name string. Each getter and setter reads or writes one field directly.
 * Extending BaseEntity makes it Serializable and gives it LitePal persistence.
 */
package com.melviria.hunter.bean;

/**
 * describe： 收益明细实体
 */

public class AcMoneyBean extends BaseEntity {

    private int acDetailId;
    /**
     * The time is kept as a raw long; nothing here converts its unit or zone.
     */
    private long createTime;
    private int acType;
    /**
     * The amount is a double, so sums of many entries can pick up binary rounding, such as 0.1 +
     * 0.2 giving 0.30000000000000004.
     */
    private double acMoney;
    private String bizCodeName;

    public int getAcDetailId() {
        return acDetailId;
    }

    public void setAcDetailId(int acDetailId) {
        this.acDetailId = acDetailId;
    }

    public String getBizCodeName() {
        return bizCodeName;
    }

    public void setBizCodeName(String bizCodeName) {
        this.bizCodeName = bizCodeName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAcType() {
        return acType;
    }

    public void setAcType(int acType) {
        this.acType = acType;
    }

    public double getAcMoney() {
        return acMoney;
    }

    public void setAcMoney(double acMoney) {
        this.acMoney = acMoney;
    }


}
