/*
 * Holds one manufacturer-supplied activity as a plain data object: display text and images, reward
 * amounts, a millisecond begin and end window, whether the user has joined, and three page urls
 * for the joined, ended and upcoming cases. Its only logic is getStatusName, which turns the
 * status group number into a header label. Every other member reads or writes a single field.
 */
package com.melviria.hunter.bean;

/**
 * 厂商直供活动
 */
public class ActivityBean extends BaseEntity {
    private int id;//活动ID
    private String name;//活动名称
    private String title;
    private String subject;
    private String banner;
    private String logo;
    /**
     * Both reward amounts are whole yuan in an int, so a fractional amount such as 99.5 cannot be
     * held here.
     */
    private int amount;//最高奖励金额（元）
    private int cAmount;//购车返现券金额（元）
    /**
     * Times are epoch milliseconds in a long, because an int tops out at 2,147,483,647 ms, which
     * is under 25 days.
     */
    private long beginTime;//开始时间，毫秒
    private long endTime;//结束时间，毫秒
    private boolean joined;//是否已报名
    /**
     * Left unset, this is the int default 0, so a bean whose group was never assigned reads as
     * 已结束.
     */
    private int status;//0已结束，1进行中，2即将开始；由 DirectJson 按分组设置
    /**
     * The bean holds all three urls, but no method here picks one by joined or status; that choice
     * is left to the caller.
     */
    private String h5Url;//已报名时打开的活动页
    private String overUrl;//已结束时打开的页面
    private String yrUrl;//即将开始时打开的预热页

    /**
     * Header text of the status group: 1 进行中, 2 即将开始, anything else (0) 已结束.
     */
    public String getStatusName() {
        switch (status) {
            case 1:
                return "进行中";
            case 2:
                return "即将开始";
            default:
                return "已结束";
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getcAmount() {
        return cAmount;
    }

    public void setcAmount(int cAmount) {
        this.cAmount = cAmount;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getOverUrl() {
        return overUrl;
    }

    public void setOverUrl(String overUrl) {
        this.overUrl = overUrl;
    }

    public String getYrUrl() {
        return yrUrl;
    }

    public void setYrUrl(String yrUrl) {
        this.yrUrl = yrUrl;
    }
}
