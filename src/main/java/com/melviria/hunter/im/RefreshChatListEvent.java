/*
 * Empty event type; post() sends a new instance on EventBus's default bus.
 */
package com.melviria.hunter.im;

import org.greenrobot.eventbus.EventBus;

public class RefreshChatListEvent {

    public static void post() {
        EventBus.getDefault().post(new RefreshChatListEvent());
    }
}
