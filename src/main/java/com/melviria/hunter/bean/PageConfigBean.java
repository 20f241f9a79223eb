/*
 * Carries paging and filter settings for a list request as plain int and String fields with direct
 * accessors. It does not extend BaseEntity, so it is neither Serializable nor persistable through
 * it.
 */
package com.melviria.hunter.bean;

/**
 * describe：分页控制类
 */

public class PageConfigBean {
    private int pageNo;
    /**
     * Stored as given, not computed from totalRecord and pageSize. For 45 records at 20 per page a
     * caller would need to set 3 itself.
     */
    private int totalPage;
    private int pageSize;
    private int totalRecord;
    private int lastNewsId; //加载下一页的依据
    /**
     * An int here, while the matching field in Article is a String. Converting between the two is
     * left to callers.
     */
    private int categoryId;//资讯分类的id
    private int recommend;
    /**
     * A String, so an unset type reads as null rather than 0.
     */
    private String newsType;

    public int getLastNewsId() {
        return lastNewsId;
    }

    public void setLastNewsId(int lastNewsId) {
        this.lastNewsId = lastNewsId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }
}
