/*
 * Fetches the coupon list through m and hands it to an Inter implementation. Each outcome is
 * posted through handler, so the Inter callbacks run from handler's queue rather than inside the
 * HTTP callback. A success always ends in onCouponListSuccess with a list, which is empty when the
 * response was empty, and a failure passes the error string through unchanged.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.CouponBean;
import com.melviria.hunter.bean.JsonCouponBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class CouponPresenter extends BasePresenter<CouponPresenter.Inter> {
    public CouponPresenter(CouponPresenter.Inter inter) {
        super(inter);
    }

    public void getCouponList() {
        m.getCouponList( new HttpCallBack<JsonCouponBean>(){

            @Override
            public void onSuccess(final List<JsonCouponBean> jsonCouponBeans) {
                 handler.post(new Runnable() {
                     @Override
                     public void run() {
                         // Only the first two response entries are read. The second entry's
                         // coupons are appended in place to the first entry's list, so entries
                         // holding 3 and 2 coupons give one list of 5, and any entry past the
                         // second is not read.
                         if(!Judge.isEmpty(jsonCouponBeans)){
                             if(jsonCouponBeans.size()>1) {
                                 jsonCouponBeans.get(0).getCouponList().addAll(jsonCouponBeans.get(1).getCouponList());
                                 v.onCouponListSuccess(jsonCouponBeans.get(0).getCouponList());
                             }else {
                                 v.onCouponListSuccess(jsonCouponBeans.get(0).getCouponList());
                             }
                         }else {
                             // A new empty list stands in for an empty response, so
                             // onCouponListSuccess receives a list object in this case too.
                             v.onCouponListSuccess(new ArrayList<CouponBean>());
                         }
                     }
                 });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCouponListFailure(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter{
        void onCouponListSuccess(List<CouponBean> couponBeans);
        void onCouponListFailure(String error);
    }
}
