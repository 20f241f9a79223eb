/* Stand-in for Baidu OCR (com.baidu.ocr.sdk): what was read from a bank card picture, written from
   this app's callers. */
package com.baidu.ocr.sdk.model;

public class BankCardResult {

    private final String mBankCardNumber;
    private final String mBankName;

    public BankCardResult(String bankCardNumber, String bankName) {
        mBankCardNumber = bankCardNumber;
        mBankName = bankName;
    }

    public String getBankCardNumber() {
        return mBankCardNumber;
    }

    public String getBankName() {
        return mBankName;
    }
}
