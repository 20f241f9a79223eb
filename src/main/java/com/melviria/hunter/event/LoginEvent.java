/*
 * Describes a login request: the LOGIN_FOR_* constants, 1001 to 1016, are the request codes
 * defined here, reqCode holds one such int, and param holds any extra object that goes with the
 * request. Instances come from the constructors or the two factory methods and are then sent with
 * the instance method post.
 */
package com.melviria.hunter.event;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class LoginEvent implements Serializable {
    public static final int LOGIN_FOR_MINE = 1001;
    public static final int LOGIN_FOR_PUBLISH_CAR = 1002;//发布车辆
    public static final int LOGIN_FOR_PUBLISH_FIND_CAR = 1003;//发布找车
    public static final int LOGIN_FOR_CAR_DETAIL_ATTENTION = 1004;//车辆详情关注
    public static final int LOGIN_FOR_PEOPLE_DETAIL_ATTENTION = 1005;//人找车详情关注
    public static final int LOGIN_FOR_CAR_RESOURCE_DETAIL = 1006;//车辆资源详情拨打电话
    public static final int LOGIN_FOR_PEOPLE_RESOURCE_DETAIL = 1007;//人找车资源详情拨打电话
    public static final int LOGIN_FOR_CAR_RESOURCE_DETAIL_CONSULT = 1008;//车辆资源详情咨询客服
    public static final int LOGIN_FOR_PEOPLE_RESOURCE_DETAIL_CONSULT = 1009;//人找车资源详情咨询客服
    public static final int LOGIN_FOR_H5 = 1010;//打开h5
    public static final int LOGIN_FOR_COMPANY_DETAIL = 1011;//企业信息详情
    public static final int LOGIN_FOR_PUBLISH = 1012;//顶部发布
    public static final int LOGIN_FOR_PUBLISH_PERSONAL = 1013;//我的发布的底部发布，普适费数据完善
    public static final int LOGIN_FOR_TAHOME_CALL = 1014;//拨打塔主电话
    public static final int LOGIN_FOR_FOOT_PRINT = 1015;//发布我的足迹的权限
    public static final int LOGIN_FOR_CARD = 1016;
    /**
     * Holds the code given to the constructor or a factory; it stays 0 after the no-argument
     * constructor until setReqCode is called.
     */
    private int reqCode;
    private Object param;

    public LoginEvent() {

    }

    public LoginEvent(int reqCode, Object param) {
        this.reqCode = reqCode;
        this.param = param;
    }

    /**
     * Shorthand for a request that carries no extra data; param is null.
     */
    public static LoginEvent getNullLoginBean(int reqCode) {
        return new LoginEvent(reqCode, null);
    }

    public static LoginEvent getLoginBeanWithParam(int reqCode, Object param) {
        return new LoginEvent(reqCode, param);
    }

    public int getReqCode() {
        return reqCode;
    }

    public void setReqCode(int reqCode) {
        this.reqCode = reqCode;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    /**
     * Posts this instance itself, so a subscriber receives the same object the caller holds,
     * including any later changes to it.
     */
    public void post() {
        EventBus.getDefault().post(this);
    }
}
