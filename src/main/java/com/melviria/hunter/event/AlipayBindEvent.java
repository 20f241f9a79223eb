/*
 * Carries a single bind flag over the default EventBus; post builds and sends a fresh instance, so
 * subscribers read isBind from it.
 */
package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

public class AlipayBindEvent {

    private boolean isBind;

    public AlipayBindEvent(boolean isBind) {
        this.isBind = isBind;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public static void post(boolean isBind) {
        EventBus.getDefault().post(new AlipayBindEvent(isBind));
    }
}
