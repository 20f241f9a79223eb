/*
 * Loads all coupons through m.getAllCoupon and posts the list, or the error text, to the view
 * through handler.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.CouponBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class MyCouponPresenter extends BasePresenter<MyCouponPresenter.Inter> {
    public MyCouponPresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {
        void onCouponSuccess(List<CouponBean> couponBeans);

        void onCouponFailed(String message);
    }

    public void getAllCoupon() {
        // No paging or filter argument is sent, and the whole list arrives through the list
        // overload of onSuccess.
        m.getAllCoupon(new HttpCallBack<CouponBean>() {
            @Override
            public void onSuccess(final List<CouponBean> couponBeans) {
                super.onSuccess(couponBeans);
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // couponBeans is forwarded as received, including when it is
                                // empty; nothing is filtered here.
                                v.onCouponSuccess(couponBeans);
                            }
                        }
                );
            }

            @Override
            public void onFailed(final String error) {
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // error goes unchanged to onCouponFailed.
                                v.onCouponFailed(error);
                            }
                        }
                );
            }
        });
    }
}
