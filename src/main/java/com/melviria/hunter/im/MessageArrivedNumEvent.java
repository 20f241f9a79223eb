package com.melviria.hunter.im;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted by RongYunUtil after each received message with the total unread count over all
 * conversations.
 */
public class MessageArrivedNumEvent {

    private int num;

    public MessageArrivedNumEvent(int num) {
        this.num = num;
    }

    public static void post(int num) {
        EventBus.getDefault().post(new MessageArrivedNumEvent(num));
    }

    public int getNum() {
        return num;
    }
}
