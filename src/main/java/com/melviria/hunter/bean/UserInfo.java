/*
 * A profile of the logged-in user or of another user: session token, ids, names, contact, city,
 * brands, payout account and several integer flags. The fields are independent: nothing here
 * derives one from another or checks any code's range. Two brand fields exist because two kinds of
 * profile spell the key differently, so a reader must check whichever one the source fills. Every
 * value is stored exactly as set.
 */
package com.melviria.hunter.bean;

/**
 * 登录用户或他人的资料
 */
public class UserInfo extends BaseEntity {
    private String token;
    private int userId;
    /**
     * The chat id is a String, unlike the int userId, so the two cannot be compared directly.
     */
    private String rongYunId;
    private String nickName;
    private String realName;
    private String avatar;
    private String mobile;
    private String summary;
    private String address;
    private int cityId;
    private String cityName;
    private String brandsName;//主营品牌
    /**
     * Read getBrandNames for another user's profile and getBrandsName for the user's own.
     * Whichever field the source does not fill stays null.
     */
    private String brandNames;//主营品牌（他人资料里的写法）
    private String alipay;
    private String alipayName;
    /**
     * Set separately from alipay; nothing here derives it, so the two fall out of step if only one
     * is updated.
     */
    private String alipayShow;//打码后的支付宝账号
    /**
     * Values other than 1 and 2 are not named by this class, and that includes the default 0.
     */
    private int authStatus;//1个人认证，2企业认证
    /**
     * The spelling Shwo is part of both accessor names, so renaming the field means renaming
     * getPersonalAuthenticationShwo, setPersonalAuthenticationShwo and their callers too.
     */
    private String personalAuthenticationShwo;//个人认证状态文字
    private String companyAuthenticationShwo;//企业认证状态文字
    /**
     * An int flag rather than a boolean. Only 1 has a named meaning, so test for == 1, not != 0.
     */
    private int firstLogin;//1首次登录
    private String h5Url;//名片页
    /**
     * Same convention as firstLogin: only 1 is named, and the default 0 reads as the flag being
     * off.
     */
    private int isDav;//1为大V
    /**
     * Also only 1 is named; 0 is what an instance holds when the field was never set.
     */
    private int orgFlag;//1属于机构

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRongYunId() {
        return rongYunId;
    }

    public void setRongYunId(String rongYunId) {
        this.rongYunId = rongYunId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getBrandsName() {
        return brandsName;
    }

    public void setBrandsName(String brandsName) {
        this.brandsName = brandsName;
    }

    public String getBrandNames() {
        return brandNames;
    }

    public void setBrandNames(String brandNames) {
        this.brandNames = brandNames;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public String getAlipayShow() {
        return alipayShow;
    }

    public void setAlipayShow(String alipayShow) {
        this.alipayShow = alipayShow;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getPersonalAuthenticationShwo() {
        return personalAuthenticationShwo;
    }

    public void setPersonalAuthenticationShwo(String personalAuthenticationShwo) {
        this.personalAuthenticationShwo = personalAuthenticationShwo;
    }

    public String getCompanyAuthenticationShwo() {
        return companyAuthenticationShwo;
    }

    public void setCompanyAuthenticationShwo(String companyAuthenticationShwo) {
        this.companyAuthenticationShwo = companyAuthenticationShwo;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getIsDav() {
        return isDav;
    }

    public void setIsDav(int isDav) {
        this.isDav = isDav;
    }

    public int getOrgFlag() {
        return orgFlag;
    }

    public void setOrgFlag(int orgFlag) {
        this.orgFlag = orgFlag;
    }
}
