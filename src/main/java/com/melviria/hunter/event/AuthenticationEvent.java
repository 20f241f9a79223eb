/*
 * Posts a one-boolean isPersonal event on the default EventBus; the field is public and also has a
 * getter and setter, so subscribers can read it either way.
 */
package com.melviria.hunter.event;

import org.greenrobot.eventbus.EventBus;

public class AuthenticationEvent {
    public boolean isPersonal;

    public AuthenticationEvent(boolean isPersonal) {
        this.isPersonal = isPersonal;
    }

    public boolean isPersonal() {
        return isPersonal;
    }

    public void setPersonal(boolean personal) {
        isPersonal = personal;
    }

    public static void post(boolean personal) {
        EventBus.getDefault().post(new AuthenticationEvent(personal));
    }
}
