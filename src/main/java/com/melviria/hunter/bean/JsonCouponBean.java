/*
 * Wraps a list of CouponBean items under couponList, with plain get and set access.
 */
package com.melviria.hunter.bean;

import java.util.List;

/**
 * 一组优惠券
 */
public class JsonCouponBean extends BaseEntity {
    private List<CouponBean> couponList;

    public List<CouponBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponBean> couponList) {
        this.couponList = couponList;
    }
}
