/*
 * Gathers what a pay screen for a task needs: the task detail as a CarPeopleDetailBean, the
 * coupons valid for an amount, and the wallet detail. The three requests do not depend on each
 * other. Each calls m with an HttpCallBack<String>, and in both branches posts a Runnable through
 * handler that parses the body with fastjson and calls the matching Inter method. Nothing here
 * orders them, so results reach the view in whatever order the callbacks arrive.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.CarPeopleDetailBean;
import com.melviria.hunter.bean.CouponBean;
import com.melviria.hunter.bean.MyWalletDetail;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class PeopleSourcePayPresenter extends BasePresenter<PeopleSourcePayPresenter.Inter> {

    public PeopleSourcePayPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Each of the three requests has its own success and failure pair, so the view can tell which
     * load failed.
     */
    public interface Inter extends BaseInter {

        void onDetailSuccess(CarPeopleDetailBean detailBean);

        void onDetailFail(String msg);

        void onListSuccess(List<CouponBean> list);

        void onListFail(String error);

        void onWalletSuccess(MyWalletDetail myWalletDetail);

        void onWalletFail(String error);

    }

    public void getDetail(int questId) {
        // Uses the same getTaskDetail call as PeopleSourceDetailPresenter but parses into
        // CarPeopleDetailBean. questId is sent as the task id.
        m.getTaskDetail(questId, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDetailFail(error);
                    }
                });
            }


            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsed before the emptiness check, as in
                        // PeopleSourceDetailPresenter.getDetail: Judge.isEmpty is applied to the
                        // bean, and when it reports empty no view method is called.
                        CarPeopleDetailBean detailBean = JSONObject.parseObject(result, CarPeopleDetailBean.class);
                        if (!Judge.isEmpty(detailBean)) {
                            v.onDetailSuccess(detailBean);
                        }
                    }
                });
            }
        });
    }

    public void getList(double amount) {
        m.getValidTicket(amount, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(msg);
                    }
                });
            }

            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Here the string is checked before parsing; an empty body skips both
                        // onListSuccess and onListFail.
                        if (!Judge.isEmpty(result)) {
                            // Same coupon parsing as OrderConfirmPresenter.getList, reported
                            // through onListSuccess instead.
                            List<CouponBean> couponBeans = JSONArray.parseArray(result, CouponBean.class);
                            v.onListSuccess(couponBeans);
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
                        v.onWalletFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body means no view call; otherwise the JSON object is mapped to
                        // MyWalletDetail and sent to onWalletSuccess.
                        if (!Judge.isEmpty(result)) {
                            MyWalletDetail myWalletDetail = JSONObject.parseObject(result, MyWalletDetail.class);
                            v.onWalletSuccess(myWalletDetail);
                        }
                    }
                });
            }
        });
    }

}
