/*
 * Holds one post in the adviser circle: the author id and a nested author profile, time, text, pin
 * flag, city, review status, message type, and the payload for that type (an image list, shared
 * car or customer sources, or an ad card), plus a route url for taps on the card.
 * getThumbnailUrlList and getUrlList walk momentImage in the same order, so index i in each list
 * refers to the same image, which pairs a thumbnail with its full-size picture. MomentImageBean
 * has setters only; those two methods read its private fields directly, which nested classes
 * allow.
 */
package com.melviria.hunter.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 顾问圈动态
 */
public class Moment extends BaseEntity {
    private int id;
    /**
     * createUser carries no id of its own, so createUserId is the only field that identifies the
     * author.
     */
    private int createUserId;
    private CreateUserBean createUser;
    private long updateTime;
    private String content;
    /**
     * Both are int flags whose default is 0, so a post whose status was never set reads as 审核中.
     */
    private int isTop;//1置顶
    private String cityName;
    private int status;//0审核中
    /**
     * The image, quest and ad payload fields can all hold values at once, and nothing here clears
     * the ones that do not match msgType.
     */
    private int msgType;//1、2图文，3车源，4客源，5广告
    private List<MomentImageBean> momentImage;
    private List<MomentQuestBean> momentQuest;
    private MomentAdsBean momentAds;
    private String routeUrl;//卡片点击的跳转链接

    /**
     * Thumbnail urls of momentImage in order; a new list, empty when there are no images.
     */
    public ArrayList<String> getThumbnailUrlList() {
        // The list is created here, so a caller may add to it or reorder it without changing
        // momentImage.
        ArrayList<String> urls = new ArrayList<>();
        // A null momentImage and an empty one give the same result, so the returned list cannot
        // tell them apart.
        if (momentImage != null) {
            for (MomentImageBean image : momentImage) {
                // An image whose thumbnailUrl was never set adds null, so the list length still
                // equals the image count.
                urls.add(image.thumbnailUrl);
            }
        }
        return urls;
    }

    /**
     * Full-size urls of momentImage in the same order as getThumbnailUrlList.
     */
    public ArrayList<String> getUrlList() {
        // Built the same way as the thumbnail list, so for three images both lists have three
        // entries in matching positions.
        ArrayList<String> urls = new ArrayList<>();
        if (momentImage != null) {
            for (MomentImageBean image : momentImage) {
                // A url that was never set is added as null, which keeps positions aligned with
                // getThumbnailUrlList.
                urls.add(image.url);
            }
        }
        return urls;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public CreateUserBean getCreateUser() {
        return createUser;
    }

    public void setCreateUser(CreateUserBean createUser) {
        this.createUser = createUser;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public List<MomentImageBean> getMomentImage() {
        return momentImage;
    }

    public void setMomentImage(List<MomentImageBean> momentImage) {
        this.momentImage = momentImage;
    }

    public List<MomentQuestBean> getMomentQuest() {
        return momentQuest;
    }

    public void setMomentQuest(List<MomentQuestBean> momentQuest) {
        this.momentQuest = momentQuest;
    }

    public MomentAdsBean getMomentAds() {
        return momentAds;
    }

    public void setMomentAds(MomentAdsBean momentAds) {
        this.momentAds = momentAds;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    /**
     * 发布人
     */
    public static class CreateUserBean implements Serializable {
        /**
         * The default 0 also means official, so an author whose status was never set appears as
         * official.
         */
        private int authenticationStatus;//0官方，1个人，2企业
        private String avatarThumbnail;
        private String nickName;
        private double evaluationScore;
        private int isDv;//1为大V

        public int getAuthenticationStatus() {
            return authenticationStatus;
        }

        public void setAuthenticationStatus(int authenticationStatus) {
            this.authenticationStatus = authenticationStatus;
        }

        public String getAvatarThumbnail() {
            return avatarThumbnail;
        }

        public void setAvatarThumbnail(String avatarThumbnail) {
            this.avatarThumbnail = avatarThumbnail;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public double getEvaluationScore() {
            return evaluationScore;
        }

        public void setEvaluationScore(double evaluationScore) {
            this.evaluationScore = evaluationScore;
        }

        public int getIsDv() {
            return isDv;
        }

        public void setIsDv(int isDv) {
            this.isDv = isDv;
        }
    }

    /**
     * 动态的一张图片
     */
    public static class MomentImageBean implements Serializable {
        /**
         * These have setters but no getters; only the outer Moment's list methods read them.
         */
        private String url;//原图
        private String thumbnailUrl;//缩略图

        public void setUrl(String url) {
            this.url = url;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }

    /**
     * 分享的车源 / 客源
     */
    public static class MomentQuestBean implements Serializable {
        private String questLogo;
        private String carShowName;

        public String getQuestLogo() {
            return questLogo;
        }

        public void setQuestLogo(String questLogo) {
            this.questLogo = questLogo;
        }

        public String getCarShowName() {
            return carShowName;
        }

        public void setCarShowName(String carShowName) {
            this.carShowName = carShowName;
        }
    }

    /**
     * 广告动态的卡片
     */
    public static class MomentAdsBean implements Serializable {
        private String imageThumbnailUrl;
        private String title;
        /**
         * The ad's own target, kept separate from the outer routeUrl.
         */
        private String linkUrl;

        public String getImageThumbnailUrl() {
            return imageThumbnailUrl;
        }

        public void setImageThumbnailUrl(String imageThumbnailUrl) {
            this.imageThumbnailUrl = imageThumbnailUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
