/*
 * Wraps an int type fixed at construction; post sends a new instance on the default EventBus.
 */
package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

public class ClientEvent {

    public static void post(int type) {
        EventBus.getDefault().post(new ClientEvent(type));
    }

    private int type;

    public ClientEvent(int type) {
        this.type = type;
    }
}
