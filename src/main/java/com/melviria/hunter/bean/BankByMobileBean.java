/*
 * Holds the payout bank details found for an adviser by mobile number: holder name, ID card
 * number, account number, bank and branch. All six are Strings stored exactly as given, with no
 * checks, and null included.
 */
package com.melviria.hunter.bean;

/**
 * 按手机号查到的车顾问收款银行信息
 */
public class BankByMobileBean extends BaseEntity {
    private String mobile;
    private String bankUserName;
    private String idCardNo;
    /**
     * The account is a String, so leading zeros and long digit runs are kept as they are, where an
     * int or long would drop or overflow them.
     */
    private String bankAccount;
    private String bankName;
    private String subBankName;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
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
