/*
 * Holds one news-style item as plain fields with getters and setters: ids, type codes, titles and
 * summary, several time values, URL and image strings, counts, and three lists (picture URLs, tag
 * beans and car-series entries). No accessor transforms or checks its value, so each field reads
 * back exactly as set. Strings and lists stay null and numbers stay 0 until assigned. Extending
 * BaseEntity makes it Serializable and gives it LitePal persistence.
 */
package com.melviria.hunter.bean;

import com.melviria.hunter.bean.car.CarSerialNews;

import java.util.List;

public class Article extends BaseEntity {

    /**
     * Time is held three ways: this long plus the publish_time and publishTeimeFull strings. They
     * are set separately, and nothing here keeps them in agreement.
     */
    private long publishTimeStamp;
    private int newstype;
    private int sourceId;
    private int imageNum;
    private int newsId;
    private String newsFrontType;
    private String summary;
    private String shortTitle;
    private String title;
    /**
     * The field, getter and setter all keep the underscore spelling. Rename all three together, or
     * the bean-style property name changes.
     */
    private String publish_time;
    private String categoryName;
    private String sourceUrl;
    private String piccover;
    /**
     * The first, second and third image strings are independent fields, separate from piccover and
     * multiPicList. Nothing fills one from another.
     */
    private String secondImgExtend;

    private String firstImgExtend;
    /**
     * Stored as an int, unlike relatebrandid and categoryId, which are Strings in this class.
     */
    private int masterIdExtend;
    private String thirdImgExtend;

    private String publishTeimeFull;
    private String linkUrl;
    private String urlMobile;
    private String url;
    /**
     * Counts are plain ints with no bounds check, so negative values pass through unchanged.
     */
    private int commentcount;
    private int isReadpic;
    private int dataType;
    private String sourceName;

    private int voteCount;
    private String categoryId;
    /**
     * Independent of imageNum: the count is never recomputed from this list's size.
     */
    private List<String> multiPicList;

    /**
     * These id strings are kept apart from relatenewstags. Setting the tag list does not update
     * relatenewstagid, or the reverse.
     */
    private String relatebrandid;
    private String relatenewstagid;

    private List<RelatenewstagsBean> relatenewstags;


    private List<CarSerialNews> carSerialList; //车型资讯列表实体


    /**
     * Static, so a tag can be built without an enclosing Article. It holds just an int id and a
     * name.
     */
    public static class RelatenewstagsBean {

        private int tagid;
        private String tagname;

        public String getTagname() {
            return tagname;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }

        public int getTagid() {
            return tagid;
        }

        public void setTagid(int tagid) {
            this.tagid = tagid;
        }
    }


    public long getPublishTimeStamp() {
        return publishTimeStamp;
    }

    public void setPublishTimeStamp(long publishTimeStamp) {
        this.publishTimeStamp = publishTimeStamp;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Declared among the methods, but it is an ordinary instance field like the rest and defaults
     * to 0.
     */
    private int newsWrapType;

    public int getNewsWrapType() {
        return newsWrapType;
    }

    public void setNewsWrapType(int newsWrapType) {
        this.newsWrapType = newsWrapType;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getNewsFrontType() {
        return newsFrontType;
    }

    public void setNewsFrontType(String newsFrontType) {
        this.newsFrontType = newsFrontType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPiccover() {
        return piccover;
    }

    public void setPiccover(String piccover) {
        this.piccover = piccover;
    }


    public String getSecondImgExtend() {
        return secondImgExtend;
    }

    public void setSecondImgExtend(String secondImgExtend) {
        this.secondImgExtend = secondImgExtend;
    }


    public String getRelatebrandid() {
        return relatebrandid;
    }

    public void setRelatebrandid(String relatebrandid) {
        this.relatebrandid = relatebrandid;
    }

    public String getThirdImgExtend() {
        return thirdImgExtend;
    }

    public void setThirdImgExtend(String thirdImgExtend) {
        this.thirdImgExtend = thirdImgExtend;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public String getUrlMobile() {
        return urlMobile;
    }

    public void setUrlMobile(String urlMobile) {
        this.urlMobile = urlMobile;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Spelled publishTeimeFull in the field and both accessors alike. Renaming only one of them
     * breaks the pair.
     */
    public String getPublishTeimeFull() {
        return publishTeimeFull;
    }

    public void setPublishTeimeFull(String publishTeimeFull) {
        this.publishTeimeFull = publishTeimeFull;
    }

    public String getRelatenewstagid() {
        return relatenewstagid;
    }

    public void setRelatenewstagid(String relatenewstagid) {
        this.relatenewstagid = relatenewstagid;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public String getFirstImgExtend() {
        return firstImgExtend;
    }

    public void setFirstImgExtend(String firstImgExtend) {
        this.firstImgExtend = firstImgExtend;
    }

    /**
     * Returns an int flag rather than a boolean, so callers compare it against specific values. It
     * reads 0 until set.
     */
    public int getIsReadpic() {

        return isReadpic;
    }

    public void setIsReadpic(int isReadpic) {
        this.isReadpic = isReadpic;
    }

    public int getMasterIdExtend() {
        return masterIdExtend;
    }

    public void setMasterIdExtend(int masterIdExtend) {
        this.masterIdExtend = masterIdExtend;
    }


    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getNewstype() {
        return newstype;
    }

    public void setNewstype(int newstype) {
        this.newstype = newstype;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this Article. It is null until a
     * list is set.
     */
    public List<RelatenewstagsBean> getRelatenewstags() {
        return relatenewstags;
    }

    public void setRelatenewstags(List<RelatenewstagsBean> relatenewstags) {
        this.relatenewstags = relatenewstags;
    }

    /**
     * Like the tag list, the stored reference is returned unchanged and may be null.
     */
    public List<CarSerialNews> getCarSerialList() {
        return carSerialList;
    }

    public void setCarSerialList(List<CarSerialNews> carSerialList) {
        this.carSerialList = carSerialList;
    }

    public List<String> getMultiPicList() {
        return multiPicList;
    }

    /**
     * Stores the caller's list directly, so later changes to that list show through this Article.
     */
    public void setMultiPicList(List<String> multiPicList) {
        this.multiPicList = multiPicList;
    }
}
