/*
 * Holds the data for an adviser's home page: profile fields, a big-V flag, an evaluation score,
 * the main brands and a ShareBean used for sharing. MasterBrandsBean is the element type of
 * masterBrands and carries only a logo url; it implements Serializable itself. Everything else is
 * plain get and set access.
 */
package com.melviria.hunter.bean;

import java.io.Serializable;
import com.melviria.hunter.bean.param.ShareBean;
import java.util.List;

/**
 * 车顾问主页（TA的主页）
 */
public class AgentInfoHomepageBean extends BaseEntity {
    private int userId;
    private String nickName;
    private String avatar;
    private String cityName;
    private String summary;
    private int isDv;//1为大V
    /**
     * Kept as a double, so a caller that shows it with a fixed number of decimals has to format it
     * itself.
     */
    private double evaluationScore;
    /**
     * This is null when never set, so a caller that loops over it has to check for null first.
     */
    private List<MasterBrandsBean> masterBrands;//主营品牌
    private ShareBean shareBean;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getIsDv() {
        return isDv;
    }

    public void setIsDv(int isDv) {
        this.isDv = isDv;
    }

    public double getEvaluationScore() {
        return evaluationScore;
    }

    public void setEvaluationScore(double evaluationScore) {
        this.evaluationScore = evaluationScore;
    }

    public List<MasterBrandsBean> getMasterBrands() {
        return masterBrands;
    }

    public void setMasterBrands(List<MasterBrandsBean> masterBrands) {
        this.masterBrands = masterBrands;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    /**
     * Declared static, so an instance can be built without an enclosing AgentInfoHomepageBean.
     */
    public static class MasterBrandsBean implements Serializable {
        private String logoUrl;

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }
    }
}
