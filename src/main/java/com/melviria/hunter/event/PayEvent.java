package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of a payment. type is the channel (1 Alipay, posted by PayUtil); code is 0 for success,
 * 2 for cancelled and any other value for failure.
 */
public class PayEvent {

    private int type;
    private int code;

    public PayEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public static void post(int type, int code) {
        EventBus.getDefault().post(new PayEvent(type, code));
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }
}
