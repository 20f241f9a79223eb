/*
 * Carries one list row: an applied amount as a double, a creation time as a long and an int
 * withdrawApplyId, all read and written through plain accessors. Extending BaseEntity makes it
 * Serializable and gives it LitePal persistence.
 */
package com.melviria.hunter.bean;

public class GetMoneyScheduleListBean extends BaseEntity  {

    private double applyMoney;
    private long createTime;
    private int withdrawApplyId;

    public double getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(double applyMoney) {
        this.applyMoney = applyMoney;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getWithdrawApplyId() {
        return withdrawApplyId;
    }

    public void setWithdrawApplyId(int withdrawApplyId) {
        this.withdrawApplyId = withdrawApplyId;
    }


}
