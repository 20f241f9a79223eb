package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of a payment. code is 0 for success, 2 for cancelled and any other value for failure.
 */
public class PayEvent {

    private int code;

    public PayEvent(int code) {
        this.code = code;
    }

    /** type is the channel (1 Alipay, posted by PayUtil); no subscriber tells channels apart. */
    public static void post(int type, int code) {
        EventBus.getDefault().post(new PayEvent(code));
    }

    public int getCode() {
        return code;
    }
}
