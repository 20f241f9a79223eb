/*
 * Field-less event; post sends a new instance on the default EventBus.
 */
package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

public class NickNameChangedEvent {
    public static void post() {
        EventBus.getDefault().post(new NickNameChangedEvent());
    }
}
