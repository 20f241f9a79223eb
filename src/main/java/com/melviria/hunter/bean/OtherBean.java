/*
 * Holds three int values, insurance, ornament and certificate, through plain accessors. It does
 * not extend BaseEntity, so it gets neither LitePal persistence nor Serializable from it.
 */
package com.melviria.hunter.bean;

public class OtherBean {
    private int insurance;
    private int ornament;
    private int certificate;
    public int getInsurance() {
        return insurance;
    }

    public void setInsurance(int insurance) {
        this.insurance = insurance;
    }

    public int getOrnament() {
        return ornament;
    }

    public void setOrnament(int ornament) {
        this.ornament = ornament;
    }

    public int getCertificate() {
        return certificate;
    }

    public void setCertificate(int certificate) {
        this.certificate = certificate;
    }
}
