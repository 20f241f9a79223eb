/*
 * Holds the proof of a sale: the vehicle identification number plus invoice and contract images,
 * all Strings with plain accessors.
 */
package com.melviria.hunter.bean;

/**
 * 成交凭证
 */
public class InvoiceBean extends BaseEntity {
    /**
     * Stored as given, with no length or format check here.
     */
    private String vin;//车架号
    private String invoice;//发票图片
    private String contract;//合同图片

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }
}
