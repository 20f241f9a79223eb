/*
 * Field-less event; post sends a new instance on the default EventBus.
 */
package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功
 */
public class PaySuccessEvent {
    public static void post() {
        EventBus.getDefault().post(new PaySuccessEvent());
    }
}
