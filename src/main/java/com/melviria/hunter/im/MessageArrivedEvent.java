package com.melviria.hunter.im;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted by RongYunUtil for every received message. token is the RongCloud id of the conversation
 * peer (the sender); IMActivity reloads its history when it matches its own conversation.
 */
public class MessageArrivedEvent {

    private String token;

    public MessageArrivedEvent(String token) {
        this.token = token;
    }

    public static void post(String token) {
        EventBus.getDefault().post(new MessageArrivedEvent(token));
    }

    public String getToken() {
        return token;
    }
}
