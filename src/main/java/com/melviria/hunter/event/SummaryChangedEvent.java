/*
 * Signal-only event with no fields; post sends a new instance on the default EventBus.
 */
package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户账户变化
 */
public class SummaryChangedEvent {
    public static void post() {
        EventBus.getDefault().post(new SummaryChangedEvent());
    }
}
