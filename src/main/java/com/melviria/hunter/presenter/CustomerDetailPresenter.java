/*
 * Loads one customer's detail record and that customer's list entries, parsing each JSON reply
 * with fastjson into a bean before handing it to the Inter callbacks. The two requests share no
 * state here, and each reports through its own success and failure pair. Both pairs are posted
 * through handler rather than called from inside the HTTP callback.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.CustomerDetailBean;
import com.melviria.hunter.bean.CustomerDetailListBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailPresenter extends BasePresenter<CustomerDetailPresenter.Inter> {

    public CustomerDetailPresenter(Inter inter) {
        super(inter);
    }

    /**
     * wxUid and logId are passed on to m unchanged, in that order.
     */
    public void getDetail(int wxUid,int logId) {
        m.getCustomerDetail(wxUid, logId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The raw reply string is parsed straight into CustomerDetailBean with no
                        // emptiness check, unlike the list path in getList.
                        v.onDetailSuccess(JSONObject.parseObject(s, CustomerDetailBean.class));
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDetailFail(error);
                    }
                });
            }
        });
    }

    /**
     * userId is the only request input, and the reply is parsed as JSON whose list field maps onto
     * CustomerDetailListBean.
     */
    public void getList(int userId) {
        m.getCustomerDetailList(userId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CustomerDetailListBean bean = JSONObject.parseObject(s, CustomerDetailListBean.class);
                        // When Judge.isEmpty reports the parsed list as empty, a new empty
                        // ArrayList is sent instead, so onListSuccess gets a list object in both
                        // branches.
                        if (!Judge.isEmpty(bean.getList())) {
                            v.onListSuccess(bean.getList());
                        } else {
                            v.onListSuccess(new ArrayList<CustomerDetailListBean.ListBean>());
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(error);
                    }
                });
            }
        });
    }

    /**
     * Callbacks are paired per request: onDetail* for getDetail and onList* for getList. Each
     * receives either the parsed data or the error text from the HTTP layer.
     */
    public interface Inter extends BaseInter {
        void onDetailSuccess(CustomerDetailBean bean);

        void onDetailFail(String error);

        void onListSuccess(List<CustomerDetailListBean.ListBean> list);

        void onListFail(String error);
    }
}
