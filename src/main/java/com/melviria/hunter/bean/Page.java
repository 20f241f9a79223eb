/*
 * Holds paging state for a list reply: the current page number and the total page count, both kept
 * exactly as set.
 */
package com.melviria.hunter.bean;

/**
 * 分页信息
 */
public class Page extends BaseEntity {
    private int pageNum;//当前页，从1开始
    private int pages;//总页数

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
