/*
 * Stores fifteen values for one entry. These cover a user (userId, nickName, avatar, authtype and
 * authtypeName, sourceUserId) and the entry itself (msgId, timeLine, content type, abs, image
 * list, feedUrls, location, shareDynamic, attach). Each field has only a getter and a setter, with
 * no checks or derived values. Unlike most of the beans here, the class does not extend
 * BaseEntity.
 */
package com.melviria.hunter.bean;

import java.util.List;

public class TabThreeBean {

    /**
     * authtype and authtypeName are set independently. Nothing here keeps the numeric code and its
     * name consistent with each other.
     */
    private int authtype;
    private String authtypeName;
    private String attach;
    private String msgId;
    /**
     * A plain long. No unit or range is enforced, and it defaults to 0 until set.
     */
    private long timeLine;
    private String feedLocation;
    private String shareDynamic;
    private String nickName;
    private String avatar;
    private String userId;
    private String feedContentType;
    /**
     * Null until set. setImageUrls keeps the caller's list reference, so later changes to that
     * list show through getImageUrls.
     */
    private List<String> imageUrls;
    private String abs;
    private String sourceUserId;
    /**
     * A single String, while imageUrls is a List. The class does nothing to relate the two.
     */
    private String feedUrls;

    public int getAuthtype() {
        return authtype;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getTimeLine() {
        return timeLine;
    }

    public void setTimeLine(long timeLine) {
        this.timeLine = timeLine;
    }

    public String getFeedLocation() {
        return feedLocation;
    }

    public void setFeedLocation(String feedLocation) {
        this.feedLocation = feedLocation;
    }

    public String getShareDynamic() {
        return shareDynamic;
    }

    public void setShareDynamic(String shareDynamic) {
        this.shareDynamic = shareDynamic;
    }

    public String getAuthtypeName() {
        return authtypeName;
    }

    public void setAuthtypeName(String authtypeName) {
        this.authtypeName = authtypeName;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFeedContentType() {
        return feedContentType;
    }

    public void setFeedContentType(String feedContentType) {
        this.feedContentType = feedContentType;
    }

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public String getFeedUrls() {
        return feedUrls;
    }

    public void setFeedUrls(String feedUrls) {
        this.feedUrls = feedUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
