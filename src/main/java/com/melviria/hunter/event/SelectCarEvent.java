/*
 * Carries a car selection on the default EventBus in one of two shapes: a list of
 * SelectSerialBean, or a single bean with an int type. Each constructor sets only its own fields
 * and leaves the others null or 0, so a subscriber finds either the list or the single bean
 * filled. The post overloads mirror the constructors and send a new event at once.
 */
package com.melviria.hunter.event;

import com.melviria.hunter.bean.car.SelectSerialBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCarEvent {

    private List<SelectSerialBean> mSerialBeanList;
    private SelectSerialBean mSelectSerialBean;

    /**
     * Set only by the single-bean constructor or setType; 0 otherwise.
     */
    private int mType;

    public SelectCarEvent(List<SelectSerialBean> selectCarEvents) {
        this.mSerialBeanList = selectCarEvents;
    }

    public SelectCarEvent(SelectSerialBean selectCarbean, int type) {
        this.mSelectSerialBean = selectCarbean;
        this.mType = type;
    }

    public static void post(List<SelectSerialBean> carBeanList) {
        EventBus.getDefault().post(new SelectCarEvent(carBeanList));
    }

    public static void post(SelectSerialBean carBean, int type) {
        EventBus.getDefault().post(new SelectCarEvent(carBean, type));
    }

    public List<SelectSerialBean> getSerialBeanList() {
        return mSerialBeanList;
    }

    public void setSerialBeanList(List<SelectSerialBean> serialBeanList) {
        mSerialBeanList = serialBeanList;
    }

    public SelectSerialBean getSelectSerialBean() {
        return mSelectSerialBean;
    }

    public void setSelectSerialBean(SelectSerialBean selectSerialBean) {
        mSelectSerialBean = selectSerialBean;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
