package com.melviria.hunter.im;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted by RongYunUtil after each received message with the total unread count over all
 * conversations; no screen subscribes to it.
 */
public class MessageArrivedNumEvent {

    public static void post(int num) {
        EventBus.getDefault().post(new MessageArrivedNumEvent());
    }
}
