package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks a task list to reload after a publish. type 0 is the car-source list (TabOne), 1 the
 * customer-source list (TabTwo); MainActivity also switches to that page.
 */
public class RefreshListEvent {

    private int type;

    public RefreshListEvent(int type) {
        this.type = type;
    }

    public static void post(int type) {
        EventBus.getDefault().post(new RefreshListEvent(type));
    }

    public int getType() {
        return type;
    }
}
