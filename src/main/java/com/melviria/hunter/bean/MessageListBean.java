/*
 * Holds one system message: id, title, content, update time, read flag and an optional link. Plain
 * get and set accessors only.
 */
package com.melviria.hunter.bean;

/**
 * 系统消息
 */
public class MessageListBean extends BaseEntity {
    private int id;
    private String title;
    private String content;
    private long updateTime;
    /**
     * An int flag, so marking a message as read locally means calling setIsRead(1).
     */
    private int isRead;//0未读，1已读
    /**
     * This may be null when never set, so a caller that opens the link must check it first.
     */
    private String linkUri;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getLinkUri() {
        return linkUri;
    }

    public void setLinkUri(String linkUri) {
        this.linkUri = linkUri;
    }
}
