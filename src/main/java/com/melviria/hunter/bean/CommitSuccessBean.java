/*
 * Carries two values, an int withdrawApplyId and a String applyOrder, through plain accessors.
 * Extending BaseEntity makes it Serializable and gives it LitePal persistence.
 */
package com.melviria.hunter.bean;

public class CommitSuccessBean extends BaseEntity{

    private int withdrawApplyId;
    private String applyOrder;

    public String getApplyOrder() {
        return applyOrder;
    }

    public void setApplyOrder(String applyOrder) {
        this.applyOrder = applyOrder;
    }

    public int getWithdrawApplyId() {
        return withdrawApplyId;
    }

    public void setWithdrawApplyId(int withdrawApplyId) {
        this.withdrawApplyId = withdrawApplyId;
    }

}
