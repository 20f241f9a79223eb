package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Drives the chat connection from MainActivity: type 1 fetches a token and connects, 2
 * disconnects, any other value (3 is posted) refreshes the token.
 */
public class RongYunEvent {

    private int type;

    public RongYunEvent(int type) {
        this.type = type;
    }

    public static void post(int type) {
        EventBus.getDefault().post(new RongYunEvent(type));
    }

    public int getType() {
        return type;
    }
}
