/*
 * Holds one set of bank details as plain fields: an int broker id and type, plus account-holder,
 * account, bank and sub-bank strings. Each getter and setter passes its value through unchanged,
 * and nothing is validated or derived.
 */
package com.melviria.hunter.bean;

public class BankInfo extends BaseEntity {

    private int brokerId;
    private int brokerType;
    private String bankUserName;
    /**
     * Kept as a String, so leading zeros and long digit runs survive exactly. Nothing here checks
     * the format.
     */
    private String bankAccont;
    private String bankName;
    private String subBankName;

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public int getBrokerType() {
        return brokerType;
    }

    public void setBrokerType(int brokerType) {
        this.brokerType = brokerType;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public String getBankAccont() {
        return bankAccont;
    }

    public void setBankAccont(String bankAccont) {
        this.bankAccont = bankAccont;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSubBankName() {
        return subBankName;
    }

    public void setSubBankName(String subBankName) {
        this.subBankName = subBankName;
    }
}
