/*
 * Holds one coupon as the server sends it, plus one local flag: id, display name, face value both
 * as given and rounded, minimum spend, a formatted expiry date, an expired flag, a status code, a
 * group name and whether it is chosen on the payment page. Amounts and status are Strings rather
 * than numbers, so comparing or adding them needs parsing first.
 */
package com.melviria.hunter.bean;

/**
 * 优惠券
 */
public class CouponBean extends BaseEntity {
    private String id;
    private String showName;
    private String amount;//面额（元）
    private String amountInt;//面额取整（元）
    private String limitAmount;//满多少元可用
    private String endDate;//有效期至，已格式化
    private int expire;//1已过期
    /**
     * status and expire are separate fields, and nothing here keeps expire == 1 in step with
     * status "100".
     */
    private String status;//"2"已用，"100"过期，"99"作废，其他未使用
    private String groupName;
    /**
     * This is not filled from the server; it starts false for each new instance.
     */
    private boolean choose;//支付页是否选中，仅本地

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountInt() {
        return amountInt;
    }

    public void setAmountInt(String amountInt) {
        this.amountInt = amountInt;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
