/*
 * Event posted on the default EventBus; post never sets type, so subscribers see its int default
 * of 0.
 */
package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

public class JpushEvent {

    public static void post() {
        EventBus.getDefault().post(new JpushEvent());
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
