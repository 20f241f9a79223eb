/*
 * Holds the JSON payload stored in a TextMessage extra, which IMAdapter reads for the text,
 * linkType and send time.
 */
package com.melviria.hunter.im;

import com.melviria.hunter.bean.BaseEntity;
import com.melviria.hunter.utils.Judge;

public class IMMessage extends BaseEntity {
    private String chatRecord;
    private int clientType;
    private int linkType;
    private String sendFrom;
    /**
     * Kept as Object so the JSON may carry the time as either a number or a string.
     */
    private Object sendTime;
    private String sendTo;

    /**
     * Returns the value as a long, or 0 when it is absent or not parseable. For example, "12345"
     * gives 12345 and "abc" gives 0, and setTime then compares against 0.
     */
    public long getSendTime() {
        return sendTime != null && Judge.isLong(sendTime.toString()) ? Long.parseLong(sendTime.toString()) : 0;
    }

    public void setSendTime(Object sendTime) {
        this.sendTime = sendTime;
    }

    public String getChatRecord() {
        return chatRecord;
    }

    public void setChatRecord(String chatRecord) {
        this.chatRecord = chatRecord;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getSendFrom() {
        return sendFrom;
    }

    public void setSendFrom(String sendFrom) {
        this.sendFrom = sendFrom;
    }

    public String getSendTo() {
        return sendTo;
    }

    public void setSendTo(String sendTo) {
        this.sendTo = sendTo;
    }
}
