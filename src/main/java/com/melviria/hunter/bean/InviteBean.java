/*
 * Holds the invite-friends summary: the user's invite code, how many invited friends signed up
 * against how many were invited in all, the accumulated reward, and a list of invite campaigns.
 * Each RegActivitysBean carries a rule text, the invite link that is also the QR code content, a
 * bonus amount and a coupon total. Plain get and set accessors only.
 */
package com.melviria.hunter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请好友信息
 */
public class InviteBean extends BaseEntity {
    private String code;//我的邀请码
    /**
     * count and allUserCount are kept apart, and nothing here checks that count stays at or below
     * allUserCount.
     */
    private int count;//已报名好友数
    private int allUserCount;//邀请好友总数
    private int amount;//累计奖励（元）
    private List<RegActivitysBean> regActivitys;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAllUserCount() {
        return allUserCount;
    }

    public void setAllUserCount(int allUserCount) {
        this.allUserCount = allUserCount;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public List<RegActivitysBean> getRegActivitys() {
        return regActivitys;
    }

    public void setRegActivitys(List<RegActivitysBean> regActivitys) {
        this.regActivitys = regActivitys;
    }

    public static class RegActivitysBean implements Serializable {
        private String actDesc;//奖励规则
        private String actUrl;//邀请链接（二维码内容）
        /**
         * Both are int amounts that the class does not add together, so a combined figure such as
         * 50 + 100 = 150 must be summed by the caller.
         */
        private int bonusMoney;
        private int couponTotalMoney;

        public String getActDesc() {
            return actDesc;
        }

        public void setActDesc(String actDesc) {
            this.actDesc = actDesc;
        }

        public String getActUrl() {
            return actUrl;
        }

        public void setActUrl(String actUrl) {
            this.actUrl = actUrl;
        }

        public int getBonusMoney() {
            return bonusMoney;
        }

        public void setBonusMoney(int bonusMoney) {
            this.bonusMoney = bonusMoney;
        }

        public int getCouponTotalMoney() {
            return couponTotalMoney;
        }

        public void setCouponTotalMoney(int couponTotalMoney) {
            this.couponTotalMoney = couponTotalMoney;
        }
    }
}
