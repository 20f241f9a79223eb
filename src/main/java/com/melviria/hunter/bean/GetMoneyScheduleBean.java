/*
 * Holds one withdrawal request's payee account and applied amount.
 */
package com.melviria.hunter.bean;

/**
 * 一笔提现申请的详情
 */
public class GetMoneyScheduleBean extends BaseEntity {
    private String payeeAccount;//收款支付宝账号
    /**
     * A double, so sums are inexact (0.1 + 0.2 gives 0.30000000000000004); format the value before
     * showing it.
     */
    private double applyMoney;

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public double getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(double applyMoney) {
        this.applyMoney = applyMoney;
    }
}
