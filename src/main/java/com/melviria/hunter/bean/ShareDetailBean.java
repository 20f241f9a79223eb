/*
 * Holds one shared item's details as plain fields. These are the sharer's nickname and avatar, the
 * share path, the title, three int counters and a list of nested ViewListBean records. Values go
 * in through setters and come out through getters. The only computed value is
 * ViewListBean.getSourceUserNameFormat, which builds a display prefix from sourceUserName.
 */
package com.melviria.hunter.bean;

import com.melviria.hunter.utils.Judge;

import java.util.List;

public class ShareDetailBean extends BaseEntity {

    private int newsId;
    private String headImgUrl;
    private long createTime;
    private String nickName;
    private String sharePath;
    private String newsTitle;
    /**
     * readUserCount and readCount are separate counters, each set on its own. Nothing here derives
     * one from the other or keeps them in any order.
     */
    private int readUserCount;
    private int reShareCount;
    private int readCount;
    /**
     * Stays null until setViewList is called. The setter keeps the caller's list reference, so
     * later changes to that list show through getViewList.
     */
    private List<ViewListBean> viewList;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public int getReadUserCount() {
        return readUserCount;
    }

    public void setReadUserCount(int readUserCount) {
        this.readUserCount = readUserCount;
    }

    public int getReShareCount() {
        return reShareCount;
    }

    public void setReShareCount(int reShareCount) {
        this.reShareCount = reShareCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public List<ViewListBean> getViewList() {
        return viewList;
    }

    public void setViewList(List<ViewListBean> viewList) {
        this.viewList = viewList;
    }

    /**
     * Each record's string fields start at the defaults below. The other string fields start at
     * null, and the int and long fields start at 0.
     */
    public static class ViewListBean {
        /**
         * Starts as an empty string, so getSourceUserNameFormat has a non-null value to test when
         * no setter call replaces it.
         */
        private String sourceUserName = "";
        /**
         * This default display name stays in place until setNickName replaces it, so a record with
         * no name set still returns text.
         */
        private String nickName = "匿名";
        private long createTime;
        private String headImgUrl;
        private String source;
        private String viewTime;
        private String dayStat;
        private int logId;
        private int createUserId;

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public int getLogId() {
            return logId;
        }

        public void setLogId(int logId) {
            this.logId = logId;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getSourceUserName() {
            return sourceUserName;
        }

        /**
         * Returns sourceUserName unchanged when Judge.isEmpty reports it empty, and otherwise
         * appends "的". For example, "A" gives "A的", while the default "" stays "".
         */
        public String getSourceUserNameFormat() {
            return Judge.isEmpty(sourceUserName)?
                    sourceUserName:sourceUserName+"的";
        }

        public void setSourceUserName(String sourceUserName) {
            this.sourceUserName = sourceUserName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDayStat() {
            return dayStat;
        }

        public void setDayStat(String dayStat) {
            this.dayStat = dayStat;
        }

        public String getViewTime() {
            return viewTime;
        }

        public void setViewTime(String viewTime) {
            this.viewTime = viewTime;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
