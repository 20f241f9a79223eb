/*
 * Carries one adviser entry for the address book or chat list: user id, chat id, names, avatar,
 * city, brand, certification kind and last contact time. There are only plain accessors, and
 * realName has a setter but no getter, so through this class it can be written but not read back.
 */
package com.melviria.hunter.bean;

/**
 * 通讯录 / 聊天列表中的一个车顾问
 */
public class AddressBookBean extends BaseEntity {
    private int userId;
    private String rongYunId;
    private String nickName;
    private String realName;
    private String avatar;
    private String cityName;
    private String brandName;
    /**
     * No meaning is given here for other values, including the int default 0 when the field is
     * never set.
     */
    private int authStatus;//1个人认证，2企业认证
    /**
     * Because 0 stands for none, a check for a real contact should test updateTime > 0 rather than
     * format 0 as a time.
     */
    private long updateTime;//最近联系时间，毫秒；0表示无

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

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
