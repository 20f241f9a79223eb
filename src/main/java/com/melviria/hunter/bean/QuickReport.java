/*
 * A morning-report item as a plain data holder: title, a publish time kept as display text, a
 * visitor count and a mobile link, each stored as set with no checks.
 */
package com.melviria.hunter.bean;

/**
 * 早报
 */
public class QuickReport extends BaseEntity {
    private String title;
    private String publishTimeShow;//已格式化的发布时间
    private int showPv;//今日获客数
    /**
     * Held as a plain string; nothing here checks that it is a well-formed link.
     */
    private String urlMobile;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTimeShow() {
        return publishTimeShow;
    }

    public void setPublishTimeShow(String publishTimeShow) {
        this.publishTimeShow = publishTimeShow;
    }

    public int getShowPv() {
        return showPv;
    }

    public void setShowPv(int showPv) {
        this.showPv = showPv;
    }

    public String getUrlMobile() {
        return urlMobile;
    }

    public void setUrlMobile(String urlMobile) {
        this.urlMobile = urlMobile;
    }
}
