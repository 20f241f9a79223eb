/*
 * Holds one account summary: an int id and lock state, plus four money amounts as doubles. Each
 * getter and setter reads or writes its field directly. Nothing is computed or checked, so figures
 * such as a total of available and frozen money must be derived by callers.
 */
package com.melviria.hunter.bean;

/**
 * describe： 我的钱包
 */

public class MyWalletDetail extends BaseEntity {

    private int accountMoneyId;
    /**
     * The four amounts are independent doubles. None is updated when another changes, and each
     * reads 0.0 until set.
     */
    private double availableMoney;// 可用余额
    private double beforeMonthIncome;// 上月收益
    private double frozenMoney;//冻结金额
    private double yesterdayIncome;//昨日收益
    private int accountState;//账户的锁定状态

    public int getAccountState() {
        return accountState;
    }

    public void setAccountState(int accountState) {
        this.accountState = accountState;
    }

    public int getAccountMoneyId() {
        return accountMoneyId;
    }

    public void setAccountMoneyId(int accountMoneyId) {
        this.accountMoneyId = accountMoneyId;
    }

    public double getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(double availableMoney) {
        this.availableMoney = availableMoney;
    }

    public double getBeforeMonthIncome() {
        return beforeMonthIncome;
    }

    public void setBeforeMonthIncome(double beforeMonthIncome) {
        this.beforeMonthIncome = beforeMonthIncome;
    }

    public double getFrozenMoney() {
        return frozenMoney;
    }

    public void setFrozenMoney(double frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public double getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setYesterdayIncome(double yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }



}
