/*
 * Signal-only event with no fields; post sends a fresh instance on the default EventBus.
 */
package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

public class ChangeUserInfoEvent {
    public static final String CHANGE_SUCCESS = "ChangeSuccess";

    public static void post() {
        EventBus.getDefault().post(new ChangeUserInfoEvent());
    }
}
