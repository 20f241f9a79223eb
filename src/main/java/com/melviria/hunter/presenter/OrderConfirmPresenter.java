/*
 * Loads the coupons valid for an order amount, and the wallet detail, for the order-confirm view.
 * Each request goes through m with an HttpCallBack<String>. Both branches post a Runnable through
 * handler, and that runnable parses the body with fastjson and calls the Inter view.
 * getWalletDetail follows the same steps as MyWalletPresenter.getWalletDetail but reports through
 * this class's Inter.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.CouponBean;
import com.melviria.hunter.bean.MyWalletDetail;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class OrderConfirmPresenter extends BasePresenter<OrderConfirmPresenter.Inter> {

    public interface Inter extends BaseInter {
        void onSuccess(List<CouponBean> list);

        void onFail(String error);

        void onSuccessDetail(MyWalletDetail myWalletDetail);

        void onFailDetail(String error);
    }

    public OrderConfirmPresenter(Inter inter) {
        super(inter);
    }

    /**
     * amount goes to getValidTicket as the same double, with no rounding or range check here; an
     * amount of 99.5 is sent as 99.5.
     */
    public void getList(double amount) {
        m.getValidTicket(amount, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(msg);
                    }
                });
            }

            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body ends the request silently: onSuccess and onFail are both
                        // skipped.
                        if (!Judge.isEmpty(result)) {
                            // parseArray expects the body to be a JSON array of coupon objects,
                            // each mapped to a CouponBean.
                            List<CouponBean> couponBeans = JSONArray.parseArray(result, CouponBean.class);
                            v.onSuccess(couponBeans);
                        }
                    }
                });
            }
        });
    }

    public void getWalletDetail() {
        m.getWalletDetail(new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFailDetail(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body again means no callback reaches the view; otherwise the
                        // object is mapped to MyWalletDetail.
                        if (!Judge.isEmpty(result)) {
                            MyWalletDetail myWalletDetail = JSONObject.parseObject(result, MyWalletDetail.class);
                            v.onSuccessDetail(myWalletDetail);
                        }
                    }
                });
            }
        });
    }

}
