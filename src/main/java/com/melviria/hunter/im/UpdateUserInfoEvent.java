package com.melviria.hunter.im;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks MainActivity to fetch and cache the profile of the chat peer with this user id.
 */
public class UpdateUserInfoEvent {

    private int id;

    public UpdateUserInfoEvent(int id) {
        this.id = id;
    }

    public static void post(int id) {
        EventBus.getDefault().post(new UpdateUserInfoEvent(id));
    }

    public int getId() {
        return id;
    }
}
