package com.melviria.hunter.im;

/**
 * A chat line as IMActivity sends it: serialized to JSON into the TextMessage extra, where IMAdapter
 * reads it back as IMMessage. clientType 3 is this app; linkType 0 is a plain text bubble.
 * sendTime is the send moment in ms (DateUtils.getCurrentDate()).
 */
public class SendMessage {

    private String chatRecord;
    private int clientType;
    private int linkType;
    private String sendFrom;
    private String sendTo;
    private long sendTime;

    public SendMessage(String chatRecord, int clientType, int linkType, String sendFrom, String sendTo, long sendTime) {
        this.chatRecord = chatRecord;
        this.clientType = clientType;
        this.linkType = linkType;
        this.sendFrom = sendFrom;
        this.sendTo = sendTo;
        this.sendTime = sendTime;
    }

    // The getters are what the JSON serializer writes out.

    public String getChatRecord() {
        return chatRecord;
    }

    public int getClientType() {
        return clientType;
    }

    public int getLinkType() {
        return linkType;
    }

    /** The sender's RongCloud id. */
    public String getSendFrom() {
        return sendFrom;
    }

    /** The receiver's RongCloud id. */
    public String getSendTo() {
        return sendTo;
    }

    public long getSendTime() {
        return sendTime;
    }
}
