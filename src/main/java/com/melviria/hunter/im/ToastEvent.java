package com.melviria.hunter.im;

import org.greenrobot.eventbus.EventBus;

/**
 * A toast for MainActivity to show from a background callback. type 1 normal, 2 success, 3 error.
 */
public class ToastEvent {

    private String str;
    private int type;

    public ToastEvent(String str, int type) {
        this.str = str;
        this.type = type;
    }

    public static void post(String str, int type) {
        EventBus.getDefault().post(new ToastEvent(str, type));
    }

    public String getStr() {
        return str;
    }

    public int getType() {
        return type;
    }
}
