/*
 * Wraps one SelectActivityCarCarBean and posts it on the default EventBus; post always creates a
 * new event around the given bean, which is passed unchanged even when null.
 */
package com.melviria.hunter.event;

import com.melviria.hunter.bean.SelectActivityCarCarBean;

import org.greenrobot.eventbus.EventBus;

public class SelectActivityCarEvent {
    private SelectActivityCarCarBean bean;

    public SelectActivityCarCarBean getBean() {
        return bean;
    }

    public void setBean(SelectActivityCarCarBean bean) {
        this.bean = bean;
    }

    public SelectActivityCarEvent(SelectActivityCarCarBean bean) {
        this.bean = bean;
    }


    public static void post(SelectActivityCarCarBean bean) {
        EventBus.getDefault().post(new SelectActivityCarEvent(bean));
    }
}
