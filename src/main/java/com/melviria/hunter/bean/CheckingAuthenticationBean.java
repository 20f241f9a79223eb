/*
 * Holds what a user submitted for personal or company certification, together with the review
 * outcome: real name, ID card number and two ID card images, city id and name, company name and
 * licence image, a rejection reason and a status label. The status exists only as display text in
 * statusName. There is no numeric status field and nothing here derives one, so callers can only
 * compare the label text. Plain accessors only.
 */
package com.melviria.hunter.bean;

/**
 * 个人 / 企业认证资料及审核状态
 */
public class CheckingAuthenticationBean extends BaseEntity {
    private String name;//真实姓名
    private String idCard;
    /**
     * cityId and cityName are set separately, and nothing keeps the two in step.
     */
    private int cityId;
    private String cityName;
    private String idCardFaceImg;
    private String idCardBackImg;
    private String companyName;
    private String businessLicenseImg;
    /**
     * Nothing here clears this when statusName changes, so an old reason can stay after a later
     * status.
     */
    private String refuseReason;//驳回原因
    private String statusName;//如 "已认证"、"审核中"、"已驳回"

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIdCardFaceImg() {
        return idCardFaceImg;
    }

    public void setIdCardFaceImg(String idCardFaceImg) {
        this.idCardFaceImg = idCardFaceImg;
    }

    public String getIdCardBackImg() {
        return idCardBackImg;
    }

    public void setIdCardBackImg(String idCardBackImg) {
        this.idCardBackImg = idCardBackImg;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusinessLicenseImg() {
        return businessLicenseImg;
    }

    public void setBusinessLicenseImg(String businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
