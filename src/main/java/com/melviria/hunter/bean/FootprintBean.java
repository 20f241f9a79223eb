/*
 * Holds one log entry as plain fields. These cover ids for the entry and its items, title and path
 * strings, two user records (a parent user and an acting user) with ids, names, types and avatars,
 * read and reshare counts, and time values. Each accessor reads or writes one field directly. The
 * only non-zero default is userName, which starts as a fixed placeholder; isShowTime starts false.
 */
package com.melviria.hunter.bean;

public class FootprintBean extends BaseEntity{

    private int logId;
    private String newsTitle;
    private String newsPath;
    /**
     * The parent-user id, name and type are separate from the userId and createUserId fields
     * below. Nothing links or copies them.
     */
    private int parentUserId;
    private String parentUserName;
    private int parentUserType;
    private int userId;
    /**
     * Starts as a fixed placeholder rather than null, so getUserName returns it until a setter
     * replaces it. setUserName(null) still stores null.
     */
    private String userName="匿名";
    private int createUserType;
    private int actionType;
    private int parentNewsId;
    private int shareId;
    private int reshareCount;
    /**
     * Held as a long, while fromTime is an int. The two are set independently and never derived
     * from each other.
     */
    private long  createTime;
    private int createUserId;//创建用户id
    private String p10NickName;
    private int fromTime;
    /**
     * The getter is isShowTime() and the setter is setShowTime(). Bean-style tools therefore see a
     * property named showTime, while the field itself is named isShowTime.
     */
    private boolean isShowTime;
    private String source;
    public String getP10NickName() {
        return p10NickName;
    }

    public void setP10NickName(String p10NickName) {
        this.p10NickName = p10NickName;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The avatar fields are declared after some methods. Java allows that, and they default to
     * null like the other strings.
     */
    private String parentUserAvatar;
    private String userAvatar;

    public int getFromTime() {
        return fromTime;
    }

    public void setFromTime(int fromTime) {
        this.fromTime = fromTime;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getParentUserType() {
        return parentUserType;
    }

    public void setParentUserType(int parentUserType) {
        this.parentUserType = parentUserType;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(int parentUserId) {
        this.parentUserId = parentUserId;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * Declared after its own accessors, which is legal Java. It defaults to 0.
     */
    private int readCount;


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getParentNewsId() {
        return parentNewsId;
    }

    public void setParentNewsId(int parentNewsId) {
        this.parentNewsId = parentNewsId;
    }

    public int getReshareCount() {
        return reshareCount;
    }

    public void setReshareCount(int reshareCount) {
        this.reshareCount = reshareCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsPath() {
        return newsPath;
    }

    public void setNewsPath(String newsPath) {
        this.newsPath = newsPath;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public int getCreateUserType() {
        return createUserType;
    }

    public void setCreateUserType(int createUserType) {
        this.createUserType = createUserType;
    }

    public String getParentUserAvatar() {
        return parentUserAvatar;
    }

    public void setParentUserAvatar(String parentUserAvatar) {
        this.parentUserAvatar = parentUserAvatar;
    }


}
