package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The status filter picked on the task screen; type is the option's index, used as queryType.
 */
public class OptionsEvent {

    private int type;

    public OptionsEvent(int type) {
        this.type = type;
    }

    public static void post(int type) {
        EventBus.getDefault().post(new OptionsEvent(type));
    }

    public int getType() {
        return type;
    }
}
